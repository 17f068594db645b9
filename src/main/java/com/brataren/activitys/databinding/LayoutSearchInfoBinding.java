/*
 * Declares typed handles for the views of the search info layout, along with static entry points
 * that inflate or bind that layout. Each factory ends in one of two base calls, both keyed by
 * R.layout.layout_search_info: inflateInternal for new views, or bind for a view that already
 * exists. The overloads that take no component supply DataBindingUtil's default one. The concrete
 * subclass locates the views and hands them to the protected constructor, which only stores them.
 */
package com.brataren.activitys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.R;

public abstract class LayoutSearchInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final FrameLayout jcFrame;
    @NonNull
    public final RelativeLayout homeHead;
    @NonNull
    public final ImageView cjIcon;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout viewLayout;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final LinearLayout historyContentLayout;
    @NonNull
    public final RelativeLayout homeSearchLayout;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final TextView dyText;
    @NonNull
    public final TextView jdText;
    @NonNull
    public final TextView ksText;
    @NonNull
    public final TextView pddText;
    @NonNull
    public final TextView taobaoText;
    @NonNull
    public final TextView vphText;
    /**
     * Parameters are assigned purely by position, so each field holds whatever view the subclass
     * passes in that slot. For example, btBack becomes backButton, ivDelete becomes deleteImage
     * and ivDeleteIcon becomes deleteIcon. Several parameters share a type, so a swapped argument
     * compiles and only shows up as the wrong view at run time.
     */
    protected LayoutSearchInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btBack, EditText etSearch, FrameLayout flJc, RelativeLayout homeHead, ImageView ivCj,
        ImageView ivDelete, ImageView ivDeleteIcon, ImageView ivSearch, LinearLayout llView,
        LinearLayout lyHistory, LinearLayout lyHistoryContent, RelativeLayout lyHomeSearch,
        LinearLayout lyMenu, TextView tvDy, TextView tvJd, TextView tvKs, TextView tvPdd,
        TextView tvTaobao, TextView tvVph) {
        // The local field count sets how many observable slots the base class tracks; the subclass
        // passes 0 because nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = btBack;
        this.searchEdit = etSearch;
        this.jcFrame = flJc;
        this.homeHead = homeHead;
        this.cjIcon = ivCj;
        this.deleteImage = ivDelete;
        this.deleteIcon = ivDeleteIcon;
        this.searchIcon = ivSearch;
        this.viewLayout = llView;
        this.historyLayout = lyHistory;
        this.historyContentLayout = lyHistoryContent;
        this.homeSearchLayout = lyHomeSearch;
        this.menuLayout = lyMenu;
        this.dyText = tvDy;
        this.jdText = tvJd;
        this.ksText = tvKs;
        this.pddText = tvPdd;
        this.taobaoText = tvTaobao;
        this.vphText = tvVph;
    }
    @Deprecated
    @NonNull
    public static LayoutSearchInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. When root is non-null and
        // attachToRoot is false, root only supplies layout parameters. The cast holds because this
        // layout resource maps to this binding type.
        return (LayoutSearchInfoBinding)inflateInternal(inflater, R.layout.layout_search_info, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSearchInfoBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
            // Same path as inflateWithComponent, with DataBindingUtil's default component filled
            // in.
            return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    public static LayoutSearchInfoBinding inflateDefault(@NonNull LayoutInflater inflater) {
            // Goes through inflateNoRoot, so the view is inflated with no parent and is not
            // attached anywhere.
            return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSearchInfoBinding inflateNoRoot(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the root view gets no layout parameters from a container until the
        // caller adds it to one.
        return (LayoutSearchInfoBinding)inflateInternal(inflater, R.layout.layout_search_info, null, false, component);
    }

    @Deprecated
    public static LayoutSearchInfoBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // Binds views that already exist instead of inflating new ones. The view passed in is
        // expected to be the root of this layout.
        return (LayoutSearchInfoBinding)bind(component, view, R.layout.layout_search_info);
    }

    public static LayoutSearchInfoBinding bindFromView(@NonNull View view) {
        // Same path as bindWithComponent, using the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());

    }

}
