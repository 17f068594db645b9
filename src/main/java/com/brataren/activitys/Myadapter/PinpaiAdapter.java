/*
 * Drives a brand list that mixes coupon brands, sale brands and a load-more footer in a single
 * contents list. getItemViewType maps each element to one of three types. getView inflates or
 * recycles the layout for that type and passes the PinpaiNewBean to the matching custom item view.
 * The caller owns contents and loadingFinished and refreshes the list after changing either one.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemPinpaiQuanList;
import com.brataren.activitys.widget.ItemPinpaiTemaiList;

import java.util.ArrayList;

public class PinpaiAdapter extends BaseAdapter {

	/**
	 * Read only by the footer row: true hides its spinner and shows the end-of-list text, while
	 * false shows the spinner and the loading text.
	 */
	public boolean loadingFinished = false;
	private ArrayList<Object> contents;
	private Context context;

	public PinpaiAdapter(Context context, ArrayList<Object> contents) {
		this.contents = contents;
		this.context = context;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns (0, 1 and 2), so ListView never
		// recycles a view of one layout into a position of another type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		// A PinpaiNewBean whose brandsType is exactly "quan" is type 1, and a bean with any other
		// brandsType is type 2. Elements that are not beans become the type 0 footer.
		if (object instanceof PinpaiNewBean) {
            String s = ((PinpaiNewBean) object).brandsType;
			if (s.equals("quan")) {
				return 1;
			}
			return 2;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		if (viewType == 0) {//// 这是一个加载更多的条目的布局
			// When convertView is recycled this new holder is thrown away, because the tag already
			// holds the holder bound to that view's widgets.
			LoadMoreHolder holder = new LoadMoreHolder();
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.load_more_view,
						null);
				holder.footerProgress = (ProgressBar) convertView
						.findViewById(R.id.head_progressBar);
				holder.footerText = (TextView) convertView
						.findViewById(R.id.tv_more);
				convertView.setTag(holder);
			} else {
				holder = (LoadMoreHolder) convertView.getTag();
			}

			if (loadingFinished) {
				holder.footerProgress.setVisibility(View.GONE);
				holder.footerText.setText("亲，已经拉到底了哦. . .");
			} else {
				holder.footerProgress.setVisibility(View.VISIBLE);
				holder.footerText.setText("正在加载. . .");
			}

		} else if (viewType == 1) { // / 品牌优惠券
			QuanHolder holder = new QuanHolder();
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_item_pinpai_quan, null);
				holder.quanView = (ItemPinpaiQuanList) convertView
						.findViewById(R.id.item_pinpai_quan);
				convertView.setTag(holder);
			} else {
				holder = (QuanHolder) convertView.getTag();
			}
			// Coupon rows cast the adapter's context to Activity, so the adapter must be built
			// with an Activity whenever the list can contain "quan" brands.
			holder.quanView.loadData((Activity) context, (PinpaiNewBean) getItem(position));
        } else { ///// 品牌特卖
			TemaiHolder holder = new TemaiHolder();
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_item_pinpai_temai, null);
				holder.temaiView = (ItemPinpaiTemaiList) convertView
						.findViewById(R.id.item_pinpai_temai);
				convertView.setTag(holder);
			} else {
				holder = (TemaiHolder) convertView.getTag();
			}
			holder.temaiView.loadData((PinpaiNewBean) getItem(position));
		}
		return convertView;
	}

	public static class LoadMoreHolder {

        private ProgressBar footerProgress;
        public TextView footerText;
        }

    public static class QuanHolder {
        private ItemPinpaiQuanList quanView;
    }

    public static class TemaiHolder {
        private ItemPinpaiTemaiList temaiView;
    }

}
