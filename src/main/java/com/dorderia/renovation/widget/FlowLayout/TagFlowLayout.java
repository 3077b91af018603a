/*
 * Builds one TagView wrapper for each adapter item and puts the adapter's view inside it. Each
 * wrapper's checked flag is set from the adapter's checked set. A tap makes that tag the only
 * checked one, then calls the click listener. changeAdapter reads tagAdapter, so setAdapter has to
 * be called before any data change is sent.
 */
package com.dorderia.renovation.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可选择的标签流式布局: 标签由 TagAdapter 生成, 点击的标签成为唯一选中项, 并回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Once this layout is registered, a later setSelectedList or notifyDataChanged rebuilds
        // the tags through onChanged.
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Tags are rebuilt from scratch, so a child's index always equals its adapter position,
        // which select relies on.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // This lets the inner view draw the wrapper's checked and selected state.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                // The adapter view's own params move to the wrapper, converted to margin params.
                // The inner view is then set to fill the wrapper.
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The default is a 5dp margin on every side; for example, density 2 gives 10px.
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            // setChecked only redraws when the flag changes, so new unchecked wrappers cost
            // nothing here.
            tagViewContainer.setChecked(tagAdapter.getPreCheckedList().contains(i));
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the listener runs, so the listener already
                    // sees the new checked tag.
                    select(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void select(int position) {
        // The adapter's set is changed in place and no rebuild is triggered; only the checked
        // flags of the existing wrappers change. The cast holds because changeAdapter adds only
        // TagViews.
        tagAdapter.getPreCheckedList().clear();
        tagAdapter.getPreCheckedList().add(position);
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(i == position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
