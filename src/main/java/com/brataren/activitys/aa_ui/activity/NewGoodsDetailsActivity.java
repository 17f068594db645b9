/*
 * Shows one product's details. The goods identifiers from the intent go through NewGoodsInfoModel
 * to request the goods, and the statusData observer then fills the carousel, image list, prices,
 * coupon and rebate texts and the favourite button, and hides the loading animation. Favouriting
 * goes through collectGoods or loadGoodsInfo, and the collectResult and infoData observers update
 * collectState and the button. Both purchase buttons show a tip popup and post a delayed task
 * that, if the popup is still open, sends the loaded item's URLs and identifiers as message 10028.
 * An off-shelf message closes the page, and actions that need login send message 10010 instead.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.CollectionDetailsAdapter;
import com.brataren.activitys.ui.pop.GoShopAppTipPopup;
import com.brataren.activitys.ui.pop.ImagePreviewPopup;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.data.BannerBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.databinding.NewGoodsDetailsActivityBinding;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.NewGoodsInfoModel;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.lzy.okgo.model.HttpParams;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面::商品详情页的数据
 */
public class NewGoodsDetailsActivity extends ZBaseActivity<NewGoodsDetailsActivityBinding, NewGoodsInfoModel> {

    /**
     * Rebate amount text built in bindGoodsDetails. It is empty until details load, is shown
     * inside "约返…元" labels, and is passed with 元 appended to the tip popups.
     */
    private String rebateText = "";

    /**
     * The most recently shown purchase tip popup. Both delayed purchase tasks check that it is
     * still showing before they act.
     */
    private GoShopAppTipPopup popup;

    /**
     * Image URLs for the preview popup. bindGoodsDetails replaces this list with the loaded goods'
     * imgs, so it follows whatever that field holds.
     */
    private List<String> imageUrls =new ArrayList<>();

    /**
     * Lists the same banner beans as the carousel. It is created with no data and filled by
     * setNewData in bindGoodsDetails.
     */
    private CollectionDetailsAdapter collectionAdapter;

    /**
     * Item and coupon URLs from the intent, forwarded unchanged in the status request.
     */
    private String itemUrl,quanUrl;

    /**
     * Latest goods record, set on each status load and again by a successful favourite.
     * toggleCollect reads its query_type and favorite_id.
     */
    private CollectionModel collectionModel;


    /**
     * Holds 1 when the goods are favourited and 0 otherwise. toggleCollect uses it to choose
     * between removing and adding the favourite.
     */
    private int collectState;

    /**
     * Identifiers from the intent. queryType also picks the first platform icon, labels the tip
     * popups and is parseQueryType's second choice.
     */
    private String queryType,goodsSign,searchId,numIid;


    /**
     * Kept in a field so that a granted permission result can download the image this popup is
     * currently showing.
     */
    private ImagePreviewPopup imagePopup;

    /**
     * Reads the identifiers and URLs from the intent, starts the status request, then sets up the
     * loading GIF, a provisional platform icon and the empty image list.
     */
    @Override
    protected void initData() {

        // The status bar starts transparent. onScrollChanged later switches its light mode as the
        // title bar turns white or transparent.
        BarUtils.setNavBarLightMode(this,true);
        BarUtils.transparentStatusBar(this);

        HttpParams httpParams = new HttpParams();

        // Any extra that is absent from the intent reads as null here.
        goodsSign = getIntent().getStringExtra("goods_sign");
        searchId = getIntent().getStringExtra("search_id");
        queryType = getIntent().getStringExtra("query_type");
        numIid = getIntent().getStringExtra("num_iid");

        itemUrl = getIntent().getStringExtra("item_url");
        quanUrl = getIntent().getStringExtra("quan_url");


        httpParams.put("query_type", queryType);
        httpParams.put("num_iid", numIid);
        httpParams.put("goods_sign", goodsSign);
        httpParams.put("search_id", searchId);
        httpParams.put("item_url", itemUrl);
        httpParams.put("quan_url", quanUrl);
        // The page content is bound later, when the observer in initViewObservable sees statusData
        // change.
        mViewModel.loadGoodsStatus(httpParams);


        mBinding.gifLoadBinding.gifView.setMovieResource(R.drawable.gif2);
        // Provisional icon from the intent's query type. bindGoodsDetails replaces it using the
        // loaded record's query_type.
        mBinding.icon.setImageResource(getQueryTypeIcon(queryType));

        collectionAdapter = new CollectionDetailsAdapter(null);

        mBinding.listView.setLayoutManager(new LinearLayoutManager(ZUtil.getContext()));
        mBinding.listView.setAdapter(collectionAdapter);

        //延迟到布局绘制完成后执行
        mBinding.heightLayout.post(this::adjustBottomMargin);
    }





    //处理点击事件
    @Override
    protected void initListener() {

        mBinding.collectionText.setOnClickListener(this::toggleCollect);

        mBinding.backIcon.setOnClickListener(this::onBackClick);

        mBinding.goTopIcon.setOnClickListener(this::resetTitleBar);

        mBinding.goHistoryIcon.setOnClickListener(this::openBrowseHistory);

        mBinding.scrollView.setOnScrollChangeListener(this::onScrollChanged);

        // Sends message (1,2) and finishes the activities above MainActivity, keeping MainActivity
        // itself open.
        mBinding.goToIndexLayout.setOnClickListener(v -> {
            AppMsgUitl.sendMsg(new AppMsgBean(1,2));
            ActivityUtils.finishToActivity(MainActivity.class, false);
        });

        // Same return to MainActivity with message (1,1), but only when the user is logged in.
        // Otherwise message 10010 is sent and the page stays open.
        mBinding.goToMeLayout.setOnClickListener(v -> {
            if(!LoginUtil.isLogin()){
                ZUtil.sendMsg(10010,null);
                return;
            }
            AppMsgUitl.sendMsg(new AppMsgBean(1,1));
            ActivityUtils.finishToActivity(MainActivity.class, false);
        });

        // buyText opens the shop after a 2 second delay, and btnRightLayout after a 3 second
        // delay.
        mBinding.buyText.setOnClickListener(this::showRebatePopup);

        mBinding.btnRightLayout.setOnClickListener(this::showBuyPopup);
        //adapter的点击事件
        collectionAdapter.setOnItemClickListener(this::onAdapterItemClick);

    }

    //当页面发生变化是触发
    @Override
    protected void initViewObservable() {

        // The record delivered after a favourite replaces collectionModel and sets the button to
        // its favourited state.
        mViewModel.infoData.observe(this, collectionModel -> {
            //【收藏】
            onCollectSuccess(collectionModel);
        });

        // The boolean's value is not used. Any emission marks the goods as not favourited.
        mViewModel.collectResult.observe(this, aBoolean -> {
            //当前取消收藏
            onCollectCancel(aBoolean);
        });

        //【绑定数据】
        mViewModel.statusData.observe(this, collectionModel -> {
            bindGoodsDetails(collectionModel);
        });


        // Any off-shelf message closes the page, and the message text itself is not shown.
        mViewModel.offShelfMessage.observe(this, s -> {
            //下架了
            onFinishEvent(s);
        });

        //【图片的点击事件】
        mBinding.banner.setOnItemClickListener((banner, model, view, position) -> onBannerItemClick(banner,model,view,position));

    }



    private void onFinishEvent(String s){
        finish();
    }

    /**
     * Must run after layout, which is why initData posts it. Called directly there, the measured
     * height would still be 0 and topLayout would get no bottom margin. This keeps topLayout's
     * content clear of heightLayout by exactly heightLayout's height.
     */
    private void adjustBottomMargin() {

        int height   = mBinding.heightLayout.getHeight(); // 实时高度
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                mBinding.topLayout.getLayoutParams();
        lp.bottomMargin = height;
        mBinding.topLayout.setLayoutParams(lp);
    }



    /**
     * 请求完成【绑定商品详情数据】
     */
    private void bindGoodsDetails(CollectionModel model) {

        // The record is kept for toggleCollect, and collectState starts from the server's
        // is_collected.
        this.collectionModel = model;

        this.imageUrls = collectionModel.imgs;

        collectState =  model.is_collected;

        //【更新商家平台的logo】
        mBinding.icon.setImageResource(getQueryTypeIcon(collectionModel.query_type));
        //判断比率
        if(!TextUtils.isEmpty(this.collectionModel.fanli_money)){
            //返点
            rebateText = this.collectionModel.fanli_money;
        }
        // rebateText becomes fanli_money plus share_money to two decimals. For example, "1.5" and
        // "0.3" give "1.80". With no fanli_money the sum starts from 0, and an unparsable value
        // clears the text.
        if(!TextUtils.isEmpty(this.collectionModel.share_money)){
            //进行相加
            try {
                rebateText = String.format("%.2f",Double.parseDouble(rebateText.isEmpty()?"0":rebateText) + Double.parseDouble(this.collectionModel.share_money));
            }catch (NumberFormatException e){
                rebateText = "";
            }
        }


        //is_new_user500不为0时，返利展示追加首单最高奖金额
        if(collectionModel.is_new_user500 != 0){
            // With a new-user bonus of 5, an empty rebate becomes "5", while "1.80" becomes
            // "1.80元+首单最高奖5".
            if(TextUtils.isEmpty(rebateText)){
                rebateText = "" + collectionModel.is_new_user500;
            }else{
                rebateText = rebateText  + "元"+"+首单最高奖"+collectionModel.is_new_user500;
            }
        }



        //设置金额，显示隐藏优惠券
        if(TextUtils.isEmpty(collectionModel.quan_money) || "0".equals(collectionModel.quan_money.replace(".00","")) ){
            //左侧
            mBinding.priceYouHuiText.setText("约返"+rebateText.replace("首单","")+"元");
            // This branch runs when quan_money is empty or reads "0" once ".00" is removed, as
            // "0.00" does. The left side then shows only the rebate, and the right side becomes a
            // plain buy button.
            mBinding.youHuiUseTimeText.setVisibility(View.GONE);
            //右侧
            mBinding.priceLingText.setText("立即购买");
            mBinding.priceFanText.setVisibility(View.GONE);
        }else{
            //左侧
            mBinding.priceYouHuiText.setText(collectionModel.quan_money.replace(".00","") + "元优惠券");
            //优惠券的有效日期
            if(TextUtils.isEmpty(collectionModel.coupon_use_time)){
                mBinding.youHuiUseTimeText.setVisibility(View.GONE);
            }else{
                mBinding.youHuiUseTimeText.setVisibility(View.VISIBLE);
                mBinding.youHuiUseTimeText.setText(collectionModel.coupon_use_time);
            }


            //右侧
            mBinding.priceFanText.setVisibility(View.VISIBLE);
            // 首单 is removed only in these price labels. For example, "1.80元+首单最高奖5" is shown as
            // "约返1.80元+最高奖5元".
            mBinding.priceFanText.setText("约返" + rebateText.replace("首单","")  + "元");

            mBinding.priceLingText.setText("立即领取");

        }

        //设置返点
        mBinding.fanliMoneyDownText.setText("约返" + rebateText + "元");
        // These two labels keep the full rebate text, including 首单.
        mBinding.fanliMoneyText.setText("约返" + rebateText + "元");

        // This is posted so buyDownIcon has been laid out and has a width before the badge is
        // positioned against it.
        mBinding.buyDownIcon.post(this::positionRebateBadge);


        //设置【收藏】按钮文字
        mBinding.collectionText.setText(collectionModel.is_collected==1 ? "已收藏" : "加入收藏");
        // Only an is_collected of exactly 1 counts as favourited. Any other value shows the
        // add-to-favourites state.
        mBinding.collectionText.setBackgroundResource(collectionModel.is_collected==1 ? R.drawable.btn_goods_details_left_collection : R.drawable.btn_goods_details_left);


        //设置banner的数据
        List<BannerBean> bannerBeanList = new ArrayList<>();
        // A null image list leaves both the carousel and the list empty.
        if(collectionModel.imgs != null) {
            for (String url : collectionModel.imgs) {
                bannerBeanList.add(new BannerBean(url, null));
            }
        }

        //设置图片
        mBinding.banner.setBannerData(R.layout.banner2,bannerBeanList);
        //加载图片
        mBinding.banner.loadImage((xBanner, model1, view, position) -> {
            // Each carousel page's view is cast to an ImageView, and Glide loads that bean's URL
            // into it.
            BannerBean bean = (BannerBean) model1;
            Glide.with(ZUtil.getContext()).load(bean.img).into((ImageView) view);
        });



        //【优惠券价格】
        mBinding.priceText.setText(collectionModel.coupon_price);

        // The list receives the same beans in the same order as the carousel and imageUrls, so a
        // tapped position indexes the right preview image.
        collectionAdapter.setNewData(bannerBeanList);


        mBinding.buyTipText.setText(collectionModel.notice_msg);

        //隐藏loading
        mBinding.gifLoadBinding.gifView.setVisibility(View.GONE);
        //显示数据
        mBinding.topLayout.setVisibility(View.VISIBLE);

        mBinding.bottomLayout.setVisibility(View.VISIBLE);


        //给商品标题添加缩进效果
        SpanUtils.with(mBinding.shopInfoText)
                .appendSpace(dp2px(23))
                .append(collectionModel.title).create();

    }



    /**
     * 【加入/取消收藏】
     */
    private void toggleCollect(View v) {

        // Without login, message 10010 is sent. Without loaded details, the click is ignored.
        if(!LoginUtil.isLogin()){
            ZUtil.sendMsg(10010,null);
            return;
        }

        if(mViewModel.statusData.getValue() == null) return;

        HttpParams httpParams = new HttpParams();
        // collectState picks the request. A value of 1 sends only favorite_id to collectGoods.
        // Otherwise the goods' fields plus the JPush registration ID go to loadGoodsInfo.
        if (collectState == 1) {
            //取消收藏
            httpParams.put("id",collectionModel.favorite_id);
            //请求
            mViewModel.collectGoods(httpParams);

        } else {
            //【收藏】
            httpParams.put("query_type",collectionModel.query_type);
            httpParams.put("num_iid",mViewModel.statusData.getValue().num_iid);
            httpParams.put("goods_sign",mViewModel.statusData.getValue().goods_sign);
            httpParams.put("search_id",mViewModel.statusData.getValue().search_id);
            httpParams.put("reg_id", JPushInterface.getRegistrationID(this));

            httpParams.put("title",mViewModel.statusData.getValue().title);
            httpParams.put("quan_money",mViewModel.statusData.getValue().quan_money);
            httpParams.put("cover",mViewModel.statusData.getValue().cover);
            httpParams.put("fanli_money",mViewModel.statusData.getValue().fanli_money);
            httpParams.put("share_money",mViewModel.statusData.getValue().share_money);
            httpParams.put("volume",mViewModel.statusData.getValue().volume);
            httpParams.put("price",mViewModel.statusData.getValue().price);

            mViewModel.loadGoodsInfo(httpParams);

        }

    }

    //【显示返利弹框】
    private void showRebatePopup(View v) {

        if(!LoginUtil.isLogin()){
            ZUtil.sendMsg(10010,null);
            return;
        }

        // Shows the tip popup and schedules onBuyTimeout. That task opens the shop only if the
        // popup is still showing when it runs.
        popup = new GoShopAppTipPopup(this,queryType,rebateText+"元");
        popup.show();

        //延迟跳转
        Runnable runnable = this::onBuyTimeout;
        // The runnable is posted on the clicked view so that the close handler can remove the same
        // runnable from that same view.
        v.postDelayed(runnable,2000);

        popup.ivClose.setOnClickListener(v1 -> onBuyPopupClose(v,runnable,v1));
    }
    /**
     * 【点击了购买】
     *
     */
    private void showBuyPopup(View v) {
        if(!LoginUtil.isLogin()){
            ZUtil.sendMsg(10010,null);
            return;
        }
        popup = new GoShopAppTipPopup(this,queryType,rebateText+"元");
        popup.show();

        //延迟跳转
        Runnable runnable = this::onRebateTimeout;
        // Same flow as showRebatePopup, but with a 3 second delay and onRebateTimeout.
        v.postDelayed(runnable,3000);

        popup.ivClose.setOnClickListener(v1 -> onRebatePopupClose(v , runnable , v1));

    }

    /**
     * Maps the query-type code string to a platform icon. Null or any unlisted code, such as "2",
     * gets the default icon.
     */
    private int getQueryTypeIcon(String queryType){
        if("0".equals(queryType)){
            return R.drawable.taobao_icon2;
        }else if("1".equals(queryType)){
            return R.drawable.tianmao_icon2;
        }else if("10".equals(queryType)){
            return R.mipmap.h_jd_icon;
        }else if("11".equals(queryType)){
            return R.mipmap.h_pdd_icon;
        }else if("12".equals(queryType)){
            return R.mipmap.h_vph_icon;
        }else if("30".equals(queryType)){
            return R.mipmap.h_ks_icon;
        }else if("32".equals(queryType)){
            return R.mipmap.dy_icon;
        }else{
            return R.mipmap.h_tb_icon;
        }
    }




    /**
     * Opens the preview popup at the tapped position, which matches the same index in imageUrls.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {

        //【显示浏览大图的弹框】
        imagePopup = new ImagePreviewPopup(this,imageUrls,position);
        imagePopup.showImages();
    }

    private void onBackClick(View v) {

        finish();

    }

    /**
     * Jumps to the top and resets the title bar to the same transparent, untitled look that
     * onScrollChanged uses below its threshold. Status bar mode is not changed here.
     */
    private void resetTitleBar(View v) {
        // 1. 滚动到顶部
        mBinding.scrollView.fullScroll(View.FOCUS_UP);
        mBinding.scrollView.scrollTo(0, 0);

        // 2. 立即恢复标题栏
        mBinding.barLayout.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
        mBinding.backIcon.setImageResource(R.mipmap.touming);
        mBinding.titleText.setText("");
    }

    private void openBrowseHistory(View v){

        if(!LoginUtil.isLogin()){
            ZUtil.sendMsg(10010,null);
            return;
        }

        Intent intent = new Intent(this,NewBrowseActivity.class);
        startActivity(intent);
    }


    //处理banner的点击
    private void onBannerItemClick(XBanner xBanner, Object model, View view, int position){
        imagePopup = new ImagePreviewPopup(this,imageUrls,position);
        imagePopup.showImages();
    }

    @Override
    protected void onDestroy() {
        // Sends message 10040 each time this page is destroyed, before the base class teardown.
        ZUtil.sendMsg(10040,null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1001 with its first permission granted resumes the download of the image
        // the preview popup is currently showing.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权后处理当前预览的图片
            imagePopup.downloadImage(imageUrls.get(imagePopup.getCurrentPosition()));
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.new_goods_details_activity;
    }




    /**
     * The threshold is the height of barLayout. For example, with barLayout 150px tall, the bar
     * turns opaque past 150px of scroll, and showButtonLayout appears only past 1500px.
     */
    private void onScrollChanged(NestedScrollView v,int scrollX, int scrollY, int  oldScrollX, int  oldScrollY) {

        int collapseH = mBinding.barLayout.getHeight();
        MyLogUtil.showLog("控件的高度=="+collapseH+"\n滑动的距离"+scrollY);
        if (scrollY > collapseH) {
            mBinding.barLayout.setBackgroundColor(ZUtil.getColor(R.color.white));
            mBinding.backIcon.setImageResource(R.mipmap.arrow_left_black);
            mBinding.titleText.setText("商品详情");
            // Light status bar mode gives dark icons over the white bar. The else branch turns it
            // off while the bar is transparent.
            BarUtils.setStatusBarLightMode(this,true);
        } else {
            BarUtils.setStatusBarLightMode(this,false);
            mBinding.barLayout.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
            mBinding.backIcon.setImageResource(R.mipmap.touming);
            mBinding.titleText.setText("");
        }

        if(scrollY > collapseH*10){
            mBinding.showButtonLayout.setVisibility(View.VISIBLE);
        }else{
            mBinding.showButtonLayout.setVisibility(View.GONE);
        }

    }



    /**
     * Acts only if the popup was not closed during the delay. It dismisses the popup and, when
     * details are loaded, sends message 10028 with the item's URLs and identifiers.
     */
    private void onBuyTimeout(){

        if(popup != null && popup.isShowing()){
            popup.dismiss();

           if(mViewModel.statusData.getValue() == null) return;

            GoodsBean needItemBean = new GoodsBean();
            // The loaded details' query type is used first, then the intent extra.
            needItemBean.query_type = parseQueryType(mViewModel.statusData.getValue().query_type, needItemBean.query_type);
            needItemBean.item_url = mViewModel.statusData.getValue().item_url;
            needItemBean.quan_url = mViewModel.statusData.getValue().quan_url;
            needItemBean.search_id = mViewModel.statusData.getValue().search_id;
            needItemBean.goods_sign = mViewModel.statusData.getValue().goods_sign;
            needItemBean.num_iid = mViewModel.statusData.getValue().num_iid;
            //跳转购买商品
            ZUtil.sendMsg(10028,needItemBean);
        }

    }

    /**
     * Same behaviour as onBuyTimeout, used by the button with the 3 second delay.
     */
    private void onRebateTimeout(){

        if(popup != null && popup.isShowing()){
            //关闭弹框
            popup.dismiss();

            if(mViewModel.statusData.getValue() == null) return;

            GoodsBean needItemBean = new GoodsBean();
            // The loaded details' query type is used first, then the intent extra.
            needItemBean.query_type = parseQueryType(mViewModel.statusData.getValue().query_type, needItemBean.query_type);
            needItemBean.item_url = mViewModel.statusData.getValue().item_url;
            needItemBean.quan_url = mViewModel.statusData.getValue().quan_url;
            needItemBean.search_id = mViewModel.statusData.getValue().search_id;
            needItemBean.goods_sign = mViewModel.statusData.getValue().goods_sign;
            needItemBean.num_iid = mViewModel.statusData.getValue().num_iid;
            //跳转购买商品
            ZUtil.sendMsg(10028,needItemBean);
        }

    }

    /**
     * Returns the first of the loaded value and the intent's queryType that parses as an int. For
     * example, loaded null with intent "10" gives 10. If neither parses, the result is fallback,
     * which is the new bean's default.
     */
    private int parseQueryType(String loaded, int fallback){
        for (String s : new String[]{loaded, queryType}) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    /**
     * Removing the posted runnable means that closing the popup also cancels the jump to the shop.
     */
    private void onBuyPopupClose(View v,Runnable runnable,View v1){
        //关闭弹框并取消倒计时
        popup.dismiss();
        v.removeCallbacks(runnable);
    }

    private void onRebatePopupClose(View v,Runnable runnable,View v1){
        //关闭弹框并取消倒计时
        popup.dismiss();
        v.removeCallbacks(runnable);
    }


    /**
     * Replaces collectionModel with the record from infoData, so a later unfavourite uses that
     * record's favorite_id.
     */
    private void onCollectSuccess(CollectionModel collectionModel){

        this.collectionModel = collectionModel;

        //设置按钮状态
        collectState = 1;

        mBinding.collectionText.setText("已收藏");
        mBinding.collectionText.setBackgroundResource(R.drawable.btn_goods_details_left_collection);
    }

    /**
     * Sets the state to 0 and restores the add-to-favourites look, whatever the boolean holds.
     */
    private void onCollectCancel(Boolean aBoolean){

        collectState = 0;

        mBinding.collectionText.setText("加入收藏");
        mBinding.collectionText.setBackgroundResource(R.drawable.btn_goods_details_left);

    }

    /**
     * Example: screen 1080px, buyDownIcon at x=740 and 200px wide, fanliMoneyDownLayout 320px wide,
     * margin 30px at 3x density. The centred x is 740 + (200 - 320) / 2 = 680. Since
     * 680 + 320 + 30 = 1030 ≤ 1080, it stays at 680. Had buyDownIcon been at 800, the centred x
     * would be 740, and 740 + 350 > 1080 moves it to 730.
     */
    private void positionRebateBadge() {
        // 1. 获取按钮在屏幕上的绝对坐标
        int[] screenLoc = new int[2];
        mBinding.buyDownIcon.getLocationOnScreen(screenLoc);
        MyLogUtil.showLog("x==="+(screenLoc[0] + (mBinding.buyDownIcon.getWidth()  - mBinding.fanliMoneyDownText.getWidth())  / 2f));
        MyLogUtil.showLog("y==="+(screenLoc[1] - mBinding.fanliMoneyDownText.getHeight()));

        // 2. 水平居中于按钮，右侧留 10dp 边距
        final int margin = dp2px(10);
        // Half the width difference centres the badge over the icon. A badge wider than the icon
        // gives a negative offset, which shifts it left.
        float targetX = screenLoc[0] + (mBinding.buyDownIcon.getWidth()  - mBinding.fanliMoneyDownLayout.getWidth())  / 2f;

        // 超出屏幕就贴右边
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Only the right edge is clamped. The left edge is left as computed.
        if (targetX + mBinding.fanliMoneyDownLayout.getWidth()  + margin > screenWidth) {
            targetX = screenWidth - mBinding.fanliMoneyDownLayout.getWidth()  - margin;
        }

        // 3. 一次性设置绝对坐标（无动画、无约束链）
        mBinding.fanliMoneyDownLayout.setX(targetX);

        // 4. 显示
        mBinding.fanliMoneyDownLayout.setVisibility(View.VISIBLE);
    }


}
