/*
 * Opens a one-to-one chat screen from launch extras. It records both participants in the local
 * user table and hands the peer, self and info fields to an EaseChatFragment. On a first launch it
 * may also send one or two text messages describing an info item or a product. The static
 * activityInstance is set in onCreate and cleared in onDestroy, so other code can reach the live
 * screen.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.DBUtils;

import app.util.StatusBarUtils;

public class ChatRoomActivity extends AppCompatActivity {
    public static ChatRoomActivity activityInstance;
    private EaseChatFragment chatFragment;
    private String user_Id;
    private String user_name;
    private String user_heading;

    private String my_Id;
    private String my_name;
    private String my_heading;
    private String info_title;
    private String info_image;
    private int info_id;

    private String product_name;
    private float product_current_price;
    private float product_old_price;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        activityInstance=this;

        // Every extra is read through getExtras(), so the launching intent must carry a bundle;
        // missing string keys come back null and missing prices come back as 0.
        user_Id = getIntent().getExtras().getString("user_Id");
        user_name = getIntent().getExtras().getString("user_name");
        user_heading = getIntent().getExtras().getString("user_heading");

        my_Id = getIntent().getExtras().getString("my_Id");
        my_name = getIntent().getExtras().getString("my_name");
        my_heading = getIntent().getExtras().getString("my_heading");

        info_title = getIntent().getExtras().getString("info_title");
        info_image = getIntent().getExtras().getString("info_image");
        info_id = getIntent().getExtras().getInt("info_id",0);

        product_name = getIntent().getExtras().getString("product_name");
        product_current_price = getIntent().getExtras().getFloat("product_current_price");
        product_old_price = getIntent().getExtras().getFloat("product_old_price");

        // Each call adds a fresh row for that id, so repeated launches leave several rows per
        // user, and the DBUtils queries return all of them.
        DBUtils.insertHXUser(this,user_Id,user_name,user_heading);
        DBUtils.insertHXUser(this,my_Id,my_name,my_heading);

        // Only the peer, self and info fields go to the fragment; the product fields are used only
        // for the message sent below.
        Bundle bundle = new Bundle();

        bundle.putString("user_Id", user_Id);
        bundle.putString("user_name", user_name);
        bundle.putString("user_heading", user_heading);
        bundle.putString("my_Id", my_Id);
        bundle.putString("my_name", my_name);
        bundle.putString("my_heading", my_heading);
        bundle.putString("info_title", info_title);
        bundle.putString("info_image", info_image);
        bundle.putInt("info_id", info_id);
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // instead of being added again. Returning here also keeps the intro messages from being
        // sent a second time.
        if (savedInstanceState != null) {
            chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        if(info_title != null && !TextUtils.isEmpty(info_title)){
            EMMessage emMessage = EMMessage.createTxtSendMessage("信息：" + info_title,user_Id);
            chatFragment.sendMessage(emMessage);
        }

        if(product_name != null && !TextUtils.isEmpty(product_name)){
            // Prices print in Java's default float form: an old price of 99 appears as 99.0 and a
            // current price of 79.5 as 79.5.
            EMMessage emMessage = EMMessage.createTxtSendMessage("商品：" + product_name +"  原价：" + product_old_price +"元  现价："+product_current_price+ "元",user_Id);
            chatFragment.sendMessage(emMessage);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        activityInstance=null;
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

}
