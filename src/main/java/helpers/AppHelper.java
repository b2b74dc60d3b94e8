package helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppHelper {
    /**
     * Runs the network work off the main thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The testing service's site; the system property site.url points it elsewhere.
     */
    public static String siteUrl() {
        return System.getProperty("site.url", "https://iba-suk.edu.pk");
    }
}
