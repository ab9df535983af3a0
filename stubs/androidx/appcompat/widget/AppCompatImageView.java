// Stand-in for AndroidX AppCompat's AppCompatImageView (ships only as an AAR).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    /** A pending drawable state, cleared before the state is refreshed. */
    public Object pendingDrawableState;

    public AppCompatImageView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // Reapplies no support tints, unlike AppCompat's.
        super.drawableStateChanged();
    }
}
