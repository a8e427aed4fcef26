/*
 * Holds one server reply, with a result string plus either flat info/reserve string arrays or a
 * JSON array of records, and turns that array into lists of fixed-width String rows. The
 * four-argument constructor fills the flat arrays and the three-argument one fills only the JSON
 * array, so the route, station, direction and nearby readers need an object built with the JSON
 * array, while getInfo and getReserve serve the other form. Each reader walks the array in order,
 * pulls named keys from every element as primitives, and stores their string forms at fixed row
 * positions that callers index by number.
 */
package com.lordetec.smartcare.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.lordetec.smartcare.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ReceiveData {
    private String result;
    private String api;
    private String[] info;
    /**
     * JSON array of record objects read by every list method below; left null by the no-argument
     * and four-argument constructors.
     */
    private JsonArray infoRoute;
    private String[] reserve;

    public ReceiveData() {
    }

    public ReceiveData(String api, String result, String[] info, String[] reserve) {
        this.api = api;
        this.result = result;
        this.info = info;
        this.reserve = reserve;
    }
    public ReceiveData(String api, String result, JsonArray infoArray) {
        this.api = api;
        this.result = result;
        this.infoRoute = infoArray;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the i-th info entry, or "" when info was never set or i is past its end, so callers
     * can read optional positions without a length check.
     */
    public String getInfo(int i) {
        if (info == null || info.length <= i) {
            return "";
        } else {
            return info[i];
        }
    }

    /**
     * Builds one row of 8 strings per route record: name, first bus time, last bus time, start
     * name, end name, term, route ID and route type, in that order. Every element must be an
     * object holding all eight keys as JSON primitives, since each value goes straight to
     * getAsString.
     */
    public List<String[]> getInfoRoute() {
        String[] arrayRoute;
        List<String[]> routeList = new ArrayList<>();
        for (int i = 0; i < infoRoute.size(); i++) {
            arrayRoute = new String[8];
            JsonPrimitive route_name = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("routeName");
            JsonPrimitive first_bus_time = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("firstBusTime");
            JsonPrimitive last_bus_time = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("lastBusTime");
            JsonPrimitive start_nm = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("startNM");
            JsonPrimitive end_nm = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("endNM");
            JsonPrimitive term_route = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("term");
            JsonPrimitive route_id = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("routeID");
            JsonPrimitive rType = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("rType");

            arrayRoute[0] = getJsonString(route_name);
            arrayRoute[1] = getJsonString(first_bus_time);
            arrayRoute[2] = getJsonString(last_bus_time);
            arrayRoute[3] = getJsonString(start_nm);
            arrayRoute[4] = getJsonString(end_nm);
            arrayRoute[5] = getJsonString(term_route);
            arrayRoute[6] = getJsonString(route_id);
            arrayRoute[7] = getJsonString(rType);

            // Routes whose name starts with "N" are kept as null entries rather than dropped, so
            // position i in the result still matches element i of the JSON array; callers must
            // check for null.
            if (!getJsonString(route_name).startsWith("N")) {
                // One entry is added per pass, so add(i, ...) always appends at the end.
                routeList.add(i, arrayRoute);
                Util.PrintLogInfo("routeList: " + getJsonString(term_route));
            }else{
                routeList.add(i, null);
            }
        }
        return routeList;
    }

    /**
     * Builds one row of 9 strings per stop record: sequence, route ID, station ID, station name,
     * gps X, gps Y, direction, station number and distance. The keys are camel-case here
     * ("stationNM", "gpsX", "distance") and must match the server's spelling exactly.
     */
    public List<String[]> getInfoRouteStation() {
        String[] arrayRoute;
        List<String[]> routeList = new ArrayList<>();
        for (int i = 0; i < infoRoute.size(); i++) {
            arrayRoute = new String[9];
            JsonPrimitive seq = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("seq");
            JsonPrimitive route_id = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("routeID");
            JsonPrimitive station_id = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("stationID");
            JsonPrimitive station_nm = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("stationNM");
            JsonPrimitive gps_x = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("gpsX");
            JsonPrimitive gps_y = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("gpsY");
            JsonPrimitive direction = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("direction");
            JsonPrimitive station_no = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("stationNo");
            JsonPrimitive dist = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("distance");

            arrayRoute[0] = getJsonString(seq);
            arrayRoute[1] = getJsonString(route_id);
            arrayRoute[2] = getJsonString(station_id);
            arrayRoute[3] = getJsonString(station_nm);
            arrayRoute[4] = getJsonString(gps_x);
            arrayRoute[5] = getJsonString(gps_y);
            arrayRoute[6] = getJsonString(direction);
            arrayRoute[7] = getJsonString(station_no);
            arrayRoute[8] = getJsonString(dist);

            routeList.add(i, arrayRoute);
        }
        return routeList;
    }

    /**
     * Reads only the "direction" key of each element into slot 0 of a 9-slot row; the other slots
     * stay null.
     */
    public List<String[]> getInfoStationDirection() {
        String[] arrayRoute;
        List<String[]> routeList = new ArrayList<>();
        for (int i = 0; i < infoRoute.size(); i++) {
            arrayRoute = new String[9];
            JsonPrimitive direction = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("direction");
            arrayRoute[0] = getJsonString(direction);
            routeList.add(i, arrayRoute);
        }
        return routeList;
    }

    /**
     * Builds one row of 9 strings per nearby-station record: station ID, name, X, Y, route type,
     * route name, distance, direction and station number. The keys are spelled differently from
     * getInfoRouteStation ("StationNM", "Gps_X", "Gps_Y", "Dist" beside lower-case "stationID",
     * "direction", "stationNo"), so the two methods cannot read the same data.
     */
    public List<String[]> getNearbyStation() {
        String[] arrayRoute;
        List<String[]> routeList = new ArrayList<>();
        for (int i = 0; i < infoRoute.size(); i++) {
            arrayRoute = new String[9];
            JsonPrimitive stationID = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("stationID");
            JsonPrimitive StationNM = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("StationNM");
            JsonPrimitive Gps_X = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("Gps_X");
            JsonPrimitive Gps_Y = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("Gps_Y");
            JsonPrimitive rType = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("rType");
            JsonPrimitive routeNM = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("routeNM");
            JsonPrimitive Dist = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("Dist");
            JsonPrimitive Direction = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("direction");
            JsonPrimitive StationNo = infoRoute.get(i).getAsJsonObject().getAsJsonPrimitive("stationNo");

            arrayRoute[0] = getJsonString(stationID);
            arrayRoute[1] = getJsonString(StationNM);
            arrayRoute[2] = getJsonString(Gps_X);
            arrayRoute[3] = getJsonString(Gps_Y);

            arrayRoute[4] = getJsonString(rType);
            arrayRoute[5] = getJsonString(routeNM);
            arrayRoute[6] = getJsonString(Dist);
            arrayRoute[7] = getJsonString(Direction);
            arrayRoute[8] = getJsonString(StationNo);
            routeList.add(i, arrayRoute);
        }
        return routeList;
    }

    /**
     * Converts a primitive to text with getAsString, so numbers and booleans come back in string
     * form, e.g. 12 becomes "12".
     */
    public String getJsonString(JsonPrimitive sTxt) {
        return sTxt.getAsString();
    }

    /**
     * Returns the stored reserve array itself, not a copy; it is null when the object was built
     * with the three-argument or no-argument constructor.
     */
    public String[] getReserve() {
        return reserve;
    }
}
