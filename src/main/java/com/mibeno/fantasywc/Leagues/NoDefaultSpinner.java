package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Leaderboard filter spinner. Always in dropdown mode, because the leaderboards cap the popup
 * height through Spinner's private mPopup (a ListPopupWindow in that mode). A plain Spinner does
 * not report picking the item that is already selected; this one also passes such a pick to the
 * listener given to setOnItemSelectedEvenIfUnchangedListener. The normal listener still gets the
 * first callback when the spinner is laid out, which the leaderboards expect and skip.
 */
public class NoDefaultSpinner extends Spinner {

    private AdapterView.OnItemSelectedListener evenIfUnchangedListener;

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        evenIfUnchangedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position);
        if (unchanged && evenIfUnchangedListener != null) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
