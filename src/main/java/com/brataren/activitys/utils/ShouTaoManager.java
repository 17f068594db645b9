package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.HistoryBean;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;

import java.util.HashMap;

/**
 * Opens goods and links in the shop's own app through the trade SDK, and signs in to the shop.
 * Where the shop's app cannot be opened, the link is shown in the app's H5 page instead.
 */
public class ShouTaoManager {
    private final Activity activity;
    private String url;
    private String itemId;
    private String pid;
    private String search_id;
    private String goods_sign;

    public interface FailEvent {
        void onfail();
    }

    /** Sign-in results; each caller overrides the forms it needs. */
    public abstract static class LoginResultEvent {
        public void onSuccess(String userId, String openCode) {
        }

        public void onSuccess(String nickName, String accessToken, String openId) {
        }

        public void onfailed() {
        }
    }

    public ShouTaoManager(Activity activity) {
        this.activity = activity;
    }

    public ShouTaoManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShouTaoManager setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public ShouTaoManager setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public ShouTaoManager setSearch_id(String search_id) {
        this.search_id = search_id;
        return this;
    }

    public ShouTaoManager setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
        return this;
    }

    /** Opens the goods' rebate link: the coupon link when it has one, else its item page. */
    public void openTaobao(GoodNewBean goods) {
        setItemId(goods.num_iid);
        setUrl(!ZUtil.isEmpty(goods.click_url2) ? goods.click_url2 : goods.super_url);
        openTaobaoByItemID();
    }

    public void openTaobao(GoodsBean goods) {
        setItemId(goods.getNum_iid());
        setUrl(!ZUtil.isEmpty(goods.getClick_url2()) ? goods.getClick_url2() : goods.getSuper_url());
        openTaobaoByItemID();
    }

    /** Opens a goods item from the browsing history by its item page. */
    public void openGood(HistoryBean goods) {
        setItemId(goods.num_iid);
        setUrl(null);
        openTaobaoByItemID();
    }

    public void openTaobaoUrl() {
        openTaobaoByH5(null);
    }

    public void openTaobaoByUrl() {
        openTaobaoByH5(null);
    }

    /** Opens url in the shop's app; on failure tells failEvent, or shows the url in the H5 page. */
    public void openTaobaoByH5(final FailEvent failEvent) {
        open(url, failEvent);
    }

    /** Opens the item page of itemId (with the promotion id pid, when set). */
    public void openTaobaoByItemID() {
        String target = !ZUtil.isEmpty(url) ? url : "https://item.taobao.com/item.htm?id=" + itemId;
        open(target, null);
    }

    /** Opens one of the shop's own pages, by its page type. */
    public void openH5(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("item_id", itemId == null ? "" : itemId);
        if (search_id != null) {
            params.put("search_id", search_id);
        }
        if (goods_sign != null) {
            params.put("goods_sign", goods_sign);
        }
        StringBuilder sb = new StringBuilder(ConfigManager.getServerUrl() + "/Trace/aliqudao?");
        for (String key : params.keySet()) {
            sb.append(key).append('=').append(android.net.Uri.encode(params.get(key))).append('&');
        }
        open(sb.substring(0, sb.length() - 1), null);
    }

    private void open(final String target, final FailEvent failEvent) {
        if (ZUtil.isEmpty(target)) {
            ZUtil.showToast("链接不存在");
            return;
        }
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setBackUrl("");
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", pid == null ? "" : pid);
        AlibcTrade.openByUrl(activity, target, showParams, taokeParams, new HashMap<String, String>(), new AlibcTradeCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                MyLogUtil.showLog("打开手淘成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                MyLogUtil.showLog("打开手淘失败 code=" + code + " msg=" + msg);
                if (failEvent != null) {
                    failEvent.onfail();
                    return;
                }
                Intent intent = new Intent(activity, H5SimpleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 9);
                bundle.putString("url", target);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    public void login(final LoginResultEvent event) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String userId, String nick) {
                event.onSuccess(nick, userId, userId);
            }

            @Override
            public void onFailure(int code, String msg) {
                ZUtil.showToast("淘宝授权失败");
                event.onfailed();
            }
        });
    }

    /** Signs in to the shop for the app's own sign-in (the shop's user id and open code). */
    public void ssoByBaichuan(final LoginResultEvent event) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String userId, String nick) {
                event.onSuccess(userId, nick);
            }

            @Override
            public void onFailure(int code, String msg) {
                ZUtil.showToast("淘宝授权失败");
                event.onfailed();
            }
        });
    }

    public void logout(final LoginResultEvent event) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String userId, String nick) {
                event.onSuccess(userId, "", "");
            }

            @Override
            public void onFailure(int code, String msg) {
                event.onfailed();
            }
        });
    }
}
