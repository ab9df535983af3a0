// Stand-in for the Mobile Ads SDK's ad inspector error (an ad service, not rebuilt).
package inspector;

/**
 * Carries no code or message here, unlike the SDK's error.
 */
public final class AdInspectorError {
}
