/*
 * Settings screen. Lylistener sends each tapped row either to another screen or to an action:
 * clearing the cache, a customer service chat, logout or back. Results come back on handler by
 * msg.what. 0 records last page 2 and closes the screen. 9999 may send the user to LoginActivity.
 * 235 hides the progress bar after a cache clear. 7629 shows an update dialog from the message's
 * Bundle. update, qiehuan and qiehuan2 are public View handlers: a manual update check and writes
 * to the "online" preference.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.widget.UpdateDialog;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class SetViewActivity extends Activity {

	private LinearLayout layout_clear;
	private LinearLayout layout_about;
	private LinearLayout layout_contact;
	private LinearLayout layout_jiaochen;
	private LinearLayout layout_question;
	
	private Intent intent;
	private Context context;
	private ACache aCache;
	private ProgressBar progressBar;
	private Button logout;
	private ImageView back;
	private Test test;
	private InfortUitl infortUitl;
	private String kefuinfo;
	/**
	 * Any msg.what not listed here is ignored. Only case 0 calls super.handleMessage.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				super.handleMessage(msg);
				MyApplication.getInstance().setLastpage(2);
				SetViewActivity.this.finish();
				break;
			case 9999:
				// The login screen opens and this one closes only when LoginDialog.showDialog
				// returns true; otherwise nothing happens.
				if(LoginDialog.showDialog(context)){
					Intent loginIntent = new Intent(context,LoginActivity.class);
					startActivity(loginIntent);
					SetViewActivity.this.finish();
				}
				break;
				
			case 235:
				// Message 235 is posted by the clear branch, which assigns progressBar just
				// before, so the field is set by the time this runs.
				progressBar.setVisibility(View.GONE);
				Toast.makeText(context, "缓存清理完毕", Toast.LENGTH_SHORT).show();
				break;
				
			case 7629:
				// The Bundle has to carry "desc" and "apk" for updatedialog.
				updatedialog(msg.getData());
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(MyApplication.getInstance().iscengqing()){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.set_layout2);
		}else{
			setContentView(R.layout.set_layout);
		}
		test = new Test("在设置页面");
		context = this;
		// One instance is kept for logout. update builds its own instance, but it reports to the
		// same handler.
		infortUitl = new InfortUitl(context,handler);
		initView();
		// setlistener uses the fields that initView assigns, so it must run after initView.
		setlistener();
	}
	
	private void setlistener(){
		Lylistener mylistener = new Lylistener();
		layout_clear.setOnClickListener(mylistener);
		layout_about.setOnClickListener(mylistener);
		layout_question.setOnClickListener(mylistener);
		layout_jiaochen.setOnClickListener(mylistener);
		layout_contact.setOnClickListener(mylistener);
		logout.setOnClickListener(mylistener);
		back.setOnClickListener(mylistener);
	}
	private void initView(){
		layout_clear = (LinearLayout) findViewById(R.id.ly_set_clear);
		layout_about = (LinearLayout) findViewById(R.id.ly_set_about);
		layout_contact = (LinearLayout) findViewById(R.id.ly_set_contact);
		layout_jiaochen = (LinearLayout) findViewById(R.id.ly_set_jiaochen);
		layout_question = (LinearLayout) findViewById(R.id.ly_set_question);
		logout = (Button) findViewById(R.id.bt_set_logout);
		back = (ImageView) findViewById(R.id.back);
	}
	
	private class Lylistener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id){
			case R.id.ly_set_clear:
				test.showLog("点击了清理");
				// The progress bar is looked up only on the first clear tap that needs it.
				progressBar = (ProgressBar) findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
				aCache = ACache.get(context);
				// The cache is cleared on the main thread before the delay is posted. The bar then
				// stays visible for a fixed two seconds, however long clear took.
				aCache.clear();
				handler.sendEmptyMessageDelayed(235, 2000);
				break;
			case R.id.ly_set_about:
				intent = new Intent(context,AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.ly_set_contact:
				test.showLog("点击了联系我");
				tokefu();
				break;
			case R.id.ly_set_jiaochen:
				intent = new Intent(context,H5viewActivity.class);
				Bundle mybundle2 = new Bundle();
				// H5viewActivity picks its page from the "type" extra: "rebate" here and "help" in
				// the questions branch.
				mybundle2.putString("type", "rebate");
				intent.putExtras(mybundle2);
				startActivity(intent);
				break;
			case R.id.ly_set_question:
				test.showLog("点击了常见问题");
				intent = new Intent(context,H5viewActivity.class);
				Bundle mybundle8 = new Bundle();
				mybundle8.putString("type", "help");
				intent.putExtras(mybundle8);
				startActivity(intent);
				break;
			case R.id.bt_set_logout:
				// Clears the chat user info before the logout request. What the server sends back
				// arrives on handler.
				Unicorn.setUserInfo(null);
				infortUitl.logout();
				break;
			case R.id.back:
				SetViewActivity.this.finish();
				break;
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void update(View v){
		// Passes true to update. Because it shares handler, any 7629 message it leads to reaches
		// updatedialog.
		new InfortUitl(context,handler).update(true);
	}
	
	/**
	 * Builds a two-button dialog with the "desc" text as its message.
	 */
	private void updatedialog(final Bundle bundle){
		UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
		builder.setTitle("更新消息");
		builder.setMessage(bundle.getString("desc"));
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Opens the "apk" string as a URI with the VIEW action. Any exception from
				// startActivity, such as when no app can handle the URI, is caught and ignored,
				// and the dialog has already been dismissed.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(bundle.getString("apk"));
				intent.setData(content_url);
				try {
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
		builder.setNegativeButton("不再提醒",
				new android.content.DialogInterface.OnClickListener() {

					// Only dismisses the dialog; no preference or flag is written.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	
	/**
	 * Same steps as contact in SetMobile3Activity, but the ConsultSource names this settings page.
	 * If getinfoKefu throws, kefuinfo keeps its earlier value, null on the first use.
	 */
	private void tokefu(){
	    Unicorn.init(this, "YOUR_QIYU_APP_KEY", options());
		MyApplication myApplication = MyApplication.getInstance();
		UserKefuInfo userKefu = new UserKefuInfo();
		userKefu.setMobileKefu(myApplication.getUserMainInfor().getMobile());
		userKefu.setGroupKefu(myApplication.getGroup());
		userKefu.setNameKefu(myApplication.getUserMainInfor().getUsername());
		userKefu.setTimeKefu(myApplication.getTime());
		userKefu.setUidKefu(myApplication.getUserMainInfor().getUid());
		try {
			kefuinfo = userKefu.getinfoKefu();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		YSFUserInfo userInfo = new YSFUserInfo();
		userInfo.userId = myApplication.getUserMainInfor().getUid();
		userInfo.data = kefuinfo;
		String title = "折买客服";
		if (Unicorn.setUserInfo(userInfo)) {
		}
		ConsultSource source = new ConsultSource("UserInfo", "设置页面", "");
		Unicorn.openServiceActivity(this, title, source);
	}
	private YSFOptions options() {
	    YSFOptions options = new YSFOptions();
	    options.statusBarNotificationConfig = new StatusBarNotificationConfig();
	    UICustomization customization = new UICustomization();
		customization.rightAvatar="file://mnt/sdcard/zhemai/"+MyApplication.getInstance().getUserMainInfor().getUid()+"headimg.jpg";
	    options.uiCustomization = customization;
	    return options;
	  }
	
	public void qiehuan(View v){
		// Writes online=true to the private "online" preferences file of the application context.
		// commit writes synchronously before returning. qiehuan2 writes false to the same key.
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("online", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("online", true);
		editor.commit();
	}
	
	public void qiehuan2(View v){
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("online", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("online", false);
		editor.commit();
	}
}
