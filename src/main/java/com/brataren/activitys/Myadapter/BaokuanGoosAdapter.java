/*
 * Feeds a RecyclerView with one fixed header view followed by one row per goods map, so adapter
 * position p shows list index p-1. The constructor takes the shared Volley request queue from
 * MyApplication and builds an image loader over a BitmapCache created for this adapter.
 * onCreateViewHolder wraps the supplied header for view type 0 and inflates item_super_good for
 * everything else, and onBindViewHolder fills only the non-header rows. Each ViewHolder holds the
 * same list the adapter uses. On a tap it either opens the login screen or builds a detail Bundle
 * from the map for its current position.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;

import java.util.ArrayList;
import java.util.Map;

public class BaokuanGoosAdapter extends
		RecyclerView.Adapter<BaokuanGoosAdapter.ViewHolder> {
	/**
	 * The same list object is handed to every ViewHolder, so rows read it both at bind time and at
	 * tap time.
	 */
	private ArrayList<Map<String, String>> goodinfos = null;
	private RequestQueue mQueue;
	public Context context;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	private ImageLoader.ImageContainer container;
	private ACache aCache;
    private int first = 0;
 	private boolean isScrolling = false;
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	private View header;

	/**
	 * The header must be non-null. The check runs after the queue, loader and ACache are set up,
	 * so a null header still reaches MyApplication and ACache before the exception.
	 */
	public BaokuanGoosAdapter(Context context,View header,
			ArrayList<Map<String, String>> goodinfos) {
		this.goodinfos = goodinfos;
		this.context = context;
		this.header = header;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		// Every NetworkImageView bound here loads through this loader, so its BitmapCache belongs
		// to this adapter instance alone.
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
        aCache = ACache.get(context);
	    if (header == null) {
            throw new IllegalArgumentException("super_header_baokuan may not be null");
        }
	}
    /**
     * getItemViewType returns type 0 only for position 0. Every other position gets type 1.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
	public void setScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}

  
	/**
	 * Exactly one header row exists, at position 0. getItemCount's +1 and the -1 index offsets in
	 * binding and tapping depend on this.
	 */
	public boolean isHeader(int position) {
        return position == 0;
    }
	
	/**
	 * One holder class serves both the header and the goods rows. For the header, the fields are
	 * looked up in the header view, and onBindViewHolder never uses them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public NetworkImageView img;
		public TextView tvfanli, tvpintai, tvtitle, tvprice, tvtbprice;
		public ArrayList<Map<String, String>> goodinfos;

		public ViewHolder(View convertView,
				final ArrayList<Map<String, String>> goodinfos) {
			super(convertView);
			this.goodinfos = goodinfos;
			tvtitle = (TextView) convertView.findViewById(R.id.home_lv_p_n);
			tvtbprice = (TextView) convertView
					.findViewById(R.id.tv_kind_good_price);
			tvprice = (TextView) convertView.findViewById(R.id.home_lv_p_pp);
			tvpintai = (TextView) convertView
					.findViewById(R.id.tv_kind_good_pintai);
			tvfanli = (TextView) convertView
					.findViewById(R.id.tv_tv_kind_good_fanli);
			img = (NetworkImageView) convertView
					.findViewById(R.id.iv_kind_good_good);
			// The listener is also attached to the header view, so a header tap runs the login
			// check before the position guard returns.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A uid of "0" counts as not logged in and opens LoginActivity instead of the
					// detail page.
					if (MyApplication.getInstance().getUserMainInfor()
							.getUid().equals("0")) {
						Intent intent = new Intent(v.getContext(),
								LoginActivity.class);
						v.getContext().startActivity(intent);
					} else {
						// The header row (position 0) has no goods entry
						if (getPosition() < 1) {
							return;
						}
						// The header offset applies here too: a tap on position 3 reads goodinfos
						// index 2.
						Map<String, String> maps = goodinfos
								.get(getPosition() - 1);
						Intent intent = new Intent(v.getContext(),
								GoodsdetailActivity.class);
						Bundle bundle = new Bundle();
						// The URL is click_url2, then "&unid=", then the uid, with encryptid
						// appended directly after it. For example, uid 42 and encryptid "x" give
						// click_url2 + "&unid=42x". Any missing key becomes the text "null"
						// through string concatenation.
						bundle.putString("url", maps.get("click_url2")
								+ "&unid="
								+ MyApplication.getInstance()
										.getUserMainInfor().getUid()
								+ maps.get("encryptid"));

						bundle.putString("title", maps.get("title"));
						// A percent sign is appended here, so a stored value of "12" reaches the
						// detail screen as "12%".
						bundle.putString("fanli_yjbl",
								maps.get("fanli_yjbl") + "%");
						bundle.putString("taobao_price",
								maps.get("taobao_price"));
						bundle.putString("fanli_money",
								maps.get("fanli_money"));
						bundle.putString("shop_type", maps.get("shop_type"));
						bundle.putString("sharePic", maps.get("sharePic"));
						bundle.putString("shareTitle", maps.get("shareTitle"));
						bundle.putString("shareText", maps.get("shareText"));
						bundle.putString("num_iid", maps.get("num_iid"));
						intent.putExtras(bundle);
						v.getContext().startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
		// Type 0 always wraps the one header View passed to the constructor.
		if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ViewHolder(header,goodinfos);
        } else {
            // The parent is passed so the layout params resolve against it, and attachToRoot false
            // leaves adding the view to RecyclerView.
            View inflaterView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_super_good, viewGroup, false);
            return new ViewHolder(inflaterView,goodinfos);
        }
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
	  	 // The header row is not rebound. Its content is whatever the header view already shows.
	  	 if(!isHeader(i)){
			 Map<String, String> maps = goodinfos.get(i-1);
			 String str = maps.get("baokuan_url");			
			 // Setting a new URL on a recycled NetworkImageView replaces the request made for the
			 // row it showed before.
			 viewHolder.img.setImageUrl(str, mImageLoader);				 	
			 viewHolder.tvfanli.setText(maps.get("fanli_money"));
			 viewHolder.tvpintai.setText("已售" + maps.get("volume"));
			 viewHolder.tvtitle.setText(maps.get("title"));
			 viewHolder.tvprice.setText("￥" + maps.get("price"));
			 viewHolder.tvtbprice.setText("￥" + maps.get("taobao_price"));
		 }
	}
	
	@Override
	public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

	 
    @Override
    public int getItemCount() {
        // One extra slot for the header. An empty list still gives a count of 1, which shows only
        // the header.
        return goodinfos.size()+1;
    }

}
