package j4;

/**
 * The interceptor element, stored under ContinuationInterceptorKey.INSTANCE; CoroutineContextFold
 * keeps it outermost when contexts combine.
 */
public interface ContinuationInterceptor extends Element {
}
