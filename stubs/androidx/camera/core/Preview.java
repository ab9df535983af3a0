// Stand-in for CameraX's Preview use case (camera-core ships only as an AAR).
package androidx.camera.core;

public final class Preview extends UseCase {
    public SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Gives the camera a surface to show the preview on. */
    public interface SurfaceProvider {
        /**
         * Takes no SurfaceRequest, unlike CameraX's onSurfaceRequested.
         */
        void onSurfaceRequested();
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
