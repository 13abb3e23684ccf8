/*
 * Rebate query screen: a RebateQueryView header sits above a ListView backed by RebateListAdapter.
 * onViewCreated binds the list, and initialize attaches the header and adapter and registers the
 * activity as the header's action listener. The list stays empty until the header calls query,
 * which refills it.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.RebateListAdapter;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.RebateEntity;
import com.ixdebex.hpsupplies.view.RebateQueryView;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RebateQueryActivity extends BaseCompatActivity implements RebateQueryView.OnActionListener {

    private ListView lv_rebase_list;

    private RebateListAdapter mRebateListAdapter;

    /**
     * Builds ten entities with ids 0 to 9 and the same project name, time and amount.
     */
    private List<RebateEntity> getTestData() {
        List<RebateEntity> list = new ArrayList<RebateEntity>();
        for (int i = 0; i < 10; i++) {
            RebateEntity entity = new RebateEntity();
            entity.setId(i);
            entity.setProjectName("2014FY14Q3 1N Quarterly");
            entity.setTime("2014");
            entity.setRebateNumber("22995.90元");
            list.add(entity);
        }
        return list;
    }

    private void initialize() {
        RebateQueryView queryView = new RebateQueryView(this);
        queryView.setOnActionListener(this);
        lv_rebase_list.addHeaderView(queryView);
        mRebateListAdapter = new RebateListAdapter(this);
        lv_rebase_list.setAdapter(mRebateListAdapter);
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.str_rebate_query_title);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rebate_query);

        lv_rebase_list = (ListView) findViewById(R.id.lv_rebase_list);

        initialize();
    }

    // Fills the list with sample data regardless of the query.
    @Override
    public void query(int itemId, String keyword) {
        // Clearing before adding makes repeated queries replace the ten rows rather than append to
        // them.
        mRebateListAdapter.clear();
        mRebateListAdapter.add(getTestData());
    }
}
