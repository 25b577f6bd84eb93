/*
 * Shows the images of a detail page, choosing the row layout from the photo count given at
 * construction. Each tap opens PhotoBigActivity with an ArrayList copy of all items, the tapped
 * position and that item's image URL. Image paths are host-relative and always get
 * UrlPath.IMAGE_HOST_NAME prefixed.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.HomeItemBean;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.PhotoBigActivity;

import java.util.ArrayList;
import java.util.List;

public class RecyDetailPhotoAdapter extends RecyclerView.Adapter<RecyDetailPhotoAdapter.ViewHolder>{

    private static final int TOPIC = 1;
    private static final int MORE = 0;
    Context context;
    List<HomeItemBean> beanList;
    OnRvItemClickListener onRvItemClickListener;
    List<NewPublishDetaillBean.ImageDetailList> arrayList =new ArrayList<>();
    private int layoutPosition;


    private List<Boolean> isClicks;
    private int photoSize;
    private String status ="";




    /**
     * photoSize1 is read only when rows are created, and it picks the layout for every row.
     */
    public RecyDetailPhotoAdapter(Context context, List<NewPublishDetaillBean.ImageDetailList> arrayList, int photoSize1) {
        this. context = context;
        this.arrayList =arrayList;
        this.photoSize=photoSize1;
        // Copies into list, which field initializers have already created before this body runs;
        // the copy is a snapshot, so later edits to arrayList are not reflected in it.
        for (int i = 0; i <this.arrayList.size() ; i++) {
            list.add(this.arrayList.get(i));
        }
    }

    /**
     * Held as an ArrayList so putExtra takes the Serializable overload, which needs
     * ImageDetailList to be serializable for the extra to be written.
     */
    ArrayList<NewPublishDetaillBean.ImageDetailList> list =new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder  holder;
        View view =null;
        // viewType is not consulted: a count of 2 or 4 gives the photoitem2 layout, and any other
        // count, such as 1 or 3, gives the default layout.
        switch (photoSize){
            case 2:
            case 4:
                view   = LayoutInflater.from(context).inflate(R.layout.adapter_recy_detail_photoitem2, parent, false);
                holder = new ViewHolder(view);
                break;
            default:
                 view = LayoutInflater.from(context).inflate(R.layout.adapter_recy_detail_photoitem, parent, false);
                 holder = new ViewHolder(view);


                break;
        }


        return holder ;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A placeholder shows while loading, and a separate empty-camera drawable shows on
        // failure.
        Glide.with(context).load(UrlPath.IMAGE_HOST_NAME+arrayList.get(position).getImageUrl()).placeholder(R.drawable.get_photo).centerCrop().error(R.drawable.pic_bufu_cemare_empty).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoBigActivity.class);
                // The copied list and the tapped position let the viewer open at the same image;
                // position matches list only while arrayList is unchanged.
                intent.putExtra("list",list);
                intent.putExtra("position",position);
                intent.putExtra("url",arrayList.get(position).getImageUrl());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the live list, not the copy sent to the viewer.
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the default type 0, so layout choice rests only on photoSize.
        return super.getItemViewType(position);
    }



    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);

            // The row layout must contain a view with id iv; both layouts are bound through this
            // lookup.
            imageView = itemView.findViewById(R.id.iv);

        }


    }

}
