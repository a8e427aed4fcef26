/*
 * Receives Firebase Cloud Messaging events: new registration tokens and incoming messages. A
 * changed token is saved and broadcast within the app. A message with a data payload becomes a
 * tray notification that opens MainWeb at a link derived from the data. The same data also opens
 * the MessageAlert popup, which gets the notification id so it can clear the notification.
 */
package com.lordetec.smartcare.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.data.ReceiveData;
import com.lordetec.smartcare.util.ServerAPI;
import com.lordetec.smartcare.util.ServiceAPI;
import com.lordetec.smartcare.util.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Util.PrintLogInfo("Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        //내부 저장소에 저장된 토큰
        String saveToken = Util.GetSharedPreferences(this, "my_token");

        // The new token is compared with the one stored under "my_token". When none is stored or
        // they differ, it is saved under "new_token" and sent in a broadcast with the
        // token_refresh action; an unchanged token does nothing.
        if( "".equals(saveToken) || !token.equals(saveToken) ) {
            //저장된 토큰이 없거나 저장된 토큰과 새로 받은 토큰이 다를 경우
            //새로운 토큰을 저장하고 브로드케스트 함
            Util.SetSharedPreferences(this, "new_token", token);

            Intent intent = new Intent("com.lordetec.smartcare.webmain.token_refresh");
            intent.putExtra("token", token);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseFCM", "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Util.PrintLogInfo("Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() != 0 ) {

            sendNotificationNew( remoteMessage.getData() );

            Util.PrintLogInfo("Data Message Body: " + remoteMessage.getData().get("contentTitle") + " / " + remoteMessage.getData().get("message") + " / " + remoteMessage.getData().get("tickerText"));
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     * @param messageData 메시지 데이터
     */
    private void sendNotificationNew(Map<String, String> messageData) {

        Intent intent;
        intent = new Intent(this, MainWeb.class);

        // Link rule: a non-empty msgPath wins, and pushType "2" gives the base push page. Any
        // other type adds the tab and seqNo, e.g. seqNo "7" gives "...?Tab=1&MsgSeqNo=7".
        String strLink = messageData.get("msgPath");            // 링크값(메시지 클릭 시)
        if( strLink == null || "".equals(strLink) ) {

            if ("2".equals(messageData.get("pushType"))) {
                strLink = Util.getSiteUrl(this) + getResources().getString(R.string.push_type_url);
            } else {
                strLink = Util.getSiteUrl(this) + getResources().getString(R.string.push_type_url) + "?Tab=1&MsgSeqNo=" + messageData.get("seqNo");
            }
        }

        intent.putExtra("target_url", strLink);
        intent.putExtra("from", "message");

        if (strLink != null && !"".equals(strLink) )
            intent.putExtra("target_url", strLink);

        // The millisecond clock truncated to int gives each PendingIntent its own request code.
        // Android then doesn't match it to an earlier one, and each notification keeps its own
        // target_url.
        int requestID = (int) System.currentTimeMillis();

        // NEW_TASK lets an activity start from a service. CLEAR_TOP with SINGLE_TOP reuses a
        // MainWeb already on the stack instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent=
                PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one whose id already exists keeps the
        // user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("vgt_fcm_channel","My Notifications", NotificationManager.IMPORTANCE_MAX);
            mChannel.setDescription("샘플앱 FCM 채널");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // Pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
            mChannel.setVibrationPattern(new long[]{ 0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationBuilder;

        // The builder's channel id matches the channel created above, which the notification needs
        // in order to show on Android O and later.
        notificationBuilder = new NotificationCompat.Builder(this, "vgt_fcm_channel").setSmallIcon( getNotificationIcon() );
        notificationBuilder
                .setColor(Color.parseColor("#008efd"))
                .setContentTitle(  messageData.get("contentTitle") )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent( pendingIntent );Bitmap bmImg = null;

        // The data must contain "message"; without it length() throws and nothing is posted.
        int nMsgSize = messageData.get("message").length();     // 메시지 길이

        // A body over 72 characters shows the message_push_help text in the collapsed line
        // instead. For example, a 100-character message gets the help text, while a 72-character
        // one is shown as is.
        if(nMsgSize > 72 ) {                                    // 메시지 영역 길이 제한

            notificationBuilder.setContentText( getString(R.string.message_push_help)); ;
        }
        else{

            notificationBuilder.setContentText( messageData.get("message"));
        }

        // With no image URL, the expanded view is big text holding the whole message, so a body
        // replaced by the help text can still be read there.
        if( messageData.get("imageUrl") != null && !"".equals(messageData.get("imageUrl")) ) {

            // The image is fetched synchronously on the calling thread; any failure is only
            // printed, leaving bmImg null.
            try {
                URL url = new URL(messageData.get("imageUrl"));
                try (InputStream in = url.openConnection().getInputStream()) {
                    bmImg = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When an image URL was given but the download or decode failed, no expanded style is
            // set at all, not even the big-text one.
            if (null != bmImg) {

                //그림 포함
                notificationBuilder.setStyle(
                        new NotificationCompat
                                .BigPictureStyle()
                                .bigPicture(bmImg)
                                .setBigContentTitle(messageData.get("contentTitle"))
                                .setSummaryText(messageData.get("message"))
                );
            }
        } else {
            //그림이 없으면 긴 텍스트 스타일
            notificationBuilder.setStyle(
                    new NotificationCompat.BigTextStyle()
                            .setBigContentTitle( messageData.get("contentTitle") )
                            .setSummaryText( getString(R.string.site_title) )
                            .bigText( messageData.get("message")));
        }

        // NotificationID hands out increasing ids starting at 2001, so each message gets its own
        // notification instead of replacing the last one.
        int autoId = NotificationID.getID();            //꺼지지 않는 대기메시지를 위해 ID 생성

        notificationManager.notify( autoId, notificationBuilder.build() );

        if( null != bmImg )
            bmImg.recycle();

        Intent alertIntent;
        alertIntent = new Intent(this, MessageAlert.class);
        alertIntent.putExtra("Title", messageData.get("contentTitle"));                            // 푸시 메시지 정보
        alertIntent.putExtra("Message", messageData.get("message"));
        alertIntent.putExtra("SeqNo", messageData.get("seqNo"));
        alertIntent.putExtra("ImageUrl", messageData.get("imageUrl")  );
        alertIntent.putExtra("MsgPath", messageData.get("msgPath"));
        alertIntent.putExtra("PushType", messageData.get("pushType"));
        // Sent as a string because MessageAlert parses it with Integer.valueOf and cancels the
        // notification with that id.
        alertIntent.putExtra("NotiId",  String.valueOf(autoId));
        alertIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // The popup opens in addition to the tray notification; the NEW_TASK flag set above lets
        // the service start it.
        MyFirebaseMessagingService.this.startActivity(alertIntent);                     // 메시지 팝업 창
    }

    private void getMessageCount(){

        String arrPref[] = Util.getReserveInfo(MyFirebaseMessagingService.this);        // 예약 정보

        // 서버 객체
        ServerAPI serverAPI = new ServerAPI( MyFirebaseMessagingService.this);        // 네트워크 객체
        ServiceAPI service = serverAPI.createService(ServiceAPI.class);
        Call<ReceiveData> call= service.getMessageCount(arrPref[0]);

        call.enqueue(new Callback<ReceiveData>() {
            @Override
            public void onResponse(Call<ReceiveData> call, Response<ReceiveData> response) {
                ReceiveData result = response.body();

                if ("Y".equals(result.getResult())) {
                    String strCount = result.getInfo(1);

                    if ( strCount != null &&!"".equals(result.getInfo(1))) {
                        int iCount  = Integer.valueOf(strCount);

                        Util.updateIconBadge(MyFirebaseMessagingService.this, iCount);      //아이콘 배지 갱신
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveData> call, Throwable t) {
                Util.PrintLogInfo("getMessageCount error:" + t.getMessage());
            }
        });
    }

    private int getNotificationIcon() {
        return R.mipmap.ic_launcher_60;
    }
}
