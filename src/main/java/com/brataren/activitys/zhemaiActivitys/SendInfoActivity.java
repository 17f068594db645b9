/*
 * Shows the user's feedback message history and lets them send a new message. onCreate binds the
 * views and requests the history with what-code 555, and the send button posts the typed text with
 * code 123. The handler turns a successful 123 reply into another 555 request, so each send ends
 * in a refresh. A 555 reply is parsed into one map per row and stored on MyApplication before a
 * new SendInfoAdapter is attached, the input is cleared and the list scrolls to the top.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.Myadapter.SendInfoAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ResponseBean;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息界面
 * 
 * 
 */
public class SendInfoActivity extends Activity {
	private Context context;

	// 接收消息的列表
	private ListView listView;

	// 发送按钮
	private Button sendButton;

	// 消息输入框
	private EditText messageInput;

	// 历史反馈信息适配器
	private SendInfoAdapter feedbackAdapter;

	/**
	 * Created on the main thread, so replies are handled on the UI thread, where touching the
	 * views is allowed. Each case matches the last argument passed to InforAPIUtils.apiRequest in
	 * this class, and 404 is handled as a failed request.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 123:// 点击发送 回复消息是否发送成功
				// A null bean makes this case do nothing; error "0" is success and triggers the
				// same history request as onCreate, while any other error shows the server's info
				// text.
				ResponseBean responseBean = ResponseUtil.getResponseBean(msg.getData());
				if (responseBean != null) {
					if (responseBean.getError().equals("0")) {
						InforAPIUtils.apiRequest(URLAPI.getFeedbacksURL, null, null, handler, 555);
					} else {
						Toast.makeText(context, responseBean.getInfo(), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 555:// 获取与我的历史消息记录
				try {
					// The raw reply is read from the "response" bundle key; a missing field or bad
					// JSON throws JSONException, which is only logged below, so the old list stays
					// on screen.
					JSONObject jsonObject = new JSONObject(msg.getData().getString("response"));
					MyLogUtil.showLog("响应JSON信息>" + jsonObject.toString());
					// 0表示操作成功
					if (jsonObject.getString("error").equals("0")) {
						MyLogUtil.showLog("获取成功");
						JSONArray jsonArray = jsonObject.getJSONArray("rows");
						ArrayList<Map<String, String>> infos = new ArrayList<Map<String, String>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							String title = jsonArray.getJSONObject(i).getString("title");
							String content = jsonArray.getJSONObject(i).getString("content");
							String time = jsonArray.getJSONObject(i).getString("addtime");
							JSONArray responsearray = jsonArray.getJSONObject(i).getJSONArray("reback");
							// isNull(0) is true for an empty array as well as for a null first
							// entry, so "reback" is put into the map only when a reply exists, and
							// only the first reply's content is kept. For example, [] adds no key,
							// while [{"content":"a"},{"content":"b"}] stores "a".
							if (responsearray.isNull(0)) {
							} else {
								String reback = responsearray.getJSONObject(0).getString("content");
								map.put("reback", reback);
							}
							MyLogUtil.showLog("title的值" + title);
							MyLogUtil.showLog("content的值" + content);
							MyLogUtil.showLog("time的值" + time);
							map.put("title", title);
							map.put("content", content);
							map.put("time", time);
							infos.add(map);
						}
						// Stored before the adapter is created, because the adapter is built from
						// the context alone and is given no list.
						MyApplication.getInstance().setInfos(infos);

						MyLogUtil.showLog("获取历史反馈信息");
						// A fresh adapter is made on every refresh rather than updating the old
						// one. Clearing the input also runs on the first load, not only after a
						// send.
						feedbackAdapter = new SendInfoAdapter(context);
						listView.setAdapter(feedbackAdapter);
						messageInput.setText("");
						listView.setSelection(0);
					}
				} catch (JSONException e) {
					MyLogUtil.showLog("获取历史反馈信息出错" + e.toString());
					e.printStackTrace();
				}
				break;
			case 404:// 响应失败
				Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private void initViews() {
		MyLogUtil.showLog("初始化界面");
		listView = (ListView) findViewById(R.id.lv_si_info);
		sendButton = (Button) findViewById(R.id.bt_si_send);
		messageInput = (EditText) findViewById(R.id.et_si_getinfo);
	}

	/**
	 * 返回按钮，结束当前activity
	 * 
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_send_info);
		context = this;

        BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.root_layout));
        BarUtils.setStatusBarLightMode(this,true);
		initViews();

		// First load of the history when the screen opens; the result arrives in the 555 case.
		InforAPIUtils.apiRequest(URLAPI.getFeedbacksURL, null, null, handler, 555);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String message = messageInput.getText().toString();
				// Only an exactly empty string is rejected; text made only of spaces is still
				// sent. The "type" value is always "1".
				if (message.equals("")) {
					Toast.makeText(context, "请输入消息", Toast.LENGTH_SHORT).show();
					return;
				}
				MyLogUtil.showLog("点击发送消息" + message);
				Map<String, String> postParams = new HashMap<String, String>();
				postParams.put("message", message);
				postParams.put("type", "1");
				InforAPIUtils.apiRequest(URLAPI.sendFeedbackMessage, null, postParams, handler, 123);
			}
		});
		MyLogUtil.showLog("设置删除按钮");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
