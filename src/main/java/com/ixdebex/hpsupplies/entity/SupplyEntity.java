/*
 * A titled supply category. getItemEntityList turns a missing suppliesinfo into a stored empty
 * list.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class SupplyEntity {
    public int id;
    public String title;
    public List<SupplyItemEntity> suppliesinfo;

    public List<SupplyItemEntity> getItemEntityList() {
        if (null == suppliesinfo) {
            suppliesinfo = new ArrayList<>();
        }
        return suppliesinfo;
    }
}
