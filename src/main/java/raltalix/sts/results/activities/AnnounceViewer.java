/*
 * Shows one announcement in a full-screen WebView under a toolbar, with a banner ad. onCreate
 * reads an AnnounceViewModel from the launching intent, keeps its HTML and title in fields, builds
 * the view binding by hand and configures the WebView. onResume later wraps that HTML in a page
 * and loads it, guarded by pageLoaded so it loads only once. If the model or its HTML is missing,
 * either method calls showErrorAndFinish, which shows a toast and closes the activity.
 */
package raltalix.sts.results.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBindings;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewClientCompat;
import androidx.webkit.WebViewFeature;

import raltalix.sts.results.R;
import raltalix.sts.results.models.AnnounceViewModel;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.MaterialToolbar;

import callbacks.AnnounceViewerCallback;

import databinding.AnnounceViewerBinding;

import listeners.AdVisibilityListener;
import listeners.FileDownloadListener;

import websettings.DarkModeHelper;

public final class AnnounceViewer extends AppCompatActivity {

    /**
     * Set to 1, so the DEFAULT_FLAG > 0 settings below are enabled and the DEFAULT_FLAG > 1 ones
     * are disabled.
     */
    private static final int DEFAULT_FLAG = 1;
    public AnnounceViewerBinding binding;
    /**
     * Filled from the view model in onCreate and checked in onResume, where an empty value ends
     * the activity.
     */
    public String htmlContent = null;
    public String title = null;
    private boolean pageLoaded = false;

    /**
     * Called from both onCreate and onResume; finishAndRemoveTask closes the activity and also
     * removes its whole task.
     */
    public final void showErrorAndFinish() {
        synchronized (AnnounceViewer.this) {
            Toast.makeText(getApplicationContext(), "Error loading announcement!", Toast.LENGTH_SHORT).show();
            finishAndRemoveTask();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is OK even when the activity then closes on an error, so a caller cannot tell
        // a failure from a normal close by the result code.
        setResult(RESULT_OK);
        Intent intent = getIntent();
        AnnounceViewModel announceViewModel = null;
        if (intent != null) {
            // Two lookups are made: the typed getParcelableExtra first, then the raw extras bundle
            // as a fallback, and a value is accepted only if it is an AnnounceViewModel.
            Parcelable parcelable = intent.getParcelableExtra("viewModel");
            if (parcelable instanceof AnnounceViewModel) {
                announceViewModel = (AnnounceViewModel) parcelable;
            }
            if (announceViewModel == null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Object object = extras.get("viewModel");
                    if (object instanceof AnnounceViewModel) {
                        announceViewModel = (AnnounceViewModel) object;
                    }
                }
            }
        }
        if (announceViewModel == null) {
            showErrorAndFinish();
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View view = getLayoutInflater().inflate(R.layout.announce_viewer, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.adView;
        // Each view that is found advances missingId to the next lookup, so the exception at the
        // end names exactly the absent view; for example, a missing toolbar leaves missingId at
        // R.id.toolbar.
        MaxAdView adView = ViewBindings.findChildViewById(view, R.id.adView);
        if (adView != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                missingId = R.id.webView;
                WebView announcementView = ViewBindings.findChildViewById(view, R.id.webView);
                if (announcementView != null) {
                    LinearLayoutCompat root = (LinearLayoutCompat) view;
                    binding = new AnnounceViewerBinding(root, adView, toolbar, announcementView);
                    this.htmlContent = announceViewModel.htmlCode;
                    this.title = announceViewModel.title;
                    // The banner starts hidden and begins loading straight away, with its listener
                    // already attached.
                    adView.setVisibility(View.GONE);
                    adView.setListener(new AdVisibilityListener(adView, 0));
                    adView.loadAd();
                    toolbar.setTitleCentered(true);
                    toolbar.setTitle(title);
                    setSupportActionBar(toolbar);
                    final Context applicationContext = getApplicationContext();
                    final WebView webView = binding.webView;
                    final DownloadManager downloadManager = (DownloadManager) applicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    webView.setWebViewClient(new WebViewClientCompat());
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setDownloadListener(new FileDownloadListener(downloadManager, applicationContext));
                    final WebSettings webSettings = webView.getSettings();
                    // With no cache, each load fetches page resources fresh. Because the flag is 1
                    // and 1 > 0, JavaScript, DOM storage, pinch zoom, overview mode and wide
                    // viewport are on. Because 1 > 1 is false, on-screen zoom buttons and all file
                    // access are off. HTTP content inside an HTTPS page is refused.
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webSettings.setJavaScriptEnabled(DEFAULT_FLAG > 0);
                    webSettings.setDomStorageEnabled(DEFAULT_FLAG > 0);
                    webSettings.setSupportZoom(DEFAULT_FLAG > 0);
                    webSettings.setBuiltInZoomControls(DEFAULT_FLAG > 0);
                    webSettings.setDisplayZoomControls(DEFAULT_FLAG > 1);
                    webSettings.setLoadWithOverviewMode(DEFAULT_FLAG > 0);
                    webSettings.setUseWideViewPort(DEFAULT_FLAG > 0);
                    webSettings.setAllowFileAccess(DEFAULT_FLAG > 1);
                    webSettings.setAllowFileAccessFromFileURLs(DEFAULT_FLAG > 1);
                    webSettings.setAllowUniversalAccessFromFileURLs(DEFAULT_FLAG > 1);
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    // setOffscreenPreRaster exists only from API 23, hence the version check.
                    if (Build.VERSION.SDK_INT >= 23) {
                        webSettings.setOffscreenPreRaster(true);
                    }
                    // The dark-mode steps are layered by API level and WebView feature support,
                    // and each platform call that may throw is wrapped so a failure in one step
                    // still lets the later steps run.
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            webView.setForceDarkAllowed(true);
                            if (Build.VERSION.SDK_INT >= 33) {
                                try {
                                    DarkModeHelper.enableAlgorithmicDarkening(webSettings);
                                } catch (Throwable ignored) {
                                }
                            }
                            try {
                                webSettings.setForceDark(DEFAULT_FLAG);
                            } catch (Throwable ignored) {
                            }
                            if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, DEFAULT_FLAG > 0);
                            }
                        }
                        // This compat call runs wherever FORCE_DARK is supported, whether or not
                        // the API 29 block ran; the strategy call below receives DEFAULT_FLAG * 2,
                        // which is 2.
                        WebSettingsCompat.setForceDark(webSettings, DEFAULT_FLAG);
                        if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                            WebSettingsCompat.setForceDarkStrategy(webSettings, DEFAULT_FLAG * 2);
                        }
                    }

                    ActionBar ab;
                    if ((ab = getSupportActionBar()) != null) {
                        ab.setTitle(title);
                        ab.setWindowTitle(title);
                        ab.show();
                    }
                    // Because decorFitsSystemWindows was set to false, the root receives the
                    // system bar insets, and this callback, built with the toolbar and the ad
                    // view, handles them.
                    AnnounceViewerCallback insetsListener = new AnnounceViewerCallback(14, toolbar, adView);
                    ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                    setContentView(root);
                    // On re-creation, the saved htmlCode is used only if the view model gave empty
                    // HTML. A non-empty model value always wins, and an empty saved value changes
                    // nothing.
                    if (savedInstanceState != null) {
                        String htmlCode = TextUtils.isEmpty(htmlContent) ? savedInstanceState.getString("htmlCode") : null;
                        if (!TextUtils.isEmpty(htmlCode)) {
                            htmlContent = htmlCode;
                        }
                    }
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, not just the first, because htmlContent is what the page is
        // built from.
        if (TextUtils.isEmpty(htmlContent)) {
            showErrorAndFinish();
            return;
        }
        // The title and its centring are reapplied on each resume, before the pageLoaded check, so
        // they run even when the page is not reloaded.
        binding.toolbar.setTitleCentered(true);
        binding.toolbar.setTitle(title);
        ActionBar ab;
        if ((ab = getSupportActionBar()) != null) {
            ab.setWindowTitle(title);
            ab.setTitle(title);
            ab.show();
        }
        // The page is built and loaded once, so coming back keeps it and its scroll position.
        if (pageLoaded) {
            return;
        }
        pageLoaded = true;
        // The style targets sup, but the replaceAll below turns exact <sup> tags into <span>. The
        // style therefore reaches only sup tags with attributes, such as <sup class="n">, which
        // the literal match leaves untouched.
        String styles = "<style>sup { font-size: medium !important; vertical-align: unset !important; }</style>";
        String headTags = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/><meta name=\"resource-type\" content=\"document\"/><link href=\"https://iba-suk.edu.pk/Content/assets/bootstrap/css/bootstrap.css\" rel=\"stylesheet\"/>" + styles;
        // The announcement HTML goes into the body as is, without escaping.
        String html = "<html><head>" + headTags + "</head><body>" + htmlContent + "</body></html>";
        String htmlData = html.replaceAll("<sup>", "<span>").replaceAll("</sup>", "</span>");
        // The page loads with the site root as its base URL, so relative links and images in the
        // announcement resolve against it; a null MIME type makes WebView use text/html.
        binding.webView.loadDataWithBaseURL("https://iba-suk.edu.pk", htmlData, null, "UTF-8", null);
    }
}
