/*
 * Serves as the neutral element when contexts are combined. Every operation hands back either its
 * argument or this same singleton, and the class holds no state of its own.
 */
package j4;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The empty set. Lookup returns null, removal returns itself, combining returns the other set and
 * a fold returns the accumulator untouched. CoroutineContextFold tests against INSTANCE by
 * identity, so only the shared instance counts as empty.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
   /**
    * The one instance callers should use, since emptiness is tested by identity with this object.
    */
   public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return context;
   }

   @Override
   public final Element get(Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public final int hashCode() {
      // With no fields there is nothing to hash, so every instance reports zero.
      return 0;
   }

   @Override
   public final CoroutineContext minusKey(Key key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return this;
   }

   @Override
   public final Object fold(Object accumulator, Function2 operation) {
      // The operation is never invoked, because there are no elements to pass to it.
      return accumulator;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
