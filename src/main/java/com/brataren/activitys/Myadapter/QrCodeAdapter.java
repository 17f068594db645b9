/*
 * Shows a list of strings in one of two ways. Entries starting with "http" are loaded as images.
 * All others are drawn as both a QR code and a Code 128 barcode, together with the constructor's
 * title and the raw value. Every row shows its 1-based position as "第N张".
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.QRCodeUitl;

import java.util.List;

public class QrCodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String title = "";

    public QrCodeAdapter(Context context, String title, @Nullable List<String> data) {
        super(R.layout.dapter_qrcode, data);
        this.title = title;
        // Sets BaseQuickAdapter's own mContext, which the Glide call uses for image rows.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String str) {
        // The prefix test also matches values beginning with "https". A null entry throws here.
        if (str.startsWith("http")) {
            MyLogUtil.showLog("显示   图片   " + str);
            helper.setVisible(R.id.ll_qr_box, false);
            helper.setVisible(R.id.iv_pic, true);
            Glide.with(mContext).load(str).into((ImageView) helper.getView(R.id.iv_pic));
            // Position 0 shows "第1张" and position 2 shows "第3张".
            helper.setText(R.id.tv_index, "第" + (helper.getAdapterPosition() + 1) + "张");
            // Only image rows register a child click; code rows do not.
            helper.addOnClickListener(R.id.iv_pic);
        } else {
            // Both branches set both visibilities, so a recycled row switches cleanly between the
            // image and code layouts.
            helper.setVisible(R.id.ll_qr_box, true);
            helper.setVisible(R.id.iv_pic, false);
            // The same value is rendered twice, once per code type, into separate ImageViews.
            QRCodeUitl.creatCodeImag(str, (ImageView) helper.getView(R.id.iv_qr_code), QRCodeUitl.TYPE_QR_CODE);
            QRCodeUitl.creatCodeImag(str, (ImageView) helper.getView(R.id.iv_code_128), QRCodeUitl.TYPE_128_CODE);
            helper.setText(R.id.tv_title, title);
            helper.setText(R.id.tv_value, str);
            helper.setText(R.id.tv_index, "第" + (helper.getAdapterPosition() + 1) + "张");
        }
    }
}
