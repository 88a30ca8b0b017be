/*
 * Shared, stateless listener for dialog buttons that take no action of their own.
 */
package app.ui.imagelist;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
