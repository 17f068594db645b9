/*
 * Shows a swipeable, zoomable gallery of image URLs with a row of dot indicators, and saves the
 * page on screen to the device's public Pictures folder. The constructor builds the views through
 * onCreateContentView(). showImages() then builds the dots, attaches the pager adapter, jumps to
 * currentPosition and shows the popup. currentPosition is shared state: the pager's page-selected
 * callback rewrites it, and the save button reads it to pick which URL to download. Saving first
 * checks the storage permission. It then downloads, writes and media-scans the file on a new
 * background thread, and posts a toast back through the Activity's UI thread.
 */
package com.brataren.activitys.ui.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ImagePreviewPopup extends BasePopupWindow {

    private ViewPager viewPager;
    private ImageView saveButton;
    private LinearLayout indicatorLayout;

    /**
     * Holds the caller's list reference itself; the constructor and setImageUrls assign it without
     * copying.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Index of the page on screen. buildIndicators, showImages and onSaveClick read it, and
     * updateIndicator rewrites it whenever the user swipes.
     */
    private int currentPosition = 0;
    private Context context;

    public ImagePreviewPopup(Context context, List<String> imageUrls, int currentPosition) {
        super(context);
        // This runs before the fields below are assigned. That works because onCreateContentView()
        // only inflates and wires views and never reads imageUrls, context or currentPosition.
        setContentView(onCreateContentView());
        this.imageUrls = imageUrls;
        this.context = context;
        this.currentPosition = currentPosition;
    }

    /**
     * 从URL保存图片
     */
    private void saveImageFromUrl(String imageUrl) {
        // Runs on the worker thread started by downloadImage, since Android does not allow opening
        // a network stream on the main thread. Every failure, from parsing the URL to writing the
        // file, ends in the outer catch and becomes an error toast.
        try {
            // 下载图片
            URL url = new URL(imageUrl);
            Bitmap bitmap;
            try (InputStream in = url.openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }

            // 创建文件
            String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
            // The name is IMG_ plus the current millisecond time plus .jpg, so successive saves
            // don't overwrite each other; the file goes in the shared Pictures directory.
            String picturesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            File file = new File(picturesDir, fileName);

            // Quality 100 is the maximum JPEG quality. If compressing or writing throws, the
            // half-written file is deleted and the exception is rethrown so the outer catch still
            // reports it.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                file.delete();
                throw e;
            }

            // 通知相册更新
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()},
                    new String[]{"image/jpeg"},
                    null);

            // 显示成功提示
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    showSaveSuccess();
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            // With a non-Activity context a failure is only printed and no toast appears; the same
            // holds for the success toast above.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    showSaveError(e);
                });
            }
        }
    }

    private void updateIndicator(int position) {

        MyLogUtil.showLog("mCurrentPosition3 ==" + currentPosition);

        // Stored so a later tap on save downloads the page now shown; the log line above prints
        // the previous value. Each dot index is compared with the new page: swiping to page 2 of 4
        // gives dot 2 the selected shape and dots 0, 1 and 3 the normal one. With one image the
        // layout has no dots and the loop does nothing.
        currentPosition = position;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                dot.setImageResource(R.drawable.shape_selected_goods_details);
            } else {
                dot.setImageResource(R.drawable.shape_noraml_goods_details);
            }
        }
    }

    /**
     * Builds one PhotoView per page on demand. The view itself is the page key, which is why
     * isViewFromObject compares by identity and destroyItem removes the object directly.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Glide loads the URL into the new view asynchronously, and tapping any page dismisses
            // the whole popup.
            PhotoView photoView = new PhotoView(context);
            photoView.setOnClickListener(v -> onPhotoClick(v));

            Glide.with(context)
                    .load(imageUrls.get(position))
                    .into(photoView);

            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void onPhotoClick(View view) {
            dismiss();
        }
    }

    /**
     * 构建指示器
     */
    private void buildIndicators() {
        // A single image needs no dots, so the layout is hidden; this is also why updateIndicator
        // can find no children.
        if (imageUrls == null || imageUrls.size() <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }

        indicatorLayout.setVisibility(View.VISIBLE);
        // Cleared first so that calling showImages again doesn't stack a second row of dots.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView dot = new ImageView(context);
            // The dot for currentPosition is selected, so set the position before showImages.
            if (i == currentPosition) {
                dot.setImageResource(R.drawable.shape_selected_goods_details);
            } else {
                dot.setImageResource(R.drawable.shape_noraml_goods_details);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins of 10 pixels on each side, so adjacent dots sit 20 pixels apart.
            params.setMargins(10, 0, 10, 0);
            indicatorLayout.addView(dot, params);
        }
    }

    private void onSaveClick(View view) {

        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // 请求权限
            if (context instanceof Activity) {
                // Request code 1001 identifies this request in the Activity's permission result.
                // In either case this click returns without saving, and with a non-Activity
                // context no request is made.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            }
            return;
        }

        // 开始保存图片
        MyLogUtil.showLog("mCurrentPosition ==" + currentPosition);

        // currentPosition must be a valid index into imageUrls here; updateIndicator keeps it in
        // step with the pager.
        String imageUrl = imageUrls.get(currentPosition);
        downloadImage(imageUrl);

    }

    /**
     * 显示保存成功
     */
    private void showSaveSuccess() {
        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示保存失败
     */
    private void showSaveError(Exception e) {
        Toast.makeText(context, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 下载图片
     */
    public void downloadImage(String imageUrl) {
        // Each call starts its own thread, so two quick taps run two independent downloads and
        // write two files.
        new Thread(() -> {
            saveImageFromUrl(imageUrl);
        }).start();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setImageUrls(List<String> list) {
        imageUrls = list;
    }

    /**
     * viewPager and indicatorLayout come from onCreateContentView(), so it must have run first. setImageUrls and
     * setCurrentPosition only take effect here.
     */
    public ImagePreviewPopup showImages() {
        // Dots are built first from currentPosition. setCurrentItem may then fire onPageSelected,
        // which redraws the same dots through updateIndicator.
        buildIndicators();
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);

        MyLogUtil.showLog("mCurrentPosition2 ==" + currentPosition);
        showPopupWindow();

        // Returns this so the call can be chained after construction.
        return this;
    }

    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.show_big_pop);

        viewPager = contentView.findViewById(R.id.viewPager);
        saveButton = contentView.findViewById(R.id.tv_save);
        indicatorLayout = contentView.findViewById(R.id.indicator_layout);

        // 设置ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        saveButton.setOnClickListener(v -> onSaveClick(v));

        return contentView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
