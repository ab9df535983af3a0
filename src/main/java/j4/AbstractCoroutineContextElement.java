/*
 * Base for an element that is also its own one-element context: get, minusKey and plus are
 * delegated to ElementDefaults, while fold is done here. Subclasses may override get and minusKey,
 * the only non-final operations, but the key is fixed at construction.
 */
package j4;

import kotlin.jvm.functions.Function2;

/**
 * An element keyed by key. Lookup, removal and combining go through ElementDefaults, and a fold
 * applies the operation once to this element.
 */
public abstract class AbstractCoroutineContextElement implements Element {
   public final Key key;

   public AbstractCoroutineContextElement(Key key) {
      this.key = key;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return ElementDefaults.plus(this, context);
   }

   @Override
   public Element get(Key key) {
      return ElementDefaults.get(this, key);
   }

   @Override
   public final Key getKey() {
      return key;
   }

   @Override
   public CoroutineContext minusKey(Key key) {
      return ElementDefaults.minusKey(this, key);
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }
}
