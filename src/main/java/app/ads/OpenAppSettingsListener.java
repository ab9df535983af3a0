/*
 * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent for the activity's own package and starts
 * it from that same activity.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK on the permission dialog: opens this app's page in the system settings.
 */
public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenAppSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts with scheme package and a null fragment yields a package: URI, the form
        // the settings screen uses to pick the app.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
