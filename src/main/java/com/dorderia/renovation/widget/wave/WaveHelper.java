/*
 * Drives WaveView's wave offset with an endless linear animation from 0 to 1 that lasts one second
 * per cycle. start may be called repeatedly: it builds the animator once and starts it only if it
 * is not already running.
 */
package com.dorderia.renovation.widget.wave;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让 WaveView 的波浪不停地向右移动
 */
public class WaveHelper {

    private final WaveView waveView;
    private ObjectAnimator waveShiftAnimator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        if (waveShiftAnimator == null) {
            // The animator sets the value by reflection through setWaveShiftRatio, found by its
            // property name.
            waveShiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
            waveShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveShiftAnimator.setDuration(1000);
            waveShiftAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!waveShiftAnimator.isStarted()) {
            waveShiftAnimator.start();
        }
    }

    public void cancel() {
        if (waveShiftAnimator != null) {
            waveShiftAnimator.cancel();
        }
    }
}
