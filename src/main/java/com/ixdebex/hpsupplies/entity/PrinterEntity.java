/*
 * A titled printer category holding printer items. getItemEntityList turns a missing printerinfo
 * into a stored empty list.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class PrinterEntity {
    public int id;
    public String title;
    
    public List<PrinterItemEntity> printerinfo;

    public List<PrinterItemEntity> getItemEntityList() {
        if (null == printerinfo) {
            printerinfo = new ArrayList<>();
        }
        return printerinfo;
    }
}
