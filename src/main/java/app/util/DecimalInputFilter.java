/*
 * Restricts text input to non-negative decimals with at most a set number of fractional digits
 * (two unless changed) and a value no greater than maxValue. Each edit is spliced into the current
 * text and the whole result is matched, so a rejected edit returns an empty replacement and is
 * dropped.
 */
package app.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    /**
     * 非数字和.的正则
     */
    public static final Pattern invalidCharPattern = Pattern.compile("[^0-9.]");

    public Pattern decimalPattern;

    public double maxValue = Integer.MAX_VALUE;

    public DecimalInputFilter() {
        // The pattern allows no leading zero and accepts a trailing dot: 0, 12, 12. and 12.34
        // match, while 012, .5 and 12.345 do not.
        decimalPattern = Pattern.compile(String.format("^(0|[1-9]\\d*)(\\.\\d{0,%s})?$", "2"));
    }

    public void setDecimalDigits(int decimalDigits) {
        // Takes effect from the next edit on; text already in the field is not rechecked.
        decimalPattern = Pattern.compile(String.format("^(0|[1-9]\\d*)(\\.\\d{0,%s})?$", decimalDigits));
    }


    public void setMaxValue(double maxValue) {

        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        //非法输入
        if (invalidCharPattern.matcher(source).find()) {
            return "";
        }
        //拼装成新的输入字符串
        SpannableStringBuilder builder = new SpannableStringBuilder(dest);
        // For example, with dest 12.3 and 4 typed at the end, the result is 12.34. It matches, so
        // the 4 is kept unless 12.34 exceeds maxValue.
        builder.replace(dstart, dend, source, start, end);
        //拼装后不匹配返回
        Matcher matcher = decimalPattern.matcher(builder);
        if (matcher.find()) {
            if ((Double.parseDouble(matcher.group())) > maxValue) {
                return "";
            }
            return source;
        }else {
            return "";
        }
    }
}
