/*
 * Resolves a layout resource id and the tag on that layout's root view to the matching binding
 * class, and turns a tag back into its layout id, for 22 layouts. getDataBinder and getLayoutId
 * test the same tag strings, each of the form "layout/<layout name>_0". A layout added to one
 * method therefore needs the same tag in the other, or the two disagree about it. Views are
 * matched one root at a time. The multi-view variant and the dependency list hold nothing, and the
 * only variable id this mapper names is BR._all.
 */
package com.brataren.activitys;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brataren.activitys.databinding.Bind2activityBindingImpl;
import com.brataren.activitys.databinding.BindActivityBindingImpl;
import com.brataren.activitys.databinding.CashbackActivityBindingImpl;
import com.brataren.activitys.databinding.CollectionDetailsactivityBindingImpl;
import com.brataren.activitys.databinding.CourseActivityBindingImpl;
import com.brataren.activitys.databinding.CourseFragmentBindingImpl;
import com.brataren.activitys.databinding.IncludeGifloadBindingImpl;
import com.brataren.activitys.databinding.LayoutSearchInfoBindingImpl;
import com.brataren.activitys.databinding.LayoutSearchResultBindingImpl;
import com.brataren.activitys.databinding.NewBrowseActivityBindingImpl;
import com.brataren.activitys.databinding.NewCollectionActivityBindingImpl;
import com.brataren.activitys.databinding.NewGoodsDetailsActivityBindingImpl;
import com.brataren.activitys.databinding.NewhyActivityBindingImpl;
import com.brataren.activitys.databinding.NewloginActivityBindingImpl;
import com.brataren.activitys.databinding.NewmainActivityBindingImpl;
import com.brataren.activitys.databinding.ShareOrderActivityBindingImpl;
import com.brataren.activitys.databinding.VerificationActivityBindingImpl;
import com.brataren.activitys.databinding.VipActivityBindingImpl;
import com.brataren.activitys.databinding.WithdrawalActivityBindingImpl;
import com.brataren.activitys.databinding.YhqActivityBindingImpl;
import com.brataren.activitys.databinding.YhqFragmentBindingImpl;
import com.brataren.activitys.databinding.Zh5ActivityBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The app's binding mapper, as the data-binding compiler would write it: layout id to binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Checks the tag first, then the layout id, then that the tag belongs to that id. A view with
     * no tag gives null for any id, a listed id with another tag throws, and an id that is not
     * listed gives null. Example: id R.layout.vip_activity with tag "layout/vip_activity_0" yields
     * a new VipActivityBindingImpl, while the same id with tag "layout/vip_activity_1" throws
     * IllegalArgumentException. Each call builds a new binding object, even for a view passed
     * before.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read as an Object. A tag that is not a String never equals any literal below,
        // so for a listed id it ends in the exception, whose message shows the tag's toString.
        Object tag = view.getTag();
        // Returning here, before any id is compared, means an untagged root is never reported as a
        // wrong tag, even for a listed layout.
        if (tag == null) {
            return null;
        }
        // Each branch follows one pattern: the id picks the layout, the exact tag picks its
        // binding class, and any other tag stops with an exception rather than falling through to
        // later branches or to null.
        if (layoutId == R.layout.bind_2activity) {
            if ("layout/bind_2activity_0".equals(tag)) return new Bind2activityBindingImpl(component, view);
            // Throwing here rather than returning null keeps a view from another layout (wrong
            // tag) apart from a layout this mapper does not know (null at the end).
            throw new IllegalArgumentException("The tag for bind_2activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.bind_activity) {
            if ("layout/bind_activity_0".equals(tag)) return new BindActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for bind_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.cashback_activity) {
            if ("layout/cashback_activity_0".equals(tag)) return new CashbackActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for cashback_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.collection_detailsactivity) {
            if ("layout/collection_detailsactivity_0".equals(tag)) return new CollectionDetailsactivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for collection_detailsactivity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.course_activity) {
            if ("layout/course_activity_0".equals(tag)) return new CourseActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for course_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.course_fragment) {
            if ("layout/course_fragment_0".equals(tag)) return new CourseFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for course_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.include_gifload) {
            if ("layout/include_gifload_0".equals(tag)) return new IncludeGifloadBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for include_gifload is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.layout_search_info) {
            if ("layout/layout_search_info_0".equals(tag)) return new LayoutSearchInfoBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for layout_search_info is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.layout_search_result) {
            if ("layout/layout_search_result_0".equals(tag)) return new LayoutSearchResultBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for layout_search_result is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.new_browse_activity) {
            if ("layout/new_browse_activity_0".equals(tag)) return new NewBrowseActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for new_browse_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.new_collection_activity) {
            if ("layout/new_collection_activity_0".equals(tag)) return new NewCollectionActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for new_collection_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.new_goods_details_activity) {
            if ("layout/new_goods_details_activity_0".equals(tag)) return new NewGoodsDetailsActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for new_goods_details_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.newhy_activity) {
            if ("layout/newhy_activity_0".equals(tag)) return new NewhyActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for newhy_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.newlogin_activity) {
            if ("layout/newlogin_activity_0".equals(tag)) return new NewloginActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for newlogin_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.newmain_activity) {
            if ("layout/newmain_activity_0".equals(tag)) return new NewmainActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for newmain_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.share_order_activity) {
            if ("layout/share_order_activity_0".equals(tag)) return new ShareOrderActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for share_order_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.verification_activity) {
            if ("layout/verification_activity_0".equals(tag)) return new VerificationActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for verification_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.vip_activity) {
            if ("layout/vip_activity_0".equals(tag)) return new VipActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for vip_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.withdrawal_activity) {
            if ("layout/withdrawal_activity_0".equals(tag)) return new WithdrawalActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for withdrawal_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.yhq_activity) {
            if ("layout/yhq_activity_0".equals(tag)) return new YhqActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for yhq_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.yhq_fragment) {
            if ("layout/yhq_fragment_0".equals(tag)) return new YhqFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for yhq_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.zh5_activity) {
            if ("layout/zh5_activity_0".equals(tag)) return new Zh5ActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for zh5_activity is invalid. Received: " + tag);
        }
        // Reached only for a layout id that none of the branches above matches. The caller gets
        // null, not an exception.
        return null;
    }

    /**
     * Always returns null, for any views and any id, so every binding this mapper makes comes from
     * a single root view through the method above.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * The reverse of the tag check in getDataBinder: an exact tag maps to its layout id. Null, an
     * unknown tag, or a tag with a suffix other than "_0" gives 0. Example:
     * "layout/withdrawal_activity_0" gives R.layout.withdrawal_activity, while
     * "layout/withdrawal_activity" gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The literal is the receiver of equals, so a null tag fails every test and reaches the
        // final return instead of throwing.
        if ("layout/bind_2activity_0".equals(tag)) return R.layout.bind_2activity;
        if ("layout/bind_activity_0".equals(tag)) return R.layout.bind_activity;
        if ("layout/cashback_activity_0".equals(tag)) return R.layout.cashback_activity;
        if ("layout/collection_detailsactivity_0".equals(tag)) return R.layout.collection_detailsactivity;
        if ("layout/course_activity_0".equals(tag)) return R.layout.course_activity;
        if ("layout/course_fragment_0".equals(tag)) return R.layout.course_fragment;
        if ("layout/include_gifload_0".equals(tag)) return R.layout.include_gifload;
        if ("layout/layout_search_info_0".equals(tag)) return R.layout.layout_search_info;
        if ("layout/layout_search_result_0".equals(tag)) return R.layout.layout_search_result;
        if ("layout/new_browse_activity_0".equals(tag)) return R.layout.new_browse_activity;
        if ("layout/new_collection_activity_0".equals(tag)) return R.layout.new_collection_activity;
        if ("layout/new_goods_details_activity_0".equals(tag)) return R.layout.new_goods_details_activity;
        if ("layout/newhy_activity_0".equals(tag)) return R.layout.newhy_activity;
        if ("layout/newlogin_activity_0".equals(tag)) return R.layout.newlogin_activity;
        if ("layout/newmain_activity_0".equals(tag)) return R.layout.newmain_activity;
        if ("layout/share_order_activity_0".equals(tag)) return R.layout.share_order_activity;
        if ("layout/verification_activity_0".equals(tag)) return R.layout.verification_activity;
        if ("layout/vip_activity_0".equals(tag)) return R.layout.vip_activity;
        if ("layout/withdrawal_activity_0".equals(tag)) return R.layout.withdrawal_activity;
        if ("layout/yhq_activity_0".equals(tag)) return R.layout.yhq_activity;
        if ("layout/yhq_fragment_0".equals(tag)) return R.layout.yhq_fragment;
        if ("layout/zh5_activity_0".equals(tag)) return R.layout.zh5_activity;
        // No tag matched. 0 marks that case because Android never assigns 0 as a resource id.
        return 0;
    }

    /**
     * Only id 0, which is BR._all, has a name; every other id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }

    /**
     * Returns a new, empty list on each call, so this mapper names no other mapper to be merged
     * with it.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
