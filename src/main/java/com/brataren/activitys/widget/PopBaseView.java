/*
 * Abstract popup base built on BasePopupWindow: a subclass supplies a layout id, and each
 * constructor inflates that layout as the content view, centres it, keeps the passed context or
 * activity, and registers itself as the static current instance. Helper methods look up views in
 * the popup by id to set text, images, backgrounds, visibility, click handlers or a web page, and
 * most of them skip and log when the view is absent. Dismissal goes through dismiss(), which asks
 * the custom listener first, then the plain listener. It only closes the popup and sets the shared
 * static dismissed flag when the asked listener agrees or no listener is set.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public abstract class PopBaseView extends BasePopupWindow {
    public View contentView;
    /**
     * Shared by all subclasses: holds the most recently constructed popup, is replaced on each
     * construction, and is never cleared here.
     */
    private static PopBaseView instance;
    public DismissEvent dismissListener;
    /**
     * Checked before dismissListener in dismiss(); while this is set, dismissListener is not
     * consulted at all.
     */
    public MyDismissEvent myDismissListener;
    /**
     * Static, so one flag covers every popup: each construction resets it, and a dismissal of any
     * popup sets it, not only a dismissal of the latest one.
     */
    private static boolean dismissed;
    public Activity activity;
    public AppCompatActivity appCompatActivity;
    public Object tag;
    public Context context;

    public interface DismissEvent {

        /**
         * 是否消失
         */
        boolean onDismiss();
    }

    public interface MyDismissEvent {

        /**
         * 是否消失
         */
        boolean onCustomDismiss();
    }

    /**
     * This form leaves activity and appCompatActivity null, so finishActivities() finishes nothing
     * for popups built from a plain Context.
     */
    public PopBaseView(Context context) {
        super(context);
        // setContentView runs before this.context is assigned, so the content-creation path must
        // not rely on this.context.
        setContentView(onCreateContentView());
        this.context = context;
        setInstance();
    }

    /**
     * Java overload resolution picks this constructor for an AppCompatActivity argument, because
     * it is the most specific type; only appCompatActivity is set, not activity.
     */
    public PopBaseView(AppCompatActivity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
        this.appCompatActivity = activity;
        setInstance();
    }

    public PopBaseView(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
        this.activity = activity;
        setInstance();
    }

    public PopBaseView(FragmentActivity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = activity;
        this.activity = activity;
        setInstance();
    }

    public static PopBaseView getInstance() {
        return instance;
    }

    /**
     * Returns false until some popup has been constructed; after that, whether a popup has been
     * dismissed since the latest one was constructed.
     */
    public static boolean isDismissed() {
        if (instance == null){
            return false;
        }
        return dismissed;
    }

    public void setMyDismissListener(MyDismissEvent myDismissListener) {
        this.myDismissListener = myDismissListener;
    }

    /**
     * 内容布局
     */
    abstract public int getLayoutId();

    /**
     * Forces the view visible before setting its text, so a view hidden in the layout appears; the
     * cast requires that the id names a TextView inside the popup.
     */
    public void setViewText(int viewId, String contentStr) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(contentStr);
    }

    public void refreshPopup(){
        showPopupWindow();
    }

    /**
     * The view returned to setContentView is the one from createPopupById, and it is kept in
     * contentView for setOnClickListenerById; gravity is set here, so every construction centres
     * the popup.
     */
    public View onCreateContentView() {
        contentView = View.inflate(ZUtil.getContext(), getLayoutId(), null);
        contentView = createPopupById(getLayoutId());
        setPopupGravity(Gravity.CENTER);
        return contentView;
    }

    /**
     * Finishes whichever host references the constructor set; at most one of the two is set by a
     * given constructor.
     */
    public void finishActivities() {

        if (activity != null) {
            activity.finish();

        }
        if (appCompatActivity != null) {

            appCompatActivity.finish();

        }


    }


    public View getViewById(int id){
        return  findViewById(id);
    }
    /**
     * Every constructor calls this, so constructing a popup makes it the current instance and
     * makes isDismissed() report false until some popup is dismissed.
     */
    public void setInstance() {
        instance = this;
        dismissed = false;
    }


    /**
     * 设置ImageView 资源图片  切换状态
     */
    public void setImageResourceById(int viewId, int resId) {
        ImageView imageView = (ImageView) findViewById(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        } else {
            MyLogUtil.showLog("ImageView控件为空");
        }
    }
    /**
     * Looks up through contentView, so onCreateContentView() must have run first or this throws.
     */
    public void setOnClickListenerById(int viewId, View.OnClickListener onClickListener) {
        View  imageView = contentView.findViewById(viewId);
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }
    /**
     *  资源Id加载图片
     * @param viewId   控件Id
     * @param drabelUrl  图片资源Id
     */
    public void loadImageResource(int viewId, int drabelUrl) {
        ImageView imageView = (ImageView) findViewById(viewId);
        if (imageView != null) {
            Glide.with(context).load(drabelUrl).into(imageView);
        } else {
            MyLogUtil.showLog("ImageView控件为空");
        }
    }
    /**
     *  图片路径加载图片
     * @param viewId   控件Id
     * @param url  图片url
     */
    public void loadImageUrl(int viewId, String url) {
        ImageView imageView = (ImageView) findViewById(viewId);
        if (imageView != null) {
            // override(300, 300) asks Glide to size the loaded image to 300 by 300 pixels, unlike
            // loadImageResource, which loads at the default size.
            Glide.with(context).load(url).override(300, 300).into(imageView);
        } else {
            MyLogUtil.showLog("ImageView控件为空");
        }
    }



    /**
     * h5链接 加载网页
     */
    public void loadWebUrl(int viewId,String url){
        View view = findViewById(viewId);
        // Only an FWebview can load the page; any other view type at that id is treated the same
        // as a missing view.
        if (view!= null&& view instanceof FWebview){
            MyLogUtil.showLog("h5 弹框链接"+url);
            ((FWebview) view).loadUrl(url);
        }else {
            MyLogUtil.showLog("FWebview控件为空");
        }

    }
    public void setViewVisibility(int viewId,int state){
        View view=findViewById(viewId);
        if (view!=null){
            view.setVisibility(state);
        }
    }

    /**
     * 设置 view background
     */

    public void setBackgroundResourceById(int viewId, int resourceId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(resourceId);
        }
    }

    /**
     *     BasePopuWindow dismiss监听
     */
    @Override
    public void dismiss() {
        MyLogUtil.showLog("出发消失");
        // With myDismissListener set, only its answer counts; otherwise dismissListener decides,
        // and with neither set the popup always closes. A false answer leaves the popup open and
        // the dismissed flag unchanged.
        if (myDismissListener==null){
            if (dismissListener != null) {
                if (dismissListener.onDismiss()) {
                    dismissed = true;
                    super.dismiss();
                }
            } else {
                dismissed = true;
                super.dismiss();
            }
        }else {
            if (myDismissListener.onCustomDismiss()) {
             dismissed = true;
             super.dismiss();
            }
        }
    }
}
