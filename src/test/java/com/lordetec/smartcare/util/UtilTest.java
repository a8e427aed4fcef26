/*
 * Two Util checks: Encrypt with a key gives text that differs from the input, and Decrypt with the
 * same key restores the original, Korean characters included. changeImageSize, given a file that
 * holds no image, still returns the path of an existing file instead of throwing.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void encryptThenDecryptGivesTheText() throws Exception {
        String secret = Util.Encrypt("홍길동 M12345678", "smartcare-key");
        assertNotEquals("홍길동 M12345678", secret);
        assertEquals("홍길동 M12345678", Util.Decrypt(secret, "smartcare-key"));
    }

    @Test
    public void resizingAFileThatIsNoImageDoesNotCrash() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from a file that is no image
        File notImage = File.createTempFile("passport", ".jpg");
        Files.write(notImage.toPath(), "not an image".getBytes());
        // Only the existence of the returned path is checked, not what the file holds.
        assertTrue(new File(Util.changeImageSize(RuntimeEnvironment.getApplication(), notImage.getPath())).exists());
    }
}
