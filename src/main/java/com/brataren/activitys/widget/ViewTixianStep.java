/*
 * Shows one withdrawal task row: an icon, a title, an amount and a status button. `initData` fills
 * the row and picks the label and colours from `type` and `status`. Tapping the button does
 * nothing when the task is done or `mActivity` is unset. Otherwise it sends a logged-out user to
 * login, opens Alipay binding when the title mentions 支付宝, and then closes `mActivity`.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.BandAlipyActivity;

/**
 * 过程页的显示
 */
public class ViewTixianStep extends LinearLayout {

    private TextView money, status, title;
    private ImageView icon;
    /**
     * Assigned by the host; taps are ignored while it is null, and it is finished after a tap that
     * gets past the login check.
     */
    public AppCompatActivity mActivity;
    /**
     * Resolved once in `initView` and reused by `initData` for the status text.
     */
    private int redColor, whiteColor;

    public ViewTixianStep(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.view_tixian_step, this);
        money = (TextView) findViewById(R.id.tv_money);
        status = (TextView) findViewById(R.id.tv_status);
        title = (TextView) findViewById(R.id.tv_title);
        icon = (ImageView) findViewById(R.id.iv_icon);
        Resources resources = context.getResources();
        redColor = resources.getColor(R.color.red_fa6707);
        whiteColor = resources.getColor(R.color.super_white);

        status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转
                if (status.getText().toString().equals("已完成")) {
                    return;
                }
                if (mActivity == null) return;
                //判断登录
                if (!LoginUtil.isLogin()) {
                    // Returns without finishing the activity, so the user comes back to this page
                    // after logging in.
                    LoginUtil.tologin(context);
                    return;
                }

                // The Alipay check uses the displayed title text, not the `type` passed to
                // `initData`.
                if (title.getText().toString().contains("支付宝")) {
                    Intent intent = new Intent(context, BandAlipyActivity.class);
                    intent.putExtra("zmspm", "fifty");
                    context.startActivity(intent);
                }
                // Runs whenever the user is logged in, even if no intent was started.
                mActivity.finish();
            }
        });
    }

    public ViewTixianStep(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewTixianStep(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewTixianStep(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * @param type   zhifubao 或其他
     * @param name   标题
     * @param mone   金额
     * @param status 0已完成（灰色背景）1未完成（红色背景）2未完成（浅红色背景）
     */
    public void initData(String type, String name, String mone, int status) {
        MyLogUtil.showLog("type     " + type);
        // `type` must be non-null because `equals` is called on it; "zhifubao" gives the Alipay
        // icon and the "去完成" label, and anything else gives the work icon and "去下单".
        if (type.equals("zhifubao")) {
            icon.setImageResource(R.drawable.icon_alipay);
        } else {
            icon.setImageResource(R.drawable.icon_work);
        }
        title.setText(name);
        money.setText(mone);
        if(status == 0){
            this.status.setText("已完成");
            this.status.setTextColor(whiteColor);
            this.status.setBackgroundResource(R.drawable.shape_coner13_gray_c9c9c9);
        }else{
            if (type.equals("zhifubao")) {
                this.status.setText("去完成");
            } else {
                this.status.setText("去下单");
            }
            // A status other than 0, 1 or 2 sets the label but keeps the previous text colour and
            // background.
            if (status == 1) {
                this.status.setTextColor(whiteColor);
                this.status.setBackgroundResource(R.drawable.shape_coner13_red_ff5800);
            } else if (status == 2) {
                this.status.setTextColor(redColor);
                this.status.setBackgroundResource(R.drawable.shape_coner13_red_ffeede);
            }
        }
    }
}
