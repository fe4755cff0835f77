package com.calleza.tech.whitebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The white-box key store: keys kept enciphered in SharedPreferences and read back. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoxSpUtilsTest {
    private static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    @Test
    public void writesAKeyEncipheredAndReadsItBack() {
        Context app = RuntimeEnvironment.getApplication();
        WhiteBoxSpUtils.initContext(app);

        WhiteBoxSpUtils.putBytes("digitalKeySdk", "auth_key", KEY, true);

        String stored = app.getSharedPreferences("digitalKeySdk", Context.MODE_PRIVATE).getString("auth_key", null);
        assertNotNull(stored);
        assertFalse(Arrays.equals(KEY, Base64.decode(stored, Base64.DEFAULT)));
        assertArrayEquals(KEY, WhiteBoxSpUtils.getBytes("digitalKeySdk", "auth_key", null, true));
    }

    @Test
    public void aValueTheWhiteBoxDidNotWriteReadsAsTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        WhiteBoxSpUtils.initContext(app);
        WhiteBoxSpUtils.putBytes("digitalKeySdk", "auth_key", new byte[]{1, 2, 3, 4, 5}, false);
        byte[] fallback = new byte[0];

        assertSame(fallback, WhiteBoxSpUtils.getBytes("digitalKeySdk", "auth_key", fallback, true));
    }
}
