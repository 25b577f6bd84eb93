/*
 * Lets the user build a list of dates, each carrying its own list of times, and returns it as JSON
 * to the caller. Picking a date in a dialog appends a row view to addDateLin and a matching map
 * (keys time_date and time_time) to allTimeMapList, so list index i always describes child row i.
 * The handler rebinds each row's click listener after rows are added or removed, and a row click
 * opens AddTimeActivity. Its result replaces that row's time_time list. Back, either the icon or
 * the key, serializes allTimeMapList through getBackJson and finishes.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.MyAddDateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加时间
 */
public class AddDateActivity extends AppCompatActivity{

    private ImageView addDateBack;
    private TextView tvDateFinish;
    private LinearLayout addDateLin,btnDddDate;
    private String date;
    private int year,mon;
    /**
     * Kept in step with the children of addDateLin: entry i holds the date and time list for row
     * i, so every add or remove must touch both at the same index.
     */
    private List<Map<Object, Object>> allTimeMapList = new ArrayList<>();
    private Map<Object, Object> allTimeMap,timeMap;
    private List<Map<Object, Object>> timeMapList;
    JSONArray jsonArray = null;
    Gson gson = new Gson();
    private String jsonTime,jsonAllTime;
    /**
     * Row index of the last row sent to AddTimeActivity; onActivityResult writes the returned
     * times back at this index.
     */
    private int clickPosition;
    private static final int GET_TIME = 11;//添加并设置时间
    /**
     * Only a type of "4" is forwarded to AddTimeActivity; other values are ignored there.
     */
    private String type,dateStr,editDate;
	@Override
	protected void onResume() {
		super.onResume();
		//页面统计
        StatService.onPageStart(this, "AddDateActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		//页面统计
        StatService.onPageEnd(this, "AddDateActivity");
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_date);
        addDateBack = findViewById(R.id.add_date_back);
        addDateLin = findViewById(R.id.add_date_lin);
        btnDddDate = findViewById(R.id.btn_add_date);
        tvDateFinish = findViewById(R.id.add_date_finish);
        type = getIntent().getStringExtra("type");
        btnDddDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(AddDateActivity.this).create();
                dialog.show();
                final DatePicker picker = new DatePicker(AddDateActivity.this);
                // Fills year and mon so the picker opens on the current month.
                getNowDate();//获取当前时间
                picker.setDate(year, mon);//当前时间初始化
                //选择模式，单选
                picker.setMode(DPMode.SINGLE);//选择模式 单选
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dateStr = date;
                        MyAddDateView myAddDateView = new MyAddDateView(AddDateActivity.this, date);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The row is appended last, so after this the child count already includes
                        // it.
                        addDateLin.addView(myAddDateView, params);

                        //先将空的存入集合中
                        timeMapList = new ArrayList<Map<Object, Object>>();
                        allTimeMap = new HashMap<Object, Object>();
                        allTimeMap.put("time_date",date);
                        allTimeMap.put("time_time",timeMapList);
                        // Inserts at the new row's index to keep list and views aligned; with two
                        // rows present the third is added, the count is 3, and the map goes in at
                        // index 2.
                        allTimeMapList.add(addDateLin.getChildCount()-1, allTimeMap);
                        Log.e("----------all", allTimeMapList.toString());
                        // Rebinds delete listeners on every row, not only the new one, passing
                        // each row's current index.
                        for(int i = 0; i < addDateLin.getChildCount(); i++){
                            View viewChild = addDateLin.getChildAt(i);
                            setDateFinishClick(viewChild, i);
                        }
                        // Message 1 makes the handler rebind row click listeners so the new row
                        // opens AddTimeActivity with its position.
                        handler.sendEmptyMessage(1);
                        dialog.dismiss();
                        // The new row's delete icon copies the first row's visibility, so a row
                        // added in edit mode shows its delete icon like the others. The first row
                        // is the new row when the list was empty.
                        if (((ImageView)addDateLin .getChildAt(0).findViewById(R.id.iv_del)).getVisibility()== View.GONE){
                            ((ImageView)addDateLin.getChildAt(addDateLin.getChildCount()-1).findViewById(R.id.iv_del)).setVisibility(View.GONE);
                        }else {
                            ((ImageView)addDateLin.getChildAt(addDateLin.getChildCount()-1).findViewById(R.id.iv_del)).setVisibility(View.VISIBLE);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        });

        addDateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackJson();
            }
        });
        tvDateFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the mode flag: "编辑" means not editing, so a click shows every
                // delete icon and switches the text to "完成"; the other branch hides them and
                // restores "编辑".
                if (tvDateFinish.getText().toString().contains("编辑")){
                    if (addDateLin.getChildCount()>0){
                        for (int i=0;i<addDateLin.getChildCount();i++) {
                            ((ImageView)addDateLin.getChildAt(i).findViewById(R.id.iv_del)).setVisibility(View.VISIBLE);
                        }
                    }
                    tvDateFinish.setText("完成");
                }else{
                    if (addDateLin.getChildCount()>0){
                        for (int i=0;i<addDateLin.getChildCount();i++) {
                            ((ImageView)addDateLin.getChildAt(i).findViewById(R.id.iv_del)).setVisibility(View.GONE);
                        }
                    }
                    tvDateFinish.setText("编辑");
                }
            }
        });
    }

    /**
     * Each row's click listener captures its index when bound, so this must run again after any
     * add or delete; otherwise a row would open the times of the entry that used to sit at that
     * index.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                for(int i = 0; i < addDateLin.getChildCount(); i++){
                    final int position = i;
                    final View viewChild = addDateLin.getChildAt(i);
                    LinearLayout lineTime = viewChild.findViewById(R.id.date_view_line);
                    lineTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allTimeMap = new HashMap();
                            // Holds a reference to the list's own map, so later writes to
                            // allTimeMap change the stored entry directly.
                            allTimeMap = allTimeMapList.get(position);
                            Log.e("AddDateActivity","allTimeMap:"+String.valueOf(allTimeMap));
                            timeMapList = (List<Map<Object, Object>>) allTimeMap.get("time_time");
                            Intent intent = new Intent(AddDateActivity.this, AddTimeActivity.class);
                            // The row's current times are sent as JSON so AddTimeActivity can show
                            // and edit them.
                            jsonTime = gson.toJson(timeMapList);
                            Log.e("jsonTime",jsonTime);
                            intent.putExtra("datePosition", position + "");
                            intent.putExtra("time_time", jsonTime);
                            if (type!=null){
                                if (type.equals("4")){
                                    intent.putExtra("type",type);
                                }
                            }
                            dateStr=date;
                            startActivityForResult(intent, GET_TIME);
                            clickPosition = position;
                        }
                    });
                }
            }
            // Returning false marks the message as not fully handled by this callback.
            return false;
        }
    });

    /**
     * Wires a row's delete icon to remove that row and its list entry together.
     */
    private void setDateFinishClick(final View viewChild, final int position) {
        ImageView ivDel = viewChild.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewChild != null){
                    // 按当前所在位置删除，之前的删除可能已改变顺序
                    int index = ((ViewGroup)viewChild.getParent()).indexOfChild(viewChild);
                    ((ViewGroup)viewChild.getParent()).removeView(viewChild);
                    allTimeMapList.remove(index);
                    // Row click listeners still hold their old indexes, so they are rebound here.
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * 获取当前时间
     *
     *
     */
    private void getNowDate() {
        // Yields "year-month" text, which is split on the dash into year and mon as integers for
        // DatePicker.setDate.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new java.sql.Date(System.currentTimeMillis()));
        year = Integer.valueOf(date.split("-")[0]);
        mon = Integer.valueOf(date.split("-")[1]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the collected dates like the back icon instead of the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            getBackJson();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GET_TIME && resultCode == RESULT_OK){
            String time = data.getStringExtra("time");
            try {
                jsonArray=new JSONArray(time);
                // If parsing fails, timeMapList keeps the list read from the clicked row, so that
                // row's times are left unchanged.
                timeMapList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Map<Object, Object>>>(){}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removing and reinserting at clickPosition keeps the entry at the same index as its
            // row view; allTimeMap is still the map fetched when that row was clicked.
            allTimeMapList.remove(clickPosition);
            allTimeMap.put("time_time", timeMapList);
            allTimeMapList.add(clickPosition, allTimeMap);
            Log.e("----------", allTimeMapList.toString());
        }

    }

    private void getBackJson() {
        Intent intent = new Intent();
        // Every entry carries time_date and time_time, so the caller receives a JSON array of date
        // objects each with its own times.
        intent.putExtra("date", new Gson().toJson(allTimeMapList));
        setResult(RESULT_OK, intent);
        finish();
    }
}
