/*
 * Adds photos to the user's library in three stages. onCreate opens LocalPhotoActivity for up to
 * nine photos. onActivityResult takes the chosen paths and starts upload(0), which uploads the
 * photos one by one: for each file it fetches a token from GET_TOKEN and hands file, key and token
 * to the Qiniu UploadManager, and the completion handler starts the next index. Once past the last
 * index, addToLibrary posts all collected keys to UPLOAD_PHOTOS_LIST. Any failure at any stage
 * goes to fail(), which toasts and closes.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.FileHashUtils;
import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds photos to the user's photo library: the photos are picked on the local photo screen,
 * each is stored under its MD5 name with a token from the server, and the stored names are
 * added to the library. RESULT_OK tells the library to reload.
 */
public class PhotoActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult uses to recognise the picker's reply.
     */
    private static final int PICK_PHOTOS = 1;
    LinearLayout ll_canel;
    TextView tv_preview;
    TextView tv_sure;
    /**
     * Stored keys in upload order. Because each upload starts only after the one before it
     * finishes, index i of keys matches index i of paths until a failure stops the chain.
     */
    private final List<String> keys = new ArrayList<>();
    /**
     * Set once from the picker result and read by upload() and the progress text.
     */
    private List<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        ButterKnife.bind(this);
        Intent pick = new Intent(this, LocalPhotoActivity.class);
        // Caps the picker at nine photos.
        pick.putExtra("maxNum", 9);
        startActivityForResult(pick, PICK_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTOS) {
            return;
        }
        // A missing Intent is treated like an empty selection.
        paths = data == null ? null : data.getStringArrayListExtra("PHOTOS");
        // A cancelled picker or no photos closes this screen at once, without a result.
        if (resultCode != RESULT_OK || paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        // Progress starts at 0 out of the number picked, for example "上传中 0/3".
        tv_sure.setText("上传中 0/" + paths.size());
        upload(0);
    }

    /**
     * Runs one step of the upload chain, and calls itself for the next index from the upload
     * completion handler instead of looping.
     */
    private void upload(final int index) {
        // Past the last index every file is stored, so the library request follows; with three
        // photos this happens on upload(3).
        if (index >= paths.size()) {
            addToLibrary();
            return;
        }
        final File file = new File(paths.get(index));
        // Keys come from the file's content hash plus ".jpg", so the same picture picked twice
        // gets the same key.
        final String key = FileHashUtils.getFileHash(file) + ".jpg";
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_TOKEN + "?fileName=" + key).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // The token request must report status 200; its "data" field is the
                            // upload token used on the next line.
                            if (!"200".equals(object.optString("status"))) {
                                fail();
                                return;
                            }
                            // The last argument null means no extra upload options.
                            new UploadManager().put(file, key, object.getString("data"), new UpCompletionHandler() {
                                @Override
                                public void complete(String k, ResponseInfo info, JSONObject res) {
                                    if (!info.isOK()) {
                                        fail();
                                        return;
                                    }
                                    // The key returned by the upload is recorded rather than the
                                    // local one.
                                    keys.add(k);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_sure.setText("上传中 " + keys.size() + "/" + paths.size());
                                        }
                                    });
                                    // The next upload starts only after this one reports success,
                                    // so at most one upload is in progress at a time.
                                    upload(index + 1);
                                }
                            }, null);
                        } catch (JSONException e) {
                            fail();
                        }
                    }
                });
    }

    private void addToLibrary() {
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // Without a stored user, or a user with no id, userId is sent as an empty string.
        FormBody.Builder body = new FormBody.Builder().add("userId", user == null || user.getUserId() == null ? "" : user.getUserId());
        for (int i = 0; i < keys.size(); i++) {
            // Keys go as indexed form fields: with two keys the body holds
            // imageLibraryList[0].imageUrl and imageLibraryList[1].imageUrl.
            body.add("imageLibraryList[" + i + "].imageUrl", keys.get(i));
        }
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.UPLOAD_PHOTOS_LIST).post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only status 200 counts as stored; anything else, or a body that is
                            // not JSON, goes to fail().
                            if (!"200".equals(new JSONObject(response.body().string()).optString("status"))) {
                                fail();
                                return;
                            }
                        } catch (JSONException e) {
                            fail();
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(PhotoActivity.this, "上传成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Can be called from any stage and any thread. It closes the screen without a result, so the
     * library does not reload, and keys already uploaded are not added to it.
     */
    private void fail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(PhotoActivity.this, "上传失败");
                finish();
            }
        });
    }

    void onCancel() {
        finish();
    }

    void OnBack() {
        finish();
    }
}
