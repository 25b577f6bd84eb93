/*
 * Limits a text field to a non-negative number of at most 10000 with no digits after a decimal
 * point. Android calls filter on each edit: returning null keeps the edit, while returning "" or
 * the replaced slice of dest cancels it.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银员输入过滤器
 */

public class CashierInputFilter implements InputFilter {

    /**
     * 小数位点  后 位数
     */
    private static final int POINTER_LENGTH = 0;
    /**
     * 最大值
     */
    private static final int MAX_VALUE = 10000;
    /**
     * 单小数位点
     */
    private static final String POINTER = ".";
    /**
     * 默认数字
     */
    private static final String ZERO = "0";

    /**
     * matches() requires the whole inserted text to be digits and dots, so letters or a minus sign
     * are rejected.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.toString(); //输入的字符串
        String desttext = dest.toString(); //还没输入之前的字符串的值
        if (TextUtils.isEmpty(text)) {//如果输入的是空，直接返回空
            return "";
        }
        Matcher matcher = mPattern.matcher(source);

        if(desttext.contains(".")){ //之前有过 小数
            if (!matcher.matches()) return "";;
            if ( POINTER.equals( source ) ) return ""; //只能输入一个小数点

            // 小数点之后不允许再输入
            int index = desttext.indexOf(POINTER);
            // Blocks any edit that ends after the point: with dest "12." the point is at index 2,
            // typing at the end gives dend 3, and 3 - 2 > 0, so nothing is added.
            if ((dend - index) > 0)
                return dest.subSequence(dstart, dend);
        }else { //之前没有小数
            if (!matcher.matches()) return "";;
            if ( POINTER.equals( source ) && TextUtils.isEmpty(desttext)) return ""; //第一个不能输入小数点
            // With dest "0", every insertion is refused, even a decimal point.
            if(ZERO.equals(desttext)) return "";//0后不能继续输入
        }

        //判断输入后是否超过整数最大值 10000
        String result = desttext.substring(0, dstart) + source.subSequence(start, end) + desttext.substring(dend);
        double resultDou;
        try {
            resultDou = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // Example: dest "1000" plus "0" parses to 10000 and is kept, while "9999" plus "9" gives
        // 99999 and is refused.
        if (resultDou > MAX_VALUE) return  dest.subSequence(dstart, dend);

        return null;
    }
}
