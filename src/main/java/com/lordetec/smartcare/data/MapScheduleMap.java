/*
 * Holds a map record with the same codes, day number, box and file fields as
 * MapScheduleContentsMap, but without its title, point, path and text fields; every field is
 * private and read through a getter.
 */
package com.lordetec.smartcare.data;

public class MapScheduleMap {
    private String master_code;
    public String getMasterCode() { return master_code; }

    private int map_seq;
    public int getMapSeq() { return map_seq; }

    /**
     * The box values gps_x1, gps_x2, gps_y1 and gps_y2 are returned unchanged by
     * getGpsX1..getGpsY2 and read 0.0 when never set.
     */
    private double gps_x1;
    public double getGpsX1() { return gps_x1; }

    private double  gps_x2;
    public double getGpsX2() { return gps_x2; }

    private double gps_y1;
    public double getGpsY1() { return gps_y1; }

    private double gps_y2;
    public double getGpsY2() { return gps_y2; }

    private int cnt_code;
    public int getCntCode() { return cnt_code; }

    private int day_number;
    public int getDayNumber() { return day_number; }

    private int file_code;
    public int getFileCode() { return file_code; }

    private String region_code;
    public String getRegionCode() { return region_code; }

    private String nation_code;
    public String getNationCode() { return nation_code; }

    private String state_code;
    public String getStateCode() { return state_code; }

    private String city_code;
    public String getCityCode() { return city_code; }

    private String file_name;
    public String getFileName() { return file_name; }

    private String extension_name;
    public String getExtensionName() { return extension_name; }
}
