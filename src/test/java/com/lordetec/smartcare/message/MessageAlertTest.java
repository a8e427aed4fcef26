/*
 * Robolectric tests for the push alert activity. open() builds the activity from the extras a push
 * passes to it and checks that the title and body are shown, and each test then presses one
 * button. The first test posts notification 7 so it can see the move button cancel it by the
 * NotiId extra. It also waits for the image from the server's image API to replace the
 * placeholder, then checks that MainWeb starts on the push page. The second test passes an empty
 * image URL, checks that the image layer is hidden, and checks that close starts nothing.
 */
package com.lordetec.smartcare.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class MessageAlertTest {
    /**
     * The rule answers the site requests during each test and records them, and the image
     * assertion below reads that record.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private MessageAlert open(String imageUrl, String msgPath, String pushType) {
        Intent i = new Intent(app, MessageAlert.class)
                .putExtra("Title", "공지").putExtra("Message", "내용").putExtra("SeqNo", "15")
                .putExtra("ImageUrl", imageUrl).putExtra("MsgPath", msgPath)
                .putExtra("PushType", pushType).putExtra("NotiId", "7");
        // setup() runs create, start and resume, so the views are filled before the two assertions
        // read them.
        MessageAlert a = Robolectric.buildActivity(MessageAlert.class, i).setup().get();
        assertEquals("공지", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("내용", ((TextView) a.findViewById(R.id.tvContents)).getText().toString());
        return a;
    }

    @Test
    public void goCancelsNotificationAndOpensPushPage() throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 7 matches the NotiId extra that open() passes, and the channel is the one the
        // messaging service posts on.
        nm.notify(7, new Notification.Builder(app, "vgt_fcm_channel").setSmallIcon(R.mipmap.ic_launcher_60).build());
        MessageAlert a = open(Util.getSiteUrl(app) + "/contents/JP/TYO/meiji.png", "", "2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layerImage1).getVisibility());
        // the image comes through the image API, and the placeholder gives way to it
        ImageView image = a.findViewById(R.id.ivImage);
        Drawable placeholder = image.getDrawable();
        // The image loads off the main thread. Up to 100 rounds of 100 ms give it about ten
        // seconds, and each round idles the main looper so a posted result is applied. The
        // drawable is compared by identity with the placeholder, so the loop stops as soon as it
        // changes.
        for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The image is not fetched at its own URL but through the API, with the full image URL as
        // the pic query value.
        assertTrue(server.server.requests().contains("GET /api/?pic=" + Util.getSiteUrl(app) + "/contents/JP/TYO/meiji.png"));

        a.findViewById(R.id.btnMove).performClick();
        assertNull(shadowOf(nm).getNotification(7));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainWeb.class.getName(), next.getComponent().getClassName());
        // With PushType "2" and an empty MsgPath, the target is the site URL plus push_type_url
        // with no query added.
        assertEquals(Util.getSiteUrl(app) + app.getString(R.string.push_type_url), next.getStringExtra("target_url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeWithoutImageJustFinishes() {
        MessageAlert a = open("", "https://site.example/notice/3", "1");
        assertEquals(View.GONE, a.findViewById(R.id.layerImage1).getVisibility());
        a.findViewById(R.id.btnClose).performClick();
        assertTrue(a.isFinishing());
        // Close starts no activity even though MsgPath is set here.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
