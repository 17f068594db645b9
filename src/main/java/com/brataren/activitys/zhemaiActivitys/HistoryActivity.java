/*
 * Shows the locally saved browsing history of goods in a list, newest first. On creation it reads
 * every saved good and sends their goods_id, num_iid and show_type values to a status-check API as
 * three array-like strings. The reply comes back through the Handler, which passes it to
 * handleCheckResponse; that method deletes the num_iids listed in the reply from the local store
 * and then rebuilds the list. Tapping a row requests that good's detail and opens it through
 * ShouTaoManager, and deleting a row removes it from memory and from the store.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.Myadapter.HistoryLookedAdapter;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SaveGoodToDB;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.ItemHistoryLooked;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 历史浏览
 */
public class HistoryActivity extends Activity {
	private ListView historyList;

	/**
	 * Date of the previous row while the list is built, used to blank repeated dates; it starts as
	 * "0".
	 */
	private String lastDate = "0";

	/**
	 * Goods in store order; listItems holds the same goods reversed and is the adapter's data, so
	 * onDelete has to map a row index back to this list.
	 */
	private ArrayList<CollectGood> collectedGoods;
	private ArrayList<Object> listItems;
	private HistoryLookedAdapter adapter;
	
	private LinearLayout emptyView;
	private Context context;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void requestGoodsStatus() {
		// Query  all data
		collectedGoods = SaveGoodToDB.getAllGoods(this);
		// With no saved goods, the empty view is shown and no request is sent.
		if (collectedGoods.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
		// Builds three parallel quoted arrays; for example ids a and b give ["a","b"], and a
		// single id a gives ["a"].
		for (int i = 0; i < collectedGoods.size(); i++) {
			if (i == 0) {
				if (i == collectedGoods.size() - 1) {//only 1 good
					buffer.append("[\"" + collectedGoods.get(i).goods_id + "\"]");
					buffer1.append("[\"" + collectedGoods.get(i).num_iid + "\"]");
					buffer2.append("[\"" + collectedGoods.get(i).show_type + "\"]");
				} else {
					buffer.append("[\"" + collectedGoods.get(i).goods_id + "\",");
					buffer1.append("[\"" + collectedGoods.get(i).num_iid + "\",");
					buffer2.append("[\"" + collectedGoods.get(i).show_type + "\",");
				}
			} else {
				if (i == collectedGoods.size() - 1) {// last one
					buffer.append("\"" + collectedGoods.get(i).goods_id + "\"]");
					buffer1.append("\"" + collectedGoods.get(i).num_iid + "\"]");
					buffer2.append("\"" + collectedGoods.get(i).show_type + "\"]");
				} else {
					buffer.append("\"" + collectedGoods.get(i).goods_id + "\",");
					buffer1.append("\"" + collectedGoods.get(i).num_iid + "\",");
					buffer2.append("\"" + collectedGoods.get(i).show_type + "\",");
				}
			}
		}
		String id = buffer.toString();
		MyLogUtil.showLog("id的值------"+id);
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("num_iid", buffer1.toString());
		map.put("show_type", buffer2.toString());
		// Code 1 sends the reply to handleCheckResponse.
		InforAPIUtils.apiVolleyRequest(URLAPI.checkGoodsStatus, null, map, handler, 1);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String response = msg.getData().getString("response");
				handleCheckResponse(response);
				break;

			// Sent by onDelete after a row is removed; it refreshes the list and switches to the
			// empty view once the last good is gone.
			case 2:
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}	
				if(collectedGoods.isEmpty()){
					historyList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
			// Detail reply: error "0" parses rows into a GoodNewBean and opens it, and any other
			// code shows a toast.
			case 3:
				GoodNewBeanInterFace goodNewBeanFactory = GoodNewBeanFactory.createGoodNewBean();
				String res = msg.getData().getString("response");
				try {
					JSONObject jsonObject = new JSONObject(res);
					if (jsonObject.getString("error").equals("0")) {
						GoodNewBean goodsBean = goodNewBeanFactory.getGoodNew(jsonObject.getString("rows"));
						openGoodsDetail(goodsBean);
					} else {
						Toast.makeText(context, "商品不存在", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/*
	 *  handle the check response
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void handleCheckResponse(String res) {
		try {
			JSONObject jsonObject = new JSONObject(res);
			String error = jsonObject.getString("error");
			if (error.equals("0")) {
				String rows = jsonObject.getString("rows");
				// rows is read as the text of an array of quoted strings: the brackets are cut,
				// the text is split on commas, and the quotes are stripped, so ["12","34"] gives
				// 12 and 34, while "[]" gives no values.
				String deleteInfor = rows.substring(1, rows.length() - 1);
				String[] rowArray = deleteInfor.isEmpty() ? new String[0] : deleteInfor.split(",");
				for (int i = 0; i < rowArray.length; i++) {
					rowArray[i] = rowArray[i].substring(1, rowArray[i].length() - 1);
					MyLogUtil.showLog("删除值--------" + rowArray[i]);
				}
				SaveGoodToDB.deleteByNum_iid(this, rowArray);
				reloadHistory();
			} else if (error.equals("10")) {
				reloadHistory();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("检查数据错误" + e.toString());
		}
	}
	/*
	 * reLoad History
	 */
	private void reloadHistory() {
		collectedGoods.clear();
		collectedGoods = SaveGoodToDB.getAllGoods(this);
		if (collectedGoods.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		// Walks from the end so that the newest goods come first; only the first row of each run
		// of equal dates keeps its date. For example, dates d2, d2, d1 in display order become d2,
		// null, d1.
		for (int i=collectedGoods.size()-1;i >= 0 ;i--) {
			MyLogUtil.showLog("titnle" + collectedGoods.get(i).taobao_title);
			// date can only appear once
			if (!collectedGoods.get(i).date.equals(lastDate)) {
				lastDate = collectedGoods.get(i).date;
			} else {
				collectedGoods.get(i).date = null;
			}
			listItems.add(collectedGoods.get(i));
		}
		adapter = new HistoryLookedAdapter(this, listItems);
		adapter.toshouTaoListener = new ItemHistoryLooked.ToshouTao() {
			@Override
			public void onItemSelected(CollectGood good) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", good.goods_id);
				map.put("num_iid", good.num_iid);
				InforAPIUtils.apiRequest(URLAPI.getGoodsDetail, map, null, handler, 3);
			}
		};
		adapter.noMoreData = true;
		adapter.deleteIconListener = new ItemHistoryLooked.DeleteIcon() {
			@Override
			public void onDelete(int index) {
				MyLogUtil.showLog("index" + index);
				// list items are shown in reverse order of collectedGoods
				int goodIndex = collectedGoods.size() - index-1;
				String deleteGoodId = collectedGoods.get(goodIndex).num_iid;
				String deleteDate = collectedGoods.get(goodIndex).date;
				// If the removed row carried the date header and the next row shown has its date
				// blanked, the date moves to that row so the header stays.
				if (deleteDate != null && goodIndex > 0 && collectedGoods.get(goodIndex - 1).date == null) {
					collectedGoods.get(goodIndex - 1).date = deleteDate;
				}
				collectedGoods.remove(goodIndex);
				listItems.remove(index);
				MyLogUtil.showLog("size" + collectedGoods.size());
				// The refresh runs through the Handler as message 2.
				handler.sendEmptyMessage(2);
				SaveGoodToDB.deleteByNum_iid(context, deleteGoodId);
			}
		};
		historyList.setAdapter(adapter);

	}

	private void findViews() {
		historyList = (ListView) findViewById(R.id.listView);
		emptyView = (LinearLayout) findViewById(R.id.iv_no_data);
	}

	private void openGoodsDetail(GoodNewBean goodsBean) {
		ShouTaoManager manager = new ShouTaoManager(this);
		manager.openTaobao(goodsBean);
	}

	public void back(View V) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_history);
		// Kept so the anonymous callbacks can reach the activity for the toast and the store
		// delete.
		context = this;
		// Must exist before requestGoodsStatus runs, because reloadHistory appends to it.
		listItems = new ArrayList<Object>();

		findViews();
		requestGoodsStatus();
	}
}
