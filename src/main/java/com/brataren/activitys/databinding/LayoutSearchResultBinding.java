/*
 * Declares typed handles for the search result layout and the static factories that inflate or
 * bind it. The handles include a nested binding for an included loading layout, a custom search
 * header, and a SmartRefreshLayout wrapping a RecyclerView. Inflating factories end in
 * inflateInternal and binding factories in bind, all keyed by R.layout.layout_search_result.
 * Overloads without a component pass DataBindingUtil's default.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.widget.HeadSearchNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class LayoutSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout swipeRefreshFrame;
    /**
     * Holds a binding object, not a view, so the included layout's views are reached through its
     * own fields. The subclass forwards invalidation, pending checks and execution to it.
     */
    @NonNull
    public final IncludeGifloadBinding gifLoadLayout;
    @NonNull
    public final HeadSearchNew headSearch;
    @NonNull
    public final ImageView goHistoryIcon;
    @NonNull
    public final ImageView goTopIcon;
    @NonNull
    public final LinearLayout noDataTaobaoLayout;
    @NonNull
    public final LinearLayout showButtonLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tipsText;
    /**
     * Fields are stored by position: gifLayout becomes gifLoadLayout, head becomes headSearch,
     * noData becomes noDataText and recyclerview becomes recyclerView. Same-typed parameters, such
     * as the two ImageViews or three LinearLayouts, still compile if swapped but then point at the
     * wrong views.
     */
    protected LayoutSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flSwipeRefresh, IncludeGifloadBinding gifLayout, HeadSearchNew head,
        ImageView ivGoHistory, ImageView ivGoTop, LinearLayout llNoDataTaobao,
        LinearLayout llShowButton, LinearLayout lyRoot, TextView noData, RecyclerView recyclerview,
        SmartRefreshLayout swipeRefresh, TextView tvTips) {
        // The subclass passes 1 here, reserving one observable slot for the included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshFrame = flSwipeRefresh;
        this.gifLoadLayout = gifLayout;
        this.headSearch = head;
        this.goHistoryIcon = ivGoHistory;
        this.goTopIcon = ivGoTop;
        this.noDataTaobaoLayout = llNoDataTaobao;
        this.showButtonLayout = llShowButton;
        this.rootLayout = lyRoot;
        this.noDataText = noData;
        this.recyclerView = recyclerview;
        this.swipeRefresh = swipeRefresh;
        this.tipsText = tvTips;
    }
    @Deprecated
    @NonNull
    public static LayoutSearchResultBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root; otherwise a non-null root only
        // supplies layout parameters.
        return (LayoutSearchResultBinding)inflateInternal(inflater, R.layout.layout_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSearchResultBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
            // Same path as inflateWithComponent, with the default component.
            return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static LayoutSearchResultBinding inflateDefault(@NonNull LayoutInflater inflater) {
            // Goes through inflateNoRoot, so the result has no parent and is not attached.
            return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSearchResultBinding inflateNoRoot(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutSearchResultBinding)inflateInternal(inflater, R.layout.layout_search_result, null, false, component);
    }

    @Deprecated
    public static LayoutSearchResultBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // Wraps views that are already inflated; the view is expected to be this layout's root.
        return (LayoutSearchResultBinding)bind(component, view, R.layout.layout_search_result);
    }

    public static LayoutSearchResultBinding bindFromView(@NonNull View view) {
        // Same path as bindWithComponent, with the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());

    }

}
