/*
 * Builds the personal-centre screen: it fills the views first from values held in MyApplication
 * and the ACache, then overwrites them when InfortUitl sends fresh user data to the handler. The
 * avatar comes from the cache or a Volley download. A download is cached and also written to a
 * JPEG file, and the customer-service chat reads that file as the user's avatar. One shared click
 * listener turns each row into an Activity launch or a customer-service session. The Unicorn
 * unread listener and the pending Volley requests stay registered only from onCreateView to
 * onDestroyView.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.InfortUitl;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

public class MeFragment extends Fragment {

	private View view;
	private Context context;
	private ImageView me_head,me_level,me_set,iv_unread_dot;
	private TextView tv_me_jifen,tv_me_yue,tv_me_username,tv_unread,tv_jifen_tv,tv_tips,tv_kefu_info;
	private LinearLayout ly_me_help_center,ly_me_send_info,ly_me_getmoney,ly_me_change_info,ly_me_unreadinfo,ly_me_qiandao,ly_me_mytaobao,ly_me_money_info;
	private RelativeLayout reLayout,ly_me_contact_kefu;
	private Me_listener me_listener;
	private MyApplication myApplication;
	/**
	 * growup stays "0" until the handler stores the server value, so screens opened before then
	 * receive "0". money keeps the balance from MyApplication so the handler can tell whether the
	 * server sent a different one.
	 */
	private String uid,jifen,money,name,growup = "0",headurl = "",regtime;
	private ACache aCache;
	private Test test;
	private RequestQueue mQueue;
	private UnreadCountChangeListener unreadCountListener;
	/**
	 * Holds the JSON built from UserKefuInfo on each customer-service click, and is then passed to
	 * Unicorn as the user's data.
	 */
	private String kefuinfo;
	private TextView tvorder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.me_fragment, container, false);
		context = getActivity();
		aCache = ACache.get(context);
		// Test is used only through showLog, which writes the tagged debug lines seen throughout
		// the fragment.
		test = new Test("在个人中心页面");
		// The shared application queue is used so that onDestroyView can cancel this fragment's
		// requests by tag.
		mQueue = MyApplication.getInstance().getRequestQueue();
		// 初始化界面
		inieView();

		return view;
	}

	// 初始化界面操作
	public void inieView() {

		// A single listener instance serves most rows and tells them apart by view id in
		// Me_listener.onClick.
		me_listener = new Me_listener();
		me_head = (ImageView) view.findViewById(R.id.im_me_user_head);
		tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_me_jifen = (TextView) view.findViewById(R.id.tv_me_jifennum);
		tv_jifen_tv = (TextView) view.findViewById(R.id.tv_me_jifen);
		me_head.setOnClickListener(me_listener);
		me_level = (ImageView) view.findViewById(R.id.im_me_level);
		me_level.setOnClickListener(me_listener);
		me_set = (ImageView) view.findViewById(R.id.im_me_set);
		me_set.setOnClickListener(me_listener);
		tv_me_yue = (TextView) view.findViewById(R.id.tv_me_yue);
		tv_me_username = (TextView) view.findViewById(R.id.tv_me_username);
		reLayout = (RelativeLayout) view.findViewById(R.id.ry_me_toply2);
		reLayout.setOnClickListener(me_listener);
		ly_me_getmoney = (LinearLayout) view.findViewById(R.id.ly_me_getmoney);
		ly_me_getmoney.setOnClickListener(me_listener);
		ly_me_contact_kefu = (RelativeLayout) view.findViewById(R.id.ly_me_contact_kefu);
		iv_unread_dot = (ImageView) view.findViewById(R.id.iv_unread_dot);
		ly_me_contact_kefu.setOnClickListener(me_listener);
		ly_me_change_info = (LinearLayout) view.findViewById(R.id.ly_me_change_info);
		ly_me_change_info.setOnClickListener(me_listener);
		ly_me_mytaobao = (LinearLayout) view.findViewById(R.id.ly_me_mytaobao);
		ly_me_mytaobao.setOnClickListener(me_listener);
		ly_me_unreadinfo = (LinearLayout) view.findViewById(R.id.ly_me_unreadinfo);
		ly_me_unreadinfo.setOnClickListener(me_listener);
		ly_me_money_info = (LinearLayout) view.findViewById(R.id.ly_me_money_info);
		ly_me_money_info.setOnClickListener(me_listener);
		ly_me_qiandao = (LinearLayout) view.findViewById(R.id.ly_me_qiandao);
		ly_me_qiandao.setOnClickListener(me_listener);
		ly_me_send_info = (LinearLayout) view.findViewById(R.id.ly_me_send_info);
		ly_me_send_info.setOnClickListener(me_listener);
		ly_me_help_center = (LinearLayout) view.findViewById(R.id.ly_me_help_center);
		ly_me_help_center.setOnClickListener(me_listener);
		tv_kefu_info = (TextView) view.findViewById(R.id.tv_kefu_info);
		tvorder = (TextView) view.findViewById(R.id.tv_me_fanli_order);
		// The points label, the points number and the balance text all open the same
		// MoneyInfoActivity.
		tv_jifen_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoneyInfoActivity.class);
				context.startActivity(intent);
			}
		});
		tv_me_jifen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoneyInfoActivity.class);
				context.startActivity(intent);
			}
		});
		tv_me_yue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoneyInfoActivity.class);
				context.startActivity(intent);
			}
		});
		// Growup is read when the click happens, so the server value is sent once the handler has
		// run.
		tv_me_username.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SetUserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("growup",growup);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// The handler reads myApplication, which setUserInfor assigns. A reply delivered as a
		// queued message is handled only after this call returns, by which time setUserInfor has
		// run.
		getUserInfo();
		setUserInfor();
		// The flag reads true only until the first run, because the block below writes false and
		// commits it.
		boolean isfirstad = context.getSharedPreferences("isfirstad", context.MODE_PRIVATE).getBoolean("isfirstad", true);
		if (isfirstad) {
			// 通过SharedPreferences将此信息保存
			SharedPreferences preferences = context.getSharedPreferences("isfirstad", Activity.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("isfirstad", false);
			editor.commit();
		}
		// 初始化客服
		Unicorn.init(context, "YOUR_UNICORN_APP_KEY", options());
		// The listener only ever shows the red dot and the notice text; it hides nothing when the
		// count drops back to 0. Only a click on the customer-service row resets them.
		unreadCountListener = new UnreadCountChangeListener() {
			@Override
			public void onUnreadCountChange(int i) {
				if (i != 0) {
					Toast.makeText(context, "有客服消息", Toast.LENGTH_SHORT).show();
					iv_unread_dot.setVisibility(View.VISIBLE);
					tv_kefu_info.setText("有客服消息");
					tv_kefu_info.setTextColor(Color.RED);

				}
			}
		};
		// Passing true registers the listener; onDestroyView passes false to remove it.
		Unicorn.addUnreadCountChangeListener(unreadCountListener, true);

	}
	
	//获取用户信息
	 public void getUserInfo() {
			// Request code 0 is passed to InfortUitl, and the handler below receives the result.
			InfortUitl infortUitl = new InfortUitl(context, handler);
			infortUitl.getUserInfo(0);
	 }
	
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * handleMessage can touch views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String unread = bundle.getString("unread");
			tv_unread = (TextView) view.findViewById(R.id.tv_me_unread);
			// The unread label turns red and shows a count for any value other than "0". With "0"
			// the label keeps its layout text.
			if (!unread.equals("0")) {
				tv_unread.setText(unread + "条未读");
				tv_unread.setTextColor(Color.RED);
			}
			tvorder.setText(bundle.getString("order_status"));
			regtime = bundle.getString("regtime");
			// The "stutas" flag defaults to false when absent, so the withdrawal-pending notice
			// appears only when the server sets it.
			if (bundle.getBoolean("stutas")) {
				tv_tips.setTextColor(Color.RED);
				tv_tips.setText("提现处理中");
			}
			headurl = bundle.getString("avatar_url");
			tv_me_jifen.setText(bundle.getString("jifen"));
			// The balance text is rewritten only when the server amount differs from the amount
			// shown by setUserInfor.
			if (!bundle.getString("money").equals(money)) {
				tv_me_yue.setText("余额：" + bundle.getString("money") + "元");
			}
			tv_me_username.setText(bundle.getString("name"));
			growup = bundle.getString("growup");
			// Registration time and growth value are pushed into MyApplication so other screens
			// can read them.
			myApplication.setTime(regtime);
			myApplication.setGroup(growup);
			// A null avatar URL skips the download and leaves whatever setUserInfor showed from
			// the cache.
			if (headurl != null) {
				myApplication.setHeadurl(headurl);
				loadHeadimg(headurl);
			} else {
				test.showLog("头像连接为找到");
			}
		};
	};

	// 设置用户信息
	private void setUserInfor() {
		// myApplication is first assigned here, so the handler and the click listener depend on
		// this method having run.
		myApplication = MyApplication.getInstance();
		if (myApplication.getUnreadinfo() != 0) {
			tv_kefu_info.setText("有客服消息");
			tv_kefu_info.setTextColor(Color.RED);
			iv_unread_dot.setVisibility(View.VISIBLE);
		}
		tv_me_username.setText(myApplication.getUserMainInfor().getUsername());
		jifen = myApplication.getUserMainInfor().getJifen();
		tv_me_jifen.setText(jifen);
		uid = myApplication.getUserMainInfor().getUid();
		// The avatar bitmap is cached under the user id plus "headimg", so a different user on the
		// same device never gets this bitmap.
		Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
		if (bitmap != null) {
			me_head.setImageBitmap(bitmap);
		}
		money = myApplication.getUserMainInfor().getMoney_sum();
		tv_me_yue.setText("余额:" + money + "元");
		String level = myApplication.getUserMainInfor().getLevel();
		// Only levels "2", "3" and "4" change the badge; any other value keeps the image from the
		// layout.
		switch (level) {
		case "2":
			me_level.setImageResource(R.drawable.vip2);
			break;
		case "3":
			me_level.setImageResource(R.drawable.vip3);
			break;
		case "4":
			me_level.setImageResource(R.drawable.vip4);
			break;
		}

	}

	// 加载个人头像
	private void loadHeadimg(final String url) {
		// The "headimg" key holds the URL of the last downloaded avatar. A match reuses the bitmap
		// stored under uid + "headimg"; any other URL, or no bitmap for this uid, triggers a fresh
		// download.
		Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
		String cachedUrl = aCache.getAsString("headimg");
		if (bitmap != null && cachedUrl != null && cachedUrl.equals(headurl)) {
			me_head.setImageBitmap(bitmap);
			test.showLog("执行点2");
		} else {
			test.showLog("执行点3");
			// Max width and height of 0 make Volley decode without scaling. RGB_565 uses 2 bytes
			// per pixel and drops alpha, so a 200x200 avatar takes 80,000 bytes.
			ImageRequest imageRequest = new ImageRequest(url, new Listener<Bitmap>() {
				@Override
				public void onResponse(final Bitmap response) {
					test.showLog("执行点4");
					me_head.setImageBitmap(response);
					test.showLog("去缓存");
					// The cache and file writes run on a new thread so disk I/O stays off the
					// thread that delivers the response.
					new Thread(new Runnable() {
						@Override
						public void run() {
							aCache.put(uid + "headimg", response);
							// The URL is stored after the bitmap, so a later call finds both and
							// can take the cached branch.
							aCache.put("headimg", url);
							test.showLog("执行点5");
							savePicture(response);
						}
					}).start();
				}
			}, 0, 0, Config.RGB_565, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					test.showLog("读缓存");
					// On a download error the cached bitmap for this uid is shown, even if it came
					// from an older URL.
					Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
					if (bitmap != null) {
						me_head.setImageBitmap(bitmap);
						test.showLog("执行点6");
					}
				}
			});
			// Tagging with the fragment lets mQueue.cancelAll(this) in onDestroyView drop this
			// request when it is still pending.
			imageRequest.setTag(MeFragment.this);
			mQueue.add(imageRequest);
		}
	}

	private YSFOptions options() {
		YSFOptions options = new YSFOptions();
		// A null notification config is passed to the service SDK in place of a status-bar
		// notification setup.
		options.statusBarNotificationConfig = null;
		UICustomization uiCustomization = new UICustomization();
		// uid is already set by setUserInfor when options() runs inside inieView, so this path
		// matches the file that savePicture writes.
		uiCustomization.rightAvatar = "file://mnt/sdcard/zhemai/" + uid + "headimg.jpg";
		uiCustomization.leftAvatar = "drawable://2130837938";
		options.uiCustomization = uiCustomization;
		return options;
	}

	// 保存图片
	public void savePicture(Bitmap bmp) {
		// Each user's avatar gets its own file name, uid plus "headimg.jpg".
		String pictureName = "mnt/sdcard/zhemai/" + uid + "headimg.jpg";
		File file = new File(pictureName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting. If the folder cannot be opened,
			// FileNotFoundException is caught and only printed, so no file is written.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			test.showLog("执行点7");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			test.showLog("执行点8");
		} finally {
			// fos stays null when the constructor threw, so close is attempted only on a stream
			// that was actually opened.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 监听类
	private class Me_listener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Each case opens one screen. Cases that pass data put it in a Bundle: growup for the
			// profile and level screens, and a "type" string telling H5viewActivity which page to
			// load.
			switch (v.getId()) {
			case R.id.im_me_set:
				test.showLog("点击了设置");
				Intent intent = new Intent(context, SetViewActivity.class);
				context.startActivity(intent);
				break;
			case R.id.im_me_user_head: // 进入用户信息管理
				test.showLog("点击了我的头像");
				Intent intent_user_head = new Intent(context, SetUserInfoActivity.class);
				Bundle Setbundle = new Bundle();
				Setbundle.putString("growup",growup);
				intent_user_head.putExtras(Setbundle);
				context.startActivity(intent_user_head);
				break;
			case R.id.im_me_level:
				test.showLog("点击了我的等级");
				Intent me_level = new Intent(context, GrowUpActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("growup",growup);
				me_level.putExtras(bundle);
				context.startActivity(me_level);
				break;
			case R.id.ry_me_toply2:
				Intent toply2 = new Intent(context, H5viewActivity.class);
				Bundle mybundle = new Bundle();
				mybundle.putString("type", "order");
				toply2.putExtras(mybundle);
				context.startActivity(toply2);
				break;
			case R.id.ly_me_getmoney: // 余额提现
				test.showLog("点击了余额提现");
				Intent ly_me_getmoney = new Intent(context, GetJiFenbActivity.class);
				context.startActivity(ly_me_getmoney);
				break;
			case R.id.ly_me_money_info: // 我的资产明细
				test.showLog("点击了资产明细");
				Intent freight_url = new Intent(context, MoneyInfoActivity.class);
				context.startActivity(freight_url);
				break;
			case R.id.ly_me_mytaobao: // 我的淘宝
				test.showLog("点击了我的淘宝");
				// The flag defaults to false, so the warning dialog appears until the user once
				// picks the second button.
				SharedPreferences sharedPreferences = context.getSharedPreferences("totaobao", context.MODE_PRIVATE);
				boolean totaobao = sharedPreferences.getBoolean("totaobao", false);
				if (!totaobao) {

					CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setTitle("温馨提示");
						builder.setMessage("从这里直接购买没有返利！");
						// Both dialog buttons open the same page; only the second one also saves
						// the flag.
						builder.setPositiveButton("好的", new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent toply2 = new Intent(context, H5viewActivity.class);
								Bundle mybundle = new Bundle();
								mybundle.putString("type", "taobao");
								toply2.putExtras(mybundle);
								context.startActivity(toply2);
							}
						});
						builder.setNegativeButton("不再提示", new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences sharedPreferences = context.getSharedPreferences("totaobao",
										context.MODE_PRIVATE);
								Editor editor = sharedPreferences.edit();
								editor.putBoolean("totaobao", true);
								editor.commit();
								dialog.dismiss();
								Intent toply2 = new Intent(context, H5viewActivity.class);
								Bundle mybundle = new Bundle();
								mybundle.putString("type", "taobao");
								toply2.putExtras(mybundle);
								context.startActivity(toply2);
							}
						});
						builder.create().show();
					} else {
						Intent taobao = new Intent(context, H5viewActivity.class);
						Bundle taobaoBundle = new Bundle();
						taobaoBundle.putString("type", "taobao");
						taobao.putExtras(taobaoBundle);
						context.startActivity(taobao);
					}

				break;
			case R.id.ly_me_change_info: // 修改资料
				test.showLog("点击了修改资料");
				Bundle bundle1 = new Bundle();
				bundle1.putString("growup",growup);
				Intent change_info = new Intent(context, SetUserInfoActivity.class);
				change_info.putExtras(bundle1);
				context.startActivity(change_info);
				break;
			case R.id.ly_me_unreadinfo: // 未读信息
				test.showLog("点击了未读信息");
				Intent unread_info = new Intent(context, UnReadInfoActivity.class);
				context.startActivity(unread_info);
				break;
			case R.id.ly_me_qiandao:
				test.showLog("点击了签到");
				Intent zhe_mai = new Intent(context, H5viewActivity.class);
				Bundle bundleqiandao = new Bundle();
				myApplication.setLastpage(693);
				bundleqiandao.putString("type", "sign");
				zhe_mai.putExtras(bundleqiandao);
				context.startActivity(zhe_mai);
				break;
			case R.id.ly_me_contact_kefu: // 联系客服
				test.showLog("点击了联系客服");
				// Opening customer service clears the unread dot and turns the label back to its
				// grey default before the chat starts.
				iv_unread_dot.setVisibility(View.GONE);

				tv_kefu_info.setText("客服");
				tv_kefu_info.setTextColor(Color.rgb(102, 102, 102));
				//去客服
				//封装客服客户信息
				UserKefuInfo infoKefu = new UserKefuInfo();
				infoKefu.setMobileKefu(myApplication.getUserMainInfor().getMobile());
				infoKefu.setGroupKefu(growup);
				infoKefu.setNameKefu(myApplication.getUserMainInfor().getUsername());
				infoKefu.setTimeKefu(regtime);
				infoKefu.setUidKefu(uid);
				// If building the JSON fails, kefuinfo keeps its previous value, which is null on
				// the first click.
				try {
					kefuinfo = infoKefu.getinfoKefu();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 YSFUserInfo userInfo = new YSFUserInfo();
				 // The uid and JSON are set on Unicorn before openServiceActivity, so the chat
				 // session starts with this user's details.
				 userInfo.userId = uid; 
				 userInfo.data = kefuinfo;
				 Unicorn.setUserInfo(userInfo);
				 String title = "折买客服";
				 ConsultSource source = new ConsultSource("UserInfo", "个人中心",
				 "折买客服");
				 Unicorn.openServiceActivity(context, title, source);

				break;
			case R.id.ly_me_send_info: // 意见反馈
				test.showLog("点击了意见反馈");
				Intent send_info = new Intent(context, SendInfoActivity.class);
				context.startActivity(send_info);
				break;
			case R.id.ly_me_help_center: // 帮助中心
				test.showLog("点击了帮助中心");
				Intent zhe_mai1 = new Intent(context, H5viewActivity.class);
				Bundle mybundle2 = new Bundle();
				mybundle2.putString("type", "help");
				zhe_mai1.putExtras(mybundle2);
				context.startActivity(zhe_mai1);
				break;
			}

		}

	}
	@Override
	public void onDestroyView() {
		// Passing false removes the listener added in inieView, so it no longer touches this
		// fragment's views once they are destroyed.
		Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
		if (mQueue != null) {
			mQueue.cancelAll(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Nothing beyond the superclass call; all cleanup is in onDestroyView.
		super.onDestroy();
	}
}
