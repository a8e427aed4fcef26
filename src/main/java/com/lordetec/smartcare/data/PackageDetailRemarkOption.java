/*
 * One option entry: an int opt_seq plus place, name, content, use time, companion, price and
 * replace strings.
 */
package com.lordetec.smartcare.data;

public class PackageDetailRemarkOption {
    public int opt_seq;
    public String opt_place;
    public String opt_name;
    public String opt_content;
    public String opt_use_time;
    public String opt_companion;
    public String opt_price;
    public String opt_replace;
}
