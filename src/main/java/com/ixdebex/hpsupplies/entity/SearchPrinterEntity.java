/*
 * Printer search result holding the searched keys and the printer categories, which start as an
 * empty list.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchPrinterEntity extends DataEntity {
    public String keys;
    public List<PrinterEntity> category = new ArrayList<>();
}
