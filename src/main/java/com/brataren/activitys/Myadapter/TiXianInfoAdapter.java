/*
 * Lists withdrawal records, each a string map whose "money" and "addtime" values fill two text
 * views and whose "status" value picks a label, a color and whether a question-mark icon shows.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Map;

public class TiXianInfoAdapter extends BaseAdapter{

	private ArrayList<Map<String, String>> tiXianInfos;
	private Context context;
	
	public TiXianInfoAdapter(Context context, ArrayList<Map<String, String>> tiXianInfos) {
		super();
		this.context = context;
		this.tiXianInfos = tiXianInfos;
	}

	@Override
	public int getCount() {
		return tiXianInfos.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return tiXianInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyLogUtil.showLog(getItem(position).get("addtime")+"每个项目加载时间");
		MyLogUtil.showLog("加载每个ITEM");
		convertView=LayoutInflater.from(context).inflate(R.layout.item_get_moneyifo, null);
		TextView money=(TextView) convertView.findViewById(R.id.tv_tixian_money);
		TextView status=(TextView) convertView.findViewById(R.id.tv_tixian_status);
		TextView time=(TextView) convertView.findViewById(R.id.tv_tixian_time);
		ImageView statusiv=(ImageView) convertView.findViewById(R.id.iv_wenhao);
		// Must be present in the map, because switching on a null string throws.
		String statusStr=getItem(position).get("status");
		// "1" gives green success text, "0" gives gray pending-review text and the icon, and "2"
		// gives red failure text. Any other value leaves the status text and icon as the layout
		// defines them.
		switch (statusStr) {
		case "1":
			status.setText("提现成功");
			status.setTextColor(Color.rgb(54, 183, 38));
			break;
		case "0":
			status.setText("等待审核");
			status.setTextColor(Color.GRAY);
			statusiv.setVisibility(View.VISIBLE);
			break;
		case "2":
			status.setText("提现失败");
			status.setTextColor(Color.RED);
			break;
		default:
			break;
		}
		money.setText(getItem(position).get("money"));
		time.setText(getItem(position).get("addtime"));
		return convertView;
	}

}
