/*
 * Shows the camera layout and does nothing else beyond reporting the page's start in onResume and
 * its end in onPause to StatService under the name "CameraActivity".
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;

/**
 * 拍摄界面
 */
public class CameraActivity extends AppCompatActivity{
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CameraActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CameraActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

    }
}
