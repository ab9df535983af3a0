/*
 * Application that sets up app-wide ad handling and tracks the started activity. In onCreate it
 * registers itself for activity lifecycle callbacks, opens the Mobile Ads ad inspector, adds an
 * AppLifecycleObserver to the process lifecycle, and creates the AppOpenAdManager.
 * onActivityStarted records each started activity in currentActivity unless the manager reports an
 * ad is showing; the other callbacks only check their arguments.
 */
package jp.welmelin.barcodereader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import app.ads.AdInspectorListener;
import app.ads.AppLifecycleObserver;
import app.ads.AppOpenAdManager;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public AppOpenAdManager appOpenAdManager;
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Callbacks fire only for activities started after this onCreate returns, and by then
        // appOpenAdManager has been set.
        this.registerActivityLifecycleCallbacks(this);
        // Opens the ad inspector on every process start and reports its result to
        // AdInspectorListener.
        MobileAds.openAdInspector(this, new AdInspectorListener());
        AppLifecycleObserver observer = new AppLifecycleObserver(this);
        // ProcessLifecycleOwner delivers app-wide foreground and background events rather than the
        // events of any single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        this.appOpenAdManager = new AppOpenAdManager(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppOpenAdManager manager = this.appOpenAdManager;
        // Reaching this with a null manager raises Kotlin's uninitialized-property exception.
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            throw null;
        }

        // Track the foreground activity unless an app open ad is showing
        if (!manager.isShowing)
            this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
