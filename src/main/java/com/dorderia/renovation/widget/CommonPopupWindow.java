/*
 * Builds a dropdown-style popup listing strings in a MaxListView capped at 300dp tall and 40% of
 * the screen width. It is focusable and closes on an outside touch. The inner adapter renders each
 * string with a divider that is hidden under the last row. A row tap passes the tapped string to
 * the optional listener and dismisses the popup whether or not a listener is set. The constructor
 * casts its context to Activity to read the display size.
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
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 通用列表选择弹窗
 */
public class CommonPopupWindow extends PopupWindow {

    private OnTypeClickListener typeClickListener;
    private View contentView;

    public CommonPopupWindow(final Context context, final List<String> items) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.common_popup_window, null);
        setContentView(contentView);

        // The context must be an Activity; any other Context fails this cast.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int x = point.x;
        // For example, a 1080-pixel-wide display gives a width of 432 pixels.
        setWidth((int) (x * 0.4));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Gives the window a non-null but empty background; PopupWindow relies on a background to
        // dismiss itself on outside touches.
        BitmapDrawable dw = new BitmapDrawable();
        setBackgroundDrawable(dw);

        MaxListView listView = (MaxListView) contentView.findViewById(R.id.listView);
        //使用MaxListView控制高度
        listView.setListViewHeight(Utils.dipToPixels(context, 300));

        popWindowAdapter adapter = new popWindowAdapter(context);
        // The adapter and the click handler share the same items list, so a row position maps to
        // the same string in both.
        adapter.setData(items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeClickListener != null) {
                    String text = items.get(position);
                    typeClickListener.onTypeClick(text);
                }
                // The popup closes on every tap, even when no listener is set.
                dismiss();
            }
        });
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        typeClickListener = listener;
    }

    public interface OnTypeClickListener {

        void onTypeClick(String type);

    }

    /**
     * Rows are built from data; setData replaces the list reference rather than copying it.
     */
    public class popWindowAdapter extends BaseAdapter {
        private Context context;
        private List<String> data = new ArrayList<>();

        public popWindowAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {

            if (data == null) {
                return 0;
            } else {
                return data.size();
            }

        }

        @Override
        public Object getItem(int position) {

            // Returns the boxed position, not the string; callers that want the text read the list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2;
            // Recycled rows carry their ViewHolder2 in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.popwnd_item, parent, false);
                holder2.findViews(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            if (holder2 != null) {
                holder2.bind(position);
            }
            return convertView;
        }

        class ViewHolder2 {
            TextView contentText;
            View divider;

            private void bind(int position) {
                if (data != null) {
                    String s = data.get(position);
                    contentText.setText(s);
                }
                // Hides the divider only under the last row, so no line is drawn below the final
                // item.
                if (position == data.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            private void findViews(View convertView) {
                contentText = (TextView) convertView.findViewById(R.id.content_tv);
                divider = convertView.findViewById(R.id.divider);
            }
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }


}
