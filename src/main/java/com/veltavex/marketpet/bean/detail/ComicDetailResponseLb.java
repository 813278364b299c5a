/*
 * Holds a comic's detail answer: the comic's data with its tags and chapter list, plus the
 * comments. ComicDetailViewModel casts the envelope's payload to this type, and the detail screen
 * reads the public fields directly.
 */
package com.veltavex.marketpet.bean.detail;

import java.util.List;

public class ComicDetailResponseLb {
    public DataBean data;
    public List<CommentBean> comment;

    public static class DataBean {
        public int id;
        public String title;
        public String cover;
        public String author;
        public String description;
        public List<ComicBean> tags;
        /**
         * ComicDetailActivityLb shows these in list order and reads chapterid from the tapped
         * position to open the reader.
         */
        public List<ListBean> list;

        /** One chapter; read once the server has served its pages. */
        public static class ListBean {
            public int chapterid;
            public String chaptername;
            public int isvip;
            public boolean read;

            public int getIsvip() {
                return isvip;
            }

            public String getChaptername() {
                return chaptername;
            }

            public boolean isRead() {
                return read;
            }
        }
    }

    public static class CommentBean {
        public String nickname;
        public String content;
        public String headimg;
    }

    /** A tag of the comic. */
    public static class ComicBean {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
