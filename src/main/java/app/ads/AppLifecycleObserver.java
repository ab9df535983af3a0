/*
 * On each start of the observed lifecycle owner, shows the cached app-open ad over the app's
 * current activity or, failing that, asks AppOpenAdManager to load one. It reads and writes the
 * manager's public fields directly, so its freshness rule must match the one in loadAd.
 */
package app.ads;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.ads.AppOpenAdImpl;

import java.util.Date;

import appopen.ShowAdCompleteListener;
import jp.welmelin.barcodereader.MyApplication;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    public final MyApplication app;

    public AppLifecycleObserver(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        MyApplication myApplication = this.app;
        // Nothing happens until the application has recorded a current activity, because both
        // showing and loading need one.
        Activity activity = myApplication.currentActivity;
        if (activity != null) {
            AppOpenAdManager appOpenAdManager = myApplication.appOpenAdManager;
            ShowAdCompleteListener listener = new ShowAdCompleteListener();
            if (!appOpenAdManager.isShowing) {
                // 14,400,000 ms is four hours; a missing or older ad falls through to loadAd
                // instead of being shown.
                if (appOpenAdManager.appOpenAd != null && new Date().getTime() - appOpenAdManager.loadTimeMillis < 14400000) {
                    AppOpenAdImpl appOpenAd = appOpenAdManager.appOpenAd;
                    if (appOpenAd != null) {
                        appOpenAd.contentCallback.callback = new AppOpenFullScreenCallback(appOpenAdManager, listener, activity, appOpenAdManager.application);
                    }
                    // Set before show so that another start while the ad is on screen fails the
                    // outer isShowing check and does nothing.
                    appOpenAdManager.isShowing = true;
                    if (appOpenAd != null) {
                        appOpenAd.show(activity);
                        return;
                    }
                    return;
                }
                appOpenAdManager.loadAd(activity);
            }
        }
    }
}
