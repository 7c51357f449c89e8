/*
 * Inflates the third intro page and fills its single text view with the "introThreeText"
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

public class ScreenThreeFrag extends Fragment {

    View view;
    TextView txt_create_join;
    String createjoinleague = "Create/join league and compete across the globe";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is returned unattached; the fragment manager adds it
        // to the container itself.
        view = inflater.inflate(R.layout.frag_introscreen_three, null);
        // Texts come from the shared parser singleton, the same map the other intro pages read.
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        txt_create_join = (TextView) view.findViewById(R.id.txt_create_join);
        txt_create_join.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());
        txt_create_join.setText(transMap.get("introThreeText"));
        return view;
    }
}
