/*
 * Holds a search answer: a list of comics, each with id, name, cover, author, description and
 * passChapterNum.
 */
package com.veltavex.marketpet.bean.search;

import java.util.List;

public class ComicSearchResponse {
    public List<ComicsBean> comics;

    public static class ComicsBean {
        public int comic_id;
        public String name;
        public String cover;
        public String author;
        public String description;
        public int passChapterNum;
    }
}
