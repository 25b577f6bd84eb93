/*
 * Shows photos from a list of URL strings in a RecyclerView and opens a preview screen when one is
 * tapped. The constructor takes the URLs and a photo count. onCreateViewHolder uses that count to
 * choose between two item layouts. onBindViewHolder loads each image with Glide and wires its
 * click to open PreViewActivity with the full list and the tapped position.
 */
package com.telvavio.yuyueba.release.countmodel;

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
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountModelDetailPhotoAdapter extends RecyclerView.Adapter<CountModelDetailPhotoAdapter.ViewHolder> {
    OnRvItemClickListener onRvItemClickListener;
    List<String> arrayList = new ArrayList<>();
    Context context;
    ArrayList<String> list=new ArrayList<>();
    private int layoutPosition;
    private String status = "";
    private List<Boolean> isClicks;

    /**
     * The URL list is used by reference for display and counting, and its items are also copied
     * into list. A null list throws here.
     */
    public CountModelDetailPhotoAdapter(Context mcontext,List<String> arrayList,int photoSize) {
        this.context = mcontext;
        this.arrayList = arrayList;
        this.photoSize=photoSize;
        for (int i = 0; i < this.arrayList.size(); i++) {
                list.add(this.arrayList.get(i));
        }
    }
    private int photoSize;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // A photoSize of 2 or 4 selects the photoitem2 layout; any other value, such as 3 or 0,
        // selects the other layout.
        if(photoSize==2||photoSize==4){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_recy_detail_photoitem2_count, null);
            viewHolder = new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_recy_detail_photoitem_count, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url=arrayList.get(position);
        // Relative paths get the image host prefixed: "a.jpg" becomes UrlPath.IMAGE_HOST_NAME +
        // "a.jpg", while anything starting with http, including https, is left unchanged.
        if(!url.startsWith("http")){
            url=UrlPath.IMAGE_HOST_NAME+url;
        }
        Glide.with(context).load(url).placeholder(R.drawable.get_photo).centerCrop().error(R.drawable.pic_bufu_cemare_empty).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreViewActivity.class);
                // The cast requires the list given to the constructor to be Serializable, for
                // example an ArrayList.
                intent.putExtra("list", (Serializable) arrayList);
                intent.putExtra("position", position);
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default view type for every item, because the layout choice comes from
        // photoSize instead.
        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            imageView = view.findViewById(R.id.iv);

        }
    }

}
