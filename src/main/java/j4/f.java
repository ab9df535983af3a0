package j4;

/**
 * The interceptor element, stored under e_2.b; b_2 keeps it outermost when contexts combine.
 */
public interface f extends g_2 {
}
