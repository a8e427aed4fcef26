/*
 * Response wrapper: getList returns the infoRoute array of BusStationInfo rather than info or
 * reserve, and getResult returns result.
 */
package com.lordetec.smartcare.data;

public class ReceiveBusStationInfo {
    private String result;
    private String[] info;
    private String[] reserve;
    private BusStationInfo[] infoRoute;
    private String api;

    public BusStationInfo[] getList(){ return infoRoute; }
    public String getResult(){ return result;}
}
