/*
 * Gives each context element the key it is filed and found under.
 */
package j4;

/**
 * An element of a context, itself a context holding just this element under its key.
 */
public interface Element extends CoroutineContext {
   Key getKey();
}
