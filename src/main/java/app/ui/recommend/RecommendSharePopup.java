/*
 * Shows a full-screen bottom popup with two whole-number inputs, an amount and a count. It keeps
 * their product on screen as the payment, and reports the user's choice to a caller-supplied
 * listener. Each input has its own text watcher that writes one of two shared validity flags.
 * After any edit, both watchers enable reset only when both flags are true. On reset, the payment
 * is compared with the balance passed to the constructor, so that exactly one of two listener
 * callbacks fires. Every action ends in dismiss, whose listener resets the host activity window's
 * alpha to 1.
 */
package app.ui.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.IntegerInputFilter;
import com.telvavio.yuyueba.R;

/**
 * 设置推荐分享popup
 */

public class RecommendSharePopup extends PopupWindow {

    public View contentView;
    public OnShareListener listener;
    /**
     * Written only by the amount field's watcher; true when that value is at least 300 and on a
     * step of 50.
     */
    public boolean countValid = false; //推荐额度输入是否可用
    /**
     * Written only by the count field's watcher; true when that value is at least 20 and on a step
     * of 10. Both flags start false, so both fields must be edited into a valid state before reset
     * is enabled.
     */
    public boolean eduValid = false; //推荐次数输入是否可用

    /**
     * syEdu is only displayed in the remaining text. balance is both displayed and captured by the
     * reset handler for the payment comparison.
     */
    public RecommendSharePopup(final Activity activity, int syEdu, int balance, OnShareListener listener) {
        super(activity);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_user_recommend_share, null);
        RelativeLayout rlPopupLayout = contentView.findViewById(R.id.rlPopupLayout);
        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        final EditText etInputEdu = contentView.findViewById(R.id.etInputEdu); //额度输入
        final EditText etInputCiShu = contentView.findViewById(R.id.etInputCiShu); //次数输入
        final TextView tvShengYuXianXianBei = contentView.findViewById(R.id.tvShengYuXianXianBei); //剩余先先贝
        final TextView tvTipText1 = contentView.findViewById(R.id.tvTipText1); //额度提示
        final TextView tvTipText2 = contentView.findViewById(R.id.tvTipText2); //次数提示
        final TextView tvYuE = contentView.findViewById(R.id.tvYuE); //余额
        final TextView tvPayMoney = contentView.findViewById(R.id.tvPayMoney); //付款额度
        final Button btnReset = contentView.findViewById(R.id.btnReset); //重置
        Button btnStop = contentView.findViewById(R.id.btnStop); //停用
        LinearLayout llRechargeLayout = contentView.findViewById(R.id.llRechargeLayout); //充值

        //初始化数据显示
        tvShengYuXianXianBei.setText("当前剩余" + syEdu + "先先贝，重置后将如数退回");
        // The balance is shown as a plain number, with no formatting.
        tvYuE.setText(String.valueOf(balance));

        //限制输入数字必须为整数
        etInputEdu.setFilters(new InputFilter[]{new IntegerInputFilter()});
        // Both fields get the same integer filter so that the later Integer.valueOf calls see
        // numeric text.
        etInputCiShu.setFilters(new InputFilter[]{new IntegerInputFilter()});
        //输入改变监听
        etInputEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // First refreshes the payment, then re-validates the amount. The payment is the amount
            // times the count, or "0" when either field is empty. Because the other field's text
            // is read directly, the payment stays correct whichever field changed last.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etInputEdu.getText().toString())) {
                    if (!TextUtils.isEmpty(etInputCiShu.getText().toString())) {
                        tvPayMoney.setText(String.valueOf(Integer.valueOf(etInputEdu.getText().toString()) * Integer.valueOf(etInputCiShu.getText().toString())));
                    } else {
                        tvPayMoney.setText("0");
                    }
                    int count = Integer.valueOf(etInputEdu.getText().toString());
                    // Amount rule: 300 and 350 pass, 320 fails ((320 - 300) % 50 = 20), and 250
                    // fails the lower bound.
                    if (count >= 300) {
                        if ((count - 300) % 50 == 0) {
                            tvTipText1.setTextColor(Color.parseColor("#bbbbbb"));
                            countValid = true;
                        } else {
                            tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                            countValid = false;
                        }
                    } else {
                        tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                        countValid = false;
                    }
                } else {
                    tvPayMoney.setText("0");
                    tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                    countValid = false;
                }
                // Combines both flags, so a valid amount alone never enables reset.
                btnReset.setEnabled(countValid && eduValid);
            }
        });
        etInputCiShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirror of the amount watcher, working on the count field and its flag. For example,
            // amount 300 with count 20 shows a payment of 6000.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etInputCiShu.getText().toString())) {
                    if (!TextUtils.isEmpty(etInputEdu.getText().toString())) {
                        tvPayMoney.setText(String.valueOf(Integer.valueOf(etInputEdu.getText().toString()) * Integer.valueOf(etInputCiShu.getText().toString())));
                    } else {
                        tvPayMoney.setText("0");
                    }
                    int count = Integer.valueOf(etInputCiShu.getText().toString());
                    // Count rule: 20 and 30 pass, 25 fails ((25 - 20) % 10 = 5), and 10 fails the
                    // lower bound.
                    if (count >= 20) {
                        if ((count - 20) % 10 == 0) {
                            tvTipText2.setTextColor(Color.parseColor("#bbbbbb"));
                            eduValid = true;
                        } else {
                            tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                            eduValid = false;
                        }
                    } else {
                        tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                        eduValid = false;
                    }
                } else {
                    tvPayMoney.setText("0");
                    tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                    eduValid = false;
                }
                btnReset.setEnabled(countValid && eduValid);
            }
        });
        //点击关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //点击重置
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes amount times count from the field texts and compares it with the
                // constructor's balance. If the payment is greater, only onInsufficientBalance
                // fires; otherwise onConfirm gets the amount first and the count second. For
                // example, balance 5000 against 300 × 20 = 6000 reports insufficient balance. The
                // popup is dismissed in both cases.
                if (balance < Integer.valueOf(etInputEdu.getText().toString()) * Integer.valueOf(etInputCiShu.getText().toString())) {
                    listener.onInsufficientBalance();
                } else {
                    listener.onConfirm(Integer.valueOf(etInputEdu.getText().toString()), Integer.valueOf(etInputCiShu.getText().toString()));
                }
                dismiss();
            }
        });
        //点击停用
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop needs no valid input; it notifies the listener and closes.
                listener.onStop();
                dismiss();
            }
        });
        //点击充值
        llRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recharge likewise ignores the inputs; it notifies the listener, then closes.
                listener.onRecharge();
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        // The background drawable with outside-touchable lets outside taps and the back key
        // dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Runs on every dismissal, including after reset, stop and recharge.
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(
                        lp);
            }
        });
    }

    /**
     * Callbacks for the popup's outcomes; each user action triggers at most one of them before
     * dismissal.
     */
    public interface OnShareListener {
        //确认
        void onConfirm(int edu, int count);

        //停用
        void onStop();

        //充值
        void onRecharge();

        //余额不足
        void onInsufficientBalance();
    }

}
