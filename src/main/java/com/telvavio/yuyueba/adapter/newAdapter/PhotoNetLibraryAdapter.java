/*
 * Feeds a grid of network images, each cell a square one third of the screen wide, with an
 * optional leading add cell made from a bean flagged as camera. Selection lives in two parallel
 * lists, image URLs and positions stored as decimal strings. The click handler and the draft
 * pre-selection update both lists together, and getView reads the positions back to draw the
 * checkmark and mask. In select mode 1 a tap toggles a cell, capped at mMaxNum, then calls the
 * PhotoClickCallBack; other modes hide the checkmark. Paths not starting with "http" get
 * UrlPath.IMAGE_HOST_NAME prefixed before Glide loads them.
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

public class PhotoNetLibraryAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageNetBean> mDatas;
    /**
     * URLs of the selected images, in the order they were picked; the list returned by
     * getmSelectedPhotos.
     */
    private List<String> mSelectedPhotos;
    /**
     * Positions of the selected cells as strings, kept in step with mSelectedPhotos; getView reads
     * it to decide each cell's checkmark and mask.
     */
    private List<String> mSelectedPosition;
    private boolean mIsShowCamera = false;
    /**
     * 1 lets a tap select a cell and shows the checkmark; any other value hides the checkmark and
     * sets no tap handler.
     */
    private int mSelectMode = 1;
    private int mMaxNum = 9;
    /**
     * Side length in pixels of every cell, computed once in the constructor.
     */
    private int mWidth;
    private PhotoClickCallBack mCallBack;
    private View.OnClickListener mOnPhotoClick;
    /**
     * URLs to pre-select, compared against each bound row's image URL in getView.
     */
    private ArrayList<String> draftsPhoto_list = new ArrayList<>();
    //已应用过草稿选中的位置
    private List<String> mDraftAppliedPosition = new ArrayList<>();
    //对应的草稿图片
    private String drafts_photopath;
    //当前项的图片路径
    private String photopath;
    private int type = 2;

    private static final int TYPE_CAMERA = 0;

    private static final int TYPE_PHOTO = 1;

    public PhotoNetLibraryAdapter(Context mContext, List<ImageNetBean> datas, int type) {
        this.mDatas = datas;
        this.mContext = mContext;
        // Three cells per row after a 4dp allowance; if getWidthInPx returns 1080 and dip2px
        // returns 12, each cell is (1080 - 12) / 3 = 356 px.
        mWidth = (OtherUtils.getWidthInPx(mContext) - OtherUtils.dip2px(mContext, 4)) / 3;
        mSelectedPhotos = new ArrayList<>();
        mSelectedPosition = new ArrayList<>();
        this.type = type;
        // Type 1 maps to select mode 1; every other type maps to mode 2, which turns tap selection
        // off.
        if (type == 1) {
            mSelectMode = 1;
        } else {
            mSelectMode = 2;
        }
    }

    /**
     * Leaves type at 2 and mSelectMode at its default of 1, so tap selection is on; the draft list
     * is kept by reference and read on every bind.
     */
    public PhotoNetLibraryAdapter(Context mContext, List<ImageNetBean> datas, ArrayList<String> draftsPhoto_list, int type) {
        this.mDatas = datas;
        this.mContext = mContext;
        mWidth = (OtherUtils.getWidthInPx(mContext) - OtherUtils.dip2px(mContext, 4)) / 3;
        this.draftsPhoto_list = draftsPhoto_list;
        mSelectedPhotos = new ArrayList<>();
        mSelectedPosition = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null data list gives a null item here, and that case is reported as a photo
        // cell.
        if (getItem(position)!=null&&getItem(position).isCamera()) {
            return TYPE_CAMERA;
        }else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types above so the list recycles add cells and photo cells separately.
        return 2;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ImageNetBean getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be in range or get
        // throws.
        if (mDatas==null||mDatas.size()==0){
            return null;
        }else {
            return mDatas.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<ImageNetBean> _data) {
        // Swaps the backing list only; the grid shows it after the caller calls
        // notifyDataSetChanged.
        this.mDatas = _data;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    /**
     * Inserting at index 0 shifts every photo one position down. Positions already stored in
     * mSelectedPosition are not shifted, so call this before anything is selected. The caller's
     * own list receives the inserted bean, so it must be a mutable, non-null list.
     */
    public void setIsShowCamera(boolean isShowCamera) {
        this.mIsShowCamera = isShowCamera;
        if (mIsShowCamera) {
            ImageNetBean photo = new ImageNetBean();
            photo.setCamera(true);
            mDatas.add(0,photo);
        }
    }

    public void setMaxNum(int num) {
        this.mMaxNum = num;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public List<String> getmSelectedPhotos() {
        return mSelectedPhotos;
    }

    public List<String> getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectMode(int selectMode) {
        // The argument is not read; mSelectMode keeps the value chosen by the constructor.
        initMultiMode();
    }

    private void initMultiMode() {
        mOnPhotoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageNetBean photo ;
        ViewHolder holder;
        // The add cell is inflated fresh on each bind and carries no holder, so a photo cell's
        // holder is never read from it.
        if (getItemViewType(position)==TYPE_CAMERA){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_layout,null);
            convertView.setTag(null);
            // Forces the add cell to the same mWidth square as the photos.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth,mWidth));
        }else {
            if (convertView ==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_layout,null);
                holder.photoImageView = convertView.findViewById(R.id.imageview_photo);
                holder.selectView = convertView.findViewById(R.id.checkmark);
                holder.maskView = convertView.findViewById(R.id.mask);
                holder.wrapLayout = convertView.findViewById(R.id.wrap_layout);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This runs on every bind of the row. The first matching draft URL for a position
            // appends the URL and position to the selection lists, once only.
            for (int i = 0; i <draftsPhoto_list.size() ; i++) {
                drafts_photopath=draftsPhoto_list.get(i);
                photopath=mDatas.get(position).getImageUrl();
                if ((drafts_photopath==photopath|| drafts_photopath.equals(photopath))
                        && !mDraftAppliedPosition.contains(String.valueOf(position))){
                    mDraftAppliedPosition.add(String.valueOf(position));
                    mDatas.get(position).setSelect(true);
                    holder.selectView.setSelected(true);
                    holder.maskView.setVisibility(View.VISIBLE);
                    mSelectedPhotos.add(photopath);
                    mSelectedPosition.add(String.valueOf(position));
                }
            }
            // The holder variable is assigned in two branches, so the click listener captures this
            // final copy instead.
            final ViewHolder holder1 = holder;
            // Clears the image left by a recycled view before the new load starts.
            holder.photoImageView.setImageResource(R.drawable.ic_photo_loading);
            photo = getItem(position);
            if (mSelectMode == 1) {
                //多选模式
                holder.wrapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String photoPath = photo.getImageUrl();
                        if (mSelectedPosition.contains(String.valueOf(position))) {
                            holder1.maskView.setVisibility(View.GONE);
                            holder1.selectView.setSelected(false);
                            // Both removals pass Objects, so List.remove(Object) deletes the first
                            // matching entry instead of treating the position as an index.
                            mSelectedPhotos.remove(photoPath);
                            mSelectedPosition.remove(String.valueOf(position));
                        } else {
                            // Only adding is capped: with mMaxNum 9 and 9 cells chosen, a tenth
                            // tap shows the toast and returns without calling the callback, while
                            // deselecting still works.
                            if (mSelectedPosition.size() >= mMaxNum) {
                                Toast.makeText(mContext, R.string.msg_maxi_capacity, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mSelectedPhotos.add(photoPath);
                            mSelectedPosition.add(String.valueOf(position));
                            holder1.maskView.setVisibility(View.VISIBLE);
                            holder1.selectView.setSelected(true);
                        }
                        // Called after each accepted add or remove, so the host can re-read the
                        // selection lists.
                        if (mCallBack != null) {
                            mCallBack.onPhotoClick();
                        }
                    }
                });
                holder.selectView.setVisibility(View.VISIBLE);
                // Redraws the checkmark and mask from the selection list, because a recycled view
                // still shows the state of the row it last held.
                if (mSelectedPosition!=null&&mSelectedPosition.contains(String.valueOf(position))){
                    holder1.selectView.setSelected(true);
                    holder1.maskView.setVisibility(View.VISIBLE);
                }else {
                    holder1.selectView.setSelected(false);
                    holder1.maskView.setVisibility(View.GONE);
                }
            } else {
                holder.selectView.setVisibility(View.GONE);
            }
            System.out.println("图片路径"+ photo.getImageUrl());
            // A path such as "img/a.jpg" loads as IMAGE_HOST_NAME + "img/a.jpg", while "http…"
            // paths load unchanged; the same drawable serves as placeholder and error image, and
            // results are center-cropped with a cross-fade.
            Glide.with(mContext)
                    .load(photo.getImageUrl().startsWith("http") ?photo.getImageUrl() : UrlPath.IMAGE_HOST_NAME + photo.getImageUrl())
                    .placeholder(R.drawable.get_photo).error(R.drawable.get_photo)
                    .centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(holder.photoImageView);
        }
        return convertView;
    }

    /**
     * Cached child views of a photo cell, stored as the cell's tag so findViewById runs once per
     * inflated view.
     */
    private class ViewHolder {
        private SquareImageView photoImageView;
        private ImageView selectView;
        private FrameLayout wrapLayout;
        private View maskView;
    }

    /**
     * Implemented by the host to react after a tap changes the selection.
     */
    public interface PhotoClickCallBack {
        void onPhotoClick();
    }
}
