/*
 * Lets a seller record the shipment of one order. onCreate reads the logged-in user and the
 * BusinessOrder passed in the "businessOrder" extra, then wires the buttons. The company row opens
 * AllDeliveryCompanyActivity with request code 37, and the chosen DeliveryCompany comes back
 * through onActivityResult. The send button checks its input and calls requestSendGoods, which
 * posts a signed request; a 200 status posts a "SendGoodsSuccess" map on the default EventBus and
 * finishes. Leaving by the back key or the back icon posts "SendGoodsFailed" instead.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessOrder;
import com.telvavio.yuyueba.app.model.DeliveryCompany;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Description: 确定发货的界面
 */
public class BusinessSureSendActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvCompany)
    public TextView tvCompany;

    @BindView(R.id.rlSelectCompany)
    public RelativeLayout rlSelectCompany;

    @BindView(R.id.etOrderNumber)
    public EditText etOrderNumber;

    @BindView(R.id.btnSureSend)
    public Button btnSureSend;

    /**
     * Read from AppDatabase in onCreate; its user id is sent as shopUserId.
     */
    public UserBean user;
    /**
     * Taken from the intent extra "businessOrder"; only its order id is sent.
     */
    public BusinessOrder order;
    /**
     * Stays null until a company is picked; the send button refuses to send while it is null.
     */
    public DeliveryCompany deliveryCompany;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_sure_send);
        // Binding must come before initListeners, because the listeners are attached to the bound
        // view fields.
        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);
        order = (BusinessOrder)getIntent().getSerializableExtra("businessOrder");

        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request code 37, the code used to open the company list, is
        // handled, so a cancelled pick keeps any earlier choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 37) {
                deliveryCompany = (DeliveryCompany)data.getSerializableExtra("deliveryCompany");
                // Shows the picked company's name in place of the prompt and sets its text color.
                tvCompany.setText(deliveryCompany.getDeliveryCompany());
                tvCompany.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Passes the same "SendGoodsFailed" map to EventBus.getDefault().post as the back icon does, so both ways of
     * leaving without sending behave alike.
     */
    @Override
    public void onBackPressed() {
        Map<String, Object> map = new HashMap<>();
        map.put("event", "SendGoodsFailed");
        EventBus.getDefault().post(map);

        finish();
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "SendGoodsFailed");
                EventBus.getDefault().post(map);

                finish();
            }
        });

        rlSelectCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessSureSendActivity.this, AllDeliveryCompanyActivity.class);
                // Request code 37 must match the check in onActivityResult, or the picked company
                // is ignored.
                startActivityForResult(intent, 37);
            }
        });

        btnSureSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed, so one made only of spaces counts as empty; a missing
                // number or company shows a toast and sends nothing.
                if (TextUtils.isEmpty(etOrderNumber.getText().toString().trim()) ||
                        deliveryCompany == null) {
                    CommonDialogs.showMessageToast(BusinessSureSendActivity.this, "缺少快递公司或快递单号");
                    return;
                }

                requestSendGoods();
            }
        });
    }

    public final void requestSendGoods() {
        ApiClient client = new ApiClient(this);
        // Seconds since the epoch; the same timestamp and nonce go into both maps, so the
        // signature covers the values actually sent.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);

        // TreeMap keeps the keys sorted for SignUtils.sign; it holds the same seven fields as
        // paramMap, without "sign" itself.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("shopUserId", user.getUserId());
        signMap.put("orderId", String.valueOf(order.getOrderId()));
        signMap.put("deliveryCode", deliveryCompany.getDeliveryCode());
        signMap.put("deliveryCompany", deliveryCompany.getDeliveryCompany());
        signMap.put("deliveryNumber", etOrderNumber.getText().toString().trim());
        signMap.put("nonceStr", nonce);
        signMap.put("timestamp", timestamp);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopUserId", user.getUserId());
        paramMap.put("orderId", String.valueOf(order.getOrderId()));
        paramMap.put("deliveryCode", deliveryCompany.getDeliveryCode());
        paramMap.put("deliveryCompany", deliveryCompany.getDeliveryCompany());
        paramMap.put("deliveryNumber", etOrderNumber.getText().toString().trim());
        paramMap.put("nonceStr", nonce);
        paramMap.put("timestamp", timestamp);
        // The signature is computed over signMap with UTF-8 and added as the eighth parameter.
        paramMap.put("sign", SignUtils.sign("UTF-8", signMap));

        client.post2(paramMap, ApiUrls.BUSINESS_SURE_SEND, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(BusinessSureSendActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String jsonResult) {
                // A null parse shows nothing; a status other than 200 shows the server's message
                // and keeps the screen open, so the user can retry.
                Result result = new Gson().fromJson(jsonResult, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        ToastUtil.showShortToast(BusinessSureSendActivity.this, "确定发货成功");

                        // The success event carries the same delivery code, company and trimmed
                        // number that were sent to the server.
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "SendGoodsSuccess");
                        map.put("deliveryCode", deliveryCompany.getDeliveryCode());
                        map.put("deliveryCompany", deliveryCompany.getDeliveryCompany());
                        map.put("deliveryNumber", etOrderNumber.getText().toString().trim());
                        EventBus.getDefault().post(map);

                        // Finishing only on success keeps the entered number and company after a
                        // failure.
                        BusinessSureSendActivity.this.finish();
                    } else {
                        ToastUtil.showShortToast(BusinessSureSendActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume, under the same page name.
        StatService.onPageEnd(this, "BusinessSureSendActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessSureSendActivity");
    }
}
