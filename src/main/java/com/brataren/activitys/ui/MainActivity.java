/*
 * Hosts the four bottom-tab screens in one container, switching tabs by hiding the visible
 * fragment and then showing or adding the chosen one in a single transaction. onCreate reads flags
 * from the application object and preferences and wires the tab buttons. It then calls
 * initFragment, which installs an error fragment when no home page data is loaded, or otherwise a
 * home fragment plus an unread-message listener. lastFragment and lastmenu together record the
 * visible fragment and tab index (0 home, 1 fanli, 2 guangjie, 3 me); every switch updates both
 * and calls setlastchlik with the old index to reset its icon. onRestart reads a page code from
 * the application object to choose a tab on return, and reloadurl refetches data whose reply
 * re-runs initFragment through the handler.
 */
package com.brataren.activitys.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Menu tab main Activity
 */
public class MainActivity extends FragmentActivity {
	/**
	 * iv_update and iv_fanli_new are badge icons shown over the guangjie and fanli tabs; the other
	 * four are the tab buttons.
	 */
	private ImageView iv_home, iv_fanli, iv_me, iv_guangjie, iv_update,iv_fanli_new;
	private HomeFragment homeFragment;
	private FragmentTransaction fthome;
	/**
	 * The fragment currently visible in the container, hidden at the start of each tab switch;
	 * null until initFragment runs.
	 */
	private Fragment lastFragment;
	/**
	 * Static and assigned only in initFragment, so initFragment must run before any tab click or
	 * onRestart begins a transaction.
	 */
	private static FragmentManager fMgr;

	private FanliFragment fanliFragment;
	private GuangjieFragment guangjieFragment;
	private MeFragment meFragment;
	private ErrorFragment errorFragment;
	private Context context;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	/**
	 * Index of the selected tab, matching the cases in setlastchlik.
	 */
	private int lastmenu = 0;
	private boolean ischenqing = true;
	private InfortUitl infortUitl;
	/**
	 * Day of month read in getUpdateInfo and saved when the guangjie tab is first opened.
	 */
	private int data;
	MyApplication myApplication;
	private Test test;
	private SharedPreferences sharedPreferences_fanli;
	/**
	 * False until the fanli tab has been opened once; while false the fanli badge is shown.
	 */
	private boolean fanlinew;
	private UnreadCountChangeListener unreadCountListener;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// test and context must be set before getUpdateInfo, which uses both.
		test = new Test("在主页面");
		context = this;
		myApplication = MyApplication.getInstance();
		ischenqing = myApplication.iscengqing();
		if (ischenqing) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		getUpdateInfo();
		initview();

		sharedPreferences_fanli = context.getSharedPreferences("fanlinew", Context.MODE_PRIVATE);
		// The default false shows the badge on a first run with no saved preference.
		fanlinew = sharedPreferences_fanli.getBoolean("fanlinew", false);
		if (!fanlinew) {
			// iv_fanli_new is looked up only in this branch, and the fanli click handler touches
			// it only when fanlinew is still false, so it is never used unset.
			iv_fanli_new=(ImageView)findViewById(R.id.iv_fanli_new);
			iv_fanli_new.setVisibility(View.VISIBLE);
		}
		initFragment();
		View v = LinearLayout.inflate(this, R.layout.main_layout, null);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void initview() {
		iv_home = (ImageView) findViewById(R.id.im_home);
		iv_fanli = (ImageView) findViewById(R.id.im_fanli);
		iv_me = (ImageView) findViewById(R.id.im_me);
		iv_guangjie = (ImageView) findViewById(R.id.im_guangjie);
		BottomListener bottomListener = new BottomListener();
		iv_home.setOnClickListener(bottomListener);
		iv_fanli.setOnClickListener(bottomListener);
		iv_guangjie.setOnClickListener(bottomListener);
		iv_me.setOnClickListener(bottomListener);
	}

	@SuppressWarnings("deprecation")
	private void getUpdateInfo() {
		iv_update = (ImageView) findViewById(R.id.iv_update);
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		data = c.get(Calendar.DATE);
		test.showLog("日起" + data);
		if (hour > 9) {
			test.showLog("10点以后");
			SharedPreferences preferences = context.getSharedPreferences("isnew", Context.MODE_PRIVATE);
			int savedata = preferences.getInt("data", 32);
			if (savedata != data) {
				iv_update.setVisibility(View.VISIBLE);
			}
		}
	}



	@SuppressWarnings("deprecation")
	public void initFragment() {
		fMgr = getFragmentManager();
		fthome = fMgr.beginTransaction();
		if (myApplication.getHomePageInfo() == null) {
			errorFragment = new ErrorFragment();
			lastFragment = errorFragment;
			errorFragment.setMain(this);
			fthome.replace(R.id.fragmentRoot, errorFragment);
			fthome.commit();
		} else {
			homeFragment = new HomeFragment();
			if (lastFragment != null)
				fthome.hide(lastFragment);
			lastFragment = homeFragment;
			fthome.add(R.id.fragmentRoot, homeFragment);
			fthome.commit();
			errorFragment = null;
			if (errorFragment != null) {
				errorFragment = null;
			}
			unreadCountListener = new UnreadCountChangeListener() {
				@Override
				public void onUnreadCountChange(int count) {
					// A zero count is ignored, so the unread flag is set to 1 here but never
					// cleared.
					if(count!=0)
                    {
                    	Toast.makeText(context, "有客服消息", Toast.LENGTH_SHORT).show();
                    	myApplication.setUnreadinfo(1);
                    }
				}
				
			};
			Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
			
		}
	}

	public void reloadurl() {
		// The reply for request type 689 is delivered to handler; no parameters are sent.
		infortUitl = new InfortUitl(context, handler, 689);
		infortUitl.getInfo(null);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initFragment();
		}
	};

	private class BottomListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_home:
				// Switching from another tab: if the home fragment was never created, the error
				// fragment is shown in its place.
				if (lastmenu != 0) {
					FragmentTransaction fthome;
					fthome = fMgr.beginTransaction();
					if (homeFragment != null) {
						fthome.hide(lastFragment);
						fthome.show(homeFragment);
						fthome.commit();
						setlastchlik(lastmenu);
						lastFragment = homeFragment;
						setlastchlik(lastmenu);
						lastmenu = 0;
						iv_home.setImageResource(R.drawable.home_ed);
					} else {
						fthome.hide(lastFragment);
						fthome.show(errorFragment);
						fthome.commit();
						setlastchlik(lastmenu);
						lastFragment = errorFragment;
						setlastchlik(lastmenu);
						lastmenu = 0;
						iv_home.setImageResource(R.drawable.home_ed);
					}
				} else if (homeFragment != null) {
					if (homeFragment.pageNum == 0) {
						if (homeFragment.homeConteView != null) {
							homeFragment.homeConteView.gridView.setSelection(1);
						}
					} else {
						homeFragment.toP1();
					}
				}
				break;
			case R.id.im_fanli:
				if (lastmenu != 1) {
					FragmentTransaction ftfanli;
					ftfanli = fMgr.beginTransaction();
					// The fragment is created and added on the first visit only; later visits show
					// the hidden instance, so its state is kept. The first visit also persists the
					// fanli flag so the badge stays gone on later launches.
					if (fanliFragment == null) {
						if (!fanlinew) {
							sharedPreferences_fanli = context.getSharedPreferences("fanlinew", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences_fanli.edit();
							editor.putBoolean("fanlinew", true);
							editor.commit();
							iv_fanli_new.setVisibility(View.GONE);
						}
						fanliFragment = new FanliFragment();
						ftfanli.hide(lastFragment);
						ftfanli.add(R.id.fragmentRoot, fanliFragment);
						ftfanli.commit();
					} else {
						ftfanli.hide(lastFragment);
						ftfanli.show(fanliFragment);
						ftfanli.commit();
					}
					iv_fanli.setImageResource(R.drawable.fanli_ed);
					setlastchlik(lastmenu);
					lastFragment = fanliFragment;
					lastmenu = 1;
				}
				break;
			case R.id.im_guangjie:
				if (lastmenu != 2) {
					FragmentTransaction ftgg;
					ftgg = fMgr.beginTransaction();
					// The first visit hides the update badge and saves today's day, so
					// getUpdateInfo keeps it hidden until the day of month changes.
					if (guangjieFragment == null) {
						iv_update.setVisibility(View.GONE);
						SharedPreferences preferences = context.getSharedPreferences("isnew", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("data", data);
						editor.commit();
						test.showLog("逛街不存在");
						guangjieFragment = new GuangjieFragment();
						ftgg.hide(lastFragment);
						ftgg.add(R.id.fragmentRoot, guangjieFragment);
						ftgg.commit();
					} else {
						test.showLog("逛街存在");
						ftgg.hide(lastFragment);
						ftgg.show(guangjieFragment);
						ftgg.commit();
					}
					iv_guangjie.setImageResource(R.drawable.guangjie_ed);
					setlastchlik(lastmenu);
					lastFragment = guangjieFragment;
					lastmenu = 2;
				}
				break;
			case R.id.im_me:
				// A uid of "0" opens LoginActivity instead of switching tabs, after storing page
				// code 564 in the application object.
				if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0")) {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					MyApplication.getInstance().setLastpage(564);
					startActivity(intent);
				} else {
					if (lastmenu != 3) {
						FragmentTransaction ftgg;
						ftgg = fMgr.beginTransaction();
						if (meFragment == null) {
							meFragment = new MeFragment();
							ftgg.hide(lastFragment);
							ftgg.add(R.id.fragmentRoot, meFragment);
							ftgg.commit();
						} else {
							ftgg.hide(lastFragment);
							// Re-showing the existing me fragment refreshes its user info first.
							meFragment.getUserInfo();
							ftgg.show(meFragment);
							ftgg.commit();
						}
						iv_me.setImageResource(R.drawable.me_ed);
						setlastchlik(lastmenu);
						lastFragment = meFragment;
						lastmenu = 3;
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onRestart() {
		myApplication = MyApplication.getInstance();
		switch (myApplication.getLastpage()) {
		case 1:
			FragmentTransaction ftme;
			ftme = fMgr.beginTransaction();
			ftme.hide(lastFragment);
			// A new MeFragment is always added here, replacing the reference to any earlier one.
			meFragment = new MeFragment();
			if (homeFragment != null) {
				homeFragment.onResume();
			}
			ftme.add(R.id.fragmentRoot, meFragment);
			ftme.commit();
			iv_me.setImageResource(R.drawable.me_ed);
			setlastchlik(lastmenu);
			lastFragment = meFragment;
			lastmenu = 3;
			myApplication.setLastpage(2656);
			break;
		case 2:
			if (homeFragment != null) {
				FragmentTransaction fthome;
				fthome = fMgr.beginTransaction();
				fthome.hide(lastFragment);
				fthome.show(homeFragment);
				fthome.commit();
				lastFragment = homeFragment;
				setlastchlik(lastmenu);
				lastmenu = 0;
				iv_home.setImageResource(R.drawable.home_ed);
			}
			myApplication.setLastpage(2656);
			break;
		case 693:
			// The new fragment is kept only as lastFragment while meFragment is cleared, so the
			// next me-tab tap builds another one; the tab icons are not updated in this branch.
			meFragment = null;
			FragmentTransaction ftme_error;
			ftme_error = fMgr.beginTransaction();
			ftme_error.hide(lastFragment);
			MeFragment meFragment_error = new MeFragment();
			ftme_error.add(R.id.fragmentRoot, meFragment_error);
			ftme_error.commit();
			lastFragment = meFragment_error;
			lastmenu = 3;
			myApplication.setLastpage(2656);

			break;
		default:
			test.showLog("返回原页面");
			break;
		}
		super.onRestart();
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
		// Passing false removes the listener that initFragment registered with true.
		Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
		super.onDestroy();
	}

	@TargetApi(21)
	private void setlastchlik(int lastclik) {
		switch (lastclik) {
		case 0:
			iv_home.setImageResource(R.drawable.home);
			break;
		case 1:
			iv_fanli.setImageResource(R.drawable.fanli);
			break;
		case 2:
			iv_guangjie.setImageResource(R.drawable.guangjie);
			break;
		case 3:
			iv_me.setImageResource(R.drawable.me);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two back presses within 2000 ms exit. Example: a press at t shows the toast; a
			// second press at t+1500 finishes and ends the process, while one at t+2500 shows the
			// toast again and restarts the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private YSFOptions options() {
		// Builds customer-service options with no status-bar notification config.
		YSFOptions options = new YSFOptions();
		options.statusBarNotificationConfig = null;
		return options;
	}
}
