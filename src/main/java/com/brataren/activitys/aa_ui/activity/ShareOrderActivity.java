/*
 * Walks the user through sharing the app link for one order to a WeChat group, copying a
 * promotional text, and uploading a screenshot as proof, then shows the review status and the
 * share records. initData takes the order id from the intent extra and asks the view model for the
 * share info and the first page of records. The LiveData observers set up in initViewObservable
 * pass each response to renderOrderStatus or updateRecordList. A successful upload starts a
 * countdown that reloads the share info at most twice while the status stays "processing". The
 * order id, lastCopyIndex and uploadRetryCount are shared between the click handlers, the timer
 * and the render methods.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.ShareAppRecordAdapter;
import com.brataren.activitys.ui.pop.ShareAppErrorPopup;
import com.brataren.activitys.ui.pop.ShareImageDemoPopup;
import com.brataren.activitys.ui.pop.ShareRecordPopup;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.ShareAppInfoBean;
import com.brataren.activitys.databinding.ShareOrderActivityBinding;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.viewmodel.ShareOrderModel;
import com.brataren.activitys.widget.CapitalTipPop;
import com.brataren.activitys.zhemaiActivitys.ImageEngineProvider;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareOrderActivity extends ZBaseActivity<ShareOrderActivityBinding, ShareOrderModel> {

    /**
     * Raw "data" intent extra, split on "@"; its second piece is the order id sent as "oid" with
     * every request, so the extra must hold at least one "@".
     */
    private String shareData;
    private List<String> orderParts;
    private CountDownTimer countDownTimer;
    /**
     * Reloads of the share info made by the countdown since the last gallery pick; caps the
     * polling at two.
     */
    private int uploadRetryCount;
    private String extraText;
    /**
     * Index of the copywriting entry on screen; keeps the same text after a status reload and
     * keeps the random pick from repeating it.
     */
    private int lastCopyIndex = 0;
    private ShareAppRecordAdapter recordAdapter;
    private CapitalTipPop permissionDialog;
    private boolean galleryPermissionGranted; // 权限已授予标记
    /**
     * Never changed in this class, so loadRecords always asks for page 1.
     */
    private int pageNo = 1;

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        // A missing extra would make the split below throw, so the caller must always supply
        // "data".
        shareData = getIntent().getStringExtra("data");
        MyLogUtil.showLog("shareData--->" + shareData);

        binding.recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ShareAppRecordAdapter(null);
        binding.recordRecyclerView.setAdapter(recordAdapter);

        // 分割数据，假设分割成2个部分
        orderParts = Arrays.asList(shareData.split("@"));
        binding.uploadLayout.setClickable(false);

        HttpParams httpParams = new HttpParams();
        httpParams.put("oid", orderParts.get(1));
        // The share info and records load in parallel; their results arrive through the observers
        // registered in initViewObservable, not as return values.
        viewModel.loadShareAppInfo(httpParams);
        loadRecords();

        // Builds the step-two heading with the two quoted button names in bold, so it reads like
        // the buttons it refers to.
        SpanUtils.with(binding.titleTwoText).append("第二步：点击")
                .append("“分享APP至微信群”")
                .setBold().append("同时")
                .append("“粘贴文案”")
                .setBold().append("发送").create();

        // Explanatory dialog shown before the first gallery pick; only its confirm button is
        // wired, and it dismisses the dialog and opens the picker.
        permissionDialog = new CapitalTipPop(this);
        permissionDialog.initStr("“惠选”想请求您的相册，用于头像设置。若您拒绝上诉权限申请，您将无法上传头像，但不影响其他无需上述权限的功能。", "确定", "取消");
        // 确定按钮
        permissionDialog.mTvSure.setOnClickListener(v -> onPermissionConfirmed(v));
    }

    /**
     * @Desc 图片权限
     */
    private void onPermissionConfirmed(View view) {
        permissionDialog.dismiss();
        openGalleryPicker();
    }

    @Override
    protected void initListener() {
        binding.backImage.setOnClickListener(v -> onBackClicked(v));
        binding.changeTextLayout.setOnClickListener(v -> onRefreshCopyClicked(v));
        binding.copyTextLayout.setOnClickListener(v -> onCopyClicked(v));
        binding.shareWeiXinLayout.setOnClickListener(v -> onShareClicked(v));
        binding.uploadLayout.setOnClickListener(v -> onUploadClicked(v));
        binding.moreDataLayout.setOnClickListener(v -> onInviteClicked(v));
        binding.demoOneImage.setOnClickListener(v -> showPasteHint(v));
        binding.demoTwoImage.setOnClickListener(v -> showUploadHint(v));
    }

    @Override
    protected void initViewObservable() {
        // Each response to loadShareAppInfo, including the countdown's reloads, runs
        // renderOrderStatus again, which is what drives the polling loop.
        viewModel.shareAppInfo.observe(this, shareAppInfoBean -> renderOrderStatus(shareAppInfoBean));
        viewModel.shareRecords.observe(this, shareAppRecordBeans -> updateRecordList(shareAppRecordBeans));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.share_order_activity;
    }

    /**
     * Redraws the share-money text, the current copywriting and the upload button for the latest
     * share info; order statuses 0, 2 and any unknown value leave the button clickable, while 1, 3
     * and 4 lock it.
     */
    private void renderOrderStatus(ShareAppInfoBean appInfoBean) {
        binding.shareMoneyText.setText("分享APP至微信群再返" + appInfoBean.getShare_money() + "元");
        // Shows the entry at lastCopyIndex rather than the first one, so a reload does not undo a
        // text the user switched to.
        if (appInfoBean.getCopywriting() != null && appInfoBean.getCopywriting().size() > 0) {
            // 文案
            binding.shareText.setText(appInfoBean.getCopywriting().get(lastCopyIndex));
        }
        // A running countdown is stopped before any status branch; without this a reload during
        // status 1 would leave two timers updating the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (appInfoBean.getOrder_status() == 0) {
            // 0未处理
            binding.uploadIconImage.setVisibility(View.VISIBLE);
            binding.uploadText.setText("上传截图");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius);
            binding.uploadLayout.setClickable(true);
        } else if (1 == appInfoBean.getOrder_status()) {
            // 上传成功
            binding.uploadIconImage.setVisibility(View.GONE);
            binding.uploadText.setText("上传成功,处理中");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius_yellow);
            binding.uploadLayout.setClickable(false);
            // Restarts the countdown only while fewer than two reloads have been made; after
            // upload, retry 0 starts a timer, its reload makes it 1 and starts another, and the
            // second reload makes it 2, after which the label stays without seconds.
            if (uploadRetryCount < 2) {
                startUploadCountdown();
            }
        } else if (2 == appInfoBean.getOrder_status()) {
            // 被打回
            binding.uploadIconImage.setVisibility(View.VISIBLE);
            binding.uploadText.setText("上传截图");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius);
            binding.uploadLayout.setClickable(true);

            // A rejected screenshot keeps the button open for a new upload and lists the reasons
            // the server returned.
            new ShareAppErrorPopup(this, appInfoBean.getError_info()).showErrors();
        } else if (3 == appInfoBean.getOrder_status()) {
            // 已领
            binding.uploadIconImage.setVisibility(View.GONE);
            binding.uploadText.setText("已领,待交易完成");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius_green);
            binding.uploadLayout.setClickable(false);
        } else if (4 == appInfoBean.getOrder_status()) {
            // 已经到账
            binding.uploadIconImage.setVisibility(View.GONE);
            binding.uploadText.setText("奖励已到账");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius_green);
            binding.uploadLayout.setClickable(false);
        } else {
            binding.uploadIconImage.setVisibility(View.VISIBLE);
            binding.uploadText.setText("上传截图");
            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius);
            binding.uploadLayout.setClickable(true);
        }
    }

    /**
     * Shows at most five records and reveals the "more" entry only when there are more; for 8
     * records the first 5 are listed and the full list opens through ShareRecordPopup.
     */
    private void updateRecordList(List records) {
        if (records != null && records.size() > 0) {
            binding.noShareDataLayout.setVisibility(View.GONE);
            binding.recordRecyclerView.setVisibility(View.VISIBLE);
            if (records.size() > 5) {
                binding.moreDataLayout.setVisibility(View.VISIBLE);
            } else {
                binding.moreDataLayout.setVisibility(View.GONE);
            }
            // subList is a view onto the observed list, not a copy.
            List viewList = records.subList(0, Math.min(5, records.size()));
            recordAdapter.setNewData(viewList);
        } else {
            binding.noShareDataLayout.setVisibility(View.VISIBLE);
            binding.recordRecyclerView.setVisibility(View.GONE);
            binding.moreDataLayout.setVisibility(View.GONE);
        }
        // Waits before measuring so the content layout height reflects the new rows when the
        // background is stretched to it.
        binding.contextLayout.postDelayed(() -> syncCoverHeight(), 500);
    }

    private void loadRecords() {
        HttpParams params = new HttpParams();
        params.put("p", pageNo);
        params.put("oid", orderParts.get(1));
        viewModel.loadShareRecords(params);
    }

    private void onBackClicked(View view) {
        // The copied text is cleared before leaving by the on-screen back button, as onBackPressed
        // does for the system back key.
        clearClipboardCopy();
        finish();
    }

    private void onRefreshCopyClicked(View view) {
        // Does nothing until the share info has loaded or when it carries no copywriting.
        if (viewModel.shareAppInfo.getValue() == null) return;
        List<String> copyList = viewModel.shareAppInfo.getValue().getCopywriting();
        if (copyList == null || copyList.isEmpty()) return;
        binding.shareText.setText(pickRandomCopywriting(copyList));
    }

    private void onCopyClicked(View view) {
        copyCopywriting();
    }

    private void onShareClicked(View view) {
        shareToWeChat();
    }

    private void onUploadClicked(View view) {
        handleImageSelection();
    }

    private void handleImageSelection() {
        // The flag is stored only after the picker returns an image, so the explanatory dialog
        // keeps appearing until the first successful pick.
        galleryPermissionGranted = SPUtils.getInstance().getBoolean("openGallery", false);
        if (galleryPermissionGranted) {
            openGalleryPicker();
        } else {
            permissionDialog.show();
        }
    }

    private void onInviteClicked(View view) {
        // Opens the full record list for the same order id used by the on-screen preview.
        new ShareRecordPopup(this, orderParts.get(1)).showWithoutAnimation();
    }

    private void showPasteHint(View view) {
        new ShareImageDemoPopup(this, "点击输入框粘贴，然后点击发送", "1").showDemo();
    }

    private void showUploadHint(View view) {
        new ShareImageDemoPopup(this, "关闭输入法后，再截图上传", "2").showDemo();
    }

    /**
     * Draws random indexes until one differs from lastCopyIndex, unless the list has a single
     * entry; with 3 entries and lastCopyIndex 0, draws of 0 then 2 return entry 2. The list must
     * not be empty, or the index would be out of range.
     */
    private String pickRandomCopywriting(List<String> copywritingList) {
        int randomIndex;
        // 随机选取与上次不同的文案（仅一条时直接使用）
        do {
            randomIndex = (int) (Math.random() * copywritingList.size());
        } while (copywritingList.size() > 1 && randomIndex == lastCopyIndex);
        lastCopyIndex = randomIndex;
        return copywritingList.get(lastCopyIndex);
    }

    private void copyCopywriting() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever text is on screen, so a randomly switched copywriting is what gets
        // pasted.
        ClipData clipData = ClipData.newPlainText("copied text", binding.shareText.getText().toString());
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(this, "文案已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties the clipboard only when its first item exactly matches one of the loaded copywriting
     * entries, leaving any other text the user copied untouched.
     */
    private void clearClipboardCopy() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence copiedText = clipData.getItemAt(0).getText();

                // Without loaded share info there is nothing to compare against, so the clipboard
                // is left as it is.
                if (copiedText == null || viewModel.shareAppInfo.getValue() == null
                        || viewModel.shareAppInfo.getValue().getCopywriting() == null) {
                    return;
                }
                for (String copyText : viewModel.shareAppInfo.getValue().getCopywriting()) {
                    if (copyText.equals(copiedText.toString())) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Stretches the background image to the current height of the content layout so it covers the
     * whole scrolling card.
     */
    private void syncCoverHeight() {
        ViewGroup.LayoutParams params = binding.backgroundImage.getLayoutParams();
        params.height = binding.contextLayout.getHeight();
        binding.backgroundImage.setLayoutParams(params);
    }

    private void resizeBackground() {
        ViewGroup.LayoutParams params = binding.backgroundImage.getLayoutParams();
        params.height = binding.contextLayout.getHeight();
        binding.backgroundImage.setLayoutParams(params);
    }

    /**
     * @Desc 选取相册
     */
    private void openGalleryPicker() {
        // A new pick restarts the polling budget, so every upload gets up to two status reloads
        // again.
        uploadRetryCount = 0;
        PictureSelector.create(ShareOrderActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setImageEngine(ImageEngineProvider.getEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        SPUtils.getInstance().put("openGallery", true);
                        String url = result.get(0).getRealPath();
                        // An empty real path means there is no file to send, so nothing is
                        // uploaded.
                        if (!TextUtils.isEmpty(url)) {
                            // 开始上传
                            uploadScreenshot(url);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void startUploadCountdown() {
        // 19 seconds with a one-second tick; the label counts down and, when it reaches one
        // second, triggers a reload of the share info.
        countDownTimer = new CountDownTimer(19000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 1999 ms left shows as 1 s, the tick
                // that fires the reload.
                long seconds = millisUntilFinished / 1000;
                binding.uploadText.setText("上传成功,处理中(" + seconds + "s)");
                // The reload's response runs renderOrderStatus, which cancels this timer and may
                // start a new one; the guard keeps the total at two reloads.
                if (seconds == 1 && uploadRetryCount < 2) {
                    uploadRetryCount++;
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("oid", orderParts.get(1));
                    viewModel.loadShareAppInfo(httpParams);
                }
            }

            @Override
            public void onFinish() {
                // Leaves the processing text without a seconds count once no further reload is
                // due.
                cancel();
                binding.uploadText.setText("上传成功,处理中");
            }
        }.start();
    }

    private void postResizeBackground() {
        binding.contextLayout.post(() -> resizeBackground());
    }

    /**
     * Sends the loaded share info (link, title, thumbnail image and description) to the WeChat
     * platform as a web page; nothing happens before the share info arrives.
     */
    public void shareToWeChat() {
        ShareAction shareAction = new ShareAction(this);
        if (viewModel.shareAppInfo.getValue() == null) {
            return;
        }
        UMWeb umWeb = new UMWeb(viewModel.shareAppInfo.getValue().getUrl());
        umWeb.setTitle(viewModel.shareAppInfo.getValue().getTitle());
        umWeb.setThumb(new UMImage(this, viewModel.shareAppInfo.getValue().getPic()));
        umWeb.setDescription(viewModel.shareAppInfo.getValue().getText());
        shareAction.withMedia(umWeb);
        // The callback only logs start and error and shows a toast on success; cancelling does
        // nothing.
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        MyLogUtil.showLog("分享网页onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(ShareOrderActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        MyLogUtil.showLog("分享网页onError" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    @Override
    public void onBackPressed() {
        clearClipboardCopy();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates the views or sends a reload after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts the picked image as a multipart "file" field together with the order id.
     */
    public void uploadScreenshot(String imgurl) {
        File imgFile = new File(imgurl);
        HttpParams params = new HttpParams();
        params.put("file", imgFile);
        params.put("oid", orderParts.get(1));
        NetUtils.requestFile(ShareOrderActivity.this, "/ShareOrder/uploadWeChatImg?_ajax_=1", params,
                new CallBackAllStr() {
                    @Override
                    public void success(String data) {
                        MyLogUtil.showLog("data==" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        // The server reports success as the string "0" in "error"; the button is
                        // then switched to the processing look right away and polling starts
                        // without waiting for a reload.
                        if ("0".equals(jsonObject.getString("error"))) {
                            binding.uploadIconImage.setVisibility(View.GONE);
                            binding.uploadText.setText("上传成功,处理中");
                            binding.uploadLayout.setBackgroundResource(R.drawable.corner24_radius_yellow);
                            binding.uploadLayout.setClickable(false);
                            startUploadCountdown();
                        } else {
                            // Any other error value keeps the button as it was, so the user can
                            // pick and upload again.
                            Toast.makeText(ShareOrderActivity.this, "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
