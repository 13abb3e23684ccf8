/*
 * An envelope for paged list responses that Gson maps from JSON. It holds a flag, a message read
 * from the key msg, and a nested wrapper with the page's items and the more, pageindex and total
 * counters. Callers check the outer flag, then take the wrapper from getData and read its list.
 */
package com.ixdebex.hpsupplies.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListEntity<T extends DataEntity> {
    private int flag;
    @SerializedName("msg")
    private String message;
    private DataWrapperEntity<T> data;

    /**
     * Gson fills this page wrapper by field name or by the annotated key. Renaming an annotated
     * field is harmless, but renaming an unannotated one such as more or list breaks the mapping.
     */
    public static class DataWrapperEntity<T extends DataEntity> {
        /**
         * 是否还有更多的数据
         */
        private int more;
        @SerializedName("pageindex")
        private int pageIndex;
        @SerializedName("total")
        private int totalCount;
        /**
         * The page's items, under the JSON key "list".
         */
        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public int getMore() {
            return more;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public DataWrapperEntity<T> getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataWrapperEntity<T> data) {
        this.data = data;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
