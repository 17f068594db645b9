/*
 * Fills one page from a GET to /User/newuserfifty: a remaining-day count, two amounts, rule lines
 * and a row of step views built from the "jobs" array. The withdraw action sends users who are not
 * logged in to login; otherwise it opens H5viewActivity on the withdraw URL. onResume reloads the
 * data after that page returns, or when the login state changes from logged-out to logged-in.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.ViewTixianStep;

public class FuliActivity extends BaseActivity {

    @BindView(R.id.tv_get_money)
    TextView tv_get_money;
    @BindView(R.id.tv_day_num)
    TextView tv_day_num;
    @BindView(R.id.iv_tixian)
    ImageView iv_tixian;
    @BindView(R.id.ll_step_box)
    LinearLayout ll_step_box;
    @BindView(R.id.ll_rule)
    LinearLayout ll_rule;
    @BindView(R.id.tv_hongbao)
    TextView tv_hongbao;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_txt1)
    TextView tv_txt1;
    @BindView(R.id.tv_txt2)
    TextView tv_txt2;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    /**
     * Login state as of the last initData or onResume; tixian relies on this snapshot rather than
     * checking again.
     */
    private boolean isLoggedIn=false;
    /**
     * Set when the withdraw page opens, so the next onResume reloads the amounts.
     */
    private boolean needRefresh=false;

    public void back(View v) {
        finish();
    }

    @Override
    protected void initData() {
        isLoggedIn= LoginUtil.isLogin();
        NetUtils.requestGetNet(this,"/User/newuserfifty?_ajax_=1",null,new CallBack(){

            @Override
            public void success(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                tv_day_num.setText(jsonObject.getString("huodong_left"));
                // This is a string comparison: only the exact text "0" disables the button and
                // swaps in the inactive image, while "0.00" or "12.5" leave it enabled.
                if(jsonObject.getString("keti_monety").equals("0")){
                    iv_tixian.setClickable(false);
                    iv_tixian.setImageResource(R.drawable.btn_tixian_un);
                }else{
                    iv_tixian.setClickable(true);
                    iv_tixian.setImageResource(R.drawable.btn_tixian);
                }
                tv_money.setText(jsonObject.getString("keti_monety"));
                tv_hongbao.setText(jsonObject.getString("keti_money_left"));



                tv_txt1.setText(jsonObject.getString("order_rule_text_first"));
                tv_txt2.setText(jsonObject.getString("order_rule_text_second"));

                String rule_text = jsonObject.getString("rule_text");
                // The regex splits on a backslash followed by n or on a real newline. For example,
                // text holding step1, a literal backslash-n, then step2 yields the two lines
                // "step1" and "step2".
                String[] split = rule_text.split("\\\\n|\\n");
                ViewGroup.LayoutParams layoutParams = tv_rule.getLayoutParams();
                // Clearing first keeps repeated initData calls from onResume from stacking
                // duplicate rule lines.
                ll_rule.removeAllViews();
                String strrule="";
                for(int i=0;i<split.length;i++){
                    TextView ruleView = new TextView(context);
                    // Removes leftover backslashes and trims each line; every line reuses
                    // tv_rule's layout params.
                    ruleView.setText(split[i].replace("\\","").trim());
                    ruleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    ruleView.setTextColor(Color.WHITE);
                    ruleView.setLayoutParams(layoutParams);
                    ll_rule.addView(ruleView);

                    // Each piece is prefixed with a two-character backslash-n rather than a
                    // newline, so tv_rule's text begins with that sequence.
                    strrule+="\\n"+split[i];
                }
                tv_rule.setText(strrule);

                JSONArray jobs = jsonObject.getJSONArray("jobs");
                // Cleared for the same reason as ll_rule. Each step view gets this activity plus
                // the job's type, its two texts and the integer text_active.
                ll_step_box.removeAllViews();
                for(int i=0;i<jobs.size();i++){
                    ViewTixianStep viewTixianStep = new ViewTixianStep(context);
                    viewTixianStep.mActivity = FuliActivity.this;
                    JSONObject job = jobs.getJSONObject(i);
                    viewTixianStep.initData(job.getString("type"),job.getString("text_up"),job.getString("text_down"),job.getInteger("text_active"));
                    ll_step_box.addView(viewTixianStep);
                }
            }
        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fuli;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh flag is checked and reset first; the login-change reload follows.
        if(needRefresh){
            needRefresh=false;
            initData();//从提现页返回后刷新
        }
        boolean aLogin = LoginUtil.isLogin();
        if(aLogin&&!isLoggedIn){//登录后刷新
            initData();
        }
        // Updating the snapshot means that logging out and back in triggers another reload.
        isLoggedIn=aLogin;
    }

    public void tixian(View view){
        if (!isLoggedIn) {
            // needRefresh is not set on this path; after login, onResume reloads through the
            // login-state check instead.
            LoginUtil.tologin(FuliActivity.this);
            return;
        }
        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","tuijian");
        needRefresh=true;
        // "zmspm=fifty" is appended directly, so URLAPI.tixianUrl must already end with its query
        // separator.
        bundle.putString("url", URLAPI.tixianUrl+"zmspm=fifty");
        bundle.putString("title", "现金提现");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
