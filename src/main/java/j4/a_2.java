package j4;

import E2.b6;

import kotlin.jvm.functions.Function2;

/**
 * An element keyed by b. Lookup, removal and combining go through b6, and a fold applies the
 * operation once to this element.
 */
public abstract class a_2 implements g_2 {
   public final h_2 b;

   public a_2(h_2 key) {
      this.b = key;
   }

   @Override
   public final i f(i context) {
      return b6.c(this, context);
   }

   @Override
   public g_2 g(h_2 key) {
      return b6.a(this, key);
   }

   @Override
   public final h_2 getKey() {
      return b;
   }

   @Override
   public i l(h_2 key) {
      return b6.b(this, key);
   }

   @Override
   public final Object n(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }
}
