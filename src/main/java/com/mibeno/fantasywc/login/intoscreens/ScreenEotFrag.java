/*
 * Builds one intro screen whose content depends on the scenario code in the application's
 * constraints info. onCreateView inflates the layout, finds every view, applies the shared regular
 * typeface and reads the optional "isShutDown" argument. It then hands off to setEOTMissedDetails
 * for "TN_GDED" or to setEOTEndDetails for "TN_TRED"; any other code leaves the layout as
 * inflated. Texts come from the shared translation map, with each "{{br}}" turned into a line
 * break. The shutdown flag must be read before setEOTEndDetails runs, because that method branches
 * on it.
 */
package com.mibeno.fantasywc.login.intoscreens;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.Locale;

public class ScreenEotFrag extends Fragment {

    View view;
    SharedPreferences pref;
    TextView txt_top_text, txt_sub_text, txt_eot_missed, txt_bottom_text;
    LinearLayout layout_eot_end,layout_eot_missed;
    ImageView img_eot;
    /**
     * Set in onCreateView from the fragment arguments; false when there are no arguments or no
     * such key.
     */
    private  boolean isShutDown;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_introscreen_eot, null);
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        pref = GlobalApplication.getInstance().getAppPreferences();
        txt_top_text = (TextView) view.findViewById(R.id.txt_top_text);
        txt_sub_text = (TextView) view.findViewById(R.id.txt_sub_text);
        txt_eot_missed = (TextView) view.findViewById(R.id.txt_eot_missed);
        txt_bottom_text = (TextView) view.findViewById(R.id.txt_bottom_text);
        layout_eot_end = (LinearLayout) view.findViewById(R.id.layout_eot_end);
        layout_eot_missed = (LinearLayout)view.findViewById(R.id.layout_eot_missed);
        img_eot = (ImageView) view.findViewById(R.id.image_eot);


        // Needs the text view fields found just above; if it ran any earlier they would still be
        // null.
        setTypeFaceToViews();
        String scenarioCode = GlobalApplication.getInstance().getConstraintsInfo().ScenarioCode;
        try {

           // getArguments() is null when the fragment was created without a bundle; the exception
           // is caught below and the flag falls back to false, the same result as a bundle that
           // lacks the key.
           isShutDown =  getArguments().getBoolean("isShutDown");
        }catch (Exception e){

            isShutDown = false;
            e.printStackTrace();
        }

        // The literal is the receiver, so a null scenario code matches neither branch instead of
        // throwing.
        if ("TN_GDED".equalsIgnoreCase(scenarioCode)) {

            //MISSED TEAM SCREEN
            txt_bottom_text.setText(transMap.get("loginToView").replace("{{br}}", "\n"));
            setEOTMissedDetails(transMap);

        } else if ("TN_TRED".equalsIgnoreCase(scenarioCode)) {

            //EOT ENDS TOURNAMENT
            setEOTEndDetails(transMap);
        }

        return view;
    }

    private void setEOTMissedDetails(MyTransMap transMap) {

        // GONE removes the end panel from the layout, so the missed panel takes its space.
        layout_eot_missed.setVisibility(View.VISIBLE);
        layout_eot_end.setVisibility(View.GONE);


        txt_eot_missed.setText(transMap.get("missedCreateTeam").replace("{{br}}", "\n"));
        img_eot.setImageDrawable(getResources().getDrawable(R.drawable.eot_missed_screen));
        System.out.println("ScreenEotFrag.setEOTMissedDetails");
    }

    private void setEOTEndDetails(MyTransMap transMap) {

        // On shutdown the bottom text shows the application's shutdown text and the top text is
        // removed. The end panel turns INVISIBLE, which hides it but keeps its space.
        if(isShutDown){
            txt_bottom_text.setText(GlobalApplication.getInstance().getShutDownText());
            txt_top_text.setVisibility(View.GONE);
            layout_eot_end.setVisibility(View.INVISIBLE);
        }else {

            txt_top_text.setVisibility(View.VISIBLE);
            layout_eot_end.setVisibility(View.VISIBLE);
            txt_bottom_text.setText(transMap.get("loginToView").replace("{{br}}", "\n"));
            txt_top_text.setText(transMap.get("tournamentComesToEnd").replace("{{br}}", "\n"));
        }
        layout_eot_missed.setVisibility(View.GONE);


        // The image follows the device's default locale language, not the translation map.
        img_eot.setImageDrawable(getEOTImagesOnLangCode(Locale.getDefault().getLanguage()));
    }

    private void setTypeFaceToViews() {

        txt_top_text.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());
        txt_sub_text.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());
        txt_eot_missed.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());
        txt_bottom_text.setTypeface(FontTypeSingleton.getInstance(getActivity()).getDushaRegular());

    }

    /**
     * Matches the language code case-insensitively against en, fr, es, de and ru. For example "de"
     * returns eot_end_screen_du, while "it" falls through to the default eot_end_screen. A null
     * code throws inside the try and also ends with the default image.
     */
    public Drawable getEOTImagesOnLangCode(String language_code) {

        try {


            if (language_code.equalsIgnoreCase("en")) {

                return getResources().getDrawable(R.drawable.eot_end_screen);
            } else if (language_code.equalsIgnoreCase("fr")) {

                return getResources().getDrawable(R.drawable.eot_end_screen_fr);
            } else if (language_code.equalsIgnoreCase("es")) {

                return getResources().getDrawable(R.drawable.eot_end_screen_es);
            } else if (language_code.equalsIgnoreCase("de")) {

                return getResources().getDrawable(R.drawable.eot_end_screen_du);
            } else if(language_code.equalsIgnoreCase("ru")){

                return  getResources().getDrawable(R.drawable.eot_end_screen_ru);
            }else {

                return getResources().getDrawable(R.drawable.eot_end_screen);//default english
            }



        } catch (Exception e) {

            e.printStackTrace();
            return getResources().getDrawable(R.drawable.eot_end_screen);
        }


    }
}
