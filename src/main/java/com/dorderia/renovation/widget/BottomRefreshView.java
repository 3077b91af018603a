/*
 * Footer for a TwinklingRefreshLayout that the layout drives as the user pulls, releases and
 * loads. The text changes with each stage, and the spinner shows only while loading. The
 * constructor and onFinish both go through reset, so every cycle starts from the pull-up prompt
 * with the spinner hidden.
 */
package com.dorderia.renovation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * TwinklingRefreshLayout 的底部: 上拉时提示, 松手后显示正在加载
 */
public class BottomRefreshView extends FrameLayout implements IBottomView {

    private final TextView stateText;
    private final ProgressBar progressBar;

    public BottomRefreshView(Context context) {
        super(context);
        // Inflated with attachToRoot true, so the views found below are children of this view.
        LayoutInflater.from(context).inflate(R.layout.pull_load_more, this, true);
        stateText = (TextView) findViewById(R.id.pull_state_tv);
        progressBar = (ProgressBar) findViewById(R.id.pull_state_progress);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // At a fraction of 1 or more the release prompt shows. Below 1 it stays on the pull-up
        // prompt, so 0.6 shows pull-up.
        stateText.setText(fraction >= 1f ? R.string.pull_release_to_load : R.string.pull_up_to_load);
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        stateText.setText(R.string.pull_loading);
        // The spinner stays visible until onFinish or reset hides it again.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Only a release below the threshold resets the text. At 1 or more the text is left for
        // startAnim to replace.
        if (fraction < 1f) {
            stateText.setText(R.string.pull_up_to_load);
        }
    }

    @Override
    public void onFinish() {
        reset();
    }

    @Override
    public void reset() {
        stateText.setText(R.string.pull_up_to_load);
        progressBar.setVisibility(GONE);
    }
}
