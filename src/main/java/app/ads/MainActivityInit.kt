/*
 * Runs the main screen's consent, analytics, Remote Config and Mobile Ads setup as one suspending
 * sequence against the given MainActivity, so create must be called from a coroutine. It first
 * waits for the UMP consent info update, storing consentInformation on the activity, then checks
 * GDPR and consent through the activity's own methods. Without the needed consent, analytics
 * collection is switched off; otherwise all four Firebase consent types are granted, collection is
 * enabled and Remote Config is set up. Both paths end by setting the ad request tags and
 * initializing Mobile Ads.
 */
package app.ads

import app.ui.UiTask
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import jp.welmelin.barcodereader.MainActivity
import jp.welmelin.barcodereader.R

internal class MainActivityInit(private val activity : MainActivity) {
    
    suspend fun create() {
        with(activity) {
            // Suspends until the consent info update reports success or failure
            kotlinx.coroutines.suspendCancellableCoroutine { cont: kotlinx.coroutines.CancellableContinuation<Boolean> ->
                consentInformation = UserMessagingPlatform.getConsentInformation(this)
                // The consent request is not tagged as coming from a user under the age of
                // consent.
                val params = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
                consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    ConsentInfoSuccessListener(cont, this),
                    ConsentInfoFailureListener(cont)
                )
            }
            // The consent split matches the result screen. This branch also sets consentReady and
            // posts UiTask code 28.
            if (isGdprApplicable() && !hasFullConsent()) {
                Firebase.analytics.setAnalyticsCollectionEnabled(false)
                consentReady = true
                pendingRunnable = UiTask(this, 28)
                // The task is stored in pendingRunnable before posting, so the activity keeps a
                // reference to what was queued on mainHandler.
                mainHandler.post(pendingRunnable)
            } else {
                Firebase.analytics.setConsent(
                    mapOf(
                        FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                        FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
                        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED
                    )
                )
                Firebase.analytics.setAnalyticsCollectionEnabled(true)
                val remoteConfig = Firebase.remoteConfig
                remoteConfig.setConfigSettingsAsync(
                    remoteConfigSettings {
                        // 60 * 60 = 3600 seconds, so a fetch within an hour of the last successful
                        // one is served from the cached values.
                        minimumFetchIntervalInSeconds = 60 * 60
                    }
                )
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                // The completion listener is tied to the activity, so it is dropped when the
                // activity stops; neither the settings task nor the defaults task is awaited
                // before this fetch.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, ConfigActivationListener(this, remoteConfig, 0))
                // Also listens for real-time config updates that arrive after this first fetch.
                remoteConfig.addOnConfigUpdateListener(RemoteConfigListener(remoteConfig, this))
            }
            // Starts from the current configuration, so settings already on it are kept and only
            // the two tags are overwritten.
            val config = MobileAds.getRequestConfiguration().toBuilder()
            config.setTagForChildDirectedTreatment(0)
            config.setTagForUnderAgeOfConsent(0)
            MobileAds.setRequestConfiguration(config.build())
            // Passes 0 to AdInitListener, where the result screen's setup passes 1.
            MobileAds.initialize(this, AdInitListener(this, 0))
        }
    }
    
}
