// Stand-in for Firebase Remote Config's Kotlin accessors.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import com.google.firebase.Firebase
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigSettings

/**
 * Bound here to the current application, not to Firebase's default app.
 */
val Firebase.remoteConfig: RemoteConfig
    get() = RemoteConfig.getInstance(ActivityThread.currentApplication())

fun remoteConfigSettings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings =
    RemoteConfigSettings.Builder().apply(init).build()
