/*
 * Inflates the first intro page and fills its single text view with the "introOneText"
 * translation, set in the shared regular typeface.
 */
package com.mibeno.fantasywc.login.intoscreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

public class ScreenOneFrag extends Fragment {

    View view;
    TextView txt_pick_15_players;
    String pick15Player = "Pick 15 players within the € 100m budget and select a captain";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is returned unattached; the fragment manager adds it
        // to the container itself.
        view = inflater.inflate(R.layout.frag_introscreen_one, null);
        // Texts come from the shared parser singleton, the same map the other intro pages read.
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

        txt_pick_15_players = (TextView) view.findViewById(R.id.txt_pick_15_players);
        txt_pick_15_players.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());
        txt_pick_15_players.setText(transMap.get("introOneText"));

        return view;
    }

}
