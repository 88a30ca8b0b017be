// Stand-in for the 2.x API of the BaseRecyclerViewAdapterHelper library (com.chad.library), which no
// registry here serves: a RecyclerView adapter built from one item layout, with item clicks and a
// load-more footer. Only the members this app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER = -1;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnded;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Keeps the given list itself as the data. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /** Adds the footer; binding it asks the listener for more, once until loadMoreComplete(). */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /**
     * Only clears the flag. The library's loadMoreComplete also redraws the footer with
     * notifyItemChanged, so here the next request waits until something binds the footer again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? FOOTER : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a plain ProgressBar here; the library uses its load-more view, with
        // loading, failed and end states.
        View view = viewType == FOOTER ? new ProgressBar(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == FOOTER) {
            if (!loading && !loadMoreEnded) {
                loading = true;
                loadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        convert(holder, data.get(position));
        BaseQuickAdapter<Object, BaseViewHolder> self = (BaseQuickAdapter) this;
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(self, v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> longClickListener != null
                && longClickListener.onItemLongClick(self, v, holder.getAdapterPosition()));
    }
}
