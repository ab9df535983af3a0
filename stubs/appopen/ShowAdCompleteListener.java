// Stand-in for the app-open ad's show-complete listener of the Mobile Ads samples (an ad service,
// not rebuilt).
package appopen;

public final class ShowAdCompleteListener {
}
