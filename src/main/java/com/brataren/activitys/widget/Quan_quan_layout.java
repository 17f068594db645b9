/*
 * A LinearLayout that builds its rows from a JSON string. initdata parses the string and hides the
 * layout, returning false, when "youhui_flag" is "0". Otherwise it inflates one child view per
 * entry of "youhui_rows" and returns true. The constructors only store the Context that initdata
 * later uses for inflation. Each call appends rows without removing those from earlier calls.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quan_quan_layout extends LinearLayout {
    private Context context;
    public Quan_quan_layout(Context context) {
        super(context);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context=context;
    }
    public boolean initdata(String activity_id,String datas){

        try {
            JSONObject object=new JSONObject(datas);
            // A missing key or wrong type makes getString throw JSONException, which the catch
            // below turns into a false return.
            if (object.getString("youhui_flag").equals("0")){
                setVisibility(GONE);
                return false;
            }
            JSONArray jsonArray = object.getJSONArray("youhui_rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                View view;
                // An activity_id of exactly "12" picks item_quan_quan_view, and any other value
                // picks the no-text variant. Both layouts need tv_text and tv_money, because the
                // lookups below are used without null checks.
                if (!activity_id.equals("12")){

                   view = inflate(context, R.layout.item_quan_quan_no_text_view, null);
                }else {
                   view = inflate(context, R.layout.item_quan_quan_view, null);
                }
                TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
                TextView tv_money = (TextView) view.findViewById(R.id.tv_money);

                tv_money.setText(jsonObject.getString("yh_price"));
                tv_text.setText(jsonObject.getString("yh_condition"));
                // The row's "yh_url" is kept as the view tag, so it can be read back from the
                // clicked view.
                view.setTag(jsonObject.getString("yh_url"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                addView(view);
            }
            return true;
        }catch (JSONException e){
            MyLogUtil.showLog("超级券品牌 超级券youhui 解析输错"+e.toString());
            return false;
        }

    }

    public Quan_quan_layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public Quan_quan_layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

}
