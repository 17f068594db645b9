/*
 * Base class for fragments: each subclass supplies a layout id plus two setup hooks, and the base
 * runs inflate, bind, initData and initListen in that order, then unbinds the views when they are
 * destroyed.
 */
package com.brataren.activitys.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for ButterKnife fragments: inflates the subclass layout, binds its views, then calls
 * initData before initListen, as BaseActivity does for screens.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView, so it stays null until the view is first created.
     */
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initListen();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes before initData so that @BindView fields are already filled when the
        // subclass hooks run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initListen, so listeners can rely on the data already set up.
        initData();
        initListen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so they no longer point at the destroyed view; it must pair with
        // the bind done in onCreateView.
        unbinder.unbind();
    }
}
