/*
 * Shows two switchable rebate panels inside one fragment: a Taobao panel, which is shown first,
 * and a mall panel, picked by two tab images. Each panel is inflated and wired only on its first
 * display, kept in a field, and later swapped back into contentlayout; the atScfanli flag records
 * which panel is current. The mall panel asks InfortUitl for categories and gets the reply back
 * through the handler. The handler parses the reply into kindInfos and builds one label per
 * category, each showing a cached Scfanlilistview in sc_left. Taobao searches either open a web
 * search page or, for search type "2", require a login and pass through a tip dialog before
 * opening AitaoBaoH5Activity with a built URL.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.widget.Scfanlilistview;
import com.brataren.activitys.zhemaiActivitys.AitaoBaoH5Activity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.MarketDetailActivity;
import com.brataren.activitys.zhemaiActivitys.SearchResultWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanliFragment extends Fragment {

    private View view;
    private InfortUitl infortUitl;
    private ImageView iv_search;
    private Context context;
    private ArrayList<Map<String,String>> kindInfos;
    private ArrayList<Map<String,String>> marketInfos;
    /**
     * Category index to list view cache; created only on the first mall panel inflation, so it
     * stays null until the mall panel has been shown once.
     */
    private Map<Integer,Scfanlilistview> scfanlilistviews;
    private View scviewContent;
    private View tbviewContent;
    private ImageView iv_taobaofanli,iv_shangchengfanli;
    private LinearLayout contentlayout,sc_left;
    /**
     * True means the mall panel counts as current. It starts true so the guard in initTaobaoFanli
     * lets the very first call through, even though no panel is shown yet.
     */
    private boolean atScfanli=true;
    private Tblistener tblistener;
    private EditText et_search,tbeditText;
    /**
     * Most recently built list: replaced by each first-time category tap and by every keyword
     * search.
     */
    private Scfanlilistview scfanlilistview;
    /**
     * Layout params of the mall search icon, changed in place by the focus listener and then
     * reapplied.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Message codes that the handler's switch uses to tell a category reply from a market search
     * reply.
     */
    private final int INFO_TYPE_KIND=123;
    private final int INFO_TYPE_MARKET=321;
    /**
     * Label that currently has the selected look, so the next tap can reset it.
     */
    private TextView tv_last_check;
    private MyApplication myApplication;
    private LinearLayout footView;
    /**
     * Read once here and used by Tblistener; the keyboard search in the Taobao panel reads the
     * type again from the application on each search.
     */
    private String searchType;
    private ImageView iv_delete_icon;
    private Button search_tb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        myApplication= MyApplication.getInstance();
        // Both layouts must provide iv_taobaofanli, iv_shangchengfali and fanli_content, because
        // initView looks them up whichever layout is chosen.
        if(myApplication.iscengqing()){
            view=inflater.inflate(R.layout.fanli_fragment2,container,false);
        }else {
            view=inflater.inflate(R.layout.fanli_fragment,container,false);
        }
        searchType=myApplication.getSearchType();
        MyLogUtil.showLog("搜索类型"+searchType);
        marketInfos=new ArrayList<>();
        // Must run after view is inflated and context is set, since initView finds views in view
        // and builds widgets with context.
        initView();
        return view;
    }


    public void initView() {
        MyLogUtil.showLog("inite返利页面");
        iv_taobaofanli= (ImageView) view.findViewById(R.id.iv_taobaofanli);
        iv_shangchengfanli= (ImageView) view.findViewById(R.id.iv_shangchengfali);
        FanlikindListener fanlikindListener=new FanlikindListener();
        contentlayout= (LinearLayout) view.findViewById(R.id.fanli_content);
        footView = new LinearLayout(context);
        footView.setGravity(Gravity.CENTER);
        // Created before initTaobaoFanli, because that call attaches this listener to the Taobao
        // panel's views.
        tblistener=new Tblistener();
        //默认进入淘宝返利
        initTaobaoFanli();
        MyLogUtil.showLog("安装监听器");
        iv_shangchengfanli.setOnClickListener(fanlikindListener);
        iv_taobaofanli.setOnClickListener(fanlikindListener);
    }

    /**
     * Switches panels only when the other one is current, so tapping the tab that is already
     * active does nothing.
     */
    private class FanlikindListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.iv_taobaofanli){
                if (atScfanli){
                    MyLogUtil.showLog("在淘宝返利");
                    initTaobaoFanli();
                }
            }else {
                if(!atScfanli){
                  initScFanli();
                }
            }
        }
    }


    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment, normally the UI thread; this lets handleMessage add views directly. It expects
     * the reply text under the key "response" in the message data.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bundle=msg.getData();
            String response=bundle.getString("response");
            MyLogUtil.showLog("收到信息"+response);
            switch (msg.what){
                case INFO_TYPE_KIND:
                    // Replaces kindInfos. If parsing fails partway, the list keeps the rows read
                    // before the failure, and labels are built only for those rows.
                    getKindInfo(response);
                    LinearLayout linearLayout= (LinearLayout) scviewContent.findViewById(R.id.sc_kind_ll);
                    // One shared params object for every label: full width and a fixed height of
                    // 120 pixels.
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,120);
                    for (int i = 0; i <kindInfos.size() ; i++) {
                        final   TextView tvkind = new TextView(context);
                        // Copies the loop counter into a final local so each click listener
                        // captures its own category position.
                        final int index=i;
                        tvkind.setText(kindInfos.get(index).get("cate_name"));
                        tvkind.setTextSize(12);
                        tvkind.setTextColor(Color.rgb(102,102,102));
                        tvkind.setGravity(Gravity.CENTER);
                        tvkind.setLayoutParams(lp);
                        tvkind.setBackgroundResource(R.drawable.kind_ed_ed);
                        // The first category is preselected: it gets red text and the selected
                        // background, and its list is built, shown and cached under key 0 so a
                        // later tap reuses it.
                        if(index==0){
                            tvkind.setTextColor(Color.RED);
                            tvkind.setBackgroundResource(R.drawable.kinded_fanli);
                            tv_last_check=tvkind;
                            scfanlilistview=new Scfanlilistview(context,kindInfos.get(0));
                            sc_left.addView(scfanlilistview.showView());
                            scfanlilistviews.put(index,scfanlilistview);
                        }
                        tvkind.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLogUtil.showLog("点击了种类");
                                MyLogUtil.showLog("index的值"+Integer.toString(index));
                                // Highlights the tapped label and resets the previous one before
                                // tv_last_check moves, so exactly one label carries the selected
                                // look.
                                tvkind.setBackgroundResource(R.drawable.kinded_fanli);
                                tv_last_check.setBackgroundResource(R.drawable.kind_ed_ed);
                                tvkind.setTextColor(Color.RED);
                                tv_last_check.setTextColor(Color.rgb(102,102,102));
                                tv_last_check=tvkind;
                                // Clears sc_left so only one list is shown. For example, the first
                                // tap on index 2 builds and caches a list, and a later tap on
                                // index 2 adds showView() from the cached object instead of
                                // building a new one.
                                sc_left.removeAllViews();
                                if(scfanlilistviews.get(index)==null){
                                    MyLogUtil.showLog("不存在的页面");
                                    scfanlilistview=new Scfanlilistview(context,kindInfos.get(index));
                                    sc_left.addView(scfanlilistview.showView());
                                    scfanlilistviews.put(index,scfanlilistview);
                                }else {
                                    MyLogUtil.showLog("存在的页面");
                                   sc_left.addView( scfanlilistviews.get(index).showView());
                                }
                            }
                        });
                        // The tag holds the category id string from the reply.
                        tvkind.setTag(kindInfos.get(index).get("id"));
                        MyLogUtil.showLog("收到种类信息"+kindInfos.get(index).get("id"));
                        linearLayout.addView(tvkind);
                    }
                    break;
                // Market search replies are only logged; results requested by the mall search icon
                // are not shown in this fragment.
                case INFO_TYPE_MARKET:
                    MyLogUtil.showLog("收到信息未知");
                    break;
            }

        }
    };
    Bundle  bundle;


    /**
     * Expects an object with a "rows" array whose entries each have "id" and "cate_name". For
     * example, {"rows":[{"id":"3","cate_name":"A"}]} yields one map {id=3, cate_name=A}. Any parse
     * exception, including a missing key or a missing "rows", is caught and reported with a toast.
     */
    public void getKindInfo(String response){
        kindInfos=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray  rowsJsonArray=jsonObject.getJSONArray("rows");
            for (int i = 0; i < rowsJsonArray.length(); i++) {
                Map<String,String> map=new HashMap<String,String>();
                JSONObject kindJson=rowsJsonArray.getJSONObject(i);
                String id=kindJson.getString("id");
                String cate_name=kindJson.getString("cate_name");
                map.put("id",id);
                map.put("cate_name",cate_name);
                kindInfos.add(map);
            }
        } catch (Exception e) {
            Toast.makeText(context,"商城种类信息解析出错",Toast.LENGTH_SHORT).show();
            MyLogUtil.showLog("种类信息解析出错");
        }

    }

    /**
     * The first call inflates the mall panel, wires its search box and fires the category request.
     * Later calls, from the tab or from the "more" entry in the Taobao panel, only reattach the
     * cached view.
     */
    private void initScFanli() {
        MyLogUtil.showLog("在商城返利");
        if (scviewContent == null) {
            MyLogUtil.showLog("页面已经存在");
            scviewContent = LayoutInflater.from(context).inflate(R.layout.fanli_sc, null);
            sc_left = (LinearLayout) scviewContent.findViewById(R.id.fanli_sc_lv);
            // The cache is created only here, on first inflation, so lists built for categories
            // survive later tab switches.
            scfanlilistviews=new HashMap<>();
            // Tagged with INFO_TYPE_KIND so the reply reaches the category branch of the handler.
            infortUitl = new InfortUitl(context, handler,INFO_TYPE_KIND);
            contentlayout.removeAllViews();
            contentlayout.addView(scviewContent);
            et_search= (EditText) scviewContent.findViewById(R.id.et_search);
            iv_search= (ImageView) scviewContent.findViewById(R.id.iv_fanli_sc_sear);
            lp= (LinearLayout.LayoutParams) iv_search.getLayoutParams();
            // A keyword search builds a new list from the typed name and replaces whatever sc_left
            // showed; this list is not put in the category cache.
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts either the keyboard's search action or an Enter key event; returning
                    // true consumes the event, and false leaves other actions to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        String name=et_search.getText().toString();
                        scfanlilistview=new Scfanlilistview(context,name);
                        sc_left.removeAllViews();
                        sc_left.addView(scfanlilistview.showView());
                        return true;
                    }
                    return false;
                }
            });
            // Moves the search icon: no margin while the box has focus, a 100 pixel left margin
            // after it loses focus. Until the first focus change, the layout's own margins apply.
            et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        lp.setMargins(0,0,0,0);
                        iv_search.setLayoutParams(lp);
                    }else {
                        lp.setMargins(100,0,0,0);
                        iv_search.setLayoutParams(lp);
                    }
                }
            });
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // before == 0 means text was only inserted, so charAt(start) is the first
                    // inserted character; a typed space is logged and nothing else happens.
                    if (s.toString().length()>0&&before==0){
                        char c=s.toString().charAt(start);
                        if (String.valueOf(c).equals(" ")){
                            MyLogUtil.showLog("空格");
                            MyLogUtil.showLog("打"+s.toString());
                        }
                    }
                }


                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Sends the typed name with page "1" as an INFO_TYPE_MARKET request, so its reply goes
            // to the handler's market branch.
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name=et_search.getText().toString();
                    InfortUitl marketInfortUitl=new InfortUitl(context,handler,INFO_TYPE_MARKET);
                    Map<String,String> map=new HashMap<>();
                    map.put("name",name);
                    map.put("p","1");
                    marketInfortUitl.getInfo(map);
                }
            });
            // Starts the category request with a null parameter map; the reply fills the category
            // column through the handler.
            infortUitl.getInfo(null);
        } else {
            contentlayout.removeAllViews();
            contentlayout.addView(scviewContent);
        }
        // Both branches end by marking the mall tab active, so the Taobao tab becomes selectable
        // again.
        iv_shangchengfanli.setImageResource(R.drawable.shangcfanli_click);
        iv_taobaofanli.setImageResource(R.drawable.taobaofanli);
        atScfanli=true;

    }
    @Override
    public void onResume() {
        super.onResume();
        MyLogUtil.showLog("调用了onResume");
    }

    /**
     * Handles every clickable item of the Taobao panel. Each store entry opens
     * MarketDetailActivity with from = 1203, a store id string and a title.
     */
    private class Tblistener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case  R.id.search_tb:
                    MyLogUtil.showLog("点击了搜索栏");
                    String key=tbeditText.getText().toString();
                    MyLogUtil.showLog("搜索类型"+searchType);
                    // Search type "2" sends the search to Taobao; a uid of "0" is treated as not
                    // logged in, so last page 756 is recorded before the login screen opens. Any
                    // other type opens SearchResultWebViewActivity with the keyword passed under
                    // "url".
                    if (searchType.equals("2")){
                        //判断是否登录
                        if (myApplication.getUserMainInfor().getUid().equals("0")) {
                            Intent login = new Intent(context,LoginActivity.class);
                            myApplication.setLastpage(756);
                            startActivity(login);
                        } else{
                            dialog(key);

                        }
                    }else {
                        Intent intent=new Intent(context,SearchResultWebViewActivity.class);
                        Bundle bundle=new Bundle();
                        // The button search passes type 0, while the keyboard search in
                        // initTaobaoFanli passes type 4.
                        bundle.putInt("type",0);
                        bundle.putString("url",key);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    break;
                case R.id.ly_rebate:
                    Intent intent=new Intent(context,H5viewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type","rebate");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case R.id.ly_jingdong:
                    Intent intent_jingdong=new Intent(context,MarketDetailActivity.class);
                    Bundle jingdongbundle=new Bundle();
                    jingdongbundle.putInt("from",1203);
                    jingdongbundle.putString("id","3");
                    jingdongbundle.putString("title","京东商城");
                    intent_jingdong.putExtras(jingdongbundle);
                    context.startActivity(intent_jingdong);
                    break;
                case R.id.ly_vpinhui:
                    MyLogUtil.showLog("点击了一号店");
                    Intent intent_vpinhui=new Intent(context,MarketDetailActivity.class);
                    Bundle yap_vpinhui=new Bundle();
                    yap_vpinhui.putInt("from",1203);
                    yap_vpinhui.putString("id","8");
                    yap_vpinhui.putString("title","唯品会");
                    intent_vpinhui.putExtras(yap_vpinhui);
                    context.startActivity(intent_vpinhui);
                    break;
                case R.id.ly_yihaodian:
                    MyLogUtil.showLog("点击了一号店");
                    Intent intent_ydian=new Intent(context,MarketDetailActivity.class);
                    Bundle yap_ydian=new Bundle();
                    yap_ydian.putInt("from",1203);
                    yap_ydian.putString("id","31");
                    yap_ydian.putString("title","一号店");
                    intent_ydian.putExtras(yap_ydian);
                    context.startActivity(intent_ydian);
                    break;
                case R.id.ly_dangdang:
                    Intent intent_dangdang=new Intent(context,MarketDetailActivity.class);
                    Bundle banbundle=new Bundle();
                    banbundle.putInt("from",1203);
                    banbundle.putString("id","5");
                    banbundle.putString("title","当当");
                    intent_dangdang.putExtras(banbundle);
                    context.startActivity(intent_dangdang);
                    break;
                case R.id.ly_suning:
                    Intent intent_suning=new Intent(context,MarketDetailActivity.class);
                    Bundle banbundle_su=new Bundle();
                    banbundle_su.putInt("from",1203);
                    banbundle_su.putString("id","6");
                    banbundle_su.putString("title","苏宁");
                    intent_suning.putExtras(banbundle_su);
                    context.startActivity(intent_suning);
                    break;
                // Switches to the mall panel; initScFanli also sets atScfanli to true, so the
                // Taobao tab works again afterwards.
                case R.id.ly_more:
                    //商城返利显示全部商家
                    initScFanli();
                    break;
            }
        }
    }

    //淘宝返利页面
    public void initTaobaoFanli(){

            // Acts only when the mall panel is current or on the first call, since atScfanli
            // starts true; otherwise the Taobao panel is already shown.
            if(atScfanli){
                MyLogUtil.showLog("点击了淘宝返利");
                // Listeners are wired only on first inflation; later calls reattach the same view
                // with its listeners still in place.
                if (tbviewContent == null) {
                    MyLogUtil.showLog("淘宝返利页面不存在");
                    tbviewContent = LayoutInflater.from(context).inflate(R.layout.fanli_tb,null);
                    contentlayout.removeAllViews();
                    contentlayout.addView(tbviewContent);
                    RelativeLayout layoutrebate= (RelativeLayout) tbviewContent.findViewById(R.id.ly_rebate);
                    layoutrebate.setOnClickListener(tblistener);
                    LinearLayout jingdonglayout= (LinearLayout) tbviewContent.findViewById(R.id.ly_jingdong);
                    LinearLayout ly_vpinhui= (LinearLayout) tbviewContent.findViewById(R.id.ly_vpinhui);
                    LinearLayout ly_dangdang= (LinearLayout) tbviewContent.findViewById(R.id.ly_dangdang);
                    LinearLayout ly_suning= (LinearLayout) tbviewContent.findViewById(R.id.ly_suning);
                    tbeditText= (EditText) tbviewContent.findViewById(R.id.et_tb_fl);
                    iv_delete_icon= (ImageView) tbviewContent.findViewById(R.id.iv_delete_icon);
                    search_tb= (Button) tbviewContent.findViewById(R.id.search_tb);
                    // Clears the keyword and hides the clear icon itself.
                    iv_delete_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_delete_icon.setVisibility(View.GONE);
                            tbeditText.setText("");
                        }
                    });
                    search_tb.setOnClickListener(tblistener);
                    tbeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH
                                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                String strEt=tbeditText.getText().toString();
                                MyLogUtil.showLog("点击了搜索栏");
                                if(myApplication.getSearchType().equals("2")){
                                    if (myApplication.getUserMainInfor().getUid().equals("0")) {
                                        Intent login = new Intent(context,LoginActivity.class);
                                        myApplication.setLastpage(756);
                                        startActivity(login);
                                    }else{
                                        dialog(strEt);
                                    }
                                }else {
                                    Intent intent=new Intent(context,SearchResultWebViewActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("type",4);
                                    bundle.putString("url",strEt);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    // Gaining focus with non-empty text shows the clear icon; losing focus leaves
                    // its visibility as it is.
                    tbeditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus&&!tbeditText.getText().toString().equals("")){
                                iv_delete_icon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    tbeditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            //在改变之前执行
                            MyLogUtil.showLog("beforeTextChanged倍执行"+count);
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            //在改变的时候执行
                            MyLogUtil.showLog("onTextChanged倍执行"+count);
                            // count is the number of characters just inserted, so visibility
                            // follows the last edit: typing one letter gives count 1 and shows the
                            // icon, and a backspace gives count 0 and hides it.
                            if (count==0){
                                iv_delete_icon.setVisibility(View.GONE);
                            }else {
                                iv_delete_icon.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    jingdonglayout.setOnClickListener(tblistener);
                    ly_dangdang.setOnClickListener(tblistener);
                    ly_suning.setOnClickListener(tblistener);
                    ly_vpinhui.setOnClickListener(tblistener);
                    LinearLayout yihaodianlayout= (LinearLayout) tbviewContent.findViewById(R.id.ly_yihaodian);
                    yihaodianlayout.setOnClickListener(tblistener);
                    LinearLayout moreLy= (LinearLayout) tbviewContent.findViewById(R.id.ly_more);
                    moreLy.setOnClickListener(tblistener);

                }else {
                    contentlayout.removeAllViews();
                    contentlayout.addView(tbviewContent);

                }
                // Marks the Taobao tab active and sets atScfanli to false, so the mall tab becomes
                // selectable.
                iv_taobaofanli.setImageResource(R.drawable.taobaofanli_click);
                iv_shangchengfanli.setImageResource(R.drawable.shangcfanli);
                atScfanli=false;
            }

    }
    /**
     * Shows a tip before opening Taobao while the "toaitaobao" preference is true, which is its
     * default. Both buttons continue to toaitaobao; the second one first stores false with commit,
     * and from then on the dialog is skipped and Taobao opens directly.
     */
    private void dialog(final String key) {
        SharedPreferences preferences=context.getSharedPreferences("toaitaobao",Context.MODE_PRIVATE);
        boolean aitaobaoed=preferences.getBoolean("toaitaobao",true);
        if(aitaobaoed){
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("返利小贴士");
            builder.setMessage("即将进入淘宝，下单就有返利哦～确认收货后返利到折买");

            builder.setPositiveButton("好的", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    toaitaobao(key);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("不再提示", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences sharedPreferences=context.getSharedPreferences("toaitaobao",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putBoolean("toaitaobao",false);
                    editor.commit();
                    toaitaobao(key);
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }else {
            toaitaobao(key);
        }
    }
    /**
     * Adds parameters to the stored search URL: the keyword is percent-encoded by Uri.encode (for
     * example "a b" becomes "a%20b") and the user uid is passed as unid.
     */
    private void toaitaobao(String key){
        Intent aitaobintent = new Intent(context, AitaoBaoH5Activity.class);
        String url = myApplication.getSearch_url();
        url = url+"&q="+Uri.encode(key)+"&unid="+myApplication.getUserMainInfor().getUid();
        aitaobintent.putExtra("url",url);
        MyLogUtil.showLog("爱淘宝连接"+url);
        context.startActivity(aitaobintent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
