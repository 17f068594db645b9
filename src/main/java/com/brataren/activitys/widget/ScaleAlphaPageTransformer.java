/*
 * A ViewPager page transformer that shrinks and fades pages by their distance from the centred
 * slot. A page at position 0 gets full size and opacity. A page one or more widths away gets
 * MIN_SCALE and MIN_ALPHA, with linear values in between.
 */
package com.brataren.activitys.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.utils.MyLogUtil;

public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer{

        public static final float MAX_SCALE = 1.0f;

        public static final float MIN_SCALE = 0.6f;

        public static final float MAX_ALPHA = 1.0f;

        public static final float MIN_ALPHA = 0.5f;


        private boolean alphaEnabled = true;

        private boolean scaleEnabled = true;

        /**
         * A disabled effect is not reset, so the page keeps whatever scale or alpha it last had.
         */
        public void setEffects(boolean alphaEnabled, boolean scaleEnabled) {
            this.alphaEnabled = alphaEnabled;
            this.scaleEnabled = scaleEnabled;
        }

        @Override
        public void transformPage(View page, float position){
            // Offsets beyond one page are clamped, so distant pages sit at the minimum values
            // instead of going negative.
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            // This works out to 1 - |position|: 1 at the centre, 0 one page away. For position
            // -0.5 it is 0.5, which gives scale 0.6 + 0.5 * 0.4 = 0.8 and alpha 0.5 + 0.5 * 0.5 =
            // 0.75.
            float tempScale = position < 0 ? 1 + position : 1 - position;

            if (scaleEnabled) {
            //缩放
                float scaleValue = MIN_SCALE +  tempScale * (MAX_SCALE - MIN_SCALE);
                page.setScaleX(scaleValue);
            	page.setScaleY(scaleValue);
                MyLogUtil.showLog("大小"+scaleValue);
            }

            if (alphaEnabled) {
            //透明度
                float alphaValue = MIN_ALPHA + tempScale * (MAX_ALPHA - MIN_ALPHA);
                page.setAlpha(alphaValue);
            }
        }
}
