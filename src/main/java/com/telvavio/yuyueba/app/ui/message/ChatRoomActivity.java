/*
 * Hosts a one-to-one chat screen built on an EaseChatFragment placed in R.id.container. onCreate
 * reads both parties' ids, names and avatars, plus info and product fields, from the launching
 * intent. It records both users through DBUtils.insertHXUser and hands the ids, names, avatars and
 * info fields to the fragment in a Bundle; the product name and prices are kept only in this
 * activity's fields. The static instance refers to the screen from onCreate until its onDestroy
 * runs.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telvavio.yuyueba.R;
import com.hyphenate.easeui.utils.DBUtils;

import app.util.StatusBarUtils;

public class ChatRoomActivity extends AppCompatActivity {
    /**
     * Set at the end of the setup in onCreate and reset to null in onDestroy, so code holding it
     * must check for null.
     */
    public static ChatRoomActivity instance;
    public EaseChatFragment chatFragment;
    public String userId;//聊天对象id
    public String userName;//聊天对象名称
    public String userHeading;//聊天对象头像
    public String myId;
    public String myName;
    public String myHeading;
    public String infoTitle;//信息标题
    public String infoImage;//信息图片
    public int infoId;//信息id
    public String productName;//商品名称
    public float productCurrentPrice;//当前价格
    public float productOldPrice;//原价

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"),true);
        instance = this;

        //聊天界面相关参数
        userId =  this.getIntent().getExtras().getString("user_Id");
        userName =  this.getIntent().getExtras().getString("user_name");
        userHeading =  this.getIntent().getExtras().getString("user_heading");
        myId =  this.getIntent().getExtras().getString("my_Id");
        myName =  this.getIntent().getExtras().getString("my_name");
        myHeading =  this.getIntent().getExtras().getString("my_heading");
        infoTitle =  this.getIntent().getExtras().getString("info_title");
        infoImage =  this.getIntent().getExtras().getString("info_image");
        infoId =  this.getIntent().getExtras().getInt("info_id",0);
        productName =  this.getIntent().getExtras().getString("product_name");
        productCurrentPrice =  this.getIntent().getExtras().getFloat("product_current_price");
        productOldPrice =  this.getIntent().getExtras().getFloat("product_old_price");

        //插入本地用户数据库
        DBUtils.insertHXUser(this,userId,userName,userHeading);
        DBUtils.insertHXUser(this,myId,myName,myHeading);

        // Uses the same key names as the intent extras, so the fragment reads "user_Id", "info_id"
        // and the rest under identical keys.
        final Bundle bundle = new Bundle();
        bundle.putString("user_Id", userId);
        bundle.putString("user_name", userName);
        bundle.putString("user_heading", userHeading);
        bundle.putString("my_Id", myId);
        bundle.putString("my_name", myName);
        bundle.putString("my_heading", myHeading);
        bundle.putString("info_title", infoTitle);
        bundle.putString("info_image", infoImage);
        bundle.putInt("info_id", infoId);
        // After recreation the FragmentManager has already restored the fragment it added before,
        // so it is looked up instead of adding a second one; the bundle built above goes unused on
        // this path.
        if (savedInstanceState != null) {
            chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        // First creation only: the arguments must be set before the transaction commits so the
        // fragment can read them once attached.
        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cleared after the superclass call so nothing reaches this screen through instance once
        // it is destroyed.
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
