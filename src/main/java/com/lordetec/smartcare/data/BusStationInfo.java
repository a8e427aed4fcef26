/*
 * One bus stop: a StationNM name with Gps_X and Gps_Y coordinates held as strings.
 */
package com.lordetec.smartcare.data;

public class BusStationInfo {
     public String StationNM;       //정거장이름
     public String Gps_X;          // 위도
     public String Gps_Y;          // 경도
}
