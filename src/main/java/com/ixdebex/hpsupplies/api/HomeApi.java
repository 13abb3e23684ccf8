/*
 * Requests the home page data with only BaseApi's default parameters, using GET, and hands the
 * response to the callback parsed as HomeEntity. A single instance is created lazily.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.HomeEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.Map;

/*
 * 首页  相关   数据接口；
 */
public class HomeApi {
    private static HomeApi mInstance;

    private HomeApi() {
    }

    /**
     * Synchronizing the whole method means every call takes the class lock, not only the first.
     */
    public static synchronized HomeApi getInstance() {
        if (mInstance == null) {
            mInstance = new HomeApi();
        }
        return mInstance;
    }

    /*
     * 获取首页请求
     */
    public DataLoader getIndex(ResponseCallback<BaseEntity> callback) {
        // GET sends nothing beyond the defaults.
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        DataLoader loader = new DataLoader<>(Method.GET, ApiPath.INDEX_URL, params, HomeEntity.class, callback);
        loader.load();
        return loader;
    }
}
