// Stand-in for Play services' app set ID store: keeps the ID in the preferences app_set_id_storage.
package z2;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetIdStore {
    public final Context context;

    public AppSetIdStore(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
