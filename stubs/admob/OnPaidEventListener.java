// Stand-in for the Mobile Ads SDK's OnPaidEventListener (an ad service, not rebuilt).
package admob;


public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
