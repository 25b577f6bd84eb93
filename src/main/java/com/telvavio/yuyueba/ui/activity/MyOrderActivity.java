/*
 * Shows the order screen with a back button and an edit label; onCreate binds the views and
 * initdata wires both clicks. Back finishes the activity, and each tap on the edit label flips its
 * text between two fixed strings.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.githang.statusbar.StatusBarCompat;

public class MyOrderActivity extends AppCompatActivity {

    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.my_order_edit)
    TextView myOrderEdit;
    @BindView(R.id.my_order_recycler_view)
    RecyclerView myOrderRecyclerView;
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"MyOrderActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyOrderActivity");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        myOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myOrderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's own text is the toggle state: the first string switches to the
                // second, and any other text switches back to the first.
                if (myOrderEdit.getText().toString().equals("编辑")){
                    myOrderEdit.setText("完成");
                }else{
                    myOrderEdit.setText("编辑");
                }
            }
        });
    }
}
