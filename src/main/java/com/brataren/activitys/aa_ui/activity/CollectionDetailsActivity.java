/*
 * Shows one goods item's detail page and its collect-and-remind state. initData requests a
 * CollectionModel through YMModel, keyed either by goods_sign plus search_id or by a collection id
 * from the intent. The LiveData observers registered in initViewObservable copy each response into
 * collectionModel, collectState and collectionId, and later button clicks read those fields to
 * choose between add, cancel, reset, re-fetch or opening the purchase page. One TipPopup2 instance
 * is reused for three kinds of prompt, and updateTipState rewrites it for each. openShouTao hands
 * the current goods to ShouTaoManager.
 */
package com.brataren.activitys.aa_ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.CollectionDetailsAdapter;
import com.brataren.activitys.ui.pop.TipPopup2;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.BannerBean;
import com.brataren.activitys.databinding.CollectionDetailsactivityBinding;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.YMModel;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情   关闭页面全部刷新
 */
public class CollectionDetailsActivity extends ZBaseActivity<CollectionDetailsactivityBinding, YMModel> {

    /**
     * Created in initData; openShouTao loads it from collectionModel before each openH5 call.
     */
    private ShouTaoManager shouTaoManager;
    private String goodsSign;
    private String searchId;
    /**
     * Set from is_collected on each detail load, to 1 after an add and to 0 after a cancel;
     * onCollectRequest reads it to choose cancel or add.
     */
    private int collectState;// 是否收藏  1是 0否
    /**
     * Id passed to cancelCollect; it is overwritten by every detail response and by every add
     * response.
     */
    private String collectionId;
    /**
     * 0 when the page was loaded by goods_sign/search_id, 1 when loaded by id; onCollectClick
     * passes it again when it re-fetches the detail.
     */
    private int idType;

    /**
     * Latest model delivered by any observer; it is null until the first response, and the click
     * handlers dereference it without a check.
     */
    private CollectionModel collectionModel;
    private TipPopup2 popup;
    /**
     * Toggled by the popup checkbox and written to preferences under "showimg"; it starts false
     * whatever was saved.
     */
    private boolean showImageFlag;
    /**
     * Read once in initData; when true, showCollected skips the type 1 prompt. The checkbox writes
     * preferences but not this field, so a change takes effect the next time the page opens.
     */
    boolean showImageSaved;
    /**
     * Set before the re-fetch in onCollectClick so that bindDetail treats the answer as a purchase
     * attempt.
     */
    private boolean collectPending;


    /**
     * bindDetail sets this label to "立即购买" only when the coupon is "0.00", so with a coupon
     * ("立即领取") a click does nothing.
     */
    private void onBuyClick(View view) {
        if (binding.tvBuy.getText().toString().contains("购买")) {
            openShouTao();
        }
    }

    private void onOpenItemClick(View view) {
        openShouTao();
    }

    /**
     * Of the three prompt types, only type 2 puts "重置" on the confirm button, so only that prompt
     * sends resetCollectTime with the collection id and the JPush registration id. Other labels
     * leave the popup open here.
     */
    private void onResetClick(View view) {
        String buttonText = popup.tvSure.getText().toString();
        if (buttonText.contains("重置")) {
            popup.dismiss();
            HttpParams params = new HttpParams();
            params.put("id",collectionModel.id,new boolean[0]);
            params.put("reg_id", JPushInterface.getRegistrationID(this),new boolean[0]);
            viewModel.resetCollectTime(params);
        }
    }



    /**
     * The checkbox is visible only in type 1 prompts, so the flag can change only from that
     * prompt.
     */
    private void onShowImageToggle(View view) {
        if (popup.ivSel.getVisibility() == View.VISIBLE) {
            showImageFlag = !showImageFlag;
            popup.ivSel.setImageResource(showImageFlag ? R.mipmap.sel_yes : R.mipmap.sel_no);
            SPUtils.getInstance().put("showimg", showImageFlag);
        }
    }

    /**
     * While collected, the detail is fetched again so that bindDetail can decide by the fresh
     * remaining_minute. When the item is not collected, a type 3 prompt is shown with 0 minutes.
     */
    private void onCollectClick(View view) {
        if (binding.tvBottomRebate.getVisibility() == View.GONE) {
            openShouTao();
            return;
        }
        if (collectionModel.is_collected == 1) { // 1为已收藏
            collectPending = true;
            HttpParams params = new HttpParams();
            params.put("goods_sign", collectionModel.goods_sign);
            params.put("search_id", collectionModel.search_id);
            viewModel.getCollectionDetail(params, idType);
        } else {
            updateTipState(0, 3);
        }
    }

    private void onCollectRequest(View view) {  //收藏列表
        HttpParams params = new HttpParams();
        // The state comes from the last detail, add or cancel response, so the same button
        // alternates between cancel and add.
        if (collectState == 1) {  //取消收藏
            params.put("id", collectionId,new boolean[0]);
            viewModel.cancelCollect(params);
        } else {   //收藏并确认下单
            // Shown before the request; showCollected hides it again when the add succeeds.
            binding.llCollectConfirm.setVisibility(View.VISIBLE);
            params.put("goods_sign", collectionModel.goods_sign,new boolean[0]);
            params.put("reg_id",JPushInterface.getRegistrationID(this),new boolean[0]);
            params.put("search_id", collectionModel.search_id,new boolean[0]);
            viewModel.addCollect(params);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Mirrors the below-threshold branch of onScrollChanged, so the title bar looks correct at the
     * top even before a scroll callback arrives.
     */
    private void onScrollTopClick(View view) {
        binding.scrollView.fullScroll(View.FOCUS_UP);
        binding.scrollView.scrollTo(0, 0);
        binding.rlTitleBar.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
        binding.ivBack.setImageResource(R.mipmap.touming);
        binding.tvTitle.setText("");
    }

    /**
     * For example, with a 150 px title bar: scrollY 200 gives a white bar with the title "详情" and
     * a light status bar, but no top button; scrollY 1600 exceeds 1500, so the back-to-top button
     * is also shown.
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int scrollY, int oldX, int oldY) {
        int height = binding.rlTitleBar.getHeight(); //控件的高度
        MyLogUtil.showLog("控件的高度==" + height + "\n滑动的距离" + scrollY);
        if (scrollY > height) {   //如果滑动的距离大于控件高度
            binding.rlTitleBar.setBackgroundColor(ZUtil.getColor(R.color.white));
            binding.ivBack.setImageResource(R.mipmap.arrow_left_black);
            binding.tvTitle.setText("详情");
            BarUtils.setStatusBarLightMode(this, true);
        } else {
            BarUtils.setStatusBarLightMode(this, false);
            binding.rlTitleBar.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
            binding.ivBack.setImageResource(R.mipmap.touming);
            binding.tvTitle.setText("");
        }

        if (scrollY > height * 10) { //如果滑动的距离大于控件高度的十倍时
            binding.ivTop.setVisibility(View.VISIBLE);
        } else {
            binding.ivTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        BarUtils.setNavBarVisibility(this, true);
        BarUtils.transparentStatusBar(this);
        HttpParams params = new HttpParams();
        //判断是否有收藏id
        goodsSign = getIntent().getStringExtra("goods_sign");
        searchId = getIntent().getStringExtra("search_id");
        // Without an "id" extra the detail is keyed by goods_sign and search_id; idType records
        // which key was used.
        if (ZUtil.isEmpty(getIntent().getStringExtra("id"))) {
            idType = 0;
            params.put("goods_sign", getIntent().getStringExtra("goods_sign"),new boolean[0]);
            params.put("search_id", getIntent().getStringExtra("search_id"),new boolean[0]);
            viewModel.getCollectionDetail(params, 0);
        } else {
            idType = 1;
            params.put("id", getIntent().getStringExtra("id"),new boolean[0]);
            viewModel.getCollectionDetail(params, 1);
        }

        // initListener dereferences popup, so initData has to run before it.
        popup = new TipPopup2(this);
        shouTaoManager = new ShouTaoManager(this);
        //获取是否需要显示弹窗
        showImageSaved = SPUtils.getInstance().getBoolean("showimg", false);
    }

    @Override
    protected void initListener() {
        binding.tvBuy.setOnClickListener(this::onBuyClick);
        popup.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.tvTipShow.setOnClickListener(this::onOpenItemClick);
        popup.tvSure.setOnClickListener(this::onResetClick);
        popup.tipBtn.setOnClickListener(this::onShowImageToggle);
        binding.llBottomBuy.setOnClickListener(this::onCollectClick);
        binding.llCollect.setOnClickListener(this::onCollectRequest);
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivTop.setOnClickListener(this::onScrollTopClick);
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    @Override
    protected void initViewObservable() {
        //重置
        viewModel.resetCollectData.observe(this, this::showCollectedReminder);
        //收藏并确认下单
        viewModel.addCollectData.observe(this, this::showCollected);
        //取消收藏
        viewModel.cancelCollectData.observe(this, this::onCollectCancelled);
        //获取详情
        viewModel.collectionDetailData.observe(this, this::bindDetail);
    }

    /**
     * Runs after addCollect succeeds and switches the screen to the collected state.
     */
    private void showCollected(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
        collectState = 1;
        // The next press of the same button cancels this new collection by its id.
        collectionId = collectionModel.id;
        binding.tvCollectState.setText("已收藏,59分钟后提醒你");
        binding.llCollectConfirm.setVisibility(View.GONE);
        binding.tvCollectRebate.setText("下单约返" + collectionModel.fanli_money + "元");//已收藏时显示文字
        //判断是否需要显示弹窗
        if (!showImageSaved) {
            // The type 1 prompt is shown only when the user has not chosen to hide it.
            updateTipState(0, 1);
        }
    }

    /**
     * Result of resetCollectTime; it refreshes the texts but leaves collectState and collectionId
     * unchanged.
     */
    private void showCollectedReminder(CollectionModel collectionModel) {
        /**
         * 收藏并提醒我购买 重置
         */
        this.collectionModel = collectionModel;
        binding.tvCollectState.setText("已收藏,59分钟后提醒你");
        binding.llCollectConfirm.setVisibility(View.GONE);
        binding.tvCollectRebate.setText("下单约返" + collectionModel.fanli_money + "元");//已收藏时显示文字
    }

    /**
     * After a successful cancel, sends message 10040 through ZUtil.sendMsg and restores the
     * uncollected texts; the model itself is not updated.
     */
    private void onCollectCancelled(Boolean aBoolean) {
        //收藏列表刷新
        ZUtil.sendMsg(10040,null);
        collectState = 0;
        binding.tvCollectState.setText("收藏并提醒我购买");
        binding.tvCollectRebate.setText("下单约返" + collectionModel.fanli_money + "元");
        binding.tvCollectRebate.setVisibility(View.VISIBLE);
    }



    /**
     * Result of any getCollectionDetail call, the first load or a re-fetch. For example, with
     * collectPending set, remaining_minute 0 opens the purchase page at once, while 25 shows the
     * type 3 prompt with 25 minutes.
     */
    private void bindDetail(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
        if (collectPending) {
            int remainingMinutes = collectionModel.remaining_minute;
             if (remainingMinutes == 0) {
                openShouTao();
            } else {
                updateTipState(remainingMinutes, 3);
            }
        }
        collectState = collectionModel.is_collected;
        collectionId = collectionModel.id;

        binding.tvFanliMoney.setText(this.collectionModel.fanli_money);
        // The comparison is with the exact string "0.00"; any other text, including "0", is
        // treated as a coupon.
        if(collectionModel.quan_money.equals("0.00")) {

            binding.tvCouponTitle.setText("折扣价" + collectionModel.coupon_price + "元");
            binding.tvBuy.setText("立即购买");
            binding.tvBottomBuy.setText("立即购买");
            binding.tvCouponTime.setVisibility(View.GONE);
            binding.tvCouponRebate.setVisibility(View.GONE);
        }else {
            binding.tvCouponTitle.setText(collectionModel.quan_money + "元优惠券");
            binding.tvCouponTime.setVisibility(View.VISIBLE);
            binding.tvCouponTime.setText(collectionModel.coupon_use_time);
            binding.tvCouponRebate.setVisibility(View.VISIBLE);
            binding.tvCouponRebate.setText("下单约返" + collectionModel.fanli_money + "元");
            binding.tvBuy.setText("立即领取");
            binding.tvBottomBuy.setText("立即领取");
        }


        binding.tvCollectState.setText(this.collectionModel.is_collected == 1 ? "已收藏," + this.collectionModel.remaining_minute + "分钟后提醒你" : "收藏并提醒我购买");
        // When the item is collected and no minutes remain, the waiting text is replaced.
        // tvCollectRebate stays hidden even though its text is set again below.
        if (this.collectionModel.remaining_minute == 0 && this.collectionModel.is_collected == 1) { //如果剩余的分钟为0并且是收藏状态1
            binding.tvCollectState.setText("已收藏"); //文字显示已收藏
            binding.tvCollectRebate.setVisibility(View.GONE);  //隐藏掉文字按钮
            binding.tvBottomRebate.setText("下单约返" + collectionModel.fanli_money + "元");
        }
        if (this.collectionModel.is_collected == 1) { //已收藏
            binding.llCollectConfirm.setVisibility(View.GONE);  //隐藏掉确认下单已在收藏
        } else {  //未收藏
            binding.llCollectConfirm.setVisibility(View.VISIBLE);//显示收藏并确认下单
        }

        binding.tvCollectRebate.setText("下单约返" + collectionModel.fanli_money + "元");//已收藏时显示文字


        //对List的处理
        List<BannerBean> banners = new ArrayList<>();
        // Each image URL is wrapped once, and the same list feeds both the banner and the
        // RecyclerView adapter.
        for (String s : collectionModel.imgs) {
            banners.add(new BannerBean(s, null));
        }
        binding.tvRebate.setText("下单约返" + collectionModel.fanli_money + "元");
        binding.banner.setBannerData(R.layout.banner2, banners);
        binding.banner.loadImage((banner, model, view, position) -> {
            Glide.with(ZUtil.getContext()).load(((BannerBean) model).img).into((ImageView) view);
        });
        binding.tvGoodsDesc.setText("\t\t\t" + collectionModel.goods_desc);
        binding.tvCouponPrice.setText(collectionModel.coupon_price);
        CollectionDetailsAdapter adapter = new CollectionDetailsAdapter(banners);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(ZUtil.getContext()));
        binding.recyclerView.setAdapter(adapter);
        // On every bind of a collected item that still has minutes left, the type 2 prompt is
        // shown; this includes re-fetches from onCollectClick.
        if (collectState == 1) {
            int remainingMinutes = this.collectionModel.remaining_minute;
            if (remainingMinutes != 0) {
                updateTipState(remainingMinutes, 2);
            }
        }
    }

    /**
     * Uses num_iid, search_id and goods_sign from the latest model, so it needs a loaded
     * collectionModel.
     */
    private void openShouTao() {
        shouTaoManager.setItemId(collectionModel.num_iid);
        shouTaoManager.setSearch_id(collectionModel.search_id);
        shouTaoManager.setGoods_sign(collectionModel.goods_sign);
        shouTaoManager.openH5(11);//详情
    }

    /**
     * type 1 follows a fresh collect, type 2 is the waiting period, and any other value means
     * buying now earns no rebate. For example, with mins 20 and type 2 the title becomes
     * "已加入收藏，请在20分钟后", and the visible cancel button reads "未查看， 20 分钟后收藏夹购买".
     */
    private void updateTipState(int mins, int type) {
        String tipTitle = (type == 1) ? "已加入收藏，请在1小时后" :
                (type == 2) ? "已加入收藏，请在" + mins + "分钟后" :
                        "当前下单无返利";

        String detailText1 = (type == 1) ? "如需返利，请在收藏，1小时后再购买" :
                (type == 2) ? "打开您的收藏，点击该商品继续购买" :
                        "如需返利，请在收藏，" + (mins == 0 ? "1小时" : mins) + "分钟后再购买";

        String detailText2 = (type == 1) ? "注意：等待期间，请务必不要在使用拼多多查看 该商品" :
                (type == 2) ? "如果等待期间你使用拼多多查看了该商品，需 要重置购买时间，1小时后再来购买，否则将 无法获得返现。" :
                        "根据拼多多政策，在拼多多最后一次查看商品后 1小时内，通过折买购买该商品，将无法获得返利";

        String detailText3 = (type == 1) ? "不再提示" : "不要返利，直接购买";

        String actionText = (type == 1) ? "我知道了" :
                (type == 2) ? "查看了，需要重置购买时间" :
                        "好的，我知道了";

        popup.tvTitle.setText(tipTitle);
        popup.tip1.setText(detailText1);
        popup.tip2.setText(detailText2);
        popup.tvTipShow.setText(detailText3);

        // The cancel button text is always rewritten, but the button is visible only for type 2.
        popup.tvCancel.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        popup.tvCancel.setText("未查看， " + mins + " 分钟后收藏夹购买");

        int colorRes = (type == 2) ? R.color.color_F62F55 : R.color.color_000000;
        popup.tvTitle.setTextColor(ZUtil.getColor(colorRes));

        // The checkbox is shown only for type 1, which also gates onShowImageToggle.
        popup.ivSel.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        popup.tvSure.setText(actionText);
        popup.showPopupWindow();
    }


    @Override
    protected void onDestroy() {
        // Sends the same message 10040 as onCollectCancelled whenever the page closes.
        ZUtil.sendMsg(10040,null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.collection_detailsactivity;
    }
}
