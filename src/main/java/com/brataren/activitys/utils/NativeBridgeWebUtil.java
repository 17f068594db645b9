/*
 * Parses '@'-separated goods strings handed over by web pages and opens native goods, share or
 * login screens. handleSend and sercarh either start QuanContentActivity at once from fields of
 * the string, or store the caller and fire a goods-info request keyed by the goods id. The handler
 * works in two passes. A response code (123, 200 or 202) checks the JSON "error" field and
 * re-posts the "rows" text to itself as 89, 88 or 90. That second message builds a GoodsBean or
 * reads a link and starts the screen. Each pass looks the caller up again through liveActivity, so
 * a screen is dropped if the caller finished while the request was in flight.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;
import com.brataren.activitys.zhemaiActivitys.ShareActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns '@'-separated strings from web pages into native screens. Requests sent from here reply to
 * the shared static handler, which starts screens from the activity held weakly in mActivityRef.
 */
public class NativeBridgeWebUtil {

    /**
     * Set just before each goods-info request. A later call overwrites it, so a reply always opens
     * its screen on the most recent caller, unless that caller has finished.
     */
    private static WeakReference<Activity> mActivityRef;

    /**
     * Returns null when nothing was stored, when the weak reference was cleared, or when the
     * activity is finishing; each handler case that shows a screen or toast checks for null and
     * skips its work.
     */
    private static Activity liveActivity() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * message "0" means the user is not logged in, so this shows a toast and opens the login
     * screen. Any other value must split on '@' into at least 14 fields (indices 0 to 13), or an
     * index throws. Java's split drops trailing empty fields, so "a@b@@" yields only two.
     */
    public static void handleSend(Activity activity, String message) {
        MyLogUtil.showLog("调用了本地" + message);
        // A null message throws NullPointerException here. Examples: "0" goes to login; a 14-field
        // string with field 13 "1" opens the detail screen directly; field 13 "2" goes to the
        // server.
        if (message.equals("0")) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
        } else {
            // Each split call re-splits the whole string, so positions are fixed. Field 4 goes to
            // taobao_price, 6 to fanli_money, 7 to shop_type, 8 to 10 to share title, text and
            // picture, 11 is the goods id, 12 the num_iid and 13 the web goods type.
            String goods_type = message.split("@")[13];
            String goodsid = message.split("@")[11];
            String super_money = message.split("@")[3];//超级返
            String click_url2 = message.split("@")[0];
            String fanli = message.split("@")[1];
            String fanli_yjbl = message.split("@")[2];

            Bundle bundle = new Bundle();
            bundle.putString("taobao_price", message.split("@")[4]);
            bundle.putString("fanli_yjbl", fanli_yjbl);
            bundle.putString("fanli_money", message.split("@")[6]);
            bundle.putString("shop_type", message.split("@")[7]);
            bundle.putString("shareTitle", message.split("@")[8]);
            bundle.putString("shareText", message.split("@")[9]);
            bundle.putString("sharePic", message.split("@")[10]);
            // Web types 1 and 3 are opened locally and the bean gets its own code: 1 becomes "4"
            // and 3 becomes "2". Any other value, including an empty field, falls to the request
            // branch.
            if (goods_type.equals("1") || goods_type.equals("3")) {
                GoodsBean model = new GoodsBean();
                if (goods_type.equals("1")) {
                    model.setGoods_type("4");
                } else {
                    model.setGoods_type("2");
                }

                model.setFanli_money(message.split("@")[6]);
                model.setTaobao_price(message.split("@")[4]);
                model.setClick_url2(click_url2);
                model.setTaobao_price(message.split("@")[4]);
                model.setGoods_id(goodsid);
                model.setShop_type(message.split("@")[7]);
                model.setShareText(message.split("@")[9]);
                model.setShareTitle(message.split("@")[8]);
                model.setPict_url(message.split("@")[10]);
                model.setNum_iid(message.split("@")[12]);

                // Only goods_id is copied from the bean into the bundle; the screen gets the other
                // values through the keys already put above.
                bundle.putString("goods_id", model.getGoods_id());
                Intent intent = new Intent(activity, QuanContentActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                // The request carries only the goods id under "id"; everything the screen shows on
                // this path comes from the reply's rows.
                Map<String, String> map = new HashMap<>();
                map.put("id", goodsid);
                MyLogUtil.showLog("goodsID=====>" + goodsid);
                mActivityRef = new WeakReference<>(activity);
                // Unlike the show_type 5/6 request in sercarh, no 202 code is passed here.
                InforAPIUtils.apiVolleyRequest(URLAPI.goodInfosURl, map, null, handler);
            }

        }
    }

    /**
     * Uses the same login check as handleSend. Field 15 is read on every other path, so at least 16
     * fields are needed. The ordinary-rebate branch also reads field 17 and so needs 18.
     */
    public static void sercarh(Activity activity, String SafeJs) {
        MyLogUtil.showLog("搜索结果调用了本地" + SafeJs);
        if (SafeJs.equals("0")) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
        } else {
            // This read sits outside the try block, so a string with fewer than 16 fields throws
            // here uncaught. show_type "5" or "6" goes to the server; any other value is built
            // locally from the string.
            String show_type = SafeJs.split("@")[15];
            MyLogUtil.showLog("tpye---->" + show_type);
            if (show_type.equals("5") || show_type.equals("6")) {
                String goodsid = SafeJs.split("@")[11];

                MyLogUtil.showLog("goodsID=====>" + goodsid);
                mActivityRef = new WeakReference<>(activity);

                Map<String, String> map = new HashMap<>();
                map.put("id", goodsid);
                // The 202 code matches the handler case that re-posts the rows as message 90, the
                // only case that can open the H5 page for show_type "7".
                InforAPIUtils.apiVolleyRequest(URLAPI.goodInfosURl, map, null, handler, 202);
            } else {
                String click_url2 = SafeJs.split("@")[0];
                Intent intent = new Intent(activity, QuanContentActivity.class);
                Bundle bundle = new Bundle();
                GoodsBean model = new GoodsBean();

                model.setClick_url2(click_url2);

                // Any exception inside, such as an index past the end, is only logged.
                // startActivity below still runs, and because putExtras is the last step here,
                // such a failure opens the screen with no extras.
                try {
                    // Field 13 maps as follows: "1" gives bean type "4", "3" gives "1", and "4"
                    // sends a server request. Any other value lets field 3 decide: a value other
                    // than "0" gives "1", and "0" gives "0".
                    if (SafeJs.split("@")[13] != null && SafeJs.split("@")[13].equals("1")) {
                        MyLogUtil.showLog("特卖");
                        model.setGoods_type("4");
                    } else if (SafeJs.split("@")[13] != null && SafeJs.split("@")[13].equals("3")) {
                        model.setGoods_type("1");
                        MyLogUtil.showLog("超级返");
                    } else if (SafeJs.split("@")[13] != null && SafeJs.split("@")[13].equals("4")) {
                        MyLogUtil.showLog("券商品");
                        String goodsid = SafeJs.split("@")[11];
                        MyLogUtil.showLog("goodsID=====>" + goodsid);
                        // This is the same request as handleSend's fallback; the return skips both
                        // the local build and the startActivity after the try.
                        mActivityRef = new WeakReference<>(activity);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", goodsid);
                        InforAPIUtils.apiVolleyRequest(URLAPI.goodInfosURl, map, null, handler);
                        return;
                    } else {
                        if (SafeJs.split("@")[3] != null && !SafeJs.split("@")[3].equals("0")) {
                            model.setGoods_type("1");
                            MyLogUtil.showLog("超级返");
                        } else {
                            // Example: field 3 "0", field 17 "0" and field 14 "p1" give type "0"
                            // with baichuan "1" and pid "p1". Field 17 "1" leaves baichuan unset.
                            if (!SafeJs.split("@")[17].equals("1")) {
                                bundle.putString("baichuan", "1");
                            }
                            MyLogUtil.showLog("普通返");
                            bundle.putString("pid", SafeJs.split("@")[14]);
                            model.setGoods_type("0");
                        }
                    }
                    model.setTaobao_price(SafeJs.split("@")[4]);
                    model.setFanli_money(SafeJs.split("@")[6]);
                    model.setShop_type(SafeJs.split("@")[7]);
                    model.setShareText(SafeJs.split("@")[9]);
                    model.setPict_url(SafeJs.split("@")[10]);
                    model.setShareTitle(SafeJs.split("@")[8]);
                    model.setGoods_id(SafeJs.split("@")[11]);
                    model.setNum_iid(SafeJs.split("@")[12]);
                    bundle.putString("goods_id", model.getGoods_id());
                    bundle.putString("zmspm", model.zmspm);
                    intent.putExtras(bundle);
                } catch (Exception e) {
                    MyLogUtil.showLog("超级返错误");
                }
                activity.startActivity(intent);
            }
        }
    }


    public static void share(Activity activity, String SafeJs) {

    }

    /**
     * Needs at least five '@' fields: 1 is the share URL, 2 the picture, 3 the title and 4 the
     * text, while field 0 is not read. There is no "0" login check here.
     */
    public static void share(Activity activity, String SafeJs, String idfa) {
        MyLogUtil.showLog("调用了本地" + SafeJs);
        String shareTitle = SafeJs.split("@")[3];
        String sharePic = SafeJs.split("@")[2];
        String shareText = SafeJs.split("@")[4];
        String shareUrl = SafeJs.split("@")[1];
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("url", shareUrl);
        intent.putExtra("title", shareTitle);
        intent.putExtra("text", shareText);
        intent.putExtra("pic", sharePic);
        activity.startActivity(intent);

    }

    /**
     * 123 / 200 / 202: goods info responses, re-posted as 89 / 88 / 90 with the "rows" data;
     * 404: network failure.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The caller is looked up afresh for every message, so the second pass re-checks it
            // rather than relying on the first pass having seen it alive.
            Activity mActivity = liveActivity();
            switch (msg.what) {
                case 123:

                    try {
                        // The raw body is read under "response". Text that is not JSON or lacks
                        // "error" throws JSONException, which is only printed, so no screen and no
                        // further message follow.
                        JSONObject jsonObject = new JSONObject(msg.getData().getString("response"));
                        String error = jsonObject.getString("error");
                        // When error is "0" the rows are re-posted as 89; any other value is
                        // logged and 777 is sent to this same handler.
                        if (error.equals("0")) {
                            Bundle bundle = new Bundle();
                            String rowsString = jsonObject.getString("rows");
                            Message mag1 = new Message();
                            bundle.putString("info", rowsString);
                            mag1.what = 89;
                            mag1.setData(bundle);
                            // The screen is opened by case 89 on a later pass through this
                            // handler's queue, not here.
                            handler.sendMessage(mag1);
                        } else {
                            MyLogUtil.showLog(jsonObject.toString());
                            //错误
                            handler.sendEmptyMessage(777);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 89:
                    if (mActivity == null) {
                        break;
                    }
                    // Every getString below throws if its key is missing, including the reads
                    // whose values are dropped (fanli_yjbl, goods_type). The catch then only logs,
                    // so a rows object lacking any of these keys opens nothing.
                    String str_page = msg.getData().getString("info");
                    try {
                        JSONObject jsonobject = new JSONObject(str_page);
                        String click_url2 = jsonobject.getString("click_url2");
                        String pict_url = jsonobject.getString("pict_url");
                        String taobao_price = jsonobject.getString("taobao_price");
                        jsonobject.getString("fanli_yjbl");
                        String shop_type = jsonobject.getString("shop_type");
                        String fanli_money = jsonobject.getString("fanli_money");
                        String goods_id = jsonobject.getString("goods_id");
                        String shareText = jsonobject.getString("shareText");
                        String num_iid = jsonobject.getString("num_iid");
                        String shareTitle = jsonobject.getString("shareTitle");
                        String show_type = jsonobject.getString("show_type");
                        String zmspm = jsonobject.getString("zmspm");
                        jsonobject.getString("goods_type");
                        String privilegeMoney = jsonobject.getString("privilegeMoney");
                        String money_str = jsonobject.getString("money_str");
                        String super_url = jsonobject.getString("super_url");
                        GoodsBean model = new GoodsBean();
                        model.setSuper_money(privilegeMoney);
                        model.setMoney_str(money_str);
                        // The bean's goods type is set to "3" whatever the reply's goods_type
                        // says, and privilegeMoney is stored as the super money.
                        model.setGoods_type("3");
                        model.setShow_type(show_type);
                        model.setTaobao_price(taobao_price);
                        model.setFanli_money(fanli_money);
                        model.setShop_type(shop_type);
                        model.setPict_url(pict_url);
                        model.setShareTitle(shareTitle);
                        model.setShareText(shareText);
                        model.setNum_iid(num_iid);
                        model.setSuper_url(super_url);
                        model.setGoods_id(goods_id);
                        model.setClick_url2(click_url2);
                        // show_type "40" hands the bean to ShouTaoManager instead of opening
                        // QuanContentActivity.
                        if (show_type.equals("40")) {
                            MyLogUtil.showLog("直接打开");
                            new ShouTaoManager(mActivity).openTaobao(model);
                        } else {
                            Intent intent = new Intent(mActivity, QuanContentActivity.class);
                            Bundle bundle = new Bundle();
                            MyLogUtil.showLog("返利    " + model.getFanli_money());
                            bundle.putString("num_iid", model.getNum_iid());
                            bundle.putString("goods_id", model.getGoods_id());
                            bundle.putString("zmspm", zmspm);
                            // This bundle is new, so unlike cases 88 and 90 the raw rows text
                            // under "info" does not reach the screen.
                            bundle.putString("fanli_money", model.getFanli_money());
                            bundle.putString("endMoney", model.zm_pay_price);
                            bundle.putString("surplus_time_str", model.getSurplus_time_str());
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        MyLogUtil.showLog("商品信息解析出错" + e.toString());
                    }
                    break;
                case 90:
                    if (mActivity == null) {
                        break;
                    }
                    // mBun is the message's own bundle, still holding the raw rows under "info".
                    // It becomes the intent's extras, so the screen gets that text as well as the
                    // keys added below.
                    Bundle mBun = msg.getData();
                    String showType = "";
                    String str_page1 = mBun.getString("info");
                    try {
                        JSONObject jsonobject1 = new JSONObject(str_page1);
                        showType = jsonobject1.getString("show_type");
                        //链接
                        if (showType.equals("7")) {
                            Intent intent = new Intent(mActivity, H5viewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", jsonobject1.getString("goods_link"));
                            bundle.putString("title", "拼团");
                            bundle.putString("type", "tuijian");
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                            return;
                        }
                        // From here a missing key aborts through the catch with no screen. This
                        // includes is_baokuan, fanli_yjbl and H5_clickUrl, whose values are read
                        // and dropped.
                        String click_url2 = jsonobject1.getString("click_url2");
                        String pict_url = jsonobject1.getString("pict_url");
                        String taobao_price = jsonobject1.getString("taobao_price");
                        jsonobject1.getString("fanli_yjbl");
                        String shop_type = jsonobject1.getString("shop_type");
                        String fanli_money = jsonobject1.getString("fanli_money");
                        String goods_id = jsonobject1.getString("goods_id");
                        String shareText = jsonobject1.getString("shareText");
                        String num_iid = jsonobject1.getString("num_iid");
                        String shareTitle = jsonobject1.getString("shareTitle");
                        String goods_type = jsonobject1.getString("goods_type");
                        jsonobject1.getString("is_baokuan");
                        String money_str = jsonobject1.getString("money_str");
                        String super_url = jsonobject1.getString("super_url");
                        String zm_pay_price = jsonobject1.getString("zm_pay_price");
                        String superMoney = jsonobject1.getString("super_money");
                        GoodsBean model1 = new GoodsBean();
                        model1.setSuper_money(superMoney);
                        model1.setMoney_str(money_str);
                        model1.setGoods_type(goods_type);
                        model1.setTaobao_price(taobao_price);
                        model1.setFanli_money(fanli_money);
                        model1.setShop_type(shop_type);
                        model1.setPict_url(pict_url);
                        model1.setShareTitle(shareTitle);
                        model1.setShareText(shareText);
                        model1.setNum_iid(num_iid);
                        model1.setSuper_url(super_url);
                        model1.setGoods_id(goods_id);
                        model1.zm_pay_price = zm_pay_price;
                        if (showType.equals("7")) {
                            mBun.putString("noshare", "noshare");
                        }
                        model1.setClick_url2(click_url2);
                        jsonobject1.getString("H5_clickUrl");
                        mBun.putString("goods_id", goods_id);
                        Intent intent = new Intent(mActivity, QuanContentActivity.class);
                        mBun.putString("zmspm", model1.zmspm);
                        mBun.putString("endMoney", model1.zm_pay_price);
                        mBun.putString("surplus_time_str", model1.getSurplus_time_str());
                        intent.putExtras(mBun);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        MyLogUtil.showLog("商品信息解析出错" + e.toString());
                        return;
                    }
                    break;
                case 200:
                    try {
                        // This is the same error check as case 123, but the rows are re-posted as
                        // 88.
                        JSONObject jsonObject = new JSONObject(msg.getData().getString("response"));
                        String error = jsonObject.getString("error");
                        if (error.equals("0")) {
                            String rowsString = jsonObject.getString("rows");
                            Message mag1 = new Message();
                            Bundle bundles = new Bundle();
                            bundles.putString("info", rowsString);
                            mag1.what = 88;
                            mag1.setData(bundles);
                            handler.sendMessage(mag1);
                        } else {
                            MyLogUtil.showLog(jsonObject.toString());
                            //错误
                            handler.sendEmptyMessage(777);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 202:
                    try {
                        // This is the same error check again, with the rows re-posted as 90.
                        JSONObject jsonObject = new JSONObject(msg.getData().getString("response"));
                        String error = jsonObject.getString("error");
                        if (error.equals("0")) {
                            String rowsString = jsonObject.getString("rows");
                            Message mag1 = new Message();
                            Bundle bundles = new Bundle();
                            bundles.putString("info", rowsString);
                            mag1.what = 90;
                            mag1.setData(bundles);
                            handler.sendMessage(mag1);
                        } else {
                            MyLogUtil.showLog(jsonObject.toString());
                            //错误
                            handler.sendEmptyMessage(777);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 88:
                    if (mActivity == null) {
                        break;
                    }
                    String str_page2 = msg.getData().getString("info");
                    // The bean is filled by GoodNewBeanFactory from the whole rows text rather
                    // than key by key. As in case 90, the message's own bundle with "info" becomes
                    // the extras.
                    GoodsBean model1 = GoodNewBeanFactory.createGoodsBean().initData(str_page2);
                    Bundle bundle = msg.getData();
                    bundle.putString("goods_id", model1.getGoods_id());
                    Intent intent = new Intent(mActivity, QuanContentActivity.class);
                    bundle.putString("zmspm", model1.zmspm);
                    // endMoney is produced by MathUtils.MathSub from the bean's taobao price and
                    // super money.
                    bundle.putString("endMoney", MathUtils.MathSub(model1.getTaobao_price(), model1.getSuper_money()));
                    bundle.putString("surplus_time_str", model1.getSurplus_time_str());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
                case 404:
                    // Only a toast is shown; nothing is retried and mActivityRef is left as it
                    // was.
                    if (mActivity == null) {
                        return;
                    }
                    Toast.makeText(mActivity, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

}
