/*
 * Builds the animations for swapping a title bar with a search bar. The four Animation factories
 * give horizontal slides measured in the view's own width, all made by translate. The two animator
 * methods slide the search view and cross-fade it with the title together in one AnimatorSet.
 */
package com.dorderia.renovation.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 标题栏与搜索栏切换的动画
 */
public class AnimationUtils {

    /**
     * The values are fractions of the view's own width: 1 is one full width to the right, -1 one
     * width to the left. Vertical movement stays 0.
     */
    private static Animation translate(float fromX, float toX, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }

    /** 从右侧移入 */
    public static Animation getRightToLeftIn(long duration) {
        return translate(1f, 0f, duration);
    }

    /** 向左侧移出 */
    public static Animation getRightToLeftOut(long duration) {
        return translate(0f, -1f, duration);
    }

    /** 从左侧移入 */
    public static Animation getLeftToRightIn(long duration) {
        return translate(-1f, 0f, duration);
    }

    /** 向右侧移出 */
    public static Animation getLeftToRightOut(long duration) {
        return translate(0f, 1f, duration);
    }

    /**
     * 点击搜索: 搜索栏从右侧滑入, 标题栏淡出
     */
    public static void startSearchBtnAnimator(View searchView, View titleView, long duration) {
        // Falls back to the title's width while the search view is unmeasured (width 0). If both
        // are 0, nothing slides and only the fades show.
        float width = searchView.getWidth() > 0 ? searchView.getWidth() : titleView.getWidth();
        AnimatorSet set = new AnimatorSet();
        // All three animators start together and share the duration set below.
        set.playTogether(
                ObjectAnimator.ofFloat(searchView, "translationX", width, 0f),
                ObjectAnimator.ofFloat(searchView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f));
        set.setDuration(duration);
        set.start();
    }

    /**
     * 取消搜索: 搜索栏向右滑出, 标题栏淡入
     */
    public static void startSearchInputAnimator(View titleView, View searchView, long duration) {
        // The search view ends one width to the right and fully transparent; its visibility is
        // left as it was.
        float width = searchView.getWidth() > 0 ? searchView.getWidth() : titleView.getWidth();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(searchView, "translationX", 0f, width),
                ObjectAnimator.ofFloat(searchView, "alpha", 1f, 0f));
        set.setDuration(duration);
        set.start();
    }
}
