/*
 * Drop-down list of string options shown under a view, with one option marked as selected. The
 * PopupWindow and its option rows are built on the first show and reused after that. Tapping an
 * option dismisses the popup, moves the selected state to the tapped row and passes that row's
 * text to the callback. A dismiss listener can be set before or after the first show.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

//筛选数据
class RankFilterPopup {

    /**
     * Filled from the constructor argument, so later changes to the caller's list do not change
     * the rows.
     */
    private List<String> options = new ArrayList<>();

    private Context context;
    private PopupWindow popup;
    private PopupWindow.OnDismissListener dismissListener;
    private TextView selectedView;
    /**
     * Index of the option selected at construction; taps do not update it.
     */
    private int selectedIndex;
    private SelectCallback callback;

    RankFilterPopup(Context context, List<String> options, int selectedIndex, SelectCallback callback) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
        this.options.addAll(options);
    }

    void show(View view) {
        if (popup == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.popup_window_filter, null);
            // The last argument makes the window focusable, so it takes touches while it is shown.
            popup = new PopupWindow(root, WRAP_CONTENT, WRAP_CONTENT, true);
            View.OnClickListener listener = v -> {
                popup.dismiss();
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = (TextView) v;
                // The tapped row is marked selected only if a non-negative initial index was
                // given.
                selectedView.setSelected(selectedIndex >= 0);
                if (callback != null) {
                    callback.onSelected(selectedView.getText().toString());
                }
            };

            for (int i = 0; i < options.size(); i++) {
                TextView option = (TextView) inflater.inflate(R.layout.popup_window_filter_item, root, false);
                option.setText(options.get(i));
                option.setOnClickListener(listener);
                root.addView(option);
                // An index outside the option range leaves no row selected at first.
                if (i == selectedIndex) {
                    selectedView = option;
                    selectedView.setSelected(true);
                }
            }
            popup.setTouchable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Applies a listener that was set before the window existed.
            popup.setOnDismissListener(dismissListener);
        }
        popup.showAsDropDown(view);
    }

    void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        if (popup != null) {
            popup.setOnDismissListener(dismissListener);
        }
    }

    interface SelectCallback {
        void onSelected(String item);
    }
}
