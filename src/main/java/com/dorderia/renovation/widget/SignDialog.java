/*
 * Titleless dialog that shows a sign result and a sign time, filled in through setSignResult and
 * setSignTime. It closes when its close image is tapped. The dismiss override adds nothing to the
 * base class behaviour.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class SignDialog extends Dialog {
    private ImageView closeView;
    private TextView signResultView, signTimeView;

    public SignDialog(Context context) {
        super(context, R.style.edit_dialog);
        initViews();
    }

    private void initViews() {
        // requestWindowFeature must run before setContentView, because features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_dialog);
        closeView = (ImageView) this.findViewById(R.id.close);
        signTimeView = (TextView) this.findViewById(R.id.sign_time);
        signResultView = (TextView) this.findViewById(R.id.sign_result);
        CloseClickListener listener = new CloseClickListener();
        closeView.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setSignResult(String result) {
        signResultView.setText(result);
    }

    public void setSignTime(String time) {
        signTimeView.setText(time);
    }

    private class CloseClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Only the close image is wired to this handler, so no other id ever arrives here.
            switch (view.getId()) {
                case R.id.close:
                    dismiss();
                    break;
            }
        }
    }
}
