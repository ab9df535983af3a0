// Stand-in for the Mobile Ads SDK's AdRequest (an ad service, not rebuilt).
package admob;

import android.os.Bundle;

import requests.RequestBuilder;

public final class AdRequest {
    /** The network extras the request carries, e.g. npa=1 for non-personalised ads. */
    public final Bundle internalRequest;

    public AdRequest(RequestBuilder builder) {
        this.internalRequest = builder.extras;
    }
}
