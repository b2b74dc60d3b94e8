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
        for (AnnounceModel announce : main.announcementAdapter.filteredAnnounces) {
            titles.add(announce.title);
        }
        return titles;
    }

    @Test
    public void mainShowsTheFirstPageFromItsStart() throws Exception {
        final Main main = Site.startMain();
        assertEquals(Arrays.asList("Answer Keys of Junior Clerk BPS-11 Test", "Result of Primary School Teacher Test",
                "Interview Schedule for Lecturers", "BPS-05 Test for Police Constables", "Merit List of Admissions"), titles(main));
        assertEquals(Site.url() + "/announcements/0", main.announcementAdapter.filteredAnnounces.get(0).link);
        assertEquals(5, main.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(main.isLoading);
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOnceAndARefreshReloadsBoth() throws Exception {
        final Main main = Site.startMain();
        final RecyclerView list = main.binding.recyclerView;
        list.scrollToPosition(4);
        Site.waitUntil(() -> main.announcementAdapter.getItemCount() == 8 && !main.isLoading);
        assertEquals(2, main.page);
        list.scrollToPosition(7);
        Site.waitUntil(() -> !main.isLoading);
        assertEquals(2, main.page);
        assertEquals("Final Result List", titles(main).get(7));

        main.onRefresh();
        Site.waitUntil(() -> !main.binding.refreshLayout.isRefreshing());
        assertEquals(8, new HashSet<>(titles(main)).size());
        assertEquals(8, main.announcementAdapter.getItemCount());
    }

    @Test
    public void infiniteScrollWaitsWhileLoadingPausedOrPastTheStartPage() throws Exception {
        final Main main = Site.startMain();
        final RecyclerView list = main.binding.recyclerView;
        main.isPaused = true;
        list.scrollToPosition(4);
        Site.waitUntil(() -> !list.isLayoutRequested());
        final InfiniteScrollListener listener = new InfiniteScrollListener(main, list);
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
        System.setProperty("site.url", url + "/missing");
        try {
            main.onRefresh();
            Site.waitUntil(() -> !main.binding.refreshLayout.isRefreshing());
        } finally {
            System.setProperty("site.url", url);
        }
        assertFalse(main.isLoading);
        assertEquals(5, main.announcementAdapter.getItemCount());
    }

    @Test
    public void rowsShowBoldLabelsAndTheDownloadButtonOnlyForKeysAndResults() throws Exception {
        final Main main = Site.startMain();
        final AnnounceAdapter adapter = main.announcementAdapter;
        final String[] titles = {"Answer Keys", "BPS Test", "Test Result", "Result List", "Answer Sheet", "Test Schedule", ""};
        final boolean[] shown = {true, true, true, false, false, false, false};
        adapter.filteredAnnounces = new ArrayList<>();
        for (String title : titles) {
            adapter.filteredAnnounces.add(new AnnounceModel(title, "01-12-2026", "20-12-2026", "Party", null));
        }
        for (int i = 0; i < titles.length; i++) {
            final AnnounceViewHolder holder = (AnnounceViewHolder) adapter.createViewHolder(main.binding.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(titles[i], shown[i], holder.binding.downloadBtn.getVisibility() == View.VISIBLE);
            final Spanned lastDate = (Spanned) holder.binding.lastDate.getText();
            final StyleSpan bold = lastDate.getSpans(0, lastDate.length(), StyleSpan.class)[0];
            assertEquals(Typeface.BOLD, bold.getStyle());
            assertEquals("Last Date: ", lastDate.subSequence(lastDate.getSpanStart(bold), lastDate.getSpanEnd(bold)).toString());
            final Spanned publishDate = (Spanned) holder.binding.publishDate.getText();
            assertEquals(14, publishDate.getSpanEnd(publishDate.getSpans(0, publishDate.length(), StyleSpan.class)[0]));
        }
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
            public void onChanged() {
                events.add("all");
            }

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
        adapter.refreshRange(5, 8);
        adapter.refreshRange(8, 5);
        adapter.refreshRange(5, 0);
        adapter.refreshRange(3, 3);
        assertEquals(Arrays.asList("changed 0+5", "inserted 5+3", "changed 0+5", "removed 5+3", "removed 0+5", "changed 0+3"), events);
    }

    @Test
    public void insetsPadTheToolbarAndListAndLiftTheAd() throws Exception {
        final Main main = Site.startMain();
        final WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 20, 3, 40)).build();
        final WindowInsetsCompat result = new WindowInsetsListener(main.binding.toolbar, main.binding.recyclerView, main.binding.adView)
                .onApplyWindowInsets(main.binding.root, insets);
        assertEquals(Arrays.asList(1, 20, 3, 0), Arrays.asList(main.binding.toolbar.getPaddingLeft(), main.binding.toolbar.getPaddingTop(),
                main.binding.toolbar.getPaddingRight(), main.binding.toolbar.getPaddingBottom()));
        final RecyclerView list = main.binding.recyclerView;
        assertEquals(Arrays.asList(1, 0, 3, 40), Arrays.asList(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), list.getPaddingBottom()));
        assertEquals(40, ((ViewGroup.MarginLayoutParams) main.binding.adView.getLayoutParams()).bottomMargin);
        assertEquals(WindowInsetsCompat.CONSUMED, result);
    }
}
