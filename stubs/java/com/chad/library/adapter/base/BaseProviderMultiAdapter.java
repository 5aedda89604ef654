// Stand-in for the BaseRecyclerViewAdapterHelper 3.x library (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Adapter whose rows are created and bound by providers, one per view type. getItemType tells the
 * view type of each item; adding a provider for a type that already has one replaces it.
 */
public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    /**
     * View type of data.get(position).
     */
    protected abstract int getItemType(@NonNull List<? extends T> data, int position);

    protected void addItemProvider(@NonNull BaseItemProvider<T> provider) {
        providers.put(provider.getItemViewType(), provider);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getItemProvider(viewType).getLayoutId());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        getItemProvider(holder.getItemViewType()).convert(holder, item);
    }

    private BaseItemProvider<T> getItemProvider(int viewType) {
        BaseItemProvider<T> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider added for view type " + viewType);
        }
        return provider;
    }
}
