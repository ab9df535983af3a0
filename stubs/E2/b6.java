// Stand-in for the default get, minus and plus of a Kotlin coroutine context element.
package E2;

import j4.b_2;
import j4.g_2;
import j4.h_2;
import j4.i;
import j4.j_2;

public final class b6 {
    private b6() {
    }

    /** The element itself when it has the key, else null. */
    public static g_2 a(g_2 element, h_2 key) {
        return element.getKey().equals(key) ? element : null;
    }

    /** The empty context when the element has the key, else the element. */
    public static i b(g_2 element, h_2 key) {
        return element.getKey().equals(key) ? j_2.b : element;
    }

    /** The element combined with a context, as b_2.f merges them. */
    public static i c(g_2 element, i context) {
        return context == j_2.b ? element : (i) context.n(element, b_2.f);
    }
}
