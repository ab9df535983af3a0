// Stand-in for the Mobile Ads SDK's InitializationStatus (an ad service, not rebuilt).
package admob;

public final class InitializationStatus {
}
