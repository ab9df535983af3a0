// Stand-in for the Mobile Ads SDK's client settings (an ad service, not rebuilt).
package client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();

    public final Map<Object, Object> flags = new ConcurrentHashMap<>();
}
