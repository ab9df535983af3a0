// Stand-in for AndroidX Core's ViewCompat (core ships only as an AAR): its view animator map.
package r0;

import java.util.WeakHashMap;

public final class L_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private L_2() {
    }
}
