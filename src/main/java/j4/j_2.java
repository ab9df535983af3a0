package j4;

import java.io.Serializable;

import r4.p_2;

/**
 * The empty set. Lookup returns null, removal returns itself, combining returns the other set and
 * a fold returns the accumulator untouched. b_2 tests against b by identity, so only the shared
 * instance counts as empty.
 */
public final class j_2 implements i, Serializable {
   public static final j_2 b = new j_2();

   @Override
   public final i f(i context) {
      s4.h_2.e(context, "context");
      return context;
   }

   @Override
   public final g_2 g(h_2 key) {
      s4.h_2.e(key, "key");
      return null;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final i l(h_2 key) {
      s4.h_2.e(key, "key");
      return this;
   }

   @Override
   public final Object n(Object accumulator, p_2 operation) {
      return accumulator;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
