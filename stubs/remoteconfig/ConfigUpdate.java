// Stand-in for Firebase Remote Config's ConfigUpdate (a Google service, not rebuilt).
package remoteconfig;

import java.util.Set;

public final class ConfigUpdate {
    public final Set<String> updatedKeys;

    public ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }
}
