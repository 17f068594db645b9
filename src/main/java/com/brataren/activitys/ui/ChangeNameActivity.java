/*
 * Screen for changing the user name. The entered name is checked locally for length and
 * characters, and only a name that passes is sent through InfortUitl with this activity's handler.
 * Every message on that handler, whatever its code, sets MyApplication's last page to 693 and
 * closes the screen. Which layout is used, and whether the status bar is translucent, depends on
 * MyApplication's iscengqing flag.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改用户名
 */
public class ChangeNameActivity extends Activity {
	/** image */
	private ImageView back, delete;

	/** textview */
	private TextView save;

	/** edittext */
	private EditText getNewName;

	/** object */
	private Context nowContext;

	private Test test;

	/**
	 * msg.what is not checked, so any message posted to this handler ends the page.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyApplication.getInstance().setLastpage(693);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the change_name2 layout gets the translucent status bar; change_name keeps the
		// normal one.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 背景和状态栏背景统一
			setContentView(R.layout.change_name2);
		} else {
			setContentView(R.layout.change_name);
		}

		test = new Test("在修改用户名页面");

		nowContext = this;
		initView();
	}

	/** 初始化控件方法 */
	private void initView() {
		Mylistener listener = new Mylistener();

		back = (ImageView) findViewById(R.id.im_cn_back);
		back.setOnClickListener(listener);

		delete = (ImageView) findViewById(R.id.im_cn_delete);
		delete.setOnClickListener(listener);

		save = (TextView) findViewById(R.id.tv_cn_save);
		save.setOnClickListener(listener);

		getNewName = (EditText) findViewById(R.id.et_cn_getnewname);

	}

	private class Mylistener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_cn_back:// 返回

				finish();

				break;
			case R.id.im_cn_delete:// 删除

				// Clears the text and puts the input hint back, so the field shows the allowed
				// characters again.
				getNewName.setText("");
				getNewName.setHint("数字/英文/汉字");
				break;

			case R.id.tv_cn_save:// 保存

				String getname = getNewName.getText().toString();
				// Checks run in order: more than 12 characters, fewer than 3, then
				// CheckUtil.check_username. For example "ab" gets the too-short toast, and a
				// 5-character name reaches the character check. length() counts UTF-16 units, so
				// each common Chinese character counts as one.
				if (getname.length() > 12) {
					Toast.makeText(nowContext, "用户名不能超过12位", Toast.LENGTH_SHORT).show();
				} else {
					if (getname.length() < 3) {
						Toast.makeText(nowContext, "用户名不能小于3位", Toast.LENGTH_SHORT).show();
					} else {
						if (CheckUtil.check_username(getname)) {
							// 保存昵称
							InfortUitl infortUitl = new InfortUitl(nowContext,
									handler);
							infortUitl.changeNameByNet(getname);
						} else {
							Toast.makeText(nowContext, "不能包含特殊字符或者全为数字", Toast.LENGTH_SHORT).show();
						}
					}

				}

				break;

			default:
				break;
			}
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
