/*
 * ListView adapter for messages with swipe-to-delete rows. getView builds each row, formats its
 * time as a relative age and attaches a DeleteClickListener. After the server confirms a delete,
 * DeleteCallBack installs a new SwipeDeleteHelper that slides the row out, then removes the entry
 * from infos and refreshes the list. A separate index-aligned checked-flag list backs
 * multi-select: getSelectedIds collects the checked ids and drops those rows, and resetSelection
 * rebuilds the flags.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public  class UnreadAdapter extends BaseAdapter {
    /**
     * Shared with DeleteClickListener and SwipeDeleteHelper, which read ids from it and remove
     * entries; each map is read for id, title, content, time and read.
     */
    ArrayList<Map<String ,String>> infos; 
    private Context context;
    public Activity activity;
    /**
     * Replaced on each confirmed delete by DeleteCallBack; the helper's animation removes entries
     * from this adapter's infos.
     */
    SwipeDeleteHelper swipeHelper;
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Screen width taken at construction; it gives the content pane the full screen width inside
     * the horizontal scroller and is SwipeDeleteHelper's slide distance.
     */
    public int itemWidth = 0;

    //被选择的
    private ArrayList<Boolean> checkedStates;
    //删除的数据
    private String[] selectedIds=null;

    public UnreadAdapter(Context context, ArrayList<Map<String ,String>> arrayList) {

        this.infos = arrayList;
        this.context = context;
        checkedStates = new ArrayList<>();

        itemWidth = MyApplication.getInstance().screenWidth;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < arrayList.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Walks checkedStates by index: checked rows contribute their id, and unchecked rows are kept.
     * For example, flags [true,false,true] over rows A,B,C return [A.id, C.id] and leave infos as
     * [B]. checkedStates is left at its old size, so resetSelection realigns it.
     */
    public String[] getSelectedIds() {
        ArrayList<String > Ids= new ArrayList<>();

        ArrayList<Map<String ,String>> infosleft= new ArrayList<>();

        for (int i = 0; i < checkedStates.size(); i++) {

            if (checkedStates.get(i)) {

                if (infos.size()>i){

                    Ids.add(infos.get(i).get("id"));
                }

            }else {
                if (infos.size()>0){

                    if (infos.size()>i){

                        infosleft.add(infos.get(i));
                    }

                }

            }

        }
        // infos now refers to a new list, so later deletes no longer shrink the caller's original
        // list.
        infos = infosleft;
        MyLogUtil.showLog("选择了");
        selectedIds = new String[Ids.size()];
        for (int i = 0; i <Ids.size() ; i++) {
            selectedIds[i] = Ids.get(i) ;
        }
        return selectedIds;


    }

    @Override
    public Map<String ,String> getItem(int position) {
        MyLogUtil.showLog("顺序2");

            return infos.get(position);


    }

    /**
     * Rebuilds every flag as false, sized to the current infos, and returns that list, for example
     * after getSelectedIds has removed rows.
     */
    public ArrayList<Map<String ,String>> resetSelection() {
        checkedStates.clear();
        for (int i = 0; i < infos.size(); i++) {
            checkedStates.add(false);
        }
        return infos;
    }
    @Override
    public int getCount() {
        MyLogUtil.showLog("顺序1");
        return infos.size();
    }

    @Override
    public long getItemId(int position) {
        MyLogUtil.showLog("顺序3");
        return position;
    }

    public interface DeleteEvent {
        public void onDelete(int position);
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_unread_info, null);

        TextView titleView = (TextView) view.findViewById(R.id.tv_unread_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_unread_content);
        TextView timeView = (TextView) view.findViewById(R.id.tv_unread_time);
        LinearLayout deleteLayout = (LinearLayout)view.findViewById(R.id.ly_delete);
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.ly_root);
        View readView = (View)view.findViewById(R.id.unread);

        HorizontalScrollView scrollview = (HorizontalScrollView) view.findViewById(R.id.sr_content);
        scrollview.scrollTo(0,0);
        LinearLayout contentLayout = (LinearLayout)view.findViewById(R.id.ly_content);
        contentLayout.setLayoutParams(itemLayoutParams);
        // The position is captured now, and the entry at that index is removed when the animation
        // ends, so it must still point to the same entry at that time.
        deleteLayout.setOnClickListener(new DeleteClickListener(this,position,rootLayout));
        titleView.setText(getItem(position).get("title"));
        contentView.setText(getItem(position).get("content"));
        String strTime = getItem(position).get("time");
        MyLogUtil.showLog("时间"+strTime);
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
        long longTime = 0;
        try {
            // Seconds since the epoch; if the time does not parse, longTime stays 0 and the row
            // falls into the full-date branch below.
            longTime = format.parse(strTime).getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            MyLogUtil.showLog("时间格式化出错");
        }



        // A read value equal to "1" hides the unread marker; any other value shows it.
        if (getItem(position).get("read").equals("1")){
            readView.setVisibility(View.GONE);
        }else {
            readView.setVisibility(View.VISIBLE);
        }

        long nowTime = System.currentTimeMillis()/1000;
        long secondsAgo = nowTime-longTime;
        MyLogUtil.showLog("现在时间----"+nowTime);
        MyLogUtil.showLog("消息时间----"+longTime);
        // Ages are bucketed in whole units: 45 s shows 刚刚, 150 s gives 150/60 = 2 分钟前, 7200 s
        // gives 2 小时前, and 86400 s or more shows the full timestamp.
        if (secondsAgo<60){
            timeView.setText("刚刚");
        }else if  (secondsAgo>=60 && secondsAgo<3600){
            timeView.setText(secondsAgo/60+" 分钟前");
        } else  if  (secondsAgo>=3600 && secondsAgo<3600*24){
            timeView.setText(secondsAgo/3600+" 小时前");
        }else {
            Date date = new Date(longTime*1000);
            SimpleDateFormat format2= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
            timeView.setText(format2.format(date));

        }

        return view;
    }


    class SwipeDeleteHelper {

        private TranslateAnimation animation;// 动画
        private int position;

        public SwipeDeleteHelper(int width) {

            // Slides the view left by width over 300 ms; fill-after holds it there until the list
            // refreshes.
            animation = new TranslateAnimation(0, -width, 0, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the entry at the position stored by startDeleteAnimation;
                    // notifyDataSetChanged then rebuilds the rows, replacing the shifted view.
                    infos.remove(position);// 删除

                    SwipeDeleteHelper.this.animation.cancel();
                    notifyDataSetChanged();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }


            });

            animation.setFillAfter(true);
        }

        public void startDeleteAnimation(View view, int position) {
            this.position = position;
            view.startAnimation(animation);
        }
    }

}
