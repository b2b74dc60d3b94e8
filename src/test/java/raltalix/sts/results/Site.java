package raltalix.sts.results;

import android.os.Looper;

import org.robolectric.Robolectric;

import raltalix.sts.results.activities.Main;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the stand-in site once for all tests and waits on the app's background work.
 */
public final class Site {

    public static String url() throws Exception {
        if (System.getProperty("site.url") == null) {
            System.setProperty("site.url", site.SiteServer.start());
        }
        return System.getProperty("site.url");
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Main from its start, once its first load is done.
     */
    public static Main startMain() throws Exception {
        url();
        final Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitUntil(() -> !main.binding.refreshLayout.isRefreshing());
        return main;
    }
}
