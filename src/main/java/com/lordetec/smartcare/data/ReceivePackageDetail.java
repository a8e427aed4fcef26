/*
 * Holds a package-detail reply with a result string, a day-list array and a remark array, each
 * returned by its own getter without copying.
 */
package com.lordetec.smartcare.data;

public class ReceivePackageDetail {
    private String result;
    private String api;
    private PackageDetailDayList[] day_rs;
    private PackageDetailRemark[] remark;
    private String[] info;
    private String[] reserve;

    public PackageDetailDayList[] getListDay() {
        return day_rs;
    }

    public PackageDetailRemark[] getListRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }
}
