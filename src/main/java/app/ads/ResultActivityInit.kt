/*
 * Runs the result screen's consent, analytics and Mobile Ads setup as one suspending sequence
 * against the given ResultActivity. After waiting for the UMP consent info update, it either
 * switches analytics collection off or grants all four Firebase consent types and enables
 * collection. Unlike the main screen's setup, it does no Remote Config work and sets no ready
 * flag. Both branches post UiTask 29 on mainHandler, and then the ad request tags are set and
 * Mobile Ads is initialized.
 */
package app.ads

import app.ui.UiTask
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import jp.welmelin.barcodereader.ResultActivity

internal class ResultActivityInit(private val activity : ResultActivity) {
    
    suspend fun create() {
        with(activity) {
            // Suspends until the consent info update reports success or failure
            kotlinx.coroutines.suspendCancellableCoroutine { cont: kotlinx.coroutines.CancellableContinuation<Boolean> ->
                consentInformation = UserMessagingPlatform.getConsentInformation(this)
                val params = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
                consentInformation.requestConsentInfoUpdate(this,
                    params,
                    ConsentInfoSuccessListener(cont, this),
                    ConsentInfoFailureListener(cont))
            }
            if (gdprApplies() && !hasRequiredConsent()) {
                // Only collection is disabled in this branch; no consent map is set.
                Firebase.analytics.setAnalyticsCollectionEnabled(false)
                pendingRunnable = UiTask(this, 29)
                mainHandler.post(pendingRunnable!!)
            } else {
                Firebase.analytics.setConsent(mapOf(FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED))
                Firebase.analytics.setAnalyticsCollectionEnabled(true)
                // Posted the same way as in the other branch, so this task is queued whatever the
                // consent outcome.
                pendingRunnable = UiTask(this, 29)
                mainHandler.post(pendingRunnable!!)
            }
            val config = MobileAds.getRequestConfiguration().toBuilder()
            config.setTagForChildDirectedTreatment(0)
            config.setTagForUnderAgeOfConsent(0)
            MobileAds.setRequestConfiguration(config.build())
            // Passes 1 to AdInitListener, where the main screen's setup passes 0.
            MobileAds.initialize(this, AdInitListener(this, 1))
        }
    }
    
}
