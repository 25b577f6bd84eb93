/*
 * Lets a merchant enter or edit shop details and submit them to the server: two photos, name,
 * phone, QQ, WeChat, area, street address and map point. The ShopSetStatus passed in the Intent
 * picks the mode. With shopInfoStatus 0 the form starts empty and saves to the add endpoint; any
 * other value first fetches the saved record through loadShopSetting, then saves to the update
 * endpoint with that record's infoRecordId. Photos, area and location come back from picker
 * activities through onActivityResult, which stores them in the activity's fields; each photo
 * first passes through uploadPhoto and uploadFileWithToken. Edits and picker results raise the
 * dirty flag, which both back paths check before leaving.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.ShopSetting;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util.RandomUtils;

/**
 * Keeps all form state in public fields shared by the listeners, the picker results and the two
 * network calls.
 */
public class ShopSettingActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields during ButterKnife.bind in onCreate; until that call
     * they are null.
     */
    @BindView(R.id.ivRightIcon1)
    public ImageView ivRightIcon1;
    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;
    @BindView(R.id.ivMenTouPic)
    public ImageView ivMenTouPic;
    @BindView(R.id.ivRightIcon2)
    public ImageView ivRightIcon2;
    @BindView(R.id.ivTouXiangPic)
    public ImageView ivTouXiangPic;
    @BindView(R.id.etShopName)
    public EditText etShopName;
    @BindView(R.id.etShopNumber)
    public EditText etShopNumber;
    @BindView(R.id.etQqNumber)
    public EditText etQqNumber;
    @BindView(R.id.ivRightIcon3)
    public ImageView ivRightIcon3;
    @BindView(R.id.etWxNumber)
    public EditText etWxNumber;
    @BindView(R.id.tvCity)
    public TextView tvCity;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.ivRightIcon4)
    public ImageView ivRightIcon4;
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.btnSave)
    public Button btnSave;
    @BindView(R.id.llButtonLayout)
    public LinearLayout llButtonLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvAddressTitle)
    public TextView tvAddressTitle;

    /**
     * Set by the text watchers and the picker results. While it is true, onBackPressed and the
     * back icon ask for confirmation before finish(). Nothing in this class clears it once it is
     * set.
     */
    public boolean dirty = false;

    /**
     * Copied from the launching Intent. 0 means add mode: no load, add endpoint. 1 hides the save
     * button row. Any non-zero value triggers loadShopSetting and the update endpoint. It stays 0
     * when the extra is missing.
     */
    public int shopInfoStatus;
    public ShopSetStatus shopSetStatus;

    public UserBean user;
    /**
     * Record returned by loadShopSetting. It stays null until that call succeeds, which
     * submitShopSetting checks before an update.
     */
    public ShopSetting shopSetting;

    /**
     * Image addresses sent on save. After an upload they hold imageBaseUrl plus the storage key;
     * after a load they hold whatever the server returned, relative or absolute.
     */
    public String shopFacadeImageUrl;
    public String shopProfileImageUrl;

    /**
     * Area label and ids from ShopAreaActivity. Only countyId is sent, as shopAddressAreaId;
     * provinceId and cityId are only handed back to the area picker.
     */
    public String shopAddressArea;
    public int provinceId;
    public int cityId;
    public int countyId;

    /**
     * Map point from ShopLocationActivity. The picker path treats 0.0 on both values as "no point
     * chosen" when deciding whether to show the label.
     */
    public double longitude = 0.0;
    public double latitude = 0.0;
    public String locationName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);

        // getSerializableExtra gives null when no extra was passed, so shopInfoStatus keeps its
        // default 0.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        if (shopSetStatus != null) {
            shopInfoStatus = shopSetStatus.getShopInfoStatus();
        }

        // Status 1 starts read-only: the save row is hidden and the top tip shown. loadShopSetting
        // makes the same visibility choice again once data arrives.
        if (shopInfoStatus == 1) {
            llButtonLayout.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.VISIBLE);
        } else {
            llButtonLayout.setVisibility(View.VISIBLE);
        }

        // Only an existing record is fetched; in add mode the form stays blank.
        if (shopInfoStatus != 0) {
            loadShopSetting();
        }

        // The filter is set on the address field only; the other text fields accept any
        // characters.
        etAddress.setFilters(new InputFilter[]{emojiFilter});



        bindListeners();
    }

    /**
     * Rejects an insertion in full when any character in it falls in the ranges. The two
     * surrogate-pair classes cover U+1F000–U+1F3FF and U+1F400–U+1F7FF, and the last class covers
     * U+2600–U+27FF. For example, pasting "abc" followed by U+1F600 matches, so "" is returned and
     * none of the four characters are inserted. Returning null keeps the source unchanged.
     */
    public InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // With unsaved changes a confirm dialog appears and only onConfirm closes the page.
        // onCancel is empty, so dismissing the dialog keeps the user here.
        if (dirty) {
            CommonDialogs.showConfirmDialog(ShopSettingActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same page name so StatService can pair them;
        // onPause closes what onResume opened.
        StatService.onPageStart(this, "ShopSettingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopSettingActivity");
    }

    /**
     * Dereferences the bound views, so it must run after ButterKnife.bind, as onCreate does.
     */
    public final void bindListeners() {

        // Same leave guard as onBackPressed, applied to the toolbar back icon.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dirty) {
                    CommonDialogs.showConfirmDialog(ShopSettingActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else {
                    finish();
                }
            }
        });

        ivMenTouPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both photo pickers launch LocalPhotoActivity for a single image. The request
                // code tells onActivityResult which field and view to update: 133 fills
                // shopFacadeImageUrl and ivMenTouPic, 134 fills shopProfileImageUrl and
                // ivTouXiangPic.
                Intent intent = new Intent(ShopSettingActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode",1);
                intent.putExtra("maxNum",1);
                intent.putStringArrayListExtra("photos",null);
                startActivityForResult(intent,133);
            }
        });

        ivTouXiangPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShopSettingActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode",1);
                intent.putExtra("maxNum",1);
                intent.putStringArrayListExtra("photos",null);
                startActivityForResult(intent,134);
            }
        });

        etShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text marks the form dirty, so clearing a field to empty does not
                // by itself trigger the leave prompt. The phone, QQ and WeChat watchers below
                // follow the same rule.
                String shopName = etShopName.getText().toString().trim();
                if (!TextUtils.isEmpty(shopName)) {
                    dirty = true;
                }
            }
        });

        etShopNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String shopNumber = etShopNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(shopNumber)) {
                    dirty = true;
                }
            }
        });

        etQqNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String qq = etQqNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(qq)) {
                    dirty = true;
                }
            }
        });

        etWxNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String wx = etWxNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(wx)) {
                    dirty = true;
                }
            }
        });


        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current ids go to ShopAreaActivity, and its result comes back under request
                // code 228.
                Intent intent = new Intent(ShopSettingActivity.this, ShopAreaActivity.class);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("countyId", countyId);
                startActivityForResult(intent,228);
            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other text fields, any change here, including a deletion, marks the
                // form dirty.
                dirty = true;
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current name and coordinates go to ShopLocationActivity, and its result
                // comes back under request code 127.
                Intent intent = new Intent(ShopSettingActivity.this, ShopLocationActivity.class);
                intent.putExtra("locationName", locationName);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 127);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled first so repeated taps cannot send twice. Each early return below
                // re-enables it, as do the reply handlers in submitShopSetting.
                btnSave.setEnabled(false);
                // The checks run in a fixed order and stop at the first gap, each showing the same
                // tip, so the user is not told which value is missing. Nine values are required:
                // both images, four text fields, the area, the street address and the location
                // name.
                if (shopFacadeImageUrl == null || TextUtils.isEmpty(shopFacadeImageUrl)) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (shopProfileImageUrl == null || TextUtils.isEmpty(shopProfileImageUrl)) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etShopName.getText().toString().trim())) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etShopNumber.getText().toString().trim())) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etQqNumber.getText().toString().trim())) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etWxNumber.getText().toString().trim())) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(shopAddressArea)) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                // locationName starts as "", so a location must be picked or loaded first; the
                // coordinates themselves are not checked.
                if (TextUtils.isEmpty(locationName)) {
                    CommonDialogs.showSimpleTipDialog(ShopSettingActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                submitShopSetting();
            }
        });
    }

    /**
     * Assumes the save listener's checks have passed. It reads every value straight from the views
     * and activity state, then posts a signed request to the add or update endpoint chosen by
     * shopInfoStatus.
     */
    public final void submitShopSetting() {
        // An update needs the loaded record for infoRecordId; its load has not returned or failed.
        if (shopInfoStatus != 0 && shopSetting == null) {
            btnSave.setEnabled(true);
            CommonDialogs.showMessageToast(this, "请稍后再试");
            return;
        }
        ApiClient apiClient = new ApiClient(ShopSettingActivity.this);

        // Seconds since the epoch, as text: for example, 1234567890 ms becomes "1234567". The same
        // timestamp and nonce go into both maps, so the signed values match the values sent.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Only the fields in params2 go into the signature; params carries the full request
        SortedMap<String, String> params2 = new TreeMap<>();
        Map<String, String> params = new HashMap<>();

        // infoRecordId is added only in update mode; the guard at the top makes sure shopSetting
        // is non-null here.
        if (shopInfoStatus != 0) {
            params2.put("infoRecordId", String.valueOf(shopSetting.getInfoRecordId()));
            params.put("infoRecordId", String.valueOf(shopSetting.getInfoRecordId()));
        }
        // The TreeMap keeps keys in natural String order: infoRecordId, nonceStr,
        // shopFacadeImageUrl, shopName, shopPhone, shopProfileImageUrl, shopQQ, shopWechat,
        // timestamp, userId.
        params2.put("userId", user.getUserId());
        params2.put("shopFacadeImageUrl", shopFacadeImageUrl);
        params2.put("shopProfileImageUrl", shopProfileImageUrl);
        params2.put("shopName", etShopName.getText().toString().trim());
        params2.put("shopPhone",etShopNumber.getText().toString().trim());
        params2.put("shopQQ", etQqNumber.getText().toString().trim());
        params2.put("shopWechat", etWxNumber.getText().toString().trim());
        params2.put("nonceStr", nonceStr);
        params2.put("timestamp", timeStamp);

        params.put("userId", user.getUserId());
        params.put("shopFacadeImageUrl", shopFacadeImageUrl);
        params.put("shopProfileImageUrl", shopProfileImageUrl);
        params.put("shopName", etShopName.getText().toString().trim());
        params.put("shopPhone",etShopNumber.getText().toString().trim());
        params.put("shopQQ", etQqNumber.getText().toString().trim());
        params.put("shopWechat", etWxNumber.getText().toString().trim());
        // The area, area id, street address, location name and coordinates go only into params,
        // outside the signed set. Doubles become text via String.valueOf, e.g. 0.0 becomes "0.0".
        params.put("shopAddressArea", shopAddressArea);
        params.put("shopAddressAreaId", String.valueOf(countyId));
        params.put("shopAddressDetail", etAddress.getText().toString().trim());
        params.put("shopCoordName", locationName);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        // The signature is computed from params2 alone and added to params last, so "sign" is
        // never part of its own input.
        String sign = SignUtils.sign("UTF-8",params2);
        params.put("sign", sign);

        String url;
        // Must agree with the infoRecordId handling above: the add endpoint is used without it,
        // the update endpoint with it.
        if (shopInfoStatus == 0) {
            url = ApiUrls.SHOP_SETTING_ADD;
        } else {
            url = ApiUrls.SHOP_SETTING_UPDATE;
        }

        apiClient.post2(params, url, new MainThreadCallback() {

            @Override
            public void onError(String msg) {
                btnSave.setEnabled(true);
                ToastUtil.showLongToast(ShopSettingActivity.this, msg);
            }

            @Override
            public void onSuccess(String resultData) {
                Result result = new Gson().fromJson(resultData, Result.class);
                if (result != null) {
                    // Status 200 hides the save row and shows a dialog whose onFinish closes the
                    // page. Any other status shows the server's error text and leaves the form
                    // editable.
                    if (result.getStatus() == 200) {
                        btnSave.setEnabled(true);
                        llButtonLayout.setVisibility(View.GONE);
                        CommonDialogs.showNoTitleTipDialog(ShopSettingActivity.this, "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", "我知道了", new CommonDialogs.FinishListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        btnSave.setEnabled(true);
                        ToastUtil.showLongToast(ShopSettingActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Routes each picker result by request code. A result other than RESULT_OK, such as a
     * cancelled picker, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 133 && resultCode == RESULT_OK) {
            ArrayList<String> urlList = data.getStringArrayListExtra("PHOTOS");
            // Only the first selected path is used. An empty or missing list skips both the upload
            // and the progress indicator.
            if (urlList != null && !urlList.isEmpty()) {
                // The progress indicator shown here is hidden again in both upload callbacks.
                showProgress(true);
                String url1 = urlList.get(0);

                uploadPhoto(url1, new UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {

                        showProgress(false);

                        // The callback gives only the storage key, so a key "k1" becomes
                        // imageBaseUrl + "k1". This full address is both what is displayed and
                        // what is later submitted.
                        shopFacadeImageUrl = ApiUrls.imageBaseUrl + fileUrl;

                        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ShopSettingActivity.this, DensityUtils.dpToPx(ShopSettingActivity.this, 2f));
                        roundedCornersTransformation.setCorners(false, false, false, false);
                        // The memory cache stays on, and DiskCacheStrategy.ALL keeps both the
                        // source and the transformed image on disk.
                        Glide.with(ShopSettingActivity.this).asBitmap().load(shopFacadeImageUrl).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(roundedCornersTransformation).dontAnimate().into(ivMenTouPic);

                        // Only a successful upload marks the form dirty; a failure keeps the
                        // previous image and URL.
                        dirty = true;
                    }

                    @Override
                    public void onFailure(String code) {
                        // The failure text from the upload is not shown; the user sees a fixed
                        // toast instead.
                        CommonDialogs.showMessageToast(ShopSettingActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }

        if (requestCode == 134 && resultCode == RESULT_OK) {
            ArrayList<String> urlList = data.getStringArrayListExtra("PHOTOS");
            if (urlList != null && !urlList.isEmpty()) {
                showProgress(true);
                String url1 = urlList.get(0);

                uploadPhoto(url1, new UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {

                        showProgress(false);

                        // Same flow as request 133, but it fills shopProfileImageUrl and
                        // ivTouXiangPic.
                        shopProfileImageUrl = ApiUrls.imageBaseUrl + fileUrl;

                        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ShopSettingActivity.this, DensityUtils.dpToPx(ShopSettingActivity.this, 2f));
                        roundedCornersTransformation.setCorners(false, false, false, false);
                        Glide.with(ShopSettingActivity.this).asBitmap().load(shopProfileImageUrl).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(roundedCornersTransformation).dontAnimate().into(ivTouXiangPic);

                        dirty = true;
                    }

                    @Override
                    public void onFailure(String code) {
                        CommonDialogs.showMessageToast(ShopSettingActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }

        if (requestCode == 228 && resultCode == RESULT_OK) {
            // Missing int extras default to 0. The label switches to black text once an area has
            // been chosen.
            shopAddressArea = data.getStringExtra("areaName");
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            countyId = data.getIntExtra("countyId", 0);
            tvCity.setText(shopAddressArea);
            tvCity.setTextColor(Color.parseColor("#000000"));
            dirty = true;
        }

        if (requestCode == 127 && resultCode == RESULT_OK) {
            // Missing coordinates default to 0.0. The label is updated only when both are
            // non-zero, but the name and coordinates are stored and dirty is set either way.
            locationName = data.getStringExtra("locationName");
            longitude = data.getDoubleExtra("longitude", 0.0);
            latitude = data.getDoubleExtra("latitude", 0.0);

            if (longitude != 0.0 && latitude != 0.0) {
                tvLocation.setText(locationName);
                tvLocation.setTextColor(Color.parseColor("#000000"));
            }
            dirty = true;
        }
    }

    // Requests an upload token from the server, then hands the file to Qiniu
    public final void uploadPhoto(String fileUrl, final UploadCallback cb) {

        // The picked file is decoded to a Bitmap and written by BitmapUtils.saveToTempFile to a
        // new file; that new file is what gets hashed and uploaded.
        try {
            // Only FileNotFoundException from opening the path is caught at this level. It reaches
            // cb directly on the calling thread, unlike the network failures below.
            FileInputStream inputStream = new FileInputStream(fileUrl);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try { inputStream.close(); } catch (IOException ignored) { }
            final File indexDir = BitmapUtils.saveToTempFile(bitmap);

            // A new client is built per upload, with 30-second connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();

            // The file's hash plus ".jpg" names the upload, so hash "ab12" requests a token for
            // "ab12.jpg". uploadFileWithToken computes the same name for the storage key.
            Request request = new Request.Builder().url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(indexDir) + ".jpg").get().build();

            // OkHttp runs enqueue callbacks on a worker thread, so failures are posted with
            // runOnUiThread before they reach cb.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject wxUserInfo = new JSONObject(response.body().string());
                        // getString returns the status as text whether the JSON holds 200 or
                        // "200", so both pass. Any other or missing status is turned into an
                        // exception, so a single catch handles it along with body-read and JSON
                        // parse errors.
                        if (wxUserInfo.has("status")) {
                            if (wxUserInfo.getString("status").equals("200")) {
                                String token = wxUserInfo.getString("data");
                                // The storage upload starts from this worker thread; return skips
                                // the failure path below.
                                uploadFileWithToken(indexDir, token, cb);
                                return;
                            }
                        }
                        throw new IOException("status " + wxUserInfo.optString("status"));
                    } catch (final Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailure(e.toString());
                            }
                        });
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            cb.onFailure(e.toString());
        }
    }

    /**
     * Puts file in storage under the key hash + ".jpg", using the token fetched by uploadPhoto,
     * with HTTPS, a 10-second connect timeout and a 60-second response timeout. It reports the
     * stored key, or an error text, to callback.
     */
    public final void uploadFileWithToken(File file, String token, final UploadCallback callback) {

        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();

        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            // On success the response's "key" field is passed on; if that field is
                            // missing, a JSONException is thrown and reported as a failure.
                            // Otherwise info.error becomes the failure text.
                            if (info.isOK()) {
                                String fileKey = response.getString("key");
                                callback.onSuccess(fileKey);
                            } else {
                                callback.onFailure(info.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(e.toString());
                        }
                    }
                }, null);
    }

    /**
     * Fetches the saved record for the current user and fills the form from it. onCreate calls it
     * only when shopInfoStatus is non-zero.
     */
    public final void loadShopSetting() {
        ApiClient apiClient = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());

        apiClient.get2(params, ApiUrls.GET_SHOP_SETTING, new MainThreadCallback() {

            // Errors are ignored. The form stays blank and shopSetting stays null, so a later
            // update save shows the retry toast instead.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String resultData) {
                Result result = new Gson().fromJson(resultData, Result.class);
                if (result.getStatus() == 200) {
                    // result.getData() is serialized back to JSON and parsed again with a
                    // TypeToken, turning the generically parsed data into a ShopSetting.
                    shopSetting = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetting>() {
                    }.getType());

                    if (shopSetting != null) {

                        // Audit status 2 shows a tip ending with the server's failRemark, and 3
                        // shows a fixed tip. Other values leave the tip as onCreate set it.
                        if (shopSetting.getAuditStatus() == 2) {
                            tvTopTip.setText("审核未通过：" + shopSetting.getFailRemark());
                            tvTopTip.setVisibility(View.VISIBLE);
                        } else if (shopSetting.getAuditStatus() == 3) {
                            tvTopTip.setText("审核成功：如需更换，可再次提交申请");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }

                        if (shopInfoStatus == 1) {
                            llButtonLayout.setVisibility(View.GONE);
                        } else {
                            llButtonLayout.setVisibility(View.VISIBLE);
                        }

                        // The fields are filled only when auditStatus is non-zero. A record with
                        // status 0 leaves the form empty, although shopSetting is still kept for
                        // infoRecordId.
                        if (shopSetting.getAuditStatus() != 0) {
                            // The value is stored exactly as received. Only the Glide load adds
                            // imageBaseUrl, and only when the value does not start with "http":
                            // "a/b.jpg" loads imageBaseUrl + "a/b.jpg", while a value beginning
                            // with http loads as is.
                            shopFacadeImageUrl = shopSetting.getShopFacadeImageUrl();
                            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ShopSettingActivity.this, DensityUtils.dpToPx(ShopSettingActivity.this, 2f));
                            roundedCornersTransformation.setCorners(false, false, false, false);
                            Glide.with(ShopSettingActivity.this).asBitmap()
                                    .load(shopFacadeImageUrl.startsWith("http") ? shopFacadeImageUrl : ApiUrls.imageBaseUrl + shopFacadeImageUrl)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(roundedCornersTransformation)
                                    .dontAnimate().into(ivMenTouPic);

                            shopProfileImageUrl = shopSetting.getShopProfileImageUrl();
                            // The same transformation instance is reused for the second image.
                            Glide.with(ShopSettingActivity.this).asBitmap()
                                    .load(shopProfileImageUrl.startsWith("http") ? shopProfileImageUrl : ApiUrls.imageBaseUrl + shopProfileImageUrl)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(roundedCornersTransformation)
                                    .dontAnimate().into(ivTouXiangPic);

                            etShopName.setText(shopSetting.getShopName());
                            etShopNumber.setText(shopSetting.getShopPhone());
                            etQqNumber.setText(shopSetting.getShopQQ());
                            etWxNumber.setText(shopSetting.getShopWechat());

                            // Of the three ids, only countyId is restored from the record.
                            // provinceId and cityId keep their current values, and those are what
                            // the area picker receives.
                            shopAddressArea = shopSetting.getShopAddressArea();
                            countyId = shopSetting.getShopAddressAreaId();
                            tvCity.setText(shopAddressArea);
                            tvCity.setTextColor(Color.parseColor("#000000"));

                            etAddress.setText(shopSetting.getShopAddressDetail());

                            // The coordinates are taken as stored, and the label is set even when
                            // they are 0.0, unlike the picker path.
                            locationName = shopSetting.getShopCoordName();
                            longitude = shopSetting.getLongitude();
                            latitude = shopSetting.getLatitude();

                            tvLocation.setText(locationName);
                            tvLocation.setTextColor(Color.parseColor("#000000"));
                        }

                    }
                }
            }
        });
    }

    /**
     * Carries the outcome of uploadPhoto and uploadFileWithToken. onSuccess receives the storage
     * key rather than a full address, and callers prefix imageBaseUrl to it. onFailure receives an
     * error text.
     */
    public interface UploadCallback {
        void onSuccess(String fileUrl);

        void onFailure(String errorCode);
    }
}
