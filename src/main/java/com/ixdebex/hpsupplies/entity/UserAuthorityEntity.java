/*
 * A user menu entry with a title, link path, icon and count. It is Parcelable so it can travel
 * between Android components, and it builds full icon and page addresses.
 */
package com.ixdebex.hpsupplies.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthorityEntity extends DataEntity implements Parcelable {
    public int id;
    public String title;
    public String url;
    public String icon;
    public int count;

    public UserAuthorityEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, title, url, icon, then count.
     * Reordering either side corrupts every later field.
     */
    protected UserAuthorityEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        icon = in.readString();
        count = in.readInt();
    }

    public static final Creator<UserAuthorityEntity> CREATOR = new Creator<UserAuthorityEntity>() {
        @Override
        public UserAuthorityEntity createFromParcel(Parcel in) {
            return new UserAuthorityEntity(in);
        }

        @Override
        public UserAuthorityEntity[] newArray(int size) {
            return new UserAuthorityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return buildImageUrl(icon);
    }

    /**
     * Builds a page address by inserting url and the user id into a fixed path, so url Foo and
     * userId 7 give prefix/index.php/Home/Foo/userid/7/skip=noskipcenter. Unlike buildImageUrl, it
     * does not check url, so a null url becomes the text null.
     */
    public String getLinkUrl(int userId) {
        return "http://api.example" + "/index.php/Home/" + url + "/userid/" + userId + "/skip=noskipcenter";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeInt(count);
    }
}
