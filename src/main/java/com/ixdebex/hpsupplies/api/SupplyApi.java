/*
 * Singleton that sends supply requests: a details lookup by id and user, and a keyword search.
 * Each method takes the shared default parameters from BaseApi, adds its own fields, builds a POST
 * DataLoader with the response entity class, starts it at once and returns it. Results reach the
 * caller only through the callback.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.SearchSupplyEntity;
import com.ixdebex.hpsupplies.entity.SupplyDetailsWrapperEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.Map;

public class SupplyApi {
    /**
     * Holder idiom: the JVM builds mInstance the first time getInstance touches this class, and
     * class initialization is thread-safe without explicit locking.
     */
    private static class SupplyApiHolder {
        static SupplyApi mInstance = new SupplyApi();

        private SupplyApiHolder() {
        }
    }

    SupplyApi() {
    }

    public static SupplyApi getInstance() {
        return SupplyApiHolder.mInstance;
    }

    /**
     * Both ints are sent as decimal strings, so id 42 goes out as "42"; the reply is parsed into
     * SupplyDetailsWrapperEntity.
     */
    public DataLoader getDetails(int id, int userid, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("id", String.valueOf(id));
        param.put("userid", String.valueOf(userid));
        DataLoader loader = new DataLoader<>(Method.POST,
                "http://api.example/api.php/Home/index/suppliesInfo", param, SupplyDetailsWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

    public DataLoader search(String keys, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("keys", keys);
        DataLoader loader = new DataLoader<>(Method.POST,
                "http://api.example/api.php/Home/index/supplies2Printer", param, SearchSupplyEntity.class, callback);
        loader.load();
        return loader;
    }
}
