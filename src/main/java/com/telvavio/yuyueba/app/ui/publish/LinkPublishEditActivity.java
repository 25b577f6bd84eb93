/*
 * Edits and publishes a post, optionally tied to a link: title, content, up to nine photos,
 * location, category, tags, display area, optional product and contact details.
 * refreshPublishButton enables publishing once the required parts exist. Location comes from one
 * AMap fix or from the destination screen, and the other pickers return through onActivityResult
 * by request code. photoPaths is shared by reference with PhotoDetailRecyclerAdapter, which adds a
 * footer, drag reordering and deletion. Publishing uploads each photo not starting with "http" (a
 * token over OkHttp via PhotoUploadCallback, then Qiniu) and swaps in its remote URL; once
 * uploadStatus holds no false entry, submitPublish posts a signed form.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.model.PublishSuccess;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelper;
import com.telvavio.yuyueba.app.widget.CustomItemTouchHelperCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.dialog.TagPickerPopup;
import app.banner.util.DensityUtils;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CityPicker2;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.PermissionUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 链接信息编辑页
 */
public class LinkPublishEditActivity extends BaseActivity implements AMapLocationListener
{

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.etTitle)
    public EditText etTitle;
    @BindView(R.id.etContent)
    public EditText etContent;
    @BindView(R.id.recyclerImg)
    public RecyclerView recyclerImg;
    @BindView(R.id.ivShowLocation)
    public ImageView ivShowLocation;
    @BindView(R.id.tvShowLocation)
    public TextView tvShowLocation;
    @BindView(R.id.llShowLocationLayout)
    public LinearLayout llShowLocationLayout;
    @BindView(R.id.tvLocationName)
    public TextView tvLocationName;
    @BindView(R.id.llLocationLayout)
    public LinearLayout llLocationLayout;
    @BindView(R.id.rlSelectTypeLayout)
    public RelativeLayout rlSelectTypeLayout;
    @BindView(R.id.tvTypeInfo)
    public TextView tvTypeInfo;
    @BindView(R.id.ivClearType)
    public ImageView ivClearType;
    @BindView(R.id.rlTypeContentLayout)
    public RelativeLayout rlTypeContentLayout;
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
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    public TextView tvProductName;
    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;
    @BindView(R.id.rlSelectProductLayout)
    public RelativeLayout rlSelectProductLayout;
    @BindView(R.id.ivClearProduct)
    public ImageView ivClearProduct;
    @BindView(R.id.rlProductInfoLayout)
    public RelativeLayout rlProductInfoLayout;
    @BindView(R.id.rlBindProductTitleLayout)
    public RelativeLayout rlBindProductTitleLayout;
    @BindView(R.id.flBindProductContentLayout)
    public FrameLayout flBindProductContentLayout;
    @BindView(R.id.rlSelectTouFangLayout)
    public RelativeLayout rlSelectTouFangLayout;
    @BindView(R.id.ivClearTouFang)
    public ImageView ivClearTouFang;
    @BindView(R.id.rlTouFangContentLayout)
    public RelativeLayout rlTouFangContentLayout;
    @BindView(R.id.tvTouFangInfo)
    public TextView tvTouFangInfo;
    @BindView(R.id.flTagLayout)
    public FrameLayout flTagLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Ordered photo list: local file paths until uploaded, then imageBaseUrl plus the upload key.
     * The same list object is handed to photoAdapter, so changes show after setPhotos or a notify
     * call. The picker is asked for at most 9 minus the current size, and the adapter hides its
     * add footer at nine.
     */
    public List<String> photoPaths = new ArrayList<>();
    public PhotoDetailRecyclerAdapter photoAdapter;

    /**
     * Location parts come from the AMap fix or from the destination screen. The label shows
     * aoiName while useAoiName is true; otherwise it shows city and district joined with no
     * separator, so "A" and "B" give "AB".
     */
    public String city = "";
    public String district = "";
    public String aoiName = "";
    public boolean useAoiName = true;
    /**
     * When false, submitPublish sends positionType 2 without coordinates or address, and
     * refreshPublishButton no longer requires a city.
     */
    public boolean showLocation = true;
    /**
     * Both at 0 means no fix has been stored yet; onLocationChanged fills the location fields only
     * while both are still 0.
     */
    public double longitude;
    public double latitude;

    public List<Classify> classifies;
    public List<ClassifyChild> classifyChildren;
    /**
     * 0 means no category. refreshPublishButton requires a non-zero classifyChildId, and
     * submitPublish sends it as classifies[0].classifyId; classifyId is only passed back to the
     * category screen.
     */
    public int classifyId = 0;
    public int classifyChildId = 0;
    public String largeClassifyName = "";
    public String smallClassifyName = "";
    public PublishTagRecyclerAdapter tagAdapter;
    /**
     * The chosen tags. The tag picker callback replaces this reference with its own list, so the
     * adapter is given the new list each time, and SpacesItemDecoration reads whichever list is
     * current.
     */
    public List<PublishInfoTag> tags = new ArrayList<>();
    public List<PublishInfoTag> tagOptions = new ArrayList<>();
    public List<PublishInfoTag> pendingTags = new ArrayList<>();

    /**
     * null means no bound product, in which case submitPublish sends productId "0".
     */
    public Product product;

    public UserBean user = new UserBean();
    /**
     * A non-empty linkUrl makes submitPublish send visitUrl and publishType 2; otherwise it sends
     * publishType 1.
     */
    public String linkUrl;
    public String linkName;

    /**
     * Recreated by each startLocation call after the old client is stopped and destroyed, and
     * destroyed again in onDestroy.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    public CustomItemTouchHelper itemTouchHelper;
    /**
     * Source and target positions of the latest single move step during a drag.
     */
    public int dragFrom;
    public int dragTo;

    /**
     * Maps each photo index to its uploaded flag for the current publish attempt. It is empty
     * until the first publish click builds it, and is rebuilt from photoPaths whenever a later
     * click finds an unfinished index.
     */
    public Map<Integer, Boolean> uploadStatus = new HashMap<>();

    public CityPicker2 cityPicker;
    /**
     * -1 means no display area is chosen, which keeps publishing disabled; otherwise it holds the
     * id of the district picked in cityPicker.
     */
    public long showAreaCityId = -1;
    public List<PublishCity> cities = new ArrayList<>();

    // 联系按钮默认提示文字
    private static final String TAG_PHONE_CALL = "拨打电话";

    /**
     * Order matters here. Views are bound before any listener is attached, cityPicker exists
     * before bindListeners registers its select listener, and the tag recycler gets its layout
     * manager before initFromIntent sets its adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_publish_edit);

        //初始化控件
        ButterKnife.bind(this);

        // The stored user supplies userId and token for signing, and isMerchant for the product
        // section.
        user = AppDatabase.getUser(this);
        cityPicker = new CityPicker2(this);

        bindListeners();

        initPhotoRecycler();

        initTagRecycler();

        // Either starts the one-shot location request or asks for permission; the fix arrives
        // later in onLocationChanged.
        checkLocationPermission();

        initFromIntent();
    }

    /**
     * Wires the click and text listeners. Several handlers end with refreshPublishButton so the
     * button follows the state of the form.
     */
    public final void bindListeners()
    {
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        etContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Content is required, so each edit re-evaluates the publish button.
                refreshPublishButton();
            }
        });

        etContent.setOnTouchListener(touchListener);

        llLocationLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //addDestination
                Intent destinationIntent = new Intent(LinkPublishEditActivity.this, AddDestinationActivity.class);
                // Request code 137 is handled in onActivityResult, which updates showLocation,
                // city, district and aoiName from the result.
                startActivityForResult(destinationIntent, 137);
            }
        });

        llShowLocationLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The toggle works only while showLocation is true. It flips which label is shown
                // and which positionType submitPublish sends: 1 for the AOI name, 2 for city plus
                // district.
                if (showLocation)
                {
                    if (useAoiName)
                    {
                        useAoiName = false;
                        // useAoiName is already false at this point, so the label becomes city +
                        // district.
                        tvLocationName.setText(useAoiName ? aoiName : (city + district));
                        ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                        tvShowLocation.setText("显示导航");
                        tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
                    } else
                    {
                        useAoiName = true;
                        tvLocationName.setText(useAoiName ? aoiName : (city + district));
                        ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide));
                        tvShowLocation.setText("隐藏导航");
                        tvShowLocation.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });

        rlSelectTouFangLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chosen area is not read here; it arrives through the OnCitySelectListener
                // registered below.
                cityPicker.dismissPicker();
            }
        });

        ivClearTouFang.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resets to the -1 sentinel, so the refresh below disables publishing until a new
                // area is picked.
                showAreaCityId = -1;
                tvTouFangInfo.setText("");
                rlSelectTouFangLayout.setVisibility(View.VISIBLE);
                rlTouFangContentLayout.setVisibility(View.GONE);
                refreshPublishButton();
            }
        });

        cityPicker.setOnCitySelectListener(new CityPicker2.OnCitySelectListener()
        {
            @Override
            public void onSelect(PublishCity province, ProvincesCityList city, ProvincesCityList dis)
            {
                // The id always comes from the district entry, even when that entry is the "不限"
                // option.
                showAreaCityId = dis.getId();

                // The label starts with the province and appends city and district only when they
                // are not "不限". For example, province P, city C and district "不限" give "P/C".
                String areaStr = province.getCityName();
                if (!city.getCityName().equals("不限"))
                {
                    areaStr = areaStr + "/" + city.getCityName();
                }

                if (!dis.getCityName().equals("不限"))
                {
                    areaStr = areaStr + "/" + dis.getCityName();
                }

                rlSelectTouFangLayout.setVisibility(View.GONE);
                rlTouFangContentLayout.setVisibility(View.VISIBLE);
                tvTouFangInfo.setText(areaStr);
                refreshPublishButton();
            }
        });

        rlSelectProductLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent productIntent = new Intent(LinkPublishEditActivity.this, BindProductActivity.class);
                // Request code 108 returns the chosen Product in onActivityResult.
                startActivityForResult(productIntent, 108);
            }
        });

        ivClearProduct.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No refresh follows because a product is optional for publishing.
                product = null;
                rlSelectProductLayout.setVisibility(View.VISIBLE);
                rlProductInfoLayout.setVisibility(View.GONE);
            }
        });

        rlSelectTypeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(LinkPublishEditActivity.this, SelectClassificationActivity.class);
                // The current choice and child list are sent along so the category screen can
                // start from them; classifyChildren is null until a first result arrives.
                intent.putExtra("selectClassifyId", classifyId);
                intent.putExtra("selectClassifyChildId", classifyChildId);
                intent.putExtra("largeClassifyName", largeClassifyName);
                intent.putExtra("classifyChildrens", (Serializable) classifyChildren);
                // Request code 138 is handled in onActivityResult.
                startActivityForResult(intent, 138);
            }
        });

        ivClearType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Zero ids mean no category, which refreshPublishButton treats as incomplete.
                classifyId = 0;
                classifyChildId = 0;
                largeClassifyName = "";
                smallClassifyName = "";

                rlSelectTypeLayout.setVisibility(View.VISIBLE);
                rlTypeContentLayout.setVisibility(View.GONE);
                refreshPublishButton();
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button is disabled and progress is shown before any upload starts. The
                // failure callback below and the error and status branches in submitPublish turn
                // it back on.
                btnPublish.setEnabled(false);
                showProgress(true);

                if (uploadStatus.isEmpty())
                {
                    for (int i = 0; i < photoPaths.size(); i++)
                    {
                        if (!photoPaths.get(i).startsWith("http"))
                        {
                            uploadStatus.put(i, false);
                        } else
                        {
                            uploadStatus.put(i, true);
                        }
                    }

                    if (uploadStatus.containsValue(false))
                    {
                        //有图片没上传
                        for (int i = 0; i < photoPaths.size(); i++)
                        {
                            // All pending uploads start at once and may finish in any order. Each
                            // success stores the remote URL and its flag, and the success that
                            // leaves no false entry calls submitPublish.
                            if (!uploadStatus.get(i))
                            {
                                final int finalIndex = i;
                                uploadPhotoToServer(finalIndex, photoPaths.get(finalIndex), new UploadListener()
                                {
                                    @Override
                                    public void onUploadSuccess(int index, String bucketKey)
                                    {
                                        // Storing the full URL means a later rebuild of
                                        // uploadStatus sees this path as uploaded and skips it.
                                        photoPaths.set(index, ApiUrls.imageBaseUrl + bucketKey);
                                        uploadStatus.put(index, true);
                                        if (!uploadStatus.containsValue(false))
                                        {
                                            submitPublish();
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int index, String errorMsg)
                                    {
                                        // index + 1 gives the user a 1-based count, so index 2
                                        // shows as image 3. Other uploads may still be running and
                                        // can still mark their own entries true.
                                        ToastUtil.showShortToast(LinkPublishEditActivity.this, "上传第" + (index + 1) + "张图片失败");
                                        showProgress(false);
                                        btnPublish.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } else
                    {
                        submitPublish();
                    }
                } else
                {
                    //图片已全部上传时直接提交
                    if (!uploadStatus.containsValue(false))
                    {
                        submitPublish();
                    } else
                    {
                        // Some index is still false, so the map is cleared and onClick runs again.
                        // That run takes the first-attempt branch and rebuilds the flags from
                        // photoPaths, so images already replaced by URLs are not uploaded twice.
                        uploadStatus.clear();
                        onClick(v);
                    }
                }
            }
        });

        etWeChat.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Whitespace-only input counts as empty when deciding whether to show the clear
                // icon; the phone and tip fields below follow the same rule.
                if (TextUtils.isEmpty(etWeChat.getText().toString().trim()))
                {
                    ivClearWeChat.setVisibility(View.GONE);
                } else
                {
                    ivClearWeChat.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearWeChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etWeChat.setText("");
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()))
                {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                } else
                {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearPhoneNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etPhoneNumber.setText("");
            }
        });

        etTipButtonText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(etTipButtonText.getText().toString().trim()))
                {
                    ivClearTipText.setVisibility(View.GONE);
                } else
                {
                    ivClearTipText.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearTipText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etTipButtonText.setText("");
            }
        });

        tvTipButtonTextContent1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each preset text is copied into the editable field, which fires that field's
                // watcher and shows its clear icon.
                etTipButtonText.setText(tvTipButtonTextContent1.getText().toString());
            }
        });

        tvTipButtonTextContent2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etTipButtonText.setText(tvTipButtonTextContent2.getText().toString());
            }
        });

        tvTipButtonTextContent3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etTipButtonText.setText(tvTipButtonTextContent3.getText().toString());
            }
        });
    }

    /**
     * Reads the optional link extras and sets up the tag list, the merchant-only product section
     * and the contact defaults.
     */
    public final void initFromIntent()
    {
        // linkName stays null when the extra is absent, and linkUrl may also be null;
        // submitPublish skips both keys when they are null or empty.
        if (getIntent().getStringExtra("linkName") != null)
            linkName = getIntent().getStringExtra("linkName");

        linkUrl = getIntent().getStringExtra("linkUrl");

        // The adapter gets the same tags list. onAddClick opens the picker, and onItemClick
        // removes the tag at that position.
        tagAdapter = new PublishTagRecyclerAdapter(this);
        tagAdapter.setTagList(tags);
        tagAdapter.setTagActionListener(new PublishTagRecyclerAdapter.TagActionListener()
        {
            @Override
            public void onAddClick()
            {
                showTagPicker();
            }

            @Override
            public void onItemClick(int position)
            {
                tags.remove(position);
                tagAdapter.notifyDataSetChanged();
            }
        });
        recyclerTagView.setAdapter(tagAdapter);

        // Only users with isMerchant 1 see the product binding. For others the title row is GONE
        // while the content block is INVISIBLE and still takes up layout space.
        if (user.getIsMerchant() == 1)
        {
            rlBindProductTitleLayout.setVisibility(View.VISIBLE);
            flBindProductContentLayout.setVisibility(View.VISIBLE);
        } else
        {
            rlBindProductTitleLayout.setVisibility(View.GONE);
            flBindProductContentLayout.setVisibility(View.INVISIBLE);
        }

        // When the stored number is non-empty, both fields start filled, which satisfies the pair
        // check in refreshPublishButton. With no stored number, the prefilled tip alone fails that
        // check.
        String phoneNumber = AppDatabase.getUser(this).getUserPhonenum();
        etPhoneNumber.setText(phoneNumber);
        etTipButtonText.setText(TAG_PHONE_CALL);
    }

    /**
     * Keeps touches on etContent from being taken over by a scrolling parent: DOWN and MOVE ask
     * the parent not to intercept, and UP releases that request. Returning false still lets the
     * EditText handle the event itself.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * A granted permission starts the fix at once. Both denial paths request the permission again
     * with code 27, and the answer is handled in onRequestPermissionsResult.
     */
    public final void checkLocationPermission()
    {
        PermissionUtils.requestPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionUtils.PermissionCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        startLocation();
                    }

                    @Override
                    public void onDenied(String... permissions)
                    {
                        PermissionUtils.requestPermissionWithCode(LinkPublishEditActivity.this,
                                android.Manifest.permission.ACCESS_FINE_LOCATION, 27);
                    }

                    @Override
                    public void onNeverAskAgain(String... permissions)
                    {
                        PermissionUtils.requestPermissionWithCode(LinkPublishEditActivity.this,
                                android.Manifest.permission.ACCESS_FINE_LOCATION, 27);
                    }
                });
    }

    /**
     * Asks for a single high-accuracy fix with an address, because city, district and AOI name
     * come from that address. An earlier client is stopped and destroyed before a new one is made
     * when this is called again from onRestart or the permission result.
     */
    public final void startLocation()
    {
        if (locationClient != null)
        {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        // setOnceLocation(true) ends the request after one fix, so a new fix needs another
        // startLocation call.
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != locationClient)
        {
            locationClient.setLocationOption(locationOption);

            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * errorCode 0 means success. Any other code shows the SDK's error text and leaves the stored
     * location unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        if (amapLocation.getErrorCode() == 0)
        {
            //解析定位结果
            if (longitude == 0 && latitude == 0)
            {
                // Values are applied only while both coordinates are still 0, so later fixes, such
                // as after onRestart, do not replace the first one. Null address parts keep their
                // previous values.
                if (amapLocation.getCity() != null)
                    city = amapLocation.getCity();

                if (amapLocation.getDistrict() != null)
                    district = amapLocation.getDistrict();

                if (amapLocation.getAoiName() != null)
                    aoiName = amapLocation.getAoiName();

                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();

                tvLocationName.setText(useAoiName ? aoiName : (city + district));
            }
        } else
        {
            ToastUtil.showShortToast(this, amapLocation.getErrorInfo());
        }
    }

    /**
     * Tags sit in one horizontal row, with 10 dp converted to pixels between them, supplied by
     * SpacesItemDecoration.
     */
    public final void initTagRecycler()
    {
        LinearLayoutManager rowLinearLayoutManager = new LinearLayoutManager(this);
        rowLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTagView.setLayoutManager(rowLinearLayoutManager);

        recyclerTagView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10.0F)));
    }

    /**
     * Sets up a three-column photo grid whose adapter shares photoPaths. The spacing value 8 is
     * passed straight through as pixels, and the custom touch helper handles drag reordering
     * started by a long press.
     */
    public final void initPhotoRecycler()
    {
        recyclerImg.addItemDecoration(new RecyclerItemDecoration(8, 3));
        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerImg.setLayoutManager(layoutManager);
        itemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.ItemTouchListener()
        {
            @Override
            public void onSelected(RecyclerView.ViewHolder viewHolder, int actionState)
            {
            }

            @Override
            public boolean onMove2(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
            {
                // Moves onto a targetPosition equal to photoPaths.size() are refused because that
                // slot is the add footer. Otherwise the item is shifted by adjacent swaps: moving
                // 0 to 2 on [a, b, c] swaps 0-1 then 1-2, giving [b, c, a], which matches
                // notifyItemMoved(0, 2).
                if (photoPaths == null)
                    return false;

                int targetPosition = target.getAdapterPosition();
                if (targetPosition < photoPaths.size())
                {
                    dragFrom = source.getAdapterPosition();
                    dragTo = target.getAdapterPosition();
                    if (dragFrom < dragTo)
                    {
                        for (int i = dragFrom; i < dragTo; i++)
                        {
                            Collections.swap(photoPaths, i, i + 1);
                        }
                    } else
                    {
                        for (int i = dragFrom; i > dragTo; i--)
                        {
                            Collections.swap(photoPaths, i, i - 1);
                        }
                    }
                    photoAdapter.notifyItemMoved(dragFrom, dragTo);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwipe(RecyclerView.ViewHolder viewHolder, int direction)
            {
                if (photoPaths == null)
                    return;
            }

            @Override
            public void onClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                // Click listeners capture their position at bind time, so once a drag ends the
                // whole list is rebound to give each row its new index.
                photoAdapter.setPhotos(photoPaths);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerImg);

        recyclerImg.setAdapter(photoAdapter);
        photoAdapter.setClickListener(new OnPhotoClickListener()
        {
            @Override
            public void onItemClick3(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Position -1 comes from the footer and means "add photos". maxNum is the number
                // of free slots, so with 3 photos the picker may return 6. Request code 136
                // appends the result in onActivityResult.
                if (position == -1)
                {
                    Intent intent = new Intent(LinkPublishEditActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 9 - photoPaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                } else
                {
                    // A tap on a photo toggles the adapter's drag flag, rebinds the grid, and
                    // opens the preview at that index.
                    photoAdapter.setDragEnabled(!photoAdapter.isDragEnabled());
                    photoAdapter.setPhotos(photoPaths);

                    Intent intent = new Intent(LinkPublishEditActivity.this, PrePhotoActivity.class);
                    // The cast holds because photoPaths is created as an ArrayList and is never
                    // reassigned.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setRemoveListener(new OnPhotoRemoveListener()
        {
            @Override
            public void onRemove(int position)
            {
                // Removal shifts later photos down by one. The publish state is rechecked because
                // an empty list blocks publishing.
                photoPaths.remove(position);
                photoAdapter.setPhotos(photoPaths);
                refreshPublishButton();
            }
        });
    }

    /**
     * Checks run in this order and stop at the first miss, disabling the button: trimmed content,
     * at least one photo, a city when the location is shown, a child category, a display area,
     * then phone and tip text, which must be both filled or both empty. Only the last two checks
     * show a toast. Example: phone "123" with an empty tip disables the button and asks for tip
     * text.
     */
    public final void refreshPublishButton()
    {
        if (TextUtils.isEmpty(etContent.getText().toString().trim()))
        {
            btnPublish.setEnabled(false);
            return;
        }

        if (photoPaths.isEmpty())
        {
            btnPublish.setEnabled(false);
            return;
        }

        if (showLocation && TextUtils.isEmpty(city))
        {
            btnPublish.setEnabled(false);
            return;
        }

        if (classifyChildId == 0)
        {
            btnPublish.setEnabled(false);
            return;
        }

        if (showAreaCityId == -1)
        {
            btnPublish.setEnabled(false);
            return;
        }

        // These two checks use untrimmed text, so a tip made only of spaces counts as filled here.
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && TextUtils.isEmpty(etTipButtonText.getText().toString()))
        {
            btnPublish.setEnabled(false);
            ToastUtil.showShortToast(this, "联系按钮提示文字不能为空");
            return;
        }

        if (!TextUtils.isEmpty(etTipButtonText.getText().toString()) && TextUtils.isEmpty(etPhoneNumber.getText().toString()))
        {
            btnPublish.setEnabled(false);
            ToastUtil.showShortToast(this, "预留手机号不能为空");
            return;
        }

        btnPublish.setEnabled(true);
    }

    /**
     * Retries location on return, for example from system settings, only when neither city nor
     * district is known yet.
     */
    @Override
    public void onRestart()
    {
        super.onRestart();

        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(district))
        {
            checkLocationPermission();
        }
    }

    /**
     * Each request code matches a screen started earlier: 136 photos, 137 destination, 138
     * category, 108 product. The RESULT_OK branches read from data without a null check, so those
     * screens must return an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 136)
        {
            if (resultCode == RESULT_OK)
            {
                List<String> photos = data.getStringArrayListExtra("PHOTOS");
                if (photos != null && !photos.isEmpty())
                {
                    // Picked photos are appended after the existing ones, which keep their order.
                    photoPaths.addAll(photos);
                    photoAdapter.setPhotos(photoPaths);
                    refreshPublishButton();
                }
            }
        } else if (requestCode == 137)
        {
            if (resultCode == RESULT_OK)
            {
                // A missing extra means false, which hides the location. Null strings leave the
                // earlier values in place.
                showLocation = data.getBooleanExtra("showLocation", false);
                if (data.getStringExtra("city") != null)
                {
                    city = data.getStringExtra("city");
                }

                if (data.getStringExtra("district") != null)
                {
                    district = data.getStringExtra("district");
                }

                if (data.getStringExtra("aoiName") != null)
                {
                    aoiName = data.getStringExtra("aoiName");
                }

                if (showLocation)
                {
                    tvLocationName.setText(useAoiName ? aoiName : (city + district));
                } else
                {
                    // Hiding the location resets useAoiName to false and shows the fixed
                    // hidden-location label instead of any place name.
                    useAoiName = false;
                    tvLocationName.setText("不显示我的位置");
                    ivShowLocation.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
                    tvShowLocation.setText("显示导航");
                    tvShowLocation.setTextColor(Color.parseColor("#5388b4"));
                }
                refreshPublishButton();
            }
        } else if (requestCode == 138)
        {
            if (resultCode == RESULT_OK)
            {
                boolean selectType = data.getBooleanExtra("selectType", false);
                // The category fields change only when the screen reports selectType as true; the
                // classifies list is stored on any OK result.
                if (selectType)
                {
                    classifyId = data.getIntExtra("selectClassifyId", 0);
                    classifyChildId = data.getIntExtra("selectClassifyChildId", 0);
                    largeClassifyName = data.getStringExtra("largeClassifyName");
                    smallClassifyName = data.getStringExtra("smallClassifyName");
                    classifyChildren = (List<ClassifyChild>) data.getSerializableExtra("classifyChildrens");

                    tvTypeInfo.setText(largeClassifyName + "/" + smallClassifyName);
                    rlSelectTypeLayout.setVisibility(View.GONE);
                    rlTypeContentLayout.setVisibility(View.VISIBLE);
                    refreshPublishButton();
                }
                classifies = (List<Classify>) data.getSerializableExtra("classifies");
                refreshPublishButton();
            }
        } else if (requestCode == 108)
        {
            if (resultCode == RESULT_OK)
            {
                product = (Product) data.getSerializableExtra("currentProduct");

                rlSelectProductLayout.setVisibility(View.GONE);
                rlProductInfoLayout.setVisibility(View.VISIBLE);

                // Relative image paths get imageBaseUrl prefixed, so "p/1.jpg" becomes
                // imageBaseUrl + "p/1.jpg"; URLs starting with "http" load as they are.
                Glide.with(this).asBitmap().load(product.getImageUrl().startsWith("http") ? product.getImageUrl() : ApiUrls.imageBaseUrl + product.getImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivProductImage);
                tvProductName.setText(product.getProductName());
                tvProductPrice.setText("¥" + product.getProductCurrentPrice());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Code 27 comes from the re-requests in checkLocationPermission. Only the first grant
        // result is checked, and a denial shows a dialog that points to the app's permission
        // settings.
        if (requestCode == 27)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startLocation();
            } else
            {
                PermissionUtils.showPermissionDialog(LinkPublishEditActivity.this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads the tag options from AppDatabase on every open and hands the popup the current tags,
     * the child category id and the content text. The callback replaces tags with the returned
     * list and rebinds the adapter.
     */
    public final void showTagPicker()
    {
        tagOptions = AppDatabase.getPublishTags(this);
        TagPickerPopup popup = new TagPickerPopup(
                this,
                tags,
                tagOptions,
                classifyChildId,
                etContent.getText().toString(),
                new TagPickerPopup.OnTagsChangedListener()
                {
                    @Override
                    public void onTagsChanged(List<PublishInfoTag> selectedTags)
                    {
                        tags = selectedTags;
                        tagAdapter.setTagList(tags);
                        tagAdapter.notifyDataSetChanged();

                        refreshPublishButton();
                    }
                }
        );
        // The popup is shown over llBaseLayout at offset 0, 0 with no gravity.
        popup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Called only after every upload flag is true, so photoPaths holds remote URLs. It checks the
     * title length, builds the form map, signs a small separate set of fields and posts to
     * PUBLISH_LINK_URL. Progress is turned off on the length error, on a network error and on
     * either server status.
     */
    public final void submitPublish()
    {
        // The length counts UTF-16 units of the untrimmed title, so 201 characters are refused and
        // 200 pass; the title is trimmed only when it is sent.
        int content = etTitle.getText().toString().length();
        if (content > 200)
        {
            showProgress(false);
            btnPublish.setEnabled(true);
            ToastUtil.showShortToast(this, "标题输入文字超过200个字符请精简后再试");
            return;
        }

        ApiClient client = new ApiClient(this);
        // Seconds since the epoch. The same timestamp and nonceStr go into both the form and the
        // signed map.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        Map<String, String> params = new HashMap<>();

        if (linkUrl != null && !TextUtils.isEmpty(linkUrl))
            params.put("visitUrl", linkUrl);

        if (linkName != null && !TextUtils.isEmpty(linkName))
            params.put("visitUrlTitle", linkName);

        if (product != null)
        {
            params.put("productId", String.valueOf(product.getProductId()));
        } else
        {
            params.put("productId", "0");
        }

        for (int i = 0; i < photoPaths.size(); i++)
        {
            // Indexed keys build a list in the form: two photos give imageDetailList[0].imageUrl
            // and imageDetailList[1].imageUrl, in the current grid order.
            params.put("imageDetailList[" + i + "].imageUrl", photoPaths.get(i));
        }
        params.put("userId", user.getUserId());
        params.put("publishName", etTitle.getText().toString().trim());
        if (showLocation)
        {
            // positionType 1 sends the AOI-name view and 2 the city-and-district view.
            // Coordinates, and aoiName as the address, are sent only when the location is shown.
            params.put("positionType", useAoiName ? "1" : "2");

            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("address", aoiName);
        } else
        {
            params.put("positionType", "2");
        }
        params.put("publishDetails", etContent.getText().toString().trim());

        params.put("classifies[0].classifyId", String.valueOf(classifyChildId));

        // Tags follow the same indexed pattern, as publishLabels[j].labelContent.
        for (int j = 0; j < tags.size(); j++)
        {
            params.put("publishLabels[" + j + "].labelContent", tags.get(j).getTag());
        }

        params.put("status", "1");

        if (linkUrl != null && !TextUtils.isEmpty(linkUrl))
        {
            params.put("publishType", "2");
        } else
        {
            params.put("publishType", "1");
        }

        params.put("showAreaCityId", String.valueOf(showAreaCityId));

        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);

        // The contact keys are always present and are empty when unused. buttonTipText falls back
        // to TAG_PHONE_CALL only when a phone is given and the tip field is empty.
        if (!TextUtils.isEmpty(etWeChat.getText().toString()))
        {
            params.put("merchantWechatId", etWeChat.getText().toString());
        } else
        {
            params.put("merchantWechatId", "");
        }

        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()))
        {
            params.put("merchantPhoneNumber", etPhoneNumber.getText().toString());
            if (!TextUtils.isEmpty(etTipButtonText.getText().toString()))
            {
                params.put("buttonTipText", etTipButtonText.getText().toString().trim());
            } else
            {
                params.put("buttonTipText", TAG_PHONE_CALL);
            }
        } else
        {
            params.put("merchantPhoneNumber", "");
            params.put("buttonTipText", "");
        }

        // Only token, deviceIdentifier, nonceStr, userId, platform and timestamp are signed. The
        // TreeMap hands them to SignUtils in ascending key order, and token and platform are not
        // put into params.
        SortedMap<String, String> p = new TreeMap<>();
        p.put("token", user.getToken());
        p.put("deviceIdentifier", client.getDeviceIdentifier());
        // deviceIdentifier goes into both maps, so the posted value matches the signed one.
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        p.put("nonceStr", nonceStr);
        p.put("userId", user.getUserId());
        p.put("platform", "android");
        p.put("timestamp", timeStamp);

        String sign = SignUtils.sign("UTF-8", p);
        params.put("sign", sign);

        client.post2(params, ApiUrls.PUBLISH_LINK_URL, new MainThreadCallback()
        {
            @Override
            public void onError(String msg)
            {
                ToastUtil.showShortToast(LinkPublishEditActivity.this, msg);
                showProgress(false);
                btnPublish.setEnabled(true);
            }

            @Override
            public void onSuccess(String json)
            {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null)
                {
                    if (result.getStatus() == 200)
                    {
                        // data is turned back into JSON and parsed again as PublishSuccess, which
                        // gives a typed object from whatever Gson built for that field.
                        PublishSuccess publishSuccess = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishSuccess>()
                        {
                        }.getType());
                        showProgress(false);
                        btnPublish.setEnabled(true);

                        // A positive rewardCount shows the reward dialog and closes the screen
                        // only on confirm; otherwise a toast is shown and the screen closes at
                        // once.
                        if (publishSuccess.getRewardCount() > 0)
                        {
                            CommonDialogs.showPublishSuccessDialog(LinkPublishEditActivity.this, publishSuccess.getRewardCount(), new CommonDialogs.ConfirmListener()
                            {
                                @Override
                                public void onConfirm()
                                {
                                    finish();
                                }
                            });
                        } else
                        {
                            ToastUtil.showShortToast(LinkPublishEditActivity.this, "信息发布成功");
                            finish();
                        }
                    } else
                    {
                        ToastUtil.showShortToast(LinkPublishEditActivity.this, result.getErrorMessage());
                        showProgress(false);
                        btnPublish.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 图片上传回调
     */
    public interface UploadListener
    {
        /**
         * @param index  图片下标
         * @param bucket 上传后返回的文件 key
         */
        void onUploadSuccess(int index, String bucket);

        /**
         * error is the upload error text, an exception string, or the whole token response JSON,
         * depending on which step failed.
         */
        void onUploadFailure(int index, String error);
    }

    /**
     * 上传图片到七牛
     */
    public final void uploadToQiniu(int index, File file, String token, UploadListener callback)
    {
        // Uploads under the key made from the file hash + ".jpg", the same name used to request
        // the token, so identical content maps to the same key. A new UploadManager is built for
        // each call, over HTTPS, with a fixed zone, connect timeout 10 and response timeout 60.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler()
        {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response)
            {
                try
                {
                    // On success the "key" field of the response is passed on, and a non-OK info
                    // reports info.error. A missing key or a null response lands in the catch and
                    // is also reported as a failure.
                    if (info.isOK())
                    {
                        String bucketKey = response.getString("key");
                        callback.onUploadSuccess(index, bucketKey);
                    } else
                    {
                        callback.onUploadFailure(index, info.error);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    callback.onUploadFailure(index, e.toString());
                }
            }
        }, null);
    }

    /**
     * 压缩图片并向服务器获取上传凭证
     */
    public final void uploadPhotoToServer(int index, String imagePath, UploadListener callback)
    {
        // Decodes the image fully into a Bitmap, writes it to a temp file through BitmapUtils,
        // then asks UPLOAD_TOKEN_URL for a token named after that file's hash; PhotoUploadCallback
        // continues with uploadToQiniu on success. Only FileNotFoundException is caught, and it is
        // reported at once on the calling thread.
        try
        {
            FileInputStream fis = new FileInputStream(imagePath);
            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally
            {
                try
                {
                    // Close errors are ignored because decoding has already finished by this
                    // point.
                    fis.close();
                } catch (IOException ignored)
                {
                }
            }
            File file = BitmapUtils.saveToTempFile(bitmap);

            // A fresh client per image with 30-second connect and read timeouts; enqueue keeps the
            // request off the calling thread.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg").get().build();
            client.newCall(request).enqueue(new PhotoUploadCallback(this, callback, index, file));
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            callback.onUploadFailure(index, e.toString());
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the AMap client created by startLocation; the field is null if location never
        // started.
        if (locationClient != null)
        {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page start and end are reported under the name "InfoPublishActivity", paired across
        // onResume and onPause.
        StatService.onPageStart(this, "InfoPublishActivity");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "InfoPublishActivity");
    }

    // ==================== 内部类/接口 ====================

    /**
     * 图片点击事件
     */
    public interface OnPhotoClickListener
    {
        /**
         * position is -1 for the add footer; otherwise it is the photo index captured at bind
         * time.
         */
        void onItemClick3(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 图片删除事件
     */
    public interface OnPhotoRemoveListener
    {
        void onRemove(int position);
    }

    /**
     * Grid spacing: items where position % spanCount is 0 get no left inset, the rest get spacing
     * on the left, and all get spacing below. With spanCount 3, positions 0, 3 and 6 sit flush
     * while 1, 2, 4 and 5 are offset.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration
    {
        public int spacing;
        public int spanCount;

        public RecyclerItemDecoration(int space, int spanCount)
        {
            this.spacing = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildPosition(view);//获取列表Item在的位置
            if (position % spanCount == 0)
            {//是否是第一列
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else
            {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

    /**
     * Adds spacing to the right of every tag except the last, compared against the activity's
     * current tags list. With 3 tags, positions 0 and 1 get the gap and position 2 does not.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        public int spacing;

        public SpacesItemDecoration(int spacing)
        {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            //最后一个不要间距
            if (parent.getChildPosition(view) + 1 != tags.size())
            {
                outRect.right = spacing;
            }
        }
    }

    /**
     * Shows the shared photo list plus one add footer, which is always at the last position.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder>
    {

        public Context context;
        public List<String> mPictureUrls = new ArrayList<>();
        public OnPhotoClickListener clickListener;
        public OnPhotoRemoveListener removeListener;

        // 拖拽控制
        public boolean isDrag = false;

        public PhotoDetailRecyclerAdapter(Context context, List<String> pictures)
        {
            this.context = context;
            this.mPictureUrls = pictures;
        }

        public void setDragEnabled(boolean isDrag)
        {
            this.isDrag = isDrag;
        }

        public boolean isDragEnabled()
        {
            return isDrag;
        }

        public void setPhotos(List<String> photos)
        {
            this.mPictureUrls = photos;
            notifyDataSetChanged();
        }

        public void setRemoveListener(OnPhotoRemoveListener removeListener)
        {
            this.removeListener = removeListener;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The last position is the footer (view type 0); photo rows are type 1.
            if (position == getItemCount() - 1)
            {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount()
        {
            // One slot more than the number of photos, capped at 10. Four photos give 5 items with
            // the footer at position 4; nine photos give 10 items with the footer hidden.
            return mPictureUrls.size() < 9 ? mPictureUrls.size() + 1 : 10;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ViewHolder viewHolder = null;
            // View type 0 maps to ViewHolder type 1 (footer lookups), and type 1 maps to
            // ViewHolder type 2 (photo lookups).
            if (viewType == 0)
            {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_footer, null);
                viewHolder = new ViewHolder(view, 1);
            } else
            {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_item_img, null);
                viewHolder = new ViewHolder(view, 2);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            int viewType = getItemViewType(position);
            if (viewType == 0)
            {
                if (mPictureUrls.size() < 9)
                {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else
                {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Unlike the photo click, this calls clickListener without a null check,
                        // so setClickListener must be called before the footer is bound.
                        clickListener.onItemClick3(v, holder, -1);
                    }
                });

            } else
            {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Only the first photo shows firstFlag, so reordering moves the flag to a
                // different photo after a rebind.
                holder.firstFlag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                Glide.with(context).load(mPictureUrls.get(position)).centerCrop().into(holder.itemImage);
                holder.itemImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            // position is the index at bind time, which is why onClear rebinds
                            // after a drag.
                            clickListener.onItemClick3(v, holder, position);
                        }
                    }
                });

                holder.itemImage.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        //长按拖拽
                        if (position != mPictureUrls.size())
                        {
                            // Image rows always sit below mPictureUrls.size(), so a long press
                            // starts a drag through the activity's itemTouchHelper. Returning
                            // false leaves the long press unconsumed.
                            itemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // getAdapterPosition is read at click time, so deletion uses the row's
                        // current index even after moves.
                        removeListener.onRemove(holder.getAdapterPosition());
                    }
                });
            }
        }

        public void setClickListener(final OnPhotoClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        /**
         * Only the views for its type are looked up and the others stay null, so code must check
         * the view type before touching them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {

            public ImageView footerImage;

            public ImageView itemImage;
            public TextView firstFlag;
            public ImageView deleteButton;

            public ViewHolder(View itemView, int type)
            {
                super(itemView);
                if (type == 1)
                {
                    footerImage = itemView.findViewById(R.id.ivFooterImg);
                } else
                {
                    itemImage = itemView.findViewById(R.id.ivItemImg);
                    firstFlag = itemView.findViewById(R.id.tvFirstFlag);
                    deleteButton = itemView.findViewById(R.id.ivDelete);
                }
            }
        }
    }
}
