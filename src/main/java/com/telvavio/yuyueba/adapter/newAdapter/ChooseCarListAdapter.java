/*
 * Shows CarResource items through a BaseAdapter, each row with an image, a name, a count, a delete
 * label and a checkbox. Delete taps are not handled here: they post a map to the default EventBus
 * with event "deleteResourceData", the resource id and the position. A subscriber then removes the
 * item and hands back a list through changeListData. Checkbox state lives in idList as resource
 * ids in string form rather than in the views, so recycled rows show the right state. getIdList
 * returns that same list object, so callers read the live selection.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.CarResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseCarListAdapter extends BaseAdapter {

    private Context context;

    private List<CarResource> list = new ArrayList<CarResource>();

    /**
     * Selected resource ids as strings, each stored at most once. changeListData does not clear
     * it, so an id stays selected if the refreshed list still holds that resource.
     */
    private ArrayList<String> idList = new ArrayList<>();

    public ChooseCarListAdapter(Context context, List<CarResource> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final Holder holder;
        // A new view and Holder are made only when convertView is null. Otherwise the Holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.adapter_choosecar, null);
            holder.cbSelect = view.findViewById(R.id.cbSelect);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_count = view.findViewById(R.id.tv_count);
            holder.txtv_delete = view.findViewById(R.id.txtv_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        // The image URL is IMAGE_HOST_NAME followed by the stored path, so the stored path is
        // taken as relative. If the load fails, get_photo is shown.
        Glide.with(context).
                load(UrlPath.IMAGE_HOST_NAME + list.get(position).getResourceImageUrl()).
                centerCrop().error(R.drawable.get_photo).into(holder.iv_head);
        holder.tv_name.setText(list.get(position).getResourceName());
        // Adding an empty string turns the numeric count into text. Passing the int straight to
        // setText would make Android read it as a string resource id.
        holder.tv_count.setText("" + list.get(position).getResourceCount());

        holder.txtv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("event", "deleteResourceData");
                map.put("id", String.valueOf(list.get(position).getResourceId()));
                // The position is sent as a string as well, because the map holds only strings. A
                // subscriber has to parse the id and the position back into numbers.
                map.put("position", String.valueOf(position));
                EventBus.getDefault().post(map);
            }
        });

        // The listener is cleared first so that setChecked on a recycled row does not fire the
        // previous row's listener and add or remove the wrong id.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(idList.contains(String.valueOf(list.get(position).getResourceId())));
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains checks keep idList free of duplicates, so a single remove call
                    // is enough to unselect an id.
                    if (!idList.contains(String.valueOf(list.get(position).getResourceId()))) {
                        idList.add(String.valueOf(list.get(position).getResourceId()));
                    }
                } else {
                    if (idList.contains(String.valueOf(list.get(position).getResourceId()))) {
                        idList.remove(String.valueOf(list.get(position).getResourceId()));
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.e("tag", "notifyDataSetChanged");
    }

    /**
     * Only the list reference changes. Rows then rebind from the new list, and each checkbox is
     * restored from idList.
     */
    public void changeListData(List<CarResource> list) {
        this.list = list;
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    public ArrayList<String> getIdList() {
        return idList;
    }

    class Holder {
        private TextView txtv_delete;
        private CheckBox cbSelect;
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_count;
    }
}
