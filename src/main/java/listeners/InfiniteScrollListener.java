/*
 * Asks the Main activity for more announcements when a scroll leaves the adapter's last item fully
 * visible.
 */
package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltalix.sts.results.activities.Main;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public final Main activity;

    public InfiniteScrollListener(Main activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView1, int newState) {
    }

    @Override
    public final void onScrolled(final RecyclerView view, final int x, final int y) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // The scrolled view's layout manager is preferred, and the stored RecyclerView's layout
        // manager is the fallback.
        if (layoutManager == null) layoutManager = recyclerView.getLayoutManager();
        if (activity.isLoading) return;
        if (activity.isPaused) return;
        // Loading is skipped while a load is running, while the activity is paused, or once page
        // has passed startPage.
        if (activity.page > activity.startPage) return;
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == activity.announcementAdapter.getItemCount() - 1) {
                // isLoading is set before the call, so further scroll events do nothing until it
                // is cleared again.
                activity.isLoading = true;
                activity.loadAnnouncements();
            }
        }
    }
}
