// Stand-in for Kotlin's runtime null checks (kotlin.jvm.internal.Intrinsics).
package s4;

public final class h_2 {
    private h_2() {
    }

    /** Checks a value that must not be null. */
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Checks that an expression's value is not null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Checks that a parameter is not null. */
    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }

    /** Reports a late-initialized property read before it was set. */
    public static void h(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
