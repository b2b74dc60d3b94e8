package animation;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The window parts an action mode is shown in, and the fade that shows or hides it.
 */
public final class ActionModeHost {
    public ActionBarContextView actionModeView;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public PopupWindow actionModePopup;
    public ViewGroup subDecor;
}
