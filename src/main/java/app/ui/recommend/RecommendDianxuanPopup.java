/*
 * Bottom popup with two integer fields, etInputEdu and etInputCiShu, whose product is shown live
 * in tvPayMoney. Each field's watcher updates its own tip colour and validity flag, then enables
 * btnReset only when eduValid and countValid are both true. Pressing btnReset compares the product
 * with userMoney and calls onInsufficientBalance or onSubmit; btnStop and the recharge row call
 * onStop and onRecharge. Every action dismisses the popup, and dismissal restores the activity
 * window alpha to 1.0.
 */
package app.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.IntegerInputFilter;

public class RecommendDianxuanPopup extends PopupWindow {

    public View rootView;
    public RecommendDianxuanListener listener;

    /**
     * Validity of each field, both false until edited; btnReset's enabled state is their AND,
     * recomputed after either field changes.
     */
    public boolean eduValid = false;
    public boolean countValid = false;

    public RecommendDianxuanPopup(final Activity activity, final int overplus, final int userMoney, final RecommendDianxuanListener listener) {
        super(activity);
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_user_recommend_dianxuan, null);
        RelativeLayout rlPopupLayout = rootView.findViewById(R.id.rlPopupLayout);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);

        final EditText etInputEdu = rootView.findViewById(R.id.etInputEdu);
        final EditText etInputCiShu = rootView.findViewById(R.id.etInputCiShu);
        TextView tvShengYuXianXianBei = rootView.findViewById(R.id.tvShengYuXianXianBei);
        final TextView tvTipText1 = rootView.findViewById(R.id.tvTipText1);
        final TextView tvTipText2 = rootView.findViewById(R.id.tvTipText2);
        TextView tvYuE = rootView.findViewById(R.id.tvYuE);
        final TextView tvPayMoney = rootView.findViewById(R.id.tvPayMoney);
        final Button btnReset = rootView.findViewById(R.id.btnReset);
        Button btnStop = rootView.findViewById(R.id.btnStop);
        LinearLayout llRechargeLayout = rootView.findViewById(R.id.llRechargeLayout);

        // overplus is only shown in this text; userMoney is shown in tvYuE and later compared with
        // the total.
        tvShengYuXianXianBei.setText("当前剩余" + overplus +"先先贝，重置后将如数退回");
        tvYuE.setText(String.valueOf(userMoney));

        // Both fields go through IntegerInputFilter before their watchers parse them.
        etInputEdu.setFilters(new InputFilter[]{new IntegerInputFilter()});
        etInputCiShu.setFilters(new InputFilter[]{new IntegerInputFilter()});

        etInputEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // tvPayMoney shows the product only when both fields hold text, otherwise 0.
                if (!TextUtils.isEmpty(etInputEdu.getText().toString())){
                    if (!TextUtils.isEmpty(etInputCiShu.getText().toString())){
                        // e.g. 300 and 20 show 6000; the product is plain int multiplication.
                        tvPayMoney.setText(String.valueOf(Integer.valueOf(etInputEdu.getText().toString()).intValue() * Integer.valueOf(etInputCiShu.getText().toString()).intValue()));
                    }else{
                        tvPayMoney.setText("0");
                    }

                    // Valid amounts are 300, 350, 400 and so on; e.g. 320 leaves 20 and is
                    // invalid.
                    int num = Integer.valueOf(etInputEdu.getText().toString()).intValue();
                    if (num >= 300){
                        int up = (num - 300) % 50;
                        if (up == 0){
                            tvTipText1.setTextColor(Color.parseColor("#bbbbbb"));
                            eduValid = true;
                        }else{
                            tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                            eduValid = false;
                        }
                    }else{
                        tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                        eduValid = false;
                    }
                }else{
                    // Clearing this field zeroes the total and marks it invalid.
                    tvPayMoney.setText("0");
                    tvTipText1.setTextColor(Color.parseColor("#ff4f54"));
                    eduValid = false;
                }
                // Uses countValid as last set by the other watcher, so editing either field can
                // enable or disable btnReset.
                btnReset.setEnabled(eduValid && countValid);
            }
        });

        etInputCiShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etInputCiShu.getText().toString())){
                    if (!TextUtils.isEmpty(etInputEdu.getText().toString())){
                        // Same product as in the other watcher, so the total tracks whichever
                        // field changed.
                        tvPayMoney.setText(String.valueOf(Integer.valueOf(etInputEdu.getText().toString()).intValue() * Integer.valueOf(etInputCiShu.getText().toString()).intValue()));
                    }else{
                        tvPayMoney.setText("0");
                    }

                    int num = Integer.valueOf(etInputCiShu.getText().toString()).intValue();
                    if (num >= 20){
                        // Valid counts are 20, 30, 40 and so on; e.g. 25 leaves 5 and is invalid.
                        int up = (num - 20) % 10;
                        if (up == 0){
                            tvTipText2.setTextColor(Color.parseColor("#bbbbbb"));
                            countValid = true;
                        }else{
                            tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                            countValid = false;
                        }
                    }else{
                        tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                        countValid = false;
                    }
                }else{
                    // Clearing the count also zeroes the total.
                    tvPayMoney.setText("0");
                    tvTipText2.setTextColor(Color.parseColor("#ff4f54"));
                    countValid = false;
                }
                // Mirror of the check in the first watcher.
                btnReset.setEnabled(eduValid && countValid);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener.
                dismiss();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the product from the current text; e.g. userMoney 5000 against 300 ×
                // 20 = 6000 goes to onInsufficientBalance, while an exactly equal amount submits.
                if (userMoney < Integer.valueOf(etInputEdu.getText().toString()).intValue() * Integer.valueOf(etInputCiShu.getText().toString()).intValue()){
                    listener.onInsufficientBalance();
                } else {
                    // onSubmit gets the two parsed values, not their product.
                    listener.onSubmit(Integer.valueOf(etInputEdu.getText().toString()),Integer.valueOf(etInputCiShu.getText().toString()));
                }
                // Dismisses in both branches.
                dismiss();
            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies first, then closes.
                listener.onStop();
                dismiss();
            }
        });

        llRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recharge row hands control to the listener and closes.
                listener.onRecharge();
                dismiss();
            }
        });

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so both EditTexts can take keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);

        // A background is needed for outside touches to dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whichever way the popup closed.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Callbacks for the four actions; only btnReset chooses between two of them.
     */
    public interface RecommendDianxuanListener {
        void onRecharge();

        void onStop();

        void onInsufficientBalance();

        void onSubmit(int edu, int count);
    }
}
