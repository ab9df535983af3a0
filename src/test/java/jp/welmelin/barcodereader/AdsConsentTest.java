/*
 * Robolectric tests that start MainActivity and ResultActivity and read back, through the app's
 * analytics, Mobile Ads and remote config objects, what each screen did about the camera
 * permission, stored IAB TCF consent, analytics collection, remote config and the banner,
 * interstitial and app-open ads. Posted work only runs when idle drains the main looper, so most
 * steps idle before asserting. The screens report readiness and config values on standard output,
 * which printed captures. Paid events are counted through logged, and counts such as update
 * listeners are taken before a step and compared after it.
 */
package jp.welmelin.barcodereader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.AppOpenAdImpl;
import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adcallbacks.AdLoadCallback;
import admob.AdRequest;
import admob.AdView;
import admob.RequestConfiguration;
import app.ads.AppOpenAdLoadCallback;
import app.ads.AppOpenAdManager;
import app.ads.AppOpenFullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.ads.ResultHandler;
import barcode.ScannedBarcode;
import prefs.ConsentPreferences;
import remoteconfig.ConfigUpdate;
import remoteconfig.RemoteConfig;
import scanner.BarcodeValue;

/** Permission, consent, analytics, remote config and ads jobs. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * Cast to the app's own class so tests can reach appOpenAdManager and currentActivity.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * The analytics object whose events list, consent map and collectionEnabled flag the
     * assertions read and reset.
     */
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);

    /**
     * Drains every task posted to the main looper; ad setup, dialog clicks and remote config
     * callbacks only take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup drives the activity through create, start, resume and visible, then idle runs the
        // work those steps posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** What the run prints, as the screens print their state. */
    private static String printed(Runnable run) {
        // System.out is swapped for a buffer and restored in finally, so an assertion failing
        // inside run does not leave later output captured; autoflush makes each println reach the
        // buffer before toString reads it.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /**
     * Counts events with this name whose bundle says USD and exactly zero ad_revenue_micros; the
     * -1 default keeps an event lacking that key from counting.
     */
    private long logged(String name) {
        return analytics.events.stream().filter(e -> e[0].equals(name)
                && ((Bundle) e[1]).getString("currency").equals("USD") && ((Bundle) e[1]).getLong("ad_revenue_micros", -1) == 0).count();
    }

    /** The system's answer to the pending camera request. */
    private static void answer(Activity activity, int result) {
        // Builds the result the framework delivers for a permission request: parallel arrays of
        // names and results, -1 for denied and 0 for granted, under the platform's internal extra
        // keys.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        // The @android:requestPermissions: target routes the result to onRequestPermissionsResult,
        // and 10 must match the request code the screen used, as cameraPermission asserts.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 10, Activity.RESULT_OK, data);
    }

    /** Refused with rationale: asked again; refused for good: the dialog to settings; granted: camera. */
    @Test
    public void cameraPermission() {
        // Starting the screen asks for the camera at once, so a request with code 10 is already
        // pending.
        MainActivity main = start(MainActivity.class);
        Object asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        String camera = Manifest.permission.CAMERA;
        // With a rationale to show, a denial makes the screen ask again; assertNotSame proves a
        // new request was made rather than the first one left in place.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        answer(main, -1);
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);

        // Without a rationale the denial counts as permanent: the screen shows a dialog whose
        // positive button opens this app's details page in Settings, and no preview is attached.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, false);
        answer(main, -1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.permission_required_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(0, main.previewView.getChildCount());

        // Granting and answering 0 binds the camera, which leaves exactly one child view in the
        // preview.
        shadowOf(app).grantPermissions(camera);
        answer(main, 0);
        idle();
        assertEquals(1, main.previewView.getChildCount());
    }

    /** GDPR without consent: collection off, npa=1; else consent granted, collection on, remote config. */
    @Test
    public void consentAtStartOfEachScreen() {
        RemoteConfig config = RemoteConfig.getInstance(app);
        // Runs the GDPR case (1) first, then the non-GDPR case (0), and checks both screens under
        // each.
        for (int gdpr = 1; gdpr >= 0; gdpr--) {
            // commit writes synchronously, so the value is in place before the screen reads
            // consent during startup.
            ConsentPreferences.get(app).edit().putInt("IABTCF_gdprApplies", gdpr).commit();
            for (Class<? extends Activity> screen : List.of(MainActivity.class, ResultActivity.class)) {
                boolean isMain = screen == MainActivity.class;
                // The consent map is cleared and the collection flag set to the opposite of what
                // the screen should leave, so the assertions below can only pass if the screen
                // itself changed them.
                analytics.consent.clear();
                analytics.collectionEnabled = gdpr == 1;
                // Both tags start at -1, so reading 0 afterwards shows the screen applied its own
                // request configuration.
                MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1));
                // Taken before the start because the remote config instance keeps listeners added
                // by screens started earlier in this loop.
                int listeners = config.updateListeners.size();
                Activity[] shown = new Activity[1];
                String out = printed(() -> shown[0] = start(screen));
                AdRequest request = isMain ? ((MainActivity) shown[0]).adRequest : ((ResultActivity) shown[0]).adRequest;
                // With GDPR applying and no consent strings stored, the request carries npa=1;
                // otherwise it has no npa extra at all.
                assertEquals(gdpr == 1 ? "1" : null, request.internalRequest.getString("npa"));
                assertEquals(gdpr == 0, analytics.collectionEnabled);
                // Without GDPR all four consent types are set to granted; under GDPR none is set,
                // and none is ever set to denied.
                assertEquals(gdpr == 0 ? 4 : 0, analytics.consent.size());
                assertFalse(analytics.consent.containsValue(FirebaseAnalytics.ConsentStatus.DENIED));
                // Only MainActivity, and only without GDPR, registers a remote config listener and
                // prints the ad_interval default of 60.
                boolean remote = isMain && gdpr == 0;
                assertEquals(listeners + (remote ? 1 : 0), config.updateListeners.size());
                assertEquals(remote, out.contains("ad_interval : 60"));
                assertEquals(0, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment);
                assertEquals(0, MobileAds.getRequestConfiguration().tagForUnderAgeOfConsent);
                // Both screens report their ads ready in every case.
                assertTrue(out.contains(isMain ? "Main Ads Ready" : "Result Ads Ready"));
            }
        }
    }

    /** Loaded on the first layout pass, paid event logged; a failed load destroys and hides it. */
    @Test
    public void bannerOnEachScreen() {
        // Each started screen loads one banner on its first layout pass, so exactly two
        // zero-revenue paid events are logged.
        MainActivity main = start(MainActivity.class);
        ResultActivity result = start(ResultActivity.class);
        assertTrue(main.adInitialized && result.adInitialized);
        assertEquals(2, logged("banner_ad_impression_revenue"));
        AdView[] banners = {main.adView, result.adView};
        FrameLayout[] containers = {main.binding.adContainer, result.binding.adContainer};
        for (int i = 0; i < 2; i++) {
            // The banner must sit in that screen's own container.
            assertSame(containers[i], banners[i].getParent());
            // A null request makes the load fail, which destroys the banner and hides the
            // container.
            banners[i].loadAd(null);
            assertEquals(View.GONE, containers[i].getVisibility());
            // Loading again with a valid request must not add a paid event: the count below stays
            // at two.
            banners[i].loadAd(main.adRequest);
        }
        assertEquals(2, logged("banner_ad_impression_revenue"));
    }

    /** Kept when loaded, cleared on failure; shown on a scan, cleared when dismissed, reloaded on resume. */
    @Test
    public void interstitial() {
        // Built by hand so the controller is kept for the later pause and resume; idle lets the
        // startup load finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        assertNotNull(main.interstitialAd);
        // A load failure clears the stored ad, and loadInterstitialAd fills it again.
        new InterstitialLoadCallback(main).onAdFailedToLoad(null);
        assertNull(main.interstitialAd);
        main.loadInterstitialAd();
        assertNotNull(main.interstitialAd);

        // firstLaunch is cleared so the scan of one code takes the path that shows the
        // interstitial before ResultActivity starts; 1 is the start flag ResultHandler passes on.
        main.firstLaunch = false;
        new ResultHandler(main, 1).invoke(List.of(new ScannedBarcode(new BarcodeValue("hello"))));
        assertEquals(1, logged("interstitial_ad_impression_revenue"));
        assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Dismissal clears the ad, and the pause and resume cycle loads a new one.
        assertNull(main.interstitialAd);
        controller.pause().resume();
        assertNotNull(main.interstitialAd);
    }

    /** Loaded on coming to the foreground, shown when back while fresh, then reloaded. */
    @Test
    public void appOpenAd() {
        // The manager lives on the application; starting the screen makes it currentActivity and
        // loads an ad without showing one.
        AppOpenAdManager manager = app.appOpenAdManager;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), app.currentActivity);
        AppOpenAdImpl loaded = manager.appOpenAd;
        assertNotNull(loaded);
        assertEquals(0, logged("unknown_ad_impression_revenue"));
        // Going to the background and coming back while the ad is fresh shows it once, then loads
        // a replacement, and isShowing is false again after dismissal.
        controller.pause().stop();
        controller.restart();
        assertEquals(1, logged("unknown_ad_impression_revenue"));
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
        assertFalse(manager.isShowing);
    }

    /** Freshness, one load at a time, reset after a failed show, no current activity while showing. */
    @Test
    public void appOpenAdState() {
        AppOpenAdManager manager = app.appOpenAdManager;
        // Only create, so the start below is the foreground event that triggers a load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        long now = System.currentTimeMillis();
        AppOpenAdImpl stale = new AppOpenAdImpl();
        manager.appOpenAd = stale;
        // 14_400_000 ms is exactly four hours; an ad that old counts as stale, so start replaces
        // it with a new one instead of showing it.
        manager.loadTimeMillis = now - 14_400_000;
        controller.start();
        assertEquals(0, logged("unknown_ad_impression_revenue"));
        AppOpenAdImpl fresh = manager.appOpenAd;
        assertNotSame(stale, fresh);

        // 14_390_000 ms is 3 h 59 min 50 s, still fresh, so loadAd keeps the ad it already has.
        manager.loadTimeMillis = now - 14_390_000;
        manager.loadAd(app);
        assertSame(fresh, manager.appOpenAd);

        manager.appOpenAd = null;
        // While isLoading is set, loadAd does nothing; the failed-load callback clears the flag,
        // so the next loadAd succeeds.
        manager.isLoading = true;
        manager.loadAd(app);
        assertNull(manager.appOpenAd);
        new AppOpenAdLoadCallback(manager).onAdFailedToLoad(null);
        manager.loadAd(app);
        assertNotNull(manager.appOpenAd);

        fresh = manager.appOpenAd;
        // A failed show resets isShowing and loads a replacement ad.
        manager.isShowing = true;
        new AppOpenFullScreenCallback(manager, null, controller.get(), app).onAdFailedToShow(null);
        assertFalse(manager.isShowing);
        assertNotNull(manager.appOpenAd);
        assertNotSame(fresh, manager.appOpenAd);

        // While an ad is showing, a newly started screen must not become currentActivity.
        manager.isShowing = true;
        Robolectric.buildActivity(ResultActivity.class).create().start();
        assertSame(controller.get(), app.currentActivity);
    }

    /** Defaults read, activated at start; an ad_interval update activates again, other keys do nothing. */
    @Test
    public void remoteConfig() {
        RemoteConfig config = RemoteConfig.getInstance(app);
        // Fetched values are ready before start; reading x as 1 afterwards proves the start
        // activated them.
        config.fetchedConfigs.values = Map.of("x", "1");
        MainActivity[] main = new MainActivity[1];
        assertTrue(printed(() -> main[0] = start(MainActivity.class)).contains("ad_interval : 60"));
        assertEquals(1, config.getLong("x"));
        // Kept to show later that a config update does not rebuild the banner.
        AdView banner = main[0].adView;

        // The fetched ad_interval changes to 5, but an update naming only x must print nothing and
        // leave the active value at 60.
        config.fetchedConfigs.values = Map.of("ad_interval", "5");
        String out = printed(() -> {
            config.updateListeners.get(0).onConfigUpdated(new ConfigUpdate(Set.of("x")));
            idle();
        });
        assertEquals("", out);
        assertEquals(60, config.getLong("ad_interval"));
        out = printed(() -> {
            // Once the update names ad_interval, the first registered listener activates the fetch
            // and prints the new value.
            config.updateListeners.get(0).onConfigUpdated(new ConfigUpdate(Set.of("ad_interval", "x")));
            idle();
        });
        assertEquals("ad_interval : 5", out.trim());
        assertSame(banner, main[0].adView);
    }

    /** Catches the request the app-open loader is given. */
    @Implements(AppOpenAdLoader.class)
    public static class RequestSpy {
        /**
         * Static so the test can read the bundle after the app constructs the loader; each new
         * loader overwrites it.
         */
        static Bundle request;
        @RealObject AppOpenAdLoader real;

        /**
         * Robolectric calls __constructor__ in place of the real constructor; invokeConstructor
         * then runs the real one with the same arguments, so the loader still works after the
         * bundle is recorded.
         */
        @Implementation
        protected void __constructor__(Context context, String unit, Bundle request, int orientation, AdLoadCallback callback) {
            RequestSpy.request = request;
            Shadow.invokeConstructor(AppOpenAdLoader.class, real, ClassParameter.from(Context.class, context), ClassParameter.from(String.class, unit),
                    ClassParameter.from(Bundle.class, request), ClassParameter.from(int.class, orientation), ClassParameter.from(AdLoadCallback.class, callback));
        }
    }

    /** All ten purposes but the given one. */
    private static String off(int purpose) {
        // For example off(3) is 11 + 0 + 1111111: ten purposes with only the third at 0. purpose
        // must lie between 1 and 10.
        return "1".repeat(purpose - 1) + "0" + "1".repeat(10 - purpose);
    }

    /** The screens' consent checks and the app-open request agree on every case. */
    @Test
    @Config(shadows = RequestSpy.class)
    public void consentRules() {
        // Only created, so the consent checks are called directly rather than through startup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().get();
        // vendor has its only 1 at the 755th position; noVendor is 754 characters long, so it has
        // no 755th position at all.
        String vendor = "0".repeat(754) + "1";
        String noVendor = "1".repeat(754);
        // gdprApplies, purpose consents, vendor consents, vendor legitimate interests, purpose
        // legitimate interests, full consent
        String all = "1111111111";
        // Rows 0 to 2: no GDPR value, GDPR without strings, and the value 2 all fail. Rows 3 and
        // 4: all purposes plus the vendor bit pass with or without GDPR. Rows 5 to 8: missing
        // consent to purpose 1, 3 or 4, or to the vendor, fails. Row 9: consent to purposes 1, 3
        // and 4, plus legitimate interest for 2, 7, 9 and 10 with the vendor's interest bit,
        // passes; row 10 drops that bit and fails. Rows 11 to 14: purpose 2, 7, 9 or 10 with
        // neither consent nor legitimate interest fails.
        Object[][] cases = {
            {null, null, null, null, null, false},
            {1, null, null, null, null, false},
            {2, "", "", "", "", false},
            {0, all, vendor, "", "", true},
            {1, all, vendor, "", "", true},
            {1, off(1), vendor, vendor, all, false},
            {1, off(3), vendor, vendor, all, false},
            {1, off(4), vendor, vendor, all, false},
            {1, all, noVendor, vendor, all, false},
            {1, "1011000000", vendor, vendor, "0100001011", true},
            {1, "1011000000", vendor, noVendor, "0100001011", false},
            {1, off(2), vendor, "", "", false},
            {1, off(7), vendor, "", "", false},
            {1, off(9), vendor, "", "", false},
            {1, off(10), vendor, "", "", false},
        };
        String[] keys = {"IABTCF_PurposeConsents", "IABTCF_VendorConsents", "IABTCF_VendorLegitimateInterests", "IABTCF_PurposeLegitimateInterests"};
        for (int n = 0; n < cases.length; n++) {
            Object[] c = cases[n];
            // clear drops every key from the previous case, so a null field leaves its key absent
            // rather than stale.
            SharedPreferences.Editor editor = ConsentPreferences.get(app).edit().clear();
            if (c[0] != null) editor.putInt("IABTCF_gdprApplies", (Integer) c[0]);
            for (int i = 0; i < 4; i++) if (c[i + 1] != null) editor.putString(keys[i], (String) c[i + 1]);
            editor.commit();
            // Only the value 1 counts as GDPR applying; 0, 2 and an absent value do not.
            boolean gdpr = Integer.valueOf(1).equals(c[0]);
            String which = "case " + n;
            assertEquals(which, gdpr, main.isGdprApplicable());
            assertEquals(which, gdpr, result.gdprApplies());
            assertEquals(which, c[5], main.hasFullConsent());
            assertEquals(which, c[5], result.hasRequiredConsent());
            // Clearing the ad forces loadAd to build a new loader, whose request bundle RequestSpy
            // records; npa=1 must appear exactly when GDPR applies without full consent.
            app.appOpenAdManager.appOpenAd = null;
            app.appOpenAdManager.loadAd(app);
            assertEquals(which, gdpr && !(Boolean) c[5] ? "1" : null, RequestSpy.request.getString("npa"));
        }
    }
}
