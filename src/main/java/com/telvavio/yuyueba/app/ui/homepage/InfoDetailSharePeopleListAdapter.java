/*
 * Adapter with one row per share person, holding the activity's list by reference, so changes to
 * that list show once the activity notifies this adapter. onCreateViewHolder inflates the row
 * layout, and PeopleViewHolder looks up the avatar, name, time and points views once.
 * onBindViewHolder fills those views for a position.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.PublishSharePeople;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import java.util.List;

/**
 * @Describe 首页分享人员 adapter
 */
public class InfoDetailSharePeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PublishSharePeople> people;
    public LayoutInflater inflater;

    public InfoDetailSharePeopleListAdapter(Context context, List<PublishSharePeople> people){
        this.context = context ;
        this.people = people;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView requests no binding until a list is
        // supplied.
        if (people == null || people.isEmpty()) {
            return 0;
        }
        return people.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries leave the row's views as they were.
        PublishSharePeople item = people.get(position);
        if (item != null) {
            PeopleViewHolder holder1 = (PeopleViewHolder) holder;
            holder1.headImage.setBorderColor(R.color.d9d9d9);
            holder1.headImage.setBorderWidth(2);

            // Avatar paths that start with http are used as given; any other path is appended to
            // ApiUrls.imageBaseUrl. The default head image shows while loading and when loading
            // fails.
            Glide.with(context).load(item.getUserHeadImage().startsWith("http") ? item.getUserHeadImage() : ApiUrls.imageBaseUrl +item.getUserHeadImage())
                    .placeholder(R.drawable.img_default_user_head)
                    .error(R.drawable.img_default_user_head)
                    .into(holder1.headImage.getBigCircleImageView());
            holder1.nameText.setText(item.getUserName());
            holder1.timeText.setText(item.getOperateTime());
            // A count of zero or less clears the label explicitly, so a recycled row does not keep
            // the previous user's points.
            if (item.getUserIntegralCount() > 0) {
                holder1.integralText.setText(item.getUserIntegralCount() + "先先贝");
            } else {
                holder1.integralText.setText("");
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.publish_shared_people_item, parent, false);
        return new InfoDetailSharePeopleListAdapter.PeopleViewHolder(view);
    }

    public class PeopleViewHolder extends RecyclerView.ViewHolder {

        public IdentityImageView headImage;

        public TextView nameText;

        public TextView timeText;

        public TextView integralText;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public PeopleViewHolder(View view) {
            super(view);

            headImage = view.findViewById(R.id.ivHeadImg);
            nameText = view.findViewById(R.id.tvName);
            timeText = view.findViewById(R.id.tvTime);
            integralText = view.findViewById(R.id.tvXianXianBeiCount);
        }
    }
}
