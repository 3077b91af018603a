package com.dorderia.renovation.ui.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;

import java.io.File;

/**
 * 视频播放: 播放网络地址或本地文件的视频
 */
public class VideoPlayerActivity extends BaseActivity {

    private static final String EXTRA_VIDEO_URL = "video_url";
    private static final String EXTRA_VIDEO_TITLE = "video_title";

    private VideoView videoView;
    private int playPosition;
    private boolean autoPlay = true;

    public static void toActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_VIDEO_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        String title = getIntent().getStringExtra(EXTRA_VIDEO_TITLE);
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? "视频" : title);
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.seekTo(playPosition);
                if (autoPlay) {
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showShortText("视频播放失败");
                return true;
            }
        });
        if (TextUtils.isEmpty(url)) {
            showShortText("视频地址无效");
            return;
        }
        // a local path plays from the file, anything else as a URI (http, content, file)
        if (url.startsWith("/")) {
            videoView.setVideoURI(Uri.fromFile(new File(url)));
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            autoPlay = true;
            videoView.pause();
        } else if (videoView.getDuration() > 0) {
            // paused from the media controller: keep the position and stay paused
            playPosition = videoView.getCurrentPosition();
            autoPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
