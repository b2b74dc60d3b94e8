/*
 * Keeps the views of one announcement card so a view holder can fill them without looking them up;
 * the constructor only stores what it is given.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of one announcement's card.
 */
public final class AnnounceItemBinding {
    public final MaterialCardView root;
    /**
     * The adapter sets its visibility per row from the title; ListTest checks which titles show
     * it.
     */
    public final AppCompatImageView downloadBtn;
    /**
     * Filled with a bold label in front of the date, as ListTest checks.
     */
    public final MaterialTextView lastDate;
    public final MaterialTextView publishDate;
    public final MaterialTextView title;
    public final MaterialTextView winningParty;

    public AnnounceItemBinding(MaterialCardView root, AppCompatImageView downloadBtn, MaterialTextView lastDate, MaterialTextView publishDate, MaterialTextView title, MaterialTextView winningParty) {
        this.root = root;
        this.downloadBtn = downloadBtn;
        this.lastDate = lastDate;
        this.publishDate = publishDate;
        this.title = title;
        this.winningParty = winningParty;
    }
}
