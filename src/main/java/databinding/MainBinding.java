/*
 * Holds the views of the main screen so Main and its helpers reach them directly:
 * AnnounceListLoader stops refreshLayout's indicator, and WindowInsetsListener pads toolbar and
 * recyclerView and lifts adView.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of Main's layout.
 */
public final class MainBinding {
    public final LinearLayoutCompat root;
    public final MaxAdView adView;
    /**
     * Its isRefreshing state is what Start and ListTest poll to learn that a load has finished.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public MainBinding(LinearLayoutCompat root, MaxAdView adView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = root;
        this.adView = adView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
