package j4;

/**
 * The key an element is stored and looked up under.
 */
public interface Key {
}
