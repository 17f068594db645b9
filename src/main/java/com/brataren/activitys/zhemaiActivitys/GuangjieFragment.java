/*
 * Builds a browsing screen with a list of category tabs and a content area that shows one
 * GGcontentView for the selected category. Once the content area has been laid out, getInfo queues
 * any cached category JSON to the handler as message 7, then calls GGkind on the InfortUitl that
 * was built around the same handler. In the handler, case 6 clears the tabs and content, caches
 * the reply, and rebuilds everything from it. Case 7 draws the cached list without clearing. Both
 * cases select the first category. A tab click swaps the content area to the view that
 * contentViews stores under that category id, and lastKindTv tracks which tab is highlighted.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.widget.GGcontentView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是逛街Flagment
 */
public class GuangjieFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView looks up its children in it, so it must be set
     * before initView runs.
     */
    private View view;
    private Context context;
    private InfortUitl infortUitl;
    private RelativeLayout ly_gg_search;
    private LinearLayout scrollView_ll;
    /**
     * Width passed to every GGcontentView. It only gets a real value in the posted runnable,
     * because before the first layout pass getWidth returns 0.
     */
    private int with;
    /**
     * Tab currently drawn as selected. Row 0 of each rebuild sets it, and each click restyles it
     * as unselected before the tapped tab takes its place.
     */
    private TextView lastKindTv;
    /**
     * Shared by every tab: full width, content height, and a 50px margin above and below.
     */
    LinearLayout.LayoutParams lp ;
    private LinearLayout contentView;
    /**
     * Maps a category id to its content view, so that reselecting a tab can reuse the view instead
     * of building it again. It is never cleared, so entries survive a case 6 rebuild unless that
     * id is rebuilt.
     */
    private Map<String,GGcontentView> contentViews;
    private Test test;
    private GGcontentView gGcontentView;
    private ACache aCache;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        test = new Test("在逛逛页面");
        aCache = ACache.get(context);
        // The layout is chosen by an application flag. Both layouts must contain tv_gg_search,
        // sc_kind_ll and contetn_layou, because initView uses them without null checks.
        if (MyApplication.getInstance().iscengqing()){
            view = inflater.inflate(R.layout.guangjie_fragment2, container, false);
        }else {
            view = inflater.inflate(R.layout.guangjie_fragment, container, false);
        }
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,50,0,50);
        // The utility receives this fragment's handler, which is the route its replies take back
        // into handleMessage.
        infortUitl = new InfortUitl(context, handler);
        initView();
        // Created after initView but before the handler can be reached, since getInfo only runs
        // from the runnable posted below.
        contentViews = new HashMap<String,GGcontentView>();
        // Deferred until contentView has been laid out, so its width is known before either case
        // builds the first GGcontentView.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                with = contentView.getWidth();
                getInfo();
            }
        });
        return view;
    }
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            final String response = msg.getData().getString("response");
            switch (msg.what) {
                // 网络返回的分类数据，同时写入缓存
                case 6:
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // Only a reply whose error field is the string "0" is used; any other
                        // value leaves the current tabs and cache as they are. A missing error key
                        // makes getString throw JSONException, which is caught below.
                        if (jsonObject1.getString("error").equals("0")) {
                            // The reply is cached on a separate thread so that a later start can
                            // show categories before the network answers.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    aCache.put("ggkind",response);
                                }
                            }).start();
                            JSONArray rowsarray = jsonObject1.getJSONArray("rows");
                            // Clears tabs and content built earlier, such as those from cached data
                            // shown by message 7, so the fresh list replaces them instead of adding
                            // to them.
                            scrollView_ll.removeAllViews();
                            contentView.removeAllViews();
                            // Each row needs both "id" and "cate_name". A row missing either one
                            // throws, and the tabs already added for earlier rows stay on screen.
                            for (int i = 0; i < rowsarray.length(); i++) {
                                JSONObject kindJson = rowsarray.getJSONObject(i);
                                final String idindex;
                                String name;


                                idindex = kindJson.getString("id");
                                name = kindJson.getString("cate_name");

                                final TextView tv_tempkind = new TextView(context);
                                tv_tempkind.setTextSize(12);
                                // Row 0 starts out selected: red text, the kind_line background,
                                // and its content view is built and shown at once.
                                if (i == 0) {

                                    tv_tempkind.setTextColor(Color.RED);
                                    tv_tempkind.setBackgroundResource(R.drawable.kind_line);
                                    lastKindTv = tv_tempkind;
                                    gGcontentView = new GGcontentView(context,with, idindex);
                                    contentViews.put(idindex,gGcontentView);
                                    contentView.addView(gGcontentView.showView());
                                }else {
                                    tv_tempkind.setBackgroundResource(R.drawable.kinded);
                                    tv_tempkind.setTextColor(Color.rgb(102,102,102));
                                }
                                tv_tempkind.setText(name);
                                tv_tempkind.setGravity(Gravity.CENTER);
                                tv_tempkind.setLayoutParams(lp);
                                tv_tempkind.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The stored view is reused only when its load flag is
                                        // set. Otherwise a fresh view replaces the map entry, so a
                                        // category whose earlier view never set load is rebuilt on
                                        // every tap.
                                        if (contentViews.get(idindex)!=null&&contentViews.get(idindex).load){
                                            contentView.removeAllViews();
                                            contentView.addView(contentViews.get(idindex).showView());
                                        }else {
                                            gGcontentView = new GGcontentView(context,with, idindex);
                                            contentViews.put(idindex,gGcontentView);
                                            contentView.removeAllViews();
                                            contentView.addView(gGcontentView.showView());
                                        }

                                        // Also works when the tapped tab is already selected: it
                                        // is first greyed as lastKindTv, then immediately turned
                                        // red again.
                                        lastKindTv.setBackgroundResource(R.drawable.kinded);
                                        lastKindTv.setTextColor(Color.rgb(102,102,102));
                                        tv_tempkind.setTextColor(Color.RED);
                                        tv_tempkind.setBackgroundResource(R.drawable.kind_line);
                                        lastKindTv = tv_tempkind;

                                    }
                                });
                                scrollView_ll.addView(tv_tempkind);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // 缓存中的分类数据
                case 7:
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // Cached data is drawn without clearing first. Case 6 later clears the
                        // tabs and content area before drawing its own list.
                        if (jsonObject1.getString("error").equals("0")) {
                            JSONArray rowsarray = jsonObject1.getJSONArray("rows");
                            for (int i = 0; i < rowsarray.length(); i++) {
                                JSONObject kindJson = rowsarray.getJSONObject(i);
                                final String idindex;
                                String name;


                                idindex = kindJson.getString("id");
                                name = kindJson.getString("cate_name");

                                final TextView tv_tempkind = new TextView(context);
                                tv_tempkind.setTextSize(12);
                                if (i == 0) {

                                    tv_tempkind.setTextColor(Color.RED);
                                    tv_tempkind.setBackgroundResource(R.drawable.kind_line);
                                    lastKindTv = tv_tempkind;
                                    gGcontentView = new GGcontentView(context,with, idindex);
                                    contentViews.put(idindex,gGcontentView);
                                    contentView.addView(gGcontentView.showView());
                                }else {
                                    tv_tempkind.setBackgroundResource(R.drawable.kinded);
                                    tv_tempkind.setTextColor(Color.rgb(102,102,102));
                                }
                                tv_tempkind.setText(name);
                                tv_tempkind.setGravity(Gravity.CENTER);
                                tv_tempkind.setLayoutParams(lp);
                                tv_tempkind.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unlike case 6, any view already stored for the id is
                                        // reused, whatever its load state.
                                        if (contentViews.get(idindex)!=null){
                                            contentView.removeAllViews();
                                            contentView.addView(contentViews.get(idindex).showView());
                                        }else {
                                            gGcontentView = new GGcontentView(context,with, idindex);
                                            contentViews.put(idindex,gGcontentView);
                                            contentView.removeAllViews();
                                            contentView.addView(gGcontentView.showView());
                                        }
                                        lastKindTv.setBackgroundResource(R.drawable.kinded);
                                        lastKindTv.setTextColor(Color.rgb(102,102,102));
                                        tv_tempkind.setTextColor(Color.RED);
                                        tv_tempkind.setBackgroundResource(R.drawable.kind_line);
                                        lastKindTv = tv_tempkind;


                                    }
                                });
                                scrollView_ll.addView(tv_tempkind);
                                test.showLog("名字"+name);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };
    public void initView() {
        test.showLog("初始化逛逛页面");
        // The search bar opens SearchViewActivity with type 2 in its extras; HomeFragment opens
        // the same activity with type 0.
        ly_gg_search = (RelativeLayout)view.findViewById(R.id.tv_gg_search);
        ly_gg_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SearchViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        scrollView_ll = (LinearLayout)view.findViewById(R.id.sc_kind_ll);
        contentView = (LinearLayout)view.findViewById(R.id.contetn_layou);
        // Before layout this is normally 0. The runnable posted in onCreateView overwrites it with
        // the measured width.
        with = contentView.getWidth();



    }
    public void getInfo(){
        // A cached reply is queued as message 7 so it goes through the same parsing as a live
        // reply. Because this runs inside the posted runnable, the message is handled only after
        // the runnable returns.
        if (aCache.getAsString("ggkind")!=null){
            String kindinfp = aCache.getAsString("ggkind");
            Message msg = new Message();
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("response",kindinfp);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        // Called whether or not the cache had data. If its reply reaches case 6, the cached tabs
        // shown first are cleared and rebuilt.
        infortUitl.GGkind();
    }


    /**
     * Sends a user whose uid is the string "0" to LoginActivity, and anyone else to
     * H5viewActivity.
     */
    private class IvListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            Bundle bundle = new Bundle();
            if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0")) {
                 intent = new Intent(context, LoginActivity.class);
            } else {
                intent = new Intent(context, H5viewActivity.class);
            }
            context.startActivity(intent);
        }
    }
}
