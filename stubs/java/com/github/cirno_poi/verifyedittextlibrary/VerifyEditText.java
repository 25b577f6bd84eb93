// Stand-in for VerifyEditText (com.github.cirno_poi.verifyedittextlibrary): a row of one-character boxes for a verification
// code; typing moves to the next box, delete goes back, and a full row is handed to the input-complete listener.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerifyEditText extends LinearLayout {

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText et, String content);
    }

    private final List<EditText> boxes = new ArrayList<EditText>();
    private inputCompleteListener listener;
    private float textSize = 16f;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setInputCount(4);
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }

    /** Makes the given number of boxes, empty. */
    public void setInputCount(int count) {
        removeAllViews();
        boxes.clear();
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final EditText box = new EditText(getContext());
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(textSize);
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int c, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int c) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) return;
                    if (index + 1 < boxes.size()) {
                        boxes.get(index + 1).requestFocus();
                    }
                    String content = getContent();
                    if (content.length() == boxes.size() && listener != null) {
                        listener.inputComplete(VerifyEditText.this, content);
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.getText().length() == 0 && index > 0) {
                        EditText previous = boxes.get(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = lp.rightMargin = margin;
            addView(box, lp);
            boxes.add(box);
        }
    }

    public void setTextSize(float size) {
        textSize = size;
        for (EditText box : boxes) box.setTextSize(size);
    }

    /** The characters typed so far, box by box. */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) sb.append(box.getText());
        return sb.toString();
    }
}
