/*
 * Renders one browsing-history product row from a CollectGood record. initView inflates the layout
 * and caches its child views, and loadData then fills them. loadData first sets the date header
 * and status badge, then a platform label and flag text from shop_type and goods_type, and last
 * lets show_type overwrite the title, label or flag. A tap on the delete icon goes to the
 * DeleteIcon callback with whatever the public index field holds at tap time.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.utils.MyLogUtil;

public class ItemHistoryLooked extends LinearLayout {

    private Context context;
    /**
     * Callback for the delete icon. While it is null, taps on the icon do nothing.
     */
    public DeleteIcon deleteIcon;
    private ImageLoader imageLoader;
    private TextView tvTime, tvType, tvTitle, tvFlag, tvPrice, tvOldPrice, tvIsStatus;
    private LinearLayout lyTime;
    private ImageView ivPic, ivDelete;
    /**
     * Position reported to deleteIcon. Nothing in this class assigns it, so it stays 0 unless the
     * owner sets it.
     */
    public int index = 0;
    public Activity mActivity;

    public ItemHistoryLooked(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemHistoryLooked(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ItemHistoryLooked(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflates with this view as the root, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.item_history_good, this);
        imageLoader = MyApplication.getInstance().imageLoader;
        lyTime = (LinearLayout) findViewById(R.id.ly_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFlag = (TextView) findViewById(R.id.tv_flag);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvIsStatus = (TextView) findViewById(R.id.tv_is_status);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
    }

    public void loadData(CollectGood collectgoodBean) {
        if (collectgoodBean == null) {
            return;
        }
        // Only a null date hides the time header row. Any non-null string, even an empty one,
        // shows it.
        if (collectgoodBean.date == null) {
            lyTime.setVisibility(GONE);
        } else {
            lyTime.setVisibility(VISIBLE);
            tvTime.setText(collectgoodBean.date);
        }
        // The status badge shows only for status "2". Null or any other value hides it, which also
        // resets a reused row.
        if (collectgoodBean.status != null && collectgoodBean.status.equals("2")) {
            tvIsStatus.setVisibility(VISIBLE);
        } else {
            tvIsStatus.setVisibility(GONE);
        }
        // With DiskCacheStrategy.NONE, Glide keeps no disk copy of this picture.
        Glide.with(context).load(collectgoodBean.pict_url).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPic);
        // shop_type "1" selects one platform label and every other value selects the other.
        // show_type below may replace it.
        if (collectgoodBean.shop_type.equals("1")) {
            tvType.setText("天猫");
        } else {
            tvType.setText("淘宝");
        }
        MyLogUtil.showLog("show_type--------" + collectgoodBean.show_type);
        // Goods types 5 and 6 build a coupon flag. An empty moneyLimit gives the short form;
        // otherwise the threshold and the amount are joined, e.g. moneyLimit "99" and super_money
        // "10" give 满99减10.
        if (collectgoodBean.goods_type.equals("5") || collectgoodBean.goods_type.equals("6")) {
            if (collectgoodBean.moneyLimit.equals("")) {
                tvFlag.setText("领券减" + collectgoodBean.super_money);
            } else {
                tvFlag.setText("满" + collectgoodBean.moneyLimit
                        + "减" + collectgoodBean.super_money);
            }
            tvTitle.setText("          " + collectgoodBean.taobao_title);
        } else if (collectgoodBean.goods_type.equals("0")) {
            // Type 0 shows moneyLimit as it is, and other types clear the flag.
            tvFlag.setText(collectgoodBean.moneyLimit);
        } else {
            tvFlag.setText("");
        }
        // show_type is applied after goods_type, so it overwrites the title, label or flag set
        // above. Codes 20 and 21 set the same label and differ from 19 only in the title's leading
        // spacing.
        String show_type = collectgoodBean.show_type;
        if (show_type.equals("19")) {
            tvTitle.setText("          " + collectgoodBean.taobao_title);
            tvType.setText("拼多多");
        } else if (show_type.equals("20")) {
            tvTitle.setText("        " + collectgoodBean.taobao_title);
            tvType.setText("京东");
        } else if (show_type.equals("21")) {
            tvTitle.setText("        " + collectgoodBean.taobao_title);
            tvType.setText("京东");
        } else if (show_type.equals("28") || show_type.equals("29") || show_type.equals("30")) {
            tvFlag.setText(collectgoodBean.moneyLimit);
            tvTitle.setText("        " + collectgoodBean.taobao_title);
        } else {
            // For any other show_type, goods types 5 and 6 keep the coupon flag and title set
            // earlier. All other types get a prefixed title and an empty flag, which also clears
            // the type 0 moneyLimit text.
            if (collectgoodBean.goods_type.equals("5") || collectgoodBean.goods_type.equals("6")) {

            } else {
                tvTitle.setText("   特卖   " + collectgoodBean.taobao_title);
                tvFlag.setText("");
            }
        }
        tvPrice.setText(collectgoodBean.price);
        // Type 0 repeats price in the second price view, and every other type uses taobao_price
        // there.
        if (collectgoodBean.goods_type.equals("0")) {
            tvOldPrice.setText("￥" + collectgoodBean.price);
        } else {
            tvOldPrice.setText("￥" + collectgoodBean.taobao_price);
        }
        // This listener is created again on each loadData call. It reads deleteIcon and index when
        // tapped, not when it is set.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteIcon != null) {
                    deleteIcon.onDelete(index);
                }
            }
        });
        // Makes the item clickable without any further action
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public interface ToshouTao {
        void onItemSelected(CollectGood collectGoodBean);
    }

    /**
     * Implemented by the owner to act on the row at the reported index.
     */
    public interface DeleteIcon {
        void onDelete(int index);
    }
}
