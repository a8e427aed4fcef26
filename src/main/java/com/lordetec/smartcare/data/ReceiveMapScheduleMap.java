/*
 * Holds a reply with a result string and a MapScheduleMap array exposed through getList; api, info
 * and reserve have no getters.
 */
package com.lordetec.smartcare.data;

public class ReceiveMapScheduleMap {
    private String result;
    private String api;
    private MapScheduleMap[] map;
    private String[] info;
    private String[] reserve;

    public MapScheduleMap[] getList() {
        return map;
    }

    public String getResult() {
        return result;
    }

}
