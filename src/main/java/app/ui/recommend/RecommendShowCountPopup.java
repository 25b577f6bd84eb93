/*
 * Shows a full-screen bottom popup for entering one whole-number display count, validates it after
 * each edit, and gives it to a caller-supplied listener on confirm. Only the text watcher enables
 * confirm, so the confirm handler relies on the text having passed the check. Close, confirm and
 * outside touches all call dismiss, and the dismiss listener resets the host activity window's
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.IntegerInputFilter;
import com.telvavio.yuyueba.R;

/**
 * 推荐显示次数popup
 */

public class RecommendShowCountPopup extends PopupWindow {

    /**
     * Inflated layout root; it becomes the popup's content only after all listeners are set.
     */
    public View contentView;
    /**
     * Must be non-null, because confirm calls it directly.
     */
    public OnShowCountConfirmListener listener;

    public RecommendShowCountPopup(final Activity activity, RecommendShowCountPopup.OnShowCountConfirmListener listener) {
        super(activity);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_user_recommend_show_count, null);
        RelativeLayout rlPopupLayout = contentView.findViewById(R.id.rlPopupLayout);
        ImageView ivClose = contentView.findViewById(R.id.ivClose);
        final EditText etInputNumber = contentView.findViewById(R.id.etInputNumber);
        final TextView tvTipText = contentView.findViewById(R.id.tvTipText);
        final Button btnSure = contentView.findViewById(R.id.btnSure);
        //限制输入数字必须为整数
        etInputNumber.setFilters(new InputFilter[]{new IntegerInputFilter()});
        //输入改变监听
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Re-validates on every edit. A count is accepted only if it is at least 50 and on a
            // step of 10 above 50. For example, 50 and 60 pass, 55 fails because (55 - 50) % 10 =
            // 5, and 40 fails the lower bound. Acceptance shows the tip in the normal colour and
            // enables confirm; anything else, including empty text, shows the warning colour and
            // disables it.
            @Override
            public void afterTextChanged(Editable s) {
                // Checked before parsing, because Integer.valueOf throws on an empty string.
                if (!TextUtils.isEmpty(etInputNumber.getText().toString())) {
                    int count = Integer.valueOf(etInputNumber.getText().toString());
                    if (count >= 50) {
                        if ((count - 50) % 10 == 0) {
                            tvTipText.setTextColor(Color.parseColor("#bbbbbb"));
                            btnSure.setEnabled(true);
                        } else {
                            tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                            btnSure.setEnabled(false);
                        }
                    } else {
                        tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                        btnSure.setEnabled(false);
                    }
                } else {
                    tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                    btnSure.setEnabled(false);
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
        //点击确定
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the text again, relying on the button being enabled only while the
                // watcher accepts it. The listener is called before dismissal.
                listener.onShowCountConfirm(Integer.valueOf(etInputNumber.getText().toString()));
                dismiss();
            }
        });


        this.setContentView(contentView);
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Focusable gives the field the keyboard. The background drawable and outside-touchable
        // let outside taps and the back key close the popup.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Fires on every dismissal, regardless of cause.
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
     * Implemented by the caller to receive a count that passed the at-least-50, step-of-10 check.
     */
    public interface OnShowCountConfirmListener {
        void onShowCountConfirm(int count);
    }

}
