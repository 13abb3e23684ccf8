/*
 * Supply details response holding the supply, the printers it fits and the related supplies. Each
 * list getter replaces a missing list with an empty one and stores it. Callers can then iterate
 * and append without null checks, and repeated calls return the same list.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class SupplyDetailsWrapperEntity extends DataEntity {
    public SupplyDetailsEntity supplies_info;
    /**
     * 与耗材关联的打印机信息
     */
    public List<RelatedPrinterEntity> printlist;
    /**
     * 与耗材关联的耗材信息
     */
    public List<SupplyItemWrapperEntity> supplieslist;

    /**
     * @return 与耗材关联的打印机
     */
    public List<RelatedPrinterEntity> getRelatedPrinterList() {
        if (null == printlist) {
            printlist = new ArrayList<>();
        }
        return printlist;
    }

    /**
     * @return 与当前耗材关联的其他耗材
     */
    public List<SupplyItemWrapperEntity> getRelatedSupplyList() {
        if (null == supplieslist) {
            supplieslist = new ArrayList<>();
        }
        return supplieslist;
    }
}
