/*
 * Checks what ViewAnimationListener does when an action mode fade ends, for three targets: an
 * ActionModeCallbackWrapper (type 0), the ActionModeHost itself (type 1) and a ValueHolder holding
 * the host (type 2). Each fade puts a fresh ActionBarContextView inside a parent that counts inset
 * requests, runs a 100 ms fade through the paused main looper, then reads the view's visibility,
 * alpha and children, the host's fields and the request counts.
 */
package raltalix.sts.results;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import animation.ActionModeCallbackWrapper;
import animation.ActionModeHost;
import animation.ViewAnimationListener;
import common.ValueHolder;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {

    /**
     * Counts the requests for insets it gets.
     */
    private static final class InsetsCounter extends FrameLayout {
        /**
         * How many times requestApplyInsets reached this view.
         */
        int requests;

        InsetsCounter(Context context) {
            super(context);
        }

        @Override
        public void requestApplyInsets() {
            requests++;
            super.requestApplyInsets();
        }
    }

    /**
     * A set-up activity supplies the window and theme the views below need.
     */
    private final AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final InsetsCounter parent = new InsetsCounter(context);
    private final ActionModeHost host = new ActionModeHost();

    {
        // The counting parent becomes the content, so views added to it are attached to the
        // window.
        context.setContentView(parent);
    }
    /**
     * Fades the host's action mode view with the listener of the given type, to its end.
     */
    private void fade(Object target, int type, float alpha) {
        // A new view on each call, so a second fade in the same test starts clean; it starts
        // invisible, so a visible result comes from the fade.
        host.actionModeView = new ActionBarContextView(context);
        host.actionModeView.addView(new View(context));
        host.actionModeView.setVisibility(View.INVISIBLE);
        parent.addView(host.actionModeView);
        // A fresh counting subDecor per fade, so its count covers that fade alone.
        host.subDecor = new InsetsCounter(context);
        host.fadeAnimation = ViewCompat.animate(host.actionModeView).alpha(alpha).setDuration(100).setListener(new ViewAnimationListener(target, type));
        // One second of looper time is well past the 100 ms duration, so the end callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showingFadesEndWithTheViewVisibleOpaqueAndTheFadeDropped() {
        final ActionModeCallbackWrapper wrapper = new ActionModeCallbackWrapper();
        wrapper.host = host;
        fade(wrapper, 0, 0.5f);
        assertEquals(View.VISIBLE, host.actionModeView.getVisibility());
        // Alpha ends at 1 though the fade aimed at 0.5, so the end handling resets it.
        assertEquals(1.0f, host.actionModeView.getAlpha(), 0);
        assertNull(host.fadeAnimation);
        // Type 0 asks the parent for no insets; type 1 below asks once.
        assertEquals(0, parent.requests);

        fade(host, 1, 0.5f);
        assertEquals(View.VISIBLE, host.actionModeView.getVisibility());
        assertEquals(1.0f, host.actionModeView.getAlpha(), 0);
        assertNull(host.fadeAnimation);
        assertEquals(1, parent.requests);
    }

    @Test
    public void hidingFadesEndWithTheViewGoneTheModeKilledAndInsetsAsked() {
        final ValueHolder holder = new ValueHolder();
        holder.value = host;
        fade(holder, 2, 0f);
        assertEquals(View.GONE, host.actionModeView.getVisibility());
        // Hiding also removes the mode view's children.
        assertEquals(0, host.actionModeView.getChildCount());
        assertNull(host.fadeAnimation);
        assertEquals(1, parent.requests);
        // Type 2 asks both the parent and the subDecor for insets.
        assertEquals(1, ((InsetsCounter) host.subDecor).requests);

        host.actionModePopup = new PopupWindow(new View(context), 10, 10);
        host.actionModePopup.showAtLocation(parent, 0, 0, 0);
        fade(holder, 2, 0f);
        // With a popup showing, type 2 dismisses it and the parent's count stays at 1, so this
        // fade asked the parent for nothing.
        assertFalse(host.actionModePopup.isShowing());
        assertEquals(1, parent.requests);
    }
}
