// Stand-in for Play services' app set ID store: keeps the ID in the preferences app_set_id_storage.
package z2;

import android.content.Context;
import android.content.SharedPreferences;

public class e_2 {
    public final Object c;

    public e_2(Context context) {
        this.c = context;
    }

    public static SharedPreferences V(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
