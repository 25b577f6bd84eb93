/*
 * Shows recharge options as selectable rows, each with a name, a price with two decimals and an
 * optional corner tag. Selection is tracked in selectedMap keyed by template id. The constructor
 * marks the mode at selectPosition. A click clears all flags, marks the clicked mode, requests a
 * redraw and then calls the listener. setSelectedMap lets a caller swap in its own flag map, which
 * later clicks then write into.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.RechargeMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeModeAdapter extends BaseAdapter {

    private Context context;
    private List<RechargeMode> modes;
    /**
     * getView unboxes the flag, so each shown mode's id must be a key here or binding throws a
     * NullPointerException.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    private OnRechargeModeSelectListener listener;

    /**
     * An empty list or a selectPosition outside 0..size-1 throws when the chosen entry is looked
     * up.
     */
    public RechargeModeAdapter(Context context, List<RechargeMode> modes, int selectPosition, OnRechargeModeSelectListener listener) {
        this.context = context;
        this.modes = modes;
        this.listener = listener;
        for (int i = 0; i < modes.size(); i++) {
            selectedMap.put(modes.get(i).getTemplateId(), false);
        }
        selectedMap.put(modes.get(selectPosition).getTemplateId(), true);
    }

    /**
     * Replaces the reference rather than merging and triggers no redraw, so callers need
     * notifyDataSetChanged to see the new flags.
     */
    public void setSelectedMap(Map<Integer, Boolean> map) {
        this.selectedMap = map;
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int i) {
        return modes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        RechargeViewHolder holder;
        if (view == null) {
            holder = new RechargeViewHolder();
            view = View.inflate(context, R.layout.adapter_recharge_mode_item, null);
            holder.dayText = view.findViewById(R.id.tvDay);
            holder.dayRightText = view.findViewById(R.id.tvDayRight);
            holder.priceText = view.findViewById(R.id.tvPrice);
            holder.topRightText = view.findViewById(R.id.tvTopRight);
            holder.itemLayout = view.findViewById(R.id.llItemLayout);
            view.setTag(holder);
        } else {
            holder = (RechargeViewHolder) view.getTag();
        }
        holder.dayText.setText(modes.get(position).getTemplateName());

        // Example: a price of 12.5 shows as "¥12.50" and 1234 as "¥1234.00", since the pattern has
        // no grouping separator.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        holder.priceText.setText("¥" + decimalFormat.format(modes.get(position).getTemplatePrice()));
        // Both branches set the background and all three text colours, so a recycled row never
        // carries the previous row's selected look.
        if (selectedMap.get(modes.get(position).getTemplateId())) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_item_bg_red));
            holder.dayText.setTextColor(Color.parseColor("#FF4F54"));
            holder.dayRightText.setTextColor(Color.parseColor("#FF4F54"));
            holder.priceText.setTextColor(Color.parseColor("#FF4F54"));
        } else {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_item_bg_gray));
            holder.dayText.setTextColor(Color.parseColor("#333333"));
            holder.dayRightText.setTextColor(Color.parseColor("#333333"));
            holder.priceText.setTextColor(Color.parseColor("#999999"));
        }
        // The corner tag shows only for a non-null, non-empty extra; otherwise it is hidden, so
        // old text from a recycled row stays out of sight.
        if (!TextUtils.isEmpty(modes.get(position).getTemplateExtra())) {
            holder.topRightText.setText(modes.get(position).getTemplateExtra());
            holder.topRightText.setVisibility(View.VISIBLE);
        } else {
            holder.topRightText.setVisibility(View.GONE);
        }
        // Reattached on every bind so the captured position matches the mode now shown in this
        // recycled row; the listener must be non-null.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            //选中效果
            @Override
            public void onClick(View view) {
                for (int i = 0; i < modes.size(); i++) {
                    selectedMap.put(modes.get(i).getTemplateId(), false);
                }
                selectedMap.put(modes.get(position).getTemplateId(), true);
                notifyDataSetChanged();
                listener.onModeSelected(modes.get(position));
            }
        });

        return view;
    }

    class RechargeViewHolder {
        TextView dayText;
        TextView dayRightText;
        TextView priceText;
        TextView topRightText;
        LinearLayout itemLayout;
    }

    public interface OnRechargeModeSelectListener {
        void onModeSelected(RechargeMode mode);
    }
}
