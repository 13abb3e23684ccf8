/*
 * Payload of an article action: the article, a vote count read from votetimes, and a type where 2
 * means the item was added to the collection and any other value means it was not.
 */
package com.ixdebex.hpsupplies.entity;

import com.google.gson.annotations.SerializedName;

public class DataWrapperEntity extends DataEntity {
    public int type;
    @SerializedName("votetimes")
    public int voteTimes;
    public NewsDetailsEntity article;
    
    /**
     * @return 根据从服务器返回的映射关系, 2表示已收藏操作
     */
    public boolean isAddCollect() {
        return 2 == type;
    }
}
