/*
 * Shows a titleless dialog with a message and two buttons, built from R.layout.dialog_normal, and
 * passes button taps to a caller-supplied DialogClickListener. The constructor inflates the layout
 * and sends both buttons to one shared click handler. The setters then fill in the message, an
 * optional content line and the enter button's label and colour. A listener must be set with
 * setClickListener before any tap or dismissal, because the click handler and dismiss both call it
 * without a null check.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class NormalDialog extends Dialog {
    private TextView messageView, cancelView, enterView, contentView;
    private DialogClickListener clickListener;

    public NormalDialog(Context context) {
        super(context, R.style.edit_dialog);
        initViews();
    }

    private void initViews() {
        // The no-title feature has to be requested before setContentView, since the platform
        // rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        messageView = (TextView) this.findViewById(R.id.message_tv);

        cancelView = (TextView) this.findViewById(R.id.cancel_tv);
        enterView = (TextView) this.findViewById(R.id.enter_tv);
        contentView = (TextView) this.findViewById(R.id.tv_content_message);
        DialogButtonListener listener = new DialogButtonListener();
        cancelView.setOnClickListener(listener);
        enterView.setOnClickListener(listener);
    }

    /**
     * A back press cancels the dialog, and Dialog.cancel() ends in dismiss(), so that path reaches
     * this override and reports cancelListener too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal reports cancelListener. An enter press reports enterListener then
        // cancelListener; a cancel press reports cancelListener once.
        clickListener.cancelListener();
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

    public void setContentMsgVisible() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void setEnterText(String text) {
        enterView.setText(text);
    }

    public void setEnterText(String text, int value) {
        enterView.setText(text);
        enterView.setTextColor(value);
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

    private class DialogButtonListener implements View.OnClickListener {

        public void onClick(View view) {
            // Only the two wired buttons reach the shared dismiss below; any other id returns
            // early and reports nothing.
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
