/*
 * Shows a list of Provinces as RecyclerView rows and reports each tap through
 * ProvincePickListener. Rows show the short name. A province with a non-empty getProvincesCityList
 * is drawn as a branch with an arrow, plus a status text when selected; any other is drawn as a
 * leaf with a check mark. selectedId starts at the constructor's id and changes only on leaf taps,
 * after which every row is redrawn.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Provinces;

import java.util.List;

public class ChangeProvinceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Provinces> provinces;
    private Context context;
    private LayoutInflater inflater;
    // 记录选中的省 Id
    private int selectedId = 0;
    private ProvincePickListener pickListener;

    public ChangeProvinceRecyclerAdapter(Context context, List<Provinces> provinces, int id, ProvincePickListener pickListener) {
        this.context = context;
        this.provinces = provinces;
        this.selectedId = id;
        this.pickListener = pickListener;
        inflater = LayoutInflater.from(context);
    }

    public interface ProvincePickListener {
        public void onPick(Provinces Province);
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (provinces == null || provinces.isEmpty()) {
            return 0;
        }
        return provinces.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Provinces Province = provinces.get(position);
        // The cast relies on onCreateViewHolder building only ProvinceItemViewHolder rows.
        final ProvinceItemViewHolder itemHolder = (ProvinceItemViewHolder) holder;
        itemHolder.nameText.setText(Province.getShortName());
        // Each branch sets every icon's visibility explicitly, since a recycled row still carries
        // the previous row's state.
        if (Province.getProvincesCityList() != null && !Province.getProvincesCityList().isEmpty()) {
            itemHolder.rightIcon.setVisibility(View.VISIBLE);
            itemHolder.checkIcon.setVisibility(View.GONE);
            if (Province.getId() == selectedId) {
                itemHolder.statusText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.statusText.setVisibility(View.GONE);
            }
        } else {
            itemHolder.rightIcon.setVisibility(View.GONE);
            itemHolder.statusText.setVisibility(View.GONE);
            if (Province.getId() == selectedId) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
        }
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A branch tap keeps the current selection. With selectedId 3, tapping leaf 8 sets
                // it to 8 and redraws, while tapping a branch leaves 3 in place, so the status
                // text stays where it was.
                if (Province.getProvincesCityList() == null || Province.getProvincesCityList().isEmpty()) {
                    selectedId = Province.getId();
                    notifyDataSetChanged();
                }
                // The listener receives both branch and leaf taps; telling them apart, for example
                // by the child list, is left to the receiver.
                pickListener.onPick(Province);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from change_area_province_item, whose name view id is tvProvinceName rather
        // than the city row's id, so the row layouts are not interchangeable.
        View convertView = inflater.inflate(R.layout.change_area_province_item, parent, false);
        return new ProvinceItemViewHolder(convertView);
    }

    public class ProvinceItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public FrameLayout rightLayout;
        public ImageView rightIcon;
        public TextView nameText;
        public TextView statusText;
        public ImageView checkIcon;

        public ProvinceItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            rightLayout = itemView.findViewById(R.id.flRightLayout);
            rightIcon = itemView.findViewById(R.id.ivRightIcon);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            nameText = itemView.findViewById(R.id.tvProvinceName);
            statusText = itemView.findViewById(R.id.tvSelectStatus);
        }
    }
}
