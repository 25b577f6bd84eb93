/*
 * Validates the bonus pool amount typed into the top-up dialog, then posts it as a signed request
 * whose reply goes to BonusPoolCallback. The callback keeps a reference to this listener and reads
 * its public fields. Each click first disables the button to block repeat submits. Every
 * validation failure re-enables it. Once a request is sent, re-enabling the button is left to the
 * callback or the recharge prompt.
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

public class BonusPoolClickListener implements View.OnClickListener {

    public final MyBonusPoolActivity owner;
    public final Button button;
    public final EditText amountInput;
    public final Activity context;
    public final Dialog dialog;

    public BonusPoolClickListener(MyBonusPoolActivity owner, Button button, EditText amountInput, Activity context, Dialog dialog) {
        this.owner = owner;
        this.button = button;
        this.amountInput = amountInput;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        // Trimmed, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        int amount;
        try {
            // Integer.valueOf throws NumberFormatException both for non-digits and for values
            // outside int range, such as "99999999999". Both cases end in the same toast.
            amount = Integer.valueOf(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        // An amount is accepted only if it is 5000 plus a whole multiple of 1000. 5000 and 7000
        // pass. 4000 fails here. 5500 passes this test but fails the next one, because (5500 -
        // 5000) % 1000 = 500.
        if (amount < 5000) {
            CommonDialogs.showMessageToast(context, "赏金池5000先先贝起，每次最少加1000");
            button.setEnabled(true);
            return;
        }
        if ((amount - 5000) % 1000 != 0) {
            CommonDialogs.showMessageToast(context, "赏金池5000先先贝起，每次最少加1000");
            button.setEnabled(true);
            return;
        }

        // The timestamp is in whole seconds. The timestamp and nonce are computed once and put
        // into both maps, so the signed values match the sent ones.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap hands its keys to SignUtils.sign in ascending order. It holds every request
        // field except "platform" and "sign". A new field must be added to both maps if the
        // signature is to cover it.
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        parameters.put("giveLikeBonusPoolRemaining", amountInput.getText().toString().trim());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);


        Map<String, String> params = new HashMap<String, String>();
        params.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        params.put("giveLikeBonusPoolRemaining", amountInput.getText().toString().trim());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("platform", "android");
        params.put("sign", SignUtils.sign("UTF-8", parameters));

        final ApiClient client = new ApiClient(context);
        client.post2(params, ApiUrls.BONUS_POOL, new BonusPoolCallback(this));
    }
}
