/*
 * Supplies a grid of photo thumbnails for picking photos, optionally led by a camera entry. The
 * selection lives in selectedPaths, a list of file paths seeded from the initial paths given to
 * the constructor. Each tap on a photo row toggles that photo's path in the list, redraws the
 * row's checkmark and mask, and notifies the SelectionChangeListener. getView redraws the
 * selection state of every row it binds from selectedPaths, so recycled rows stay consistent while
 * scrolling. Callers read the result through getSelectedPaths, which returns the live list.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo list adaptor
 *
 */
public class PhotoSelectAdapter extends BaseAdapter {
    /**
     * Called after a tap adds or removes a path; it is not called when the maximum blocks an add.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    // photos list
    private List<Photo> photos;

    // context
    private Context context;

    // default is not showing camera view
    private boolean showCamera = false;

    /**
     * Only the value 1 enables tapping and shows the checkmark; with any other value, rows show
     * thumbnails only.
     */
    private int mode = 1;

    /**
     * Upper bound on the size of selectedPaths, checked before each add; setMaxCount replaces the
     * default of 9.
     */
    private int maxCount = 9;

    // paths of selected photos
    private List<String> selectedPaths;

    // last initial path compared in getView
    private String savedPath;

    // last photo path compared in getView
    private String photoPath;

    // initial selected paths
    private ArrayList<String> initialPaths = new ArrayList<>();

    private SelectionChangeListener listener;

    /**
     * Constructor
     */
    public PhotoSelectAdapter(Context c, List<Photo> dir) {

        photos = dir;
        context = c;
        // Starts with nothing selected.
        selectedPaths = new ArrayList<>();

    }

    /**
     * Paths in initPaths are copied into selectedPaths when the adapter is created.
     */
    public PhotoSelectAdapter(Context c, List<Photo> dir, ArrayList<String> initPaths) {

        photos = dir;
        context = c;
        // Keeps the caller's list itself; getView compares each photo against it while drawing.
        initialPaths = initPaths;
        selectedPaths = new ArrayList<>();
        if (initPaths != null) {
            // Duplicates in initPaths are dropped and the order of first appearance is kept, so
            // ["a","a","b"] gives selectedPaths ["a","b"].
            for (String p : initPaths) {
                if (!selectedPaths.contains(p)) {
                    selectedPaths.add(p);
                }
            }
        }

    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int i) {

        if (photos == null || photos.size() == 0)
            return null;

        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return photos.get(i).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep camera rows and photo rows in separate recycle pools, so a reused
        // view always matches the type at its position.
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
    public View getView(final int position, View v, ViewGroup vg) {

        // Camera rows are inflated on every call and have no holder, so the cast to PhotoHolder
        // below only ever sees photo rows.
        if (getItemViewType(position) == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            v.setTag(null);
        } else {
            final PhotoHolder vh;
            if (v == null) {
                vh = new PhotoHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);

                vh.setThumbnail(v.findViewById(R.id.imageview_photo));

                vh.setCheckmark(v.findViewById(R.id.checkmark));
                vh.setMask(v.findViewById(R.id.mask));

                vh.setWrapLayout(v.findViewById(R.id.wrap_layout));
                v.setTag(vh);
            } else {
                vh = (PhotoHolder) v.getTag();
            }

            // restore the selected photos from initialPaths
            for (int j = 0; j < initialPaths.size(); j++) {
                savedPath = initialPaths.get(j);

                String imagePath = photos.get(position).getPath();
                photoPath = imagePath;
                // A photo counts here only if its path is among the initial paths and is still in
                // selectedPaths; a path that a tap has removed no longer matches. The Photo model
                // is then marked selected and the row is drawn checked.
                if ((savedPath == imagePath || savedPath.equals(imagePath))
                        && selectedPaths.contains(imagePath)) {
                    photos.get(position).setSelect(true);
                    vh.getCheckmark().setSelected(true);
                    vh.getMask().setVisibility(View.VISIBLE);
                    // cache selected photo path
                    if (!selectedPaths.contains(photoPath)) {
                        selectedPaths.add(photoPath);
                    }
                }
            }


            final Photo photo = getItem(position);
            // Picking is enabled only in mode 1, which installs the click handler and shows the
            // checkmark.
            if (mode == 1) {
                // A new handler is set on each bind so that the click on a recycled row acts on
                // the photo now at this position.
                vh.getWrapLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String imagePath = photo.getPath();

                        // Tapping toggles the photo: a held path is removed, otherwise it is
                        // added. With maxCount 9 and 9 paths held, for example, tapping a selected
                        // photo drops the count to 8, while tapping an unselected one only shows
                        // the toast.
                        if (selectedPaths.contains(imagePath)) {
                            vh.getMask().setVisibility(View.GONE);
                            vh.getCheckmark().setSelected(false);
                            selectedPaths.remove(imagePath);
                        } else {

                            // The >= test lets the 9th add under a maximum of 9 through, since the
                            // size is 8 at that point, and refuses the 10th; the early return also
                            // skips the listener.
                            if (selectedPaths.size() >= maxCount) {
                                Toast.makeText(context,R.string.msg_maxi_capacity,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            selectedPaths.add(imagePath);
                            vh.getMask().setVisibility(View.VISIBLE);
                            vh.getCheckmark().setSelected(true);
                        }

                        if (null != listener) {
                            listener.onSelectionChanged();
                        }

                    }
                });

                vh.getCheckmark().setVisibility(View.VISIBLE);

                // Both states are set on every bind, so a recycled row never keeps the checkmark
                // or mask of its previous photo; this also overrides whatever the initial-path
                // loop drew.
                if (selectedPaths != null && selectedPaths.contains(photo.getPath())) {
                    vh.getCheckmark().setSelected(true);
                    vh.getMask().setVisibility(View.VISIBLE);

                } else {
                    vh.getCheckmark().setSelected(false);
                    vh.getMask().setVisibility(View.GONE);
                }

            } else {
                // Outside mode 1 the checkmark is hidden and no click handler is set during this
                // bind.
                vh.getCheckmark().setVisibility(View.GONE);
            }

            // Shows the placeholder until the file at the photo's path has loaded into the
            // thumbnail.
            Glide.with(context).load(photo.getPath()).dontAnimate().dontTransform()
                    .placeholder(R.drawable.ic_photo_loading).into(vh.getThumbnail());

        }
        return v;
    }

    /**
     * Thumbnail holder view
     */
    private class PhotoHolder {

        private ImageView thumbnail;

        private ImageView checkmark;

        private View mask;

        private FrameLayout wrapLayout;

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(ImageView thumbnail) {
            this.thumbnail = thumbnail;
        }

        public ImageView getCheckmark() {
            return checkmark;
        }

        public void setCheckmark(ImageView checkmark) {
            this.checkmark = checkmark;
        }

        public View getMask() {
            return mask;
        }

        public void setMask(View mask) {
            this.mask = mask;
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

    public void setMaxCount(int maxCount) {
        // A new maximum only affects later adds; paths already held beyond it stay selected.
        this.maxCount = maxCount;
    }

    public void setListener(SelectionChangeListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedPaths() {
        // Returns the live list rather than a copy, so a change made by the caller alters what the
        // grid draws as checked.
        return selectedPaths;
    }


}
