// Stand-in for MPAndroidChart (not served): the animation state a renderer is given; the stand-in
// charts draw the whole data at once.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
