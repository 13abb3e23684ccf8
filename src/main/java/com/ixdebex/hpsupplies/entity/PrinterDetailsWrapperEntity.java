/*
 * Printer details response holding the printer and the supplies linked to it. The supplies getter
 * replaces a missing list with a stored empty one.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class PrinterDetailsWrapperEntity extends DataEntity {
    public PrinterDetailsEntity printer_info;
    public List<PrinterItemWrapperEntity> supplieslist;

    /**
     * @return 打印机已添加过的耗材
     */
    public List<PrinterItemWrapperEntity> getSupplyWrapperList() {
        if (null == supplieslist) {
            supplieslist = new ArrayList<>();
        }
        return supplieslist;
    }
}
