/*
 * Edits a list of start and end time ranges, one MyAddTimeView row each, inside a vertical
 * LinearLayout. The caller's JSON array in "time_time" seeds one row per element, and each row's
 * start and end text comes from the time_start and time_end keys. Rows can be added, and they can
 * be deleted while an edit toggle shows their delete icons. Leaving through the back icon or the
 * back key reads every row's text back into maps and returns them as JSON under "time", along with
 * the datePosition extra received at start.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.MyAddTimeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AddTimeActivity extends AppCompatActivity {

    private ImageView addTimeBack;
    private LinearLayout addTimeLin;
    private LinearLayout btnTimeDate;
    private TextView tvTimeFinish;

    /**
     * Holds the parsed input until the rows are built, then is cleared and refilled from the rows
     * in backTimeGson; after start-up the rows, not this list, hold the current data.
     */
    private List<Map<Object, Object>> timeMapList = new ArrayList<>();
    private Map<Object, Object> timeMap;
    private String strGson;
    /**
     * Passed back unchanged in the result, so the caller receives the same datePosition it sent.
     */
    private String position;
    private static final int GET_DESCRIBE= 22;
    /**
     * When this is "4", rows present at the time of an add show a right arrow that opens
     * AddResourceDescribeActivity.
     */
    private String type;


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(AddTimeActivity.this,"AddTimeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(AddTimeActivity.this,"AddTimeActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time);
        addTimeBack = findViewById(R.id.add_time_back);
        addTimeLin = findViewById(R.id.add_time_lin);
        btnTimeDate = findViewById(R.id.btn_add_time);
        tvTimeFinish =  findViewById(R.id.add_time_finish);

        Intent intent = getIntent();
        strGson = intent.getStringExtra("time_time");
        position = intent.getStringExtra("datePosition");
        type = intent.getStringExtra("type");


        initData();
    }

    Gson gson = new Gson();
    JSONArray jsonArray = null;
    private void initData(){
        try {
            // If the extra is not a valid JSON array, the exception is printed and timeMapList
            // stays the empty list from its declaration, so no rows are built.
            jsonArray = new JSONArray(strGson);
            timeMapList = gson.fromJson(jsonArray.toString(),
                    new TypeToken<List<Map<Object, Object>>>(){}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first pass only creates the rows; the second pass fills them, pairing child i with
        // map i.
        for(int i = 0; i < timeMapList.size(); i++){
            MyAddTimeView myAddTimeView = new MyAddTimeView(AddTimeActivity.this,getSupportFragmentManager());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addTimeLin.addView(myAddTimeView, layoutParams);
        }
        for(int i = 0; i < addTimeLin.getChildCount(); i++) {
            timeMap = new HashMap<>();
            timeMap = timeMapList.get(i);
            View viewChild = addTimeLin.getChildAt(i);
            tvStartTime = viewChild.findViewById(R.id.tv_start_time);
            tvEndTime = viewChild.findViewById(R.id.tv_end_time);
            setTimeFinishClick(viewChild);
            // A missing or JSON-null value shows the placeholder text, which backTimeGson later
            // turns back into null because that text contains 日期.
            if (timeMap.get("time_start") == null) {
                tvStartTime.setText("选择起始日期");
            } else {
                tvStartTime.setText(timeMap.get("time_start").toString());
            }
            if (timeMap.get("time_end") == null) {
                tvEndTime.setText("选择结束日期");
            } else {
                tvEndTime.setText(timeMap.get("time_end").toString());
            }
        }

        btnTimeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddTimeView myAddTimeView = new MyAddTimeView(AddTimeActivity.this,getSupportFragmentManager());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addTimeLin.addView(myAddTimeView, layoutParams);
                // Delete and arrow listeners are reattached on every row, not just the new one;
                // setting a listener again replaces the old one, so the existing rows behave as
                // before.
                for(int i = 0; i < addTimeLin.getChildCount(); i++) {
                    View viewChild = addTimeLin.getChildAt(i);
                    setTimeFinishClick(viewChild);
                    ImageView viewById = viewChild.findViewById(R.id.add_time_right_arrow);
                    // Only rows that exist when an add happens get the arrow; rows built in
                    // initData keep their layout default until the next add.
                    if (type != null && type.equals("4")) {
                        viewById.setVisibility(View.VISIBLE);
                    }
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AddTimeActivity.this, AddResourceDescribeActivity.class);
                            startActivityForResult(intent, GET_DESCRIBE);
                        }
                    });
                }

                // The new row copies the first row's delete-icon visibility so that it matches the
                // current edit state; for example, in edit mode the first row's icon is visible,
                // so the new row's icon is made visible too.
                ImageView ibDel = addTimeLin.getChildAt(0).findViewById(R.id.iv_del);
                if (ibDel.getVisibility() == View.GONE){
                    ImageView ibDel2 = addTimeLin.getChildAt(addTimeLin.getChildCount() - 1).findViewById(R.id.iv_del);
                    ibDel2.setVisibility(View.GONE);
                }else {
                    ImageView ibDel2 = addTimeLin.getChildAt(addTimeLin.getChildCount() - 1).findViewById(R.id.iv_del);
                    ibDel2.setVisibility(View.VISIBLE);
                }
            }
        });

        addTimeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTimeGson();
            }
        });

        tvTimeFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String finish = tvTimeFinish.getText().toString();
                // The label flips between 编辑 and 完成, and the current text, not a flag, decides
                // whether the icons are shown or hidden.
                if (finish.contains("编辑")) {
                    for(int i = 0; i < addTimeLin.getChildCount(); i++) {
                        View childAt = addTimeLin.getChildAt(i);
                        ImageView ibDel = childAt.findViewById(R.id.iv_del);
                        ibDel.setVisibility(View.VISIBLE);
                    }
                    tvTimeFinish.setText("完成");
                }else {
                    for(int i = 0; i < addTimeLin.getChildCount(); i++) {
                        View childAt = addTimeLin.getChildAt(i);
                        ImageView ibDel = childAt.findViewById(R.id.iv_del);
                        ibDel.setVisibility(View.GONE);
                    }
                    tvTimeFinish.setText("编辑");
                }
            }
        });
    }

    /**
     * Deletion only removes the row from its parent; the data is rebuilt from the remaining rows
     * when the screen is left.
     */
    private void setTimeFinishClick(final View viewChild) {
        ImageView ibDel = viewChild.findViewById(R.id.iv_del);
        ibDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewChild != null) {
                    ((ViewGroup) viewChild.getParent()).removeView(viewChild);
                }
            }
        });
    }

    private void backTimeGson(){
        // Rebuilt from the rows on screen, so deleted rows drop out and added rows join, in layout
        // order.
        timeMapList.clear();
        for (int i = 0; i < addTimeLin.getChildCount(); i++) {
            timeMap = new HashMap<>();
            View viewChild = addTimeLin.getChildAt(i);
            tvStartTime = viewChild.findViewById(R.id.tv_start_time);
            tvEndTime = viewChild.findViewById(R.id.tv_end_time);
            String start_time = tvStartTime.getText().toString().trim();
            String end_time = tvEndTime.getText().toString().trim();
            // The placeholder text contains 日期, so an unset start or end is stored as null rather
            // than as the placeholder; for example, a row still showing its default end text gives
            // time_end null.
            if(start_time.contains("日期")){
                start_time = null;
            }
            if(end_time.contains("日期")){
                end_time = null;
            }
            timeMap.put("time_start", start_time);
            timeMap.put("time_end", end_time);
            timeMapList.add(timeMap);
        }

        String timeStr = gson.toJson(timeMapList);
        Intent intent = new Intent();
        intent.putExtra("time", timeStr);
        intent.putExtra("datePosition",position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backTimeGson();
            // The key is consumed here because backTimeGson has already set the result and
            // finished.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scratch references reassigned for each row in initData and backTimeGson; afterwards they
     * point at the last row processed.
     */
    TextView tvStartTime;
    TextView tvEndTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_DESCRIBE && resultCode == RESULT_OK){
            String resourceStr = data.getStringExtra("resources");

        }
    }
}
