/*
 * Launches the app once and prints what the user would see, asserting nothing. It resolves the
 * launcher activity from the package manager and builds it with the launch intent. If a permission
 * request is pending, it grants the camera and delivers the result directly with request code 10.
 * After draining the main looper and waiting on the camera executor, it looks through the started
 * intents for ResultActivity. It then opens that screen with the same intent and prints its text
 * and function button label, or prints the preview state when nothing was scanned.
 */
package jp.welmelin.barcodereader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app's launcher activity as the manifest names it,
 * grants the camera permission when asked, lets the camera deliver the frames named by
 * -Dcamera.images, and prints what the screen it ends on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast requires the launcher named in the manifest to be MainActivity.
        MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        if (shadowOf(main).getLastRequestedPermission() != null) {
            System.out.println("The app asks for the camera permission: granted.");
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            main.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        }
        shadowOf(Looper.getMainLooper()).idle();
        // get blocks until the executor has run this empty task, and the idle after it runs
        // whatever the executor's work posted back to the main thread.
        main.cameraExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips intents with no component and those for other screens; ends on null if no
        // ResultActivity start was recorded.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null || !started.getComponent().getClassName().equals(ResultActivity.class.getName())));
        if (started == null) {
            System.out.println("Screen: " + main.getLocalClassName() + ", camera preview, no code scanned");
            return;
        }
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + result.getLocalClassName());
        System.out.println(((TextView) result.binding.resultTextView).getText());
        System.out.println("[" + result.binding.functionButton.getText() + "]");
    }
}
