/*
 * A search screen that opens SuperH5GoodListActivity with the chosen term stored under "key",
 * either from a typed query or from a tapped hot keyword. onCreate picks a layout, shows the soft
 * keyboard, wires up the text field and clear icon, and only then asks SuperFanUtils for hot
 * keywords with this activity's handler. When a message reaches the handler, initdata turns its
 * "rows" string into the mykeys array, which fills the list and is read back by position on each
 * tap. The bundle field is shared by every launch path, so each launch overwrites its "key".
 */
package com.brataren.activitys.superfanActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.HotKeyAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class SuperSearchActivity extends Activity {
	private Context context;
	private CustomListView layout;
	private EditText etsearch;
	private Bundle bundle;
	private String[] mykeys;
	private ImageView iv_delete_icon;
	/**
	 * Runs on the thread that created the activity, so it can touch the list view directly; a null
	 * result from initdata leaves the list empty and without a click listener.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            mykeys = initdata(msg.getData().getString("rows"));
            if(mykeys!=null){
            	HotKeyAdapter adapter=new HotKeyAdapter(context, mykeys);
        		layout.setAdapter(adapter);
        		layout.setOnItemClickListener(new OnItemClickListener() {
        			@Override
        			public void onItemClick(AdapterView<?> parent, View view,
        					int position, long id) {
        				 Intent i = new Intent(context, SuperH5GoodListActivity.class);
        				 // Reuses the shared bundle, so a previous "key" is simply replaced.
        				 bundle.putString("key", mykeys[position]);
        			     i.putExtras(bundle);
        			     context.startActivity(i);
        			}
        		});
            }
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(MyApplication.getInstance().iscengqing()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	setContentView(R.layout.super_hot_search_view2);
        }else{
        	setContentView(R.layout.super_hot_search_view);
        }
		
		context=this;
		bundle=new Bundle();
		layout=(CustomListView) findViewById(R.id.customlayout);
		etsearch=(EditText) findViewById(R.id.etsearch);
		etsearch.requestFocus();
		//弹出键盘
		InputMethodManager imm = (InputMethodManager) etsearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled now and shown again about a second later, once the field can
        // take it.
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		@Override
		public void run() {   
		InputMethodManager inputManager = (InputMethodManager) etsearch
		.getContext()
		.getSystemService(
		Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etsearch, 0);
		}
		}, 998);
		initEditText();
		iv_delete_icon=(ImageView) findViewById(R.id.iv_delete_icon);
		iv_delete_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etsearch.setText("");
				iv_delete_icon.setVisibility(View.GONE);
			}
		});
		// Spacing for the keyword list, set before the hot keywords arrive and the adapter is
		// attached.
		layout.setDividerHeight(35);
		layout.setDividerWidth(40);
		// The handler passed here is the one above that fills the list.
		SuperFanUtils ffUtils= new SuperFanUtils(MyApplication.getInstance().getApplicationContext(), handler);
		ffUtils.getHotSearchKey();
	}
	//初始化EditText
	private void initEditText() {
		etsearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etsearch.requestFocus();
				}
				// Gaining focus only shows the clear icon when there is already text to clear.
				if (hasFocus
						&& !etsearch.getText().toString().equals("")) {
					iv_delete_icon.setVisibility(View.VISIBLE);
				}
			}
		});
		etsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {
				// No text left after the change means the field has just been emptied, so the
				// clear icon is hidden.
				if (s.length() == 0) {
					iv_delete_icon.setVisibility(View.GONE);
				} else {
					iv_delete_icon.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An IME search action may arrive with a null event, so the Enter-key test checks
				// for null first; returning true consumes the action.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					MyLogUtil.showLog("传递搜索参数");
					    Intent i = new Intent(context, SuperH5GoodListActivity.class);
					    bundle.putString("key",etsearch.getText().toString());
					    i.putExtras(bundle);
					    context.startActivity(i);
					return true;
				}
				return false;
			}
		});
	}
	// 处理json上来的数据
	private String[] initdata(String str) {
		String[] keys,result;
		if (str == null || str.indexOf("\"") < 0) {
			return null;
		} else {
			String mykey;
			keys = str.split(",");
			result = new String[keys.length];
			for (int i = 0; i < keys.length; i++) {
				if (i == 0) {
					mykey = keys[0].substring(2, keys[0].lastIndexOf("\""));
				} else if (i == keys.length - 1) {
					mykey = keys[i].substring(1, keys[i].lastIndexOf("\""));
				} else {
					mykey = keys[i]
							.substring(1, keys[i].lastIndexOf("\""));
				}	
				Log.e("关键字", mykey);
				result[i] = mykey;
			}
			return result;
		}
	}
	/**
	 * 点搜索前往搜索页面
	 */
	public void toSearchWeb(View v) {
		String key = etsearch.getText().toString();
		Intent i = new Intent(this, SuperH5GoodListActivity.class);
		// Unlike the other launch paths, this one starts from a fresh bundle.
		bundle = new Bundle();
		bundle.putString("key", key);
		i.putExtras(bundle);
		startActivity(i);
	}
	/**
	 * 后退
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
