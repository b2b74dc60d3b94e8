/*
 * Runs off the main thread, downloads every list page from main.startPage to page, and turns each
 * table row that has data cells into an AnnounceModel. The rows go back on the UI thread, where
 * the adapter's lists are replaced whole and refreshRange tells the RecyclerView what changed;
 * then the refresh indicator stops and isLoading is cleared.
 */
package runnables;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.QueryParser;

import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceModel;

import adapter.AnnounceAdapter;

import helpers.AppHelper;

import listeners.MainReference;
import listeners.WindowInsetsListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Type 4 fetches the site's list pages from startPage up to page and hands their rows to Main's
 * adapter.
 */
public final class AnnounceListLoader implements Runnable {
    /**
     * Last page to fetch, inclusive.
     */
    public final int page;
    public final MainReference reference;
    public final int type;

    public AnnounceListLoader(int page, MainReference reference, int type) {
        this.page = page;
        this.reference = reference;
        this.type = type;
    }

    @Override
    public final void run() {
        final Main main = reference.main;
        ArrayList<AnnounceModel> announces = new ArrayList<>();
        try {
            // Each load refetches every page from the start, so a refresh after scrolling to page
            // 2 shows both pages again rather than appending; if startPage is past page, no
            // request is made and the list becomes empty.
            for (int i = main.startPage; i <= page; i++) {
                final Document document = Jsoup.connect(AppHelper.siteUrl() + "/announcements?page=" + i).get();
                final Elements rows = new Elements();
                // The visitor built from the parsed query fills rows with the matching table rows.
                NodeTraversor.traverse(new WindowInsetsListener(QueryParser.parse("tr:has(td)"), document, rows), document);
                for (final Element row : rows) {
                    final Elements cells = row.select("td");
                    // Cells 0 to 3 are title, publish date, last date and winning party; the link
                    // is the first cell's anchor resolved against the page URL.
                    announces.add(new AnnounceModel(cells.get(0).text(), cells.get(1).text(), cells.get(2).text(), cells.get(3).text(), cells.get(0).select("a").attr("abs:href")));
                }
            }
        } catch (IOException e) {
            // The rows shown stay as they were.
            announces = null;
        }
        final ArrayList<AnnounceModel> result = announces;
        main.runOnUiThread(() -> {
            final AnnounceAdapter adapter = main.announcementAdapter;
            if (result != null) {
                final int oldCount = adapter.getItemCount();
                adapter.announces = result;
                adapter.filteredAnnounces = new ArrayList<>(result);
                // Going from 5 rows to 8, for example, notifies changed 0+5 and inserted 5+3.
                adapter.refreshRange(oldCount, result.size());
            }
            // Runs whether or not the fetch failed, so neither the indicator nor isLoading stays
            // set.
            main.binding.refreshLayout.setRefreshing(false);
            main.isLoading = false;
        });
    }
}
