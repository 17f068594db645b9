/*
 * RecyclerView adapter over a mixed list in which the element's class decides the row. GoodsBean
 * rows show a coupon card, String rows show an image loaded from that string, and Boolean rows
 * show a guess-you-like block. Any other object is treated as the header View itself.
 * getItemViewType maps class to type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it by checking the holder's class.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.ItemCainiXihuan;
import com.brataren.activitys.widget.ItemGoodQuan;
import com.brataren.activitys.widget.ItemViewTaobaoPic;

import java.util.ArrayList;

public class QuanContentAdapter extends RecyclerView.Adapter {

	private Context context;
	private Activity activity;
	private View headView;
	private ArrayList<Object> items;//第0个显示headView

	public QuanContentAdapter(Activity activity, ArrayList<Object> datas) {
		this.context = activity;
		this.activity = activity;
		this.items = datas;

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * The mapping is GoodsBean → 2, String → 4, Boolean → 0 and anything else → 1; these numbers
	 * must match the branches in onCreateViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		if (items.get(position) instanceof GoodsBean){
			return 2;
		}else if (items.get(position) instanceof String){
			return 4;
		} else 	if (items.get(position) instanceof Boolean){
			return 0;
		} else {
			//返回headview；
			return 1;
		}

	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		// Dispatch is by holder class, so guess-you-like and header rows get no data here; what
		// they show comes only from their layout or from the header View.
		if (holder instanceof ViewQuandanPinHolder) {
			GoodsBean item = (GoodsBean) items.get(position);
			((ViewQuandanPinHolder) holder).quanItem.loadData(activity, item);

		} else if (holder instanceof ViewPicPinHolder) {
			// The String element is the picture address passed to loadPic; toString on a String
			// returns the string itself.
			MyLogUtil.showLog("图片"+items.get(position).toString());
			((ViewPicPinHolder) holder).picItem.loadPic(items.get(position).toString());

		} else 	if (holder instanceof ViewCainixihuanHolder){

		} else if (holder instanceof HeadViewHolder) {
		}
	}

	/**
	 * 创建View，如果是HeadView，直接在Holder中返回
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The header View object is read from index 0, not from the position, so a header must sit
		// at items[0], and that same View instance becomes the holder's itemView.
		if (viewType == 1) {
			View view = (View) items.get(0);
			return new HeadViewHolder(view);

		} else if (viewType == 2) {
			View childView = View.inflate(context, R.layout.item_view_good_quan, null);

			return new ViewQuandanPinHolder(childView);
		} else if (viewType == 4) {
			View childView = View.inflate(context, R.layout.adapter_view_taobaopic, null);

			return new ViewPicPinHolder(childView);
		} else {
			View childView = View.inflate(context, R.layout.adatper_caini_xihuan, null);

			return new ViewCainixihuanHolder(childView);
		}

	}


	/**
	 * 如果是ItemView，就进行数据绑定
	 */
	public static class ViewQuandanPinHolder extends RecyclerView.ViewHolder {
		private ItemGoodQuan quanItem;

		public ViewQuandanPinHolder(View childView) {

			super(childView);
			quanItem = (ItemGoodQuan) childView.findViewById(R.id.item_view_quan);

		}
	}
	public static class ViewCainixihuanHolder extends RecyclerView.ViewHolder {
		private ItemCainiXihuan likeItem;

		public ViewCainixihuanHolder(View childView) {

			super(childView);

			likeItem = (ItemCainiXihuan) childView.findViewById(R.id.adapter_cainixihuan);

		}
	}
	public static class ViewPicPinHolder extends RecyclerView.ViewHolder {
		private ItemViewTaobaoPic picItem;

		public ViewPicPinHolder(View childView) {

			super(childView);

			picItem = (ItemViewTaobaoPic) childView.findViewById(R.id.adapter_taobao_pic);

		}
	}

	/**
	 * HeadViewHolder只有在添加了HeadView才会有
	 */
	public static class HeadViewHolder extends RecyclerView.ViewHolder {

		public HeadViewHolder(View headView) {
			super(headView);
		}

	}

	public void  onItemClick(int position){

	}
}
