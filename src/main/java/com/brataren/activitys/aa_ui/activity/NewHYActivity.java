/*
 * Shows an intro screen whose eight icons each fade in, make one full turn and grow from a tenth
 * of their size to full size, after which each icon's surrounding layout bobs up and down without
 * end. Opening it stores false under the "new" key in the SPUtils default store. Its button moves
 * on to MainActivity and closes this screen, and a back press must be repeated within two seconds
 * to end the app.
 */
package com.brataren.activitys.aa_ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.NewhyActivityBinding;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.jaeger.library.StatusBarUtil;

public class NewHYActivity extends ZBaseActivity<NewhyActivityBinding, LoginModel> {
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press is
     * always far more than 2000 ms after it.
     */
    private long lastBackPressTime = 0;

    private void openMainActivity(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so going back from the main screen
        // does not return here.
        finish();
    }

    private void animateIcon(View icon, View rotateView) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(icon, "scaleX", 0.1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(icon, "scaleY", 0.1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, rotateAnimator, scaleXAnimator, scaleYAnimator);
        set.setDuration(1000);
        set.start();

        // 可以在转动完成后添加浮动效果
        ZUtil.postDelay(() -> {

            // Floating moves the surrounding layout, not the icon, and starts once the 1000 ms
            // entrance has ended.
            startFloating(rotateView);
        }, 1000); // 延迟一秒后开始浮动
    }

    private void floatAnimation(View icon) {
        // Moves the view 10 px down, then up to 10 px above its place, over 1000 ms; REVERSE and
        // INFINITE then play it backwards and forwards forever.
        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(icon, "translationY", 0f, 10f, -10f);
        floatAnimator.setDuration(1000); // 浮动动画持续时间
        floatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimator.start();
    }

    // 可以在动画开始后添加浮动效果
    private void startFloating(View icon) {
        floatAnimation(icon);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        StatusBarUtil.setTransparent(this);
        SPUtils.getInstance().put("new",false);
        animateIcon(mBinding.icon05,mBinding.layout05);
        animateIcon(mBinding.icon03,mBinding.layout03);
        animateIcon(mBinding.icon01,mBinding.layout01);
        animateIcon(mBinding.icon02,mBinding.layout02);
        animateIcon(mBinding.icon06,mBinding.layout06);
        animateIcon(mBinding.icon04,mBinding.layout04);
        animateIcon(mBinding.icon07,mBinding.layout07);
        animateIcon(mBinding.icon08,mBinding.layout08);
    }

    @Override
    protected void initListener() {
        mBinding.button.setOnClickListener(this::openMainActivity);
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断两次按键之间的时间间隔是否小于2秒
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // This branch runs on the first press, or on a press more than 2000 ms after the
                // last hint. For example, presses at 0 ms and 1500 ms exit, but a second press at
                // 2500 ms only shows the hint again and restarts the window.
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // 执行退出操作
                finish();
                // After finish the whole process is ended, so any other screens still on the stack
                // go too.
                System.exit(0); // 退出应用程序
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.newhy_activity;
    }
}
