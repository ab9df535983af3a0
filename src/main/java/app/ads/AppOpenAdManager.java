/*
 * Holds the one app-open ad the app keeps, with its load time and its loading and showing flags,
 * and builds and sends the request that fills it. loadAd reads the IAB TCF values in the consent
 * preferences to choose between a personalized request and one marked non-personalized. It then
 * hands a callback bound to this manager to either a background task or a direct loader.
 * AppLifecycleObserver and AppOpenFullScreenCallback read and reset these public fields, so their
 * four-hour freshness rule has to stay in step with loadAd.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.ads.AdFeatureSwitch;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AppOpenAdImpl;
import com.google.android.gms.internal.ads.AppOpenAdLoader;

import java.util.Date;

import kotlin.collections.CollectionsKt;

import admob.AdRequest;
import client.ClientSettings;
import jp.welmelin.barcodereader.MyApplication;
import preconditions.Preconditions;
import prefs.ConsentPreferences;
import requests.RequestBuilder;
import sdkutil.SdkExecutors;
import shared.AdLoadTask;

public final class AppOpenAdManager {
    /**
     * Null when no ad is cached; the full-screen callback clears it after the ad is dismissed or
     * fails to show.
     */
    public AppOpenAdImpl appOpenAd;
    public final MyApplication application;
    public long loadTimeMillis;
    public boolean isLoading;
    public boolean isShowing;

    public AppOpenAdManager(MyApplication myApplication) {
        this.application = myApplication;
    }

    /** Whether the IAB TCF bit string has a '1' at the given 1-based position. */
    public static boolean isConsentGiven(int position, String bits) {
        // Positions start at 1, so position 3 checks charAt(2); for "1101" that is '0' and the
        // result is false, and a string too short to reach the position also gives false.
        if (bits.length() >= position && bits.charAt(position - 1) == '1') {
            return true;
        }
        return false;
    }

    public final void loadAd(Context context) {
        // Guards against a second request while one is in flight.
        if (this.isLoading) {
            return;
        }
        // A loaded ad is reused for up to four hours.
        if (this.appOpenAd == null || new Date().getTime() - this.loadTimeMillis >= 14400000) {
            this.isLoading = true;
            Context applicationContext = this.application;
            AdRequest adRequest;
            // The consent strings are only consulted when gdprApplies is stored as 1; otherwise,
            // including when the key is missing, a plain request is built below.
            if (ConsentPreferences.get(applicationContext.getApplicationContext()).getInt("IABTCF_gdprApplies", 0) == 1) {
                SharedPreferences preferences = ConsentPreferences.get(applicationContext.getApplicationContext());
                String purposeLegitimateInterests = "";
                String purposeConsents = preferences.getString("IABTCF_PurposeConsents", "");
                // Nulls become empty strings so isConsentGiven can run on them; an empty string
                // reports every position as not given.
                if (purposeConsents == null) {
                    purposeConsents = "";
                }
                String vendorConsents = preferences.getString("IABTCF_VendorConsents", "");
                if (vendorConsents == null) {
                    vendorConsents = "";
                }
                String vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "");
                if (vendorLegitimateInterests == null) {
                    vendorLegitimateInterests = "";
                }
                String storedPurposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "");
                if (storedPurposeLegitimateInterests != null) {
                    purposeLegitimateInterests = storedPurposeLegitimateInterests;
                }
                // Vendor 755 is Google.
                boolean vendorConsent = isConsentGiven(755, vendorConsents);
                boolean vendorLegitimateInterest = isConsentGiven(755, vendorLegitimateInterests);
                boolean personalized = true;
                // Purposes 1, 3 and 4 must each have a '1' in the purpose consents; the first
                // missing one ends the loop and forces a non-personalized request.
                for (Object purpose : CollectionsKt.listOf(new Integer[]{1, 3, 4})) {
                    if (!isConsentGiven(((Number) purpose).intValue(), purposeConsents)) {
                        personalized = false;
                        break;
                    }
                }
                if (personalized) {
                    if (vendorConsent) {
                        // Each of purposes 2, 7, 9 and 10 needs either legitimate interest on both
                        // the purpose and the vendor, or consent on both. For example, purpose
                        // consents "1111111111" with vendor consent pass every check, while a '0'
                        // at position 7 and no legitimate interest for purpose 7 drop to the
                        // non-personalized request.
                        for (Object purpose : CollectionsKt.listOf(new Integer[]{2, 7, 9, 10})) {
                            int intValue = ((Number) purpose).intValue();
                            if (!(isConsentGiven(intValue, purposeLegitimateInterests) && vendorLegitimateInterest
                                    || isConsentGiven(intValue, purposeConsents) && vendorConsent)) {
                                personalized = false;
                                break;
                            }
                        }
                    } else {
                        // Without vendor consent the request is non-personalized even when vendor
                        // legitimate interest is present, because the loop above is reached only
                        // when vendorConsent is true.
                        personalized = false;
                    }
                }
                if (personalized) {
                    adRequest = new AdRequest(new RequestBuilder(11));
                } else {
                    // Request non-personalized ads.
                    Bundle bundle = new Bundle();
                    // The npa extra set to "1" marks the request as non-personalized.
                    bundle.putString("npa", "1");
                    RequestBuilder requestBuilder = new RequestBuilder(11);
                    requestBuilder.addNetworkExtras(bundle);
                    adRequest = new AdRequest(requestBuilder);
                }
            } else {
                adRequest = new AdRequest(new RequestBuilder(11));
            }
            // The callback keeps a reference to this manager, which is how load results get back
            // to its fields.
            AppOpenAdLoadCallback loadCallback = new AppOpenAdLoadCallback(this);
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            AdFlags.initialize(context);
            // Both the feature switch and the client flag must be true to load on the background
            // executor; if either is false, the loader runs directly on this thread.
            if (((Boolean) AdFeatureSwitch.APP_OPEN_AD_BACKGROUND_LOAD.get()).booleanValue() && ((Boolean) ClientSettings.instance.flags.get(AdFlags.APP_OPEN_AD_BACKGROUND_LOAD)).booleanValue()) {
                SdkExecutors.background.execute(new AdLoadTask(context, adRequest, loadCallback, 12));
            } else {
                new AppOpenAdLoader(context, "YOUR_APP_OPEN_AD_UNIT_ID", adRequest.internalRequest, 3, loadCallback).load();
            }
        }
    }
}
