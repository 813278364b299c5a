/*
 * Holds a default search string and a list of hot items, each made of three strings. It is plain
 * data with public fields mirrored by getters and setters. hotItems is null until set.
 */
package com.veltavex.marketpet.bean.search;

import java.util.List;

public class SeachHotResponse {

    public String defaultSearch;
    public List<HotItemsBean> hotItems;

    public String getDefaultSearch() {
        return defaultSearch;
    }

    public List<HotItemsBean> getHotItems() {
        return hotItems;
    }

    public void setDefaultSearch(String defaultSearch) {
        this.defaultSearch = defaultSearch;
    }

    public void setHotItems(List<HotItemsBean> hotItems) {
        this.hotItems = hotItems;
    }

    public static class HotItemsBean {

        public String bgColor;
        /**
         * Kept as a String, not an int, so no numeric parsing or range check happens here.
         */
        public String comic_id;
        public String name;

        public String getBgColor() {
            return bgColor;
        }

        public String getComic_id() {
            return comic_id;
        }

        public String getName() {
            return name;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setComic_id(String comic_id) {
            this.comic_id = comic_id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
