// Stand-in for Firebase Remote Config's ConfigUpdateListener (a Google service, not rebuilt).
package remoteconfig;

public interface ConfigUpdateListener {
    void onConfigUpdated(ConfigUpdate update);

    void onConfigFailed(ConfigUpdateException error);
}
