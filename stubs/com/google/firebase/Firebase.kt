// Stand-in for Firebase's Kotlin entry point (com.google.firebase.Firebase).
package com.google.firebase

object Firebase
