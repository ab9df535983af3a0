/*
 * Final subclass of z_2 that declares no members of its own.
 */
package j1;

public final class y extends z_2 {
}
