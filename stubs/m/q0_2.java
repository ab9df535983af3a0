// Stand-in for AndroidX AppCompat's AppCompatImageView (ships only as an AAR).
package m;

import android.content.Context;
import android.widget.ImageView;

public class q0_2 extends ImageView {
    /** A pending drawable state, cleared before the state is refreshed. */
    public Object n;

    public q0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
