/*
 * Base fragment for data-binding screens with lazy initialization. onCreateView inflates the
 * binding from initContentView and resolves the ViewModel. onViewStateRestored calls initView and
 * then either runs the init chain at once or, in lazy mode (the default), waits until the fragment
 * is actually visible. onHiddenChanged, setUserVisibleHint, onResume and onPause all feed
 * dispatchLazyLoadOrInterrupt, which tracks currentVisibleState, runs initAddView, initListener,
 * initViewObservable and initData on the first show, and calls onVisible or onInvisible
 * afterwards. The same dispatch is passed to visible child ZBaseFragments and is blocked while a
 * parent ZBaseFragment is invisible. Destroying the view resets the flags so a new view
 * initializes again.
 */
package com.brataren.activitys.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.analytics.AnalyticsImp;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <V>  继承自ViewDataBinding
 * @param <VM> 继承自BaseViewModel
 */
public abstract class ZBaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V mBinding;
    protected VM mViewModel;

    private List<BaseViewModel> viewModelList;

    /**
     * Visibility as tracked by this class; only dispatchLazyLoadOrInterrupt changes it, and
     * destruction resets it to false.
     */
    protected boolean currentVisibleState = false;

    /**
     * True until the first visible dispatch runs the init chain; reset on view destruction so a
     * recreated view repeats that chain.
     */
    protected boolean isFirstVisible = true;

    protected Lifecycle.Event currentLifecycleEvent = Lifecycle.Event.ON_ANY;

    /**
     * Records the latest lifecycle event once it is registered in onViewStateRestored.
     */
    protected LifecycleEventObserver eventObserver = (owner, event) -> currentLifecycleEvent = event;
    /**
     * Set after initView; until then setUserVisibleHint only stores the hint and dispatches
     * nothing.
     */
    private boolean isPrepared = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void dispatchLazyLoadOrInterrupt(boolean isNeedVisible) {
        //父页面不可见时不展示
        if (isNeedVisible && isParentInVisible()) {
            // A child cannot show while its parent ZBaseFragment is invisible; the parent's own
            // dispatch reaches it later through dispatchChildLazyLoadOrInterrupt.
            return;
        }
        //是否已经可见
        if (this.currentVisibleState == isNeedVisible) {
            // A call matching the current state does nothing, so overlapping triggers such as
            // onResume and setUserVisibleHint do not repeat the hooks.
            return;
        }
        // The state is updated before the children are dispatched, so their isParentInVisible
        // check sees the new value.
        this.currentVisibleState = isNeedVisible;
        if (isNeedVisible) {
            if (isFirstVisible) {
                //页面初次展示初始化View
                isFirstVisible = false;
                // The order of the first-show calls matches the non-lazy branch in
                // onViewStateRestored.
                initAddView(mBinding.getRoot());
                initListener();
                initViewObservable();
                initData();
            } else {
                //初始化过的页面，重新展示
                onVisible();
            }
            dispatchChildLazyLoadOrInterrupt(isNeedVisible);
        } else {
            //页面由显示的状态变成隐藏
            onInvisible();
            dispatchChildLazyLoadOrInterrupt(isNeedVisible);
        }
    }

    private boolean getCurrentVisibleState() {
        return currentVisibleState;
    }

    private void initViewDataBinding() {
        // The initViewModel hook runs first; setting mViewModel there skips both the setViewModel
        // override and the reflective lookup.
        initViewModel();

        //自定义的viewModel实例对象
        if (mViewModel == null) {
            Type type = getClass().getGenericSuperclass();
            // Index 1 is the VM argument; a superclass without type arguments falls back to
            // BaseViewModel.
            Class cls = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getActualTypeArguments()[1] : BaseViewModel.class;
            // A non-null setViewModel override takes priority over the reflectively found class.
            mViewModel = setViewModel();
            if (mViewModel == null) {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                mViewModel = (VM) createViewModel(cls);
            }
        }
        //binding关联生命周期
        mBinding.setLifecycleOwner(this);
        //viewModel观察Fragment的生命周期
        getLifecycle().addObserver(mViewModel);

        mViewModel.attachLifecycleOwner(this);
    }

    public void initViewModel() {
    }

    public VM setViewModel() {
        return null;
    }


    private boolean isParentInVisible() {
        // Only a ZBaseFragment parent is checked; any other parent, or none, counts as visible.
        if (getParentFragment() instanceof ZBaseFragment) {
            ZBaseFragment parentFragment = (ZBaseFragment) getParentFragment();
            return !parentFragment.getCurrentVisibleState();
        } else {
            return false;
        }
    }

    public <T extends BaseViewModel> T createParentViewModel(Class<T> clz) {
        // Scoped to this fragment, the same as createViewModel(clz).
        return createViewModel(this, clz, 0);
    }

    /**
     * Return false to run the init chain immediately in onViewStateRestored instead of on first
     * visibility.
     */
    public boolean isOpenLazy() {
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void dispatchChildLazyLoadOrInterrupt(boolean isNeedVisible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Child fragments that are not ZBaseFragment are skipped.
        for (Fragment fragment : fragments) {
            // A child is reached only while the child is not hidden and the child's
            // user-visible hint is set.
            if (fragment instanceof ZBaseFragment && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                ((ZBaseFragment) fragment).dispatchLazyLoadOrInterrupt(isNeedVisible);
            }
        }
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void initAddView(View parent) {

    }

    public void onInvisible() {

    }

    public void onVisible() {

    }

    protected abstract void initView();

    protected abstract void initViewObservable();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        int layoutId = initContentView(inflater, parent, savedInstanceState);
        // The root is not attached here; the fragment manager adds the returned view to the
        // container.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        initViewDataBinding();
        if (mViewModel != null) {
            // Called once the ViewModel is attached to the lifecycle.
            mViewModel.onViewCreated();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存Fragment的状态
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the lazy-load flags and removes mViewModel from the tracked list, nulling the
        // field.
        isFirstVisible = true;
        isPrepared = false;
        currentVisibleState = false;
        if (this.viewModelList != null) {
            viewModelList.remove(mViewModel);
            mViewModel = null;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here means a view rebuilt from the back stack goes through the first-show
        // chain again, and a fresh ViewModel is resolved in the next onCreateView.
        isFirstVisible = true;
        isPrepared = false;
        currentVisibleState = false;
        if (this.viewModelList != null) {
            viewModelList.remove(mViewModel);
            mViewModel = null;
        }
    }


    /* ————————————————生命周期方法—————————————————— */

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and unhiding map directly to an invisible or visible dispatch.
        if (hidden) {
            dispatchLazyLoadOrInterrupt(false);
        } else {
            dispatchLazyLoadOrInterrupt(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // initView runs on every view-state restore, before any lazy dispatch.
        initView();
        isPrepared = true;
        if (isOpenLazy()) {
            //1.标记自己的fragment，监听自己的生命周期变换。
            getLifecycle().addObserver(eventObserver);
            // The fragment shows immediately only when it is not hidden and its user-visible hint
            // is set.
            if (!this.isHidden() && getUserVisibleHint()) {
                dispatchLazyLoadOrInterrupt(true);
            }
        } else {
            initAddView(mBinding.getRoot());
            initListener();
            initViewObservable();
            initData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPause() {
        super.onPause();
        // Pausing dispatches an invisible state only when this fragment is currently shown.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchLazyLoadOrInterrupt(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResume() {
        super.onResume();
        // The first show is left to onViewStateRestored; resume only re-shows a fragment that was
        // initialized and then went invisible.
        if (!isFirstVisible && !isHidden() && !(currentVisibleState) && getUserVisibleHint()) {
            dispatchLazyLoadOrInterrupt(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before isPrepared, the hint is only stored by super and no hooks run.
        if (isPrepared) {
            if (!currentVisibleState && isVisibleToUser) {
                dispatchLazyLoadOrInterrupt(true);
            } else if (currentVisibleState && !isVisibleToUser) {
                dispatchLazyLoadOrInterrupt(false);
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        // A null bundle starts the activity with a plain intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public <T extends BaseViewModel> T createViewModel(Class<T> clz) {
        return createViewModel(this, clz, 0);
    }

    public <T extends BaseViewModel> T createViewModel(Class<T> clz, int bindVariableId) {
        return createViewModel(this, clz, bindVariableId);
    }

    public void acceptAnyEvent(@Nullable Object event) {
    }

    public void showDialog(String title) {

    }

    public void dismissDialog() {

    }

    public boolean isBackPressed() {
        return false;
    }

    public final <T extends BaseViewModel> T createViewModel(@NonNull ViewModelStoreOwner storeOwner, Class<T> clz, int bindVariableId) {
        // Instances are scoped to the given owner and created with the application from
        // AnalyticsImp. A positive id also binds the ViewModel to that layout variable, which
        // needs mBinding to be inflated.
        T vm = new ViewModelProvider(storeOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(AnalyticsImp.getApplication())).get(clz);
        if (bindVariableId > 0) {
            mBinding.setVariable(bindVariableId, vm);
        }
        //关联到本地的viewModel 管理集合
        if (this.viewModelList == null) {
            this.viewModelList = new ArrayList<>();
        }
        // Each call appends, so the list holds every ViewModel requested through this fragment.
        viewModelList.add(vm);
        return vm;
    }
}
