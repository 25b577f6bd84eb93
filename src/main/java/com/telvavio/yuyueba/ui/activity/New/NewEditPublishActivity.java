/*
 * Lets the user build and submit a publish entry (title, banner image, categories, contacts,
 * detail text and photos, location, webcams, websites and appointment services), either as a new
 * entry or as an edit of one whose publishId arrives in the launching Intent. onCreate binds the
 * views, registers with EventBus and loads the user record. initData then wires most rows to child
 * screens started for a result, and onActivityResult stores each returned value, often a JSON
 * array string, in a field and redraws its list. In edit mode initUrl fetches the existing entry
 * off the main thread and posts message 26, so that initEditDetail fills those same fields on the
 * main thread. Submitting goes through initDefDataForPublish, which validates and then calls
 * PublishYuYue (create) or PublishUpdate (edit); both post a multipart form built from the fields
 * and report back through the Handler or runOnUiThread.
 */
package com.telvavio.yuyueba.ui.activity.New;

import app.api.ApiUrls;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewPublishServiceAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishCameraListAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishChildAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishServiceAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishTypeListAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.PublishWebListAdapter;
import com.telvavio.yuyueba.bean.CameraBean;
import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.telvavio.yuyueba.bean.newbean.PublishEvent;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;
import com.telvavio.yuyueba.release.common.view.FullyLinearLayoutManager;
import com.telvavio.yuyueba.ui.activity.AccountContactActivity;
import com.telvavio.yuyueba.ui.activity.AddSubsribeActivity;
import com.telvavio.yuyueba.ui.activity.ChooseClassifyActivity;
import com.telvavio.yuyueba.ui.activity.DetailDescribeActivity1;
import com.telvavio.yuyueba.ui.customView.MyListView;
import com.telvavio.yuyueba.utils.FastBlurUtil;
import app.util.KeyboardUtils;
import app.util.FileHashUtils;
import com.telvavio.yuyueba.utils.SDCardUtil;
import app.util.PreferenceHelper;
import com.telvavio.yuyueba.utils.StringUtils;
import app.util.ToastUtil;
import com.telvavio.yuyueba.utils.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadUtil's progress listener so that the audio and image uploads started by upAudio
 * and upImage report back to this activity; the server reply arrives in onUploadDone and is
 * forwarded to the handler as message 2.
 */
public class NewEditPublishActivity extends AppCompatActivity implements UploadUtil.OnUploadProcessListener {
    /**
     * These view fields are injected by ButterKnife.bind in onCreate and stay null until that
     * call, so no listener, handler branch or loader callback may touch them earlier.
     */
    @BindView(R.id.ll_detail_content)
    LinearLayout ll_detail_content;
    @BindView(R.id.newListService)
    MyListView newListService;
    @BindView(R.id.iv_fenlei)
    ImageView iv_fenlei;
    @BindView(R.id.tv_fenlei_more)
    TextView tv_fenlei_more;
    @BindView(R.id.position_content)
    TextView position_content;
    @BindView(R.id.iv_position_add)
    ImageView iv_position_add;
    @BindView(R.id.rl_details_layout)
    RelativeLayout rl_details_layout;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.get_photo_image_loading)
    ProgressBar getPhotoImageLoading;
    @BindView(R.id.list_fenlei)
    RelativeLayout list_fenlei;
    @BindView(R.id.list_service)
    MyListView list_service;
    @BindView(R.id.et_publish_title)
    EditText etPublishTitle;
    @BindView(R.id.iv_publish_image)
    ImageView iv_publish_image;
    @BindView(R.id.publish_back)
    ImageView publish_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_title_add)
    ImageView iv_title_add;
    @BindView(R.id.list_camera)
    MyListView list_camera;
    @BindView(R.id.recy_fenlei)
    RecyclerView recy_fenlei;
    @BindView(R.id.btn_add_subscribe)
    Button btnAddSubscribe;
    @BindView(R.id.ishave_subscribe_yes)
    RadioButton ishaveSubscribeYes;
    @BindView(R.id.ishave_subscribe_no)
    RadioButton ishaveSubscribeNo;
    @BindView(R.id.ishave_subscribe_radio_group)
    RadioGroup ishaveSubscribeRadioGroup;
    @BindView(R.id.ishave_vertify_yes)
    RadioButton ishaveVertifyYes;
    @BindView(R.id.ishave_vertify_no)
    RadioButton ishaveVertifyNo;
    @BindView(R.id.ishave_vertify_radio_group)
    RadioGroup ishaveVertifyRadioGroup;
    @BindView(R.id.et_publish_cost)
    EditText etPublishCost;
    @BindView(R.id.related_account_yes)
    RadioButton relatedAccountYes;
    @BindView(R.id.related_account_no)
    RadioButton relatedAccountNo;
    @BindView(R.id.related_account_radio_group)
    RadioGroup relatedAccountRadioGroup;
    @BindView(R.id.publish_contact_layout)
    RelativeLayout publishContactLayout;
    @BindView(R.id.publish_category_layout)
    RelativeLayout publishCategoryLayout;
    @BindView(R.id.change_location_button)
    RadioButton changeLocationButton;
    @BindView(R.id.unchange_location_button)
    RadioButton unchangeLocationButton;
    @BindView(R.id.hide_location_button)
    RadioButton hideLocationButton;
    @BindView(R.id.location_radio_group)
    RadioGroup locationRadioGroup;
    @BindView(R.id.list_offical)
    MyListView list_offical;
    @BindView(R.id.publish_official_website_layout)
    RelativeLayout publishOfficialWebsiteLayout;
    @BindView(R.id.publish_add_camera_layout)
    RelativeLayout publishAddCameraLayout;
    @BindView(R.id.publish_camera)
    ImageView publishCamera;
    @BindView(R.id.publish_add_voice_layout)
    RelativeLayout publishAddVoiceLayout;
    @BindView(R.id.publish_add_describe_layout)
    RelativeLayout publishAddDescribeLayout;
    @BindView(R.id.btn_add_contact)
    Button btnAddContact;
    @BindView(R.id.rl_add_contact)
    RelativeLayout rl_add_contact;
    @BindView(R.id.tv_detail_content)
    TextView tv_detail_content;
    @BindView(R.id.recy_photo)
    RecyclerView recy_photo;
    @BindView(R.id.ll_bg_publish)
    RelativeLayout ll_bg_publish;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BindView(R.id.rl_qq)
    RelativeLayout rl_qq;
    @BindView(R.id.rl_telephone)
    RelativeLayout rl_telephone;
    @BindView(R.id.rl_publish)
    RelativeLayout rl_publish;
    @BindView(R.id.rl_draft)
    LinearLayout rl_draft;
    @BindView(R.id.tv_telephone)
    TextView tv_telephone;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.ll_contacts)
    LinearLayout ll_contacts;
    @BindView(R.id.ll_replace_image)
    LinearLayout ll_replace_image;

    @BindView(R.id.rl_publish_title)
    RelativeLayout rl_publish_title;
    private Bitmap btMap = null;

    /**
     * Adapter for the webcam list; setCameraListData replaces it each time new webcam JSON is
     * parsed.
     */
    private PublishCameraListAdapter adapter;
    /**
     * Adapter for the official-website list; setOfficalListData replaces it whenever web_url is
     * parsed again.
     */
    private PublishWebListAdapter officalAdapter;

    /**
     * Existing entry parsed from the detail response in edit mode. It is assigned on an OkHttp
     * callback thread and read on the main thread only after message 26. PublishUpdate takes
     * userId and publishId from it, so an edit submit depends on the detail having loaded.
     */
    private NewPublishDetaillBean newPublishDetaillBean;

    /**
     * Bound image view; the upload and library-photo paths in this class draw into
     * iv_publish_image and ll_bg_publish.
     */
    @BindView(R.id.get_photo_image)
    ImageView getPhotoImage;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Request codes for startActivityForResult. onActivityResult checks each code together with
     * RESULT_OK, so every value must stay distinct. Some numbers (20 to 25) also appear as Handler
     * message codes, but the two sets do not meet: request codes only reach onActivityResult and
     * message codes only reach handleMessage.
     */
    private static final int REQUEST_CLASSIFY = 1;
    private static final int SELECT_PHOTO = 2;
    private final int TAKE_PHOTO = 0;
    private static final int GET_CONTACT = 4;
    private static final int GET_OFF_WEB = 3;
    private static final int GET_CANMERA = 6;
    private static final int GET_AUDIO = 5;
    private final int GET_DESCRIBE = 8;
    private static final int GET_SUBSRIBE = 7;
    private final int CROP_PHOTO = 10;
    private static final int GET_LOCATION = 20;
    private static final int GET_RELATE_PERSON = 21;
    private static final int GET_TITLE = 22;
    private static final int GET_PHOTO = 25;
    private static final int SET_DETAIL_TEXT = 23;
    private static final int SET_SERVICE_TEXT = 24;

    /**
     * Created only in initDefDataForPublish after validation passes. The submit callbacks and the
     * 210, 250 and 320 handler branches dismiss it, so they assume that a submit went through that
     * method first.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Form state kept as strings, where an empty string means not set. appointments, classifyId,
     * web_url, webcams, relatingAccounts, describeContent and service are handed back to their
     * child screens when those screens are reopened, so each screen sees the value it last
     * returned.
     */
    private String appointments = "";
    private String imageUrl = "";
    private String classifyId = "";
    private String contacts = "";
    private String web_url = "";
    private String webcams = "";
    private String strAudio = "";
    private String describeContent = "";
    private String relatingAccounts = "";
    /**
     * Replaced in onCreate by the record from DBUtils; its userId goes into the detail request and
     * into new publishes.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Location mode sent as positionType: "1" for the user's chosen position (the default), "2"
     * for a new position and "3" for a hidden location, as set by the location radio group
     * listener.
     */
    private String positionType = "1";
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    /**
     * Sent as the form's status part: "1" comes from the publish button and "4" from the draft
     * button, and each is set just before validation runs.
     */
    private String publishType = "1";
    private String title = "";
    /**
     * Target URI for the picker or camera output. choosePhotoMethod or takePhotoMethod assigns it,
     * and the TAKE_PHOTO result reuses it as the crop input and output, so it must not change
     * between the capture and the crop.
     */
    private Uri photoUri;
    /**
     * Category names shown in recy_fenlei. initDefDataForPublish refuses to submit while this list
     * is empty, and a REQUEST_CLASSIFY result can replace the whole list object.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    private PublishTypeListAdapter typeListAdapter;
    private PublishChildAdapter photoAdapter;
    private String telephone = "";
    private String qq = "";
    private String wx = "";
    private String phone = "";
    /**
     * cameraBeanList and officalBeanList are the lists the submit methods actually send; the JSON
     * strings webcams and web_url are only parsed into them.
     */
    private ArrayList<CameraBean> cameraBeans = new ArrayList<>();
    private ArrayList<CameraUrlBean> cameraBeanList = new ArrayList<>();
    private ArrayList<WebUrlBean> officalBeanList = new ArrayList<>();
    /**
     * Compressed file of a locally cropped or picked photo, produced by SDCardUtil.compressImage;
     * uploadImg2QiNiu sends this file.
     */
    private File bitMapFile = new File("");
    /**
     * Set once any banner source is in place (library photo, cropped photo, picked photo or the
     * loaded edit image); initDefDataForPublish blocks the submit while it is false.
     */
    private boolean is_getphoto = false;
    /**
     * Library photo path or URL. Values that do not start with "http" get UrlPath.IMAGE_HOST_NAME
     * prefixed before Glide loads them.
     */
    private String photo;
    private String detail_text = "";
    /**
     * Detail photo URLs sent as imageDetailList entries. A SET_DETAIL_TEXT result without a
     * "PHOTOS" extra sets this to null, which is why setDetailData and both submit methods check
     * for null.
     */
    private ArrayList<String> photoLists = new ArrayList<>();
    /**
     * Publish id passed in the launching Intent; a non-empty value switches initData into edit
     * mode.
     */
    private String publishId;
    private List<ChannelEntity> channelBeanList = new ArrayList<>();
    /**
     * Selected categories, sent as classifies[j].classifyId by both submit methods.
     */
    private List<ChannelEntity> chooseChannelBeanList = new ArrayList<>();
    private String service = "";
    /**
     * Services parsed from service. Both submit methods send them as appointments[j], and
     * deleteOnLineService removes entries from this same list instance.
     */
    private List<ServiceListBean> chooseServiceBeanList = new ArrayList<>();
    private int contactsType = 1;
    /**
     * Decides between PublishYuYue and PublishUpdate, and which service field a SET_SERVICE_TEXT
     * result updates.
     */
    private boolean isEdit = false;
    private int position = 0;
    /**
     * In edit mode a SET_SERVICE_TEXT result lands here instead of in service. Its parsed list is
     * sent only by PublishUpdate, as appointmentLibraries[j].
     */
    private String newService = "";
    private List<ServiceListBean> newChooseServiceBeanList = new ArrayList<>();

    /**
     * serviceAdapter shows newChooseServiceBeanList and newServiceAdapter shows
     * chooseServiceBeanList; each is rebuilt by its set method.
     */
    PublishServiceAdapter serviceAdapter;
    NewPublishServiceAdapter newServiceAdapter;

    /**
     * Main-thread dispatcher keyed on msg.what; worker threads and upload callbacks post codes
     * here so that all view work runs on the main looper. The if blocks are independent, and
     * returning false lets the Handler's own handleMessage run as well, which does nothing in the
     * base class.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 58 starts the upload of bitMapFile through uploadImg2QiNiu.
            if (msg.what == 58) {
                uploadImg2QiNiu();
            }
            // Code 270 means the banner upload succeeded and headImg now holds the returned key.
            // When is_head is 1 (it starts at 2 in this class), the key becomes bannerImage. With
            // no detail photos the entry is then created or updated according to isEdit; with
            // detail photos it goes to PublishUpdate.
            if (msg.what == 270) {
                if (is_head == 1) {
                    bannerImage = headImg;
                    if (photoLists == null || photoLists.size() == 0) {
                        if (!isEdit) {
                            PublishYuYue();
                        } else {
                            PublishUpdate();
                        }
                    } else {
                        // Resetting is_head to 2 means that a later 270 takes the else branch,
                        // which appends the key to list instead of treating it as the banner.
                        is_head = 2;
                        PublishUpdate();
                    }
                } else {
                    System.out.println("图片大小" + photoLists.size());
                    // Any other is_head value appends the uploaded key to list and submits the
                    // entry as an update.
                    list.add(headImg);
                    PublishUpdate();
                }
            }
            // Code 290 covers both a non-OK upload response and an exception thrown while reading
            // the key.
            if (msg.what == 290) {
                ToastUtil.showShortToast(NewEditPublishActivity.this, "上传失败");
            }
            // Code 20 follows a successful image upload, when imageUrl holds the full image
            // address. The image loads twice: once into the preview, which hides the spinner when
            // ready, and once as a small bitmap used as the page background.
            if (msg.what == 20) {
                Glide.with(NewEditPublishActivity.this)
                        .load(imageUrl)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide handle the failure itself; the spinner is
                            // hidden only in onResourceReady, so it stays visible after a failed
                            // load.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Returning false here still lets Glide set the drawable into
                            // iv_publish_image after the spinner is hidden.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                getPhotoImageLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(iv_publish_image);
                Glide.with(NewEditPublishActivity.this)
                        .asBitmap()
                        .load(imageUrl)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(180, 180) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                BitmapDrawable drawableResource = new BitmapDrawable(resource);
                                // View.setBackground exists only from API 16, so on older devices
                                // the background stays unchanged.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    ll_bg_publish.setBackground(drawableResource);
                                }
                            }
                        });
            }
            // Code 21 is posted when the upload endpoint answers with a status other than 200.
            if (msg.what == 21) {
                Toast.makeText(NewEditPublishActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
            // Code 22 is posted by the detail request in initUrl when the network call fails.
            if (msg.what == 22) {
                Toast.makeText(NewEditPublishActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
            }
            // Codes 23 and 24 only show toasts; 23 also hides the keyboard and closes the screen.
            if (msg.what == 23) {
                Toast.makeText(NewEditPublishActivity.this,
                        "发布成功!", Toast.LENGTH_SHORT)
                        .show();
                //隐藏键盘
                KeyboardUtils.hideKeyboard(etPublishTitle, NewEditPublishActivity.this);
                finish();
            }
            if (msg.what == 24) {
                Toast.makeText(NewEditPublishActivity.this,
                        "发布失败", Toast.LENGTH_SHORT)
                        .show();
            }
            // Code 25 follows a successful audio upload that has stored strAudio; it hides the
            // spinner that upAudio showed.
            if (msg.what == 25) {
                getPhotoImageLoading.setVisibility(View.GONE);
                Toast.makeText(NewEditPublishActivity.this, "上传语音成功！", Toast.LENGTH_SHORT).show();
            }
            // Code 2 carries the raw upload reply from onUploadDone. Status 200 with "img" sets
            // imageUrl and posts 20, and with "audio" sets strAudio and posts 25; both keys in one
            // reply trigger both paths. Any other status posts 21, a reply without "status" does
            // nothing, and unparsable JSON is only logged.
            if (msg.what == 2) {
                try {
                    String uploadresponse = msg.obj.toString();
                    JSONObject jsonObject = new JSONObject(uploadresponse);
                    if (jsonObject.has("status")) {
                        if (jsonObject.getInt("status") == 200) {
                            if (jsonObject.has("img")) {
                                // The path returned under "img" is appended to the base produced
                                // by ApiUrls.server to form imageUrl, which message 20 then loads.
                                imageUrl = ApiUrls.server("http://www.publish-host.example/app", "/app") + jsonObject.getString("img");
                                Log.e("imageUrlUpLoadSuc", imageUrl);
                                handler.sendEmptyMessage(20);
                            }
                            // The audio path is built the same way. strAudio is later sent as
                            // audio_url only when it is non-empty.
                            if (jsonObject.has("audio")) {
                                strAudio = ApiUrls.server("http://www.publish-host.example/app", "/app") + jsonObject.getString("audio");
                                Log.e("strAudioUpLoadSuc", strAudio);
                                handler.sendEmptyMessage(25);
                            }
                        } else {
                            // A non-200 upload status only shows a toast; imageUrl and strAudio
                            // keep their earlier values.
                            handler.sendEmptyMessage(21);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Codes 210 and 250 are the success endings: each dismisses the progress dialog, posts
            // an EventBus event so that subscribers elsewhere can refresh, and finishes. 210 posts
            // PublishEvent("publish") and 250 posts UpdateEvent("refrush").
            if (msg.what == 210) {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(NewEditPublishActivity.this, "发布成功");
                EventBus.getDefault().post(new PublishEvent("publish"));
                finish();
            }
            if (msg.what == 250) {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(NewEditPublishActivity.this, "修改成功");
                EventBus.getDefault().post(new UpdateEvent("refrush"));
                finish();
            }
            // Code 26 is posted by initUrl once newPublishDetaillBean is parsed, so that
            // initEditDetail can touch the views on the main thread.
            if (msg.what == 26) {
                initEditDetail();
            }
            // Code 320 ends a submit with the publish-limit toast; PublishUpdate and PublishYuYue
            // handle the same case directly as status "203".
            if (msg.what == 320) {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(NewEditPublishActivity.this,"当前发布条数已达上限");
            }
            // Returning false marks the message as not consumed by this callback.
            return false;
        }
    });
    /**
     * Banner key or path. It is set to the upload key on upload success, or to the library photo
     * path on GET_PHOTO. When non-empty, both submit methods send it as
     * imageBannerList[0].imageUrl, so an edit that keeps its old banner sends no banner part.
     */
    private String headImg = "";
    private String token = "";
    /**
     * Selects the branch taken in message 270; 1 treats the upload as the banner and any other
     * value appends it to list.
     */
    private int is_head = 2;

    /**
     * list collects upload keys from the non-banner branch of message 270; bannerImage receives
     * the banner key in the other branch.
     */
    private List<String> list = new ArrayList<>();
    private String bannerImage="";

    /**
     * Reapplies the immersive flags on every resume, so the navigation bar is hidden again after
     * the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //隐藏虚拟导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Makes the navigation bar translucent in addition to hiding it.
        getWindow().addFlags(WindowManager.LayoutParams.
                FLAG_TRANSLUCENT_NAVIGATION);

        // Page statistics start here and end in onPause, so each visible period is counted once.
        StatService.onPageStart(this, "NewEditPublishActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewEditPublishActivity");
    }

    /**
     * Order matters here: the window feature must be requested before setContentView, and
     * ButterKnife.bind must run before initData attaches listeners to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is the platform value of Window.FEATURE_NO_TITLE, so the activity gets no title bar.
        supportRequestWindowFeature(1);
        this.setContentView(R.layout.activity_edit_publish_new);
        ButterKnife.bind(this);
        // The registration lets deleteOnLineService receive service-removal events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The user record from the local database supplies the user id for the detail request and
        // for new publishes.
        userDetailBean = DBUtils.queryUserDetail(this);
        publishId = getIntent().getStringExtra("publishId");
        // Clears the stored "ServiceList" preference each time the screen opens.
        PreferenceHelper.getInstance().putString("ServiceList", "");

        // Runs after binding so that every view it touches is already injected.
        initData();
    }

    /**
     * Chooses create or edit mode and attaches the click and radio listeners. Each child screen's
     * result comes back to onActivityResult under the request code given here.
     */
    private void initData() {
        // A null or empty publishId means a new entry; otherwise the entry is loaded
        // asynchronously and shown once message 26 arrives.
        if (publishId != null && !publishId.isEmpty()) {
            isEdit = true;
            // Returns immediately; until the detail arrives the form shows defaults and a submit
            // would run on empty fields.
            initUrl();
        } else {
            isEdit = false;
        }
        // The title is chosen in MyTitleListActivity rather than typed here; the GET_TITLE result
        // updates title and title_content.
        rl_publish_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, GET_TITLE);
            }
        });
        // The replace-image row and the background area open the same photo library with type 3,
        // and both results are handled under GET_PHOTO.
        ll_replace_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, GET_PHOTO);
            }
        });
        ll_bg_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, GET_PHOTO);
            }
        });
        // The category row and the category icon start the same chooser. The current classifyId
        // JSON is passed along only when it is non-empty.
        publishCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, ChooseClassifyActivity.class);
                if (classifyId.length() > 0) {
                    intent.putExtra("classify_id", classifyId);
                }
                startActivityForResult(intent, REQUEST_CLASSIFY);

            }
        });
        iv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, ChooseClassifyActivity.class);
                if (classifyId.length() > 0) {
                    intent.putExtra("classify_id", classifyId);
                }
                startActivityForResult(intent, REQUEST_CLASSIFY);
            }
        });
        // Detail text and detail photos are edited together in MyPhotoTextListActivity and come
        // back under SET_DETAIL_TEXT.
        rl_details_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, SET_DETAIL_TEXT);
            }
        });

        // The four current contact values are passed so that the contact screen opens with them;
        // the result comes back under GET_CONTACT.
        publishContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, MyContactsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("telephone", telephone);
                intent.putExtra("phone", phone);
                intent.putExtra("wx", wx);
                intent.putExtra("qq", qq);
                startActivityForResult(intent, GET_CONTACT);
            }
        });
        // The website list JSON is passed back to MyWebListActivity only when one exists.
        publishOfficialWebsiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, MyWebListActivity.class);
                intent.putExtra("type", 2);
                if (web_url.length() > 0) {
                    intent.putExtra("web_url", web_url);
                }
                startActivityForResult(intent, GET_OFF_WEB);
            }
        });
        // The current webcam JSON is passed to the camera list screen only when non-empty.
        publishAddCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewEditPublishActivity.this, MyCanmeraListActivity.class);
                intent.putExtra("type", 2);
                if (webcams.length() > 0) {
                    intent.putExtra("webcams", webcams);
                }
                startActivityForResult(intent, GET_CANMERA);
            }
        });
        // Opens a single-choice file picker that starts at the primary external storage path and
        // shows only .mp3 files; the chosen paths return under GET_AUDIO and the first one is
        // uploaded at once.
        publishAddVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new LFilePicker()
                        .withActivity(NewEditPublishActivity.this)
                        .withRequestCode(GET_AUDIO)
                        .withMutilyMode(false)
                        .withStartPath("/storage/emulated/0")//指定初始显示路径
                        .withFileFilter(new String[]{".mp3"})//指定筛选文件类型
                        .withChooseMode(true)
                        .start();

            }
        });
        // The existing description is passed in for editing only when non-empty.
        publishAddDescribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, DetailDescribeActivity1.class);
                if (describeContent.length() > 0) {
                    intent.putExtra("describeContent", describeContent);
                }
                startActivityForResult(intent, GET_DESCRIBE);
            }
        });
        // positionType changes as soon as a button is checked, whatever the address screen later
        // returns. Checking a button from code, as initEditDetail does, also fires this listener,
        // so restoring a saved mode of 1 can open the address screen.
        locationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.hide_location_button: //隐藏位置
                        positionType = "3";
                        break;
                    case R.id.change_location_button://设置新位置
                        positionType = "2";
                        break;
                    case R.id.unchange_location_button://显示自己的位置
                        // The chosen point returns under GET_LOCATION and sets latitude, longitude
                        // and address.
                        Intent intent2 = new Intent(NewEditPublishActivity.this, NewMyAddressActivity.class);
                        intent2.putExtra("title", "选择位置");
                        intent2.putExtra("type", 2);
                        startActivityForResult(intent2, GET_LOCATION);
                        positionType = "1";
                        break;
                }
            }
        });
        // Enables the add-account button only while "yes" is checked, and greys it out otherwise.
        relatedAccountRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.related_account_no: //关联账号 无
                        btnAddContact.setEnabled(false);
                        btnAddContact.setBackgroundColor(Color.GRAY);
                        break;
                    case R.id.related_account_yes: //yes
                        btnAddContact.setEnabled(true);
                        btnAddContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_subscribe_btn_selector));
                        break;
                }
            }
        });
        // The current relatingAccounts value is passed to the account screen only when non-empty.
        btnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, AccountContactActivity.class);
                if (relatingAccounts.length() > 0) {
                    intent.putExtra("relatingAccounts", relatingAccounts);
                }
                startActivityForResult(intent, GET_RELATE_PERSON);
            }
        });
        // Enables the add-appointment button only while "yes" is checked, mirroring the
        // related-account group.
        ishaveSubscribeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ishave_subscribe_no: //有无可预约项目 无
                        btnAddSubscribe.setEnabled(false);
                        btnAddSubscribe.setBackgroundColor(Color.GRAY);
                        break;
                    case R.id.ishave_subscribe_yes: //yes
                        btnAddSubscribe.setEnabled(true);
                        btnAddSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_subscribe_btn_selector));
                        break;
                }
            }
        });
        // Existing appointments JSON is passed in only when non-empty; the result comes back under
        // GET_SUBSRIBE.
        btnAddSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, AddSubsribeActivity.class);
                if (appointments.length() > 0) {
                    intent.putExtra("appointments", appointments);
                }
                startActivityForResult(intent, GET_SUBSRIBE);
            }
        });
        // The back row asks for confirmation through stopDialog instead of closing directly,
        // matching the hardware back key.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog();
            }
        });
        // Publish and draft differ only in publishType ("1" or "4"), which is set before
        // validation and sent as the status part.
        rl_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishType = "1";
                initDefDataForPublish();
            }
        });
        rl_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishType = "4";
                initDefDataForPublish();
            }
        });
        // In edit mode the service screen receives newService, otherwise service, so each mode
        // sees only its own selection; the photo and title are passed when set.
        rl_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewEditPublishActivity.this, NewServiceActivity.class);
                intent.putExtra("type", 2);
                // This mode split matches the one in onActivityResult for SET_SERVICE_TEXT.
                if (isEdit) {
                    if (newService.length() > 0) {
                        intent.putExtra("service", newService);
                    }
                } else {
                    if (service.length() > 0) {
                        intent.putExtra("service", service);
                    }
                }
                if (!TextUtils.isEmpty(photo)) {
                    intent.putExtra("photo", photo);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                startActivityForResult(intent, SET_SERVICE_TEXT);
            }
        });
    }

    /**
     * Receives every Map posted on EventBus, on the main thread, but acts only on maps tagged
     * "NewPublishServiceAdapter". The "position" value must be an Integer within
     * chooseServiceBeanList's range; the entry is removed from the list the adapter shows, and
     * notifyDataSetChanged redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOnLineService(Map<String, Object> content) {
        if (content.containsKey("tag") && content.get("tag").equals("NewPublishServiceAdapter")) {
            // This local position hides the field of the same name inside this method.
            int position = (int) content.get("position");
            if (chooseServiceBeanList != null && !chooseServiceBeanList.isEmpty()) {
                chooseServiceBeanList.remove(position);
                if (newServiceAdapter != null) {
                    newServiceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads the existing entry as a GET with publishId and user_id in the query string. The call
     * is enqueued, so its callbacks run on OkHttp threads and hand their results to the handler:
     * 22 on network failure, 26 once the bean is parsed.
     */
    private void initUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The FormBody built below is not attached to the GET request; only the query
                // string carries the ids.
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("user_id", userDetailBean.getUserId())
                        .add("publish_id", publishId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_PUBLISH_DETAIL+"?publishId=" + publishId + "&user_id=" + userDetailBean.getUserId())
                        .get()
                        .build();
                Call call = client.newCall(request);
                System.out.println("详情请求url"+UrlPath.NEW_PUBLISH_DETAIL+"?publishId=" + publishId + "&user_id" + userDetailBean.getUserId());
                // Errors in the reply (no "status", a status other than "200", no "data" or bad
                // JSON) post nothing, so the form simply stays unfilled.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String body = response.body().string();
                            JSONObject result = new JSONObject(body);
                            System.out.println("发布详情" + result.toString());
                            if (result.has("status")) {
                                // getString also returns a numeric status as text, so both 200 and
                                // "200" pass this check.
                                if (result.getString("status").equals("200")) {
                                    if (result.has("data")) {
                                        String data = result.getString("data");
                                        // Gson maps the "data" object onto NewPublishDetaillBean;
                                        // the field is read on the main thread only after the
                                        // message below.
                                        newPublishDetaillBean = new Gson().fromJson(data.toString(), new TypeToken<NewPublishDetaillBean>() {
                                        }.getType());
                                        // The message defers view work to the main thread, where
                                        // initEditDetail runs.
                                        handler.sendEmptyMessage(26);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Shows the chosen category names as a horizontal list, or hides the list when typeList is
     * empty. A new adapter is created on each call, so replacing typeList only needs this call to
     * take effect.
     */
    public void setRecyData() {
        if (!typeList.isEmpty()) {
            recy_fenlei.setVisibility(View.VISIBLE);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_fenlei.setLayoutManager(linearLayoutManager);
            if (!typeList.isEmpty()) {
                Log.e("tag", "typeList" + typeList);
                // The adapter receives the current typeList object; a later REQUEST_CLASSIFY
                // result assigns a new list, so this method must run again to show it.
                typeListAdapter = new PublishTypeListAdapter(NewEditPublishActivity.this, typeList);
                recy_fenlei.setAdapter(typeListAdapter);
            }
        } else {
            recy_fenlei.setVisibility(View.GONE);
        }
    }

    /**
     * Offers gallery or camera in a title-less dialog; each button starts its flow and then
     * dismisses the dialog.
     */
    private void getPhotoDialog() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.get_photo_dialog, null);
        Button btn_get_from_pic = view.findViewById(R.id.btn_get_from_pic);
        Button btn_get_from_cam = view.findViewById(R.id.btn_get_from_cam);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        btn_get_from_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoMethod();
                dialog.dismiss();
            }
        });
        btn_get_from_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoMethod();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Recreates an empty outputImage.jpg in the external storage root and passes its URI as
     * EXTRA_OUTPUT to a GET_CONTENT image picker with crop extras. The SELECT_PHOTO result,
     * however, is read from the returned data URI through handleImageOnKitkat, not from this file.
     */
    private void choosePhotoMethod() {
        // The file is deleted and recreated so that the picker starts from an empty target.
        File selectphoto = new File(Environment.getExternalStorageDirectory(), "outputImage.jpg");
        if (selectphoto.exists()) {
            selectphoto.delete();
        }
        try {
            selectphoto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", selectphoto);
        } else {
            photoUri = Uri.fromFile(selectphoto);
        }
        // The "crop" and "scale" extras are honoured only by pickers that support them; others
        // ignore them.
        Intent selectintent = new Intent("android.intent.action.GET_CONTENT");
        selectintent.putExtra("scale", true);
        selectintent.putExtra("crop", true);
        selectintent.setType("image/*");
        selectintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(selectintent, SELECT_PHOTO);
    }

    /**
     * Recreates tempImage.jpg in external storage and asks the camera app to write the full-size
     * photo to it. The TAKE_PHOTO result then sends the same URI through the crop step.
     */
    private void takePhotoMethod() {
        File takePhoto = new File(Environment.getExternalStorageDirectory(), "tempImage.jpg");
        try {
            if (takePhoto.exists()) {
                takePhoto.delete();
            }
            takePhoto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The same FileProvider rule as in choosePhotoMethod applies, so the camera app gets a
        // content URI from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", takePhoto);
        } else {
            photoUri = Uri.fromFile(takePhoto);
        }
        Intent takeIntent = new Intent();
        // With EXTRA_OUTPUT set, the camera writes to photoUri and returns no thumbnail, which is
        // why the crop step starts from photoUri rather than from the result Intent.
        takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takeIntent, TAKE_PHOTO);
    }

    /**
     * Copies the loaded entry into the form fields in the same shapes the child screens return:
     * JSON strings for classifies, webcams, webs and services, and plain strings for contacts. As
     * a result, reopening a child screen and submitting work the same way in both modes. It must
     * run on the main thread, which message 26 guarantees.
     */
    private void initEditDetail() {
        if (newPublishDetaillBean != null) {
            // Relative image paths get UrlPath.IMAGE_HOST_NAME prefixed. is_getphoto and photo are
            // set only when the bitmap arrives, so a submit before then fails the image check, and
            // headImg stays empty unless a new banner is chosen.
            Glide.with(NewEditPublishActivity.this)
                    .asBitmap()
                    .load(newPublishDetaillBean.getImageUrl().startsWith("http") ? newPublishDetaillBean.getImageUrl() : UrlPath.IMAGE_HOST_NAME + newPublishDetaillBean.getImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            BitmapDrawable resource = new BitmapDrawable(bitmap);
                            ll_bg_publish.setBackground(resource);
                            // The edit image satisfies the banner check without being uploaded
                            // again.
                            is_getphoto = true;
                            photo = newPublishDetaillBean.getImageUrl();
                        }
                    });
            // Shows the saved title as text in place of the add icon, in the same way as a
            // GET_TITLE result.
            iv_title_add.setVisibility(View.GONE);
            title_content.setVisibility(View.VISIBLE);
            title_content.setText(newPublishDetaillBean.getPublishName());
            title = newPublishDetaillBean.getPublishName();

            // classifyId is rebuilt as the JSON of chooseChannelBeanList after each added entry,
            // so after the loop it holds all of them, and it stays "" when the entry has no
            // classifies. Entries are appended to chooseChannelBeanList and typeList.
            classifyId = "";
            for (int i = 0; i < newPublishDetaillBean.getClassifies().size(); i++) {
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setClassifyName(newPublishDetaillBean.getClassifies().get(i).getClassifyName());
                // Concatenation with "" turns the numeric classify id into the String that
                // ChannelEntity stores.
                channelEntity.setClassifyId("" + newPublishDetaillBean.getClassifies().get(i).getClassifyId());
                chooseChannelBeanList.add(channelEntity);
                typeList.add(newPublishDetaillBean.getClassifies().get(i).getClassifyName());
                classifyId = new Gson().toJson(chooseChannelBeanList);
            }
            setRecyData();

            // All four contact rows are hidden first, and each contact then reveals its own row by
            // type: 3 telephone, 1 qq, 2 wx, 4 phone, the same codes the submit methods send. When
            // two contacts share a type, the later one wins.
            if (newPublishDetaillBean.getContacts() != null && newPublishDetaillBean.getContacts().size() > 0) {
                ll_contacts.setVisibility(View.VISIBLE);
                rl_telephone.setVisibility(View.GONE);
                rl_qq.setVisibility(View.GONE);
                rl_wx.setVisibility(View.GONE);
                rl_phone.setVisibility(View.GONE);
                // An entry whose contact type is not 1 to 4 shows no row and sets no field.
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 3) {
                        rl_telephone.setVisibility(View.VISIBLE);
                        tv_telephone.setText(newPublishDetaillBean.getContacts().get(i).getContactNum());
                        telephone = newPublishDetaillBean.getContacts().get(i).getContactNum();
                    }
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 1) {
                        rl_qq.setVisibility(View.VISIBLE);
                        tv_qq.setText(newPublishDetaillBean.getContacts().get(i).getContactNum());
                        qq = newPublishDetaillBean.getContacts().get(i).getContactNum();
                    }
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 2) {
                        rl_wx.setVisibility(View.VISIBLE);
                        tv_wx.setText(newPublishDetaillBean.getContacts().get(i).getContactNum());
                        wx = newPublishDetaillBean.getContacts().get(i).getContactNum();
                    }
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 4) {
                        rl_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(newPublishDetaillBean.getContacts().get(i).getContactNum());
                        phone = newPublishDetaillBean.getContacts().get(i).getContactNum();
                    }
                }
            } else {
                ll_contacts.setVisibility(View.GONE);
            }
            // Detail text is copied only when present; photo URLs are appended to photoLists
            // before setDetailData draws both.
            if (!TextUtils.isEmpty(newPublishDetaillBean.getPublishDetails())) {
                detail_text = newPublishDetaillBean.getPublishDetails();
            }
            // The loop assumes getImageDetailList() returns a list; the classifies, webcams, webs
            // and appointments loops make the same assumption for their lists.
            for (int i = 0; i < newPublishDetaillBean.getImageDetailList().size(); i++) {
                photoLists.add(newPublishDetaillBean.getImageDetailList().get(i).getImageUrl());
            }
            setDetailData();
            // The saved position type 1, 2 or 3 checks radio child 0, 1 or 2, which assumes the
            // group's children are laid out in that order. Other values leave the group unchanged,
            // and each check also fires the group's listener.
            if (newPublishDetaillBean.getPositionType() == 1) {
                RadioButton positiontyperadiobutton1 = (RadioButton) locationRadioGroup.getChildAt(0);
                positiontyperadiobutton1.setChecked(true);
            } else if (newPublishDetaillBean.getPositionType() == 2) {
                RadioButton positiontyperadiobutton2 = (RadioButton) locationRadioGroup.getChildAt(1);
                positiontyperadiobutton2.setChecked(true);
            } else if (newPublishDetaillBean.getPositionType() == 3) {
                RadioButton positiontyperadiobutton3 = (RadioButton) locationRadioGroup.getChildAt(2);
                positiontyperadiobutton3.setChecked(true);
            }
            // Coordinates and address come from the saved entry; when any of them is empty, the
            // submit methods fall back to the stored home location.
            latitude = newPublishDetaillBean.getLatitude();
            longitude = newPublishDetaillBean.getLongitude();
            address = newPublishDetaillBean.getAddress();
            // An empty address shows the add icon instead of text.
            if (!TextUtils.isEmpty(address)) {
                position_content.setText(address);
                position_content.setVisibility(View.VISIBLE);
                iv_position_add.setVisibility(View.GONE);
            } else {
                iv_position_add.setVisibility(View.VISIBLE);
                position_content.setVisibility(View.GONE);
            }
            // Webcams are written to the webcams JSON and then parsed back by setCameraListData
            // into cameraBeanList, the list that is submitted. This keeps a single path from JSON
            // to list for both loaded and returned data.
            List<CameraUrlBean> cameraUrlBeanList = new ArrayList<>();
            for (int i = 0; i < newPublishDetaillBean.getWebcams().size(); i++) {
                CameraUrlBean cameraUrlBean = new CameraUrlBean();
                cameraUrlBean.setWebcamId("" + newPublishDetaillBean.getWebcams().get(i).getWebcamId());
                cameraUrlBean.setPublishId("" + newPublishDetaillBean.getPublishId());
                cameraUrlBean.setUserId("" + newPublishDetaillBean.getWebcams().get(i).getUserId());
                cameraUrlBean.setWebcamDevicesn(newPublishDetaillBean.getWebcams().get(i).getWebcamDevicesn());
                cameraUrlBean.setWebcamName(newPublishDetaillBean.getWebcams().get(i).getWebcamName());
                cameraUrlBean.setWebcamPassword(newPublishDetaillBean.getWebcams().get(i).getWebcamPassword());
                cameraUrlBeanList.add(cameraUrlBean);
            }
            // One Gson instance serves the webcam, web and service JSON below.
            Gson gson = new Gson();
            webcams = "";
            webcams = gson.toJson(cameraUrlBeanList);
            setCameraListData();

            // Websites make the same round trip through web_url into officalBeanList.
            List<WebUrlBean> webUrlBeanList = new ArrayList<>();
            for (int i = 0; i < newPublishDetaillBean.getWebs().size(); i++) {
                WebUrlBean webUrlBean = new WebUrlBean();
                webUrlBean.setWebId("" + newPublishDetaillBean.getWebs().get(i).getWebId());
                webUrlBean.setPublishId("" + newPublishDetaillBean.getPublishId());
                webUrlBean.setUserId("" + newPublishDetaillBean.getWebs().get(i).getUserId());
                webUrlBean.setWebTitle(newPublishDetaillBean.getWebs().get(i).getWebTitle());
                webUrlBean.setWebUrl(newPublishDetaillBean.getWebs().get(i).getWebUrl());
                webUrlBeanList.add(webUrlBean);
            }
            web_url = "";
            web_url = gson.toJson(webUrlBeanList);
            setOfficalListData();
            Log.e("web_url", web_url);

            // Saved appointments become the service JSON, and setServiceList parses it into
            // chooseServiceBeanList; entries there are sent as appointments[j], not as
            // appointmentLibraries.
            List<ServiceListBean> serviceListBeanList = new ArrayList<>();
            for (int i = 0; i < newPublishDetaillBean.getAppointments().size(); i++) {
                ServiceListBean serviceListBean = new ServiceListBean();
                serviceListBean.setAppointmentId(newPublishDetaillBean.getAppointments().get(i).getAppointmentId());
                serviceListBean.setAppointmentImgUrl(newPublishDetaillBean.getAppointments().get(i).getAppointmentImgUrl());
                serviceListBean.setAppointmentTitle(newPublishDetaillBean.getAppointments().get(i).getAppointmentTitle());
                serviceListBean.setAppointmentType(newPublishDetaillBean.getAppointments().get(i).getAppointmentType());
                serviceListBean.setUserId(newPublishDetaillBean.getAppointments().get(i).getUserId());
                serviceListBeanList.add(serviceListBean);
            }
            // Only the id, image URL, title, type and user id are carried over into each
            // ServiceListBean.
            service = gson.toJson(serviceListBeanList);
            setServiceList();
            Log.e("service", service);
        }


    }


    /**
     * Each block checks its own request code together with RESULT_OK. Cancelled or failed results
     * leave all state unchanged, and an OK result is assumed to come with a non-null data Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty returned title brings back the add icon; initDefDataForPublish then rejects the
        // submit until a title is set.
        if (resultCode == RESULT_OK && requestCode == GET_TITLE) {
            title = data.getStringExtra("title");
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
        // A library photo needs no upload: headImg takes its path directly, so the submit sends it
        // as the banner. Both the background and the preview load it, with relative paths prefixed
        // by the image host.
        if (resultCode == RESULT_OK && requestCode == GET_PHOTO) {
            photo = data.getStringExtra("photo");
            is_getphoto = true;
            ll_replace_image.setVisibility(View.GONE);
            // The 180 by 180 bitmap is only for the background; the preview loads separately
            // below.
            Glide.with(NewEditPublishActivity.this)
                    .asBitmap()
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>(180, 180) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ll_bg_publish.setBackground(bitmapDrawable);
                            }
                        }
                    });

            Log.e("tag", "IMAGE PATH" + photo);
            Glide.with(NewEditPublishActivity.this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .centerCrop()
                    .into(iv_publish_image);
            // Assigning headImg here is what makes the submit include imageBannerList[0].
            headImg = photo;

        }
        // After capture the photo goes to the system crop action on the same photoUri. A
        // FileProvider URI is readable only by apps granted access, so read and write permission
        // is granted to every package that can handle the crop Intent.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            Intent takePhotoIntent = new Intent("com.android.camera.action.CROP");
            takePhotoIntent.setDataAndType(photoUri, "image/*");
            takePhotoIntent.putExtra("scale", true);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Only activities matching MATCH_DEFAULT_ONLY are listed, which are the ones
            // startActivityForResult can launch for this Intent.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The crop result is handled under CROP_PHOTO and read from data.getData().
            startActivityForResult(takePhotoIntent, CROP_PHOTO);
        }
        // Decodes the cropped image, compresses it into bitMapFile for upload, and shows it
        // blurred as the background and sharp as the preview. If the stream cannot be opened, the
        // exception is only logged and no image is set.
        if (resultCode == RESULT_OK && requestCode == CROP_PHOTO) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                bitMapFile = SDCardUtil.compressImage(bitmap);
                is_getphoto = true;
                // toBlur is given radius 4 here; the blurred copy is used only for the background.
                Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 4);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
                ll_bg_publish.setBackground(bitmapDrawable);
                iv_publish_image.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Picked images are resolved to a file path and decoded. A null bitmap (path not found or
        // undecodable) leaves the image unset and is_getphoto unchanged.
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            Bitmap bitmap = handleImageOnKitkat(data);
            if (bitmap != null) {
                bitMapFile = SDCardUtil.compressImage(bitmap);
                is_getphoto = true;
                Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 4);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
                ll_bg_publish.setBackground(bitmapDrawable);
                iv_publish_image.setImageBitmap(bitmap);
            }
        }
        // classify_id holds a JSON array of ChannelEntity that replaces chooseChannelBeanList, and
        // "list" holds the names that replace typeList. When either extra is missing, the matching
        // list keeps its old content.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CLASSIFY) {
            classifyId = data.getStringExtra("classify_id");
            Log.e("classifyId", classifyId);
            if (classifyId != null) {
                chooseChannelBeanList.clear();
                // Gson builds the array from the JSON text; an empty array leaves
                // chooseChannelBeanList cleared.
                ChannelEntity[] channelEntityles = new Gson().fromJson(classifyId, ChannelEntity[].class);
                if (channelEntityles != null && channelEntityles.length > 0) {
                    for (ChannelEntity channelEntity : channelEntityles) {
                        chooseChannelBeanList.add(channelEntity);
                    }
                }
                Log.e("chooseChannelBeanList", chooseChannelBeanList.toString());
            }
            // typeList becomes the returned ArrayList itself, so setRecyData must run to rebind
            // the adapter to it.
            if (data.getStringArrayListExtra("list") != null) {
                typeList = data.getStringArrayListExtra("list");
                setRecyData();
            }
            Log.e("classify_list", typeList.toString());

        }
        // Both values are replaced outright, and photoLists can become null when the "PHOTOS"
        // extra is absent.
        if (resultCode == RESULT_OK && requestCode == SET_DETAIL_TEXT) {
            detail_text = data.getStringExtra("detail_text");
            photoLists = data.getStringArrayListExtra("PHOTOS");
            setDetailData();
        }
        // The "contact" extra decides the outcome. When it is non-empty, all four contact fields
        // are cleared and refilled from their own extras, so entries removed in the contact screen
        // disappear. When it is empty, only the block is hidden and the four fields keep their
        // previous values.
        if (resultCode == RESULT_OK && requestCode == GET_CONTACT) {
            contacts = data.getStringExtra("contact");
            // TextUtils.isEmpty treats null and "" alike, so a missing extra hides the block.
            if (!TextUtils.isEmpty(contacts)) {
                // Clearing the fields first ensures the submit sends only the contacts the screen
                // returned.
                telephone = "";
                phone = "";
                qq = "";
                wx = "";
                ll_contacts.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getStringExtra("telephone"))) {
                    rl_telephone.setVisibility(View.VISIBLE);
                    tv_telephone.setText(data.getStringExtra("telephone"));
                    telephone = data.getStringExtra("telephone");
                } else {
                    rl_telephone.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getStringExtra("qq"))) {
                    rl_qq.setVisibility(View.VISIBLE);
                    tv_qq.setText(data.getStringExtra("qq"));
                    qq = data.getStringExtra("qq");
                } else {
                    rl_qq.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getStringExtra("wx"))) {
                    rl_wx.setVisibility(View.VISIBLE);
                    tv_wx.setText(data.getStringExtra("wx"));
                    wx = data.getStringExtra("wx");
                } else {
                    rl_wx.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getStringExtra("phone"))) {
                    rl_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(data.getStringExtra("phone"));
                    phone = data.getStringExtra("phone");
                } else {
                    rl_phone.setVisibility(View.GONE);
                }
            } else {
                ll_contacts.setVisibility(View.GONE);
            }
            Log.e("contacts", contacts);
        }
        // A null or empty web_url returns early from setOfficalListData, so officalBeanList and
        // the list view keep their previous content.
        if (resultCode == RESULT_OK && requestCode == GET_OFF_WEB) {
            web_url = "";
            web_url = data.getStringExtra("web_url");
            setOfficalListData();
            Log.e("web_url", web_url);

        }
        // The webcam result is read from the "camera" extra; as with websites, an empty value
        // leaves cameraBeanList unchanged.
        if (resultCode == RESULT_OK && requestCode == GET_CANMERA) {
            webcams = "";
            webcams = data.getStringExtra("camera");
            setCameraListData();

        }
        // Only the first chosen path is used, and its upload starts at once through upAudio.
        if (resultCode == RESULT_OK && requestCode == GET_AUDIO) {
            //获取选择器返回的数据
            ArrayList<String> list = data.getStringArrayListExtra("paths");
            if (list != null && list.size() > 0) {
                File file = new File(list.get(0));
                if (file != null) {
                    upAudio(file);
                }
            }

        }
        // The description is stored for reopening DetailDescribeActivity1; only upPublish sends
        // it, as publish_details.
        if (requestCode == GET_DESCRIBE && resultCode == RESULT_OK) {
            describeContent = data.getStringExtra("describe");
            Log.e("describeContent", describeContent);

        }
        // lat, lng and address replace the stored location; an empty address brings back the add
        // icon.
        if (requestCode == GET_LOCATION && resultCode == RESULT_OK) {
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                position_content.setText(address);
                position_content.setVisibility(View.VISIBLE);
                iv_position_add.setVisibility(View.GONE);
            } else {
                iv_position_add.setVisibility(View.VISIBLE);
                position_content.setVisibility(View.GONE);
            }
            Log.e("lat+lon+add", latitude + longitude + address);

        }
        // The related-account JSON is kept for reopening AccountContactActivity and is sent only
        // by upPublish.
        if (requestCode == GET_RELATE_PERSON && resultCode == RESULT_OK) {
            relatingAccounts = data.getStringExtra("account");
            Log.e("relatingAccounts", relatingAccounts);

        }
        // The appointments value is likewise stored for reopening and is sent only by upPublish.
        if (resultCode == RESULT_OK && requestCode == GET_SUBSRIBE) {
            appointments = data.getStringExtra("appointment");
            Log.e("appointments", appointments);

        }
        // In edit mode new picks go to newService and become appointmentLibraries; otherwise they
        // replace service and become appointments.
        if (resultCode == RESULT_OK && requestCode == SET_SERVICE_TEXT) {
            if (isEdit) {
                newService = data.getStringExtra("service");
                setNewServiceList();
                Log.e("newService", newService);
            } else {
                service = data.getStringExtra("service");
                setServiceList();
                Log.e("service", service);
            }
        }

    }


    /**
     * Shows the detail text block when there is text, though it does not hide it again when the
     * text is empty. The detail photos are shown as a horizontal list with a new adapter each
     * time; both item listeners are empty.
     */
    private void setDetailData() {
        if (!TextUtils.isEmpty(detail_text)) {
            ll_detail_content.setVisibility(View.VISIBLE);
            tv_detail_content.setText(detail_text);
        }
        // A null or empty photoLists leaves the previous photo adapter in place.
        if (photoLists != null && photoLists.size() > 0) {
            Log.e("tag", "PHOYOLIST" + photoLists.toString());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewEditPublishActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy_photo.setLayoutManager(linearLayoutManager);
            photoAdapter = new PublishChildAdapter(NewEditPublishActivity.this, photoLists);
            photoAdapter.setOnItemClickListener(new PublishChildAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
            photoAdapter.setOnItemLongClickListener(new PublishChildAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(final View view, final int position) {
                }
            });
            recy_photo.setAdapter(photoAdapter);
        }
    }

    /**
     * Parses newService into newChooseServiceBeanList and rebinds newListService. The list is
     * cleared in place rather than reassigned, so PublishUpdate reads exactly what is shown.
     */
    public void setNewServiceList() {
        if (newService != null && newService.length() > 0) {
            newChooseServiceBeanList.clear();
            ServiceListBean[] serviceListBeen = new Gson().fromJson(newService, ServiceListBean[].class);
            if (serviceListBeen != null) {
                for (ServiceListBean serviceListBean : serviceListBeen) {
                    newChooseServiceBeanList.add(serviceListBean);
                }
                newListService.setVisibility(View.VISIBLE);
                serviceAdapter = new PublishServiceAdapter(NewEditPublishActivity.this, newChooseServiceBeanList, newListService);
                newListService.setAdapter(serviceAdapter);
            }
        }
    }

    /**
     * Parses service into chooseServiceBeanList. The list is cleared in place because
     * deleteOnLineService removes entries by index from this same instance, and the adapter
     * receives isEdit.
     */
    public void setServiceList() {
        if (service != null && service.length() > 0) {
            chooseServiceBeanList.clear();
            ServiceListBean[] serviceListBeen = new Gson().fromJson(service, ServiceListBean[].class);
            if (serviceListBeen != null) {
                for (ServiceListBean serviceListBean : serviceListBeen) {
                    chooseServiceBeanList.add(serviceListBean);
                }
                list_service.setVisibility(View.VISIBLE);
                // The adapter keeps a reference to chooseServiceBeanList, so a later removal plus
                // notifyDataSetChanged keeps the view and the submitted data in step.
                newServiceAdapter = new NewPublishServiceAdapter(NewEditPublishActivity.this, chooseServiceBeanList, list_service, isEdit);
                list_service.setAdapter(newServiceAdapter);
            }
        }
    }

    /**
     * Parses the webcam JSON array into cameraBeanList and rebinds the list view. An empty array
     * clears the list, so no webcams are sent, but the view is not rebuilt.
     */
    public void setCameraListData() {
        if (webcams != null && webcams.length() > 0) {
            cameraBeanList.clear();
            CameraUrlBean[] cameraUrlBeans = new Gson().fromJson(webcams, CameraUrlBean[].class);
            if (cameraUrlBeans != null && cameraUrlBeans.length > 0) {
                for (CameraUrlBean cameraUrlBean : cameraUrlBeans) {
                    cameraBeanList.add(cameraUrlBean);
                }
                list_camera.setVisibility(View.VISIBLE);
                adapter = new PublishCameraListAdapter(NewEditPublishActivity.this, cameraBeanList, list_camera);
                list_camera.setAdapter(adapter);
            }
        }
    }

    /**
     * Same pattern for websites: officalBeanList is cleared and refilled, and the view is rebuilt
     * only when at least one entry was parsed.
     */
    public void setOfficalListData() {
        if (web_url != null && web_url.length() > 0) {
            officalBeanList.clear();
            WebUrlBean[] webUrlBeen = new Gson().fromJson(web_url, WebUrlBean[].class);
            if (webUrlBeen != null && webUrlBeen.length > 0) {
                for (WebUrlBean webUrlBean : webUrlBeen) {
                    officalBeanList.add(webUrlBean);
                }
                list_offical.setVisibility(View.VISIBLE);
                officalAdapter = new PublishWebListAdapter(NewEditPublishActivity.this, officalBeanList, list_offical);
                list_offical.setAdapter(officalAdapter);
            }
        }
    }

    /**
     * Uploads bitMapFile with the Qiniu UploadManager. The key is the file hash plus ".jpg", so
     * identical files produce the same key. On success the key from the response becomes headImg
     * and message 270 continues the submit; a non-OK reply or any exception posts 290.
     */
    private void uploadImg2QiNiu() {
        System.out.println("token++++" + token);
        UploadManager uploadManager = new UploadManager();
        // The last argument passes no upload options, so the library defaults apply.
        uploadManager.put(bitMapFile, FileHashUtils.getFileHash(bitMapFile) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // The response's "key" field is read only when info.isOK(); a missing key
                    // throws and is reported as 290.
                    if (info.isOK()) {
                        headImg = response.getString("key");

                        handler.sendEmptyMessage(270);
                    } else {
                        handler.sendEmptyMessage(290);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(290);
                }
            }

        }, null);
    }

    /**
     * Sends a URL-encoded form to the add endpoint with 10-second timeouts. It calls
     * initDefDataForPublish first, and that method can itself start a submit, before building this
     * request.
     */
    private void upPublish() {
        // Validation runs and may show the progress dialog that the callbacks below dismiss.
        initDefDataForPublish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Shorter 10-second timeouts are set here, against 30 seconds in PublishYuYue and
                // PublishUpdate.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS);

                OkHttpClient client = builder.build();
                RequestBody requestBody = new FormBody.Builder()
                        .add("user_id", userDetailBean.getUserId())
                        .add("publish_name", etPublishTitle.getText().toString().trim())
                        .add("imageURL", imageUrl)
                        .add("publish_details", describeContent)
                        .add("audio_url", strAudio)
                        .add("position_type", positionType)
                        .add("longitude", longitude)
                        .add("latitude", latitude)
                        .add("address", address)
                        .add("contacts", contacts)
                        .add("webs", web_url)
                        .add("webcams", webcams)
                        .add("classifys", classifyId)
                        .add("relatingAccounts", relatingAccounts)
                        .add("appointments", appointments)
                        .build();
                Log.e("user_id-->", userDetailBean.getUserId());
                Log.e("publish_name-->", etPublishTitle.getText().toString().trim());
                Log.e("imageURL-->", imageUrl);
                Log.e("publish_details-->", describeContent);
                Log.e("audio_url-->", strAudio);
                Log.e("position_type-->", positionType);
                Log.e("longitude-->", longitude);
                Log.e("latitude-->", latitude);
                Log.e("address-->", address);
                Log.e("contacts-->", contacts);
                Log.e("webs-->", web_url);
                Log.e("classifys-->", classifyId);
                Log.e("relatingAccounts-->", relatingAccounts);
                Log.e("appointments-->", appointments);
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.publish-host.example/app/publish/add.php", "/app/publish/add.php"))
                        .post(requestBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(NewEditPublishActivity.this, "连接网络失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String body = response.body().string();
                            Log.e("response.body-------->", body);
                            // The reply body goes through StringUtils.extractMessage, and its
                            // first element, wrapped in braces, is parsed as a JSON object. An
                            // empty or null result ends the callback without dismissing the
                            // dialog.
                            List<String> list = StringUtils.extractMessage(body);
                            if (list != null && list.size() > 0) {
                                // Wrapping the extracted text in braces lets JSONObject read it as
                                // an object.
                                String s = "{" + list.get(0) + "}";
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.has("status")) {
                                    final String code = jsonObject.getString("status");
                                    NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressDialog.dismiss();
                                            // Any status other than "200" shows the failure toast
                                            // and leaves the screen open for another try.
                                            if (code.equals("200")) {
                                                ToastUtil.showShortToast(NewEditPublishActivity.this, "发布成功");
                                                //隐藏键盘
                                                KeyboardUtils.hideKeyboard(etPublishTitle, NewEditPublishActivity.this);
                                                finish();
                                            } else {
                                                ToastUtil.showShortToast(NewEditPublishActivity.this, "发布失败");
                                            }
                                        }
                                    });

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Checks title, then banner image, then category, stopping at the first failure with its own
     * toast. For example, with a title set but no image only the image toast appears and no dialog
     * opens. When all three pass, a progress dialog opens (cancellable with back but not by
     * touching outside) and the create or update request starts.
     */
    private void initDefDataForPublish() {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast(NewEditPublishActivity.this, "请输入发布标题");
        } else if (!is_getphoto) {
            ToastUtil.showShortToast(NewEditPublishActivity.this, "请设置发布图片");
        } else if (typeList.size() <= 0) {
            ToastUtil.showShortToast(NewEditPublishActivity.this, "请设置该发布信息所属分类");

        } else {
            // The dialog is created here and nowhere else, so every submit path that dismisses it
            // depends on this step.
            mProgressDialog = ProgressDialog.show(this, null, "loading...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The mode fixed in initData decides the endpoint and form shape.
            if (!isEdit) {
                PublishYuYue();
            } else {
                PublishUpdate();
            }
        }
    }

    /**
     * 修改
     */
    private void PublishUpdate() {
        // Builds the edit form as multipart parts with indexed names such as
        // imageDetailList[i].imageUrl. Empty detail photos are skipped but the index still
        // advances, so ["a","","c"] produces entries [0] and [2]. The form posts to
        // QINIU_UPDATE_PUBLISH with 30-second timeouts.
        System.out.println("修改");
        Log.e("tag", "----------------------修改----------------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                MultipartBody.Builder formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

                // photoLists can be null after a detail result without photos, hence the check.
                if (photoLists!=null){
                    for (int i = 0; i < photoLists.size(); i++) {
                        if (!TextUtils.isEmpty(photoLists.get(i))) {
                            formBody.addFormDataPart("imageDetailList[" + i + "].imageUrl", photoLists.get(i));
                        }
                    }
                }
                // status carries publishType: "1" for publish, "4" for draft.
                formBody.addFormDataPart("status", publishType);
                // The ids come from the loaded bean rather than from userDetailBean, so an edit
                // needs initEditDetail to have run.
                formBody.addFormDataPart("userId", "" + newPublishDetaillBean.getUserId());
                formBody.addFormDataPart("publishId", "" + newPublishDetaillBean.getPublishId());
                formBody.addFormDataPart("publishName", title);
                // Missing coordinates or address fall back to the stored home location. The
                // fallback is written back into the fields, so later submits keep it. This read
                // runs on the worker thread.
                HomeLocationBean locationBean = DBUtils.queryHomeLocation(NewEditPublishActivity.this);
                if (latitude.length() == 0) {
                    latitude = locationBean.getLatitude();
                }

                if (longitude.length() == 0) {
                    longitude = locationBean.getLongitude();
                }

                if (TextUtils.isEmpty(address)) {
                    address = locationBean.getAddress();
                }
                formBody.addFormDataPart("positionType", positionType);
                formBody.addFormDataPart("longitude", longitude);
                formBody.addFormDataPart("latitude", latitude);
                formBody.addFormDataPart("address", address);

                formBody.addFormDataPart("publishDetails", detail_text);

                // The banner part is sent only when headImg was set by a new library photo or an
                // upload in this session.
                if (!headImg.equals("")) {
                    formBody.addFormDataPart("imageBannerList[0].imageUrl", headImg);
                }
                if (!strAudio.equals("")) {
                    formBody.addFormDataPart("audio_url", strAudio);
                }

                // i counts the contacts already added, so present entries are packed from index 0.
                // With only qq and phone set, they become contacts[0] type 1 and contacts[1] type
                // 4; telephone, when present, is at index 0.
                int i=0;//初始下标
                if (!TextUtils.isEmpty(telephone)){
                    formBody.addFormDataPart("contacts[0].contactType","3");
                    formBody.addFormDataPart("contacts["+i+"].contactNum",telephone);
                    System.out.println("手机号" + telephone);
                    i++;
                }
                if (!TextUtils.isEmpty(qq)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "1");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", qq);
                    System.out.println("qq" + qq);
                    i++;
                }
                if (!TextUtils.isEmpty(wx)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "2");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", wx);
                    System.out.println("wx" + wx);
                    i++;
                }
                if (!TextUtils.isEmpty(phone)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "4");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", phone);
                    System.out.println("phone" + phone);
                }

                // Every webcam in cameraBeanList is sent with its id, password, name and device
                // serial under the same index j.
                for (int j = 0; j < cameraBeanList.size(); j++) {
                    formBody.addFormDataPart("webcams["+j+"].webcamId",cameraBeanList.get(j).getWebcamId());
                    formBody.addFormDataPart("webcams["+j+"].webcamPassword",cameraBeanList.get(j).getWebcamPassword());
                    formBody.addFormDataPart("webcams["+j+"].webcamName",cameraBeanList.get(j).getWebcamName());
                    formBody.addFormDataPart("webcams["+j+"].webcamDevicesn",cameraBeanList.get(j).getWebcamDevicesn());
                }
                for (int j = 0; j < officalBeanList.size(); j++) {
                    formBody.addFormDataPart("webs["+j+"].webId",officalBeanList.get(j).getWebId());
                    formBody.addFormDataPart("webs["+j+"].webUrl",officalBeanList.get(j).getWebUrl());
                    formBody.addFormDataPart("webs["+j+"].webTitle",officalBeanList.get(j).getWebTitle());
                }
                // Category ids come from chooseChannelBeanList, the list parsed from classifyId,
                // not from the displayed typeList.
                for (int j = 0; j < chooseChannelBeanList.size(); j++) {
                    formBody.addFormDataPart("classifies["+j+"].classifyId",chooseChannelBeanList.get(j).getClassifyId());
                }
                // Services already attached to the entry go out as appointments[j] with id and
                // title.
                if (chooseServiceBeanList != null) {
                    //旧数据挂载的预约
                    for (int j = 0; j < chooseServiceBeanList.size(); j++) {
                        formBody.addFormDataPart("appointments[" + j + "].appointmentId", "" + chooseServiceBeanList.get(j).getAppointmentId());
                        formBody.addFormDataPart("appointments[" + j + "].appointmentTitle", chooseServiceBeanList.get(j).getAppointmentTitle());
                    }
                }
                // Services picked in this edit session go out separately as
                // appointmentLibraries[j], with ids only.
                if (newChooseServiceBeanList != null) {
                    //新数据挂载的预约
                    for (int j = 0; j < newChooseServiceBeanList.size(); j++) {
                        formBody.addFormDataPart("appointmentLibraries[" + j + "].appointmentId", "" + newChooseServiceBeanList.get(j).getAppointmentId());
                    }
                }
                MultipartBody build = formBody.build();

                // The request is enqueued, so the callbacks below run off the main thread and
                // switch to it with runOnUiThread.
                Request request = new Request.Builder().url(UrlPath.QINIU_UPDATE_PUBLISH).post(build).build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(NewEditPublishActivity.this, "连接网络失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Status "200" shows the success toast, posts UpdateEvent and finishes;
                        // "203" shows the publish-limit toast; other statuses show the failure
                        // toast. A reply without "status", or any exception such as non-JSON text,
                        // goes to showPublishFailed.
                        try {
                            String s = response.body().string();
                            final JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("status")) {
                                final String code = jsonObject.getString("status");
                                System.out.println("修改********" + jsonObject.toString());
                                NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        if (code.equals("200")) {
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "修改成功");
                                            EventBus.getDefault().post(new UpdateEvent("refrush"));
                                            finish();
                                        }else if(code.equals("203")){
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "当前发布条数已达上限");
                                        } else {
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "发布失败");
                                        }
                                    }
                                });
                            } else {
                                // A reply without a status field is treated like a failed publish.
                                showPublishFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showPublishFailed();
                        }


                    }
                });
            }
        }).start();
    }

    /**
     * Builds the create form in the same shape as PublishUpdate, but with userId from
     * userDetailBean, no publishId, an added platform part and no appointmentLibraries. It posts
     * to QINIU_PUBLISH with 30-second timeouts.
     */
    private void PublishYuYue() {
        System.out.println("添加");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                MultipartBody.Builder formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (photoLists!=null){
                    for (int i = 0; i < photoLists.size(); i++) {
                        if (!TextUtils.isEmpty(photoLists.get(i))) {
                            formBody.addFormDataPart("imageDetailList[" + i + "].imageUrl", photoLists.get(i));
                        }
                    }
                }
                // publishType distinguishes a published entry ("1") from a draft ("4").
                formBody.addFormDataPart("status",publishType);
                formBody.addFormDataPart("userId", userDetailBean.getUserId());

                formBody.addFormDataPart("publishName",title);
                HomeLocationBean locationBean = DBUtils.queryHomeLocation(NewEditPublishActivity.this);
                if (latitude.length()==0){
                    latitude = locationBean.getLatitude();
                }
                if (longitude.length()==0){
                    longitude = locationBean.getLongitude();
                }
                if (address.length()==0){
                    address = locationBean.getAddress();
                }
                // platform is sent only by this create path.
                formBody.addFormDataPart("platform", "android");
                formBody.addFormDataPart("positionType",positionType);
                formBody.addFormDataPart("positionType",positionType);
                formBody.addFormDataPart("positionType",positionType);
                formBody.addFormDataPart("longitude",longitude);
                formBody.addFormDataPart("latitude",latitude);
                formBody.addFormDataPart("address",address);

                formBody.addFormDataPart("publishDetails",detail_text);

                // headImg is the only banner source here, set by a library photo or an upload.
                if (!headImg.equals("")) {
                    formBody.addFormDataPart("imageBannerList[0].imageUrl", headImg);
                }
                if (!strAudio.equals("")) {
                    formBody.addFormDataPart("audio_url", strAudio);
                }
                int i=0;//初始下标
                if (!TextUtils.isEmpty(telephone)){
                    formBody.addFormDataPart("contacts[0].contactType","3");
                    formBody.addFormDataPart("contacts["+i+"].contactNum",telephone);
                    i++;
                }
                if (!TextUtils.isEmpty(qq)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "1");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", qq);
                    i++;
                }
                if (!TextUtils.isEmpty(wx)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "2");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", wx);
                    i++;
                }
                if (!TextUtils.isEmpty(phone)) {
                    formBody.addFormDataPart("contacts[" + i + "].contactType", "4");
                    formBody.addFormDataPart("contacts[" + i + "].contactNum", phone);
                }

                for (int j = 0; j < cameraBeanList.size(); j++) {
                    formBody.addFormDataPart("webcams["+j+"].webcamId",cameraBeanList.get(j).getWebcamId());
                    formBody.addFormDataPart("webcams["+j+"].webcamName",cameraBeanList.get(j).getWebcamName());
                    formBody.addFormDataPart("webcams["+j+"].webcamPassword",cameraBeanList.get(j).getWebcamPassword());
                    formBody.addFormDataPart("webcams["+j+"].webcamDevicesn",cameraBeanList.get(j).getWebcamDevicesn());
                }
                for (int j = 0; j < officalBeanList.size(); j++) {
                    formBody.addFormDataPart("webs["+j+"].webId",officalBeanList.get(j).getWebId());
                    formBody.addFormDataPart("webs["+j+"].webUrl",officalBeanList.get(j).getWebUrl());
                    formBody.addFormDataPart("webs["+j+"].webTitle",officalBeanList.get(j).getWebTitle());
                }
                // Category ids again come from chooseChannelBeanList, which a REQUEST_CLASSIFY
                // result must have filled.
                for (int j = 0; j < chooseChannelBeanList.size(); j++) {
                    formBody.addFormDataPart("classifies["+j+"].classifyId",chooseChannelBeanList.get(j).getClassifyId());
                }
                // On create only the appointments[j] form is sent, because
                // newChooseServiceBeanList is filled only in edit mode.
                if (chooseServiceBeanList != null) {
                    for (int j = 0; j < chooseServiceBeanList.size(); j++) {
                        formBody.addFormDataPart("appointments[" + j + "].appointmentId", "" + chooseServiceBeanList.get(j).getAppointmentId());
                        formBody.addFormDataPart("appointments[" + j + "].appointmentTitle", chooseServiceBeanList.get(j).getAppointmentTitle());
                    }
                }
                MultipartBody build = formBody.build();
                // Enqueued like the update call, so the UI work in the callbacks goes through
                // runOnUiThread.
                Request request = new Request.Builder()
                        .url(UrlPath.QINIU_PUBLISH)
                        .post(build)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The dialog is dismissed only if it exists and is showing.
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(NewEditPublishActivity.this, "连接网络失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String s = response.body().string();
                            final JSONObject jsonObject = new JSONObject(s);
                            // Status "200" posts PublishEvent and finishes, "203" reports the
                            // publish limit and other statuses report failure; a missing status or
                            // any exception goes to showPublishFailed.
                            if (jsonObject.has("status")) {
                                final String code = jsonObject.getString("status");
                                System.out.println("********" + jsonObject.toString());
                                NewEditPublishActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        if (code.equals("200")) {
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "发布成功");
                                            EventBus.getDefault().post(new PublishEvent("publish"));
                                            finish();
                                        } else if(code.equals("203")){
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "当前发布条数已达上限");
                                        } else {
                                            ToastUtil.showShortToast(NewEditPublishActivity.this, "发布失败");
                                        }
                                    }
                                });
                            } else {
                                // A reply without a status field is reported with the same failure
                                // toast.
                                showPublishFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showPublishFailed();
                        }


                    }
                });
            }
        }).start();
    }

    /**
     * Can be called from OkHttp threads because it hops to the main thread itself, and it
     * dismisses the dialog only when one is showing.
     */
    private void showPublishFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showShortToast(NewEditPublishActivity.this, "发布失败");
            }
        });
    }

    /**
     * Shows the spinner and uploads the file as the "audio" part through the shared UploadUtil.
     * The reply reaches onUploadDone, then message 2 stores strAudio, and message 25 hides the
     * spinner.
     */
    private void upAudio(File file) {
        getPhotoImageLoading.setVisibility(View.VISIBLE);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        // The listener is set on a shared instance, so the most recent caller receives the
        // callbacks.
        uploadUtil.setOnUploadProcessListener(this);
        uploadUtil.uploadFile(file, "audio",
                ApiUrls.server("http://www.publish-host.example/app/upload/audio.php", "/app/upload/audio.php")
                , null, null);
    }

    /**
     * Same flow as upAudio with the "pic" part and the image endpoint; a successful reply sets
     * imageUrl and triggers message 20.
     */
    private void upImage(File file) {
        getPhotoImageLoading.setVisibility(View.VISIBLE);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        uploadUtil.uploadFile(file, "pic",
                ApiUrls.server("http://www.publish-host.example/app/upload/img.php", "/app/upload/img.php")
                , null, null);
    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * May be called off the main thread, so the reply is packed into message 2 and handled by the
     * handler. msg.obj carries the body text; arg1 holds the response code, which the handler does
     * not read.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = 2;
        // responseCode travels with the message for any handler branch that needs it.
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Turns a picker result URI into a file path and decodes it. A media document id such as
     * "image:42" is split at ':' and queried as _id=42 in external images. A numeric downloads id
     * is appended to the public downloads URI, and a plain content URI is queried directly.
     * Anything else yields a null path and therefore a null bitmap.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private Bitmap handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Document URIs come from the system document picker; other content URIs fall through to
        // the plain query below.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // The part after ':' is the row id inside MediaStore's external images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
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
            imagePath = getImagePath(uri, null);
        }
        return displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor
     * or no rows; the cursor is closed in both of those cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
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
     * Decodes at full resolution with no sampling; a null path returns null without touching the
     * file system.
     */
    private Bitmap displayImage(String imagePath) {
        if (imagePath != null) {
            return BitmapFactory.decodeFile(imagePath);
        } else {
            return null;
        }
    }

    /**
     * Consumes the back key and shows the exit confirmation; other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the same horizontal gap on both sides of every item, so neighbours end up 2 * space
     * apart. For example, space 10 gives 20 px between items and 10 px at each end; top and bottom
     * stay 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * The outRect values are insets around the item view in pixels.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Confirmation dialog shown for both the back row and the back key: confirm dismisses it and
     * finishes, cancel only dismisses it. After show() the window is stretched to the display
     * width.
     */
    private void stopDialog() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.stop_dialog, null);
        Button btn_sure_dialog = view.findViewById(R.id.btn_sure_dialog);
        Button btn_cancel_dialog = view.findViewById(R.id.btn_cancel_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        btn_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // Display.getWidth returns the width in pixels, which becomes the dialog window's width.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, and deletes the temporary
     * media folder through SDCardUtil.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the temporary media folder when the screen is destroyed.
        SDCardUtil.deleteYuYueBaMediaTempFoder();
    }

    /**
     * Decodes the file at a quarter of its size per side (a 4000 by 3000 image becomes 1000 by
     * 750) and overwrites the same file as a quality-100 JPEG. Only file and IO exceptions are
     * caught, so an undecodable file, for which decodeFile returns null, makes compress throw.
     */
    public void compressBiamp(String filePath) {

        // A sample size of 4 reads every fourth pixel in each direction, cutting memory by about
        // sixteen times.
        Options options = getBitmapOption(4);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        File file = new File(filePath);

        try {

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            // Quality 100 keeps JPEG loss small; the size saving comes from the downsampled
            // dimensions.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();

            bos.close();

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * Builds decode options with the given sample size after asking the VM to collect garbage.
     */
    private Options getBitmapOption(int inSampleSize) {

        System.gc();

        Options options = new Options();

        // inPurgeable is deprecated and has no effect from API 21 on.
        options.inPurgeable = true;

        options.inSampleSize = inSampleSize;

        return options;

    }
}
