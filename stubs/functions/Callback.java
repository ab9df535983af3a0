// Stand-in for Kotlin's one-argument function type (kotlin.jvm.functions.Function1).
package functions;

public interface Callback {
    Object invoke(Object argument);
}
