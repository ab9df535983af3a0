// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (an ad service, not rebuilt).
package admob;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
