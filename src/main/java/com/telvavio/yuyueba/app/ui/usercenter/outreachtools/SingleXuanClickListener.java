/*
 * Validates a single reward value and posts it as a signed giveLikeAmount request, with the reply
 * handled by SingleXuanCallback. The value must be 150 plus a multiple of 50 and must not exceed
 * bonusPoolCount. That count is fixed when the dialog opens and is 0 if the screen had not loaded.
 * Any failed check shows a toast and re-enables the button. A sent request leaves the button
 * disabled until the callback responds.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SingleXuanClickListener implements View.OnClickListener {

    public final MyBonusPoolActivity owner;
    public final Button button;
    public final EditText amountInput;
    public final Activity context;
    /**
     * Cap copied from the last loaded pool count at the moment the dialog was opened. It does not
     * follow later reloads.
     */
    public final int bonusPoolCount;
    public final Dialog dialog;

    public SingleXuanClickListener(MyBonusPoolActivity owner, Button button, EditText amountInput, Activity context, int bonusPoolCount, Dialog dialog) {
        this.owner = owner;
        this.button = button;
        this.amountInput = amountInput;
        this.context = context;
        this.bonusPoolCount = bonusPoolCount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        try {
            // This parse exists only to reject non-numeric or out-of-range text before the
            // unguarded Integer.valueOf calls that follow.
            Integer.parseInt(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        // Worked values: 150, 200 and 1000 pass. 120 fails here. 220 fails the next test because
        // (220 - 150) % 50 = 20.
        if (Integer.valueOf(amountInput.getText().toString().trim()) < 150) {
            CommonDialogs.showMessageToast(context, "每“宣”奖励150先先贝起，每次最少加50");
            button.setEnabled(true);
            return;
        }
        if ((Integer.valueOf(amountInput.getText().toString().trim()) - 150) % 50 != 0) {
            CommonDialogs.showMessageToast(context, "每“宣”奖励150先先贝起，每次最少加50");
            button.setEnabled(true);
            return;
        }
        // For example, with a cap of 3000, a value of 3050 passes the step rule but is rejected
        // here.
        if (Integer.valueOf(amountInput.getText().toString().trim()) > bonusPoolCount) {
            CommonDialogs.showMessageToast(context, "每“宣”奖励不能大于赏金池额度");
            button.setEnabled(true);
            return;
        }

        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);
        // The signed map carries the same publishId, amount, nonce and timestamp as the request,
        // in ascending key order. "platform" and "sign" are left out of it.
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        parameters.put("giveLikeAmount", amountInput.getText().toString().trim());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);


        // Every entry except "platform" and "sign" must match the signed map, or the signature
        // would not describe the values actually sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        params.put("giveLikeAmount", amountInput.getText().toString().trim());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("platform", "android");
        params.put("sign", SignUtils.sign("UTF-8", parameters));

        final ApiClient client = new ApiClient(context);
        client.post2(params, ApiUrls.SINGLE_XUAN, new SingleXuanCallback(this));
    }

}
