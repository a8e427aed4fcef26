/*
 * Drives the UsePopup guide screen under Robolectric, paging through it with the arrow views and
 * closing it with either the start view or the back key. Each test builds the activity fresh. Both
 * ways out must store "Y" under both preference keys and finish with RESULT_OK.
 */
package com.lordetec.smartcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.lordetec.smartcare.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsePopupTest {
    /**
     * The tests expect the left arrow INVISIBLE on the first page and the right arrow INVISIBLE on
     * the last, never GONE.
     */
    private static void assertArrows(Activity a, int left, int right) {
        assertEquals(left, a.findViewById(R.id.layerLeftArrow).getVisibility());
        assertEquals(right, a.findViewById(R.id.layerRightArrow).getVisibility());
    }

    private static void assertDone(UsePopup a) {
        assertEquals("Y", Util.GetSharedPreferences(a, "GuideCheck"));
        assertEquals("Y", Util.GetSharedPreferences(a, "Check329")); // manifest versionCode 329
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fourPagesArrowsHideAtEndsStartRecordsGuide() {
        UsePopup a = Robolectric.buildActivity(UsePopup.class).setup().get();
        assertArrows(a, View.INVISIBLE, View.VISIBLE);
        // Three clicks to the right from the first page reach the last one, so the guide must have
        // exactly four pages. One click back lands on the third page, where both arrows show.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.layerRightArrow).performClick();
        assertArrows(a, View.VISIBLE, View.INVISIBLE);
        a.findViewById(R.id.layerLeftArrow).performClick();
        assertArrows(a, View.VISIBLE, View.VISIBLE);
        a.findViewById(R.id.tvStart).performClick();
        assertDone(a);
    }

    @Test
    public void backAlsoRecordsGuide() {
        UsePopup a = Robolectric.buildActivity(UsePopup.class).setup().get();
        // The test calls onKeyDown directly with a back key-down event, so the key handler itself
        // must record the guide and finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertDone(a);
    }
}
