/*
 * Plain holder of one button's look; SwipeMenuListView's adapter copies each value onto a TextView
 * when it builds a row, with no checks or conversion.
 */
package com.telvavio.yuyueba.ui.customView.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in px, title, its size in sp and colour.
 */
public class SwipeMenuItem {
    private final Context mContext;
    /**
     * Null leaves the button without a background.
     */
    private Drawable background;
    /**
     * Used as the button's layout width in pixels; left at 0 the button has no width.
     */
    private int width;
    private String title;
    /**
     * Passed to TextView.setTextSize, which reads it as sp.
     */
    private int titleSize;
    /**
     * Packed ARGB int; left at 0 the text is transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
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

    public void setWidth(int width) {
        this.width = width;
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

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
