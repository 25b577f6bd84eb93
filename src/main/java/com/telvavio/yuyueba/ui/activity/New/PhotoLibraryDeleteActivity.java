/*
 * Lets the user tick photos in the library and delete them. onCreate reads the stored user id,
 * loads the photo list from GET_MY_PHOTO_LIST and builds the grid adapter once it arrives.
 * delete() posts the ids the adapter reports as selected. show() posts every message to the UI
 * thread and, only for a successful delete, sets RESULT_OK and closes.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewPhotoLibraryDeleteAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ImageNetBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's photo library with photos to tick; the ticked ones are deleted and RESULT_OK tells
 * the library to reload.
 */
public class PhotoLibraryDeleteActivity extends AppCompatActivity {
    private GridView gridView;
    private NewPhotoLibraryDeleteAdapter adapter;
    /**
     * Read once in onCreate and reused by both the list request and the delete request.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_library_delete);
        gridView = findViewById(R.id.photo_delete_grid);
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // An empty string stands in when there is no stored user or no id.
        userId = user == null || user.getUserId() == null ? "" : user.getUserId();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        // Until this reply arrives, adapter stays null, and delete() refuses to run.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_MY_PHOTO_LIST + "?userId=" + userId).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        show("网络请求失败，请检查您的网络。", false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // On a failed load the screen stays open with an empty grid; done is
                            // false so it does not close.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                show("加载失败", false);
                                return;
                            }
                            final List<ImageNetBean> photos = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<ImageNetBean>>() {}.getType());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter is made on the UI thread, and it holds the
                                    // selection that delete() later reads.
                                    adapter = new NewPhotoLibraryDeleteAdapter(PhotoLibraryDeleteActivity.this, photos);
                                    gridView.setAdapter(adapter);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            show("加载失败", false);
                        }
                    }
                });
    }

    /**
     * Needs a loaded adapter with at least one ticked photo; otherwise it only shows a toast.
     */
    private void delete() {
        // The null check covers a tap that comes before the list has loaded or after the load
        // failed.
        if (adapter == null || adapter.getmSelectedPhotos().isEmpty()) {
            ToastUtil.showShortToast(this, "请选择要删除的照片");
            return;
        }
        FormBody.Builder body = new FormBody.Builder().add("userId", userId);
        List<String> ids = adapter.getmSelectedPhotos();
        for (int i = 0; i < ids.size(); i++) {
            // Ids are sent as indexed fields, imageIds[0], imageIds[1] and so on, in the adapter's
            // selection order.
            body.add("imageIds[" + i + "]", ids.get(i));
        }
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.DELETE_PHOTOS_LIST).post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        show("网络请求失败，请检查您的网络。", false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only status 200 closes the screen; a refusal leaves it open so the
                            // user can try again.
                            boolean ok = "200".equals(new JSONObject(response.body().string()).optString("status"));
                            show(ok ? "删除成功" : "删除失败", ok);
                        } catch (JSONException e) {
                            show("删除失败", false);
                        }
                    }
                });
    }

    /**
     * Safe to call from the OkHttp threads because the work is posted to the UI thread; done
     * decides whether the screen closes with RESULT_OK.
     */
    private void show(final String message, final boolean done) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(PhotoLibraryDeleteActivity.this, message);
                // Only a successful delete passes true, so only a delete makes the library reload.
                if (done) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
