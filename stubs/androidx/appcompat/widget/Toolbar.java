// Stand-in for AndroidX AppCompat's Toolbar (ships only as an AAR): holds its menu view.
package androidx.appcompat.widget;

public class Toolbar {
    /** The menu view, or null before a menu is set. */
    public ActionMenuView menuView;
}
