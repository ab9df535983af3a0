package j4;

/**
 * An element of a context, itself a context holding just this element under its key.
 */
public interface g_2 extends i {
   h_2 getKey();
}
