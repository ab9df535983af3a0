// Stand-in for the User Messaging Platform's FormError (a consent service, not rebuilt).
package com.google.android.ump;

public final class FormError {
}
