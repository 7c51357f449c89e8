package com.mibeno.fantasywc.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * ListView that takes the full height of all its rows, for use inside a scrolling parent (it does
 * not scroll itself). It reports, through OnBottomReachedListener, when its last row comes into
 * view: when the page is scrolled down to it, or when a layout shows it. It also reports once at the first layout
 * with rows, a call the caller expects and ignores.
 */
public class NonScrollListView extends ListView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    private OnBottomReachedListener onBottomReachedListener;
    /**
     * Whether the last row was in view at the last check, and the row count then; a report is made
     * when the last row comes into view, or is still in view with another row count than before.
     */
    private boolean isBottomVisible = false;
    private int bottomCount = 0;
    private boolean isFirstLayoutReported = false;
    private final Rect visibleRect = new Rect();

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkBottomReached();
        }
    };

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkBottomReached();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    private void checkBottomReached() {
        int count = getCount();
        boolean bottomVisible = count > 0 && getLastVisiblePosition() == count - 1
                && getLocalVisibleRect(visibleRect) && visibleRect.bottom >= getHeight();
        boolean report = bottomVisible && (!isBottomVisible || count != bottomCount);
        if (count > 0 && !isFirstLayoutReported && onBottomReachedListener != null) {
            isFirstLayoutReported = true;
            report = true;
        }
        isBottomVisible = bottomVisible;
        if (bottomVisible) {
            bottomCount = count;
        }
        if (report && onBottomReachedListener != null) {
            onBottomReachedListener.onBottomReached();
        }
    }
}
