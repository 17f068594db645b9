/*
 * Shows a list of URLs passed in the "data" extra as a bracketed, quoted, comma-separated string.
 * If the first URL starts with http and has none of the listed image extensions, a web view shows
 * one page at a time with previous and next buttons driven by currentIndex. Otherwise every URL
 * goes to a one-row horizontal image list, where tapping an item shows it enlarged until the close
 * button is pressed. urls is shared by both modes, and imageUrls backs the image adapter.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.QrCodeAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.MyWebview;

import java.util.LinkedList;
import java.util.List;

public class QRCodeActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_big)
    ImageView iv_big;
    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.rl_h5)
    RelativeLayout rl_h5;
    @BindView(R.id.my_webView)
    MyWebview my_webView;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;


    private QrCodeAdapter adapter;
    /**
     * Filled from urls inside the posted runnable; the enlarge click indexes it by adapter
     * position.
     */
    private List<String> imageUrls = new LinkedList<>();

    public void close(View view) {
        view.setVisibility(View.GONE);
        iv_big.setVisibility(View.GONE);
    }


    private String[] urls;
    /**
     * -1 means no web page is loaded; web mode sets it to 0, and in image mode it stays -1.
     */
    private int currentIndex = -1;

    public void next(View view) {
        // With 3 URLs, next moves the index 0 to 1 to 2; at 2 a further tap hides the next button,
        // and pre shows it again.
        if (currentIndex < (urls.length - 1)) {
            currentIndex = currentIndex + 1;
            my_webView.loadUrl(urls[currentIndex]);
            // After stepping forward there is a page behind, so the previous button becomes
            // usable.
            tv_pre.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void pre(View view) {
        // At index 0 there is nothing behind, so the tapped previous button hides itself instead.
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
            my_webView.loadUrl(urls[currentIndex]);
            tv_next.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finishes the screen; page-back navigation is handled by pre.
     */
    public void previous(View view) {
        finish();
    }

    @Override
    protected void initData() {
        String data = getIntent().getStringExtra("data");
        String title = getIntent().getStringExtra("title");
        // E.g. ["a","b"] becomes a,b and splits to [a, b]; a comma inside a URL would split it
        // too, and spaces after commas are kept.
        data = data.replace("[", "");
        data = data.replace("]", "");
        data = data.replace("\"", "");
        urls = data.split(",");
        // Only the first URL decides the mode, and the extension check matches just the listed
        // lower- and upper-case forms.
        if (urls[0].startsWith("http") && !(urls[0].endsWith("jpg") || urls[0].endsWith("JPG") || urls[0].endsWith("png") || urls[0].endsWith("PNG") || urls[0].endsWith("jpeg") || urls[0].endsWith("JPEG"))) {
            MyLogUtil.showLog("h5    " + urls[0]);
            rl_h5.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            // With a single page, both arrows are hidden since there is nowhere to move.
            if (urls.length==1){
                tv_next.setVisibility(View.GONE);
                tv_pre.setVisibility(View.GONE);
            }
            my_webView.loadUrl(urls[0]);
            my_webView.setProcessEvent(new MyWebview.ProcessEvent() {
                @Override
                public void onProgressChanged(int newProcess) {
                    // At 100 the load is done and the bar is hidden; any other value shows it with
                    // that progress.
                    if (newProcess == 100) {
                        myProgressBar.setVisibility(View.GONE);
                    } else {
                        myProgressBar.setVisibility(View.VISIBLE);
                        myProgressBar.setProgress(newProcess);
                    }
                }

            });
            currentIndex = 0;

        } else {
            rl_h5.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // Adapter creation is posted to the RecyclerView's queue, so it runs after the current
            // setup finishes.
            rv.post(new Runnable() {
                @Override
                public void run() {
                    for (String url : urls) {
                        MyLogUtil.showLog("显示的值   " + url);
                        imageUrls.add(url);
                    }

                    adapter = new QrCodeAdapter(context, title, imageUrls);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            iv_close.setVisibility(View.VISIBLE);
                            iv_big.setVisibility(View.VISIBLE);
                            // position matches imageUrls order, which is the same order as urls.
                            Glide.with(context).load(imageUrls.get(position)).into(iv_big);
                        }
                    });
                    rv.setAdapter(adapter);
                }
            });


        }

    }

    @Override
    protected void initListener() {
        // A grid with spanCount 1 set horizontal gives a single row that scrolls sideways.
        LinearLayoutManager s = new GridLayoutManager(this, 1);//参数spanCount 代表一行显示几个图片
        s.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(s);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_qrcode;
    }

}
