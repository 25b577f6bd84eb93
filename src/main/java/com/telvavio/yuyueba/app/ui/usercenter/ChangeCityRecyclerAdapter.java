/*
 * Shows a list of City entries as RecyclerView rows and reports taps through CityPickListener. An
 * entry whose getProvincesCityList is non-empty is drawn as a branch with an arrow icon; any other
 * entry is drawn as a leaf with a check mark. One selectedId, set by the constructor and changed
 * only by leaf taps, decides which row is marked. A full refresh redraws every row after the
 * selection changes.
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
import com.telvavio.yuyueba.app.model.City;

import java.util.List;

public class ChangeCityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<City> cities;
    private Context context;
    private LayoutInflater inflater;
    // 记录选中的市 Id
    private int selectedId = 0;
    private CityPickListener pickListener;

    public ChangeCityRecyclerAdapter(Context context, List<City> cities, int id, CityPickListener pickListener) {
        this.context = context;
        this.cities = cities;
        this.selectedId = id;
        this.pickListener = pickListener;
        inflater = LayoutInflater.from(context);
    }

    public interface CityPickListener {
        public void onPick(City city);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows rather than failing on size().
        if (cities == null || cities.isEmpty()) {
            return 0;
        }
        return cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final City city = cities.get(position);
        // The cast relies on onCreateViewHolder building only CityItemViewHolder rows.
        final CityItemViewHolder itemHolder = (CityItemViewHolder) holder;
        itemHolder.nameText.setText(city.getShortName());
        // Branch rows never show the check mark; their status text appears only when their id
        // equals selectedId. Each visibility is set in both cases because a recycled row keeps the
        // previous row's state.
        if (city.getProvincesCityList() != null && !city.getProvincesCityList().isEmpty()) {
            itemHolder.rightIcon.setVisibility(View.VISIBLE);
            itemHolder.checkIcon.setVisibility(View.GONE);
            if (city.getId() == selectedId) {
                itemHolder.statusText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.statusText.setVisibility(View.GONE);
            }
        } else {
            // Leaf rows hide the arrow and status text and show the check only for the selected
            // id.
            itemHolder.rightIcon.setVisibility(View.GONE);
            itemHolder.statusText.setVisibility(View.GONE);
            if (city.getId() == selectedId) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
        }
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a leaf tap moves the selection. With selectedId 5, tapping leaf 7 sets it
                // to 7, and notifyDataSetChanged hides the check on 5 and shows it on 7. A branch
                // tap leaves selectedId as it is.
                if (city.getProvincesCityList() == null || city.getProvincesCityList().isEmpty()) {
                    selectedId = city.getId();
                    notifyDataSetChanged();
                }
                // The listener is called for branch and leaf taps alike, so the receiver must tell
                // them apart, for example by the child list.
                pickListener.onPick(city);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.change_area_city_item, parent, false);
        return new CityItemViewHolder(convertView);
    }

    public class CityItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public FrameLayout rightLayout;
        public ImageView rightIcon;
        public TextView nameText;
        public TextView statusText;
        public ImageView checkIcon;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            rightLayout = itemView.findViewById(R.id.flRightLayout);
            rightIcon = itemView.findViewById(R.id.ivRightIcon);
            checkIcon = itemView.findViewById(R.id.ivCheck);
            nameText = itemView.findViewById(R.id.tvCityName);
            statusText = itemView.findViewById(R.id.tvSelectStatus);
        }
    }
}
