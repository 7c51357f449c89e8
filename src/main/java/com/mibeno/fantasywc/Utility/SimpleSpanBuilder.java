/*
 * Each append spans from the length before the text to the length after it. build returns the
 * builder itself, not a copy, so appending later changes text already built.
 */
package com.mibeno.fantasywc.Utility;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended text carries its own spans.
 */
public class SimpleSpanBuilder {

    private final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

    public SimpleSpanBuilder append(String text, Object... spans) {
        int start = stringBuilder.length();
        stringBuilder.append(text);
        for (Object span : spans) {
            stringBuilder.setSpan(span, start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return stringBuilder;
    }
}
