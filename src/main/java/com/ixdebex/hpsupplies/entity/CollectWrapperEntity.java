/*
 * Carries the list of collection categories read from the key category.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.List;

public class CollectWrapperEntity extends DataEntity {
    public List<CollectEntity> category;
}
