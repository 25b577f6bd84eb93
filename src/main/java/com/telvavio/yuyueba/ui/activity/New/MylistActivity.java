/*
 * Menu screen with one row per kind of saved item; each row opens its own list screen through
 * startActivity and expects no result back. ButterKnife binds the rows in onCreate, and initClick
 * then attaches their listeners, so the rows must be bound first.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.githang.statusbar.StatusBarCompat;

public class MylistActivity extends AppCompatActivity {
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_contacts)
    LinearLayout ll_contacts;
    @BindView(R.id.ll_phototext)
    LinearLayout ll_phototext;
    @BindView(R.id.ll_camera)
    LinearLayout ll_camera;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MylistActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MylistActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylist);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        initClick();
    }

    private void initClick() {
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, PhotoLibraryActivity.class);
                // Only this row and the position row pass extras; this one sends type 2.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, MyTitleListActivity.class);
                startActivity(intent);
            }
        });
        ll_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, MyContactsActivity.class);
                startActivity(intent);
            }
        });
        ll_phototext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, MyPhotoTextListActivity.class);
                startActivity(intent);
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, MyCanmeraListActivity.class);
                startActivity(intent);
            }
        });
        ll_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No type extra is sent, so MyWebListActivity uses its default of 1, browse mode.
                // The result it sets is ignored because startActivity is used.
                Intent intent = new Intent(MylistActivity.this, MyWebListActivity.class);
                startActivity(intent);
            }
        });
        ll_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, NewMyAddressActivity.class);
                // An empty string is passed as the current address.
                intent.putExtra("current_address","");
                startActivity(intent);
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MylistActivity.this, NewServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound by the generated binding class; it simply closes the menu.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }
}
