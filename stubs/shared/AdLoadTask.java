// Stand-in for the Mobile Ads SDK's background ad load (an ad service, not rebuilt).
package shared;

import android.content.Context;

import com.google.android.gms.internal.ads.AppOpenAdLoader;

import adcallbacks.AdLoadCallback;
import admob.AdRequest;

public final class AdLoadTask implements Runnable {
    private final Context context;
    private final AdRequest adRequest;
    private final AdLoadCallback callback;

    public AdLoadTask(Context context, AdRequest adRequest, AdLoadCallback callback, int kind) {
        this.context = context;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        new AppOpenAdLoader(context, null, adRequest.internalRequest, 3, callback).load();
    }
}
