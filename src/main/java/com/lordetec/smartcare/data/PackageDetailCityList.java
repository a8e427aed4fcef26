/*
 * Pairs a city_name with its PackageDetailContentsList array, read via getListContents.
 */
package com.lordetec.smartcare.data;

public class PackageDetailCityList {
    public String city_name;
    private PackageDetailContentsList[] contents;
    public PackageDetailContentsList[] getListContents() { return contents; }
}
