// Stand-in for the Mobile Ads SDK's AdSize (an ad service, not rebuilt): an anchored banner is the
// given width and 50 dp high.
package admob;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getAnchoredAdaptiveSize(Context context, int width) {
        // The SDK derives the height from device and width; here the context is ignored.
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
