/*
 * Binds a list of GoodAddress records to rows that show the consignee's name and phone, a default
 * tag, and the full address. Taps are passed to an OnAddressActionListener by adapter position. A
 * tap on the edit icon goes to onEditClicked, and a tap on the row layout goes to
 * onAddressSelected. The listener decides what each tap does; the adapter only reports the
 * position.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GoodAddress;

import java.util.List;

public class AddressManagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodAddress> addresses;
    private OnAddressActionListener listener;


    public AddressManagerRecyclerAdapter(Context context,List<GoodAddress> addresses,OnAddressActionListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called against a null
        // list.
        return ( addresses != null && !addresses.isEmpty() ) ? addresses.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoodAddress goodAddress = addresses.get(position);
        // The cast holds because onCreateViewHolder creates only AddressViewHolder, as there is a
        // single view type.
        AddressViewHolder viewHolder = (AddressViewHolder)holder;
        // The name and phone are separated by two spaces, giving text such as "name  phone".
        viewHolder.nameAndPhone.setText( goodAddress.getConsigneeName()+"  "+goodAddress.getConsigneePhoneNumber() );
        // Only a value of 1 shows the tag. Both branches are needed because recycled rows keep the
        // visibility set by their last binding.
        if(goodAddress.getIsDefault()==1){
            viewHolder.defaultTag.setVisibility( View.VISIBLE );
        }else{
            viewHolder.defaultTag.setVisibility( View.GONE );
        }
        // Province, city, county and detail are joined without separators, and a null part would
        // show up as the text "null".
        viewHolder.addressText.setText( goodAddress.getAddressProvince()+goodAddress.getAddressCity()+goodAddress.getAddressCounty()+goodAddress.getAddressDetail() );

        viewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the listener must not be
                // null.
                listener.onEditClicked(position);//编辑点击
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressSelected(position);//选择该地址
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.address_manager_item, parent, false);
        return new AddressViewHolder(view);
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;//整个item布局
        public ImageView iconLeft;//左边图标
        public ImageView editIcon;//编辑按钮
        public TextView nameAndPhone;//收货人姓名和电话
        public TextView defaultTag;//默认标识
        public TextView addressText;//地址详细信息

        public AddressViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            iconLeft = itemView.findViewById( R.id.ivIconLeft );
            editIcon = itemView.findViewById( R.id.ivIconEdit );
            nameAndPhone = itemView.findViewById( R.id.tvNameAndPhone );
            defaultTag = itemView.findViewById( R.id.tvDefault );
            addressText = itemView.findViewById( R.id.tvAddress );

        }
    }

    /**
     * Implemented by the host screen, which receives adapter positions and looks them up in its
     * own list.
     */
    public interface OnAddressActionListener
    {
        void onEditClicked(int position);//编辑点击事件
        void onAddressSelected(int position);//选择作为当前地址
    }
}
