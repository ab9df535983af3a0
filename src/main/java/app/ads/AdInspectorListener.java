/*
 * Receives the ad inspector's closed notification and ignores it, including any error passed in.
 */
package app.ads;

import inspector.AdInspectorClosedListener;
import inspector.AdInspectorError;

public final class AdInspectorListener implements AdInspectorClosedListener {
    @Override
    public final void onInspectorClosed(AdInspectorError error) {
    }
}
