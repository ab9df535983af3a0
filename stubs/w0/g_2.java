// Stand-in for AndroidX Core's ListViewAutoScrollHelper (core ships only as an AAR): scrolls list s
// while the touch on view d stays near an edge.
package w0;

import android.view.View;
import android.widget.ListView;

public class g_2 {
    public final a_2 b = new a_2();
    public final View d;
    public final ListView s;
    /** Running, restart pending, cancel pending. */
    public boolean q;
    public boolean o;
    public boolean p;

    public g_2(ListView list) {
        this.d = list;
        this.s = list;
    }

    /** Whether the list can still scroll in the ramp's direction. */
    public boolean e() {
        return s.canScrollList(b.d > 0 ? 1 : -1);
    }
}
