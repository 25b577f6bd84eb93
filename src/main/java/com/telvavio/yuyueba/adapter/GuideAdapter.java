/*
 * Pages a ready-made list of ImageViews in a ViewPager, attaching each one when instantiated and
 * removing it when destroyed. Tapping any image opens the preview screen with the whole URL list.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;

import java.io.Serializable;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<ImageView> mImgList;
    private List<String> mUrlList;
    private Context mContext;
    public GuideAdapter(Context mContext,List<ImageView> mImgList,List<String> mUrlList){
        this.mImgList=mImgList;
        this.mUrlList=mUrlList;
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        // The page count comes from the image list only, so the URL list's length does not limit
        // the paging.
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison is
        // enough.
        return view==object;
    }
     //初始化项
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView=mImgList.get(position);
        // addView throws IllegalStateException if the image still has a parent, so destroyItem
        // must have removed it first.
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {//点击任何一张轮播图片都跳到同一个预览页面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreViewActivity.class);
                // The cast requires the list implementation to be Serializable. Type 2 is passed
                // along with the URLs.
                intent.putExtra("list", (Serializable) mUrlList);
                intent.putExtra("type",2);
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }
    //销毁项
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
