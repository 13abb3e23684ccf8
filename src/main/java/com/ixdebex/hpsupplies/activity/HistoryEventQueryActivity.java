/*
 * Shows a spinner of query choices and, when the query button is pressed after a choice has been
 * recorded, shows a loading dialog for two seconds and then fills a list with generated event
 * entries. initialize fills the spinner, wires its selection listener into mQueryTime and attaches
 * an empty HistoryEventListAdapter to the list. showResult replaces the adapter's contents each
 * time it runs.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.HistoryEventListAdapter;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.EventEntity;
import com.ixdebex.hpsupplies.widget.NoScrollListView;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史活动查询
 *
 */
public class HistoryEventQueryActivity extends BaseCompatActivity
{
    private Spinner mSpinnerQueryList;
    
    private NoScrollListView  mLvQueryList;
    
    /**
     * Labels backing the spinner. The same list is used to turn a selected position back into its
     * label.
     */
    List<String>             mQueryList;
    
    /**
     * Label of the selected spinner item. It is null until the spinner reports a selection, and
     * the query button does nothing while it is empty.
     */
    String                   mQueryTime;
    
    private HistoryEventListAdapter mEventListAdapter;
    
    private void initialize()
    {
        mLvQueryList.setFocusable(false);
        
        this.mQueryList = new ArrayList<String>();
        
        // Adds four entries, all with the same label.
        for (int i = 0; i < 4; i++)
        {
            this.mQueryList.add("当前有效活动");
        }
        
        // 数据适配器
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mQueryList);
        
        // 设置下拉视图的样式
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // 设置spinner的适配器
        mSpinnerQueryList.setAdapter(dataAdapter);
        mSpinnerQueryList
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View itemView,
                            int position, long id)
                    {
                        // Reads the label at the selected position. The guard skips the lookup if
                        // the list is null or empty.
                        if (null != mQueryList && !mQueryList.isEmpty())
                        {
                            mQueryTime = mQueryList.get(position);
                        }
                    }
                    
                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                        
                    }
                });
        
        // Starts empty. Rows appear only after showResult runs.
        this.mEventListAdapter = new HistoryEventListAdapter(
                HistoryEventQueryActivity.this);
        mLvQueryList.setAdapter(mEventListAdapter);
    }
    
    /**
     * 用示例数据填充查询结果列表
     *
     */
    final void showResult()
    {
        List<EventEntity> dataList = new ArrayList<EventEntity>();
        EventEntity entity;
        // Builds 30 entries with ids 0 to 29. Each takes the current time when it is built and
        // gets the same url.
        for (int i = 0; i < 30; i++)
        {
            entity = new EventEntity();
            
            entity.id = i;
            entity.time = System.currentTimeMillis();
            entity.url = "http://www.baidu.com/";
            
            dataList.add(entity);
        }
        
        // Clearing first makes repeated queries replace the rows instead of adding another 30 each
        // time.
        mEventListAdapter.clear();
        mEventListAdapter.add(dataList);
    }
    
    @Override
    public void onTitleCreated(TitleBar titleBar)
    {
        titleBar.setText(R.string.history_event_query_title);
    }
    
    @Override
    public void onViewClick(View view)
    {
        super.onViewClick(view);
        
        switch (view.getId())
        {
            case R.id.btn_query:
            {
                if (!TextUtils.isEmpty(mQueryTime))
                {
                    showLoadingDialog();
                    
                    // The Handler is created on the main thread, so after 2000 ms the runnable
                    // runs there. It hides the dialog and then fills the list.
                    new Handler().postDelayed(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            hideLoadingDialog();
                            
                            showResult();
                        }
                    }, 2000);
                }
                break;
            }
        }
    }
    
    @Override
    public void onViewCreated(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_history_event_query);
        
        mSpinnerQueryList = (Spinner) findViewById(R.id.spinner_query_list);
        
        Button btn_query = (Button) findViewById(R.id.btn_query);
        
        mLvQueryList = (NoScrollListView) findViewById(R.id.lv_query_list);
        
        // Binds adapters and listeners before the query button's click listener is set.
        initialize();
        
        btn_query.setOnClickListener(this);
    }
}
