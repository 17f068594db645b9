/*
 * Lets the user withdraw part of their balance to the Alipay account stored on their profile.
 * onCreate picks a layout and binds the views to one shared click listener. It then fills in the
 * balance and a masked account from the application's user record, or opens a bind prompt when no
 * account is stored. The get-code and confirm clicks both check the typed amount against the
 * balance and the 5 minimum before calling InfortUitl, which was built with this activity's
 * handler. That handler reacts to codes 3 to 6 by closing after a withdrawal, saving refreshed
 * balances, or starting the 60-second resend countdowns.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

public class GetMoneyActivity extends Activity {

    private TextView tv_money;
    private TextView tv_tixianjilu;
    private EditText et_getmoney;
    private TextView tv_pay;
    private TextView tv_getYZM;
    private EditText et_YZM;
    private Button bt_getmoney;
    private TextView tv_tijifenb;
    private Context context;
    private UserMainInfor userMainInfor;
    private DBManager dbManager;
    /**
     * Balance text read once in initeData for display only; the amount checks parse
     * userMainInfor.getMoney() at click time instead.
     */
    private String moneysum;
    private InfortUitl infortUitl;
    /**
     * One listener instance serves the get-code, 集分宝 and confirm views and dispatches on the
     * clicked view's id.
     */
    private MyListener myListener;

    private String et_money_str; // 编辑框金额

    private Test test;

    //语音验证码
    private TextView tv_yuyin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With iscengqing true the status bar is made translucent and get_money2 is used,
        // otherwise get_money; both layouts must supply every id that initView looks up.
        if (MyApplication.getInstance().iscengqing()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.get_money2);
        }else {
            setContentView(R.layout.get_money);
        }

        test = new Test("提现页面");
        context = this;
        // initView must run before initeData, which writes the balance and the account into views
        // found by initView.
        initView();
        initeData();
    }


    /**
     * 初始化控件
     */
    private void initView(){

        test.showLog("初始化页面");
        myListener = new MyListener();

        tv_money = (TextView) findViewById(R.id.tv_gm_money);
        tv_tixianjilu = (TextView) findViewById(R.id.tv_gm_tixianjilu);

        et_getmoney = (EditText) findViewById(R.id.et_gm_getmoney);

        tv_pay = (TextView) findViewById(R.id.tv_gm_pay);

        //获取验证码
        tv_getYZM = (TextView) findViewById(R.id.tv_gm_getYZM);
        tv_getYZM.setOnClickListener(myListener);

        tv_tijifenb = (TextView)findViewById(R.id.tv_gm_getjifenb);
        tv_tijifenb.setText("<提集分宝");
        tv_tijifenb.setOnClickListener(myListener);

        et_YZM = (EditText)findViewById(R.id.et_gm_getYZM);

        //确认提现
        bt_getmoney = (Button) findViewById(R.id.bt_gm_getmoney);
        bt_getmoney.setOnClickListener(myListener);
    }


    /**
     * 初始化数据
     */
    private void initeData(){

        // The amount checks and message 4 both work on this same shared user object.
        userMainInfor = MyApplication.getInstance().getUserMainInfor();

        moneysum = userMainInfor.getMoney();

        tv_money.setText(moneysum);

        // The activity's handler is passed in here; the codes it handles are listed in its switch
        // below.
        infortUitl = new InfortUitl(context,handler);

        String pay = userMainInfor.getAlipay();

        // Only the literal text null counts as unbound and opens the bind prompt; any other value,
        // including an empty one, goes to the masking branch.
        if (pay.equals("null"))
        {
            dialog();
        }else{
            try{
                // Keeps the first three characters and those at index 8 to 10, e.g. abcdefghijk
                // shows as abc*****ijk; text shorter than 11 characters makes substring throw, and
                // the full value is shown instead.
                String mobiles=pay.substring(0,3);
                String mobilee=pay.substring(8,11);

                tv_pay.setText(mobiles+"*****"+mobilee);
            }catch (Exception e){
                tv_pay.setText(pay);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 返回
     * @param v
     */
    public void back(View v){

        // Records 693 as the last page before closing, as the bind prompt and a successful
        // withdrawal also do.
        MyApplication.getInstance().setLastpage(693);
        finish();
    }

    /**
     * 提现记录
     * @param v
     */
    public void jilu(View v){

        Intent intent = new Intent(this,MoneyInfoActivity.class);
        startActivity(intent);
    }


    /**
     * 修改支付宝
     * @param v
     */

    public void setpay(View v){

        // Asks for confirmation before opening BandAlipyActivity; unlike the unbound prompt, this
        // one leaves the withdrawal page open underneath.
        final CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
        myBuidler.setTitle("修改支付宝？");
        myBuidler.setPositiveButton("修改",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(context,BandAlipyActivity.class);
                        context.startActivity(intent);
                    }
                });
        myBuidler.setNegativeButton("取消",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        myBuidler.create().show();
    }


    /**对话框设置相应内容
     */
    private void dialog(){

        // Shown from initeData when no account is bound; choosing to bind records 693, starts
        // BandAlipyActivity and closes this page, while cancelling leaves the form open.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("支付宝未绑定");
        builder.setTitle("温馨提醒");
        builder.setPositiveButton("去绑定",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        Intent intent = new Intent(context,BandAlipyActivity.class);
                        MyApplication.getInstance().setLastpage(693);
                        context.startActivity(intent);
                        finish();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dispatches on msg.what; codes other than 3, 4, 5 and 6 are ignored.
            switch(msg.what){
                //提现成功
                case 3:
                    // Code 3: after the toast, getUserInfo is called with 3, then the page records
                    // 693 and closes.
                    Toast.makeText(context, "提现成功", Toast.LENGTH_SHORT).show();
                    test.showLog("提现成功");

                    //更新主页面数据
                    infortUitl.getUserInfo(3);

                    MyApplication.getInstance().setLastpage(693);
                    finish();
                    break;
                case 4:

                    // Code 4 copies three values from the message bundle into the shared user
                    // record, reading the balance under the key moeny. It then stores the record
                    // both in the application and through DBManager before closing.
                    Bundle bundle = msg.getData();

                    userMainInfor.setMoney(bundle.getString("moeny"));
                    userMainInfor.setJifenbao(bundle.getString("jifenbao"));
                    userMainInfor.setMoney_sum(bundle.getString("money_sum"));

                    //更改全局用户信息
                    MyApplication.getInstance().setUserMainInfor(userMainInfor);

                    //更改本地信息
                    dbManager = new DBManager(context);
                    dbManager.update(userMainInfor);

                    finish();
                    break;
                //验证码计时器
                case 5:
                    // Code 5: 60000 ms in total with 1000 ms ticks gives a 60-second lockout on
                    // the text-code link; each message 5 creates a fresh timer.
                    TimeCount timer = new TimeCount(60000,1000);
                    timer.start();
                    tv_getYZM.setTextColor(Color.GRAY);
                    break;

                //语音验证计时器
                case 6:
                    // Code 6 starts the same 60-second lockout on the voice link; tv_yuyin is only
                    // assigned once a text-code countdown has finished.
                    yunyinTimeCount yunyinTimeCount = new yunyinTimeCount(60000,1000);
                    yunyinTimeCount.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the voice-code link disabled and grey on every tick, and restores it to clickable and
     * black when the minute ends.
     */
    class yunyinTimeCount extends CountDownTimer {

        public yunyinTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_yuyin.setClickable(true);
            tv_yuyin.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_yuyin.setClickable(false);
            tv_yuyin.setTextColor(Color.GRAY);
        }
    }

    /**
     * Drives the text-code link: it is disabled with a seconds label while running, then
     * re-enabled and joined by the voice-code row once finished.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_getYZM.setClickable(true);
            tv_getYZM.setText("重新获取");
            tv_getYZM.setTextColor(Color.RED);

            //设置语音验证码
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    50);

            // The voice row gets full width, 50 px height and a 50 px top margin, which reveals it
            // the first time a countdown ends; later finishes re-apply the same size.
            layoutParam.setMargins(0,50,0,0);

            LinearLayout layout = (LinearLayout)findViewById(R.id.ly_gm_yuyin);
            layout.setLayoutParams(layoutParam);

            tv_yuyin = (TextView)findViewById(R.id.tv_gm_yuyin);
            // Clicking the voice row asks for a code with true, where the text link passes false;
            // the voice countdown itself starts only on message 6.
            tv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    test.showLog("点击了获取语音验证");
                    infortUitl.tixianGetYZM(true);
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_getYZM.setClickable(false);
            // Integer division of the remaining milliseconds gives whole seconds, e.g. 42500 ms
            // shows (42秒) 重新获取.
            tv_getYZM.setText("("+millisUntilFinished /1000+"秒) 重新获取");
        }
    }

    private class MyListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
                case R.id.tv_gm_getYZM: //获取验证码的点击事件

                    //判断金额
                    et_money_str = et_getmoney.getText().toString();
                    // The amount is checked in order: empty, not a number, above the balance,
                    // below 5. Only an amount that passes all four requests a code. With a balance
                    // of 20, 25 is over the limit, 3 is under the minimum, and 5 or 10 go through.
                    if(et_money_str.equals("")){

                        Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();

                    }else {

                        double et_money_double;
                        try {
                            et_money_double = Double.parseDouble(et_money_str);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double user_money_double = Double.parseDouble(userMainInfor.getMoney());

                        if (et_money_double > user_money_double)
                        {
                            Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();

                        } else
                        {

                            // The minimum check is strict less-than, so exactly 5 is accepted.
                            if (et_money_double < 5)
                            {
                                Toast.makeText(context, "最低提现金额5元", Toast.LENGTH_SHORT).show();

                            } else
                            {

                                infortUitl.tixianGetYZM(false);
                            }
                        }

                    }

                break;
                //集分宝点击事件
                case R.id.tv_gm_getjifenb:

                    test.showLog("点击了集分宝提现");
                    // finish() only marks this page to close, so startActivity still runs and the
                    // 集分宝 page opens in its place.
                    Intent intent = new Intent(context,GetJiFenbActivity.class);
                    finish();
                    startActivity(intent);
                    break;

                case R.id.bt_gm_getmoney:

                    test.showLog("点击了现金提现");
                    String YZM = et_YZM.getText().toString();

                    // The code must be non-empty before the amount is looked at; after that, the
                    // amount rules match the get-code branch.
                    if(YZM.equals("")){

                        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();

                    }else {

                        //判断金额
                        et_money_str = et_getmoney.getText().toString();
                        if(et_money_str.equals("")){

                            Toast.makeText(context,"请输入金额" , Toast.LENGTH_SHORT).show();

                        }else {

                            double et_money_double;
                            try {
                                et_money_double = Double.parseDouble(et_money_str);
                            } catch (NumberFormatException e) {
                                Toast.makeText(context,"请输入金额" , Toast.LENGTH_SHORT).show();
                                return;
                            }
                            double user_money_double = Double.parseDouble(userMainInfor.getMoney());
                            if(et_money_double>user_money_double){

                               Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
                            }
                            else {

                                if(et_money_double<5){

                                    Toast.makeText(context, "最低提现金额5元", Toast.LENGTH_SHORT).show();

                                }
                                else {
                                    // Writes the already-read text back into the field unchanged,
                                    // then submits the amount and the code together through
                                    // tixian.
                                    et_getmoney.setText(et_money_str);
                                    infortUitl.tixian(et_money_str, YZM);

                                }
                            }
                        }

                    }
                break;
                default: break;
            }

        }
    }
}
