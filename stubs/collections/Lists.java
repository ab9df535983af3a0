// Stand-in for Kotlin's listOf (kotlin.collections).
package collections;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return Arrays.asList(elements);
    }
}
