/*
 * Shows business scopes as tappable chips and tracks one selected scope. Each bind compares the
 * row's scope id with selectedScope's id: a match gets the red drawable with white text, any other
 * row the grey drawable with grey text. A tap stores that row's scope, tells the listener and
 * rebinds every row, so only the new choice stays highlighted. scopes, context and listener are
 * public fields that binding and clicks read directly, so they must be set before the list is
 * shown.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShopScope;

import java.util.List;

public class ShopScopeRecyclerAdapter extends RecyclerView.Adapter<ShopScopeRecyclerAdapter.ViewHolder> {

    /**
     * Matched by business scope id rather than by reference, so an equal-id object from elsewhere
     * still highlights its row.
     */
    public ShopScope selectedScope;
    public List<ShopScope> scopes;
    public Context context;
    public OnScopeSelectedListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_scope_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.typeView.setText(scopes.get(position).getBusinessScopeName());

        if (selectedScope != null && selectedScope.getBusinessScopeId() == scopes.get(position).getBusinessScopeId()) {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_roundlayout_ff4f54_7dp));
            holder.typeView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_roundlayout_f1f1f1_7dp));
            holder.typeView.setTextColor(Color.parseColor("#8d8d8d"));
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // row, so each click handler gets its current position again.
                selectedScope = scopes.get(position);
                // listener is called without a null check, so it must be set before any tap.
                listener.onScopeSelected(selectedScope);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty scopes list shows no rows.
        return (scopes == null || scopes.isEmpty()) ? 0 : scopes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.llItemLayout);
            typeView = view.findViewById(R.id.tvType);
        }
    }

    public interface OnScopeSelectedListener {
        void onScopeSelected(ShopScope shopScope);
    }
}
