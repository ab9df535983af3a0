package j4;

/**
 * Exposes a context and takes a single result through h.
 */
public interface d_2 {
   i getContext();
   void h(Object result);
}
