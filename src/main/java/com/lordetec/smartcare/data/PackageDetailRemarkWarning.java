/*
 * One entry per country_name with attention, control and limita note strings.
 */
package com.lordetec.smartcare.data;

public class PackageDetailRemarkWarning {
    public String country_name;
    public String attention_note;
    public String control_note;
    public String limita_note;
}
