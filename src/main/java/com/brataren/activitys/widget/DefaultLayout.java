/*
 * A placeholder panel for empty states. It inflates view_default and, through setStatus, shows one
 * of three looks: no data, no network or not logged in. Each look has its own image and text, plus
 * either a login button, a reload link or neither. Any other status hides the whole panel. Taps go
 * to the LoginBtnEvent and ReloadEvent callbacks the caller registers, and a tap before
 * registration does nothing.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

public class DefaultLayout extends LinearLayout {
    /**
     * 无数据标志
     */
    public static final int STATUS_NO_DATA = 0;
    /**
     * 无网络标志
     */
    public static final int STATUS_NO_NET = 1;
    /**
     * 未登录标志
     */
    public static final int STATUS_NO_LOGIN = 2;
    /**
     * 无网络提示
     */
    public static final String STR_NO_NET = "啊哦~网络好像走丢了/(ㄒoㄒ)/";
    /**
     * 未登录提示
     */
    public final String STR_NO_LOGIN = "请在登录后查看哦";
    /**
     * 无数据提示
     */
    public String STR_NO_DATA = "换个关键词再试试~";

    /**
     * 添加标志，当前设置成什么状态
     */
    public int nowStatus = 0;

    /**
     * ButterKnife fills these in init. The findViewById calls there then assign three of them
     * again from the same ids.
     */
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ly_default)
    LinearLayout lyDefault;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    /**
     * Null until setLoginEvent or setReloadEvent is called; the click handlers check for null
     * before calling them.
     */
    private LoginBtnEvent loginListener;
    private ReloadEvent reloadListener;

    public DefaultLayout(Context context) {
        super(context);
        init(context);
    }

    public DefaultLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The inflate must come before ButterKnife.bind, because bind looks up ids among the inflated
     * children. tvReload is set only by bind, so its listener depends on that binding.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_default, this);
        //绑定控件
        ButterKnife.bind(this);
        ivDefault = findViewById(R.id.iv_default);
        btnLogin = findViewById(R.id.btn_login);
        tvText = findViewById(R.id.tv_text);

        btnLogin.setOnClickListener(view -> onLoginClick(view));
        tvReload.setOnClickListener(view -> onReloadClick(view));
    }

    private void onLoginClick(View view) {
        if (loginListener != null) loginListener.login();
    }

    private void onReloadClick(View view) {
        if (reloadListener != null) reloadListener.reload();
    }

    public void setLoginEvent(LoginBtnEvent loginEvent) {
        this.loginListener = loginEvent;
    }

    public void setReloadEvent(ReloadEvent reloadEvent) {
        this.reloadListener = reloadEvent;
    }

    /**
     * Checks only ivDefault and tvText, logging and returning unchanged if either is missing. The
     * default branch hides the panel without touching nowStatus, so nowStatus keeps the previous
     * state.
     */
    public void setStatus(int status) {
        if (ivDefault == null || tvText == null) {
            MyLogUtil.showLog("控件初始化失败");
            return;
        }
        switch (status) {
            case STATUS_NO_DATA:
                nowStatus = STATUS_NO_DATA;
                this.ivDefault.setImageResource(R.drawable.bg_unarticle);
                // Shows the current STR_NO_DATA, which setTips may have replaced.
                tvText.setText(STR_NO_DATA);
                this.btnLogin.setVisibility(GONE);
                this.tvReload.setVisibility(GONE);
                this.setVisibility(VISIBLE);
                break;
            case STATUS_NO_NET:
                nowStatus = STATUS_NO_NET;
                this.ivDefault.setImageResource(R.drawable.bg_no_net);
                this.btnLogin.setVisibility(GONE);
                this.tvReload.setVisibility(VISIBLE);
                tvText.setText(STR_NO_NET);
                this.setVisibility(VISIBLE);
                break;
            case STATUS_NO_LOGIN:
                nowStatus = STATUS_NO_LOGIN;
                this.ivDefault.setImageResource(R.drawable.bg_unlogin);
                tvText.setText(STR_NO_LOGIN);
                this.tvReload.setVisibility(GONE);
                this.btnLogin.setVisibility(VISIBLE);
                this.setVisibility(VISIBLE);
                break;
            default:
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * Replaces the no-data text both now and for later setStatus(STATUS_NO_DATA) calls. It changes
     * neither visibility nor nowStatus.
     */
    public void setTips(String s) {
        this.STR_NO_DATA = s;
        tvText.setText(s);
    }

    public interface LoginBtnEvent {
        void login();
    }

    public interface ReloadEvent {
        void reload();
    }

}
