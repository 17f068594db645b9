/*
 * Shows a vertical list of five HomeTitleBean rows through YMAdapter. The index constructor stores
 * the index in the fragment arguments, and initView restores it into mIndex before initData builds
 * the list. initViewObservable and initListener do nothing.
 */
package com.brataren.activitys.aa_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.YMAdapter;
import com.brataren.activitys.base.ZBaseFragment;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.databinding.YhqFragmentBinding;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.YMModel;

import java.util.ArrayList;
import java.util.List;

public class YHQFragment extends ZBaseFragment<YhqFragmentBinding, YMModel> {

    /**
     * Kept in the arguments too, so a fragment the system recreates gets it back in initView.
     */
    private int mIndex;

    /** For the system, which recreates the fragment (rotation, process death) through this one. */
    public YHQFragment() {
    }

    /**
     * The index is stored under "index", the key initView reads, so it survives a system
     * re-creation that goes through the no-argument constructor.
     */
    public YHQFragment(int index) {
        this.mIndex = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.yhq_fragment;
    }

    @Override
    protected void initView() {
        // requireArguments throws IllegalStateException if the fragment was made with the
        // no-argument constructor and no arguments were ever set.
        mIndex = requireArguments().getInt("index");
    }

    @Override
    protected void initData() {
        // Five default-constructed beans, so the list always has five rows whatever the index is.
        List<HomeTitleBean> titleBeans = new ArrayList<>();
        titleBeans.add(new HomeTitleBean());
        titleBeans.add(new HomeTitleBean());
        titleBeans.add(new HomeTitleBean());
        titleBeans.add(new HomeTitleBean());
        titleBeans.add(new HomeTitleBean());
        YMAdapter homeTitleAdapter = new YMAdapter(titleBeans);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(ZUtil.getContext()));
        mBinding.recyclerView.setAdapter(homeTitleAdapter);
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    protected void initListener() {

    }



}
