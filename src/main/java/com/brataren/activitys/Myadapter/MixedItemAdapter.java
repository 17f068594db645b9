/*
 * ListView adapter over a mixed list in which PinpaiNewBean entries become brand-collect cards and
 * any other entry becomes a load-more footer. getItemViewType picks the type from the entry's
 * class. getView inflates the matching layout on first use and caches a holder in the view's tag.
 * The footer's text and spinner follow the public noMoreData flag.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemHistoryLooked;
import com.brataren.activitys.widget.ItemPinpaiCollect;

import java.util.ArrayList;

public class MixedItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Object > goods;
	public boolean noMoreData = false;
	public ItemHistoryLooked.DeleteIcon deleteIcon;
	public MixedItemAdapter(Context context, ArrayList<Object> goods) {
		this.context = context;
		this.goods = goods;

	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever goods is reordered.
		return position;
	}

	/**
	 * Type 1 is for PinpaiNewBean and type 0 for anything else, so a placeholder object of any
	 * other class in goods acts as the footer.
	 */
	@Override
	public int getItemViewType(int position) {

		if (goods.get(position) instanceof PinpaiNewBean ){
			return 1;
		}else {
			return 0 ;
		}

	}

	/**
	 * Must equal the number of distinct values getItemViewType returns (0 and 1), so ListView
	 * recycles each row only into a view of its own type.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		if (viewType==1){

			PinpaiViewHolder holder = new PinpaiViewHolder();
			if (convertView == null) {

				convertView = LinearLayout.inflate(context, R.layout.adapter_item_pinpai_collect, null);
				holder.pinpaiItem = (ItemPinpaiCollect) convertView.findViewById(R.id.item);

				convertView.setTag(holder);
			} else {
				// A recycled view of type 1 was built by the branch above, so its tag is a
				// PinpaiViewHolder.
				holder = (PinpaiViewHolder) convertView.getTag();
			}
			holder.pinpaiItem.loadData((PinpaiNewBean) getItem(position));


		}else {
			LoadMoreViewHolder holder = new LoadMoreViewHolder();
			if (convertView == null) {
				//加载更多的item
				convertView = LinearLayout.inflate(context, R.layout.load_more_view, null);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.head_progressBar);
				holder.moreText = (TextView) convertView.findViewById(R.id.tv_more);

				convertView.setTag(holder);
			} else {
				holder = (LoadMoreViewHolder) convertView.getTag();
			}
			// Read on every footer bind. After changing noMoreData, notifyDataSetChanged is needed for
			// the footer text and progress bar to update.
			if (noMoreData) {
				holder.progressBar.setVisibility(View.GONE);
				holder.moreText.setText("亲，已经拉到底了哦. . .");
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.moreText.setText("正在加载. . .");
			}
		}

		return convertView;
	}

	public static class LoadMoreViewHolder {

		public TextView moreText;
		private ProgressBar progressBar;
	}

	public static class PinpaiViewHolder {
		private ItemPinpaiCollect pinpaiItem;
	}


}
