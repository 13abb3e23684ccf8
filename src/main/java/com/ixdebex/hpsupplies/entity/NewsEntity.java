/*
 * News listing payload made of categories, each with an id, a name and a list of article id and
 * title pairs. Both list getters replace a missing list with an empty one and store it. Iteration
 * then never meets null, and items added later stay on the object.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class NewsEntity extends DataEntity {
    public static class NewsItemEntity {
        public int aid;
        public String title;
    }
    
    public static class NewsWrapperEntity {
        public int id;
        public String name;
        
        public List<NewsItemEntity> articleinfo;
        
        public List<NewsItemEntity> getNewsItemList() {
            if (null == articleinfo) {
                articleinfo = new ArrayList<>();
            }
            return articleinfo;
        }
    }
    
    public List<NewsWrapperEntity> category_info;
    
    public List<NewsWrapperEntity> getNewsList() {
        if (null == category_info) {
            category_info = new ArrayList<>();
        }
        return category_info;
    }
}
