/*
 * Holds one page of election works parsed from a JSON response, along with page-level counters,
 * and keeps each work as a nested item. When Gson builds these objects, the @SerializedName
 * annotations map the server's lowercase keys onto camelCase fields; fields without an annotation
 * are matched by their own names under Gson's default naming. Item image paths become usable
 * addresses only when read, through DataEntity's buildImageUrl.
 */
package com.ixdebex.hpsupplies.entity.election;

import com.ixdebex.hpsupplies.entity.DataEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 各类列表信息
 */
public class ElectionWorksEntity extends DataEntity {
    private int collectionValue;
    private int more;
    @SerializedName(value = "pageindex")
    private int pageIndex;
    /**
     * The list of works on this page stays null if the response has no such key, so callers need a
     * null check before iterating.
     */
    private ArrayList<ElectionWorksItem> productions;
    private int total;
    private int voteValue;

    public int getCollectionValue() {
        return collectionValue;
    }

    public int getMore() {
        return more;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ArrayList<ElectionWorksItem> getProductions() {
        return productions;
    }

    public int getTotal() {
        return total;
    }

    public int getVoteValue() {
        return voteValue;
    }

    public void setCollectionValue(int collectionValue) {
        this.collectionValue = collectionValue;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setProductions(ArrayList<ElectionWorksItem> productions) {
        this.productions = productions;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVoteValue(int voteValue) {
        this.voteValue = voteValue;
    }

    /**
     * This class is Serializable, so a single work can travel through Java serialization, for
     * example as an Intent extra, without its page.
     */
    public static class ElectionWorksItem extends DataEntity implements Serializable {
        @SerializedName(value = "addtime")
        private String addTime;
        @SerializedName(value = "desc")
        private String description;
        private String id;
        @SerializedName(value = "img")
        private String imageUrl;
        @SerializedName(value = "productionid")
        private String productionId;
        @SerializedName(value = "userid")
        private int userId;

        public String getAddTime() {
            return addTime;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored path passed through buildImageUrl, not the raw field. setImageUrl
         * stores its value unchanged, so reading back after a set can give something different
         * from what was set.
         */
        public String getImageUrl() {
            return buildImageUrl(imageUrl);
        }

        public String getProductionId() {
            return productionId;
        }

        public int getUserId() {
            return userId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProductionId(String productionId) {
            this.productionId = productionId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
