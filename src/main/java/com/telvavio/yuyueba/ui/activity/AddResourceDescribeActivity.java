/*
 * Keeps an editable list of resource entries, each a JSON object parsed into a map, and shows them
 * in a two-column grid. Tapping the position one past the list size launches
 * AddDetailResourceActivity for a new entry, which onActivityResult parses and appends. Tapping
 * any other position deletes that entry. The back icon and the back key both serialize the whole
 * list to JSON and return it to the caller under "resources". The list field is the same object
 * the adapter was given, and each change is pushed to the adapter with setContactCodeBean.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.AddResourceAdapter;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddResourceDescribeActivity extends AppCompatActivity {

    @BindView(R.id.add_resource_back)
    ImageView addResourceBack;
    @BindView(R.id.add_resource_recycler_view)
    RecyclerView addResourceRecyclerView;

    /**
     * Shared with the adapter from initData onward; entries are appended only in onActivityResult
     * and removed only by grid taps.
     */
    private List<Map<Object, Object>> resourceMapList = new ArrayList<>();
    private Map<Object, Object> resourceMap;
    /**
     * Request code that ties the startActivityForResult call to the check in onActivityResult;
     * both places read this field.
     */
    private int GET_RESOURCE = 22;

    AddResourceAdapter addResourceAdapter;


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the statistics service can
        // pair the visit.
        StatService.onPageStart(AddResourceDescribeActivity.this, "AddResourceDescribeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(AddResourceDescribeActivity.this, "AddResourceDescribeActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource_describe);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        addResourceRecyclerView.setLayoutManager(layoutManager);
        addResourceAdapter = new AddResourceAdapter(this, resourceMapList);
        addResourceRecyclerView.setAdapter(addResourceAdapter);

        addResourceAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the position one past the list size opens the picker: with 3 entries,
                // position 4 launches it, while positions 0 to 2 remove that entry.
                if (position == resourceMapList.size() + 1) {
                    Intent intent = new Intent(AddResourceDescribeActivity.this, AddDetailResourceActivity.class);
                    startActivityForResult(intent, GET_RESOURCE);
                } else {
                    resourceMapList.remove(position);
                    addResourceAdapter.setContactCodeBean(resourceMapList);
                }
            }
        });

        addResourceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJson();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_RESOURCE && resultCode == RESULT_OK){
            resourceMap = new HashMap<>();
            String resourceStr = data.getStringExtra("resource");
            // Gson returns null for a null string, so a result without the extra adds nothing; the
            // HashMap created just above is replaced either way.
            resourceMap = new Gson().fromJson(resourceStr, new TypeToken<HashMap<Object,Object>>(){}.getType());
            if (resourceMap != null){
                resourceMapList.add(resourceMap);
                addResourceAdapter.setContactCodeBean(resourceMapList);
            }
        }
    }

    //返回json串
    private void toJson() {
        // An empty list serializes as [], so the caller always receives a JSON array.
        String resourceStr = new Gson().toJson(resourceMapList);
        Intent intent = new Intent();
        intent.putExtra("resources", resourceStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toJson();
            // The key is consumed here because toJson has already set the result and called
            // finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
