// Stand-in for AndroidX WorkManager's Worker (ships only as an AAR): doWork's result, or what it
// throws, goes to the future.
package androidx.work;

public abstract class Worker {
    public final Future future = new Future();

    public abstract Result doWork();

    /** The result of a worker's doWork. */
    public static class Result {
    }

    /** The worker's settable future. */
    public static final class Future {
        public Object value;
        public Throwable error;

        /** Sets the result. */
        public void set(Object result) {
            value = result;
        }

        /** Sets the failure. */
        public void setException(Throwable throwable) {
            error = throwable;
        }
    }
}
