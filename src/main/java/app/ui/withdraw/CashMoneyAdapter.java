/*
 * Shows withdrawal options as tiles with an amount, a price and an optional corner tag, and lets
 * only one tile be selected at a time. Selection state is kept in selectedMap, keyed by withdrawal
 * amount rather than by position. The constructor marks every amount unselected; a click clears
 * all entries, marks the clicked amount, refreshes the list and then notifies the listener.
 * Options whose week template status is not 1 cannot be clicked and instead show a countdown split
 * into hours, minutes and seconds.
 */
package app.ui.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.CashMoneyMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashMoneyAdapter extends BaseAdapter {

	public Context context;
	public List<CashMoneyMode> items;
	public OnItemSelectListener listener;
	/**
	 * Keyed by getWithdrawalMoney, so options with equal amounts share one entry and are selected
	 * together. getView unboxes this value for each shown item, so every displayed amount needs an
	 * entry; setItems adds none.
	 */
	public Map<Integer, Boolean> selectedMap = new HashMap<>();


	public CashMoneyAdapter(Context context, List<CashMoneyMode> items, int selectedId, OnItemSelectListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;

		for(int i = 0; i < items.size(); i++) {
			selectedMap.put(items.get(i).getWithdrawalMoney(), false);
		}
 	}

	public void setItems(List<CashMoneyMode> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView moneyText;
		public TextView limitText;
		public TextView cornerTag;
		public LinearLayout itemLayout;
		public LinearLayout countdownLayout;

        public TextView hoursText;
        public TextView minutesText;
        public TextView secondsText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.adapter_cash_money_mode_item, null);
			holder.moneyText = convertView.findViewById(R.id.tvMoney);
			holder.limitText = convertView.findViewById(R.id.tvXianXianBei);
            holder.cornerTag = convertView.findViewById(R.id.tvTopRight);
			holder.itemLayout = convertView.findViewById(R.id.llItemLayout);

			holder.countdownLayout = convertView.findViewById(R.id.llLengQueLayout);
            holder.hoursText = convertView.findViewById(R.id.tvHours);
            holder.minutesText = convertView.findViewById(R.id.tvMinutes);
            holder.secondsText = convertView.findViewById(R.id.tvSeconds);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

        holder.moneyText.setText(items.get(position).getWithdrawalMoney() + "元");
        holder.limitText.setText("售价：" + items.get(position).getWithdrawalScoreCount() + "先先贝");

        // Selected tiles get the red border and red text; both branches set the background and
        // both text colors, so a recycled view carries no stale style.
        if(selectedMap.get(items.get(position).getWithdrawalMoney())) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_layout_border_outside_ff4f54_4dp));
            holder.moneyText.setTextColor(Color.parseColor("#FF4F54"));
            holder.limitText.setTextColor(Color.parseColor("#FF4F54"));
        } else {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_layout_border_outside_d7d7d7_4dp));
            holder.moneyText.setTextColor(Color.parseColor("#333333"));
            holder.limitText.setTextColor(Color.parseColor("#999999"));
        }

        // A getNovice value of 1 shows the corner tag; any other value hides it.
        if(items.get(position).getNovice() == 1){
            holder.cornerTag.setVisibility(View.VISIBLE);
        } else {
            holder.cornerTag.setVisibility(View.GONE);
        }

        if(items.get(position).getWeekTemplateStatus() == 1) {
            holder.countdownLayout.setVisibility(View.GONE);

            // The handler is set on every bind because it captures this position, which changes
            // when the view is recycled.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i ++) {
                        selectedMap.put(items.get(i).getWithdrawalMoney(), false);
                    }

                    selectedMap.put(items.get(position).getWithdrawalMoney(), true);
                    // The map is updated before notifyDataSetChanged so the redraw shows the new
                    // selection; the listener then receives the chosen item and must not be null.
                    notifyDataSetChanged();

                    listener.onItemSelect(items.get(position));
                }
            });
        } else {
            // Clearing the handler stops a recycled view from keeping the click handler of an
            // earlier clickable item.
            holder.itemLayout.setOnClickListener(null);

            // getCountDown is treated as seconds, and whole days are folded into the hour count;
            // for example 90061 gives day 1 and hour 1 + 24 = 25, then minute 1 and second 1,
            // shown as 25, 01 and 01.
            int day = items.get(position).getCountDown() / (24 * 3600);
            int hour = items.get(position).getCountDown() % (24 * 3600) / 3600;
            hour = day * 24 + hour;
            int minute = items.get(position).getCountDown() % 3600 / 60;
            int second = items.get(position).getCountDown() % 60;

            // Values below 10 get a leading zero; the hour field can exceed two digits because
            // days are folded into it.
            if (hour >= 10) {
                holder.hoursText.setText(hour + "");
            } else {
                holder.hoursText.setText("0" + hour);
            }

            if (minute >= 10) {
                holder.minutesText.setText(minute + "");
            } else {
                holder.minutesText.setText("0" + minute);
            }

            if (second >= 10) {
                holder.secondsText.setText(second + "");
            } else {
                holder.secondsText.setText("0" + second);
            }

            holder.countdownLayout.setVisibility(View.VISIBLE);
        }

		return convertView;
	}


	public interface OnItemSelectListener {
		void onItemSelect(CashMoneyMode cashMoney);
	}
}
