/*
 * Handles a dialog button by deleting one app. It flags the fragment's data as changed, asks the
 * view model to delete the app by id, tells the adapter which row went away, and then drops the
 * app from the fragment's item list.
 */
package app.ui.imagelist;

import android.content.DialogInterface;

import com.quarolor.amodel1.audiolist.ImageListAdapter;

import app.model.AppInfo;
import app.viewmodel.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeleteAppListener implements DialogInterface.OnClickListener {
    public final ImageListFragment fragment;
    public final AppInfo app;

    public DeleteAppListener(ImageListFragment imageListFragment, AppInfo appInfo) {
        this.fragment = imageListFragment;
        this.app = appInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        fragment.dataChanged = true;
        AppViewModel appViewModel = fragment.myViewModel;
        if (appViewModel != null) {
            // The database delete goes through the view model by id; the in-memory list below is
            // updated separately, so the row disappears without waiting for a reload.
            appViewModel.delete(app.id);
            ImageListAdapter listAdapter = fragment.adapter;
            if (listAdapter != null) {
                // The position is taken from the adapter's data before items changes. Here the
                // app is removed from items, which the adapter keeps as that data.
                listAdapter.notifyItemRemoved(listAdapter.getData().indexOf(app));
            }
            List fragmentApps = fragment.items;
            if (fragmentApps != null) {
                fragmentApps.remove(app);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("myViewModel");
        throw null;
    }
}
