/*
 * Wraps one shared MediaPlayer for playing audio files and resolves the storage folders used for
 * recordings. playSound creates the player on first use and resets it on later calls, so only one
 * sound plays at a time. pause and resume toggle playback through the paused flag, while stop and
 * release free the player so the next playSound builds a new one. getStoragePath creates the audio
 * folder under external storage when it is missing.
 */
package sj.keyboard.recorder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * @Description: 实现播放、停止、释放MediaPlayer对象
 */
public class MediaManager {
    public static final String AUDIO_DIR = "/im/audio";
    public static final String AUDIO_UPLOAD_DIR = AUDIO_DIR + "/upload";

    private MediaPlayer player;
    private boolean paused;
    /**
     * Created lazily by getInstance under a double-checked lock on the class.
     */
    private static MediaManager instance;

    private MediaManager() {

    }

    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }
        return instance;
    }

    public enum MediaType {
        //原始文件夹和上传文件夹
        AUDIO, AUDIO_UPLOAD
    }

    /**
     * Returns the absolute folder for the given type and creates it with mkdirs if missing. When
     * external storage is not mounted it returns null.
     */
    public String getStoragePath(MediaType type) {
        String path = null;
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            switch (type) {

                case AUDIO:
                    file = new File(path + AUDIO_DIR);
                    break;
                case AUDIO_UPLOAD:
                    file = new File(path + AUDIO_UPLOAD_DIR);
                    break;
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
        return path;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * 播放
     */
    public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player == null) {
            player = new MediaPlayer();
            //播放错误
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting lets the next playSound reuse the player; returning false makes
                    // MediaPlayer also call the completion listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        // prepare() is synchronous, so start() runs only after the file has loaded. An IOException
        // is only printed, and nothing plays.
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(filePath);
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 恢复
     */
    public void resume() {
        // Resumes only playback that pause() stopped, not a sound that finished or never started.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
