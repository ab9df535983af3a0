// Stand-in for CameraX's CameraSelector (camera-core ships only as an AAR).
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
