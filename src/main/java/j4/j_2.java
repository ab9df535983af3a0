package j4;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The empty set. Lookup returns null, removal returns itself, combining returns the other set and
 * a fold returns the accumulator untouched. b_2 tests against b by identity, so only the shared
 * instance counts as empty.
 */
public final class j_2 implements i, Serializable {
   public static final j_2 b = new j_2();

   @Override
   public final i f(i context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return context;
   }

   @Override
   public final g_2 g(h_2 key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final i l(h_2 key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return this;
   }

   @Override
   public final Object n(Object accumulator, Function2 operation) {
      return accumulator;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
