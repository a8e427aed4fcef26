package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void encryptThenDecryptGivesTheText() throws Exception {
        String secret = Util.Encrypt("홍길동 M12345678", "smartcare-key");
        assertNotEquals("홍길동 M12345678", secret);
        assertEquals("홍길동 M12345678", Util.Decrypt(secret, "smartcare-key"));
    }
}
