/*
 * Lists category names in item_kind views, inflating a new view on every getView call. The row
 * whose index equals the ischeck value given at construction gets a highlight background and a red
 * text color. Since views are never reused, the rows that are not highlighted need no reset.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;

import java.util.ArrayList;
import java.util.Map;

public class KindItemAdapter extends BaseAdapter{
    private ArrayList<Map<String, String>> mykinds; 
    private Context mycontext;
    /**
     * Index of the highlighted row, fixed at construction. A value outside 0 to size-1 highlights
     * no row.
     */
    private int ischeck;
    
    

    public KindItemAdapter(Context context,ArrayList<Map<String, String>> kinds,int ischeck) {  
        this.mykinds = kinds;  
        mycontext=context;
        this.ischeck=ischeck;
    } 
    public int getCount() {
		return mykinds.size();
	}

	public Map<String, String> getItem(int position) {
		return mykinds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Returns the list the adapter itself reads, so changes made through it affect what the
	 * adapter shows.
	 */
	public ArrayList<Map<String, String>> getIsCheck(){
		return mykinds;
	}
	
	public View getView(final int position, View convertview,ViewGroup parent){
		Map<String, String> maps = getItem(position);
		
		View v =  LinearLayout.inflate(mycontext, R.layout.item_kind, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_item_more_kind);
		// A row is only ever styled as highlighted here; the other rows keep the layout's defaults
		// because each view is new.
		if (ischeck==position) {
			tv.setBackgroundResource(R.drawable.shape_redbig_ed);
			tv.setTextColor(Color.rgb(0xf4, 0x1e, 0x4d));
		}
		tv.setText(maps.get("cate_name"));
		
			
		
		return v;
	}
	
}
