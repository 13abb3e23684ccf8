/*
 * Lazily created singleton for account requests: login and WeChat login, registration, password
 * recovery and change, email and phone binding, verification codes, favourites, profile, feedback
 * and avatar upload. Every method follows one pattern: take the default parameters from BaseApi,
 * put its own fields, build a DataLoader with the HTTP method, URL and the entity class used to
 * parse the reply, call load() at once, and return the loader so the caller can hold on to it.
 * Outcomes arrive only through the callback, and nothing is kept in this object between calls.
 */
package com.ixdebex.hpsupplies.api;

import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.CollectWrapperEntity;
import com.ixdebex.hpsupplies.entity.DataEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.entity.UserWrapperEntity;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserApi {
    private static UserApi mInstance = null;

    private UserApi() {
    }

    /**
     * synchronized so two threads making the first call cannot create two instances; every later
     * call still takes the lock.
     */
    public static synchronized UserApi getInstance() {
        if (null == mInstance)
            mInstance = new UserApi();
        return mInstance;
    }

    /**
     * String.valueOf on a null String picks the Object overload and returns the text "null", so a
     * missing email, code or type is sent as the word "null" rather than left out.
     */
    public DataLoader bindEmail(int userid, String newemail, String code, String type, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        param.put("newemail", String.valueOf(newemail));
        param.put("code", String.valueOf(code));
        param.put("type", String.valueOf(type));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/bindEmailDone", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    public DataLoader bindMobile(int userid, String newmobile, String code, String type, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        param.put("newmobile", String.valueOf(newmobile));
        param.put("code", String.valueOf(code));
        param.put("type", String.valueOf(type));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/bindMobileDone", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * detailsid names the item to add to the user's favourites; the int type is sent as a string,
     * and the reply is parsed as DataWrapperEntity rather than DataEntity.
     */
    public DataLoader collect(int userid, int detailsid, int type, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        param.put("detailsid", String.valueOf(detailsid));
        param.put("type", String.valueOf(type));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/Collectionadd", param, DataWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Unlike bindEmail, the values here are put as given, without String.valueOf, so a null
     * argument becomes a null map entry.
     */
    public DataLoader emailFind(String email, String svcode, String password, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("email", email);
        param.put("svcode", svcode);
        param.put("password", password);
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/emailFind", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Takes a raw ResponseCallback, unlike its siblings; key goes through String.valueOf, so a
     * null key is sent as "null".
     */
    public DataLoader findPassword(int status, String key, ResponseCallback callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("status", String.valueOf(status));
        param.put("key", String.valueOf(key));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/findPassword", param, UserEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Lists the favourites saved for userid; the reply is parsed as CollectWrapperEntity.
     */
    public DataLoader getCollectList(int userid, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/Collection", param, CollectWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * login_type is put as given, next to the id, and the user-centre reply is parsed as
     * UserWrapperEntity.
     */
    public DataLoader getDetails(int id, String login_type, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("id", String.valueOf(id));
        param.put("login_type", login_type);
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/usercenter", param, UserWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Asks the server for an email verification code for userid; the mobile variant below differs
     * only in the endpoint.
     */
    public DataLoader getEmailValidateCode(int userid, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/emailCode", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    public DataLoader getMobileValidateCode(int userid, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/mobileCode", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * status is sent as a number string next to the raw email and password, and the reply is
     * parsed as UserEntity.
     */
    public DataLoader login(int status, String email, String password, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("status", String.valueOf(status));
        param.put("email", email);
        param.put("password", password);
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/loginpost", param, UserEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Recovery by phone: the same shape as emailFind but keyed by mobilenumber, sending the code
     * as svcode.
     */
    public DataLoader mobileFind(String mobilenumber, String svcode, String password, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("mobilenumber", mobilenumber);
        param.put("svcode", svcode);
        param.put("password", password);
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/mobileFind", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * The wire names differ from the Java ones: old, new and repeated passwords go out as
     * opassword, npassword and cpassword.
     */
    public DataLoader modifyPassword(int userid, String oldPassword, String newPassword, String rePassword, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        param.put("opassword", String.valueOf(oldPassword));
        param.put("npassword", String.valueOf(newPassword));
        param.put("cpassword", String.valueOf(rePassword));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/modifypassword", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Sends password, phone and email for userid at once, each through String.valueOf, so a null
     * value is sent as "null"; the reply is UserEntity.
     */
    public DataLoader perfectInfo(int userid, String password, String mobilenumber, String email, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        param.put("password", String.valueOf(password));
        param.put("mobilenumber", String.valueOf(mobilenumber));
        param.put("email", String.valueOf(email));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/wszl", param, UserEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * The five common fields are always sent; the four extra fields depend on status, as below.
     */
    public DataLoader register(int status, String uid, String username, String email, String password, String mobilenumber, String companyname, String salename, String hpsaleemail, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("status", String.valueOf(status));
        param.put("username", username);
        param.put("email", email);
        param.put("password", password);
        param.put("mobilenumber", mobilenumber);
        // Only status 2 or 7 sends uid, companyname, salename and hpsaleemail; for status 1 only
        // status, username, email, password and mobilenumber go out, even if the other arguments
        // are set.
        if (2 == status || 7 == status) {
            // 工号
            param.put("uid", uid);
            // 公司名称
            param.put("companyname", companyname);
            param.put("salename", salename);
            // 销售邮箱
            param.put("hpsaleemail", hpsaleemail);
        }
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/regpost", param, UserEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * The only GET request in this class; the code is passed on unchanged, and the reply is parsed
     * as UserWrapperEntity.
     */
    public DataLoader requestWechatLogin(String code, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("code", code);
        DataLoader loader = new DataLoader<>(Method.GET, "https://api.example/api.php/home/index/wxlogin", param, UserWrapperEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * phone and content both pass through String.valueOf, so a null phone is sent as "null".
     */
    public DataLoader sendFeedback(String phone, String content, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("phone", String.valueOf(phone));
        param.put("content", String.valueOf(content));
        DataLoader loader = new DataLoader<>(Method.POST, "https://api.example/api.php/Home/index/submitfeedback", param, DataEntity.class, callback);
        loader.load();
        return loader;
    }

    /**
     * Uses Method.UPLOAD and the DataLoader constructor that also takes a file map, so userid
     * travels as a form field and the file as a separate part.
     */
    public DataLoader uploadAvatar(int userid, File file, ResponseCallback<BaseEntity> callback) {
        Map<String, String> param = BaseApi.getInstance().buildDefaultParams();
        param.put("userid", String.valueOf(userid));
        // A fresh map on each call; the part name "Headimage" is the key the file is uploaded
        // under.
        Map<String, File> files = new HashMap<>();
        files.put("Headimage", file);
        DataLoader loader = new DataLoader<>(Method.UPLOAD, "https://api.example/api.php/Home/index/headImage", param, files, DataEntity.class, callback);
        loader.load();
        return loader;
    }
}
