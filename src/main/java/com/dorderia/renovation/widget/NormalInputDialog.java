/*
 * Shows a titleless two-button dialog with a single-line text field, built from
 * R.layout.input_dialog_normal, and passes taps to a DialogClickListener. The constructor inflates
 * the layout and sends cancel and enter to one shared handler. The caller sets the message, the
 * hint and the enter label, then reads the typed text with getInputMsg. setClickListener must be
 * called before any tap or dismissal, since both paths call the listener without a null check.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class NormalInputDialog extends Dialog {
    private TextView messageView, cancelView, enterView, contentView;
    private EditText inputView;
    private DialogClickListener clickListener;

    public NormalInputDialog(Context context) {
        super(context, R.style.edit_dialog);
        initViews();
    }

    private void initViews() {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_dialog_normal);
        messageView = (TextView) this.findViewById(R.id.message_tv);

        cancelView = (TextView) this.findViewById(R.id.cancel_tv);
        enterView = (TextView) this.findViewById(R.id.enter_tv);
        inputView = (EditText) this.findViewById(R.id.et_input);
        contentView = (TextView) this.findViewById(R.id.tv_content_message);
        InputDialogButtonListener listener = new InputDialogButtonListener();
        cancelView.setOnClickListener(listener);
        enterView.setOnClickListener(listener);
    }

    /**
     * Back presses go through Dialog.cancel(), which calls dismiss(), so they also report
     * cancelListener here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal reports cancelListener. Enter yields enterListener then cancelListener;
        // cancel yields cancelListener once.
        clickListener.cancelListener();
    }

    /**
     * Strips leading and trailing whitespace, so a field holding only spaces yields an empty
     * string. enterListener fires before dismiss, so the value can be read inside it.
     */
    public String getInputMsg() {
        return inputView.getText().toString().trim();
    }

    public void setCancelColor(int value) {
        cancelView.setTextColor(value);
    }

    public void setClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }

    public void setContentMsg(String msg) {
        contentView.setText(msg);
    }

    public void setEnterText(String text) {
        enterView.setText(text);
    }

    public void setEnterText(String text, int value) {
        enterView.setText(text);
        enterView.setTextColor(value);
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setMessage(int resid) {
        messageView.setText(resid);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public interface DialogClickListener {
        void cancelListener();

        void enterListener();
    }

    private class InputDialogButtonListener implements View.OnClickListener {

        public void onClick(View view) {
            // Cancel only falls through to dismiss. Enter first calls enterListener. Ids without a
            // case return without closing.
            switch (view.getId()) {
                case R.id.cancel_tv:
                    break;
                case R.id.enter_tv:
                    clickListener.enterListener();
                    break;
                default:
                    return;
            }
            dismiss();
        }

    }
}
