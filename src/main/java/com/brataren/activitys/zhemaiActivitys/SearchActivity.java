/*
 * Runs a search screen where the user picks one of six source tabs, then types a keyword or taps a
 * hot or recent one. Each search opens SearchNewActivity with the keyword, an optional id and the
 * current queryType code. initQueryType keeps the tab highlight, the step texts, the images and
 * the CourseActivity index mIndex in step with queryType. Recent keywords are stored in the
 * "history" SharedPreferences as one '@'-joined string, oldest first, and mirrored newest first by
 * historyList and the rows of ly_history_content. Hot keywords come from a list cached in
 * MyApplication, or from a request whose reply returns through handler.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.KeyboardUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CourseActivity;
import com.brataren.activitys.aa_ui.pop.ZHomePop;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.ZUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity {

    private Context context;

    private EditText et_search;
    private VideoView video;
    /**
     * Keywords in newest-first order, matching the child order of ly_history_content. loadHistory
     * creates it, so it stays null until initView reaches that call.
     */
    private List<String> historyList;
    private int historyNum=0;
    private ImageView iv_play_btn;
    private TextView tv_step_txt,tv_step_txt_1,tv_step_txt_2,tv_step_txt_3;
    private View view_left,view_right;
     private LinearLayout ll_jiaocheng_step;
    private LinearLayout ly_history_content,ly_root;
    private MyApplication myApplication;
    private TextView tv_taobao,tv_pdd,tv_jd,tv_vph,tv_dy,tv_ks;
    private Button bt_back;
    private LinearLayout ly_history;
    private LinearLayout ll_jiaocheng;
    private LinearLayout ly_menu,ll_tips_pdd;
    private ImageView iv_step,iv_step_2;
    /**
     * Starts at "0". initQueryType sets it only for the six codes it knows, while the intent extra
     * and the "five" path can also set other values. It travels to SearchNewActivity with every
     * search.
     */
    private String queryType="0";
    private String toSeachUrl;
    /**
     * Resolved once in initView. colorRed marks the selected tab and the first five hot keywords,
     * and colorBlack resets the tab labels.
     */
    private int colorKind,colorRed,colorBlack;
    private LinearLayout customlayout;
    /**
     * Hot keywords as maps with "id" and "key" entries, in server order. It is null until
     * getData's cache or the handler fills it, which is why toSearch() checks it before using the
     * first entry.
     */
    private ArrayList<Map<String, String>> mykeys;
    private ImageView iv_delete_icon;
    private ZHomePop mPop;
    private View mFlJc, mLlJc;
    /**
     * Index passed to CourseActivity, 0 to 5 in tab order, set by initQueryType.
     */
    private int mIndex;
    private ImageView mIvCj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         myApplication=MyApplication.getInstance();
        setContentView(R.layout.layout_search);
        // Registered before any view work and unregistered in onDestroy, so getCode can receive
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
        context=this;
        // initView must run before getData, since initHotKey writes rows into customlayout and
        // uses the colors that initView reads.
        initView();
        getData();
    }

    private void initView(){
        colorKind=context.getResources().getColor(R.color.kind_gray);
        colorRed=context.getResources().getColor(R.color.zhemaired2);
        colorBlack=context.getResources().getColor(R.color.color_333333);
        customlayout=findViewById(R.id.customlayout);
        ll_jiaocheng_step = findViewById(R.id.ll_jiaocheng_step);
        // This button always opens the guide at index 2, the index initQueryType gives code "11",
        // whatever tab is selected.
        findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZUtil.getContext(), CourseActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
            }
        });

        // One confirmation dialog is built here and reused. delete only shows it, and the
        // sure-button listener below does the clearing.
        mPop = new ZHomePop(this);
        mPop.initStr(null, "确认删除历史搜索记录？", "清空","取消");
        mPop.mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                historyNum=0;
                SharedPreferences mySharedPreferences= context.getSharedPreferences("history",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                // clear() empties the whole "history" preference file, not only the "history" key.
                // commit writes it synchronously before the in-memory list and the views are
                // cleared.
                boolean iscommit = editor.clear().commit();
                historyList.clear();
                if(ly_history_content!=null){
                    ly_history_content.removeAllViews();
                    ly_history.setVisibility(View.GONE);
                }

            }
        });
        mIvCj = findViewById(R.id.iv_cj);
        mFlJc = findViewById(R.id.fl_jc);
        mLlJc = findViewById(R.id.ll_jc);
        // mIndex is read at click time, not when the listener is made, so the guide opened follows
        // the tab selected at that moment.
        mLlJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZUtil.getContext(), CourseActivity.class);
                intent.putExtra("index",mIndex);
                startActivity(intent);
            }
        });
        ly_menu = findViewById(R.id.ly_menu);
        iv_delete_icon= findViewById(R.id.iv_delete_icon);
        ll_tips_pdd= findViewById(R.id.ll_tips_pdd);
        iv_step=findViewById(R.id.iv_step);
        iv_step_2=findViewById(R.id.iv_step_2);
        et_search=findViewById(R.id.et_search);
        video=findViewById(R.id.video);
        tv_step_txt=findViewById(R.id.tv_step_txt);
        tv_step_txt_2=findViewById(R.id.tv_step_txt_2);
        tv_step_txt_1=findViewById(R.id.tv_step_txt_1);
        tv_step_txt_3=findViewById(R.id.tv_step_txt_3);
        view_left=findViewById(R.id.view_left);
        view_right=findViewById(R.id.view_right);
        MediaController mediaCtlr = new MediaController(this);
        mediaCtlr.setMediaPlayer(video);
        mediaCtlr.setVisibility(View.GONE);
        ly_history=findViewById(R.id.ly_history);
        ly_root=findViewById(R.id.ly_root);
        tv_taobao=findViewById(R.id.tv_taobao);
        tv_vph=findViewById(R.id.tv_vph);
        tv_jd=findViewById(R.id.tv_jd);
        tv_pdd=findViewById(R.id.tv_pdd);
        tv_dy=findViewById(R.id.tv_dy);
        tv_ks=findViewById(R.id.tv_ks);
        ly_history_content=findViewById(R.id.ly_history_content);
        // On devices that report this system feature, the root gets a fixed 80-pixel top padding.
        // setPadding takes pixels, so this space is not scaled by screen density.
        if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")){
            ly_root.setPadding(0,80,0,0);
        }
        // This prefill happens before initkeyboard adds its watcher and focus listener, so it does
        // not change the clear icon.
        if(getIntent().getStringExtra("key")!=null){
            et_search.setText(getIntent().getStringExtra("key"));
        }
        if(getIntent().getStringExtra("queryType")!=null){
             queryType=getIntent().getStringExtra("queryType");
            MyLogUtil.showLog("搜索类型"+queryType);
        }
        MyLogUtil.showLog("2搜索类型"+queryType);
        // The check uses contains rather than equals, so any code holding "11" requests focus
        // here.
        if(queryType.contains("11")){
            et_search.requestFocus();
        }
        bt_back = findViewById(R.id.bt_back);
        ll_jiaocheng=findViewById(R.id.ll_jiaocheng);
        iv_play_btn =findViewById(R.id.iv_play_btn);
        // Must follow the lookups above. initQueryType touches ly_menu, the six tab labels, mLlJc,
        // mFlJc, mIvCj, ll_tips_pdd and ll_jiaocheng, all found before this call.
        initQueryType(queryType);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
        iv_delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                iv_delete_icon.setVisibility(View.GONE);
            }
        });

        // initKind has an empty body. The "2" set here replaces the code initQueryType just
        // applied without changing the highlighted tab, so later searches send "2".
        if(getIntent().getStringExtra("five")!=null){
            initKind();
            queryType = "2";
        }
        initkeyboard();
        // Runs last because it fills ly_history_content and creates historyList, which saveHistory
        // and the clear dialog rely on.
        loadHistory();
    }
    /**
     * Rebuilds the history section from the stored string, where the default "0" means nothing is
     * saved and the section is hidden. Otherwise the '@'-separated parts are walked from the end,
     * so the newest keyword comes first in both the views and historyList. For example, "a@b@c"
     * gives rows c, b, a. Each row searches its text again with id "0".
     */
    private void  loadHistory(){
        historyList=new ArrayList<>();
        SharedPreferences  mySharedPreferences = context.getSharedPreferences("history",
                Activity.MODE_PRIVATE);
        String history = mySharedPreferences.getString("history","0");
        if(history.equals("0")){
            ly_history.setVisibility(View.GONE);
        }else{
            String[] historyArray = history.split("@");
            for(int i=historyArray.length-1;i>=0;i--){
                View itemView=View.inflate(context, R.layout.item_search_history_key,null);
                TextView textView=(TextView) itemView.findViewById(R.id.tv_key);
                textView.setText(historyArray[i]);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toSearch calls saveHistory, which finds the keyword already present and
                        // returns without changing anything.
                        toSearch(((TextView) v).getText().toString(),"0");
                    }
                });
                ly_history_content.addView(itemView);
                historyList.add(historyArray[i]);
            }
        }

    }
    /**
     * Moves a new keyword to the front of the history and rewrites the stored string. The loop
     * walks historyList from its oldest end, rebuilding the '@' string oldest first. If the
     * keyword is already there, it returns early and changes nothing. Example: list [c, b, a] and
     * key d give "a@b@c@" plus "d", stored as "a@b@c@d", and the list becomes [d, c, b, a]. With
     * ten entries the oldest is left out, so the count stays at ten.
     */
    private void saveHistory(String key){
        if(key==null){
            return  ;
        }
        // '@' is the separator in the stored string, so it is stripped from the keyword; "x@y" is
        // saved as "xy".
        if(key.contains("@")) {
             key=key.replace("@", "");
        }
        String nowStr;
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<historyList.size();i++){
             nowStr=historyList.get(historyList.size()-1-i);
             if(key.equals(nowStr)){
                 MyLogUtil.showLog("相同记录"+key);
                 return ;
             }
             if(historyList.size()<10){
                 MyLogUtil.showLog("小10");
                 stringBuffer.append(nowStr+"@");
             }else{
                 // list is full: the oldest entry (the first pass) is not stored again; its view,
                 // the bottom one, is dropped below once no repeat was found
                 if(i>0){
                     stringBuffer.append(nowStr+"@");
                 }
             }

        }
        // Drops the last row and list item, the oldest, which matches the entry the loop skipped
        // at i equal to 0.
        if(historyList.size()>=10 && ly_history_content!=null){
            ly_history_content.removeViewAt(ly_history_content.getChildCount()-1);
            historyList.remove(historyList.size()-1);
        }
        ly_history.setVisibility(View.VISIBLE);
        MyLogUtil.showLog("存记录"+key);
        stringBuffer.append(key);
        historyList.add(0,key);
        View itemView=View.inflate(context, R.layout.item_search_history_key,null);
        TextView textView=(TextView) itemView.findViewById(R.id.tv_key);
        // Rows made here open SearchNewActivity directly with only the key and queryType. They
        // pass no id and do not call saveHistory, unlike the rows built by loadHistory.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SearchNewActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("key",((TextView)v).getText().toString());
                bundle2.putString("queryType",queryType);
                intent.putExtras(bundle2);
                context.startActivity(intent);
            }
        });
        textView.setText(key);
        // Index 0 puts the new row on top, keeping the views in the same newest-first order as
        // historyList.
        ly_history_content.addView(itemView,0);
        SharedPreferences  mySharedPreferences = context.getSharedPreferences("history",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        MyLogUtil.showLog("history"+stringBuffer.toString());
        editor.putString("history",stringBuffer.toString()).commit();
    }

    /**
     * Chooses between the hot keyword list cached in MyApplication and a fresh request. The "sex"
     * preference (default "1") is sent with the request and copied to "nowSex". A cached list is
     * reused only when "nowSex" still equals "sex". Either request's reply reaches handler with
     * what set to 200.
     */
    private void getData(){
        SharedPreferences mySharedPreferences= context.getSharedPreferences("sex",
                MODE_PRIVATE);
        String sex= mySharedPreferences.getString("sex","1");
        ArrayList<Map<String, String>> hotkey=MyApplication.getInstance().hotkey;
        if(hotkey==null){
            // Saved before the reply arrives. If the request fails, hotkey stays null, so the next
            // visit still takes this request branch.
            mySharedPreferences.edit().putString("nowSex",sex).commit();
            Map<String,String>map=new HashMap<>();
            map.put("va","9.2.1");
            map.put("sex",sex);
            InforAPIUtils.apiVolleyRequest(URLAPI.hotSearchKeyUrl,map,null,handler,200);
        }else{
            String nowSex= mySharedPreferences.getString("nowSex","0");
            if(!nowSex.equals(sex)){
                MyLogUtil.showLog("和上次性别不一样");
                mySharedPreferences.edit().putString("nowSex",sex).commit();
                Map<String,String>map=new HashMap<>();
                map.put("va","9.2.1");
                map.put("sex",sex);
                InforAPIUtils.apiVolleyRequest(URLAPI.hotSearchKeyUrl,map,null,handler,200);
            }else{
                mykeys=MyApplication.getInstance().hotkey;
                initHotKey();
            }
        }

    }

    /**
     * Handles replies in two steps. Code 200 parses the raw response and, when "error" is "0",
     * forwards the "rows" string as code 100. Code 100 parses the rows and lays them out.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject;
            super.handleMessage(msg);
            switch (msg.what) {
                case 200://hot keys response
                    try {
                        jsonObject = new JSONObject(msg.getData().getString("response"));
                        String error=jsonObject.getString("error");
                        if(error.equals("0")){
                            Message message=new Message();
                            String str=jsonObject.getString("rows");
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("rows", str);
                            message.setData(bundle1);
                            message.what=100;
                            handler.sendMessage(message);
                        }else{
                            // Code 400 falls to the default case, so nothing is drawn and the hot
                            // section stays empty. A JSONException above is only printed, with the
                            // same result.
                            handler.sendEmptyMessage(400);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                     // initHotKesStr returns null for missing or malformed rows, which ends the
                     // handling here.
                     mykeys =initHotKesStr(msg.getData().getString("rows"));
                    if(mykeys==null){
                        return;
                    }
                    initHotKey();
                    break;
                default:
                    break;

            }
        }

    };
    /**
     * Lays out mykeys four per row. When i%4 is 0, a new grid row is inflated and its first slot
     * filled, and 1 to 3 fill the next slots of that same row, so viewhot must carry over between
     * passes. The first five keys turn red: the whole first row plus the first slot of the second.
     * With six keys, the rows hold keys 0 to 3 and 4 to 5, and keys 0 to 4 are red. Calling this
     * again appends more rows.
     */
    private void initHotKey(){
        View viewhot = null ;
        // four hot keys per grid row
        for (int i=0;i<mykeys.size();i++){
             int endNum=i % 4;
            switch (endNum) {
                case 0:
                    viewhot = View.inflate(context, R.layout.item_search_hot_grid, null);
                    TextView textView_0 = (TextView) viewhot.findViewById(R.id.tv_hot0);
                    textView_0.setText(mykeys.get(i).get("key"));
                    textView_0.setTag(mykeys.get(i).get("id"));
                    MyLogUtil.showLog("id"+mykeys.get(i).get("id"));
                    initHotListener(textView_0);
                    if (i<5){
                        textView_0.setTextColor(colorRed);
                    }
                    break;
                case 1:
                    TextView textView_1 = (TextView) viewhot.findViewById(R.id.tv_hot1);
                    textView_1.setText(mykeys.get(i).get("key"));
                    textView_1.setTag(mykeys.get(i).get("id"));
                    initHotListener(textView_1);
                    if (i<5){
                        textView_1.setTextColor(colorRed);
                    }
                    break;
                case 2:
                    TextView textView_2 = (TextView) viewhot.findViewById(R.id.tv_hot2);
                    textView_2.setText(mykeys.get(i).get("key"));
                    textView_2.setTag(mykeys.get(i).get("id"));
                    initHotListener(textView_2);
                    if (i<5){
                        textView_2.setTextColor(colorRed);
                    }
                    break;
                case 3:
                    TextView textView_3 = (TextView)viewhot.findViewById(R.id.tv_hot3);
                    textView_3.setText(mykeys.get(i).get("key"));
                    textView_3.setTag(mykeys.get(i).get("id"));
                    initHotListener(textView_3);
                    if (i<5){
                        textView_3.setTextColor(colorRed);
                    }
                    break;
                default:
                    break;
            }

            // The row is attached once its first slot is filled. Later slots are set on the view
            // that is already attached.
            if(endNum==0){
                customlayout.addView(viewhot);
            }
        }
    }
    public void search(View view) {
        toSearch();
     }
    public void back(View view) {
          finish();
     }

    @RequiresApi(api = 26)
    public void getFocus(View v) {
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        ZUtil.showKeyBoard(et_search);

    }
    /**
     * Requires login. Without it, the user is sent to LoginUtil's login flow and nothing else
     * happens.
     */
    public void toBrowse(View v){
        if(!LoginUtil.isLogin()){
            LoginUtil.tologin(this);
            return;
        }
        ShouTaoManager shouTaoManager = new ShouTaoManager(SearchActivity.this);
        shouTaoManager.setItemId("11").openH5(11);
    }

    public void jiaochengPdd(View v){
        Intent intentjc = new Intent(context, CourseActivity.class);
        intentjc.putExtra("index",2);
        startActivity(intentjc);
    }

    /**
     * Only filled slots pass through here, so only they become visible. A tap searches the slot's
     * text with its tag as id, where the tag holds the hot keyword's "id" set in initHotKey. A
     * slot without a tag does nothing when tapped.
     */
    private void initHotListener(TextView textView) {
         textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag()!=null){
                    String id =v.getTag().toString();
                    String key =((TextView) v).getText().toString();
                    toSearch(key,id);
                }
            }
        });
    }
    /**
     * Turns the rows JSON array into maps of "id" (from "cate_id") and "key" (from "name"), in
     * array order. The result also replaces MyApplication's hotkey cache, which getData reuses
     * next time. Null input, or any JSON error such as a row missing either field, returns null
     * and leaves the cache untouched, since the assignment comes after the loop.
     */
    private ArrayList<Map<String,String>> initHotKesStr(String str){
        if(str==null){
            return null;
        }
        try {
            ArrayList<Map<String,String>> arrya=new ArrayList<>();
            JSONArray rows = new JSONArray(str);
            for(int m=0;m<rows.length();m++) {
                JSONObject keys = rows.getJSONObject(m);
                String id =keys.getString("cate_id");
                String key =keys.getString("name");
                Map<String,String>map=new HashMap<>();
                map.put("id",id);
                map.put("key",key);
                arrya.add(map);
            }
            MyApplication.getInstance().hotkey=arrya;
            return arrya;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("关键字解析错误"+e.toString());
         }
        return null;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        myApplication=MyApplication.getInstance();
    }
    /**
     * Saves the keyword first, then opens the results with the keyword, the id and the queryType
     * in effect at that moment. Switching tabs therefore changes what later searches send.
     */
    private void toSearch(String K, String id) {
        saveHistory(K);
        Intent intent=new Intent(context, SearchNewActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("key",K);
        bundle2.putString("id",id);
        bundle2.putString("queryType",queryType);
        intent.putExtras(bundle2);
        context.startActivity(intent);
    }

    /**
     * Searches from the field or, when the field is empty, from a default. With an empty field,
     * the first hot keyword and its id are used and saved. If no hot keywords are loaded, a fixed
     * keyword is sent with no id and is not saved to history. queryType is sent in every case.
     */
    private void toSearch(){
        Intent intent=new Intent(context, SearchNewActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("queryType",queryType);
        if(!et_search.getText().toString().equals("") && et_search.getText()!=null){
            String searchKey= et_search.getText().toString();
            saveHistory(searchKey);
            bundle2.putString("key",searchKey);
        }else{
             if(mykeys!=null && !mykeys.isEmpty()){
                 saveHistory(mykeys.get(0).get("key"));
                 bundle2.putString("key",mykeys.get(0).get("key"));
                 bundle2.putString("id",mykeys.get(0).get("id"));
             }else{
                 bundle2.putString("key","衣服");
             }
         }
        intent.putExtras(bundle2);
        context.startActivity(intent);
    }

    private void initKind(){
    }

    private void initkeyboard() {
        // This listener only shows the clear icon. Hiding it is left to the text watcher and to
        // the icon's own click.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && !et_search.getText().toString().equals("")){
                    iv_delete_icon.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                 MyLogUtil.showLog("start=="+start+"count=="+count+"before=="+before);
                // Hides the clear icon only when the change empties the field. Any other change
                // shows it.
                if(charSequence.length()==0){
                    iv_delete_icon.setVisibility(View.GONE);
                }else{
                    iv_delete_icon.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and an Enter key event. event is null
                // for plain IME actions, so it is checked before reading its key code. Returning
                // true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    MyLogUtil.showLog("传递搜索参数");
                    toSearch();
                    return true;
                }
                return false;
            }});
        et_search.setFocusable(true);
    }
    /**
     * Only shows the confirmation dialog; the clearing happens in the sure-button listener set in
     * initView.
     */
    public void delete(View v) {
        mPop.show();
    }
    /**
     * Uses mIndex from the last initQueryType call, so the guide opened matches the selected tab.
     */
    public void tojiaocheng(View v){
        Intent intentjc = new Intent(context, CourseActivity.class);
        intentjc.putExtra("index",mIndex);
        startActivity(intentjc);
    }
    /**
     * Toggles playback using the tapped view's tag as state: "0" means stopped and "1" means
     * playing, so that view needs a tag before its first tap. Starting sets a completion listener
     * that restarts the video, which makes it loop. It also sets the background to transparent so
     * the frames show. Stopping pauses, and the icon is always updated on iv_play_btn.
     */
    public void myPlay(View v){
        if(v.getTag().toString().equals("0")){
            v.setTag("1");
            video.requestFocus();
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    video.start();
                }
            });
            video.start();
            iv_play_btn.setImageResource(R.drawable.icon_stop);
            video.setBackgroundColor(0x00000000);
        }else{
            v.setTag("0");
            video.pause();
            iv_play_btn.setImageResource(R.drawable.icon_play);
        }
    }
    public void noVioce(View v) {

    }
    /**
     * Reads the query-type code from the tapped view's tag and applies it, so the tag must be
     * non-null.
     */
    public void taobao(View v) {
        initQueryType(v.getTag().toString());

    }
    /**
     * Resets every tab before applying one. All six labels turn black, and child 1 of each of
     * ly_menu's first six children, cast to LinearLayout, is hidden. ly_menu must therefore hold
     * at least six such children. The matching branch then reds one label, shows its child, and
     * sets queryType, mIndex, the step texts and the images. A code other than the six listed
     * leaves everything reset, with queryType and mIndex unchanged.
     */
    private void initQueryType(String nowQueryType){
        // Only code "11" gets the shorter hint, without the paste-link wording.
        if(nowQueryType.equals("11")){
            et_search.setHint("输入关键词");
        }else{
            et_search.setHint("粘贴商品链接/输入关键词");
        }
        tv_taobao.setTextColor(colorBlack);
        tv_jd.setTextColor(colorBlack);
        tv_pdd.setTextColor(colorBlack);
        tv_vph.setTextColor(colorBlack);
        tv_dy.setTextColor(colorBlack);
        tv_ks.setTextColor(colorBlack);
        ((LinearLayout)ly_menu.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)ly_menu.getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)ly_menu.getChildAt(2)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)ly_menu.getChildAt(3)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)ly_menu.getChildAt(4)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)ly_menu.getChildAt(5)).getChildAt(1).setVisibility(View.GONE);
        // Shown by default here; only codes "32" and "30" hide it again below.
        mLlJc.setVisibility(View.VISIBLE);
        ll_tips_pdd.setVisibility(View.GONE);
        ll_jiaocheng.setVisibility(View.GONE);
        if(nowQueryType.equals("0")){
            tv_taobao.setTextColor(colorRed);
            mIndex=0;
            queryType = "0";
            ((LinearLayout)ly_menu.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("3步轻松拿返利");
            iv_step.setVisibility(View.VISIBLE);
            iv_step_2.setVisibility(View.GONE);
            tv_step_txt_3.setVisibility(View.VISIBLE);
            tv_step_txt_1.setText("在淘宝复制\n商品标题/链接");
            tv_step_txt_2.setText("在这里搜索\n购买商品");
            tv_step_txt_3.setText("确认收货后\n返利到账 ");
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            ll_jiaocheng_step.setVisibility(View.GONE);
            mFlJc.setVisibility(View.VISIBLE);
            mIvCj.setImageResource(R.mipmap.tb6bg);
        } else if (nowQueryType.equals("10")) {
            mIndex=1;
            tv_jd.setTextColor(colorRed);
            queryType = "10";
            ((LinearLayout)ly_menu.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("3步轻松拿返利");
            iv_step.setVisibility(View.VISIBLE);
            iv_step_2.setVisibility(View.GONE);
            tv_step_txt_3.setVisibility(View.VISIBLE);
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            tv_step_txt_1.setText("拷贝商品标题\n或链接");
            tv_step_txt_2.setText("粘贴到输入框后\n搜索下单");
            tv_step_txt_3.setText("确认收货后\n返利到账");
            ll_jiaocheng_step.setVisibility(View.GONE);
            mFlJc.setVisibility(View.VISIBLE);
            mIvCj.setImageResource(R.mipmap.jd6bg);

        } else if (nowQueryType.equals("11")) {
            // This is the two-step layout: iv_step_2 replaces iv_step, the third step text is
            // hidden, the side views and the tip row appear, and mFlJc is hidden.
            mIndex=2;
            tv_pdd.setTextColor(colorRed);
            queryType = "11";
            ((LinearLayout)ly_menu.getChildAt(2)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("2步轻松拿返利");
            iv_step.setVisibility(View.GONE);
            iv_step_2.setVisibility(View.VISIBLE);
            tv_step_txt_3.setVisibility(View.GONE);
            tv_step_txt_1.setText("搜索关键词\n或商品标题/链接下单");
            tv_step_txt_2.setText("确认收货后\n返利到账");
            view_left.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.VISIBLE);
            ll_tips_pdd.setVisibility(View.VISIBLE);
            mFlJc.setVisibility(View.GONE);
            mIvCj.setImageResource(R.mipmap.jd6bg);
            ll_jiaocheng_step.setVisibility(View.GONE);
        } else if (nowQueryType.equals("12")) {
            mIndex=3;
            tv_vph.setTextColor(colorRed);
            queryType = "12";
            ((LinearLayout)ly_menu.getChildAt(3)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("3步轻松拿返利");
            iv_step.setVisibility(View.VISIBLE);
            iv_step_2.setVisibility(View.GONE);
            tv_step_txt_3.setVisibility(View.VISIBLE);
            tv_step_txt_1.setText("拷贝商品标题\n或链接");
            tv_step_txt_2.setText("粘贴到输入框后\n搜索下单");
            tv_step_txt_3.setText("确认收货后\n返利到账");
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            mFlJc.setVisibility(View.VISIBLE);
            mIvCj.setImageResource(R.mipmap.vph5bg);
            ll_jiaocheng_step.setVisibility(View.GONE);
        }
        else if (nowQueryType.equals("32")) {
            tv_dy.setTextColor(colorRed);
            mIndex=4;
            queryType = "32";
            // Hiding mLlJc removes its tap-to-guide path while this tab is selected.
            mLlJc.setVisibility(View.GONE);
            ((LinearLayout)ly_menu.getChildAt(4)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("3步轻松拿返利");
            iv_step.setVisibility(View.VISIBLE);
            iv_step_2.setVisibility(View.GONE);
            tv_step_txt_3.setVisibility(View.VISIBLE);
            tv_step_txt_1.setText("在淘宝复制\n商品标题/链接");
            tv_step_txt_2.setText("在这里搜索\n购买商品");
            tv_step_txt_3.setText("确认收货后\n返利到账 ");
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            ll_jiaocheng_step.setVisibility(View.GONE);
            mFlJc.setVisibility(View.VISIBLE);
            mIvCj.setImageResource(R.mipmap.dy6bg);
        }
        else if (nowQueryType.equals("30")) {
            tv_ks.setTextColor(colorRed);
            mIndex=5;
            queryType = "30";
            mLlJc.setVisibility(View.GONE);
            ((LinearLayout)ly_menu.getChildAt(5)).getChildAt(1).setVisibility(View.VISIBLE);
            tv_step_txt.setText("3步轻松拿返利");
            iv_step.setVisibility(View.VISIBLE);
            iv_step_2.setVisibility(View.GONE);
            tv_step_txt_3.setVisibility(View.VISIBLE);
            tv_step_txt_1.setText("在淘宝复制\n商品标题/链接");
            tv_step_txt_2.setText("在这里搜索\n购买商品");
            tv_step_txt_3.setText("确认收货后\n返利到账 ");
            view_left.setVisibility(View.GONE);
            view_right.setVisibility(View.GONE);
            ll_jiaocheng_step.setVisibility(View.GONE);
            mFlJc.setVisibility(View.VISIBLE);
            mIvCj.setImageResource(R.mipmap.ks6bg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate. EventBus holds a reference to each registered
        // subscriber, so skipping this would keep the finished activity reachable.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getCode(ResponseHolder messageEvent){
        switch (messageEvent.code){
            case 10062:
                ZUtil.postDelay(() -> {
                    et_search.requestFocus();
                    KeyboardUtils.showSoftInput(SearchActivity.this);
                },100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from SearchNewActivity or
        // CourseActivity. The field therefore regains focus and the keyboard reopens each time,
        // 100 ms after resuming.
        ZUtil.postDelay(() -> {
            et_search.requestFocus();
            KeyboardUtils.showSoftInput(SearchActivity.this);
        },100);

    }
}
