// Stand-in for the Mobile Ads SDK's interstitial implementation (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

import admob.OnPaidEventListener;
import client.PaidEventListenerWrapper;
import interstitial.InterstitialAd;
import remote.RemoteAdService;

public final class X9 extends InterstitialAd {
    public final RemoteAdService c = new RemoteAdService();

    @Override
    public void show(Activity activity) {
        c.show();
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
        try {
            c.H(new PaidEventListenerWrapper(listener));
        } catch (RemoteException e) {
            // The stand-in's service is in this process and never fails.
        }
    }
}
