/*
 * Collects a named address and saves it to the local database through DBUtils.insertPositionText.
 * A "type" extra of 2 pre-fills the form and keeps the passed coordinates for editing; otherwise
 * the form starts blank. Tapping the location row opens AddDestinationActivity with request code
 * 210, and onActivityResult copies back the latitude, longitude and address text. Saving needs a
 * chosen address, then returns RESULT_OK and closes; the name and detail fields may be empty.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.activity.AddDestinationActivity;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

/**
 * description: 添加地址
 */

public class AddressActivity extends AppCompatActivity {
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.et_address_name)
    EditText et_address_name;
    @BindView(R.id.ll_choose_province)
    RelativeLayout ll_choose_province;
    @BindView(R.id.tv_province_name)
    TextView tv_province_name;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    /**
     * longitude, latitude and address come from the caller in edit mode or from the picker. All
     * three start empty, and an empty address is what blocks saving.
     */
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    /**
     * 2 means edit using values from the intent. Any other value, including the default 1, starts
     * with a blank form.
     */
    private int type = 1;
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddressActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddressActivity");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg),true);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",1);
        if (type == 2){
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            address = getIntent().getStringExtra("address");
            initView();
        }
        initClick();
    }

    private void initView() {
        // The name and detail are read straight from the extras and are not kept in fields, unlike
        // the coordinates.
        et_address_name.setText(getIntent().getStringExtra("title"));
        et_detail_address.setText(getIntent().getStringExtra("addressdetail"));
        tv_province_name.setText(address);
    }

    private void initClick() {
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the chosen address is checked. A new entry therefore needs a pick from the
                // location screen before it can be saved.
                if (!TextUtils.isEmpty(address)){
                    // The last argument is always the fixed string "1" on every save from this
                    // screen.
                    DBUtils.insertPositionText(AddressActivity.this,
                            et_address_name.getText().toString(),longitude,latitude,address,
                            et_detail_address.getText().toString(),"1");
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.showShortToast(AddressActivity.this,"请选择地址信息");
                }
            }
        });
        ll_choose_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddDestinationActivity.class);
                intent.putExtra("title","选择位置");
                // The code 210 matches the reply to the check in onActivityResult.
                startActivityForResult(intent, 210);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is accepted on request code and a non-empty "lat" alone, whatever resultCode it
        // carries. A reply without data keeps the earlier values.
        if (requestCode == 210 && data != null && !TextUtils.isEmpty(data.getStringExtra("lat"))) {
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            tv_province_name.setText(address);
        }
    }
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
