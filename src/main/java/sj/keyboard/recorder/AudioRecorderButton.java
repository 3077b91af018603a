/*
 * Turns press-and-hold on a button into a voice recording: touch down starts the shared
 * VoiceRecorder, dragging far off the button switches to a cancel state, and lifting the finger
 * either hands the file to the listener or discards it as too short or cancelled. The recorder's
 * prepared callback posts a message to the handler, which shows the RecordDialogManager dialog and
 * starts a timer thread. That thread adds to the recorded seconds and refreshes the volume image
 * every 100 ms. The touch handler, the handler and the timer share state, prepared, isRecording
 * and recordSeconds, and reset() returns them to idle.
 */
package sj.keyboard.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.keyboard.view.R;

/**
 * @Description:录音按钮
 */
public class AudioRecorderButton extends Button {
    private final static String TAG = "AudioRecorderButton";
    private RecordDialogManager dialogManager;
    /**
     * Current button state, one of the RecorderConstant STATE values; setState acts only when the
     * value changes.
     */
    private int state = RecorderConstant.STATE_NORMAL;
    private boolean prepared;//是否完成了录音初始化
    private boolean isRecording;//是否正在录音
    private float recordSeconds;//记录录音时长

    //录音完成后的回调接口
    private OnRecordFinishListener recordFinishListener;

    public interface OnRecordFinishListener {
        void onRecordFinish(float time, String filePath);
    }

    //监听录音初始化完成的消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from onPrepared. Only now is the dialog shown and isRecording set, so moves
                // and the one-second check on release depend on this message having arrived.
                case 256:
                    //显示应该是在audio end prepared以后
                    dialogManager.showRecordingDialog();
                    isRecording = true;
                    //开启Timer计时
                    new Thread(recordTimer).start();
                    break;
                // Sent by the timer on each tick; the recorder maps its amplitude to a level from
                // 1 to MAX_VOLUME_LEVEL for the dialog image.
                case 257:
                    dialogManager.updateVoiceLevel(VoiceRecorder.getInstance().
                            getVoiceVolume(RecorderConstant.MAX_VOLUME_LEVEL));
                    break;
                // Sent 1300 ms after a too-short release, so the warning stays visible before the
                // dialog closes.
                case 258:
                    dialogManager.dismissDialog();
                    break;
            }
        }
    };

    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            // Loops until reset() clears isRecording. Each 100 ms sleep adds 0.1 s, so ten ticks
            // reach the one-second minimum checked on ACTION_UP.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    recordSeconds += 0.1f;
                    handler.sendEmptyMessage(257);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }


    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogManager = new RecordDialogManager(getContext());
        // The recorder is a singleton, so the most recently built button replaces any earlier one
        // as the receiver of the prepared callback.
        VoiceRecorder.getInstance().setOnAudioStateListener(audioStateListener);
        Log.v(TAG,"call AudioRecorderButton ()");
    }

    VoiceRecorder.AudioStateListener audioStateListener = new VoiceRecorder.AudioStateListener() {
        @Override
        public void onPrepared() {
            handler.sendEmptyMessage(256);
        }
    };

    /**
     * Clearing isRecording also ends the timer loop; going back to NORMAL restores the idle text.
     */
    private void reset() {
        isRecording = false;
        prepared = false;
        recordSeconds = 0;
        setState(RecorderConstant.STATE_NORMAL);
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case RecorderConstant.STATE_NORMAL:
                    setText(R.string.str_audiorecbtn_normal);
                    break;
                case RecorderConstant.STATE_RECORDING:
                    // The first entry into RECORDING after reset starts the recorder. Coming back
                    // from the cancel zone only restores text and dialog, because prepared is
                    // already true.
                    if (!prepared) {
                        prepared = true;
                        VoiceRecorder.getInstance().prepareAudio();
                    }
                    setText(R.string.str_audiorecbtn_recording);

                    // At touch down the dialog is not shown yet, so the recording look is applied
                    // only when returning from the cancel state.
                    if (isRecording) {
                        dialogManager.recording();
                    }
                    break;
                case RecorderConstant.STATE_WANT_TO_CANCEL:
                    setText(R.string.str_audiorecbtn_want_cancel);
                    dialogManager.wangToCancel();
                    break;
            }
        }
    }

    /*
    * 判断手指移动的距离是否到达取消的位置
    * */
    private boolean isOutOfRange(int x, int y) {
        // Horizontally the limit is the button itself, but vertically the finger may go
        // DISTANCE_Y_CANCEL pixels beyond. For a 120 px tall button, y = -60 or y = 171 is out of
        // range, while y = 160 is not.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -RecorderConstant.DISTANCE_Y_CANCEL || y > (getHeight() + RecorderConstant.DISTANCE_Y_CANCEL)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.v(TAG, "call onTouchEvent " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resetting first keeps an earlier gesture's values from carrying over; setState
                // then prepares and starts the recorder.
                reset();//重置恢复原样状态
                setState(RecorderConstant.STATE_RECORDING);//状态改为录音中
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until the prepared message has set isRecording.
                if (isRecording) {
                    if (isOutOfRange(x, y)) {
                        setState(RecorderConstant.STATE_WANT_TO_CANCEL);
                    } else {
                        setState(RecorderConstant.STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // With no preparation there is nothing to cancel, so a dialog is opened only to
                // display the too-short notice.
                if (!prepared) {

                    reset();
                    dialogManager.showRecordingDialog();
                    dialogManager.tooShort();
                    //延迟1300ms再关闭dialog 更好的数据展示
                    handler.sendEmptyMessageDelayed(258, 1300L);
                    return super.onTouchEvent(event);
                }
                // Recordings under one timer second are deleted. In the cancel state the dialog
                // closes at once instead of showing the notice.
                if (!isRecording || recordSeconds < 1f) {
                    //too short
                    VoiceRecorder.getInstance().cancel();

                    if (RecorderConstant.STATE_RECORDING == state) {
                        dialogManager.tooShort();
                        handler.sendEmptyMessageDelayed(258, 1300L);

                    } else {
                        dialogManager.dismissDialog();
                    }
                } else {
                    if (RecorderConstant.STATE_RECORDING == state) {//正常录制结束
                        dialogManager.dismissDialog();
                        // release() stops the recorder but keeps outputFile, so getFilePath still
                        // returns the finished file for the callback.
                        VoiceRecorder.getInstance().release();
                        //发送录音回调
                        if (recordFinishListener != null) {
                            recordFinishListener.onRecordFinish(recordSeconds, VoiceRecorder.getInstance().getFilePath());
                        }

                    } else if (RecorderConstant.STATE_WANT_TO_CANCEL == state) {
                        dialogManager.dismissDialog();
                        VoiceRecorder.getInstance().cancel();
                        //no call back
                    }
                }

                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The recorder is cancelled only if setState had started it.
                if (prepared) {
                    VoiceRecorder.getInstance().cancel();
                }
                dialogManager.dismissDialog();
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnRecordFinishListener(OnRecordFinishListener recordFinishListener) {
        this.recordFinishListener = recordFinishListener;
    }
}
