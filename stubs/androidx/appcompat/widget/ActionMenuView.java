// Stand-in for AndroidX AppCompat's ActionMenuView (ships only as an AAR): holds its presenter.
package androidx.appcompat.widget;

public class ActionMenuView {
    /** The menu presenter, or null. */
    public ActionMenuPresenter presenter;
}
