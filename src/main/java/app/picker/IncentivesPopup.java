/*
 * Builds a drop-down of incentive rows, one per item, showing each item's name. The row whose id
 * equals the selected item's id, compared with equals, starts marked red; with a null selection no
 * row is marked. A tap leaves only the tapped row marked, dismisses the popup, and passes the item
 * to the listener. An outside touch dismisses it too.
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
import com.telvavio.yuyueba.app.model.IncentivesType;

import java.util.List;

/**
 * Drop-down list of the choices, the current one marked; a tap marks the pick, closes the popup
 * and hands the pick to the listener.
 */
public class IncentivesPopup extends PopupWindow {

    public interface OnIncentivesSelectedListener {
        void onIncentivesSelected(IncentivesType item);
    }

    public IncentivesPopup(Activity activity, IncentivesType selected, List<IncentivesType> items, final OnIncentivesSelectedListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_incentives, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        final LinearLayout itemsLayout = getContentView().findViewById(R.id.llItems);
        for (final IncentivesType item : items) {
            final TextView row = new TextView(activity);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.getName());
            // Ids are compared with equals, so two separate id objects holding the same value
            // still count as a match.
            mark(row, selected != null && selected.getId().equals(item.getId()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                        // Each child of llItems is cast to TextView; this holds because the loop
                        // above adds only these rows.
                        mark((TextView) itemsLayout.getChildAt(i), itemsLayout.getChildAt(i) == row);
                    }
                    dismiss();
                    // The item goes to the listener after dismiss, once the popup has closed.
                    listener.onIncentivesSelected(item);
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
