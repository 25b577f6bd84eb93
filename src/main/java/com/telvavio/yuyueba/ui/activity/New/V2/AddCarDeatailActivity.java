/*
 * Collects a resource's title, cover image, detail text with photos and a count, then submits them
 * as one multipart POST and returns the created CarResource to the caller. The title, cover and
 * details come back from three picker screens through onActivityResult, which stores them in
 * fields that addCarDetails reads later. Network callbacks run off the main thread, so they post
 * numbered messages to handler, which dismisses the progress dialog, shows toasts or finishes. The
 * upload helpers fetch a token per image, push the image to Qiniu and signal handler, and
 * handler's success codes for those uploads also end in addCarDetails.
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
import com.telvavio.yuyueba.adapter.newAdapter.PublishChildAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import app.util.FileHashUtils;
import com.telvavio.yuyueba.utils.SDCardUtil;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarDeatailActivity extends AppCompatActivity {

    @BindView(R.id.my_order_edit) TextView my_order_edit;
    @BindView(R.id.rl_name) RelativeLayout rl_name;
    @BindView(R.id.title_content) TextView title_content;
    @BindView(R.id.iv_add) ImageView iv_add;
    @BindView(R.id.rl_details_layout) RelativeLayout rl_details_layout;
    @BindView(R.id.ll_detail_content) LinearLayout ll_detail_content;
    @BindView(R.id.tv_detail_content) TextView tv_detail_content;
    @BindView(R.id.recy_photo) RecyclerView recy_photo;
    @BindView(R.id.edit_text) EditText edit_text;
    @BindView(R.id.rbCountSame) CheckBox rbCountSame;
    @BindView(R.id.iv_title_add) ImageView iv_title_add;
    private ProgressDialog mProgressDialog;

    private String title = "";//标题
  private String photo;//封面
  private boolean is_getphoto = false;//是否有封面
  private String detail_text = "";//详情文本
  private PublishChildAdapter photoAdapter;
  /**
   * Detail photo paths from the details screen. The list is replaced outright on result 230, and
   * each entry is sent as one imageDetailLists item.
   */
  private ArrayList<String> photoLists = new ArrayList<>();
  private UserDetailBean userBean = new UserDetailBean();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcardetail_v2);
        ButterKnife.bind(this);

        // Replaces the default bean with the stored user detail; addCarDetails reads the userId
        // from it.
        userBean = DBUtils.queryUserDetail(this);

        initListener();
        initClick();
    }

    /**
     * Keeps the count field from starting with zero.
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
                // Any leading zero resets the whole text to "1", so typing "0" or "05" both give
                // "1". setText fires this watcher again, but "1" passes the check, so it stops
                // after one extra round.
                if (edit_text.getText().toString().startsWith("0")){
                    edit_text.setText("1");
                    // Moves the cursor to the end after the text is replaced, so further typing
                    // goes after the "1".
                    edit_text.setSelection(edit_text.getText().toString().length());
                }
            }
        });
    }

    /**
     * Each picker opens with its own request code (210 title, 220 cover, 230 details), which
     * onActivityResult uses to route the returned data.
     */
    private void initClick() {
        //标题点击
        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(AddCarDeatailActivity.this, MyTitleListActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent,210);
            }
        });
      //封面点击
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(AddCarDeatailActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent,220);
            }
        });
        //详情
        rl_details_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(AddCarDeatailActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent,230);
            }
        });
        //确认
        my_order_edit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only the title and the cover are required; the details and the count are
                // optional.
                if (title==null || title.isEmpty()) {
                    ToastUtil.showShortToast(AddCarDeatailActivity.this,"标题不能为空");
                    return;
                }

                // The check is on photo, the picked cover, while the request sends imgStr, which
                // onActivityResult sets to the same value.
                if (photo==null || photo.isEmpty()){
                    ToastUtil.showShortToast(AddCarDeatailActivity.this,"图片不能为空");
                    return;
                }

                // Back can cancel the dialog but a touch outside cannot. It is dismissed when a
                // response carrying "status" arrives, when the submit fails or when a token request fails.
                mProgressDialog = ProgressDialog.show(AddCarDeatailActivity.this, null,"loading...");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // Every branch calls addCarDetails directly, so pressing confirm posts the picked
                // cover value as it is, with no upload first.
                if (detail_text != null && !detail_text.isEmpty()){
                    if (photoLists != null && !photoLists.isEmpty()){
                        addCarDetails();
                    }else {
                        addCarDetails();
                    }
                }else {
                    addCarDetails();
                }

            }
        });

    }

  /**
   * Builds the form from the current fields and posts it asynchronously. Results reach handler as
   * 120 for status "200", 121 for any other status that has a message, or 123 for a network or
   * JSON failure.
   */
  private void addCarDetails() {
      // A new client is built for each submit, with 60-second connect and read timeouts.
      OkHttpClient client = new OkHttpClient.Builder()
              .connectTimeout(60, TimeUnit.SECONDS)
              .readTimeout(60, TimeUnit.SECONDS)
              .build();

      MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
      builder.addFormDataPart("userId",userBean.getUserId());
      builder.addFormDataPart("resourceName",title);
      // imgStr holds the picked cover or, after a Qiniu upload, the key that Qiniu returned.
      builder.addFormDataPart("resourceImageUrl",imgStr);

      // The description is left out of the form when it is empty.
      if (!TextUtils.isEmpty(detail_text)){
          builder.addFormDataPart("resourceDescribe",detail_text);
      }
      // A checked box sends type "1"; an unchecked one sends "2".
      builder.addFormDataPart("resourceType",rbCountSame.isChecked()?"1":"2");
      // A blank count is sent as "1"; the text watcher already turns leading zeros into "1".
      builder.addFormDataPart("resourceCount",edit_text.getText().toString().trim().isEmpty()?"1":edit_text.getText().toString().trim());
      // Adds one indexed field per photo; for example, two photos give
      // imageDetailLists[0].imageUrl and imageDetailLists[1].imageUrl.
      if (photoLists != null && !photoLists.isEmpty()){
          for (int i = 0; i < photoLists.size(); i++) {
              builder.addFormDataPart("imageDetailLists[" + i + "].imageUrl", photoLists.get(i));
          }
      }

      MultipartBody body = builder.build();
      //请求
      Request request = new Request.Builder()
              .url(UrlPath.ADD_RESOURCE)
              .post(body)
              .build();

      //响应
      client.newCall(request).enqueue(new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
              Message m1 = new Message();
              m1.what = 123;
              m1.obj = e.toString();
              handler.sendMessage(m1);
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
              try {
                  JSONObject obj = new JSONObject(response.body().string());

                  // A reply without "status" posts nothing, so the dialog stays up. A non-200
                  // status without "message" dismisses the dialog but shows nothing.
                  if (obj.has("status")) {
                      String status = obj.getString("status");

                      mProgressDialog.dismiss();
                      if (status.equals("200")) {
                          Message message = new Message();
                          message.what = 120;
                          message.obj = obj;
                          handler.sendMessage(message);

                      } else if (obj.has("message")) {
                          Message m1 = new Message();
                          m1.what = 121;
                          m1.obj = obj;
                          handler.sendMessage(m1);
                      }
                  }

              } catch (JSONException e) {
                  e.printStackTrace();
                  Message m1 = new Message();
                  m1.what = 123;
                  m1.obj = e.toString();
                  handler.sendMessage(m1);
              }
          }
      });
  }
    /**
     * Cover file whose hash names both the token request and the upload key in the cover path.
     */
    private File bitMapFile = new File("");
    /**
     * Value sent as resourceImageUrl.
     */
    private String imgStr = "";
    /**
     * Keys that Qiniu returns for detail images. When its size reaches the size of photoLists, all
     * uploads are done.
     */
    private List<String> imgStrList = new ArrayList<>();
    //获取token,上传详情图片
    private void upLoadimgList() {
        // Cleared first so that counts from an earlier run cannot make the size checks pass early.
        imgStrList.clear();
        tokenList.clear();
        bitMapFileList.clear();

        for (int i = 0; i < photoLists.size(); i++) {
            final String path = photoLists.get(i);
            File bitMapFile;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path);
                // The stream is closed right after decoding; a failure on close is ignored because
                // the bitmap has already been read.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
                bitMapFile = SDCardUtil.compressImage(bitmap);
                bitMapFileList.add(bitMapFile);

                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.GET_TOKEN + "?" + "fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg")
                        .get()
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // A failed token request sends 22, which dismisses the dialog and shows a
                        // toast.
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject obj = new JSONObject(response.body().string());
                            if (obj.has("status")) {
                                String status = obj.getString("status");
                                System.out.println("GET_TOKEN" + status);
                                if (status.equals("200")) {
                                    String token = obj.getString("data");
                                    // Tokens are appended in the order replies arrive. A non-200
                                    // or unparseable reply adds none, so the count check below
                                    // never passes and no upload starts.
                                    tokenList.add(token);

                                    if (tokenList.size() == photoLists.size()){
                                        uploadImgList2QiNiu(bitMapFileList,tokenList);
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

    //上传封面图
    private void upLoadBannerImg() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(UrlPath.GET_TOKEN + "?" + "fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg")
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(22);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    if (obj.has("status")) {
                        String status = obj.getString("status");
                        System.out.println("GET_TOKEN" + status);
                        if (status.equals("200")) {
                            String token = obj.getString("data");
                            uploadImg2QiNiu(token);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ArrayList<String> tokenList = new ArrayList<>();
    private ArrayList<File> bitMapFileList = new ArrayList<>();
    //处理上传与提交的结果
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // 270 means the cover was uploaded and imgStr now holds its key, so the form is
            // submitted.
            if (msg.what == 270){
                Log.e("tag","上传封面图成功");
                Log.e("tag","上传详情图片");
                if (detail_text != null && !detail_text.isEmpty()){
                    if (photoLists != null && !photoLists.isEmpty()){
                        addCarDetails();
                    }else {
                        addCarDetails();
                    }
                }else {
                    addCarDetails();
                }
            }

            // 22 means a token request failed.
            if (msg.what == 22) {
                Log.e("tag", "获取token失败");
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(AddCarDeatailActivity.this, "获取token失败");
            }

            if (msg.what == 290) {
              mProgressDialog.dismiss();
              Log.e("tag", "上传封面图失败");
              ToastUtil.showShortToast(AddCarDeatailActivity.this, "上传封面图失败");
            }

            // 231 means a detail image upload failed; 232 below arrives once all of them have
            // succeeded.
            if (msg.what == 231) {
                mProgressDialog.dismiss();
                Log.e("tag", "上传详情图失败");
                ToastUtil.showShortToast(AddCarDeatailActivity.this, "上传详情图失败");
            }

            if (msg.what == 232) {
                Log.e("tag", "上传详情图成功");
                addCarDetails();
            }

          // 120 means the resource was created. The "data" object is parsed into a CarResource and
          // returned to the caller under "carResource" with RESULT_OK.
          if (msg.what == 120) {
              ToastUtil.showShortToast(AddCarDeatailActivity.this, "创建成功");
              JSONObject object = (JSONObject) msg.obj;
              try {
                  String objStr = object.get("data").toString();
                  Log.e("tag","objStr" + objStr);

                  CarResource carResource = new Gson().fromJson(objStr, CarResource.class);
                  Intent intent = new Intent();
                  intent.putExtra("carResource",carResource);
                  setResult(RESULT_OK,intent);
                  finish();
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }

            // 121 means the server rejected the request, and its message text is shown. The dialog
            // was already dismissed in the response callback.
            if (msg.what == 121) {
                JSONObject object = (JSONObject) msg.obj;
                try {
                    ToastUtil.showShortToast(AddCarDeatailActivity.this, object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 123 carries the exception text as a String, which is shown as a toast.
            if (msg.what == 123) {
                String obj = (String) msg.obj;
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(AddCarDeatailActivity.this, obj);
            }

            return false;
        }
    });

    /**
     * Uploads each compressed file with the token at the same index, using a new UploadManager for
     * each file. Each success adds the returned key, and the upload that brings the count up to
     * the size of photoLists sends 232; any failure sends 231.
     */
    private void uploadImgList2QiNiu(ArrayList<File> bitMapFileList, ArrayList<String> tokenList) {
        for (int i = 0; i < photoLists.size(); i++) {
            UploadManager uploadManager = new UploadManager();
            File f = bitMapFileList.get(i);
            // The key repeats the hash-based name that the token was requested for.
            final String key = FileHashUtils.getFileHash(f) + ".jpg";
            String token = tokenList.get(i);
            uploadManager.put(f, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            try {
                                if (info.isOK()) {
                                    String key1 = response.getString("key");

                                    imgStrList.add(key1);
                                    if (imgStrList.size() == photoLists.size()){
                                        handler.sendEmptyMessage(232);
                                    }
                                } else {
                                    Log.i("qiniu", "Upload Fail");
                                    handler.sendEmptyMessage(231);
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(231);
                            }
                        }
                    }, null);
        }
    }

    /**
     * Uploads the cover file and stores the returned key in imgStr before sending 270, so the
     * submit that handler then starts posts the key instead of the local value.
     */
    private void uploadImg2QiNiu(String token) {
      UploadManager uploadManager = new UploadManager();
      final String key = FileHashUtils.getFileHash(bitMapFile) + ".jpg";
      uploadManager.put(bitMapFile, key, token,
              new UpCompletionHandler() {
                  @Override
                  public void complete(String key, ResponseInfo info, JSONObject response) {
                      try {
                          if (info.isOK()) {
                              imgStr = response.getString("key");

                              handler.sendEmptyMessage(270);
                          } else {
                              Log.i("qiniu", "Upload Fail");
                              handler.sendEmptyMessage(290);
                          }
                          Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                      } catch (Exception e) {
                          e.printStackTrace();
                          handler.sendEmptyMessage(290);
                      }
                  }
              }, null);
    }

    /**
     * Results other than RESULT_OK, such as a back press in a picker, leave the fields unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 210) {
            title = data.getStringExtra("title");
            // An empty title is stored, but the label keeps its old text; the confirm check still
            // rejects it.
            if (title.length()>0) {
                title_content.setText(title);
            }
            Log.e("title", title);
        }
        if (resultCode == RESULT_OK && requestCode == 220) {
            photo = data.getStringExtra("photo");
            Log.e("photo", photo);
            is_getphoto = true;
            // A full URL loads as given; anything else is treated as a path under IMAGE_HOST_NAME,
            // so "a.jpg" loads from that host plus "a.jpg". Glide shows get_photo while loading
            // and on error.
            Glide.with(AddCarDeatailActivity.this).load(photo.startsWith("http")?photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iv_add);

            // The form sends this picked value as the cover unless a Qiniu upload replaces it.
            imgStr = photo;
        }
        if (resultCode == RESULT_OK && requestCode == 230) {
            detail_text = data.getStringExtra("detail_text");
            // Replaces the list outright; setDetailData then shows the text and rebuilds the photo
            // strip.
            photoLists = data.getStringArrayListExtra("PHOTOS");
            Log.e("tag", photoLists.toString());
            setDetailData();
        }
    }

    /**
     * Shows the detail text when it is present and rebuilds a horizontal photo strip with a new
     * adapter on each call. With no photos, the strip keeps whatever it showed before.
     */
    private void setDetailData() {
        if (!TextUtils.isEmpty(detail_text)){
            ll_detail_content.setVisibility(View.VISIBLE);
            tv_detail_content.setText(detail_text);
        }

        if (photoLists.size()>0 && photoLists != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(AddCarDeatailActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_photo.setLayoutManager(layoutManager);
            photoAdapter = new PublishChildAdapter(AddCarDeatailActivity.this, photoLists);
            photoAdapter.setOnItemClickListener(new PublishChildAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, int type) {
                }
            });
            photoAdapter.setOnItemLongClickListener(new PublishChildAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int type) {

                }
            });
            recy_photo.setAdapter(photoAdapter);
        }

    }

    /**
     * The back button finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.ll_back) void back() {
        finish();
    }

    /**
     * The page start here and the page end in onPause bracket the visible time for Baidu
     * statistics under a fixed page name.
     */
    @Override protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddCarDeatailActivity");
    }

    @Override protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddCarDeatailActivity");

    }
}
