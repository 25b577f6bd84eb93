/*
 * Shows a full-screen bottom popup where the user enters a whole-number count. It prices the count
 * at a fixed unit price and shows the result as the payment. The single text watcher both updates
 * the payment and enables reset only for valid counts. On reset, the payment is checked against
 * the balance passed to the constructor, so that exactly one of two listener callbacks fires. Stop
 * and recharge notify the listener without needing input. Every action ends in dismiss, after
 * which the host activity window's alpha is reset to 1.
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
 * 设置推荐次数popup
 */

public class RecommendTuijianPopup extends PopupWindow {

    public View contentView;
    public OnTuijianListener listener;

    /**
     * Multiplier for the payment shown and checked. It is read when each event happens, so
     * changing it after construction affects later edits and resets.
     */
    public int unitPrice = 5; //单价先先贝

    /**
     * syCiShu is only shown in the remaining text. balance is shown and also captured by the reset
     * handler for the payment comparison.
     */
    public RecommendTuijianPopup(final Activity activity, int syCiShu, int balance, OnTuijianListener listener) {
        super(activity);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater
                .inflate(R.layout.popup_user_recommend_tuijian, null);
        RelativeLayout rlPopupLayout = contentView.findViewById(R.id.rlPopupLayout);
        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        final EditText etInputCiShu = contentView.findViewById(R.id.etInputCiShu); //次数输入
        final TextView tvShengYuXianXianBei = contentView.findViewById(R.id.tvShengYuXianXianBei); //剩余先先贝
        final TextView tvTipText2 = contentView.findViewById(R.id.tvTipText2); //次数提示
        final TextView tvYuE = contentView.findViewById(R.id.tvYuE); //余额
        final TextView tvPayMoney = contentView.findViewById(R.id.tvPayMoney); //付款额度
        final Button btnReset = contentView.findViewById(R.id.btnReset); //重置
        Button btnStop = contentView.findViewById(R.id.btnStop); //停用
        LinearLayout llRechargeLayout = contentView.findViewById(R.id.llRechargeLayout); //充值

        //初始化数据显示
        tvShengYuXianXianBei.setText("当前剩余" + syCiShu + "先先贝，重置后将如数退回");
        // The balance is shown as a plain number, with no formatting.
        tvYuE.setText(String.valueOf(balance));

        //限制输入数字必须为整数
        etInputCiShu.setFilters(new InputFilter[]{new IntegerInputFilter()});
        //输入改变监听
        etInputCiShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // After each edit, first shows the payment, then re-validates the count. The payment
            // is unitPrice times the count; for example, a count of 60 gives 5 × 60 = 300. The
            // payment is updated even for invalid counts, while reset is enabled only for valid
            // ones.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etInputCiShu.getText().toString())) {
                    tvPayMoney.setText(String.valueOf(unitPrice * Integer.valueOf(etInputCiShu.getText().toString())));
                    int count = Integer.valueOf(etInputCiShu.getText().toString());
                    // A count is valid only if it is at least 50 and on a step of 10 above 50. So
                    // 50 and 60 pass, 55 fails ((55 - 50) % 10 = 5), and 40 fails the lower bound.
                    if (count >= 50) {
                        if ((count - 50) % 10 == 0) {
                            tvTipText2.setTextColor(Color.parseColor("#bbbbbb"));
                            btnReset.setEnabled(true);
                        } else {
                            tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                            btnReset.setEnabled(false);
                        }
                    } else {
                        tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                        btnReset.setEnabled(false);
                    }
                } else {
                    // Empty text skips parsing, because Integer.valueOf would throw; the payment
                    // falls back to "0".
                    tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                    tvPayMoney.setText("0");
                    btnReset.setEnabled(false);
                }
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
                // Recomputes unitPrice times the count and compares it with the constructor's
                // balance. For example, balance 200 with count 50 gives 5 × 50 = 250, so only
                // onInsufficientBalance fires. Otherwise onConfirm receives the count. The popup
                // is dismissed either way.
                if (balance < unitPrice * Integer.valueOf(etInputCiShu.getText().toString())) {
                    listener.onInsufficientBalance();
                } else {
                    listener.onConfirm(Integer.valueOf(etInputCiShu.getText().toString()));
                }
                dismiss();
            }
        });
        //点击停用
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop ignores the input field; it notifies the listener, then closes.
                listener.onStop();
                dismiss();
            }
        });
        //点击充值
        llRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recharge also needs no valid input before it notifies and closes.
                listener.onRecharge();
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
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
    public interface OnTuijianListener{
        //确认
        void onConfirm(int count);
        //停用
        void onStop();
        //充值
        void onRecharge();
        //余额不足
        void onInsufficientBalance();
    }
    
}
