/*
 * Builds a drop-down of classification rows, one per item, each showing its classify name. A row
 * is marked red when its classifyId equals the selected item's, and a null selection leaves all
 * rows plain. Tapping a row re-marks all rows so only it stays selected, closes the popup, and
 * then hands that item to the listener. An outside touch also closes the popup.
 */
package app.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ClassifyChild;

import java.util.List;

/**
 * Drop-down list of the choices, the current one marked; a tap marks the pick, closes the popup
 * and hands the pick to the listener.
 */
public class ClassifyPopup extends PopupWindow {

    public interface OnClassifySelectedListener {
        void onClassifySelected(ClassifyChild item);
    }

    public ClassifyPopup(Activity activity, ClassifyChild selected, List<ClassifyChild> items, final OnClassifySelectedListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_classify, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        final LinearLayout itemsLayout = getContentView().findViewById(R.id.llItems);
        for (final ClassifyChild item : items) {
            final TextView row = new TextView(activity);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.getClassifyName());
            // The match is by classifyId rather than by object, so a selection taken from an
            // earlier list can still mark its row.
            mark(row, selected != null && selected.getClassifyId() == item.getClassifyId());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                        // The loop walks all children of llItems and casts each one to TextView,
                        // which relies on these rows being the only children added.
                        mark((TextView) itemsLayout.getChildAt(i), itemsLayout.getChildAt(i) == row);
                    }
                    dismiss();
                    // Dismiss comes first, so the listener acts on an already closed popup.
                    listener.onClassifySelected(item);
                }
            });
            itemsLayout.addView(row);
        }
    }

    private static void mark(TextView row, boolean selected) {
        row.setSelected(selected);
        row.setTextColor(selected ? Color.parseColor("#ff4f54") : Color.parseColor("#333333"));
    }
}
