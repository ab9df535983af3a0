/*
 * Holds the root layout and the ad container frame as final references, set once at construction.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of main_layout.
 */
public final class MainLayoutBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;

    public MainLayoutBinding(ConstraintLayout root, FrameLayout adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }
}
