/*
 * Edits an existing car resource taken from the launching intent's "resource" extra. initData
 * fills in the name, cover, count, description and detail images, and three picker screens send
 * back a new name, cover or detail set through onActivityResult. The flags isCoverNew and
 * isDetailsNew, set there, decide which fields updateCarDetails adds to the multipart form it
 * posts to UrlPath.UPDATE_RESOURCE. OkHttp callbacks run on background threads, and they and the
 * Qiniu upload callbacks report through the handler's numeric codes. Codes 270 and 232 chain the
 * cover upload, the detail image uploads and the final update in that order; failure codes dismiss
 * the progress dialog and show a toast.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.EditResourceBottomImgAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishChildAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import com.telvavio.yuyueba.bean.newbean.ImageDetail;
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import app.util.FileHashUtils;
import com.telvavio.yuyueba.utils.SDCardUtil;
import app.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCarDeatailActivity extends AppCompatActivity {
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.rl_details_layout)
    RelativeLayout rl_details_layout;
    @BindView(R.id.ll_detail_content)
    LinearLayout ll_detail_content;
    @BindView(R.id.tv_detail_content)
    TextView tv_detail_content;
    @BindView(R.id.recy_photo)
    RecyclerView recy_photo;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.iv_title_add)
    ImageView iv_title_add;
    @BindView(R.id.my_order_edit)
    TextView my_order_edit;
    @BindView(R.id.rbCountSame)
    CheckBox rbCountSame;

    /**
     * Empty until the name picker (request 210) returns one; updateCarDetails adds resourceName
     * only when this is non-empty, so an unchanged name is left out of the form.
     */
    private String title = "";
    /**
     * Cover picked through request 220; loaded as-is when it starts with "http", otherwise
     * prefixed with UrlPath.IMAGE_HOST_NAME, and copied into imgStr on submit.
     */
    private String photo;
    private boolean is_getphoto = false;
    /**
     * Text returned by request 230; sent as resourceDescribe only when isDetailsNew is true and
     * this is non-empty.
     */
    private String detail_text = "";
    /**
     * Replaced as a whole by the list returned from request 230; its size is the target count that
     * both upload paths compare tokenList and imgStrList against.
     */
    private ArrayList<String> photoLists = new ArrayList<>();
    private PublishChildAdapter photoAdapter;
    private EditResourceBottomImgAdapter bottomImgAdapter;
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * Created anew on each submit and dismissed by onResponse or by the handler's failure codes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only by a request 220 result; gates the resourceImageUrl part and picks the first submit
     * branch.
     */
    private boolean isCoverNew = false;
    /**
     * Set only by a request 230 result; gates the description and image-list parts and, on code
     * 270, decides whether detail images are uploaded first or the update is sent at once.
     */
    private boolean isDetailsNew = false;
    /**
     * Read from the intent in initData and dereferenced immediately, so the extra must hold a
     * CarResource; its resourceId identifies the record in every update.
     */
    private CarResource carResource = null;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity (the
     * main thread) and UI work here is safe. Codes: 22 token request failed, 270 cover uploaded,
     * 290 cover upload failed, 231 one detail image failed, 232 all detail images uploaded, 120
     * update accepted, 121 server rejected, 123 network error or unreadable update response.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Each code is tested by its own if and a message carries one code, so at most one
            // block runs per message.
            if (msg.what == 22) {
                Log.e("tag", "获取token失败");
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(EditCarDeatailActivity.this, "获取token失败");
            }

            if (msg.what == 270) {
                Log.e("tag", "上传封面图成功");

                Log.e("tag", "上传详情图片");
                if (isDetailsNew) {
                    //如果 详情和封面图片都更改了封面走这个办法
                    upLoadimgList();
                } else {
                    //如果 详情没更改 只更改了封面走这个办法
                    updateCarDetails();
                }

            }

            if (msg.what == 290) {
                mProgressDialog.dismiss();
                Log.e("tag", "上传封面图失败");
                ToastUtil.showShortToast(EditCarDeatailActivity.this, "上传封面图失败");
            }

            if (msg.what == 231) {
                mProgressDialog.dismiss();
                Log.e("tag", "上传详情图失败");
                ToastUtil.showShortToast(EditCarDeatailActivity.this, "上传详情图失败");
            }

            if (msg.what == 232) {
                Log.e("tag", "上传详情图成功");
                updateCarDetails();
            }

            // The dialog was already dismissed in onResponse before this was posted, so finishing
            // here just leaves the screen after a saved update.
            if (msg.what == 120) {
                ToastUtil.showShortToast(EditCarDeatailActivity.this, "更新资源成功");
                finish();
            }

            if (msg.what == 121) {
                // 121 is only posted when the response has "message", so getString normally
                // succeeds; the dialog was dismissed in onResponse.
                JSONObject object = (JSONObject) msg.obj;
                try {
                    ToastUtil.showShortToast(EditCarDeatailActivity.this, object.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (msg.what == 123) {
                // obj is the exception text from a failed update request or an unreadable response.
                mProgressDialog.dismiss();
                String str = (String) msg.obj;
                ToastUtil.showShortToast(EditCarDeatailActivity.this, str);
            }

            // Returning false lets the Handler also run its default handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();

        // Started here and ended in onPause under the same page name; the two strings must match.
        StatService.onPageStart(this, "EditCarDeatailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "EditCarDeatailActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_cardetail);
        ButterKnife.bind(this);

        // Replaces the empty default with the stored user record; its userId is sent with every
        // update.
        this.userBean = DBUtils.queryUserDetail(this);

        initData();
        initListener();
        initClick();
    }

    private void initData() {
        carResource = (CarResource) getIntent().getSerializableExtra("resource");

        //名称 封面图
        title_content.setText(carResource.getResourceName());

        // The stored cover path is always prefixed with IMAGE_HOST_NAME; the placeholder drawable
        // shows while loading and again if the load fails.
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + carResource.getResourceImageUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_add);

        // Concatenating with "" turns the count into text; the watcher from initListener is
        // attached only after this, so a stored count beginning with 0 is shown unchanged.
        edit_text.setText(carResource.getResourceCount() + "");

        // Checked only when resourceType equals 1.
        rbCountSame.setChecked(carResource.getResourceType() == 1);

        //详情
        if (carResource.getResourceDescribe() != null && !TextUtils.isEmpty(carResource.getResourceDescribe())) {
            // When the description is null or empty the layout keeps its own visibility.
            ll_detail_content.setVisibility(View.VISIBLE);
            tv_detail_content.setText(carResource.getResourceDescribe());
        }

        //详情图集合

        if (carResource.getImageDetailLists() != null) {
            // Existing detail images go into EditResourceBottomImgAdapter; a later request 230
            // result replaces it with a PublishChildAdapter over the newly picked paths.
            List<ImageDetail> imageDetailLists = carResource.getImageDetailLists();
            if (imageDetailLists != null && !imageDetailLists.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recy_photo.setLayoutManager(linearLayoutManager);
                bottomImgAdapter = new EditResourceBottomImgAdapter(this, imageDetailLists);
                recy_photo.setAdapter(bottomImgAdapter);
            }
        }
    }

    /**
     * 事件监听
     */
    private void initListener() {

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //第一位不能为 0
                if (edit_text.getText().toString().startsWith("0")) {
                    edit_text.setText("1");
                    edit_text.setSelection(edit_text.getText().toString().length());
                }
            }
        });
    }

    private void initClick() {
        //选择资源名称
        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request codes 210, 220 and 230 used here must match the checks in
                // onActivityResult.
                Intent intent = new Intent(EditCarDeatailActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });
        //选择封面图片
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCarDeatailActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });
        //选择详情图片
        rl_details_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCarDeatailActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 230);
            }
        });
        //点击完成 ；提交到服务器
        my_order_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each submit. Back cancels it, an outside touch does
                // not. Otherwise it is closed by the update callback or by failure codes 22, 123,
                // 290 and 231.
                mProgressDialog = ProgressDialog.show(EditCarDeatailActivity.this, null, "loading...");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // Only one branch runs. If both flags are set the cover branch is taken, yet
                // updateCarDetails still reads isDetailsNew and photoLists itself, so the detail
                // parts are sent as well. In this branch the picked photo string is sent directly
                // as resourceImageUrl.
                if (isCoverNew) {
                    imgStr = photo;
                    updateCarDetails();
                } else if (isDetailsNew) {
                    imgStrList.clear();
                    imgStrList.addAll(photoLists);
                    updateCarDetails();
                } else {
                    updateCarDetails();
                }

            }
        });
    }

    /**
     * Builds a form that always has userId and resourceId, adds only the fields the user changed,
     * and posts it asynchronously; results come back through handler codes 120, 121 and 123.
     */
    private void updateCarDetails() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("userId", userBean.getUserId());
        builder.addFormDataPart("resourceId", String.valueOf(carResource.getResourceId()));
        if (!TextUtils.isEmpty(title)) {
            builder.addFormDataPart("resourceName", title);
        }

        if (isCoverNew && !TextUtils.isEmpty(imgStr)) {
            builder.addFormDataPart("resourceImageUrl", imgStr);
        }
        if (isDetailsNew && !TextUtils.isEmpty(detail_text)) {
            builder.addFormDataPart("resourceDescribe", detail_text);
        }

        // Trimmed count text, with an empty field sent as "1"; for example "  3 " is sent as "3".
        builder.addFormDataPart("resourceCount", edit_text.getText().toString().trim().isEmpty() ? "1" : edit_text.getText().toString().trim());


        // Each detail path gets its own indexed part: two photos give imageDetailLists[0].imageUrl
        // and imageDetailLists[1].imageUrl, each holding the string the picker returned.
        if (isDetailsNew && !photoLists.isEmpty()) {
            for (int i = 0; i < photoLists.size(); i++) {
                builder.addFormDataPart("imageDetailLists[" + i + "].imageUrl", photoLists.get(i));
            }
        }
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder().url(UrlPath.UPDATE_RESOURCE).post(requestBody).build();

        // OkHttp runs these callbacks on a background thread, so they only post messages and leave
        // toasts and finish() to the handler.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 123;
                message.obj = e.toString();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, so it is parsed straight into a JSONObject.
                    JSONObject result = new JSONObject(response.body().string());
                    // A body without "status", or a non-200 status without "message", posts
                    // nothing. A JSON parse error posts 123.
                    if (result.has("status")) {
                        String status = result.getString("status");
                        // Dismissed as soon as a status is present, before the result is posted.
                        mProgressDialog.dismiss();

                        if (status.equals("200")) { // 更新资源成功
                            Message message = new Message();
                            message.what = 120;
                            message.obj = result;
                            handler.sendMessage(message);
                        } else {
                            if (result.has("message")) {
                                Message message = new Message();
                                message.what = 121;
                                message.obj = result;
                                handler.sendMessage(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 123;
                    message.obj = e.toString();
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * 上传详情图集合
     */
    private File bitMapFile = new File("");
    /**
     * Cover key for resourceImageUrl: set to photo on submit, or to the Qiniu key after a cover
     * upload succeeds.
     */
    private String imgStr = "";
    /**
     * Keys of detail images uploaded so far; reaching photoLists.size() posts 232.
     */
    private List<String> imgStrList = new ArrayList<>();
    /**
     * Upload tokens in the order their responses arrive, which need not be the order of
     * photoLists.
     */
    private ArrayList<String> tokenList = new ArrayList<String>();
    /**
     * Compressed detail files in photoLists order, leaving out any path that could not be opened.
     */
    private ArrayList<File> bitMapFileList = new ArrayList<File>();

    /**
     * Clears the three lists first so each run counts from zero. For each path it decodes the
     * image, compresses it with SDCardUtil.compressImage and asks for a token named after the file
     * hash plus ".jpg". The response that makes tokenList as long as photoLists starts
     * uploadImgList2QiNiu. If a path cannot be opened, that photo is skipped, tokenList never
     * reaches the target and no upload starts.
     */
    private void upLoadimgList() {
        imgStrList.clear();
        tokenList.clear();
        bitMapFileList.clear();
        for (int i = 0; i < photoLists.size(); i++) {
            try {
                InputStream input = new FileInputStream(photoLists.get(i)); // 原图
                Bitmap bitMap = BitmapFactory.decodeStream(input);
                final File bitMapFile = SDCardUtil.compressImage(bitMap);
                bitMapFileList.add(bitMapFile);
                Log.e("tag", "bitMapFileList" + bitMapFileList.get(i));
                OkHttpClient client2 = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS).build();
                // The token request names the file by its content hash plus ".jpg", the same key
                // later used for the Qiniu upload.
                Request request1 = new Request.Builder().url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg").get().build();

                client2.newCall(request1).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // A network failure posts 22, which dismisses the dialog; a non-"200"
                        // status or a parse error only prints a stack trace and posts nothing.
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject result = new JSONObject(response.body().string());
                            if (result.has("status")) {
                                String status = result.getString("status");
                                System.out.println("GET_TOKEN" + result.toString());
                                if (status.equals("200")) {
                                    String data = result.getString("data");
                                    // The size check right after the add decides which token
                                    // response triggers the uploads.
                                    tokenList.add(data);
                                    if (tokenList.size() == photoLists.size()) {
                                        uploadImgList2QiNiu(bitMapFileList, tokenList);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传封面图
     */
    private void upLoadBannerImg() {
        // Requests one token for the bitMapFile field and hands it to uploadImg2QiNiu. Failing to
        // reach the server posts 22, while a non-"200" status posts nothing.
        OkHttpClient client2 = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        Request request1 = new Request.Builder().url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg").get().build();
        client2.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());

                    if (result.has("status")) {
                        String status = result.getString("status");
                        System.out.println("GET_TOKEN" + result.toString());
                        if (status.equals("200")) {
                            String data = result.getString("data");
                            uploadImg2QiNiu(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one Qiniu upload per file, pairing bitMapFileList.get(i) with tokenList.get(i) under
     * the key file hash plus ".jpg". Each success appends the stored key to imgStrList, and the
     * one that completes the list posts 232. Each failure or exception posts 231, so several
     * failures give several toasts while the other uploads carry on.
     */
    private void uploadImgList2QiNiu(ArrayList<File> bitMapFileList, ArrayList<String> tokenList) {
        for (int i = 0; i < photoLists.size(); i++) {
            final int index = i;
            UploadManager uploadManager = new UploadManager();
            File file = bitMapFileList.get(i);
            String key = FileHashUtils.getFileHash(file) + ".jpg";
            Log.e("tag", "key" + index + "---" + key);
            uploadManager.put(file, key, tokenList.get(i),
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            try {
                                if (info.isOK()) {
                                    // The "key" in Qiniu's response is what gets stored as the
                                    // image path.
                                    String imgUrl = res.getString("key");
                                    final String url = imgUrl;
                                    imgStrList.add(url);
                                    if (imgStrList.size() == photoLists.size()) {
                                        handler.sendEmptyMessage(232);
                                    }
                                } else {
                                    Log.i("qiniu", "Upload Fail");
                                    handler.sendEmptyMessage(231);
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(231);
                            }
                        }
                    }, null);
        }
    }

    /**
     * Uploads bitMapFile with the given token under its hash-based key. On success the returned
     * key replaces imgStr and 270 follows, which leads to the detail uploads or straight to the
     * update.
     */
    private void uploadImg2QiNiu(String imgToken) {

        UploadManager uploadManager = new UploadManager();
        String key = FileHashUtils.getFileHash(bitMapFile) + ".jpg";
        uploadManager.put(bitMapFile, key, imgToken,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                String imgUrl = res.getString("key");
                                final String url = imgUrl;
                                imgStr = url;
                                handler.sendEmptyMessage(270);
                            } else {
                                Log.i("qiniu", "Upload Fail");
                                handler.sendEmptyMessage(290);
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(290);
                        }
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned empty title leaves the label unchanged, and because title is then empty,
        // resourceName is left out of the update.
        if (resultCode == RESULT_OK && requestCode == 210) {
            title = data.getStringExtra("title");
            if (title.length() > 0) {
                title_content.setText(title);
            }
            Log.e("title", title);
        }

        if (resultCode == RESULT_OK && requestCode == 220) {
            photo = data.getStringExtra("photo");
            Log.e("photo", photo);
            is_getphoto = true;
            isCoverNew = true;
            // Picker results can be full URLs or server paths; only paths get the image host
            // prefix, so "a.jpg" becomes IMAGE_HOST_NAME + "a.jpg".
            Glide.with(this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_add);
        }

        if (resultCode == RESULT_OK && requestCode == 230) {
            this.detail_text = data.getStringExtra("detail_text");
            // The returned list replaces photoLists instead of adding to it, so only the newly
            // picked images are sent.
            this.photoLists = data.getStringArrayListExtra("PHOTOS");
            Log.e("tag", photoLists.toString());
            // setDetailData runs before the flag is set; it reads only detail_text and photoLists.
            setDetailData();
            isDetailsNew = true;
        }
    }

    /**
     * Shows the new description when it is non-empty. When there are new photos it swaps the list
     * to a PublishChildAdapter whose click and long-click handlers do nothing; an empty list keeps
     * the adapter with the existing images on screen.
     */
    private void setDetailData() {
        if (!TextUtils.isEmpty(this.detail_text)) {
            ll_detail_content.setVisibility(View.VISIBLE);
            tv_detail_content.setText(detail_text);
        }

        if (photoLists.size() > 0 && photoLists != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_photo.setLayoutManager(linearLayoutManager);
            photoAdapter = new PublishChildAdapter(this, photoLists);
            photoAdapter.setOnItemClickListener(new PublishChildAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {

                }
            });
            photoAdapter.setOnItemLongClickListener(new PublishChildAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int postion) {
                }
            });
            recy_photo.setAdapter(photoAdapter);
        }
    }

    /**
     * Leaves without sending anything; ButterKnife wires this to ll_back.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }
}
