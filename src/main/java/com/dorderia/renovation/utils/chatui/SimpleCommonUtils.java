/*
 * Sets up emoticon support for the chat input. initEmoticonsEditText attaches the two filters that
 * run on the input box. getCommonAdapter builds the panel grid, whose clicks go to the caller's
 * EmoticonClickListener. delClick is what such a listener can call to delete from the input box.
 */
package com.dorderia.renovation.utils.chatui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.chatui.filter.EmojiFilter;
import com.dorderia.renovation.utils.chatui.filter.XhsFilter;
import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * 聊天输入栏的表情：输入框的表情过滤器、表情面板的适配器、删除键
 */
public class SimpleCommonUtils {

    /** 表情面板的 emoji：U+1F600 起的 27 个 */
    private static final int EMOJI_START = 0x1F600;
    private static final int EMOJI_COUNT = 27;

    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
        // Filters run in the order they are added; XhsFilter leaves the text unchanged.
        etContent.addEmoticonFilter(new EmojiFilter());
        etContent.addEmoticonFilter(new XhsFilter());
    }

    /**
     * 表情面板：每格一个 emoji，最后一格为删除键
     */
    public static BaseAdapter getCommonAdapter(Context context, final EmoticonClickListener emoticonClickListener) {
        final List<EmojiBean> emojis = new ArrayList<>();
        for (int i = 0; i < EMOJI_COUNT; i++) {
            // Every code point here is above U+FFFF, so Character.toChars returns a surrogate pair
            // and each emoji string is two chars long.
            emojis.add(new EmojiBean(0, new String(Character.toChars(EMOJI_START + i))));
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for delete: with 27 emojis the count is 28 and the delete cell is
                // position 27.
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no item and returns null.
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is; the msg_emoticon_item layout's root must be a
                // TextView for this cast.
                TextView cell = (TextView) (convertView != null ? convertView
                        : inflater.inflate(R.layout.msg_emoticon_item, parent, false));
                final boolean isDelBtn = position == emojis.size();
                cell.setText(isDelBtn ? "删除" : emojis.get(position).emoji);
                // The listener is set again on each bind so a recycled cell reports its current
                // position, not the one it was built for.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emoticonClickListener != null) {
                            // For the delete cell the listener gets a null item and isDelBtn set
                            // to true.
                            emoticonClickListener.onEmoticonClick(getItem(position), Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                        }
                    }
                });
                return cell;
            }
        };
    }

    /**
     * 删除光标前的一个字符(一个 emoji 整个删除)
     */
    public static void delClick(EditText editText) {
        // Only an ACTION_DOWN event is sent, straight to the EditText's own key handling rather
        // than through the input method.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
