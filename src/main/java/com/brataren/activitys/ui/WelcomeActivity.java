/*
 * Runs the launch screen: onCreate loads the stored user into the application object, starts a
 * network fetch that reports back through mHandler, and schedules a message that opens
 * MainActivity after SPLASH_DELAY_MILLIS. On first run it creates the database, reads the user and
 * commits the first-run flag as false before continuing. If the fetch returns a usable ad, the ad
 * image is loaded with Volley and tapping it opens a login or web page instead. The isGohome flag
 * is shared by the delayed messages, the ad click and the skip button so that only one of them
 * navigates. onDestroy drops pending messages and requests.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 启动页：初始化用户数据，广告，跳转主界面
 */
public class WelcomeActivity extends Activity {
	
		/**
		 * Wait before the scheduled jump, in milliseconds: 2000 ms is 2 seconds.
		 */
		private static final long SPLASH_DELAY_MILLIS = 2000;
		/**
		 * SharedPreferences文件名字
		 */
		private static final String SHAREDPREFERENCES_NAME = "first_pref";
		private static final int GO_GUIDE = 1001;
		private static final int GO_LOGIN = 1003;
		private static final int GO_HOME = 1009;
		/**
		 * Read from preferences in onCreate, defaulting to true when the key is absent; it picks
		 * which message init schedules.
		 */
		boolean isFirstIn = false;
		private MyApplication myApplication;
		private ImageView ivAd;
		private Map<String, String> startAdMap;
		private InfortUitl homePageInfortUitl;
		private RequestQueue mQueue;
		private Context context;
		private DBManager dbManager;
		private UserMainInfor userMainInfor;
		private ACache aCache;
		/**
		 * Cleared by the ad click, the skip button and the GO_LOGIN case; the GO_GUIDE and
		 * GO_LOGIN cases check it, so a delayed message does nothing once another path has
		 * navigated.
		 */
		private boolean isGohome=true;//是否执行handler
		//Test测试器
		private Test test ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.welcome);
			myApplication = (MyApplication) getApplication();
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ivAd = (ImageView) findViewById(R.id.iv_start);
			context = this;
			userMainInfor = new UserMainInfor();
			mQueue = MyApplication.getInstance().getRequestQueue();
			test = new Test("在欢迎界面");
			// 实例化缓存工具类
			aCache = ACache.get(context);
			// 使用SharedPreferences来记录程序是否第一次运行
			SharedPreferences preferences = getSharedPreferences(
					SHAREDPREFERENCES_NAME, MODE_PRIVATE);
			// 判断程序是否第一次运行，如果是第一次运行则初始化数据库，否则从数据库读取用户数据
			isFirstIn = preferences.getBoolean("isFirstIn", true);
			// The database is initialized before it is queried, and commit writes the flag
			// synchronously, so the next launch takes the else branch.
			if (isFirstIn) {
				 test.showLog("到引导页");
				//初始化用户数据到数据库
				  test.showLog("初始化用户数据");
				  dbManager = new DBManager(this);
				  dbManager.initDb();
				  test.showLog("初始化用户数据到数据库完毕");
				  userMainInfor = dbManager.query();
				  dbManager.closeDB();
				  SharedPreferences.Editor editor = preferences.edit();
				  //更改配置文件为不是第一次启动
				  editor.putBoolean("isFirstIn", false);
				  editor.commit();
				 //设置全局用户数据
				  myApplication.setUserMainInforAtapp(userMainInfor);
			}else {
				getDBUserInfo();
			}
			gethomepageInfo();
			init();
		}
		//更新全局用户数据
		private void getDBUserInfo() {
			dbManager= new DBManager(this);  
		    //设置全局用户数据
		    myApplication.setUserMainInfor(dbManager.query());
		    dbManager.query();
		    dbManager.closeDB();
		    dbManager = null;
		    test.showLog("全局用户数据设置完成");
		
		}
		private void gethomepageInfo() {	
				// The result arrives in mHandler as a message whose what is INFO_TYPE_HOME_INFO.
				homePageInfortUitl = new InfortUitl(context,mHandler,INFO_TYPE_HOME_INFO);//获得互联网信息的工具类
			    homePageInfortUitl.getInfo(null); // 获取首页信息
		}
		/**
		 * 根据是否为第一次启动延迟跳转
		 */
		private void init() {
				if (!isFirstIn) {
					test.showLog("不是第一次启动"+isFirstIn);
					// 2秒后发送跳转消息
					mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
				} else {
					test.showLog("第一次启动"+isFirstIn);
					mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
				}
		}
		/**
		 * 跳转到主界面
		 */
		private void goGuide() {
			test.showLog("设置用户数据到全局变量");
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		/**
		 * 初始化广告
		 */
		private void initAd(){
			test.showLog("设置广告");
			// startAdMap is only filled by getAdInfo, and initAd is only called after it returns
			// true.
			final String urlAd = startAdMap.get("img_url");
			test.showLog("广告连接"+urlAd);
			ivAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isGohome = false;
					myApplication.setLastpage(862);
					Bundle bundle = new Bundle();
					bundle.putString("link", startAdMap.get("link"));
					test.showLog("点击了"+startAdMap.get("link"));
					Intent intent  ;
					// When need_login is "1", LoginActivity opens without the link; any other
					// value opens AdH5Activity with the link in the extras.
					if (startAdMap.get("need_login").equals("1")) {
						intent =new Intent(context,LoginActivity.class);
					} else {
						intent =new Intent(context,AdH5Activity.class);
						intent.putExtras(bundle);
					}
					context.startActivity(intent);
					finish();
				}
			});
			// In Volley, a max width and height of 0 decode the image at full size; RGB_565 stores
			// 2 bytes per pixel.
			ImageRequest imageRequest = new ImageRequest(urlAd,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(final Bitmap response) {
							test.showLog("执行点2");
							ivAd.setImageBitmap(response);
							// The cache write runs off the main thread; the stored copy is what
							// the error listener falls back to.
							new Thread(new Runnable() {
								public void run() {
									aCache.put("startAdImg", response);
								}
							}).start();
						}
					}, 0, 0, Bitmap.Config.RGB_565,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							test.showLog("执行点3");
							// On failure the last cached image is shown, and the toast appears
							// only then; with no cached image nothing changes.
							Bitmap bitmap = aCache
									.getAsBitmap("startAdImg");
							if (bitmap != null) {
								ivAd.setImageBitmap(bitmap);
								Toast toast = Toast.makeText(context, "网络异常",
										Toast.LENGTH_SHORT);
								toast.show();
							}
						}
					});
			// The tag lets onDestroy cancel this request through cancelAll(this).
			imageRequest.setTag(WelcomeActivity.this);
			mQueue.add(imageRequest);
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			JPushInterface.onResume(this);
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this); // 友盟
			JPushInterface.onPause(this); // jpush统计时长
		}
		private final int INFO_TYPE_HOME_INFO = 0x02B1;//广告

		public Handler mHandler = new Handler() { // handler接收
			public void handleMessage(Message msg) {
				test.showLog("接收到handler信息");
				switch (msg.what) {
				// Cases 4 and 5 only log.
				case 4:
					test.showLog("请求数据成功");
				break;
				case 5:
					test.showLog("请求数据失败");
				break;
				// GO_GUIDE and GO_LOGIN both lead to MainActivity; each runs only while isGohome
				// is still true.
				case GO_GUIDE:
					if (isGohome) {
						goGuide();
					}
				break;
				case GO_LOGIN:
					if (isGohome) {
						Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
						isGohome = false;
						startActivity(i);
						finish();
					}
				break;
				case GO_HOME:
					Intent intent2 = new Intent(WelcomeActivity.this,
							MainActivity.class);
					isGohome = false;
					startActivity(intent2);
					finish();
				break;
				case INFO_TYPE_HOME_INFO:
					test.showLog("收到广告信息");
					// The skip button is shown only when the "rows" string parsed into a complete
					// ad.
					if (getAdInfo(msg.getData().getString("rows"))) {
						initAd();
						// 显示跳过并设置跳过按钮
						TextView ivback = (TextView) findViewById(R.id.tv_back);
						ivback.setVisibility(View.VISIBLE);
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		//解析广告信息
		private boolean getAdInfo(String json) {
			// Returns true only if the first element of the "start" array has all three keys; an
			// empty array, a missing key or malformed JSON is caught and leaves it false.
			boolean isHaveAd = false;
		    startAdMap = new HashMap<String, String>();
		    try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("start");
				JSONObject startJSONObject = jsonArray.getJSONObject(0);
				startAdMap.put("img_url", startJSONObject.getString("img_url"));
				startAdMap.put("need_login", startJSONObject.getString("need_login"));
				startAdMap.put("link", startJSONObject.getString("link"));
				isHaveAd = true;
			} catch (Exception e) {
				test.showLog("开始广告解析出错");
			}
		    return isHaveAd;
		}	
		/**
		 * Clears isGohome so the pending delayed message does nothing, then opens MainActivity.
		 */
		public void back(View v){
			isGohome = false;
			Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Passing null removes every pending message, so the delayed jump cannot fire after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
			mQueue.cancelAll(this);
			test.showLog("盗用了onDestroy");
		}


}
