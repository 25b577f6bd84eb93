/*
 * Lists delivery companies by name in a RecyclerView and reports a tapped row's position to an
 * OnItemClickListener. The adapter keeps the list it was given, inflates delivery_company_item for
 * each row and binds the name on each bind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.DeliveryCompany;

import java.util.List;

/**
 * Description: 所有快递公司的Adapter
 */
public class DeliveryCompanyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Stored as given, so changes to this list show only after a notify call.
     */
    public List<DeliveryCompany> companies;
    public OnItemClickListener listener;

    public DeliveryCompanyRecyclerAdapter(Context context, List<DeliveryCompany> companies, OnItemClickListener listener) {
        this.context = context;
        this.companies = companies;
        this.listener = listener;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.delivery_company_item, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return companies != null && !companies.isEmpty() ? companies.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeliveryCompany company = companies.get(position);
        final CompanyViewHolder itemHolder = (CompanyViewHolder)holder;
        itemHolder.companyName.setText(company.getDeliveryCompany());
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the listener maps it back to the
                // list it passed in.
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Holds the row's clickable layout and its name text, found once per inflated row.
     */
    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView companyName;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            companyName = itemView.findViewById(R.id.tvCompanyName);
        }
    }

    /**
     * Receives the adapter position of a tapped company.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
