/*
 * Keeps the signed-in user's profile as a Gson JSON string under one preferences key, and the
 * presence of that string is what counts as being logged in. Each read parses a fresh UserEntity,
 * so any change, such as to the vote count, is made by reading, modifying and writing back the
 * whole object. Logout removes the key and then updates the push alias. refreshData fetches
 * details from the server and, on success, overwrites the stored profile.
 */
package com.ixdebex.hpsupplies.db;

import android.content.Context;
import android.text.TextUtils;

import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.entity.UserWrapperEntity;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.net.DefaultCallback;
import com.ixdebex.hpsupplies.util.PreferencesUtils;
import com.google.gson.Gson;

public class UserDataManager {
    private Context mContext;
    private Gson mGson;

    private static UserDataManager mInstance;

    private UserDataManager(Context context) {
        mGson = new Gson();
        mContext = context;
    }

    /**
     * The singleton is created lazily under the class lock and built with BaseApp's context.
     */
    public synchronized static UserDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserDataManager(BaseApp.getContext());
        }
        return mInstance;
    }

    public void clear() {
        PreferencesUtils.remove(mContext, "user_info");
    }

    /**
     * Returns 0 when no user is stored, and it parses preferences twice, once in isLogin and once
     * in read.
     */
    public int getUserId() {
        if (!isLogin()) {
            return 0;
        }
        UserEntity entity = read();
        return entity.id;
    }

    public boolean isLogin() {
        return read() != null;
    }

    public void logout() {
        clear();
        JPushHelper.updateAlias(BaseApp.getContext());
    }

    /**
     * For example, a stored 3 becomes 2 and is written back, while a stored 0 or a negative count
     * is left as is with no write.
     */
    public void minusVoteTimes() {
        UserEntity entity = read();
        if (entity == null || entity.voteTimes <= 0) {
            return;
        }
        entity.voteTimes--;
        write(entity);
    }

    /**
     * An empty or missing string yields null.
     */
    public UserEntity read() {
        String userString = PreferencesUtils.getString(mContext, "user_info");

        UserEntity entity = null;
        if (!TextUtils.isEmpty(userString)) {
            entity = mGson.fromJson(userString, UserEntity.class);
        }
        return entity;
    }

    /**
     * Does nothing when logged out, and an empty loginType falls back to "normal".
     */
    public void refreshData() {
        if (isLogin()) {
            UserEntity entity = read();
            String loginType = entity.loginType;
            if (TextUtils.isEmpty(loginType)) {
                loginType = "normal";
            }
            UserApi.getInstance().getDetails(entity.id, loginType,
                    new DefaultCallback<BaseEntity>() {
                        @Override
                        public void onResponse(BaseEntity response) {
                            if (response.isSuccess()) {
                                // The generic response data is cast to the wrapper type, and the
                                // profile is stored only when both the wrapper and its userinfo
                                // are non-null.
                                UserWrapperEntity wrapperEntity = (UserWrapperEntity) response.data;
                                if (wrapperEntity != null && wrapperEntity.userinfo != null) {
                                    UserDataManager.getInstance().write(wrapperEntity.userinfo);
                                }
                            }
                        }
                    });
        }
    }

    public void updateVoteTimes(int times) {
        UserEntity entity = read();
        // Does nothing when no user is stored; a stored zero is replaced too, as when new votes are granted.
        if (entity == null) {
            return;
        }

        entity.voteTimes = times;
        write(entity);
    }

    /**
     * Overwrites the same "user_info" key that read and clear use, replacing the whole profile.
     */
    public void write(UserEntity userEntity) {
        String userString = mGson.toJson(userEntity);
        PreferencesUtils.putString(mContext, "user_info", userString);
    }

}
