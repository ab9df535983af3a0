// Stand-in for AndroidX AppCompat's SearchView (ships only as an AAR): its query field.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public final class SearchView {
    /**
     * Unlike AppCompat's SearchView, this is not a view and cannot be built.
     */
    private SearchView() {
    }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Whether the soft keyboard is still to be shown. */
        public boolean hasPendingShowSoftInputRequest;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
