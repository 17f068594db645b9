package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

/**
 * 红包不足提示弹窗：商品可用的现金红包多于用户剩余的红包时弹出。The host sets the text of
 * tv_content with setViewText and the "继续购买" action on tv_btn_go_on with
 * setOnClickListenerById. iv_close only closes it.
 */
public class HongbaoPopView extends PopBaseView {

    public HongbaoPopView(AppCompatActivity activity) {
        super(activity);
        initCloseButton();
    }

    public HongbaoPopView(Activity activity) {
        super(activity);
        initCloseButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hongbao_use;
    }

    private void initCloseButton() {
        // setOnClickListenerById skips the id if the layout does not have it.
        setOnClickListenerById(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
