/*
 * Shows the feedback conversation and sends new feedback. onCreate binds the views, creates one
 * InfortUitl tied to the handler and asks it for the history. The send button passes the input
 * text to that same helper. Results come back through the handler, which either asks for the
 * history again (code 123) or rebuilds the list adapter, clears the input box and scrolls to the
 * last row. MobclickAgent is told about each resume and pause.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brataren.activitys.Myadapter.SendInfoAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.umeng.analytics.MobclickAgent;

/**
 * 反馈信息活动activity
 */
public class SendInfoActivity extends Activity{
	private InfortUitl infortUitl;//功能类
	private EditText et_getinfo;//获取要发送的消息
	private ListView sendinListview;//显示信息列表
	private Button bt_send;//发送按钮
	private SendInfoAdapter sendInfoAdapter;//ListView适配器
	private Context myContext;
	private Test test;//日志工具
	/**
	 * 类初始化
	 * 获取activity
	 * 获取上下文
	 * 初始化用户交互界面
	 * 初始化信息节点
	 * 获取历史反馈信息
	 * 点击发送后，获取要发送的内容并发送
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_info2);
		test=new Test("在反馈信息页面");
		myContext=SendInfoActivity.this;
		initView();
		
		// The handler field is already set here because field initializers run before onCreate, so
		// the helper is given a handler that exists.
		infortUitl=new InfortUitl(myContext, handler);
		infortUitl.getSendInfo();
		bt_send.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String infor=et_getinfo.getText().toString();
				test.showLog("点击发送消息"+infor);
				// Text is sent as typed, even if empty. The input box is cleared only when a later
				// message other than 123 rebuilds the list.
				infortUitl.sendInfo(infor);
			}
		});
		
		test.showLog("设置删除按钮");
		
	}
	//初始化用户交互界面
	private void initView() {
		test.showLog("初始化界面");
		sendinListview=(ListView) findViewById(R.id.lv_si_info);
		bt_send=(Button) findViewById(R.id.bt_si_send);
		et_getinfo=(EditText) findViewById(R.id.et_si_getinfo);
	}
	//信息处理结点，接受信息，处理显示ListView
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==123){
				infortUitl.getSendInfo();
			}else{	
				test.showLog("获取历史反馈信息");
				sendInfoAdapter=new SendInfoAdapter(myContext);
				sendinListview.setAdapter(sendInfoAdapter);
				et_getinfo.setText("");
				sendinListview.setSelection(sendInfoAdapter.getCount()-1);
			}
		}
	};
	//友盟统计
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
		public void back(View V){
			SendInfoActivity.this.finish();
		}
}
