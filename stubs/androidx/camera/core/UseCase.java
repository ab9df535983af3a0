// Stand-in for CameraX's UseCase (camera-core ships only as an AAR).
package androidx.camera.core;

public abstract class UseCase {
}
