/*
 * A related supply row carrying ids, name, marketing name and amount, with no image helper.
 */
package com.ixdebex.hpsupplies.entity;

/**
 * 与耗材关联的耗材信息
 */
public class SupplyItemWrapperEntity extends DataEntity {
    public int id;
    public int suppliesids;
    public int suppliesid;
    public String name;
    public String marketingname;
    public String amount;
}
