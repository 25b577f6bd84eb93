/*
 * Shows a static guide layout and records page-view statistics under the page name
 * "GuideActivityNew" between onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;

public class GuideActivity extends AppCompatActivity {
	@Override
	protected void onResume() {
		super.onResume();
		// The page name differs from the class name; onPageEnd below must use the identical string
		// for the two calls to pair up.
		StatService.onPageStart(this, "GuideActivityNew");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "GuideActivityNew");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}
}
