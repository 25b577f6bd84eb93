/*
 * Full-screen popup asking for a count and passing it to CountConfirmListener. Input goes through
 * IntegerInputFilter, then a TextWatcher enables btnSure only for 20 or more in steps of 10
 * counted from 20, painting the tip red otherwise. The close icon only dismisses, confirming
 * reports the count and then dismisses, and every dismissal resets the activity window's alpha to
 * 1.0.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.IntegerInputFilter;

public class RecommendDianxuanCountPopup extends PopupWindow {

    public View rootView;
    public CountConfirmListener listener;

    public RecommendDianxuanCountPopup(final Activity activity, final CountConfirmListener listener) {
        super(activity);
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; size is set by setWidth and setHeight below.
        rootView = inflater.inflate(R.layout.popup_user_recommend_dianxuan_count, null);
        RelativeLayout rlPopupLayout = rootView.findViewById(R.id.rlPopupLayout);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);

        final EditText etInputNumber = rootView.findViewById(R.id.etInputNumber);
        final TextView tvTipText = rootView.findViewById(R.id.tvTipText);
        final Button btnSure = rootView.findViewById(R.id.btnSure);

        // Each edit passes through IntegerInputFilter before the watcher below parses the text.
        etInputNumber.setFilters(new InputFilter[]{new IntegerInputFilter()});

        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, values under 20 and values off the 10-step all leave btnSure
                // disabled and the tip red.
                if (!TextUtils.isEmpty(etInputNumber.getText().toString())){
                    int num = Integer.valueOf(etInputNumber.getText().toString()).intValue();
                    if (num >= 20){
                        // Steps are counted from 20: 30 leaves 0 and is valid, 35 leaves 5 and is
                        // not.
                        int up = (num - 20) % 10;
                        if (up == 0){
                            tvTipText.setTextColor(Color.parseColor("#bbbbbb"));
                            btnSure.setEnabled(true);
                        }else{
                            tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                            btnSure.setEnabled(false);
                        }
                    }else{
                        tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                        btnSure.setEnabled(false);
                    }
                }else{
                    tvTipText.setTextColor(Color.parseColor("#ff4f54"));
                    btnSure.setEnabled(false);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener.
                dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the current text again and reports it before closing.
                listener.onConfirm(Integer.valueOf(etInputNumber.getText().toString()));
                dismiss();
            }
        });

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditText can take keyboard input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);

        // A background is needed for outside touches to dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity on every dismissal path.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Receives the count chosen with btnSure.
     */
    public interface CountConfirmListener {
        public void onConfirm(int count);
    }
}
