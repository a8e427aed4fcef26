/*
 * Holds pro_code, sch_seq, day_seq, day_number and day for one schedule row, read through getters.
 */
package com.lordetec.smartcare.data;

public class MapScheduleInfo {
    private String pro_code;
    public String getProCode() { return pro_code; }

    private int sch_seq;
    public int getSchSeq() { return sch_seq; }

    private int day_seq;
    public int getDaySeq() { return day_seq; }

    private int day_number;
    public int getDayNumber() { return day_number; }

    private String day;
    public String getDay() { return day; }
}
