package websettings;

import android.webkit.WebSettings;

public final class DarkModeHelper {

    /**
     * Lets the WebView darken pages that have no dark theme of their own (API 33).
     */
    public static void enableAlgorithmicDarkening(WebSettings webSettings) {
        webSettings.setAlgorithmicDarkeningAllowed(true);
    }
}
