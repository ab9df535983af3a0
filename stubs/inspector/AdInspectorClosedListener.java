// Stand-in for the Mobile Ads SDK's ad inspector listener (an ad service, not rebuilt).
package inspector;

public interface AdInspectorClosedListener {
    void onInspectorClosed(AdInspectorError error);
}
