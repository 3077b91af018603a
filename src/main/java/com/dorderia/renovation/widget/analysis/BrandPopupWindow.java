/*
 * Shows a pop-up with a radio group and a list of brand sort entries, the list always led by a
 * synthetic "全部" entry ahead of the caller's beans. Tapping a list row reports SELECTOR_BRAND_TEXT
 * with that row's bean and dismisses, but only when a listener is set. The brand and supplier
 * radio buttons report their type text with a null bean and dismiss whether or not a listener is
 * set. The category button reports nothing and leaves the pop-up open.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandSortOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌Popup
 */
public class BrandPopupWindow extends PopupWindow {

    public static final String KEY = "name";
    /**
     * Type strings passed as the first argument of onItemSelected to say which control fired.
     */
    public static final String SELECTOR_BRAND_TEXT = "品牌";
    public static final String SELECTOR_CATEGORY_TEXT = "品类";
    public static final String SELECTOR_SUPPLY_TEXT = "供应商";

    private Context context;
    private final BrandAdapter adapter = new BrandAdapter();
    private OnItemSelectedListener listener;

    /**
     * context must be an Activity because it is cast to one to reach the window manager; a null or
     * empty list leaves only the "全部" row.
     */
    public BrandPopupWindow(Context context, List<BrandSortOrderBean> List) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_window_brand_layout, null);
        setContentView(contentView);

        // Position 0 is always this placeholder bean, which has only its principal type name set,
        // so a listener receives it when the first row is tapped.
        final List<BrandSortOrderBean> items = new ArrayList<>();
        BrandSortOrderBean bean = new BrandSortOrderBean();
        bean.setPrincipalTypeName("全部");
        items.add(bean);
        if (!isEmpty(List)) {
            items.addAll(List);
        }
        WindowManager windowManager = ((Activity)context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // 80% of display width by a fifth of its height: a 1080×1920 display gives 864×384.
        setWidth(outSize.x * 8 / 10);
        setHeight(outSize.y/5);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // With focusable and outside-touchable set, a background drawable lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group);
        ListView itemsList = (ListView) contentView.findViewById(R.id.listView2);
        adapter.setItems(items);
        itemsList.setAdapter(adapter);
        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap is ignored and the pop-up stays open.
                if (null != listener) {
                    BrandSortOrderBean selected = adapter.getItemAt(position);
                    listener.onItemSelected(SELECTOR_BRAND_TEXT, selected);
                    dismiss();
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_brand:
                        if (null != listener) {
                            listener.onItemSelected(SELECTOR_BRAND_TEXT, null);
                        }
                        break;
                    case R.id.rb_category:
                        // Both branches return before dismiss, so this button neither reports nor
                        // closes the pop-up.
                        if (isEmpty(items)) {
                            return;
                        }
                        return;
                    case R.id.rb_supply:
                        if (null != listener) {
                            listener.onItemSelected(SELECTOR_SUPPLY_TEXT, null);
                        }
                        break;
                    default:
                        return;
                }
                // Reached only through the brand and supplier cases' break.
                dismiss();
            }
        });
    }

    private boolean isEmpty(List list) {
        if (list == null || 0 == list.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the list passed to setItems by reference; getCount reports 0 until it is set.
     */
    class BrandAdapter extends BaseAdapter {

        private List<BrandSortOrderBean> items;

        public BrandAdapter() {
        }

        public BrandSortOrderBean getItemAt(int position) {
            return items.get(position);
        }

        public void setItems(List<BrandSortOrderBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            // Inflates and looks up child views only for a new row; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.popup_window_department_item, null);
                holder = new BrandViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_select);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right_direct);
                holder.divider = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }

            convertView.setBackgroundResource(R.drawable.popup_window_analysis_person_child_item_selector);
            BrandSortOrderBean bean = items.get(position);
            holder.text.setText(bean.getPrincipalTypeName());
            holder.arrow.setVisibility(View.GONE);
            // Hides the divider under the last row only: with three items, rows 0 and 1 show it
            // and row 2 does not.
            holder.divider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    class BrandViewHolder {
        private TextView text;
        private ImageView arrow;
        private View divider;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String type, BrandSortOrderBean supply);
    }
}
