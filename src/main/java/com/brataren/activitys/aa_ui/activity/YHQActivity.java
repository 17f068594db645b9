/*
 * Shows two pages in a ViewPager, with two clickable tab headers above it that stay in step with
 * the pager. initData builds the pages, each a YHQFragment given 1 or 2 and paired with its title.
 * A header click restyles both headers, switches the pager and records tabIndex. A page change,
 * from a swipe or a click, restyles them the same way and updates tabIndex and currentPage.
 * Because both paths share tabIndex, a click on the already active header does nothing.
 */
package com.brataren.activitys.aa_ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;
import com.brataren.activitys.aa_ui.fragment.YHQFragment;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.YhqActivityBinding;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.YMModel;

import java.util.ArrayList;
import java.util.List;

public class YHQActivity extends ZBaseActivity<YhqActivityBinding, YMModel> {
    /**
     * tabIndex is the header last made active (0 or 1) and guards repeated clicks. currentPage is
     * read only when initData sets the pager's first page, which at its default value is page 0.
     */
    private int tabIndex, currentPage;

    @Override public int getLayoutId(Bundle savedInstanceState) { return R.layout.yhq_activity; }

    @Override protected void initData() {
        // Pair order fixes the page indices: index 0 holds fragment 1 and index 1 holds fragment
        // 2, matching the click handlers that select pages 0 and 1.
        List dataSet = new ArrayList<>();
        dataSet.add(new Pair("最新", new YHQFragment(1)));
        dataSet.add(new Pair("推荐", new YHQFragment(2)));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), dataSet);
        // A limit of 2 covers both pages, so the fragment not on screen stays alive instead of
        // being destroyed and recreated on each switch.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(adapter);
        binding.pager.setCurrentItem(currentPage);
    }

    @Override protected void initViewObservable() {}
    @Override protected void initListener() {
        binding.tab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Returns early when this header is already active, skipping the redundant restyle
                // and pager move.
                if (tabIndex == 0) return;
                binding.tvName1.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tvName1.setTextColor(ZUtil.getColor(R.color.color_F62F55));
                binding.name2Text.setTypeface(Typeface.DEFAULT);
                binding.name2Text.setTextColor(ZUtil.getColor(R.color.color_333333));
                binding.ivIndex1.setVisibility(View.VISIBLE);
                binding.ivIndex2.setVisibility(View.INVISIBLE);
                // When the page actually changes, setCurrentItem also dispatches onPageSelected,
                // which applies the same styling again and is where currentPage gets updated.
                binding.pager.setCurrentItem(0);
                tabIndex = 0;
            }
        });
        binding.llTab2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (tabIndex == 1) return;
                binding.name2Text.setTypeface(Typeface.DEFAULT_BOLD);
                binding.name2Text.setTextColor(ZUtil.getColor(R.color.color_F62F55));
                binding.tvName1.setTypeface(Typeface.DEFAULT);
                binding.tvName1.setTextColor(ZUtil.getColor(R.color.color_333333));
                binding.ivIndex2.setVisibility(View.VISIBLE);
                binding.ivIndex1.setVisibility(View.INVISIBLE);
                binding.pager.setCurrentItem(1);
                tabIndex = 1;
            }
        });
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Any position other than 0 is treated as the second page, which holds while the
            // adapter has exactly two pages.
            @Override @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public void onPageSelected(int position) {
                if (position == 0) {
                    currentPage = 0;
                    tabIndex = 0;
                    binding.tvName1.setTypeface(Typeface.DEFAULT_BOLD);
                    binding.tvName1.setTextColor(ZUtil.getColor(R.color.color_F62F55));
                    binding.name2Text.setTypeface(Typeface.DEFAULT);
                    binding.name2Text.setTextColor(ZUtil.getColor(R.color.color_333333));
                    binding.ivIndex1.setVisibility(View.VISIBLE);
                    binding.ivIndex2.setVisibility(View.INVISIBLE);
                } else {
                    currentPage = 1;
                    tabIndex = 1;
                    binding.tvName1.setTypeface(Typeface.DEFAULT);
                    binding.tvName1.setTextColor(ZUtil.getColor(R.color.color_333333));
                    binding.name2Text.setTypeface(Typeface.DEFAULT_BOLD);
                    binding.name2Text.setTextColor(ZUtil.getColor(R.color.color_F62F55));
                    binding.ivIndex1.setVisibility(View.INVISIBLE);
                    binding.ivIndex2.setVisibility(View.VISIBLE);
                }
            }
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    private void onBackClick(View v) { finish(); }
}
