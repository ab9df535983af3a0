// Stand-in for the Mobile Ads SDK's AdRequest.Builder (an ad service, not rebuilt).
package requests;

import android.os.Bundle;

public final class RequestBuilder {
    public final Bundle extras = new Bundle();

    public RequestBuilder(int kind) {
    }

    public void addNetworkExtras(Bundle networkExtras) {
        extras.putAll(networkExtras);
    }
}
