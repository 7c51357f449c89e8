/*
 * Supplies team names to a list or spinner widget from a TeamFilterInfo list, one row per entry.
 * getView inflates the shared row layout only when no recycled view is offered. It keeps the row's
 * text views in a holder stored in the view's tag, and on every call sets the main text to the
 * entry's webName.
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
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;

import java.util.ArrayList;

public class AdapterByTeam extends BaseAdapter {
        Context mContext;
        MyTransMap transMap;
        LayoutInflater inflater;
        /**
         * Keeps the caller's list itself, so the row count and contents follow later changes to
         * that list once the widget redraws, for example after notifyDataSetChanged.
         */
        ArrayList<TeamFilterInfo> teamFilterInfosList;

        public AdapterByTeam(Context context, ArrayList<TeamFilterInfo> teamFilterInfosListTemp) {
            mContext = context;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            transMap= (MyTransMap) TranslationsParser.getSingelton().getTranslations();
            teamFilterInfosList=teamFilterInfosListTemp;


        }

        public int getCount() {
            return teamFilterInfosList.size();
        }

        public Object getItem(int position) {
            return teamFilterInfosList.get(position);
        }

        public long getItemId(int position) {
            // Uses the position as the id, so an id stays tied to an entry only while the list
            // order is unchanged.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // A recycled row already carries its holder in the tag, so inflation, findViewById and
            // font setup run only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_player_type_spinner_item, parent, false);
                // Colour value 0 is fully transparent, so the parent's background shows through
                // each row.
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
            // Only the main text is set per position; txt_short keeps whatever the layout or a
            // recycled row already holds.
            String playertype = teamFilterInfosList.get(position).webName;
            holder.txtPlayerType.setText(playertype);
            return convertView;
        }

        private class viewHolder {
            public TextView txtPlayerType;
            public TextView txt_short;
        }
    }
