// Stand-in for TwinklingRefreshLayout's ProgressLayout header (not served): a spinning progress
// circle in the colour given.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar mProgress;

    public ProgressLayout(Context context) {
        super(context);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            // Only the first colour is used. The library's ProgressLayout cycles its spinner
            // through every colour given.
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        mProgress.setAlpha(Math.min(1f, fraction));
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mProgress.setAlpha(1f);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
        mProgress.setAlpha(0f);
    }
}
