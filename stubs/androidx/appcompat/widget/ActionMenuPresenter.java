// Stand-in for AndroidX AppCompat's ActionMenuPresenter (ships only as an AAR).
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    /** Whether the overflow menu is showing. */
    public boolean overflowShowing;

    /** Shows the overflow menu. */
    public boolean showOverflowMenu() {
        // Always returns true here; AppCompat's can return false.
        overflowShowing = true;
        return true;
    }
}
