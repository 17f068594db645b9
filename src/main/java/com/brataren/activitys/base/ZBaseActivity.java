/*
 * Base activity for data-binding screens, locked to portrait. onCreate inflates the layout with
 * DataBindingUtil and calls the initBinding hook. It then resolves the ViewModel from the
 * subclass's second type argument, falling back to BaseViewModel, copies binding and ViewModel
 * into mBinding and mViewModel, and ties both to the activity lifecycle. After that come initData,
 * initViewObservable and initListener, in that order. Every ViewModel made through createViewModel
 * is scoped to this activity and kept in a list that is emptied on destroy.
 */
package com.brataren.activitys.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import io.reactivex.rxjava3.annotations.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <V>  继承自ViewDataBinding的子类
 * @param <VM> 继承自BaseViewModel的子类
 */
public abstract class ZBaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    /**
     * ViewDataBinding实例
     **/
    protected V binding;
    /**
     * 关联的ViewModel实例
     **/
    protected VM viewModel;
    /** The same binding and ViewModel, under the names some screens use. */
    protected V mBinding;
    /**
     * Assigned in initBindingAndViewModel to the same objects as binding and viewModel.
     */
    protected VM mViewModel;

    /**
     * ViewModel挂载集合
     **/
    private List<BaseViewModel> viewModelList;

    /**
     * 获得布局文件的id
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

    /**
     * Runs after the binding is inflated but before ViewModel lookup; a subclass that assigns
     * viewModel here skips the reflective lookup.
     */
    public void initBinding() {

    }

    //注入绑定
    private void initBindingAndViewModel(Bundle savedInstanceState) {
        //页面数据绑定
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        initBinding();
        //自定义的ViewModel实例
        if (viewModel == null) {
            // Yields type arguments only when the subclass directly declares them; for a class
            // extending ZBaseActivity<MainBinding, MainViewModel>, index 1 is MainViewModel.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Class cls = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
                if (cls != null && cls != BaseViewModel.class) {
                    this.viewModel = (VM) getViewModel(cls);
                }
            }
            // Covers a superclass without type arguments, or one whose second argument is
            // BaseViewModel itself.
            if (viewModel == null) {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                this.viewModel = (VM) getViewModel(BaseViewModel.class);
            }
        }
        // The aliases are copied only after resolution, so both name pairs refer to the same
        // objects.
        mBinding = binding;
        mViewModel = viewModel;
        // binding关联生命周期
        binding.setLifecycleOwner(this);
        //viewModel观察页面的生命周期
        getLifecycle().addObserver(viewModel);
        viewModel.attachLifecycleOwner(this);
    }


    public <T extends BaseViewModel> T getViewModel(Class<T> clz) {
        // Id 0 resolves the ViewModel without setting any layout variable.
        return createViewModel(clz, 0);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding and ViewModel are set up before the init hooks so those hooks can use them.
        initBindingAndViewModel(savedInstanceState);
        initData();
        initViewObservable();
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*解除Databinding绑定*/
        if (binding != null) {
            binding.unbind();
        }
        if (viewModelList != null) {
            // Only empties this activity's list; the ViewModels themselves stay with the
            // ViewModelProvider store.
            viewModelList.clear();
        }

    }

    protected abstract void initData();

    protected abstract void initViewObservable();

    /**
     * 初始化View的监听器
     */
    protected abstract void initListener();

    /**
     * 创建ViewModel: 通过ViewModelProvider和AndroidViewModelFactory获取，并加入本页面的viewModel集合
     *
     * @param clz 继承自BaseViewModel的Class对象
     * @param <T> 继承自BaseViewModel的Class对象
     * @return 指定的ViewModel实例
     */
    public final <T extends BaseViewModel> T createViewModel(Class<T> clz, int bindVariableId) {
        // The provider is keyed on this activity, so repeated calls for one class return the same
        // instance and add it to the list again.
        T vm = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(clz);
        if (bindVariableId > 0) {
            // A positive id sets that layout variable, which needs binding to be inflated already.
            binding.setVariable(bindVariableId, vm);
        }
        //关联到本地的viewModel 管理集合
        if (this.viewModelList == null) {
            this.viewModelList = new ArrayList<>();
        }
        viewModelList.add(vm);
        return vm;
    }

    /**
     * dp转px
     *
     * @param dipValue
     * @return
     */
    public int dp2px(float dipValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dipValue * scale + 0.5f);

    }


    /* 跳转 */
    public void jumpTo(Class aClass) {
        Intent intent = new Intent(this, aClass);
        startActivity(intent);
    }

    public void jumpWithData(Class aClass, String dataName, String data) {
        Intent intent = new Intent(this, aClass);
        // Passes one string extra under the caller-chosen key.
        intent.putExtra(dataName, data);
        startActivity(intent);

    }


    public void jumpToH5Simple(String type, int data) {
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        // The type argument is the bundle key, not a value: jumpToH5Simple("id", 3) puts int 3
        // under "id".
        bundle.putInt(type, data);
        intent.putExtras(bundle);
        startActivity(intent);

    }


}
