/*
 * Supplies the rows of a photo folder list, each showing the folder name, a photo count, a cover
 * image and a selection mark. getView reuses a row's child views through a FolderHolder stored in
 * the row's tag, then fills them from the PhotoFolder at that position. The cover is the first
 * photo of the folder, loaded with Glide. The adapter holds the caller's list by reference and
 * keeps no copy, so the rows follow that list whenever the list view redraws.
 */
package app.photo.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PhotoFolder;

import com.telvavio.yuyueba.app.util.ActivityUtils;

import java.util.List;

/**
 * Folder list adaptor
 *
 */
public class FolderAdapter extends BaseAdapter {
	// context
	private Context context;

	//folder list
	private List<PhotoFolder> folders;

	/**
	 * Converted once from 90 dp to pixels, using the density of the context given to the
	 * constructor.
	 */
	private int imageSize;

	public FolderAdapter(Context c, List<PhotoFolder> folders) {
		this.folders = folders;
		context = c;
		imageSize = ActivityUtils.dp2px(c, 90.0F);
	}

	@Override
	public int getCount() {
		// A null folder list counts as empty, so the list shows no rows instead of failing.
		return folders == null ? 0 : folders.size();
	}

	@Override
	public PhotoFolder getItem(int i) {
		// Returns null for a null or empty list; a position past the end of a non-empty list still
		// throws from List.get.
		if (folders == null || folders.size() == 0) {
			return null;
		}

		return folders.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so an id only stays with its folder while the list order
		// is unchanged.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		FolderHolder vh;
		// A null v means no recycled row is available, so a new row is inflated and its children
		// are looked up once; the holder in the tag spares recycled rows the findViewById calls.
		if (v == null) {
			// initialize the holder
			vh = new FolderHolder();

			v = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);

			vh.setFolderImage(v.findViewById(R.id.imageview_folder_img));

			vh.setFolderName(v.findViewById(R.id.textview_folder_name));

			vh.setPhotoCount(v.findViewById(R.id.textview_photo_num));

			vh.setSelectedMark(v.findViewById(R.id.imageview_folder_select));

			v.setTag(vh);
		}
		else
			vh = (FolderHolder) v.getTag();

		PhotoFolder folder = getItem(position);
		if (folder == null)
			return v;
		// The mark is hidden first because a recycled row may still show the mark of the folder it
		// displayed before.
		vh.getSelectedMark().setVisibility(View.GONE);
		if (folder.isSelected())
			vh.getSelectedMark().setVisibility(View.VISIBLE);
		vh.getFolderName().setText(folder.getName());
		// A folder with no photos has no cover to show, so the row shows a zero count and the
		// placeholder.
		if (folder.getPhotoList() == null || folder.getPhotoList().size() == 0) {
			vh.getPhotoCount().setText(0 + "\u5f20");
			// Loading a null model makes Glide replace any cover left in the recycled view with
			// the placeholder.
			Glide.with(context).load((String) null).placeholder(R.drawable.ic_photo_loading).into(vh.getFolderImage());
			return v;
		}
		vh.getPhotoCount().setText(folder.getPhotoList().size()
				+ "\u5f20");

		// The first photo serves as the cover; a folder of 12 photos, for example, shows 12 with
		// the suffix and photo 0's file as its image.
		Glide.with(context).load(folder.getPhotoList().get(0).getPath()).dontAnimate().dontTransform().placeholder(R.drawable.ic_photo_loading).into(vh.getFolderImage());

		return v;
	}

	/**
	 * View holder of a folder row
	 */
	private class FolderHolder {
		private ImageView folderImage;

		private TextView folderName;
		
		private TextView photoCount;
		
		private ImageView selectedMark;

		private ImageView getFolderImage() {
			return folderImage;
		}

		private void setFolderImage(ImageView folderImage) {
			this.folderImage = folderImage;
		}

		private TextView getFolderName() {
			return folderName;
		}

		private void setFolderName(TextView folderName) {
			this.folderName = folderName;
		}

		private TextView getPhotoCount() {
			return photoCount;
		}

		private void setPhotoCount(TextView photoCount) {
			this.photoCount = photoCount;
		}

		private ImageView getSelectedMark() {
			return selectedMark;
		}

		private void setSelectedMark(ImageView selectedMark) {
			this.selectedMark = selectedMark;
		}
	}
}
