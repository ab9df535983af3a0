// Stand-in for Play services' Preconditions.
package preconditions;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
