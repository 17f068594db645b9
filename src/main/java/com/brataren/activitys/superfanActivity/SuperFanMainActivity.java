/*
 * Runs a screen with four tabbed fragments under a bottom bar of four image buttons, with tab
 * indexes 0 to 3. The intent's "type" extra chooses the first tab. The other fragments are created
 * the first time their tab is tapped and are then kept. Later taps hide and show them, so no
 * fragment is replaced or destroyed. lastfragment and lastbotoom record the tab that is showing
 * now: the click listener reads them, and bottomManger keeps the bar icons matching them.
 */
package com.brataren.activitys.superfanActivity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.Fragments.SuperBaokuanFragment;
import com.brataren.activitys.Fragments.SuperFengqiangFragment;
import com.brataren.activitys.Fragments.SuperShangxianFragment;
import com.brataren.activitys.Fragments.SuperTemaiFragment;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.SearchNewActivity;

/**
 * 超级返主界面
 */
public class SuperFanMainActivity extends Activity {
    /**
     * Each fragment field stays null until its tab is first opened, and the same instance is
     * reused after that.
     */
    private SuperBaokuanFragment baokuanFragment;
    private SuperTemaiFragment superTemaiFragment;
    private SuperFengqiangFragment superFengqiangFragment;
    private SuperShangxianFragment superShangxianFragment;
    private ImageView iv_baokuan, iv_temai, iv_fengqiang, iv_shangxian;

    /**
     * fMgr is set in initFragment and reused by every click to begin a new transaction; fthome
     * serves only the first add.
     */
    private FragmentManager fMgr;
    private FragmentTransaction fthome;

    /**
     * The fragment now showing, which the next tab switch hides; after initFragment it is never
     * null.
     */
    private Fragment lastfragment;
    /**
     * Index of the active tab (0 baokuan, 1 temai, 2 fengqiang, 3 shangxian); bottomManger uses it
     * to restore the old tab's icon before moving to the new one.
     */
    private int lastbotoom = 0;//用于记录上一次点击的是底部的哪一个按钮
    /**
     * Public so other code can reach it; it is hidden whenever the user switches to the baokuan
     * tab.
     */
    public TextView tv_num;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Passing null means the framework restores no saved fragment state, so initFragment
        // always builds the first fragment afresh, even after the activity is recreated.
        super.onCreate(null);
        if (MyApplication.getInstance().iscengqing()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.superfan_main2);
        } else {
            setContentView(R.layout.superfan_main);
        }
        // The views must be bound first, because the temai branch of initFragment calls
        // bottomManger, which changes the icons on them.
        intiView();
        initFragment();

    }

    //绑定控件
    private void intiView() {
        // One shared listener serves all four buttons and tells them apart by view id.
        BotoomListener botoomListener = new BotoomListener();     //用于监听底部按钮的点击事件
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_baokuan = (ImageView) findViewById(R.id.im_baokuan);
        iv_baokuan.setOnClickListener(botoomListener);
        iv_temai = (ImageView) findViewById(R.id.im_temai);
        iv_temai.setOnClickListener(botoomListener);
        iv_fengqiang = (ImageView) findViewById(R.id.im_fengqiang);
        iv_fengqiang.setOnClickListener(botoomListener);
        iv_shangxian = (ImageView) findViewById(R.id.im_shangxian);
        iv_shangxian.setOnClickListener(botoomListener);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The intent must carry extras with a "type" string; "baokuan" opens tab 0 and any other
        // value opens tab 1.
        Bundle bundle = getIntent().getExtras();

        fMgr = getFragmentManager();
        fthome = fMgr.beginTransaction();
        if (bundle.getString("type").equals("baokuan")) {
            baokuanFragment = new SuperBaokuanFragment();
            baokuanFragment.setActivity(this);
            fthome.add(R.id.fragmentRoot, baokuanFragment);
            fthome.commit();
            lastfragment = baokuanFragment;
            // bottomManger is not called on this path, so the baokuan icon is not changed here.
            lastbotoom = 0;
        } else {
            superTemaiFragment = new SuperTemaiFragment();
            superTemaiFragment.initActivity(this);
            fthome.add(R.id.fragmentRoot, superTemaiFragment);
            fthome.commit();
            lastfragment = superTemaiFragment;
            // lastbotoom is still 0 at this point, so bottomManger gives baokuan its "_ed" icon
            // and temai its plain icon, then sets lastbotoom to 1.
            bottomManger(1);
            lastbotoom = 1;
        }
    }

    /**
     * 底部按钮的点击切换监听
     */
    private class BotoomListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点击切换特卖
                case R.id.im_temai:
                    Log.e("点击", "im_temai");
                    // A tap on the tab that is already active does nothing, which avoids hiding
                    // and showing the same fragment.
                    if (lastbotoom != 1) {
                        FragmentTransaction fttemai = fMgr.beginTransaction();
                        if (superTemaiFragment == null) {
                            superTemaiFragment = new SuperTemaiFragment();
                            superTemaiFragment.initActivity(SuperFanMainActivity.this);
                            // On the first visit, the add, the hide of the old fragment and the
                            // show go into one transaction, so the switch happens in a single
                            // commit.
                            fttemai.add(R.id.fragmentRoot, superTemaiFragment);
                            fttemai.hide(lastfragment);
                            fttemai.show(superTemaiFragment);
                        } else {
                            fttemai.hide(lastfragment);
                            fttemai.show(superTemaiFragment);
                        }
                        fttemai.commit();
                        // This must be updated after the commit so that the next switch hides the
                        // fragment that is showing now.
                        lastfragment = superTemaiFragment;
                        bottomManger(1);
                    }
                    break;
                //点击切换爆款
                case R.id.im_baokuan:
                    if (lastbotoom != 0) {
                        // tv_num is hidden only on this path; no other tab switch here makes it
                        // visible again.
                        tv_num.setVisibility(View.GONE);
                        FragmentTransaction ftbaokuan = fMgr.beginTransaction();
                        if (baokuanFragment == null) {
                            baokuanFragment = new SuperBaokuanFragment();
                            baokuanFragment.setActivity(SuperFanMainActivity.this);
                            ftbaokuan.add(R.id.fragmentRoot, baokuanFragment);
                            ftbaokuan.hide(lastfragment);
                            ftbaokuan.show(baokuanFragment);
                        } else {
                            ftbaokuan.hide(lastfragment);
                            ftbaokuan.show(baokuanFragment);
                        }
                        ftbaokuan.commit();
                        lastfragment = baokuanFragment;
                        bottomManger(0);
                    }
                    break;
                //点击切换疯抢
                case R.id.im_fengqiang:
                    if (lastbotoom != 2) {
                        FragmentTransaction ftfengqiang = fMgr.beginTransaction();
                        if (superFengqiangFragment == null) {
                            // Unlike the baokuan and temai fragments, this one gets no activity
                            // reference before it is added.
                            superFengqiangFragment = new SuperFengqiangFragment();
                            ftfengqiang.add(R.id.fragmentRoot, superFengqiangFragment);
                            ftfengqiang.hide(lastfragment);
                            ftfengqiang.show(superFengqiangFragment);
                        } else {
                            ftfengqiang.hide(lastfragment);
                            ftfengqiang.show(superFengqiangFragment);
                        }
                        ftfengqiang.commit();
                        lastfragment = superFengqiangFragment;
                        bottomManger(2);
                    }
                    break;

                //点击切换上线
                case R.id.im_shangxian:
                    if (lastbotoom != 3) {
                        FragmentTransaction ftshangxian = fMgr.beginTransaction();
                        if (superShangxianFragment == null) {
                            // This follows the same add-hide-show pattern as the other tabs, with
                            // index 3 passed to bottomManger.
                            superShangxianFragment = new SuperShangxianFragment();
                            ftshangxian.add(R.id.fragmentRoot, superShangxianFragment);
                            ftshangxian.hide(lastfragment);
                            ftshangxian.show(superShangxianFragment);
                        } else {
                            ftshangxian.hide(lastfragment);
                            ftshangxian.show(superShangxianFragment);
                        }
                        ftshangxian.commit();
                        lastfragment = superShangxianFragment;
                        bottomManger(3);
                    }
                    break;
            }
        }


    }

    /**
     * 执行底部导航栏的操作
     */
    private void bottomManger(int botoomIndex) {
        // First the tab that was active gets back its "_ed" drawable. Then the new tab gets its
        // plain drawable. For example, going from 0 to 2 sets iv_baokuan to super_baokuan_ed and
        // iv_fengqiang to super_fengqiang. An index outside 0 to 3 changes no icon but is still
        // stored.
        switch (lastbotoom) {
            case 0:
                iv_baokuan.setImageResource(R.drawable.super_baokuan_ed);
                break;
            case 1:
                iv_temai.setImageResource(R.drawable.super_temai_ed);
                break;
            case 2:
                iv_fengqiang.setImageResource(R.drawable.super_fengqiang_ed);
                break;
            case 3:
                iv_shangxian.setImageResource(R.drawable.super_shangxian_ed);
                break;
            default:
                break;
        }
        switch (botoomIndex) {
            case 0:
                iv_baokuan.setImageResource(R.drawable.super_baokuan);
                break;
            case 1:
                iv_temai.setImageResource(R.drawable.super_temai);
                break;
            case 2:
                iv_fengqiang.setImageResource(R.drawable.super_fengqiang);
                break;
            case 3:
                iv_shangxian.setImageResource(R.drawable.super_shangxian);
                break;
            default:
                break;
        }
        // This is the only place outside initFragment that updates lastbotoom, so every click case
        // relies on this call to record the new tab.
        lastbotoom = botoomIndex;
    }

    /**
     * 搜索栏操作
     */
    public void Search(android.view.View v) {
        MyLogUtil.showLog("点击了搜索栏");
        // Opens the search screen with "type" 1 and "taobao" false; the View argument is not read.
        Intent intent = new Intent(SuperFanMainActivity.this, SearchNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putBoolean("taobao", false);
        intent.putExtras(bundle);

        SuperFanMainActivity.this.startActivity(intent);
    }

    /**
     * 返回按钮的操作
     */
    public void back(android.view.View v) {
        // This closes only this activity; the fragments it holds are torn down with it.
        finish();

    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
