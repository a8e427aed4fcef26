/*
 * Holds one person's passport and travel record in private fields read only through getters:
 * names, passport number and expiry, birth date, transport codes and numbers, hotel, arrival,
 * departure and end dates, city codes, counts, iwidth and two image names. Five *Format methods
 * turn a stored yyyy-MM-dd date into a caller-chosen pattern and return "" when the date is null,
 * empty or cannot be parsed.
 */
package com.lordetec.smartcare.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImmigrationInfo {
    private String nation_code;
    private String last_name;
    private String first_name;
    private String passport_num;
    private String birth_date;
    private String dep_trans_code;
    private String dep_trans_number;
    private String arr_trans_code;
    private String arr_trans_number;
    private String hotel_name;
    private String passport_expire;
    private String arr_date;
    private String dep_date;
    /**
     * tour_day and res_count are ints, so they read 0 when never set, while the String fields read
     * null.
     */
    private int tour_day;
    private String start_city_code;
    private String end_date;
    private String gender;
    private int res_count;
    private String end_city_code;
    private int iwidth;
    private String image_name1;
    private String image_name2;


    public String getNationCode() { return nation_code; }
    public String getLastName() { return last_name; }
    public String getFirstName() { return first_name; }
    public String getPassportNum() { return passport_num; }
    public String getBirthDate() { return birth_date; }
    /**
     * Parses birth_date as yyyy-MM-dd, formats it with sFormat in the default locale, then swaps
     * '.' for '/': "1990-03-05" with "yyyy.MM.dd" gives "1990/03/05". Parsing reads only the
     * leading date, so "1990-03-05 10:00" also works, and the lenient default parser rolls
     * "1990-13-01" into January 1991. A ParseException is printed and "" returned; an invalid
     * sFormat throws IllegalArgumentException, which is not caught.
     */
    public String getBirthDateFormat(String sFormat){
        String sRet = "";
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");

        if(birth_date != null && !"".equals(birth_date)) {
            try {
                Date date = fmt1.parse(birth_date);
                SimpleDateFormat full = new SimpleDateFormat(sFormat);
                sRet = full.format(date);
                // Runs on the formatted output, so every '.' becomes '/', including dots that
                // sFormat emits as literal text.
                sRet =  sRet.replace(".", "/");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sRet;
    }
    public String getDepTransCode() { return dep_trans_code; }
    public String getDepTransNumber() { return dep_trans_number; }
    public String getArrTransCode() { return arr_trans_code; }
    public String getArrTransNumber() { return arr_trans_number; }
    public String getHotelName() { return hotel_name; }
    public String getPassportExpire() { return passport_expire; }
    /**
     * Same steps as getBirthDateFormat, applied to passport_expire.
     */
    public String getPassportExpireFormat(String sFormat){
        String sRet = "";
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");

        if(passport_expire != null && !"".equals(passport_expire)) {
            try {
                Date date = fmt1.parse(passport_expire);
                SimpleDateFormat full = new SimpleDateFormat(sFormat);
                sRet = full.format(date);
                sRet =  sRet.replace(".", "/");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sRet;
    }
    public String getArrDate() { return arr_date; }
    /**
     * Same steps as getBirthDateFormat, applied to arr_date.
     */
    public String getArrDateFormat(String sFormat){
        String sRet = "";
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");

        if(arr_date != null && !"".equals(arr_date)) {
            try {
                Date date = fmt1.parse(arr_date);
                SimpleDateFormat full = new SimpleDateFormat(sFormat);
                sRet = full.format(date);
                sRet =  sRet.replace(".", "/");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sRet;
    }
    public String getDepDate() { return dep_date; }
    /**
     * Same steps as getBirthDateFormat, applied to dep_date.
     */
    public String getDepDateFormat(String sFormat){
        String sRet = "";
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");

        if(dep_date != null && !"".equals(dep_date)) {
            try {
                Date date = fmt1.parse(dep_date);
                SimpleDateFormat full = new SimpleDateFormat(sFormat);
                sRet = full.format(date);
                sRet =  sRet.replace(".", "/");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sRet;
    }
    public int getTourDay() { return tour_day; }
    public String getStartCityCode() { return start_city_code; }
    public String getEndDate() { return end_date; }
    /**
     * Same steps as getBirthDateFormat, applied to end_date.
     */
    public String getEndDateFormat(String sFormat){
        String sRet = "";
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");

        if(end_date != null && !"".equals(end_date)) {
            try {
                Date date = fmt1.parse(end_date);
                SimpleDateFormat full = new SimpleDateFormat(sFormat);
                sRet = full.format(date);
                sRet =  sRet.replace(".", "/");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return sRet;
    }
    public String getGender() { return gender; }
    public int getResCount() { return res_count; }
    public String getEndCityCode() { return end_city_code; }
    public int getWidth() { return iwidth; }
    public String getImageName1() { return image_name1; }
    public String getImageName2() { return image_name2; }
}
