/*
 * Rebate query screen with spinners for dealer, start month and end month, a query button, and a
 * list with a totals header row. initialize gives all three spinners one shared adapter with a
 * single entry and adds the header. Pressing query shows the loading dialog and waits two seconds
 * on the main thread, then hides the dialog and fills the list through showResult, which builds
 * its entries locally.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.MvcReportListAdapter;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.MvcReportEntity;
import com.ixdebex.hpsupplies.widget.NoScrollListView;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 返点查詢
 */
public class MvcReportQueryActivity extends BaseCompatActivity {
    private Spinner spinner_dealer;
    private Spinner spinner_start_month;
    private Spinner spinner_end_month;
    private NoScrollListView lv_query_list;
    private MvcReportListAdapter mReportListAdapter;
    private List<MvcReportEntity> mReportEntityList;

    /**
     * 初始化
     */
    private void initialize() {
        lv_query_list.setFocusable(false);

        // Each spinner starts with the single prompt entry; Arrays.asList returns a fixed-size
        // list, so adding items through this adapter would throw.
        List<String> list = Arrays.asList(new String[]{"请选择"});
        //三个下拉框共用同一个adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(MvcReportQueryActivity.this, android.R.layout.simple_spinner_item, list);
        // Because the adapter is shared, any change to its data would show in all three spinners
        // at once.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //代理商
        spinner_dealer.setAdapter(adapter);
        spinner_dealer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //起始月份
        spinner_start_month.setAdapter(adapter);
        spinner_start_month.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //结束月份
        spinner_end_month.setAdapter(adapter);
        spinner_end_month.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Listview统计行
        View view = View.inflate(this, R.layout.layout_query_result_amount, null);
        // The totals row is a header, so it shifts item positions by one; it is added here, before
        // showResult sets an adapter, which older Android versions require.
        lv_query_list.addHeaderView(view);
    }

    /**
     * 显示返利查询结果
     */
    final void showResult() {
        // Each call builds 20 entries with ids 0 to 19, all with the same month, product line,
        // count and amount, so a repeated query replaces the list instead of appending to it.
        mReportEntityList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MvcReportEntity entity = new MvcReportEntity();
            entity.id = i;
            entity.month = 12;
            entity.productLine = "5N";
            entity.validReportCount = 3277.51;
            entity.rebateMoney = 5130;
            mReportEntityList.add(entity);
        }
        // A new adapter on every call; the header added in initialize stays because it belongs to
        // the list view, not the adapter.
        mReportListAdapter = new MvcReportListAdapter(this);
        lv_query_list.setAdapter(mReportListAdapter);
        mReportListAdapter.clear();
        mReportListAdapter.add(mReportEntityList);
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.page_mvc_report_query);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mvc_report_query);
        spinner_dealer = (Spinner) findViewById(R.id.spinner_dealer);
        spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
        Button btn_query = (Button) findViewById(R.id.btn_query);
        lv_query_list = (NoScrollListView) findViewById(R.id.lv_query_list);

        // initialize uses the spinners and list bound above, so it has to come after the
        // findViewById calls.
        initialize();
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_query:
                showLoadingDialog();
                // The Handler is created on the main thread during the click, so the runnable runs
                // there after 2000 ms and may touch the views directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showResult();
                    }
                }, 2000L);

                break;
            default:
                break;
        }
    }
}
