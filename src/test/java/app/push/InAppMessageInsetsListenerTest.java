/*
 * Checks that afterInAppMessageViewOpened makes later window insets set the view's bottom margin
 * to the bottom system-bar inset. With Insets.of(0, 24, 0, 48) the margin becomes 48, not the top
 * value of 24.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.braze.models.inappmessage.IInAppMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Plays Braze: it calls the listener once the in-app message view is up, then the system sends insets.
@RunWith(RobolectricTestRunner.class)
public class InAppMessageInsetsListenerTest {
    @Test
    public void bottomMarginFollowsSystemBarInset() {
        Context c = RuntimeEnvironment.getApplication();
        View view = new View(c);
        // The parent gives the view FrameLayout.LayoutParams, a MarginLayoutParams, which the cast
        // in the assertion relies on.
        new FrameLayout(c).addView(view, new FrameLayout.LayoutParams(100, 100));
        // An empty message is enough, since only the view's layout is checked.
        new InAppMessageInsetsListener().afterInAppMessageViewOpened(view, new IInAppMessage() { });
        // Insets are sent after the listener is attached, as the system would send them once the
        // view is up.
        view.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(48, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin);
    }
}
