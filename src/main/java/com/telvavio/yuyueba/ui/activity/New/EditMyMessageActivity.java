/*
 * Shows and edits the signed-in user's profile: the nickname, avatar and phone come from the
 * launch intent, and the rows open other screens for the remaining fields. Picking an avatar
 * returns an image path, which is posted with the user id as a multipart form to the server.
 * Network callbacks run off the main thread, so they report back only through the handler's
 * message codes: 7 is success, 22 is failure, 8 means an upload token is ready, 270 means the file
 * storage upload succeeded and 290 means it failed. Profile changes are broadcast as
 * UpdateEvent("head") on EventBus. Every way out of the screen returns RESULT_OK with the
 * launching intent.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import app.util.FileHashUtils;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditMyMessageActivity extends AppCompatActivity {
    private static final int SELECT_PHOTO = 2;
    /**
     * Request code for the nickname editor; onActivityResult reads its "title" extra.
     */
    private static final int GET_TITLE = 22;
    @BindView(R.id.rl_select_head)
    RelativeLayout rl_select_head;

    @BindView(R.id.round_head)
    CircleImageView round_head;
    @BindView(R.id.rl_username)
    RelativeLayout rl_username;
    @BindView(R.id.et_nickname)
    TextView et_nickname;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.et_phone)
    TextView et_phone;
    @BindView(R.id.rl_position)
    RelativeLayout rl_position;
    @BindView(R.id.rl_web)
    RelativeLayout rl_web;
    @BindView(R.id.rl_webcams)
    RelativeLayout rl_webcams;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rl_qrcode;
    @BindView(R.id.rl_bind)
    RelativeLayout rl_bind;
    @BindView(R.id.tv_usercode)
    TextView tv_usercode;
    @BindView(R.id.iv_rig)
    ImageView iv_rig;
    /**
     * The launching intent, kept so the back button, the back key and the inviter result can hand
     * it back as result data.
     */
    private Intent intent1;
    private static String AccessKey="YOUR_QINIU_ACCESS_KEY";
    private static String SecretKey="YOUR_QINIU_SECRET_KEY";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private final int TAKE_PHOTO=0;
    private final int CROP_PHOTO=10;
    private Uri photoUri;
    /**
     * The image file whose hash names the upload, both in the token request and in the file
     * storage upload.
     */
    private File bitMapFile=new File("");
    private boolean is_getphoto=false;
    private String photo;
    private String title="";
    private UserDetailBean userDetailBean=new UserDetailBean();
    /**
     * Written on an OkHttp callback thread when the token request succeeds, and read by
     * uploadImg2QiNiu after message 8 arrives on the main thread.
     */
    private String token="";
    /**
     * A null or empty value means no inviter code is bound, so the bind row stays clickable;
     * otherwise a masked code is shown.
     */
    private String usercode="";

    /**
     * The avatar path sent to the server as "userHeadImage"; it is set from the picker result or
     * from the key returned by the file storage upload.
     */
    private String headImg="";
    /**
     * Created only in upHeadImage and dismissed by handler messages 7 and 22.
     */
    private ProgressDialog mProgressDialog;


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name so that the Baidu statistics can pair
        // them.
        StatService.onPageStart(this, "EditMyMessageActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "EditMyMessageActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mymessage);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Must run before initView and setData, because both dereference the bound views.
        ButterKnife.bind(this);
        intent1=getIntent();
        usercode = intent1.getStringExtra("usercode");
        // The local user record supplies the userId for the avatar update and the phone handed to
        // the phone editor.
        userDetailBean= DBUtils.queryUserDetail(this);
        initView();
        setData();
    }

    /**
     * A headUrl containing "http" is loaded as is; any other value is treated as relative and
     * prefixed, so "a/b.jpg" becomes UrlPath.IMAGE_HOST_NAME + "a/b.jpg". If the headUrl extra is
     * absent, contains() throws, and the catch skips the remaining steps, so the phone text is
     * never set.
     */
    private void setData() {
        try {
            et_nickname.setText(getIntent().getStringExtra("userName"));
        if (getIntent().getStringExtra("headUrl").contains("http")) {
            Glide.with(this).load(getIntent().getStringExtra("headUrl")).
                    error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(round_head);
        }else {

        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME+getIntent().getStringExtra("headUrl")).
                error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(round_head);
        }
        et_phone.setText(getIntent().getStringExtra("phone"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView()
    {
        rl_select_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 3 is passed to the photo library; its result comes back under request code
                // 110 with a "photo" extra.
                Intent intent=new Intent(EditMyMessageActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent, 110);
            }
        });
        rl_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EditMyMessageActivity.this, UpdateUserNameActivity.class);
                intent.putExtra("title",getIntent().getStringExtra("userName"));
                startActivityForResult(intent, GET_TITLE);
            }
        });
        //修改手机号
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EditMyMessageActivity.this, UpdatePhoneActivity.class);
                // The phone comes from the local user record, not from the intent, and no result
                // is awaited.
                intent.putExtra("phone",userDetailBean.getUserPhonenum());
                startActivity(intent);
            }
        });
        rl_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditMyMessageActivity.this,NewMyAddressActivity.class);
                startActivity(intent1);
            }
        });
        rl_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditMyMessageActivity.this,NewMyOffcialActivity.class);
                startActivity(intent1);
            }
        });
        rl_webcams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(EditMyMessageActivity.this,NewMyCanmeraActivity.class);
                startActivity(intent1);
            }
        });
        rl_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(EditMyMessageActivity.this, QrCodeActivity.class);
                intent1.putExtra("headUrl", getIntent().getStringExtra("headUrl"));
                intent1.putExtra("userName", getIntent().getStringExtra("userName"));
                startActivity(intent1);
            }
        });
        // Binding an inviter is offered only when no code exists; otherwise the arrow is hidden
        // and the code is shown instead.
        if(usercode==null||TextUtils.isEmpty(usercode)){
            rl_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1=new Intent(EditMyMessageActivity.this,BindInviterActivity.class);
                    startActivityForResult(intent1,INVITATION);
                }
            });
        }else{
            tv_usercode.setVisibility(View.VISIBLE);
            iv_rig.setVisibility(View.GONE);
            // Masks characters 3 through 6: "ABC1234XYZ" gives substring "1234" and then
            // "ABC****XYZ". replace swaps every occurrence of that substring, and a code shorter
            // than 7 characters makes substring throw.
            String str = usercode.substring(3, 7);
            String s = usercode.replace(str, "****");
            tv_usercode.setText(s);
            Log.d("输出截取替换的结果",s);
        }


    }
    /**
     * Request code for BindInviterActivity.
     */
    private static final int INVITATION=260;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an inviter is bound, the change is broadcast and this screen closes at once,
        // handing RESULT_OK back to its caller.
        if(resultCode == RESULT_OK&&requestCode==INVITATION)
        {
            EventBus.getDefault().post(new UpdateEvent("head"));
            setResult(RESULT_OK,intent1);
            finish();

        }

        if (resultCode == RESULT_OK&&requestCode==GET_TITLE){
            title = data.getStringExtra("title");
            // An empty title leaves the old nickname on screen, but the update event is still
            // posted.
            if (title.length()>0) {
                et_nickname.setText(title);
            }
            EventBus.getDefault().post(new UpdateEvent("head"));
            Log.e("title", title);
        }
        // The picked path is shown right away, using the same "http" or host-prefix rule as
        // setData, and is then sent straight to the server without a file storage upload.
        if (resultCode == RESULT_OK&&requestCode==110){
            photo = data.getStringExtra("photo");
            Log.e("photo", photo);
            is_getphoto=true;
            headImg = photo;

            Glide.with(EditMyMessageActivity.this).load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME+photo).
                    error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(round_head);
            upHeadImage();
        }

    }
    /**
     * Shows the progress dialog on the main thread, then starts a thread that only builds and
     * enqueues the request. OkHttp runs the callbacks on its own threads, so every result goes
     * through the handler.
     */
    private void upHeadImage() {
        // 上传中
        mProgressDialog = ProgressDialog.show(EditMyMessageActivity.this, null,"loading...");
        // Cancelable so the back key can close the dialog. Failures dismiss it through what=22.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 构造okhttp请求对象
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                // 构建表单键值对
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The server receives the path and the user id as form fields, not the image
                // bytes.
                builder.addFormDataPart("userHeadImage", headImg);
                builder.addFormDataPart("userId", userDetailBean.getUserId());
                // 构造请求体
                RequestBody requestBody = builder.build();
                // 发起请求
                Request request = new Request.Builder()
                        .url(UrlPath.QINIU_UPDATE_IMAGE).post(requestBody).build();
                System.out.println(UrlPath.QINIU_UPDATE_IMAGE + userDetailBean.getUserId() + "---" + headImg);
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // what=22 dismisses the dialog and tells the user the update failed.
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only a "status" equal to the string "200" sends message 7, and the
                            // return stops the failure message below. A missing status, any other
                            // status or a parse error falls through to message 22.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                System.out.println("修改头像返回" + jsonObject.toString());
                                if (status.equals("200")) {
                                    Message msg = Message.obtain();
                                    msg.setData(new Bundle());
                                    msg.what = 7;
                                    handler.sendMessage(msg);
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        handler.sendEmptyMessage(22);
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.my_order_back)
    void back() {
        // Returns RESULT_OK together with the launching intent, so the caller sees the same result
        // on every exit path.
        setResult(RESULT_OK,intent1);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits the same way as the back button and is reported as not consumed.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK,intent1);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 构造okhttp请求对象
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                // 发起请求
                Request request = new Request.Builder()
                        .url(UrlPath.GET_TOKEN + "?fileName=" + FileHashUtils.getFileHash(bitMapFile) + ".jpg")
                        .get()
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                System.out.println("GET_TOKEN" + status);
                                if (status.equals("200")) {
                                    token = jsonObject.getString("data");
                                    Message msg = Message.obtain();
                                    msg.setData(new Bundle());
                                    msg.what = 8;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传图片到七牛
     */
    private void uploadImg2QiNiu() {
        final UploadManager uploadManager = new UploadManager();
        // Uploads under the same "<hash>.jpg" name used in the token request. On success the
        // returned key becomes headImg, and message 270 sends it to the server.
        uploadManager.put(bitMapFile, FileHashUtils.getFileHash(bitMapFile) + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                headImg = res.getString("key");
                                handler.sendEmptyMessage(270);
                            } else {
                                Log.i("qiniu", "Upload Fail");
                                handler.sendEmptyMessage(290);
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            handler.sendEmptyMessage(290);
                        }
                    }
                }, null);
    }

    public String getTitles() {
        return "hello";
    }

    /**
     * Created during construction on the main thread, so its callbacks run there and may touch
     * views and the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
           if (msg.what == 7) {
               // Assumes upHeadImage has already created the dialog, because only its request
               // sends message 7.
               mProgressDialog.dismiss();
               ToastUtil.showShortToast(EditMyMessageActivity.this, "修改成功");
               EventBus.getDefault().post(new UpdateEvent("head"));
           }
           if (msg.what == 8) {
               // The token is already stored, since getToken sets it before sending message 8.
               uploadImg2QiNiu();
           }
           if (msg.what == 22) {
               if (mProgressDialog != null) {
                   mProgressDialog.dismiss();
               }
               ToastUtil.showShortToast(EditMyMessageActivity.this, "上传失败");
           }
            /**
             * 七牛上传成功后更新头像
             */
           if (msg.what == 270) {
               // Runs the same server update used for picked images, now with headImg holding the
               // uploaded key.
               upHeadImage();
           }
            /**
             * 上传到七牛出现问题
             */
           if (msg.what == 290) {
               // Unlike message 22, this does not dismiss a dialog.
               ToastUtil.showShortToast(EditMyMessageActivity.this, "上传失败");
           }
            // Returning false reports the message as not consumed.
            return false;
        }
    });

}
