/*
 * Base activity whose onCreate sets the layout from getLayoutId and binds ButterKnife views. It
 * then stores the context, reads the launching intent's extras, and calls initListener before
 * initData. The ButterKnife unbinder is released in onDestroy. The back key either finishes the
 * activity or shows the home screen, depending on backToHome. The prompt dialog and input method
 * manager are each created on first use and then reused.
 */
package com.brataren.activitys.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brataren.activitys.utils.ZUtil;

import io.reactivex.rxjava3.annotations.Nullable;

import me.leefeng.promptlibrary.PromptDialog;

public abstract class BaseActivity extends AppCompatActivity {
    protected Intent intent;
    protected Bundle    extras;
    protected Context context;
    private InputMethodManager inputMethodManager;
    private PromptDialog promptDialog;
    private Unbinder unbinder;
    /**
     * When true, the back key opens the home screen and this activity is not finished; when false,
     * back finishes it.
     */
    public boolean backToHome;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    // 获取Intent的数据
    protected void getIntentData() {
        this.intent = getIntent();
        // Intent.getExtras returns null when the launching intent carried no extras, so subclasses
        // reading extras must handle null.
        this.extras = this.intent.getExtras();
    }

    public PromptDialog getPromptDialog() {
        // Created once on the first call, tied to this activity, and returned on every later call.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
        return promptDialog;
    }

    public void navigateTo(Class aClass) {
        Intent intent = new Intent(ZUtil.getContext(), aClass);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // that layout; the init hooks run last so fields, context and extras are ready for them.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        context = this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // 首先保存Intent的数据
        getIntentData();
        // 初始化View的点击事件
        initListener();
        // 初始化数据
        initData();

    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToHome) {
                // A MAIN intent with the HOME category brings up the launcher while this activity
                // stays in its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also run;
            // other keys fall through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void navigateToAndFinish(Class aClass) {
        Intent intent = new Intent(ZUtil.getContext(), aClass);
        startActivity(intent);
        // Finishing right after starting the target removes this activity from the back stack.
        finish();

    }


    /***
     * 隐藏键盘
     */
    public void hideKeyboard(Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The window token comes from the given activity's decor view, so this hides the keyboard
        // for that activity's window.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

}
