/*
 * A list row view that shows one entry either as a remote picture or as generated QR and Code 128
 * images with a title and the raw text. The constructor stores the title and inflates the row
 * layout into itself, caching its child views. setData then chooses which of the two boxes to
 * show, based on the content.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.QRCodeUitl;

public class QrCodeItem extends LinearLayout {

    private LinearLayout qrBox;
    public ImageView iv_pic;
    /**
     * 二维码图
     */
    private ImageView qrCodeImage;
    /**
     * 128编码图
     */
    private ImageView code128Image;
    /**
     * 序号
     */
    private TextView indexText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 内容
     */
    private TextView valueText;

    /**
     * 标题
     */
    private String title;
    private Context context;

    public QrCodeItem(Context context, String title) {
        super(context);
        this.title = title;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below search that layout.
        inflate(context, R.layout.dapter_qrcode, this);
        qrBox = findViewById(R.id.ll_qr_box);
        iv_pic = findViewById(R.id.iv_pic);
        qrCodeImage = findViewById(R.id.iv_qr_code);
        code128Image = findViewById(R.id.iv_code_128);
        indexText = findViewById(R.id.tv_index);
        titleText = findViewById(R.id.tv_title);
        valueText = findViewById(R.id.tv_value);
    }


    /**
     * 显示图片等数据
     * @param index 序号
     * @param content 内容
     */
    public void setData(int index, String content) {
        // Any content starting with http, such as an https address, is treated as an image link;
        // anything else, for example a plain code string, is encoded instead. A null content
        // throws here.
        if (content.startsWith("http")) {
            MyLogUtil.showLog("图片   "+content);
            qrBox.setVisibility(GONE);
            iv_pic.setVisibility(VISIBLE);
            Glide.with(context).load(content).into( iv_pic);
            // Evaluated left to right, so index+1 is added as integers before the suffix is
            // joined: index 0 shows 1张.
            indexText.setText(index+1+"张");
        }else {
            qrBox.setVisibility(VISIBLE);
            iv_pic.setVisibility(GONE);
            // Code generation is posted to the box's message queue, so it runs later on the UI
            // thread, after the box has been made visible, rather than inline in setData.
            qrBox.post(new Runnable() {
                @Override
                public void run() {
                    QRCodeUitl.creatCodeImag(content, qrCodeImage, QRCodeUitl.TYPE_QR_CODE);
                    QRCodeUitl.creatCodeImag(content, code128Image, QRCodeUitl.TYPE_128_CODE);
                }
            });
            titleText.setText(title);
            valueText.setText(content);
            // The parentheses make index+1 an integer sum before the string join: index 2 gives
            // 第3张, where without them it would give 第21张.
            indexText.setText("第"+(index+1)+"张");
        }


    }
}
