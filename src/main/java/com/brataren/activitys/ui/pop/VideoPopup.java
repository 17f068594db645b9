/*
 * Plays a looping video in a non-cancellable popup from R.layout.video_pop, with a cover view
 * shown until the first frame renders. onCreateContentView points the ConditionVideoView at a
 * packaged resource and registers a prepared callback. That callback keeps the MediaPlayer, crops
 * the video to fill the view, hides the cover when rendering starts and starts looping playback.
 * showVideo also starts the view before showing the popup.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.ConditionVideoView;

import razerdp.basepopup.BasePopupWindow;

public class VideoPopup extends BasePopupWindow{

    public View coverView;
    private MediaPlayer player;
    private ConditionVideoView videoView;

    public VideoPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.video_pop);

        // videoView is only set here, so showVideo works only after onCreateContentView() has run.
        videoView = (ConditionVideoView) inflate.findViewById(R.id.video);
        View cover = inflate.findViewById(R.id.iv_fm);
        String videoUrl = "android.resource://" + getContext().getPackageName() + "/2131689480";
        videoView.setVideoPath(videoUrl);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(cover,mediaPlayer));

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onVideoPrepared(View coverView, MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        // Scale-to-fit-with-cropping fills the view and cuts off any overflow instead of
        // letterboxing.
        player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.setOnInfoListener((mp, what, extra) -> {
            // 视频开始渲染后隐藏封面
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                coverView.setVisibility(View.GONE);
            }
            // Returning true marks every info event as handled.
            return true;
        });
        player.setLooping(true);
        player.start();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public VideoPopup showVideo() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        // The video is started before showPopupWindow().
        videoView.start();

        showPopupWindow();
        return this;
    }

}
