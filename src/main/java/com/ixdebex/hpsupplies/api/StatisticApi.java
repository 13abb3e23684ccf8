/*
 * Reports two statistics events, a query and a share, each tagged with the user id and posted to
 * its own endpoint with the response parsed as BaseEntity.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.Map;

/*
 * 统计相关 数据接口
 */
public class StatisticApi {
    /**
     * The holder class is initialized, and the instance created, on the first getInstance call;
     * the JVM's class initialization runs it once without explicit locking.
     */
    private static class Holder {
        static StatisticApi mInstance = new StatisticApi();

        private Holder() {
        }
    }

    /**
     * The constructor is package-private, so classes in this package can still create instances
     * beside the shared one.
     */
    StatisticApi() {
    }

    public static StatisticApi getInstance() {
        return Holder.mInstance;
    }

    /*
     * 查询统计
     */
    public DataLoader discernQuery(int userID, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("userid", String.valueOf(userID));

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.DISCERN_QUERY_STATISTIC_URL, params, BaseEntity.class, callback);
        loader.load();
        return loader;
    }

    /*
     * 分享统计
     */
    public DataLoader share(int userID, int type, ResponseCallback<BaseEntity> responseCallback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        // The type field is always "2"; the method's type parameter goes into sharetype instead.
        // For example, share(5, 3, cb) sends userid "5" and sharetype "3".
        params.put("type", "2");
        params.put("userid", String.valueOf(userID));
        params.put("sharetype", String.valueOf(type));

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.SHARE_STATISTIC_URL, params, BaseEntity.class, responseCallback);
        loader.load();
        return loader;
    }
}
