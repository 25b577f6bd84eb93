package com.telvavio.yuyueba.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls the contents of each outermost pair of braces out of a text, braces left off.
 */
public class StringUtils {

    public static List<String> extractMessage(String msg) {
        List<String> list = new ArrayList<>();
        if (msg == null) {
            return list;
        }
        int depth = 0, start = 0;
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c == '{') {
                if (depth++ == 0) {
                    start = i + 1;
                }
            } else if (c == '}' && depth > 0) {
                if (--depth == 0) {
                    list.add(msg.substring(start, i));
                }
            }
        }
        return list;
    }
}
