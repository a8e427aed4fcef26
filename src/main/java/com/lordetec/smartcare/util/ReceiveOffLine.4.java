package com.lordetec.smartcare.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lordetec.smartcare.data.MapScheduleContentsMap;
import com.lordetec.smartcare.data.MapScheduleMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleMap;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Fetches map schedule data from the server, saves the responses to local HTML files,
 * and builds the list of files to download for offline use.
 */
public class ReceiveOffLine {

    private ArrayList<TransFileInfo> arrayFileList = new ArrayList<>();
    private ReceivePackageDetail packageDetailData;
    private String strSaveReserveCode;
    private String strHtmlPath;
    private String strTileSourcePath;
    private String strImagesPath;
    private Context mContext;
    private MaterialDialog downloadProgressDialog;

    // 여행일정 맵 정보 호출
    public void getTourMapDay() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step one of a chain: this save starts getTourMapPlace, that save starts getTourMap, and
        // that save starts DownloadData(2). Calling a later step on its own skips the earlier
        // files and their download entries.
        Call<ReceiveMapScheduleInfo> mScheduleInfo = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleInfo(strReserveCode);
        mScheduleInfo.enqueue(new Callback<ReceiveMapScheduleInfo>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleInfo> call,
                                   Response<ReceiveMapScheduleInfo> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleInfo data = response.body();

                    if("Y".equals(data.getResult())) {
                        res = true;

                        // 파일 저장
                        saveMapScheduleInfoToFile(data);

                    }
                } else {
                    // 응답오류
                    res = false;
                }

                // Only a null body or a result other than "Y" ends the chain here and closes the
                // progress dialog. downloadProgressDialog must already be set.
                if (res == false) {

                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMapDay error: 응답오류");
                }
            }

            // A network failure only logs. No later step runs and the dialog is left as it is.
            @Override
            public void onFailure(Call<ReceiveMapScheduleInfo> call, Throwable t) {
                // 응답오류 발생
                Util.PrintLogInfo("getTourMapDay error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 placemark 정보 호출
    public void getTourMapPlace() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step two of the chain. It runs only after MapScheduleInfo.html has been written.
        Call<ReceiveMapScheduleContentsMap> mScheduleContentsMap = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleContentMapByday(strReserveCode);
        mScheduleContentsMap.enqueue(new Callback<ReceiveMapScheduleContentsMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleContentsMap> call,
                                   Response<ReceiveMapScheduleContentsMap> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleContentsMap data = response.body();

                    if("Y".equals(data.getResult())) {
                        res = true;

                        // 파일 저장
                        saveMapScheduleContentsToFile(data);

                    }
                } else {
                    // 응답오류
                    res = false;
                }

                if (res == false) {

                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMapPlace error: 응답오류");
                }
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleContentsMap> call, Throwable t) {
                // 응답오류 발생
                Util.PrintLogInfo("getTourMapPlace error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 정보 호출
    public void getTourMap() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step three of the chain. Its save ends the chain with DownloadData(2).
        Call<ReceiveMapScheduleMap> scheduleMap = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleMapByday(strReserveCode);
        scheduleMap.enqueue(new Callback<ReceiveMapScheduleMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleMap> call,
                                   Response<ReceiveMapScheduleMap> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleMap data = response.body();

                    if("Y".equals(data.getResult())) {
                        res = true;

                        saveMapScheduleToFile(data);
                    }
                } else {
                    // 응답오류
                    res = false;
                }

                if (res == false) {

                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMap error: 응답오류");
                }
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleMap> call, Throwable t) {
                // 응답오류 발생
                Util.PrintLogInfo("getTourMap error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 정보 파일 저장
    public void saveMapScheduleInfoToFile(ReceiveMapScheduleInfo data) {

        // The file gets an .html name but holds the Gson JSON of the whole response. getBytes()
        // uses the platform default charset.
        String mapJson = new Gson().toJson(data);

        File file = new File(strHtmlPath + "/MapScheduleInfo.html");

        // Any old copy is removed so the file holds only this response.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            fos.write(mapJson.getBytes());
            fos.close();
        }
        catch(java.io.IOException e){
            e.printStackTrace();
        }

        getTourMapPlace();

    }

    // 여행일정 맵 placemark 정보 파일 저장
    public void saveMapScheduleContentsToFile(ReceiveMapScheduleContentsMap data) {

        String mapJson = new Gson().toJson(data);

        File file = new File(strHtmlPath + "/MapScheduleContents.html");

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            fos.write(mapJson.getBytes());
            fos.close();
        }
        catch(java.io.IOException e){
            e.printStackTrace();
        }


        // Each inner array holds one day's placemarks. An empty day adds nothing to the list.
        MapScheduleContentsMap[][] listContents = data.getList();

        // 타일및 이미지 다운로드 목록 구성
        for (int i = 0; i < listContents.length; i++) {
            for (int j = 0; j < listContents[i].length; j++) {
                MapScheduleContentsMap mapContent = listContents[i][j];

                // 타일
                String strTileSourceUrl = "/" + mapContent.getRegionCode() + "/" + mapContent.getNationCode() + "/" + mapContent.getStateCode() + "/" + mapContent.getCityCode() + "/image/" + mapContent.getFileName() + "." + mapContent.getExtensionName();
                String strFileName = Util.GetFilename(strTileSourceUrl);
                String strTargetFile = strTileSourcePath + "/" +  strFileName;

                TransFileInfo mInfo = new TransFileInfo();
                // strSource keeps the relative path. changeImageUrl matches on it later.
                mInfo.strSource = strTileSourceUrl;
                mInfo.strSourceUrl = Util.getStaticMapUrl(mContext) + strTileSourceUrl;
                mInfo.strTargetPath = strTargetFile;

                arrayFileList.add(mInfo);

                // Only the first path in getFilePathString is queued. A null or empty list adds no
                // image entry.
                if (mapContent.getFilePathString() != null && mapContent.getFilePathString().size() > 0) {
                    // 이미지
                    String strImageFile = (String) mapContent.getFilePathString().get(0);
                    String strImageName = Util.GetFilename(strImageFile);
                    String strImageTargetFile = strImagesPath + "/" +  strImageName;

                    TransFileInfo mImageInfo = new TransFileInfo();
                    mImageInfo.strSource = (String) mapContent.getFilePathString().get(0);
                    mImageInfo.strSourceUrl = Util.getContentsRootUrl(mContext) + mapContent.getFilePathString().get(0);
                    mImageInfo.strTargetPath = strImageTargetFile;

                    arrayFileList.add(mImageInfo);
                }
            }
        }

        // 데이터 유무 체크 (하루라도 항목이 있으면 true)
        boolean bPackageDetailData = false;

        // True as soon as any day has at least one entry. An empty outer array leaves it false.
        for (int i = 0; i < listContents.length; i++) {
            if (listContents[i].length != 0) {
                bPackageDetailData = true;
                break;
            }
        }
        // packageDetailData is passed as it stands, so it must be set before the chain starts.
        savePackageToFile(packageDetailData, bPackageDetailData);

        // 다음 정보 호출
        getTourMap();
    }

    // 여행일정 맵 정보 파일 저장
    public void saveMapScheduleToFile(ReceiveMapScheduleMap data) {

        String mapJson = new Gson().toJson(data);

        File file = new File(strHtmlPath + "/MapScheduleMap.html");

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            fos.write(mapJson.getBytes());
            fos.close();
        }
        catch(java.io.IOException e){
            e.printStackTrace();
        }


        // Tiles are added to the same arrayFileList that already holds the placemark tiles and
        // images. The shown code never clears it, so repeated runs keep adding entries.
        MapScheduleMap[] listMap = data.getList();
        for (int i = 0; i < listMap.length; i++) {

            // 각 정보별 다운로드 항목 재설정
            MapScheduleMap mapMain = listMap[i];

            // 타일
            String strTileSourceUrl = "/" + mapMain.getRegionCode() + "/" + mapMain.getNationCode() + "/" + mapMain.getStateCode() + "/" + mapMain.getCityCode() + "/image/" + mapMain.getFileName() + "." + mapMain.getExtensionName();
            String strFileName = Util.GetFilename(strTileSourceUrl);
            String strTargetFile = strTileSourcePath + "/" +  strFileName;

            TransFileInfo mInfo = new TransFileInfo();
            mInfo.strSource = strTileSourceUrl;
            mInfo.strSourceUrl = Util.getStaticMapUrl(mContext) + strTileSourceUrl;
            mInfo.strTargetPath = strTargetFile;

            arrayFileList.add(mInfo);
        }

        // Runs only once all three JSON files are written and the full download list is built.
        DownloadData(2);
    }

    // 로컬 이미지 url  만들기
    public String localImageUrl(String strImageUrl) {

        // Only prefixes the app's bundled asset folder. The name is not checked.
        return "file:///android_asset/images/" + strImageUrl;
    }

    // 이미지 url을 내부 저장 url로 변경
    public String changeImageUrl(String strImageUrl) {
        // Stays "" when no queued download has this source path.
        String ret = "";

        for (int i = 0; i < arrayFileList.size(); i++) {
            // The first match wins. A duplicate entry with the same source never changes the
            // result.
            if (strImageUrl.equals(arrayFileList.get(i).strSource)) {
                ret = "file://" + arrayFileList.get(i).strTargetPath;

                break;
            }
        }

        return ret;
    }
}
