/*
 * Runnable posted by AppListFragment.onLoadMoreRequested that changes the adapter on the UI
 * thread. Mode 1 appends apps from the current shown count up to pageEnd and marks loading
 * complete; mode 0 marks the end of data and turns load-more off.
 */
package app.ui.imagelist;

import com.quarolor.amodel1.audiolist.ImageListAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoadMoreTask implements Runnable {
    // 0: no more data, 1: append the next page up to pageEnd
    public final int mode;
    public final Object fragment;

    public LoadMoreTask(int n, Object object) {
        this.mode = n;
        this.fragment = object;
    }

    @Override
    public final void run() {
        Integer count;
        int n = this.mode;
        if (n != 0) {
            if (n != 1) {
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
            }
            List allApps = ((AppListFragment) this.fragment).apps;
            if (allApps != null) {
                ImageListAdapter listAdapter = ((AppListFragment) this.fragment).adapter;
                count = listAdapter != null ? listAdapter.getItemCount() : null;
                if (count != null) {
                    // The start index is the shown-row count, because getItemCount includes the
                    // footer: a count of 13 with pageEnd 24 appends apps 12 to 23.
                    List nextPage = allApps.subList(count.intValue() - 1, ((AppListFragment) this.fragment).pageEnd);
                    if (nextPage != null) {
                        ImageListAdapter pageAdapter = ((AppListFragment) this.fragment).adapter;
                        if (pageAdapter != null) {
                            pageAdapter.addData(nextPage);
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            ImageListAdapter completedAdapter = ((AppListFragment) this.fragment).adapter;
            if (completedAdapter != null) {
                // Runs even when apps is null, so the adapter always leaves its loading state and
                // can request again.
                completedAdapter.loadMoreComplete();
            }
        } else {
            ImageListAdapter endAdapter = ((AppListFragment) this.fragment).adapter;
            if (endAdapter != null) {
                endAdapter.loadMoreEnd();
            }
            ImageListAdapter disabledAdapter = ((AppListFragment) this.fragment).adapter;
            if (disabledAdapter != null) {
                disabledAdapter.setEnableLoadMore(false);
            }
        }
    }
}
