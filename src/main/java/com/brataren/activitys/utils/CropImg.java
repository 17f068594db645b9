/*
 * Builds a shareable image by inflating a share layout, filling its image and text views from the
 * given bitmaps and goods bean, then measuring, laying out and drawing the view offscreen into a
 * new bitmap that is returned. Each of the three inputs may be null, and the matching views then
 * keep whatever the layout defines. The view is never attached to a window, so the explicit
 * measure and layout calls are the only thing that gives it a size before drawing.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.ZhuanqianGoodBean;

public class CropImg {


    /**
     * 截取一部分屏幕加二维码
     */
    public static Bitmap loadBitmapFromView(Context context, Bitmap erweima, Bitmap shareImg, ZhuanqianGoodBean good) {
        // Inflating with a null parent means no parent layout params apply, so the final size
        // comes only from the measure call below.
        View viewTop = LayoutInflater.from(context).inflate(R.layout.view_share, null, false);
        ImageView erweimaImg = (ImageView) viewTop.findViewById(R.id.iv_erweima);
        ImageView logoImg = (ImageView) viewTop.findViewById(R.id.iv_logo);
        ImageView contentImg = (ImageView) viewTop.findViewById(R.id.iv_content);


        TextView tvTitle = (TextView) viewTop.findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) viewTop.findViewById(R.id.tv_price);
        TextView tvQuan = (TextView) viewTop.findViewById(R.id.tv_quan);
        TextView tvOldPrice = (TextView) viewTop.findViewById(R.id.tv_old_price);

        if (erweima != null) {
            erweimaImg.setImageBitmap(erweima);
            MyLogUtil.showLog("有二维码图片");
        }
        if (shareImg != null) {
            contentImg.setImageBitmap(shareImg);
            MyLogUtil.showLog("有内容图片");
        }

        if (good != null) {
            // The title is prefixed with a run of spaces, so its first line starts indented.
            tvTitle.setText("            " + good.taobao_title);
            tvOldPrice.setText("原价:￥" + good.taobao_price);
            tvPrice.setText(good.zm_pay_price);
            tvQuan.setText("券减" + good.super_money + "元");
            // A shop_type of "1" selects one logo drawable, and any other non-null value falls to
            // the default logo.
            switch (good.shop_type) {
                case "1":
                    logoImg.setImageResource(R.drawable.tianmao_icon3);
                    break;
                default:
                    logoImg.setImageResource(R.drawable.icon_taobao3);
                    break;
            }
        }


        int WidthSpec = MyApplication.getInstance().screenWidth;
        int HeightSpec = MyApplication.getInstance().screenHeight + 400;
        // This first layout uses the screen width and the screen height plus 400 pixels, and it is
        // replaced by the layout after measuring.
        viewTop.layout(0, 0, WidthSpec, HeightSpec);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WidthSpec, View.MeasureSpec.EXACTLY);
        // Width is forced to the screen width while height may grow up to 10000 pixels, so the
        // view takes its wrapped content height; on a 1080-wide screen the bitmap is 1080 wide and
        // as tall as the content.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        viewTop.measure(measuredWidth, measuredHeight);
        viewTop.layout(0, 0, viewTop.getMeasuredWidth(), viewTop.getMeasuredHeight());


        int topWidth = viewTop.getWidth();
        int topHeight = viewTop.getHeight();

        // RGB_565 has no alpha channel and uses 2 bytes per pixel, so a 1080 by 2000 image takes
        // about 4.3 MB, and the white fill becomes the background behind transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(topWidth, topHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        viewTop.layout(0, 0, topWidth, topHeight);
        viewTop.draw(canvas);

        return bitmap;


    }


}
