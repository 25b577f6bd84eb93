/*
 * Lists DestinationBean entries as rows showing an address, a name and an alias. RecyclerView
 * inflates destination_item rows through onCreateViewHolder and fills them in onBindViewHolder. A
 * row tap reports that row's holder and position to an optional item listener.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.DestinationBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.List;

//基本适配器
public class DestinationRecyclerViewAdapter extends RecyclerView.Adapter<DestinationRecyclerViewAdapter.ViewHolder> {
    Context context;
    List<DestinationBean> beanList;
    OnRvItemClickListener onRvItemClickListener;
    /**
     * The item listener may be left null, in which case row taps are ignored.
     */
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public DestinationRecyclerViewAdapter(Context context, List<DestinationBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView address;

        TextView city;
        TextView tv_address_name;

        public ViewHolder(View view){
            super(view);

            address = view.findViewById(R.id.tv_address);

            city = view.findViewById(R.id.destination_city);
            tv_address_name = view.findViewById(R.id.tv_address_name);

        }
    }
    @Override
    public DestinationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies its layout params.
        View view= LayoutInflater.from(context).inflate(R.layout.destination_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The city view shows addressName, and tv_address_name shows the alias, so the mapping
        // does not follow the view ids.
        final DestinationBean bean= beanList.get(position);
        holder.address.setText(bean.getAddress());
        holder.city.setText(bean.getAddressName());
        holder.tv_address_name.setText(bean.getAddressAlias());

        // The position reported on a tap is the one captured when this row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener!=null) {
                    onRvItemClickListener.OnItemClick(v, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return beanList!=null?beanList.size():0;
    }
}
