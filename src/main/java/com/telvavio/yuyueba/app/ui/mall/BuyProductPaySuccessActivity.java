/*
 * Final screen with a back button and two other buttons, each of which closes this screen. Back
 * home posts a "BuyOrderSuccessBackHome" event on the default EventBus for subscribers elsewhere
 * to act on, then finishes. View order opens UserOrderActivity and finishes, so the back key from
 * the order list does not return here. The page's visible time is reported to StatService between
 * onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BuyProductPaySuccessActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnBackHome)
    Button btnBackHome;
    @BindView(R.id.btnLookOrder)
    Button btnLookOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_product_pay_success );
        ButterKnife.bind( this );

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd( BuyProductPaySuccessActivity.this ,"BuyProductPaySuccessActivity" );
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart( BuyProductPaySuccessActivity.this ,"BuyProductPaySuccessActivity" );
    }


    private void initListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is a plain Map with an "event" key, so subscribers have to receive Map
                // events and match on this string.
                Map <String,String> map = new HashMap <>(  );
                map.put( "event","BuyOrderSuccessBackHome" );
                EventBus.getDefault().post(map);//发出返回首页的事件
                finish();
            }
        });
        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(  BuyProductPaySuccessActivity.this,UserOrderActivity.class );
                startActivity( intent );
                // Finishing after startActivity takes this screen off the back stack under the
                // order list.
                finish();
            }
        });

    }

}
