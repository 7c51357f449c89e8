/*
 * Feeds a list view with fixture rows, each built from an UpcomingFixtInfo in the list passed to
 * the constructor. getView inflates a row layout only when no recycled row is offered, caches its
 * child views in a ViewHolder kept as the view tag, and then rebinds the row on every call. Each
 * bind sets a date heading only for items of type "dateitem", a live label or kickoff time chosen
 * by match status, and both team names. Flag images are loaded through ImageLoader from a URL
 * template held by the application object. Translations are fetched once at construction and
 * reused for every row.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class CalendarFixturesAdapter extends BaseAdapter {

    /**
     * Translation lookup fetched once in the constructor; getView reads the "live" label from it.
     */
    MyTransMap transMap;
    /**
     * The caller's list is held by reference, not copied, and row positions index straight into
     * it.
     */
    ArrayList<UpcomingFixtInfo> calendarfixturesList;
    Context context;
    LayoutInflater inflater;

    public CalendarFixturesAdapter(Context context, ArrayList<UpcomingFixtInfo> calendarFixturesList) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.calendarfixturesList = calendarFixturesList;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public int getCount() {
        return calendarfixturesList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarfixturesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // A null convertView means no row is free for reuse. The layout is then inflated, its
        // children are looked up and fonts are applied once, and the holder is stored in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.calendar_fixture_list_item, null);
            vholder = new ViewHolder();
            vholder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            vholder.tv_teamA = (TextView) convertView
                    .findViewById(R.id.tv_teamA);
            vholder.tv_teamB = (TextView) convertView
                    .findViewById(R.id.tv_teamB);
            vholder.tv_live = (TextView) convertView
                    .findViewById(R.id.tv_live);

            vholder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);

            vholder.img_teamA = (ImageView) convertView.findViewById(R.id.img_teamA);
            vholder.img_teamB = (ImageView) convertView.findViewById(R.id.img_teamB);

            vholder.lin_teamA_container = (RelativeLayout) convertView.findViewById(R.id.lin_teamA_container);
            vholder.lin_teamB_container = (RelativeLayout) convertView.findViewById(R.id.lin_teamB_container);

            FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);

            vholder.tv_teamA.setTypeface(fontTypeSingleton.getOpenSanRegular());
            vholder.tv_teamB.setTypeface(fontTypeSingleton.getOpenSanRegular());

            vholder.tv_date.setTypeface(fontTypeSingleton.getOpenSanSemibold());
            vholder.tv_live.setTypeface(fontTypeSingleton.getOpenSanRegular());
            vholder.tv_time.setTypeface(fontTypeSingleton.getOpenSanRegular());

            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        if (calendarfixturesList != null) {
            UpcomingFixtInfo calendarfixturesItem = calendarfixturesList
                    .get(position);

            // Only items whose type equals "dateitem" (any case) show the day heading; others use
            // GONE so the row collapses. The game date is parsed with the "MM/dd/yyyy hh:mm:ss"
            // pattern and shown as weekday, day and full month name.
            if (calendarfixturesItem.type.equalsIgnoreCase("dateitem")) {
                vholder.tv_date.setVisibility(View.VISIBLE);

                vholder.tv_date.setText(Utils.getTimeinRequiredFormat(calendarfixturesItem.getGameDate(),"MM/dd/yyyy hh:mm:ss","EEEE, dd MMMM"));

            } else {
                vholder.tv_date.setVisibility(View.GONE);

            }

            // Status "1" shows the translated "live" label and "0" shows the kickoff time. Any
            // other status hides both views.
            if (calendarfixturesItem.getMatchStatus().equalsIgnoreCase("1")) {
                vholder.tv_time.setVisibility(View.GONE);
                vholder.tv_live.setVisibility(View.VISIBLE);
                vholder.tv_live.setText(transMap.get("live"));
            } else if (calendarfixturesItem.getMatchStatus().equalsIgnoreCase("0")) {
                vholder.tv_time.setVisibility(View.VISIBLE);
                vholder.tv_live.setVisibility(View.GONE);
                vholder.tv_time.setText(calendarfixturesItem.getMatchTime());
            } else {
                vholder.tv_time.setVisibility(View.GONE);
                vholder.tv_live.setVisibility(View.GONE);
            }
            vholder.tv_teamA.setText(calendarfixturesItem.HomeTeamName);
            vholder.tv_teamB.setText(calendarfixturesItem.AwayTeamName);

            // The flag URL comes from the application's template, with the fixed size token put in
            // place of {{size}} and the team code in place of {{countryCode}}. String.replace
            // changes every occurrence, so a code of "ABC" fills each {{countryCode}} with "ABC".
            // The default_flag drawable is passed to the loader along with the URL.
            if(calendarfixturesItem.getHomeTeamId()!=null) {

                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
                teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
                teamUrl = teamUrl.replace("{{countryCode}}", calendarfixturesList.get(position).HomeTeamCode);

                ImageLoader.loadImageWithGlide(teamUrl,R.drawable.default_flag,vholder.img_teamA);

            }
            // Same URL building for the away side, using AwayTeamCode and the second image view.
            if(calendarfixturesItem.getAwayTeamId()!=null) {

                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
                teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
                teamUrl = teamUrl.replace("{{countryCode}}", calendarfixturesList.get(position).AwayTeamCode);

                ImageLoader.loadImageWithGlide(teamUrl,R.drawable.default_flag,vholder.img_teamB);
            }
        }
        return convertView;

    }

    /**
     * Holds a row's child views so that a recycled row is rebound without new lookups; one
     * instance lives in each inflated row's tag.
     */
    public class ViewHolder {
        TextView tv_date, tv_teamA, tv_teamB, tv_time, tv_live;
        ImageView img_teamA, img_teamB;

        RelativeLayout lin_teamA_container,lin_teamB_container;
    }
}
