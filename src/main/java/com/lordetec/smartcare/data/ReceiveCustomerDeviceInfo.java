/*
 * Carries a result string with cus_device_id and device_no, each readable through its own getter.
 */
package com.lordetec.smartcare.data;

public class ReceiveCustomerDeviceInfo {
    private String result;
    private String cus_device_id;
    private String device_no;

    public String getResult(){ return result;}
    public String getDeviceNo(){return device_no;}
    public String getCusDeviceId(){return cus_device_id;}
}
