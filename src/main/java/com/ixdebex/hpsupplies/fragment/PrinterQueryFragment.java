/*
 * Printer search screen built on QueryFragment. It sends the keyword through PrinterApi, takes the
 * category list of the SearchPrinterEntity answer as the groups, shows them with
 * PrinterQueryListAdapter, and opens PrinterDetailsActivity for the tapped printer's id.
 */
package com.ixdebex.hpsupplies.fragment;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.adapter.PrinterQueryListAdapter;
import com.ixdebex.hpsupplies.api.PrinterApi;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.PrinterEntity;
import com.ixdebex.hpsupplies.entity.PrinterItemEntity;
import com.ixdebex.hpsupplies.entity.SearchPrinterEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.List;

/**
 * 打印机查询：按关键字搜索打印机，结果按系列分组
 */
public class PrinterQueryFragment extends QueryFragment<PrinterEntity, PrinterItemEntity> {

    public PrinterQueryFragment() {
        super(R.string.printer_query_title);
    }

    @Override
    void search(String keys, ResponseCallback<BaseEntity> callback) {
        PrinterApi.getInstance().searchPrinter(keys, callback);
    }

    @Override
    List<PrinterEntity> getGroups(Object data) {
        // The data must be a SearchPrinterEntity or the cast throws; a null category is passed on
        // to setData, which shows the empty-result toast.
        return ((SearchPrinterEntity) data).category;
    }

    @Override
    ExpandableListAdapter newAdapter(List<PrinterEntity> groups) {
        return new PrinterQueryListAdapter(getActivity(), groups);
    }

    @Override
    Intent newDetailsIntent(PrinterItemEntity item) {
        // Only the item's id goes to the details screen, which loads the rest itself from that id.
        return PrinterDetailsActivity.newIntent(getActivity(), item.id);
    }
}
