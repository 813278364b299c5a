/*
 * Carries a list of image-page records plus one int position, as plain data with no logic. Each
 * record keeps its book and chapter identifiers, image URL, pixel size, its index and list size, a
 * chapter name and an int flag. The fields are public and mirrored by getters and setters. Nothing
 * enforces any link between values: not between the record's index and list size, and not between
 * the outer position and the list length.
 */
package com.veltavex.marketpet.bean.preview;

import java.util.List;

public class ComicPreViewResponseLb {

    /**
     * A plain int that defaults to 0. Nothing checks it against the size of data, so it can fall
     * outside the list or be set while data is still null.
     */
    public int position;

    public List<DataBean> data;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public int bookid;
        /**
         * Kept separate from the String chapter_id below. Setting one never updates the other, so
         * the two can disagree.
         */
        public int chapterid;
        public String chapter_id;
        public int chapterorderid;
        /**
         * Width and height default to 0 and accept any int, including negative values.
         */
        public int width;
        public int height;
        public String imageurl;
        public int id;
        /**
         * listIndex and listSize are independent ints. No code here keeps listIndex below
         * listSize.
         */
        public int listIndex;
        public int listSize;
        public String chapterName;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are stored as given.
         */
        public int isVip;

        public int getBookid() {
            return bookid;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public int getChapterid() {
            return chapterid;
        }

        public void setChapterid(int chapterid) {
            this.chapterid = chapterid;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public int getChapterorderid() {
            return chapterorderid;
        }

        public void setChapterorderid(int chapterorderid) {
            this.chapterorderid = chapterorderid;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getListIndex() {
            return listIndex;
        }

        public void setListIndex(int listIndex) {
            this.listIndex = listIndex;
        }

        public int getListSize() {
            return listSize;
        }

        public void setListSize(int listSize) {
            this.listSize = listSize;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }
    }
}
