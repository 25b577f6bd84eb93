/*
 * Supplies a grid of photo thumbnails, optionally led by a camera entry, and records the path of
 * each tapped photo. It uses two view types: camera rows are inflated afresh on every call with no
 * holder, while photo rows reuse a ThumbHolder kept in the view tag. Each tap on a photo appends
 * its path to selectedPaths and then notifies the registered SelectionListener. The caller reads
 * the result through getSelectedPaths.
 */
package app.photo.picker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo list adaptor
 *
 */
public class PhotoAdapter extends BaseAdapter {


    /**
     * Called after each tap on a photo, once its path has been added.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    // photos list
    private List<Photo> photos;


    // context
    private Context context;

    // default is not showing camera view
    private boolean showCamera = false;


    private int mode = 1;

    private int maxCount = 1;

    // paths of selected photos
    private List<String> selectedPaths;

    private ArrayList<String> chosenPaths = new ArrayList<>();


    private PhotoAdapter.SelectionListener listener;

    /**
     * Constructor
     */
    public PhotoAdapter(Context c, List<Photo> dir) {

        // The list is kept by reference, so setShowCamera also inserts its camera entry into the
        // caller's list.
        photos = dir;
        context = c;
        // Starts empty; paths are only ever appended, by taps.
        selectedPaths = new ArrayList<>();

    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int i) {

        if (photos == null || photos.size() == 0) {
            return null;
        }

        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from each Photo rather than from its position.
        return photos.get(i).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give camera rows and photo rows separate recycle pools, so a view that
        // getView receives for reuse always matches the type at that position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // 0: camera entry, 1: photo
        if (getItem(position) != null && getItem(position).isCamera()) {
            return 0;
        }
        return 1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View v, ViewGroup vg) {
        // Camera rows are inflated on every call and their tag is cleared, so no holder is ever
        // read from a camera view.
        if (getItemViewType(position) == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            v.setTag(null);
        }
        else {
            ThumbHolder vh;
            if (v == null) {
                vh = new ThumbHolder();
                v = LayoutInflater.from(context).inflate(R.layout.head_img_select_item, null);
                vh.setThumbnail(v.findViewById(R.id.imageview_photo));

                vh.setWrapLayout(v.findViewById(R.id.wrap_layout));

                v.setTag(vh);
            } else {
                vh = (ThumbHolder) v.getTag();
            }

            final Photo photo = getItem(position);

            // The listener is set again on each bind so that the click on a recycled row refers to
            // the photo shown now, not the one it showed before.
            vh.getWrapLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String imagePath = photo.getPath();

                    // The path is appended without a check, so tapping the same photo twice stores
                    // its path twice.
                    selectedPaths.add(imagePath);
                    if (null != listener) {
                        listener.onSelectionChanged();
                    }
                }
            });

            // Shows the placeholder until the file at the photo's path has loaded into the
            // thumbnail.
            Glide.with(context).load(photo.getPath()).dontAnimate().dontTransform()
                    .placeholder(R.drawable.ic_photo_loading).into(vh.getThumbnail());
        }

        return v;
    }

    /**
     *Thumbnail holder view
     *
     */
    private class ThumbHolder {


        private ImageView thumbnail;

        private FrameLayout wrapLayout;

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(ImageView thumbnail) {
            this.thumbnail = thumbnail;
        }

        public FrameLayout getWrapLayout() {
            return wrapLayout;
        }

        public void setWrapLayout(FrameLayout wrapLayout) {
            this.wrapLayout = wrapLayout;
        }
    }

    public void refresh(int position) {
        notifyDataChanged();
    }

    public final void notifyDataChanged() {
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        // Each call with true inserts another camera entry at position 0 and moves every photo
        // down by one; false only records the flag and removes no entry.
        if (showCamera) {
            // a camera entry is placed at the head of the list
            Photo photo = new Photo(null);
            photo.setIsCamera(true);
            photos.add(0, photo);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the live list rather than a copy, so later taps show up in it and any change the
     * caller makes alters the adapter's selection.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

}
