package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Plays a problem's voice note from its URL. The first play() loads the stream and starts it once
 * prepared, telling the loading listener. While it plays, playProgress follows the position and
 * shows the buffered share as secondary progress; loadingProgress is hidden when the stream can't
 * be opened.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    public MediaPlayer mediaPlayer;
    private final String url;
    private final ProgressBar playProgress;
    private final ProgressBar loadingProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onLoadingListener loadingListener;
    private boolean prepared;

    public interface onLoadingListener {
        void onLoadListener();
    }

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                playProgress.setMax(Math.max(mediaPlayer.getDuration(), 1));
                playProgress.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    public Player(String url, ProgressBar playProgress, ProgressBar loadingProgress) {
        this.url = url;
        this.playProgress = playProgress;
        this.loadingProgress = loadingProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public void setLoadingListener(onLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /** Loads the note and starts it when ready; once loaded it starts again at once. */
    public void play() {
        if (prepared) {
            start();
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            loadingProgress.setVisibility(android.view.View.GONE);
        }
    }

    /** Pauses a playing note (true) or resumes a paused one (false). */
    public boolean pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updateProgress);
            return true;
        }
        if (prepared) {
            start();
        }
        return false;
    }

    /** Plays the note again from its beginning. */
    public void replay() {
        if (prepared) {
            mediaPlayer.seekTo(0);
            start();
        } else {
            play();
        }
    }

    public void stop() {
        handler.removeCallbacks(updateProgress);
        mediaPlayer.stop();
        prepared = false;
        playProgress.setProgress(0);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        playProgress.setSecondaryProgress(playProgress.getMax() * percent / 100);
    }

    private void start() {
        mediaPlayer.start();
        if (loadingListener != null) {
            loadingListener.onLoadListener();
        }
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }
}
