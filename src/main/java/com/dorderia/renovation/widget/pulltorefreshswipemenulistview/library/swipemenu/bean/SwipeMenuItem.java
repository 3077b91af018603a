/*
 * Describes one menu button: title, text size, text colour, background and width. The list copies
 * these values onto a TextView when it builds the row.
 */
package com.dorderia.renovation.widget.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * Text is 16 sp and white unless the setters are called.
     */
    private int titleSize = 16;
    private int titleColor = Color.WHITE;
    private Drawable background;
    /**
     * Defaults to 0, which gives a zero-width button unless it is set.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /** 文字大小 (sp) */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    /** 宽度 (像素) */
    public void setWidth(int width) {
        this.width = width;
    }
}
