/*
 * Runs the screen where a user withdraws cash balance to a bound Alipay account after getting a
 * verification code. onCreate picks a layout, initView wires the buttons to one shared listener,
 * and initeData loads the cached user info and either masks the Alipay account or prompts the user
 * to bind one. Clicks check the typed amount against the balance and a 5 minimum before calling
 * InfortUitl. InfortUitl reports back through the Handler by message code, which drives the resend
 * countdowns, the success path and the local balance update.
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
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

public class GetMoneyActivity extends Activity {

	private TextView tv_money, tv_tixianjilu;
	private EditText et_getmoney;
	private TextView tv_pay;
	private Button tv_getYZM;
	private EditText et_YZM;
	private Button bt_getmoney;

	private String et_money_str;
	private String moneysum;
	private Context context;

	private DBManager dbManager;
	private MyListener myListener;
	private UserMainInfor userMainInfor;
	private InfortUitl infortUitl;
	private Button tv_tijifenb;

	private MyLogUtil myLogUtil;

	/**
	 * 处理返回数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes arrive from the InfortUitl built in initeData with this handler, so each case
			// runs on the main thread. 3 is a successful withdrawal, 4 carries refreshed balances,
			// 5 starts the SMS resend countdown and 6 starts the voice-code countdown.
			switch (msg.what) {
			case 3:
				Toast.makeText(context, "提现成功", Toast.LENGTH_SHORT).show();
				MyLogUtil.showLog("提现成功");
				infortUitl.getUserInfo(3);
				MyApplication.getInstance().setLastpage(693);
				finish();
				break;
			case 4:
				Bundle bundle = msg.getData();
				// The bundle keys, including "moeny", must match the ones the sender puts, or
				// getString returns null.
				userMainInfor.setMoney(bundle.getString("moeny"));
				userMainInfor.setJifenbao(bundle.getString("jifenbao"));
				userMainInfor.setMoney_sum(bundle.getString("money_sum"));
				MyApplication.getInstance().setUserMainInfor(userMainInfor);
				// The refreshed info is kept both in the application singleton and in the local
				// database before the screen closes.
				dbManager = new DBManager(context);
				dbManager.update(userMainInfor);
				finish();
				break;
			case 5:
				// 60000 ms at 1000 ms ticks gives about 60 onTick calls, each showing the whole
				// seconds left, such as "(59秒) 重新获取".
				TimeCount timer = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				timer.start();
				tv_getYZM.setTextColor(Color.GRAY);
				break;
			case 6:
				GetMoneyActivity.yunyinTimeCount yunyintimerCount = new yunyinTimeCount(
						60000, 1000);
				yunyintimerCount.start();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.getInstance().iscengqing()) {

			// The translucent status flag is set before setContentView, and only in the branch
			// that also uses the get_money2 layout.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.get_money2);
		} else {
			setContentView(R.layout.get_money);
		}
		// context must be set before initView and initeData, because the listener, dialogs, toasts
		// and InfortUitl all use it.
		context = this;
		initView();
		initeData();
	}

	private void initView() {
		MyLogUtil.showLog("初始化页面");
		myListener = new MyListener();
		tv_money = (TextView) findViewById(R.id.tv_gm_money);
		tv_tixianjilu = (TextView) findViewById(R.id.tv_gm_tixianjilu);
		et_getmoney = (EditText) findViewById(R.id.et_gm_getmoney);
		tv_pay = (TextView) findViewById(R.id.tv_gm_pay);
		tv_getYZM = (Button) findViewById(R.id.tv_gm_getYZM);
		tv_getYZM.setOnClickListener(myListener);
		tv_tijifenb = (Button) findViewById(R.id.tv_gm_getjifenb);
		tv_tijifenb.setText("<提集分宝");
		tv_tijifenb.setOnClickListener(myListener);
		et_YZM = (EditText) findViewById(R.id.et_gm_getYZM);
		bt_getmoney = (Button) findViewById(R.id.bt_gm_getmoney);
		bt_getmoney.setOnClickListener(myListener);
	}

	private void initeData() {
		userMainInfor = MyApplication.getInstance().getUserMainInfor();
		moneysum = userMainInfor.getMoney();
		tv_money.setText(moneysum);
		infortUitl = new InfortUitl(context, handler);

		String pay = userMainInfor.getAlipay();

		// The literal text "null" in the stored Alipay field is taken to mean no account is bound,
		// so the bind prompt appears.
		if (pay.equals("null")) {
			dialog();
		} else {

			try {
				// Masks the account by keeping characters 0–2 and 8–10, e.g. "12345678901" becomes
				// "123*****901". A value shorter than 11 characters throws, and the catch then
				// shows it unmasked.
				String mobiles = pay.substring(0, 3);
				String mobilee = pay.substring(8, 11);
				tv_pay.setText(mobiles + "*****" + mobilee);
			} catch (Exception e) {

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

	public void back(View view) {
		// Sets the same last-page marker as the success and bind paths before leaving.
		MyApplication.getInstance().setLastpage(693);
		finish();
	}

	public void jilu(View view) {
		Intent intent = new Intent(this, MoneyInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * Unlike dialog(), choosing to change the account opens the bind screen without finishing this
	 * one.
	 */
	public void setpay(View view) {

		CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
		myBuidler.setTitle("修改支付宝？");

		myBuidler.setPositiveButton("修改",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context,
								BandAlipyActivity.class);
						context.startActivity(intent);
					}

				});

		myBuidler.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		myBuidler.create().show();

	}

	private void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("支付宝未绑定");
		builder.setTitle("温馨提醒");
		builder.setPositiveButton("去绑定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context,
								BandAlipyActivity.class);
						MyApplication.getInstance().setLastpage(693);
						context.startActivity(intent);
						// The bind path closes this screen, so the balance and account are read
						// again when it is reopened.
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * One listener serves the code button, the jifenbao switch and the withdraw button, and it
	 * tells them apart by view id.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int i = view.getId();
			switch (i) {
			// 获取验证码
			case R.id.tv_gm_getYZM:
				// Both this case and the withdraw case use the same checks. Empty or non-numeric
				// input asks for an amount, an amount above the balance is rejected, and anything
				// under 5 is rejected. For example, with a balance of "12.5", "6" passes, while
				// "4" and "13" fail.
				et_money_str = et_getmoney.getText().toString();

				if (et_money_str.equals("")) {

					Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();

				} else {

					double et_money_double;
					try {
						et_money_double = Double.parseDouble(et_money_str);
					} catch (NumberFormatException e) {
						Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
						return;
					}
					double user_money_double = Double.parseDouble(userMainInfor
							.getMoney());

					if (et_money_double > user_money_double) {
						Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
					} else if (et_money_double < 5) {
						Toast.makeText(context, "最低提现金额5元", Toast.LENGTH_SHORT).show();
					} else {
						// false asks for the ordinary code, while the voice link added in
						// TimeCount.onFinish passes true.
						infortUitl.tixianGetYZM(false);
					}
				}
				break;

			// 提集分宝
			case R.id.tv_gm_getjifenb:
				MyLogUtil.showLog("点击了集分宝提现");
				Intent intent = new Intent(context, GetJiFenbActivity.class);
				// finish() only marks this activity to close, so the startActivity call after it
				// still opens the jifenbao screen.
				finish();
				startActivity(intent);
				break;
			// 现金提现
			case R.id.bt_gm_getmoney:
				MyLogUtil.showLog("点击了现金提现");
				// The code is checked first, so an empty code returns before the amount is read.
				String YZM = et_YZM.getText().toString();
				if (YZM.equals("")) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				et_money_str = et_getmoney.getText().toString();
				if (et_money_str.equals("")) {

					Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();

				} else {

					double et_money_double;
					try {
						et_money_double = Double.parseDouble(et_money_str);
					} catch (NumberFormatException e) {
						Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
						return;
					}
					double user_money_double = Double.parseDouble(userMainInfor
							.getMoney());

					if (et_money_double > user_money_double) {
						Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
					} else if (et_money_double < 5) {
						Toast.makeText(context, "最低提现金额5元", Toast.LENGTH_SHORT).show();
					} else {
						et_getmoney.setText(et_money_str);
						// Sends the typed amount text and code as they are. The result comes back
						// as message 3.
						infortUitl.tixian(et_money_str, YZM);
					}

				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Drives the resend label of the code button. Each tick keeps it disabled, and the finish
	 * turns it red, enables it again and reveals the voice-code option.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_getYZM.setClickable(true);
			tv_getYZM.setText("重新获取");
			tv_getYZM.setTextColor(Color.RED);

			// Gives the voice row a height of 50 and a top margin of 50 (pixel values in
			// LayoutParams) so it becomes visible after the first countdown.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 50);
			layoutParam.setMargins(0, 50, 0, 0);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_gm_yuyin);
			layout.setLayoutParams(layoutParam);
			// tv_yuyin gets its value only here. yunyinTimeCount, started by message 6, relies on
			// this having run first.
			tv_yuyin = (TextView) findViewById(R.id.tv_gm_yuyin);
			tv_yuyin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyLogUtil.showLog("点击了获取语音验证");
					infortUitl.tixianGetYZM(true);
				}

			});

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_getYZM.setClickable(false);
			tv_getYZM.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");
		}
	}

	/**
	 * Assigned when the SMS countdown finishes, and read by the voice countdown.
	 */
	private TextView tv_yuyin;

	/**
	 * Keeps the voice link disabled and grey for the 60-second countdown, then makes it clickable
	 * and black again.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
