package com.veltavex.marketpet.db;

/**
 * A search word from the search history.
 */
public class HistoryRecord {
    /**
     * Unique in the history table, so no word appears twice.
     */
    public String word;

    public HistoryRecord(String word) {
        this.word = word;
    }
}
