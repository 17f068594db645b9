/*
 * Uses a plain RecyclerView.Adapter that inflates the same collection_adapter_new layout and binds
 * CollectionModel items through its own ViewHolder. The list is held in data: addData appends to
 * it and setData replaces it, and both then call notifyDataSetChanged for a full refresh. A click
 * on a row goes from the item view through notifyItemClick to an optional OnItemClickListener,
 * which receives only the position.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.ZUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCollectionAdapter2 extends RecyclerView.Adapter<NewCollectionAdapter2.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 until data is added or set.
     */
    private List<CollectionModel> data = new ArrayList<>();

    private OnItemClickListener listener;

    /**
     * The itemView argument is not forwarded; only the position reaches the listener. Clicks are
     * dropped while no listener is set.
     */
    private void notifyItemClick(int position, View itemView) {
        if (listener != null) listener.onItemClick(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Appends to whatever list object data holds. After setData, that is the caller's own list, so
     * the caller's list grows too.
     */
    public void addData(List<CollectionModel> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An index outside 0 to getItemCount()-1 throws from List.get.
     */
    public CollectionModel getItem(int index) {
        return data.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(data.get(position));
        // The lambda captures position at bind time, so a click reports the position the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_adapter_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps a reference to the given list rather than a copy; the caller and the adapter share it
     * afterwards.
     */
    public void setData(List<CollectionModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * Finds each child view once when the row is inflated, so bindData only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvGoodsDesc;
        TextView tvQuan1;
        TextView tvQuan2;
        ImageView ivQuan1;
        ImageView ivQuan2;
        TextView tvFan;
        TextView tvSold;
        TextView tvPrice;
        View flQuan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvQuan1 = itemView.findViewById(R.id.tv_quan1);
            ivQuan1 = itemView.findViewById(R.id.iv_quan1);
            tvQuan2 = itemView.findViewById(R.id.tv_quan2);
            ivQuan2 = itemView.findViewById(R.id.iv_quan2);
            flQuan = itemView.findViewById(R.id.fl_quan);
            tvFan = itemView.findViewById(R.id.tv_fan);
            tvSold = itemView.findViewById(R.id.tv_sold);
            tvGoodsDesc = itemView.findViewById(R.id.tv_goods_desc);
        }

        public void bindData(CollectionModel model) {
            Glide.with(ZUtil.getContext()).load(model.cover).into(ivImg);
            // Four tab characters indent the start of the description.
            tvGoodsDesc.setText("\t\t\t\t" + model.goods_desc);
            // The whole coupon area is hidden for the exact strings "0.00" and "0".
            if (model.quan_money.equals("0.00") || model.quan_money.equals("0")) {
                flQuan.setVisibility(View.GONE);
            } else {
                flQuan.setVisibility(View.VISIBLE);
                tvQuan1.setText("券" + model.quan_money);
                tvQuan2.setText("券" + model.quan_money);
                // These four lines pick one of two coupon styles from the text length. 券 plus at
                // most two characters, such as 券10, shows tvQuan1 and ivQuan1. Anything longer,
                // such as 券5.00, shows tvQuan2 and ivQuan2. All four read tvQuan1's text, which
                // always equals tvQuan2's.
                ivQuan1.setVisibility(tvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
                ivQuan2.setVisibility(tvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                tvQuan2.setVisibility(tvQuan1.getText().toString().length() > 3 ? View.VISIBLE : View.GONE);
                tvQuan1.setVisibility(tvQuan1.getText().toString().length() > 3 ? View.GONE : View.VISIBLE);
            }
            tvFan.setText("约返" + model.fanli_money + "元");
            tvSold.setText("已抢" + model.volume + "件");
            tvPrice.setText(model.price + "");
        }
    }
}
