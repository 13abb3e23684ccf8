/*
 * Inflates the supply details header layout and looks up its views once in the constructor;
 * setData then fills them from a SupplyDetailsEntity. Labelled lines go through setLine, which
 * formats the value into a string resource and hides the line when the value is empty. The
 * show_detail entries are joined into one text block, which is hidden when there are none.
 */
package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.entity.PrinterDetailsShowEntity;
import com.ixdebex.hpsupplies.entity.SupplyDetailsEntity;
import com.ixdebex.hpsupplies.image.NetworkImageView;

/**
 * Header for supply details: image, name, a discontinued mark, the main fields as labelled lines
 * and the show_detail lines. Lines without a value are hidden.
 */
public class SupplyDetailsHeaderView extends FrameLayout {

    private NetworkImageView iv_supply_image;
    private TextView tv_supply_name;
    private TextView tv_supply_shut_down;
    private TextView tv_supply_model;
    private TextView tv_supply_sn;
    private TextView tv_supply_price;
    private TextView tv_supply_yield;
    private TextView tv_supply_integral;
    private TextView tv_show_details;

    public SupplyDetailsHeaderView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_supply_details_header, this);
        iv_supply_image = (NetworkImageView) view.findViewById(R.id.iv_supply_image);
        tv_supply_name = (TextView) view.findViewById(R.id.tv_supply_name);
        tv_supply_shut_down = (TextView) view.findViewById(R.id.tv_supply_shut_down);
        tv_supply_model = (TextView) view.findViewById(R.id.tv_supply_model);
        tv_supply_sn = (TextView) view.findViewById(R.id.tv_supply_sn);
        tv_supply_price = (TextView) view.findViewById(R.id.tv_supply_price);
        tv_supply_yield = (TextView) view.findViewById(R.id.tv_supply_yield);
        tv_supply_integral = (TextView) view.findViewById(R.id.tv_supply_integral);
        tv_show_details = (TextView) view.findViewById(R.id.tv_show_details);
    }

    // resId is a format string with one %s for the value.
    private void setLine(TextView view, int resId, String value) {
        // The text is set even when the line is hidden; a null value still formats, but the line
        // is gone.
        view.setText(getContext().getString(resId, value));
        // Visibility is set on every call, so a line hidden for one entity shows again when the
        // next entity has a value.
        view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setData(SupplyDetailsEntity entity) {
        iv_supply_image.setImageUrl(entity.getImageUrl());
        tv_supply_name.setText(entity.name);
        // The mark is visible only when isShutDown returns true.
        tv_supply_shut_down.setVisibility(entity.isShutDown() ? VISIBLE : GONE);
        setLine(tv_supply_model, R.string.supply_model_text, entity.model);
        setLine(tv_supply_sn, R.string.supply_sn_text, entity.sn);
        setLine(tv_supply_price, R.string.supply_price_text, entity.price);
        setLine(tv_supply_yield, R.string.supply_yield_text, entity.amount);
        // integral is turned into text first, so this line is never empty and always shows; 0
        // appears as "0".
        setLine(tv_supply_integral, R.string.supply_integral_text, String.valueOf(entity.integral));

        // One line per entry, key then trimmed value, as in the printer details header.
        String showDetails = "";
        if (entity.show_detail != null) {
            for (PrinterDetailsShowEntity detail : entity.show_detail) {
                // Example: key "Color: " with value " black " gives "Color: black\r\n"; a null
                // value adds only the key.
                showDetails += detail.key + (detail.value != null ? detail.value.trim() : "") + "\r\n";
            }
        }
        tv_show_details.setText(showDetails);
        // A null or empty list leaves the string empty, which hides the block; each entry adds at
        // least a line break, so a single entry shows it.
        tv_show_details.setVisibility(TextUtils.isEmpty(showDetails) ? GONE : VISIBLE);
    }
}
