package j4;

import kotlin.jvm.functions.Function2;

/**
 * A context of several elements: element b added on top of the context c.
 */
public final class c_2 implements i {
   public final g_2 b;
   public final i c;

   public c_2(g_2 element, i left) {
      this.b = element;
      this.c = left;
   }

   @Override
   public final i f(i context) {
      return context == j_2.b ? this : (i) context.n(this, b_2.f);
   }

   @Override
   public final g_2 g(h_2 key) {
      g_2 found = b.g(key);
      return found != null ? found : c.g(key);
   }

   @Override
   public final i l(h_2 key) {
      if (b.g(key) != null) {
         return c;
      }
      i rest = c.l(key);
      return rest == c ? this : rest == j_2.b ? b : new c_2(b, rest);
   }

   @Override
   public final Object n(Object initial, Function2 operation) {
      return operation.invoke(c.n(initial, operation), b);
   }

   @Override
   public final String toString() {
      return "[" + n("", b_2.d) + "]";
   }
}
