/*
 * Provides the search entry screen: a text field with a clear cross, a search icon, a back icon
 * and a tip link. A non-empty query goes to SearchResultWebViewActivity under the extra key url.
 * It can be sent from the keyboard search action or from the search icon through toSearchWeb.
 * Empty text only shows a toast. The back, search and tip views share one SearchViewListener,
 * which picks the action by view id.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.umeng.analytics.MobclickAgent;

public class SearchViewActivity extends Activity {

	private ImageView back,		//搜索条返回
									iv_serach,//搜索条点击搜索
									iv_delete_icon;//叉号随着文字改变出现和消失
	private EditText et_search;//搜索内容
	private TextView tips;//搜索提示
	/**
	 * The extras this screen was started with. The keyboard search writes url into it and passes
	 * the whole bundle on, so values such as type go through too.
	 */
	private Bundle bundle;
	private Context context;
	private Test test;


	private SearchViewListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.getInstance().iscengqing()){
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.search_view2);
		}else {
			setContentView(R.layout.search_view);
		}

		context=this;
		test=new Test("在搜索界面");
		bundle = getIntent().getExtras();
		//初始化视图控件
		initView();
	}
	/**
	 * 初始化视图
	 */
	public void initView(){

		// 初始化点击事件
		listener = new SearchViewListener();

		// 构造编辑框
		et_search =(EditText)findViewById(R.id.et_search_search);
		// 模糊搜索删除键
		iv_delete_icon=(ImageView)findViewById(R.id.iv_delete_icon);
		// 删除搜索内容
		iv_delete_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText("");
				iv_delete_icon.setVisibility(View.GONE);
			}
		});

		// 开始编辑时叉号出现
		et_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					et_search.requestFocus();
				}
				if (hasFocus) {
					if(!et_search.getText().toString().equals(""))
						iv_delete_icon.setVisibility(View.VISIBLE);
				}
			}
		});

		// 根据输入内容显示或隐藏叉号
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Uses the full text length, so the cross hides only when the field is empty. This
				// differs from the results screen, which checks the inserted count.
				if(s.length()==0){
					iv_delete_icon.setVisibility(View.GONE);
				}else{
					iv_delete_icon.setVisibility(View.VISIBLE);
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

		// 搜索跳转
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean back = false;

				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// An Enter key press arrives as both a down event and an up event. Acting only
					// on ACTION_DOWN, or on a null event from the IME action, opens the results
					// screen once per press.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						if (et_search.getText().toString().equals("")) {
							Toast.makeText(context, "请输入信息", Toast.LENGTH_SHORT).show();
						} else {
							test.showLog("传递搜索参数");

							// 传递搜索参数至搜索结果页中
							Intent intent = new Intent(context, SearchResultWebViewActivity.class);
							bundle.putString("url", et_search.getText().toString());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
					// True is returned for every search or Enter action, even with empty text or
					// on the up event, so the editor always treats it as handled.
					back = true;
				}

				return back;

			}
		});

		// 构造返回键位置
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(listener);

		// 构造搜索键位置
		iv_serach = (ImageView) findViewById(R.id.iv_search_search);
		iv_serach.setOnClickListener(listener);

		// 构造点击提示跳转
		tips = (TextView) findViewById(R.id.tv_search_tips);
		tips.setOnClickListener(listener);
	}

	/**
	 * 点击搜索跳转
	 */
	public void toSearchWeb(){
		test.showLog("到搜索结果页面");
		// 得到编辑框中的文字
		String searchKey =et_search.getText().toString();
		if (searchKey.equals("")) {
			Toast.makeText(context, "请输入信息", Toast.LENGTH_SHORT).show();
		} else {
			test.showLog("传递搜索参数");
			Intent intent = new Intent(context, SearchResultWebViewActivity.class);

			// A fresh bundle carries only url, so the results screen's getInt reads type as 0 and
			// runs the home search.
			Bundle bundle1 = new Bundle();
			bundle1.putString("url", searchKey);
			intent.putExtras(bundle1);
			// 跳转界面
			context.startActivity(intent);

		}
	}

	/**
	 * 点击事件处理中心
	 */
	private class SearchViewListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener serves the back, search and tip views. Any other id does nothing.
			int clickID = v.getId();
			switch (clickID) {
				case R.id.back:
					finish();
					break;
				case R.id.iv_search_search:
					toSearchWeb();
					break;
				case R.id.tv_search_tips:
					// The tip opens the H5 page with type rebate and does not read the search
					// text.
					Intent intent = new Intent(context, H5viewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "rebate");
					intent.putExtras(bundle);
					startActivity(intent);

					test.showLog("返利教程小提示");
					break;
				default:
					break;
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
	 * 隐藏键盘
	 */
	public void hindInput (View view){

		// Hides the soft keyboard for the window that holds the given view; flags 0 asks for no
		// special hide mode.
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
}
