/*
 * Plays a bundled raw video in a loop inside a popup. A cover image stays over the video until the
 * first frame renders. show() turns off outside-tap and back-key dismissal, starts the video view
 * and displays the popup.
 */
package com.brataren.activitys.aa_ui.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.ConditionVideoView;

import razerdp.basepopup.BasePopupWindow;

public class VideoPop extends BasePopupWindow {
    private ConditionVideoView mVideo;

    public VideoPop(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View v = createPopupById(R.layout.video_pop);
        mVideo = v.findViewById(R.id.video);
        View iv_fm = v.findViewById(R.id.iv_fm);
        // Builds an android.resource URI from the package name and the numeric id of the raw
        // resource, which addresses the video packaged in the APK.
        String uri = "android.resource://" + getContext().getPackageName() + "/" + R.raw.fuli;
        mVideo.setVideoPath(uri);
        mVideo.setVideoURI(Uri.parse(uri));
        // Once the player is prepared, it is kept in mMediaPlayer, set to crop-to-fill scaling and
        // looping, and started.
        mVideo.setOnPreparedListener((mediaPlayer) -> {
            mMediaPlayer = mediaPlayer;
            //设置屏幕适应模式，保持长宽比，裁掉多出屏幕的部分，即显示真实比例
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mMediaPlayer.setOnInfoListener((mediaPlayer1, what, extra) -> {
                // Hiding iv_fm only at RENDERING_START keeps the cover visible until a real frame
                // appears. Returning true reports the info event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    iv_fm.setVisibility(View.GONE);
                }
                return true;
            });
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        });
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        return v;
    }

    public View iv_close;
    private MediaPlayer mMediaPlayer;

    public VideoPop show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        mVideo.start();
        showPopupWindow();
        return this;
    }
}
