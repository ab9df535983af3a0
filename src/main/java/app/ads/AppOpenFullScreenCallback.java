/*
 * Reacts to the full-screen lifecycle of one shown app-open ad on behalf of AppOpenAdManager.
 * Dismissal and failure to show both return the manager to its idle state and start loading the
 * next ad, while a successful show attaches a paid-event listener to the ad. AppLifecycleObserver
 * installs it just before the ad is shown.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.AppOpenAdImpl;

import admob.AdError;
import admob.FullScreenContentCallback;
import appopen.ShowAdCompleteListener;
import client.PaidEventListenerWrapper;
import helpers.PaidEventHandler;
import jp.welmelin.barcodereader.MyApplication;
import sdkutil.SdkLogger;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final ShowAdCompleteListener listener;
    public final Activity currentActivity;
    public final MyApplication application;

    public AppOpenFullScreenCallback(AppOpenAdManager appOpenAdManager, ShowAdCompleteListener listener, Activity activity, MyApplication myApplication) {
        this.manager = appOpenAdManager;
        this.listener = listener;
        this.currentActivity = activity;
        this.application = myApplication;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Clearing the ad and zeroing the load time make loadAd see no fresh ad, so the reload
        // below is not skipped by the freshness check; isShowing is reset so the next start can
        // show again.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowing = false;
        appOpenAdManager.loadTimeMillis = 0L;
        appOpenAdManager.loadAd(this.currentActivity);
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Same reset as on dismissal, so an ad that could not be shown is discarded and replaced
        // rather than retried.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowing = false;
        appOpenAdManager.loadTimeMillis = 0L;
        appOpenAdManager.loadAd(this.currentActivity);
    }

    @Override
    public final void onAdShowed() {
        AppOpenAdImpl appOpenAd = this.manager.appOpenAd;
        if (appOpenAd != null) {
            PaidEventHandler paidEventHandler = new PaidEventHandler(this.application, 23);
            try {
                // A remote failure is only logged, so the shown ad continues without the
                // paid-event listener.
                appOpenAd.remoteService.setOnPaidEventListener(new PaidEventListenerWrapper(paidEventHandler));
            } catch (RemoteException e) {
                SdkLogger.error("#007 Could not call remote method.", e);
            }
        }
    }
}
