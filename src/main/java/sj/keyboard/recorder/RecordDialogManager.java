/*
 * Drives the recording hint dialog. showRecordingDialog builds a fresh dialog and caches its three
 * views; recording, tooShort, wangToCancel and updateVoiceLevel then switch those views between
 * icon, label and volume image. Those four do nothing unless the dialog is showing, and
 * dismissDialog drops the dialog so the next showRecordingDialog starts clean.
 */
package sj.keyboard.recorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.keyboard.view.R;

/**
 * @Description:录音提示弹窗
 */
public class RecordDialogManager {
    private Dialog dialog;
    private Context context;
    private ImageView voiceView;
    private ImageView iconView;
    private TextView labelView;

    public RecordDialogManager(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Setting the field to null turns every state method into a no-op until the next
            // showRecordingDialog.
            dialog = null;
        }
    }

    public void recording() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);


            iconView.setImageResource(R.drawable.audiorec_recorder);
            labelView.setText(R.string.str_audiorecdlg_label_recording);
        }
    }

    public void showRecordingDialog() {
        // Any dialog still open is closed first so two never overlap; the view fields are then
        // rebound to the new layout.
        dismissDialog();
        dialog = new Dialog(context, R.style.Theme_AudioDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        dialog.setContentView(view);

        iconView = (ImageView) dialog.findViewById(R.id.img_recdlg_icon);
        voiceView = (ImageView) dialog.findViewById(R.id.img_recdlg_voice);
        labelView = (TextView) dialog.findViewById(R.id.txt_recdlg_label);

        dialog.show();
    }

    /**
     * Uses voiceView directly, so showRecordingDialog must have run at least once before this is
     * called.
     */
    public void startAnimation() {
        voiceView.setImageResource(R.drawable.voice_animlist);
        AnimationDrawable anim = (AnimationDrawable) voiceView.getDrawable();
        if (anim != null && !anim.isRunning()) {
            anim.start();
        }
    }

    public void stopAnimation() {
        // The cast expects the voice image to still hold the animation list set by startAnimation.
        AnimationDrawable anim = (AnimationDrawable) voiceView.getDrawable();
        if (anim != null) {
            anim.stop();
        }
    }

    public void tooShort() {
        if (dialog != null && dialog.isShowing()) {

            iconView.setVisibility(View.VISIBLE);
            // The volume image is hidden here and in the cancel look, and recording() shows it
            // again.
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);


            iconView.setImageResource(R.drawable.audiorec_voice_too_short);
            labelView.setText(R.string.str_audiorecdlg_label_too_short);
        }
    }

    //根据volume level来显示audio dialog 中动画
    public void updateVoiceLevel(int level) {
        if (dialog != null && dialog.isShowing()) {


            // The drawable is looked up by name, so level 4 loads audiorec_v4. Each level from 1
            // to the maximum needs a matching drawable in the package.
            int id = context.getResources().getIdentifier("audiorec_v" + level, "drawable",
                    context.getPackageName());
            voiceView.setImageResource(id);
        }
    }

    public void wangToCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);


            iconView.setImageResource(R.drawable.audiorec_cancel);
            labelView.setText(R.string.str_audiorecbtn_want_cancel);
        }
    }

}
