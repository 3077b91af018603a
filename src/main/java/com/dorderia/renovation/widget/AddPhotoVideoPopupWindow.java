/*
 * Adds two video actions to the photo popup. Each action dismisses the popup and starts an
 * activity for result with its own request code. The host activity later passes the returned path
 * to getTakeVideo or getSelectVideo. Those methods forward the path to the listener given to
 * setPopupWindowClickListener. That single listener is stored here with its video-aware type and
 * is also handed to the parent.
 */
package com.dorderia.renovation.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.renovation.projectprogress.VideoPickerActivity;
import com.dorderia.renovation.utils.recordvideo.RecordActivity;

/**
 * 拍照/选图之外还可拍摄视频(RecordActivity, 请求码 200)和选择视频(VideoPickerActivity, 请求码 201)。
 * 结果在 onActivityResult 中交给 getTakeVideo / getSelectVideo。
 */
public class AddPhotoVideoPopupWindow extends AddPhotoPopupWindow {

    public static final int TAKE_VIDEO = 200;
    public static final int SELECT_VIDEO = 201;

    /**
     * The same object passed to the parent's setter, kept here with its wider type so the video
     * callbacks can be called on it.
     */
    private onPopupWindowClickListener videoClickListener;

    public AddPhotoVideoPopupWindow(final Activity activity, Boolean isSignalPic, Boolean takeVideoEnable,
                                    Boolean selectPhotoEnable, Boolean selectVideoEnable) {
        super(activity, isSignalPic, takeVideoEnable, selectPhotoEnable);
        // This class leaves the take-video row's visibility to the parent, which receives
        // takeVideoEnable. Only the select-video row is shown or hidden here.
        getContentView().findViewById(R.id.take_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivityForResult(new Intent(activity, RecordActivity.class), TAKE_VIDEO);
            }
        });
        View selectVideoView = getContentView().findViewById(R.id.select_video);
        // selectVideoEnable must not be null, because it is unboxed here.
        selectVideoView.setVisibility(selectVideoEnable ? View.VISIBLE : View.GONE);
        selectVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivityForResult(new Intent(activity, VideoPickerActivity.class), SELECT_VIDEO);
            }
        });
    }

    /**
     * An overload rather than an override. Its parameter type extends the parent's listener type,
     * so callers passing this type reach this method, which stores both references.
     */
    public void setPopupWindowClickListener(onPopupWindowClickListener listener) {
        videoClickListener = listener;
        super.setPopupWindowClickListener(listener);
    }

    /**
     * 拍摄视频的结果
     */
    public void getTakeVideo(String videoPath) {
        // A null path or a missing listener is ignored, and getSelectVideo below follows the same
        // rule.
        if (videoClickListener != null && videoPath != null) {
            videoClickListener.onTakeVideoListener(videoPath);
        }
    }

    /**
     * 选择视频的结果
     */
    public void getSelectVideo(String videoPath) {
        if (videoClickListener != null && videoPath != null) {
            videoClickListener.onSelectVideoListener(videoPath);
        }
    }

    /**
     * onTakeVideoListener, called above, is inherited from the parent's interface. This interface
     * adds only the select-video callback.
     */
    public interface onPopupWindowClickListener extends AddPhotoPopupWindow.onPopupWindowClickListener {
        void onSelectVideoListener(String destPath);
    }
}
