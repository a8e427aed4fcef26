/*
 * Wraps a result string and an info array of AlbumShareDetail, read through getResult and
 * getAsDetail.
 */
package com.lordetec.smartcare.data;

public class ReceiveAlbumShareData {
    private String result;
    private AlbumShareDetail[] info;
    private String api;

    public String getResult(){ return result; }
    public AlbumShareDetail[] getAsDetail() { return info;}
}
