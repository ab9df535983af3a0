// Stand-in for AndroidX Core's ListViewAutoScrollHelper (core ships only as an AAR): scrolls
// targetList while the touch on view target stays near an edge.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class ListViewAutoScrollHelper {
    public final ClampedScroller scroller = new ClampedScroller();
    public final View target;
    public final ListView targetList;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListViewAutoScrollHelper(ListView list) {
        this.target = list;
        this.targetList = list;
    }

    /** Whether the list can still scroll in the scroller's direction. */
    public boolean shouldAnimate() {
        // A targetVelocity of 0 counts as upward here, while the library's helper does not animate
        // at zero velocity.
        return targetList.canScrollList(scroller.targetVelocity > 0 ? 1 : -1);
    }

    /**
     * The auto-scroll ramp: startTime, last deltaTime, stopTime (-1 while running), stopValue,
     * effectiveRampDown in ms, targetVelocity as a direction factor.
     */
    public static class ClampedScroller {
        public long startTime;
        public long deltaTime;
        public long stopTime = -1L;
        public float stopValue;
        public int effectiveRampDown = 500;
        public float targetVelocity = 1.0f;

        /** The ramp's value at the time: rising from 0 to 1 after the start, falling after stop. */
        public float getValueAt(long time) {
            if (time < startTime) {
                return 0f;
            }
            if (stopTime < 0 || time < stopTime) {
                // Ramps up over effectiveRampDown; the library's ramp-up has its own duration.
                return Math.min(1f, (time - startTime) / (float) effectiveRampDown);
            }
            return stopValue * Math.max(0f, 1f - (time - stopTime) / (float) effectiveRampDown);
        }
    }
}
