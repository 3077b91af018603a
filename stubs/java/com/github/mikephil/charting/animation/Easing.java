// Stand-in for MPAndroidChart (not served): the easing names animate calls take; the
// plain stand-in charts draw at once, without animation.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad, EaseInSine
    }
}
