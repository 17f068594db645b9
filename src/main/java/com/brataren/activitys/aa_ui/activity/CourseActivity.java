/*
 * Shows rebate tutorials for six categories: a one-row grid of tabs above a ViewPager of six
 * CourseFragment pages, numbered 1 to 6 in the same order as the tab list. The starting position
 * comes from the intent extra "index" (default 0). Swiping a page and tapping a tab run the same
 * selection update: they flip mSel flags on the shared categories list, record selectedIndex,
 * refresh the adapter, and set the title and background. A tab tap also calls setCurrentItem, so
 * the pager follows the tabs and the page listener repeats the update for the same position.
 */
package com.brataren.activitys.aa_ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.TabItemAdapter;
import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;
import com.brataren.activitys.aa_ui.fragment.CourseFragment;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.CourseActivityBinding;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends ZBaseActivity<CourseActivityBinding, LoginModel> {

    private TabItemAdapter tabAdapter;
    /**
     * Backs the tab adapter; the entry whose mSel is true is drawn as the selected tab.
     */
    private List<ZBean> categories;
    /**
     * Must be 0 to 5; any other value makes categories.get throw in initData.
     */
    private int initialCategoryIndex;
    /**
     * Stays -1 until the first selection event, which then clears the initial tab's flag because
     * there is no previous tab yet.
     */
    private int selectedIndex = -1;


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Maps positions 0 to 5 to c_bg1 through c_bg6, and any other value to c_bg1.
     * Context.getDrawable(int) needs API 21, which is why the annotation is present.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateBackground(int index) {
        switch (index) {
            case 0:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg1));
                break;
            case 1:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg2));
                break;
            case 2:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg3));
                break;
            case 3:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg4));
                break;
            case 4:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg5));
                break;
            case 5:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg6));
                break;
            default:
                binding.llBg.setBackground(ZUtil.getContext().getDrawable(R.drawable.c_bg1));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        initialCategoryIndex = getIntent().getIntExtra("index", 0);
        BarUtils.setNavBarVisibility(this, true);
        BarUtils.transparentStatusBar(this);
        // Six spans, so all six tabs fit on one row.
        binding.rv.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        categories = new ArrayList<>();
        categories.add(new ZBean("淘宝"));
        categories.add(new ZBean("京东"));
        categories.add(new ZBean("拼多多"));
        categories.add(new ZBean("唯品会"));
        categories.add(new ZBean("抖音"));
        categories.add(new ZBean("其他"));
        // The initial flag is set before the adapter is built so that the first draw already
        // highlights the starting tab.
        categories.get(initialCategoryIndex).mSel = true;
        binding.tvTitle.setText(categories.get(initialCategoryIndex).name + "返利教程");
        updateBackground(initialCategoryIndex);
        tabAdapter = new TabItemAdapter(categories);
        binding.rv.setAdapter(tabAdapter);

        // 初始化 ViewPager
        List<Pair<String, Fragment>> fragments = new ArrayList<>();
        fragments.add(new Pair<>("淘宝", new CourseFragment(1)));
        fragments.add(new Pair<>("京东", new CourseFragment(2)));
        fragments.add(new Pair<>("拼多多", new CourseFragment(3)));
        fragments.add(new Pair<>("唯品会", new CourseFragment(4)));
        fragments.add(new Pair<>("抖音", new CourseFragment(5)));
        fragments.add(new Pair<>("其他", new CourseFragment(6)));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 6 keeps every page's fragment alive while the user swipes.
        binding.viewPager.setOffscreenPageLimit(6);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(initialCategoryIndex);

    }

    @Override
    protected void initListener() {

        binding.ivBack.setOnClickListener(this::onBackClick);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onPageSelected(int position) {
                // Any exception is logged and the rest of the update is skipped, so the flags,
                // title and background can be left only partly updated.
                try {
                    ZBean tabItem = categories.get(position);
                    // For example, starting at index 2 and swiping to 3 takes the else branch,
                    // which clears 2 and sets 3; a later swipe to 4 clears 3 and sets 4.
                    if (selectedIndex != -1) {
                        ZBean previousTab = categories.get(selectedIndex);
                        // Reselecting the current position leaves the flags as they are.
                        if (selectedIndex != position) {
                            tabItem.mSel = true;
                            previousTab.mSel = false;
                        }
                    } else {
                        categories.get(initialCategoryIndex).mSel = false;
                        tabItem.mSel = true;
                    }
                    updateBackground(position);
                    binding.tvTitle.setText(categories.get(position).name + "返利教程");
                    selectedIndex = position;
                    tabAdapter.notifyDataSetChanged();
                    // Scrolls the grid so the selected tab is visible.
                    binding.rv.scrollToPosition(position);
                } catch (Exception e) {
                    MyLogUtil.showLog("异常信息===" + e.toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Unlike onPageSelected, this handler has no try/catch.
                ZBean tabItem = categories.get(position);
                if (selectedIndex != -1) {
                    ZBean previousTab = categories.get(selectedIndex);
                    if (selectedIndex != position) {
                        tabItem.mSel = true;
                        previousTab.mSel = false;
                    }
                } else {
                    categories.get(initialCategoryIndex).mSel = false;
                    tabItem.mSel = true;
                }
                selectedIndex = position;
                tabAdapter.notifyDataSetChanged();
                // Changing the page fires onPageSelected with the same position; by then
                // selectedIndex already equals it, so the flags are not flipped a second time.
                binding.viewPager.setCurrentItem(position);
                binding.tvTitle.setText(categories.get(position).name + "返利教程");
                updateBackground(position);
            }
        });


    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.course_activity;
    }
}
