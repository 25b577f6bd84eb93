/*
 * Edits a count-based appointment template. It reads the template id, cover path, title and
 * starting count from the launching intent, then fetches the saved detail text and detail photos
 * from the server and shows them. The count field is driven by increase and decrease buttons and a
 * text watcher, which keep it between 1 and maxCount and enable each button only when a step that
 * way is possible. Title, cover and detail are replaced through child screens started for a
 * result, and save posts the fields as a form, closing the screen on status 200. Both network
 * calls share one progress dialog field and switch to the UI thread before touching views.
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
import android.util.Log;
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
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.ImageDetail;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCountServiceActivity extends BaseActivity {
    /**
     * Request code for the detail picker. The title and cover pickers use the literal codes 210
     * and 220, and onActivityResult tells the three apart by these numbers.
     */
    private static final int SET_DETAIL_TEXT = 23;
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitleRight)
    ImageView ivTitleRight;
    @BindView(R.id.btnDeleteDetail)
    Button btnDeleteDetail;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.btnIncrease)
    Button btnIncrease;
    @BindView(R.id.btnDecraese)
    Button btnDecraese;
    @BindView(R.id.etCount)
    EditText etCount;
    @BindView(R.id.ivCoverImg)
    RoundImageView4 ivCoverImg;
    @BindView(R.id.tvChangeImg)
    TextView tvChangeImg;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.ivDetailRight)
    ImageView ivDetailRight;


    @BindView(R.id.iv_phototext)
    ImageView ivPhototext;
    @BindView(R.id.tv_phototext)
    TextView tvPhototext;
    @BindView(R.id.recy_phototext)
    RecyclerView recyPhototext;
    @BindView(R.id.ll_phototext)
    AutoLinearLayout llPhototext;

    /**
     * Upper bound for the count. At 9999, one tap on increase gives 10000 and disables increase.
     */
    private Integer maxCount = 10000;

    /**
     * Identifies the template in both the detail query and the update form; it is 0 when the
     * intent carries no id.
     */
    private int serviceId = 0;
    /**
     * Starting count shown in the field; it is 8 when the intent has no count extra.
     */
    private int count = 8;

    /**
     * Title, cover path and detail text are sent on save. Title and photo must be non-empty before
     * a save proceeds, and textDetail is sent as an empty string when null.
     */
    private String title;
    private String photo;
    private String textDetail;
    /**
     * Shared by both requests. Each call assigns a new dialog here, and every callback dismisses
     * whatever dialog this field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Detail photo paths, filled from the detail response or the detail picker and sent as indexed
     * imageDetailList entries on save. A picker result replaces the list object rather than adding
     * to it.
     */
    private ArrayList<String> photoLists = new ArrayList<>();
    private CountModelDetailPhotoAdapter detailPhotoAdapter;
    private CountDetailBean countDetailBean;


    /**
     * Left empty; setup runs from onCreate through initData and initListener instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void callNetData() {

    }

    @Override
    protected void onResume() {
        // Pairs with onPause, reporting page start and end under the same page name so the
        // statistics service can time the visit.
        super.onResume();
        StatService.onPageStart(EditCountServiceActivity.this, "EditCountServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(EditCountServiceActivity.this, "EditCountServiceActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the annotated views exist. initData must follow
        // binding, since it writes to those views and starts the detail request.
        setContentView(R.layout.activity_edit_count_service);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        serviceId = getIntent().getIntExtra("serviceId", 0);
        photo = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        count = getIntent().getIntExtra("count", 8);

        if (title != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (photo != null && !TextUtils.isEmpty(photo)) {
            // A value starting with http is loaded as it is, and anything else is treated as a
            // path on the image host. Both the placeholder and the error image show the default
            // picture.
            Glide.with(this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCoverImg);
        }
        etCount.setText(String.valueOf(count));
        // Places the cursor after the digits, for example at position 1 after "8".
        etCount.setSelection(etCount.getText().toString().length());
        // Decrease starts disabled at 1 or below, because the count may not drop under 1.
        if (count <= 1) {
            btnDecraese.setEnabled(false);
        } else {
            btnDecraese.setEnabled(true);
        }
        // Adds 22 pixels below each grid cell. It is added once here, so rebuilding the adapter in
        // setDetailData doesn't stack the spacing.
        SpacesItemDecoration dividerItemDecoration = new SpacesItemDecoration(22);
        recyPhototext.addItemDecoration(dividerItemDecoration);
        // Fetches the saved detail text and photos, which fill the detail panel when the response
        // arrives.
        getCountModelDetail();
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

                // Steps only while the count is below maxCount. Setting the text also fires the
                // text watcher, which recomputes both button states; the checks below reach the
                // same result.
                if (Integer.valueOf(etCount.getText().toString()) < maxCount) {

                    etCount.setText((Integer.valueOf(etCount.getText()
                            .toString()) + 1) + "");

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

                // Mirrors increase: it steps down only above 1. Going from 2 to 1 disables
                // decrease and leaves increase enabled.
                if (Integer.valueOf(etCount.getText().toString()) > 1) {

                    etCount.setText((Integer.valueOf(etCount.getText()
                            .toString()) - 1) + "");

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
        // Typed input passes through this filter before the watcher below sees the text.
        etCount.setFilters(new InputFilter[]{
                new CashierInputFilter()
        });
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int txtLength;
                String txtStar = editable.toString();
                txtLength = editable.toString().length();
                // Empty text disables both steps, since there is no number to step from.
                if (txtLength == 0) {
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);

                } else if (txtLength == 1 && txtStar.equals("0")) {
                    // A lone 0 is erased. Clearing edits the text again, so the watcher reruns on
                    // the empty text and takes the branch above.
                    editable.clear();
                    btnDecraese.setEnabled(false);

                    btnIncrease.setEnabled(false);

                } else {

                    // Keeps the cursor at the end after each edit, including the setText calls
                    // from the step buttons.
                    etCount.setSelection(etCount.getText().toString().length());

                    // Uses the same bounds as the buttons: increase stays enabled below maxCount
                    // and decrease above 1. So 10000 enables only decrease, and 1 enables only
                    // increase.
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
                // Checks the cover, then the title, then the count; the first missing one shows a
                // toast and stops the save.
                if (TextUtils.isEmpty(photo)) {
                    ToastUtil.showShortToast(EditCountServiceActivity.this, "请选择图片");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast(EditCountServiceActivity.this, "请选择标题");
                    return;
                }
                if (TextUtils.isEmpty(etCount.getText().toString())) {
                    ToastUtil.showShortToast(EditCountServiceActivity.this, "请填写数量");
                    return;
                }
                updateCountModel();
            }
        });
        ivCoverImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cover image and the change-image text open the same library screen, with
                // type 3 and request code 220. The chosen path comes back as the photo extra.
                Intent intent = new Intent(EditCountServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);

            }
        });
        tvChangeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditCountServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);

            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title picker result comes back under request code 210 as the title extra.
                Intent intent = new Intent(EditCountServiceActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker returns detail_text and a PHOTOS list, and onActivityResult takes
                // over both.
                Intent intent = new Intent(EditCountServiceActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, SET_DETAIL_TEXT);

            }
        });
        btnDeleteDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both makes setDetailData hide the panel and show the detail entry
                // again. The change reaches the server only on the next save.
                textDetail = "";
                photoLists.clear();
                setDetailData();
            }
        });
    }

    //更新
    private void updateCountModel() {
        // The dialog can be cancelled with back but not by touching outside it. Every callback
        // path dismisses it.
        mProgressDialog = ProgressDialog.show(EditCountServiceActivity.this,
                null,
                "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        OkHttpClient client = new OkHttpClient();
        // The time fields are posted as blank strings, the count is sent trimmed, and the single
        // cover goes as the first banner entry.
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("appointmentId", serviceId + "")
                .add("appointmentType", "" + 2)//预约类型  为2是数量模板
                .add("appointmentTitle", title)
                .add("appointmentDetail", textDetail == null ? "" : textDetail)
                .add("timeStart", "")//开始时间
                .add("timeDuration", "")//交易时长
                .add("timeEnd", "")//结束时间
                .add("businessDateList", "")//可交易时间
                .add("imageBannerList[0].imageUrl", photo)//交易图片
                .add("totalCount", etCount.getText().toString().trim());
        // Each detail photo becomes its own indexed field: two photos yield
        // imageDetailList[0].imageUrl and imageDetailList[1].imageUrl, and an empty list adds
        // none.
        for (int i = 0; i < photoLists.size(); i++) {
            requestBody.add("imageDetailList[" + i + "].imageUrl", photoLists.get(i));
        }
        FormBody formBody = requestBody.build();
        Request request = new Request.Builder()
                .url(UrlPath.UPDATE_SERVICE_LIBRARY)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks off the main thread, so the dialog and toast are handled
                // through runOnUiThread.
                EditCountServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(EditCountServiceActivity.this, "编辑数量模板失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The status is read as a string, and success means exactly "200". A response
                    // without a status, or a body that isn't JSON, goes to showRequestFailed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        String code = jsonObject.getString("status");
                        EditCountServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(EditCountServiceActivity.this, "编辑数量模板成功");
                                    // Success closes the screen.
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(EditCountServiceActivity.this, "编辑数量模板失败");
                                }
                            }
                        });
                    } else {
                        showRequestFailed("编辑数量模板失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRequestFailed("编辑数量模板失败");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is applied only for RESULT_OK with its matching request code. The title
        // label is updated only when the returned title is non-empty.
        if (resultCode == RESULT_OK && requestCode == 210) {
            title = data.getStringExtra("title");
            if (title.length() > 0) {
                tvTitle.setText(title);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 220) {
            // Uses the same http-or-host rule as the first cover load.
            photo = data.getStringExtra("photo");

            Glide.with(this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCoverImg);
        }
        if (resultCode == RESULT_OK && requestCode == SET_DETAIL_TEXT) {
            textDetail = data.getStringExtra("detail_text");
            // Replaces the photo list with the picker's list, then redraws the detail panel.
            photoLists = data.getStringArrayListExtra("PHOTOS");
            setDetailData();
        }
    }

    private void getCountModelDetail() {
        mProgressDialog = ProgressDialog.show(EditCountServiceActivity.this,
                null,
                "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Unlike the update request, this client sets 60-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.GET_COUNT_MODEL_DETAIL + "?appointmentId=" + serviceId)
                .get()
                .build();
        System.out.println(UrlPath.GET_COUNT_MODEL_DETAIL + "?appointmentId=" + serviceId);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                EditCountServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(EditCountServiceActivity.this, "获取详情失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    // Declared final so the UI-thread runnables below can read it.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        String code = jsonObject.getString("status");
                        // Only status 200 parses the data. Any other status shows the server's
                        // message field, and a missing status or any thrown exception shows the
                        // generic failure.
                        if (code.equals("200")) {
                            EditCountServiceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (jsonObject.has("data")) {
                                        try {
                                            // Parsing runs on the UI thread. Each item in the
                                            // bean's image list is cast to ImageDetail and its URL
                                            // copied into photoLists, which is cleared first so
                                            // repeat loads don't duplicate entries.
                                            countDetailBean = new Gson().fromJson(jsonObject.getString("data"), CountDetailBean.class);
                                            if (countDetailBean != null) {
                                                photoLists.clear();
                                                for (int i = 0; i < countDetailBean.getImageDetailList().size(); i++) {
                                                    photoLists.add(String.valueOf(((ImageDetail) countDetailBean.getImageDetailList().get(i)).getImageUrl()));
                                                }
                                                textDetail = countDetailBean.getAppointmentDetail();
                                                setDetailData();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            EditCountServiceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    try {
                                        ToastUtil.showShortToast(EditCountServiceActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        showRequestFailed("获取详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestFailed("获取详情失败");
                }
            }
        });
    }

    /**
     * Closes the loading dialog and shows the given message, on the UI thread.
     */
    private void showRequestFailed(final String message) {
        // Called from the OkHttp callbacks, which run off the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(EditCountServiceActivity.this, message);
            }
        });
    }

    private void setDetailData() {
        // With neither text nor photos, the tap-to-set detail label stands in for the panel.
        if (TextUtils.isEmpty(textDetail) && (photoLists == null || photoLists.isEmpty())) {
            llPhototext.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
            llPhototext.setVisibility(View.VISIBLE);
            // Text and photos are shown independently, so a detail can have either one or both.
            if (!TextUtils.isEmpty(textDetail)) {
                tvPhototext.setVisibility(View.VISIBLE);
                tvPhototext.setText(textDetail);
            } else {
                tvPhototext.setVisibility(View.GONE);
            }
            if (photoLists != null && !photoLists.isEmpty()) {
                // The photo count picks the layout. One photo gets the single image view, two or
                // four get a 2-column grid, and any other count gets a 3-column grid; five photos,
                // for example, fill rows of 3 and 2.
                if (photoLists.size() == 1) {
                    ivPhototext.setVisibility(View.VISIBLE);
                    recyPhototext.setVisibility(View.GONE);
                    // This path is loaded by joining it to the image host.
                    Glide.with(EditCountServiceActivity.this)
                            .load(UrlPath.IMAGE_HOST_NAME + photoLists.get(0))
                            .placeholder(R.drawable.get_photo)
                            .centerCrop()
                            .error(R.drawable.get_photo)
                            .into(ivPhototext);
                    // Tapping opens the preview at position 0 with the full list.
                    ivPhototext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EditCountServiceActivity.this, PreViewActivity.class);
                            intent.putExtra("list", photoLists);
                            intent.putExtra("position", 0);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                } else if (photoLists.size() == 2 || photoLists.size() == 4) {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager layoutManager = new GridLayoutManager(EditCountServiceActivity.this, 2);
                    recyPhototext.setLayoutManager(layoutManager);
                    // Each redraw builds a new layout manager and adapter from the current list,
                    // so later changes to photoLists appear only through another setDetailData
                    // call.
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(EditCountServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                } else {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager layoutManager = new GridLayoutManager(EditCountServiceActivity.this, 3);
                    recyPhototext.setLayoutManager(layoutManager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(EditCountServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                }
            } else {
                recyPhototext.setVisibility(View.GONE);
                ivPhototext.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adds a fixed gap under every item; only the bottom offset is set.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;

        }
    }
}
