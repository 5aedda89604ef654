// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * RecyclerView adapter over a data list of T, one row per item, bound by convert().
 *
 * Positions given to the listeners and taken by getItem/addData/removeAt are indexes in getData().
 * This stand-in has no header views, so they equal adapter positions. While the data list is
 * empty and an empty view is set, the adapter shows that view as its only row.
 *
 * Holders are created as BaseViewHolder; VH must be BaseViewHolder unless a subclass overrides
 * createBaseViewHolder(View).
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the empty-view row. */
    private static final int EMPTY_VIEW = 0x10000555;

    @LayoutRes
    private final int layoutResId;
    private final List<T> data;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final BaseLoadMoreModule loadMoreModule = new BaseLoadMoreModule();
    private FrameLayout emptyLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * The given list, when not null, becomes the adapter's data list itself.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (hasEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView()) {
            return EMPTY_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    /**
     * View type of the data item at this index; 0 unless a subclass has several types.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            ViewGroup oldParent = (ViewGroup) emptyLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(emptyLayout);
            }
            return createBaseViewHolder(emptyLayout);
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder);
        return holder;
    }

    /**
     * Inflates the row layout given to the constructor.
     */
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /**
     * Listeners are looked up at tap time, so they may be set before or after rows exist.
     */
    private void bindViewClickListener(final VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = dataPositionOf(holder);
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = dataPositionOf(holder);
            return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        for (Integer id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(v -> {
                int position = dataPositionOf(holder);
                if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private int dataPositionOf(VH holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return adapterPosition - getHeaderLayoutCount();
    }

    // ---------------------------------------------------------------- data

    /**
     * The adapter's own data list. Changing it directly needs a notify call afterwards.
     */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /**
     * Throws IndexOutOfBoundsException when position is not an index of getData().
     */
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Index of the item in getData() (by equals), or -1.
     */
    public int getItemPosition(@Nullable T item) {
        if (item == null || data.isEmpty()) {
            return -1;
        }
        return data.indexOf(item);
    }

    /**
     * Replaces the contents of the data list with a copy of the given items (null clears it).
     */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1 + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, @NonNull T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    /**
     * Removes the item at this index of getData(); an index past the end does nothing.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(0);
    }

    /**
     * Same as removeAt(position).
     */
    @Deprecated
    public void remove(int position) {
        removeAt(position);
    }

    /**
     * Removes the first item equal to the given one; does nothing when there is none.
     */
    public void remove(@NonNull T item) {
        int index = data.indexOf(item);
        if (index == -1) {
            return;
        }
        removeAt(index);
    }

    /**
     * Called after a change that left getData() with size items. When that is the whole list,
     * the row layout changes between the empty view and data rows, so every row is refreshed.
     */
    protected void compatibilityDataSizeChanged(int size) {
        if (data.size() == size) {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- empty view, header, load more

    /**
     * Shown as the only row while getData() is empty.
     */
    public void setEmptyView(@NonNull View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup oldParent = (ViewGroup) emptyView.getParent();
        if (oldParent != null) {
            oldParent.removeView(emptyView);
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * True while the empty view is the adapter's only row.
     */
    private boolean hasEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    /**
     * Always 0: this stand-in has no header views.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    @NonNull
    public BaseLoadMoreModule getLoadMoreModule() {
        return loadMoreModule;
    }

    // ---------------------------------------------------------------- listeners

    /**
     * Taps on views with these ids inside a row go to the OnItemChildClickListener. Register the
     * ids before the rows are created (e.g. in the adapter's constructor).
     */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }
}
