package j1;

/**
 * The result of a worker's doWork, handed on by x_2.
 */
public class n_2 {
}
