/*
 * Holds a reply whose map field is a two-dimensional MapScheduleContentsMap array, returned as-is
 * by getList beside the result.
 */
package com.lordetec.smartcare.data;

public class ReceiveMapScheduleContentsMap {
    private String result;
    private String api;
    private MapScheduleContentsMap[][] map;
    private String[] info;
    private String[] reserve;

    public MapScheduleContentsMap[][] getList() {
        return map;
    }

    public String getResult() {
        return result;
    }
}
