/*
 * Shows a list of strings as tags in a FlowLayout. Each tag is a TextView marked as selected, so
 * its selector background and text color state list draw their selected look. Every call replaces
 * all earlier tags.
 */
package com.dorderia.renovation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.FlowLayout.FlowLayout;

import java.util.List;

/**
 * 标签组 (如兴趣爱好): 标签按行排列, 显示为选中样式
 */
public class LabelView extends FlowLayout {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示这些标签, 全部为选中状态
     */
    public void setLabelsWithAllSelected(List<String> labels) {
        // Old tags are removed before the null check, so a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Sizes are converted from dp once per call and shared by all tags. A 5dp margin on every
        // side puts 10dp between neighbouring tags.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        int paddingH = (int) (10 * getResources().getDisplayMetrics().density);
        int paddingV = (int) (4 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView labelView = new TextView(getContext());
            labelView.setText(label);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
            labelView.setBackgroundResource(R.drawable.shared_label_selector);
            labelView.setTextColor(getResources().getColorStateList(R.color.shared_label_text));
            // The selected state drives both the selector background and the color state list set
            // above.
            labelView.setSelected(true);
            // MarginLayoutParams carry each tag's margins to the FlowLayout.
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(labelView, lp);
        }
    }
}
