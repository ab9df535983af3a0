/*
 * Stores one handler reference, typed Object, fixed at construction.
 */
package holders;

/**
 * Holds the handler that a successful scan goes to.
 */
public final class ResultOwner {
    public final Object handler;

    public ResultOwner(Object handler) {
        this.handler = handler;
    }
}
