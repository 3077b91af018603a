// Stand-in for the emoticon keyboard library's resource class com.keyboard.view.R (not served):
// the ids its recorder files name, taken from the app's merged resources (src/main/res/values/libs.xml,
// layout/dialog_layout.xml, drawable/audiorec_*, drawable/voice_animlist.xml).
package com.keyboard.view;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int audiorec_cancel = com.dorderia.renovation.R.drawable.audiorec_cancel;
        public static final int audiorec_recorder = com.dorderia.renovation.R.drawable.audiorec_recorder;
        public static final int audiorec_voice_too_short = com.dorderia.renovation.R.drawable.audiorec_voice_too_short;
        public static final int voice_animlist = com.dorderia.renovation.R.drawable.voice_animlist;
    }

    public static final class id {
        public static final int img_recdlg_icon = com.dorderia.renovation.R.id.img_recdlg_icon;
        public static final int img_recdlg_voice = com.dorderia.renovation.R.id.img_recdlg_voice;
        public static final int txt_recdlg_label = com.dorderia.renovation.R.id.txt_recdlg_label;
    }

    public static final class layout {
        public static final int dialog_layout = com.dorderia.renovation.R.layout.dialog_layout;
    }

    public static final class string {
        public static final int str_audiorecbtn_normal = com.dorderia.renovation.R.string.str_audiorecbtn_normal;
        public static final int str_audiorecbtn_recording = com.dorderia.renovation.R.string.str_audiorecbtn_recording;
        public static final int str_audiorecbtn_want_cancel = com.dorderia.renovation.R.string.str_audiorecbtn_want_cancel;
        public static final int str_audiorecdlg_label_recording = com.dorderia.renovation.R.string.str_audiorecdlg_label_recording;
        public static final int str_audiorecdlg_label_too_short = com.dorderia.renovation.R.string.str_audiorecdlg_label_too_short;
    }

    public static final class style {
        public static final int Theme_AudioDialog = com.dorderia.renovation.R.style.Theme_AudioDialog;
    }
}
