/*
 * Header view for a printer details screen that inflates its layout into itself and stays empty
 * until setData is called. setData reads a non-null PrinterDetailsEntity and shows its name, or
 * hides the title when the name is empty. It loads the entity's image and resizes it to the screen
 * width once the image's dimensions arrive, and a tap on the image opens a preview. It shows the
 * details list as one block of lines, or hides it when that block is empty.
 */
package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.ImagePreviewActivity;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.entity.PrinterDetailsEntity;
import com.ixdebex.hpsupplies.entity.PrinterDetailsShowEntity;
import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.DensityUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class PrinterDetailsHeaderView extends FrameLayout{

    private TextView tv_printer_title;
    NetworkImageView iv_printer_image;
    private TextView tv_show_details;

    public PrinterDetailsHeaderView(Context context) {
        this(context, null);
    }

    public PrinterDetailsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrinterDetailsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Builds one line per entry as the key followed by the trimmed value and "\r\n". A null value
     * leaves just the key, and a null or empty list returns "". For example, key "Speed: " with
     * value " 20ppm " gives "Speed: 20ppm\r\n".
     */
    private String getShowDetails(List<PrinterDetailsShowEntity> printerDetailsShowEntityList){
        String showDetails = "";
        if (printerDetailsShowEntityList != null && !printerDetailsShowEntityList.isEmpty()){
            for (PrinterDetailsShowEntity printerDetailsShowEntity : printerDetailsShowEntityList){
                String value = printerDetailsShowEntity.value;
                if (!TextUtils.isEmpty(value)){
                    value = value.trim();
                }
                showDetails += printerDetailsShowEntity.key + (value == null ? "" : value) + "\r\n";
            }
        }
        return showDetails;
    }
    private void initialize(){
        View view = View.inflate(getContext(), R.layout.view_printer_details_header,this);

        tv_printer_title = (TextView) view.findViewById(R.id.tv_printer_details_header_title);
        iv_printer_image = (NetworkImageView) view.findViewById(R.id.iv_printer_details_header_image);
        tv_show_details = (TextView) view.findViewById(R.id.tv_printer_details_header_details);
    }

    public void setData(final PrinterDetailsEntity printerDetailsEntity){
        String printerName = printerDetailsEntity.name;
        if (!TextUtils.isEmpty(printerName)) {
            tv_printer_title.setText(printerName);
            tv_printer_title.setVisibility(VISIBLE);
        }else{
            tv_printer_title.setVisibility(GONE);
        }

        // The size is only known after the image loads, so resizing happens in this callback
        // rather than up front.
        ImageLoader.getInstance().loadImage(iv_printer_image, printerDetailsEntity.getImageUrl(),new ImageLoader.ImageControllerListener(){
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo != null) {
                    int width = imageInfo.getWidth();
                    int height = imageInfo.getHeight();
                    // Fit the image to the screen width minus margins, keeping its aspect ratio.
                    if (iv_printer_image != null && iv_printer_image.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) iv_printer_image.getLayoutParams();
                        linearLp.width = DensityUtils.getScreenWidth(BaseApp.getContext())-DensityUtils.dip2px(BaseApp.getContext(),20);
                        // Height follows the image's aspect ratio scaled to the target width. An
                        // 800x600 image fitted to a width of 1000 gets a height of 600 / 800 *
                        // 1000 = 750.
                        linearLp.height = (int) ((height * 1.0f) / width * linearLp.width);
                        iv_printer_image.setLayoutParams(linearLp);
                    }
                }
            }
        });

        iv_printer_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the entity when the tap happens, and it is passed with the
                // category to the preview activity's intent.
                String imgPrinterUrl = printerDetailsEntity.getImageUrl();
                ActivityUtils.jumpActivity(getContext(),
                        ImagePreviewActivity.newIntent(getContext(),printerDetailsEntity.category,imgPrinterUrl));
            }
        });

        String showDetails = getShowDetails(printerDetailsEntity.printerDetailsShowEntityList);
        // An empty or missing details list yields an empty string, which hides the details view.
        if (!TextUtils.isEmpty(showDetails)) {
            tv_show_details.setText(showDetails);
            tv_show_details.setVisibility(VISIBLE);
        }else{
            tv_show_details.setVisibility(GONE);
        }
    }
}
