/*
 * Shows a list of County entries as selectable RecyclerView rows. Each row shows its entry's
 * getCityName and a check mark when the entry's id equals selectedId. A tap makes that entry the
 * selection, redraws all rows so only it is checked, and then hands the entry to
 * CountyPickListener.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.County;

import java.util.List;

public class ChangeCountyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<County> counties;
    private Context context;
    private LayoutInflater inflater;
    private CountyPickListener pickListener;
    // 记录选中的县 Id
    private int selectedId = 0;

    public ChangeCountyRecyclerAdapter(Context context, List<County> counties, int id, CountyPickListener pickListener) {
        this.context = context;
        this.counties = counties;
        this.selectedId = id;
        this.pickListener = pickListener;
        inflater = LayoutInflater.from(context);
    }

    public interface CountyPickListener {
        public void onPick(County county);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (counties == null || counties.isEmpty()) {
            return 0;
        }
        return counties.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final County county = counties.get(position);
        final CountyItemViewHolder itemHolder = (CountyItemViewHolder) holder;
        itemHolder.nameText.setText(county.getCityName());
        // Both branches set the visibility because recycled views keep the state of the row they
        // showed before.
        if (county.getId() == selectedId) {
            itemHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.checkIcon.setVisibility(View.GONE);
        }
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated and the rows redrawn before the listener runs, so the
                // list already shows the new check when the receiver reacts. Tapping the row that
                // is already selected still refreshes and notifies again.
                selectedId = county.getId();
                notifyDataSetChanged();
                pickListener.onPick(county);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View convertView = inflater.inflate(R.layout.change_area_county_item, parent, false);
        return new CountyItemViewHolder(convertView);
    }

    public class CountyItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView nameText;
        public ImageView checkIcon;

        public CountyItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            nameText = itemView.findViewById(R.id.tvCountyName);
        }
    }
}
