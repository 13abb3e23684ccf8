package com.ixdebex.hpsupplies.net;

import com.ixdebex.hpsupplies.entity.BaseEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 数据加载器
 *
 * @param <T> 实体类型
 */
public class DataLoader<T> {

    /** 请求方式 */
    private Method mMethod;

    /** 请求地址 */
    private String mUrl;

    /** 请求参数 */
    private Map<String, String> mParams;

    /** 上传文件参数 */
    private Map<String, File> mFileParams;

    /** 请求结果类型 */
    private Type mType;

    /** 回调 */
    private ResponseCallback<T> mCallback;

    /** 请求 */
    private Request<T> mRequest;

    /**
     * {@link DataLoader}的构造函数。
     *
     * @param method   请求方式。
     * @param url      请求链接。
     * @param params   请求参数。
     * @param type    请求结果类型。
     * @param callback 请求回调。
     */
    public DataLoader(Method method, String url, Map<String, String> params, Type type,
                      ResponseCallback<T> callback) {
        // Passes no file parameters; only Method.UPLOAD reads them.
        this(method, url, params, null, type, callback);
    }

    /**
     * {@link DataLoader}的构造函数。
     *
     * @param method      请求方式。
     * @param url         请求链接。
     * @param params      请求参数。
     * @param fileParams  请求的文件参数。
     * @param type       请求结果类型。
     * @param callback    请求回调。
     */
    public DataLoader(Method method, String url, Map<String, String> params,
                      Map<String, File> fileParams, Type type, ResponseCallback<T> callback) {
        this.mMethod = method;
        this.mUrl = url;
        this.mParams = params;
        this.mFileParams = fileParams;
        this.mType = type;
        this.mCallback = callback;
    }

    /**
     * 取消请求。
     */
    public void cancel() {
        // Call only after load(), which is what sets mRequest.
        mRequest.cancel();
    }

    /**
     * 获取请求参数。
     *
     * @return 请求参数。
     */
    public Map<String, String> getParams() {
        // Returns the map given to the constructor, not a copy.
        return mParams;
    }

    /**
     * 发送请求。
     */
    public void load() {
        // Each call builds a new Request, so after a second load() cancel() reaches only the
        // latest one. The result type passed on is built from BaseEntity and mType.
        mRequest = new Request<T>(mMethod, mUrl, mParams, mFileParams, ClazzUtils.type(BaseEntity.class, mType), mCallback);
        mRequest.execute();
    }
}
