/*
 * Limits input to digit characters and refuses a keystroke that would make the number larger than
 * maxValue, which is 9999999 unless given to the constructor.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntegerInputFilter implements InputFilter {

    public int maxValue = 9999999;

    public Pattern numberPattern;

    public IntegerInputFilter() {
        // 初始化正则表达式
        numberPattern = Pattern.compile("[0-9]*");
    }

    public IntegerInputFilter(int maxValue) {
        this.maxValue = maxValue;
        // 初始化正则表达式
        numberPattern = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();

        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            //空 表示不过滤
            return null;
        }
        // While the field holds just 0, any inserted text is accepted without the digit or maximum
        // checks.
        if (destText.toString().length() == 1 && "0".equals(destText)) {
            return null;
        }
        //验证输入的内容
        Matcher matcher = numberPattern.matcher(source);
        if (dest.toString().contains(".")) {
            if (!matcher.matches()) {
                return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
        }

        // The candidate value is the old text followed by the new text, wherever the cursor is.
        // For example, with maxValue 9999999, typing 9 after 999999 gives 9999999 and is allowed,
        // but another 9 gives 99999999 and is refused. A refusal returns the replaced span, so a
        // plain insertion changes nothing.
        if (Double.parseDouble(destText + sourceText) > maxValue) {
            // 已经输入的和将要输入的大于最大值，不能输入当前的字符
            return dest.subSequence(dstart, dend);
        } else {
            // 已经输入的和将要输入的不大于最大值，可以输入当前的字符
            return sourceText;
        }
    }



}
