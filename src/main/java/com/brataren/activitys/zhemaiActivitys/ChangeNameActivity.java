/*
 * Changes the user's name. The confirm button checks the length (3 to 12 characters), then
 * CheckUtil.check_username, and then sends the name to URLAPI.modifyUserName. The reply comes back
 * to the handler as what 200. On error "0" the screen closes and an AppMsgBean(2, 3) is sent
 * through AppMsgUitl; what 404 shows a network-error toast.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.CheckUtil;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends Activity{
	
	private Context context;
	/**
	 * Built on the activity's thread, so the toast and finish calls run there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200://修改用户名回调
				// A null response ends handling with no toast.
				final ResponseBean response = ResponseUtil.getResponseBean(msg.getData());
				if(null == response){
					return;
				}
				Toast.makeText(context, response.getInfo(), Toast.LENGTH_SHORT).show();
				if(response.getError().equals("0")){
					// finish() only schedules the close, so the message on the next line is still
					// sent.
					finish();
					AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
				}
				break;
				
			case 404:
				Toast.makeText(context,
						"啊哦~网络好像走丢了/(ㄒoㄒ)/",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	private ImageView ivBack;
	private ImageView ivDelete;
	private TextView tvConfirm;
	private EditText etNewName;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.change_name);
		context = this;
		BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
		BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
		BarUtils.setStatusBarLightMode(this, true);
		initViews();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private class ChangeNameClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.im_cn_back:
					finish();
					break;
					
				case R.id.im_cn_delete:
					// Clears the field and restores its hint.
					etNewName.setText("");
					etNewName.setHint("数字/英文/汉字");
					break;
					
				case R.id.tv_btn_login:
					String newName = etNewName.getText().toString();
					// Length counts UTF-16 chars, so each Chinese character counts as one. E.g.
					// "ab" (2) fails the minimum and any 13-character name fails the maximum, both
					// before the pattern check runs.
					if(newName.length()>12){
						Toast.makeText(context, "用户名不能超过12位", Toast.LENGTH_SHORT).show();
						return;
					}
					if(newName.length()<3){
						Toast.makeText(context, "用户名不能小于3位", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!CheckUtil.check_username(newName)){
						Toast.makeText(context, "不能包含特殊字符或者全为数字", Toast.LENGTH_SHORT).show();
						return;
					}

					Map<String,String> modifyMap = new HashMap<String,String>();
					modifyMap.put("username", newName);
					modifyMap.put("type", "1");
					InforAPIUtils.apiRequest(URLAPI.modifyUserName, null, modifyMap, handler, 200);
					break;
					
			}
		}
	}
	
	private void initViews(){
		ChangeNameClickListener clickListener = new ChangeNameClickListener();
		ivBack = (ImageView) findViewById(R.id.im_cn_back);
		ivBack.setOnClickListener(clickListener);
		ivDelete = (ImageView)findViewById(R.id.im_cn_delete);
		tvConfirm = (TextView)findViewById(R.id.tv_btn_login);
		ivDelete.setOnClickListener(clickListener);
		tvConfirm.setOnClickListener(clickListener);
		etNewName = (EditText)findViewById(R.id.et_cn_getnewname);
	}
	
}
