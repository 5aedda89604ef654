/*
 * Builds the empty-list view for a BaseQuickAdapter from the item_recycler_view_empty layout, and
 * reads the last item of an adapter's data. Every setEmptyView overload fills in defaults and
 * forwards. The chain ends in the five-argument version, which inflates the layout, sets icon,
 * text and click handling, and installs the view on the adapter.
 */
package com.alleza.aiupda.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;

public class QuickAdapterUtil {


    /**
     * Tips:空页面默认样式配置
     *
     * @param context       context
     * @param baseAdapter   baseAdapter
     */
    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter) {
        // The cast is needed because a bare null would match both the OnClickListener and the
        // String three-argument overloads.
        setEmptyView(context, baseAdapter, (View.OnClickListener) null);
    }

    /**
     * Tips:空页面默认样式配置
     *
     * @param context       context
     * @param baseAdapter   baseAdapter
     * @param clickListener 空布局点击监听(传入null表示无点击监听)
     */
    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, View.OnClickListener clickListener) {
        // Only this path supplies both the default icon and the default text.
        setEmptyView(context, baseAdapter, R.drawable.icon_list_empty_order, "这里空空如也", clickListener);
    }

    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, int imgRes) {
        setEmptyView(context, baseAdapter, imgRes, (View.OnClickListener) null);
    }

    /**
     * Tips:空页面默认样式配置(imgRes)
     *
     * @param context
     * @param baseAdapter
     * @param imgRes
     * @param clickListener
     */
    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, int imgRes, View.OnClickListener clickListener) {
        // Passes null text, so the hint text is empty while the icon shows.
        setEmptyView(context, baseAdapter, imgRes, null, clickListener);
    }

    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, String emptyInfo) {
        setEmptyView(context, baseAdapter, emptyInfo, (View.OnClickListener) null);
    }

    /**
     * Tips:空页面默认样式配置(提示文本语)
     *
     * @param context
     * @param baseAdapter
     * @param emptyInfo
     * @param clickListener
     */
    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, String emptyInfo, View.OnClickListener clickListener) {
        // Passes 0 as the image, which the final overload treats as no icon.
        setEmptyView(context, baseAdapter, 0, emptyInfo, clickListener);
    }

    /**
     * Tips:空页面默认样式配置(imgRes和emptyInfo)
     *
     * @param context
     * @param baseAdapter
     * @param imgRes
     * @param emptyInfo
     * @param clickListener
     */
    public static void setEmptyView(Context context, BaseQuickAdapter baseAdapter, int imgRes, String emptyInfo, View.OnClickListener clickListener) {
        View emptyView = View.inflate(context, R.layout.item_recycler_view_empty, null);
        ImageView icon = emptyView.findViewById(R.id.img_empty_hint_icon);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_hint_text);
        // 0 means no icon, and GONE makes the icon take no space; any other value is loaded as a
        // drawable resource.
        if (imgRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(imgRes);
            icon.setVisibility(View.VISIBLE);
        }

        emptyText.setText(emptyInfo);
        // A listener is always attached and checks for null at click time, so the empty view takes
        // clicks even when clickListener is null; those clicks are ignored.
        emptyView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        baseAdapter.setEmptyView(emptyView);
    }

    /**
     * Tips:存在数据时返回最后一条数据,否则返回null
     * @param baseQuickAdapter
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K extends BaseViewHolder> T getLastBean(BaseQuickAdapter<T, K> baseQuickAdapter) {
        // For an empty list the index is -1, so null is returned; for three items it is 2.
        int index = baseQuickAdapter.getData().size() - 1;
        if (index >= 0) {
            return baseQuickAdapter.getData().get(index);
        }
        return null;
    }

}
