/*
 * One class serving two registrations on MainActivity: as an ActivityResultCallback it adjusts the
 * activity's scanMode from the returned intent, and as an OnPaidEventListener it passes ad revenue
 * to MainActivity.logAdRevenue.
 */
package app.ads;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import admob.AdValue;
import admob.OnPaidEventListener;
import jp.welmelin.barcodereader.MainActivity;

/**
 * Kind 0 takes the result screen's result: scanMode grows by the returned startActivityFlagResult,
 * which ResultHandler took off it, so scanning resumes. Kind 1 logs the banner's paid event.
 */
public final class MainActivityCallback implements ActivityResultCallback<ActivityResult>, OnPaidEventListener {
    public final MainActivity activity;
    public final int kind;

    public MainActivityCallback(MainActivity mainActivity, int kind) {
        this.activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A result without data leaves scanMode unchanged, and data without the extra adds the
        // default 0, so scanMode stays as ResultHandler left it.
        if (data != null) {
            this.activity.scanMode += data.getIntExtra("startActivityFlagResult", 0);
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        MainActivity.logAdRevenue(this.activity, adValue, "banner");
    }
}
