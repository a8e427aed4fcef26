/*
 * One itinerary day: day labels, tour_journey, tel_number_ext, day_number, three dinner strings,
 * hotel name and city entries read through getListCity.
 */
package com.lordetec.smartcare.data;

public class PackageDetailDayList {
    public String day_ext;
    public String day;
    public String tour_journey;
    public String tel_number_ext;
    public int day_number;
    public String dinner1;
    public String dinner2;
    public String dinner3;
    public String hotel_master_name;
    private PackageDetailCityList[] city;
    public PackageDetailCityList[] getListCity() { return city;}
}
