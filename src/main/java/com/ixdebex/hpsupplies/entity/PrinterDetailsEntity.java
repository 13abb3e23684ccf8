/*
 * Printer details that extend the printer item with key-value display rows read from show_detail.
 * The collection flag means collected only when it is 2.
 */
package com.ixdebex.hpsupplies.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrinterDetailsEntity extends PrinterItemEntity {
    @SerializedName("show_detail")
    public List<PrinterDetailsShowEntity> printerDetailsShowEntityList = new ArrayList<>();
    
    public int collection;
    
    /**
     * @return 根据从服务器返回的映射关系, 2表示已收藏
     */
    public boolean isCollected() {
        return 2 == collection;
    }
}
