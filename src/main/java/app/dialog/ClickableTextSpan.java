/*
 * Span that forwards taps to an optional listener and draws blue, non-underlined text, adding a
 * dark gray background while its selected flag is set.
 */
package app.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableTextSpan extends ClickableSpan {

    public boolean selected = false;
    public Context context;
    public OnSpanClickListener listener;

    public ClickableTextSpan(Context context, OnSpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        if (listener != null){
            listener.onSpanClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The flag is read only when the span is redrawn, and setSelected just stores it, so
        // callers must make the text view redraw to see a change.
        if (selected){
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        ds.setUnderlineText(false); // 去掉下划线
    }

    public interface OnSpanClickListener {
        void onSpanClick(View view);
    }
}
