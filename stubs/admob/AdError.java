// Stand-in for the Mobile Ads SDK's AdError (an ad service, not rebuilt).
package admob;

/**
 * This stub holds no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}
