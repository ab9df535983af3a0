// Stand-in for CameraX's PreviewView (ships only as an AAR): when the camera asks for a surface, it
// adds the SurfaceView the preview is shown on.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return () -> {
            if (getChildCount() == 0) {
                // Always a SurfaceView here; CameraX's PreviewView may use a TextureView instead.
                addView(new SurfaceView(getContext()));
            }
        };
    }
}
