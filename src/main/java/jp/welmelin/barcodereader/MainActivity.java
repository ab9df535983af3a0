/*
 * Hosts the barcode camera screen together with its banner and interstitial ads. onCreate binds
 * the layout, starts a coroutine with MainActivityInit, and then either starts the camera or asks
 * for camera permission under request code 10, whose answer comes back through
 * onRequestPermissionsResult. startCamera waits for the CameraX provider future and hands it to a
 * UiTask on the main thread. Ad state is shared across the lifecycle: while adRequest stays null,
 * onResume neither resumes the banner nor loads an interstitial. hasFullConsent and
 * isGdprApplicable read IAB TCF values from ConsentPreferences.
 */
package jp.welmelin.barcodereader;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ump.ConsentInformation;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;

import admob.AdRequest;
import admob.AdValue;
import admob.AdSize;
import admob.AdView;
import app.ui.UiTask;
import compat.CompatActivity;
import databinding.MainLayoutBinding;
import interstitial.InterstitialAd;
import launcher.IntentLauncher;
import prefs.ConsentPreferences;

import app.ads.InterstitialLoadCallback;
import app.ads.MainActivityCallback;
import app.ads.MainActivityInit;
import app.ads.OpenAppSettingsListener;
import app.ads.Permissions;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MainActivity extends CompatActivity {
    public AdView adView;
    /**
     * Single-thread executor created in the constructor and shut down in onDestroy.
     */
    public final ExecutorService cameraExecutor;
    public ListenableFuture<ProcessCameraProvider> cameraFuture;
    public boolean consentReady;
    public boolean adInitialized;
    /**
     * If set, onDestroy removes it from mainHandler so it cannot run after the activity is gone.
     */
    public UiTask pendingRunnable;
    public PreviewView previewView;
    /**
     * Starts at 1 for every new activity instance.
     */
    public int scanMode;
    /**
     * Set to null in both onPause and onDestroy, so each resume with an adRequest loads a fresh
     * interstitial.
     */
    public InterstitialAd interstitialAd;
    /**
     * While null, onResume skips all ad work and loadInterstitialAd returns without loading.
     */
    public AdRequest adRequest = null;
    public final IntentLauncher<Intent> resultLauncher;
    public MainLayoutBinding binding;
    public ConsentInformation consentInformation;
    public boolean firstLaunch;

    /**
     * Bound to the main looper; onDestroy uses it to cancel pendingRunnable.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainActivity() {
        this.cameraExecutor = Executors.newSingleThreadExecutor();
        this.scanMode = 1;
        this.firstLaunch = true;

        // Registering in the constructor meets the AndroidX rule that result launchers be
        // registered before the activity reaches STARTED.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallback(this, 0));
    }

    /**
     * Picks the event name from the ad format: "banner" logs banner_ad_impression_revenue, and any
     * format other than banner or interstitial logs unknown_ad_impression_revenue. The currency
     * code and the micro-unit value go into the event bundle.
     */
    public static final void logAdRevenue(Context context, AdValue adValue, String adFormat) {
        String str = adFormat.equals("banner") ? "banner_ad_impression_revenue"
                : adFormat.equals("interstitial") ? "interstitial_ad_impression_revenue" : "unknown_ad_impression_revenue";
        Bundle bundle = new Bundle();
        bundle.putString("currency", adValue.currencyCode);
        bundle.putLong("ad_revenue_micros", adValue.valueMicros);
        FirebaseAnalytics.getInstance(context).logEvent(str, bundle);
    }

    // Whether the character at the 1-based position of a TCF bit string is '1'
    public static boolean isBitSet(int position, String bitString) {
        // Position must be at least 1. With "1101", position 3 reads charAt(2), which is '0', so
        // the result is false. Position 5 exceeds the length and gives false, so an empty string
        // yields false for any valid position.
        return bitString.length() >= position && bitString.charAt(position - 1) == '1';
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that its root can become the content view directly.
        View view = getLayoutInflater().inflate(R.layout.main_layout, null, false);
        // Bind the layout's required views; a missing one is reported by its id
        int missingId = R.id.bannerAdView;
        FrameLayout bannerAdView = view.findViewById(R.id.bannerAdView);
        if (bannerAdView != null) {
            missingId = R.id.viewFinder;
            if (view.findViewById(R.id.viewFinder) != null) {
                // The layout root must be a ConstraintLayout or this cast throws.
                ConstraintLayout container = (ConstraintLayout) view;
                this.binding = new MainLayoutBinding(container, bannerAdView);
                setContentView(container);
                // Looked up after setContentView so that the activity's own view tree contains it.
                this.previewView = findViewById(R.id.viewFinder);

                // Runs MainActivityInit.create on the main dispatcher in a fresh scope; onCreate
                // continues without waiting for it to finish.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MainActivityInit(this).create(continuation));

                // From API 28 a WebView data directory cannot be shared between processes, so any
                // process whose name differs from the package name gets its own suffix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String name = Application.getProcessName();
                    if (!Intrinsics.areEqual(this.getPackageName(), name)) {
                        WebView.setDataDirectorySuffix(name);
                    }
                }
                // Called before layout, when the banner container width is normally 0, so
                // getAdSize falls back to the window width.
                String adSizeText = getAdSize().getWidth() + " : " + getAdSize().getHeight();
                System.out.println(adSizeText);

                String cameraPermission = Permissions.cameraPermissions[0];

                // Request code 10 must match the check in onRequestPermissionsResult.
                int permissionResult = getBaseContext().checkSelfPermission(cameraPermission);
                // If permission is already granted the camera starts at once; otherwise the system
                // prompt's answer arrives in onRequestPermissionsResult.
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    requestPermissions(Permissions.cameraPermissions, 10);
                }
                return;
            }
        }
        // missingId is bannerAdView when the banner container is absent, or viewFinder when only
        // the preview is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UiTask runnable = this.pendingRunnable;
        // Removing the callback stops a queued UI task from touching a destroyed activity.
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }

        interstitialAd = null;
        // Stops the executor from accepting new tasks once the activity ends.
        cameraExecutor.shutdown();
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }

        // Dropping the ad here makes onResume request a new one.
        interstitialAd = null;
        System.out.println("Main Pause");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are left to the superclass call above.
        if (requestCode != 10) return;

        String[] permissionsList = Permissions.cameraPermissions;
        String permission = permissionsList[0];
        // The decision uses the current permission state, not the grantResults array.
        int result = getBaseContext().checkSelfPermission(permission);

        if (result == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // 許可がない場合
            boolean showRationale = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
                // All three branches make the same camera rationale call, so the SDK checks do not
                // change the outcome.
                showRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                        ? shouldShowRequestPermissionRationale("android.permission.CAMERA")
                        : (Build.VERSION.SDK_INT == Build.VERSION_CODES.S
                        ? shouldShowRequestPermissionRationale("android.permission.CAMERA")
                        : shouldShowRequestPermissionRationale("android.permission.CAMERA"));
            }

            // A true rationale flag means the user can still be asked, so the request repeats.
            // Otherwise a dialog appears, and OpenAppSettingsListener handles its OK button.
            if (showRationale) {
                requestPermissions(permissionsList, 10);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String message = this.getResources().getString(R.string.permission_required_message);
                builder.setMessage(message)
                        .setPositiveButton("OK", new OpenAppSettingsListener(this))
                        .create()
                        .show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("Main Active");

        // Banner resume and interstitial reload are both gated on an ad request having been built.
        if (adRequest != null) {
            AdView adView = this.adView;
            if (adView != null) {
                adView.resume();
            }
            if (this.interstitialAd == null) {
                this.loadInterstitialAd();
            }
        }
    }

    public final void loadInterstitialAd() {
        AdRequest adRequest = this.adRequest;
        if (adRequest != null) {
            // The load result is delivered to InterstitialLoadCallback.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(this));
        }
    }

    /**
     * Returns true only if purposes 1, 3 and 4 are consented, vendor 755 is consented, and each of
     * purposes 2, 7, 9 and 10 has either legitimate interest (purpose bit plus vendor 755 interest
     * bit) or consent. A missing or null stored string counts as empty, and an empty string fails
     * every bit check.
     */
    public final boolean hasFullConsent() {
        SharedPreferences sharedPrefs = ConsentPreferences.get(getApplicationContext());
        String purposeLegitimate = "";
        String purposeConsentString = sharedPrefs.getString("IABTCF_PurposeConsents", "");
        if (purposeConsentString == null) {
            purposeConsentString = "";
        }

        String vendorConsents = sharedPrefs.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }

        String vendorLegitimate = sharedPrefs.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimate == null) {
            vendorLegitimate = "";
        }

        String purposeLegitimateString = sharedPrefs.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateString != null) {
            purposeLegitimate = purposeLegitimateString;
        }

        // Both flags test vendor 755: vendorConsent holds its consent bit and
        // vendorLegitimateInterest its legitimate-interest bit.
        boolean vendorConsent = isBitSet(755, vendorConsents);
        boolean vendorLegitimateInterest = isBitSet(755, vendorLegitimate);
        // This list is never empty, so the loop below always runs.
        Iterable purposeIds = CollectionsKt.listOf(new Integer[] { 1, 3, 4 });

        // Every one of these purposes needs consent
        if (!(purposeIds instanceof Collection) || !((Collection) purposeIds).isEmpty()) {
            Iterator iterator = purposeIds.iterator();
            while (iterator.hasNext()) {
                // For example, PurposeConsents "1011" fails at purpose 2 only, which this loop
                // does not check, so 1, 3 and 4 all pass.
                int purposeId = ((Number) iterator.next()).intValue();
                if (!isBitSet(purposeId, purposeConsentString)) {
                    return false;
                }
            }
        }

        // Without vendor 755 consent the result is false, whatever the purpose bits are.
        if (vendorConsent) {
            purposeIds = CollectionsKt.listOf(new Integer[] { 2, 7, 9, 10 });
            if (purposeIds instanceof Collection && ((Collection) purposeIds).isEmpty()) {
                return true;
            }

            // Each of these purposes needs either legitimate interest or consent
            for (Object element : purposeIds) {
                int purposeIdx = ((Number) element).intValue();
                // vendorConsent is already true here, so the second clause reduces to the purpose
                // consent bit. With "1011", purpose 2 passes only if its legitimate-interest bit
                // and vendor 755's interest bit are both '1'.
                if ((!isBitSet(purposeIdx, purposeLegitimate) || !vendorLegitimateInterest) && (!isBitSet(purposeIdx, purposeConsentString) || !vendorConsent)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts pixels to dp for an anchored adaptive banner, falling back to the window width when
     * the container has not been laid out. For example, a width of 1080 px at density 2.75 gives
     * (int) 392.7, which is 392 dp.
     */
    public final AdSize getAdSize() {
        View view = this.findViewById(R.id.bannerAdView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        FrameLayout adContainerView = (FrameLayout) view;
        AdSize adSize;
        // From API 30 the width comes from WindowMetrics; older levels read DisplayMetrics from
        // the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(windowMetrics, "getCurrentWindowMetrics(...)");
            float density = this.getResources().getDisplayMetrics().density;
            float containerWidth = adContainerView.getWidth();
            float widthPixels = containerWidth;
            if (containerWidth == 0.0F)
                widthPixels = windowMetrics.getBounds().width();

            adSize = AdSize.getAnchoredAdaptiveSize(this, (int) (widthPixels / density));
        } else {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float containerWidth = adContainerView.getWidth();
            float widthPixels = containerWidth;
            if (containerWidth == 0.0F)
                widthPixels = outMetrics.widthPixels;

            adSize = AdSize.getAnchoredAdaptiveSize(this, (int) (widthPixels / density));
        }

        return adSize;
    }

    public final boolean isGdprApplicable() {
        // A missing key defaults to 0, so GDPR counts as applicable only when the stored value is
        // exactly 1.
        int gdprFlag = ConsentPreferences.get(this.getApplicationContext()).getInt("IABTCF_gdprApplies", 0);
        return gdprFlag == 1;
    }

    public final void startCamera() {
        // The camera provider future completes once the camera is ready; UiTask 27 then binds it.
        this.cameraFuture = ProcessCameraProvider.getInstance(this);
        UiTask listener = new UiTask(this, 27);
        // Running the listener on the main executor keeps camera binding on the UI thread.
        this.cameraFuture.addListener(listener, getMainExecutor());
    }
}
