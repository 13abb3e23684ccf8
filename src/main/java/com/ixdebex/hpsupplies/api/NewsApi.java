/*
 * Loads the market news list, optionally filtered by keywords, and a single news item by id,
 * through POST requests on DataLoader. Results are parsed as NewsEntity and DataWrapperEntity
 * respectively and delivered to the caller's callback.
 */
package com.ixdebex.hpsupplies.api;

import android.text.TextUtils;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.NewsEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.Map;

/*
 * 市场资讯，数据处理
 */
public class NewsApi {
    private static NewsApi mInstance;

    private NewsApi() {
    }

    /**
     * The instance is created under the class lock after two null checks.
     */
    public static NewsApi getInstance() {
        if (mInstance == null) {
            synchronized (NewsApi.class) {
                if (mInstance == null) {
                    mInstance = new NewsApi();
                }
            }
        }
        return mInstance;
    }

    /*
     * 新闻资讯列表
     */
    public DataLoader getNewsList(String keys, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        // A null or empty keys string is left out of the request entirely, so the server gets no
        // keys field and the list is unfiltered.
        if (!TextUtils.isEmpty(keys)) {
            params.put("keys", keys);
        }
        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.NEWS_LIST_URL, params, NewsEntity.class, callback);
        loader.load();
        return loader;
    }

    /*
     * 新闻资讯详情
     */
    public DataLoader getNewsDetails(int newsID, ResponseCallback<BaseEntity> responseCallback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        // The id goes over as a decimal string, for example 42 becomes "42".
        params.put("id", String.valueOf(newsID));

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.NEWS_DETAILS_URL, params, DataWrapperEntity.class, responseCallback);
        loader.load();
        return loader;
    }
}
