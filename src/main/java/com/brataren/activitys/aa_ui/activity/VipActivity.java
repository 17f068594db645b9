/*
 * Presents five membership tiers as a swipeable image banner with a row of five tabs that stay in
 * step with it. initData sizes the banner after layout, styles the five rebate captions, loads one
 * image per tier and opens on the tier given by the "vip" intent extra. A tab click goes through
 * select(), which restyles the tabs and moves the banner. A banner page change goes through
 * updateTabs(), which restyles the tabs without moving the banner. Index 0 to 4 means the same
 * tier for tabs, banner pages and background colors, and the last page also shows the user's
 * top_level_time.
 */
package com.brataren.activitys.aa_ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.BannerBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.databinding.VipActivityBinding;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.LoginModel;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends ZBaseActivity<VipActivityBinding, LoginModel> {
    /**
     * Time label on the last banner page; assigned only when the adapter binds position 4, and
     * null until then.
     */
    private TextView timeText;
    /**
     * User info read once in initData, before the banner data is set, so the adapter can read its
     * top_level_time when it binds the last page.
     */
    private UserInfor userInfo;

    @Override public int getLayoutId(Bundle savedInstanceState) { return R.layout.vip_activity; }

    @Override protected void initData() {
        BarUtils.setNavBarVisibility(this, true);
        BarUtils.transparentStatusBar(this);

        // Posting defers the resize until after initData returns and the banner is part of the
        // view hierarchy, rather than resizing during setup.
        binding.xbanner.post(this::adjustBannerHeight);
        userInfo = UserInforUtil.getUserInfo();
        // Tier to open on, expected 0 to 4, and 0 when the extra is absent. A value outside that
        // range matches no branch in updateTabs, so no tab is highlighted, while the banner is
        // still asked to move to it.
        int selectedTab = getIntent().getIntExtra("vip", 0);

        // Span offsets count characters and their end is exclusive. In this string the digits "90"
        // sit at 8 and 9 and the percent sign at 10, so bold covers 8 to 10 (the digits) and color
        // covers 8 to 11 (digits plus percent sign, ending at the string's length). Editing the
        // text means recomputing these offsets, since an end past the length makes setSpan throw.
        SpannableString spannableString1 = new SpannableString("超高返利，最高返90%");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ZUtil.getColor(R.color.cF62F55));
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(foregroundColorSpan1, 8, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv1.setText(spannableString1);

        // Same scheme for a one-digit rate: the digit is at 9 and the percent sign at 10, so bold
        // spans 9 to 10 and color spans 9 to 11.
        SpannableString spannableString2 = new SpannableString("返利比VIP1加返4%");
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ZUtil.getColor(R.color.cF62F55));
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(foregroundColorSpan2, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv2.setText(spannableString2);

        SpannableString spannableString3 = new SpannableString("返利比VIP1加返8%");
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ZUtil.getColor(R.color.cF62F55));
        spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(foregroundColorSpan3, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv3.setText(spannableString3);

        // A two-digit rate shifts the ends by one: "12" occupies 9 and 10, so bold spans 9 to 11,
        // and color, which also takes the percent sign at 11, spans 9 to 12.
        SpannableString spannableString4 = new SpannableString("返利比VIP1加返12%");
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(ZUtil.getColor(R.color.cF62F55));
        spannableString4.setSpan(new StyleSpan(Typeface.BOLD), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString4.setSpan(foregroundColorSpan4, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv4.setText(spannableString4);

        SpannableString spannableString5 = new SpannableString("返利比VIP1加返16%");
        ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(ZUtil.getColor(R.color.cF62F55));
        spannableString5.setSpan(new StyleSpan(Typeface.BOLD), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString5.setSpan(foregroundColorSpan5, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv5.setText(spannableString5);

        // List order fixes the banner page indices: the image at index n belongs to the tab
        // tvSel(n + 1), and index 4 is the page the adapter treats specially.
        List<BannerBean> dataSet = new ArrayList<>();
        dataSet.add(new BannerBean(R.mipmap.zm_vip1));
        dataSet.add(new BannerBean(R.mipmap.zm_vip2));
        dataSet.add(new BannerBean(R.mipmap.zm_vip3));
        dataSet.add(new BannerBean(R.mipmap.zm_vip4));
        dataSet.add(new BannerBean(R.mipmap.vip_5));

        // Each page is inflated from R.layout.xbanner. The adapter below casts its root to
        // FrameLayout and expects an ImageView as child 0 and, on the last page, a TextView as
        // child 1.
        binding.xbanner.setBannerData(R.layout.xbanner, dataSet);
        binding.xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerBean bannerBean = (BannerBean) model;
                FrameLayout frameLayout = (FrameLayout) view;
                ImageView imageView = (ImageView) frameLayout.getChildAt(0);
                // Only the fifth tier's page carries the time label; every other page only gets
                // its image.
                if (position == 4) {
                    timeText = (TextView) frameLayout.getChildAt(1);
                    // Both branches set visibility, so each bind reflects the current value. A
                    // time that ZUtil.isEmpty judges empty hides the label instead of showing a
                    // blank line.
                    if (!ZUtil.isEmpty(userInfo.top_level_time)) {
                        timeText.setText(userInfo.top_level_time);
                        timeText.setVisibility(View.VISIBLE);
                    } else timeText.setVisibility(View.GONE);
                }
                // urlRes holds the drawable resource id given to BannerBean above, so the image is
                // set directly from resources.
                imageView.setImageResource(bannerBean.urlRes);
            }
        });

        // Highlights the opening tab and then moves the banner to the same index, so tabs and page
        // agree from the start.
        updateTabs(selectedTab);
        binding.xbanner.setBannerCurrentItem(selectedTab);
    }

    @Override protected void initViewObservable() {}
    @Override protected void initListener() {

        binding.ivBack.setOnClickListener(this::onBackClick);

        // Each tab click passes select() the full state for its tier: which tab gets the r10y
        // background, which indicator is visible, the background color and the banner page. The
        // color and index here must match that tier's branch in updateTabs, or tapping and swiping
        // would show different colors.
        binding.tvSel1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                select(R.drawable.shape_white_r10y, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, R.color.color_321905, 0);
            }
        });
        binding.tvSel2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                select(R.drawable.shape_white_r10n, R.drawable.shape_white_r10y, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, R.color.color_1A2B13, 1);
            }
        });
        binding.tvSel3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                select(R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10y, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, R.color.color_033F42, 2);
            }
        });
        binding.tvSel4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                select(R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10y, R.drawable.shape_white_r10n, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, R.color.color_041236, 3);
            }
        });
        binding.tvSel5.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                select(R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10n, R.drawable.shape_white_r10y, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, R.color.color_312504, 4);
            }
        });

        // Keeps the tabs in sync when the user swipes. updateTabs only restyles and never moves
        // the banner, so this listener does not start another page change.
        binding.xbanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) { updateTabs(position); }
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * tab1 to tab5 are background drawable ids and view1 to view5 are View visibility constants
     * for the indicators. color is a color resource id resolved through ZUtil.getColor, and
     * position is the banner page to show, 0 to 4.
     */
    private void select(int tab1, int tab2, int tab3, int tab4, int tab5, int view1, int view2, int view3, int view4, int view5, int color, int position) {
        binding.tvSel1.setBackgroundResource(tab1);
        binding.tvSel2.setBackgroundResource(tab2);
        binding.tvSel3.setBackgroundResource(tab3);
        binding.tvSel4.setBackgroundResource(tab4);
        binding.tvSel5.setBackgroundResource(tab5);

        binding.vSel1.setVisibility(view1);
        binding.vSel2.setVisibility(view2);
        binding.vSel3.setVisibility(view3);
        binding.vSel4.setVisibility(view4);
        binding.vSel5.setVisibility(view5);

        binding.llBg.setBackgroundColor(ZUtil.getColor(color));
        // The banner moves last, after the tabs are restyled. If the banner reports this move as a
        // page selection, updateTabs reapplies the same state.
        binding.xbanner.setBannerCurrentItem(position);
    }

    // Keeps the banner at the 1259:579 aspect ratio of its images.
    private void adjustBannerHeight() {
        // Uses the screen width rather than the banner's measured width, so the ratio holds only
        // while the banner spans the full screen width.
        float bannerWidth = getResources().getDisplayMetrics().widthPixels;
        // The float product is truncated by the cast. For example, a 1080 px wide screen gives
        // 1080 * 579 / 1259 = 496.68, so the height is 496 px.
        int bannerHeight = (int) (bannerWidth * 579f / 1259f);

        // The edited params are passed back through setLayoutParams so the banner is laid out
        // again with the new height.
        ViewGroup.LayoutParams params = binding.xbanner.getLayoutParams();
        params.height = bannerHeight;
        binding.xbanner.setLayoutParams(params);
    }

    private void onBackClick(View v) {finish();}

    /**
     * Mirrors select() for one index but never moves the banner, because it runs in response to
     * the banner's own page change. Each branch sets all five tabs, all five indicators and the
     * background, so the previous selection need not be known. An index outside 0 to 4 changes
     * nothing.
     */
    private void updateTabs(int selectedIndex) {
        if (selectedIndex == 0) {
            binding.tvSel1.setBackgroundResource(R.drawable.shape_white_r10y);
            binding.tvSel2.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel3.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel4.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel5.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.vSel1.setVisibility(View.VISIBLE);
            binding.vSel2.setVisibility(View.GONE);
            binding.vSel3.setVisibility(View.GONE);
            binding.vSel4.setVisibility(View.GONE);
            binding.vSel5.setVisibility(View.GONE);
            binding.llBg.setBackgroundColor(ZUtil.getColor(R.color.color_321905));
        } else if (selectedIndex == 1) {
            binding.tvSel1.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel2.setBackgroundResource(R.drawable.shape_white_r10y);
            binding.tvSel3.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel4.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel5.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.llBg.setBackgroundColor(ZUtil.getColor(R.color.color_1A2B13));
            binding.vSel1.setVisibility(View.GONE);
            binding.vSel2.setVisibility(View.VISIBLE);
            binding.vSel3.setVisibility(View.GONE);
            binding.vSel4.setVisibility(View.GONE);
            binding.vSel5.setVisibility(View.GONE);
        } else if (selectedIndex == 2) {
            binding.tvSel1.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel2.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel3.setBackgroundResource(R.drawable.shape_white_r10y);
            binding.tvSel4.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel5.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.llBg.setBackgroundColor(ZUtil.getColor(R.color.color_033F42));
            binding.vSel1.setVisibility(View.GONE);
            binding.vSel2.setVisibility(View.GONE);
            binding.vSel3.setVisibility(View.VISIBLE);
            binding.vSel4.setVisibility(View.GONE);
            binding.vSel5.setVisibility(View.GONE);
        } else if (selectedIndex == 3) {
            binding.tvSel1.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel2.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel3.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel4.setBackgroundResource(R.drawable.shape_white_r10y);
            binding.tvSel5.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.llBg.setBackgroundColor(ZUtil.getColor(R.color.color_041236));
            binding.vSel1.setVisibility(View.GONE);
            binding.vSel2.setVisibility(View.GONE);
            binding.vSel3.setVisibility(View.GONE);
            binding.vSel4.setVisibility(View.VISIBLE);
            binding.vSel5.setVisibility(View.GONE);
        } else if (selectedIndex == 4) {
            binding.tvSel1.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel2.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel3.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel4.setBackgroundResource(R.drawable.shape_white_r10n);
            binding.tvSel5.setBackgroundResource(R.drawable.shape_white_r10y);
            binding.llBg.setBackgroundColor(ZUtil.getColor(R.color.color_312504));
            binding.vSel1.setVisibility(View.GONE);
            binding.vSel2.setVisibility(View.GONE);
            binding.vSel3.setVisibility(View.GONE);
            binding.vSel4.setVisibility(View.GONE);
            binding.vSel5.setVisibility(View.VISIBLE);
        }
    }
}
