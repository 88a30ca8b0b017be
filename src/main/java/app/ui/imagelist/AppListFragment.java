/*
 * Shows the apps from the activity-scoped AppViewModel in a RecyclerView, twelve at a time. The
 * full list lives in apps and is copied from each non-empty LiveData emission, while the adapter
 * holds only the pages shown so far. onLoadMoreRequested works out the next page end and posts a
 * LoadMoreTask that either appends that page or stops paging. Tapping an item selects it in the
 * view model and asks MainActivity's navigator to open the detail screen. onDestroy drops adapter
 * and apps, and setupAdapter rebuilds them when next needed.
 */
package app.ui.imagelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensania.galaxys10.R;
import com.rensania.galaxys10.views.MainActivity;
import com.quarolor.amodel1.audiolist.ImageListAdapter;
import com.umeng.analytics.MobclickAgent;

import app.model.AppInfo;
import app.viewmodel.AppViewModel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Companion-style factory; create() returns a new fragment with no arguments.
     */
    public static final Factory FACTORY = new Factory(null);
    public ImageListAdapter adapter;
    /**
     * Full list from the view model; the adapter's data is a prefix of it that grows 12 items per
     * page.
     */
    public List<AppInfo> apps;
    /**
     * Exclusive end index of the next page; onLoadMoreRequested sets it and LoadMoreTask reads it.
     */
    public int pageEnd;
    public AppViewModel viewModel;
    public View rootView;
    public HashMap savedViews;
    public RecyclerView recyclerView;

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public final AppListFragment create() {
            return new AppListFragment();
        }
    }

    /**
     * Creates a new adapter holding at most the first page of apps; while apps is still null the
     * adapter starts empty and the observer fills it later.
     */
    public final void setupAdapter() {
        this.adapter = new ImageListAdapter(this);
        List current = this.apps;
        if (current != null) {
            // the first page holds at most 12 items
            List firstPage = current.subList(0, Math.min(12, current.size()));
            if (firstPage != null) {
                ImageListAdapter listAdapter = this.adapter;
                if (listAdapter != null) {
                    listAdapter.addData(firstPage);
                }
            }
        }
        ImageListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
                    // Clicks are ignored while getActivity() returns null.
                    FragmentActivity activity = AppListFragment.this.getActivity();
                    if (activity != null) {
                        AppViewModel appViewModel = viewModel;
                        if (appViewModel != null) {
                            ImageListAdapter clickedAdapter = adapter;
                            List data = clickedAdapter != null ? clickedAdapter.getData() : null;
                            // The cast below requires the host activity to be a MainActivity.
                            appViewModel.select(data != null ? (AppInfo) data.get(position) : null);
                            ((MainActivity) activity).getNavigator().openDetail();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("myViewModel");
                            throw null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Kotlin non-null parameter check: a null inflater throws NullPointerException.
        if (layoutInflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        this.rootView = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        View view = this.rootView;
        this.recyclerView = view != null ? (RecyclerView) view.findViewById(R.id.image_list) : null;
        // Only onDestroy nulls the adapter, so a rebuilt view reattaches the same adapter together
        // with the pages it already loaded.
        if (this.adapter == null) {
            setupAdapter();
        }
        ImageListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            // Registering here makes the adapter call onLoadMoreRequested when its load-more
            // footer is reached.
            listAdapter.setOnLoadMoreListener(this);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ViewModel provided;
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoped to the activity, so fragments in the same activity share this view model and
            // its selection.
            provided = ViewModelProviders.of(activity).get(AppViewModel.class);
            this.viewModel = (AppViewModel) provided;
            AppViewModel appViewModel = this.viewModel;
            if (appViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myViewModel");
                throw null;
            }
            LiveData liveApps = appViewModel.getApps();
            if (liveApps != null) {
                // With this fragment as the lifecycle owner, updates stop once the fragment is
                // destroyed.
                liveApps.observe(this, new Observer<List<? extends AppInfo>>() {
                    @Override
                    public void onChanged(List<? extends AppInfo> list) {
                        // Empty emissions are ignored, so the screen keeps its list while the
                        // table is briefly empty during a refresh.
                        if (list.size() > 0) {
                            List current = apps;
                            if (current == null) {
                                current = new ArrayList();
                            }
                            apps = current;
                            List cleared = apps;
                            if (cleared != null) {
                                cleared.clear();
                            }
                            List target = apps;
                            if (target != null) {
                                target.addAll(list);
                            }
                            ImageListAdapter currentAdapter = adapter;
                            // Before the view exists, or after onDestroy, a new adapter is built
                            // holding the first page, and onCreateView later attaches it.
                            if (currentAdapter == null) {
                                setupAdapter();
                            } else {
                                // Otherwise the shown pages are discarded and the adapter restarts
                                // from the first page of the new list; for 30 apps it shows items
                                // 0 to 11 again.
                                List data = currentAdapter.getData();
                                if (data != null) {
                                    data.clear();
                                }
                                ImageListAdapter refreshedAdapter = adapter;
                                if (refreshedAdapter != null) {
                                    refreshedAdapter.notifyDataSetChanged();
                                }
                                List refreshed = apps;
                                if (refreshed != null) {
                                    // the first page holds at most 12 items
                                    List firstPage = refreshed.subList(0, Math.min(12, refreshed.size()));
                                    if (firstPage != null) {
                                        ImageListAdapter pageAdapter = adapter;
                                        if (pageAdapter != null) {
                                            pageAdapter.addData(firstPage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
            AppViewModel appViewModel2 = this.viewModel;
            if (appViewModel2 != null) {
                // load runs after the observer is attached, so results it posts reach onChanged.
                appViewModel2.load(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("myViewModel");
                throw null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both makes the next onCreateView or emission rebuild the adapter from scratch.
        this.adapter = null;
        this.apps = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.savedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports a page-end event to MobclickAgent under a fixed page name; onResume reports the
        // matching page start.
        MobclickAgent.onPageEnd("NewPaperFragment");
    }

    @Override
    public void onLoadMoreRequested() {
        // the item count includes the load-more footer
        Integer count = adapter != null ? adapter.getItemCount() : null;
        // Both null checks throw NullPointerException through Intrinsics; they expect the adapter
        // and apps to exist whenever load-more fires.
        if (count == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Integer size = apps != null ? apps.size() : null;
        if (size == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // count - 1 is the number of app rows shown; once it reaches the full size, mode 0 ends
        // paging.
        if (count.intValue() - 1 >= size.intValue()) {
            if (recyclerView != null) {
                recyclerView.post(new LoadMoreTask(0, this));
            }
        } else if (adapter != null) {
            // The next page end is the shown count plus 12, capped at the list size: with 30 apps
            // and 12 shown, pageEnd is 24; with 24 shown, 36 is capped to 30; with 30 shown the
            // branch above ends paging.
            pageEnd = adapter.getItemCount() - 1 + 12;
            if (pageEnd >= apps.size()) {
                pageEnd = apps.size();
            }
            if (recyclerView != null) {
                // Posting runs the append on a later pass of the UI thread, outside the adapter
                // callback that called this method.
                recyclerView.post(new LoadMoreTask(1, this));
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewPaperFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Only a Kotlin non-null check; a null view throws NullPointerException.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }
}
