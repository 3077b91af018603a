/*
 * Shared recorder constants: the volume level range, the vertical cancel margin in pixels, and the
 * button states that AudioRecorderButton switches between.
 */
package sj.keyboard.recorder;

/**
 * 最大音量等级
 * 距离Y的范围
 * 发送消息类型
 */
public class RecorderConstant {


    // 最大音量等级
    public static final int MAX_VOLUME_LEVEL = 7;

    /**
     * 距离Y的范围
     */
    public static final int DISTANCE_Y_CANCEL = 50;

    /**
     * 状态
     */
    public static final int STATE_NORMAL = 1;
    /**
     * The button's setState switches on NORMAL, RECORDING and WANT_TO_CANCEL to choose its text
     * and dialog look.
     */
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_TO_CANCEL = 3;
    public static final int STATE_BEYOND_TIME = 4;

    /**
     * 录制的时间
     */
    public static final long LEAST_REC_TIME = 1000;
    //60s
    public static final long RECORD_MAX_LENGTH = 60 * 1000;

    /**
     * 发送消息类型
     */
    public static final int MSG_AUDIO_PREPARED = 0x150;
    public static final int MSG_VOICE_CHANGED = 0x151;
    public static final int MSG_DIALOG_DISMISS = 0x152;

    public static final int MSG_DELAYED = 1200;


}
