// Stand-in for Firebase Remote Config (a Google service, not rebuilt): one instance per
// application; defaults come from an XML resource, a fetch brings nothing new, activation makes the
// fetched values active, and update listeners are kept.
package remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import continuations.ActivateContinuation;

public final class RemoteConfig {
    private static RemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    public final ConfigCache fetchedConfigs = new ConfigCache();
    public final ConfigCache activeConfigs = new ConfigCache();
    public final Executor executor = Runnable::run;
    public final List<ConfigUpdateListener> updateListeners = new ArrayList<>();
    private RemoteConfigSettings settings;

    private RemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized RemoteConfig getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new RemoteConfig(application);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(RemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaultsMap of entry/key/value elements. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlResourceParser.START_TAG && parser.getName().equals("value")) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad defaults resource " + resourceId, e);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        try {
            // Nothing is fetched from a server here. Only values already placed in fetchedConfigs
            // can become active, and the fetch interval from the settings is ignored.
            return new ActivateContinuation(this, fetchedConfigs.get(), activeConfigs.get(), 0).then(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        // Listeners are only stored here and are never called.
        updateListeners.add(listener);
    }

    /** The active value, else the default, else 0. */
    public long getLong(String key) {
        String value = activeConfigs.values.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        // A non-numeric value throws here. Firebase falls back to the default, then to 0.
        return value == null ? 0L : Long.parseLong(value);
    }

    /** A set of config values. */
    public static final class ConfigCache {
        public Map<String, String> values = new HashMap<>();

        public Task<Map<String, String>> get() {
            return Tasks.forResult(values);
        }
    }
}
