/*
 * Groups collected items under a titled, typed category. getItemEntityList replaces a missing info
 * list with an empty one and stores it, so later additions persist.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class CollectEntity extends DataEntity {
    public int id;
    public String title;
    public int type;
    
    public List<CollectItemEntity> info;
    
    public List<CollectItemEntity> getItemEntityList() {
        if (null == info) {
            info = new ArrayList<>();
        }
        return info;
    }
}
