/*
 * Pop-up listing chart types supplied by the caller as maps: each row shows the value under
 * "typeName", and tapping a row passes that map's "type" and "typeName" values to the listener,
 * then dismisses the pop-up whether or not a listener is set.
 */
package com.dorderia.renovation.widget.analysis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dorderia.renovation.R;

import java.util.List;
import java.util.Map;

/**
 * 图表类型PopupWindow
 */
public class TendencyChartTypePopupWindow extends PopupWindow {

    private OnTypeClickListener listener;

    /**
     * types feeds both the adapter and the click lookup, so a row's position indexes the same map;
     * a map without "type" reports null.
     */
    public TendencyChartTypePopupWindow(Context context, final List<Map<String, String>> types) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_window_tendency_chart_type, null);
        setContentView(contentView);

        WindowManager windowManager = ((Activity)context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // 40% of display width, so 1080 pixels gives 432; the height wraps the list.
        setWidth((int)(outSize.x*0.4));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touch and a background drawable let a tap outside the window
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());
        ListView typeList = (ListView) contentView.findViewById(R.id.listView);

        String[] from = new String[]{"typeName"};
        int[] to = new int[]{R.id.tv_text};
        SimpleAdapter adapter = new SimpleAdapter(context, types,
                R.layout.popup_window_tendency_chart_type_listview_item, from, to);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    Map<String, String> typeMap = types.get(position);
                    listener.onTypeClick(typeMap.get("type"), typeMap.get("typeName"));
                }
                // Outside the null check, so the pop-up closes even with no listener.
                dismiss();
            }
        });
    }

    public interface OnTypeClickListener {
        void onTypeClick(String type, String typeName);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }
}
