/*
 * Shows a list of league names in a dropdown-style widget. getView builds the closed, selected
 * item with white text, and getDropDownView builds the open list rows with black text. Both
 * methods inflate the same layout and use the same holder, and each sets the text color on every
 * bind.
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

import java.util.ArrayList;

public class LeagueNamesAdapter extends BaseAdapter {


    /**
     * Each string is one row; getCount returns its size, and position indexes into it directly.
     */
    ArrayList<String> leaguesArrayList;
    LayoutInflater inflater;
    Context context;

    public LeagueNamesAdapter(Context context,ArrayList<String> templeaguesArrayList){
        this.context = context;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        leaguesArrayList = templeaguesArrayList;
    }

    @Override
    public int getCount() {
        return leaguesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.league_name_list_item, null);
            viewHolder=new ViewHolder();

            // The holder field name and the view id are spelled differently; both must stay as
            // written to match each other and the layout.
            viewHolder.txt_leagueNamea=(TextView)convertView.findViewById(R.id.txt_leagueNamee);

            viewHolder.txt_leagueNamea.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.txt_leagueNamea.setText(leaguesArrayList.get(position) + "");
        // The color is set on every bind rather than only at inflation, because a view built for
        // the drop-down list may be handed back here with black text.
        viewHolder.txt_leagueNamea.setTextColor(ContextCompat.getColor(context,R.color.league_white));

        return convertView;
    }

    /**
     * Mirrors getView but for the open list, where names are shown in black.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.league_name_list_item, null);
            viewHolder=new ViewHolder();

            viewHolder.txt_leagueNamea=(TextView)convertView.findViewById(R.id.txt_leagueNamee);

            viewHolder.txt_leagueNamea.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.txt_leagueNamea.setText(leaguesArrayList.get(position) + "");
        // Reset on every bind for the same reason, since a view may come from getView with white
        // text.
        viewHolder.txt_leagueNamea.setTextColor(ContextCompat.getColor(context,R.color.league_black));

        return convertView;
    }

    /**
     * Caches the single text view found in the row and is stored as the row's tag, so reused rows
     * skip the lookup.
     */
    public class ViewHolder{
        TextView txt_leagueNamea;
    }
}
