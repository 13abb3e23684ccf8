/*
 * Singleton whose buildDefaultParams gives each request a new empty mutable map, so one call's
 * parameters never leak into another's.
 */
package com.ixdebex.hpsupplies.net;

import java.util.HashMap;
import java.util.Map;

public class BaseApi {
    private static final BaseApi mInstance = new BaseApi();

    private BaseApi() {
    }

    public static BaseApi getInstance() {
        return mInstance;
    }

    /**
     * @return 每次一个新的参数表, 调用方再放入各自的参数
     */
    public Map<String, String> buildDefaultParams() {
        return new HashMap<String, String>();
    }
}
