/*
 * Countdown widget with value fields for days, hours and minutes, each with a translated label.
 * Both constructors go through init, which inflates the layout into this view, takes the label
 * texts from the shared translations map, and gives the numbers one font and the labels another.
 * Callers then supply the remaining time through either setDeadlineData overload, and both
 * overloads only replace the three value texts.
 */
package com.mibeno.fantasywc.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

public class CustomDeadlineView extends LinearLayout {
    TextView txt_days_create_value;
    TextView txt_hours_create_value;
    TextView txt_mins_create_value;

    TextView txt_days_label;
    TextView txt_hours_label;
    TextView txt_mins_label;

    MyTransMap transMap;


    FontTypeSingleton fontTypeSingleton;
    Context context;

    public CustomDeadlineView(Context context) {
        super(context);
        init(context);
    }

    public CustomDeadlineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, the inflated children are added to this LinearLayout and
        // the returned view is this one, so the lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.home_deadline_layout, this, true);
        this.context = context;
        this.fontTypeSingleton = FontTypeSingleton.getInstance(context);
        // The cast requires getTranslations to return a MyTransMap; any other map type throws
        // ClassCastException here, while the view is being built.
        this.transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        txt_days_create_value = (TextView) view.findViewById(R.id.txt_days_create_value);
        txt_hours_create_value = (TextView) view.findViewById(R.id.txt_hours_create_value);
        txt_mins_create_value = (TextView) view.findViewById(R.id.txt_mins_create_value);
        txt_days_label = (TextView) view.findViewById(R.id.txt_days_label);
        txt_hours_label = (TextView) view.findViewById(R.id.txt_hours_label);
        txt_mins_label = (TextView) view.findViewById(R.id.txt_mins_label);

        // Labels are set once, from the keys days, hrs and minutes; only the value texts change
        // later.
        txt_days_label.setText(transMap.get("days"));
        txt_hours_label.setText(transMap.get("hrs"));
        txt_mins_label.setText(transMap.get("minutes"));

        txt_days_create_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_hours_create_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_mins_create_value.setTypeface(fontTypeSingleton.getDushaRegular());

        txt_days_label.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_hours_label.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_mins_label.setTypeface(fontTypeSingleton.getOpenSanRegular());

    }

    /**
     * The three strings are shown exactly as given, with no padding or formatting, so callers must
     * pass ready-to-display values.
     */
    public void setDeadlineData(String pickTeamDay, String pickTeamHours, String pickTeamMin, String roundName) {
        txt_days_create_value.setText(pickTeamDay);
        txt_hours_create_value.setText(pickTeamHours);
        txt_mins_create_value.setText(pickTeamMin);
    }

    /**
     * Reads the day, hours and min fields of the given object directly; a null timeRemaining
     * throws NullPointerException.
     */
    public void setDeadlineData(MyCustomDate timeRemaining) {
        txt_days_create_value.setText(timeRemaining.day);
        txt_hours_create_value.setText(timeRemaining.hours);
        txt_mins_create_value.setText(timeRemaining.min);
    }
}
