/*
 * Shows a tutorial menu. Each entry's click handler reads the clicked view's tag and opens
 * H5SimpleActivity with type 2, the tag as "typeStr" and a title chosen from the tag. The header
 * text is set in initListener, and back closes the screen.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;

public class Jiaocheng2Activity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    public void H5(View view) {
        Intent intent = new Intent(this, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // The view must carry a tag, or toString on the null tag throws a NullPointerException.
        String tag = view.getTag().toString();
        bundle.putString("typeStr", tag);
        // For example, tag "jingd" sends typeStr "jingd" with its matching title; an unrecognised
        // tag still starts the activity, but with no "title" extra.
        if (tag.equals("taobao")) {
            bundle.putString("title", "淘宝返利教程");
        } else if (tag.equals("jingd")) {
            bundle.putString("title", "京东返利教程");
        } else if (tag.equals("pdd")) {
            bundle.putString("title", "拼多多返利教程");
        } else if (tag.equals("vip")) {
            bundle.putString("title", "唯品会返利教程");
        } else if (tag.equals("mall")) {
            bundle.putString("title", "商城返利教程");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public void back(View view) {
        finish();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tv_title.setText("教程");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_jiaocheng;
    }
}
