/*
 * Follows an announcement from the list to its viewer, and a file to the download manager, with
 * Site serving the pages and Robolectric shadows recording dialogs, toasts, started activities,
 * WebView loads and download requests. Tapping a row shows a dialog while the page is fetched in
 * the background, then starts AnnounceViewer for a result with request code 152; the test builds
 * that viewer from the same intent and, once the result reaches Main, counts a new interstitial
 * load. The other tests cover the error toast for rows that can't be opened, the viewer started
 * with no announcement, and FileDownloadListener building DownloadManager requests.
 */
package raltalix.sts.results;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import raltalix.sts.results.activities.AnnounceViewer;
import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceModel;

import listeners.FileDownloadListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Test
    public void tappingARowOpensTheViewerAndComingBackShowsTheInterstitial() throws Exception {
        final Main main = Site.startMain();
        // Position 1 is the second row, whose title the viewer shows below.
        main.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final ShadowActivity shadowMain = shadowOf(main);
        // The page is fetched off the main thread, so the activity start appears only after
        // waiting; by then the dialog must be dismissed.
        Site.waitUntil(() -> shadowMain.peekNextStartedActivityForResult() != null);
        assertFalse(dialog.isShowing());
        final ShadowActivity.IntentForResult started = shadowMain.getNextStartedActivityForResult();
        assertEquals(152, started.requestCode);

        final AnnounceViewer viewer = Robolectric.buildActivity(AnnounceViewer.class, started.intent).setup().get();
        assertEquals("Result of Primary School Teacher Test", viewer.binding.toolbar.getTitle());
        final ShadowWebView.LoadDataWithBaseURL page = shadowOf(viewer.binding.webView).getLastLoadDataWithBaseURL();
        // Relative links in the content, such as /files/pst-result.pdf, resolve against this base
        // address rather than the local server's.
        assertEquals("https://iba-suk.edu.pk", page.baseUrl);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, viewer.binding.webView.getSettings().getMixedContentMode());
        assertTrue(page.data.startsWith("<html><head><meta http-equiv=\"Content-Type\""));
        // The article's markup is kept as it is inside a page with a content-type meta tag and a
        // style block.
        assertTrue(page.data.contains("</style></head><body><p>The result is <a href=\"/files/pst-result.pdf\">attached</a>. Objections by 22<span>nd</span> December.</p></body></html>"));
        assertEquals(View.GONE, viewer.binding.adView.getVisibility());
        assertFalse(viewer.isFinishing());
        // Insets of 1, 20, 3 and 40 for left, top, right and bottom: the top goes to the toolbar's
        // padding and the bottom to the ad view's bottom margin, giving 20 and 40.
        ViewCompat.dispatchApplyWindowInsets(viewer.binding.root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 20, 3, 40)).build());
        assertEquals(20, viewer.binding.toolbar.getPaddingTop());
        assertEquals(40, ((ViewGroup.MarginLayoutParams) viewer.binding.adView.getLayoutParams()).bottomMargin);

        // Swapping in a counter as the interstitial's listener lets the test see a load that Main
        // starts only after the result comes back.
        final AdsTest.LoadCounter counter = new AdsTest.LoadCounter();
        main.interstitialAd.setListener(counter);
        shadowMain.receiveResult(started.intent, Activity.RESULT_OK, null);
        // The interstitial stub posts its answer to the main looper, so the load is counted only
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counter.loads);
    }

    @Test
    public void aRowWithoutLinkOrAFailedFetchEndsInTheErrorToast() throws Exception {
        final Main main = Site.startMain();
        // Three rows that can't be opened: one with no link and two links on the test server; each
        // must end in the same toast, with no dialog left showing and no activity started.
        for (String link : new String[]{null, Site.url() + "/announcements/99", Site.url() + "/announcements/6"}) {
            // Cleared each round so the wait sees this round's toast, not the previous round's.
            ShadowToast.reset();
            // onClick reads the model from the view's tag, so a plain View with a tag is enough as
            // a row.
            final View row = new View(main);
            row.setTag(new AnnounceModel("Title", "", "", "", link));
            main.announcementAdapter.onClick(row);
            Site.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Error loading announcement!", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
    }

    @Test
    public void theViewerWithoutAnAnnouncementShowsTheErrorAndFinishes() {
        // Built with no intent extras, so there is no announcement to show.
        final AnnounceViewer viewer = Robolectric.buildActivity(AnnounceViewer.class).setup().get();
        assertEquals("Error loading announcement!", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aDownloadGoesToTheDownloadManagerWithTheCookieAndUserAgent() {
        final Context context = RuntimeEnvironment.getApplication();
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final String url = "https://iba-suk.edu.pk/files/keys.pdf";
        // The cookie stored for this address must reach the request as a Cookie header.
        CookieManager.getInstance().setCookie(url, "session=42");
        new FileDownloadListener(downloadManager, context).onDownloadStart(url, "Agent/1.0", null, "application/pdf", 10);
        final ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(0));
        // With no Content-Disposition, the name comes from the URL's last path segment, keys.pdf,
        // and is used for the title, description and destination.
        assertEquals("keys.pdf", request.getTitle());
        assertEquals("Downloading keys.pdf...", request.getDescription());
        assertTrue(request.getRequestHeaders().contains(Pair.create("Cookie", "session=42")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "Agent/1.0")));
        assertTrue(request.getDestination().getPath().endsWith("/Download/keys.pdf"));
        assertEquals("Downloading file...", ShadowToast.getTextOfLatestToast());

        // This URL ends in Download?id=7 with no file name, so the name must come from the
        // filename in Content-Disposition, pst-result.pdf.
        new FileDownloadListener(downloadManager, context).onDownloadStart("https://iba-suk.edu.pk/Download?id=7", "Agent/1.0", "attachment; filename=\"pst-result.pdf\"", "application/pdf", 10);
        final ShadowDownloadManager.ShadowRequest named = shadowOf(shadowOf(downloadManager).getRequest(1));
        assertEquals("pst-result.pdf", named.getTitle());
        assertTrue(named.getDestination().getPath().endsWith("/Download/pst-result.pdf"));
    }
}
