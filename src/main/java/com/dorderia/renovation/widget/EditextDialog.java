/*
 * Shows a title-less dialog where the user picks a whole number with plus and minus buttons or by
 * typing, then confirms or cancels it. All four buttons share one inner click handler, which
 * reports to DialogClickListener: enter passes the text on, and any dismissal through dismiss()
 * also calls cancelListener. setClickListener must be called before a button is pressed or the
 * dialog is dismissed, because these paths call the listener without a null check.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class EditextDialog extends Dialog {

	private DialogClickListener clickListener;

	private Context context;

	private TextView cancelTv;
	private TextView enterTv;
	private ImageView plusNum;
	private ImageView minusNum;
	private EditText numEdt;

	public EditextDialog(Context context) {
		super(context, R.style.edit_dialog);
		this.context = context;
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editext_dialog);

		cancelTv = (TextView) findViewById(R.id.cancel_tv);
		enterTv = (TextView) findViewById(R.id.enter_tv);
		plusNum = (ImageView) findViewById(R.id.plus_num);
		minusNum = (ImageView) findViewById(R.id.minus_num);
		numEdt = (EditText) findViewById(R.id.num_edt);

		cancelTv.setOnClickListener(new ButtonClickListener());
		enterTv.setOnClickListener(new ButtonClickListener());
		plusNum.setOnClickListener(new ButtonClickListener());
		minusNum.setOnClickListener(new ButtonClickListener());

	}

	/**
	 * This also runs after enter, so a listener receives enterListener followed by cancelListener.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		clickListener.cancelListener();
	}

	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_tv:
				clickListener.cancelListener();
				// Calls the parent dismiss directly because cancelListener was just called; the
				// overridden dismiss would call it a second time.
				EditextDialog.super.dismiss();
				break;
			case R.id.enter_tv:
				if ("".equals(numEdt.getText().toString())) {
					return;
				}
				// The text is parsed as a long, so it must hold only digits. A value below 1, such
				// as 0, keeps the dialog open with no callback.
				if (Long.parseLong(numEdt.getText().toString()) < 1) {
					return;
				}
				clickListener.enterListener(numEdt.getText().toString());
				EditextDialog.this.dismiss();
				break;
			case R.id.plus_num:
				// Empty text becomes 1; otherwise the value goes up by one. Once it is above 1
				// (for example, 1 becomes 2), the minus button gets the graydf background.
				if (!TextUtils.isEmpty(numEdt.getText().toString())) {
					numEdt.setText(Long.parseLong(numEdt.getText().toString()) + 1 + "");
				} else {
					numEdt.setText("1");
				}

				if (Long.parseLong(numEdt.getText().toString()) > 1) {
					minusNum.setBackgroundColor(context.getResources().getColor(R.color.graydf));
				} else {
					return;
				}

				break;
			case R.id.minus_num:
				// Minus only acts on values above 1, so the count never drops under 1. Stepping
				// down to exactly 1, for example from 2, switches the minus background to grayee.
				if (!TextUtils.isEmpty(numEdt.getText().toString()) && Long.parseLong(numEdt.getText().toString()) > 1) {
					numEdt.setText(Long.parseLong(numEdt.getText().toString()) - 1 + "");
				} else {
					return;
				}

				if ("1".equals(numEdt.getText().toString())) {
					minusNum.setBackgroundColor(context.getResources().getColor(R.color.grayee));
				} else {
					return;
				}
				break;
			}
		}
	}

	public void setClickListener(DialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setEditextText(String num) {
		numEdt.setText(num);
	}

	public void setEnterText(String enter){
		enterTv.setText(enter);
	}

	public void setEnterText(String enter, int color){
		enterTv.setText(enter);
		enterTv.setTextColor(color);
	}

	public interface DialogClickListener {
		void cancelListener();

		void enterListener(String num);
	}
}
