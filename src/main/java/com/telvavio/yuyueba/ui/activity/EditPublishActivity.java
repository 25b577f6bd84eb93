/*
 * Lets the user create a new publish entry or edit one passed in as the "detail_bean" extra. Each
 * field (categories, contacts, website, webcams, description, location, related accounts,
 * appointments) is gathered from a child screen started for result and kept as a string, usually
 * JSON, that onActivityResult stores by request code. An image or an .mp3 file is uploaded through
 * UploadUtil, and the returned path becomes a full URL. The publish button posts every field as
 * one form, to the update endpoint when detailBean is non-null and otherwise to the add endpoint,
 * after filling defaults for a new entry. Uploads and posts finish off the main thread and report
 * back through handler message codes, which show toasts, load the image or finish the activity.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.DetailBean;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.utils.DateUtils;
import app.util.KeyboardUtils;
import com.telvavio.yuyueba.utils.SDCardUtil;
import com.telvavio.yuyueba.utils.StringUtils;
import com.telvavio.yuyueba.utils.UploadUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPublishActivity extends AppCompatActivity implements UploadUtil.OnUploadProcessListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart only by these
     * values, so all twelve (including the instance constants TAKE_PHOTO, GET_DESCRIBE and
     * CROP_PHOTO below) must stay distinct. GET_LOCATION and GET_RELATE_PERSON share the numbers
     * 20 and 21 with handler message codes, but the two sets never meet.
     */
    private static final int SELECT_PHOTO = 2;
    private static final int REQUEST_CLASSIFY = 1;//请求分类
    private static final int GET_CONTACT = 4;//请求联系人
    private static final int GET_OFF_WEB = 3;//请求官方网站
    private static final int GET_CANMERA = 6;//请求摄像头
    private static final int GET_SUBSRIBE = 7;//请求预约
    private static final int GET_AUDIO = 5;//请求音频
    private static final int GET_LOCATION = 20;//请求添加地址
    private static final int GET_RELATE_PERSON = 21; //请求关联人
    private final int TAKE_PHOTO = 0;
    private final int GET_DESCRIBE = 8;
    private final int CROP_PHOTO = 10;
    /**
     * JSON returned by AddSubsribeActivity under "appointment". It is passed back to that screen
     * so it can prefill, and initDefDataForPublish replaces it when it is still empty for a new
     * publish.
     */
    private String appointments = "";//服务 预约
    @BindView(R.id.edit_publish_back)
    ImageView editPublishBack;
    @BindView(R.id.get_photo_image)
    ImageView getPhotoImage;
    @BindView(R.id.publish_camera)
    ImageView publishCamera;
    @BindView(R.id.get_photo_image_loading)
    ProgressBar getPhotoImageLoading;
    private Bitmap btMap = null;
    /**
     * Full image URL sent as "imageURL". It comes from detailBean in edit mode or from a
     * successful upload (message 2), and an empty value gets the default logo URL for a new
     * publish.
     */
    private String imageUrl = "";//显示图片
    @BindView(R.id.et_publish_title)
    EditText etPublishTitle;//标题
    @BindView(R.id.et_publish_cost)
    EditText etPublishCost;//费用
    @BindView(R.id.publish_category_layout)
    RelativeLayout publishCategoryLayout;//添加类别
    /**
     * JSON from ChooseClassifyActivity ("classify_id") or the Gson-serialized categories of
     * detailBean, sent as "classifys".
     */
    private String classifyId = ""; //分类id集合
    @BindView(R.id.publish_contact_layout)
    RelativeLayout publishContactLayout;//联系方式
    /**
     * JSON from ContactActivity ("contact") or the serialized detailBean contacts, sent as
     * "contacts".
     */
    private String contacts = "";
    @BindView(R.id.publish_official_website_layout)
    RelativeLayout publishOfficialWebsiteLayout;//官方网站
    /**
     * Sent as "webs". In edit mode it holds the first web entry's URL or a single space, and
     * ChooseClassify-style screens get it back as "web_url".
     */
    private String web_url = "";
    @BindView(R.id.publish_add_camera_layout)
    RelativeLayout publishAddCameraLayout;//添加摄像头
    /**
     * JSON from AddCanmeraActivity ("webcams") or the serialized detailBean webcams.
     */
    private String webcams = "";
    @BindView(R.id.publish_add_voice_layout)
    RelativeLayout publishAddVoiceLayout;//添加语音
    /**
     * Audio URL sent as "audio_url". It is set by a successful audio upload or taken from the
     * first detailBean audio entry, and is a single space when that list is null or empty.
     */
    private String strAudio = "";
    @BindView(R.id.publish_add_describe_layout)
    RelativeLayout publishAddDescribeLayout;//添加描述详述
    /**
     * Text from DetailDescribeActivity1 ("describe"), sent as "publish_details".
     */
    private String describeContent = "";
    /**
     * Null means a new publish, so upPublish runs. Non-null means edit mode, so initEditDetail
     * prefills from it and updatePublish sends its publish_id.
     */
    private DetailBean detailBean;//详情实体
    @BindView(R.id.btn_publish)
    Button btnPublish;//发布
    //位置单选框
    @BindView(R.id.location_radio_group)
    RadioGroup locationRadioGroup;
    @BindView(R.id.change_location_button)
    RadioButton changeLocationButton;
    @BindView(R.id.unchange_location_button)
    RadioButton unchangeLocationButton;
    ////位置
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * "1" when the fixed-location option was checked (lat/lng/address then come from
     * AddDestinationActivity), "2" for the other option, and defaulted to "1" for a new publish
     * left empty.
     */
    private String positionType = "";
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    //关联单选框
    @BindView(R.id.related_account_radio_group)
    RadioGroup relatedAccountRadioGroup;
    @BindView(R.id.related_account_yes)
    RadioButton relatedAccountYes;
    @BindView(R.id.related_account_no)
    RadioButton relatedAccountNo;
    @BindView(R.id.btn_add_contact)
    Button btnAddContact;//添加账户
    /**
     * JSON from AccountContactActivity ("account"), sent as "relatingAccounts". For a new publish
     * an empty value becomes "1".
     */
    private String relatingAccounts = "";//关联用户
    //预约单选框
    @BindView(R.id.ishave_subscribe_radio_group)
    RadioGroup ishaveSubscribeRadioGroup;
    @BindView(R.id.ishave_subscribe_yes)
    RadioButton ishaveSubscribeYes;
    @BindView(R.id.ishave_subscribe_no)
    RadioButton ishaveSubscribeNo;
    @BindView(R.id.btn_add_subscribe)
    Button btnAddSubscribe;//添加预约
    //验证单选框
    @BindView(R.id.ishave_vertify_radio_group)
    RadioGroup ishaveVertifyRadioGroup;
    @BindView(R.id.ishave_vertify_yes)
    RadioButton ishaveVertifyYes;
    @BindView(R.id.ishave_vertify_no)
    RadioButton ishaveVertifyNo;
    /**
     * Created during construction, so it is bound to the main thread's looper. Worker threads and
     * OkHttp callbacks send codes here so toasts, view changes and finish() run on the UI thread.
     * The codes are 2 for a raw upload reply, 20 to show the uploaded image, 21 for upload failed,
     * 22 for network failure, 23 for publish succeeded, 24 for publish failed and 25 for audio
     * uploaded.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Sent by the code-2 branch once imageUrl holds the uploaded URL. Only a successful
            // load hides the progress bar; onLoadFailed returning false lets Glide apply its
            // normal failure handling.
            if (message.what == 20) {
                //设置图片
                Glide.with(EditPublishActivity.this)
                        .load(imageUrl)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object s, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable glideDrawable, Object s, Target<Drawable> target, DataSource dataSource, boolean b1) {
                                getPhotoImageLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(getPhotoImage);
                // Made visible right away, before Glide has finished loading.
                getPhotoImage.setVisibility(View.VISIBLE);
            }
            if (message.what == 21) {
                getPhotoImageLoading.setVisibility(View.GONE);
                Toast.makeText(EditPublishActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 22) {
                Toast.makeText(EditPublishActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 23) {
                Toast.makeText(EditPublishActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
                KeyboardUtils.hideKeyboard(etPublishTitle, EditPublishActivity.this);
                finish();
            }
            if (message.what == 24) {
                Toast.makeText(EditPublishActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
            // Audio success: hides the same progress bar that upAudio showed.
            if (message.what == 25) {
                getPhotoImageLoading.setVisibility(View.GONE);
                Toast.makeText(EditPublishActivity.this, "上传语音成功！", Toast.LENGTH_SHORT).show();
            }
            // Raw reply from onUploadDone, the same branch for image and audio uploads. The key
            // present in the reply (img or audio) decides which field is set. Example: with status
            // 200 and img "/x.jpg", imageUrl becomes the ApiUrls.server base result followed by
            // "/x.jpg" and code 20 follows. A non-200 status or unparsable JSON sends 21. A reply
            // without "status" sends nothing, so the progress bar stays shown.
            if (message.what == 2) {
                //图片或语音上传结果
                try {
                    String json = message.obj.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("status")) {
                        // getInt here accepts either a number or a numeric string for status.
                        if (jsonObject.getInt("status") == 200) {
                            if (jsonObject.has("img")) {
                                EditPublishActivity.this.imageUrl = ApiUrls.server("http://www.publish-server.example/app", "/app") + jsonObject.getString("img");
                                Log.e("imageUrlUpLoadSuc", EditPublishActivity.this.imageUrl);
                                EditPublishActivity.this.handler.sendEmptyMessage(20);
                            }
                            if (jsonObject.has("audio")) {
                                EditPublishActivity.this.strAudio = ApiUrls.server("http://www.publish-server.example/app", "/app") + jsonObject.getString("audio");
                                Log.e("strAudioUpLoadSuc", EditPublishActivity.this.strAudio);
                                EditPublishActivity.this.handler.sendEmptyMessage(25);
                            }
                        } else {
                            EditPublishActivity.this.handler.sendEmptyMessage(21);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EditPublishActivity.this.handler.sendEmptyMessage(21);
                }
            }
            // Returning false lets Handler.handleMessage run too. It does nothing here.
            return false;
        }
    });
    //拍照用到的Uri
    private Uri photoUri;
    //图片路径
    private String photoPath;

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu page tracking: each onPageStart here is paired with onPageEnd in onPause under the
        // same page name.
        StatService.onPageStart(this, "EditPublishActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "EditPublishActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_publish);
        // Binding must come before initData, which reads and wires the bound views.
        ButterKnife.bind(this);
        // 设置statusBar颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Absent extra gives null, which puts the screen in create mode.
        this.detailBean = (DetailBean) getIntent().getSerializableExtra("detail_bean");
        initData();
    }

    /**
     * initEditDetail runs first so fields are prefilled before any listener can pass them to a
     * child screen. Every listener below only starts a screen or toggles a button; the data
     * arrives later in onActivityResult.
     */
    private void initData() {
        initEditDetail();
        this.userDetailBean = DBUtils.queryUserDetail(this);
        //照相机
        publishCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhotoDialog();
            }
        });
        //分类
        publishCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, ChooseClassifyActivity.class);
                // The current value is passed only when non-empty, so the child screen can show
                // the existing selection; an empty string means nothing chosen yet.
                if (classifyId.length() > 0) {
                    intent.putExtra("classify_id", classifyId);
                }
                startActivityForResult(intent, REQUEST_CLASSIFY);
            }
        });
        //联系
        publishContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, ContactActivity.class);
                if (contacts.length() > 0) {
                    intent.putExtra("contact", contacts);
                }
                startActivityForResult(intent, GET_CONTACT);
            }
        });
        //官方网站
        publishOfficialWebsiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, OfficialWebsiteActivity.class);
                if (web_url.length() > 0) {
                    intent.putExtra("web_url", web_url);
                }
                startActivityForResult(intent, GET_OFF_WEB);
            }
        });
        //摄像头
        publishAddCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, AddCanmeraActivity.class);
                if (webcams.length() > 0) {
                    intent.putExtra("webcams", webcams);
                }
                startActivityForResult(intent, GET_CANMERA);
            }
        });
        //语音描述
        publishAddVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-file pick limited to .mp3. The chosen path comes back under GET_AUDIO as
                // the "paths" string list.
                new LFilePicker()
                        .withActivity(EditPublishActivity.this)
                        .withRequestCode(GET_AUDIO)
                        .withMutilyMode(false)
                        .withStartPath("/storage/emulated/0")//指定初始显示路径
                        .withFileFilter(new String[]{".mp3"})
                        .withChooseMode(true)
                        .start();
            }
        });
        //添加描述
        publishAddDescribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, DetailDescribeActivity1.class);
                if (describeContent.length() > 0) {
                    intent.putExtra("describeContent", describeContent);
                }
                startActivityForResult(intent, GET_DESCRIBE);
            }
        });
        //选择位置
        locationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Fires only on a change of checked button. Checking the fixed option opens the
                // destination picker every time; checking the other only sets the type and keeps
                // any earlier lat/lng/address.
                switch (i) {
                    case R.id.change_location_button:
                        EditPublishActivity.this.positionType = "2";
                        break;
                    case R.id.unchange_location_button:
                        Intent intent = new Intent(EditPublishActivity.this, AddDestinationActivity.class);
                        intent.putExtra("title", "固定位置");
                        startActivityForResult(intent, GET_LOCATION);
                        EditPublishActivity.this.positionType = "1";
                        break;
                    default:
                        break;
                }
            }
        });
        //选择 关联
        this.relatedAccountRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only enables or disables the add button. Switching to "no" does not clear
                // relatingAccounts, so a value chosen earlier is still sent.
                switch (i) {
                    case R.id.related_account_yes:
                        btnAddContact.setEnabled(true);
                        btnAddContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_subscribe_btn_selector));
                        break;
                    case R.id.related_account_no:
                        btnAddContact.setEnabled(false);
                        btnAddContact.setBackgroundColor(Color.GRAY);
                        break;
                }
            }
        });
        //添加关联用户
        btnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, AccountContactActivity.class);
                if (EditPublishActivity.this.relatingAccounts.length() > 0) {
                    intent.putExtra("relatingAccounts", EditPublishActivity.this.relatingAccounts);
                }
                EditPublishActivity.this.startActivityForResult(intent, GET_RELATE_PERSON);
            }
        });
        //选择 预约
        this.ishaveSubscribeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same enable/disable scheme as the related-account group. appointments is left
                // untouched when "no" is checked.
                switch (i) {
                    case R.id.ishave_subscribe_yes:
                        btnAddSubscribe.setEnabled(true);
                        btnAddSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_subscribe_btn_selector));
                        return;
                    case R.id.ishave_subscribe_no:
                        btnAddSubscribe.setEnabled(false);
                        btnAddSubscribe.setBackgroundColor(Color.GRAY);
                        return;
                    default:
                        return;
                }
            }
        });
        //添加预约
        this.btnAddSubscribe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(EditPublishActivity.this, AddSubsribeActivity.class);
                if (EditPublishActivity.this.appointments.length() > 0) {
                    intent.putExtra("appointments", EditPublishActivity.this.appointments);
                }
                EditPublishActivity.this.startActivityForResult(intent, GET_SUBSRIBE);
            }
        });
        //后退
        editPublishBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow and the hardware back key (onKeyDown) both go through the same
                // confirm-exit dialog.
                stopDialog();
            }
        });
        //发布
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is fixed by whether an entry to edit was passed in at start.
                if (detailBean != null) {
                    updatePublish();
                } else {
                    upPublish();
                }
            }
        });
    }

    /**
     * Prefills fields from the entry being edited. List fields are serialized with Gson into JSON
     * strings in the same shape the child screens and the server form use. Web and audio keep only
     * the first element's URL, or a single space when the list is null or empty. updatePublish
     * applies no defaults, so these values are sent as they are.
     */
    private void initEditDetail() {
        if (detailBean != null) {
            //	标题
            etPublishTitle.setText(detailBean.getPublish_name());
            //图片
            imageUrl = detailBean.getImageURL();
            //分类
            classifyId = new Gson().toJson(detailBean.getPublishAndClassify());
            //联系
            contacts = new Gson().toJson(detailBean.getContact());
            //官方网站
            if (detailBean.getWeb() != null && detailBean.getWeb().size() > 0) {
                web_url = detailBean.getWeb().get(0).getWeb_url();
            } else {
                this.web_url = " ";
            }
            //摄像头
            webcams = new Gson().toJson(detailBean.getWebcam());
            //音频
            if (detailBean.getAudio() != null && detailBean.getAudio().size() > 0) {
                strAudio = detailBean.getAudio().get(0).getAudio_url();
            } else {
                strAudio = " ";
            }
            //描述
            describeContent = detailBean.getPublish_details();
            //位置类型
            positionType = detailBean.getPosition_type();
            //lat
            latitude = detailBean.getLatitude();
            //lon
            longitude = detailBean.getLongitude();
            //address
            address = detailBean.getAddress();
            //关联
            relatingAccounts = new Gson().toJson(detailBean.getRelatingAccount());
            //预约
            appointments = new Gson().toJson(detailBean.getAppointment());
        }
    }

    /**
     * 选择照片方式 从相册获取 或者拍照
     * 对话框形式
     */
    private void getPhotoDialog() {
        // Two-choice picker dialog. Each button starts its flow and then dismisses the dialog; a
        // tap outside also cancels it because it is cancelable.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.get_photo_dialog, null);
        Button btnGetFromPic = view.findViewById(R.id.btn_get_from_pic);
        Button btnGetFromCam = view.findViewById(R.id.btn_get_from_cam);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        //照片中获取
        btnGetFromPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoMethod();
                dialog.dismiss();
            }
        });
        //拍照获取
        btnGetFromCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoMethod();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //照片中获取
    private void choosePhotoMethod() {
        // 创建File对象，用于存储选择的照片
        File outputImage = new File(Environment.getExternalStorageDirectory(), "outputImage.jpg");
        if (outputImage.exists()) {
            outputImage.delete();
        }
        try {
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 将File对象转换成Uri对象
        // 更加新的安卓版本要求这里进行一下封装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        //调用相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra("scale", true);
        intent.putExtra("crop", true);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, SELECT_PHOTO);//
    }

    //拍照获取
    private void takePhotoMethod() {
        // 首先新建一个File对象来存储照片，用于确定照片的保存路径
        File outputImage = new File(Environment.getExternalStorageDirectory(), "tempImage.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();//创建新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        //7.0及以上需要用FileProvider封装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider", outputImage);

        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定图片输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PHOTO);//
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled child screen leaves all fields as they
        // were. Branches are independent ifs, and the distinct request codes make only one match.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            // 裁剪拍摄的照片
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("scale", true);
            // 授予读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, CROP_PHOTO);// 启动裁剪程序
        }
        if (resultCode == RESULT_OK && requestCode == CROP_PHOTO) {
            // 上传裁剪后的照片
            InputStream cropStream = null;
            try {
                // Uses the URI the cropper returns, falling back to photoUri when the result
                // carries none. The stream is closed in finally whether decoding succeeds or not.
                Uri cropUri = (data != null && data.getData() != null) ? data.getData() : photoUri;
                cropStream = getContentResolver().openInputStream(cropUri);
                Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                upImage(SDCardUtil.compressImage(bitmap));//上传图片
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (cropStream != null) {
                    try {
                        cropStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            // Returns null when no file path could be resolved, and the upload is then skipped
            // without a message.
            Bitmap bitmap = handleImageOnKitkat(data);
            if (bitmap != null) {
                upImage(SDCardUtil.compressImage(bitmap));//上传图片
            }
        }
        //选择类别
        if (resultCode == RESULT_OK && requestCode == REQUEST_CLASSIFY) {
            this.classifyId = data.getStringExtra("classify_id");
            Log.e("classifyId", this.classifyId);
        }
        //联系人
        if (resultCode == RESULT_OK && requestCode == GET_CONTACT) {
            this.contacts = data.getStringExtra("contact");
            Log.e("contacts", this.contacts);
        }
        //官方网站
        if (resultCode == RESULT_OK && requestCode == GET_OFF_WEB) {
            this.web_url = data.getStringExtra("web_url");
            Log.e("web_url", this.web_url);
        }
        //摄像头
        if (resultCode == RESULT_OK && requestCode == GET_CANMERA) {
            this.webcams = data.getStringExtra("webcams");
            Log.e("webcams", this.webcams);
        }
        //音频
        if (resultCode == RESULT_OK && requestCode == GET_AUDIO) {
            // Multi-select is off in the picker, so only the first path is uploaded.
            List<String> list = data.getStringArrayListExtra("paths");
            if (list != null && list.size() > 0) {
                File file = new File(list.get(0));
                if (file != null) {
                    upAudio(file);
                }
            }
        }
        //详细描述
        if (requestCode == GET_DESCRIBE && resultCode == RESULT_OK) {
            this.describeContent = data.getStringExtra("describe");
            Log.e("describeContent", this.describeContent);
        }
        //位置
        if (requestCode == GET_LOCATION && resultCode == RESULT_OK) {
            // Only filled by the fixed-location flow started from the location radio group.
            this.latitude = data.getStringExtra("lat");
            this.longitude = data.getStringExtra("lng");
            this.address = data.getStringExtra("address");
            Log.e("lat+lon+add", this.latitude + this.longitude + this.address);
        }
        //关联账号
        if (requestCode == GET_RELATE_PERSON && resultCode == RESULT_OK) {
            this.relatingAccounts = data.getStringExtra("account");
            Log.e("relatingAccounts", this.relatingAccounts);
        }
        //预约
        if (resultCode == RESULT_OK && requestCode == GET_SUBSRIBE) {
            this.appointments = data.getStringExtra("appointment");
            Log.e("appointments", this.appointments);
        }
    }

    /**
     * 修改发布 上传
     */
    private void updatePublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                FormBody body = new FormBody.Builder()
                        .add("publish_id", EditPublishActivity.this.detailBean.getPublish_id())
                        .add("user_id", EditPublishActivity.this.userDetailBean.getUserId())
                        .add("publish_name", EditPublishActivity.this.etPublishTitle.getText().toString().trim())
                        .add("imageURL", EditPublishActivity.this.imageUrl)
                        .add("publish_details", EditPublishActivity.this.describeContent)
                        .add("audio_url", EditPublishActivity.this.strAudio)
                        .add("position_type", EditPublishActivity.this.positionType)
                        .add("longitude", EditPublishActivity.this.longitude)
                        .add("latitude", EditPublishActivity.this.latitude)
                        .add("address", EditPublishActivity.this.address)
                        .add("contacts", EditPublishActivity.this.contacts)
                        .add("webs", EditPublishActivity.this.web_url)
                        .add("webcams", EditPublishActivity.this.webcams)
                        .add("classifys", EditPublishActivity.this.classifyId)
                        .add("relatingAccounts", EditPublishActivity.this.relatingAccounts)
                        .add("appointments", EditPublishActivity.this.appointments)
                        .build();
                Log.e("publish_id-->", EditPublishActivity.this.detailBean.getPublish_id());
                Log.e("user_id-->", EditPublishActivity.this.userDetailBean.getUserId());
                Log.e("publish_name-->", EditPublishActivity.this.etPublishTitle.getText().toString().trim());
                Log.e("imageURL-->", EditPublishActivity.this.imageUrl);
                Log.e("publish_details-->", EditPublishActivity.this.describeContent);
                Log.e("audio_url-->", EditPublishActivity.this.strAudio);
                Log.e("position_type-->", EditPublishActivity.this.positionType);
                Log.e("longitude-->", EditPublishActivity.this.longitude);
                Log.e("latitude-->", EditPublishActivity.this.latitude);
                Log.e("address-->", EditPublishActivity.this.address);
                Log.e("contacts-->", EditPublishActivity.this.contacts);
                Log.e("webs-->", EditPublishActivity.this.web_url);
                Log.e("webcams-->", EditPublishActivity.this.webcams);
                Log.e("classifys-->", EditPublishActivity.this.classifyId);
                Log.e("relatingAccounts-->", EditPublishActivity.this.relatingAccounts);
                Log.e("appointments-->", EditPublishActivity.this.appointments);
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.publish-server.example/app/publish/update.php", "/app/publish/update.php"))
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        EditPublishActivity.this.handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //提取响应体中的msg{...}
                        try {
                            // The body's first extracted fragment is wrapped in braces and parsed.
                            // For example a fragment "status":"200" becomes {"status":"200"} and
                            // sends 23, which finishes the activity. Another status or a parse
                            // failure sends 24. A parsed object without "status" sends nothing.
                            String responseMsg = response.body().string();
                            Log.e("response.body-------->", responseMsg);
                            List<String> messageList = StringUtils.extractMessage(responseMsg);
                            if (messageList != null && messageList.size() > 0) {
                                String newMsgStr = "{" + messageList.get(0) + "}";
                                JSONObject jsonObject = new JSONObject(newMsgStr);
                                if (jsonObject.has("status")) {
                                    if (jsonObject.getString("status").equals("200")) {
                                        EditPublishActivity.this.handler.sendEmptyMessage(23);
                                    } else {
                                        EditPublishActivity.this.handler.sendEmptyMessage(24);
                                    }
                                }
                            } else {
                                EditPublishActivity.this.handler.sendEmptyMessage(24);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EditPublishActivity.this.handler.sendEmptyMessage(24);
                        }
                    }
                });
            }
        }).start();
    }

    //发布的第一个接口 上传数据
    private void upPublish() {
        initDefDataForPublish();//初始化默认数据
        //上传数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                FormBody body = new FormBody.Builder()
                        .add("user_id", EditPublishActivity.this.userDetailBean.getUserId())
                        .add("publish_name", EditPublishActivity.this.etPublishTitle.getText().toString().trim())
                        .add("imageURL", EditPublishActivity.this.imageUrl)
                        .add("publish_details", EditPublishActivity.this.describeContent)
                        .add("audio_url", EditPublishActivity.this.strAudio)
                        .add("position_type", EditPublishActivity.this.positionType)
                        .add("longitude", EditPublishActivity.this.longitude)
                        .add("latitude", EditPublishActivity.this.latitude)
                        .add("address", EditPublishActivity.this.address)
                        .add("contacts", EditPublishActivity.this.contacts)
                        .add("webs", EditPublishActivity.this.web_url)
                        .add("webcams", EditPublishActivity.this.webcams)
                        .add("classifys", EditPublishActivity.this.classifyId)
                        .add("relatingAccounts", EditPublishActivity.this.relatingAccounts)
                        .add("appointments", EditPublishActivity.this.appointments)
                        .build();
                Log.e("user_id-->", EditPublishActivity.this.userDetailBean.getUserId());
                Log.e("publish_name-->", EditPublishActivity.this.etPublishTitle.getText().toString().trim());
                Log.e("imageURL-->", EditPublishActivity.this.imageUrl);
                Log.e("publish_details-->", EditPublishActivity.this.describeContent);
                Log.e("audio_url-->", EditPublishActivity.this.strAudio);
                Log.e("position_type-->", EditPublishActivity.this.positionType);
                Log.e("longitude-->", EditPublishActivity.this.longitude);
                Log.e("latitude-->", EditPublishActivity.this.latitude);
                Log.e("address-->", EditPublishActivity.this.address);
                Log.e("contacts-->", EditPublishActivity.this.contacts);
                Log.e("webs-->", EditPublishActivity.this.web_url);
                Log.e("webcams-->", EditPublishActivity.this.webcams);
                Log.e("classifys-->", EditPublishActivity.this.classifyId);
                Log.e("relatingAccounts-->", EditPublishActivity.this.relatingAccounts);
                Log.e("appointments-->", EditPublishActivity.this.appointments);
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.publish-server.example/app/publish/add.php", "/app/publish/add.php"))
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        EditPublishActivity.this.handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //提取响应体中的msg{...}
                        try {
                            String responseMsg = response.body().string();
                            Log.e("response.body-------->", responseMsg);
                            List<String> messageList = StringUtils.extractMessage(responseMsg);
                            if (messageList != null && messageList.size() > 0) {
                                String newMsgStr = "{" + messageList.get(0) + "}";
                                JSONObject jsonObject = new JSONObject(newMsgStr);
                                if (jsonObject.has("status")) {
                                    if (jsonObject.getString("status").equals("200")) {
                                        EditPublishActivity.this.handler.sendEmptyMessage(23);
                                    } else {
                                        EditPublishActivity.this.handler.sendEmptyMessage(24);
                                    }
                                }
                            } else {
                                EditPublishActivity.this.handler.sendEmptyMessage(24);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EditPublishActivity.this.handler.sendEmptyMessage(24);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fills every still-empty field with a default before a new entry is sent. Only length-zero
     * strings count as empty, so a space set by initEditDetail would be kept. The title default is
     * written into the EditText itself, so the form reads it back from the view.
     */
    private void initDefDataForPublish() {
        //标题
        if (etPublishTitle.getText().toString().trim().length() == 0) {
            etPublishTitle.setText("服务标题");
        }
        //图片
        if (imageUrl.length() == 0) {
            imageUrl = "http://www.publish-server.example/app/img/logo-600.jpg";
        }
        //分类
        if (classifyId.length() == 0) {
            // Default category JSON: a fixed list of five categories, each marked selected.
            classifyId = "[{\"classify_id\":\"1\",\"classify_name\":\"政府\",\"isSelected\":true},{\"classify_id\":\"2\",\"classify_name\":\"招聘\",\"isSelected\":true},{\"classify_id\":\"3\",\"classify_name\":\"餐饮\",\"isSelected\":true},{\"classify_id\":\"4\",\"classify_name\":\"娱乐\",\"isSelected\":true},{\"classify_id\":\"5\",\"classify_name\":\"出行\",\"isSelected\":true}]";
        }
        //联系人
        if (contacts.length() == 0) {
            contacts = "[{\"contact_num\":\"037100000000\",\"contact_type\":\"4\"}]";
        }
        //官方网站
        if (web_url.length()== 0) {
            web_url = "[{\"web_url\":\"https://www.publish-server.example\"}]";
        }
        //摄像头
        if (webcams.length() == 0) {
            webcams = "[{\"webcam_deviceSN\":\"DEVICE_SN_PLACEHOLDER\",\"webcam_name\":\"摄像头\"}]";
        }
        //音频
        if (strAudio.length() == 0) {
            strAudio = "http://music.163.com/song/media/outer/url?id=393685.mp3";
        }
        //描述
        if (describeContent.length() == 0) {
            describeContent = "请输入产品详情";
        }
        //位置类型
        if (positionType.length() == 0) {
            positionType = "1";
        }
        //位置
        HomeLocationBean homeLocationBean = DBUtils.queryHomeLocation(EditPublishActivity.this);
        if (latitude.length() == 0) {
            latitude = homeLocationBean.getLatitude();
        }
        if (longitude.length() == 0) {
            longitude = homeLocationBean.getLongitude();
        }
        if (address.length() == 0) {
            address = homeLocationBean.getAddress();
        }
        //关联用户
        if (relatingAccounts.length() == 0) {
            relatingAccounts = "1";
        }
        //服务预约
        if (appointments.length() == 0) {
            // The literal holds two appointment objects and ends in a comma. The two DateUtils
            // results are appended before the closing bracket and must supply the remaining array
            // elements for the JSON to be valid.
            appointments = "[{\"appointment_title\": \"雄迈摄像头\",\"appointment_imgURL\": \"http://www.xiongmaitech.com/static/web/img/logo.png\",\"appointment_type\": \"1\"}, {\"appointment_peopleNum\": \"10\",\"appointment_type\": \"2\",\"appointment_imgURL\": \"https://www.publish-server.example/app/img/logo-160.jpg\",\"appointment_title\": \"招聘 \"},"
                    + DateUtils.appointmentTime() + DateUtils.appointmentResTime() + "]";
        }
    }

    //上传语音到服务器
    private void upAudio(File file) {
        // Shows the progress bar that message 25 or 21 hides. UploadUtil is a shared instance, so
        // setting this activity as listener makes its onUploadDone reach the code-2 handler
        // branch. The form field name is "audio" here and "pic" for images, and the reply's img or
        // audio key decides which field is updated.
        getPhotoImageLoading.setVisibility(View.VISIBLE);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        uploadUtil.uploadFile(file, "audio", ApiUrls.server("http://www.publish-server.example/app/upload/audio.php", "/app/upload/audio.php"), null, null);
    }

    //上传图片到服务器
    private void upImage(File file) {
        // Same flow as upAudio for the compressed image file. A successful reply goes 2 then 20
        // and ends with the image shown in getPhotoImage.
        getPhotoImageLoading.setVisibility(View.VISIBLE);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        uploadUtil.uploadFile(file, "pic", ApiUrls.server("http://www.publish-server.example/app/upload/img.php", "/app/upload/img.php"), null, null);
    }

    /**
     * Required by UploadUtil.OnUploadProcessListener; file size and progress are not used on this
     * screen.
     */
    @Override
    public void initUpload(int fileSize) {
    }

    /**
     * 上传结果 onUploadDone
     *
     * @param responseCode 响应码
     * @param message      响应信息
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        // Wraps the raw reply in message 2 so parsing and any view change happen on the handler's
        // thread. arg1 carries the response code, but the handler branch reads only obj.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = responseCode;
        msg.obj = message;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    /**
     * DocumentsContract needs API 19. Resolves the picked URI to a file path and decodes it. Media
     * documents have ids like "image:42", which split to "42" and are looked up by _ID in external
     * images. Downloads documents must have a numeric id, and a non-numeric one is caught and
     * leaves the path null. Plain content URIs are queried directly, and any other URI gives a
     * null path and so a null bitmap.
     */
    @TargetApi(19)
    private Bitmap handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        }
        return displayImage(imagePath);// 根据图片路径解码图片
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query gives no cursor or no
     * rows, and the cursor is closed in both cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes at full size with no sampling; a null path gives null without touching the file
     * system.
     */
    private Bitmap displayImage(String imagePath) {
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 物理按键触发停止时
     * <p>
     * keyCode == KeyEvent.KEYCODE_BACK
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true stops the default finish, so leaving always goes
        // through the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //停止当前activity
    private void stopDialog() {
        // Confirm-exit dialog. Sure dismisses before calling finish(), and cancel only dismisses;
        // nothing entered is saved in either case.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.stop_dialog, null);
        Button btnSure = view.findViewById(R.id.btn_sure_dialog);
        Button btnCancel = view.findViewById(R.id.btn_cancel_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        //宽度与屏幕相同
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth(); //宽度
        dialog.getWindow().setAttributes(p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy each time this activity is destroyed.
        SDCardUtil.deleteYuYueBaMediaTempFoder();
    }
}
