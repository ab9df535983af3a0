package j1;

/**
 * The base of y.
 */
public abstract class z_2 {
}
