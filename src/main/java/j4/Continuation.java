/*
 * The result is typed as Object, so each implementation decides how it reads what resumeWith
 * receives.
 */
package j4;

/**
 * Exposes a context and takes a single result through resumeWith.
 */
public interface Continuation {
   CoroutineContext getContext();
   void resumeWith(Object result);
}
