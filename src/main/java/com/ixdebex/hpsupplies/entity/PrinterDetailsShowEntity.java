/*
 * One key and value pair from the show_detail rows.
 */
package com.ixdebex.hpsupplies.entity;

public class PrinterDetailsShowEntity {
    public String key;
    public String value;
}
