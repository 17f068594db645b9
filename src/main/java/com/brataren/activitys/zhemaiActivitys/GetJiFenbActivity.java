/*
 * Lets the user turn the withdrawable cash balance into jifenbao (1 yuan shown as 100 jifenbao)
 * and submit a withdrawal once a verification code has been requested. onCreate builds the views
 * (initView), loads the balance and Alipay account from MyApplication (initdata), then wires the
 * amount preview and the "all balance" switch. MyListener checks the amount against the balance
 * and the 5–500 yuan bounds before asking InfortUitl for a code and again before submitting.
 * InfortUitl is given this activity's handler, and the message codes it handles drive the
 * countdowns and closing the page. The balance in jifenbao (sumint) and the code-requested flag
 * (isgetyam) are the state the listeners share.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

//提取集分宝
public class GetJiFenbActivity extends Activity {
    private Context context;
    private TextView tv_tixianjilu, tv_jiazhi, tv_jifenb, tv_apliy;//提现记录，可提钱余额，集分宝数，支付宝账号
    private ImageView back; //返回
    private TextView tv_yuyin;//点击此处语音验证
    private Button tv_getYZM, bt_getmoney, tv_to_getmoney;//获取验证码, 现金体现，提取现金
    private EditText et_money, et_getmobile;//提取的金额
    private ImageView mySwitch;//开关
    private DBManager dbManager;

    /**
     * etmoneystr keeps the raw amount text as typed, which is what gets submitted; et_moneyDouble
     * holds that amount times 100, rounded to two decimals, for the range checks.
     */
    private String etmoneystr, moneysum;
    private double et_moneyDouble;

    private InfortUitl infortUitl;
    private UserMainInfor userMainInfor;
    /**
     * The balance in three forms: sumStr is the yuan text from the user record, sumdouble is that
     * value times 100, and sumint is sumdouble truncated. For example "8.5" becomes 850.0 and then
     * 850.
     */
    private String sumStr;
    private double sumdouble;
    private int sumint;
    private MyLogUtil myLogUtil;
    private MyApplication myApplication;
    private MyListener myListener;
    //判断是否点了获取验证章
    private boolean isgetyam = false;
    /**
     * Both timers are kept in fields so onDestroy can cancel them. Otherwise their ticks could
     * still touch this activity's views after it is gone.
     */
    private TimeCount timer;
    private yunyinTimeCount yunyinTimeCount1;

    /**
     * Runs on the main thread, so each case can update views and finish the activity directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Withdrawal accepted. Asks InfortUitl to reload the user info, records the same
                // last-page value as the back button, and closes.
                case 3:
                    Toast.makeText(context, "提现申请成功，请等待审核", Toast.LENGTH_SHORT).show();
                    myLogUtil.showLog("集分宝提取成功");
                    infortUitl.getUserInfo(3);
                    MyApplication.getInstance().setLastpage(693);
                    finish();
                    break;
                case 5:
                    // Copies the returned balances into the shared user record, stores it in
                    // MyApplication and writes it to the database through DBManager before
                    // closing. The key "moeny" is read exactly as spelled.
                    Bundle bundle = msg.getData();
                    userMainInfor.setMoney(bundle.getString("moeny"));
                    userMainInfor.setJifenbao(bundle.getString("jifenbao"));
                    userMainInfor.setMoney_sum(bundle.getString("money_sum"));
                    MyApplication.getInstance().setUserMainInfor(userMainInfor);
                    dbManager = new DBManager(context);
                    dbManager.update(userMainInfor);
                    MyApplication.getInstance().setLastpage(693);
                    finish();
                    break;
                case 6:
                    // A new 60-second timer ticking every second is created on each message.
                    // TimeCount disables the code button until it finishes.
                    timer = new TimeCount(60000, 1000);
                    timer.start();
                    tv_getYZM.setTextColor(Color.GRAY);
                    break;
                case 9:
                    // Same 60-second window for the voice-verification link, greyed out and
                    // unclickable while it counts.
                    yunyinTimeCount1 = new yunyinTimeCount(60000, 1000);
                    yunyinTimeCount1.start();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The immersive layout variant is used only when MyApplication reports it, together with a
        // translucent status bar flag.
        if (MyApplication.getInstance().iscengqing()) {
            //沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.get_jinfenbao2);
        } else {
            setContentView(R.layout.get_jinfenbao);
        }
        // context must be set before initView, because InfortUitl is built there with it.
        context = this;

        myListener = new MyListener();
        //1.初始化控件
        initView();
        //2.加载数据
        initdata();
        //3.设置事件监听
        back.setOnClickListener(myListener);
        // These replace the listeners already set in initView with this activity's myListener
        // instance. Both instances run the same code.
        tv_getYZM.setOnClickListener(myListener);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                myLogUtil.showLog("失去焦点事件2");
                // The preview updates only when characters were added and none removed (before ==
                // 0). Deleting text leaves the previous jifenbao figure on screen.
                if (charSequence.toString().length() > 0 && before == 0) {
                    String str = charSequence.toString();
                    double moneydouble;
                    try {
                        // Shows the typed yuan amount as jifenbao. For example "12.5" gives
                        // 1250.0, and the text before the dot, "1250", is displayed.
                        moneydouble = Double.parseDouble(str) * 100;
                        // Above 50000 jifenbao (500 yuan) the field is reset to "500". That
                        // setText fires this watcher again, and it then shows 50000.
                        if (moneydouble > 50000) {
                            Toast.makeText(context, "单次最大可提5万集分宝", Toast.LENGTH_SHORT).show();
                            et_money.setText("500");
                            tv_jifenb.setText("=50000");

                        } else {
                            str = Double.toString(moneydouble);
                            String newD = str.substring(0, str.indexOf("."));
                            tv_jifenb.setText("=" + newD);
                        }

                    } catch (Exception e) {
                        // Text that cannot be parsed, such as a lone ".", is echoed unchanged into
                        // the preview.
                        tv_jifenb.setText("=" + str);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's tag toggles between "off" and "on". Switching on fills the whole
                // balance and shows it in jifenbao, capped at 50000. Switching off clears the
                // field and shows 0.
                if (view.getTag().equals("off")) {
                    //最大设置为可用全部额度
                    et_money.setText(sumStr);
                    // Only the preview is capped here. The amount field still receives the full
                    // sumStr, and the click checks reject anything over 500 yuan.
                    if (sumint >= 50000) {
                        tv_jifenb.setText("=50000");
                    } else {
                        String jifenb = Integer.toString(sumint);
                        tv_jifenb.setText("=" + jifenb);
                    }
                    view.setTag("on");
                    mySwitch.setImageResource(R.drawable.onbtn);
                } else {
                    et_money.setText("");
                    tv_jifenb.setText("=0");
                    view.setTag("off");
                    mySwitch.setImageResource(R.drawable.offbtn);
                }
            }
        });
    }

    private void initView() {
        myLogUtil.showLog("加载页面");

        //实例化点击事件监听
        MyListener myListener = new MyListener();
        //back
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(myListener);
        tv_tixianjilu = (TextView) findViewById(R.id.tv_gj_jilu);
        tv_jiazhi = (TextView) findViewById(R.id.tv_gj_jiazhi);
        et_money = (EditText) findViewById(R.id.et_gj_getmoney);
        tv_jifenb = (TextView) findViewById(R.id.tv_gj_jifenb);
        tv_apliy = (TextView) findViewById(R.id.tv_gj_mobile);
        mySwitch = (ImageView) findViewById(R.id.myswitch);

        tv_getYZM = (Button) findViewById(R.id.tv_gj_getYZM);
        tv_getYZM.setOnClickListener(myListener);


        et_getmobile = (EditText) findViewById(R.id.et_gj_getmobile);
        bt_getmoney = (Button) findViewById(R.id.bt_gj_getmoney);
        bt_getmoney.setOnClickListener(myListener);
        tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
        tv_yuyin.setOnClickListener(myListener);

        tv_to_getmoney = (Button) findViewById(R.id.tv_gj_getxinjin);
        tv_to_getmoney.setOnClickListener(myListener);
        // InfortUitl receives the handler, which is how its results come back as the message codes
        // handled above.
        infortUitl = new InfortUitl(context, handler);


    }

    private void initdata() {
        myLogUtil.showLog("加载数据");
        myApplication = MyApplication.getInstance();
        userMainInfor = myApplication.getUserMainInfor();
        //可提现金额
        moneysum = userMainInfor.getMoney_sum();
        tv_jiazhi.setText(moneysum + "元");
        sumStr = userMainInfor.getMoney_sum();
        sumdouble = Double.parseDouble(sumStr) * 100;
        sumint = (int) sumdouble;


        String pay = userMainInfor.getAlipay();
        String mobile = userMainInfor.getMobile();
        // With no bound Alipay account ("null" or empty), only the binding prompt is shown and the
        // mobile check is skipped.
        if (pay.equals("null") || pay.equals("")) {
            dialog();
        } else {
            String mobiles, mobilee;
            try {
                // Masks the account as its first 3 characters, five asterisks, and everything from
                // index 8 on. For example "abcdefghijk" becomes "abc*****ijk". An account shorter
                // than 8 characters throws, and the catch below then shows it unmasked.
                mobiles = pay.substring(0, 3);
                int end = pay.length();
                mobilee = pay.substring(8, end);

                tv_apliy.setText(mobiles + "*****" + mobilee);
            } catch (Exception e) {
                tv_apliy.setText(pay);
            }
            // A mobile of "0" or "null" counts as unbound and opens the mobile-binding dialog.
            if (mobile.equals("0") || mobile.equals("null")) {
                dialogSetMobile();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myLogUtil.showLog("执行了onRestart");
        // Reloads the balance and account each time the user comes back, for example from the
        // Alipay or mobile binding screens. The binding dialogs can appear again if the data is
        // still missing.
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //提现记录
    public void jilu(View v) {
        Intent intent = new Intent(this, MoneyInfoActivity.class);
        startActivity(intent);
    }

    //设置、修改支付宝
    public void setpay(View v) {
        CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
        myBuidler.setTitle("温馨提示");
        myBuidler.setMessage("确定修改支付宝？");

        myBuidler.setPositiveButton("修改",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, BandAlipyActivity.class);
                        context.startActivity(intent);
                    }
                });

        myBuidler.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        myBuidler.create().show();
    }

    /**
     * Shown by initdata when no Alipay account is bound. It offers the same binding screen as
     * setpay.
     */
    private void dialog() {
        CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
        myBuidler.setTitle("温馨提示");
        myBuidler.setMessage("请先绑定支付宝");

        myBuidler.setPositiveButton("去绑定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, BandAlipyActivity.class);
                        context.startActivity(intent);
                    }
                });

        myBuidler.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        myBuidler.create().show();
    }

    //设置手机号对话框
    private void dialogSetMobile() {
        CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
        myBuidler.setTitle("请绑定手机号");


        myBuidler.setPositiveButton("去绑定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, SetMobileActivity.class);
                        context.startActivity(intent);
                    }
                });

        myBuidler.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        myBuidler.create().show();
    }


    //跳转到集分宝的规则
    public void jifenbao(View view) {
        Intent intent = new Intent(this, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "jifenbinfo");
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    protected void onDestroy() {
        // The timers exist only after their handler messages arrive, so each is checked for null
        // before cancelling.
        if (timer != null) {
            timer.cancel();
        }
        if (yunyinTimeCount1 != null) {
            yunyinTimeCount1.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown for the voice-verification link. Each tick keeps it disabled and grey, and
     * finishing restores it to clickable and black.
     */
    class yunyinTimeCount extends CountDownTimer {
        public yunyinTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_yuyin.setClickable(true);
            tv_yuyin.setTextColor(Color.BLACK);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_yuyin.setClickable(false);
            tv_yuyin.setTextColor(Color.GRAY);

        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the SMS code wait ends, the button shows "重新获取" in red again and becomes clickable.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            myLogUtil.showLog("计时器完毕");
            tv_getYZM.setClickable(true);
            tv_getYZM.setText("重新获取");
            tv_getYZM.setTextColor(Color.RED);
            // Resizes the voice-verification row to full width, 100 px high, with a 50 px top
            // margin.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
            layoutParam.setMargins(0, 50, 0, 0);//4个参数按顺序分别是左上右下
            LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
            layout.setLayoutParams(layoutParam);

            tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
            // From here on, tapping the voice link requests the code by voice
            // (SendDrawJifbMes(true)) instead of by SMS.
            tv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myLogUtil.showLog("语音验证");
                    infortUitl.SendDrawJifbMes(true);

                }
            });


        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_getYZM.setClickable(false);
            // Integer division rounds down, so 58999 ms left shows as "(58秒) 重新获取".
            tv_getYZM.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");

        }
    }

    /**
     * Handles back, code request, submit and switching to cash withdrawal. The code request and
     * the submit run the same amount checks, because the field can change between the two clicks.
     */
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.back:
                    // Records the same last-page value as the success handlers before closing.
                    MyApplication.getInstance().setLastpage(693);
                    finish();
                    break;
                case R.id.tv_gj_getYZM:
                    //1.判断提现金额
                    etmoneystr = et_money.getText().toString();
                    if (etmoneystr.equals("")) {
                        Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            et_moneyDouble = Double.parseDouble(etmoneystr);
                            //保留两位小数
                            DecimalFormat df = new DecimalFormat("#.00");
                            et_moneyDouble = Double.parseDouble(df.format(et_moneyDouble * 100));


                        } catch (Exception e) {
                            Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        //2.判断提现金额是否大于集分宝
                        if (et_moneyDouble > sumint) {

                            Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
                        } else {
                            //3.判断是否小于五块钱
                            if (et_moneyDouble < 500) {
                                Toast.makeText(context, "提现最低金额是5元哦", Toast.LENGTH_SHORT).show();
                            } else if (et_moneyDouble > 50000) {
                                Toast.makeText(context, "集分宝最高提现500元", Toast.LENGTH_SHORT).show();
                            } else {

                                //4.获取验证码
                                infortUitl.SendDrawJifbMes(false);
                                // The flag stays true once set, so later submits do not require a
                                // new request. The amount is still checked again at submit.
                                isgetyam = true;
                            }

                        }
                    }
                    break;
                case R.id.bt_gj_getmoney:
                    //1.判断是否输入验证码
                    myLogUtil.showLog("现金体现");
                    String YZM = et_getmobile.getText().toString();
                    // Submitting is refused until a code has been requested in this activity
                    // instance.
                    if (isgetyam) {
                        if (YZM.equals("")) {

                            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            //2.判断提现金额
                            etmoneystr = et_money.getText().toString();
                            try {
                                et_moneyDouble = Double.parseDouble(etmoneystr);
                                //保留两位小数
                                DecimalFormat df = new DecimalFormat("#.00");
                                et_moneyDouble = Double.parseDouble(df.format(et_moneyDouble * 100));
                            } catch (NumberFormatException e) {
                                Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            myLogUtil.showLog(Double.toString(et_moneyDouble));
                            myLogUtil.showLog(Double.toString(et_moneyDouble * 100));
                            myLogUtil.showLog(Integer.toString(sumint));

                            myLogUtil.showLog("et_moneyDouble" + et_moneyDouble);
                            myLogUtil.showLog("sumint" + sumint);
                            if (et_moneyDouble > sumint) {
                                Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
                            } else {
                                //3.判断是否小于五块钱
                                if (et_moneyDouble < 500) {
                                    Toast.makeText(context, "提现最低金额是5元哦", Toast.LENGTH_SHORT).show();
                                } else if (et_moneyDouble > 50000) {
                                    Toast.makeText(context, "集分宝最高提现500元", Toast.LENGTH_SHORT).show();
                                } else {
                                    //4.向服务器发送消息
                                    infortUitl.getjifenb(etmoneystr, YZM);
                                }
                            }

                        }
                    } else {
                        Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_gj_getxinjin:
                    myLogUtil.showLog("去体现");
                    // Closes this screen and opens the cash withdrawal screen. finish() only marks
                    // the activity to close, so startActivity still runs after it.
                    Intent intent = new Intent(GetJiFenbActivity.this, GetMoneyActivity.class);
                    finish();
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
