// Stand-in for the emoticon keyboard's sj.keyboard.interfaces.EmoticonClickListener (not served):
// told which emoticon (or the delete key) was clicked.
package sj.keyboard.interfaces;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
