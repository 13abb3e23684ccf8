/*
 * An event with an id, a link and a stored time. It can travel between Android components as a
 * Parcelable and shows its time as year and month.
 */
package com.ixdebex.hpsupplies.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdebex.hpsupplies.util.TimeUtils;

public class EventEntity extends BaseEntity implements Parcelable {
    public EventEntity() {
    }
    
    /**
     * Reads id, time and url in the same order writeToParcel writes them. Changing one order
     * without the other misreads the parcel. Inherited envelope fields are neither written nor
     * read.
     */
    protected EventEntity(Parcel in) {
        id = in.readInt();
        time = in.readLong();
        url = in.readString();
    }
    
    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel in) {
            return new EventEntity(in);
        }
        
        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };
    
    public int id;
    public String url;
    public long time;
    
    /**
     * Passes the stored time to TimeUtils.getTime with the pattern yyyy-MM.
     */
    public String getTime() {
        return TimeUtils.getTime(time, "yyyy-MM");
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(time);
        dest.writeString(url);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
