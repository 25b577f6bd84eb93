/*
 * Lets the user write a detail text of up to 1000 counted characters, attach photos, and post it
 * as a multipart form, either as a new entry or as an update to an existing one. The int extra
 * "type" picks the mode: 1 adds, and 2 edits, taking the id, text and photo list from the intent.
 * Photos come back from PhotoLibraryActivity under request code 210 into photoLists, which the
 * grid adapter, the long-press delete popup and both upload methods share. A "200" status sets
 * RESULT_OK and finishes; a network failure only dismisses the shared progress dialog, while a
 * missing status, unparsable body or other status also shows a toast.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.PublishChildAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTextDetailActivity extends AppCompatActivity {
    private static final String TAG = "NewTextDetailActivity";
    @BindView(R.id.recy_photo)
    RecyclerView recy_photo;
    /**
     * Rebuilt by SetViewAdapter whenever the photo list is replaced; the delete popup refreshes it
     * in place.
     */
    private PublishChildAdapter photoAdapter;
    @BindView(R.id.rl_add_photo)
    RelativeLayout rl_add_photo;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private List<String> list = new ArrayList<>();
    /**
     * Photo strings shown in the grid and sent as imageDetailList[i].imageUrl form fields, in list
     * order; a return from the photo library replaces the whole list rather than adding to it.
     */
    private ArrayList<String> photoLists = new ArrayList<>();
    private String text = "";
    /**
     * 1 posts to ADD_MY_DETAILS_LIST; any other value posts to UPDATE_MY_DETAILS_LIST with
     * photo_text_id as detailId.
     */
    private int type = 1;
    private List<String> imgStrList = new ArrayList<>();
    private ArrayList<String> tokenList = new ArrayList<>();
    private ArrayList<File> bitMapFileList = new ArrayList<>();
    /**
     * Created on the first upload and then reused by both upload methods and by onRequestError.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only in edit mode (type 2) and sent as the detailId field.
     */
    private String photo_text_id;
    /**
     * Replaced in onCreate by the record read from the local database; its user id goes into both
     * requests.
     */
    private UserDetailBean userBean = new UserDetailBean();
    @BindView(R.id.tvLength)
    TextView tvLength;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the two must stay in step.
        StatService.onPageStart(this, "NewTextDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewTextDetailActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_settextdetaill);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        userBean = DBUtils.queryUserDetail(this);

        // Defaults to 1 (add mode) when the caller sends no type.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            photo_text_id = getIntent().getStringExtra("photo_text_id");
            text = getIntent().getStringExtra("detail_text");
            photoLists = getIntent().getStringArrayListExtra("PHOTOS");
            // The extra may be absent, and later code calls isEmpty and size on this list, so an
            // empty list stands in for null.
            if (photoLists == null) {
                photoLists = new ArrayList<>();
            }
            tv_title.setText("修改详情");
        }

        // initView must run first: it registers the TextWatcher, so when initData sets pre-filled
        // text the watcher fires and the length label shows the right count.
        initView();
        initData();
    }

    public void initData() {
        if (!TextUtils.isEmpty(text)) {
            et_content.setText(text);
        }

        // In edit mode with photos, the grid is shown and its adapter built; the add tile's
        // visibility is left as the layout sets it.
        if (photoLists != null && photoLists.size() > 0) {
            recy_photo.setVisibility(View.VISIBLE);
            SetViewAdapter();
        }
    }

    public void initView() {
        // Gives every cell 15 px of right and bottom spacing; see SpacesItemDecoration.
        SpacesItemDecoration decoration = new SpacesItemDecoration(15);
        recy_photo.addItemDecoration(decoration);

        rl_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewTextDetailActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 210 is the one onActivityResult matches; the photo-tap launcher in
                // SetViewAdapter uses it too.
                startActivityForResult(intent, 210);
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so afterTextChanged can measure it against the limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reset on every change, so the limit is always 1000 counted units.
                num = 1000;
                getWordCountRegex(s.toString());
                // Shows the weighted count, for example "ab中" gives "4/1000".
                tvLength.setText(getWordCountRegex(et_content.getText().toString()) + "/1000");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // When over the limit, enough characters just before the cursor are removed in one
                // step to bring the count to 1000 or less. The cursor then moves to the end.
                if (getWordCountRegex(temp.toString()) > num) {
                    int excess = getWordCountRegex(temp.toString()) - num;
                    int cut = selectionStart;
                    // Worked case: count 1003, cursor at 10, characters at 9 and 8 both wide.
                    // Excess 3 becomes 1 at cut 9 and then -1 at cut 8, so two characters are
                    // removed and the count ends at 999.
                    while (excess > 0 && cut > 0) {
                        cut--;
                        excess -= s.charAt(cut) > 0xff ? 2 : 1;
                    }
                    // Both this in-place delete and the setText below call this watcher again;
                    // those nested passes see a count within the limit, so they only refresh the
                    // label.
                    s.delete(cut, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(et_content.getText().toString().length());
                }
            }
        });
    }

    // Characters outside the single-byte range count as two
    private int getWordCountRegex(String s) {
        // Each character outside 0x00 to 0xff becomes two asterisks, so "中a" turns into "***" and
        // counts as 3.
        s = s.replaceAll("[^\\x00-\\xff]", "**");
        int length = s.length();
        return length;
    }

    /**
     * Written in onTextChanged and read in afterTextChanged of the same edit.
     */
    private CharSequence temp;
    private int num = 1000;
    /**
     * Captured before trimming so the cut is made around the user's cursor.
     */
    private int selectionStart;
    private int selectionEnd;

    @OnClick(R.id.my_order_edit)
    void keepData() {
        if (et_content.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请输入详情内容");
        } else {

            // Mode 1 creates a new entry; any other type updates photo_text_id.
            if (type == 1) {
                returnResultCameraBeans();
            } else {
                updateDetails();
            }
        }
    }

    private void updateDetails() {
        // ProgressDialog.show already displays the dialog, so the show() below matters on later
        // calls, after an earlier request dismissed it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, null, "loading...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();

        // A new client is built for each request, with 60-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("detailId", photo_text_id);
        builder.addFormDataPart("userId", userBean.getUserId());
        builder.addFormDataPart("detailName", et_content.getText().toString().trim());
        // detailContent is always sent empty; the typed text travels in detailName.
        builder.addFormDataPart("detailContent", "");
        if (!photoLists.isEmpty()) {
            for (int i = 0; i < photoLists.size(); i++) {
                // Yields fields such as imageDetailList[0].imageUrl and
                // imageDetailList[1].imageUrl; none are added when the list is empty.
                builder.addFormDataPart("imageDetailList" + "[" + i + "]" + ".imageUrl", photoLists.get(i));
            }
        }

        MultipartBody requestBody = builder.build();
        //请求
        Request request = new Request.Builder()
                .url(UrlPath.UPDATE_MY_DETAILS_LIST)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so every dialog, toast and finish
        // call is posted to the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // Compared as text, so a numeric 200 also matches, because org.json's
                        // getString returns a number's text form.
                        final String code = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    Intent intent = new Intent();
                                    // Returns RESULT_OK with an empty intent and closes the
                                    // screen.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(NewTextDetailActivity.this, "更新失败");
                                }

                            }
                        });
                    } else {
                        // A reply without a "status" key is reported the same way as a parse
                        // error.
                        onRequestError("更新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestError("更新失败");
                }
            }
        });
    }

    /**
     * Called from the OkHttp callback thread, so it hops to the UI thread before touching the
     * dialog or showing a toast.
     */
    private void onRequestError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(NewTextDetailActivity.this, message);
            }
        });
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Inner class that adds spacing to each grid cell.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            //每个格子都设一个右边和底部的间距
            outRect.right = space;
            // No left or top offset is set, so the first column and first row sit flush with the
            // grid's left and top edges.
            outRect.bottom = space;
        }
    }

    /**
     * Builds a 3-column grid over the current photoLists object. It must run again after
     * photoLists is reassigned, because an adapter built earlier never sees the new list.
     */
    public void SetViewAdapter() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        recy_photo.setLayoutManager(linearLayoutManager);
        photoAdapter = new PublishChildAdapter(NewTextDetailActivity.this, photoLists);
        recy_photo.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PublishChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewTextDetailActivity.this, PhotoLibraryActivity.class);
                if (photoLists != null) {
                    // Any tap, whatever its position, reopens the library with the whole current
                    // list passed as photo_list.
                    intent.putStringArrayListExtra("photo_list", photoLists);
                }
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 210);
            }
        });
        photoAdapter.setOnItemLongClickListener(new PublishChildAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press opens the delete popup for that position.
                showSavePopwin(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 210) {
            try {
                // Tag defaults to 2, so only results carrying tag 1 replace the list. A null data
                // intent throws here, and the catch below leaves the list unchanged.
                int tag = data.getIntExtra("tag", 2);
                if (tag == 1) {
                    photoLists = data.getStringArrayListExtra("PHOTOS");
                    if (photoLists == null) {
                        photoLists = new ArrayList<>();
                    }
                    Log.e("tag", photoLists.toString());
                    Log.e(TAG, "图片集合" + photoLists);
                    // With photos, the grid replaces the add tile; with none, the add tile comes
                    // back and the grid is hidden.
                    if (photoLists != null && photoLists.size() > 0) {
                        recy_photo.setVisibility(View.VISIBLE);
                        rl_add_photo.setVisibility(View.GONE);
                        SetViewAdapter();
                    } else {
                        recy_photo.setVisibility(View.GONE);
                        rl_add_photo.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void returnResultCameraBeans() {
        // Hands over to addDetails; the screen closes only when that request reports status "200".
        addDetails(imgStrList);
        //停留在当前页面等待请求返回结果
    }

    /**
     * Sends the same form as updateDetails minus detailId, to the add URL, and uses its own
     * failure text. The list parameter is not read; the photos come from photoLists.
     */
    private void addDetails(List<String> list) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, null, "loading...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", userBean.getUserId());
        builder.addFormDataPart("detailName", et_content.getText().toString().trim());
        builder.addFormDataPart("detailContent", "");
        if (!photoLists.isEmpty()) {
            for (int i = 0; i < photoLists.size(); i++) {
                builder.addFormDataPart("imageDetailList" + "[" + i + "]" + ".imageUrl", photoLists.get(i));
            }
        }

        MultipartBody requestBody = builder.build();
        //请求
        Request request = new Request.Builder()
                .url(UrlPath.ADD_MY_DETAILS_LIST)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        final String code = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(NewTextDetailActivity.this, "添加失败");
                                }
                            }
                        });
                    } else {
                        onRequestError("添加失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestError("添加失败");
                }
            }
        });
    }

    private void showSavePopwin(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_delete_photo, null, false);
        // A focusable, full-screen popup over the window's decor view; position is fixed when the
        // popup opens.
        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tv_drop_exit = view.findViewById(R.id.tv_drop_exit);
        TextView tv_save = view.findViewById(R.id.tv_save);

        tv_drop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index, so position must still match the list the grid was showing.
                photoLists.remove(position);
                Log.d(TAG, "集合长度" + photoLists.size());
                // When the last photo goes, the grid is hidden and the add tile shown instead of
                // refreshing the adapter.
                if (!photoLists.isEmpty() && photoLists.size() != 0) {
                    photoAdapter.notifyDataSetChanged();
                } else {
                    recy_photo.setVisibility(View.GONE);
                    rl_add_photo.setVisibility(View.VISIBLE);
                }
                popwin.dismiss();
            }
        });
    }

    /**
     * Decodes the image at a quarter of its width and height, then writes it back over the same
     * file as a quality-100 JPEG; for example, 4000x3000 becomes 1000x750.
     */
    public void compressBiamp(String string) {
        Bitmap bitmap = BitmapFactory.decodeFile(string, getBitmapOption(4));
        File newFile = new File(string);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(newFile));
            //实现压缩(压缩为jpg格式)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Requests a garbage collection before the decode, to free memory for the bitmap.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPurgeable lets older Android versions reclaim the decoded pixels under memory
        // pressure; newer versions ignore it.
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
