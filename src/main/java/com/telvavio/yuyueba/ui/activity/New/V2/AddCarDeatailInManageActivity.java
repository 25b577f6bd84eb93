/*
 * Collects a new resource's title, cover image, description text and detail image list from three
 * picker screens, then creates the resource on the server and binds it to an existing appointment.
 * Submitting checks all four inputs, shows a progress dialog and calls addCarDetails. A 200 reply
 * posts message 120 to handler, which appends the new resource id to idList and calls
 * editCarService to post every id against serviceId. OkHttp and Qiniu callbacks run off the main
 * thread, so results come back through handler message codes or runOnUiThread. Branches that
 * report an error or finish the flow dismiss the shared mProgressDialog. A separate chain uploads
 * the cover (270), then each detail image, and posts 232 once every upload has returned a key.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarDeatailInManageActivity extends AppCompatActivity {
  /**
   * ButterKnife.bind in onCreate fills these fields, which is why they are package-visible rather
   * than private.
   */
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
   * Set from the title picker (request 210). Submitting is blocked while it is empty.
   */
  private String title = "";
  /**
   * Cover path or URL from the photo picker (request 220). It is sent as resourceImageUrl.
   */
  private String photo;
  /**
   * The file that upLoadBannerImg hashes for its token request and that uploadImg2QiNiu sends as
   * the cover.
   */
  private File bitMapFile = new File("");
  private boolean is_getphoto = false;
  private String detail_text = "";
  private PublishChildAdapter photoAdapter;
  /**
   * Detail image paths from request 230, replaced as a whole on each result. Its size is the
   * target count for the detail uploads.
   */
  private ArrayList<String> photoLists = new ArrayList<>();
  private ProgressDialog mProgressDialog;
  private UserDetailBean userBean = new UserDetailBean();
  //绑定服务传递的唯一标识
  private List<String> idList = new ArrayList<>();

  /**
   * Created on the main thread, so handleMessage runs there. Codes 22, 290 and 231 report token,
   * cover and detail-upload failures. 270 moves from the cover upload to the detail uploads, and
   * 232 starts creation. 120, 121 and 123 carry create success, a server error and a transport or
   * parse error.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {

      if (message.what == 22) {
        Log.e("tag", "获取token失败");
        mProgressDialog.dismiss();
        ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "获取token失败");
      }
      if (message.what == 270) {
        Log.e("tag", "上传封面图成功");
        Log.e("tag", "上传详情图片");
        upLoadimgList();
      }
      if (message.what == 290) {
        mProgressDialog.dismiss();
        Log.e("tag", "上传封面图失败");
        ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "上传封面图失败");
      }
      if (message.what == 231) {
        mProgressDialog.dismiss();
        Log.e("tag", "上传详情图失败");
        ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "上传详情图失败");
      }
      if (message.what == 232) {
        Log.e("tag", "上传详情图成功");
        addCarDetails();
      }
      if (message.what == 120) {
        ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "创建成功");
        // For 120 and 121, obj is the parsed JSONObject reply; for 123 it is a String.
        JSONObject obj = (JSONObject) message.obj;
        try {
          // The "data" object is parsed into CarResource. Its id is stringified and added to
          // idList so that editCarService binds it together with the ids already there.
          String s = obj.get("data").toString();
          Gson gson = new Gson();
          CarResource carResource = gson.fromJson(s, CarResource.class);
          idList.add(String.valueOf(carResource.getResourceId()));
          editCarService();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (message.what == 121) {
        mProgressDialog.dismiss();
        JSONObject obj = (JSONObject) message.obj;
        try {
          ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, obj.getString("message"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (message.what == 123) {
        String obj = (String) message.obj;
        mProgressDialog.dismiss();
        ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, obj);
      }
      return false;
    }
  });
  /**
   * Key returned by Qiniu for the uploaded cover.
   */
  private String imgStr = "";
  /**
   * Detail-image keys, appended in the order uploads complete, not in photoLists order.
   */
  private List<String> imgStrList = new ArrayList<String>();
  //创建服务的id
  private int serviceId = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addcardetail_manage);
    // Binding must precede initClick, because the listeners are attached to the bound fields.
    ButterKnife.bind(this);
    // Loaded before any submit, since addCarDetails reads getUserId from it.
    userBean = DBUtils.queryUserDetail(this);
    initData();
    initClick();
  }

  private void initData() {
    serviceId = getIntent().getIntExtra("serviceId", 0);
    idList = getIntent().getStringArrayListExtra("idLists");
  }

  /**
   * Each picker is started with its own request code (210, 220, 230), and onActivityResult uses
   * that code to tell the results apart.
   */
  private void initClick() {
    rl_name.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(AddCarDeatailInManageActivity.this, MyTitleListActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 210);
      }
    });
    iv_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(AddCarDeatailInManageActivity.this, PhotoLibraryActivity.class);
        intent.putExtra("type", 3);
        startActivityForResult(intent, 220);
      }
    });
    rl_details_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(AddCarDeatailInManageActivity.this, MyPhotoTextListActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 230);
      }
    });
    my_order_edit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fields are checked in order and the first missing one shows a toast and returns, so no
        // dialog is shown and no request is sent.
        if (title == null || title.isEmpty()) {
          ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "标题不能为空");
          return;
        }
        if (photo == null || photo.isEmpty()) {
          ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "图片不能为空");
          return;
        }
        if (detail_text == null || detail_text.isEmpty()) {
          ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "描述文字不能为空");
          return;
        }
        if (photoLists == null || photoLists.isEmpty()) {
          ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "描述图片不能为空");
          return;
        }
        mProgressDialog = ProgressDialog.show(AddCarDeatailInManageActivity.this, null, "loading...");
        // Back can dismiss the dialog, but that does not cancel the request already in flight.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Goes straight to creation, so photo and photoLists are sent as the pickers returned
        // them, without going through the Qiniu upload chain.
        addCarDetails();

      }
    });

  }

  /**
   * Posts the resource as a multipart form with 60-second connect and read timeouts. The outcome
   * reaches handler as 120, 121 or 123.
   */
  private void addCarDetails() {
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS).
            readTimeout(60, TimeUnit.SECONDS)
        .build();

    MultipartBody.Builder builder = new MultipartBody.Builder().
        setType(MultipartBody.FORM);
    builder.addFormDataPart("userId", userBean.getUserId());
    builder.addFormDataPart("resourceName", title);
    builder.addFormDataPart("resourceImageUrl",photo);
    builder.addFormDataPart("resourceDescribe", detail_text);
    // Checked sends resourceType "1", unchecked sends "2".
    builder.addFormDataPart("resourceType",rbCountSame.isChecked()?"1":"2");
    // A blank count defaults to "1"; otherwise the trimmed text is sent, so " 3 " becomes "3".
    builder.addFormDataPart("resourceCount",edit_text.getText().toString().trim().isEmpty()?"1":edit_text.getText().toString().trim());

    // Indexed part names let the server bind the images as a list; two photos give
    // imageDetailLists[0].imageUrl and imageDetailLists[1].imageUrl.
    for (int i = 0; i < photoLists.size(); i++) {
      builder.addFormDataPart("imageDetailLists[" + i + "].imageUrl", photoLists.get(i));
    }

    MultipartBody requstBody = builder.build();

    okHttpClient.newCall(new Request.Builder()
        .url(UrlPath.ADD_RESOURCE)
        .post(requstBody) //请求的方法
        .build()).enqueue(new okhttp3.Callback() {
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
          JSONObject object = new JSONObject(response.body().string());
          // A reply without "status", or a non-200 reply without "message", posts nothing, so the
          // dialog stays up.
          if (object.has("status")) {
            String status = object.getString("status");
            if (status.equals("200")) {
              Message message = new Message();
              message.what = 120;
              message.obj = object;
              handler.sendMessage(message);
            } else {
              if (object.has("message")) {
                Message message = new Message();
                message.what = 121;
                message.obj = object;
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
   * For each path, compresses the decoded bitmap to a file, requests an upload token named by that
   * file's hash plus ".jpg", then uploads it. All requests run concurrently. 232 is posted only
   * once every path has produced a key, so a path skipped by FileNotFoundException means 232 is
   * not posted.
   */
  private void upLoadimgList() {
    for (int i = 0; i < photoLists.size(); i++) {
      try {
        FileInputStream inputStream = new FileInputStream(photoLists.get(i));
        File bMapFile = SDCardUtil.compressImage(BitmapFactory.decodeStream(inputStream));
        try {
          // The stream is closed once decoding is done, before the network calls start.
          inputStream.close();
        } catch (IOException ignored) {
        }
        // Effectively final copy of i, so the anonymous callback can capture it.
        int finalI = i;
        new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bMapFile) + ".jpg").get().build()).enqueue(new okhttp3.Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(22);
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            try {
              JSONObject object = new JSONObject(response.body().string());
              if (object.has("status")) {
                String status = object.getString("status");
                System.out.println("GET_TOKEN" + object.toString());
                // Non-200 token replies and parse errors are only logged and post no message.
                if (status.equals("200")) {
                  String data = object.getString("data");
                  uploadImgList2QiNiu(bMapFile, data, finalI);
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
   * Requests a token for bitMapFile, named by its hash plus ".jpg", then hands it to
   * uploadImg2QiNiu. Only a transport failure posts 22.
   */
  private void upLoadBannerImg() {
    new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg").get().build()).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        handler.sendEmptyMessage(22);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        try {
          JSONObject object = new JSONObject(response.body().string());
          if (object.has("status")) {
            String status = object.getString("status");
            System.out.println("GET_TOKEN" + object.toString());
            if (status.equals("200")) {
              String data = object.getString("data");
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
   * 上传图片列表
   *
   * @param file
   * @param token
   */

  private void uploadImgList2QiNiu(File file, String token, int index) {
    // The file hash is used as the storage key, so identical content maps to the same key.
    UploadManager uploadManager = new UploadManager();
    uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler() {
      @Override
      public void complete(String key, ResponseInfo info, JSONObject res) {
        try {
          if (info.isOK()) {
            String data = res.getString("key");
            imgStrList.add(data);
            // Each successful completion adds one key. With three photos, the third success posts
            // 232, while every failure posts its own 231.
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

  /**
   * On success, stores the cover key in imgStr and posts 270, which starts the detail uploads.
   */
  private void uploadImg2QiNiu(String token) {
    UploadManager uploadManager = new UploadManager();
    uploadManager.put(bitMapFile, FileHashUtils.getFileHash(bitMapFile) + ".jpg", token, new UpCompletionHandler() {
      @Override
      public void complete(String key, ResponseInfo info, JSONObject res) {
        //res包含hash、key等信息，具体字段取决于上传策略的设置
        try {
          if (info.isOK()) {
            imgStr = res.getString("key");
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
    if (resultCode == RESULT_OK && requestCode == 210) {
      title = data.getStringExtra("title");
      // A non-empty title replaces the add icon with the text; an empty one shows the icon again.
      if (title.length() > 0) {
        iv_title_add.setVisibility(View.GONE);
        title_content.setVisibility(View.VISIBLE);
        title_content.setText(title);
      } else {
        iv_title_add.setVisibility(View.VISIBLE);
        title_content.setVisibility(View.GONE);
      }
      Log.e("title", title);
    }

    if (resultCode == RESULT_OK && requestCode == 220) {
      photo = data.getStringExtra("photo");
      is_getphoto = true;
      // Relative paths get IMAGE_HOST_NAME prepended, so "a/b.jpg" loads IMAGE_HOST_NAME +
      // "a/b.jpg". The get_photo drawable shows if loading fails.
      Glide.with(this)
          .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
          .error(R.drawable.get_photo)
          .fitCenter()
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(iv_add);
    }

    if (resultCode == RESULT_OK && requestCode == 230) {
      detail_text = data.getStringExtra("detail_text");
      photoLists = data.getStringArrayListExtra("PHOTOS");
      Log.e("tag", photoLists.toString());
      setDetailData();
    }
  }

  /**
   * Shows the description only when it is non-empty and never hides it. Each call builds a new
   * horizontal PublishChildAdapter over the current list.
   */
  private void setDetailData() {
    if (!TextUtils.isEmpty(detail_text)) {
      ll_detail_content.setVisibility(View.VISIBLE);
      tv_detail_content.setText(detail_text);
    }
    if (photoLists.size() > 0 && photoLists != null) {
      LinearLayoutManager manager = new LinearLayoutManager(AddCarDeatailInManageActivity.this);
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recy_photo.setLayoutManager(manager);
      photoAdapter = new PublishChildAdapter(AddCarDeatailInManageActivity.this, photoLists);
      recy_photo.setAdapter(photoAdapter);
    }

  }

  @OnClick(R.id.ll_back)
  void back() {
    // Finishes without sending anything, so the values gathered so far are discarded.
    finish();
  }

  /**
   * Posts each non-empty id under resourceIds[i], keeping its original index, so ["5","","7"]
   * sends resourceIds[0] and resourceIds[2]. It also sends appointmentType "3" and serviceId as
   * appointmentId. Success closes the screen.
   */
  private void editCarService() {

    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS).
            readTimeout(60, TimeUnit.SECONDS)
        .build();
    MultipartBody.Builder builder = new MultipartBody.Builder().
        setType(MultipartBody.FORM);
    for (int i = 0; i < idList.size(); i++) {
      if (!TextUtils.isEmpty(idList.get(i))) {
        builder.addFormDataPart("resourceIds[" + i + "]", idList.get(i));
      }
    }
    builder.addFormDataPart("appointmentType", "3");
    builder.addFormDataPart("appointmentId", String.valueOf(serviceId));
    MultipartBody requestBody = builder.build();
    Request request = new Request.Builder().url(UrlPath.QINIU_UPDATE_SERVICE).post(requestBody).build();
    System.out.println(requestBody.toString());
    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // This call reports through runOnUiThread instead of handler, so the dialog and toasts are
        // touched on the main thread.
        AddCarDeatailInManageActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mProgressDialog.dismiss();
            ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "绑定服务失败");
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        try {
          JSONObject jsonObject = new JSONObject(response.body().string());
          System.out.println("绑定服务" + jsonObject);
          if (jsonObject.has("status")) {
            // A non-200 status shows the server's message; a reply without "status" changes
            // nothing on screen.
            if (jsonObject.getString("status").equals("200")) {
              AddCarDeatailInManageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  mProgressDialog.dismiss();
                  ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, "绑定服务成功");
                  finish();
                }
              });

            } else {
              AddCarDeatailInManageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  mProgressDialog.dismiss();
                  try {
                    ToastUtil.showShortToast(AddCarDeatailInManageActivity.this, jsonObject.getString("message"));
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              });
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Starts the stats page timing under this name; onPause ends it under the same name.
    StatService.onPageStart(this, "AddCarDeatailInManageActivity");
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "AddCarDeatailInManageActivity");
  }
}
