/*
 * Checks that FlutterDeeplinkHandler.gotoUri, called off the main thread, posts its channel calls
 * to the main looper instead of sending them at once. It also checks that the URI picks the Dart
 * method: BrazeActions URIs go to onBrazeAndroidInAppMessagePushClicked and others to
 * onBrazeAndroidInAppMessageClicked. Each call passes the URI string as its argument, in click
 * order.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.braze.enums.Channel;
import com.braze.ui.actions.UriAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// Plays Braze, which calls gotoUri off the main thread, and Dart, which receives the channel calls.
@RunWith(RobolectricTestRunner.class)
public class FlutterDeeplinkHandlerTest {
    /**
     * Records each method call per channel name so getInvoked can list them.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final FlutterDeeplinkHandler handler = new FlutterDeeplinkHandler(new MethodChannel(messenger, "braze"));

    private void clickFromBrazeThread(String uri) throws InterruptedException {
        Thread t = new Thread(() -> handler.gotoUri(RuntimeEnvironment.getApplication(),
                new UriAction(Uri.parse(uri), null, false, Channel.PUSH)));
        t.start();
        // Joining makes sure gotoUri has returned, so an empty list afterwards means the call was
        // deferred, not still running.
        t.join();
    }

    @Test
    public void forwardsBrazeActionsAsPushClickAndOthersAsInAppClickOnMainThread() throws Exception {
        clickFromBrazeThread("smartcare://BrazeActions/v1/eyJ0eXBlIjoi");
        clickFromBrazeThread("https://smartcare.example/notice?id=7");
        // Nothing arrives before the main looper runs, which shows the calls were posted rather
        // than sent from the clicking thread.
        assertTrue(messenger.getInvoked("braze").isEmpty());
        // Runs the posted tasks in the order they were posted, which fixes the order of the two
        // calls.
        shadowOf(Looper.getMainLooper()).idle();
        List<MethodCall> calls = messenger.getInvoked("braze");
        assertEquals(2, calls.size());
        assertEquals("onBrazeAndroidInAppMessagePushClicked", calls.get(0).method);
        assertEquals("smartcare://BrazeActions/v1/eyJ0eXBlIjoi", calls.get(0).arguments);
        assertEquals("onBrazeAndroidInAppMessageClicked", calls.get(1).method);
        assertEquals("https://smartcare.example/notice?id=7", calls.get(1).arguments);
    }
}
