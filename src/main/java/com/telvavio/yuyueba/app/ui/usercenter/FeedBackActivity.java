/*
 * Collects a text suggestion and up to five photos, uploads any local photos, and posts the result
 * as feedback. The activity and its adapter share one list of photo paths: picking adds to it,
 * deleting removes from it, and a successful upload replaces a local path with its remote URL.
 * Tapping confirm uploads every path not starting with "http", first through a token request in
 * UploadCallback and then through uploadToQiniu. It calls submitFeedback once the upload-status
 * map holds no false entry, so a retry only resends photos that are still local.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.etContent)
    public EditText etContent;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PhotoDetailRecyclerAdapter photoAdapter;

    public List<String> photoPaths = new ArrayList<>();

    @BindView(R.id.tvPhotoCount)
    public TextView tvPhotoCount;

    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    public UserBean userBean = new UserBean();

    // Upload state per photo index: false while uploading, true once uploaded
    public Map<Integer, Boolean> uploadStatus = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must come before setupRecyclerView and bindListeners, because both use the bound
        // views.
        ButterKnife.bind(this);

        // The stored user supplies the userId that is sent with the feedback.
        userBean = AppDatabase.getUser(this);

        setupRecyclerView();

        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the statistics can pair the
        // two calls.
        StatService.onPageEnd(this, "FeedBackActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "FeedBackActivity");
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled only while the trimmed text is non-empty, so whitespace alone
                // cannot be sent.
                if (!TextUtils.isEmpty(etContent.getText().toString().trim())){
                    btnConfirm.setEnabled(true);
                }else {
                    btnConfirm.setEnabled(false);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling first stops a second tap from starting another round of uploads or a
                // duplicate submission; each failure path below enables the button again.
                btnConfirm.setEnabled(false);

                showProgress(true);

                // With no photos there is nothing to upload, and the request goes out at once.
                if (photoPaths.isEmpty()){
                    submitFeedback();
                }else {
                    // Each tap uploads the photos that are still local; once none are left, it
                    // submits right away.
                    uploadStatus.clear();
                    if (hasLocalPhoto()){
                        // Upload every local photo; the feedback is submitted once all have finished
                        for (int i = 0;i < photoPaths.size();i++){
                            // Paths starting with "http" were uploaded on an earlier tap and are
                            // sent as they are.
                            if (!photoPaths.get(i).startsWith("http")){
                                // Marked pending before its upload starts, so a later check finds
                                // this photo still pending until its own success arrives.
                                uploadStatus.put(i,false);
                                uploadPhotoAt(i, photoPaths.get(i), new UploadListener() {
                                    @Override
                                    public void onSuccess(int index,String filePath) {
                                        // Replacing the local path with the remote URL means a
                                        // retry after another photo fails will skip this one; for
                                        // example, the key "abc.jpg" becomes imageBaseUrl followed
                                        // by "abc.jpg".
                                        photoPaths.set(index, ApiUrls.imageBaseUrl + filePath);
                                        uploadStatus.put(index,true);

                                        // Submits only when no entry is still false; a failed
                                        // photo keeps its false entry, so the other successes in
                                        // that round never submit.
                                        if (!uploadStatus.containsValue(false)){
                                            submitFeedback();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int index,String errorMessage) {
                                        // The index is zero-based, so the message shows index + 1;
                                        // one toast appears for each failed photo.
                                        ToastUtil.showShortToast(FeedBackActivity.this,"上传第" + (index + 1)+"张图片失败");
                                        showProgress(false);
                                        btnConfirm.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }else {
                        // Every path is already remote here and the map was just cleared, so the
                        // check passes and the feedback is submitted immediately.
                        if (!uploadStatus.containsValue(false)) {
                            submitFeedback();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true as soon as one path lacks the "http" prefix; an empty list gives false.
     */
    private boolean hasLocalPhoto() {
        for (String path : photoPaths) {
            if (!path.startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    public final void setupRecyclerView() {
        // Converts a 15dp gap to pixels; SpacesItemDecoration decides which items get it.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));

        // The adapter receives the same list object, so changes to photoPaths appear after a
        // setPhotos or notify call.
        photoAdapter = new PhotoDetailRecyclerAdapter(this,photoPaths);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new PhotoClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position -1 is the footer item that adds photos
                if (position == -1){
                    Intent intent = new Intent(FeedBackActivity.this,LocalPhotoActivity.class);
                    intent.putExtra("selectMode",1);
                    // Limits the picker to the remaining slots: with 2 photos chosen it may return
                    // at most 3 more. 136 is the request code checked in onActivityResult.
                    intent.putExtra("maxNum",5 - photoPaths.size());
                    intent.putStringArrayListExtra("photos",null);
                    startActivityForResult(intent,136);
                }else {
                    // Flips edit mode on each photo tap, then opens the preview of all photos.
                    photoAdapter.setEditMode(!photoAdapter.isEditMode());
                    photoAdapter.setPhotos(photoPaths);

                    Intent intent = new Intent(FeedBackActivity.this,PrePhotoActivity.class);
                    // The cast relies on photoPaths still being the ArrayList it was created as.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setOnItemDeleteListener(new PhotoDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // The position comes from the adapter's current position, so it indexes photoPaths
                // correctly after earlier removals.
                photoPaths.remove(position);
                photoAdapter.setPhotos(photoPaths);
                tvPhotoCount.setText(photoPaths.size() + "/5");
            }
        });
    }

    /**
     * Sends the feedback in one POST. It is called either directly or from the last upload's
     * success callback, when every path is already a remote URL.
     */
    public final void submitFeedback() {
        ApiClient apiClient = new ApiClient(this);

        Map<String, String> params = new HashMap<>();

        if (!photoPaths.isEmpty()){
            for (int i = 0;i < photoPaths.size();i++){
                // Each photo gets an indexed key in list order; for example, two photos give
                // detailImageList[0].imageUrl and detailImageList[1].imageUrl.
                params.put("detailImageList[" + i + "].imageUrl",photoPaths.get(i));
            }
        }

        params.put("userId",String.valueOf(userBean.getUserId()));
        // The contact field is always sent empty.
        params.put("suggestionContact","");
        params.put("suggestionDetail",etContent.getText().toString().trim());

        apiClient.post2(params, ApiUrls.FEEDBACK_URL , new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(FeedBackActivity.this,"提示","意见反馈提交失败","确定");
            }

            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                Result result = gson.fromJson(body, Result.class);
                // Only status 200 counts as success. The button then stays disabled, and the
                // activity closes when the dialog is confirmed.
                if (result.getStatus() == 200){
                    showProgress(false);
                    CommonDialogs.showTipWithCallback(FeedBackActivity.this,"提示","感谢您的意见反馈！我们会认真对待每一份意见反馈！","确定",new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            FeedBackActivity.this.finish();
                        }
                    });
                }else {
                    // Any other status is handled like a network error, so the user can tap
                    // confirm again.
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    CommonDialogs.showTipDialog(FeedBackActivity.this,"提示","意见反馈提交失败","确定");
                }
            }
        });
    }

    /**
     * Reports the outcome of one photo upload. index is the photo's position in photoPaths, and on
     * success filePath is the storage key returned by the upload.
     */
    public interface UploadListener{
        void onSuccess(int index, String filePath);
        void onFailure(int index,String errorMessage);
    }

    /**
     * Re-encodes the photo into a temporary file, then asynchronously requests an upload token for
     * it; UploadCallback continues with uploadToQiniu once the token arrives. A path that cannot
     * be opened is reported to the listener at once, on the calling thread.
     */
    public final void uploadPhotoAt(final int index, final String filePath, final UploadListener listener) {
        try {
            File file;
            FileInputStream in = new FileInputStream(filePath);
            Bitmap bitmap;
            try {
                // The picture is decoded and written out again through BitmapUtils, so the
                // uploaded bytes come from the temp file rather than the original.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    // Closing in finally releases the stream even if decoding throws; a close
                    // error is ignored because the bitmap has already been read.
                    in.close();
                } catch (IOException ignored) {
                }
            }
            file = BitmapUtils.saveToTempFile(bitmap);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // Requests an upload token for the file, then uploads it to Qiniu
            Request request = new Request.Builder()
                    .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg")
                    .get()
                    .build();

            // The reply is handled on an OkHttp worker thread; UploadCallback moves failures back
            // to the UI thread.
            client.newCall(request).enqueue(new UploadCallback(this, listener, index,file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(index,e.toString());
        }
    }

    /**
     * Uploads the temp file with the token obtained for it, and reports either the stored key or
     * the error through the listener with the same index.
     */
    public final void uploadToQiniu(final int index, final File file,final String uploadToken, final UploadListener listener) {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)  // 链接超时
                .useHttps(true)      // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(FixedZone.zone1)
                .build();

        UploadManager uploadManager = new UploadManager(config);
        // The key is recomputed from the file's hash, which matches the file name sent with the
        // token request; the last argument passes no extra upload options.
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                // The key is read from the storage service's JSON reply; a missing
                                // key or a missing reply ends up in the catch below as a failure.
                                String fileName = res.getString("key");
                                listener.onSuccess(index,fileName);
                            } else {
                                listener.onFailure(index,info.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(index,e.toString());
                        }
                    }
                }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 136 matches the request code used when opening the photo picker.
        if(requestCode == 136) {
            if (resultCode == Activity.RESULT_OK) {
                // Picker results arrive under "PHOTOS"; a cancelled or empty result leaves the
                // list unchanged.
                List list = data.getStringArrayListExtra("PHOTOS");
                if (list != null && !list.isEmpty()){
                    // Appended after the existing photos; the limit is only what was passed to the
                    // picker as maxNum.
                    photoPaths.addAll(list);
                    photoAdapter.setPhotos(photoPaths);
                    tvPhotoCount.setText(photoPaths.size() + "/5");
                }
            }
        }
    }

    /**
     * Shows the photos followed by one footer item that opens the picker; it works on the list
     * object it is given, not on a copy.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder>{
        public Context context;
        public List<String> photos = new ArrayList<>();
        public PhotoClickListener itemClickListener;
        public PhotoDeleteListener deleteListener;
        public boolean editMode = false;

        public PhotoDetailRecyclerAdapter(Context context,List<String> photos){
            this.context = context;
            this.photos = photos;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Type 0 is the footer, which is always at the last position.
            if (getItemViewType(position) == 0){
                // The footer is hidden once five photos are present, though its item still counts
                // toward getItemCount.
                if (photos.size() < 5){
                    holder.footerImage.setVisibility(View.VISIBLE);
                }else {
                    holder.footerImage.setVisibility(View.GONE);
                }

                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports position -1 so the activity can tell the footer apart from a
                        // photo.
                        itemClickListener.onItemClick(view,holder,-1);
                    }
                });

            }else {
                holder.deleteButton.setVisibility(View.VISIBLE);

                // Glide loads either a local path or a remote URL, since uploaded photos are
                // stored as URLs.
                Glide.with(context).load(photos.get(position)).
                        centerCrop().
                        into(holder.itemImage);

                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null){
                            // Uses the position captured at bind time; a delete calls setPhotos,
                            // which rebinds every item and so refreshes this value.
                            itemClickListener.onItemClick(view,holder,position);
                        }
                    }
                });

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position at click time rather than the bound
                        // one.
                        deleteListener.onItemDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Adapter view type 0 maps to holder type 1 (footer), and any other type maps to
            // holder type 2 (photo).
            if (viewType == 0){
                View layoutView = LayoutInflater.from(context).inflate(R.layout.adapter_feed_back_photo_item_footer,null);
                holder = new ViewHolder(layoutView,1);
            }else {
                View layoutView = LayoutInflater.from(context).inflate(R.layout.adapter_feed_back_photo_item_img,null);
                holder = new ViewHolder(layoutView,2);
            }

            return (ViewHolder) holder;
        }

        public void setOnItemDeleteListener(PhotoDeleteListener listener){
            deleteListener = listener;
        }

        @Override
        public int getItemCount() {
            // Adds one item for the footer and caps the count at 10. For example, 3 photos give 4
            // items with the footer at position 3, and 5 photos give 6 items with the footer
            // hidden.
            return photos.size() < 9?photos.size() + 1:10;
        }

        // The last item is the footer (type 0), the rest are photos (type 1)
        @Override
        public int getItemViewType(int position) {
            // Relies on getItemCount, so the footer stays last as photos change.
            if (position == getItemCount() - 1){
                return 0;
            }else {
                return 1;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView itemImage;
            public ImageView footerImage;
            public ImageView deleteButton;

            public ViewHolder(View itemView,int viewType){
                super(itemView);
                // Only the views of the inflated layout are looked up and the others stay null, so
                // a holder must be bound with the matching item type.
                if (viewType == 1){
                    footerImage = itemView.findViewById(R.id.ivFooterImg);
                }else {
                    itemImage = itemView.findViewById(R.id.ivItemImg);
                    deleteButton = itemView.findViewById(R.id.ivDelete);
                }
            }
        }

        public void setPhotos(List<String> photos){
            // Replaces the list reference and redraws every item, which also refreshes the
            // footer's visibility.
            this.photos = photos;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(PhotoClickListener listener){
            itemClickListener = listener;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean isEditMode){
            // Stores the flag that isEditMode reads back; the activity toggles it on each photo
            // tap.
            editMode = isEditMode;
        }
    }

    public interface PhotoClickListener{
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface PhotoDeleteListener{
        void onItemDelete(int position);
    }

    /**
     * Adds a left gap before most items in the horizontal photo row.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0, 5, 10 and so on get no gap. For example, position 3 gets spacing pixels
            // on its left while position 5 gets none, so the first item sits flush with the start
            // of the row.
            if((parent.getChildPosition(view))%5 == 0){
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }

        }
    }
}
