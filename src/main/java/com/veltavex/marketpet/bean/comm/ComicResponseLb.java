package com.veltavex.marketpet.bean.comm;

/**
 * The envelope of every comic API answer: 200 in code on success, the payload in dataAll.
 */
public class ComicResponseLb<T> {
    /**
     * Callers cast dataAll to the payload type they expect.
     */
    public int code;
    public String msg;
    public T dataAll;
}
