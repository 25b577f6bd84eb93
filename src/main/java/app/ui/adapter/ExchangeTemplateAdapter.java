/*
 * Shows a selectable list of exchange templates, one row each, with a day count, a price, a
 * struck-through original price and an optional promotion badge. Selection is held in selectedMap
 * keyed by template id rather than by row position, so it survives view recycling. The constructor
 * marks the template at selectPosition as chosen. A row click clears every flag, marks the clicked
 * template, requests a redraw and then tells the listener which template was picked.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.DianXuanOrQuanDay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeTemplateAdapter extends BaseAdapter {

    private Context context;
    private List<DianXuanOrQuanDay.ExchangeTemplateListEntity> templates;
    /**
     * Highlight flag per template id; templates that share an id share one flag, so both of their
     * rows show as selected together.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    private OnTemplateSelectListener listener;

    /**
     * selectPosition must be a valid index into templates. An empty list or an out-of-range value
     * throws at the lookup after all flags are reset to false.
     */
    public ExchangeTemplateAdapter(Context context, List<DianXuanOrQuanDay.ExchangeTemplateListEntity> templates, int selectPosition, OnTemplateSelectListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
        for (int i = 0; i < templates.size(); i++) {
            selectedMap.put(templates.get(i).getTemplateId(), false);
        }
        selectedMap.put(templates.get(selectPosition).getTemplateId(), true);
    }


    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int i) {
        return templates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ExchangeViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder caches the child
        // lookups in the view's tag so recycled rows skip findViewById.
        if (view == null) {
            holder = new ExchangeViewHolder();
            view = View.inflate(context, R.layout.adapter_dianxuan_mode_item, null);
            holder.dayText = view.findViewById(R.id.tvExchangeDays);
            holder.integralText = view.findViewById(R.id.tvExchangeIntegral);
            holder.originalIntegralText = view.findViewById(R.id.tvExchangeOriginalIntegral);
            holder.preferentialIcon = view.findViewById(R.id.ivPreferentialWay);
            holder.itemLayout = view.findViewById(R.id.llInSideItemLayout);
            holder.clickLayout = view.findViewById(R.id.flItemLayout);
            view.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) view.getTag();
        }
        holder.dayText.setText(templates.get(position).getExchangeDays() + "天");
        holder.integralText.setText(templates.get(position).getExchangeIntegral() + "");
        holder.originalIntegralText.setText(templates.get(position).getExchangeOriginalIntegral() + "先先贝");
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on this text.
        holder.originalIntegralText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间划线

        //这是点击之前显示的选中效果
        if (selectedMap.get(templates.get(position).getTemplateId())) {
            // Evaluating the condition unboxed the id's flag, which requires the id to be a key in
            // selectedMap. Both branches set a background so a recycled row never keeps a stale
            // highlight.
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_layout_xuan_mode_select));
        } else {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_layout_xuan_mode_normal));
        }
        //显示特惠标识
        if (templates.get(position).getExchangePreferentialWay() == 0) {
            // Badge code 0 hides the icon, and 1 and 2 each pick a label drawable. Any other value
            // leaves the icon as the recycled row last had it.
            holder.preferentialIcon.setVisibility(View.GONE);
        } else if (templates.get(position).getExchangePreferentialWay() == 1) {
            holder.preferentialIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.xuan_label_free));
            holder.preferentialIcon.setVisibility(View.VISIBLE);
        } else if (templates.get(position).getExchangePreferentialWay() == 2) {
            holder.preferentialIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.xuan_label_discount));
            holder.preferentialIcon.setVisibility(View.VISIBLE);
        }

        // The handler is reattached on every bind so the captured position matches the template
        // this recycled view now shows.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            //选中效果
            @Override
            public void onClick(View view) {
                for (int i = 0; i < templates.size(); i++) {
                    selectedMap.put(templates.get(i).getTemplateId(), false);
                }
                selectedMap.put(templates.get(position).getTemplateId(), true);
                // The redraw is requested before the listener runs, and the listener must be
                // non-null or the click throws.
                notifyDataSetChanged();
                listener.onTemplateSelected(templates.get(position));
            }
        });

        return view;
    }

    /**
     * Child views of one row, kept in the row's tag between binds.
     */
    class ExchangeViewHolder {
        TextView dayText;
        TextView integralText;
        TextView originalIntegralText;
        ImageView preferentialIcon;
        LinearLayout itemLayout;
        FrameLayout clickLayout;
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(DianXuanOrQuanDay.ExchangeTemplateListEntity template);
    }
}
