/*
 * Drives Main against the served site to check the announcement list: the first page's rows,
 * paging on scroll and refresh, the states in which InfiniteScrollListener does nothing, a failed
 * fetch, how a row is bound, refreshRange's notifications and WindowInsetsListener's padding. The
 * tests wait with Site.waitUntil before reading state that the background load changes.
 */
package raltalix.sts.results;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceModel;

import adapter.AnnounceAdapter;
import adapter.AnnounceViewHolder;
import databinding.AnnounceItemBinding;
import databinding.MainBinding;
import listeners.InfiniteScrollListener;
import listeners.WindowInsetsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    private static List<String> titles(Main main) {
        final List<String> titles = new ArrayList<>();
        // Reads filteredAnnounces, the list the adapter binds and counts.
        main.announcementAdapter.filteredAnnounces.forEach(announce -> titles.add(announce.title));
        return titles;
    }

    private static String boldPart(CharSequence text) {
        final Spanned spanned = (Spanned) text;
        // Takes the first StyleSpan, fails unless it is bold, and returns the text it covers.
        final StyleSpan span = spanned.getSpans(0, spanned.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, span.getStyle());
        return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
    }

    @Test
    public void mainShowsTheFirstPageFromItsStart() throws Exception {
        final Main main = Site.startMain();
        assertEquals(Arrays.asList("Answer Keys of Junior Clerk BPS-11 Test", "Result of Primary School Teacher Test",
                "Interview Schedule for Lecturers", "BPS-05 Test for Police Constables", "Merit List of Admissions"), titles(main));
        // The link is absolute: the site URL followed by the anchor's path.
        assertEquals(Site.url() + "/announcements/0", main.announcementAdapter.filteredAnnounces.get(0).link);
        assertEquals(5, main.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(main.isLoading);
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOnceAndARefreshReloadsBoth() throws Exception {
        final Main main = Site.startMain();
        // Scrolling to the last of 5 rows loads page 2, which brings the count to 8.
        main.binding.recyclerView.scrollToPosition(4);
        Site.waitUntil(() -> main.announcementAdapter.getItemCount() == 8 && !main.isLoading);
        main.binding.recyclerView.scrollToPosition(7);
        Site.waitUntil(() -> !main.isLoading);
        // Scrolling to the last of the 8 rows leaves page at 2.
        assertEquals(2, main.page);
        assertEquals("Final Result List", titles(main).get(7));

        main.onRefresh();
        Site.waitUntil(() -> !main.binding.refreshLayout.isRefreshing());
        // A refresh reloads pages 1 and 2 from startPage, replacing the rows rather than
        // appending, so the 8 titles stay distinct.
        assertEquals(8, new HashSet<>(titles(main)).size());
        assertEquals(8, main.announcementAdapter.getItemCount());
    }

    @Test
    public void infiniteScrollWaitsWhileLoadingPausedOrPastTheStartPage() throws Exception {
        final Main main = Site.startMain();
        final RecyclerView list = main.binding.recyclerView;
        main.isPaused = true;
        list.scrollToPosition(4);
        // Waits for the layout pass, so the listener reads the scrolled position.
        Site.waitUntil(() -> !list.isLayoutRequested());
        final InfiniteScrollListener listener = new InfiniteScrollListener(main, list);
        // Each onScrolled call meets one state that blocks loading (paused, then loading, then
        // startPage 0 behind page 1), so page stays 1.
        listener.onScrolled(list, 0, 1);
        main.isPaused = false;
        main.isLoading = true;
        listener.onScrolled(list, 0, 1);
        main.isLoading = false;
        main.startPage = 0;
        listener.onScrolled(list, 0, 1);
        assertEquals(1, main.page);
    }

    @Test
    public void aFailedFetchStopsTheIndicatorAndKeepsTheRows() throws Exception {
        final Main main = Site.startMain();
        final String url = Site.url();
        // Points the fetch at a path that fails; it is restored in finally so later tests use the
        // real site.
        System.setProperty("site.url", url + "/missing");
        try {
            main.onRefresh();
            Site.waitUntil(() -> !main.binding.refreshLayout.isRefreshing());
        } finally {
            System.setProperty("site.url", url);
        }
        assertFalse(main.isLoading);
        // The 5 rows stay, because a failed load leaves the adapter untouched.
        assertEquals(5, main.announcementAdapter.getItemCount());
    }

    @Test
    public void rowsShowBoldLabelsAndTheDownloadButtonOnlyForKeysAndResults() throws Exception {
        final Main main = Site.startMain();
        final AnnounceAdapter adapter = main.announcementAdapter;
        adapter.filteredAnnounces = new ArrayList<>();
        // Seven titles, the last one empty, to cover which ones show the download button.
        for (String title : new String[]{"Answer Keys", "BPS Test", "Test Result", "Result List", "Answer Sheet", "Test Schedule", ""}) {
            adapter.filteredAnnounces.add(new AnnounceModel(title, "01-12-2026", "20-12-2026", "Party", null));
        }
        final StringBuilder shown = new StringBuilder();
        AnnounceItemBinding row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final AnnounceViewHolder holder = (AnnounceViewHolder) adapter.createViewHolder(main.binding.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            row = holder.binding;
            shown.append(row.downloadBtn.getVisibility() == View.VISIBLE ? 'Y' : 'n');
        }
        // Only the first three titles show the button.
        assertEquals("YYYnnnn", shown.toString());
        // row is the last one bound; both its dates start with bold labels.
        assertEquals("Last Date: ", boldPart(row.lastDate.getText()));
        assertEquals("Publish Date: ", boldPart(row.publishDate.getText()));
        // The id is position times the model's hashCode: position 0 gives 0 for any model,
        // position 3 gives 3 times its hash, and a null entry gives -1.
        assertEquals(0, adapter.getItemId(0));
        assertEquals(3L * adapter.filteredAnnounces.get(3).hashCode(), adapter.getItemId(3));
        adapter.filteredAnnounces.set(3, null);
        assertEquals(-1, adapter.getItemId(3));
    }

    @Test
    public void refreshRangeNotifiesChangesInsertsAndRemovals() throws Exception {
        final AnnounceAdapter adapter = Site.startMain().announcementAdapter;
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });
        // Old count to new: 5 to 8 changes 0+5 and inserts 5+3; 8 to 5 changes 0+5 and removes
        // 5+3; 5 to 0 only removes 0+5; 3 to 3 only changes 0+3.
        adapter.refreshRange(5, 8);
        adapter.refreshRange(8, 5);
        adapter.refreshRange(5, 0);
        adapter.refreshRange(3, 3);
        assertEquals(Arrays.asList("changed 0+5", "inserted 5+3", "changed 0+5", "removed 5+3", "removed 0+5", "changed 0+3"), events);
    }

    @Test
    public void insetsPadTheToolbarAndListAndLiftTheAd() throws Exception {
        final MainBinding views = Site.startMain().binding;
        // Only system bars are set: left 1, top 20, right 3, bottom 40.
        final WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 20, 3, 40)).build();
        assertEquals(WindowInsetsCompat.CONSUMED, new WindowInsetsListener(views.toolbar, views.recyclerView, views.adView).onApplyWindowInsets(views.root, insets));
        // The toolbar takes the top and sides but no bottom.
        assertEquals(Arrays.asList(1, 20, 3, 0), Arrays.asList(views.toolbar.getPaddingLeft(), views.toolbar.getPaddingTop(),
                views.toolbar.getPaddingRight(), views.toolbar.getPaddingBottom()));
        // The list takes the bottom and sides but no top.
        assertEquals(Arrays.asList(1, 0, 3, 40), Arrays.asList(views.recyclerView.getPaddingLeft(), views.recyclerView.getPaddingTop(),
                views.recyclerView.getPaddingRight(), views.recyclerView.getPaddingBottom()));
        // The ad is lifted by a bottom margin equal to the bottom inset, 40.
        assertEquals(40, ((ViewGroup.MarginLayoutParams) views.adView.getLayoutParams()).bottomMargin);
    }
}
