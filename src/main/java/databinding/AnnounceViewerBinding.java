/*
 * Holds the views of the announcement viewer's layout: the toolbar and ad view that
 * AnnounceViewerCallback type 14 fits to the system bars, and the WebView for the content.
 */
package databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of AnnounceViewer's layout.
 */
public final class AnnounceViewerBinding {
    public final LinearLayoutCompat root;
    public final MaxAdView adView;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public AnnounceViewerBinding(LinearLayoutCompat root, MaxAdView adView, MaterialToolbar toolbar, WebView webView) {
        this.root = root;
        this.adView = adView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
