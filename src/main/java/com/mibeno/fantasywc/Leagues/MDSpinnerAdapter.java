/*
 * Reads the caller's list itself, not a copy, so the spinner shows whatever that list holds when
 * it is next drawn. getView and getDropDownView share one binding path. bindLabel reuses a
 * recycled row through its ViewHolder tag, sets the translated label from getLabel and then the
 * colour. Only the colour differs between the closed view and the dropdown.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

/**
 * Spinner adapter of the leaderboard filter (overall, phases, rounds). The label is the
 * translated "overall" for isPhase "2", "phase" plus the id for isPhase "1" and "rd" plus the id
 * for a round, the same keys the leaderboard header uses. Same look as LeagueNamesAdapter: white
 * text in the closed view, black in the dropdown.
 */
public class MDSpinnerAdapter extends BaseAdapter {

    ArrayList<ViewLeaderBoardDropDown> dropDownArrayList;
    LayoutInflater inflater;
    Context context;
    MyTransMap transMap;

    public MDSpinnerAdapter(Context context, ArrayList<ViewLeaderBoardDropDown> tempDropDownArrayList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dropDownArrayList = tempDropDownArrayList;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public int getCount() {
        return dropDownArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dropDownArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindLabel(position, convertView, R.color.league_white);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindLabel(position, convertView, R.color.league_black);
    }

    private View bindLabel(int position, View convertView, int colorRes) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.league_name_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_label = (TextView) convertView.findViewById(R.id.txt_leagueNamee);
            viewHolder.txt_label.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_label.setText(getLabel(dropDownArrayList.get(position)));
        // The colour is set on every bind, not only at inflation, because this one path serves
        // both modes.
        viewHolder.txt_label.setTextColor(ContextCompat.getColor(context, colorRes));
        return convertView;
    }

    /**
     * isPhase "1" with MdOrPhaseId "3" looks up the key "phase3". Any other isPhase, null
     * included, falls through to the round key, e.g. "rd3"; only "2" ignores the id.
     */
    private String getLabel(ViewLeaderBoardDropDown data) {
        if ("2".equalsIgnoreCase(data.isPhase)) {
            return transMap.get("overall");
        } else if ("1".equalsIgnoreCase(data.isPhase)) {
            return transMap.get("phase" + data.MdOrPhaseId);
        }
        return transMap.get("rd" + data.MdOrPhaseId);
    }

    public class ViewHolder {
        TextView txt_label;
    }
}
