// Stand-in for AndroidX Core KTX's String.toUri() (core-ktx ships only as an AAR).
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
