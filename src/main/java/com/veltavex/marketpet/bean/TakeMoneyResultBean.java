/*
 * Holds one response code as a string, read through its getter.
 */
package com.veltavex.marketpet.bean;

public class TakeMoneyResultBean {
    public String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
