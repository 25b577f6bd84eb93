/*
 * Screen for creating a new post or editing an existing one: the user picks images, a
 * sub-category, tags, how the location is shown, a target area, an optional link and, for
 * merchants, a bound product. onCreate binds the views and sets up the listeners and recyclers. It
 * then calls loadPublishData, which either fetches the existing post and fills the form through
 * fillPublishDetail, or builds the form from the Classify passed in the intent. On a publish tap,
 * every local image path is compressed, given a token, uploaded and replaced in place by a hosted
 * URL. Once uploadStatus holds no false, submitEditInfo or submitNewInfo signs and posts the form.
 * Most edits end in updateSubmitButtonState, which gates the publish button.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.ClassifyChild;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.ProvincesCityList;
import com.telvavio.yuyueba.app.model.PublishCity;
import com.telvavio.yuyueba.app.model.PublishDetail;
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.model.PublishSuccess;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelper;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelperCallback;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.util.BitmapUtils;
import app.util.CityPicker2;
import app.util.CommonDialogs;
import app.util.AppDatabase;
import app.util.FileHashUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.TagPickerPopup;
import app.banner.util.DensityUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoPublishActivity extends BaseActivity implements AMapLocationListener {

    /**
     * 1 selects edit mode for publishId. Any other value, 0 by default, builds a new post from the
     * intent's Classify.
     */
    public int from;
    /**
     * Ordered list of images, shared by reference with photoAdapter. Entries are either local file
     * paths or strings starting with "http". Uploads overwrite local entries in place by index,
     * and drags reorder them.
     */
    public List<String> imagePaths = new ArrayList<>();
    public PhotoDetailRecyclerAdapter photoAdapter;
    public CustomItemTouchHelper itemTouchHelper;
    /**
     * Adapter positions of the latest drag step, written in onMove2 before the swaps.
     */
    public int dragFrom;
    public int dragTo;
    public CityPicker2 citySelector;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * longitude and latitude come from the first successful fix or from an edited post.
     * onLocationChanged treats 0/0 as having no position yet.
     */
    public double longitude;
    public double latitude;
    /**
     * When false, the post carries no coordinates: submit sends positionType 2 only, and
     * updateSubmitButtonState skips the area-name check.
     */
    public boolean locationEnabled = true;
    public PublishTagRecyclerAdapter tagAdapter;
    public UserBean user = new UserBean();
    /**
     * Reloaded from AppDatabase each time the tag picker opens, and handed to it as saved
     * suggestions.
     */
    public List<PublishInfoTag> cachedTags = new ArrayList<>();
    /**
     * The chosen tags, sent as publishLabels. showTagDialog may replace this object with the
     * picker's list.
     */
    public List<PublishInfoTag> tags = new ArrayList<>();
    public List<PublishInfoTag> extraTags = new ArrayList<>();

    /**
     * Set from the fix's city, from the destination screen's city extra, or from the edited post.
     * Together with showAreaCityName it forms the label shown when addressMode is false.
     */
    public String showAreaProvinceName = "";

    public String showAreaCityName = "";

    /**
     * Point-of-interest name. It is shown when addressMode is true and is sent as address whenever
     * location is on.
     */
    public String address = "";

    /**
     * true shows the address and sends positionType 1. false shows the area names and sends
     * positionType 2. The llShowLocationLayout tap toggles it.
     */
    public boolean addressMode = true;

    public int classifyId = 0;
    /**
     * The only category sent, as classifies[0]. While it is 0 the publish button stays disabled.
     */
    public int childClassifyId = 0;
    public Classify classify;
    public List<ClassifyChild> classifyChildren;
    public PublishChildTypeGridRecyclerViewAdapter childTypeAdapter;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.recyclerViewPublishType)
    public RecyclerView recyclerViewPublishType;

    public String extraText = "";

    public String extraName = "";

    @BindView(R.id.etContent)
    public EditText etContent;

    @BindView(R.id.recyclerImg)
    public RecyclerView recyclerImg;

    @BindView(R.id.llLocationLayout)
    public LinearLayout llLocationLayout;

    @BindView(R.id.rlInputLinkLayout)
    public RelativeLayout rlInputLinkLayout;

    @BindView(R.id.ivShowLocation)
    public ImageView ivShowLocation;

    @BindView(R.id.tvLocationName)
    public TextView tvLocationName;

    @BindView(R.id.tvShowLocation)
    public TextView tvShowLocation;

    @BindView(R.id.llShowLocationLayout)
    public LinearLayout llShowLocationLayout;

    @BindView(R.id.rlSelectTouFangLayout)
    public RelativeLayout rlSelectTouFangLayout;

    @BindView(R.id.rlLinkContentLayout)
    public RelativeLayout rlLinkContentLayout;

    @BindView(R.id.rlTouFangContentLayout)
    public RelativeLayout rlTouFangContentLayout;

    @BindView(R.id.ivClearTouFang)
    public ImageView ivClearTouFang;

    @BindView(R.id.tvTouFangInfo)
    public TextView tvTouFangInfo;

    @BindView(R.id.tvLink)
    public TextView tvLink;

    @BindView(R.id.ivClearLink1)
    public ImageView ivClearLink1;

    @BindView(R.id.ivClearLink2)
    public ImageView ivClearLink2;

    @BindView(R.id.rlLinkInfoWithImageLayout)
    public RelativeLayout rlLinkInfoWithImageLayout;

    @BindView(R.id.ivLinkImage)
    public ImageView ivLinkImage;

    @BindView(R.id.tvLinkName)
    public TextView tvLinkName;

    @BindView(R.id.tvLinkUrl)
    public TextView tvLinkUrl;

    @BindView(R.id.rlSelectProductLayout)
    public RelativeLayout rlSelectProductLayout;

    @BindView(R.id.rlProductInfoLayout)
    public RelativeLayout rlProductInfoLayout;

    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;

    @BindView(R.id.ivClearProduct)
    public ImageView ivClearProduct;

    @BindView(R.id.btnPublish)
    public Button btnPublish;

    @BindView(R.id.etTitle)
    public EditText etTitle;

    @BindView(R.id.recyclerTagView)
    public RecyclerView recyclerTagView;

    @BindView(R.id.etWeChat)
    public EditText etWeChat;

    @BindView(R.id.ivClearWeChat)
    public ImageView ivClearWeChat;

    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;

    @BindView(R.id.ivClearPhoneNumber)
    public ImageView ivClearPhoneNumber;

    @BindView(R.id.etTipButtonText)
    public EditText etTipButtonText;

    @BindView(R.id.ivClearTipText)
    public ImageView ivClearTipText;

    @BindView(R.id.tvTipButtonTextContent1)
    public TextView tvTipButtonTextContent1;

    @BindView(R.id.tvTipButtonTextContent2)
    public TextView tvTipButtonTextContent2;

    @BindView(R.id.tvTipButtonTextContent3)
    public TextView tvTipButtonTextContent3;

    @BindView(R.id.flBindProductContentLayout)
    public FrameLayout flBindProductContentLayout;

    @BindView(R.id.rlBindProductTitleLayout)
    public RelativeLayout rlBindProductTitleLayout;

    @BindView(R.id.flTagLayout)
    public FrameLayout flTagLayout;

    /**
     * Maps an imagePaths index to whether that image is already hosted. Submit runs only when no
     * value is false. Keys are positions at the time they were recorded, so deletion rebuilds the
     * map.
     */
    public Map<Integer, Boolean> uploadStatus = new HashMap<>();

    public String visitUrl;
    public int publishId;
    /**
     * -1 means no target area, which keeps publishing disabled. Otherwise it holds the id of the
     * city picker's third-level entry or of the edited post's area.
     */
    public long showAreaCityId = -1;
    public String visitUrlTitle;
    public List<PublishCity> cities = new ArrayList<>();
    /**
     * Bound product. null sends productId 0.
     */
    public Product product;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_publish);
        ButterKnife.bind(this);
        // The stored user replaces the empty default. loadPublishData and both submit methods read
        // its id, token, phone and merchant flag.
        user = AppDatabase.getUser(this);
        // Missing extras default to 0, which takes the new-post path with publishId 0.
        from = getIntent().getIntExtra("from", 0);
        publishId = getIntent().getIntExtra("publishId", 0);
        citySelector = new CityPicker2(this);
        // initListeners needs citySelector to exist because it registers the area listener on it.
        // The recyclers are set up before loadPublishData, whose new-post path assigns adapters to
        // them.
        initListeners();
        initImageRecycler();
        initTypeRecycler();
        initTagRecycler();
        loadPublishData();
        // Location is requested last. onLocationChanged keeps any coordinates already set, so it
        // cannot overwrite an edited post's position once that has been loaded.
        requestLocationPermission();
    }

    /**
     * Checks the form in a fixed order and disables publishing at the first unmet rule: content
     * text, at least one image, area names when location is on, a sub-category, a target area, and
     * finally phone number and button text, which must both be filled or both be empty. Only the
     * last two rules show a toast, and the toast repeats each time this runs while the pair stays
     * mismatched. For example, phone "123" with empty button text disables publishing and toasts.
     */
    public final void updateSubmitButtonState() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            btnPublish.setEnabled(false);
        } else if (imagePaths.isEmpty()) {
            btnPublish.setEnabled(false);
        } else if (locationEnabled && TextUtils.isEmpty(showAreaProvinceName)) {
            btnPublish.setEnabled(false);
        } else if (childClassifyId == 0) {
            btnPublish.setEnabled(false);
        } else if (showAreaCityId == -1) {
            btnPublish.setEnabled(false);
        } else if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && TextUtils.isEmpty(etTipButtonText.getText().toString())) {
            btnPublish.setEnabled(false);
            ToastUtil.showShortToast(this, "联系按钮提示文字不能为空");
        } else if (!TextUtils.isEmpty(etTipButtonText.getText().toString()) && TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            btnPublish.setEnabled(false);
            ToastUtil.showShortToast(this, "预留手机号不能为空");
        } else {
            btnPublish.setEnabled(true);
        }
    }

    /**
     * In edit mode, fetches the post detail asynchronously and hands it to fillPublishDetail.
     * Otherwise it builds the sub-category grid and tag row from the Classify intent extra and
     * preselects its first child. Both modes then prefill the phone and button-text fields; in
     * edit mode this happens before the detail arrives.
     */
    public final void loadPublishData() {
        if (from == 1) {
            ApiClient client = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            params.put("publishId", String.valueOf(publishId));
            params.put("userId", user.getUserId());
            client.get2(params, ApiUrls.GET_PUBLISH_DETAIL, new MainThreadCallback() {
                @Override
                public void onSuccess(String data) {
                    // A status of 200 with non-null data fills the form. Any other status, or an
                    // error callback, shows a tip dialog and leaves the form as loadPublishData
                    // set it.
                    Result result = new Gson().fromJson(data, Result.class);
                    if (result.getStatus() == 200) {
                        // Gson parses result.getData() generically, so the data is serialised back
                        // to JSON and parsed again as PublishDetail.
                        PublishDetail detail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishDetail>() {
                        }.getType());
                        if (detail != null) {
                            fillPublishDetail(detail);
                        }
                    } else {
                        CommonDialogs.showTipDialog(InfoPublishActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }

                @Override
                public void onError(String msg) {
                    CommonDialogs.showTipDialog(InfoPublishActivity.this, "提示", msg, "确定");
                }
            });
        } else {
            // Precondition for this path: the classify extra is present and has at least one
            // child, since the first child is read without checks.
            classify = (Classify) getIntent().getSerializableExtra("classify");
            classifyChildren = classify.getChildrenClassifies();
            classifyId = classify.getClassifyId();
            // The first child is preselected. Its title and detail texts become the hints of the
            // title and content fields.
            childClassifyId = classifyChildren.get(0).getClassifyId();
            if (classifyChildren.get(0).getClassifyTitle() != null) {
                etTitle.setHint(classifyChildren.get(0).getClassifyTitle());
            }
            if (classifyChildren.get(0).getClassifyDetail() != null) {
                etContent.setHint(classifyChildren.get(0).getClassifyDetail());
            }
            childTypeAdapter = new PublishChildTypeGridRecyclerViewAdapter(this, classifyChildren);
            childTypeAdapter.setSelectedTypeId(childClassifyId);
            // Choosing another child replaces childClassifyId and refreshes the grid. A child with
            // a null title or detail keeps the previous hint.
            childTypeAdapter.setListener(new PublishChildTypeGridRecyclerViewAdapter.ChildTypeSelectListener() {
                @Override
                public void onChildTypeSelected(ClassifyChild childClassify) {
                    childClassifyId = childClassify.getClassifyId();
                    childTypeAdapter.setSelectedTypeId(childClassifyId);
                    childTypeAdapter.notifyDataSetChanged();
                    if (childClassify.getClassifyTitle() != null) {
                        etTitle.setHint(childClassify.getClassifyTitle());
                    }
                    if (childClassify.getClassifyDetail() != null) {
                        etContent.setHint(childClassify.getClassifyDetail());
                    }
                }
            });
            recyclerViewPublishType.setAdapter(childTypeAdapter);

            tagAdapter = new PublishTagRecyclerAdapter(this);
            tagAdapter.setTagList(tags);
            // Tapping a tag removes it by position, and the add item opens the tag picker. The
            // listener reads the tags field when it is called, so it stays correct after
            // showTagDialog swaps in a new list.
            tagAdapter.setTagActionListener(new PublishTagRecyclerAdapter.TagActionListener() {
                @Override
                public void onItemClick(int position) {
                    tags.remove(position);
                    tagAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAddClick() {
                    showTagDialog();
                }
            });
            recyclerTagView.setAdapter(tagAdapter);

            // Only users with isMerchant 1 see the product-binding section. For others the content
            // frame is INVISIBLE rather than GONE, so it still takes up space.
            if (user.getIsMerchant() == 1) {
                rlBindProductTitleLayout.setVisibility(View.VISIBLE);
                flBindProductContentLayout.setVisibility(View.VISIBLE);
            } else {
                rlBindProductTitleLayout.setVisibility(View.GONE);
                flBindProductContentLayout.setVisibility(View.INVISIBLE);
            }
        }

        // fillPublishDetail does not touch these two fields, so in edit mode they keep the stored
        // phone and the default button text.
        String mobile = AppDatabase.getUser(this).getUserPhonenum();
        etPhoneNumber.setText(mobile);
        String content = "拨打电话";
        etTipButtonText.setText(content);
    }

    /**
     * Posts the edited post for publishId. The form is built like submitNewInfo's, plus publishId,
     * but without the WeChat, phone and button-text fields. A title longer than 200 characters
     * stops here with a toast and hides the progress indicator.
     */
    public final void submitEditInfo() {
        if (etTitle.getText().toString().length() > 200) {
            showProgress(false);
            ToastUtil.showShortToast(this, "标题输入文字超过200个字符请精简后再试");
            return;
        }

        ApiClient client = new ApiClient(this);
        // The timestamp is in seconds. It and the 16-character nonce go into both params and the
        // signed map, so the two always carry the same values.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        Map<String, String> params = new HashMap<>();
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("visitUrl", visitUrl);
        }
        if (visitUrlTitle != null && !TextUtils.isEmpty(visitUrlTitle)) {
            params.put("visitUrlTitle", visitUrlTitle);
        }
        if (product != null) {
            params.put("productId", String.valueOf(product.getProductId()));
        } else {
            params.put("productId", "0");
        }
        // Keys are indexed in imagePaths order, which is the order after any drag. For example,
        // two images give imageDetailList[0].imageUrl and imageDetailList[1].imageUrl.
        for (int i = 0; i < imagePaths.size(); i++) {
            params.put("imageDetailList[" + i + "].imageUrl", imagePaths.get(i));
        }
        params.put("userId", user.getUserId());
        params.put("publishName", etTitle.getText().toString().trim());
        if (locationEnabled) {
            // positionType is 1 only when location is on and the address is shown. Coordinates and
            // address are sent whenever location is on, even in area mode.
            params.put("positionType", addressMode ? "1" : "2");
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("address", address);
        } else {
            params.put("positionType", "2");
        }
        params.put("showAreaCityId", String.valueOf(showAreaCityId));
        params.put("publishDetails", etContent.getText().toString().trim());
        params.put("classifies[0].classifyId", String.valueOf(childClassifyId));
        for (int i = 0; i < tags.size(); i++) {
            params.put("publishLabels[" + i + "].labelContent", tags.get(i).getTag());
        }
        params.put("status", "1");
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("publishType", "2");
        } else {
            params.put("publishType", "1");
        }
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("publishId", String.valueOf(publishId));

        // The signature covers only these six values, sorted by key in the TreeMap. The token goes
        // into the signature but is not put into params here.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("token", user.getToken());
        map.put("deviceIdentifier", client.getDeviceIdentifier());
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        map.put("nonceStr", nonceStr);
        map.put("userId", user.getUserId());
        map.put("platform", "android");
        map.put("timestamp", timestamp);

        String sign = SignUtils.sign("UTF-8", map);
        params.put("sign", sign);

        // On success, clears the publishInfoCache preference, posts a map with event
        // EditPublishInfoSuccess on EventBus and closes the screen. On a non-200 status or an
        // error, shows the message and re-enables publishing so the user can retry.
        client.post2(params, ApiUrls.PUBLISH_EDIT, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    PreferenceHelper.getInstance().putString("publishInfoCache", "");
                    ToastUtil.showShortToast(InfoPublishActivity.this, "信息更新成功");
                    Map<String, String> evMap = new HashMap<>();
                    evMap.put("event", "EditPublishInfoSuccess");
                    EventBus.getDefault().post(evMap);
                    finish();
                } else {
                    ToastUtil.showShortToast(InfoPublishActivity.this, result.getErrorMessage());
                    showProgress(false);
                    btnPublish.setEnabled(true);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(InfoPublishActivity.this, msg);
                showProgress(false);
                btnPublish.setEnabled(true);
            }
        });
    }

    /**
     * Decodes the image at path, writes it to a temp file through BitmapUtils, then asks for an
     * upload token with the file hash plus ".jpg" as fileName. ImageUploadCallback continues with
     * uploadToQiniu. Only a missing file is reported synchronously to uploadCallback; later errors
     * arrive through ImageUploadCallback. Decoding and writing run on the caller's thread, which
     * is the UI thread when called from the publish tap.
     */
    public final void compressAndUploadImage(final int position, String path, final UploadCallback uploadCallback) {
        try {
            FileInputStream input = new FileInputStream(path);
            Bitmap bitmap;
            try {
                // The finally block closes the stream whether or not decoding succeeds. An error
                // while closing is only logged.
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String compressStartTag = "开始压缩" + System.currentTimeMillis();
            File file = BitmapUtils.saveToTempFile(bitmap);
            String compressFinishTag = "完成压缩" + System.currentTimeMillis();

            // Each image gets a new client with 30 s connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS).build();
            // The token is requested under the same name, hash plus ".jpg", that uploadToQiniu
            // later uses as the object key.
            Request request = new Request.Builder().url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg").get().build();
            client.newCall(request).enqueue(new ImageUploadCallback(this, uploadCallback, position, file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadCallback.onFailure(position, e.toString());
        }
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * dropped. An IOException is logged and whatever was read so far is returned, possibly an
     * empty string.
     */
    public final String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader bis = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
            String line = "";
            while ((line = bis.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * True if any path does not start with "http", meaning it still needs uploading. An empty list
     * gives false.
     */
    private boolean hasLocalImage() {
        for (String path : imagePaths) {
            if (!path.startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up the click and text listeners. Each handler reads and writes the activity's fields,
     * and the area, content and location changes end with updateSubmitButtonState so the publish
     * button follows the form.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                updateSubmitButtonState();
            }
        });
        // The content field scrolls inside the page because touchListener stops the parent from
        // intercepting while the finger is down.
        etContent.setOnTouchListener(touchListener);

        llLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoPublishActivity.this, AddDestinationActivity.class);
                // Request code 137 comes back in onActivityResult, which sets the location fields
                // from the chosen destination.
                startActivityForResult(intent, 137);
            }
        });

        llShowLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationEnabled) {
                    if (addressMode) {
                        addressMode = false;
                        tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
                        ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                        tvShowLocation.setText("显示导航");
                        tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
                    } else {
                        addressMode = true;
                        tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
                        ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide));
                        tvShowLocation.setText("隐藏导航");
                        tvShowLocation.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });

        rlSelectTouFangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen area arrives through the OnCitySelectListener registered below.
                citySelector.dismissPicker();
            }
        });

        ivClearTouFang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to -1 disables publishing until an area is chosen again.
                showAreaCityId = -1;
                tvTouFangInfo.setText("");
                rlSelectTouFangLayout.setVisibility(View.VISIBLE);
                rlTouFangContentLayout.setVisibility(View.GONE);
                updateSubmitButtonState();
            }
        });

        citySelector.setOnCitySelectListener(new CityPicker2.OnCitySelectListener() {
            @Override
            public void onSelect(PublishCity publishCity, ProvincesCityList publishCity2, ProvincesCityList publishCity3) {
                // Only the third-level entry's id is kept. The label joins the levels with "/" and
                // skips a second or third level whose name equals "不限". For example, P, "不限", C
                // gives "P/C".
                showAreaCityId = publishCity3.getId();
                String info = publishCity.getCityName();
                if (!publishCity2.getCityName().equals("不限")) {
                    info += "/" + publishCity2.getCityName();
                }
                if (!publishCity3.getCityName().equals("不限")) {
                    info += "/" + publishCity3.getCityName();
                }
                rlSelectTouFangLayout.setVisibility(View.GONE);
                rlTouFangContentLayout.setVisibility(View.VISIBLE);
                tvTouFangInfo.setText(info);
                updateSubmitButtonState();
            }
        });

        rlInputLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showLinkInputDialog(InfoPublishActivity.this, new CommonDialogs.LinkInputListener() {
                    @Override
                    public void onInput(String linkUrl) {
                        String regex = "^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(linkUrl);
                        if (matcher.matches()) {
                            // visitUrl is set before the title lookup, so the link is kept and
                            // publishType becomes 2 even if the lookup fails.
                            visitUrl = linkUrl;
                            fetchLinkInfo(linkUrl);
                        } else {
                            ToastUtil.showShortToast(InfoPublishActivity.this, "请输入正确格式的网址");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        ivClearLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both clear buttons reset the link fields and return to the input row, whichever
                // card was showing.
                visitUrl = null;
                visitUrlTitle = null;
                rlInputLinkLayout.setVisibility(View.VISIBLE);
                rlLinkContentLayout.setVisibility(View.GONE);
                rlLinkInfoWithImageLayout.setVisibility(View.GONE);
            }
        });

        ivClearLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitUrl = null;
                visitUrlTitle = null;
                rlInputLinkLayout.setVisibility(View.VISIBLE);
                rlLinkContentLayout.setVisibility(View.GONE);
                rlLinkInfoWithImageLayout.setVisibility(View.GONE);
            }
        });

        rlSelectProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoPublishActivity.this, BindProductActivity.class);
                // Request code 108 comes back in onActivityResult, which stores the chosen
                // product.
                startActivityForResult(intent, 108);
            }
        });

        ivClearProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With product null, the next submit sends productId 0.
                product = null;
                rlSelectProductLayout.setVisibility(View.VISIBLE);
                rlProductInfoLayout.setVisibility(View.GONE);
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling at once stops a second tap from starting another round of uploads. The
                // upload-failure and submit-error handlers enable it again.
                btnPublish.setEnabled(false);
                showProgress(true);
                // While any entry does not start with "http": clears the statuses and starts one
                // upload per such entry. The loop index is the position reported back.
                if (hasLocalImage()) {
                    uploadStatus.clear();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!imagePaths.get(i).startsWith("http")) {
                            uploadStatus.put(i, false);
                            // Uploads run in parallel. Each success replaces its entry with
                            // imageBaseUrl plus the key and marks its index true; whichever
                            // finishes last finds no false left and submits. For example, with
                            // local images at 0, 1 and 2, the map still holds one false after two
                            // successes, and the third success submits.
                            compressAndUploadImage(i, imagePaths.get(i), new UploadCallback() {
                                @Override
                                public void onSuccess(int position, String key) {
                                    imagePaths.set(position, ApiUrls.imageBaseUrl + key);
                                    uploadStatus.put(position, true);
                                    if (!uploadStatus.containsValue(false)) {
                                        if (from == 1) {
                                            submitEditInfo();
                                        } else {
                                            submitNewInfo();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int position, String error) {
                                    // The position is shown 1-based. Other uploads keep running
                                    // and failed entries stay local, so the next tap re-uploads
                                    // only paths that still do not start with "http".
                                    ToastUtil.showShortToast(InfoPublishActivity.this, "上传第" + (position + 1) + "张图片失败");
                                    showProgress(false);
                                    btnPublish.setEnabled(true);
                                }
                            });
                        }
                    }
                } else {
                    // With no local entries left, a press only submits; it starts no new uploads
                    // and requires every recorded entry to be true.
                    if (!uploadStatus.containsValue(false)) {
                        if (from == 1) {
                            submitEditInfo();
                        } else {
                            submitNewInfo();
                        }
                    }
                }
            }
        });

        etWeChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The WeChat, phone and button-text watchers each show their clear icon only while
                // the trimmed text is non-empty.
                if (TextUtils.isEmpty(etWeChat.getText().toString().trim())) {
                    ivClearWeChat.setVisibility(View.GONE);
                } else {
                    ivClearWeChat.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWeChat.setText("");
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher only toggles the icon. The phone and button-text pairing rule is
                // checked again the next time another field calls updateSubmitButtonState.
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                } else {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNumber.setText("");
            }
        });

        etTipButtonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(etTipButtonText.getText().toString().trim())) {
                    ivClearTipText.setVisibility(View.GONE);
                } else {
                    ivClearTipText.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTipButtonText.setText("");
            }
        });

        tvTipButtonTextContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three preset labels copies its own text into the button-text field.
                etTipButtonText.setText(tvTipButtonTextContent1.getText().toString());
            }
        });

        tvTipButtonTextContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTipButtonText.setText(tvTipButtonTextContent2.getText().toString());
            }
        });

        tvTipButtonTextContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTipButtonText.setText(tvTipButtonTextContent3.getText().toString());
            }
        });
    }

    /**
     * Starts locating at once if fine location is already granted. Otherwise requests it with code
     * 27, which onRequestPermissionsResult handles. onRestart runs this again while no area names
     * are known.
     */
    public final void requestLocationPermission() {
        PermissionUtils.checkPermissions(InfoPublishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied(String... permissions) {
                PermissionUtils.requestPermission(InfoPublishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
            }

            @Override
            public void onNeverAskAgain(String... permissions) {
                PermissionUtils.requestPermission(InfoPublishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
            }
        });
    }

    /**
     * Replaces any existing client with a new one set for a single high-accuracy fix that includes
     * address details; the result arrives in onLocationChanged. Destroying the old client first
     * keeps at most one client per activity when this runs again after a grant or onRestart.
     */
    public final void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3 * 1000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * Horizontal tag row. SpacesItemDecoration puts a 10 dp gap after each tag except the last.
     */
    public final void initTagRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTagView.setLayoutManager(linearLayoutManager);
        recyclerTagView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10.0F)));
    }

    /**
     * Four-column vertical grid for sub-categories, with nested scrolling turned off.
     */
    public final void initTypeRecycler() {
        recyclerViewPublishType.setNestedScrollingEnabled(false);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPublishType.setLayoutManager(gridLayoutManager);
    }

    /**
     * Sets up the three-column image grid with drag-to-reorder, the add and preview clicks, and
     * deletion. photoAdapter holds the same list object as imagePaths, so reordering or replacing
     * entries changes what the grid shows.
     */
    public final void initImageRecycler() {
        recyclerImg.addItemDecoration(new RecyclerItemDecoration(8, 3));
        photoAdapter = new PhotoDetailRecyclerAdapter(this, imagePaths);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerImg.setLayoutManager(gridLayoutManager);
        itemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.ItemTouchListener() {
            @Override
            public boolean onMove2(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                if (null == imagePaths) return false;
                // 不同Type之间不让移动
                if (target.getAdapterPosition() >= imagePaths.size()) {
                    // Only the add footer sits at or past imagePaths.size(), so a drop onto it is
                    // refused.
                    return false;
                }
                // Adjacent swaps move the item step by step and keep the other images in order.
                // For example, dragging 0 onto 2 turns [A,B,C] into [B,C,A].
                dragFrom = source.getAdapterPosition();
                dragTo = target.getAdapterPosition();

                if (dragFrom < dragTo) {
                    for (int i = dragFrom; i < dragTo; i++) {
                        Collections.swap(imagePaths, i, i + 1);
                    }
                } else {
                    for (int i = dragFrom; i > dragTo; i--) {
                        Collections.swap(imagePaths, i, i - 1);
                    }
                }

                photoAdapter.notifyItemMoved(dragFrom, dragTo);
                return true;
            }

            @Override
            public void onSwipe(RecyclerView.ViewHolder target, int direction) {
                if (null == imagePaths) return;
            }

            @Override
            public void onClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // When a drag ends, a full refresh rebinds every row, so the first-image flag and
                // the positions captured in click listeners match the new order.
                photoAdapter.setImages(imagePaths);
            }

            @Override
            public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState) {

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerImg);
        recyclerImg.setAdapter(photoAdapter);

        photoAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick2(View view, final RecyclerView.ViewHolder h, int position) {
                // -1 is the footer's add tap. It opens the local photo picker with request code
                // 136, allowing 9 minus the current count; 4 images allow 5 more.
                if (position == -1) {
                    Intent intent = new Intent(InfoPublishActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 9 - imagePaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                } else {// 进入预览界面
                    // Tapping an image flips the adapter's dragEnabled flag, refreshes the grid,
                    // then opens the preview at that position with the whole list. The cast holds
                    // because imagePaths is the ArrayList created with the field and is never
                    // replaced.
                    photoAdapter.setDragEnabled(!photoAdapter.isDragEnabled());
                    photoAdapter.setImages(imagePaths);

                    Intent intent = new Intent(InfoPublishActivity.this, PrePhotoActivity.class);
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) imagePaths);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                imagePaths.remove(position);
                // The statuses are rebuilt over the remaining images, so a removed image's unfinished
                // upload no longer holds back publishing.
                uploadStatus.clear();
                for (int i = 0; i < imagePaths.size(); i++) {
                    uploadStatus.put(i, imagePaths.get(i).startsWith("http"));
                }
                photoAdapter.setImages(imagePaths);
                updateSubmitButtonState();
            }
        });
    }

    //解析城市
    public final ArrayList<PublishCity> parseCityList(String jsonString) {
        // Parses a JSON array into PublishCity objects through Gson, one element at a time. On any
        // error the cities parsed so far are returned, so bad input gives a shorter or empty list
        // rather than an exception.
        ArrayList<PublishCity> temp = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                PublishCity city = gson.fromJson(object.toString(), PublishCity.class);
                temp.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * The link is URL-encoded into the query. LinkInfoCallback updates the link card
     * on the UI thread.
     */
    public final void fetchLinkInfo(String linkUrl) {
        // Each lookup builds its own client with 30 s connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(ApiUrls.URL_TITLE + "?webUrl=" + Uri.encode(linkUrl)).get().build();
        client.newCall(request).enqueue(new LinkInfoCallback(this, linkUrl));
    }

    /**
     * Posts a new post. The form is built as in submitEditInfo without publishId, and adds the
     * WeChat id, phone number and button text. The 200-character title check comes first and
     * returns early with a toast.
     */
    public final void submitNewInfo() {
        if (etTitle.getText().toString().length() > 200) {
            showProgress(false);
            ToastUtil.showShortToast(this, "标题输入文字超过200个字符请精简后再试");
            return;
        }

        ApiClient client = new ApiClient(this);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        Map<String, String> params = new HashMap<>();
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("visitUrl", visitUrl);
        }
        if (visitUrlTitle != null && !TextUtils.isEmpty(visitUrlTitle)) {
            params.put("visitUrlTitle", visitUrlTitle);
        }
        if (product != null) {
            params.put("productId", String.valueOf(product.getProductId()));
        } else {
            params.put("productId", "0");
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            params.put("imageDetailList[" + i + "].imageUrl", imagePaths.get(i));
        }
        params.put("userId", user.getUserId());
        params.put("publishName", etTitle.getText().toString().trim());
        if (locationEnabled) {
            params.put("positionType", addressMode ? "1" : "2");
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("address", address);
        } else {
            params.put("positionType", "2");
        }
        params.put("showAreaCityId", String.valueOf(showAreaCityId));
        params.put("publishDetails", etContent.getText().toString().trim());
        params.put("classifies[0].classifyId", String.valueOf(childClassifyId));
        for (int i = 0; i < tags.size(); i++) {
            params.put("publishLabels[" + i + "].labelContent", tags.get(i).getTag());
        }
        params.put("status", "1");
        if (visitUrl != null && !TextUtils.isEmpty(visitUrl)) {
            params.put("publishType", "2");
        } else {
            params.put("publishType", "1");
        }
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // An empty WeChat field is still sent, as an empty string.
        if (!TextUtils.isEmpty(etWeChat.getText().toString())) {
            params.put("merchantWechatId", etWeChat.getText().toString());
        } else {
            params.put("merchantWechatId", "");
        }

        // Button text is sent only together with a phone number; a phone with empty button text
        // sends the default text. Without a phone, both are sent empty even if button text was
        // typed.
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            params.put("merchantPhoneNumber", etPhoneNumber.getText().toString());
            if (!TextUtils.isEmpty(etTipButtonText.getText().toString())) {
                params.put("buttonTipText", etTipButtonText.getText().toString().trim());
            } else {
                String buttonTip = "拨打电话";
                params.put("buttonTipText", buttonTip);
            }
        } else {
            params.put("merchantPhoneNumber", "");
            params.put("buttonTipText", "");
        }

        SortedMap<String, String> map = new TreeMap<>();
        map.put("token", user.getToken());
        map.put("deviceIdentifier", client.getDeviceIdentifier());
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        map.put("nonceStr", nonceStr);
        map.put("userId", user.getUserId());
        map.put("platform", "android");
        map.put("timestamp", timestamp);

        String sign = SignUtils.sign("UTF-8", map);
        params.put("sign", sign);

        client.post2(params, ApiUrls.PUBLISH, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        PublishSuccess publishSuccess = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishSuccess>() {
                        }.getType());
                        showProgress(false);
                        btnPublish.setEnabled(true);
                        PreferenceHelper.getInstance().putString("publishInfoCache", "");
                        // A positive reward count shows a dialog that closes the screen on
                        // confirm. Otherwise a toast is shown and the screen closes at once. The
                        // publishInfoCache preference is cleared in both cases.
                        if (publishSuccess.getRewardCount() > 0) {
                            CommonDialogs.showPublishSuccessDialog(InfoPublishActivity.this, publishSuccess.getRewardCount(), new CommonDialogs.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.showShortToast(InfoPublishActivity.this, "信息发布成功");
                            finish();
                        }
                    } else {
                        ToastUtil.showShortToast(InfoPublishActivity.this, result.getErrorMessage());
                        showProgress(false);
                        btnPublish.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(InfoPublishActivity.this, msg);
                showProgress(false);
                btnPublish.setEnabled(true);
            }
        });
    }

    /**
     * Click callback from the photo grid. Position -1 means the add footer; otherwise it is the
     * bound image index.
     */
    public interface ItemClickListener {
        void onItemClick2(View view, RecyclerView.ViewHolder h, int position);
    }

    /**
     * Per-image upload result. position is the imagePaths index, and key is the stored object key,
     * which the caller appends to imageBaseUrl.
     */
    public interface UploadCallback {
        void onSuccess(int position, String key);

        void onFailure(int position, String error);
    }

    /**
     * Grid adapter over the image list plus one trailing add footer. Click listeners capture the
     * position each row was bound at, so the owner refreshes the whole list after moves and
     * deletions.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {
        public ItemClickListener clickListener;
        /**
         * After construction and after each setImages call, this is the same list object as
         * imagePaths.
         */
        public List<String> images = new ArrayList<>();
        public Context context;
        public boolean dragEnabled = false;
        public ItemDeleteListener deleteListener;

        public PhotoDetailRecyclerAdapter(Context c, List<String> images) {
            this.context = c;
            this.images = images;
        }

        public boolean isDragEnabled() {
            return dragEnabled;
        }

        public void setDragEnabled(boolean enabled) {
            this.dragEnabled = enabled;
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            // View type 0 is the footer (holder type 1); any other type is an image (holder type
            // 2). The holder type decides which child views are looked up.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_footer, null);
                holder = new ViewHolder(view, 1);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_img, null);
                holder = new ViewHolder(view, 2);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final PhotoDetailRecyclerAdapter.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                // With exactly 9 images there are 10 rows and the last is still a footer, which is
                // hidden here.
                if (images.size() < 9) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick2(v, holder, -1);
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The flag is shown only on the image at position 0.
                holder.firstFlag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                Glide.with(context).load(images.get(position)).centerCrop().into(holder.itemImage);
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick2(v, holder, position);
                        }
                    }
                });
                holder.itemImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // position equals images.size() only for the footer, which this branch
                        // never binds, so each image row can start a drag. Returning false leaves
                        // the long press unconsumed.
                        if (position != images.size()) {
                            itemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time rather than the captured
                        // position, so a delete hits the right item even before a rebind.
                        deleteListener.onItemDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        public void setDeleteListener(ItemDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        public void setImages(List<String> paths) {
            this.images = paths;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra row is the footer. For example, 3 images give 4 rows and 9 give 10; more
            // than 9 are capped at 10 rows, so only the first 9 images are shown.
            return images.size() < 9 ? images.size() + 1 : 10;
        }

        @Override
        public int getItemViewType(int position) {
            // The last row is always the footer type.
            return position == getItemCount() - 1 ? 0 : 1;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView footerImage;
            public ImageView itemImage;
            public ImageView deleteButton;
            public TextView firstFlag;

            public ViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 1) {
                    footerImage = itemView.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = itemView.findViewById(R.id.ivItemImg);
                    firstFlag = itemView.findViewById(R.id.tvFirstFlag);
                    deleteButton = itemView.findViewById(R.id.ivDelete);
                }
            }
        }
    }

    /**
     * Spacing for the image grid. Every column except the first gets a left gap, and every item
     * gets a bottom gap of the same size, in raw pixels (8 as passed in).
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public RecyclerItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int index = parent.getChildPosition(view);
            // With 3 spans, index 4 is column 1 and gets left 8 and bottom 8, while index 3 is
            // column 0 and gets only bottom 8.
            int column = index % spanCount;
            if (column != 0) {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = outRect.left;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

    /**
     * Reloads saved tags from AppDatabase and opens the tag picker over the whole layout, passing
     * the current tags, the sub-category id and the content text. The picker's list then replaces
     * the tags object, and the adapter is pointed at it.
     */
    public final void showTagDialog() {
        cachedTags = AppDatabase.getPublishTags(this);
        TagPickerPopup popup = new TagPickerPopup(InfoPublishActivity.this, tags, cachedTags, childClassifyId, etContent.getText().toString(), new TagPickerPopup.OnTagsChangedListener() {
            @Override
            public void onTagsChanged(List<PublishInfoTag> list) {
                tags = list;
                tagAdapter.setTagList(tags);
                tagAdapter.notifyDataSetChanged();
                updateSubmitButtonState();
            }
        });
        popup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fields are filled only from a successful fix (error code 0), and only while both
        // coordinates are still 0, so an earlier fix or a position loaded from an edited post is
        // not overwritten. A null city, district or area-of-interest name keeps the previous
        // value. A failed fix shows its error text.
        if (aMapLocation.getErrorCode() == 0) {
            if (longitude == 0 && latitude == 0) {
                if (aMapLocation.getCity() != null) {
                    showAreaProvinceName = aMapLocation.getCity();
                }
                if (aMapLocation.getDistrict() != null) {
                    showAreaCityName = aMapLocation.getDistrict();
                }
                if (aMapLocation.getAoiName() != null) {
                    address = aMapLocation.getAoiName();
                }
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
            }
        } else {
            ToastUtil.showShortToast(this, aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onDestroy() {
        // The location client is released before the activity goes away.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * While the finger is down or moving, the parent may not intercept, so the content field
     * scrolls instead of the page. Interception is allowed again on release. Returning false lets
     * the field handle the event as usual.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, under the same page name.
        StatService.onPageStart(this, "InfoPublishActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "InfoPublishActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 27 is the location request from requestLocationPermission. A grant starts locating;
        // a denial or an empty result shows a tip.
        switch (requestCode) {
            case 27:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    PermissionUtils.showPermissionTip(InfoPublishActivity.this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Tries location again on return to the screen while both area names are still empty.
        if (TextUtils.isEmpty(showAreaProvinceName) && TextUtils.isEmpty(showAreaCityName)) {
            requestLocationPermission();
        }
    }

    /**
     * Copies a fetched post into the form and the state fields: images (all marked uploaded),
     * content, title, sub-category with its sibling list, tags, location mode, target-area label,
     * bound product and link card. It then checks the publish button again. The sub-category and
     * tag adapters are built the same way loadPublishData builds them for new posts.
     */
    public final void fillPublishDetail(PublishDetail detail) {
        if (!TextUtils.isEmpty(detail.getPublishDetails())) {
            etContent.setText(detail.getPublishDetails());
        }
        if (detail.getImageDetailList() != null) {
            if (!detail.getImageDetailList().isEmpty()) {
                for (int i = 0; i < detail.getImageDetailList().size(); i++) {
                    // Relative image paths get imageBaseUrl prepended. Each loaded index is marked
                    // true in uploadStatus.
                    if (!detail.getImageDetailList().get(i).getImageUrl().startsWith("http")) {
                        imagePaths.add(ApiUrls.imageBaseUrl + detail.getImageDetailList().get(i).getImageUrl());
                    } else {
                        imagePaths.add(detail.getImageDetailList().get(i).getImageUrl());
                    }
                    uploadStatus.put(i, true);
                }
                photoAdapter.setImages(imagePaths);
            }
        }

        if (!TextUtils.isEmpty(detail.getPublishName())) {
            etTitle.setText(detail.getPublishName());
        }

        // In edit mode the sub-category grid lists the post's sibling categories instead of an
        // intent extra.
        classifyChildren = detail.getPeerClassifyList();

        if (detail.getClassifies() != null) {
            if (!detail.getClassifies().isEmpty()) {
                childClassifyId = detail.getClassifies().get(0).getClassifyId();
                if (detail.getClassifies().get(0).getClassifyTitle() != null) {
                    etTitle.setHint(detail.getClassifies().get(0).getClassifyTitle());
                }
                if (detail.getClassifies().get(0).getClassifyDetail() != null) {
                    etContent.setHint(detail.getClassifies().get(0).getClassifyDetail());
                }
            }
        }
        childTypeAdapter = new PublishChildTypeGridRecyclerViewAdapter(this, classifyChildren);
        childTypeAdapter.setSelectedTypeId(childClassifyId);
        childTypeAdapter.setListener(new PublishChildTypeGridRecyclerViewAdapter.ChildTypeSelectListener() {
            @Override
            public void onChildTypeSelected(ClassifyChild childClassify) {
                childClassifyId = childClassify.getClassifyId();
                childTypeAdapter.setSelectedTypeId(childClassifyId);
                childTypeAdapter.notifyDataSetChanged();
                if (childClassify.getClassifyTitle() != null) {
                    etTitle.setHint(childClassify.getClassifyTitle());
                }
                if (childClassify.getClassifyDetail() != null) {
                    etContent.setHint(childClassify.getClassifyDetail());
                }
            }
        });
        recyclerViewPublishType.setAdapter(childTypeAdapter);

        if (detail.getPublishLabels() != null) {
            if (!detail.getPublishLabels().isEmpty()) {
                for (int i = 0; i < detail.getPublishLabels().size(); i++) {
                    // Loaded labels are appended to the existing tags list, each built with 0.0 as
                    // its first argument.
                    tags.add(new PublishInfoTag(0.0, detail.getPublishLabels().get(i).getLabelContent()));
                }
            }
        }

        tagAdapter = new PublishTagRecyclerAdapter(this);
        tagAdapter.setTagList(tags);
        tagAdapter.setTagActionListener(new PublishTagRecyclerAdapter.TagActionListener() {
            @Override
            public void onItemClick(int position) {
                tags.remove(position);
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                showTagDialog();
            }
        });
        recyclerTagView.setAdapter(tagAdapter);

        // positionType 1 restores the coordinates and turns location on. A non-empty address
        // selects address mode and restores the stored area names; an empty one selects area mode.
        // Any other type turns location off.
        if (detail.getPositionType() == 1) {
            longitude = Double.valueOf(detail.getLongitude());
            latitude = Double.valueOf(detail.getLatitude());
            locationEnabled = true;
            if (!TextUtils.isEmpty(detail.getAddress())) {
                addressMode = true;
                showAreaProvinceName = detail.getShowAreaProvinceName();
                showAreaCityName = detail.getShowAreaCityName();
                address = detail.getAddress();
            } else {
                addressMode = false;
            }
        } else {
            locationEnabled = false;
        }
        // The label, icon, text and colour are set to match the restored mode. With location off,
        // area mode is forced and a fixed label is shown.
        if (locationEnabled) {
            tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
            if (addressMode) {
                tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
                ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide));
                tvShowLocation.setText("隐藏导航");
                tvShowLocation.setTextColor(Color.parseColor("#999999"));
            } else {
                tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
                ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                tvShowLocation.setText("显示导航");
                tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
            }
        } else {
            addressMode = false;
            tvLocationName.setText("不显示我的位置");
            ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
            tvShowLocation.setText("显示导航");
            tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
        }

        // The saved area id is looked up in the bundled publish_city.json by walking all three
        // levels. A match sets the same joined label the city picker would, for example P, "不限", C
        // gives "P/C". With no match the id is still kept for submit, but no label is set.
        showAreaCityId = detail.getShowAreaCityId();
        cities = parseCityList(readAssetFile(this, "publish_city.json"));
        for (int i = 0; i < cities.size(); i++) {
            for (int j = 0; j < cities.get(i).getProvincesCityList().size(); j++) {
                for (int k = 0; k < cities.get(i).getProvincesCityList().get(j).getProvincesCityList().size(); k++) {
                    if (showAreaCityId == cities.get(i).getProvincesCityList().get(j).getProvincesCityList().get(k).getId()) {
                        String info = cities.get(i).getCityName();
                        if (!cities.get(i).getProvincesCityList().get(j).getCityName().equals("不限")) {
                            info += "/" + cities.get(i).getProvincesCityList().get(j).getCityName();
                        }
                        if (!cities.get(i).getProvincesCityList().get(j).getProvincesCityList().get(k).getCityName().equals("不限")) {
                            info += "/" + cities.get(i).getProvincesCityList().get(j).getProvincesCityList().get(k).getCityName();
                        }
                        tvTouFangInfo.setText(info);
                        rlSelectTouFangLayout.setVisibility(View.GONE);
                        rlTouFangContentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (user.getIsMerchant() == 1) {
            rlBindProductTitleLayout.setVisibility(View.VISIBLE);
            flBindProductContentLayout.setVisibility(View.VISIBLE);
            if (detail.getProduct() != null) {
                product = detail.getProduct();
                rlSelectProductLayout.setVisibility(View.GONE);
                rlProductInfoLayout.setVisibility(View.VISIBLE);
                String productImage = "";
                // As in onActivityResult, a relative product image gets imageBaseUrl prepended
                // before Glide loads it.
                if (!detail.getProduct().getImageUrl().startsWith("http")) {
                    productImage = ApiUrls.imageBaseUrl + detail.getProduct().getImageUrl();
                } else {
                    productImage = detail.getProduct().getImageUrl();
                }
                Glide.with(this).load(productImage).into(ivProductImage);

                tvProductName.setText(detail.getProduct().getProductName());
                tvProductPrice.setText("¥" + detail.getProduct().getProductCurrentPrice());
            } else {
                rlSelectProductLayout.setVisibility(View.VISIBLE);
                rlProductInfoLayout.setVisibility(View.GONE);
            }
        } else {
            rlBindProductTitleLayout.setVisibility(View.GONE);
            flBindProductContentLayout.setVisibility(View.INVISIBLE);
        }

        // With a saved URL, the card with the title is shown when a title is present, and the
        // plain card otherwise. Both cases restore visitUrl; the titled case also restores
        // visitUrlTitle.
        if (detail.getVisitUrl() != null || !TextUtils.isEmpty(detail.getVisitUrl())) {
            rlInputLinkLayout.setVisibility(View.GONE);
            if (detail.getVisitUrlTitle() != null || !TextUtils.isEmpty(detail.getVisitUrlTitle())) {
                rlLinkContentLayout.setVisibility(View.GONE);
                rlLinkInfoWithImageLayout.setVisibility(View.VISIBLE);

                tvLinkName.setText(detail.getVisitUrlTitle());
                tvLinkUrl.setText(detail.getVisitUrl());
                visitUrl = detail.getVisitUrl();
                visitUrlTitle = detail.getVisitUrlTitle();
            } else {
                rlLinkContentLayout.setVisibility(View.VISIBLE);
                rlLinkInfoWithImageLayout.setVisibility(View.GONE);
                tvLink.setText(detail.getVisitUrl());
                visitUrl = detail.getVisitUrl();
            }
        } else {
            rlInputLinkLayout.setVisibility(View.VISIBLE);
            rlLinkContentLayout.setVisibility(View.GONE);
            rlLinkInfoWithImageLayout.setVisibility(View.GONE);
        }
        updateSubmitButtonState();
    }

    /**
     * Uploads with the object key hash + ".jpg" and the token from the server, over HTTPS with a
     * 10 s connect and 60 s response timeout. On success it reports the "key" from the response.
     * An exception is reported to the callback as a failure.
     */
    public final void uploadToQiniu(final int position, File file, String token, final UploadCallback uploadCallback) {
        // The storage region is fixed to zone1. A new configuration and upload manager are built
        // for each image.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)//链接超时
                .useHttps(true)//是否使用https上传域名
                .responseTimeout(60)//服务器响应超时
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key is computed again from the file hash, matching the fileName used for the
        // token request. The final null passes no extra upload options.
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        String returned = response.getString("key");
                        String uploadFinishTag = "上传成功" + System.currentTimeMillis();
                        uploadCallback.onSuccess(position, returned);
                    } else {
                        uploadCallback.onFailure(position, info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadCallback.onFailure(position, e.toString());
                }
            }
        }, null);
    }

    /**
     * Handles the picker results by request code: 136 appends chosen photos, 137 sets the location
     * display from the destination screen, and 108 binds a product. A result other than OK changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 136) {
            if (resultCode == RESULT_OK) {
                List<String> photos = data.getStringArrayListExtra("PHOTOS");
                if (photos != null) {
                    if (!photos.isEmpty()) {
                        // New photos are appended as local paths after the existing ones, and are
                        // uploaded on the next publish tap.
                        imagePaths.addAll(photos);
                        photoAdapter.setImages(imagePaths);
                        updateSubmitButtonState();
                    }
                }
            }
        } else if (requestCode == 137) {
            if (resultCode == RESULT_OK) {
                // false turns location off and forces area mode, though the returned names are
                // still stored. When true, the label follows the current addressMode.
                locationEnabled = data.getBooleanExtra("showLocation", false);
                showAreaProvinceName = data.getStringExtra("city");
                showAreaCityName = data.getStringExtra("district");
                address = data.getStringExtra("aoiName");
                if (!locationEnabled) {
                    addressMode = false;
                    tvLocationName.setText("不显示我的位置");
                    ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                    tvShowLocation.setText("显示导航");
                    tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
                } else {
                    tvLocationName.setText(addressMode ? address : showAreaProvinceName + showAreaCityName);
                }
                updateSubmitButtonState();
            }
        } else if (requestCode == 108) {
            if (resultCode == RESULT_OK) {
                product = (Product) data.getSerializableExtra("currentProduct");
                rlSelectProductLayout.setVisibility(View.GONE);
                rlProductInfoLayout.setVisibility(View.VISIBLE);

                // A relative product image gets imageBaseUrl prepended. It is loaded as a bitmap
                // with full disk caching and no animation.
                String image = product.getImageUrl();
                if (!image.startsWith("http")) {
                    image = ApiUrls.imageBaseUrl + product.getImageUrl();
                }
                Glide.with(InfoPublishActivity.this).asBitmap()
                        .load(image)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .into(ivProductImage);
                tvProductName.setText(product.getProductName());
                tvProductPrice.setText("¥" + product.getProductCurrentPrice());
            }
        }
    }

    /**
     * Puts the spacing to the right of every tag row except the one at tags.size() - 1. For
     * example, 3 tags give gaps after rows 0 and 1.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildPosition(view) + 1 != tags.size()) {
                outRect.right = spacing;
            }
        }
    }

    /**
     * Delete callback, given the adapter position at the moment of the tap.
     */
    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }
}
