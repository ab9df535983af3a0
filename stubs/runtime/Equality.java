// Stand-in for Kotlin's null-safe equality (Intrinsics.areEqual).
package runtime;

public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
