package com.zalterel.car;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarmupTest {
    @Test
    public void serverUrlIsOnThisMachine() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getString(R.string.server_url).startsWith("http://127.0.0.1"));
    }
}
