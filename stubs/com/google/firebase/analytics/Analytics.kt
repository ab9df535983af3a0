// Stand-in for Firebase Analytics' Kotlin accessor: the running application's instance.
package com.google.firebase.analytics

import android.app.ActivityThread
import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(ActivityThread.currentApplication())
