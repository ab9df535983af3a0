/*
 * A key type with one shared instance and no fields; keys are told apart by object identity.
 */
package j4;

public final class ContinuationInterceptorKey implements Key {
   /**
    * The single key instance; CoroutineContextFold uses it to look up and remove one element, so
    * compare against INSTANCE.
    */
   public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
