package support;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * An animation listener whose callbacks do nothing until a subclass overrides them.
 */
public abstract class ViewListenerBase implements ViewPropertyAnimatorListener {

    /**
     * The view with the given id under root, or null.
     */
    public static View findChildView(int id, View root) {
        return root.findViewById(id);
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
