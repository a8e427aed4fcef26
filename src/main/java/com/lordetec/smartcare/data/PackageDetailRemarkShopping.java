/*
 * One shopping entry: an int shop_seq plus place, name, time and remark strings.
 */
package com.lordetec.smartcare.data;

public class PackageDetailRemarkShopping {
    public int shop_seq;
    public String shop_place;
    public String shop_name;
    public String shop_time;
    public String shop_remark;
}
