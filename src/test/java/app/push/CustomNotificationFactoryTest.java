/*
 * Tests CustomNotificationFactory.createNotification with Braze payloads that carry a title, a
 * body, a channel, an image URL and a target_url extra. With a channel and an image that loads,
 * the notification uses that channel and a BigPictureStyle with a picture. Its tap opens WebSplash
 * with the target_url. With no channel and an image that cannot be loaded, it falls back to the
 * default channel id and plain text with no style template.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.braze.models.push.BrazeNotificationPayload;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.web.WebSplash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Plays Braze: it hands each push payload to the app's notification factory.
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationFactoryTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    private Notification create(String channel, String imageUrl) {
        // target_url travels in the payload extras, and the tap Intent must carry it back.
        Bundle extras = new Bundle();
        extras.putString("target_url", "/SmartCare/Messages");
        return new CustomNotificationFactory(RuntimeEnvironment.getApplication())
                .createNotification(new BrazeNotificationPayload(extras, "출발 안내", "집결 시간을 확인하세요", channel, imageUrl));
    }

    @Test
    public void pushWithImageShowsPictureAndTapOpensLauncherWithExtras() {
        // photo1.png is expected to load, which is what brings in the picture style.
        Notification n = create("vgt_braze", "http://127.0.0.1:18080/album/SC2405001/photo1.png");
        assertEquals("출발 안내", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("집결 시간을 확인하세요", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("vgt_braze", n.getChannelId());
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebSplash.class.getName(), tap.getComponent().getClassName());
        assertEquals("/SmartCare/Messages", tap.getStringExtra("target_url"));
    }

    @Test
    public void noChannelAndUnloadableImageGiveDefaultChannelTextOnly() {
        // A null channel and none.png, which is expected not to load, give the fallback case.
        Notification n = create(null, "http://127.0.0.1:18080/album/SC2405001/none.png");
        assertEquals("com_appboy_default_notification_channel", n.getChannelId());
        // No template extra means no style was applied, only title and text.
        assertNull(n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("집결 시간을 확인하세요", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
