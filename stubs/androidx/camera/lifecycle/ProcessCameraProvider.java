// Stand-in for CameraX's ProcessCameraProvider and the camera (a device): the frames are the image
// files named by the system property camera.images (comma-separated); without it none arrive.
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    /** The provider, ready at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    public void unbindAll() {
        bound.clear();
    }

    /** Starts the preview and sends each frame, in order, to the analyzer while it stays bound. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        // The owner and the selector are ignored, so binding takes effect at once whatever the
        // lifecycle state. CameraX starts the camera only once the owner is started and stops it
        // when the owner stops.
        bound.addAll(Arrays.asList(useCases));
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                ((Preview) useCase).surfaceProvider.onSurfaceRequested();
            } else if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                for (String name : System.getProperty("camera.images", "").split(",")) {
                    if (!name.trim().isEmpty()) {
                        // Each file is read as its own task on the analysis executor, not taken
                        // from a camera. An unreadable file, or an unbind before the task runs,
                        // drops that frame.
                        analysis.executor.execute(() -> {
                            ImageProxy frame = read(new File(name.trim()));
                            if (frame != null && bound.contains(analysis)) {
                                analysis.analyzer.analyze(frame);
                            }
                        });
                    }
                }
            }
        }
    }

    private static ImageProxy read(File file) {
        try {
            BufferedImage image = ImageIO.read(file);
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x, y);
                    luminance[y * width + x] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
                }
            }
            return new ImageProxy(width, height, luminance);
        } catch (IOException | RuntimeException e) {
            Log.e("Camera", "Cannot read frame " + file, e);
            return null;
        }
    }
}
