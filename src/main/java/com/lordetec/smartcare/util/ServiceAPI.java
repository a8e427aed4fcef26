/*
 * Declares the server endpoints as a Retrofit interface. ServerAPI.createService turns it into a
 * proxy whose methods each return a Call, which the caller runs with enqueue or execute. The GET
 * methods send their arguments as query parameters, saveMessageInfo posts a URL-encoded form, and
 * the upload methods post multipart bodies. Gson maps replies to the Receive* types, while methods
 * declared with ResponseBody hand back the raw body.
 */
package com.lordetec.smartcare.util;

import com.lordetec.smartcare.data.ReceiveCustomerDeviceInfo;
import com.lordetec.smartcare.data.ReceiveData;
import com.lordetec.smartcare.data.ReceiveImmigrationInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleMap;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every path starts with "/", so Retrofit resolves it from the host root and drops any path part
 * of the base URL.
 */
public interface ServiceAPI {
    @GET("/AppApi/saveCustomerToken")
    Call<ReceiveData> saveToken(@Query("device_no") String device_no, @Query("token") String token, @Query("remark") String Remark, @Query("app_code") int app_code);

    @GET("/AppApi/getCustomerDevice")
    Call<ReceiveCustomerDeviceInfo> getCustomerDevice(@Query("device_no") String device_no);

    @GET("/AppApi/connectDeviceToId")
    Call<ReceiveData> saveId(@Query("device_no") String device_no, @Query("token") String token, @Query("remark") String remark, @Query("app_code") int app_code);

    @GET("/AppApi/GetPackageSchedule")
    Call<ReceivePackageDetail> getPackageScheduleInfo(@Query("ResCode") String ResCode, @Query("isSave") String isSave);

    /**
     * Same path as getPackageScheduleInfo, but it returns the raw ResponseBody without Gson
     * mapping, so the caller reads the text itself.
     */
    @GET("/AppApi/GetPackageSchedule")
    Call<ResponseBody> getPackageScheduleInfoTest(@Query("ResCode") String ResCode, @Query("isSave") String isSave);

    @GET("/AppApi/GetMapInfo")
    Call<ReceiveData> getMapInfo(@Query("ResCode") String ResCode);

    @GET("/AppApi/GetMapScheduleInfo")
    Call<ReceiveMapScheduleInfo> getMapScheduleInfo(@Query("ResCode") String ResCode);

    /**
     * Raw-body counterpart of getMapScheduleInfo on the same path.
     */
    @GET("/AppApi/GetMapScheduleInfo")
    Call<ResponseBody> getMapScheduleInfoTest(@Query("ResCode") String ResCode);

    @GET("/AppApi/GetMapScheduleMapByday")
    Call<ReceiveMapScheduleMap> getMapScheduleMapByday(@Query("ResCode") String ResCode);

    @GET("/AppApi/GetMapScheduleMapByday")
    Call<ResponseBody> getMapScheduleMapBydayTest(@Query("ResCode") String ResCode);

    @GET("/AppApi/GetMapScheduleContentMapByday")
    Call<ReceiveMapScheduleContentsMap> getMapScheduleContentMapByday(@Query("ResCode") String ResCode);

    @GET("/AppApi/GetMapScheduleContentMapByday")
    Call<ResponseBody> getMapScheduleContentMapBydayTest(@Query("ResCode") String ResCode);

    @GET("/AppApi/ImmigrationInfo")
    Call<ReceiveImmigrationInfo> getImmigrationInfo(@Query("ResCode") String ResCode, @Query("CusSeq") String CusSeq, @Query("isPopup") String isPopup, @Query("isSave") String isSave);

    /**
     * Takes no arguments; when built through ServerAPI, the session is identified only by the
     * Cookie header its interceptor adds.
     */
    @GET("/SmartCare/Member/confirmLoginFromAndroid")
    Call<ReceiveData> runAutoLogin();

    @GET("/SmartCare/Member/Logout")
    Call<ReceiveData> runLogout();

    @GET("/SmartCare/Package/ResTripConsentOK")
    Call<ReceiveData> agreeContract(@Query("resCode") String resCode, @Query("PageType") String PageType);

    @GET("/SmartCare/Messages/getMessageCount")
    Call<ReceiveData> getMessageCount(@Query("ResCode") String ResCode);

    /**
     * Fields go form-URL-encoded in the POST body, and null fields are omitted.
     */
    @FormUrlEncoded
    @POST("/SmartCare/Messages/saveMessageInfo")
    Call<ReceiveData> saveMessageInfo(@Field("ResCode") String strResCode, @Field("ProCode") String strProCode, @Field("Title") String strTitle, @Field("Contents") String strContents, @Field("GpsX") String GpsX, @Field("GpsY") String GpsY);

    @GET("/SmartCare/Messages/sendMessageFcmWithReserveCode")
    Call<ReceiveData> sendMessageFcmWithReserveCode(@Query("ResCode") String ResCode, @Query("MsgSeqNo") String MsgSeqNo, @Query("Title") String Title, @Query("Message") String Message);

    @GET("/SmartCare/Messages/sendMessageFcmWithProCode")
    Call<ReceiveData> sendMessageFcmWithProCode(@Query("ProCode") String ProCode, @Query("MsgSeqNo") String MsgSeqNo, @Query("Title") String Title, @Query("Message") String Message);

    /**
     * The file part carries its own name; SendMessageImages builds it as messageImage.
     */
    @Multipart
    @POST("/SmartCare/Messages/UploadAppMessageImage")
    Call<ReceiveData> UploadAppMessageImage(
            @Part MultipartBody.Part messageImage,
            @Part("MsgSeqNo") RequestBody MsgSeqNo
    );

    @Multipart
    @POST("/Mov2/App/UploadAlbum")
    Call<ReceiveData> uploadAlbum(
            @Part MultipartBody.Part albumImage,
            @Part("ProCode") RequestBody ProCode,
            @Part("ResCode") RequestBody ResCode
    );

    /**
     * SendPassportImages calls this with a part named passportImage plus four text parts.
     */
    @Multipart
    @POST("/Mov2/NewSmartCare/UploadPassport")
    Call<ReceiveData> uploadImage(
            @Part MultipartBody.Part passportImage,
            @Part("ReserveCode") RequestBody ReserveCode,
            @Part("Identify") RequestBody Identify,
            @Part("SeqNo") RequestBody SeqNo,
            @Part("PassportNo") RequestBody PassportNo
    );

    /**
     * Returns the raw body, so the caller parses the reply itself.
     */
    @Multipart
    @POST("/api/pp/ok.php")
    Call<ResponseBody> uploadPassportImage(
            @Part MultipartBody.Part passportImage
    );

    @Streaming
    @GET
    Call<ResponseBody> downloadUrl(@Url String fileUrl);

    /**
     * The three values go as multipart parts, and the reply is streamed rather than buffered.
     */
    @Streaming
    @Multipart
    @POST("/TravelInfo/CreatePdfFileInApp")
    Call<ResponseBody> createPdfFile(
            @Part("ResCode") String ResCode,
            @Part("GuideContents") String GuideContents,
            @Part("StepNo") String StepNo
    );
}
