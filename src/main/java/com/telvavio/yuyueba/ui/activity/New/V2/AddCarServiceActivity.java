/*
 * Lets the user fill in a car service: they pick a cover photo, a title and a list of resource ids
 * from three child screens, and then save it as a multipart form posted to the server. Each picker
 * reply arrives in onActivityResult and is stored in a field (photo and is_getphoto, title,
 * idList). save() reads those fields, validates them, shows a progress dialog and calls
 * createdCarService(). Every network callback dismisses that dialog on the UI thread. A second
 * route, upLoadBannerImg() followed by uploadImg2QiNiu(), gets an upload token, pushes bitMapFile
 * to Qiniu, stores the returned key in imgStr and then calls createdCarService().
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import app.util.FileHashUtils;
import app.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarServiceActivity extends AppCompatActivity {

    /**
     * Read from the local database in initData(); createdCarService() takes userId from it, so it
     * must be loaded before any save.
     */
    private UserDetailBean userDetailBean;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_publish_image)
    ImageView iv_publish_image;
    /**
     * Created only in save(); the upload and post callbacks dismiss it, so they rely on save()
     * having shown it first.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.ll_replace_image)
    LinearLayout ll_replace_image;
    /**
     * The file that upLoadBannerImg() hashes to build the token request and that uploadImg2QiNiu()
     * uploads under that same hash.
     */
    private File bitMapFile = new File("");
    @BindView(R.id.rl_service_name)
    RelativeLayout rl_service_name;
    @BindView(R.id.rl_service_content)
    RelativeLayout rl_service_content;
    /**
     * Set to true only when a photo reply (request 220) arrives and never set back; save() refuses
     * to continue while it is false.
     */
    private boolean is_getphoto = false;
    /**
     * Replaced as a whole by the resource picker's reply (request 230); save() rejects it when
     * null or empty, and createdCarService() walks it by index.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * A path or a full URL from the photo library; it is shown through Glide and copied unchanged
     * into imgStr by save().
     */
    private String photo;
    /**
     * Sent as imageBannerList[0].imageUrl; save() fills it from photo, and the Qiniu upload route
     * fills it with the returned key.
     */
    private String imgStr = "";
    /**
     * Starts as "" so that save()'s isEmpty check works before any title has been picked.
     */
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcarservice_v2);
        // Must follow setContentView so the @BindView fields and @OnClick handlers find their
        // views; initClick() dereferences those fields right after.
        ButterKnife.bind(this);
        initData();
        initClick();
    }

    private void initData() {
        userDetailBean = DBUtils.queryUserDetail(this);
    }

    /**
     * Each row opens a picker for a result, and the request code chosen here (220 photo, 210
     * title, 230 resources) picks the branch of onActivityResult that handles the reply.
     */
    private void initClick() {
        ll_replace_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddCarServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });

        rl_service_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddCarServiceActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });

        rl_service_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddCarServiceActivity.this, ChooseCarActivity.class);
                startActivityForResult(intent, 230);
            }
        });

    }

    /**
     * Results other than RESULT_OK, such as backing out of a picker, match no branch and leave the
     * earlier values untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 210) {
            title = data.getStringExtra("title");
            // A non-empty title such as "Wash" makes tv_name visible with that text; an empty one
            // hides the row again.
            if (title.length() > 0) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(title);
            } else {
                tv_name.setVisibility(View.GONE);
            }

            Log.e("title", title);
        }
        if (resultCode == RESULT_OK && requestCode == 220) {
            photo = data.getStringExtra("photo");
            Log.e("photo", photo);
            is_getphoto = true;
            // A value starting with "http" (which includes https) is loaded as is; any other
            // value, e.g. "a/b.jpg", becomes IMAGE_HOST_NAME + "a/b.jpg". The get_photo drawable
            // shows while loading and on error.
            Glide.with(this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_publish_image);
        }

        if (resultCode == RESULT_OK && requestCode == 230) {
            // The new list replaces any earlier selection instead of being merged with it.
            idList = data.getStringArrayListExtra("idList");
            Log.e("tag", "RESULT_OK" + idList.toString());
        }
    }

    /**
     * Fetches an upload token with 30-second timeouts. When the reply's status is "200" it passes
     * the data field to uploadImg2QiNiu() straight from OkHttp's background thread. Another status
     * shows the server's message, and a network failure shows a generic toast.
     */
    private void upLoadBannerImg() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request;
        request = new Request.Builder()
                .url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg")
                .get()
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp callbacks run off the main thread, so the dialog and toast calls are
                // posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(AddCarServiceActivity.this, "上传封面图失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        System.out.println("GET_TOKEN" + status);
                        if (status.equals("200")) {
                            String token = jsonObject.getString("data");
                            uploadImg2QiNiu(token);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mProgressDialog.dismiss();
                                        ToastUtil.showShortToast(AddCarServiceActivity.this, jsonObject.getString("message"));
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

    /**
     * Uploads bitMapFile under hash + ".jpg" with the given token and no extra upload options. On
     * success it chains into createdCarService(); on an error response or an exception it
     * dismisses the dialog and toasts.
     */
    private void uploadImg2QiNiu(String token) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(bitMapFile, FileHashUtils.getFileHash(bitMapFile) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        // The key reported by the upload becomes the banner image value that
                        // createdCarService() sends.
                        imgStr = res.getString("key");
                        createdCarService();
                    } else {
                        Log.i("qiniu", "Upload Fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(AddCarServiceActivity.this, "上传封面图失败");
                            }
                        });
                    }
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(AddCarServiceActivity.this, "上传封面图失败");
                        }
                    });
                }
            }
        }, null);
    }


    /**
     * Checks run in a fixed order (photo, title, resources), and the first one that fails toasts
     * and returns before any dialog or request exists.
     */
    @OnClick(R.id.my_order_edit)
    void save() {
        if (!is_getphoto) {
            ToastUtil.showShortToast(this, "封面图不能为空");
            return;
        }
        if (title.isEmpty()) {
            ToastUtil.showShortToast(this, "标题不能为空");
            return;
        }
        if (idList == null || idList.isEmpty()) {
            ToastUtil.showShortToast(this, "资源不能为空");
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        // Cancelable lets the back button close the dialog while the request keeps running; taps
        // outside it are ignored.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // This path sends the picked photo value directly as the image URL, with no Qiniu upload
        // step.
        imgStr = photo;
        createdCarService();
    }

    /**
     * Posts the form with 60-second timeouts and stays on this screen afterwards. A status of
     * "200" gives a success toast, another status shows the server's message, and a network or
     * parse failure gives a generic failure toast.
     */
    private void createdCarService() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The index comes from the original list position and blank entries are skipped, so gaps
        // can appear: ["7", "", "9"] sends resourceIds[0]=7 and resourceIds[2]=9.
        for (int i = 0; i < idList.size(); i++) {
            if (!TextUtils.isEmpty(idList.get(i))) {
                builder.addFormDataPart("resourceIds[" + i + "]", idList.get(i));
            }
        }
        builder.addFormDataPart("userId", userDetailBean.getUserId());
        builder.addFormDataPart("appointmentType", "3");
        builder.addFormDataPart("appointmentTitle", title);
        // Only one banner entry, at index 0, is ever sent.
        builder.addFormDataPart("imageBannerList[0].imageUrl", imgStr);
        builder.addFormDataPart("appointmentStatus", "1");

        MultipartBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(UrlPath.QINIU_SERVICE)
                .post(requestBody)
                .build();
        System.out.println(requestBody.toString());
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(AddCarServiceActivity.this, "添加服务失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("添加服务" + jsonObject);
                    // getString coerces a numeric status, so both 200 and "200" compare equal to
                    // "200"; a reply without a status key shows no toast.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(AddCarServiceActivity.this, "添加服务成功");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    try {
                                        ToastUtil.showShortToast(AddCarServiceActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(AddCarServiceActivity.this, "添加服务失败");
                        }
                    });
                }
            }
        });

    }

    // 返回
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Page timing starts here and ends in onPause under the same page name, and the two names must
     * match for the pair to be recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddCarServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddCarServiceActivity");
    }
}
