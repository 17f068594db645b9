/*
 * Backs a swipe-menu RecyclerView of saved goods. Each row shows a cover image, description,
 * coupon badge, rebate, shop, sales count, price and, while time remains, a countdown that updates
 * each second. The adapter holds only the list and the click listener: onCreateContentView
 * inflates the row, onCompatCreateViewHolder wraps the view the swipe library hands back, and
 * onBindViewHolder passes both listener and model into the holder. Each holder keeps at most one
 * CountDownTimer. It drops the timer on detach and rebuilds it on reattach, and the timer writes
 * the remaining time back into the model.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.OnItemClickListener;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.ZUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 收藏页面 适配器
 */

public class CollectionAdapter extends SwipeMenuAdapter<CollectionAdapter.DefaultViewHolder> {
    /**
     * Returned as is by getDatas, and the fragment removes entries from it directly before
     * notifying, so this is the live list the rows are drawn from.
     */
    private List<CollectionModel> datas;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the caller's list reference instead of copying into it, so later addData and
     * getDatas act on that list; a null list shows as empty because getItemCount checks for null.
     */
    public void setNewData(List<CollectionModel> data) {
        datas = data;
        notifyDataSetChanged();
    }

    public List<CollectionModel> getDatas() {
        return datas;
    }

    /**
     * Appends to the current list, so that list must be non-null and accept additions.
     */
    public void addData(List<CollectionModel> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public CollectionAdapter(List<CollectionModel> titles) {
        this.datas = titles;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里返回的View就是ContentView。
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_adapter, parent, false);
    }

    /**
     * The holder finds its child views inside the view the swipe library passes here, which it
     * built from onCreateContentView.
     */
    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // The listener is set again on every bind so a recycled holder reports to the adapter's
        // current listener; the position is not stored and is read only when a click happens.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.setData(datas.get(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        private TextView mTvTime;
        private ImageView mIvImg;
        private TextView mTvPrice;
        private TextView mTvQuan1;
        private TextView mTvSold;
        private TextView mTvQuan2;
        private ImageView mIvQuan2;
        private ImageView mIvQuan1;
        private View mFlQuan;
        private TextView mTvFan;
        private TextView mTvShopName;
        private TextView mTvGoodsDesc;
        private View mLlShowTime;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvQuan1 = (TextView) itemView.findViewById(R.id.tv_quan1);
            mIvQuan1 = (ImageView) itemView.findViewById(R.id.iv_quan1);
            mTvQuan2 = (TextView) itemView.findViewById(R.id.tv_quan2);
            mIvQuan2 = (ImageView) itemView.findViewById(R.id.iv_quan2);
            mFlQuan = itemView.findViewById(R.id.fl_quan);
            mLlShowTime = itemView.findViewById(R.id.ll_show_time);
            mTvFan = (TextView) itemView.findViewById(R.id.tv_fan);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mTvSold = (TextView) itemView.findViewById(R.id.tv_sold);
            mTvGoodsDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);

            // Ties the timer to window attachment. Detaching cancels and drops the timer, so an
            // off-screen row stops ticking. Reattaching reruns setData with the same model, whose
            // counted-down fields make the display resume from the reduced time; time spent
            // detached is not subtracted.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The null-timer check skips the rebuild when a bind already started a timer
                    // before the row was attached.
                    if (mData != null && mCountDownTimer == null) {
                        setData(mData);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        private CountDownTimer mCountDownTimer;

        private CollectionModel mData;

        public void setData(CollectionModel data) {
            // Stopping the old timer first keeps a recycled holder from counting down the previous
            // row's model; onFinish is called by hand to hide the time row until the new data
            // decides.
            if (mCountDownTimer != null) {
                mCountDownTimer.onFinish();
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            mData = data;

            Glide.with(ZUtil.getContext()).load(data.cover).into(mIvImg);
            mTvGoodsDesc.setText("\t\t\t\t" + data.goods_desc);

            // quan_money is compared as text and so must be non-null; only the exact strings 0.00
            // and 0 hide the coupon frame, so 0.0 would still show it.
            if (data.quan_money.equals("0.00") || data.quan_money.equals("0")) {
                mFlQuan.setVisibility(View.GONE);
            } else {
                mFlQuan.setVisibility(View.VISIBLE);
                mTvQuan1.setText("券" + data.quan_money);
                mTvQuan2.setText("券" + data.quan_money);
                // Chooses between two coupon styles by label length. 券5 (2 chars) and 券10 (3) keep
                // tv_quan1 and iv_quan1, while 券5.00 (5 chars) switches to tv_quan2 and iv_quan2.
                // All four lines test mTvQuan1, whose label equals mTvQuan2's.
                mIvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
                mIvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                mTvQuan2.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                mTvQuan1.setVisibility(mTvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
            }

            mTvFan.setText("约返" + data.fanli_money + "元");
            mTvShopName.setText(data.shop_title);
            mTvSold.setText("已售 " + data.volume);
            mTvPrice.setText(data.price + "");

            // 剩余总秒数
            int sum = data.remaining_minute * 60 + data.remaining_second;
            // For example, 2 min 5 s gives sum 125 and a 125000 ms timer that ticks every 1000 ms;
            // a zero or negative sum hides the time row and leaves no timer.
            if (sum > 0) {
                mLlShowTime.setVisibility(View.VISIBLE);
                mCountDownTimer = new CountDownTimer(sum * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Counts down the model's own fields and borrows a minute when seconds
                        // drop below zero, so 2 min 0 s becomes 1 min 59 s. The text comes from
                        // these fields, not from the millis argument, and mTvTime is written only
                        // here.
                        if (--data.remaining_second < 0) {
                            --data.remaining_minute;
                            data.remaining_second = 59;
                        }
                        String time = data.remaining_minute + " 分 " + data.remaining_second + " 秒";
                        mTvTime.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        // Also called directly from setData when an old timer is replaced.
                        mLlShowTime.setVisibility(View.GONE);
                    }
                };
                mCountDownTimer.start();
            } else {
                mLlShowTime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is looked up at click time, so it reflects any removals made since
                // the row was bound.
                mOnItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
