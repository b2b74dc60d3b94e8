/*
 * Narrows the adapter's announcements to those whose title contains the search text, ignoring
 * case. performFiltering builds a fresh match list from adapter.announces, and Android's Filter
 * runs it off the main thread. publishResults copies the result into adapter.filteredAnnounces and
 * asks for a full refresh.
 */
package adapter;

import android.widget.Filter;

import raltalix.sts.results.models.AnnounceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AnnounceFilter extends Filter {
    public final AnnounceAdapter adapter;

    public AnnounceFilter(AnnounceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults filterResults = new FilterResults();
        // When the full list is null, the result carries null values, and publishResults then
        // falls back to adapter.announces.
        if (adapter.announces != null) {
            String lowerCase = constraint.toString().toLowerCase(Locale.ROOT);
            final ArrayList<AnnounceModel> announces = new ArrayList<>();
            for (final AnnounceModel announce : adapter.announces) {
                if (announce == null) continue;
                // An empty query matches every non-null entry, because every string contains the
                // empty string.
                if (announce.title.toLowerCase(Locale.ROOT).contains(lowerCase)) {
                    announces.add(announce);
                }
            }
            filterResults.values = announces;
            filterResults.count = announces.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        adapter.filteredAnnounces.clear();
        adapter.filteredAnnounces.addAll((filterResults != null && filterResults.values != null) ? (List<? extends AnnounceModel>) filterResults.values : adapter.announces);
        adapter.refreshRange(-1, -1);
    }
}
