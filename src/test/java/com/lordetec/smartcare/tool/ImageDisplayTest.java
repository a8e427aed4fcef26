/*
 * Tests for the image viewer. show() starts ImageDisplay with the source and from extras, then
 * polls until the ImageView has a drawable. A "Web" source is a site path fetched from the server,
 * checked by the recorded request. A "File" source is read from local storage, checked by the
 * server receiving no requests.
 */
package com.lordetec.smartcare.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    /** Opens ImageDisplay as the app does and waits for the image to reach the ImageView. */
    private BitmapDrawable show(String source, String from) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplay.class)
                .putExtra("source", source).putExtra("from", from);
        ImageView view = Robolectric.buildActivity(ImageDisplay.class, intent).setup().get().findViewById(R.id.ivImage);
        // Up to 100 rounds of 100 ms, each idling the main looper so a result posted from a
        // background load is applied. If nothing arrives, null is returned and the first assertion
        // throws.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void siteImageFromThePageIsShown() throws Exception {
        BitmapDrawable shown = show("/contents/JP/TYO/meiji.png", "Web");
        assertEquals(64, shown.getBitmap().getWidth());
        // The relative path is requested as given, from the site root.
        assertTrue(server.server.requests().contains("GET /contents/JP/TYO/meiji.png"));
    }

    @Test
    public void localFileIsShown() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tokyotower.png");
        // The file is copied from the project's stub data into the app cache, so the activity gets
        // an absolute path. Files.copy throws if the target already exists.
        Files.copy(new File("stubs/stubserver/data/contents/JP/TYO/tokyotower.png").toPath(), file.toPath());
        BitmapDrawable shown = show(file.getPath(), "File");
        assertEquals(64, shown.getBitmap().getWidth());
        // Zero requests shows that the file path was never sent to the server.
        assertEquals(0, server.server.requests().size());
    }
}
