/*
 * Builds the user's "me" screen: it inflates the layout, binds its views to one shared click
 * listener, shows the user data already held by MyApplication, and then asks InfortUitl for fresh
 * data, which arrives as a Bundle on the handler and overwrites both the UI and some application
 * fields. The avatar goes through loadHeadimg, which reuses the ACache bitmap when the stored URL
 * matches and otherwise downloads it with Volley, then caches it and saves it as a JPEG that
 * options() names as the Unicorn chat avatar. Fields such as growup, regtime, uid and headurl are
 * shared by the handler, the click listener and the avatar code. The Unicorn unread listener is
 * registered in inieView and removed in onDestroyView, which also cancels the Volley requests
 * tagged with this fragment.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.user.UserKefuInfo;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.widget.Myview;
import com.brataren.activitys.zhemaiActivitys.GetJiFenbActivity;
import com.brataren.activitys.zhemaiActivitys.GrowUpActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MoneyInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SendInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetUserInfoActivity;
import com.brataren.activitys.zhemaiActivitys.SetViewActivity;
import com.brataren.activitys.zhemaiActivitys.UnReadInfoActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

/**
 * Fragment that shows the signed-in user's profile, balances, red-packet counts and unread
 * markers, and routes each tapped row to its activity or web page.
 */
public class MeFragment extends Fragment {
    private View view;
    private TextView tv_me_jifen, tv_kefu_info, tvorder;
    private TextView tv_me_username, tv_hongbao, tv_song, tv_redPacket_1, tv_redPacket_2;
    private ImageView me_head, me_level, me_set, iv_unread_dot;
    private RelativeLayout ry_hongbao, ry_me_jifen, ry_xianjinquan, ry_getmoney;
    private RequestQueue mQueue;
    private UnreadCountChangeListener unreadCountListener;
    private RelativeLayout reLayout, ly_me_contact_kefu;
    private LinearLayout ly_me_change_info, ly_me_mytaobao, ly_me_unreadinfo, ly_me_qiandao, ly_me_getmoney, ly_me_money_info, ly_me_send_info, ly_me_help_center;
    private TextView tv_me_yue, tv_unread, tv_tips;
    private Context context;
    /**
     * growup starts as "0" so the intents that pass it carry a value before the server reply
     * arrives; regtime stays null until the first handler message, and kefuinfo stays null if
     * building the chat info JSON fails.
     */
    private String regtime, headurl = "", growup = "0", jifen, name, uid, money, kefuinfo; // growup分组
    /**
     * A single listener instance is attached to most rows and picks its action from the clicked
     * view's id.
     */
    private Me_listener me_listener;
    private MyApplication myApplication;
    /**
     * These two dots are shown or hidden by the handler from the "wdhb_status" and "zsye_status"
     * flags.
     */
    private Myview iv_point_redpackge;
    private Myview iv_point_money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.me_fragment, container, false);
        context = getActivity();
        // aCache must be set before inieView runs, because setUserInfor reads the cached avatar
        // bitmap from it.
        aCache = ACache.get(context);
        // The queue is shared through the application; the avatar request is tagged with this
        // fragment so onDestroyView can cancel it.
        mQueue = MyApplication.getInstance().getRequestQueue();  //初始化请求对象
        inieView();
        return view;
    }
    /**
     * Binds the views and listeners, starts the server refresh, fills the UI from local data, then
     * sets up Unicorn. Messages sent to handler are queued on its looper, so the server values
     * replace the local ones written here.
     */
    public void inieView() {
        iv_point_redpackge = (Myview) view.findViewById(R.id.iv_point_redpackge);
        iv_point_money = (Myview) view.findViewById(R.id.iv_point_money);
        tv_song = (TextView) view.findViewById(R.id.tv_song);
        tv_hongbao = (TextView) view.findViewById(R.id.tv_hongbao);
        ry_xianjinquan = (RelativeLayout) view.findViewById(R.id.ry_xianjinquan);
        me_listener = new Me_listener();
        ry_hongbao = (RelativeLayout) view.findViewById(R.id.ry_hongbao);
        ry_hongbao.setOnClickListener(me_listener);
        tv_redPacket_1 = (TextView) view.findViewById(R.id.tv_redPacket_1);
        tv_redPacket_2 = (TextView) view.findViewById(R.id.tv_redPacket_2);
        me_head = (ImageView) view.findViewById(R.id.im_me_user_head);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_me_jifen = (TextView) view.findViewById(R.id.tv_me_jifennum);
        ry_me_jifen = (RelativeLayout) view.findViewById(R.id.ry_me_jifen);
        ry_getmoney = (RelativeLayout) view.findViewById(R.id.ry_getmoney);
        ry_getmoney.setOnClickListener(me_listener);
        ry_xianjinquan.setOnClickListener(me_listener);
        me_head.setOnClickListener(me_listener);     //头像
        me_level = (ImageView) view.findViewById(R.id.im_me_level);
        me_level.setOnClickListener(me_listener);   //等级点击监听
        me_set = (ImageView) view.findViewById(R.id.im_me_set);
        me_set.setOnClickListener(me_listener);
        tv_me_yue = (TextView) view.findViewById(R.id.tv_me_yue);
        tv_me_username = (TextView) view.findViewById(R.id.tv_me_username);
        reLayout = (RelativeLayout) view.findViewById(R.id.ry_me_toply2);
        reLayout.setOnClickListener(me_listener);

        ly_me_getmoney = (LinearLayout) view.findViewById(R.id.ly_me_getmoney);
        ly_me_getmoney.setOnClickListener(me_listener);//提现

        ly_me_contact_kefu = (RelativeLayout) view.findViewById(R.id.ly_me_contact_kefu);
        iv_unread_dot = (ImageView) view.findViewById(R.id.iv_unread_dot);
        ly_me_contact_kefu.setOnClickListener(me_listener);//联系客服

        ly_me_change_info = (LinearLayout) view.findViewById(R.id.ly_me_change_info);
        ly_me_change_info.setOnClickListener(me_listener);//修改资料

        ly_me_mytaobao = (LinearLayout) view.findViewById(R.id.ly_me_mytaobao);
        ly_me_mytaobao.setOnClickListener(me_listener);

        ly_me_unreadinfo = (LinearLayout) view.findViewById(R.id.ly_me_unreadinfo);
        ly_me_unreadinfo.setOnClickListener(me_listener);

        ly_me_money_info = (LinearLayout) view.findViewById(R.id.ly_me_money_info);
        ly_me_money_info.setOnClickListener(me_listener);//资金明细列表

        ly_me_qiandao = (LinearLayout) view.findViewById(R.id.ly_me_qiandao);
        ly_me_qiandao.setOnClickListener(me_listener);

        ly_me_send_info = (LinearLayout) view.findViewById(R.id.ly_me_send_info);
        ly_me_send_info.setOnClickListener(me_listener);//意见反馈

        ly_me_help_center = (LinearLayout) view.findViewById(R.id.ly_me_help_center);
        ly_me_help_center.setOnClickListener(me_listener);//help center

        tv_kefu_info = (TextView) view.findViewById(R.id.tv_kefu_info);
        tvorder = (TextView) view.findViewById(R.id.tv_me_fanli_order);

        ry_me_jifen.setOnClickListener(me_listener);
        // Tapping the balance text opens the same money-detail screen as the ly_me_money_info row.
        tv_me_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//显示资金明细
                Intent intent = new Intent(context, MoneyInfoActivity.class);
                context.startActivity(intent);
            }
        });//查看资金明细
        // growup is read at click time, so the extra holds the server value once the handler has
        // run and "0" before that.
        tv_me_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//修改个人信息
                Intent intent = new Intent(context, SetUserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("growup", growup);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        getUserInfo();//获取个人服务器个人信息
        setUserInfor();//赋值到UI
        SharedPreferences preferencesad;
        // On the first creation the stored "isfirstad" flag is true by default and is flipped to
        // false; later creations find false and skip the write. commit() writes synchronously.
        boolean isfirstad = context.getSharedPreferences("isfirstad", Context.MODE_PRIVATE).getBoolean("isfirstad", true);
        if (isfirstad) {
            preferencesad = context.getSharedPreferences("isfirstad", Context.MODE_PRIVATE);
            //更改并提交
            SharedPreferences.Editor editor = preferencesad.edit();
            editor.putBoolean("isfirstad", false);
            editor.commit();// 保存数据
        }
        /**
         * 七鱼初始化 未读提示
         */
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options());
        unreadCountListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                // Only a nonzero count changes the UI. A drop back to zero leaves the dot and red
                // text in place until the customer-service row is tapped, which resets them.
                if (count != 0) {
                    Toast.makeText(context, "有客服消息", Toast.LENGTH_SHORT).show();
                    iv_unread_dot.setVisibility(View.VISIBLE);
                    tv_kefu_info.setText("有客服消息");
                    tv_kefu_info.setTextColor(Color.RED);
                }
            }
        };
        // true registers this listener; onDestroyView passes false with the same instance to
        // remove it.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
    }

    /**
     * Starts the server fetch of user info; InfortUitl is given the handler, and the results come
     * back as a Bundle in handleMessage.
     */
    public void getUserInfo() {
        InfortUitl infortUitl = new InfortUitl(context, handler);
        infortUitl.getUserInfo(0);
    }

    /**
     * Fills the UI from the user info already held in MyApplication. It also sets the
     * myApplication field that the handler and the click listener use, so it runs during inieView
     * before either can fire.
     */
    private void setUserInfor() {
        myApplication = MyApplication.getInstance();
        if (myApplication.getUnreadinfo() != 0) {
            tv_kefu_info.setText("有客服消息");
            tv_kefu_info.setTextColor(Color.RED);
            iv_unread_dot.setVisibility(View.VISIBLE);
        }
        tv_me_username.setText(myApplication.getUserMainInfor().getUsername());
        jifen = myApplication.getUserMainInfor().getJifen();
        tv_me_jifen.setText(jifen);
        uid = myApplication.getUserMainInfor().getUid();
        // Shows the avatar cached for this uid at once, before any network reply; with no cached
        // bitmap the layout's default image stays.
        Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
        if (bitmap != null) {
            me_head.setImageBitmap(bitmap);
        }
        money = myApplication.getUserMainInfor().getMoney_sum();
        tv_me_yue.setText(money);
        int temp;
        String level = myApplication.getUserMainInfor().getLevel();
        // Maps the level string to an index, which then selects a badge: "3" gives temp 1 and the
        // vip3 image. Any other level, such as "1", gives -1 and leaves the layout's badge
        // unchanged.
        switch (level) {
            case "2":
                temp = 0;
                break;
            case "3":
                temp = 1;
                break;
            case "4":
                temp = 2;
                break;
            default:
                temp = -1;
                break;
        }
        switch (temp) {
            case 0:
                me_level.setImageResource(R.drawable.vip2);
                break;
            case 1:
                me_level.setImageResource(R.drawable.vip3);
                break;
            case 2:
                me_level.setImageResource(R.drawable.vip4);
                break;
            default:
                break;
        }
    }


    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the fragment. It applies one Bundle of server user data per message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String unread=bundle.getString("unread");
            String redPacket_1=bundle.getString("redPacket_1");
            String redPacket_2=bundle.getString("redPacket_2");
            String zsye_status=bundle.getString("zsye_status");
            String wdhb_status=bundle.getString("wdhb_status");

            tv_unread = (TextView) view.findViewById(R.id.tv_me_unread);
            // The "unread" key is expected in every message: "0" shows the plain notice label in
            // black, and any other value, such as "5", shows "5条未读" in red.
            if (!unread.equals("0")) {
                tv_unread.setText(unread + "条未读");
                tv_unread.setTextColor(Color.RED);
            } else {
                tv_unread.setText("通知消息");
                tv_unread.setTextColor(Color.BLACK);
            }
            // The order status text is replaced only when it differs from what is shown.
            if (!tvorder.getText().equals(bundle.getString("order_status"))) {
                tvorder.setText(bundle.getString("order_status"));
            }
            regtime = bundle.getString("regtime");
            // A true "stutas" flag shows the withdrawal-in-progress tip in red; false leaves the
            // tip as it is.
            if (bundle.getBoolean("stutas")) {
                tv_tips.setTextColor(Color.RED);
                tv_tips.setText("提现处理中");
            }
            //处理红包提示数量
            if (redPacket_1 != null) {
                if (redPacket_2 != null) {
                    if (!redPacket_1.equals(tv_redPacket_1.getText().toString())) {
                        if (!redPacket_1.equals("0")) {
                            tv_redPacket_1.setTextColor(Color.RED);
                            tv_hongbao.setTextColor(Color.RED);
                        }

                        tv_redPacket_1.setText(redPacket_1);
                    }
                    if (!redPacket_2.equals(tv_redPacket_2.getText().toString())) {
                        if (!redPacket_2.equals("0")) {
                            tv_redPacket_2.setTextColor(Color.RED);
                            tv_song.setTextColor(Color.RED);
                        }
                        tv_redPacket_2.setText(redPacket_2);
                    }
                }
            }
            // Both flags must be present; for each, "0" hides its dot with GONE and any other
            // value shows it.
            if (zsye_status != null) {
                if (wdhb_status != null) {
                    MyLogUtil.showLog("获取到红包提示标志");
                    if (zsye_status.equals("0")) {
                        iv_point_money.setVisibility(View.GONE);
                    } else {
                        iv_point_money.setVisibility(View.VISIBLE);
                    }
                    if (wdhb_status.equals("0")) {
                        iv_point_redpackge.setVisibility(View.GONE);
                    } else {
                        iv_point_redpackge.setVisibility(View.VISIBLE);
                    }
                }
            }
            // headurl is replaced on every message; a null URL skips both the application update
            // and the avatar load.
            headurl = bundle.getString("avatar_url");
            tv_me_jifen.setText(bundle.getString("jifen"));
            // The comparison uses money, which only setUserInfor sets, so an unchanged server
            // balance leaves the text as it was.
            if (!bundle.getString("money_sum").equals(money)) {
                tv_me_yue.setText(bundle.getString("money_sum"));
            }
            tv_me_username.setText(bundle.getString("name"));
            // The new growup is passed by every later intent that carries it, and it is stored
            // with regtime in MyApplication.
            growup = bundle.getString("growup");
            myApplication.setTime(regtime);
            myApplication.setGroup(growup);
            if (headurl != null) {
                myApplication.setHeadurl(headurl);
                loadHeadimg(headurl);
            } else {
                MyLogUtil.showLog("头像连接为找到");
            }
        }
    };

    /**
     * Dispatches clicks by view id. Most branches start an activity, and H5viewActivity gets a
     * "type" extra that selects its page. The point, red-packet, cash-coupon and sign-in branches
     * also call myApplication.setLastpage(693) before opening.
     */
    private class Me_listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_me_set:
                    MyLogUtil.showLog("点击了设置");
                    Intent intent = new Intent(context, SetViewActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.im_me_user_head://修改头像
                    MyLogUtil.showLog("点击了我的头像");
                    Intent intent3 = new Intent(context, SetUserInfoActivity.class);
                    Bundle Setbundle = new Bundle();
                    Setbundle.putString("growup", growup);
                    intent3.putExtras(Setbundle);
                    context.startActivity(intent3);
                    break;
                case R.id.im_me_level:
                    MyLogUtil.showLog("点击了我的等级");
                    Intent intent2 = new Intent(context, GrowUpActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("growup", growup);
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                    break;
                case R.id.ry_getmoney:
                    MyLogUtil.showLog("点击了去提现");
                    Intent intent5 = new Intent(context, GetJiFenbActivity.class);
                    context.startActivity(intent5);
                    break;
                case R.id.ry_me_toply2:
                    Intent intent6 = new Intent(context, H5viewActivity.class);
                    Bundle mybundle = new Bundle();
                    mybundle.putString("type", "order");
                    intent6.putExtras(mybundle);
                    context.startActivity(intent6);
                    break;
                case R.id.ry_xianjinquan://点击现金券
                    MyLogUtil.showLog("点击了现金券");
                    myApplication.setLastpage(693);
                    Intent in1 = new Intent(context, H5viewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "xianjinquan");
                    in1.putExtras(bundle1);
                    context.startActivity(in1);
                    break;
                case R.id.ry_hongbao:
                    MyLogUtil.showLog("点击了红包");
                    myApplication.setLastpage(693);
                    Intent intent8 = new Intent(context, H5viewActivity.class);
                    Bundle bundlehongbao = new Bundle();
                    bundlehongbao.putString("type", "hongbao");
                    intent8.putExtras(bundlehongbao);
                    context.startActivity(intent8);
                    break;
                case R.id.ry_me_jifen:
                    MyLogUtil.showLog("点击了积分");
                    myApplication.setLastpage(693);
                    Intent intent7 = new Intent(context, H5viewActivity.class);
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("type", "zhebi");
                    intent7.putExtras(bundle7);
                    context.startActivity(intent7);
                    break;
                case R.id.ly_me_getmoney:
                    MyLogUtil.showLog("点击了余额提现");
                    Intent intent9 = new Intent(context, GetJiFenbActivity.class);
                    context.startActivity(intent9);
                    break;
                case R.id.ly_me_money_info:
                    MyLogUtil.showLog("点击了资产明细");
                    Intent intent10 = new Intent(context, MoneyInfoActivity.class);
                    context.startActivity(intent10);
                    break;
                case R.id.ly_me_mytaobao:
                    MyLogUtil.showLog("点击了我的淘宝");
                    // The "totaobao" preference is false by default, so the notice dialog appears.
                    // "好的" opens the page without saving anything, so the notice shows again next
                    // time. "不再提示" stores true and then opens the same page, so later taps go
                    // straight to the else branch.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("totaobao", Context.MODE_PRIVATE);
                    boolean istotaobao = sharedPreferences.getBoolean("totaobao", false);
                    if (!istotaobao) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setTitle("温馨提示");
                        builder.setMessage("从这里直接购买没有返利！");
                        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, H5viewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "taobao");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences sharedPreferences = context.getSharedPreferences("totaobao", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("totaobao", true);
                                editor.commit();
                                dialog.dismiss();
                                Intent intent = new Intent(context, H5viewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "taobao");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        builder.create().show();
                    } else {
                        Intent intent11 = new Intent(context, H5viewActivity.class);
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("type", "taobao");
                        intent11.putExtras(bundle8);
                        context.startActivity(intent11);
                    }
                    break;
                case R.id.ly_me_change_info:
                    MyLogUtil.showLog("点击了修改资料");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("growup", growup);
                    Intent intent12 = new Intent(context, SetUserInfoActivity.class);
                    intent12.putExtras(bundle2);
                    context.startActivity(intent12);
                    break;
                case R.id.ly_me_unreadinfo:
                    MyLogUtil.showLog("点击了未读信息");
                    Intent intent13 = new Intent(context, UnReadInfoActivity.class);
                    context.startActivity(intent13);
                    break;
                case R.id.ly_me_qiandao:
                    MyLogUtil.showLog("点击了签到");
                    Intent intent14 = new Intent(MyApplication.getInstance().getApplicationContext(), H5viewActivity.class);
                    Bundle bundleqiandao = new Bundle();
                    myApplication.setLastpage(693);
                    bundleqiandao.putString("type", "sign");
                    intent14.putExtras(bundleqiandao);
                    context.startActivity(intent14);
                    break;
                //联系客服
                case R.id.ly_me_contact_kefu:
                    MyLogUtil.showLog("点击了联系客服");
                    // Tapping resets the unread indicator set by the Unicorn listener or by
                    // setUserInfor before the chat opens.
                    iv_unread_dot.setVisibility(View.GONE);
                    tv_kefu_info.setText("客服");
                    tv_kefu_info.setTextColor(Color.rgb(102, 102, 102));
                    // Collects mobile, group, name, registration time and uid for the chat
                    // session; regtime is null if no handler message has arrived yet.
                    UserKefuInfo userKefuInfo = new UserKefuInfo();
                    userKefuInfo.setMobileKefu(myApplication.getUserMainInfor().getMobile());
                    userKefuInfo.setGroupKefu(growup);
                    userKefuInfo.setNameKefu(myApplication.getUserMainInfor().getUsername());
                    userKefuInfo.setTimeKefu(regtime);
                    userKefuInfo.setUidKefu(uid);
                    // If building the JSON fails, kefuinfo keeps its previous value, which is null
                    // on the first attempt, and the chat still opens.
                    try {
                        kefuinfo = userKefuInfo.getinfoKefu();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = uid;
                    userInfo.data = kefuinfo;
                    // The user info is set before openServiceActivity so the opened session
                    // carries this uid and data.
                    Unicorn.setUserInfo(userInfo);
                    String title = "折买客服";
                    ConsultSource source = new ConsultSource("UserInfo", "个人中心", "折买客服");
                    Unicorn.openServiceActivity(context, title, source);
                    break;
                case R.id.ly_me_send_info:
                    MyLogUtil.showLog("点击了意见反馈");
                    Intent intent16 = new Intent(context, SendInfoActivity.class);
                    context.startActivity(intent16);
                    break;
                case R.id.ly_me_help_center:
                    MyLogUtil.showLog("点击了帮助中心");
                    Intent in = new Intent(context, H5viewActivity.class);
                    Bundle mybundle2 = new Bundle();
                    mybundle2.putString("type", "help");
                    in.putExtras(mybundle2);
                    context.startActivity(in);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set in onCreateView and read by setUserInfor, loadHeadimg and the background thread that
     * stores a downloaded avatar.
     */
    private ACache aCache;

    /**
     * The "headimg" key holds the URL of the last downloaded avatar and is shared by all users.
     * The bitmap itself is stored under uid + "headimg". A matching URL reuses the cached bitmap;
     * a different URL, no stored URL, or no cached bitmap for this uid triggers a download.
     */
    private void loadHeadimg(String url) {
        Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
        String cachedUrl = aCache.getAsString("headimg");
        // The check uses the headurl field rather than url; the handler passes headurl, so they
        // match. Example: the stored "headimg" URL equals the new avatar_url and this uid has a
        // cached bitmap, so no request is made.
        if (bitmap != null && cachedUrl != null && cachedUrl.equals(headurl)) {
            me_head.setImageBitmap(bitmap);
            MyLogUtil.showLog("执行点2");
        } else {
            // The request below asks for the bitmap with maxWidth and maxHeight 0, which Volley
            // treats as no downscaling, and decodes it in RGB_565, which uses two bytes per pixel
            // and has no alpha.
            MyLogUtil.showLog("执行点3");
            //request 请求
            ImageRequest imageRequest = new ImageRequest(
                    url, //导入图片地址
                    new Response.Listener<Bitmap>() {  //图片加载完成后相应


                        @Override
                        public void onResponse(final Bitmap response) {
                            MyLogUtil.showLog("执行点4");
                            me_head.setImageBitmap(response);
                            MyLogUtil.showLog("去缓存");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is stored before the URL, so a matching stored
                                    // URL follows a completed bitmap write for this uid.
                                    aCache.put(uid + "headimg", response);
                                    aCache.put("headimg", url);
                                    MyLogUtil.showLog("执行点5");
                                    // Writes the JPEG that options() names as the chat's
                                    // right-hand avatar.
                                    savePicture(response);
                                }
                            }).start();
                        }
                    },
                    0,
                    0,
                    Bitmap.Config.RGB_565,  //设置色彩模式
                    new Response.ErrorListener() { //设置错误时的状态
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            MyLogUtil.showLog("读缓存");
                            // On a failed download the cached bitmap for this uid is shown if one
                            // exists; otherwise the current image stays.
                            Bitmap bitmap = aCache.getAsBitmap(uid + "headimg");
                            if (bitmap != null) {
                                me_head.setImageBitmap(bitmap);
                                MyLogUtil.showLog("执行点6");
                            }
                        }
                    }
            );
            // The tag is the fragment itself, the same object onDestroyView passes to cancelAll,
            // so the pending avatar request is dropped with the view.
            imageRequest.setTag(MeFragment.this);
            mQueue.add(imageRequest);
        }
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        // Setting statusBarNotificationConfig to null passes no status-bar notification settings
        // to Unicorn.
        options.statusBarNotificationConfig = null;
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = "file://mnt/sdcard/zhemai/" + uid + "headimg.jpg"; // 这里可以自定义成用户头像、或app头像的本地路径或网络地址
        uiCustomization.leftAvatar = "drawable://2130838047";
        options.uiCustomization = uiCustomization;
        return options;
    }

    /**
     * Saves the bitmap as a JPEG at quality 100, the highest, to the per-uid path that options()
     * references. If the directory cannot be opened, FileNotFoundException is caught and logged,
     * and nothing is written.
     */
    public void savePicture(Bitmap bitmap) {
        String pictureName = "mnt/sdcard/zhemai/" + uid + "headimg.jpg";
        //创建文件
        File file = new File(pictureName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            //保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            MyLogUtil.showLog("执行点7");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            MyLogUtil.showLog("执行点8");
        } finally {
            // The stream is closed in finally whether or not the write succeeded; a failure to
            // close is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the unread listener and cancels tagged avatar requests before the view is torn down,
     * so neither can update views that no longer belong to a live fragment.
     */
    @Override
    public void onDestroyView() {
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
        if (mQueue != null) {
            mQueue.cancelAll(this);
        }
        super.onDestroyView();
    }

    /**
     * Only delegates to the superclass; all cleanup happens in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
