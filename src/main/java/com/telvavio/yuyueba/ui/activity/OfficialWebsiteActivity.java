/*
 * Edits a list of website addresses that arrives as a JSON array in the web_url extra, and returns
 * the edited list as JSON in the same extra. onCreate registers with EventBus, builds the ListView
 * adapter over beanList, and parses the incoming array into that list. The add button opens a
 * dialog whose non-empty entry is appended, and an OffWebUrlBean event posted on EventBus removes
 * the matching bean. The back icon and the back key both serialise beanList and finish with
 * RESULT_OK.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.SimpleOffWebDelAdapter;
import com.telvavio.yuyueba.bean.OffWebUrlBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficialWebsiteActivity extends AppCompatActivity {
    private ImageView offWebBack;
    private ImageView offWebAdd;
    private ListView offWebLinear;
    private String web_url;
    private SimpleOffWebDelAdapter adapter;
    private List<OffWebUrlBean> beanList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "OfficialWebsiteActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OfficialWebsiteActivity");
    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it, the destroyed activity would stay
        // registered and keep receiving delete events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Runs on the main thread because of ThreadMode.MAIN. List.remove(Object) drops only the first
     * element equal to the posted bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(OffWebUrlBean offWebUrlBean) {
        beanList.remove(offWebUrlBean);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_website);
        EventBus.getDefault().register(this);
        // This is null when the caller sends no extra; initData then adds nothing.
        web_url = getIntent().getStringExtra("web_url");
        // initView has to run before initData, because initData calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        initClick();
        initData();
    }

    private void initData() {
        if (web_url!=null && web_url.length() > 0) {
            Gson gson = new Gson();
            // Gson reads the JSON array into an array of beans; a null or empty result adds
            // nothing.
            OffWebUrlBean[] offWebUrlBeans = gson.fromJson(web_url, OffWebUrlBean[].class);
            if (offWebUrlBeans != null && offWebUrlBeans.length > 0) {
                for (OffWebUrlBean bean : offWebUrlBeans) {
                    beanList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initClick() {
        offWebBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResultOffWebUrlBeans();
            }
        });
        offWebAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOffWebDialog();
            }
        });
    }

    private void initView() {
        offWebBack = findViewById(R.id.off_web_back);
        offWebAdd = findViewById(R.id.off_web_add);
        offWebLinear = findViewById(R.id.off_web_linear);
        // The adapter is given beanList itself, so adds and removes on that list show up once the
        // adapter is notified.
        adapter = new SimpleOffWebDelAdapter(this, beanList, offWebLinear);
        offWebLinear.setAdapter(adapter);
    }

    private void addOffWebDialog() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.add_off_web_dialog, null);
        Button sureButton = v.findViewById(R.id.btn_sure_dialog);
        Button cancelButton = v.findViewById(R.id.btn_cancel_dialog);
        final EditText editoffWeb = v.findViewById(R.id.edit_off_web);
        //将布局设置给Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        dialog.setContentView(v);
        dialog.setCancelable(true);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the input is checked, so empty input shows a toast and
                // the user must open the dialog again.
                dialog.dismiss();
                // This local variable shadows the field; the field keeps the JSON passed in at
                // start.
                String web_url = editoffWeb.getText().toString().trim();
                if (TextUtils.isEmpty(web_url)) {
                    Toast.makeText(OfficialWebsiteActivity.this, "请输入官网网址", Toast.LENGTH_SHORT).show();
                } else {
                    OffWebUrlBean bean = new OffWebUrlBean();
                    bean.setWeb_url(web_url);
                    beanList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Setting the window width to the display width after show() makes the dialog span the
        // full screen width.
        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = dis.getWidth();
        dialog.getWindow().setAttributes(dialogParams);
    }
    private void returnResultOffWebUrlBeans() {
        Gson gson = new Gson();
        // Produces a JSON array, which is "[]" when every address has been removed. That is the
        // same shape initData parses, so the list can make a round trip.
        String json = gson.toJson(beanList);
        Intent i1 = new Intent();
        i1.putExtra("web_url", json);
        setResult(RESULT_OK, i1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultOffWebUrlBeans();
            // The result is already set and finish() already called, so the default back handling
            // is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
