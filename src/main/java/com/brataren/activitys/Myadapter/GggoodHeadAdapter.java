/*
 * Lists category entries, each one a freshly inflated item_gg_head view with cate_name as text and
 * img_url loaded at 200×200. Images go through the shared Volley queue and a BitmapCache owned by
 * this adapter. getView ignores convertview and inflates a new view on every call.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Map;

public class GggoodHeadAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, String>> infos;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	/**
	 * Reassigned on every getView call, so after a layout pass these fields refer to the most
	 * recently built row.
	 */
	private ImageView imageView;
	private TextView textView;

	public GggoodHeadAdapter(Context context,ArrayList<Map<String, String>> infos) {
		this.context = context;
		this.infos = infos;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);

	}

	public int getCount() {
		return infos.size();
	}

	public Map<String, String> getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The listener captures the ImageView of the view inflated in this same call, so the loaded
	 * bitmap goes to that view.
	 */
	public View getView(int position, View convertview, ViewGroup parent) {
		Map<String, String> mmp = (Map<String, String>) getItem(position);
		View v = LinearLayout.inflate(context, R.layout.item_gg_head, null);
		imageView = (ImageView) v.findViewById(R.id.iv_gg_headimg);
		textView = (TextView) v.findViewById(R.id.tv_gg_headname);
		textView.setText(mmp.get("cate_name"));
		// Logs the image URL before the request is made.
		MyLogUtil.showLog("图片链接" + mmp.get("img_url"));
		String str = mmp.get("img_url");
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, 0, 0);
		// 200, 200 cap the decoded size. With 0 as the default and error images, the view stays
		// empty until a bitmap arrives.
		mImageLoader.get(str, listener, 200, 200);
		return v;
	}
}
