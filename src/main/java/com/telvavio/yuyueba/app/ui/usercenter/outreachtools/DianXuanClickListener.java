/*
 * Validates the dialog that sets the pool amount together with the share reward (shareInput) and
 * the singleInput reward, then posts all three in one signed request. The reply goes to
 * DianXuanCallback. The pool amount is required, and at least one of the two reward fields must be
 * filled. An empty reward field is sent as "0". Checks run in a fixed order and stop at the first
 * failure, which shows a toast and re-enables the button. Only a request that is actually sent
 * leaves the button disabled.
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

public class DianXuanClickListener implements View.OnClickListener {

    public final MyBonusPoolActivity owner;
    public final Button button;
    public final EditText amountInput;
    public final EditText shareInput;
    public final EditText singleInput;
    public final Activity context;
    public final Dialog dialog;

    public DianXuanClickListener(MyBonusPoolActivity owner, Button button, EditText amountInput, EditText shareInput, EditText singleInput, Activity context, Dialog dialog) {
        this.owner = owner;
        this.button = button;
        this.amountInput = amountInput;
        this.shareInput = shareInput;
        this.singleInput = singleInput;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        // Amount "6000" with share "" and single "200" passes here. An empty amount, or both
        // rewards empty, fails.
        if (TextUtils.isEmpty(amountInput.getText().toString().trim()) || (TextUtils.isEmpty(shareInput.getText().toString().trim()) && TextUtils.isEmpty(singleInput.getText().toString().trim()))) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        // Every non-empty field is parsed once up front, so the many Integer.valueOf calls below
        // cannot throw. A value outside int range, such as "3000000000", is rejected here.
        try {
            Integer.parseInt(amountInput.getText().toString().trim());
            if (!TextUtils.isEmpty(shareInput.getText().toString().trim())) {
                Integer.parseInt(shareInput.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(singleInput.getText().toString().trim())) {
                Integer.parseInt(singleInput.getText().toString().trim());
            }
        } catch (NumberFormatException e) {
            CommonDialogs.showMessageToast(context, "请检查输入项");
            button.setEnabled(true);
            return;
        }
        // The pool rule matches BonusPoolClickListener: 5000 plus a multiple of 1000. For example,
        // 6000 passes and 6500 fails.
        if (Integer.valueOf(amountInput.getText().toString().trim()) < 5000) {
            CommonDialogs.showMessageToast(context, "赏金池5000先先贝起，每次最少加1000");
            button.setEnabled(true);
            return;
        }
        if ((Integer.valueOf(amountInput.getText().toString().trim()) - 5000) % 1000 != 0) {
            CommonDialogs.showMessageToast(context, "赏金池5000先先贝起，每次最少加1000");
            button.setEnabled(true);
            return;
        }
        // The share reward must be 150 plus a multiple of 50 and must not exceed the pool amount
        // typed in this dialog. With a pool of 5000, 200 passes, 175 fails because (175 - 150) %
        // 50 = 25, and 6000 fails the cap.
        if (!TextUtils.isEmpty(shareInput.getText().toString().trim())) {
            if (Integer.valueOf(shareInput.getText().toString().trim()) < 150) {
                CommonDialogs.showMessageToast(context, "分享奖励150先先贝起，每次最少加50");
                button.setEnabled(true);
                return;
            }
            if ((Integer.valueOf(shareInput.getText().toString().trim()) - 150) % 50 != 0) {
                CommonDialogs.showMessageToast(context, "分享奖励150先先贝起，每次最少加50");
                button.setEnabled(true);
                return;
            }
            if (Integer.valueOf(shareInput.getText().toString().trim()) > Integer.valueOf(amountInput.getText().toString().trim())) {
                CommonDialogs.showMessageToast(context, "分享奖励不能大于赏金池额度");
                button.setEnabled(true);
                return;
            }
        }
        // The same rule is checked separately for singleInput. Both rewards may be set at once,
        // and each is compared with the typed pool amount, not with the remaining total shown in
        // the dialog.
        if (!TextUtils.isEmpty(singleInput.getText().toString().trim())) {
            if (Integer.valueOf(singleInput.getText().toString().trim()) < 150) {
                CommonDialogs.showMessageToast(context, "每“宣”奖励150先先贝起，每次最少加50");
                button.setEnabled(true);
                return;
            }
            if ((Integer.valueOf(singleInput.getText().toString().trim()) - 150) % 50 != 0) {
                CommonDialogs.showMessageToast(context, "每“宣”奖励150先先贝起，每次最少加50");
                button.setEnabled(true);
                return;
            }
            if (Integer.valueOf(singleInput.getText().toString().trim()) > Integer.valueOf(amountInput.getText().toString().trim())) {
                CommonDialogs.showMessageToast(context, "每“宣”奖励不能大于赏金池额度");
                button.setEnabled(true);
                return;
            }
        }

        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);
        // The sorted map supplies the signature input in ascending key order. It carries the same
        // values as the request except "platform" and "sign".
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        // Writing "0" for an empty field keeps both reward keys present in the signed map and in
        // the request, with the same value in each.
        if (!TextUtils.isEmpty(singleInput.getText().toString().trim())) {
            parameters.put("giveLikeAmount", singleInput.getText().toString().trim());
        } else {
            parameters.put("giveLikeAmount", "0");
        }
        parameters.put("giveLikeBonusPoolRemaining", amountInput.getText().toString().trim());
        if (!TextUtils.isEmpty(shareInput.getText().toString().trim())) {
            parameters.put("merchantRewardScore", shareInput.getText().toString().trim());
        } else {
            parameters.put("merchantRewardScore", "0");
        }
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);


        // This map must mirror the signed map entry for entry, including the "0" defaults, or the
        // sent values and the signature would disagree.
        Map<String, String> params = new HashMap<String, String>();
        params.put("publishId", "" + MyBonusPoolActivity.getPublishId(owner));
        if (!TextUtils.isEmpty(singleInput.getText().toString().trim())) {
            params.put("giveLikeAmount", singleInput.getText().toString().trim());
        } else {
            params.put("giveLikeAmount", "0");
        }
        params.put("giveLikeBonusPoolRemaining", amountInput.getText().toString().trim());
        if (!TextUtils.isEmpty(shareInput.getText().toString().trim())) {
            params.put("merchantRewardScore", shareInput.getText().toString().trim());
        } else {
            params.put("merchantRewardScore", "0");
        }
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("platform", "android");
        params.put("sign", SignUtils.sign("UTF-8", parameters));

        final ApiClient client = new ApiClient(context);
        client.post2(params, ApiUrls.DIAN_XUAN_BONUS, new DianXuanCallback(this));
    }
}
