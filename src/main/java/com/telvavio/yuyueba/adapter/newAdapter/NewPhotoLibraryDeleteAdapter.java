/*
 * Backs a grid of network photos in which the user toggles photos for deletion. getView binds each
 * ImageNetBean to a square cell, loads its image with Glide, and restores the checkmark and mask
 * from mSelectedPhotos, which holds image ids as strings. A tap on the image adds or removes that
 * id, up to mMaxNum, and then notifies the PhotoClickCallBack so the owner can read
 * getmSelectedPhotos. An optional camera marker item, inserted at index 0 by setIsShowCamera, is
 * drawn with a separate layout and is not recycled.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.ImageNetBean;
import com.telvavio.yuyueba.ui.customView.SquareImageView;
import com.telvavio.yuyueba.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoLibraryDeleteAdapter extends BaseAdapter {

    /**
     * View-type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1
     * so the list recycles each layout separately.
     */
    private final static int TYPE_CAMERA = 0;
    private final static int TYPE_PHOTO = 1;
    private boolean mIsShowCamera = false;
    private Context mContext;
    /**
     * Side length in pixels of each square cell, applied to the camera item's layout params.
     */
    private int mWidth;
    private ArrayList<String> draftsPhoto_list = new ArrayList<>();
    private List<ImageNetBean> mDatas;
    /**
     * Image ids of the selected photos, stored as strings built with ""+getImageId(), so lookups
     * must use the same string form.
     */
    private List<String> mSelectedPhotos;
    private List<String> mSelectedPhotosId;
    private PhotoClickCallBack mCallBack;
    private int mSelectMode = 1;
    /**
     * Upper bound on selected photos; once the list holds this many, further selecting taps show a
     * toast and are ignored.
     */
    private int mMaxNum = 9;
    private String photopath;
    private String drafts_photopath;
    private View.OnClickListener mOnPhotoClick;

    public NewPhotoLibraryDeleteAdapter(Context context, List<ImageNetBean> list) {

        // The list is kept by reference, so the marker that setIsShowCamera inserts also appears
        // in the caller's list.
        this.mDatas = list;
        // mContext must be set before the width below is computed, since both OtherUtils calls
        // take it; for example, if getWidthInPx returns 1080 and dip2px returns 12, each cell is
        // (1080 - 12) / 3 = 356 pixels wide.
        mContext = context;

        //计算图片宽高
        mWidth = (OtherUtils.getWidthInPx(mContext) - OtherUtils.dip2px(mContext, 4))/3;
        mSelectedPhotos = new ArrayList<>();
        mSelectedPhotosId = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-null item flagged as camera gets the camera type; getItem returns null for an
        // empty list, so that case falls through to TYPE_PHOTO.
        if (getItem(position) != null && getItem(position).isCamera()) {
            return TYPE_CAMERA;
        }
        return TYPE_PHOTO;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ImageNetBean getItem(int position) {
        // Returns null for an empty or null list; otherwise the index must be in range or List.get
        // throws.
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setDatas(List<ImageNetBean> datas){
        mDatas = datas;
    }
    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        mIsShowCamera = isShowCamera;
        // Each call with true inserts another marker bean at index 0, shifting every photo one
        // position down; a call with false removes nothing.
        if (mIsShowCamera) {
            ImageNetBean net = new ImageNetBean();
            net.setCamera(true);
            mDatas.add(0,net);
        }
    }

    public void setSelectMode(int selectMode) {
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        mCallBack = callBack;
    }

    public List<String> getmSelectedPhotos() {
        return mSelectedPhotos;
    }

    public List<String> getmSelectedPhotosId() {
        return mSelectedPhotosId;
    }

    /**
     * Builds a shared listener that reads the photo key from the image view's tag and toggles it
     * in mSelectedPhotos, with the same cap and callback as the per-cell listener in getView.
     */
    private void initMultiMode() {

        mOnPhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoPath = v.findViewById(R.id.imageview_photo)
                        .getTag().toString();
                System.out.println("删除选中的"+photoPath);
                if (mSelectedPhotos.contains(photoPath)) {
                    //已经选中, 置为未选中
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    mSelectedPhotos.remove(photoPath);
                } else {
                    // Removing is always allowed; only adding is blocked at the cap, and a blocked
                    // tap returns before the callback.
                    if (mSelectedPhotos.size() >= mMaxNum) {
                        Toast.makeText(mContext, R.string.msg_maxi_capacity, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSelectedPhotos.add(photoPath);
                    v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.checkmark).setSelected(true);
                }
                if (mCallBack != null) {
                    mCallBack.onPhotoClick();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);
        // The camera cell is inflated fresh on every bind and ignores convertView; its tag is
        // cleared so it never looks like a photo holder.
        if (type == TYPE_CAMERA) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_add_layout, null);
            view.setTag(null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(mWidth, mWidth);
            view.setLayoutParams(params);
        } else {
            final ViewHolder holder;
            // Because getViewTypeCount is 2, a recycled convertView here comes from a photo cell,
            // so its tag is a ViewHolder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_layout, null);
                holder.photoImageView = view.findViewById(R.id.imageview_photo);
                holder.selectView = view.findViewById(R.id.checkmark);
                holder.maskView = view.findViewById(R.id.mask);
                holder.wrapLayout = view.findViewById(R.id.wrap_layout);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            //防止复用时图片显示混乱
            holder.photoImageView.setImageResource(R.drawable.ic_photo_loading);
            final ImageNetBean photo = getItem(position);
            // 非多选模式下，不显示选中按钮
            if (mSelectMode == 1) {
                holder.wrapLayout.setOnClickListener(mOnPhotoClick);
                holder.selectView.setVisibility(View.VISIBLE);
                // Restores the selected look from mSelectedPhotos, since a recycled cell may still
                // show another photo's state.
                if (mSelectedPhotos != null && mSelectedPhotos.contains(""+photo.getImageId())) {
                    holder.selectView.setSelected(true);
                    holder.maskView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectView.setSelected(false);
                    holder.maskView.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind so it captures this position's photo
                // and holder; for example, with mMaxNum 9 and nine ids selected, a tenth tap only
                // shows the toast and skips the callback.
                holder.photoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String photoPath = ""+photo.getImageId();
                        System.out.println("删除选中的"+photoPath);
                        if (mSelectedPhotos.contains(photoPath)) {
                            //已经选中, 置为未选中
                            holder.maskView.setVisibility(View.GONE);
                            holder.selectView.setSelected(false);
                            mSelectedPhotos.remove(photoPath);
                        } else {
                            if (mSelectedPhotos.size() >= mMaxNum) {
                                Toast.makeText(mContext, R.string.msg_maxi_capacity, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mSelectedPhotos.add(photoPath);
                            holder.maskView.setVisibility(View.VISIBLE);
                            holder.selectView.setSelected(true);
                        }
                        if (mCallBack != null) {
                            mCallBack.onPhotoClick();
                        }

                    }
                });
            } else {
                holder.selectView.setVisibility(View.GONE);
            }

            // URLs starting with "http" load as given; any other value is treated as a path and
            // prefixed with UrlPath.IMAGE_HOST_NAME.
            Glide.with(mContext)
                    .load(photo.getImageUrl().startsWith("http")?photo.getImageUrl():UrlPath.IMAGE_HOST_NAME+photo.getImageUrl())
                    .placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.photoImageView);
        }

        return view;
    }

    /**
     * Fired after each successful toggle, not when the cap blocks a selection.
     */
    public interface PhotoClickCallBack {
        void onPhotoClick();
    }

    private class ViewHolder {
        private SquareImageView photoImageView;
        private ImageView selectView;
        private View maskView;
        private FrameLayout wrapLayout;

    }

}
