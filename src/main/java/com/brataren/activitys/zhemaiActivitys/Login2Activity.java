/*
 * Activity that shows the login layout without loading any data or attaching any listeners. Its
 * package-visible text and edit fields are set by Login2Activity_ViewBinding, while the private
 * layout and image fields are never assigned in this code.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;

public class Login2Activity extends BaseActivity {

    /**
     * Only these package-visible views are filled by the binding class.
     */
    TextView tv_btn_account, tv_btn_phone, tv_btn_yzm, tv_btn_login, tv_lg_yuyin;
    private LinearLayout ly_pwd, ly_yzm, ly_lg_yuyin;
    EditText ed_phone, ed_pwd, ed_yzm;
    //用户协议
    private LinearLayout ly_xieyi;
    private ImageView iv_tongyi;
    //切换登陆注册
    private RelativeLayout ly_regist_findpwd;

    private ImageView iv_phone;
    private ImageView iv_pwd;
    private LinearLayout ly_root;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
