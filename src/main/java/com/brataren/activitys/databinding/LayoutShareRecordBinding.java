/*
 * Declares typed handles for the share record layout, plus static factories that inflate or bind
 * it. The handles are a cancel view, a finish icon, a board container, and a SmartRefreshLayout
 * with a RecyclerView. Inflating factories end in inflateInternal and binding factories in bind,
 * both keyed by R.layout.layout_share_record. Overloads without a component supply
 * DataBindingUtil's default.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class LayoutShareRecordBinding extends ViewDataBinding {
    @NonNull
    public final View cancelView;
    @NonNull
    public final ImageView finishIcon;
    @NonNull
    public final LinearLayout boardLayout;
    @NonNull
    public final RecyclerView recordList;
    @NonNull
    public final SmartRefreshLayout swipeRefresh;
    /**
     * Fields are assigned by position: cancle becomes cancelView, finish becomes finishIcon,
     * lyBoard becomes boardLayout and rvRecord becomes recordList. Only the cast in the subclass
     * ties each argument to its view.
     */
    protected LayoutShareRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View cancle, ImageView finish, LinearLayout lyBoard, RecyclerView rvRecord,
        SmartRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelView = cancle;
        this.finishIcon = finish;
        this.boardLayout = lyBoard;
        this.recordList = rvRecord;
        this.swipeRefresh = swipeRefresh;
    }
    @Deprecated
    @NonNull
    public static LayoutShareRecordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root; otherwise a non-null root only
        // supplies layout parameters.
        return (LayoutShareRecordBinding)inflateInternal(inflater, R.layout.layout_share_record, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutShareRecordBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
            return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static LayoutShareRecordBinding inflateDefault(@NonNull LayoutInflater inflater) {
            // Uses inflateNoRoot with the default component, so the view has no parent.
            return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutShareRecordBinding inflateNoRoot(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutShareRecordBinding)inflateInternal(inflater, R.layout.layout_share_record, null, false, component);
    }

    @Deprecated
    public static LayoutShareRecordBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // Wraps an already inflated view, which is expected to be this layout's root.
        return (LayoutShareRecordBinding)bind(component, view, R.layout.layout_share_record);
    }

    public static LayoutShareRecordBinding bindFromView(@NonNull View view) {
        // Same path as bindWithComponent, with the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());

    }

}
