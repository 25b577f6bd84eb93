/*
 * Searches the user's saved addresses on the device. Each tap of the search view fetches the whole
 * address list for the user stored in the local database, keeps the entries whose name or address
 * contains the keyword, and puts them into the list on the UI thread. places is shared by the
 * adapter, the row click handler and the network callback, and it only changes on the UI thread,
 * so a tap indexes the same list the adapter shows.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.SearchDestinationAdapter;
import com.telvavio.yuyueba.bean.LocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.AddressBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds a place among the user's saved addresses by a word of its name or address; the place
 * picked goes back as "latSearch", "lngSearch", "name" and "address".
 */
public class AddDestinationSearchActivity extends AppCompatActivity {
    /**
     * The same list instance is handed to the adapter; it is cleared and refilled, never replaced,
     * so the adapter keeps seeing current data.
     */
    private final List<LocationBean> places = new ArrayList<>();
    private SearchDestinationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_destination_search);
        final EditText etKeyword = findViewById(R.id.et_destination_keyword);
        ListView listView = findViewById(R.id.destination_search_list);
        adapter = new SearchDestinationAdapter(places, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationBean place = places.get(position);
                Intent data = new Intent();
                // The coordinates go back as text through string concatenation: a latitude of
                // 31.23 becomes "31.23".
                data.putExtra("latSearch", place.getLatitude() + "");
                data.putExtra("lngSearch", place.getLongitude() + "");
                data.putExtra("name", place.getName());
                data.putExtra("address", place.getAddress());
                // A caller gets these extras only with RESULT_OK; leaving with Back gives
                // RESULT_CANCELED and no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.tv_destination_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, and an empty one matches every address, since any string
                // contains "".
                search(etKeyword.getText().toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // With no stored user or no user id, the request is sent with an empty userId.
        String userId = user == null || user.getUserId() == null ? "" : user.getUserId();
        // A new OkHttpClient is built for each search; the call and both callbacks run on OkHttp's
        // background threads.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_MY_ADDRESS_LIST + "?userId=" + userId).get().build())
                .enqueue(new Callback() {
                    // A failed request leaves the earlier results on screen.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // Only status "200" with a data field is used; any other reply leaves
                            // the list as it was.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                return;
                            }
                            List<AddressBean> addresses = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<AddressBean>>() {}.getType());
                            final List<LocationBean> found = new ArrayList<>();
                            for (AddressBean a : addresses) {
                                // Null names or addresses become empty strings, so contains has
                                // something to test.
                                String name = a.getAddressName() == null ? "" : a.getAddressName();
                                String address = a.getAddress() == null ? "" : a.getAddress();
                                // The match is a case-sensitive substring test on either field.
                                if (name.contains(keyword) || address.contains(keyword)) {
                                    LocationBean place = new LocationBean();
                                    place.setName(name);
                                    place.setAddress(address);
                                    // A null or non-numeric coordinate throws here; the catch
                                    // below then drops the whole result, not just this entry.
                                    place.setLatitude(Double.parseDouble(a.getLatitude()));
                                    place.setLongitude(Double.parseDouble(a.getLongitude()));
                                    found.add(place);
                                }
                            }
                            // The shared list is changed only here, on the UI thread, right before
                            // the adapter is told, so the list and the adapter never disagree.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    places.clear();
                                    places.addAll(found);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } catch (JSONException | NumberFormatException | NullPointerException e) {
                            // Each caught error only logs, and the list keeps its earlier
                            // contents.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
