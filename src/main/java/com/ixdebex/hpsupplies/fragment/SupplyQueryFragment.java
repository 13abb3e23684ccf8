/*
 * Supply search screen built on QueryFragment. It sends the keyword through SupplyApi, takes the
 * category list of the SearchSupplyEntity answer as the groups, shows them with
 * SupplyQueryListAdapter, and opens SupplyDetailsActivity for the tapped supply's id.
 */
package com.ixdebex.hpsupplies.fragment;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.SupplyDetailsActivity;
import com.ixdebex.hpsupplies.adapter.SupplyQueryListAdapter;
import com.ixdebex.hpsupplies.api.SupplyApi;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.SearchSupplyEntity;
import com.ixdebex.hpsupplies.entity.SupplyEntity;
import com.ixdebex.hpsupplies.entity.SupplyItemEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.List;

/**
 * 耗材查询：按关键字搜索耗材，结果按系列分组
 */
public class SupplyQueryFragment extends QueryFragment<SupplyEntity, SupplyItemEntity> {

    public SupplyQueryFragment() {
        super(R.string.supply_query_title);
    }

    @Override
    void search(String keys, ResponseCallback<BaseEntity> callback) {
        SupplyApi.getInstance().search(keys, callback);
    }

    @Override
    List<SupplyEntity> getGroups(Object data) {
        // The data must be a SearchSupplyEntity or the cast throws; a null category is passed on
        // to setData, which shows the empty-result toast.
        return ((SearchSupplyEntity) data).category;
    }

    @Override
    ExpandableListAdapter newAdapter(List<SupplyEntity> groups) {
        return new SupplyQueryListAdapter(getActivity(), groups);
    }

    @Override
    Intent newDetailsIntent(SupplyItemEntity item) {
        // Only the item's id goes to the details screen.
        return SupplyDetailsActivity.newIntent(getActivity(), item.id);
    }
}
