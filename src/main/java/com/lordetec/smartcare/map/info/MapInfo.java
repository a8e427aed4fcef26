/*
 * Loads three tour-map data sets for a reserve code (schedule info, schedule contents and schedule
 * map), either from the server or, when the offline flag is "Y", from JSON files saved under the
 * app's external files directory. Each source fills its own field and sets one of three ready
 * flags, and readyDataCheck reports true to the LoadCallback only once all three are set. Online,
 * a count request runs first, and the three data requests are sent only if it returns a positive
 * count. Any failing step reports false, and the getters return whatever has been stored so far,
 * which is null before the matching load stores a result.
 */
package com.lordetec.smartcare.map.info;

import android.content.Context;

import com.google.gson.Gson;
import com.lordetec.smartcare.data.ReceiveData;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleMap;
import com.lordetec.smartcare.util.ServerAPI;
import com.lordetec.smartcare.util.ServiceAPI;
import com.lordetec.smartcare.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapInfo {

    private Context mContext;
    /**
     * Can receive false more than once for a single getData call, since each failing step reports
     * on its own, but receives true at most once per complete set.
     */
    private LoadCallback loadCallback;
    private String strReserveCode;
    /**
     * Only the exact string "Y" selects the file path in getData; null or any other value goes to
     * the server.
     */
    private String strOffline;

    private ReceiveMapScheduleInfo rMapScheduleInfo;
    private ReceiveMapScheduleMap rMapScheduleMap;
    private ReceiveMapScheduleContentsMap rMapScheduleContentsMap;

    /**
     * One flag per data set: 1 for schedule info, 2 for contents, 3 for the map; they are set only
     * on success and cleared together once all three are seen, which joins the three independent
     * loads.
     */
    private boolean bData1Ready = false;
    private boolean bData2Ready = false;
    private boolean bData3Ready = false;

    public MapInfo(Context _mContext, LoadCallback _loadCallback,String _strOffline,String _strReserveCode){
        this.mContext = _mContext;
        this.loadCallback = _loadCallback;
        this.strOffline = _strOffline;
        this.strReserveCode = _strReserveCode;
    }

    /**
     * Callers should read these getters after loadCallback(true); before that, a field may be null
     * or hold a body whose result was not "Y".
     */
    public ReceiveMapScheduleInfo getScheduleInfo(){
        return this.rMapScheduleInfo;
    }

    public ReceiveMapScheduleMap getScheduleMap(){
        return this.rMapScheduleMap;
    }

    public ReceiveMapScheduleContentsMap getScheduleContentsMap(){
        return this.rMapScheduleContentsMap;
    }

    /**
     * Offline, the three file loads run one after another on the calling thread, so when all three
     * files are read, loadCallback(true) fires inside loadMapScheduleMap before getData returns.
     */
    public void getData(){
        if(!"Y".equals(this.strOffline)) {
            getTourMapCount(this.strReserveCode);
        }else{
            loadMapScheduleInfo(this.strReserveCode);
            loadMapScheduleContentsMap(this.strReserveCode);
            loadMapScheduleMap(this.strReserveCode);
        }
    }

    /**
     * The count answer decides whether the three data requests are sent at all.
     */
    public void getTourMapCount(String _strReserveCode){
        Call<ReceiveData> call = new ServerAPI(mContext).createService(ServiceAPI.class)
                .getMapInfo(_strReserveCode);

        call.enqueue(new Callback<ReceiveData>() {
            @Override
            public void onResponse(Call<ReceiveData> call, Response<ReceiveData> response) {
                // Any Set-Cookie values are handed to Util.setCookieDataFromApi before the body is
                // checked, so cookies are passed on even when the result is a failure.
                if(response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(mContext,response.headers().values("Set-Cookie"));
                }

                if (response != null && response.body() != null) {
                    ReceiveData rMapCount = response.body();
                    if("Y".equals(rMapCount.getResult())) {

                        // The count arrives as the first info string.
                        String strCount = rMapCount.getInfo(0);

                        // An empty string or a count of zero or below ends loading with false; for
                        // example "0" reports false, while "3" starts the three requests below.
                        if("".equals(strCount) || Integer.valueOf(strCount) <= 0){
                            loadCallback.loadCallback(false);
                        }else{
                            // These three requests run in parallel and may finish in any order;
                            // readyDataCheck waits for all of them, so the order of these calls
                            // does not matter.
                            getTourMapDay(_strReserveCode);
                            getTourMapPlace(_strReserveCode);
                            getTourMap(_strReserveCode);
                            Util.PrintLogInfo("getTourMapCount("+strCount+")");
                        }
                        return;
                    }
                }
                // Reached when the body is missing or its result is not "Y".
                loadCallback.loadCallback(false);
            }

            @Override
            public void onFailure(Call<ReceiveData> call, Throwable t) {
                // Network or conversion failures end here, reported as false.
                loadCallback.loadCallback(false);
                Util.PrintLogInfo("getTourInfo error:"+t.getMessage());
            }
        });
    }

    public void getTourMapDay(String _strReserveCode){
        Call<ReceiveMapScheduleInfo> call = new ServerAPI(mContext).createService(ServiceAPI.class)
                .getMapScheduleInfo(_strReserveCode);

        call.enqueue(new Callback<ReceiveMapScheduleInfo>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleInfo> call, Response<ReceiveMapScheduleInfo> response) {
                if(response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(mContext,response.headers().values("Set-Cookie"));
                }

                if (response != null && response.body() != null) {
                    // The body is kept even when the result is not "Y", but the ready flag is set
                    // only on "Y"; any other answer reports false.
                    rMapScheduleInfo = response.body();
                    if("Y".equals(rMapScheduleInfo.getResult())) {
                        bData1Ready = true;
                        readyDataCheck();
                        return;
                    }
                }
                loadCallback.loadCallback(false);
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleInfo> call, Throwable t) {
                loadCallback.loadCallback(false);
                Util.PrintLogInfo("getTourInfo error:"+t.getMessage());
            }
        });
    }

    public void getTourMapPlace(String _strReserveCode){
        Call<ReceiveMapScheduleContentsMap> call = new ServerAPI(mContext).createService(ServiceAPI.class)
                .getMapScheduleContentMapByday(_strReserveCode);

        call.enqueue(new Callback<ReceiveMapScheduleContentsMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleContentsMap> call, Response<ReceiveMapScheduleContentsMap> response) {
                if(response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(mContext,response.headers().values("Set-Cookie"));
                }

                if (response != null && response.body() != null) {
                    rMapScheduleContentsMap = response.body();
                    if("Y".equals(rMapScheduleContentsMap.getResult())) {
                        // Sets the second flag; if the other two are already set, this call is the
                        // one that reports true.
                        bData2Ready = true;
                        readyDataCheck();
                        return;
                    }
                }
                loadCallback.loadCallback(false);
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleContentsMap> call, Throwable t) {
                loadCallback.loadCallback(false);
                Util.PrintLogInfo("getTourInfo error:"+t.getMessage());
            }
        });
    }

    public void getTourMap(String _strReserveCode){
        Call<ReceiveMapScheduleMap> call = new ServerAPI(mContext).createService(ServiceAPI.class)
                .getMapScheduleMapByday(_strReserveCode);

        call.enqueue(new Callback<ReceiveMapScheduleMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleMap> call, Response<ReceiveMapScheduleMap> response) {
                if(response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(mContext,response.headers().values("Set-Cookie"));
                }

                if (response != null && response.body() != null) {
                    rMapScheduleMap = response.body();
                    if("Y".equals(rMapScheduleMap.getResult())) {
                        // Sets the third flag; whichever of the three responses arrives last
                        // triggers the true report.
                        bData3Ready = true;
                        readyDataCheck();
                        return;
                    }
                }
                loadCallback.loadCallback(false);

            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleMap> call, Throwable t) {
                loadCallback.loadCallback(false);
                Util.PrintLogInfo("getTourInfo error:"+t.getMessage());
            }
        });
    }

    /**
     * Reads the saved schedule info file line by line, adding a newline after each, and parses the
     * text as JSON with Gson despite the .html file name.
     */
    public void loadMapScheduleInfo(String _strReserveCode){
        String jsonStr = null;
        String dstDir = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + _strReserveCode+"/Html";
        File jsonFile = new File(dstDir + "/MapScheduleInfo" + ".html");

        // A missing file leaves jsonStr null, which reports false below; an IOException while
        // reading does the same, since jsonStr is only set after the whole file has been read.
        if(jsonFile.exists()){
            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            try {
                reader = new BufferedReader(new FileReader(jsonFile));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                reader.close();
                jsonStr = builder.toString();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(jsonStr != null) {

            Gson gson = new Gson();
            // Unlike the online path, no "Y" result check is made here: any text that parses sets
            // the ready flag.
            rMapScheduleInfo = gson.fromJson(jsonStr, ReceiveMapScheduleInfo.class);

            bData1Ready = true;

            readyDataCheck();

        }else{
            loadCallback.loadCallback(false);
        }
    }
    /**
     * Same steps as loadMapScheduleInfo, for the contents file; success sets the second flag.
     */
    public void loadMapScheduleContentsMap(String _strReserveCode){
        String jsonStr = null;
        String dstDir = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + _strReserveCode+"/Html";
        File jsonFile = new File(dstDir + "/MapScheduleContents" + ".html");

        if(jsonFile.exists()){
            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            try {
                reader = new BufferedReader(new FileReader(jsonFile));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                reader.close();
                jsonStr = builder.toString();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(jsonStr != null) {

            Gson gson = new Gson();
            rMapScheduleContentsMap = gson.fromJson(jsonStr, ReceiveMapScheduleContentsMap.class);

            bData2Ready = true;

            readyDataCheck();

        }else{
            loadCallback.loadCallback(false);
        }

    }

    /**
     * Same steps for the map file; success sets the third flag, and as the last offline load it is
     * where loadCallback(true) fires when all three files were read.
     */
    public void loadMapScheduleMap(String _strReserveCode){
        String jsonStr = null;
        String dstDir = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + _strReserveCode+"/Html";
        File jsonFile = new File(dstDir + "/MapScheduleMap" + ".html");

        if(jsonFile.exists()){
            BufferedReader reader = null;
            StringBuilder builder = new StringBuilder();
            try {
                reader = new BufferedReader(new FileReader(jsonFile));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                reader.close();
                jsonStr = builder.toString();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(jsonStr != null) {

            Gson gson = new Gson();
            rMapScheduleMap = gson.fromJson(jsonStr, ReceiveMapScheduleMap.class);

            bData3Ready = true;

            readyDataCheck();

        }else{
            loadCallback.loadCallback(false);
        }
    }


    /**
     * Reports true only when all three flags are set, then clears them so a later getData call
     * must gather all three again; with only one or two set it does nothing and waits for the
     * remaining load.
     */
    public void readyDataCheck(){
        if(bData1Ready && bData2Ready && bData3Ready) {
            bData1Ready = false;
            bData2Ready = false;
            bData3Ready = false;
            loadCallback.loadCallback(true);
        }
    }
}
