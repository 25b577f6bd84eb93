/*
 * The input type and length filter bound what can be typed, and a TextWatcher checks the length
 * after every edit, calling the listener whenever the text is exactly CODE_LENGTH long. Deleting a
 * digit and typing another brings it back to 4 and fires the listener again.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * The box for an SMS code: takes digits only, at most CODE_LENGTH (4) of them, and tells the
 * listener once the code is complete.
 */
public class VerifyCodeView extends AppCompatEditText {

    /**
     * Used for both the filter and the completion check, so changing it changes both.
     */
    public static final int CODE_LENGTH = 4;

    public OnTextFinishListener onTextFinishListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, such as a maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A listener set after the code is complete only hears of later edits.
                if (s.length() == CODE_LENGTH && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }
}
