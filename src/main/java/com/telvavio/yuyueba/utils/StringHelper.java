package com.telvavio.yuyueba.utils;

/**
 * Text of an input with the surrounding blanks removed; "" for null.
 */
public class StringHelper {

    public static String getStr(String s) {
        return s == null ? "" : s.trim();
    }
}
