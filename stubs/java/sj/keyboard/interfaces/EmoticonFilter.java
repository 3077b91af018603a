// Stand-in for the emoticon keyboard's sj.keyboard.interfaces.EmoticonFilter (not served): a rule
// an EmoticonsEditText runs over each change of its text, to mark emoticons in it.
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {

    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
