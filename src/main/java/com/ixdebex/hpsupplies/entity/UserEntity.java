/*
 * Holds the signed-in user's profile and passes it between components as a Parcelable. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, and CREATOR rebuilds
 * single instances and arrays. Small helpers turn the numeric flags and the login type into
 * booleans.
 */
package com.ixdebex.hpsupplies.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户信息; JSON 键与字段名相同
 */
public class UserEntity extends DataEntity implements Parcelable {
    public int id;
    public String username;
    public String uid;
    public String email;
    public String mobilenumber;
    public int status;
    public String headimage;
    public String loginType;
    public int voteTimes;
    public String accountValue;
    public int needPerfectInfo;
    public int needCheckEmail;
    public List<UserAuthorityEntity> authority;

    public UserEntity() {
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    protected UserEntity(Parcel in) {
        id = in.readInt();
        username = in.readString();
        uid = in.readString();
        email = in.readString();
        mobilenumber = in.readString();
        status = in.readInt();
        headimage = in.readString();
        loginType = in.readString();
        voteTimes = in.readInt();
        accountValue = in.readString();
        needPerfectInfo = in.readInt();
        needCheckEmail = in.readInt();
        // writeTypedList stores a null list as a negative count, which reads back as null here, so
        // hasAuthority checks for null as well as empty.
        authority = in.createTypedArrayList(UserAuthorityEntity.CREATOR);
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHeaderUrl() {
        return buildImageUrl(headimage);
    }

    public boolean hasAuthority() {
        return authority != null && !authority.isEmpty();
    }

    /**
     * 带经销商 ID 注册的用户类型 2 和 7
     */
    public boolean isDealer() {
        // Any other status, including an unset 0, is not a dealer.
        return status == 2 || status == 7;
    }

    /**
     * This and isNeedPerfectInfo treat only the value 1 as true; 0 or any other number reads as
     * false.
     */
    public boolean isNeedCheckEmail() {
        return needCheckEmail == 1;
    }

    public boolean isNeedPerfectInfo() {
        return needPerfectInfo == 1;
    }

    public boolean isWechatLogin() {
        // The constant is the receiver, so a null loginType gives false rather than an exception.
        return "wechat".equals(loginType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(uid);
        dest.writeString(email);
        dest.writeString(mobilenumber);
        dest.writeInt(status);
        dest.writeString(headimage);
        dest.writeString(loginType);
        dest.writeInt(voteTimes);
        dest.writeString(accountValue);
        dest.writeInt(needPerfectInfo);
        dest.writeInt(needCheckEmail);
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or every later field is read from the wrong slot.
        dest.writeTypedList(authority);
    }
}
