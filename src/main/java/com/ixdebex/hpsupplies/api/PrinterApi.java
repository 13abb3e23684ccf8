/*
 * Sends printer searches by keyword and requests printer details for an id and a user. Both use
 * POST through DataLoader, add fields to BaseApi's defaults, and return the loader already
 * started.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.PrinterDetailsWrapperEntity;
import com.ixdebex.hpsupplies.entity.SearchPrinterEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.util.Map;

/*
 * 打印机、耗材，数据处理
 */
public class PrinterApi {
    private static PrinterApi mInstance;

    private PrinterApi() {
    }

    /**
     * The instance is created lazily, and the method-level lock covers every call.
     */
    public static synchronized PrinterApi getInstance() {
        if (mInstance == null) {
            mInstance = new PrinterApi();
        }
        return mInstance;
    }

    /*
     * 打印机
     */
    public DataLoader searchPrinter(String keys, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        // Unlike NewsApi.getNewsList, keys goes in without an empty check, so whatever the caller
        // passes is sent.
        params.put("keys", keys);

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.PRINTER_LIST_URL, params, SearchPrinterEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * The user id travels with the printer id, and the result is parsed as
     * PrinterDetailsWrapperEntity.
     */
    public DataLoader getDetails(int printerID, int userID, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("id", String.valueOf(printerID));
        params.put("userid", String.valueOf(userID));

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.PRINTER_DETAILS_URL, params, PrinterDetailsWrapperEntity.class, callback);
        loader.load();
        return loader;
    }
}
