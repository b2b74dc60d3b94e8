/*
 * A SearchView that sets the isPaused flag of the Main held by its MainReference while the search
 * action is open, so InfiniteScrollListener loads no pages while the list is searched.
 */
package raltalix.sts.results.widgets;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import listeners.MainReference;

/**
 * The search action's view. While it is open, Main's infinite scroll pauses.
 */
public final class AWAiSomeSearchView extends SearchView {
    public MainReference searchToggleListener;

    public AWAiSomeSearchView(Context context) {
        super(context);
    }

    public final void setSearchToggleListener(MainReference searchToggleListener) {
        this.searchToggleListener = searchToggleListener;
    }

    @Override
    public final void onActionViewExpanded() {
        super.onActionViewExpanded();
        // Before setSearchToggleListener is called the view still expands, only without pausing.
        if (searchToggleListener != null) {
            searchToggleListener.main.isPaused = true;
        }
    }

    @Override
    public final void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (searchToggleListener != null) {
            searchToggleListener.main.isPaused = false;
        }
    }
}
