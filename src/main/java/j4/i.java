package j4;

import kotlin.jvm.functions.Function2;

/**
 * A keyed set of elements: g looks one up, l removes it, f combines two sets, and n folds over
 * them.
 */
public interface i {
   i f(i context);

   g_2 g(h_2 key);

   i l(h_2 key);

   Object n(Object initial, Function2 operation);
}
