/*
 * Holds a reply carrying a result string and an array of ImmigrationInfo entries; only those two
 * have getters.
 */
package com.lordetec.smartcare.data;

public class ReceiveImmigrationInfo {
    private String result;
    private String api;
    private ImmigrationInfo[] immigration;
    private String[] info;
    private String[] reserve;

    public ImmigrationInfo[] getList() {
        return immigration;
    }

    public String getResult() {
        return result;
    }
}
