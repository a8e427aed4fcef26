/*
 * Describes one content point on a schedule map: master and sequence codes, day number, title, a
 * point (gps_x read by getLat, gps_y by getLon), a box of gps_x1..gps_y2, region codes, file name
 * and extension, and public text fields. file_path packs several entries into one string. The two
 * path methods split it the same way and differ only in whether each value is kept whole or first
 * passed through Util.GetFilename.
 */
package com.lordetec.smartcare.data;

import com.lordetec.smartcare.util.Util;

import java.util.ArrayList;

public class MapScheduleContentsMap {
    private String master_code;
    public String getMasterCode() { return master_code; }

    private int map_seq;
    public int getMapSeq() { return map_seq; }

    private int cnt_code;
    public int getCntCode() { return cnt_code; }

    private int day_number;
    public int getDayNumber() { return day_number; }

    private int file_code;
    public int getFileCode() { return file_code; }

    private String kor_title;
    public String getKorTitle() { return kor_title; }

    private double gps_x;
    public double getLat() { return gps_x; }

    private double gps_y;
    public double getLon() { return gps_y; }

    private double gps_x1;
    public double getGpsX1() { return gps_x1; }

    private double  gps_x2;
    public double getGpsX2() { return gps_x2; }

    private double gps_y1;
    public double getGpsY1() { return gps_y1; }

    private double gps_y2;
    public double getGpsY2() { return gps_y2; }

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

    public String file_path;
    /**
     * Splits file_path on '|', then splits each piece on every ':' and keeps element 1, so
     * "1:a.jpg|2:b.jpg" gives ["a.jpg", "b.jpg"]. A piece without ':' is skipped, and so is "1:",
     * because split drops trailing empty parts; an empty file_path gives an empty list.
     */
    public ArrayList<String> getFilePathString(){
        ArrayList<String> listPath = new ArrayList<String>();

        if(!"".equals(file_path)){
            String[] listTemp = null;
            String[] listInfo = null;

            if(file_path.contains("|")) {
                listTemp = file_path.split("\\|");
            }
            else{
                listTemp = new String[1];
                listTemp[0] = file_path;
            }

            if(listTemp != null && listTemp.length > 0){
                String sURL = "";
                for(int i = 0; i < listTemp.length; i++){
                    listInfo = listTemp[i].split(":");
                    if(listInfo != null && listInfo.length >= 2){
                        sURL = listInfo[1];
                        listPath.add(sURL);
                    }
                }
            }
        }
        return listPath;
    }

    /**
     * Same parsing as getFilePathString, but each value goes through Util.GetFilename before it is
     * added.
     */
    public ArrayList<String> getFilePathStringOffline(){
        ArrayList<String> listPath = new ArrayList<String>();

        if(!"".equals(file_path)){
            String[] listTemp = null;
            String[] listInfo = null;

            if(file_path.contains("|")) {
                listTemp = file_path.split("\\|");
            }
            else{
                listTemp = new String[1];
                listTemp[0] = file_path;
            }

            if(listTemp != null && listTemp.length > 0){
                String sURL = "";
                for(int i = 0; i < listTemp.length; i++){
                    listInfo = listTemp[i].split(":");
                    if(listInfo != null && listInfo.length >= 2){
                        sURL = Util.GetFilename(listInfo[1]);
                        listPath.add(sURL);
                    }
                }
            }
        }
        return listPath;
    }

    public String short_desc;
    public String desc;
    public String cnt_info;
    public String display_type;
}
