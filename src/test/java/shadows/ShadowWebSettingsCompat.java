// Stands in for the device's WebView APK, which Robolectric lacks: androidx.webkit finds
// algorithmic darkening supported on SDK 35 but has no WebView to hand it to.
package shadows;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebSettingsCompat.class)
public class ShadowWebSettingsCompat {

    @Implementation
    protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allowed) {
        settings.setAlgorithmicDarkeningAllowed(allowed);
    }
}
