/*
 * Builds a rebate screen with two switchable pages inside one container: a search-and-stores page
 * and a category-driven mall page. Each page is inflated once on its first visit and wired with
 * listeners. On every later switch it is re-added to contentlayout, and atScfanli records which
 * page is current so a repeat tap on the active tab does nothing. The mall page asks InfortUitl
 * for category data. The reply comes back through handler, getKindInfo parses it into kindInfos,
 * and it becomes a column of tappable category labels. Each label builds a Scfanlilistview for its
 * category on first use and caches it by position. Store entries, the search button and keyboard
 * search launch other activities with extras in a Bundle.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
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
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanliFragment extends Fragment {
    private View           view;
    private ImageView      iv_taobaofanli, iv_shangchengfanli;

    /**
     * True while the mall page is current, and also at start, which lets the first initTaobaoFanli
     * call build the search page. initTaobaoFanli sets it false and initScFanli sets it true.
     */
    private boolean atScfanli = true;

    private Context context;
    /**
     * Container that shows one page at a time; both page loaders clear it before adding their own
     * page.
     */
    private LinearLayout contentlayout;
    private View         scviewContent;

    private InfortUitl infortUitl;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and the view work below runs there. Each reply carries the raw
     * server text under "response" in its data Bundle, and msg.what selects how it is used.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bundle = msg.getData();
            String response = bundle.getString("response");
            test.showLog("收到信息" + response);
            switch (msg.what) {
                case INFO_TYPE_KIND:
                    // Refills kindInfos from the reply. If parsing failed part way, only the rows
                    // read before the error get labels, and none do if "rows" was missing.
                    getKindInfo(response);
                    LinearLayout linearLayout = (LinearLayout) scviewContent.findViewById(R.id.sc_kind_ll);
                    // Every label shares these params: full width and a fixed height of 120
                    // pixels.
                    LinearLayout.LayoutParams kindLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
                    for (int i = 0; i < kindInfos.size(); i++) {
                        final TextView tvkind = new TextView(context);
                        // Fixed copy of the loop position for the click listener to capture; the
                        // same position is the key into scfanlilistviews.
                        final int index = i;
                        tvkind.setText(kindInfos.get(index).get("cate_name"));
                        tvkind.setTextSize(12.0F);
                        tvkind.setTextColor(Color.rgb(102, 102, 102));
                        tvkind.setGravity(Gravity.CENTER);
                        tvkind.setLayoutParams(kindLp);
                        tvkind.setBackgroundResource(R.drawable.kind_ed_ed);

                        // the first kind is selected by default
                        if (index == 0) {
                            tvkind.setTextColor(Color.RED);
                            tvkind.setBackgroundResource(R.drawable.kinded_fanli);
                            tv_last_check = tvkind;
                            // The first category's page is built at once and cached under key 0,
                            // so a later tap on label 0 takes the reuse branch.
                            scfanlilistview = new Scfanlilistview(context, kindInfos.get(0));
                            sc_left.addView(scfanlilistview.showView());
                            scfanlilistviews.put(index, scfanlilistview);
                        }

                        tvkind.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                test.showLog("点击了种类");
                                test.showLog("index的值" + Integer.toString(index));
                                // Restyles the tapped label as selected and the previously
                                // selected one back to grey, then remembers the tapped one for the
                                // next tap.
                                tvkind.setBackgroundResource(R.drawable.kinded_fanli);
                                tv_last_check.setBackgroundResource(R.drawable.kind_ed_ed);
                                tvkind.setTextColor(Color.RED);
                                tv_last_check.setTextColor(Color.rgb(102, 102, 102));
                                tv_last_check = tvkind;
                                // sc_left holds only one category page at a time; the old page is
                                // detached but stays in the cache.
                                sc_left.removeAllViews();

                                // reuse the list page of this kind if it was already created
                                if (scfanlilistviews.get(index) == null) {
                                    test.showLog("不存在的页面");
                                    scfanlilistview = new Scfanlilistview(context, kindInfos.get(index));
                                    sc_left.addView(scfanlilistview.showView());
                                    scfanlilistviews.put(index, scfanlilistview);
                                } else {
                                    test.showLog("存在的页面");
                                    sc_left.addView(scfanlilistviews.get(index).showView());
                                }
                            }
                        });

                        // The category id is stored as the label's tag, while the click logic
                        // reads kindInfos by position instead.
                        tvkind.setTag(kindInfos.get(index).get("id"));
                        test.showLog("收到种类信息" + kindInfos.get(index).get("id"));
                        linearLayout.addView(tvkind);
                    }
                    break;
                // Replies to the mall search started from iv_search arrive here and are only
                // logged.
                case INFO_TYPE_MARKET:
                    test.showLog("收到信息未知");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Data of the last handled message, overwritten by the handler on each reply.
     */
    private Bundle  bundle;

    /**
     * Codes handed to InfortUitl and returned as msg.what. They must differ so the handler can
     * tell category replies from search replies.
     */
    private final int INFO_TYPE_KIND = 123;

    private final int                   INFO_TYPE_MARKET = 321;
    private ArrayList<Map<String, String>> marketInfos;

    private LinearLayout sc_left;
    private Scfanlilistview scfanlilistview;
    private ArrayList<Map<String, String>> kindInfos;
    private Button search_tb;

    /**
     * The category label currently shown as selected; it stays null until the first category reply
     * is rendered.
     */
    private TextView     tv_last_check;
    private ImageView    iv_delete_icon;
    private EditText     tbeditText;
    private EditText     et_search;
    private ImageView    iv_search;
    private View         tbviewContent;
    private LinearLayout footView;
    private Tblistener   tblistener;
    /**
     * Layout params object taken from iv_search. The focus listener changes it in place and then
     * reapplies it.
     */
    private LinearLayout.LayoutParams lp;

    /**
     * Category pages keyed by label position. It is created in initScFanli before the category
     * request is sent, so it exists by the time the handler uses it.
     */
    private Map<Integer, Scfanlilistview> scfanlilistviews;

    private Test test;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        test = new Test("在返利页面");

        // One of two layouts is inflated, depending on a flag from the application object; both
        // must contain the ids looked up in initView.
        if (MyApplication.getInstance().iscengqing()) {
            view = inflater.inflate(R.layout.fanli_fragment2, container, false);
        } else {
            view = inflater.inflate(R.layout.fanli_fragment, container, false);
        }

        marketInfos =new ArrayList<Map<String,String>>();

        // initView relies on context and test being set above.
        initView();

        return view;
    }

    public void initView() {
        test.showLog("inite返利页面");

        iv_taobaofanli = (ImageView) view.findViewById(R.id.iv_taobaofanli);
        iv_shangchengfanli = (ImageView) view.findViewById(R.id.iv_shangchengfali);

        FanlikindListener fanlikindListener = new FanlikindListener();

        contentlayout = (LinearLayout) view.findViewById(R.id.fanli_content);

        footView=new LinearLayout(context);
        footView.setGravity(Gravity.CENTER);

        // Must exist before initTaobaoFanli runs, because that method attaches it to the search
        // page's store entries and search button.
        tblistener = new Tblistener();

        // Shows the search page first; atScfanli starts true, so the page is built here.
        initTaobaoFanli();

        test.showLog("安装监听器");

        // Both tab icons share one listener, which decides what to do by view id.
        iv_shangchengfanli.setOnClickListener(fanlikindListener);
        iv_taobaofanli.setOnClickListener(fanlikindListener);
    }

    /**
     * 加载淘宝返利页面
     */
    public void initTaobaoFanli() {
        // Acts only when the search page is not already current.
        if (atScfanli) {
            test.showLog("点击了淘宝返利");
            // On the first visit, inflates with no parent, adds the page to the container and
            // wires every listener once. Later visits skip straight to re-adding the same view.
            if (tbviewContent == null) {
                test.showLog("淘宝返利页面不存在");
                tbviewContent = LayoutInflater.from(context).inflate(R.layout.fanli_tb, null);
                contentlayout.removeAllViews();
                contentlayout.addView(tbviewContent);

                RelativeLayout layoutrebate = (RelativeLayout) tbviewContent.findViewById(R.id.ly_rebate);
                layoutrebate.setOnClickListener(tblistener);

                LinearLayout jingdonglayout = (LinearLayout) tbviewContent.findViewById(R.id.ly_jingdong);
                LinearLayout ly_vpinhui = (LinearLayout) tbviewContent.findViewById(R.id.ly_vpinhui);
                LinearLayout ly_dangdang = (LinearLayout) tbviewContent.findViewById(R.id.ly_dangdang);
                LinearLayout ly_suning = (LinearLayout) tbviewContent.findViewById(R.id.ly_suning);

                tbeditText = (EditText) tbviewContent.findViewById(R.id.et_tb_fl);
                iv_delete_icon = (ImageView) tbviewContent.findViewById(R.id.iv_delete_icon);

                search_tb = (Button)tbviewContent.findViewById(R.id.search_tb);
                // Clearing the text also fires onTextChanged below with count 0, which hides the
                // icon as well.
                iv_delete_icon.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        iv_delete_icon.setVisibility(View.GONE);
                        tbeditText.setText("");

                    }
                });

                search_tb.setOnClickListener(tblistener);

                tbeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Accepts either the keyboard's search action or a hardware Enter key. The
                        // event is null for plain IME actions, so IME_ACTION_SEARCH with a null
                        // event still counts as handled.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String strEt = tbeditText.getText().toString();

                            test.showLog("点击了搜索栏");

                            Intent intent = new Intent(context,SearchResultWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",0);
                            // The raw typed text goes under the "url" key with type 0, the same
                            // extras the search button sends.
                            bundle.putString("url",strEt);
                            intent.putExtras(bundle);
                            context.startActivity(intent);



                            // Returning true consumes the action; any other action returns false
                            // and keeps the default handling.
                            return true;
                        }
                        return false;
                    }
                });

                tbeditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override public void onFocusChange(View v, boolean hasFocus) {
                        // Shows the clear icon when focus arrives on non-empty text; losing focus
                        // leaves it unchanged.
                        if (hasFocus && !tbeditText.getText().toString().equals("")) {
                            iv_delete_icon.setVisibility(View.VISIBLE);
                        }
                    }
                });

                tbeditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        test.showLog("beforeTextChanged倍执行" + count);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        test.showLog("onTextChanged倍执行" + count);

                        // count is the number of characters just inserted, so this follows the
                        // last edit, not the remaining text. Typing "a" shows the icon, and any
                        // deletion hides it even when text is left.
                        if (count == 0) {
                            iv_delete_icon.setVisibility(View.GONE);
                        } else {
                            iv_delete_icon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override public void afterTextChanged(Editable s) {

                    }
                });

                jingdonglayout.setOnClickListener(tblistener);
                ly_dangdang.setOnClickListener(tblistener);
                ly_suning.setOnClickListener(tblistener);
                ly_vpinhui.setOnClickListener(tblistener);

                LinearLayout yihaodianlayout = (LinearLayout) tbviewContent.findViewById(R.id.ly_yihaodian);
                yihaodianlayout.setOnClickListener(tblistener);

                // The "more" entry switches to the mall page through Tblistener.
                LinearLayout moreLy = (LinearLayout) tbviewContent.findViewById(R.id.ly_more);
                moreLy.setOnClickListener(tblistener);
            } else {
                contentlayout.removeAllViews();
                contentlayout.addView(tbviewContent);
            }

            // Swaps the tab icons to mark the search tab active.
            iv_taobaofanli.setImageResource(R.drawable.taobaofanli_click);
            iv_shangchengfanli.setImageResource(R.drawable.shangcfanli);
            atScfanli = false;

        }
    }

    /**
     * 解析商城种类信息
     */
    public void getKindInfo(String response) {

        // A fresh list replaces the previous one on every call. It expects
        // {"rows":[{"id":..,"cate_name":..}]}, and getString turns non-string values into text.
        kindInfos = new ArrayList<Map<String, String>>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < rowsJsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject kindJson = rowsJsonArray.getJSONObject(i);
                String id = kindJson.getString("id");
                String cate_name = kindJson.getString("cate_name");

                map.put("id", id);
                map.put("cate_name", cate_name);
                kindInfos.add(map);
            }

        } catch (Exception e) {
            // Any failure, such as a missing key or invalid JSON, stops parsing and shows a toast.
            // kindInfos keeps the rows read so far.
            Toast.makeText(context, "商城种类信息解析出错", Toast.LENGTH_SHORT).show();
            test.showLog("种类信息解析出错");
        }

    }

    /**
     * 加载商城返利
     */
    private void initScFanli() {
        test.showLog("在商城返利");

        // The first visit inflates the mall page, creates the cache and request helper, wires
        // listeners and sends the category request. Later visits only re-add the view.
        if (scviewContent == null) {
            test.showLog("页面已经存在");
            scviewContent = LayoutInflater.from(context).inflate(R.layout.fanli_sc, null);

            sc_left = (LinearLayout) scviewContent.findViewById(R.id.fanli_sc_lv);
            scfanlilistviews = new HashMap<Integer, Scfanlilistview>();

            // Helper whose replies arrive on handler with what set to INFO_TYPE_KIND.
            infortUitl = new InfortUitl(context, handler, INFO_TYPE_KIND);

            contentlayout.removeAllViews();
            contentlayout.addView(scviewContent);

            et_search= (EditText)scviewContent.findViewById(R.id.et_search);

            iv_search = (ImageView)scviewContent.findViewById(R.id.iv_fanli_sc_sear);
            // The cast assumes iv_search sits in a LinearLayout; the same object is kept in lp for
            // the focus listener.
            lp = (LinearLayout.LayoutParams) iv_search.getLayoutParams();

            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;

                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        handled =true;
                        String mname = et_search.getText().toString();

                        // A search builds an uncached list page from the typed name and replaces
                        // whatever category page was shown. Tapping a category afterwards restores
                        // that category's page from the cache.
                        scfanlilistview = new Scfanlilistview(context,mname);

                        sc_left.removeAllViews();
                        sc_left.addView(scfanlilistview.showView());

                    }

                    return handled;
                }
            });

            et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // When focused the search icon has no left margin, and when unfocused it
                        // has a 100 pixel left margin.
                        lp.setMargins(0,0,0,0);
                        iv_search.setLayoutParams(lp);
                    } else {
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


                    if (s.toString().length()>0) {

                        // before == 0 means nothing was replaced, so start indexes the first
                        // inserted character. A typed space is only logged; the text is not
                        // changed.
                        if (before == 0) {
                            char input = s.toString().charAt(start);
                            String space = String.valueOf(input);
                            if(space.equals(" ")) {
                                test.showLog("空格");
                                test.showLog("打" + s.toString());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String name = et_search.getText().toString();

                    // Each tap builds a new helper tagged INFO_TYPE_MARKET, and its reply reaches
                    // the handler's market case.
                    InfortUitl marketInfortUitl = new InfortUitl(context,handler,INFO_TYPE_MARKET);
                    Map<String,String> map = new HashMap<String, String>();

                    map.put("name",name);
                    // Queries for the typed name, starting at page "1".
                    map.put("p","1");

                    marketInfortUitl.getInfo(map);
                }
            });

            // The category request goes out only after sc_left and scfanlilistviews exist, because
            // the handler's reply uses both.
            infortUitl.getInfo(null);

        } else {
            contentlayout.removeAllViews();
            contentlayout.addView(scviewContent);
        }

        // Marks the mall tab active.
        iv_shangchengfanli.setImageResource(R.drawable.shangcfanli_click);
        iv_taobaofanli.setImageResource(R.drawable.taobaofanli);
        atScfanli = true;
    }

    @Override public void onResume() {
        super.onResume();
        test.showLog("调用了onResume");
    }

    /**
     * Shared listener for the two tab icons.
     */
    private class FanlikindListener implements View.OnClickListener {

        @Override public void onClick(View v) {
            switch (v.getId()) {
                // The search tab reloads only from the mall page. Any other id, here the mall tab
                // icon, loads the mall page only from the search page.
                case (R.id.iv_taobaofanli):
                    if (atScfanli) {
                        test.showLog("在淘宝返利");
                        initTaobaoFanli();
                    }
                    break;
                default:
                    if (!atScfanli) {

                        initScFanli();

                    }

                    break;
            }
        }
    }

    /**
     * Click handler for everything on the search page except the clear icon.
     */
    private class Tblistener implements View.OnClickListener {

        @Override public void onClick(View v) {
            switch (v.getId()) {
                case (R.id.ly_rebate):

                    // Opens the web page activity with type "rebate".
                    Intent intent = new Intent(context, H5viewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "rebate");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                 break;
                case (R.id.ly_jingdong):
                    // Each store entry opens MarketDetailActivity with the same "from" value; only
                    // the id string and title differ between cases.
                    Intent jingdongIntent=new Intent(context,MarketDetailActivity.class);
                    Bundle jingdongBundle=new Bundle();

                    jingdongBundle.putInt("from",1203);
                    jingdongBundle.putString("id","3");
                    jingdongBundle.putString("title","京东商城");

                    jingdongIntent.putExtras(jingdongBundle);
                    context.startActivity(jingdongIntent);
                    break;
                case (R.id.ly_vpinhui):
                    test.showLog("点击了一号店");
                    Intent vpinhuiIntent=new Intent(context,MarketDetailActivity.class);
                    Bundle vpinhuiBundle=new Bundle();

                    vpinhuiBundle.putInt("from",1203);
                    vpinhuiBundle.putString("id","8");
                    vpinhuiBundle.putString("title","唯品会");

                    vpinhuiIntent.putExtras(vpinhuiBundle);
                    context.startActivity(vpinhuiIntent);
                    break;
                case (R.id.ly_yihaodian):
                    test.showLog("点击了一号店");
                    Intent yihaodianIntent =new Intent(context,MarketDetailActivity.class);
                    Bundle yihaodianBundle=new Bundle();
                    yihaodianBundle.putInt("from",1203);
                    yihaodianBundle.putString("id","31");
                    yihaodianBundle.putString("title","一号店");

                    yihaodianIntent.putExtras(yihaodianBundle);
                    context.startActivity(yihaodianIntent);
                    break;

                case (R.id.ly_dangdang):
                    Intent dangIntent=new Intent(context,MarketDetailActivity.class);
                    Bundle dangBundle=new Bundle();

                    dangBundle.putInt("from",1203);
                    dangBundle.putString("id","5");
                    dangBundle.putString("title","当当");

                    dangIntent.putExtras(dangBundle);
                    context.startActivity(dangIntent);
                    break;
                case (R.id.ly_suning):
                    Intent sunIntent=new Intent(context,MarketDetailActivity.class);
                    Bundle sunBundle=new Bundle();

                    sunBundle.putInt("from",1203);
                    sunBundle.putString("id","6");
                    sunBundle.putString("title","苏宁易购");

                    sunIntent.putExtras(sunBundle);
                    context.startActivity(sunIntent);
                    break;
                case R.id.search_tb:
                    test.showLog("点击了搜索栏");

                    Intent searchIntent = new Intent(context, SearchResultWebViewActivity.class);
                    Bundle searchBundle = new Bundle();

                    searchBundle.putInt("type", 0);
                    // Same extras as the keyboard search action: the raw text under "url" and type
                    // 0.
                    searchBundle.putString("url", tbeditText.getText().toString());

                    searchIntent.putExtras(searchBundle);

                    context.startActivity(searchIntent);

                    break;
                case R.id.ly_more :
                    // No atScfanli check is needed here, because this entry lives on the search
                    // page, which is only shown while atScfanli is false.
                    initScFanli();

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Replaces the edit's input filters with a 16-character limit and a filter that removes spaces
     * from inserted text.
     */
    public static void inputFilterSpace(final EditText edit) {
        edit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(16), new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                Log.e("检测", "src:" + src + ";start:" + start + ";end:" + end);
                Log.e("检测", "dest:" + dst + ";dstart:" + dstart + ";dend:" + dend);
                // Returning null tells Android to keep the inserted text unchanged, which covers
                // deletions where src is empty.
                if (src.length() < 1) {
                    return null;
                } else {
                    char[] temp = src.toString().toCharArray();
                    char[] result = new char[temp.length];
                    for (int i = 0, j = 0; i < temp.length; i++) {
                        if (temp[i] != ' ') result[j++] = temp[i];
                    }
                    return String.valueOf(result).trim();
                }
            }
        }

        });
    }

}
