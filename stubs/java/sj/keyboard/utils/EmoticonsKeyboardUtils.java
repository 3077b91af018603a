// Stand-in for the emoticon keyboard's sj.keyboard.utils.EmoticonsKeyboardUtils (not served):
// opening the soft keyboard on a text box.
package sj.keyboard.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmoticonsKeyboardUtils {

    public static void openSoftKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, 0);
        }
    }
}
