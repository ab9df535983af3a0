// Stand-in for Firebase Remote Config's settings (a Google service, not rebuilt).
package remoteconfig

class RemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L

        fun build() = RemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
