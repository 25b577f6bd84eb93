package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Shows a label from labels with a number for the entry. labels needs an element for every index
 * taken from e.getX().
 */
public class DetailsMarkerView extends MarkerView {

    public TextView markerText;

    public List<String> labels;

    public DetailsMarkerView(Context context, int layoutResource, List<String> labels) {
        super(context, layoutResource);
        markerText = findViewById(R.id.tvMarker);
        this.labels = labels;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        try {
            // A zero e.getY() shows the fixed placeholder text. Otherwise both values are cut to int,
            // so e.getX() 2.0 and e.getY() 5.7 give labels.get(2) + "  5". Any exception, such as an
            // index past labels, is printed and the text keeps its old value.
            if (e.getY() == 0) {
                markerText.setText("暂无数据");
            } else {
                markerText.setText(labels.get((int) e.getX()) + "  " + (int) e.getY());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer division applies: a width of 101 gives -50. The second value is minus the full
        // height.
        return new MPPointF(-(getWidth() / 2),
                -getHeight());
    }

}
