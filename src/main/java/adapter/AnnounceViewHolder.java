/*
 * Holds one announcement row's binding and uses the binding's root card as the item view.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AnnounceItemBinding;

public final class AnnounceViewHolder extends RecyclerView.ViewHolder {

    public final AnnounceItemBinding binding;

    public AnnounceViewHolder(AnnounceItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
