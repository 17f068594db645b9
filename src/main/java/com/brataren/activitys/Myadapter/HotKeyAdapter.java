/*
 * Builds the cells of a hot search-key layout backed by CustomAdapter. Each entry is a map whose
 * "key" becomes the cell text and whose "id" becomes the view tag. getView gives the first three
 * positions a highlighted style and the remaining positions a plain one.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.custom.vg.list.CustomAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotKeyAdapter extends CustomAdapter {

    private Context context;
    /**
     * Holds only the text view of the most recently built cell, because each getView call
     * overwrites it.
     */
    private TextView keyText;
    /**
     * Entries built by the String[] constructor have no "id", so their cells get a null tag.
     */
    private ArrayList<Map<String, String>> keys;

    public HotKeyAdapter(Context context,
                         ArrayList<Map<String, String>> keyValues) {
        this.context = context;
        this.keys = keyValues;
    }

    /**
     * Plain key words, as the super-rebate search gets them: each becomes an entry with only "key".
     */
    public HotKeyAdapter(Context context, String[] keyWords) {
        this.context = context;
        this.keys = new ArrayList<Map<String, String>>();
        for (String keyWord : keyWords) {
            Map<String, String> key = new HashMap<String, String>();
            key.put("key", keyWord);
            keys.add(key);
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so styling from an
        // earlier position cannot carry over into this one.
        View view = LinearLayout.inflate(context, R.layout.item_hotkey, null);
        keyText = (TextView) view.findViewById(R.id.tvkey);
        // Positions 0, 1 and 2 get red text on the focus background; position 3 and later get grey
        // text on the normal background.
        if (position < 3) {
            keyText.setBackgroundResource(R.drawable.shape_hot_key_focus);
            keyText.setTextColor(Color.RED);
        } else {
            keyText.setBackgroundResource(R.drawable.shape_hotkey);
            keyText.setTextColor(context.getResources().getColor(R.color.color666));
        }

        keyText.setText(getItem(position).get("key"));
        keyText.setTag(getItem(position).get("id"));
        return view;
    }

}
