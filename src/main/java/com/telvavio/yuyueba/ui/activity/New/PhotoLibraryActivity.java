/*
 * Fetches the current user's image library from the server, shows it in a grid, and, depending on
 * the "type" extra, lets the caller pick images or preview and manage them. onCreate loads the
 * user record and the intent extras, then callNetData downloads the list on an OkHttp thread. The
 * response is parsed on the UI thread, which sets which panels are visible and calls setViewData
 * to build the adapter and the grid click handling. The adapter reports selection changes back
 * through onPhotoClick. Its selected positions are turned into URLs in mSelectList when the user
 * previews or confirms. Coming back from the add screen (request 210) or the edit screen (request
 * 230) reloads the list.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.PhotoNetLibraryAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ImageNetBean;
import com.telvavio.yuyueba.app.model.PhotoFolder;
import com.telvavio.yuyueba.utils.LogUtils;
import com.telvavio.yuyueba.utils.OtherUtils;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callback, so a change of selection in the grid updates the
 * confirm and preview labels.
 */
public class PhotoLibraryActivity extends AppCompatActivity implements PhotoNetLibraryAdapter.PhotoClickCallBack {

    /**
     * Replaced with a new instance by setViewData on each successful load. The preview and confirm
     * listeners that read it are attached only after that has happened.
     */
    private PhotoNetLibraryAdapter mPhotoAdapter;
    @BindView(R.id.photo_gridview)
    GridView mGridView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Empty-state panel. It is shown when the loaded list is empty (types 2 and 3) or null (type
     * 1).
     */
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    /**
     * Opens PhotoActivity with request code 210. It is visible only in the empty state of any type
     * other than 1.
     */
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    /**
     * Opens PhotoLibraryDeleteActivity with request code 230. It is visible only for type 2 when
     * the list has at least one image.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    /**
     * Replaced whole by each parse of the server response. Its indexes are matched against the
     * adapter's selected positions and against grid click positions.
     */
    private List<ImageNetBean> photoEntityList = new ArrayList<>();
    private Map<String, PhotoFolder> mFolderMap;
    private ProgressDialog mProgressDialog;
    /**
     * Image URLs gathered for preview or for the result. It is cleared before each rebuild from
     * the adapter's selection, while selectPhoto only appends to it.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking through Baidu Mobile Statistics, paired with onPageEnd in onPause under
        // the same TAG.
        StatService.onPageStart(PhotoLibraryActivity.this, TAG); //监测页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(PhotoLibraryActivity.this, TAG); //监测页面
    }

    /**
     * Mode read from the "type" extra, 2 by default. In type 1 a bottom bar with preview and
     * confirm returns the chosen URLs. In type 2 a tap previews one image and editing is offered.
     * In type 3 a tap returns that image's URL.
     */
    private int type = 2;
    private UserDetailBean userBean = new UserDetailBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_library);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        // Local user record. Its userId goes into the request URL, so it must be loaded before
        // callNetData runs.
        userBean = DBUtils.queryUserDetail(PhotoLibraryActivity.this);
        // Kept so that the confirm button returns its result in this same Intent object, with the
        // PHOTOS list added.
        intent = getIntent();
        type = getIntent().getIntExtra("type", 2);
        // URLs chosen earlier by the caller. When present, they are passed to the adapter and the
        // confirm label counts how many of them appear in the library.
        if (getIntent().getStringArrayListExtra("photo_list") != null) {
            draftsPhoto_list = getIntent().getStringArrayListExtra("photo_list");
        }
        // The add and edit listeners do not depend on the response, so they are set at once while
        // the request is still running.
        callNetData();
        initListener();

    }

    private void initListener() {
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoLibraryActivity.this, PhotoActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing PhotoActivity in the task back to the
                // top instead of stacking a new one. Its result under code 210 reloads the library
                // in onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 210);
            }
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoLibraryActivity.this, PhotoLibraryDeleteActivity.class);
                startActivityForResult(intent, 230);
            }
        });

    }

    /**
     * 调用获取图片库图片
     */
    private void callNetData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // A plain GET whose only query parameter is the user's id. A new OkHttpClient is created
        // for each call.
        Request.Builder requestBuilder = new Request.Builder().url(UrlPath.GET_MY_PHOTO_LIST + "?" + "userId=" + userBean.getUserId()).get();
        Request request = requestBuilder.build();
        //创建一个call
        Call mcall = okHttpClient.newCall(request);
        //加入队列 异步操作
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PhotoLibraryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(PhotoLibraryActivity.this, "获取图片库失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once here. A read error or malformed JSON lands in the
                    // outer catch, which shows the failure toast.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A response without a status key is dropped with no toast and no change to
                    // the screen.
                    if (jsonObject.has("status")) {
                        PhotoLibraryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status_code = null;
                                try {
                                    status_code = jsonObject.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only status "200" goes on to parse the data. A 200 with no data
                                // key leaves the screen as it was, and any other status shows the
                                // failure toast.
                                if (status_code.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        try {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            Gson gson = new Gson();
                                            // Gson maps each array element to an ImageNetBean. The
                                            // new list replaces the old one, so a reload after 210
                                            // or 230 shows fresh content.
                                            photoEntityList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ImageNetBean>>() {
                                            }.getType());
                                            // Type 1, selection mode: the bottom bar is shown and
                                            // add and edit stay hidden in both branches. The grid
                                            // shows for any non-null list, even an empty one.
                                            if (type == 1) {
                                                rl_bottom.setVisibility(View.VISIBLE);
                                                if (photoEntityList != null) {
                                                    ll_none.setVisibility(View.GONE);
                                                    mGridView.setVisibility(View.VISIBLE);
                                                    ll_add.setVisibility(View.GONE);
                                                    ll_edit.setVisibility(View.GONE);
                                                } else {
                                                    ll_none.setVisibility(View.VISIBLE);
                                                    mGridView.setVisibility(View.GONE);
                                                    ll_add.setVisibility(View.GONE);
                                                    ll_edit.setVisibility(View.GONE);
                                                }

                                                // These listeners are attached only here, so preview
                                                // and confirm do nothing until a load has succeeded.
                                                // Each successful load replaces them.
                                                tv_preview.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mSelectList.clear();
                                                        // The adapter holds selected positions as strings,
                                                        // so each index is converted before the lookup. For
                                                        // example, a selection of ["0","2"] over three
                                                        // images collects the URLs at 0 and 2, in list
                                                        // order.
                                                        for (int i = 0; i < photoEntityList.size(); i++) {
                                                            if (mPhotoAdapter.getmSelectedPosition().contains(String.valueOf(i))) {
                                                                mSelectList.add(photoEntityList.get(i).getImageUrl());
                                                            }
                                                        }
                                                        Log.e(TAG, "传之前的图片集合" + String.valueOf(mSelectList));
                                                        Intent intent = new Intent(PhotoLibraryActivity.this, PreViewActivity.class);
                                                        intent.putExtra("list", mSelectList);
                                                        startActivity(intent);
                                                    }
                                                });
                                                tv_sure.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mSelectList.clear();
                                                        for (int i = 0; i < photoEntityList.size(); i++) {
                                                            if (mPhotoAdapter.getmSelectedPosition().contains(String.valueOf(i))) {
                                                                mSelectList.add(photoEntityList.get(i).getImageUrl());
                                                            }
                                                        }
                                                        Log.e(TAG, "传之前的图片集合" + String.valueOf(mSelectList));
                                                        // The launching intent carries back tag 1 and the
                                                        // URL list under PHOTOS with RESULT_OK, then the
                                                        // screen closes.
                                                        intent.putExtra("tag", 1);
                                                        intent.putStringArrayListExtra("PHOTOS", mSelectList);
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    }
                                                });
                                            } else if (type == 2) {
                                                rl_bottom.setVisibility(View.GONE);
                                                if (photoEntityList != null && photoEntityList.size() > 0) {
                                                    ll_none.setVisibility(View.GONE);
                                                    mGridView.setVisibility(View.VISIBLE);
                                                    ll_add.setVisibility(View.GONE);
                                                    ll_edit.setVisibility(View.VISIBLE);
                                                } else {
                                                    ll_none.setVisibility(View.VISIBLE);
                                                    mGridView.setVisibility(View.GONE);
                                                    ll_add.setVisibility(View.VISIBLE);
                                                    ll_edit.setVisibility(View.GONE);
                                                }

                                            } else {
                                                rl_bottom.setVisibility(View.GONE);
                                                if (photoEntityList != null && photoEntityList.size() > 0) {
                                                    ll_none.setVisibility(View.GONE);
                                                    mGridView.setVisibility(View.VISIBLE);
                                                    ll_add.setVisibility(View.GONE);
                                                    ll_edit.setVisibility(View.GONE);
                                                } else {
                                                    ll_none.setVisibility(View.VISIBLE);
                                                    mGridView.setVisibility(View.GONE);
                                                    ll_add.setVisibility(View.VISIBLE);
                                                    ll_edit.setVisibility(View.GONE);
                                                }
                                            }
                                            // Runs for every type once visibility is set, building
                                            // a new adapter over the fresh list.
                                            setViewData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(PhotoLibraryActivity.this, "获取图片库失败");
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    PhotoLibraryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(PhotoLibraryActivity.this, "获取图片库失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * shows a loading dialog and asks for the storage permission
     */
    private AsyncTask getPhotosTask = new AsyncTask() {
        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(PhotoLibraryActivity.this, null, "loading...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // 检查是否获取该权限
            if (ContextCompat.checkSelfPermission(PhotoLibraryActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asked only while the permission is not yet granted, using request code 7.
                ActivityCompat.requestPermissions(PhotoLibraryActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE2);
            }
        }
    };
    private static final String TAG = "PhotoLibraryActivity";
    private Intent intent;

    /**
     * Passed to the adapter as its limit and shown next to the count in the confirm labels.
     */
    private int mMaxNum = 9;
    /**
     * Also set from the "photo_list" extra in onCreate. An empty list selects the adapter
     * constructor without drafts.
     */
    private ArrayList<String> draftsPhoto_list = new ArrayList<>();//上一个界面传递过来的选中的图片的集合的  集合
    private PhotoNetLibraryAdapter.PhotoClickCallBack mCallBack;
    private ArrayList<String> photoLists = new ArrayList<>();

    /**
     * set adapter data
     */
    private void setViewData() {
        // Drafts, when present, go to the adapter as an extra argument. Otherwise the constructor
        // without them is used.
        if (!draftsPhoto_list.isEmpty()) {
            mPhotoAdapter = new PhotoNetLibraryAdapter(this, photoEntityList, draftsPhoto_list, type);
        } else {
            mPhotoAdapter = new PhotoNetLibraryAdapter(this, photoEntityList, type);
        }

        mGridView.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setIsShowCamera(true);
        mPhotoAdapter.setSelectMode(1);
        mPhotoAdapter.setMaxNum(mMaxNum); // 设置最大数，默认为9张
        // Registering this activity lets the adapter call onPhotoClick when the selection changes.
        mPhotoAdapter.setPhotoClickCallBack(PhotoLibraryActivity.this);
        /*
         *根据上一个界面 集合里面的重复个数来比对
         * */
        int count = 0;
        // Counts matching pairs of draft and library URLs, so duplicates count more than once. For
        // example, drafts [a, b] against a library of [a, a, c] give 2. The == test catches
        // identical references and equals catches equal text.
        for (int i = 0; i < draftsPhoto_list.size(); i++) {
            String draftsPhoto = draftsPhoto_list.get(i);
            for (int j = 0; j < photoEntityList.size(); j++) {
                String netPhoto = photoEntityList.get(j).getImageUrl();
                if (draftsPhoto == netPhoto || draftsPhoto.equals(netPhoto)) {
                    count++;
                }
            }
        }

        // With drafts, the label is commit_num filled with the match count and mMaxNum. Otherwise
        // it is the plain commit text.
        if (!draftsPhoto_list.isEmpty()) {
            tv_sure.setText(OtherUtils.formatResourceString(getApplicationContext(), R.string.commit_num, count, mMaxNum));
        } else {
            tv_sure.setText(R.string.commit);
        }

        // Type 3, single pick: tapping any cell other than position 0 returns that image's URL
        // under "photo" with RESULT_OK and closes the screen.
        if (type == 3) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     // In both listeners position 0 opens PhotoActivity
                                                     // with code 210, and its result reloads the library.
                                                     if (position == 0) {
                                                         Intent intent = new Intent(PhotoLibraryActivity.this, PhotoActivity.class);
                                                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                         startActivityForResult(intent, 210);
                                                     } else {
                                                         Intent intent = new Intent();
                                                         intent.putExtra("photo", photoEntityList.get(position).getImageUrl());
                                                         setResult(RESULT_OK, intent);
                                                         finish();
                                                     }
                                                 }
                                             }
            );

        } else {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                     if (position == 0) {
                                                         Intent intent = new Intent(PhotoLibraryActivity.this, PhotoActivity.class);
                                                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                         startActivityForResult(intent, 210);
                                                     } else {
                                                         // Type 2 previews only the tapped image, passing
                                                         // type 2 to PreViewActivity. Type 1 appends the
                                                         // adapter's item for that position to mSelectList
                                                         // through selectPhoto.
                                                         if (type == 2) {
                                                             mSelectList.clear();
                                                             mSelectList.add(photoEntityList.get(position).getImageUrl());
                                                             Log.e(TAG, "传之前的图片集合" + String.valueOf(mSelectList));
                                                             Intent intent = new Intent(PhotoLibraryActivity.this, PreViewActivity.class);
                                                             intent.putExtra("type", 2);
                                                             intent.putExtra("list", mSelectList);

                                                             startActivity(intent);
                                                         } else {
                                                             selectPhoto(mPhotoAdapter.getItem(position));
                                                         }

                                                     }
                                                 }
                                             }
            );
        }
    }

    /**
     * Called by the adapter when the selection changes. With at least one position selected, the
     * confirm label shows sure_num with the selection size and mMaxNum, and both labels take the
     * active color. With none, it resets to the plain sure text and both labels turn grey.
     */
    @Override
    public void onPhotoClick() {
        Log.d("PhotoLibraryActivity", "设置图片数量");
        List<String> list = mPhotoAdapter.getmSelectedPosition();
        LogUtils.e(TAG, "onPhotoClick" + list);
        if (list != null && list.size() > 0) {
            tv_sure.setText(OtherUtils.formatResourceString(getApplicationContext(), R.string.sure_num, list.size(), mMaxNum));
            tv_sure.setTextColor(Color.parseColor("#046738"));
            tv_preview.setTextColor(Color.parseColor("#046738"));
        } else {
            tv_sure.setText(R.string.sure);
            tv_sure.setTextColor(Color.parseColor("#888888"));
            tv_preview.setTextColor(Color.parseColor("#888888"));
        }
    }

    public void setPhotoClickCallBack(PhotoNetLibraryAdapter.PhotoClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Bound by ButterKnife to the back row. The generated binding calls it through a debounced
     * click listener.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the add screen (210) and the delete screen (230) trigger a full reload, whatever
        // resultCode or data comes back.
        switch (requestCode) {
            case 210:
                callNetData();
                break;
            case 230:
                callNetData();
                break;
            default:
                break;
        }
    }

    /**
     * A null item is ignored. Otherwise its URL is appended with no duplicate check, and the next
     * preview or confirm clears and rebuilds the list.
     */
    private void selectPhoto(ImageNetBean imageNetBean) {
        LogUtils.e(TAG, "selectPhoto");
        if (imageNetBean == null) {
            return;
        }

        String path = imageNetBean.getImageUrl();

        mSelectList.add(path);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
