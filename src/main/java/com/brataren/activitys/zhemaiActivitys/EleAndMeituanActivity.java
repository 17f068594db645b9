/*
 * Fills a takeaway red-packet screen from the intent's "type" and "url" extras. initData picks the
 * platform name and logo from type and builds the title, tip and step texts around that name.
 * initListener wires the three buttons to open url in H5viewActivity, copy it, or close.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.utils.ZUtil;

/**
 * Takeaway red packets with rebate: the "type" extra names the platform (1 Meituan, 2 Ele.me,
 * 3 JD takeaway) and "url" its red-packet page. The steps tell how to get the rebate; the buttons
 * open the page, copy its link, or go back.
 */
public class EleAndMeituanActivity extends BaseActivity {
    ImageView iv_logo;
    TextView tv_step1, tv_step2, tv_step3;
    TextView tv_txt1, tv_txt2, tv_txt3, tv_txt4;
    TextView tv_title;
    LinearLayout ll_get_fan, ll_get_step;
    TextView tv_tip_title;
    TextView tv_btn_1, tv_btn_2, tv_btn_3;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ele_meituan;
    }

    @Override
    protected void initData() {
        // A missing type defaults to 1. Any value other than 1 or 2 falls to the third name and
        // logo, for example type 3 or 0.
        int type = intent.getIntExtra("type", 1);
        // May be null: openRedPacketPage checks for that, and copyLink then copies an empty
        // string.
        url = intent.getStringExtra("url");
        String name = type == 1 ? "美团外卖" : type == 2 ? "饿了么" : "京东外卖";
        tv_title.setText(name + "红包");
        iv_logo.setImageResource(type == 1 ? R.drawable.icon_meituan : type == 2 ? R.drawable.icon_eleme : R.drawable.icon_jd_waimai);
        tv_tip_title.setText("领红包 下单得返利");
        tv_step1.setText("1");
        tv_step2.setText("2");
        tv_step3.setText("3");
        tv_txt1.setText("点击下方按钮领取" + name + "红包");
        tv_txt2.setText("在" + name + "下单并使用红包");
        tv_txt3.setText("订单完成后返利自动到账");
        tv_txt4.setText("返利可在个人中心提现");
        tv_btn_1.setText("立即领取");
        tv_btn_2.setText("复制链接");
        tv_btn_3.setText("返回");
    }

    @Override
    protected void initListener() {
        tv_btn_1.setOnClickListener(v -> openRedPacketPage());
        tv_btn_2.setOnClickListener(v -> copyLink());
        tv_btn_3.setOnClickListener(v -> finish());
    }

    private void openRedPacketPage() {
        // Until url is set, the button only shows a toast and opens nothing.
        if (ZUtil.isEmpty(url)) {
            ZUtil.showToast("数据加载中..");
            return;
        }
        Intent h5 = new Intent(this, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "tuijian");
        bundle.putString("url", url);
        // The H5 page takes its title from the one built in initData, which is the name followed
        // by 红包.
        bundle.putString("title", tv_title.getText().toString());
        h5.putExtras(bundle);
        startActivity(h5);
    }

    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", url == null ? "" : url));
        ZUtil.showToast("链接已复制");
    }

    /**
     * Public and taking a View, the shape an XML android:onClick handler needs. It only finishes
     * the screen.
     */
    public void back(View view) {
        finish();
    }
}
