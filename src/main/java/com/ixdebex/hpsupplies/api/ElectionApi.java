/*
 * Wraps the works-election endpoints: upload, delete, paged listing and voting. Each method starts
 * from BaseApi's default parameters, adds its own fields, and builds a DataLoader with a method,
 * URL and response entity class. It starts the load at once and returns the loader already
 * running, and results arrive through the callback.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.election.ElectionWorksEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * 作品评选，数据处理
 */
public class ElectionApi {
    /**
     * volatile keeps the double-checked lock in getInstance correct, so no thread can see a
     * reference to a partly built instance.
     */
    private static volatile ElectionApi mInstance;

    private ElectionApi() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static ElectionApi getInstance() {
        if (mInstance == null) {
            synchronized (ElectionApi.class) {
                if (mInstance == null) {
                    mInstance = new ElectionApi();
                }
            }
        }
        return mInstance;
    }

    /*
     * 上传作品
     */
    public DataLoader addWorks(int userID, String description, File image, ResponseCallback<BaseEntity> callback) {
        // Each call gets a fresh map from buildDefaultParams, and the fields added here go into it
        // alongside the defaults.
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("userid", String.valueOf(userID));
        params.put("desp", description);

        Map<String, File> files = new HashMap<>();
        // The image is sent as a multipart file under this form field name, which the server
        // expects; the text fields travel in params.
        files.put("productionImage", image);

        // Method.UPLOAD is the only loader here that takes the extra files map.
        DataLoader loader = new DataLoader<>(Method.UPLOAD, ApiPath.ELECTION_WORKS_ADD_URL, params, files, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    public DataLoader deleteWorks(int userID, String worksId, ResponseCallback<BaseEntity> callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("userid", String.valueOf(userID));
        params.put("productionid", worksId);

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.ELECTION_WORKS_DELETE_URL, params, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Page values are sent as decimal strings; the callback is raw, so the parsed
     * ElectionWorksEntity reaches it without a compile-time type.
     */
    public DataLoader getWorksList(int pageIndex, int pageSize, ResponseCallback callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.ELECTION_WORKS_LIST_URL, params, ElectionWorksEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Same parameters as deleteWorks, but the response is parsed into DataWrapperEntity.
     */
    public DataLoader voteWorks(int userID, String worksId, ResponseCallback callback) {
        Map<String, String> params = BaseApi.getInstance().buildDefaultParams();
        params.put("userid", String.valueOf(userID));
        params.put("productionid", worksId);

        DataLoader loader = new DataLoader<>(Method.POST, ApiPath.ELECTION_WORKS_VOTE_URL, params, DataWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

}
