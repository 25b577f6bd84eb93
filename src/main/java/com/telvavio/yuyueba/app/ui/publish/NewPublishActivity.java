/*
 * Screen for writing a new post or editing an existing one: text, up to nine photos, tags, an
 * optional link, WeChat ID, phone number, optional prices and a location. onCreate reads the
 * launch extras, starts a one-shot location fix, and fills the form either from the server (edit
 * mode, "from" equal to 1) or from a locally cached draft. Publishing first validates the form and
 * asks for a display area through PublishCityPicker. uploadNextPhoto then uploads each local photo
 * in turn (token fetched through UploadTokenCallback, file sent with Qiniu's UploadManager) and
 * swaps its path for the returned URL. After that, postNewPublish or postEditPublish sends a
 * signed form request. photoPaths and photoUploaded are shared by the photo adapter, the drag
 * helper, the delete listener and the uploader, and both are keyed by photo index.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.ProvincesCityList;
import com.telvavio.yuyueba.app.model.PublishCity;
import com.telvavio.yuyueba.app.model.PublishDetail;
import com.telvavio.yuyueba.app.model.PublishInfoCache;
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.model.PublishLabel;
import com.telvavio.yuyueba.app.model.PublishSuccess;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.BusinessYxtgActivity;
import com.telvavio.yuyueba.app.ui.business.ShopSetActivity;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import app.ui.selector.PublishCityPicker;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.dialog.TagPickerPopup;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelper;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewPublishActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etContent)
    EditText etContent;//活动详情
    @BindView(R.id.tvLocationName)
    TextView tvLocationName;//显示地址信息
    @BindView(R.id.llLocationLayout)
    LinearLayout llLocationLayout;
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    @BindView(R.id.ivKeyBoardStatus)
    ImageView ivKeyBoardStatus;
    @BindView(R.id.llSelectPublishTagLayout)
    LinearLayout llSelectPublishTagLayout;
    //标签内容
    @BindView(R.id.ivPublishTagIcon)
    ImageView ivPublishTagIcon;

    @BindView(R.id.switchButton)
    Switch switchButton;//是否宝贝

    @BindView(R.id.llIsBuyLayout)
    LinearLayout llIsBuyLayout;//如果选择是宝贝

    @BindView(R.id.etYuanJia)
    EditText etYuanJia;//原价

    @BindView(R.id.etHuoDongJia)
    EditText etHuoDongJia;//活动价

    @BindView(R.id.recyclerImg)
    RecyclerView recyclerImg;

    @BindView(R.id.recyclerTagView)
    RecyclerView recyclerTagView;

    @BindView(R.id.ivPublishLink)
    ImageView ivPublishLink;
    @BindView(R.id.tvPublishLink)
    TextView tvPublishLink;//宝贝展示选择链接
    @BindView(R.id.ivPublishWeChat)
    ImageView ivPublishWeChat;
    @BindView(R.id.tvPublishWeChat)
    TextView tvPublishWeChat;//设置微信号
    @BindView(R.id.ivPublishPhone)
    ImageView ivPublishPhone;
    @BindView(R.id.tvPublishTelephone)
    TextView tvPublishTelephone;//设置电话

    @BindView(R.id.llSetTagLayout)
    LinearLayout llSetTagLayout;

    @BindView(R.id.llPublishLinkLayout)
    LinearLayout llPublishLinkLayout;

    @BindView(R.id.llPublishWeChatLayout)
    LinearLayout llPublishWeChatLayout;

    @BindView(R.id.llPublishPhoneLayout)
    LinearLayout llPublishPhoneLayout;//电话布局

    /**
     * Built anew each time the tag row is tapped, with the current selection and text, so nothing
     * but selectedTags carries over between openings.
     */
    private TagPickerPopup tagPopup;//标签选择Popup
    /**
     * Created anew on every publish tap; its select callback starts the upload-and-post sequence
     * and its cancel callback only re-enables the publish button.
     */
    private PublishCityPicker cityPopup;//选择区县城市

    /**
     * Shared with PhotoDetailRecyclerAdapter, whose long-click handler calls startDrag on it, so
     * the helper must exist before any photo tile is bound.
     */
    private CustomItemTouchHelper itemTouchHelper;//图片拖拽排序
    /**
     * Constructed with the photoPaths list object itself; whenever photoPaths is reassigned,
     * setPhotos must be called to hand the adapter the new list.
     */
    private PhotoDetailRecyclerAdapter photoAdapter;

    /**
     * Recreated whenever tags are set from the popup, a draft or the server copy, each time with a
     * click listener that removes the tapped tag from selectedTags.
     */
    private PublishNewTagRecyclerAdapter tagAdapter;

    /**
     * Read from the "from" extra with default 0; only the value 1 takes the edit path (server
     * load, PUBLISH_EDIT, no draft prompt), and any other value behaves as a new post.
     */
    private int fromType;//1 编辑动态 ；0发布动态
    /**
     * The three location parts are joined without separators for the label and the "address"
     * field; they come from the first device fix or from the destination screen's result,
     * whichever arrived last.
     */
    private String cityName = "";//市
    private String districtName = "";//区
    private String aoiName = "";//地址

    /**
     * Read from the "publishId" extra, default 0; used in edit mode to fetch the post and sent
     * back as "publishId" with the edit request.
     */
    private int publishId;//动态id
    private UserBean currentUser;
    /**
     * Both stay 0 until the first successful fix, and onLocationChanged treats 0/0 as "not located
     * yet"; the destination screen's result does not touch them, so requests carry the device
     * coordinates.
     */
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * When false, requests send positionType "2" with no coordinates or address, and the publish
     * check no longer requires a city.
     */
    private boolean showLocation = true;//是否显示位置信息
    /**
     * Holds local file paths for newly picked photos and http URLs for uploaded or server photos;
     * uploadNextPhoto replaces each local path in place with imageBaseUrl plus the storage key,
     * and the list order is the order sent to the server.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Maps a photo index to whether that photo is already on the server; an empty map or any false
     * value makes the publish flow run uploadNextPhoto before posting.
     */
    private Map<Integer, Boolean> photoUploaded = new HashMap<>();
    /**
     * Replaced by the popup's list when tags change and shortened in place by the tag adapter's
     * remove clicks; its order becomes the publishLabels index order in requests and drafts.
     */
    private List<PublishInfoTag> selectedTags = new ArrayList<>();

    /**
     * Reloaded from AppDatabase each time the tag popup opens.
     */
    private List<PublishInfoTag> tagChoices = new ArrayList<>();
    /**
     * Set asynchronously by loadVisitUrlTitle and cleared whenever the link is edited, so a
     * publish made before the title response arrives sends no visitUrlTitle.
     */
    private String visitUrlTitle = "";//url title
    /**
     * When non-empty, requests send publishType "2" instead of "1" and include the visitUrl field.
     */
    private String visitUrl = "";//宝贝展示链接
    private String merchantWechatId = "";//微信号
    private String merchantPhoneNumber = "";//電話號碼
    /**
     * Replaced with the id of the area picked in PublishCityPicker before either publish request
     * is built.
     */
    private long showAreaCityId = 100000;

    /**
     * Recreated by startLocating and destroyed in onDestroy; stays null when location permission
     * was never granted.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Mirrors keyboard visibility as reported by the KeyboardUtils listener; the toggle icon and
     * the publish button use it to decide whether to hide or show the keyboard.
     */
    private boolean keyboardVisible = false;

    /**
     * Scratch values for a single onMove2 call; nothing else reads them.
     */
    private int dragFromPosition;
    private int dragToPosition;
    /**
     * Cursor of the sequential upload pass; it is reset to 0 when a pass ends or fails, so every
     * publish attempt restarts at the first photo and skips the ones that already hold http URLs.
     */
    private int uploadIndex = 0;
    /**
     * Read from the "isBusiness" extra, default 0; with 0 the product switch cannot stay on, and
     * the value is forwarded to BusinessYxtgActivity after a new post.
     */
    private int businessFlag = 0;

    /**
     * Cursor positions captured in the price watchers just before they delete the character left
     * of the cursor.
     */
    private int yuanJiaSelectionStart;
    private int yuanJiaSelectionEnd;
    private int huoDongJiaSelectionStart;
    private int huoDongJiaSelectionEnd;

    /**
     * Sets up the screen in a fixed order: bind views, read extras, ask for location, build both
     * recyclers, wire listeners, then load the form data. The recyclers must exist before
     * loadDraftOrDetail, because filling the form calls photoAdapter.setPhotos and
     * recyclerTagView.setAdapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_publish);
        ButterKnife.bind(this);
        // The stored user supplies userId and token for every request and the default phone number
        // for a new post.
        currentUser = AppDatabase.getUser(this);
        fromType = getIntent().getIntExtra("from", 0);
        publishId = getIntent().getIntExtra("publishId", 0);
        businessFlag = getIntent().getIntExtra("isBusiness", 0);

        // Location starts only once permission is granted; the fix arrives later in
        // onLocationChanged.
        requestLocationPermission();
        setupPhotoRecycler();
        setupTagRecycler();
        // Decimal keyboard for both prices; the TextWatchers added in bindListeners further limit
        // them to at most two decimals.
        etYuanJia.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etHuoDongJia.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bindListeners();
        setupKeyboardListener();

        loadDraftOrDetail();
        // Focus and keyboard go to the text field so the user can type at once.
        etContent.requestFocus();
        KeyboardUtils.showKeyboard(this);
    }
    /**
     * Closes the Baidu StatService page span that onResume opens under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewPublishActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "NewPublishActivity");
    }
    /**
     * Releases the AMap client before the activity goes away; the client is null if location was
     * never started.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
    /**
     * Retries location on return to the screen when there is still no city or district, for
     * example after the user grants permission in system settings; startLocating discards any
     * earlier client.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName)) {
            requestLocationPermission();
        }
    }
    /**
     * Edit mode leaves with no draft handling. A new post prompts only when text, tags, link or
     * WeChat ID is set; photos, prices, phone and location alone never trigger the prompt.
     * Confirming stores a draft of text, tags, link, title, WeChat ID and phone, without the
     * photos; cancelling deletes any stored draft. The back arrow in bindListeners repeats this
     * logic, so the two must be changed together.
     */
    @Override
    public void onBackPressed() {
        if (fromType == 1) {
            finish();
            return;
        } else {
            if (!TextUtils.isEmpty(etContent.getText().toString().trim()) ||
                    !selectedTags.isEmpty() ||
                    !TextUtils.isEmpty(visitUrl) ||
                    !TextUtils.isEmpty(merchantWechatId)) {
                //将此次编辑保存到本地
                CommonDialogs.showConfirmDialog(this, "将此次编辑保留？", "不保留", "保留", new CommonDialogs.ConfirmCancelListener(){
                    @Override
                    public void onConfirm() {
                        //堆栈当前的信息保存再本地缓存中
                        AppDatabase.clearPublishInfoCache(NewPublishActivity.this);
                        // The cache was cleared just before this, so after the save it holds only
                        // this draft, which loadDraftOrDetail reads back as the first entry on the
                        // next new post.
                        PublishDetail detail = new PublishDetail();
                        detail.setPublishDetails(etContent.getText().toString().trim());//动态内容
                        List<PublishLabel> labels = new ArrayList<>();
                        if (selectedTags != null && !selectedTags.isEmpty()) {
                            for (int i = 0; i < selectedTags.size(); i++) {
                                // Each label keeps its position in selectedTags, so restoring the
                                // draft rebuilds the tags in the same order.
                                labels.add(new PublishLabel(i, selectedTags.get(i).getTag()));
                            }
                        }
                        detail.setPublishLabels(labels);//发布动态标签信息
                        detail.setVisitUrl(visitUrl);//访问链接
                        detail.setVisitUrlTitle(visitUrlTitle);
                        detail.setMerchantWechatId(merchantWechatId);//微信信息
                        detail.setMerchantPhoneNumber(merchantPhoneNumber);//电话号码
                        // The draft is stored as Gson JSON of PublishDetail, and loadDraftOrDetail
                        // parses it back with the same class.
                        AppDatabase.savePublishInfoCache(NewPublishActivity.this, new Gson().toJson(detail));

                        finish();
                    }
                    @Override
                    public void onCancel() {
                        // Declining to keep the edit also wipes any older draft, so the next new
                        // post starts empty.
                        AppDatabase.clearPublishInfoCache(NewPublishActivity.this);
                        finish();
                    }

                });
            } else {
                finish();
            }
        }
    }
    /**
     * Handles two request codes: 137 from the location row (AddDestinationActivity) and 136 from
     * the add-photo tile (LocalPhotoActivity). A result that is not RESULT_OK, or that carries
     * another code, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 137 && resultCode == RESULT_OK) {
            // A missing showLocation extra reads as false, which hides the location and makes the
            // label show the fixed "do not show my location" text.
            showLocation = data.getBooleanExtra("showLocation", false);
            cityName = data.getStringExtra("city");
            districtName = data.getStringExtra("district");
            aoiName = data.getStringExtra("aoiName");
            // Only the displayed text and the address parts change; longitude and latitude keep
            // their values from the device fix.
            if (showLocation) {
                tvLocationName.setText(cityName+districtName+aoiName);
            } else {
                tvLocationName.setText("不显示我的位置");
            }
        } else if (requestCode == 136 && resultCode == RESULT_OK) {
            ArrayList<String> plist = data.getStringArrayListExtra("PHOTOS");
            if (plist != null && !plist.isEmpty()) {
                // New picks are appended after the existing photos, then the whole status map is
                // rebuilt from each path's prefix. Example: two server URLs plus one new local
                // path give {0:true, 1:true, 2:false}, so publishing uploads only index 2.
                photoPaths.addAll(plist);
                for(int i = 0; i < photoPaths.size(); i++) {
                    if (!photoPaths.get(i).startsWith("http")) {
                        photoUploaded.put(i, false);
                    } else {
                        photoUploaded.put(i, true);
                    }
                }
                // Handing the list over again redraws the grid, which also moves the add tile
                // behind the new photos.
                photoAdapter.setPhotos(photoPaths);
            }
        }
    }
    /**
     * Applies only the first successful fix, detected by both coordinates still being 0; later
     * fixes are ignored, and any address part returned as null keeps its earlier value. A failed
     * fix shows the SDK's error text as a toast and leaves the form unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (longitude == 0 && latitude == 0) {//位置没有更新过过
                if (amapLocation.getCity() != null) {
                    cityName = amapLocation.getCity();
                }

                if (amapLocation.getDistrict() != null) {
                    districtName = amapLocation.getDistrict();
                }

                if (amapLocation.getAoiName() != null) {
                    aoiName = amapLocation.getAoiName();
                }
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                tvLocationName.setText(cityName+districtName+aoiName);
            }
        } else {
            ToastUtil.showShortToast(NewPublishActivity.this, amapLocation.getErrorInfo());
        }
    }
    /**
     * Wires every click handler, the switch listener and the two price TextWatchers; called once
     * from onCreate after the views are bound.
     */
    private void bindListeners() {
        // Makes the same decision as onBackPressed: edit mode leaves at once, while a new post
        // with text, tags, link or WeChat ID asks whether to keep a draft.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == 1) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(etContent.getText().toString().trim()) ||
                            !selectedTags.isEmpty() ||
                            !TextUtils.isEmpty(visitUrl) ||
                            !TextUtils.isEmpty(merchantWechatId)) {
                        //将此次编辑保存到本地
                        CommonDialogs.showConfirmDialog(NewPublishActivity.this, "将此次编辑保留？", "不保留", "保留", new CommonDialogs.ConfirmCancelListener(){
                            @Override
                            public void onConfirm() {
                                //堆栈当前的信息保存再本地缓存中
                                AppDatabase.clearPublishInfoCache(NewPublishActivity.this);
                                PublishDetail detail = new PublishDetail();
                                detail.setPublishDetails(etContent.getText().toString().trim());//动态内容
                                List<PublishLabel> labels = new ArrayList<>();
                                if (selectedTags != null && !selectedTags.isEmpty()) {
                                    for (int i = 0; i < selectedTags.size(); i++) {
                                        labels.add(new PublishLabel(i, selectedTags.get(i).getTag()));
                                    }
                                }
                                detail.setPublishLabels(labels);//发布动态标签信息
                                detail.setVisitUrl(visitUrl);//访问链接
                                detail.setVisitUrlTitle(visitUrlTitle);
                                detail.setMerchantWechatId(merchantWechatId);//微信信息
                                detail.setMerchantPhoneNumber(merchantPhoneNumber);//电话号码
                                AppDatabase.savePublishInfoCache(NewPublishActivity.this, new Gson().toJson(detail));

                                finish();
                            }
                            @Override
                            public void onCancel() {
                                AppDatabase.clearPublishInfoCache(NewPublishActivity.this);
                                finish();
                            }

                        });
                    } else {
                        finish();
                    }
                }
            }
        });
        // Opens the destination picker with request code 137; its answer arrives in
        // onActivityResult.
        llLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转位置选择
                Intent intent = new Intent(NewPublishActivity.this, AddDestinationActivity.class);
                startActivityForResult(intent, 137);
            }
        });

        // Chooses hide or show from the keyboardVisible flag kept by setupKeyboardListener;
        // showing first focuses the text field so the keyboard targets it.
        ivKeyBoardStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardVisible) {
                    KeyboardUtils.hideKeyboard(NewPublishActivity.this);
                } else {
                    etContent.requestFocus();
                    KeyboardUtils.showKeyboard(NewPublishActivity.this);
                }
            }
        });

        // Opens the tag picker with the current tags, the stored tag choices and the current text.
        // A non-empty result replaces selectedTags and gets a fresh adapter; an empty or null
        // result resets selectedTags to a new empty list and hides the tag row.
        llSetTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//显示标签选择弹窗
                tagChoices = AppDatabase.getPublishTags(NewPublishActivity.this);
                tagPopup = new TagPickerPopup(NewPublishActivity.this, selectedTags, tagChoices, 0, etContent.getText().toString(), new TagPickerPopup.OnTagsChangedListener(){
                    @Override
                    public void onTagsChanged(List<PublishInfoTag> tagList) {
                        if (tagList != null && !tagList.isEmpty()) {
                            // From here on, the popup's list object is the one the activity edits,
                            // saves and sends.
                            selectedTags = tagList;
                            recyclerTagView.setVisibility(View.VISIBLE);
                            tagAdapter = new PublishNewTagRecyclerAdapter(NewPublishActivity.this, selectedTags);
                            tagAdapter.setOnItemClickListener(new PublishNewTagRecyclerAdapter.OnItemClickListener(){
                                @Override
                                public void onItemClick(int position) {//item点击触发事件
                                    // Removing the last tag hides the row instead of notifying the
                                    // adapter, so an empty tag row is never left on screen.
                                    selectedTags.remove(position);
                                    if (!selectedTags.isEmpty()) {
                                        tagAdapter.notifyItemRemoved(position);
                                    } else {
                                        recyclerTagView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            recyclerTagView.setAdapter(tagAdapter);
                        } else {
                            selectedTags = new ArrayList<>();
                            recyclerTagView.setVisibility(View.GONE);
                        }
                    }
                });
                // The activity window is dimmed to 0.4 alpha before the popup is shown over the
                // base layout.
                if (tagPopup != null && !tagPopup.isShowing()) {
                    WindowManager.LayoutParams _lp = getWindow().getAttributes();
                    _lp.alpha = 0.4f;
                    getWindow().setAttributes(_lp);
                    tagPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // A non-empty link is stored, its old title dropped, the link icon and text turned red,
        // and a title lookup started. An empty or null answer clears link and title and restores
        // the grey style. Cancel leaves everything as it is.
        llPublishLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //url编辑
                CommonDialogs.showUrlEditDialog(NewPublishActivity.this, visitUrl, new CommonDialogs.LinkEditListener(){
                    @Override
                    public void onInput(String url) {
                        if (url != null && !TextUtils.isEmpty(url)) {
                            visitUrl = url;
                            visitUrlTitle = "";
                            ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_normal));
                            tvPublishLink.setTextColor(Color.parseColor("#ff4f54"));
                            // The title arrives later from an OkHttp callback; until then
                            // visitUrlTitle stays empty.
                            loadVisitUrlTitle(visitUrl);
                        } else {
                            visitUrl = "";
                            visitUrlTitle = "";
                            ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_default));
                            tvPublishLink.setTextColor(Color.parseColor("#545454"));
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // Follows the link row's pattern: non-empty input is stored and shown in red, and empty
        // input clears the field and restores the grey style.
        llPublishWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//弹出编辑框。输入微信信息
                CommonDialogs.showWeChatEditDialog(NewPublishActivity.this, merchantWechatId, new CommonDialogs.WeChatEditListener(){

                    @Override
                    public void onInput(String wechatId) {
                        if (wechatId != null && !TextUtils.isEmpty(wechatId)) {
                            merchantWechatId = wechatId;
                            ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_noraml));
                            tvPublishWeChat.setTextColor(Color.parseColor("#ff4f54"));
                        } else {
                            merchantWechatId = "";
                            ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_default));
                            tvPublishWeChat.setTextColor(Color.parseColor("#545454"));
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        // Same pattern for the phone number, which a new post without a draft starts out with from
        // the user profile.
        llPublishPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//设置电话号码
                CommonDialogs.showTelephoneEditDialog(NewPublishActivity.this, merchantPhoneNumber, new CommonDialogs.TelephoneEditListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInput(String phoneNumber) {
                        if(phoneNumber != null && !TextUtils.isEmpty(phoneNumber)){
                            merchantPhoneNumber = phoneNumber;
                            ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_normal));
                            tvPublishTelephone.setTextColor(Color.parseColor("#ff4f54"));
                        }else {
                            merchantPhoneNumber = "";
                            ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_default));
                            tvPublishTelephone.setTextColor(Color.parseColor("#545454"));
                        }
                    }
                });
            }
        });

        // Disables the button at once so repeated taps cannot start two publishes; every early
        // return and every later failure path turns it back on. Checks run in this order: text, at
        // least one photo, a city when the location is shown, and both prices when the product
        // switch is on. Only then does the area picker open, and the rest of the work happens in
        // its callback.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPublish.setEnabled(false);
                if (keyboardVisible) {
                    KeyboardUtils.hideKeyboard(NewPublishActivity.this);
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    CommonDialogs.showSimpleTipDialog(NewPublishActivity.this, "请输入发布信息内容", "确定");
                    btnPublish.setEnabled(true);
                    return;
                }
                if (photoPaths.isEmpty()) {
                    CommonDialogs.showSimpleTipDialog(NewPublishActivity.this, "至少发一张图片", "确定");
                    btnPublish.setEnabled(true);
                    return;
                }
                // cityName is empty only when neither the device fix nor the destination screen
                // supplied a city.
                if (showLocation && TextUtils.isEmpty(cityName)) {
                    CommonDialogs.showSimpleTipDialog(NewPublishActivity.this, "位置信息异常，请重新定位后再试", "确定");
                    btnPublish.setEnabled(true);
                    return;
                }

                // Only emptiness is checked here; the TextWatchers already keep the text to digits
                // with at most two decimals.
                if (switchButton.isChecked()){
                    if (etYuanJia.getText().toString() == null || TextUtils.isEmpty(etYuanJia.getText().toString())){
                        CommonDialogs.showSimpleTipDialog(NewPublishActivity.this, "请输入价格", "确定");
                        btnPublish.setEnabled(true);
                        return;
                    }

                    if (etHuoDongJia.getText().toString() == null || TextUtils.isEmpty(etHuoDongJia.getText().toString())){
                        CommonDialogs.showSimpleTipDialog(NewPublishActivity.this, "请输入价格", "确定");
                        btnPublish.setEnabled(true);
                        return;
                    }
                }

                //选择POP
                //选择区县城市
                cityPopup = new PublishCityPicker(NewPublishActivity.this);
                // Once an area is picked, its id is stored, the draft cache cleared and progress
                // shown. If the status map is empty or any photo is not yet marked uploaded,
                // uploadNextPhoto runs and posts when it finishes; otherwise the post or edit
                // request goes out at once. Example: editing a post that has only server photos
                // gives an all-true map, so postEditPublish is called directly.
                cityPopup.setOnCitySelectListener(new PublishCityPicker.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(PublishCity rootCity, ProvincesCityList district, ProvincesCityList areaCity) {
                        showAreaCityId = areaCity.getId();
                        AppDatabase.clearPublishInfoCache(NewPublishActivity.this);
                        showProgress(true);
                        if (photoUploaded.isEmpty() || photoUploaded.containsValue(false)) {
                            uploadNextPhoto();
                        } else {
                            if (fromType == 1) {
                                postEditPublish();
                            } else {
                                postNewPublish();
                            }
                        }
                    }
                });
                // Closing the picker without a choice only re-enables the publish button.
                cityPopup.setCancelListener(new PublishCityPicker.CancelListener() {
                    @Override
                    public void onCancel() {
                        btnPublish.setEnabled(true);
                    }
                });
                cityPopup.show();

            }
        });

        // For a non-merchant (businessFlag 0), turning the switch on is undone and a dialog offers
        // to open ShopSetActivity. setChecked(false) re-enters this listener with isChecked false,
        // which skips the dialog. The visibility line below reads isChecked() rather than the
        // parameter, so the outer call also hides the price row.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (isChecked && businessFlag == 0){//不是商家
                    switchButton.setChecked(false);
                    CommonDialogs.showConfirmDialog(NewPublishActivity.this, "您还不是商家，您可以前往店铺设置中上传店铺资质即可申请为商家", "我再想想", "前往店铺设置", new CommonDialogs.ConfirmCancelListener(){
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(NewPublishActivity.this, ShopSetActivity.class);
                                    startActivity(intent);
                                }
                                @Override
                                public void onCancel() {

                                }

                            });
                }
                llIsBuyLayout.setVisibility(switchButton.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        // After each edit, if the whole text fails isOnlyPointNumber, the character just left of
        // the cursor is deleted and the text is set again with the cursor at the end. Example:
        // typing "5" after "12.34" gives "12.345" with the cursor at 6, so delete(5, 6) restores
        // "12.34"; the setText call runs this watcher again, and the text now passes. An empty
        // field is left alone.
        etYuanJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yuanJiaSelectionStart = etYuanJia.getSelectionStart();
                yuanJiaSelectionEnd = etYuanJia.getSelectionEnd();
                if (!isOnlyPointNumber(etYuanJia.getText().toString())) {
                    if (s.length() > 0) {
                        s.delete(yuanJiaSelectionStart - 1, yuanJiaSelectionEnd);
                        etYuanJia.setText(s);
                        etYuanJia.setSelection(s.length());
                    }
                }
            }
        });

        // Same rule for the promotion price: the character left of the cursor is removed whenever
        // the text stops matching digits with an optional point and at most two decimals.
        etHuoDongJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                huoDongJiaSelectionStart = etHuoDongJia.getSelectionStart();
                huoDongJiaSelectionEnd = etHuoDongJia.getSelectionEnd();
                if (!isOnlyPointNumber(etHuoDongJia.getText().toString())) {
                    if (s.length() > 0) {
                        s.delete(huoDongJiaSelectionStart - 1, huoDongJiaSelectionEnd);
                        etHuoDongJia.setText(s);
                        etHuoDongJia.setSelection(s.length());
                    }
                }
            }
        });
    }

    /**
     * Keeps keyboardVisible and the toggle icon in step with the keyboard state that KeyboardUtils
     * reports.
     */
    private void setupKeyboardListener() {
        KeyboardUtils.getInstance(this).setKeyboardVisibilityListener(new KeyboardUtils.KeyboardVisibilityListener(){

            @Override
            public void onKeyboardShown() {
                keyboardVisible = true;
                ivKeyBoardStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_keyboard_close));
            }

            @Override
            public void onKeyboardHidden() {
                keyboardVisible = false;
                ivKeyBoardStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_keyboard_open));
            }
        });
    }
    /**
     * Edit mode fetches the post by publishId and userId and fills the form on status 200, showing
     * the server message otherwise. A new post uses the first cached draft and then deletes it, so
     * a draft is restored only once. With no draft, it only prefills the phone number from the
     * user profile and shows the phone row as set.
     */
    private void loadDraftOrDetail() {
        if (fromType == 1) {//编辑动态，加载原始数据,从服务器下载数据
            ApiClient client = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            params.put("publishId", String.valueOf(publishId));
            params.put("userId", currentUser.getUserId());
            client.get2(params, ApiUrls.GET_PUBLISH_DETAIL, new MainThreadCallback(){

                @Override
                public void onError(String message) {
                    CommonDialogs.showTipDialog(NewPublishActivity.this, "提示", message, "确定");
                }

                @Override
                public void onSuccess(String resultJson) {
                    Result result = new Gson().fromJson(resultJson, Result.class);
                    if (result.getStatus() == 200) {
                        // The generic data object is serialized back to JSON and parsed again to
                        // turn it into a PublishDetail.
                        PublishDetail detail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishDetail>(){}.getType());
                        if (detail != null) {
                            fillFormFromDetail(detail);
                        }
                    } else {
                        CommonDialogs.showTipDialog(NewPublishActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }
            });
        } else {//发布动态，取本地缓存
            List<PublishInfoCache> caches = AppDatabase.getPublishInfoCaches(this);
            if (caches != null && !caches.isEmpty()) {
                // Only the first cache entry is read; the back prompt clears the cache before it
                // saves, so normally there is only one.
                PublishDetail detail = new Gson().fromJson(caches.get(0).getPublishInfoJson(), PublishDetail.class);
                if (!TextUtils.isEmpty(detail.getPublishDetails())) {
                    etContent.setText(detail.getPublishDetails());
                }
                if (detail.getPublishLabels() != null && !detail.getPublishLabels().isEmpty()) {
                    for(int i = 0; i < detail.getPublishLabels().size(); i++) {
                        // Tags from the draft carry only their text; the first constructor
                        // argument is always 0.0.
                        selectedTags.add(new PublishInfoTag(0.0, detail.getPublishLabels().get(i).getLabelContent()));
                    }
                }
                if (selectedTags != null && !selectedTags.isEmpty()) {
                    recyclerTagView.setVisibility(View.VISIBLE);
                    tagAdapter = new PublishNewTagRecyclerAdapter(NewPublishActivity.this, selectedTags);
                    tagAdapter.setOnItemClickListener(new PublishNewTagRecyclerAdapter.OnItemClickListener(){
                        @Override
                        public void onItemClick(int position) {//item点击触发事件
                            selectedTags.remove(position);
                            if (!selectedTags.isEmpty()) {
                                tagAdapter.notifyItemRemoved(position);
                            } else {
                                recyclerTagView.setVisibility(View.GONE);
                            }
                        }
                    });
                    recyclerTagView.setAdapter(tagAdapter);
                } else {
                    selectedTags = new ArrayList<>();
                    recyclerTagView.setVisibility(View.GONE);
                }
                // Both branches leave visitUrl equal to the draft's link, which may be null; the
                // saved title is kept only when the link is non-null and the title is non-empty,
                // and otherwise it becomes empty.
                if (detail.getVisitUrl() != null || !TextUtils.isEmpty(detail.getVisitUrl())) {
                    if (detail.getVisitUrlTitle() == null || TextUtils.isEmpty(detail.getVisitUrlTitle())) {
                        visitUrl = detail.getVisitUrl();
                        visitUrlTitle = "";
                    } else {
                        visitUrl = detail.getVisitUrl();
                        visitUrlTitle = detail.getVisitUrlTitle();
                    }
                } else {
                    visitUrl = detail.getVisitUrl();
                    visitUrlTitle = "";
                }
                // The null guard matters because visitUrl can be null here when the draft had no
                // link.
                if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
                    ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_normal));
                    tvPublishLink.setTextColor(Color.parseColor("#ff4f54"));
                } else {
                    ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_default));
                    tvPublishLink.setTextColor(Color.parseColor("#545454"));
                }
                if (detail.getMerchantWechatId() != null && !TextUtils.isEmpty(detail.getMerchantWechatId())) {
                    merchantWechatId = detail.getMerchantWechatId();
                } else {
                    merchantWechatId = "";
                }
                if (merchantWechatId != null && !TextUtils.isEmpty(merchantWechatId)) {
                    ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_noraml));
                    tvPublishWeChat.setTextColor(Color.parseColor("#ff4f54"));
                } else {
                    ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_default));
                    tvPublishWeChat.setTextColor(Color.parseColor("#545454"));
                }
                if (detail.getMerchantPhoneNumber() != null && !TextUtils.isEmpty(detail.getMerchantPhoneNumber())) {
                    merchantPhoneNumber = detail.getMerchantPhoneNumber();
                } else {
                    merchantPhoneNumber = "";
                }

                if (merchantPhoneNumber != null && !TextUtils.isEmpty(merchantPhoneNumber)) {
                    ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_normal));
                    tvPublishTelephone.setTextColor(Color.parseColor("#ff4f54"));
                } else {
                    ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_default));
                    tvPublishTelephone.setTextColor(Color.parseColor("#545454"));
                }

                // The draft is consumed here; leaving again with content brings up the keep
                // prompt, which can save a new one.
                AppDatabase.clearPublishInfoCache(this);
            } else {
                merchantPhoneNumber = currentUser.getUserPhonenum();
                ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_normal));
                tvPublishTelephone.setTextColor(Color.parseColor("#ff4f54"));
            }
        }
    }
    /**
     * Fills the form from the server's copy of a post. A relative image path gets imageBaseUrl in
     * front, so "x/y.jpg" becomes imageBaseUrl + "x/y.jpg", and every photo is marked uploaded so
     * that publishing without new picks skips the upload pass. Tags, link, WeChat ID and phone
     * follow the same rules as the draft path.
     */
    private void fillFormFromDetail(PublishDetail detail) {

        if (!TextUtils.isEmpty(detail.getPublishDetails())) {
            etContent.setText(detail.getPublishDetails());
        }
        if (detail.getImageDetailList() != null && !detail.getImageDetailList().isEmpty()) {
            for (int i = 0; i < detail.getImageDetailList().size(); i++) {
                if (!detail.getImageDetailList().get(i).getImageUrl().startsWith("http")) {
                    photoPaths.add(ApiUrls.imageBaseUrl + detail.getImageDetailList().get(i).getImageUrl());
                } else {
                    photoPaths.add(detail.getImageDetailList().get(i).getImageUrl());
                }
                // The status key is the loop index, which matches the photo's place in photoPaths
                // only when the list was empty before this call.
                photoUploaded.put(i, true);
            }
            photoAdapter.setPhotos(photoPaths);
        }
        if (detail.getPublishLabels() != null && !detail.getPublishLabels().isEmpty()) {
            for(int i = 0; i < detail.getPublishLabels().size(); i++) {
                selectedTags.add(new PublishInfoTag(0.0, detail.getPublishLabels().get(i).getLabelContent()));
            }
        }
        if (selectedTags != null && !selectedTags.isEmpty()) {
            recyclerTagView.setVisibility(View.VISIBLE);
            tagAdapter = new PublishNewTagRecyclerAdapter(NewPublishActivity.this, selectedTags);
            tagAdapter.setOnItemClickListener(new PublishNewTagRecyclerAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(int position) {//item点击触发事件
                    selectedTags.remove(position);
                    if (!selectedTags.isEmpty()) {
                        tagAdapter.notifyItemRemoved(position);
                    } else {
                        recyclerTagView.setVisibility(View.GONE);
                    }
                }
            });
            recyclerTagView.setAdapter(tagAdapter);
        } else {
            selectedTags = new ArrayList<>();
            recyclerTagView.setVisibility(View.GONE);
        }
        if (detail.getVisitUrl() != null || !TextUtils.isEmpty(detail.getVisitUrl())) {
            if (detail.getVisitUrlTitle() == null || TextUtils.isEmpty(detail.getVisitUrlTitle())) {
                visitUrl = detail.getVisitUrl();
                visitUrlTitle = "";
            } else {
                visitUrl = detail.getVisitUrl();
                visitUrlTitle = detail.getVisitUrlTitle();
            }
        } else {
            visitUrl = detail.getVisitUrl();
            visitUrlTitle = "";
        }
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_normal));
            tvPublishLink.setTextColor(Color.parseColor("#ff4f54"));
        } else {
            ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_default));
            tvPublishLink.setTextColor(Color.parseColor("#545454"));
        }
        if (detail.getMerchantWechatId() != null && !TextUtils.isEmpty(detail.getMerchantWechatId())) {
            merchantWechatId = detail.getMerchantWechatId();
        } else {
            merchantWechatId = "";
        }
        if (merchantWechatId != null && !TextUtils.isEmpty(merchantWechatId)) {
            ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_noraml));
            tvPublishWeChat.setTextColor(Color.parseColor("#ff4f54"));
        } else {
            ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_default));
            tvPublishWeChat.setTextColor(Color.parseColor("#545454"));
        }

        if (detail.getMerchantPhoneNumber() != null && !TextUtils.isEmpty(detail.getMerchantPhoneNumber())){
            merchantPhoneNumber = detail.getMerchantPhoneNumber();
        }else {
            merchantPhoneNumber = "";
        }

        if (merchantPhoneNumber != null && !TextUtils.isEmpty(merchantPhoneNumber)){
            ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_normal));
            tvPublishTelephone.setTextColor(Color.parseColor("#ff4f54"));
        }else {
            ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_default));
            tvPublishTelephone.setTextColor(Color.parseColor("#545454"));
        }

        // Checking the switch here runs its listener, so when businessFlag is 0 the switch is
        // turned back off and the merchant dialog appears. The prices are written as their string
        // form through concatenation.
        if (detail.getIsBuy() == 1){
            switchButton.setChecked(true);
            etYuanJia.setText(detail.getOriginalPrice() + "");
            etHuoDongJia.setText(detail.getPromotionPrice() + "");
        }else{
            switchButton.setChecked(false);
        }
    }
    /**
     * Sets up a three-column grid with 5-pixel gaps, drag-to-reorder through
     * CustomItemTouchHelper, and click and delete handlers that edit photoPaths and photoUploaded.
     */
    private void setupPhotoRecycler() {
        recyclerImg.addItemDecoration(new RecyclerItemDecoration(5, 3));
        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerImg.setLayoutManager(layoutManager);
        itemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.ItemTouchListener(){
            @Override
            public boolean onMove2(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                //不同的ViewType不能拖拽换位置
                if (photoPaths == null) {
                    return false;
                }
                // Refuses a drop onto the add tile, which sits at index photoPaths.size().
                if(target.getAdapterPosition() >= photoPaths.size()){
                    return false;
                }
                dragFromPosition = current.getAdapterPosition();
                dragToPosition = target.getAdapterPosition();
                // The dragged path moves by adjacent swaps so that the others shift by one.
                // Example: [A, B, C] dragged from 0 to 2 swaps (0,1) and then (1,2), giving [B, C,
                // A].
                if (dragFromPosition < dragToPosition){
                    for(int i=dragFromPosition; i<dragToPosition; i++){
                        Collections.swap(photoPaths, i, i+1);
                    }
                }else {
                    for(int i=dragFromPosition; i>dragToPosition; i--){
                        Collections.swap(photoPaths, i, i-1);
                    }
                }
                photoAdapter.notifyItemMoved(dragFromPosition, dragToPosition);
                return true;
            }
            @Override
            public void onSwipe(RecyclerView.ViewHolder viewHolder, int direction) {
                if (photoPaths == null) {
                    return;
                }
            }

            @Override
            public void onClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // When a drag ends, the whole list is rebound so the first-photo badge and the
                // positions captured in click listeners match the new order.
                photoAdapter.setPhotos(photoPaths);
            }
            @Override
            public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState) {}
        });
        itemTouchHelper.attachToRecyclerView(recyclerImg);
        recyclerImg.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(){

            @Override
            public void onPhotoClick(View view, RecyclerView.ViewHolder viewHolder, int reposition) {
                // -1 means the add tile: it opens the local picker allowing 9 minus the current
                // count (4 photos leave room for 5), and the answer returns with request code 136.
                // Any other position flips the adapter's delete-mode flag, rebinds the grid and
                // opens PrePhotoActivity at that photo.
                if (reposition == -1) {
                    Intent intent = new Intent(NewPublishActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 9 - photoPaths.size());
                    // The picker is started with no preselected photos.
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                } else {
                    boolean deleteMode = photoAdapter.isDeleteMode();
                    photoAdapter.setDeleteMode(!deleteMode);
                    photoAdapter.setPhotos(photoPaths);
                    Intent intent = new Intent(NewPublishActivity.this, PrePhotoActivity.class);
                    intent.putStringArrayListExtra("photos", (ArrayList)photoPaths);
                    intent.putExtra("position", reposition);
                    startActivity(intent);
                }
            }
        });
        photoAdapter.setOnDeleteListener(new PhotoDeleteListener() {
            @Override
            public void onPhotoDelete(int reposition) {//删除对应选定的图片
                photoPaths.remove(reposition);
                // 按剩余图片重建上传状态，避免残留的未上传标记
                photoUploaded.clear();
                for (int i = 0; i < photoPaths.size(); i++) {
                    photoUploaded.put(i, photoPaths.get(i).startsWith("http"));
                }
                photoAdapter.setPhotos(photoPaths);
            }
        });
    }

    /**
     * Asks the backend for the page title of url, passing it percent-encoded as webUrl. On a
     * status of "200" the data string becomes visitUrlTitle; network and parse failures are only
     * logged, and the title stays empty. The callback runs on an OkHttp worker thread and writes
     * the field from there.
     */
    private void loadVisitUrlTitle(String url) {//获取url的title
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build();
        Request urlTitleRequest = new Request.Builder().url(ApiUrls.URL_TITLE + "?webUrl=" + Uri.encode(url))
            .get()
            .build();
        Call urlTitlecall = okHttpClient.newCall(urlTitleRequest);
        urlTitlecall.enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    JSONObject json = new JSONObject(response.body().string());
                    // org.json's getString returns a string even for a numeric field, so the
                    // status matches whether the server sends 200 as a number or as text.
                    if (json.has("status") && json.getString("status").equals("200")) {
                        visitUrlTitle = json.getString("data");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and sends the signed form for a new post. Photos go as imageDetailList[i].imageUrl
     * and tags as publishLabels[i].labelContent, in list order. The location fields depend on
     * showLocation, isBuy and both prices depend on the switch, and publishType depends on whether
     * a link is set. On success the form is reset and a dialog chain ends by finishing the
     * activity, opening BusinessYxtgActivity first if the user chooses more exposure.
     */
    private void postNewPublish() {
        ApiClient client = new ApiClient(this);
        // Seconds since the epoch, by integer division: 1234567 ms becomes "1234". The same
        // timestamp and nonce go into both the form and the signature.
        final String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        final String randomNumber = RandomUtils.randomString(16);
        Map<String, String> params = new HashMap<>();
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("visitUrl", visitUrl);
        }
        if (visitUrlTitle != null && !TextUtils.isEmpty(visitUrlTitle)) {
            params.put("visitUrlTitle", visitUrlTitle);
        }
        // productId is always "0" and status always "1" for this request.
        params.put("productId", "0");
        if (photoPaths != null && !photoPaths.isEmpty()) {
            for (int i = 0; i < photoPaths.size(); i++) {
                // Either uploadNextPhoto has just replaced local paths with imageBaseUrl plus the
                // key, or every photo was already marked uploaded, so no local file path is sent.
                params.put("imageDetailList["+i+"].imageUrl", photoPaths.get(i));
            }
        }
        params.put("userId", currentUser.getUserId());
        params.put("publishName", "");
        // positionType "1" sends the coordinates and the joined address; "2" sends neither.
        if (showLocation) { //显示位置的情况下，传地址
            params.put("positionType", "1");
            params.put("longitude", String.valueOf(longitude));//经度
            params.put("latitude", String.valueOf(latitude));
            params.put("address", cityName + districtName + aoiName);
        } else { //不显示位置的情况下，位置类型为2
            params.put("positionType", "2");
        }

        // isBuy and the two prices follow the switch state at send time; with the switch off, no
        // price fields are sent.
        if (switchButton.isChecked()){
            params.put("isBuy", "1");
        }else {
            params.put("isBuy", "0");
        }

        if (switchButton.isChecked()){
            params.put("originalPrice", etYuanJia.getText().toString());
            params.put("promotionPrice", etHuoDongJia.getText().toString());
        }

        params.put("showAreaCityId", String.valueOf(showAreaCityId));//区域
        params.put("publishDetails", etContent.getText().toString().trim());//动态内容
        for (int i = 0; i < selectedTags.size(); i++) {
            params.put("publishLabels["+i+"].labelContent", selectedTags.get(i).getTag());//动态标签
        }
        params.put("status", "1");
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("publishType", "2");
        } else {
            params.put("publishType", "1");
        }
        params.put("nonceStr", randomNumber);
        params.put("timestamp", timestamp);
        // merchantWechatId, merchantPhoneNumber and buttonTipText are always present in the form,
        // as empty strings when unset.
        if (!TextUtils.isEmpty(merchantWechatId)) {
            params.put("merchantWechatId", merchantWechatId);
        } else {
            params.put("merchantWechatId", "");
        }
        if(!TextUtils.isEmpty(merchantPhoneNumber)){//设置电话
            params.put("merchantPhoneNumber", merchantPhoneNumber);
            params.put("buttonTipText", "");
        }else {
            params.put("merchantPhoneNumber", "");
            params.put("buttonTipText", "");
        }
        // The signature covers only these six entries, not the post content. TreeMap hands them to
        // SignUtils sorted by key: deviceIdentifier, nonceStr, platform, timestamp, token, userId.
        // The token is signed but never put in the form.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("token", currentUser.getToken());
        signMap.put("deviceIdentifier", client.getDeviceIdentifier());
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        signMap.put("nonceStr", randomNumber);
        signMap.put("userId", currentUser.getUserId());
        signMap.put("platform", "android");
        signMap.put("timestamp", timestamp);
        final String sign = SignUtils.sign("UTF-8", signMap);
        // The sign field is added last, after every other form entry is in place.
        params.put("sign", sign);
        client.post2(params, ApiUrls.PUBLISH, new MainThreadCallback(){
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(NewPublishActivity.this, message);
                showProgress(false);
                btnPublish.setEnabled(true);
            }
            @Override
            public void onSuccess(String resultJson) {
                Result result = new Gson().fromJson(resultJson, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data object is re-parsed into PublishSuccess, whose rewardCount
                        // decides which dialog path runs.
                        PublishSuccess resultData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishSuccess>(){}.getType());
                        showProgress(false);
                        btnPublish.setEnabled(true);

                        // Clears the "publishInfoCache" preference, then resets every form field
                        // and its icon style before any dialog opens, so the screen no longer
                        // shows the posted content.
                        PreferenceHelper.getInstance().putString("publishInfoCache", "");
                        etContent.setText("");
                        photoPaths = new ArrayList<>();
                        photoUploaded = new HashMap<>();
                        if (photoAdapter != null) {
                            photoAdapter.setPhotos(photoPaths);
                        }
                        selectedTags = new ArrayList<>();
                        recyclerTagView.setVisibility(View.GONE);
                        visitUrl = "";
                        visitUrlTitle = "";
                        ivPublishLink.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_link_default));
                        tvPublishLink.setTextColor(Color.parseColor("#545454"));
                        merchantWechatId = "";
                        ivPublishWeChat.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_wechat_default));
                        tvPublishWeChat.setTextColor(Color.parseColor("#545454"));
                        merchantPhoneNumber = "";
                        ivPublishPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_phone_default));
                        tvPublishTelephone.setTextColor(Color.parseColor("#545454"));

                        //发布成功后询问是否为活动增加曝光
                        if (resultData.getRewardCount() > 0) {//获得了奖励
                            // With a reward, the reward dialog comes first, and its confirm leads
                            // to the same exposure prompt as the branch below. Both answers to
                            // that prompt finish this activity; choosing more exposure first opens
                            // BusinessYxtgActivity with businessFlag.
                            CommonDialogs.showPublishSuccessDialog(NewPublishActivity.this, resultData.getRewardCount(), new CommonDialogs.ConfirmListener(){
                                @Override
                                public void onConfirm() {
                                    CommonDialogs.showConfirmDialog(NewPublishActivity.this, "发布成功！\n是否为活动增加更多曝光？", "我再想想", "增加曝光", new CommonDialogs.ConfirmCancelListener(){
                                        @Override
                                        public void onConfirm() {//点击了“增加曝光”
                                            Intent intent = new Intent(NewPublishActivity.this, BusinessYxtgActivity.class);
                                            intent.putExtra("isBusiness", businessFlag);
                                            startActivity(intent);
                                            NewPublishActivity.this.finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            NewPublishActivity.this.finish();
                                        }

                                    });
                                }
                            });
                        } else {
                            CommonDialogs.showConfirmDialog(NewPublishActivity.this, "发布成功！\n是否为活动增加更多曝光？", "我再想想", "增加曝光", new CommonDialogs.ConfirmCancelListener(){
                                @Override
                                public void onConfirm() {//点击了“增加曝光”
                                    Intent intent = new Intent(NewPublishActivity.this, BusinessYxtgActivity.class);
                                    intent.putExtra("isBusiness", businessFlag);
                                    startActivity(intent);
                                    NewPublishActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    NewPublishActivity.this.finish();
                                }

                            });
                        }
                    } else {
                        // A non-200 status shows the server message, hides progress and lets the
                        // user try again.
                        ToastUtil.showShortToast(NewPublishActivity.this, result.getErrorMessage());
                        showProgress(false);
                        btnPublish.setEnabled(true);
                    }
                }
            }
        });
    }
    /**
     * Sets up a horizontal tag row with 15 dp spacing from TypeSpaceItemDecoration; the adapter is
     * attached only once there are tags to show.
     */
    private void setupTagRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTagView.setLayoutManager(layoutManager);
        TypeSpaceItemDecoration decoration = new TypeSpaceItemDecoration(DensityUtils.dpToPx(15.0F));
        recyclerTagView.addItemDecoration(decoration);
    }
    /**
     * One high-accuracy fix with an address. An earlier client is stopped and destroyed before a
     * new one is made when this runs again, for example from onRestart.
     */
    private void startLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        // The address is requested because onLocationChanged reads the city, district and AOI name
        // from the fix.
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != locationClient){
            locationClient.setLocationOption(locationOption);
            // Stopping any running request before starting means the start always begins a fresh
            // fix with the option just set.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }
    /**
     * Checks the fine location permission. When it is granted, the fix starts at once; when a
     * rationale is due or it is denied, the system request is made with code 27 and the answer is
     * handled in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {

            @Override
            public void onShowRationale(String... permissions) {
                PermissionUtils.requestPermission(NewPublishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
            }

            @Override
            public void onDenied(String... permissions) {
                PermissionUtils.requestPermission(NewPublishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
            }

            @Override
            public void onGranted() {
                startLocating();
            }

        });
    }
    /**
     * A grant for code 27 starts locating; a refusal shows a dialog telling the user to enable
     * location in the app's permission settings. The base class is called for every code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 27) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startLocating();
            }else{
                PermissionUtils.showPermissionDialog(NewPublishActivity.this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Decodes the photo file into a bitmap, writes it out again as a temp file with BitmapUtils,
     * then asks UPLOAD_TOKEN_URL for a token for a name made of the temp file's hash plus ".jpg".
     * UploadTokenCallback handles the answer, continuing with uploadToQiniu or reporting a
     * failure. A missing source file is reported through callback straight away, on the calling
     * thread.
     */
    private void uploadPhotoFile(final int index, String photoPath, final UploadCallback callback) {
        try {
            FileInputStream fis = new FileInputStream(new File(photoPath));
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    // The input stream is closed whether or not decoding succeeds; a failing close
                    // is ignored.
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            File file = BitmapUtils.saveToTempFile(bitmap);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
            // uploadToQiniu uses the same hash-based name as the storage key, so for the same file
            // the token request and the upload use the same string.
            Request tokenRequest = new Request.Builder().url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName="+ FileHashUtils.getFileHash(file) + ".jpg")
                .get()
                .build();

            Call tokencall = okHttpClient.newCall(tokenRequest);
            // Its callbacks run on an OkHttp worker thread; UploadTokenCallback moves errors to
            // the UI thread itself.
            tokencall.enqueue(new UploadTokenCallback(this, callback, index, file));

        }catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onUploadFailure(index, e.toString());
        }
    }
    /**
     * Package-private so that UploadTokenCallback can call it with the token. The file is uploaded
     * under its hash plus ".jpg" over HTTPS, with a 10-second connect timeout, a 60-second
     * response timeout and a fixed zone. A good response passes the "key" from the response JSON
     * to onUploadSuccess; a bad status, or any exception such as a missing key, goes to
     * onUploadFailure with the photo index.
     */
    void uploadToQiniu(final int index, File file, String token, final UploadCallback callback) {
        Configuration config = new Configuration.Builder().connectTimeout(10)
                .useHttps(true)//使用https请求；
                .responseTimeout(60) // 服务器响应超时；
                .zone(FixedZone.zone1) // 设置区域
                .build();

        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler(){
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try{
                    if(info.isOK()) {
                        String key_ = response.getString("key");
                        callback.onUploadSuccess(index, key_);
                    }else {
                        callback.onUploadFailure(index, info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onUploadFailure(index, e.toString());
                }
            }
        }, null);
    }
    /**
     * Returns true when the text is one or more digits, optionally followed by a point and at most
     * two more digits. Examples: "12", "12." and "12.34" pass; "12.345", ".5", "1.2.3" and ""
     * fail. The pattern is compiled on every call.
     */
    public static boolean isOnlyPointNumber(String str) {
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        return pattern.matcher(str).matches();
    }
    /**
     * Pixel gaps for the photo grid: items in the first column (position divisible by spanCount)
     * get no left gap, the rest get spacing on the left, and every item gets spacing below.
     * Example with spanCount 3 and spacing 5: positions 0, 3 and 6 start flush, while positions 1,
     * 2, 4 and 5 get 5 pixels on the left.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;
        public RecyclerItemDecoration(int space, int spanCount) {
            this.spacing = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildPosition(view) % spanCount == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }

        }

    }
    /**
     * Shows the photos followed by one add tile. It starts with the same list object as photoPaths
     * and takes a new list through setPhotos, which redraws everything. Clicks, long clicks and
     * deletes go back to the activity through its listeners and itemTouchHelper.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

        private Context context;
        private PhotoItemClickListener itemClickListener;
        private PhotoDeleteListener deleteListener;
        private List<String> photos = new ArrayList<>();
        private boolean deleteMode = false;

        public PhotoDetailRecyclerAdapter(Context context, List<String> photos) {
            this.context = context;
            this.photos = photos;
        }
        public boolean isDeleteMode() {
            return deleteMode;
        }
        public void setPhotos(List<String> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }
        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
        }
        @Override
        public void onBindViewHolder(final PhotoDetailRecyclerAdapter.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            if (type == 0) {//加号item
                // With nine photos the add tile is still bound but hidden, which is how the
                // nine-photo cap shows in the grid.
                if (photos.size() < 9) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 tells the activity's listener that the add tile, not a photo, was
                        // tapped.
                        itemClickListener.onPhotoClick(v, holder, -1);
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Only the photo at index 0 shows the first-photo badge, so reordering changes
                // which photo carries it.
                holder.firstFlagText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4.0F));
                cornersTransformation.setCorners(false, false, false, false);

                // Glide loads are skipped once the activity is destroyed.
                if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                    Glide.with(context)
                        .asBitmap()
                        .load(photos.get(position))
                        .skipMemoryCache(false)
                        .transform(cornersTransformation)
                        .dontAnimate()
                        .into(holder.itemImage);
                }

                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // position is fixed at bind time; the rebinds after drags and deletes
                            // keep it current.
                            itemClickListener.onPhotoClick(v, holder, position);
                        }
                    }
                });

                holder.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (position != photos.size()){
                            // A long press starts a drag through the activity's
                            // CustomItemTouchHelper.
                            itemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses getAdapterPosition at click time instead of the position captured
                        // at bind time.
                        deleteListener.onPhotoDelete(holder.getAdapterPosition());
                    }
                });
            }
        }
        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            PhotoDetailRecyclerAdapter.ViewHolder viewHolder = null;
            // viewType 0 inflates the add tile and builds a holder of kind 1; any other type
            // inflates a photo tile with a holder of kind 2.
            if (viewType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_footer, null);
                viewHolder = new PhotoDetailRecyclerAdapter.ViewHolder(view, 1);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_img, null);
                viewHolder = new PhotoDetailRecyclerAdapter.ViewHolder(view, 2);
            }

            return viewHolder;
        }

        public void setOnDeleteListener(PhotoDeleteListener listener) {
            deleteListener = listener;
        }
        @Override
        public int getItemCount() {
            // With fewer than nine photos the count is the number of photos plus one for the add
            // tile; with nine or more it is 10. Example: 3 photos give 4 items with the add tile
            // at index 3, and 9 photos give 10 items with the tile hidden.
            return photos.size() < 9 ? (photos.size() + 1) : 10;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the add tile.
            if (position == getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        /**
         * A kind-1 holder fills only footerImage, and any other kind fills the three photo views;
         * the fields of the other kind stay null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView footerImage;
            ImageView itemImage;
            TextView firstFlagText;
            ImageView deleteButton;

            public ViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 1) {
                    footerImage = itemView.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = itemView.findViewById(R.id.ivItemImg);
                    firstFlagText = itemView.findViewById(R.id.tvFirstFlag);
                    deleteButton = itemView.findViewById(R.id.ivDelete);
                }

            }
        }

        public void setOnItemClickListener(PhotoItemClickListener listener) {
            itemClickListener = listener;
        }

    }
    public interface PhotoDeleteListener {
        void onPhotoDelete(int reposition);
    }
    public interface PhotoItemClickListener {
        void onPhotoClick(View v, RecyclerView.ViewHolder viewHolder, int reposition);
    }

    /**
     * index echoes the photo position given to uploadPhotoFile; key is the storage key returned by
     * the upload, which uploadNextPhoto appends to imageBaseUrl.
     */
    public interface UploadCallback {
        void onUploadSuccess(int index, String key);
        void onUploadFailure(int index, String msg);
    }

    /**
     * Horizontal gaps between tag chips: every chip except the last gets spacing on its right, and
     * the first also gets it on its left. It reads selectedTags to find the last chip. Example
     * with three tags: index 0 gets both sides, index 1 only the right, index 2 neither.
     */
    public class TypeSpaceItemDecoration extends RecyclerView.ItemDecoration{

        private int spacing;

        public TypeSpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildPosition(view);
            if(pos + 1 != selectedTags.size()){
                outRect.right = spacing;
            }
            if(pos == 0) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Uploads the photos one at a time, recursing after each. A local path is marked false and
     * uploaded; on success its entry becomes imageBaseUrl plus the key, it is marked true, and the
     * next index follows. A path already starting with "http" is marked true and skipped. Past the
     * last photo the cursor resets and, if no false remains, the post or edit request is sent.
     * Example: [URL, local file] skips index 0, uploads index 1, then posts.
     */
    private void uploadNextPhoto() {//开始逐个的上传
        if (uploadIndex < photoPaths.size()) {
            if (!photoPaths.get(uploadIndex).startsWith("http")) {
                photoUploaded.put(uploadIndex, false);
                uploadPhotoFile(uploadIndex, photoPaths.get(uploadIndex), new UploadCallback(){

                    @Override
                    public void onUploadSuccess(int index, String key) {
                        photoPaths.set(index, ApiUrls.imageBaseUrl+key);
                        photoUploaded.put(index, true);
                        uploadIndex += 1;
                        uploadNextPhoto();
                    }

                    @Override
                    public void onUploadFailure(int index, String msg) {
                        // A failure stops the pass and resets the cursor. The failed photo keeps
                        // its local path, so the next attempt skips the finished photos and
                        // uploads this one again. The toast numbers photos from 1.
                        uploadIndex = 0;
                        ToastUtil.showShortToast(NewPublishActivity.this, "上传第"+(index+1)+"张图片失败");
                        showProgress(false);
                        btnPublish.setEnabled(true);
                    }
                });
            } else {
                photoUploaded.put(uploadIndex, true);
                uploadIndex += 1;
                uploadNextPhoto();
            }
        } else {
            uploadIndex = 0;
            if (!photoUploaded.containsValue(false)) {
                if (fromType == 1) {
                    postEditPublish();
                } else {
                    postNewPublish();
                }
            }
        }
    }

    /**
     * Sends the same form and signature as postNewPublish to PUBLISH_EDIT, with publishId added
     * and without the isBuy, price and merchantWechatId fields. On status 200 it clears the
     * "publishInfoCache" preference, posts a map with event "EditPublishInfoSuccess" on the
     * default EventBus, and finishes. Otherwise it shows the server message and re-enables the
     * button.
     */
    private void postEditPublish() {
        ApiClient client = new ApiClient(this);
        final String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        final String randomNumber = RandomUtils.randomString(16);
        Map<String, String> params = new HashMap<>();
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("visitUrl", visitUrl);
        }
        if (visitUrlTitle != null && !TextUtils.isEmpty(visitUrlTitle)) {
            params.put("visitUrlTitle", visitUrlTitle);
        }
        params.put("productId", "0");
        if (photoPaths != null && !photoPaths.isEmpty()) {
            for (int i = 0; i < photoPaths.size(); i++) {
                params.put("imageDetailList["+i+"].imageUrl", photoPaths.get(i));
            }
        }
        params.put("userId", currentUser.getUserId());
        params.put("publishName", "");

        if (showLocation) { //显示位置的情况下，传地址
            params.put("positionType", "1");
            params.put("longitude", String.valueOf(longitude));//经度
            params.put("latitude", String.valueOf(latitude));
            params.put("address", cityName + districtName + aoiName);
        } else { //不显示位置的情况下，位置类型为2
            params.put("positionType", "2");
        }
        params.put("showAreaCityId", String.valueOf(showAreaCityId));//区域
        params.put("publishDetails", etContent.getText().toString().trim());//动态内容
        for (int i = 0; i < selectedTags.size(); i++) {
            params.put("publishLabels["+i+"].labelContent", selectedTags.get(i).getTag());//动态标签
        }
        params.put("status", "1");
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("publishType", "2");
        } else {
            params.put("publishType", "1");
        }
        if (!TextUtils.isEmpty(merchantPhoneNumber)){
            params.put("merchantPhoneNumber", merchantPhoneNumber);
            params.put("buttonTipText", "");
        }else {
            params.put("merchantPhoneNumber", "");
            params.put("buttonTipText", "");
        }

        params.put("nonceStr", randomNumber);
        params.put("timestamp", timestamp);
        params.put("publishId", String.valueOf(publishId));
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("token", currentUser.getToken());
        signMap.put("deviceIdentifier", client.getDeviceIdentifier());
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        signMap.put("nonceStr", randomNumber);
        signMap.put("userId", currentUser.getUserId());
        signMap.put("platform", "android");
        signMap.put("timestamp", timestamp);
        final String sign = SignUtils.sign("UTF-8", signMap);
        params.put("sign", sign);
        client.post2(params, ApiUrls.PUBLISH_EDIT, new MainThreadCallback(){
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(NewPublishActivity.this, message);
                showProgress(false);
                btnPublish.setEnabled(true);
            }
            @Override
            public void onSuccess(String resultJson) {
                Result result = new Gson().fromJson(resultJson, Result.class);
                if (result.getStatus() == 200) {
                    PreferenceHelper.getInstance().putString("publishInfoCache", "");
                    ToastUtil.showShortToast(NewPublishActivity.this, "信息更新成功");
                    Map<String, String> params = new HashMap<>();
                    params.put("event", "EditPublishInfoSuccess");
                    EventBus.getDefault().post(params);
                    NewPublishActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(NewPublishActivity.this, result.getErrorMessage());
                    showProgress(false);
                    btnPublish.setEnabled(true);
                }
            }
        });
    }
}
