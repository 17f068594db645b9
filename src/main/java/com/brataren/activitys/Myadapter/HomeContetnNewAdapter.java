/*
 * Drives a goods list with two row layouts: special-sale rows from item_good_temai and ordinary
 * rows from item_good_putong, chosen per item by its is_temai flag. getViewTypeCount and
 * getItemViewType make the list recycle each layout only into rows of the same type, which is what
 * lets getView cast the tag to the matching holder. The constructor computes an image height of
 * half the screen width minus one pixel and shares a single LayoutParams across all image views.
 * Each bind resets the image to a placeholder, cancels the holder's previous Volley request and
 * requests a 300×300 image.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;

import java.util.ArrayList;
import java.util.Map;

public class HomeContetnNewAdapter extends BaseAdapter {
    private ImageLoader mImageLoader;
    private Context context;
    private ArrayList<Map<String, String>> goodContents;
    private RequestQueue mQueue;
    private BitmapCache bitmapCache;
    /**
     * Half the display width minus one pixel, used as the image height. For example, a
     * 1080-pixel-wide display gives 539.
     */
    private int with;
    /**
     * A single instance is applied to every row's image view. Width follows the parent, and height
     * is fixed at the value in with.
     */
    private android.widget.RelativeLayout.LayoutParams layoutParams;
    private static final int TYPE_TEMAI = 0;
    private static final int TYPE_PUTONG = 1;
    /**
     * Must equal the number of distinct values getItemViewType returns, and those values must stay
     * within 0 to TYPE_COUNT-1.
     */
    private static final int TYPE_COUNT=2;
    
    
    @Override
    public int getViewTypeCount(){
    	return TYPE_COUNT;
    }
    @Override
    public int getItemViewType(int position){
    	
    	
    	// Only the exact string "0" gives an ordinary row. Any other value, including a missing
    	// is_temai key, gives a special-sale row.
    	return "0".equals(getItem(position).get("is_temai"))?TYPE_PUTONG:TYPE_TEMAI;
    	
    }
    
    public HomeContetnNewAdapter(Context activitycontext,ArrayList<Map<String, String>> goodContents) {
        this.goodContents=goodContents;
        context=activitycontext;
        mQueue = MyApplication.getInstance().getRequestQueue();
        bitmapCache = new BitmapCache();
        mImageLoader = new ImageLoader(mQueue, bitmapCache);
        WindowManager wm = (WindowManager)context
            .getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is read once, when the adapter is constructed.
        with = wm.getDefaultDisplay().getWidth();
        with=with/2-1;
        layoutParams = new RelativeLayout.LayoutParams
        (RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.height=with;
    }

    public int getCount() {
        return goodContents.size();
    }

    public Map<String, String> getItem(int position) {
        return goodContents.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map<String, String> good = getItem(position);
        int type = getItemViewType(position);
        // Recycling by view type ensures that any convertView reaching this branch was built here,
        // so the tag cast to TemaiViewHolder holds.
        if(type == TYPE_TEMAI){
        	TemaiViewHolder tholder = null;
        	if (convertView == null) {
        		tholder = new TemaiViewHolder();
        		convertView=LayoutInflater.from(context).inflate(R.layout.item_good_temai, null);
    			tholder.iv_good = (ImageView)convertView. findViewById(R.id.iv_good);
    	        tholder.iv_good.setLayoutParams(layoutParams);
    			tholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
    			tholder.tv_price = (TextView)convertView. findViewById(R.id.tv_price);
    			tholder.tv_old_pirce = (TextView) convertView.findViewById(R.id.tv_old_pirce);
    			// Strikes through the old price.
    			tholder.tv_old_pirce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    			tholder.tv_qiang = (TextView) convertView.findViewById(R.id.tv_qiang);
    			tholder.iv_tianmao = (ImageView) convertView.findViewById(R.id.iv_tianmao);
    			convertView.setTag(tholder);
    		} else {
    			tholder = (TemaiViewHolder) convertView.getTag();
    		}
    		// The placeholder is shown first so a recycled row does not keep the previous item's
    		// image while loading.
    		tholder.iv_good.setImageResource(R.drawable.defult);
    		tholder.tv_name.setText(good.get("title"));
    		// In this layout, taobao_price is the shown price and price is the struck-through old
    		// price. The ordinary branch uses the two keys the other way round.
    		tholder.tv_price.setText(good.get("taobao_price"));
    		tholder.tv_old_pirce.setText("¥"+good.get("price"));
    		// Without a volume value, the row shows the new-product label instead of a sold count.
    		if (good.get("volume")==null) {
    			tholder.tv_qiang.setText("新品上市");
			}else {
				tholder.tv_qiang.setText("已售"+good.get("volume"));
			}
    		// shop_type "1" shows the Tmall badge. Visibility is set on both paths because the row
    		// may be recycled from an item with the other value. The key must be present, since
    		// equals is called on its value.
    		if (!good.get("shop_type").equals("1")) {
				tholder.iv_tianmao.setVisibility(View.GONE);
			}else {
				tholder.iv_tianmao.setVisibility(View.VISIBLE);
			}
    		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
    				tholder.iv_good, 0, 0);
    		// Cancelling the old request stops a late response for the previous item from
    		// replacing this row's image.
    		if (tholder.container != null) {
    			tholder.container.cancelRequest();
    		}
    		// 300, 300 cap the decoded bitmap size. The container is kept so the next bind can
    		// cancel it.
    		tholder.container = mImageLoader.get(good.get("pict_url"), listener, 300, 300);
			
			
        }else{
        	// Ordinary rows follow the same inflate-or-reuse pattern, but with their own holder
        	// and layout.
        	PutongViewHolder pholder = null;
        	if (convertView == null) {
        		pholder = new PutongViewHolder();
        		convertView=LayoutInflater.from(context).inflate(R.layout.item_good_putong, null);
    			pholder.iv_good = (ImageView)convertView. findViewById(R.id.iv_good);
    			pholder.iv_good.setLayoutParams(layoutParams);
    			pholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
    			pholder.tv_price = (TextView)convertView. findViewById(R.id.tv_price);
    			pholder.tv_old_pirce = (TextView) convertView.findViewById(R.id.tv_old_pirce);
    			pholder.tv_fan = (TextView) convertView.findViewById(R.id.tv_fan);
    			pholder.iv_tianmao = (ImageView) convertView.findViewById(R.id.iv_tianmao);
    			convertView.setTag(pholder);
    		} else {
    			pholder = (PutongViewHolder) convertView.getTag();
    		}
    		pholder.iv_good.setImageResource(R.drawable.defult);
    		pholder.tv_name.setText(good.get("title"));
    		if (!good.get("shop_type").equals("1")) {
    			pholder.iv_tianmao.setVisibility(View.GONE);
			}else {
				pholder.iv_tianmao.setVisibility(View.VISIBLE);
			}
    		// price and fanli_money are shown without a currency sign, while the old price gets
    		// one.
    		pholder.tv_price.setText(good.get("price"));
    		pholder.tv_fan.setText(good.get("fanli_money"));
    		pholder.tv_old_pirce.setText("¥"+good.get("taobao_price"));
    		
    		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
    				pholder.iv_good, 0, 0);
    		if (pholder.container != null) {
    			pholder.container.cancelRequest();
    		}
    		pholder.container = mImageLoader.get(good.get("pict_url"), listener, 300, 300);
        }
        return convertView;
    }
    /**
     * Views for a special-sale row plus its pending image request.
     */
    static class TemaiViewHolder {
 
        private TextView tv_name;
        private TextView tv_qiang;//已售
    
        private TextView tv_price;
        private TextView tv_old_pirce;
     
        private ImageView iv_good;
        private ImageView iv_tianmao;
        private ImageLoader.ImageContainer container;

    }
    /**
     * Views for an ordinary row. tv_fan takes the place of the special-sale layout's sold-count
     * label.
     */
    static class PutongViewHolder {
    	
    	private TextView tv_name;
    	private TextView tv_fan;
    	
    	private TextView tv_price;
    	private TextView tv_old_pirce;
    	
    	private ImageView iv_good;
    	private ImageView iv_tianmao;
    	private ImageLoader.ImageContainer container;
    	
    }
    
}
