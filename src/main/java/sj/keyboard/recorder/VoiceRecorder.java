/*
 * Controls one shared MediaRecorder that writes microphone audio as AAC in an MPEG-4 file.
 * prepareAudio picks a new file, starts recording and then calls the listener. getVoiceVolume
 * turns the amplitude into a level, release frees the recorder but keeps the file, and cancel also
 * deletes it.
 */
package sj.keyboard.recorder;

import android.media.MediaRecorder;

import java.io.File;

/**
 * @Description: control MediaRecorder audio recording
 */
public class VoiceRecorder {

    private static VoiceRecorder instance;
    private MediaRecorder mediaRecorder;
    //文件
    private File outputFile;

    /**
     * Set only after a successful start and cleared at the beginning of prepareAudio.
     */
    private boolean recording;
    private AudioStateListener audioStateListener;

    public interface AudioStateListener {
        void onPrepared();
    }

    private VoiceRecorder() {
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    /*
    * 录音时间太短,和手指move之外时释放录音
    * */
    public void cancel() {
        // The recorder stops before the file is deleted; clearing outputFile makes getFilePath
        // return null afterwards.
        release();
        //文件存在，删除
        if (outputFile != null) {
            outputFile.delete();
            outputFile = null;
        }
    }

    public String getFilePath() {
        if (outputFile != null) {
            return outputFile.getAbsolutePath();
        }
        return null;
    }

    public int getVoiceVolume(int maxLevel) {
        if (recording) {
            try {
                // Dividing by 32768 scales a 16-bit amplitude. With maxLevel 7, an amplitude of
                // 16384 gives 7*16384/32768 + 1 = 4.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                // 获取音量失败时使用最低等级
            }
        }
        return 1;
    }


    public void prepareAudio() {
        //先判断路径是否存在

        String dir = MediaManager.getInstance().getStoragePath(MediaManager.MediaType.AUDIO_UPLOAD);

        //文件路径，和文件名称唯一
        String fileName = "voice_" + System.currentTimeMillis() + ".m4a";

        // The millisecond timestamp keeps file names distinct between recordings.
        outputFile = new File(dir, fileName);
        recording = false;

        //准备录音
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        //从麦克风源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //音频输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        //音频编码格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // The listener runs synchronously on the caller's thread, after recording is set. On
        // failure the recorder is freed and the listener is not called.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();

            recording = true;//准备结束，准备完毕
            if (audioStateListener != null) {
                audioStateListener.onPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    /**
     * The finally block frees the recorder even when stop() throws; the outer catch only prints
     * the error.
     */
    public void release() {
        try {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } finally {
                    mediaRecorder.release();

                    audioStateListener = null;
                    mediaRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnAudioStateListener(AudioStateListener audioStateListener) {
        if (this.audioStateListener != audioStateListener) {
            this.audioStateListener = audioStateListener;
        }
    }


}
