/*
 * Adapts a list of ShareAndDianXuan records to RecyclerView rows that show a round head image, a
 * user name and an operation time. The list is stored by reference, so a caller that edits it must
 * then call the matching notify method. SharedDetailFragment does this when it appends or replaces
 * a page. Every row uses the same layout and the same holder type.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShareAndDianXuan;

import app.api.ApiUrls;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SharedAndDianXuanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ShareAndDianXuan> items;
    public LayoutInflater inflater;

    public SharedAndDianXuanRecyclerAdapter(Context context, List<ShareAndDianXuan> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on size().
        return items!=null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all binding, so the recycled holder keeps whatever it showed before.
        final ShareAndDianXuan item = items.get(position);
        if(item != null){
            // Values starting with "http" are loaded as they are. Others get
            // ApiUrls.imageBaseUrl prepended. The default head image shows while loading and
            // when loading fails.
            Glide.with(context)
                    .load(item.getUserHeadImage().startsWith("http") ? item.getUserHeadImage() : ApiUrls.imageBaseUrl + item.getUserHeadImage())
                    .placeholder(R.drawable.img_default_user_head)
                    .error(R.drawable.img_default_user_head)
                    .into(((ItemViewHolder)holder).headImage);

            ((ItemViewHolder)holder).nameView.setText(item.getUserName());
            ((ItemViewHolder)holder).timeView.setText(item.getOperateTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is still
        // passed so that the row's layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.shared_dianxuan_people_item,parent,false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    /**
     * Looks up the three row views once, when the holder is created, so binding a row does not
     * search the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView headImage;//用户头像
        public TextView nameView;//用户名称
        public TextView timeView;//操作时间

        public ItemViewHolder(View itemView) {
            super(itemView);

            headImage = itemView.findViewById(R.id.ivHeadImg);
            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);

        }
    }


}
