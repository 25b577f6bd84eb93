/*
 * Shows a home screen where users switch between a paged list of classification tabs and a
 * full-screen Tencent map of fetched items. onCreateView reads the saved home location from
 * DBUtils and, once a location exists, initData sets up the map and input listeners.
 * getClassifyUrl and getHomeItemUrl fetch with OkHttp off the UI path and hand results to one
 * Handler by message code: 0 shows a failure toast, 1 rebuilds the tabs, 7 polls for the saved
 * location and 38 redraws the markers. EventBus brings MapEvent filter changes in and sends
 * SortEvent and SearchEvent out. Position fixes arrive through the static locationChange hook.
 */
package com.telvavio.yuyueba.fragment.New;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.ChannelAdapter;
import com.telvavio.yuyueba.adapter.HomeFragmentPagerAdapter;
import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.MapEvent;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.bean.newbean.SearchEvent;
import com.telvavio.yuyueba.bean.newbean.SortEvent;
import com.telvavio.yuyueba.channel.ItemDragHelperCallback;
import com.telvavio.yuyueba.fragment.RecommendFragment;
import com.telvavio.yuyueba.ui.activity.New.NewDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.NewMyAddressActivity;
import com.telvavio.yuyueba.ui.customView.MenuPopupWindow;
import com.telvavio.yuyueba.utils.LocationBroadcastReceiver;
import com.telvavio.yuyueba.utils.LocationHelper;
import app.util.ToastUtil;
import com.telvavio.yuyueba.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.raster.utils.animation.MarkerRotateAnimator;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFragment extends Fragment implements View.OnTouchListener ,TencentMap.OnMarkerClickListener, TencentMap.OnInfoWindowClickListener ,LocationBroadcastReceiver.LocationChange{

    /**
     * Static hook that exposes the live instance as a LocationChange listener. onCreateView sets
     * it and onDestroyView clears it only if it still refers to this instance, so a newer
     * instance's registration is not wiped.
     */
    public static LocationBroadcastReceiver.LocationChange locationChange;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.add_meau_img)
    ImageView addMeauImg;
    @BindView(R.id.show_popup_layout)
    RelativeLayout showPopupLayout;
    @BindView(R.id.home_map_view)
    MapView mapview;
    private TopRightMenu mTopRightMenu;
    private ProgressDialog mProgressDialog;

    /**
     * Server classification list with a "全部" entry (id "all") prepended at index 0; message 1
     * clears and refills it on every reload.
     */
    private List<ChannelEntity> channelEntityList = new ArrayList<>();//分类标签数据
    private HomeFragmentPagerAdapter fragmentAdapter;
    //导航背景图
    private PopupWindow mPopWindow;//导航背景
    private ImageView jiaHaoImg;//导航背景上加号按钮
    private RecyclerView mRecy;
    /**
     * Tabs actually shown: message 1 copies channelEntityList into it and drops the ids found in
     * the locally stored tag list. The pager fragments are created in this same order, so pager
     * index i and list index i name the same classification.
     */
    private List<ChannelEntity> DBChannelEntityList=new ArrayList<>();//当前页面显示的标签
    /**
     * Reassigned in message 1 from DBUtils.queryTagEntityAll; the popup's ChannelAdapter receives
     * whichever list object is current when the popup opens.
     */
    private List<ChannelEntity> DBChannelEntityOtherList=new ArrayList<>();//弹窗标签


    /**
     * Preferences file "is_get_classify"; message 1 writes false into its key after each
     * successful classification load, and onCreateView reads that key into isGetClassify.
     */
    SharedPreferences getShared;//用户判断是否获取分类
    boolean isGetClassify=true;//用户判断是否获取分类
    private int GET_SEARCH=26;
    private String mRequestParams;
    private HomeLocationBean homeLocationBean = new HomeLocationBean();
    /**
     * True while the map layer is visible. change_map flips it, and onSearchEvent only refetches
     * map data while it is true.
     */
    private boolean is_map=false;//判断是否显示全屏地图
    private UserDetailBean userDetailBean=new UserDetailBean();//当前保存用户信息
    /**
     * Updated by updatePosition with the map centre read after each camera move.
     */
    private final Location mCenter = new Location("");//当前地图中心地点经纬度
    /**
     * All loaded item pages, in order; the response for page "1" clears it first, later pages
     * append. Message 38 builds the markers from this list.
     */
    private List<NewHomeItemBean> homeItemBeanList=new ArrayList<>();
    /**
     * Holds only the most recently loaded page, before it is appended to homeItemBeanList.
     */
    private  List<NewHomeItemBean>  homeItemBeanList1=new ArrayList<>();
    /**
     * Markers currently drawn for items. Message 38 removes and clears them before redrawing, and
     * the rotating markers' animators check membership here to know when to stop.
     */
    List<Marker> markerList=new ArrayList<>();
    /**
     * Page number sent as the "page" query parameter, kept as text; the value "1" makes a response
     * replace the list instead of appending to it.
     */
    private String value="1";
    /**
     * Sort code sent to the server, "1" to "4" from the sort menu (menu position + 1);
     * setSortPopWindow also parses it as an integer, so it must stay numeric text.
     */
    private String sort="2";   //初始化排序字段
    private String classify_id="all";//初始化分类字段
    private String searchContent="";//初始化搜索字段
    private String positionType="1";//初始化定位字段
    /**
     * Longitude and latitude as text; onSearchEvent and position() parse them with
     * Double.parseDouble, which throws NumberFormatException on empty text, so both must hold
     * numbers before those paths run.
     */
    private String longitude="";
    private String latitude="";
    private String address="";
    private TencentMap tencentMap;//实例化地图
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    private MenuPopupWindow menuPopWindow;
    private MenuPopupWindow.Builder menuPopWindowBuilder;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.et_search)
    EditText et_search;
    private int current_postion = 1;
    @BindView(R.id.btn_map_change)
    FloatingActionButton btn_map_change;
    @BindView(R.id.location_layout)
    LinearLayout location_layout;
    @BindView(R.id.tv_current_position)
    TextView tv_current_position;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;
    private TencentLocationManager mLocationManager;
    private LocationHelper mLocationHelper;
    /**
     * Own-location marker and its accuracy circle are created on the first fix in onLocationChange
     * and only moved afterwards.
     */
    private Marker mLocationMarker;
    private Circle mAccuracyCircle;//围绕我的精度的圆圈
    /**
     * Own coordinates stay 0.0 until the first onLocationChange; with latitude 0 animateToByPoi
     * returns early, so position() does nothing before a fix.
     */
    private double myLongitude;//我的经度
    private double myLatitude;//我的纬度
    private TencentLocation mLocation;
    /**
     * Destination marker; it exists only while type is "2" and is removed when a MapEvent with
     * another type arrives.
     */
    private Marker addressMarker = null;
    /**
     * When "2", the map shows addressMarker and position() recentres on latitude/longitude instead
     * of the own location.
     */
    private String type = "1";
    /**
     * Ensures only the first successful classification load marks the "全部" tab as selected.
     */
    private boolean isFirstSelected = true;
    private boolean isNewAddRefresh = false; //是否是更多中的添加更新
    private String currentId ="";    //点击更多后进入页面 子页面打开的位置  就是刚才点的哪一个
    @BindView(R.id.ll_shouye_sort)
    LinearLayout ll_shouye_sort;

    //渐显动画
    ViewPropertyTransition.Animator animationObject = new ViewPropertyTransition.Animator() {
        // Makes the view fully transparent, then fades alpha from 0 to 1 over 2500 ms.
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(2500);
            fadeAnim.start();
        }
    };

    /**
     * Forwards the lifecycle to the MapView and opens a statistics page session; onPause closes it
     * with the same page name.
     */
    @Override
    public void onResume() {
        mapview.onResume();
        super.onResume();
        StatService.onPageStart(getActivity(), "NewHomeFragment");
    }

    @Override
    public void onPause() {
        mapview.onPause();
        super.onPause();
        StatService.onPageEnd(getActivity(), "NewHomeFragment");
    }

    /**
     * Runs on the main thread. It copies the filter fields from the event, moves the camera, and
     * reloads map data only while the map is visible. It needs initData to have run (tencentMap
     * set) and the tabs to be loaded, because it indexes DBChannelEntityList by the pager's
     * current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(MapEvent mapEvent) {
        sort = mapEvent.getSort();//排序
        value = mapEvent.getPage();//页数
        classify_id = mapEvent.getClassify_id();//分类
        searchContent = mapEvent.getSearchContent();//搜索内容
        latitude = mapEvent.getLatitude();//经纬度
        longitude = mapEvent.getLongitude();//经纬度
        type = mapEvent.getType();
        if (!TextUtils.isEmpty(mapEvent.getAddress())){
            tv_current_position.setText(mapEvent.getAddress());
        }
        // Replaces the event's classification with the tab currently shown; with tab 0 ("全部")
        // selected, classify_id becomes "all".
        classify_id = ""+DBChannelEntityList.get(viewPager.getCurrentItem()).getClassifyId();
        LatLng latLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        // Type "2" means a chosen destination: centre on it and create or move the destination
        // marker. Any other type centres the same way but removes that marker.
        if (type.equals("2")){
            animateToByPoi(Double.parseDouble(latitude), Double.parseDouble(longitude));
            if (addressMarker == null) {
                addressMarker = tencentMap.addMarker(new MarkerOptions().position(latLng).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.pic_destination)));
            }else {
                addressMarker.setPosition(latLng);
            }
        }else {
            animateToByPoi(Double.parseDouble(latitude), Double.parseDouble(longitude));
            if (addressMarker != null){
                addressMarker.remove();
                addressMarker = null;
            }
        }

        // While the list is shown the new fields are only stored; change_map fetches with them
        // when the map is next opened.
        if (is_map){//判断是否显示全屏地图
            getHomeItemUrl();//发起数据请求
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created and none of the
        // setup below runs.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_home_new, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        homeLocationBean = DBUtils.queryHomeLocation(getActivity());
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // No saved longitude yet: message 7 keeps re-querying the database until one appears and
        // then runs initData. Otherwise the saved point is used directly.
        if (homeLocationBean.getLongitude()==null){
            handler.sendEmptyMessage(7);
        }else {
            longitude=homeLocationBean.getLongitude();
            latitude=homeLocationBean.getLatitude();
            tv_current_position.setText(homeLocationBean.getAddress());
            initData();//初始化页面
        }
        getShared = getActivity().getSharedPreferences("is_get_classify", Context.MODE_PRIVATE);
        isGetClassify=getShared.getBoolean("is_get_classify",true);
        // The classification fetch starts regardless of location state; its result is applied
        // later on the handler.
        getClassifyUrl();
        mLocationHelper = new LocationHelper(getActivity());
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        // Requests GCJ-02 coordinates from the Tencent location manager.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationChange = this;
        return rootView;
    }


    /**
     * 初始化页面
     */
    private void initData() {
        // Requires the saved home location to have non-null latitude and longitude; it also
        // assigns tencentMap, which the map-drawing code relies on, so initData must run before
        // any marker or camera work.
        homeLocationBean = DBUtils.queryHomeLocation(getActivity());
        userDetailBean=DBUtils.queryUserDetail(getActivity());
        tencentMap = mapview.getMap();
        tencentMap.setZoom(15);
        mapview.setOnTouchListener(this);
        animateToByPoi(Double.valueOf(homeLocationBean.getLatitude()
                .toString()), Double.valueOf(homeLocationBean.getLongitude()
                .toString()));
        tencentMap.setOnInfoWindowClickListener(this);
        tencentMap.setOnMarkerClickListener(this);
        setCustInfoWindow();
        addMeauImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the channel popup only when none exists or the previous one is no longer
                // showing, and records the selected tab first so ChannelAdapter can use it.
                if (mPopWindow == null || (mPopWindow != null && !mPopWindow.isShowing())) {
                    ChannelAdapter.setPosition(tabLayout.getSelectedTabPosition());
                    showProgressPopupWindow();
                }

            }
        });

        et_search.addTextChangedListener(new MyTextWatcher(et_search));
        // Swaps the hint out on focus and back on blur, keeping it in the view's tag in between.
        // This relies on focus being gained before it is lost, since only the gain branch sets the
        // tag.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (!hasFocus) {
                    editText.setHint(editText.getTag().toString());

                } else {

                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                }
            }
        });
    }

    @Override
    public void onLocationChange(String name, double longitude, double latitude) {
        myLongitude = longitude;
        myLatitude = latitude;
        LatLng myLocation = new LatLng(latitude, longitude);
        if (mLocationMarker == null) {
            mLocationMarker = tencentMap.addMarker(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_currentposition)));
        } else {
            mLocationMarker.setPosition(myLocation);
        }
        if (mAccuracyCircle == null) {
            mAccuracyCircle = tencentMap.addCircle(new CircleOptions()
                    .center(myLocation)
                    .radius(30)
                    .fillColor(0x884433ff)
                    .strokeColor(0xAA1122ee)
                    .strokeWidth(1));
        } else {
            mAccuracyCircle.setCenter(myLocation);
            mAccuracyCircle.setRadius(30);
        }
    }


    /**
     * Installs a single CustInfoWindow adapter; message 38 registers avatar markers in it so their
     * titles get an info window.
     */
    private void setCustInfoWindow() {

        custInfoWindow = new CustInfoWindow();
        tencentMap.setInfoWindowAdapter(custInfoWindow);
    }

    private CustInfoWindow custInfoWindow;


    /**
     * @description 弹窗
     */
    private void showProgressPopupWindow() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_popu_window, null);
        //第二个参数和第三个表示 popupwindow 的宽高
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(false);//关闭焦点
        mPopWindow.setOutsideTouchable(false);
        int[] location = new int[2];
        showPopupLayout.getLocationOnScreen(location);
        mPopWindow.showAtLocation(showPopupLayout, Gravity.NO_GRAVITY, location[0],
                location[1] - mPopWindow.getHeight());
        jiaHaoImg = contentView.findViewById(R.id.popup_back_img);
        mRecy = contentView.findViewById(R.id.recy);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecy.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);
        final ChannelAdapter adapter = new ChannelAdapter(getActivity(), helper, DBChannelEntityList, DBChannelEntityOtherList);
        // View types 1 and 3 take one of the 4 columns, so four of them fill a row; any other type
        // spans all 4 columns and sits on a row of its own.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 3:
                        return 1;
                    default:
                        return 4;
                }
            }
        });
        mRecy.setAdapter(adapter);
        // A tag tap starts a handshake with message 1: it stores the tapped id and sets
        // isNewAddRefresh, reloads the classifications, and the handler then selects that tab and
        // closes the popup.
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String id) {
                Log.e("HomeFragment","tabLayout.getSelectedTabPosition():"+tabLayout.getSelectedTabPosition());
                Log.e("HomeFragment","viewPager.getCurrentItem():"+viewPager.getCurrentItem());
                isNewAddRefresh = true;
                currentId = id;
                getClassifyUrl();
            }
        });
        rotateAnim();
        // The plus button plays the reverse rotation, which dismisses the popup when it ends, and
        // reloads the classifications so edits made in the popup are reflected.
        jiaHaoImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rotateAnimBack();
                        getClassifyUrl();

                    }
                });
        mPopWindow.setContentView(contentView);//显示PopupWindow的View
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        mPopWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);//第一个参数为父View对象,是为了获取WindowToken

    }

    /**
     * 旋转
     */
    public void rotateAnim() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        jiaHaoImg.startAnimation(animation);//加号按钮播放旋转动画
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 逆向旋转，结束后关闭弹窗
     */
    public void rotateAnimBack() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_back);
        jiaHaoImg.startAnimation(animation);//加号按钮播放旋转动画
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopWindow.dismiss();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取分类标签
     */
    private void getClassifyUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request mRequest = new Request.Builder()
                        .url(UrlPath.CLASSIFY_URL)
                        .build();

                Call has_Call = okHttpClient.newCall(mRequest);
                has_Call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    // Handed to the handler, which refills channelEntityList on
                                    // its own thread.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    System.out.println("请求到的数据" + jsonArray);
                                    List<ChannelEntity>channelEntities=new ArrayList<>();
                                    channelEntities = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ChannelEntity>>() {
                                    }.getType());
                                    handler.obtainMessage(1, channelEntities).sendToTarget();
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
     * 获取首页内容
     */
    private void getHomeItemUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient mOkHttpClient = new OkHttpClient();
                Log.e("NewHomeFragment",sort);
                Log.e("classifyId",classify_id);
                Log.e("page",value);

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_PUBLISH_DATA+"?page="+value+"&classify_id="+classify_id+"&sort="
                                +sort+"&longitude="+longitude+"&latitude="+latitude+"&user_id="
                                +userDetailBean.getUserId()+"&keyword="+Uri.encode(searchContent))
                        .get()
                        .build();
                System.out.println("地图请求数据" + UrlPath.NEW_PUBLISH_DATA + "?page=" + value + "&classify_id=" + classify_id + "&sort="
                        + sort + "&longitude=" + longitude + "&latitude=" + latitude + "&user_id="
                        + userDetailBean.getUserId() + "&keyword=" + searchContent);
                //回调
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    System.out.println("地图页数"+value+"查看返回数据" + jsonArray);
                                    // The page is read when the response arrives. Page "1"
                                    // replaces the list; any other page is appended, so page "2"
                                    // after a 10-item page 1 leaves 10 plus the new items.
                                    final boolean firstPage = value.equals("1");
                                    final List<NewHomeItemBean> loaded = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<NewHomeItemBean>>() {
                                    }.getType());
                                    // The list mutation and the redraw message both go through the
                                    // handler, so homeItemBeanList is only changed on the thread
                                    // where message 38 reads it.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(firstPage){
                                                homeItemBeanList.clear();
                                            }
                                            homeItemBeanList1 = loaded;
                                            homeItemBeanList.addAll(homeItemBeanList1);
                                            handler.sendEmptyMessage(38);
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
        }).start();
    }


    /**
     * 标题数据更新
     */
      private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after the fragment is detached are dropped.
            if (getActivity() == null) {
                return false;
            }
            if (msg.what == 0) {
                Toast.makeText(getActivity(), "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            // Rebuilds the tabs and the pager from the fetched list: it clears both tab lists,
            // refills them, filters out locally stored tags, creates one page per remaining tab
            // and rebinds the XTabLayout. Any exception is printed, and the lists may stay partly
            // rebuilt.
            if (msg.what == 1) {
                try {
                    DBChannelEntityList.clear();
                    channelEntityList.clear();
                    channelEntityList.addAll((List<ChannelEntity>) msg.obj);
                    // Records in preferences that a classification load has succeeded.
                    SharedPreferences.Editor editor=(SharedPreferences.Editor)getActivity()
                            .getSharedPreferences("is_get_classify", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_get_classify",false);
                    editor.commit();
                    ChannelEntity channelEntity=new ChannelEntity();
                    channelEntity.setClassifyId("all");
                    channelEntity.setClassifyName("全部");
                    if (isFirstSelected){
                        channelEntity.setSelected(true);
                        isFirstSelected = false;
                    }
                    // Prepends the "全部" tab with id "all". channelEntityList is cleared above
                    // before refilling it, so repeated reloads never stack several "全部" entries.
                    channelEntityList.add(0,channelEntity);
                    DBChannelEntityList.addAll(channelEntityList);
                    DBChannelEntityOtherList= DBUtils.queryTagEntityAll(getActivity());
                    fragmentList = new ArrayList<Fragment>();
                    // Drops from the visible tabs each entry whose classify id matches one in the
                    // locally stored tag list, so the same tag is not shown in both places.
                    if (DBChannelEntityOtherList.size() > 0) {  //用于删除于另一个碎片相同标签
                        for (int j = 0; j < DBChannelEntityOtherList.size(); j++) {
                            for (int i = 0; i < DBChannelEntityList.size(); i++) {
                                if (DBChannelEntityOtherList.get(j).getClassifyId().equals(DBChannelEntityList.get(i).getClassifyId())) {
                                    DBChannelEntityList.remove(i);
                                }
                            }
                        }
                    }
                    // One RecommendFragment per visible tab, keyed by its classify id and in the
                    // same order.
                    for (int i = 0; i < DBChannelEntityList.size(); i++) {
                        fragmentList.add(new RecommendFragment().newInstance(DBChannelEntityList.get(i).getClassifyId()));
                    }
                    // A fresh adapter and fragment list are created on every reload; the pager
                    // then returns to tab 0 with the tab indicator hidden.
                    fragmentAdapter = new HomeFragmentPagerAdapter(getFragmentManager(), fragmentList, getActivity(), DBChannelEntityList);
                    viewPager.setAdapter(fragmentAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    viewPager.setCurrentItem(0);
                    tabLayout.setSelectedTabIndicatorHeight(0);
                    // After a popup tap, jumps to the tab whose id was tapped and closes the
                    // popup. If no tab matches, the flag stays set until a later reload finds that
                    // id.
                    if (isNewAddRefresh){
                        for (int i = 0; i < DBChannelEntityList.size(); i++) {
                            if (DBChannelEntityList.get(i).getClassifyId().equals(currentId)){
                                viewPager.setCurrentItem(i);
                                rotateAnimBack();
                                isNewAddRefresh = false;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Polling loop: re-queries the saved home location and resends message 7 at once, with
            // no delay, until a longitude exists; then it copies the point, shows the address and
            // runs initData.
            if (msg.what == 7) {
                    Log.e("NewHomeFragment", "进来一次");
                    homeLocationBean = DBUtils.queryHomeLocation(getActivity());
                    if (homeLocationBean.getLongitude() == null) {
                        handler.sendEmptyMessage(7);
                    } else {
                        longitude = homeLocationBean.getLongitude();
                        latitude = homeLocationBean.getLatitude();
                        tv_current_position.setText(homeLocationBean.getAddress());
                        initData();//初始化页面
                    }
                }
            // Redraws the item markers: it removes the old ones, then adds one marker per item
            // that has a longitude and a positionType below 3, titled with the publish name.
            if (msg.what == 38){
                try {
                    if (markerList!=null||markerList.size()>0){
                        for (int i = 0; i < markerList.size(); i++) {
                            markerList.get(i).remove();
                        }
                    }
                    markerList.clear();
                    if (homeItemBeanList!=null&&homeItemBeanList.size()>0){
                        for (int i = 0; i < homeItemBeanList.size(); i++) {
                            if (homeItemBeanList.get(i).getLongitude()!=null&&homeItemBeanList.get(i).getPositionType() < 3){
                                //只为定位类型小于3的条目添加标记
                                final Double lat = Double.valueOf(homeItemBeanList.get(i).getLatitude());
                                final Double lon = Double.valueOf(homeItemBeanList.get(i).getLongitude());
                                final Marker marker = tencentMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                                        .title(homeItemBeanList.get(i).getPublishName()));
                                final View view= LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                                final CircleImageView imageView=view.findViewById(R.id.iv);
                                // positionType 1: the item image is loaded into the marker
                                // layout's circular view. When the image is ready, the layout is
                                // drawn to a bitmap, used as the icon, and the marker is
                                // registered for a text info window.
                                if(homeItemBeanList.get(i).getPositionType()==1){
                                    Glide.with(getActivity()).load(UrlPath.IMAGE_HOST_NAME+homeItemBeanList.get(i).getImageUrl())
                                            .placeholder(R.drawable.get_photo)
                                            .error(R.drawable.get_photo)
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                                    imageView.setImageDrawable(resource);
                                                    Bitmap bitmap=getViewBitmap(view);
                                                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                                    custInfoWindow.addMarker(marker, 1);
                                                }
                                            });
                                } else if (homeItemBeanList.get(i).getPositionType()==2){
                                    // positionType 2: a centred rotating icon turning 0 to 360
                                    // degrees over 1000 ms; the listener restarts it each time it
                                    // ends.
                                    marker.setAnchor(0.5f,0.5f);
                                    marker.setIcon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.pic_maker_rotate));
                                    MarkerRotateAnimator animator = new MarkerRotateAnimator(marker, 1000, 0, 360);
                                    animator.startAnimation();
                                    animator.addAnimatorListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // The animation keeps repeating only while the marker
                                            // is still in markerList; the next redraw clears the
                                            // list, which ends the loop for replaced markers.
                                            if (!markerList.contains(marker)) {
                                                return;
                                            }
                                            animator.setStartDelay(1);
                                            animator.start();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    });
                                } else if (homeItemBeanList.get(i).getPositionType()==3) {
                                }
                                // The item bean is stored in the marker's tag so onMarkerClick can
                                // open its details.
                                markerList.add(marker);
                                marker.setTag(homeItemBeanList.get(i));
                                marker.hideInfoWindow();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * 进入地图定位
     */
    @OnClick(R.id.tv_gomap)
    void tv_gomap(){
        Intent intent = new Intent(getActivity(), NewMyAddressActivity.class);
        intent.putExtra("address", homeLocationBean.getAddress());//传入定位获取经纬度
        intent.putExtra("longitude", homeLocationBean.getLongitude());//传入定位获取经纬度
        intent.putExtra("latitude", homeLocationBean.getLatitude());
        intent.putExtra("current_address", longitude);
        startActivity(intent);
    }

    private List<Fragment> fragmentList;

    /**
     * 排序
     */
    @OnClick(R.id.ll_sort)
    void sort() {
        setSortPopWindow();
    }

    @OnClick(R.id.et_search)
    void search() {
    }

    /**
     * 定位到我的位置
     */
    @OnClick(R.id.location_layout)
    void position(){
        if (type.equals("2")){
            animateToByPoi(Double.parseDouble(latitude), Double.parseDouble(longitude));
       }else {
            animateToByPoi(myLatitude,myLongitude);
        }

    }
    /**
     * Animates to the helper's last fix if one exists. Otherwise it shows a toast: if locating is
     * already running it only reports that, else it starts the helper with a callback that
     * animates once a fix arrives.
     */
    private void doMyLoc() {
        if (mLocationHelper.getLastLocation() != null) {
            animateTo(mLocationHelper.getLastLocation());
        } else {
            if (mLocationHelper.isStarted()) {
                ToastUtil.showShortToast(getActivity(), "正在定位");
            } else {
                ToastUtil.showShortToast(getActivity(), "开始定位");
                mLocationHelper.start(new Runnable() {
                    @Override
                    public void run() {
                        animateTo(mLocationHelper.getLastLocation());
                    }
                });
            }
        }
    }

    /**
     * Null locations are ignored. Otherwise the camera moves there and the stored centre is
     * refreshed.
     */
    private void animateTo(TencentLocation location) {
        if (location == null) {
            return;
        }
        mapview.getController().animateTo(Utils.of(location));
        updatePosition();
    }
    /**
     * 切换地图显示
     */
    @OnClick(R.id.btn_map_change)
    void change_map(){
        if(is_map){
            btn_map_change.setImageDrawable(getResources().getDrawable(R.drawable.pic_map));
            is_map=false;
            rl_map.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }else {
            is_map=true;
            btn_map_change.setImageDrawable(getResources().getDrawable(R.drawable.pic_switch));
            getHomeItemUrl();//发起数据请求
            rl_map.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }

    }
    /**
     * Builds a new sort menu on each call. Choosing position p shows its label, stores sort as p+1
     * (position 1, "距离最近", gives "2", the initial value) and posts a SortEvent so subscribers can
     * re-sort.
     */
    public void setSortPopWindow() {
        final List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("最新发布"));
        menuItems.add(new MenuItem("距离最近"));
        menuItems.add(new MenuItem("关注最多"));
        menuItems.add(new MenuItem("评分最高"));
        menuPopWindowBuilder = new MenuPopupWindow.Builder(getActivity());
        Log.e("tag","height"+(ll_sort.getBottom()-ll_sort.getTop()));
        menuPopWindowBuilder.setCurrentSelectIndex(Integer.valueOf(sort));
        menuPopWindowBuilder.setOnWhichClickListener(new MenuPopupWindow.OnWhichClickListener() {
            @Override
            public void onClick(View view, int position) {
                tv_sort.setText(menuItems.get(position).getText());
                sort = (position+1)+"";
                EventBus.getDefault().post(new SortEvent(sort));
            }
        });
        menuPopWindow = menuPopWindowBuilder.create();
        menuPopWindow.showAsDropDown(ll_sort);
    }

    /**
     * 回传位置
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //获取位置数据
            if (requestCode == 260) {
                System.out.println("回来了");
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");
                address = data.getStringExtra("address");
                Log.e("lat+lon+add", latitude + longitude + address);
            }
        }
    }

    /**
     * 回调传参数
     */
    public void getData(CallBack callBack){
        this.callBack = callBack;
    }

    private CallBack callBack;
    public interface CallBack{
        void getResult(String str);
    }
    @Override
    public void onStop() {
        mapview.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Destroys the map, releases the bindings and unregisters from EventBus.
        super.onDestroyView();
        mapview.onDestroy();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationChange == this) {
            locationChange = null;
        }
    }

    /**
     * A latitude of exactly 0 counts as "no position" and is skipped. Otherwise the camera
     * animates to the point and the stored centre is refreshed.
     */
    private void animateToByPoi(double lat, double lon) {
        Log.e("AddDestinationActivity", "搜索定位");
        if (lat == 0) {
            return;
        }
        mapview.getController().animateTo(Utils.of(lat, lon));
        updatePosition();
    }

    /**
     * Copies the map centre as read right after the camera call into moveLat/moveLng and mCenter.
     */
    private void updatePosition() {
        double moveLat = tencentMap.getMapCenter().getLatitude();
        double moveLng = tencentMap.getMapCenter().getLongitude();
        this.moveLat = moveLat;
        this.moveLng = moveLng;
        mCenter.setLatitude(moveLat);
        mCenter.setLongitude(moveLng);
        Log.e("地图中的经纬度","" + moveLat + "," + moveLng);
    }
    double moveLat,moveLng;

    //选中infowindow时回调
    @Override
    public void onInfoWindowClick(Marker marker) {
        Toast.makeText(getActivity(), marker.getTitle(), Toast.LENGTH_SHORT).show();
    }

    //选中mark时回调
    @Override
    public boolean onMarkerClick(Marker marker) {
        NewHomeItemBean newHomeItemBean = (NewHomeItemBean) marker.getTag();
        if (newHomeItemBean == null) {
            return false;
        }
        Intent intent = new Intent(getActivity(), NewDetailActivity.class);
        intent.putExtra("publish_id",""+newHomeItemBean.getPublishId());
        intent.putExtra("distance",""+newHomeItemBean.getDistance());
        startActivity(intent);
        return true;
    }
    /**
     * Supplies info windows only for markers registered through addMarker; unregistered markers
     * get null. Each registered marker's window view is built once and cached in its wrapper.
     */
    class CustInfoWindow implements TencentMap.InfoWindowAdapter {

        private HashMap<Marker, InfoWindowWrapper> map;

        public CustInfoWindow() {
            map = new HashMap<Marker, InfoWindowWrapper>();
        }

        public void addMarker(Marker marker, int type) {
            InfoWindowWrapper wrapper = new InfoWindowWrapper();
            wrapper.type = type;
            map.put(marker, wrapper);
        }

        public void removeMarker(Marker marker) {
            map.remove(marker);
        }

        public void removeAll() {
            map.clear();
        }

        /**
         * Per-marker record: the window type and the lazily built view holder and window view.
         */
        class InfoWindowWrapper {
            int type; // 1: text
            Object holder;
            View infoContent;
            View infoWindow;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public View getInfoWindow(Marker marker) {
            InfoWindowWrapper wrapper = map.get(marker);
            if (wrapper == null) {
                return null;
            }
            if (wrapper.type == 1) {
                if (wrapper.infoWindow == null) {
                    wrapper.holder = new WindowViewHolder1();
                    ((WindowViewHolder1) wrapper.holder).layout.setBackground(getResources().getDrawable(R.drawable.infowindow_background));
                    ((WindowViewHolder1) wrapper.holder).title.setText(marker.getTitle());
                    wrapper.infoWindow = ((WindowViewHolder1) wrapper.holder).layout;
                }
                return wrapper.infoWindow;
            } else {
                return null;
            }
        }

        @Override
        public void onInfoWindowDettached(Marker marker, View view) {
        }

        /**
         * Builds the text window in code; -2 is WRAP_CONTENT, so both the layout and the title
         * size themselves to the text.
         */
        class WindowViewHolder1 {
            LinearLayout layout;
            TextView title;

            public WindowViewHolder1() {
                layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                title = new TextView(getActivity());
                title.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                layout.addView(title);
            }
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
        }
    }

    /**
     * 将视图绘制为位图
     */
    public Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    /**
     * Posts a SearchEvent after every edit to the search box: the current text, or "" once it is
     * emptied.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText mEditText;

        public MyTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()>0){
                EventBus.getDefault().post(new SearchEvent(et_search.getText().toString()));
            }else {
                EventBus.getDefault().post(new SearchEvent(""));
            }
        }
    }


}
