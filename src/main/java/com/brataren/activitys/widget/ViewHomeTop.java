/*
 * Builds the home screen's top header. It inflates view_home_top into this LinearLayout, binds its
 * child views, and wires a search box, four store tabs, two image ad slots, a welfare strip and a
 * tutorial link to activities. Selecting a tab updates queryType, which the search box passes to
 * SearchInfoActivity, and stepHint, which a looping text animation shows as step one. animHandler
 * drives that loop: each message starts scrollAnimation and bumps stepIndex, and each animation
 * end posts the next message. The welfare strip and ad images are filled from MyApplication's
 * configInfos, once at construction and again through update().
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.EleAndMeituanActivity;
import com.brataren.activitys.zhemaiActivitys.FuliActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import java.util.List;

public class ViewHomeTop extends LinearLayout {
    @BindView(R.id.slideShowView)
    MyViewPagerShow slideShowView;
    @BindView(R.id.tv_jiaocheng)
    TextView tvJiaocheng;
    @BindView(R.id.ly_home_search)
    RelativeLayout ly_home_search;
    @BindView(R.id.ll_taobao)
    LinearLayout ll_taobao;
    @BindView(R.id.ll_jd)
    LinearLayout ll_jd;
    @BindView(R.id.ll_pdd)
    LinearLayout ll_pdd;
    @BindView(R.id.iv_meituan)
    ImageView iv_meituan;
    @BindView(R.id.rl_fuli)
    RelativeLayout rl_fuli;
    @BindView(R.id.iv_eleme)
    ImageView iv_eleme;
    @BindView(R.id.ll_txt)
    LinearLayout ll_txt;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.tv_search_txt0)
    TextView tv_search_txt0;
    @BindView(R.id.tv_search_txt1)
    TextView tv_search_txt1;
    @BindView(R.id.ll_search_txt)
    LinearLayout ll_search_txt;
    @BindView(R.id.ll_fuli)
    LinearLayout ll_fuli;
    @BindView(R.id.iv_fuli)
    ImageView iv_fuli;
    private Context context;
    /**
     * Text for step one of the hint cycle. It starts as the first tab's text and is replaced on
     * each tab click, taking effect the next time stepIndex % 3 is 1.
     */
    private String stepHint = "第1步:在淘宝复制商品标题/链接";
    //当前动画
    private int stepIndex = 2;
    private Animation scrollAnimation;

    /**
     * Code passed to SearchInfoActivity. "0" matches tab 0, so a search before any tab click uses
     * it; selectTab writes "0", "10", "11" or "12".
     */
    private String queryType = "0";

    /**
     * Tab label sizes in sp, applied by selectTab: the chosen tab gets 16 and the rest get 14.
     */
    private float selectedTextSize = 16;
    private float normalTextSize = 14;

    /**
     * Every constructor calls the matching superclass constructor and then initView, so the layout
     * is inflated and bound however the view is created.
     */
    public ViewHomeTop(Context context) {
        super(context);
        initView(context);
    }

    public ViewHomeTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewHomeTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewHomeTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating must come before ButterKnife.bind, which looks up the bound fields among the
        // children just added; binding first would not find them.
        inflate(context, R.layout.view_home_top, this);
        ButterKnife.bind(this);
        this.context = context;
        ly_home_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchInfoActivity.class);
                // queryType is read at click time, so it reflects the latest tab selection.
                intent.putExtra("queryType", queryType);
                context.startActivity(intent);
            }
        });

        // One listener instance serves all tabs, both ad slots and ll_fuli, dispatching on the
        // clicked view's id.
        ViewClickListener clickListener=new ViewClickListener();
        ll_taobao.setOnClickListener(clickListener);
        ll_jd.setOnClickListener(clickListener);
        ll_pdd.setOnClickListener(clickListener);
        ll_vip.setOnClickListener(clickListener);

        iv_eleme.setOnClickListener(clickListener);
        iv_meituan.setOnClickListener(clickListener);
        ll_fuli.setOnClickListener(clickListener);
        //设置文本 动画
        scrollAnimation = AnimationUtils.loadAnimation(context, R.anim.up_to_down);
        // A repeat count of 0 plays the animation once; the loop comes from onAnimationEnd posting
        // a new handler message instead.
        scrollAnimation.setRepeatCount(0);
        scrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MyLogUtil.showLog("动画开始    " + stepIndex);
                // The handler increments stepIndex right after starting the animation, so this
                // listener sees the new value. After the first start from 2 it reads 3, and 3 % 3
                // = 0 puts the step 3 text on the incoming line.
                if (stepIndex % 3 == 0) {
                    tv_search_txt1.setText("第3步:确认收货后返利到账");
                } else if (stepIndex % 3 == 1) {
                    tv_search_txt1.setText(stepHint);
                } else if (stepIndex % 3 == 2) {
                    tv_search_txt1.setText("第2步:在这里搜索购买商品");
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MyLogUtil.showLog("动画结束    " + stepIndex);
                // Copies the same text into tv_search_txt0 once the run finishes, so both lines
                // carry the current step before the next cycle.
                if (stepIndex % 3 == 0) {
                    tv_search_txt0.setText("第3步:确认收货后返利到账");
                } else if (stepIndex % 3 == 1) {
                    tv_search_txt0.setText(stepHint);
                } else if (stepIndex % 3 == 2) {
                    tv_search_txt0.setText("第2步:在这里搜索购买商品");
                }
                // Sending message 0 at once restarts the animation; the 2000 ms start offset set
                // below supplies the pause between steps.
                animHandler.sendEmptyMessage(0);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Fill-after keeps the end transformation applied once the run is over instead of snapping
        // back.
        scrollAnimation.setFillAfter(true);
        scrollAnimation.setFillBefore(false);
        // Each run waits 2000 ms before moving, which sets how long each step stays visible.
        scrollAnimation.setStartOffset(2000);
        // Posting onto ll_search_txt defers the first run until its queue processes the runnable;
        // the handler then waits another 4000 ms before the first animation.
        ll_search_txt.post(new Runnable() {
            @Override
            public void run() {
                MyLogUtil.showLog("启动动画");
                animHandler.sendEmptyMessageDelayed(0, 4000);
            }
        });
        tvJiaocheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseActivity.class);
                context.startActivity(intent);

            }
        });

        //福利部分
        bindFuliAndAds();

    }

    /**
     * Resets all four tabs to white at normal size with child 1 hidden, then colors the tab at
     * index yellow0 at the selected size, shows its child 1 and sets queryType. Each tab layout
     * must hold a TextView as child 0 and a second child. An index outside 0 to 3 leaves every tab
     * unselected and queryType unchanged.
     */
    private void selectTab(int index){
        TextView tv_taobao=(TextView)ll_taobao.getChildAt(0);
        tv_taobao.setTextColor(context.getResources().getColor(R.color.super_white));
        tv_taobao.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        ll_taobao.getChildAt(1).setVisibility(GONE);
        TextView tv_jd=(TextView)ll_jd.getChildAt(0);
        tv_jd.setTextColor(context.getResources().getColor(R.color.super_white));
        tv_jd.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        ll_jd.getChildAt(1).setVisibility(GONE);
        TextView tv_pdd=(TextView)ll_pdd.getChildAt(0);
        tv_pdd.setTextColor(context.getResources().getColor(R.color.super_white));
        tv_pdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        ll_pdd.getChildAt(1).setVisibility(GONE);
        TextView tv_vip=(TextView)ll_vip.getChildAt(0);
        tv_vip.setTextColor(context.getResources().getColor(R.color.super_white));
        tv_vip.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        ll_vip.getChildAt(1).setVisibility(GONE);
        switch (index){
            case 0:
                tv_taobao.setTextColor(context.getResources().getColor(R.color.yellow0));

                tv_taobao.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
                ll_taobao.getChildAt(1).setVisibility(VISIBLE);
                queryType = "0";
                break;
            case 1:
                tv_jd.setTextColor(context.getResources().getColor(R.color.yellow0));

                tv_jd.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
                ll_jd.getChildAt(1).setVisibility(VISIBLE);
                queryType = "10";
                break;
            case 2:
                tv_pdd.setTextColor(context.getResources().getColor(R.color.yellow0));

                tv_pdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
                ll_pdd.getChildAt(1).setVisibility(VISIBLE);
                queryType = "11";
                break;
            case 3:
                tv_vip.setTextColor(context.getResources().getColor(R.color.yellow0));

                tv_vip.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
                ll_vip.getChildAt(1).setVisibility(VISIBLE);
                queryType = "12";
                break;
        }
    }

    /**
     * Tab clicks change the selection and stepHint. The two image slots open pages built from
     * configInfos.eleme_meituan entries 0 and 1, and ll_fuli opens FuliActivity.
     */
    private class ViewClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_taobao:
                    selectTab(0);
                    stepHint = "第1步:在淘宝复制商品标题/链接";
                    break;
                case R.id.ll_jd:
                    selectTab(1);
                    stepHint = "第1步:在京东复制商品标题/链接";
                    break;
                case R.id.ll_pdd:
                    selectTab(2);
                    stepHint = "第1步:在拼多多复制商品标题/链接";
                    break;
                case R.id.ll_vip:
                    selectTab(3);
                    stepHint = "第1步:在唯品会复制商品标题/链接";
                    break;
                case R.id.iv_eleme:
                    MyLogUtil.showLog("饿了么");
                    AdBean ele=MyApplication.getInstance().configInfos.eleme_meituan.get(0);
                    // A need_login of "1" sends a logged-out user to the login screen instead. The
                    // type extra follows the entry's title, not which image was tapped: "eleme"
                    // gives 2, "meituan" gives 1, and any other title adds no type.
                    if(ele.need_login.equals("1")&&!LoginUtil.isLogin()){
                        Intent intent2 = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent2);
                    }else {
                        Intent intent = new Intent(context, EleAndMeituanActivity.class);
                        if(ele.title.equals("eleme")){
                            intent.putExtra("type", 2);
                        }else if(ele.title.equals("meituan")){
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("url", ele.link);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_meituan:
                    MyLogUtil.showLog("美团");
                    // Same flow as the first slot, using entry 1. iv_meituan is hidden when the
                    // list has fewer than two entries.
                    AdBean meituan=MyApplication.getInstance().configInfos.eleme_meituan.get(1);
                    if(meituan.need_login.equals("1")&&!LoginUtil.isLogin()){
                        Intent intent2 = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent2);
                    }else {
                        Intent intent = new Intent(context, EleAndMeituanActivity.class);
                        if(meituan.title.equals("eleme")){
                            intent.putExtra("type", 2);
                        }else if(meituan.title.equals("meituan")){
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("url", meituan.link);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.ll_fuli:
                    Intent intent = new Intent(context, FuliActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Returns early without touching any view if the application instance or configInfos is
     * missing. A non-empty fulinew_fifty shows rl_fuli and rebuilds ll_txt with one step view per
     * fuli_arr item; a null or empty one hides rl_fuli.
     */
    private void bindFuliAndAds() {
        if (MyApplication.getInstance() == null) {
            return;
        }
        if (MyApplication.getInstance().configInfos == null) {
            return;
        }
        JSONObject fulinew_fifty = MyApplication.getInstance().configInfos.fulinew_fifty;
        if (fulinew_fifty != null && !fulinew_fifty.isEmpty()) {
            rl_fuli.setVisibility(VISIBLE);
            int fuli_status = fulinew_fifty.getInteger("fuli_status");
            JSONArray fuli_arr = fulinew_fifty.getJSONArray("fuli_arr");
            if (fuli_status == 1) {
                iv_fuli.setImageResource(R.drawable.bg_fuli_un);
            } else {
                iv_fuli.setImageResource(R.drawable.bg_fuli_un);
            }
            // Every step view receives this same params object with weight 1.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Clearing first keeps repeated calls from stacking duplicate step views.
            ll_txt.removeAllViews();
            for (int i = 0; i < fuli_arr.size(); i++) {
                MyLogUtil.showLog("福利 步骤  " + i);
                JSONObject jsonObject = fuli_arr.getJSONObject(i);
                String text = jsonObject.getString("text");
                int active = jsonObject.getInteger("active");
                ViewTixianStepHome stepView = new ViewTixianStepHome(context);
                stepView.setLayoutParams(layoutParams);
                stepView.setData(text, active);
                // The first item gets 1 and the last gets 2. With a single item only 1 is applied,
                // because the i == 0 branch is checked first; three items at indices 0, 1 and 2
                // get 1, nothing and 2.
                if (i == 0) {
                    stepView.setLeftOrRight(1);
                } else if (i == fuli_arr.size() - 1) {
                    stepView.setLeftOrRight(2);
                }
                ll_txt.addView(stepView);
            }
        } else {
            rl_fuli.setVisibility(GONE);
        }
        // When the list is null this returns without changing the ad images, leaving them as the
        // layout defines them.
        if (MyApplication.getInstance().configInfos.eleme_meituan == null) {
            return;
        }
        List<AdBean> elemeMeituan = MyApplication.getInstance().configInfos.eleme_meituan;
        // An image becomes clickable only after its entry is loaded. With exactly one entry, the
        // meituan image is hidden; with none, both are.
        if (elemeMeituan.size() > 0) {
            Glide.with(context).load(elemeMeituan.get(0).img_url).into(iv_eleme);
            iv_eleme.setClickable(true);
            if (elemeMeituan.size() > 1) {
                Glide.with(context).load(elemeMeituan.get(1).img_url).into(iv_meituan);
                iv_meituan.setClickable(true);
            } else {
                iv_meituan.setVisibility(GONE);
            }
        } else {
            iv_eleme.setVisibility(GONE);
            iv_meituan.setVisibility(GONE);
        }
    }


    /**
     * Forwards the activity to the slideshow.
     */
    public void setActivity(MainActivity activity) {
        slideShowView.setActivity(activity);
    }


    /**
     * Restarts the hint cycle. stepIndex goes back to 2 so the next run shows step 3 (3 % 3 = 0),
     * the current animation is removed, and a run is scheduled after 4000 ms.
     */
    public void startAnimation() {
        MyLogUtil.showLog("启动动画");
        stepIndex = 2;
        ll_search_txt.clearAnimation();
        animHandler.sendEmptyMessageDelayed(0, 4000);

    }

    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * constructs this view. Field initializers run before the constructor body, so the handler
     * exists before initView schedules anything.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MyLogUtil.showLog("继续动画  " + stepIndex);
                    ll_search_txt.startAnimation(scrollAnimation);
                    // Incremented after the start call but before the listeners run, so each
                    // cycle's text comes from the new value: for example, 4 % 3 = 1 shows
                    // stepHint.
                    stepIndex++;
                    break;
                case 1:
                    // Message 1 restarts the cycle at 1 and starts a run after 2000 ms. That run's
                    // increment makes the listeners read 2, which shows step 2.
                    stepIndex = 1;
                    animHandler.sendEmptyMessageDelayed(0, 2000);
                    break;
            }

        }
    };

    /**
     * Rebuilds only the welfare strip. Like bindFuliAndAds, it hides the strip when the object is
     * null or empty, but it does not touch the ad images.
     */
    public void update() {
        MyLogUtil.showLog("更新 新人福利");
        // Assumes the application instance and configInfos are present; unlike bindFuliAndAds,
        // there is no early return for them.
        JSONObject fulinew_fifty = MyApplication.getInstance().configInfos.fulinew_fifty;
        if (fulinew_fifty == null || fulinew_fifty.isEmpty()) {
            rl_fuli.setVisibility(GONE);
        } else {
            rl_fuli.setVisibility(VISIBLE);
            int fuli_status = fulinew_fifty.getInteger("fuli_status");
            JSONArray fuli_arr = fulinew_fifty.getJSONArray("fuli_arr");
            if (fuli_status == 1) {
                iv_fuli.setImageResource(R.drawable.bg_fuli_un);
            } else {
                iv_fuli.setImageResource(R.drawable.bg_fuli_un);
            }
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            ll_txt.removeAllViews();
            // Same step construction as bindFuliAndAds: one view per item, the first marked 1 and
            // the last marked 2.
            for (int i = 0; i < fuli_arr.size(); i++) {
                MyLogUtil.showLog("福利 步骤  " + i);
                JSONObject jsonObject = fuli_arr.getJSONObject(i);
                String text = jsonObject.getString("text");
                int active = jsonObject.getInteger("active");
                ViewTixianStepHome stepView = new ViewTixianStepHome(context);
                stepView.setLayoutParams(layoutParams);
                stepView.setData(text, active);
                if (i == 0) {
                    stepView.setLeftOrRight(1);
                } else if (i == fuli_arr.size() - 1) {
                    stepView.setLeftOrRight(2);
                }
                ll_txt.addView(stepView);
            }
        }
    }


}
