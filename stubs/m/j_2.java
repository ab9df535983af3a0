// Stand-in for AndroidX AppCompat's ActionMenuPresenter (ships only as an AAR).
package m;

public class j_2 {
    /** Whether the overflow menu is showing. */
    public boolean overflowShowing;

    /** Shows the overflow menu. */
    public boolean l() {
        overflowShowing = true;
        return true;
    }
}
