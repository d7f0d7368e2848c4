package com.lorbevan.resume;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorbevan.resume.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared by the screen tests: no host-dependent CPU check, no image loader left over, one wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void markCpuChecked() {
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).commitBoolean("pref_key_check_cpu", true);
    }

    @After
    public void destroyImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Idles the main looper until done; fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("not reached within 20 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
