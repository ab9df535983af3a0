/*
 * Every operation returns a context instead of changing one, so implementations such as
 * CombinedContext build new chains and leave the receiver as it was.
 */
package j4;

import kotlin.jvm.functions.Function2;

/**
 * A keyed set of elements: get looks one up, minusKey removes it, plus combines two sets, and fold
 * folds over them.
 */
public interface CoroutineContext {
   CoroutineContext plus(CoroutineContext context);

   Element get(Key key);

   CoroutineContext minusKey(Key key);

   Object fold(Object initial, Function2 operation);
}
