/*
 * Shows announcements in a RecyclerView and opens one when its row is tapped. The rows come from
 * filteredAnnounces, and announces holds the full list that AnnounceFilter searches. Neither list
 * is created here, and getItemCount treats a null filtered list as empty. AnnounceFilter copies
 * its matches into filteredAnnounces and calls refreshRange to redraw. Each bound row carries its
 * model as the view tag, and the adapter itself is the click listener. onClick reads the model
 * back from the tag, shows a busy dialog, and then either reports no result to
 * AnnounceViewerCallback or runs AnnounceFetcher on the shared executor.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import raltalix.sts.results.R;
import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceModel;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import callbacks.AnnounceViewerCallback;

import databinding.AnnounceItemBinding;

import helpers.AppHelper;
import helpers.BusyDialog;

import runnables.AnnounceFetcher;

import java.util.ArrayList;
import java.util.Locale;

public final class AnnounceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final AnnounceFilter filter;
    public final LayoutInflater inflater;
    public ArrayList<AnnounceModel> announces;
    public ArrayList<AnnounceModel> filteredAnnounces;

    public AnnounceAdapter(final Main context) {
        // The filter gets a back-reference to this adapter so it can read announces and write
        // filteredAnnounces.
        this.filter = new AnnounceFilter(this);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Derives the id by multiplying the position by the model's hashCode, so position 3 with hash
     * 10 gives 30. A null list or a null entry gives -1.
     */
    @Override
    public final long getItemId(final int position) {
        final Object item = (filteredAnnounces != null) ? filteredAnnounces.get(position) : null;
        return (item != null) ? ((long) position * item.hashCode()) : -1L;
    }

    /**
     * Looks up the five required children one at a time. id always holds the last id tried, so
     * when a lookup returns null the exception names that view; a missing title reports the
     * resource name of R.id.title.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.announce_item, parent, false);
        int id = R.id.download_btn;
        final AppCompatImageView downloadBtn = ViewBindings.findChildViewById(itemView, id);
        if (downloadBtn != null) {
            id = R.id.last_date;
            final MaterialTextView lastDate = ViewBindings.findChildViewById(itemView, id);
            if (lastDate != null) {
                id = R.id.publish_date;
                final MaterialTextView publishDate = ViewBindings.findChildViewById(itemView, id);
                if (publishDate != null) {
                    id = R.id.title;
                    final MaterialTextView title = ViewBindings.findChildViewById(itemView, id);
                    if (title != null) {
                        id = R.id.winningParty;
                        final MaterialTextView winningParty = ViewBindings.findChildViewById(itemView, id);
                        if (winningParty != null) {
                            // The inflated root is cast to MaterialCardView, so the layout's root
                            // must be of that type.
                            return new AnnounceViewHolder(new AnnounceItemBinding((MaterialCardView) itemView, downloadBtn, lastDate, publishDate, title, winningParty));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }

    @Override
    public final int getItemCount() {
        return (filteredAnnounces == null) ? 0 : filteredAnnounces.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnounceViewHolder viewHolder = (AnnounceViewHolder) holder;
        final AnnounceModel announce = this.filteredAnnounces.get(position);
        final AnnounceItemBinding binding = viewHolder.binding;
        // A null entry returns before any view is touched, so the row keeps whatever the recycled
        // holder showed last.
        if (announce == null) return;
        final String lastDateText = "Last Date: " + announce.lastDate;
        final String publishDateText = "Publish Date: " + announce.publishDate;
        final SpannableStringBuilder lastDateSpanned = new SpannableStringBuilder(lastDateText);
        // The span ends at 11, the length of "Last Date: ", so only the label is bold. The 14
        // below is the length of "Publish Date: ".
        lastDateSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, 0);
        final SpannableStringBuilder publishDateSpanned = new SpannableStringBuilder(publishDateText);
        publishDateSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, 0);
        boolean checkIsKeys = false;
        final AppCompatImageView downloadBtn = binding.downloadBtn;
        // The download button is only shown for answer keys and test results.
        if (!TextUtils.isEmpty(announce.title)) {
            final String lowerCase = announce.title.toLowerCase(Locale.ROOT);
            // Matching uses the lowercased title. "Answer Keys" and "Test Result" both show the
            // button, while "Answer Key" and "Test Schedule" do not.
            checkIsKeys = ((lowerCase.contains("answer") && lowerCase.contains("keys")) || (lowerCase.contains("test") && (lowerCase.contains("result") || lowerCase.contains("bps"))));
        }
        downloadBtn.setVisibility(checkIsKeys ? View.VISIBLE : View.GONE);
        binding.lastDate.setText(lastDateSpanned);
        binding.publishDate.setText(publishDateSpanned);
        binding.winningParty.setText(announce.winningParty);
        final MaterialTextView title = binding.title;
        title.setText(announce.title);
        title.setSelected(true);
        binding.lastDate.setSelected(true);
        binding.publishDate.setSelected(true);
        // The tag is how onClick finds the model; onClick ignores any view whose tag is not an
        // AnnounceModel.
        viewHolder.itemView.setTag(announce);
        viewHolder.itemView.setOnClickListener(this);
    }

    /**
     * Notifies the change from oldCount to newCount items; -1, -1 refreshes everything.
     */
    public final void refreshRange(final int oldCount, final int newCount) {
        if (oldCount == -1 && newCount == -1) {
            notifyDataSetChanged();
        }
        // Equal counts refresh every row. Otherwise the shared prefix is refreshed and the
        // difference is inserted or removed. Going from 5 to 8 changes rows 0-4 and inserts 3 rows
        // at 5, going from 8 to 5 changes rows 0-4 and removes 3 rows at 5, and going from 5 to 0
        // removes all 5.
        if (oldCount == newCount) {
            notifyItemRangeChanged(0, oldCount);
        } else if (oldCount <= newCount) {
            notifyItemRangeChanged(0, oldCount);
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount != 0) {
            notifyItemRangeChanged(0, newCount);
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        } else {
            notifyItemRangeRemoved(0, oldCount);
        }
    }

    @Override
    public final void onClick(View v) {
        final Object tag = v.getTag();
        final Context context = v.getContext();
        if (tag instanceof AnnounceModel) {
            AnnounceModel model = (AnnounceModel) tag;
            // The busy dialog is shown before any work starts and is handed to the callback
            // together with the context.
            final Dialog dialog = new BusyDialog(context);
            dialog.show();
            final AnnounceViewerCallback callback = new AnnounceViewerCallback(15, dialog, context);
            final String link = (model == null) ? null : model.link;
            // Without a link the callback is told at once; otherwise the link is handled on the executor.
            if (TextUtils.isEmpty(link)) {
                callback.onAnnounceFetched(null);
            } else {
                AppHelper.executor.execute(new AnnounceFetcher(link, 16, model, callback));
            }
        }
    }
}
