/*
 * Builds a bottom dialog entirely in code. It is a vertical column with an optional gray title, a
 * container for option buttons, and an optional cancel button, in a window pinned to the bottom
 * and as wide as the screen. The Builder holds every style value and the item click listener. The
 * dialog reads them through its builder field while building views, and again later in setDataList
 * and in the click handlers. Options are supplied after build with setDataList, and calling it
 * again replaces them.
 */
package com.dorderia.renovation.view.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框: 一列选项按钮, 可带标题和取消按钮。由 Builder 设置样式后 build。
 */
public class SelectionDialog {

    /**
     * Kept after construction because itemParams, newButton, setDataList and the click handlers
     * read styles and the listener from it.
     */
    private final Builder builder;
    private final Dialog dialog;
    /**
     * Holds only the option buttons, so setDataList can clear it without touching the title or the
     * cancel button.
     */
    private final LinearLayout itemLayout;

    private SelectionDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        // Must come before setContentView. Any title is a TextView in the content, so the dialog's
        // own title bar is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(context, 10);
        root.setPadding(0, padding, 0, padding);

        // The title uses the option text size and the option row size from itemParams.
        if (builder.titleVisible) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSize);
            root.addView(title, itemParams(context));
        }

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // The container fills the width, and itemParams narrows and centres each button inside it.
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.cancelVisible) {
            Button cancel = newButton(context, builder.cancelText);
            LinearLayout.LayoutParams params = itemParams(context);
            // The extra top margin separates the cancel button from the options.
            params.topMargin = padding;
            root.addView(cancel, params);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses and never calls the item listener.
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity, a transparent background and MATCH_PARENT width make the sheet span
            // the bottom of the screen. Only the white buttons are opaque, and the gaps between
            // them are see-through.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels with the display metrics and truncates the result. For example,
        // 45dp at density 2 gives 90.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private LinearLayout.LayoutParams itemParams(Context context) {
        // The width is a fraction of the screen width, not of the parent. For example, 0.9 on a
        // 1080 pixel wide screen gives 972 pixels. The height is itemHeight in dp.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * builder.itemWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, dp(context, builder.itemHeight));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    private Button newButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.itemTextSize);
        // itemTextColor is a color resource id, not a color value, so it is resolved here.
        button.setTextColor(context.getResources().getColor(builder.itemTextColor));
        return button;
    }

    /**
     * 设置选项, 点击时回调 Builder 中的监听
     */
    public void setDataList(List<String> dataList) {
        itemLayout.removeAllViews();
        Context context = builder.context;
        // dataList must not be null. An empty list leaves no options.
        for (int i = 0; i < dataList.size(); i++) {
            final Button button = newButton(context, dataList.get(i));
            // Copied to a final local so each click handler reports its own index.
            final int position = i;
            LinearLayout.LayoutParams params = itemParams(context);
            // The first option sits flush at the top. Each later one is pushed down one pixel,
            // leaving a thin gap between options.
            params.topMargin = i == 0 ? 0 : 1;
            itemLayout.addView(button, params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so clicks do nothing after destoryDialog
                    // clears it. Clicking an option does not dismiss the dialog.
                    if (builder.onItemClickListener != null) {
                        builder.onItemClickListener.onItemClick(button, position);
                    }
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 释放: 关闭并清空选项
     */
    public void destoryDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        itemLayout.removeAllViews();
        // The Builder loses its listener too, so any other dialog built from the same Builder
        // stops reporting clicks.
        builder.onItemClickListener = null;
    }

    /**
     * Each setter returns the Builder for chaining. Every dialog built from it keeps this Builder,
     * so later setter calls change the option buttons those dialogs create in future and the
     * listener their clicks reach.
     */
    public static class Builder {
        private final Context context;
        private boolean titleVisible = true;
        /**
         * The title is visible by default with empty text, so an empty title row appears above the
         * options unless it is hidden.
         */
        private String title = "";
        /**
         * Defaults are 45dp tall options at 90% of the screen width, with 14sp black text and a
         * cancel button.
         */
        private int itemHeight = 45;
        private float itemWidth = 0.9f;
        private int itemTextColor = android.R.color.black;
        private int itemTextSize = 14;
        private String cancelText = "取消";
        private boolean cancelVisible = true;
        private boolean canceledOnTouchOutside = true;
        private DialogOnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        /** 选项高度 (dp) */
        public Builder setItemHeight(int heightDp) {
            itemHeight = heightDp;
            return this;
        }

        /** 选项宽度占屏幕宽度的比例 */
        public Builder setItemWidth(float widthRatio) {
            itemWidth = widthRatio;
            return this;
        }

        /** 选项文字颜色 (颜色资源) */
        public Builder setItemTextColor(int colorRes) {
            itemTextColor = colorRes;
            return this;
        }

        /** 选项文字大小 (sp) */
        public Builder setItemTextSize(int sizeSp) {
            itemTextSize = sizeSp;
            return this;
        }

        public Builder setCancleButtonText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setCancleButtonVisible(boolean visible) {
            cancelVisible = visible;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnItemListener(DialogOnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        public SelectionDialog build() {
            return new SelectionDialog(this);
        }
    }
}
