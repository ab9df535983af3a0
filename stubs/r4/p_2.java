// Stand-in for Kotlin's two-argument function type (kotlin.jvm.functions.Function2).
package r4;

public interface p_2 {
    Object f(Object first, Object second);
}
