/*
 * Runs the screen where the user withdraws part of their stored balance as points. On load it
 * reads the cached user record from MyApplication, shows the balance and a masked payment account,
 * and asks the user to bind a payment account or a mobile number when either is missing. The
 * amount field converts the entered value into points at 100 per unit, capped at 50000, and a
 * switch fills in the whole balance. Requesting a code and submitting both check the amount
 * against the balance and a 5 to 500 range before calling InfortUitl, whose replies come back
 * through the handler to start countdowns or to save the user record and close the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

public class GetJiFenbActivity extends Activity {

	private TextView tv_tixianjilu, tv_jiazhi, tv_jifenb, tv_apliy, tv_getYZM,
			tv_to_getmoney, tv_yuyin;

	
	private EditText et_money, et_getmobile;
	private Button bt_getmoney;

	private ImageView back, mySwitch;

	private UserMainInfor userMainInfor;
	private MyApplication myApplication;

	/**
	 * etmoneystr is the amount text read on the last click, and sumStr is the balance text. sumint
	 * is that balance times 100, truncated, and is the upper bound for every amount check.
	 */
	private String etmoneystr, jifenbstr, moneysum, sumStr;

	private InfortUitl infortUitl;

	private Context context;

	private double sumdouble, et_moneyDouble;

	private int sumint;

	private MyListener myListener;

	private DBManager dbManager;
	/**
	 * Set only after a code request passes validation, and it stays true for the life of the
	 * screen. Submitting is refused while it is false.
	 */
	private boolean isgetyam = false;
	private TimeCount timer;
	private yunyinTimeCount yunyinTimeCount1;
	private Test test;

	/**
	 * Receives the results that InfortUitl posts. What 3 and 5 end the screen, while 6 and 9 start
	 * the text-code and voice-code countdowns.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case 3:
				Toast.makeText(context, "提现申请成功，请等待审核", Toast.LENGTH_SHORT)
						.show();
				test.showLog("集分宝提取成功");
				infortUitl.getUserInfo(3);
				MyApplication.getInstance().setLastpage(693);
				finish();
				break;
			case 5:
				bundle = msg.getData();
				userMainInfor.setMoney(bundle.getString("moeny"));
				userMainInfor.setJifenbao(bundle.getString("jifenbao"));
				userMainInfor.setMoney_sum(bundle.getString("money_sum"));
				MyApplication.getInstance().setUserMainInfor(userMainInfor);
				// Stores the refreshed balance fields in the application singleton and in the
				// local database, so other screens read the new values.
				dbManager = new DBManager(context);
				dbManager.update(userMainInfor);
				MyApplication.getInstance().setLastpage(693);
				finish();
				break;
			case 6:
				timer = new TimeCount(60 * 1000, 1000);
				timer.start();
				tv_getYZM.setTextColor(Color.GRAY);
				break;
			case 9:
				yunyinTimeCount1 = new yunyinTimeCount(
						60 * 1000, 1000);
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
		// When MyApplication reports iscengqing, the status bar is made translucent and the
		// alternate layout is used.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.get_jinfenbao2);
		} else {
			setContentView(R.layout.get_jinfenbao);
		}
		test = new Test("在获取集分宝页面");
		// context must be set before initView, because the InfortUitl built there takes it.
		context = this;
		myListener = new MyListener();
		initView();
		initdata();
		// These replace the listeners that initView already attached with its own MyListener
		// instance. Both instances behave the same.
		back.setOnClickListener(myListener);
		tv_getYZM.setOnClickListener(myListener);
		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				test.showLog("失去焦点事件2");
				// Only insertions and typing into an empty field, where before is 0, recompute the
				// points figure. Deletions leave the last figure shown.
				if (s.toString().length() > 0 && before == 0) {
					String moneystr = s.toString();
					// For example, "12.5" gives 1250.0, and anything above 50000 points is
					// clamped.
					double moneydouble = Double.parseDouble(moneystr) * 100;
					if (moneydouble > 50000) {
						Toast.makeText(context, "单次最大可提5万集分宝",
								Toast.LENGTH_SHORT).show();
						// This setText re-enters onTextChanged with before equal to the old
						// length, so the guard skips the recompute and the "=50000" set next
						// stays.
						et_money.setText("500");
						tv_jifenb.setText("=50000");
					} else {
						String moneystr1 = Double.toString(moneydouble);
						try {
							// Drops the fractional part of the Double string, for example "1250.0"
							// becomes "1250". If there is no dot, indexOf returns -1, substring
							// throws, and the raw string is shown instead.
							String newD = moneystr1.substring(0,
									moneystr1.indexOf("."));
							tv_jifenb.setText("=" + newD);
						} catch (Exception e) {
							tv_jifenb.setText("=" + moneystr1);
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The switch keeps its state in the view tag, "off" or "on". Turning it on fills in the
		// full balance, and the points label is capped at 50000 just as in the text watcher.
		mySwitch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (v.getTag().equals("off")) {
					et_money.setText(sumStr);
					if (sumint >= 50000) {

						tv_jifenb.setText("=50000");
					} else {
						String jifenb = Integer.toString(sumint);
						tv_jifenb.setText("=" + jifenb);
					}

					v.setTag("on");
					mySwitch.setImageResource(R.drawable.onbtn);
				} else {
					et_money.setText("");
					tv_jifenb.setText("=0");
					v.setTag("off");
					mySwitch.setImageResource(R.drawable.offbtn);
				}
			}
		});
	}

	private void initView() {
		test.showLog("加载页面");
		MyListener myListener = new MyListener();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(myListener);
		tv_tixianjilu = (TextView) findViewById(R.id.tv_gj_jilu);
		tv_jiazhi = (TextView) findViewById(R.id.tv_gj_jiazhi);
		et_money = (EditText) findViewById(R.id.et_gj_getmoney);
		tv_jifenb = (TextView) findViewById(R.id.tv_gj_jifenb);
		tv_apliy = (TextView) findViewById(R.id.tv_gj_mobile);
		mySwitch = (ImageView) findViewById(R.id.myswitch);
		tv_getYZM = (TextView) findViewById(R.id.tv_gj_getYZM);
		tv_getYZM.setOnClickListener(myListener);
		et_getmobile = (EditText) findViewById(R.id.et_gj_getmobile);
		bt_getmoney = (Button) findViewById(R.id.bt_gj_getmoney);
		bt_getmoney.setOnClickListener(myListener);
		tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
		tv_yuyin.setOnClickListener(myListener);
		tv_to_getmoney = (TextView) findViewById(R.id.tv_gj_getxinjin);
		tv_to_getmoney.setOnClickListener(myListener);
		// InfortUitl sends its network results to handler, which is why handler exists before this
		// line.
		infortUitl = new InfortUitl(context, handler);
	}

	private void initdata() {
		test.showLog("加载数据");
		myApplication = MyApplication.getInstance();
		userMainInfor = myApplication.getUserMainInfor();
		jifenbstr = userMainInfor.getJifenbao();
		moneysum = userMainInfor.getMoney_sum();
		tv_jiazhi.setText(moneysum + "元");
		sumStr = userMainInfor.getMoney_sum();
		// For example, a balance of "3.27" gives 327.0 and then sumint 327. The cast truncates any
		// fraction.
		sumdouble = Double.parseDouble(sumStr) * 100;
		sumint = (int) (sumdouble);
		String pay = userMainInfor.getAlipay();
		String mobile = userMainInfor.getMobile();
		// The stored text "null" counts as unbound, just like an empty string.
		if (pay.equals("null") || pay.equals("")) {

			dialog();
		} else {
			try {
				// Keeps the first 3 characters and everything from index 8, so "abcdefghijk" shows
				// as "abc*****ijk". Values shorter than 8 characters throw and are shown unmasked.
				String mobiles = pay.substring(0, 3);
				int end = pay.length();
				String mobilee = pay.substring(8, end);
				tv_apliy.setText(mobiles + "*****" + mobilee);
			} catch (Exception e) {
				tv_apliy.setText(pay);
			}
		
          // The mobile prompt is only reached once a payment account is bound, so both dialogs
          // never appear together.
          if(mobile.equals("0")||mobile.equals("null")){
			dialogSetMobile();}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		test.showLog("执行了onRestart");
		// Reloads the user record when returning from another screen, for example after binding,
		// so the dialogs reappear only if the data is still missing.
		initdata();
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

	@Override
	protected void onDestroy() {
		// Stops the countdowns so their callbacks no longer touch this screen's views after it is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (yunyinTimeCount1 != null) {
			yunyinTimeCount1.cancel();
		}
		super.onDestroy();
	}


	/**
	 * 提现记录
	 * 
	 * @param v
	 */
	public void jilu(View v) {
		Intent intent = new Intent(this, MoneyInfoActivity.class);
		startActivity(intent);
	}

	public void setpay(View v) {
		CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
		myBuidler.setTitle("温馨提示");
		myBuidler.setMessage("确定修改支付宝？");
		myBuidler.setPositiveButton("修改", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				Intent intent = new Intent(context, BandAlipyActivity.class);
				context.startActivity(intent);

			}
		});
		myBuidler.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		myBuidler.create().show();
	}

	private void dialog() {
		CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
		myBuidler.setTitle("温馨提示");
		myBuidler.setMessage("请先绑定支付宝");
		myBuidler.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				Intent intent = new Intent(context, BandAlipyActivity.class);
				context.startActivity(intent);

			}
		});
		myBuidler.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		myBuidler.create().show();
	}
	private void dialogSetMobile() {
		CustomDialog.Builder myBuidler = new CustomDialog.Builder(this);
		myBuidler.setTitle("请绑定手机号");
		myBuidler.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(context, SetMobileActivity.class);
				context.startActivity(intent);

			}
		});
		myBuidler.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		myBuidler.create().show();
	}

	public void jifenbao(View v) {
		Intent intent = new Intent(this, H5viewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "jifenbinfo");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 验证码计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			test.showLog("计时器完毕");
			tv_getYZM.setClickable(true);
			tv_getYZM.setText("重新获取");
			tv_getYZM.setTextColor(Color.RED);
			// Giving the voice-code row a height makes it visible once the
			// text code can be resent.
			LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
			layoutParam.setMargins(0, 50, 0, 0);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ly_yuyinYZ);
			layout.setLayoutParams(layoutParam);
			// 显示语音按钮
			tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
			tv_yuyin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					test.showLog("语音验证");
					infortUitl.SendDrawJifbMes(true);
				}
			});
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_getYZM.setClickable(false);
			// For example, 42000 ms left shows as "(42秒) 重新获取". The label stays unclickable while
			// the countdown runs.
			tv_getYZM.setText("(" + millisUntilFinished / 1000 + "秒) 重新获取");

		}
	}

	/**
	 * 语音验证码的计时器
	 */
	class yunyinTimeCount extends CountDownTimer {
		public yunyinTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// The voice button is greyed out and unclickable during the 60-second wait, and usable
			// again afterwards.
			tv_yuyin.setClickable(true);
			tv_yuyin.setTextColor(Color.BLACK);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_yuyin.setClickable(false);
			tv_yuyin.setTextColor(Color.GRAY);

		}
	}

	private class MyListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.back:
				MyApplication.getInstance().setLastpage(693);
				finish();
				break;

			case R.id.tv_gj_getYZM:
				
				// An empty or unparsable amount stops here with a toast, before any request is
				// sent.
				etmoneystr = et_money.getText().toString();
				if(etmoneystr.equals("")){
					Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT)
					.show();
					break;
				}
				try {
					et_moneyDouble = Double.parseDouble(etmoneystr);
				} catch (NumberFormatException e) {
					Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT)
					.show();
					break;
				}
				// The amount is in yuan and sumint is in hundredths. For example, 12.5 becomes
				// 1250 and fails if the balance was 3.27, where sumint is 327. The checks then
				// enforce a minimum of 5 and a maximum of 500.
				if ((et_moneyDouble * 100) > sumint) {
					Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT).show();
				} else if (et_moneyDouble < 5) {
					Toast.makeText(context, "提现最低金额是5元哦", Toast.LENGTH_SHORT)
							.show();
				}else if (et_moneyDouble>500){
					Toast.makeText(context, "集分宝最高提现500元", Toast.LENGTH_SHORT)
					.show();
				} else {
					// Passing false asks for a text code. The countdown starts only when the
					// handler receives what 6.
					infortUitl.SendDrawJifbMes(false);
					isgetyam = true;
				}

				break;
			case R.id.bt_gj_getmoney:
				test.showLog("现金体现");
				String YZM=et_getmobile.getText().toString();
				if (isgetyam) {
					if(YZM.equals("")){
						Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT)
						.show();
						break;
					}
				
					// The amount is read and checked again, because the field may have changed
					// after the code was sent.
					etmoneystr = et_money.getText().toString();
					try {
						et_moneyDouble = Double.parseDouble(etmoneystr);
					} catch (NumberFormatException e) {
						Toast.makeText(context, "选择或输入提现金额", Toast.LENGTH_SHORT)
						.show();
						break;
					}
					if ((et_moneyDouble * 100) > sumint) {
						Toast.makeText(context, "可提金额超限", Toast.LENGTH_SHORT)
								.show();
					} else if (et_moneyDouble < 5) {
						Toast.makeText(context, "提现最低金额是5元哦",
								Toast.LENGTH_SHORT).show();
					}else if (et_moneyDouble>500){
						Toast.makeText(context, "集分宝最高提现500元", Toast.LENGTH_SHORT)
						.show();
					}else {
						infortUitl.getjifenb(etmoneystr, YZM);
					}
				} else {
					Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case R.id.tv_gj_getxinjin:
				test.showLog("去体现");
				Intent intent=new Intent(GetJiFenbActivity.this,GetMoneyActivity.class);
				// finish() only marks this screen to close, so the following startActivity still
				// opens the cash withdrawal screen.
				finish();
				startActivity(intent);
				break;
			}
		}
	}
}
