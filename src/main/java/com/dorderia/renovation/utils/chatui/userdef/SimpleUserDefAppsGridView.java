/*
 * Four-column grid showing four text labels, built entirely in code; taps reach the listener given
 * to setMenuOnItemClickListener with the tapped label's position.
 */
package com.dorderia.renovation.utils.chatui.userdef;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dorderia.renovation.R;

/**
 * 聊天输入栏 "+" 面板：图片、拍照、位置、文件，点击位置依次为 0-3
 */
public class SimpleUserDefAppsGridView extends GridView {

    public SimpleUserDefAppsGridView(Context context) {
        super(context);
        setNumColumns(4);
        setGravity(Gravity.CENTER);
        // 12dp truncated to pixels (33px at density 2.75), used for both the padding and the row
        // spacing.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVerticalSpacing(padding);
        // ArrayAdapter's single-resource constructor needs msg_chat_app_item's root view to be a
        // TextView.
        setAdapter(new ArrayAdapter<>(context, R.layout.msg_chat_app_item,
                new String[]{"图片", "拍照", "位置", "文件"}));
    }

    public void setMenuOnItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
