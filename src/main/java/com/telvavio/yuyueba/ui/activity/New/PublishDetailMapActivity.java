/*
 * Shows a publish's location on a map with a marker. onCreate requests the publish detail using
 * the extra publishId and the stored user id, then, on the UI thread, parses latitude and
 * longitude, adds a marker titled with the address and centres the map. The position field links
 * that reply to position(), which re-centres on demand. The lifecycle methods forward onResume,
 * onPause and onDestroy to the MapView.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.telvavio.yuyueba.utils.Utils;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows where a publish (extra "publishId") is, fixed (type 2) or moving (type 1), with a
 * marker; the location button centres the map on it again.
 */
public class PublishDetailMapActivity extends AppCompatActivity {
    ImageView homeMapBack;
    MapView homeMapView;
    LinearLayout ll_back;
    LinearLayout location_layout;
    /**
     * Stays null until a reply with valid coordinates arrives, so position() does nothing before
     * then.
     */
    private LatLng position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_detail_map_activity);
        ButterKnife.bind(this);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // Without a stored user, user_id is sent as an empty string.
        String url = UrlPath.NEW_PUBLISH_DETAIL + "?publishId=" + getIntent().getStringExtra("publishId")
                + "&user_id=" + (user == null ? "" : user.getUserId());
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            // A failed request leaves the map without a marker and shows no message.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        return;
                    }
                    final NewPublishDetaillBean detail = new Gson().fromJson(object.getString("data"), NewPublishDetaillBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The coordinates arrive as strings and are parsed here before
                                // being passed to Utils.of.
                                position = Utils.of(Double.parseDouble(detail.getLatitude()), Double.parseDouble(detail.getLongitude()));
                            } catch (NumberFormatException | NullPointerException e) {
                                // A missing or non-numeric latitude or longitude ends here: no
                                // marker is added and position stays null.
                                return;
                            }
                            homeMapView.getMap().addMarker(new MarkerOptions().position(position).title(detail.getAddress()));
                            // Centres the map on the new marker as soon as it is placed.
                            position();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Moves the map with animation, rather than jumping, back to the stored position.
     */
    void position() {
        if (position != null) {
            homeMapView.getController().animateTo(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls to be forwarded to it; resume runs after
        // the activity's own.
        homeMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause().
        homeMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity is destroyed.
        homeMapView.onDestroy();
        super.onDestroy();
    }
}
