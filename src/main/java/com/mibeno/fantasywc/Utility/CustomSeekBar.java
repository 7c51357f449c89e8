package com.mibeno.fantasywc.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Price seek bar of the add-player filter; AddPlayerActivity places the price label over its thumb.
 */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The thumb drawable last set (by setThumb or the layout).
     */
    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
