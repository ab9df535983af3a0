// Stand-in for AndroidX Preference's PreferenceManager: the default shared preferences, where the
// consent SDK stores the IABTCF_* values.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentPreferences {
    private ConsentPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
