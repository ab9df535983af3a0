// Stand-in for the Mobile Ads SDK's LoadAdError (an ad service, not rebuilt).
package admob;

public class LoadAdError extends AdError {
}
