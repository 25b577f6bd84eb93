/*
 * Supplies the shared view plumbing for text wheels. Subclasses supply getItemText; getView either
 * builds a centred TextView at textSize or inflates itemResourceId, and getTextView finds where
 * the text goes. getEmptyItem reuses a given view or makes a new one the same way. Data-set
 * observers are only collected here; nothing in this class notifies them.
 */
package com.telvavio.yuyueba.release.common.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are texts. With itemResourceId -1 each item is a plain TextView
 * made here; otherwise the layout is inflated and the text set in its itemTextResourceId view.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /**
     * Sentinel that getView compares against to build a plain TextView instead of inflating a
     * layout.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    protected Context context;
    protected int itemResourceId = TEXT_VIEW_ITEM_RESOURCE;
    protected int itemTextResourceId;
    /**
     * Goes to TextView.setTextSize, which reads it as scaled pixels; a change only affects views
     * made afterwards.
     */
    protected int textSize = 16;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : getView(itemResourceId, parent);
    }

    protected View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(textSize);
            // setPadding takes raw pixels, so this spacing doesn't scale with screen density.
            textView.setPadding(0, 12, 0, 12);
            return textView;
        }
        return LayoutInflater.from(context).inflate(resource, parent, false);
    }

    protected TextView getTextView(View view, int textResource) {
        // A text id of 0 means the item view itself holds the text; a 0 id on a view that isn't a
        // TextView gives null.
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        return textResource == 0 ? null : (TextView) view.findViewById(textResource);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
