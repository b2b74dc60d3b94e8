/*
 * Holds the ActionModeHost whose fade a type-0 ViewAnimationListener finishes.
 */
package animation;

public final class ActionModeCallbackWrapper {
    public ActionModeHost host;
}
