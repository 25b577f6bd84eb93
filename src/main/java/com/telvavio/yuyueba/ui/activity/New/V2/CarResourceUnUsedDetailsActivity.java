/*
 * Shows a read-only summary of one resource: its cover image, title, detail text and three counts
 * (total, used, unused), all taken from the launching Intent's extras. onCreate binds the views
 * and calls initData, which stores the extras and fills the views through setData. The only action
 * is the back button, which closes the screen, and onResume and onPause report page views to Baidu
 * Mobile Stats.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;

/**
 * Unlike the order details screen, it sends no network requests and offers no actions beyond going
 * back.
 */
public class CarResourceUnUsedDetailsActivity extends BaseActivity {

    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @BindView(R.id.tv_service_content)
    TextView tvServiceContent;
    @BindView(R.id.tvAllCount)
    TextView tvAllCount;
    @BindView(R.id.tvUsedCount)
    TextView tvUsedCount;
    @BindView(R.id.tvUnUsedCount)
    TextView tvUnUsedCount;

    /**
     * Replaced in initData; missing string extras become null and missing counts become 0.
     */
    private String coverImg = "";
    private String title = "";
    private String textDetail = "";
    private int unUsedCount = 0;
    private int usedCount = 0;
    private int resourceCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resource_unused_details);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void callNetData() {

    }

    /**
     * Fields must be set before setData runs, because setData reads them.
     */
    private void initData() {
        coverImg = getIntent().getStringExtra("coverImg");
        title = getIntent().getStringExtra("title");
        textDetail = getIntent().getStringExtra("textDetail");
        // The three counts are read separately and are not checked against each other, so the
        // total need not equal used plus unused.
        unUsedCount = getIntent().getIntExtra("unUsedCount", 0);
        usedCount = getIntent().getIntExtra("usedCount", 0);
        resourceCount = getIntent().getIntExtra("resourceCount", 0);
        setData();
        initListener();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The cover URL is the host prefix joined to the relative path, with the placeholder used
     * while loading and on error.
     */
    private void setData() {
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + coverImg)
                .placeholder(R.drawable.get_photo) //获取图片之前的等待图片
                .error(R.drawable.get_photo)  //请求失败图片
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivHead);
        tvServiceTitle.setText(title);
        tvServiceContent.setText(textDetail);
        // Each count is turned into a String first, because setText(int) would look the number up
        // as a string resource id; for example, 5 is shown as "5".
        tvAllCount.setText("" + resourceCount);
        tvUsedCount.setText("" + usedCount);
        tvUnUsedCount.setText("" + unUsedCount);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "CarResourceUnUsedDetailsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"CarResourceUnUsedDetailsActivity");
    }
}
