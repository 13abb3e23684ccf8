/*
 * Supply details that extend the supply item with sales, status and display rows. Its flags use 2
 * as the set state: collection 2 means collected and overdue 2 means discontinued. Any other
 * value, including 0, reads as false.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class SupplyDetailsEntity extends SupplyItemEntity {
    public String sn;
    public int type;
    public String distributor;
    public String marketingname;
    public String addtime;
    public int integral;
    public int status;
    public int overdue;
    public String category;
    public String description;
    public int collection;

    public List<PrinterDetailsShowEntity> show_detail = new ArrayList<>();

    /**
     * @return 根据从服务器返回的映射关系, 2表示已收藏
     */
    public boolean isCollected() {
        return 2 == collection;
    }

    /**
     * @return 根据从服务器返回的映射关系, 2表示已停产
     */
    public boolean isShutDown() {
        return 2 == overdue;
    }
}
