// Stand-in for Firebase Analytics (a Google service, not rebuilt): one instance per application,
// keeping what it is told (consent, collection flag and logged events); nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;
    public boolean collectionEnabled = true;
    public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    /** Logged events in order, each its name and parameters. */
    public final List<Object[]> events = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        // Kept whatever the name and even while collection is disabled. Firebase drops events with
        // invalid names and collects nothing while collection is disabled.
        events.add(new Object[] {name, parameters});
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }
}
