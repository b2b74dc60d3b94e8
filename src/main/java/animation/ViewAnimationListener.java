/*
 * Runs the start and end steps of an action mode view's fade. target is read according to type.
 * Type 0 expects an ActionModeCallbackWrapper and reaches the host through it, type 1 expects the
 * ActionModeHost directly, and any other type expects a ValueHolder whose value is the host. On
 * end, every branch clears the host's fadeAnimation listener and reference.
 */
package animation;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import common.ValueHolder;

/**
 * Types 0 and 1 finish showing the action mode view; any other type finishes hiding it.
 */
public final class ViewAnimationListener extends ViewPropertyAnimatorListenerAdapter {

    public final Object target;
    public final int type;

    public ViewAnimationListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onAnimationEnd(final View view) {
        switch (type) {
            case 0:
                final ActionModeCallbackWrapper wrapper = (ActionModeCallbackWrapper) target;
                final ActionModeHost wrapperHost = wrapper.host;
                // Alpha is set to 1 so the shown view ends fully opaque.
                wrapperHost.actionModeView.setAlpha(1.0f);
                wrapperHost.fadeAnimation.setListener(null);
                wrapperHost.fadeAnimation = null;
                return;

            case 1:
                final ActionModeHost host = (ActionModeHost) target;
                host.actionModeView.setAlpha(1.0f);
                host.fadeAnimation.setListener(null);
                host.fadeAnimation = null;
                return;

            default:
                final ValueHolder holder = (ValueHolder) target;
                ((ActionModeHost) holder.value).actionModeView.setVisibility(View.GONE);
                final ActionModeHost owner = (ActionModeHost) holder.value;
                final PopupWindow popup = owner.actionModePopup;
                // A popup-hosted view is closed by dismissing its popup; otherwise its parent is
                // asked to re-apply insets now that the view is gone.
                if (popup != null) {
                    popup.dismiss();
                } else if (owner.actionModeView.getParent() instanceof View) {
                    ViewCompat.requestApplyInsets((View) owner.actionModeView.getParent());
                }
                // After the view is hidden, killMode is called and the sub-decor's insets are
                // requested again.
                owner.actionModeView.killMode();
                owner.fadeAnimation.setListener(null);
                owner.fadeAnimation = null;
                ViewCompat.requestApplyInsets(owner.subDecor);
                break;
        }
    }

    @Override
    public void onAnimationStart(final View view) {
        // Only the two showing types act at start, making the view visible before it fades in;
        // hiding types do nothing until the end.
        switch (type) {
            case 0:
                ((ActionModeCallbackWrapper) target).host.actionModeView.setVisibility(View.VISIBLE);
                break;
            case 1:
                final ActionModeHost host = (ActionModeHost) target;
                host.actionModeView.setVisibility(View.VISIBLE);
                if (host.actionModeView.getParent() instanceof View) {
                    ViewCompat.requestApplyInsets((View) host.actionModeView.getParent());
                }
                break;
        }
    }
}
