/*
 * Supplies the two fold operations that CombinedContext uses: mode 0 joins element strings for
 * toString, and mode 1 adds an element to an accumulated context. Both are Function2 instances of
 * arity 2, and the mode field picks the branch on each invoke.
 */
package j4;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoroutineContextFold extends Lambda implements Function2 {
   public final int mode;

   /**
    * JOIN_TO_STRING joins elements into a comma-separated string; PLUS merges an element into an
    * accumulated context.
    */
   public static final CoroutineContextFold JOIN_TO_STRING = new CoroutineContextFold(2, 0);
   public static final CoroutineContextFold PLUS = new CoroutineContextFold(2, 1);

   public CoroutineContextFold(int arity, int mode) {
      super(arity);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object accumulator, Object element) {
      switch (mode) {
         case 0:
            String acc = (String) accumulator;
            Element context = (Element) element;
            // A null accumulator or element fails here with Kotlin's null-parameter exception
            // instead of failing later.
            Intrinsics.checkNotNullParameter(acc, "acc");
            Intrinsics.checkNotNullParameter(context, "element");
            // The first element gets no separator: "A" followed by B gives "A, B".
            return acc.length() == 0 ? context.toString() : acc + ", " + context;

         default:
            CoroutineContext accContext = (CoroutineContext) accumulator;
            Element elem = (Element) element;
            // result starts as the bare element, which is returned alone when nothing else remains
            // once its key is removed.
            CoroutineContext result = elem;
            Intrinsics.checkNotNullParameter(accContext, "acc");
            Intrinsics.checkNotNullParameter(result, "element");

            // Removing the element's key first makes the new element replace any older one with
            // the same key.
            CoroutineContext removedContext = accContext.minusKey(elem.getKey());
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;

            // An element under key ContinuationInterceptorKey.INSTANCE is lifted out and wrapped
            // outermost, with everything else inside it.
            if (removedContext != empty) {
               ContinuationInterceptorKey key = ContinuationInterceptorKey.INSTANCE;
               ContinuationInterceptor interceptor = (ContinuationInterceptor) removedContext.get(key);

               if (interceptor == null) {
                  // Without an interceptor the element simply goes on top, e.g. [A] plus B gives
                  // [A, B].
                  result = new CombinedContext(elem, removedContext);
               } else {
                  CoroutineContext rest = removedContext.minusKey(key);
                  if (rest == empty) {
                     // When the interceptor was the only other element, it goes on top of the new
                     // one, e.g. [I] plus B gives [B, I].
                     result = new CombinedContext(interceptor, result);
                  } else {
                     // With other elements present, e.g. [A, I] plus B gives [A, B, I], so the
                     // interceptor stays last.
                     result = new CombinedContext(interceptor, new CombinedContext(elem, rest));
                  }
               }
            }
            return result;
      }
   }
}
