/*
 * Lets one Runnable type carry three main-thread jobs for the two screens. Camera binding (27)
 * blocks on MainActivity.cameraFuture, so it has to be posted once that future is done. The ad
 * jobs build an AdRequest that asks for non-personalised ads when consent is lacking, add a new
 * AdView to the screen's ad container and leave sizing and loading to BannerLayoutListener.
 * ConfigActivationListener posts code 28.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import admob.AdRequest;
import admob.AdView;
import app.ads.BannerAdListener;
import app.ads.BannerLayoutListener;
import app.ads.ResultHandler;
import compat.CompatActivity;
import holders.ResultOwner;
import jp.welmelin.barcodereader.MainActivity;
import jp.welmelin.barcodereader.ResultActivity;
import requests.RequestBuilder;
import scanner.BarcodeScanner;

/**
 * Work posted to the main thread, chosen by code: 27 binds the camera once its provider is ready,
 * 28 sets up MainActivity's ads and 29 ResultActivity's.
 */
public final class UiTask implements Runnable {
    public final Activity activity;
    public final int code;

    public UiTask(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 27:
                MainActivity mainActivity = (MainActivity) this.activity;
                ProcessCameraProvider cameraProvider;
                try {
                    // get() blocks until the provider future completes; any failure or
                    // interruption is logged and leaves the camera unbound.
                    cameraProvider = mainActivity.cameraFuture.get();
                } catch (Exception e) {
                    Log.e("UiTask", "Camera provider failed", e);
                    return;
                }
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mainActivity.previewView.getSurfaceProvider());
                // Each frame goes through the scanner; its barcodes reach ResultHandler kind 1
                // through the owner that kind 0 relays to.
                ResultHandler relay = new ResultHandler(new ResultOwner(new ResultHandler(mainActivity, 1)), 0);
                BarcodeScanner scanner = new BarcodeScanner();
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
                // The analyzer runs on cameraExecutor rather than the main thread; image.close()
                // sits in the complete listener so each frame is released on success and on
                // failure alike, which lets ImageAnalysis deliver the next frame.
                imageAnalysis.setAnalyzer(mainActivity.cameraExecutor, image -> scanner.process(image)
                        .addOnSuccessListener(relay::invoke)
                        .addOnCompleteListener(task -> image.close()));
                // unbindAll clears any earlier use cases, so a repeated run binds preview and
                // analysis afresh instead of adding to them.
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(mainActivity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
                return;
            case 28:
                MainActivity main = (MainActivity) this.activity;
                // npa is requested when GDPR applies and consent is not full; outside GDPR, or
                // with full consent, the request stays personalised.
                main.adRequest = adRequest(main.isGdprApplicable() && !main.hasFullConsent());
                main.adView = banner(main, main.binding.adContainer, 0);
                main.loadInterstitialAd();
                return;
            // Every code other than 27 and 28 takes the ResultActivity path, so a MainActivity
            // posted with another code throws ClassCastException.
            default:
                ResultActivity result = (ResultActivity) this.activity;
                result.adRequest = adRequest(result.gdprApplies() && !result.hasRequiredConsent());
                result.adView = banner(result, result.binding.adContainer, 1);
        }
    }

    /** Non-personalised ads (npa=1) where GDPR applies without the consent the screen needs. */
    private static AdRequest adRequest(boolean nonPersonalized) {
        // The npa flag travels as the string 1 in a Bundle of network extras; when it is not
        // needed, no extras are added here.
        RequestBuilder requestBuilder = new RequestBuilder(11);
        if (nonPersonalized) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            requestBuilder.addNetworkExtras(bundle);
        }
        return new AdRequest(requestBuilder);
    }

    /** A banner in the container; BannerLayoutListener sizes and loads it on the first layout. */
    private static AdView banner(CompatActivity activity, FrameLayout adContainer, int kind) {
        AdView adView = new AdView(activity);
        adView.setAdListener(new BannerAdListener(activity, kind));
        adContainer.addView(adView);
        // The listener stays registered for every layout pass; the activity's adInitialized flag
        // limits its work to the first one.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(activity, kind));
        return adView;
    }
}
