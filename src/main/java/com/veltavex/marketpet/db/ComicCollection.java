/*
 * One bookshelf entry as BookDao stores and returns it: comic id, name and cover URL, in that
 * column order.
 */
package com.veltavex.marketpet.db;

/**
 * A comic kept on the bookshelf.
 */
public class ComicCollection {
    public int comicId;
    public String comicName;
    public String coverUrl;

    public ComicCollection(int comicId, String comicName, String coverUrl) {
        this.comicId = comicId;
        this.comicName = comicName;
        this.coverUrl = coverUrl;
    }
}
