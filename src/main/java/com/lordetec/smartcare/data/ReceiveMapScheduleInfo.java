/*
 * Holds a reply with a result string and a one-dimensional MapScheduleInfo array, which getList
 * returns without copying.
 */
package com.lordetec.smartcare.data;

public class ReceiveMapScheduleInfo {
    private String result;
    private String api;
    private MapScheduleInfo[] map;
    private String[] info;
    private String[] reserve;

    public MapScheduleInfo[] getList() {
        return map;
    }

    public String getResult() {
        return result;
    }
}
