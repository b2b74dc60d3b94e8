package callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import raltalix.sts.results.activities.AnnounceViewer;
import raltalix.sts.results.activities.Main;
import raltalix.sts.results.models.AnnounceViewModel;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Type 15 holds the busy dialog and the context and opens a fetched announcement; type 14 holds
 * AnnounceViewer's toolbar and ad view and fits them to the system bars.
 */
public final class AnnounceViewerCallback implements OnApplyWindowInsetsListener {
    public final int type;
    public final Object first;
    public final Object second;

    public AnnounceViewerCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Dismisses the dialog, then opens the announcement, or shows the error without one.
     */
    public final void onAnnounceFetched(final Object result) {
        ((Dialog) first).dismiss();
        final Context context = (Context) second;
        if (result instanceof AnnounceViewModel) {
            final Intent intent = new Intent(context, AnnounceViewer.class).putExtra("viewModel", (AnnounceViewModel) result);
            ((Main) context).startActivityForResult(intent, 152);
        } else {
            Toast.makeText(context, "Error loading announcement!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // As WindowInsetsListener does for Main, with no list to pad.
        final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.mandatorySystemGestures());
        ((MaterialToolbar) first).setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        final MaxAdView adView = (MaxAdView) second;
        final ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = systemBars.bottom;
            adView.setLayoutParams(layoutParams);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
