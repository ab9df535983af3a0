// Stand-in for the Mobile Ads SDK's interstitial implementation (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

import admob.OnPaidEventListener;
import client.PaidEventListenerWrapper;
import interstitial.InterstitialAd;
import remote.RemoteAdService;

public final class InterstitialAdImpl extends InterstitialAd {
    public final RemoteAdService remoteService = new RemoteAdService();

    @Override
    public void show(Activity activity) {
        remoteService.show();
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        try {
            remoteService.setOnPaidEventListener(new PaidEventListenerWrapper(listener));
        } catch (RemoteException e) {
            // The stand-in's service is in this process and never fails.
        }
    }
}
