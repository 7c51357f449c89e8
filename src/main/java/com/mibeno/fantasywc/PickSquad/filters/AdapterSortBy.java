/*
 * Supplies sort-option labels to a spinner and draws the closed spinner and each drop-down row the
 * same way. getView and getDropDownView both reuse a recycled row when offered and keep its text
 * views in a holder stored in the view tag. Each fills two texts per position: a short name looked
 * up in DataAccessPlayerInfo's spinner short-name map with the label as key, and the label itself.
 */
package com.mibeno.fantasywc.PickSquad.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class AdapterSortBy extends BaseAdapter {
        Context mContext;
        /**
         * Option labels in display order. Each label is also the key into the short-name map, so a
         * label gets a short name only if it matches a key exactly.
         */
        ArrayList<String> playerType;
        MyTransMap transMap;
        LayoutInflater inflater;


        public AdapterSortBy(Context context, ArrayList<String> playerType) {
            mContext = context;
            this.playerType = playerType;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            transMap= (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        }

        public int getCount() {
            return playerType.size();
        }

        public Object getItem(int position) {
            return playerType.get(position);
        }

        public long getItemId(int position) {
            // The position serves as the id, so ids only match entries while the option order is
            // unchanged.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // New rows are inflated and styled once; a recycled row hands back its holder through
            // the tag.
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
            // The short-name map is fetched and searched on every call rather than cached. The
            // cast to CharSequence requires the map's values to be text.
            holder.txt_short.setText((CharSequence) DataAccessPlayerInfo.getInstance().getSpinnerShortNameHashmap(mContext).get(playerType.get(position)));
            String playertype = playerType.get(position);
            String sortOption = transMap.get("sortBy").toUpperCase();

            playertype = playertype.toUpperCase();
            // The label is shown exactly as stored, in its original case.
            holder.txtPlayerType.setText(playerType.get(position));
            return convertView;
        }
        /**
         * Android calls this for rows of the open drop-down, while getView draws the closed
         * spinner. Both produce the same content, so the two must be changed together to stay
         * alike.
         */
        @Override
        public View getDropDownView(int position,  View convertView, ViewGroup parent) {
            viewHolder holder;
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
            // Same short-name lookup as in getView, keyed by the option label at this position.
            holder.txt_short.setText((CharSequence) DataAccessPlayerInfo.getInstance().getSpinnerShortNameHashmap(mContext).get(playerType.get(position)));
            String playertype = playerType.get(position).toUpperCase();
            holder.txtPlayerType.setText(playerType.get(position));
            return convertView;
        }

        private class viewHolder {
            public TextView txtPlayerType;
            public TextView txt_short;
        }
    }
