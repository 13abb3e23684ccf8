/*
 * A monthly report row for a product line, with a valid report count and a rebate amount. It is
 * Parcelable so it can be passed between Android components.
 */
package com.ixdebex.hpsupplies.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MvcReportEntity extends BaseEntity implements Parcelable {
    public int id;
    public int month;
    public String productLine;
    public double validReportCount;
    public int rebateMoney;
    
    /**
     * The read order must match writeToParcel exactly: id, month, productLine, validReportCount as
     * a double, then rebateMoney. A mismatch shifts every later field.
     */
    protected MvcReportEntity(Parcel in) {
        id = in.readInt();
        month = in.readInt();
        productLine = in.readString();
        validReportCount = in.readDouble();
        rebateMoney = in.readInt();
    }

    public MvcReportEntity() {
    }
    
    /**
     * The platform uses this factory to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<MvcReportEntity> CREATOR = new Creator<MvcReportEntity>() {
        @Override
        public MvcReportEntity createFromParcel(Parcel in) {
            return new MvcReportEntity(in);
        }
        
        @Override
        public MvcReportEntity[] newArray(int size) {
            return new MvcReportEntity[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(month);
        dest.writeString(productLine);
        dest.writeDouble(validReportCount);
        dest.writeInt(rebateMoney);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
