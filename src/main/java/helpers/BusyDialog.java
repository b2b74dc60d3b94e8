package helpers;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Shown while an announcement is fetched; it can't be cancelled.
 */
public final class BusyDialog extends Dialog {

    public BusyDialog(Context context) {
        super(context);
        final ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        setCancelable(false);
    }
}
