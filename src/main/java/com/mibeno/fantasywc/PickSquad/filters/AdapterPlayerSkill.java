/*
 * Supplies player skill names to a list or spinner widget from a PlayerSkillInfo list, one row per
 * entry, using the same row layout as the other filter adapters. getView reuses a recycled row
 * when one is offered, keeps its text views in a holder stored in the view tag, and sets the main
 * text to the entry's playerSkillName.
 */
package com.mibeno.fantasywc.PickSquad.filters;

import android.content.Context;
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

public class AdapterPlayerSkill extends BaseAdapter {
        Context mContext;
        MyTransMap  transMap;
        LayoutInflater inflater;
        /**
         * Keeps the caller's list itself, so later changes to it show once the widget redraws.
         */
        ArrayList<PlayerSkillInfo> playerSkill;



        public AdapterPlayerSkill(Context context, ArrayList<PlayerSkillInfo> playerSkillTemp) {
            mContext = context;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            transMap= (MyTransMap) TranslationsParser.getSingelton().getTranslations();
            playerSkill=playerSkillTemp;
        }

        public int getCount() {
            return playerSkill.size();
        }

        public Object getItem(int position) {
            return playerSkill.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so an id only stays tied to an entry while the list
            // order is unchanged.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // Inflation, findViewById and font setup run only for new rows; a recycled row brings
            // its holder back through getTag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_player_type_spinner_item, parent, false);
                convertView.setBackgroundColor(0);
                holder = new viewHolder();

                holder.txtPlayerType = (TextView) convertView
                        .findViewById(R.id.txt_spinnerplayerType);
                holder.txtPlayerType.setTypeface(FontTypeSingleton.getInstance(mContext).getOpenSanRegular());

                holder.txt_short = (TextView) convertView
                        .findViewById(R.id.txt_short);
                holder.txt_short.setTypeface(FontTypeSingleton.getInstance(mContext).getOpenSanRegular());

                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }
            // Only the display name is shown. The paired playerSkill string is not displayed but
            // stays reachable through getItem.
            String playertype = playerSkill.get(position).playerSkillName;
            holder.txtPlayerType.setText(playertype);
            return convertView;
        }

        private class viewHolder {
            public TextView txtPlayerType;
            public TextView txt_short;
        }
    }
