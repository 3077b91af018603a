/*
 * Shows a list of strings in a focusable popup whose width is 60% of the display, and reports
 * which entry was tapped. The constructor inflates the layout and sizes the window. It then feeds
 * texts through buildAdapterData into a SimpleAdapter. On a tap, it passes the position and the
 * matching string to the listener and then dismisses.
 */
package com.dorderia.renovation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QXChatPopupWindow extends PopupWindow {

    public QXChatPopupWindow(Context context, final List<String> texts, final OnQXChatSelectClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.popup_window_qxchat, null);
        setContentView(mView);
        // context must be an Activity, since it is cast here to reach the window manager. For
        // example, a display 1080 pixels wide gives a popup 648 pixels wide.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.6);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // The empty drawable still gives the popup a non-null background.
        BitmapDrawable drawable = new BitmapDrawable();
        setBackgroundDrawable(drawable);

        ListView listView = (ListView) mView.findViewById(R.id.listView);
        String[] from = {"text"};
        int[] to = {R.id.tv_text};
        listView.setAdapter(new SimpleAdapter(context, buildAdapterData(texts), R.layout.popup_window_qxchat_listview_item, from, to));
        // With a null listener no click handler is set, so taps neither report anything nor close
        // the popup.
        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // Positions index texts directly, because the adapter data keeps the list's
                    // order and no header views are added to this ListView.
                    listener.onQXChatSelect(position, texts.get(position));
                    QXChatPopupWindow.this.dismiss();
                }
            });
        }

    }

    /**
     * Each string becomes a one-entry map under "text", the key that the from array binds to
     * R.id.tv_text.
     */
    private List<Map<String, String>> buildAdapterData(List<String> texts) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>(texts.size());
        for (String text : texts) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("text", text);
            data.add(item);
        }
        return data;
    }

    public interface OnQXChatSelectClickListener {
        void onQXChatSelect(int index, String text);
    }
}
