package j4;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class b_2 extends Lambda implements Function2 {
   public final int c;

   /**
    * d joins elements into a comma-separated string; f merges an element into an accumulated
    * context.
    */
   public static final b_2 d = new b_2(2, 0);
   public static final b_2 f = new b_2(2, 1);

   public b_2(int arity, int mode) {
      super(arity);
      this.c = mode;
   }

   @Override
   public final Object invoke(Object accumulator, Object element) {
      switch (c) {
         case 0:
            String acc = (String) accumulator;
            g_2 context = (g_2) element;
            Intrinsics.checkNotNullParameter(acc, "acc");
            Intrinsics.checkNotNullParameter(context, "element");
            // The first element gets no separator: "A" followed by B gives "A, B".
            return acc.length() == 0 ? context.toString() : acc + ", " + context;

         default:
            i accContext = (i) accumulator;
            g_2 elem = (g_2) element;
            i result = elem;
            Intrinsics.checkNotNullParameter(accContext, "acc");
            Intrinsics.checkNotNullParameter(result, "element");

            // Removing the element's key first makes the new element replace any older one with
            // the same key.
            i removedContext = accContext.l(elem.getKey());
            j_2 empty = j_2.b;

            // An element under key e_2.b is lifted out and wrapped outermost, with everything else
            // inside it.
            if (removedContext != empty) {
               e_2 key = e_2.b;
               f interceptor = (f) removedContext.g(key);

               if (interceptor == null) {
                  result = new c_2(elem, removedContext);
               } else {
                  i rest = removedContext.l(key);
                  if (rest == empty) {
                     result = new c_2(interceptor, result);
                  } else {
                     result = new c_2(interceptor, new c_2(elem, rest));
                  }
               }
            }
            return result;
      }
   }
}
