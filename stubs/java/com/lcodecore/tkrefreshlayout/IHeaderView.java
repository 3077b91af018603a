// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.IHeaderView (not served):
// the view shown above the content while it is pulled down and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish();

    void reset();
}
