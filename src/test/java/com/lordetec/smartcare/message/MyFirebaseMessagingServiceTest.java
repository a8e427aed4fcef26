/*
 * Tests for the messaging service. receive() builds a RemoteMessage from a data bundle and passes
 * it to onMessageReceived on a created service. It then checks that exactly one notification was
 * posted, on vgt_fcm_channel, with the given title. The tests read the notification's style
 * template, texts and content intent to check which layout and tap target were chosen. With an
 * image, the big-picture style opens MainWeb on the push page and an alert activity starts sharing
 * the notification id. A long message without an image uses big-text style and opens msgPath. A
 * third test covers token storage and the refresh broadcast.
 */
package com.lordetec.smartcare.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * The rule answers the image download that the big-picture notification makes.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification receive(String imageUrl, String msgPath, String message) {
        Bundle b = new Bundle();
        b.putString("from", "sender");
        b.putString("contentTitle", "공지");
        b.putString("message", message);
        b.putString("seqNo", "15");
        b.putString("pushType", "1");
        b.putString("imageUrl", imageUrl);
        b.putString("msgPath", msgPath);
        // RemoteMessage is built straight from the bundle, so these string keys form its data
        // payload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("vgt_fcm_channel", n.getChannelId());
        assertEquals("공지", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return n;
    }

    @Test
    public void pushWithImagePostsBigPictureToMainWebAndOpensAlert() {
        Notification n = receive("http://127.0.0.1:18080/SC2405001/reserve.png", "", "짧은 메시지");
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("짧은 메시지", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainWeb.class.getName(), tap.getComponent().getClassName());
        // With msgPath empty, seqNo "15" and pushType "1" become the query Tab=1&MsgSeqNo=15 on
        // the push page URL.
        assertEquals(Util.getSiteUrl(app) + app.getString(R.string.push_type_url) + "?Tab=1&MsgSeqNo=15", tap.getStringExtra("target_url"));

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageAlert.class.getName(), alert.getComponent().getClassName());
        assertEquals("공지", alert.getStringExtra("Title"));
        assertEquals("15", alert.getStringExtra("SeqNo"));
        // NotiId travels as a string. Parsing it and getting back the same Notification object
        // shows the alert got the id the notification was posted under.
        assertSame(n, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(alert.getStringExtra("NotiId"))));
    }

    @Test
    public void longPushWithoutImageUsesBigTextAndMsgPath() {
        // Fourteen characters repeated six times make 84. The test expects that length to put the
        // help text on the collapsed line and the whole message in the big text.
        String longText = "가나다라마바사아자차카타파하".repeat(6);
        Notification n = receive("", "https://site.example/notice/3", longText);
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(app.getString(R.string.message_push_help), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(longText, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // A non-empty msgPath becomes the tap target in place of the push page URL.
        assertEquals("https://site.example/notice/3", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("target_url"));
    }

    @Test
    public void newTokenIsStoredAndBroadcastOnlyWhenItDiffers() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // my_token holds the current token. Passing the same value must leave new_token empty and
        // send no broadcast.
        Util.SetSharedPreferences(app, "my_token", "old");
        service.onNewToken("old");
        assertEquals("", Util.GetSharedPreferences(app, "new_token"));
        service.onNewToken("fresh");
        assertEquals("fresh", Util.GetSharedPreferences(app, "new_token"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the differing token caused a broadcast, so exactly one intent was sent, carrying
        // the new token.
        assertEquals(1, sent.size());
        assertEquals("com.lordetec.smartcare.webmain.token_refresh", sent.get(0).getAction());
        assertEquals("fresh", sent.get(0).getStringExtra("token"));
    }
}
