/*
 * Holds a two-part result as plain data: a list of titled sections, each with its own list of
 * comic records, and a list of gallery items. Nothing here computes or checks anything. Every
 * field is public and also has a getter and setter, so writing through either path changes the
 * same value. List fields stay null until they are assigned, and int fields stay 0.
 */
package com.veltavex.marketpet.bean.home;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

public class RecommendResponseLb {


    /**
     * Each element is one titled section. The comic records sit one level deeper, in that
     * section's data_comics list. Null until set.
     */
    public List<DataBean> data;
    /**
     * Null until set. Its elements are GalleryItemsBean instances, so each one can also be treated
     * as a SimpleBannerInfo.
     */
    public List<GalleryItemsBean> galleryItems;

    /**
     * Returns the stored list itself, not a copy, so any change made to it is seen by every holder
     * of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public List<GalleryItemsBean> getGalleryItems() {
        return galleryItems;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setGalleryItems(List<GalleryItemsBean> galleryItems) {
        this.galleryItems = galleryItems;
    }

    /**
     * Groups a title and an icon URL string with the list of comic records shown under them.
     */
    public static class DataBean {


        /**
         * The underscore name is kept as it is, and the accessor pair
         * getData_comics/setData_comics follows it.
         */
        public List<DataComicsBean> data_comics;
        public String itemTitle;
        public String newTitleIconUrl;

        public List<DataComicsBean> getData_comics() {
            return data_comics;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getNewTitleIconUrl() {
            return newTitleIconUrl;
        }

        public void setData_comics(List<DataComicsBean> data_comics) {
            this.data_comics = data_comics;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public void setNewTitleIconUrl(String newTitleIconUrl) {
            this.newTitleIconUrl = newTitleIconUrl;
        }

        /**
         * A flat record with no links back to its section. Its String fields start null and its
         * int fields start 0.
         */
        public static class DataComicsBean {

            public String category;


            public String chapters;

            public String cover;

            public String coverl;

            /**
             * Stored as an int, not a boolean, so any int value is accepted. It reads 0 until
             * setFullflag is called.
             */
            public int fullflag;

            /**
             * Held as a String, unlike id and num, which are ints. No numeric parsing happens
             * here.
             */
            public String hot_const;
            public int id;
            public String intro;
            public String lastvolume;


            public int num;

            public String title;

            public String getCategory() {
                return category;
            }

            public String getChapters() {
                return chapters;
            }

            public String getCover() {
                return cover;
            }

            public String getCoverl() {
                return coverl;
            }

            public int getFullflag() {
                return fullflag;
            }

            public String getHot_const() {
                return hot_const;
            }

            public int getId() {
                return id;
            }

            public String getIntro() {
                return intro;
            }

            public String getLastvolume() {
                return lastvolume;
            }

            public int getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setChapters(String chapters) {
                this.chapters = chapters;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCoverl(String coverl) {
                this.coverl = coverl;
            }

            public void setFullflag(int fullflag) {
                this.fullflag = fullflag;
            }

            public void setHot_const(String hot_const) {
                this.hot_const = hot_const;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLastvolume(String lastvolume) {
                this.lastvolume = lastvolume;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * The only bean in this file with a superclass, SimpleBannerInfo; its instances can be passed
     * wherever a SimpleBannerInfo is expected.
     */
    public static class GalleryItemsBean extends SimpleBannerInfo {


        public String content;
        public String cover;
        public String title;

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Implements the banner accessor inherited from SimpleBannerInfo. It returns null whatever
         * content, cover or title hold.
         */
        public Object getXBannerUrl() {
            return null;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
