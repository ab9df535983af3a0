// Stand-in for AndroidX AppCompat's ActionMenuView (ships only as an AAR): holds its presenter.
package androidx.appcompat.widget;

import m.j_2;

public class ActionMenuView {
    /** The menu presenter, or null. */
    public j_2 v;
}
