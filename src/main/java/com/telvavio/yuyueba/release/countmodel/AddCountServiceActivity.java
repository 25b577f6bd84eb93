/*
 * Builds a count template from a cover photo, a title, optional detail text and photos, and a
 * count. The photo and title can arrive as intent extras and can be replaced by picking them in
 * other screens, whose results come back through onActivityResult and update the shared fields.
 * Those fields are title, photo, detail_text and photoLists. The count is kept between 1 and
 * maxCount by the +/- buttons and the text watcher. Save checks the fields and then
 * createdCountModel posts them as a form with OkHttp. The result is shown on the UI thread, and
 * the screen finishes on success.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import app.util.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCountServiceActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivCoverImg)
    RoundImageView4 ivCoverImg;
    @BindView(R.id.tvChangeImg)
    TextView tvChangeImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitleRight)
    ImageView ivTitleRight;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.btnDeleteDetail)
    Button btnDeleteDetail;
    @BindView(R.id.tv_phototext)
    TextView tvPhototext;
    @BindView(R.id.iv_phototext)
    ImageView ivPhototext;
    @BindView(R.id.recy_phototext)
    RecyclerView recyPhototext;
    @BindView(R.id.ll_phototext)
    AutoLinearLayout llPhototext;
    @BindView(R.id.btnDecraese)
    Button btnDecraese;
    @BindView(R.id.btnIncrease)
    Button btnIncrease;
    @BindView(R.id.etCount)
    EditText etCount;
    @BindView(R.id.ivDetailRight)
    ImageView ivDetailRight;
    /**
     * Created when the request starts and dismissed by whichever network callback runs first.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Request code for the detail picker; the title and cover pickers use the literal codes 210
     * and 220.
     */
    private static final int SET_DETAIL_TEXT = 23;
    /**
     * Upper bound for the count; the increase button is disabled once the count reaches it.
     */
    private Integer maxCount = 10000;
    /**
     * Save requires both title and photo to be non-empty; each is replaced by its picker result.
     */
    private String title = "";
    private String photo = "";
    private boolean is_getphoto = false;
    private String detail_text = "";
    /**
     * Each entry is sent as one indexed imageDetailList field.
     */
    private ArrayList<String> photoLists = new ArrayList<>();
    private CountModelDetailPhotoAdapter detailPhotoAdapter;
    /**
     * Read from the local database in onCreate; its user id goes into the create request.
     */
    private UserDetailBean userDetailBean;

    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with onPageEnd in onPause under the same page name, so the
        // statistics service can time the visit.
        StatService.onPageStart(this, "AddCountServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddCountServiceActivity");
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_count_service);
        ButterKnife.bind(this);
        userDetailBean = DBUtils.queryUserDetail(this);
        // Either extra may be absent; the TextUtils.isEmpty checks below cover null as well as "".
        photo = getIntent().getStringExtra("photo");
        title = getIntent().getStringExtra("title");
        // Adds a 22-pixel gap below each detail photo in the grid.
        SpacesItemDecoration decoration1 = new SpacesItemDecoration(22);
        recyPhototext.addItemDecoration(decoration1);
        // Runs before initListener, so neither the input filter nor the watcher sees this starting
        // value, and the buttons keep their layout state.
        etCount.setText("8");
        etCount.setSelection(etCount.getText().toString().length());
        if (!TextUtils.isEmpty(photo)) {
            // An absolute "http" address is used as is; anything else is treated as a path on
            // IMAGE_HOST_NAME.
            Glide.with(AddCountServiceActivity.this)
                    .load(photo.startsWith("http") ? photo : com.telvavio.yuyueba.UrlPath.IMAGE_HOST_NAME + photo)
                    .centerCrop()
                    .into(ivCoverImg);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        initListener();
    }

    private void initListener() {
        myOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count only goes up while it is below maxCount. The setText also triggers
                // afterTextChanged, which repeats these button checks. Example: 9999 becomes
                // 10000, so increase is disabled and decrease stays enabled.
                if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                    etCount.setText("" + (Integer.valueOf(etCount.getText().toString()) + 1));
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                }
            }
        });
        btnDecraese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count only goes down while it is above 1. Example: 2 becomes 1, so decrease
                // is disabled and increase is enabled.
                if (Integer.valueOf(etCount.getText().toString()) > 1) {
                    etCount.setText("" + (Integer.valueOf(etCount.getText().toString()) - 1));
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                }
            }
        });
        // Typed input first passes through CashierInputFilter before the watcher below reacts.
        etCount.setFilters(new InputFilter[]{new CashierInputFilter()});
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Despite its name, posDot is just the text length.
                int posDot = s.toString().length();
                // An empty field disables both buttons until a number is typed.
                if (posDot == 0) {
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);
                } else if (posDot == 1 && temp.equals("0")) {
                    // A lone "0" is removed, and clearing the field calls this watcher again with
                    // empty text.
                    s.clear();
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);
                } else {
                    // This branch keeps the cursor at the end and sets the buttons from the value.
                    // Example: "1" enables increase and disables decrease.
                    etCount.setSelection(etCount.getText().toString().length());
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (photo, title, count), and the first missing one shows a
                // toast and stops the save.
                if (TextUtils.isEmpty(photo)) {
                    ToastUtil.showShortToast(AddCountServiceActivity.this, "请选择图片");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast(AddCountServiceActivity.this, "请选择标题");
                    return;
                }
                if (TextUtils.isEmpty(etCount.getText().toString())) {
                    ToastUtil.showShortToast(AddCountServiceActivity.this, "请填写数量");
                    return;
                }
                createdCountModel();
            }
        });
        ivCoverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the cover image and the change label open the same picker, with type 3 and
                // request code 220.
                Intent intent = new Intent(AddCountServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });
        tvChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCountServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the title list; the chosen title comes back under request code 210.
                Intent intent = new Intent(AddCountServiceActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddCountServiceActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, SET_DETAIL_TEXT);
            }
        });
        btnDeleteDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both parts makes setDetailData hide the detail block and show the
                // tvDetail prompt again.
                detail_text = "";
                photoLists.clear();
                setDetailData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 210) {
            // The title field takes the returned value before the length check; the label only
            // changes for non-empty text.
            title = data.getStringExtra("title");
            if (title.length() > 0) {
                tvTitle.setText(title);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 220) {
            photo = data.getStringExtra("photo");
            // The new cover is loaded with a placeholder and error image and a cross-fade.
            is_getphoto = true;
            Glide.with(AddCountServiceActivity.this)
                    .load(photo.startsWith("http") ? photo : com.telvavio.yuyueba.UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCoverImg);
        }
        if (resultCode == RESULT_OK && requestCode == SET_DETAIL_TEXT) {
            detail_text = data.getStringExtra("detail_text");
            // This replaces the whole detail photo list with the returned one, or with an empty
            // list when none is returned. setDetailData treats null like an empty list.
            photoLists = data.getStringArrayListExtra("PHOTOS");
            if (photoLists == null) {
                photoLists = new ArrayList<>();
            }
            setDetailData();
        }
    }

    /**
     * The block is hidden only when there is no text and no photo. Otherwise the number of photos
     * picks the layout: 1 photo shows one image that opens a preview at position 0; 2 or 4 use a
     * 2-column grid; any other count uses 3 columns. Example: 5 photos give rows of 3 and 2.
     */
    private void setDetailData() {
        if (TextUtils.isEmpty(detail_text) && (photoLists == null || photoLists.isEmpty())) {
            llPhototext.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
            llPhototext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detail_text)) {
                tvPhototext.setVisibility(View.VISIBLE);
                tvPhototext.setText(detail_text);
            } else {
                tvPhototext.setVisibility(View.GONE);
            }
            if (photoLists != null && !photoLists.isEmpty()) {
                if (photoLists.size() == 1) {
                    ivPhototext.setVisibility(View.VISIBLE);
                    recyPhototext.setVisibility(View.GONE);
                    // The detail photo is always prefixed with IMAGE_HOST_NAME, without the "http"
                    // check used for the cover.
                    Glide.with(AddCountServiceActivity.this).load(com.telvavio.yuyueba.UrlPath.IMAGE_HOST_NAME + photoLists.get(0))
                            .placeholder(R.drawable.get_photo)
                            .centerCrop()
                            .error(R.drawable.get_photo)
                            .into(ivPhototext);
                    ivPhototext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddCountServiceActivity.this, PreViewActivity.class);
                            // The list in photoLists at click time is passed to the preview.
                            intent.putExtra("list", photoLists);
                            intent.putExtra("position", 0);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                } else if (photoLists.size() == 2 || photoLists.size() == 4) {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager manager = new GridLayoutManager(AddCountServiceActivity.this, 2);
                    recyPhototext.setLayoutManager(manager);
                    // A new adapter is built on each call, taking the current list and its size.
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(AddCountServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                } else {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager manager = new GridLayoutManager(AddCountServiceActivity.this, 3);
                    recyPhototext.setLayoutManager(manager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(AddCountServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                }
            } else {
                recyPhototext.setVisibility(View.GONE);
                ivPhototext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void callNetData() {
    }

    private void createdCountModel() {
        // ProgressDialog.show already displays the dialog. Back can cancel it, but a touch outside
        // cannot.
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        OkHttpClient httpClient = new OkHttpClient();
        // The form always sends type "2" and empty time and business-date fields. The cover is the
        // only banner, at index 0, and the count text is trimmed.
        FormBody.Builder builder = new FormBody.Builder()
                .add("appointmentType", "2")
                .add("appointmentTitle", title)
                .add("appointmentDetail", detail_text)
                .add("userId", userDetailBean.getUserId())
                .add("timeStart", "")
                .add("timeDuration", "")
                .add("timeEnd", "")
                .add("businessDateList", "")
                .add("imageBannerList[0].imageUrl", photo)
                .add("totalCount", etCount.getText().toString().trim());
        // Two detail photos give the fields imageDetailList[0].imageUrl and
        // imageDetailList[1].imageUrl.
        for (int i = 0; i < photoLists.size(); i++) {
            builder.add("imageDetailList[" + i + "].imageUrl", photoLists.get(i));
        }
        FormBody formBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder()
                .url(UrlPath.CREATED_COUNT_MODEL)
                .post(formBody);
        Call call = httpClient.newCall(requestBuilder.build());
        // OkHttp runs these callbacks off the main thread, so each UI change is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddCountServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(AddCountServiceActivity.this, "创建数量模板失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The outcome depends on the status field. "200" shows success and finishes
                    // the screen, and any other status shows the failure toast. A missing status
                    // or unparsable JSON goes to showCreateFailed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        final String code = jsonObject.getString("status");
                        AddCountServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    //创建成功
                                    ToastUtil.showShortToast(AddCountServiceActivity.this, "创建数量模板成功");
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(AddCountServiceActivity.this, "创建数量模板失败");
                                }
                            }
                        });
                    } else {
                        showCreateFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCreateFailed();
                }
            }
        });
    }

    /**
     * This shared failure path dismisses the dialog and shows the failure toast on the UI thread.
     */
    private void showCreateFailed() {
        AddCountServiceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(AddCountServiceActivity.this, "创建数量模板失败");
            }
        });
    }

    /**
     * Only the bottom offset is set, so items get vertical spacing and no horizontal gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = space;
        }
    }
}
