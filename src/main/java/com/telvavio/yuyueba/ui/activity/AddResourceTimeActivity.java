/*
 * Shows the activity_add_resource_time layout and reports page start and end to the statistics
 * service; it holds no state and returns no result.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;

public class AddResourceTimeActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(AddResourceTimeActivity.this, "AddResourceTimeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(AddResourceTimeActivity.this, "AddResourceTimeActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource_time);
    }
}
