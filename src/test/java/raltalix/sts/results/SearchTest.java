/*
 * Checks the announcement list's search on a Main activity from Site.startMain, which returns once
 * the first load from the local test server is done. The first test drives the toolbar's search
 * action: expanding it sets main.isPaused, a query narrows the adapter to one row, and collapsing
 * clears isPaused and brings back all five rows. The second test calls the adapter's filter
 * directly, first synchronously through performFiltering and then through filter with a listener,
 * and reads the results object by reflection in results.
 */
package raltalix.sts.results;

import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceModel;
import raltalix.sts.results.widgets.AWAiSomeSearchView;

import adapter.AnnounceAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingNarrowsTheListAndClosingTheSearchRestoresIt() throws Exception {
        final Main main = Site.startMain();
        final MenuItem item = main.binding.toolbar.getMenu().findItem(R.id.actionSearch);
        final AWAiSomeSearchView searchView = (AWAiSomeSearchView) item.getActionView();
        item.expandActionView();
        assertTrue(main.isPaused);
        searchView.setQuery("TEACHER", false);
        // Filtering runs on a worker thread and publishes through the main looper, so the count
        // changes only while waitUntil idles that looper.
        Site.waitUntil(() -> main.announcementAdapter.getItemCount() == 1);
        assertEquals("Result of Primary School Teacher Test", main.announcementAdapter.filteredAnnounces.get(0).title);
        item.collapseActionView();
        assertFalse(main.isPaused);
        Site.waitUntil(() -> main.announcementAdapter.getItemCount() == 5);
    }

    @Test
    public void theFilterMatchesTitlesInAnyCaseAndSkipsNullEntries() throws Exception {
        final AnnounceAdapter adapter = Site.startMain().announcementAdapter;
        adapter.announces = null;
        // With no list at all, filtering still returns a result: count 0 and null values.
        assertEquals(Arrays.asList(0, null), results(adapter.filter.performFiltering("keys")));
        // The list has a null entry between two models: "keys" matches "Answer KEYS" in any case
        // and gives 1, the empty query gives 2 because the null is skipped, and "test" gives 0.
        adapter.announces = new ArrayList<>(Arrays.asList(new AnnounceModel("Answer KEYS", "", "", "", null), null,
                new AnnounceModel("Result", "", "", "", null)));
        final List<Integer> counts = new ArrayList<>();
        for (String query : new String[]{"keys", "", "test"}) {
            // The number of callbacks expected once this query is done, so each wait ends only on
            // this query's own callback; for "test" that is 3.
            final int done = counts.size() + 1;
            adapter.filter.filter(query, counts::add);
            Site.waitUntil(() -> counts.size() == done);
        }
        assertEquals(Arrays.asList(1, 2, 0), counts);
    }

    /**
     * The count and values of the filter's results, whose class is not public.
     */
    private static List<Object> results(Object results) throws Exception {
        final Field count = results.getClass().getDeclaredField("count");
        final Field values = results.getClass().getDeclaredField("values");
        // Both fields must be made accessible before get, as the results class is not public.
        count.setAccessible(true);
        values.setAccessible(true);
        return Arrays.asList(count.get(results), values.get(results));
    }
}
