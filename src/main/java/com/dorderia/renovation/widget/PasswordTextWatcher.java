/*
 * Blocks inserted text unless it consists only of ASCII letters, digits or underscores, by
 * rewriting the bound EditText. onTextChanged checks the inserted slice and, if it fails, records
 * the text without it and where the caret should go. afterTextChanged then writes that back.
 * beforeTextChanged and afterTextChanged both read editText, so the watcher depends on the
 * constructor that takes the field.
 */
package com.dorderia.renovation.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PasswordTextWatcher implements TextWatcher {

    private static final String TAG = "PasswordTextWatcher";
    private boolean isValid;
    private CharSequence filteredText;
    private int cursorPosition;
    private EditText editText;
    private int selectionStart;

    public PasswordTextWatcher() {

    }

    public PasswordTextWatcher(EditText editText) {

        this.editText = editText;
    }

    /**
     * Empty input counts as valid, which lets deletions through because they insert nothing.
     */
    private boolean isValidInput(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return true;
        } else {
            String invalidInput = "[A-Z0-9a-z_]+";
            Pattern p = Pattern.compile(invalidInput);
            Matcher m = p.matcher(charSequence);
            return m.matches();
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {

        // isValid holds the result of the onTextChanged call just before. setText here fires the
        // watcher again, with the whole filtered text as the inserted slice.
        if (!isValid) {
            editText.setText(filteredText);
            editText.setSelection(cursorPosition);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        selectionStart = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        CharSequence addedText = "";
        // The insert starts at the position reported for the change. If that range
        // runs past the end, addedText stays empty and passes.
        if (start + count <= charSequence.length()) {
            addedText = charSequence.subSequence(start, start + count);
        }
        isValid = isValidInput(addedText);

        if (!isValid) {
            // Example: typing "#" after "ab" gives "ab#" with start 2 and count 1. "#" fails,
            // filteredText becomes "ab" and the caret returns to 2. replace removes every
            // occurrence of the inserted sequence in the whole text, not just the new one.
            filteredText = charSequence.toString().replace(addedText, "");
            cursorPosition = start;
        }
    }

}
