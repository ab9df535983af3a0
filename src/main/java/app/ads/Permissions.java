/*
 * Holds the runtime permission names the app requests for camera access.
 */
package app.ads;

public abstract class Permissions {
    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
}
