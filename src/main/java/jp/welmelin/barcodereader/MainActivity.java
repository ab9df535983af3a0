package jp.welmelin.barcodereader;

import A.F_2;
import A.S_2;
import A.w_2;
import A.y;

import B4.E_2;
import B4.x_2;

import D4.q_2;

import E2.A5;
import E2.L0_2;
import E2.g5;
import E2.g8;
import E2.t0_2;

import F.b_2;
import F.i;

import G0.A_2;

import G4.o_2;

import I4.d_2;

import O1.f;
import O1.h_2;

import Z1.a_2;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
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

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.n_2;
import androidx.lifecycle.v_2;

import c.j_2;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.MainLayoutBinding;

import e.e_2;

import app.ads.InterstitialLoadCallback;
import app.ads.MainActivityInit;
import app.ads.MainAdCallback;
import app.ads.OpenAppSettingsListener;
import app.ads.Permissions;

import h.g_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainActivity extends g_2 {
    public h_2 adSession;
    public final ExecutorService cameraExecutor;
    public b_2 cameraFuture;
    public boolean consentReady;
    public C2.g_2 pendingRunnable;
    public PreviewView previewView;
    public int scanMode;
    public a_2 interstitialAd;
    public f adRequest = null;
    public final e.g_2 permissionLauncher;
    public MainLayoutBinding binding;
    public ConsentInformation consentInformation;
    public boolean firstLaunch;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final int DEFAULT_FLAG = 0;

    /**
     * Result registration must happen before the activity reaches STARTED, and the constructor
     * runs before that.
     */
    public MainActivity() {
        this.cameraExecutor = Executors.newSingleThreadExecutor();
        this.scanMode = 1;
        this.firstLaunch = true;

        A_2 contract = new A_2(2);
        MainAdCallback callback = new MainAdCallback(this, 0);
        j_2 registry = this.k;

        s4.h_2.e(registry, "registry");
        // The counter makes each key unique, for example "activity_rq#0" for the first
        // registration.
        String key = "activity_rq#" + this.j.getAndIncrement();
        s4.h_2.e(key, "key");

        v_2 lifecycle = this.b;
        // Registering at or after STARTED throws instead of registering late.
        if (lifecycle.c.compareTo(n_2.STARTED) >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("LifecycleOwner ");
            sb.append(this);
            sb.append(" is attempting to register while current state is ");
            sb.append(lifecycle.c);
            sb.append(". LifecycleOwners must call register before they are STARTED.");
            throw new IllegalStateException(sb.toString().toString());
        }

        registry.d(key);
        LinkedHashMap keyToInfoMap = registry.c;
        e_2 resultEntry = (e_2) keyToInfoMap.get(key);
        // An existing entry for the key is reused; otherwise a new one is bound to this lifecycle.
        // The observer is both attached and recorded in the entry.
        if (resultEntry == null) {
            resultEntry = new e_2(lifecycle);
        }

        e.c_2 resultObserver = new e.c_2(registry, key, callback, contract);
        resultEntry.a.a(resultObserver);
        resultEntry.b.add(resultObserver);
        keyToInfoMap.put(key, resultEntry);

        // DEFAULT_FLAG is passed through as is.
        this.permissionLauncher = new e.g_2(registry, key, contract, DEFAULT_FLAG);
    }

    public static final void logAdRevenue(MainActivity mainActivity, g8 adValue, String adFormat) {
        // Any format other than "banner" or "interstitial" is logged under
        // unknown_ad_impression_revenue.
        String str = adFormat.equals("banner") ? "banner_ad_impression_revenue"
                : adFormat.equals("interstitial") ? "interstitial_ad_impression_revenue" : "unknown_ad_impression_revenue";
        Bundle bundle = new Bundle();
        bundle.putString("currency", (String) adValue.d);
        // Revenue stays in micros as a long, with no conversion.
        bundle.putLong("ad_revenue_micros", adValue.c);
        f0_2 analytics = FirebaseAnalytics.getInstance(mainActivity).a;
        analytics.getClass();
        analytics.f(new n0_2(analytics, null, str, bundle, false));
    }

    // Whether the character at the 1-based position of a TCF bit string is '1'
    public static boolean isBitSet(int position, String bitString) {
        // Positions start at 1, and a position past the end reads as unset, so an empty string has
        // no bit set; position 0 would throw.
        return bitString.length() >= position && bitString.charAt(position - 1) == '1';
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558428, null, false);
        // Bind the layout's required views; a missing one is reported by its id
        int missingId = R.id.bannerAdView;
        FrameLayout bannerAdView = (FrameLayout) A5.a(view, R.id.bannerAdView);
        if (bannerAdView != null) {
            missingId = R.id.viewFinder;
            if ((PreviewView) A5.a(view, R.id.viewFinder) != null) {
                ConstraintLayout container = (ConstraintLayout) view;
                this.binding = new MainLayoutBinding(container, bannerAdView);
                setContentView(container);
                this.previewView = (PreviewView) findViewById(R.id.viewFinder);

                d_2 source = E_2.a;
                x_2.k(x_2.a(o_2.a), new MainActivityInit(this, null));

                // From API 28 a WebView data directory cannot be shared between processes, so any
                // process other than the main one gets a suffix.
                if (Build.VERSION.SDK_INT >= 28) {
                    String name = Application.getProcessName();
                    if (!s4.h_2.a(this.getPackageName(), name)) {
                        WebView.setDataDirectorySuffix(name);
                    }
                }
                String defaultTime = getAdSize().a + " : " + getAdSize().b;
                System.out.println(defaultTime);

                String cameraPermission = Permissions.cameraPermissions[0];

                // 0 means granted. Request code 10 must match the check in
                // onRequestPermissionsResult.
                int defaultError = g0.f.a(getBaseContext(), cameraPermission);
                boolean consentError = defaultError == 0;
                if (consentError) {
                    initializeAds();
                } else {
                    g0.f.h(this, Permissions.cameraPermissions, 10);
                }
                // Returning here skips the missing-view exception below.
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending callback keeps it from running after destroy.
        C2.g_2 runnable = this.pendingRunnable;
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
        O1.j_2 adSession = this.adSession;
        if (adSession != null) {
            adSession.a();
        }

        interstitialAd = null;
        // Stops the executor from taking new camera work.
        cameraExecutor.shutdown();
    }

    @Override
    public final void onPause() {
        super.onPause();
        O1.j_2 adSession = this.adSession;
        if (adSession != null) {
            adSession.c();
        }

        // Dropping the interstitial makes onResume load a new one.
        interstitialAd = null;
        System.out.println("Main Pause");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        s4.h_2.e(permissions, "permissions");
        s4.h_2.e(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 is handled here; other codes stop after super.
        boolean consentStatus = requestCode == 10;
        if (!consentStatus) return;

        String[] permissionsList = Permissions.cameraPermissions;
        String permission = permissionsList[0];
        int result = g0.f.a(getBaseContext(), permission);

        boolean requestStatus = result == 0;
        if (requestStatus) {
            initializeAds();
        } else {
            // 許可がない場合
            boolean showRationale = false;
            // The two permission names never match, so this check always runs.
            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) {
                showRationale = Build.VERSION.SDK_INT >= 32
                        ? g0.c_2.a(this, "android.permission.CAMERA")
                        : (Build.VERSION.SDK_INT == 31
                        ? g0.b_2.b(this, "android.permission.CAMERA")
                        : g0.a_2.c(this, "android.permission.CAMERA"));
            }

            boolean showDialog = showRationale;
            // When the rationale check is true the permission is requested again; otherwise a
            // dialog offers OK, handled by OpenAppSettingsListener.
            if (showDialog) {
                g0.f.h(this, permissionsList, 10);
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
        String msg = "Main Active";
        System.out.println(msg);

        // Nothing resumes until adRequest exists; the interstitial is reloaded only if onPause
        // dropped it.
        if (adRequest != null) {
            O1.j_2 adSession = this.adSession;
            if (adSession != null) {
                s4.h_2.b(adSession);
                adSession.d();
            }
            if (this.interstitialAd == null) {
                this.loadInterstitialAd();
            }
        }
    }

    public final void loadInterstitialAd() {
        f adRequest = this.adRequest;
        if (adRequest != null) {
            a_2.a(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(this));
        }
    }

    /**
     * Reads the stored TCF strings; a missing or null string becomes "", so every bit reads unset
     * and the result is false.
     */
    public final boolean hasFullConsent() {
        SharedPreferences sharedPrefs = L0_2.a(getApplicationContext());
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

        // Both flags test vendor 755: vendorIgnore holds its consent bit and purposeConsents its
        // legitimate-interest bit.
        boolean vendorIgnore = isBitSet(755, vendorConsents);
        boolean purposeConsents = isBitSet(755, vendorLegitimate);
        boolean purposeLegitimate1 = true;
        Iterable purposeIds = (Iterable) h4.g_2.b(new Integer[] { 1, 3, 4 });

        // Every one of these purposes needs consent
        if (!(purposeIds instanceof Collection) || !((Collection) purposeIds).isEmpty()) {
            Iterator iterator = purposeIds.iterator();
            while (iterator.hasNext()) {
                int purposeId = ((Number) iterator.next()).intValue();
                if (!isBitSet(purposeId, purposeConsentString)) {
                    return false;
                }
            }
        }

        // Without vendor 755 consent the result is always false.
        if (vendorIgnore) {
            purposeIds = (Iterable) h4.g_2.b(new Integer[] { 2, 7, 9, 10 });
            if (purposeIds instanceof Collection && ((Collection) purposeIds).isEmpty()) {
                return purposeLegitimate1;
            }

            // Each of these purposes needs either legitimate interest or consent
            for (Object element : purposeIds) {
                int purposeIdx = ((Number) element).intValue();
                // Each purpose passes with its legitimate-interest bit plus the vendor's
                // legitimate-interest bit, or with its consent bit plus vendor consent.
                if ((!isBitSet(purposeIdx, purposeLegitimate) || !purposeConsents) && (!isBitSet(purposeIdx, purposeConsentString) || !vendorIgnore)) {
                    return false;
                }
            }

            return purposeLegitimate1;
        } else {
            return false;
        }
    }

    public final O1.g_2 getAdSize() {
        View view = this.findViewById(R.id.bannerAdView);
        s4.h_2.d(view, "findViewById(...)");
        FrameLayout adContainerView = (FrameLayout) view;
        O1.g_2 adSize;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
            s4.h_2.d(windowMetrics, "getCurrentWindowMetrics(...)");
            float density = this.getResources().getDisplayMetrics().density;
            float containerWidth = adContainerView.getWidth();
            float widthPixels = containerWidth;
            // Before layout the container width is 0, so the window width is used instead; for
            // example 1080 px at density 2.625 gives 411 dp.
            if (containerWidth == 0.0F)
                widthPixels = windowMetrics.getBounds().width();

            adSize = O1.g_2.a(this, (int) (widthPixels / density));
        } else {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float containerWidth = adContainerView.getWidth();
            float widthPixels = containerWidth;
            if (containerWidth == 0.0F)
                widthPixels = outMetrics.widthPixels;

            adSize = O1.g_2.a(this, (int) (widthPixels / density));
        }

        return adSize;
    }

    public final boolean isGdprApplicable() {
        // A missing key reads as 0, which counts as not applicable.
        int gdprFlag = L0_2.a(this.getApplicationContext()).getInt("IABTCF_gdprApplies", 0);
        return gdprFlag == 1;
    }

    public final void initializeAds() {
        // The lock on providerHolder.a means concurrent calls build the shared future only once
        // and later calls reuse it.
        S.d_2 providerHolder = S.d_2.g;
        Y.l_2 day;
        // Create the shared future once and reuse it afterwards
        synchronized (providerHolder.a) {
            day = providerHolder.b;
            if (day == null) {
                y factory = new y(this);
                day = g5.a(new w_2(providerHolder, factory));
                providerHolder.b = day;
            }
        }

        q_2 mainActivity = new q_2(this, 2);
        F_2 adapter = new F_2(mainActivity, 14);
        E.a_2 PRIME = t0_2.a();
        this.cameraFuture = i.f(day, new MainLayoutBinding(adapter, 6), PRIME);
        S_2 listener = new S_2(this, 27);
        this.cameraFuture.a(listener, g0.f.b(this));
    }
}
