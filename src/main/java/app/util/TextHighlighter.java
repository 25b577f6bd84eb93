/*
 * Returns the text as a SpannableString with a foreground-colour span on each non-overlapping,
 * case-sensitive occurrence of the keyword.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours each occurrence of a keyword in a text.
 */
public class TextHighlighter {

    public static SpannableString highlight(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the end of the match keeps spans from overlapping; for example,
            // "aa" in "aaa" is coloured once, at 0.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
