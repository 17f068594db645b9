/*
 * Lists goods categories as a column of tabs and shows one GGcontentView for the selected category
 * in the content area. onCreate waits, through post, until the content area has been laid out so
 * its width is known. getInfo then renders any cached category JSON at once as message 7 and calls
 * InfortUitl.GGkind, which was given this handler. Message 6 stores its reply in ACache under
 * "ggkind", the key getInfo reads, then clears the tab column and the content and rebuilds both.
 * Built content views stay in contentViews, keyed by category id, so switching tabs can reuse
 * them. lastKindTv tracks the highlighted tab so the next tap can reset it.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.GGcontentView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuangjieActivity extends Activity {
    private Context context;
    private LinearLayout scrollView_ll;
    private TextView lastKindTv;
    /**
     * A single LayoutParams object is shared by every tab: full width, wrap height, and 50 px
     * margins above and below.
     */
    LayoutParams lp;
    private LinearLayout contentView;
    private InfortUitl infortUitl;
    private GGcontentView gGcontentView;
    /**
     * Content views keyed by category id. An entry is overwritten when its view is rebuilt and is
     * never removed.
     */
    private Map<String, GGcontentView> contentViews;
    private MyLogUtil myLogUtil;
    private ACache aCache;
    /**
     * Width of contentView, passed to each GGcontentView. It is only meaningful once layout has
     * run.
     */
    private int with;
    private RelativeLayout ly_gg_search;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases expect the category JSON under the "response" key.
            final String response = msg.getData().getString("response");
            switch (msg.what) {
                case 6:
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // Any other error value leaves the tabs and the content as they are.
                        if (jsonObject1.getString("error").equals("0")) {
                            // The cache write runs off the UI thread. Only replies whose error is
                            // "0" are cached.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    aCache.put("ggkind", response);
                                }
                            }).start();
                            JSONArray rowsarray = jsonObject1.getJSONArray("rows");
                            // Removes tabs drawn earlier from the cached copy, so the fresh list
                            // replaces them instead of adding a second set.
                            scrollView_ll.removeAllViews();
                            for (int i = 0; i < rowsarray.length(); i++) {
                                JSONObject kindJson = rowsarray.getJSONObject(i);
                                final String idindex = kindJson.getString("id");
                                String name = kindJson.getString("cate_name");
                                final TextView tv_tempkind = new TextView(
                                        context);
                                tv_tempkind.setTextSize(12);
                                // The first row starts selected: red text, kind_line background,
                                // and a newly built view for its id. That view replaces any map
                                // entry and is shown at once.
                                if (i == 0) {
                                    tv_tempkind.setTextColor(Color.RED);
                                    tv_tempkind
                                            .setBackgroundResource(R.drawable.kind_line);
                                    lastKindTv = tv_tempkind;
                                    gGcontentView = new GGcontentView(
                                            context, with, idindex);
                                    contentViews.put(idindex, gGcontentView);
                                    // 替换缓存数据已显示的内容
                                    contentView.removeAllViews();
                                    contentView.addView(gGcontentView
                                            .showView());
                                } else {
                                    tv_tempkind
                                            .setBackgroundResource(R.drawable.kinded);
                                    tv_tempkind.setTextColor(Color.rgb(102,
                                            102, 102));
                                }
                                tv_tempkind.setText(name);
                                tv_tempkind.setGravity(Gravity.CENTER);
                                // Every tab gets the same lp instance, so all tabs share its size
                                // and margins.
                                tv_tempkind.setLayoutParams(lp);
                                tv_tempkind
                                        .setOnClickListener(
                                                new OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {

                                                        // A stored view is reused only when its load flag is
                                                        // set. Otherwise a new view is built and stored
                                                        // under the id, replacing the old entry.
                                                        if (contentViews.get(idindex) != null && contentViews.get(idindex).load) {
                                                            contentView
                                                                    .removeAllViews();
                                                            contentView
                                                                    .addView(contentViews
                                                                            .get(idindex)
                                                                            .showView());
                                                        } else {
                                                            gGcontentView = new GGcontentView(
                                                                    context,
                                                                    with,
                                                                    idindex);
                                                            contentViews.put(
                                                                    idindex,
                                                                    gGcontentView);
                                                            contentView
                                                                    .removeAllViews();
                                                            contentView
                                                                    .addView(gGcontentView
                                                                            .showView());
                                                        }
                                                        // Resets the previous tab to grey and highlights
                                                        // this one. Tapping the tab that is already selected
                                                        // resets it and then highlights it again, so it
                                                        // stays highlighted.
                                                        lastKindTv
                                                                .setBackgroundResource(R.drawable.kinded);
                                                        lastKindTv
                                                                .setTextColor(android.graphics.Color.rgb(
                                                                        102,
                                                                        102, 102));
                                                        tv_tempkind
                                                                .setTextColor(Color.RED);
                                                        tv_tempkind
                                                                .setBackgroundResource(R.drawable.kind_line);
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
                // Renders the cached reply. Unlike case 6, neither the tab column nor the content
                // area is cleared first. A tap here reuses any stored view whatever its load flag.
                case 7:
                    try {

                        JSONObject jsonObject1 = new JSONObject(response);
                        if (jsonObject1.getString("error").equals("0")) {
                            JSONArray rowsarray = jsonObject1
                                    .getJSONArray("rows");
                            for (int i = 0; i < rowsarray.length(); i++) {
                                JSONObject kindJson = rowsarray.getJSONObject(i);
                                final String idindex = kindJson.getString("id");
                                String name = kindJson.getString("cate_name");
                                final TextView tv_tempkind = new TextView(
                                        context);
                                tv_tempkind.setTextSize(12);
                                if (i == 0) {
                                    tv_tempkind.setTextColor(Color.RED);
                                    tv_tempkind
                                            .setBackgroundResource(R.drawable.kind_line);
                                    lastKindTv = tv_tempkind;
                                    gGcontentView = new GGcontentView(
                                            context, with, idindex);
                                    contentViews.put(idindex, gGcontentView);
                                    // The first category's view is appended to whatever the
                                    // content area already holds.
                                    contentView.addView(gGcontentView
                                            .showView());
                                } else {
                                    tv_tempkind
                                            .setBackgroundResource(R.drawable.kinded);
                                    tv_tempkind.setTextColor(Color.rgb(102, 102, 102));
                                }
                                tv_tempkind.setText(name);
                                tv_tempkind.setGravity(Gravity.CENTER);
                                tv_tempkind.setLayoutParams(lp);
                                tv_tempkind
                                        .setOnClickListener(
                                                new OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {

                                                        // Only presence in the map decides reuse here; the
                                                        // load flag is not checked.
                                                        if (contentViews.get(idindex) != null) {
                                                            contentView
                                                                    .removeAllViews();
                                                            contentView
                                                                    .addView(contentViews
                                                                            .get(idindex)
                                                                            .showView());
                                                        } else {
                                                            gGcontentView = new GGcontentView(
                                                                    context,
                                                                    with,
                                                                    idindex);
                                                            contentViews.put(
                                                                    idindex,
                                                                    gGcontentView);
                                                            contentView
                                                                    .removeAllViews();
                                                            contentView
                                                                    .addView(gGcontentView
                                                                            .showView());
                                                        }
                                                        lastKindTv
                                                                .setBackgroundResource(R.drawable.kinded);
                                                        lastKindTv
                                                                .setTextColor(android.graphics.Color.rgb(
                                                                        102,
                                                                        102, 102));
                                                        tv_tempkind
                                                                .setTextColor(Color.RED);
                                                        tv_tempkind
                                                                .setBackgroundResource(R.drawable.kind_line);
                                                        lastKindTv = tv_tempkind;
                                                    }
                                                });
                                scrollView_ll.addView(tv_tempkind);
                                myLogUtil.showLog("名字" + name);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is set for both layouts here, unlike the detail screen,
        // which sets it only for the iscengqing layout.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (MyApplication.getInstance().iscengqing()) {
            setContentView(R.layout.guangjie2);
        } else {
            setContentView(R.layout.guangjie);
        }
        context = this;
        aCache = ACache.get(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 50, 0, 50);
        // InfortUitl posts its replies to this handler, so the handler field must already exist,
        // which its field initializer ensures.
        infortUitl = new InfortUitl(context, handler);
        initView();
        // contentViews is created before the posted runnable calls getInfo, so it exists before
        // any message 6 or 7 can arrive.
        contentViews = new HashMap<String, GGcontentView>();
        // The runnable runs after the view has been laid out, so getWidth returns the measured
        // width that the GGcontentViews are built with.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                with = contentView.getWidth();
                getInfo();
            }
        });

    }

    public void initView() {
        ly_gg_search = (RelativeLayout) findViewById(R.id.tv_gg_search);
        ly_gg_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myLogUtil.showLog("点击了搜索栏");
                // Opens SearchNewActivity with type 2 and kind false in its extras.
                Intent intent=new Intent(context, SearchNewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                bundle.putBoolean("kind",false);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        scrollView_ll = (LinearLayout) findViewById(R.id.sc_kind_ll);
        contentView = (LinearLayout) findViewById(R.id.contetn_layou);
        // Before the first layout pass this is normally 0; the runnable posted in onCreate reads
        // the width again.
        with = contentView.getWidth();
    }

    public void getInfo() {
        // The cached render is queued as message 7 before the network request starts. If the cache
        // is empty, only the network reply fills the screen.
        if (aCache.getAsString("ggkind") != null) {

            String kindinfp = aCache.getAsString("ggkind");
            Message msg = new Message();
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("response", kindinfp);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        infortUitl.GGkind();

    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
