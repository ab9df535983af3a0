/*
 * Holds a chain of elements, with element on top and the rest in left, which may itself be a
 * CombinedContext.
 */
package j4;

import kotlin.jvm.functions.Function2;

/**
 * A context of several elements: element added on top of the context left.
 */
public final class CombinedContext implements CoroutineContext {
   public final Element element;
   public final CoroutineContext left;

   public CombinedContext(Element element, CoroutineContext left) {
      this.element = element;
      this.left = left;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      // Adding the empty context returns this unchanged; otherwise each element of context is
      // folded into this one at a time through PLUS.
      return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, CoroutineContextFold.PLUS);
   }

   @Override
   public final Element get(Key key) {
      Element found = element.get(key);
      return found != null ? found : left.get(key);
   }

   @Override
   public final CoroutineContext minusKey(Key key) {
      if (element.get(key) != null) {
         return left;
      }
      CoroutineContext rest = left.minusKey(key);
      // An unchanged left returns this without allocating, and a left that became empty collapses
      // to the bare element, e.g. removing A from [A, B] leaves just B.
      return rest == left ? this : rest == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(element, rest);
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      // left is folded first, so the operation sees elements from the bottom of the chain up, with
      // element last.
      return operation.invoke(left.fold(initial, operation), element);
   }

   @Override
   public final String toString() {
      return "[" + fold("", CoroutineContextFold.JOIN_TO_STRING) + "]";
   }
}
