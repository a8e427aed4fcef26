/*
 * Holds one map place. The constructor fixes the coordinates, name, day and contentsIndex, while
 * indexNo and the marker view are set later through their setters. getLatLng builds a LatLng from
 * the stored pair, and getInfoContents returns contentsIndex.
 */
package com.lordetec.smartcare.map;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * One place on the offline map: its coordinates, name, day label, its index j in
 * MapScheduleContentsMap[i][j] (contentsIndex), its pager position and its marker view.
 */
public class TourPlace {

    private double lat;
    private double lon;
    private String placeName;
    private String day;
    private int contentsIndex;
    /**
     * Stays 0 until setIndexNo is called.
     */
    private int indexNo;
    private View view;

    public TourPlace(double lat, double lon, String placeName, String day, int groupIndex, int contentsIndex) {
        this.lat = lat;
        this.lon = lon;
        this.placeName = placeName;
        this.day = day;
        this.contentsIndex = contentsIndex;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Returns a new object on each call, so compare results with equals, not ==.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getDay() {
        return day;
    }

    public int getInfoContents() {
        return contentsIndex;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    public int getIndexNo() {
        return indexNo;
    }

    public void setView(View view) {
        this.view = view;
    }
}
