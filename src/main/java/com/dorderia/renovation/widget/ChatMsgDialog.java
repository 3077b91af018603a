/*
 * Shows a list of strings in a centered, title-less dialog 60% of the screen width, which closes
 * on an outside touch. Each string is wrapped in a one-key map so a SimpleAdapter can bind it to a
 * text view in the row layout. Tapping a row reports its position and string to the listener and
 * dismisses the dialog. The listener is read once in onCreate, so it has to be set before the
 * dialog is first shown.
 */
package com.dorderia.renovation.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 咨询内容弹出框
 */
public class ChatMsgDialog extends Dialog {
    /**
     * This is set only by the list constructor. With the other constructors it stays null, and
     * onCreate then shows an empty list.
     */
    private List<String> items;
    /**
     * Checked only in onCreate; a listener set after the dialog is first created never receives
     * row taps.
     */
    private OnQXChatSelectClickListener listener;

    public ChatMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChatMsgDialog(Context context, List<String> list) {
        super(context);
        items = list;
    }

    protected ChatMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each string goes under the key "text", the same key the from array in onCreate maps onto
     * R.id.tv_text; the result keeps the input order and size.
     */
    private List<Map<String, String>> toItemMaps(List<String> items) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>(
                items.size());
        for (String s : items) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("text", s);

            list.add(map);
        }
        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before setContentView, the order the platform requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 除去Title栏
        setContentView(R.layout.popup_window_qxchat);
        Window window = getWindow(); // 得到对话框的窗口．
        WindowManager.LayoutParams wl = window.getAttributes();
        // For example, a 1080-pixel screen gives a width of 648 pixels; the height follows the
        // list content.
        wl.width = (int) (Utils.getScreenWidth(getContext()) * 0.6);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);

        ListView cityListView = (ListView) findViewById(R.id.listView);

        String[] from = new String[]{"text"};
        int[] to = new int[]{R.id.tv_text};

        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                toItemMaps(items != null ? items : new ArrayList<String>()),
                R.layout.popup_window_qxchat_listview_item, from, to);
        cityListView.setAdapter(adapter);
        if (listener != null) {
            cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The adapter rows come from items in the same order, so position picks the
                    // tapped string; the position itself is passed as the id argument.
                    listener.onQXChatSelect(position, items.get(position));

                    dismiss();
                }
            });
        }


    }

    public void setListener(OnQXChatSelectClickListener l) {
        listener = l;
    }

    public interface OnQXChatSelectClickListener {
        void onQXChatSelect(int id, String text);
    }

}
