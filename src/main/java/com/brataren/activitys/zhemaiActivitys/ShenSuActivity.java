/*
 * Form screen that collects up to three screenshots, an order number and an item link, and uploads
 * them in one multipart request to /User/butieorder. uploadPic picks a picture slot from the tag
 * of the tapped view and opens the picker panel. camera or photos then checks permissions and asks
 * InputManager to start capture or the gallery, and onActivityResult stores the returned path in
 * the chosen slot. The three path fields are shared state: deletePic clears them, bigPic previews
 * them and commit sends whichever are non-null. A reply with error 0 shows rl_dialog, which close
 * hides again.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.Manifest;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.utils.InputManager;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.PermissionUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.ScaleView;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

import org.raphets.roundimageview.RoundImageView;

public class ShenSuActivity extends BaseActivity {

    @BindView(R.id.rl_dialog)
    RelativeLayout rl_dialog;
    @BindView(R.id.rl_getPic)
    RelativeLayout mrl_getPic;
    @BindView(R.id.tv_txt)
    TextView tv_txt;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.iv_pic0)
    RoundImageView iv_pic0;
    @BindView(R.id.iv_delete0)
    ImageView iv_delete0;
    @BindView(R.id.iv_pic1)
    RoundImageView iv_pic1;
    @BindView(R.id.iv_delete1)
    ImageView iv_delete1;
    @BindView(R.id.iv_pic2)
    RoundImageView iv_pic2;
    @BindView(R.id.iv_delete2)
    ImageView iv_delete2;
    @BindView(R.id.iv_big_pic)
    ScaleView iv_big_pic;
    @BindView(R.id.iv_big_delete)
    ImageView iv_big_delete;
    @BindView(R.id.ed_id)
    EditText ed_id;
    @BindView(R.id.ed_url)
    EditText ed_url;

    private InputManager inputManager;
    /**
     * Slot 0, 1 or 2 that the next picture result fills. uploadPic sets it from the view tag and
     * onActivityResult reads it.
     */
    private int currentPicIndex = 0;
    /**
     * Local file paths of the three slots. Null marks an empty slot, which commit skips.
     */
    private String pic0Path;
    private String pic1Path;
    private String pic2Path;
    /**
     * Filled from the two inputs only inside commit.
     */
    private String orderId;
    private String itemUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_shensu;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Html.fromHtml turns the font tags into coloured spans and each <br> into a line break in
        // the instruction text.
        tv_txt.setText(Html.fromHtml("①上传的截图需为<font color='#f41e4d'>淘宝确认收货后订单详情页</font>截图；<br><br>②上传的截图需包含<font color='#f41e4d'>店铺信息、商品信息、实付款、订单号、下单时间、发货时间和成交时间</font>等必要字样信息；<br><br>③单笔订单若单张截图字样不全，建议分屏截图上传。"));
    }

    public void uploadPic(View v) {
        // The tag must parse as an int, or parseInt throws NumberFormatException. Values other
        // than 0 to 2 fill no slot when the picture returns.
        currentPicIndex = Integer.parseInt(v.getTag().toString());
        mrl_getPic.setVisibility(View.VISIBLE);
    }


    /**
     * type 1 opens the camera and any other value opens the gallery. Permissions are checked in
     * the order camera, write storage, read storage. Only the first missing one is requested
     * before returning, so the user has to tap again after granting it. The picker panel stays
     * visible until all three are held.
     */
    private void requestCameraOrPicture(int type){
        boolean hasePermission = PermissionUtil.hasePermission(ShenSuActivity.this, Manifest.permission.CAMERA);
        boolean cameraTrue = PermissionUtil.hasePermission(ShenSuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean pictureTrue = PermissionUtil.hasePermission(ShenSuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!hasePermission) {
            PermissionUtil.getPermission(ShenSuActivity.this, Manifest.permission.CAMERA);
            return;
        }

        if (!cameraTrue) {
            PermissionUtil.getPermission(ShenSuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        if (!pictureTrue) {
            PermissionUtil.getPermission(ShenSuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }

        // Created once and kept, because onActivityResult calls onGetPicture on this same
        // instance.
        if (inputManager == null) {
            inputManager = InputManager.init(ShenSuActivity.this);
        }
        mrl_getPic.setVisibility(View.GONE);
        if (type == 1){
            inputManager.getCameta();
        }else {
            inputManager.getPicture();
        }
    }


    public void photos(View v) {
        requestCameraOrPicture(2);
    }

    public void camera(View v) {
        requestCameraOrPicture(1);
    }

    public void deletePic(View v) {
        String string = v.getTag().toString();
        // The tag picks the slot. Clearing the path is what drops the slot from the next commit.
        int index = Integer.parseInt(string);
        if (index == 0) {
            iv_pic0.setVisibility(View.GONE);
            iv_delete0.setVisibility(View.GONE);
            pic0Path = null;
        } else if (index == 1) {
            iv_pic1.setVisibility(View.GONE);
            iv_delete1.setVisibility(View.GONE);
            pic1Path = null;
        } else if (index == 2) {
            iv_pic2.setVisibility(View.GONE);
            iv_delete2.setVisibility(View.GONE);
            pic2Path = null;
        }
    }

    public void closeSelect(View view) {
        mrl_getPic.setVisibility(View.GONE);
    }

    public void back(View view) {
        finish();
    }

    public void commit(View v) {
        // Each key keeps its slot index. With slot 0 deleted, for example, the request carries
        // only file[1] and file[2].
        HttpParams params = new HttpParams();
        int size = 0;
        if (pic0Path != null) {
            size++;
            params.put("file[0]", new File(pic0Path));
        }
        if (pic1Path != null) {
            size++;
            params.put("file[1]", new File(pic1Path));
        }
        if (pic2Path != null) {
            size++;
            params.put("file[2]", new File(pic2Path));
        }
        // Checks run in the order pictures, order number, link. Each failure shows a toast and
        // sends nothing.
        if (size == 0) {
            ZUtil.showToast("请先获取图片");
            return;
        }
        orderId = ed_id.getText().toString();
        itemUrl = ed_url.getText().toString();
        if (TextUtils.isEmpty(orderId)) {
            ZUtil.showToast("请填写订单号");
            return;
        }
        if (TextUtils.isEmpty(itemUrl)) {
            ZUtil.showToast("请填写商品链接");
            return;
        }
        params.put("trade_id", orderId);
        params.put("item_url", itemUrl);
        // Blocks repeat submits. The button becomes clickable again after a new picture arrives
        // in onActivityResult, or when the server answers with an error.
        tv_commit.setClickable(false);
        NetUtils.requestFile(this, "/User/butieorder?", params, new CallBackAllStr() {
            @Override
            public void success(String json) {
                // Only success is handled here. The reply's "error" field decides between the
                // result dialog and a retry toast.
                JSONObject jsonObject = JSON.parseObject(json);
                // getInteger returns a boxed value, so a response without "error" throws on
                // unboxing. Non-zero errors show a toast and re-enable the button.
                int error = jsonObject.getInteger("error");
                if (error == 0) {
                    rl_dialog.setVisibility(View.VISIBLE);
                } else {
                    tv_commit.setClickable(true);
                    ZUtil.showToast("提交失败，请重试");
                }
            }
        });
    }

    public void bigPic(View v) {
        // Picks the path by view id. An empty slot's null path is passed to Glide as is, and
        // iv_shili shows the bundled sample picture instead.
        if (v.getId() == R.id.iv_pic0) {
            Glide.with(context).load(pic0Path).into(iv_big_pic);
        } else if (v.getId() == R.id.iv_pic1) {
            Glide.with(context).load(pic1Path).into(iv_big_pic);
        } else if (v.getId() == R.id.iv_pic2) {
            Glide.with(context).load(pic2Path).into(iv_big_pic);
        } else if (v.getId() == R.id.iv_shili) {
            iv_big_pic.setImageResource(R.drawable.pic_shili);
        }
        iv_big_pic.setVisibility(View.VISIBLE);
        iv_big_delete.setVisibility(View.VISIBLE);
    }

    public void closeBigPic(View v) {
        // v is the close control itself, so this hides both it and the enlarged picture.
        v.setVisibility(View.GONE);
        iv_big_pic.setVisibility(View.GONE);
    }

    /**
     * Has no effect. A view wired to it takes taps without any action.
     */
    public void nothing(View v) {

    }

    public void close(View view) {
        rl_dialog.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtil.showLog("requestCode   " + requestCode);
        MyLogUtil.showLog("resultCode   " + resultCode);
        if (resultCode == RESULT_OK) {
            // Only codes 500 and 100 with RESULT_OK are handled, and every other result is
            // ignored. data may be null, in which case onGetPicture receives a null Uri.
            if (requestCode == 500 || requestCode == 100) {
                String picPath = inputManager.onGetPicture(data == null ? null : data.getData());
                MyLogUtil.showLog("返回的路径图片   " + picPath);
                tv_commit.setClickable(true);
                // currentPicIndex still holds the slot chosen in uploadPic before the picker
                // opened.
                if (currentPicIndex == 0) {
                    Glide.with(context).load(picPath).into(iv_pic0);
                    iv_pic0.setVisibility(View.VISIBLE);
                    iv_delete0.setVisibility(View.VISIBLE);
                    pic0Path = picPath;
                } else if (currentPicIndex == 1) {
                    Glide.with(context).load(picPath).into(iv_pic1);
                    iv_pic1.setVisibility(View.VISIBLE);
                    iv_delete1.setVisibility(View.VISIBLE);
                    pic1Path = picPath;
                } else if (currentPicIndex == 2) {
                    Glide.with(context).load(picPath).into(iv_pic2);
                    iv_pic2.setVisibility(View.VISIBLE);
                    iv_delete2.setVisibility(View.VISIBLE);
                    pic2Path = picPath;
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is checked. Held-key repeats, and presses made while the
        // preview is hidden, go to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallow the back key while the enlarged picture is shown
            if (event.getRepeatCount() == 0) {
                if (iv_big_pic.getVisibility() == View.VISIBLE) { return true; }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
