// Stand-in for Alibaba Baichuan (not served): image-loader interface an app registers with AlibcImageCenter.
package com.alibaba.alibctriver;

import android.widget.ImageView;

public interface IImageProxy {
    /** Loads the image at {@code url} into {@code imageView}. */
    void loadImage(String url, ImageView imageView);
}
