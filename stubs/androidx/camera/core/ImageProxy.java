// Stand-in for CameraX's ImageProxy (camera-core ships only as an AAR): one grey-scale frame, its
// luminance in the first plane as in the YUV frames a camera gives.
package androidx.camera.core;

import java.nio.ByteBuffer;

public final class ImageProxy {
    private final int width;
    private final int height;
    private final byte[] luminance;

    public ImageProxy(int width, int height, byte[] luminance) {
        this.width = width;
        this.height = height;
        this.luminance = luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public PlaneProxy[] getPlanes() {
        // One plane only, unlike the three planes of a CameraX YUV frame.
        return new PlaneProxy[] {() -> ByteBuffer.wrap(luminance)};
    }

    public void close() {
    }

    public interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
