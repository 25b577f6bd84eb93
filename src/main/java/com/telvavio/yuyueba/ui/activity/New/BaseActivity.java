package com.telvavio.yuyueba.ui.activity.New;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the old service and car screens: each says how it finds its views, fills them and
 * loads its data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void initView();

    protected abstract void setViewData();

    protected abstract void callNetData();
}
