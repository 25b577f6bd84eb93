/*
 * Renders each `BusinessCashDetail` in the shared list as a row of one layout held by
 * `ItemViewHolder`. `onCreateViewHolder` inflates the row, and the holder finds its views once.
 * `onBindViewHolder` then fills them from the record at that position. Amount, order number, buyer
 * name and time are set only for record types 1 and -1, and the rebate icon is set for every row.
 * The owning fragment mutates `items` and sends the change notifications.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessCashDetail;

import java.util.List;

public class BusinessIntegralDetailListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  /**
   * Kept by reference rather than copied, so changes the fragment makes show up after it calls a
   * notify method.
   */
  public List<BusinessCashDetail> items;

  public BusinessIntegralDetailListRecyclerAdapter(Context context, List<BusinessCashDetail> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount(){
    // A null or empty list yields zero rows, so the list draws nothing.
    if (items == null || items.isEmpty()){
      return 0;
    }else {
      return items.size();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    final BusinessCashDetail item = items.get(pos);
    // The sign and color follow the record type. Type 1 shows a plus in dark gray and type -1 a
    // minus in red. For example, a count of 15 with type -1 reads "-15元".
    if (item.getRecordType() == 1) {
      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      itemHolder.titleView.setText(item.getAssociatedOrderNumber());
      itemHolder.moneyView.setText("+" + item.getRecordCount() + "元");
      itemHolder.moneyView.setTextColor(Color.parseColor("#333333"));
      itemHolder.statusView.setText(item.getBuyerUserName());
      itemHolder.timeView.setText(item.getRecordTime());
    } else if (item.getRecordType() == -1) {
      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      itemHolder.titleView.setText(item.getAssociatedOrderNumber());
      itemHolder.moneyView.setText("-" + item.getRecordCount() + "元");
      itemHolder.moneyView.setTextColor(Color.parseColor("#ff4f54"));
      itemHolder.statusView.setText(item.getBuyerUserName());
      itemHolder.timeView.setText(item.getRecordTime());
    }

    ItemViewHolder itemHolder = (ItemViewHolder) holder;
    // Visibility is set on every bind, whatever the record type, so a recycled holder never keeps
    // a stale icon. Only `orderRebateType` 1 shows the icon.
    itemHolder.rebateIcon.setVisibility(item.getOrderRebateType() == 1 ? View.VISIBLE : View.GONE);

    itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // There is one row layout, so `type` is ignored. Passing false for attach lets the list add
    // the view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.business_integral_detail_item, parent,false);
    return new ItemViewHolder(view);
  }

  /**
   * Caches the row's child views when the row is created, so binding does not search the view tree
   * again.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView titleView;
    public TextView moneyView;
    public TextView statusView;
    public TextView timeView;
    public ImageView rebateIcon;

    public ItemViewHolder(View itemView){
      super(itemView);
      itemLayout = itemView.findViewById(R.id.llItemLayout);
      titleView = itemView.findViewById(R.id.tvTitle);
      moneyView = itemView.findViewById(R.id.tvMoney);
      statusView = itemView.findViewById(R.id.tvStatus);
      timeView = itemView.findViewById(R.id.tvTime);
      rebateIcon = itemView.findViewById(R.id.ivFanLi);
    }
  }
}
