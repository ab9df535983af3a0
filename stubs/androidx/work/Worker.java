// Stand-in for AndroidX WorkManager's Worker (ships only as an AAR): doWork's result, or what it
// throws, goes to the future g.
package androidx.work;

import j1.n_2;

public abstract class Worker {
    public final Future g = new Future();

    public abstract n_2 doWork();

    /** The worker's settable future. */
    public static final class Future {
        public Object value;
        public Throwable error;

        /** Sets the result. */
        public void j(Object result) {
            value = result;
        }

        /** Sets the failure. */
        public void k(Throwable throwable) {
            error = throwable;
        }
    }
}
