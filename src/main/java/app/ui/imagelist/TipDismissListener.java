/*
 * Click handler that sets isTip to true in the preferences file named after the app's package. The
 * fragment and view arguments are accepted but not stored, and apply() writes the change
 * asynchronously.
 */
package app.ui.imagelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class TipDismissListener implements View.OnClickListener {
    public final Context context;

    public TipDismissListener(Context context, ImageListFragment imageListFragment, View view) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isTip", true).apply();
    }
}
