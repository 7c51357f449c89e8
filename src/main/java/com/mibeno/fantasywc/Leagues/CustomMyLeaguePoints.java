/*
 * Inflates a single row of league standings into itself and fills it from a league member. The
 * constructors read the signed-in user's GUID once. setData compares each member against that GUID
 * so the user's own row reads "you" and is highlighted. Rank, total points, gameday points and the
 * trend icon each fall back to "-" or a blank icon when the value is missing or unknown.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

public class CustomMyLeaguePoints extends LinearLayout{

    LayoutInflater inflater;
    LinearLayout lly_myLeague_pointinfo,lly_myLeague_playerInfo;
    TextView txt_Rank,txt_Name,txt_MDx,txt_overall,txt_teamName;
    /**
     * As a field initializer this runs before either constructor body, so initialize can read the
     * stored GUID from it.
     */
    SharedPreferences pref=GlobalApplication.getInstance().getAppPreferences();
    String guid;
    ImageView img_trend;
    public CustomMyLeaguePoints(Context context) {
        super(context);
        initialize(context);
    }

    public CustomMyLeaguePoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GlobalApplication.getInstance();
        // Read only once here; if the user's GUID changes later, rows already built keep the old
        // one.
        guid = pref.getString("GUID","");
        // Inflating with attachToRoot true places the layout inside this LinearLayout, so every
        // child lookup below searches that inflated tree.
        View view = inflater.inflate(R.layout.myleagues_points_listitem, this, true);

        lly_myLeague_pointinfo=(LinearLayout)view.findViewById(R.id.lly_myLeague_pointinfo);
        img_trend=(ImageView)view.findViewById(R.id.img_trend);

        txt_Rank=(TextView)view.findViewById(R.id.txt_Rank);
        txt_Name=(TextView)view.findViewById(R.id.txt_Name);
        txt_MDx=(TextView)view.findViewById(R.id.txt_MDx);
        txt_overall=(TextView)view.findViewById(R.id.txt_overall);
        txt_teamName=(TextView)view.findViewById(R.id.txt_teamName);

        txt_Rank.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
        txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());


    }

    public void setData(MyLeageueDataInfo.MembersInfo membersInfo, Context context){

        try
        {
            final MyTransMap transMap =(MyTransMap) TranslationsParser.getSingelton().getTranslations();
            // The current user's own row shows the translated "you" in place of a name and gets
            // the selected background; any other row is reset to transparent, so reused rows do
            // not keep the highlight.
            if(membersInfo.GUID.equalsIgnoreCase(guid))
            {
                txt_Name.setText(transMap.get("you"));
                txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                lly_myLeague_pointinfo.setBackgroundColor(ContextCompat.getColor(context,R.color.league_listitem_selected));
            }
            else
            {
                // An empty user name is shown as "-".
                if (membersInfo.UserName.equalsIgnoreCase(""))
                    txt_Name.setText("-");
                else
                    txt_Name.setText(membersInfo.UserName);
                txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                lly_myLeague_pointinfo.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            }

            txt_teamName.setText(membersInfo.getTeamName());

            // The rank arrives as the literal text "null" when there is none, and that case is
            // shown as "-".
            if(membersInfo.Rank.equalsIgnoreCase("null"))
                txt_Rank.setText("-");
            else
                txt_Rank.setText(membersInfo.Rank);

            // Any value that Utils.isStringOkToUse rejects is shown as "-".
            if (!Utils.isStringOkToUse(membersInfo.Points))
                txt_overall.setText("-");
            else
                txt_overall.setText(membersInfo.Points);

            if (!Utils.isStringOkToUse(membersInfo.GamedayPoints)) {
                txt_MDx.setText("-");
            } else {
                txt_MDx.setText(membersInfo.GamedayPoints);
            }

            // Trend codes map to images: "0" is blank, "1" is equal, "2" is a green arrow and "3"
            // is a red arrow. Any other code changes nothing, so the icon keeps its earlier
            // background.
            if (membersInfo.Trend.equalsIgnoreCase("0")) {
                img_trend.setBackgroundColor(Color.TRANSPARENT);
            } else if (membersInfo.Trend.equalsIgnoreCase("1")) {
                img_trend.setBackgroundResource(R.drawable.equalto);
            } else if (membersInfo.Trend.equalsIgnoreCase("2")) {
                img_trend.setBackgroundResource(R.drawable.green_arrow);
            } else if (membersInfo.Trend.equalsIgnoreCase("3")) {
                img_trend.setBackgroundResource(R.drawable.red_arrow);
            }

        }
        catch (Exception e)
        {
            // A missing field such as a null Rank stops the remaining fields from being set, and
            // the error is only printed.
            e.printStackTrace();
        }

    }

}
