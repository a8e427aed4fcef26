package com.lordetec.smartcare.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Point on a sphere of radius R in kilometres, centred at the origin.
 */
public class CartesianCoordinates {



    public double x;
    public double y;
    public double z;

    private static final int R = 6371;//지구의 반경

    public CartesianCoordinates(LatLng loc) {
        /**
         * 카테시안 좌표로 변환
         *
         * R은 지구 반지름(6371 km)
         * x =  R * cos(위도) * cos(경도)
         * y =  R * cos(위도) * sin(경도)
         * z =  R * sin(위도)
         * */

        this(loc.latitude, loc.longitude);
    }

    public CartesianCoordinates(double lat, double lon) {
        /**
         * lat = 위도
         * lon = 경도
         * */

        /**
         * 위, 경도 라디안 변환
         *
         * PI rad = 180 degree(도수법)
         * 1 rad = (180/PI degree)
         * */
        double Ladian = Math.toRadians(lat);    //위도 라디안 변환
        double Lodian = Math.toRadians(lon);    //경도 라디안 변환

        //카테시안 좌표로 변환
        this.x = R * Math.cos(Ladian) * Math.cos(Lodian);
        // Example: latitude 0, longitude 90 gives (0, 6371, 0).
        this.y = R * Math.cos(Ladian) * Math.sin(Lodian);
        this.z = R * Math.sin(Ladian);

    }

    /**
     * Inverse of the constructor. It assumes the point lies on the sphere of radius R, because
     * latitude comes from z/R alone. If |z| > R, asin returns NaN. Longitude falls in -180..180.
     */
    public static LatLng toLatLng(double x, double y, double z) {
        return new LatLng(	Math.toDegrees(Math.asin(z/R)),			    //위도 변환
                Math.toDegrees(Math.atan2(y, x)) 		    //경도 변환
        );
    }
}
