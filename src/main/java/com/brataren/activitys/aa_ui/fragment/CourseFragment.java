/*
 * Shows one of six panel layouts chosen by an index. The index constructor stores the index in the
 * fragment arguments, and initView reads it back, picks a background drawable for it and leaves
 * only the matching panel visible. initContentView supplies the layout to the base class.
 * initData, initViewObservable and initListener do nothing.
 */
package com.brataren.activitys.aa_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseFragment;
import com.brataren.activitys.databinding.CourseFragmentBinding;
import com.brataren.activitys.viewmodel.LoginModel;

public class CourseFragment extends ZBaseFragment<CourseFragmentBinding, LoginModel> {

    /**
     * Kept in the arguments too, so a fragment the system re-creates through the no-argument
     * constructor gets it back in initView.
     */
    private int mIndex=0;

    /**
     * Used when the system re-creates the fragment, with the arguments restored from saved state;
     * a fragment built directly with this constructor has no arguments, and requireArguments in
     * initView then throws IllegalStateException.
     */
    public CourseFragment() {
    }

    public CourseFragment(int index){
        this.mIndex = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.course_fragment;
    }

    @Override
    protected void initView() {
        // Re-reading from the arguments overwrites the field, so a directly constructed fragment
        // and a re-created one end up with the same index.
        mIndex = requireArguments().getInt("index");
        // Indexes 1 to 5 each get their own drawable; any other value, including 6, 0 or a missing
        // argument, falls back to c_bg_qt2.
        mBinding.llBg.setBackgroundResource(mIndex == 1 ? R.drawable.c_bg_tb :mIndex == 2 ?R.drawable.c_bg_jd2: mIndex == 3 ?R.drawable.c_bg_pdd2: mIndex == 4 ? R.drawable.c_bg_vph2: mIndex == 5 ? R.drawable.c_bg_dy2:R.drawable.c_bg_qt2);

        // Each branch makes exactly one of the six panels VISIBLE and the other five GONE; index
        // 3, for example, shows only llPdd. For an index outside 1 to 6 no branch runs, so the
        // panels keep their visibility from the layout while the background is still set to
        // c_bg_qt2.
        if(mIndex == 1){
            mBinding.llTb.setVisibility(View.VISIBLE);
            mBinding.llJd.setVisibility(View.GONE);
            mBinding.llPdd.setVisibility(View.GONE);
            mBinding.llVph.setVisibility(View.GONE);
            mBinding.llDy.setVisibility(View.GONE);
            mBinding.llQt.setVisibility(View.GONE);
        }else if(mIndex == 2){
            mBinding.llTb.setVisibility(View.GONE);
            mBinding.llJd.setVisibility(View.VISIBLE);
            mBinding.llPdd.setVisibility(View.GONE);
            mBinding.llVph.setVisibility(View.GONE);
            mBinding.llDy.setVisibility(View.GONE);
            mBinding.llQt.setVisibility(View.GONE);
        }else if(mIndex == 3){
            mBinding.llTb.setVisibility(View.GONE);
            mBinding.llJd.setVisibility(View.GONE);
            mBinding.llPdd.setVisibility(View.VISIBLE);
            mBinding.llVph.setVisibility(View.GONE);
            mBinding.llDy.setVisibility(View.GONE);
            mBinding.llQt.setVisibility(View.GONE);
        }else if(mIndex == 4){
            mBinding.llTb.setVisibility(View.GONE);
            mBinding.llJd.setVisibility(View.GONE);
            mBinding.llPdd.setVisibility(View.GONE);
            mBinding.llVph.setVisibility(View.VISIBLE);
            mBinding.llDy.setVisibility(View.GONE);
            mBinding.llQt.setVisibility(View.GONE);
        }else if(mIndex == 5){
            mBinding.llTb.setVisibility(View.GONE);
            mBinding.llJd.setVisibility(View.GONE);
            mBinding.llPdd.setVisibility(View.GONE);
            mBinding.llVph.setVisibility(View.GONE);
            mBinding.llDy.setVisibility(View.VISIBLE);
            mBinding.llQt.setVisibility(View.GONE);
        }else if(mIndex == 6){
            mBinding.llTb.setVisibility(View.GONE);
            mBinding.llJd.setVisibility(View.GONE);
            mBinding.llPdd.setVisibility(View.GONE);
            mBinding.llVph.setVisibility(View.GONE);
            mBinding.llDy.setVisibility(View.GONE);
            mBinding.llQt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    protected void initListener() {
    }


}
