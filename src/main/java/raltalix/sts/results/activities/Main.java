/*
 * Lists announcements in a RecyclerView with swipe-to-refresh, search, infinite scroll and two ad
 * formats. onCreate binds the views by hand, attaches the adapter and the scroll listener, then
 * calls onRefresh for the first load. onRefresh and loadAnnouncements both hand an
 * AnnounceListLoader to TaskRunner, with the page number and a MainReference to this activity.
 * Refreshes also count down adCountdown to decide when showInterstitialAd runs, and search text is
 * passed to the adapter's filter.
 */
package raltalix.sts.results.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import raltalix.sts.results.R;
import raltalix.sts.results.widgets.AWAiSomeSearchView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.appbar.MaterialToolbar;

import listeners.MainReference;
import listeners.InfiniteScrollListener;
import listeners.AdLoadRetryListener;
import listeners.AdVisibilityListener;
import listeners.WindowInsetsListener;

import adapter.AnnounceAdapter;

import databinding.MainBinding;

import runnables.AnnounceListLoader;

import tasks.runner.TaskRunner;

public final class Main extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    private static final int NO_FLAG = 0;
    public MainBinding binding;
    public AnnounceAdapter announcementAdapter;
    public boolean isPaused = false;
    public boolean isLoading = false;
    /**
     * Both page and startPage evaluate to 1 (0 * 35 + 35 / 35).
     */
    public int page = NO_FLAG * 35 + 35 / 35;
    public int startPage = NO_FLAG * 35 + 35 / 35;
    /**
     * This is five terms of 1, so it starts at 5. The onRefresh from onCreate takes it to 4, and
     * the interstitial is then tried on the fourth later refresh.
     */
    public int adCountdown = NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35;
    public MaxInterstitialAd interstitialAd;

    /**
     * The first call only creates the ad, attaches a retry listener built on a main-looper Handler
     * and starts loading, without showing anything. Later calls show the ad when it is ready and
     * otherwise start another load.
     */
    public final void showInterstitialAd() {
        Handler handler = new Handler(getMainLooper());
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.setListener(new AdLoadRetryListener(handler, interstitialAd));
            interstitialAd.loadAd();
        } else {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd(this);
            } else {
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Adds the next page; a refresh after it reloads all pages shown.
     */
    public final void loadAnnouncements() {
        // page is advanced before the loader is built, so the loader requests the new page; for
        // example, the first call requests page 2.
        ++page;
        TaskRunner.run(new AnnounceListLoader(page, new MainReference(this), 4));
    }

    @Override
    public final void onRefresh() {
        // Trace: the counter goes 4, 3, 2, 1, 0 over four refreshes; at 0 the ad step runs and the
        // counter is reset to 4 (four terms of 1).
        --adCountdown;
        if (adCountdown <= NO_FLAG) {
            showInterstitialAd();
            adCountdown = NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35 + NO_FLAG * 35 + 35 / 35;
        }
        // The condition !(1 < 0) is always true, so the spinner is switched on for every refresh.
        binding.refreshLayout.setRefreshing(!(NO_FLAG * 35 + 35 / 35 < 0));
        // Uses the current page without advancing it.
        TaskRunner.run(new AnnounceListLoader(page, new MainReference(this), 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 152 triggers the interstitial step; all other results are ignored.
            case 152:
                showInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View view = getLayoutInflater().inflate(R.layout.main, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.adView;
        // missingId advances with each view that is found, so the exception names the first absent
        // one.
        MaxAdView adView = ViewBindings.findChildViewById(view, R.id.adView);
        if (adView != null) {
            missingId = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
            if (refreshLayout != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        final LinearLayoutCompat root = (LinearLayoutCompat) view;
                        binding = new MainBinding(root, adView, refreshLayout, recyclerView, toolbar);
                        // On this first call the interstitial is only created and starts loading,
                        // so a later call can show it.
                        showInterstitialAd();
                        adView.setVisibility(View.GONE);
                        adView.setListener(new AdVisibilityListener(adView, 1));
                        adView.loadAd();
                        if (announcementAdapter == null) {
                            announcementAdapter = new AnnounceAdapter(this);
                        }
                        // The argument is always true, telling RecyclerView that adapter changes
                        // do not change its size.
                        recyclerView.setHasFixedSize(!(NO_FLAG * 35 + 35 / 35 < 0));
                        recyclerView.setAdapter(announcementAdapter);
                        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, recyclerView));
                        refreshLayout.setOnRefreshListener(this);

                        ViewCompat.setOnApplyWindowInsetsListener(root, new WindowInsetsListener(toolbar, recyclerView, adView));
                        setSupportActionBar(toolbar);
                        setContentView(root);
                        // First load of the list, which also lowers adCountdown from 5 to 4.
                        onRefresh();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_light, menu);
        // The menu's search action must be an AWAiSomeSearchView, or this cast throws.
        AWAiSomeSearchView searchView = (AWAiSomeSearchView) menu.findItem(R.id.actionSearch).getActionView();
        if (searchView != null) {
            searchView.setIconifiedByDefault(true);
            searchView.setSearchToggleListener(new MainReference(this));
            searchView.setOnQueryTextListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Both ads are destroyed before super.onDestroy; the binding check skips the banner when
        // onCreate never built a binding.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (binding != null) {
            binding.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        if (announcementAdapter != null) {
            // Each text change refilters the adapter, and returning false leaves default handling
            // to SearchView.
            announcementAdapter.filter.filter(s);
        }
        return false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Every return from the stopped state reloads the list and counts toward the interstitial.
        onRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reattaches this activity's adapter when the RecyclerView has none or a different one,
        // creating the adapter first if needed.
        RecyclerView.Adapter adp = binding.recyclerView.getAdapter();
        if (announcementAdapter == null) {
            announcementAdapter = new AnnounceAdapter(this);
        }
        if (adp == null || adp != announcementAdapter) {
            binding.recyclerView.setAdapter(announcementAdapter);
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        // Submitting does nothing extra, because filtering already happened as the text changed.
        return false;
    }
}
