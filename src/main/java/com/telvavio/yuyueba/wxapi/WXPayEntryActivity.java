/*
 * Receives WeChat's reply to a payment request and passes it on to the app's pay screens through
 * the default EventBus. onCreate builds the API object and feeds it the launching intent, and
 * onNewIntent feeds it any later intent delivered to the same instance. Both paths end in onResp,
 * which posts the result map for pay replies and then closes the screen.
 */
package com.telvavio.yuyueba.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付结果回调: WeChat opens this screen after a PayReq. The result goes to the pay screens as
 * the "WeChatPay" event, with "status" true only for errCode 0.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Map<String, Object> result = new HashMap<>();
            result.put("event", "WeChatPay");
            result.put("status", resp.errCode == BaseResp.ErrCode.ERR_OK);
            EventBus.getDefault().post(result);
        }
        finish();
    }
}
