/*
 * Walks from the offline screen to Setup. It clicks ivIcon2 on WebOffLine, picks the setup item
 * from the popup menu that opens, checks that Setup is started, then builds Setup from that
 * Intent. Setup must show setup_version formatted with "3.2.0".
 */
package com.lordetec.smartcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lordetec.smartcare.web.WebOffLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void offlineMenuOpensSetupShowingVersion() {
        WebOffLine offline = Robolectric.buildActivity(WebOffLine.class).setup().get();
        offline.findViewById(R.id.ivIcon2).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The popup's click listener is called directly with the setup item, as a tap on that item
        // would.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.setup));
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(Setup.class.getName(), next.getComponent().getClassName());

        // Building Setup from the recorded Intent gives it whatever extras WebOffLine set.
        Setup setup = Robolectric.buildActivity(Setup.class, next).setup().get();
        // The expected text is built from the same format resource, so only the version argument
        // "3.2.0" is checked.
        assertEquals(setup.getString(R.string.setup_version, "3.2.0"), ((TextView) setup.findViewById(R.id.tvVersion)).getText().toString());
    }
}
