/*
 * Dialog fragment that lists upcoming fixtures for one game day and steps between days with left
 * and right arrows. The starting day is the one given through setGameDayId when that is non-zero,
 * and otherwise the stored "gamedayId" preference; setGameDayId therefore has to be called before
 * the view is created. The fixtures are grouped by game day once in onCreateView. Each step calls
 * setFixtureAdapter, which orders that day's match days numerically, builds a flat list and sets
 * the title and the list adapter.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.base.BaseDialog;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FixturesPopup extends BaseDialog {


    private static final String TAG = "FixturesPopUp";

    ImageView img_fixtures_cancel, img_upComimgFixtLeft, img_upComimgFixtRight;

    RelativeLayout rly_left_fixtures, rly_right_fixtures;

    ListView lv_upcomingFixtures;

    TextView txt_group_matchday;

    ArrayList<Integer> gameDayArrayList = new ArrayList<Integer>();

    /**
     * Day currently shown; the arrows change it by one per tap.
     */
    public int currentGameDay = 1;
    /**
     * Starting day; the left arrow hides when currentGameDay returns to it, so paging never goes
     * before the day the dialog opened on.
     */
    public int tempCurrentDay = 0;

    MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;

    HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;

    /**
     * Zero means no day was passed in, so the preference value is used.
     */
    int gameDayClicked = 0;

    public static FixturesPopup newInstance() {

        FixturesPopup fragment = new FixturesPopup();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Non-numeric input becomes 0 through convertStringToInteger, which falls back to the
     * preference; it returns this so calls can be chained.
     */
    public FixturesPopup setGameDayId(String gameDayId) {
        this.gameDayClicked = convertStringToInteger(gameDayId);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the screen behind the dialog to 0.8 and sizes it to 93% of the width and 70% of the
        // height, for example 1004 by 1344 px on a 1080 by 1920 screen.
        getDialog().getWindow().getAttributes().dimAmount = 0.8f;

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

        int screenWidth = (int) (metrics.widthPixels * 0.93);
        int screenHeight = (int) (metrics.heightPixels * 0.7);


        getDialog().getWindow().setLayout(screenWidth, screenHeight);

        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_upcoming_fixtures, container, false);
        img_fixtures_cancel = (ImageView) view.findViewById(R.id.img_fixtures_cancel);
        img_upComimgFixtRight = (ImageView) view.findViewById(R.id.img_upComimgFixtRight);
        img_upComimgFixtLeft = (ImageView) view.findViewById(R.id.img_upComimgFixtLeft);
        rly_left_fixtures = (RelativeLayout) view.findViewById(R.id.rly_left_fixtures);
        rly_right_fixtures = (RelativeLayout) view.findViewById(R.id.rly_right_fixtures);
        lv_upcomingFixtures = (ListView) view.findViewById(R.id.lv_upcomingFixtures);
        txt_group_matchday = (TextView) view.findViewById(R.id.txt_group_matchday);
        txt_group_matchday.setTypeface(FontTypeSingleton.getInstance(txt_group_matchday.getContext()).getDushaRegular());


        currentGameDay =  Integer.parseInt(GlobalApplication.getInstance().getAppPreferences().getString("gamedayId", ""));
        tempCurrentDay =  Integer.parseInt(GlobalApplication.getInstance().getAppPreferences().getString("gamedayId", ""));

        if(gameDayClicked != 0){
            currentGameDay = gameDayClicked;
            tempCurrentDay = gameDayClicked;
        }

        upcomingFixtInfoArrayList = new ArrayList<>();
        upcomingFixtInfoArrayList.clear();
        upcomingFixtInfoArrayList.addAll(UpcomingFixturesDataAccess.getInstance().getUpcomingFixtInfoArrayList());


        hmapFixturesGameDay = UpcomingFixturesDataAccess.getInstance().getMatchesHmapByGameDay(upcomingFixtInfoArrayList);



        // The sorted day numbers come from the map keys; only their count is used, as the last
        // day, so days are taken to run from 1 to that count.
        gameDayArrayList.clear();
        for (String key : hmapFixturesGameDay.keySet()) {
            gameDayArrayList.add(Integer.parseInt(key));
        }
        Collections.sort(gameDayArrayList);


        // Both values were just set from the same source, so the left arrow always starts hidden.
        if (currentGameDay == tempCurrentDay) {

            rly_left_fixtures.setVisibility(View.INVISIBLE);
        }

        // With keys "1", "2" and "3", the count is 3 and the right arrow starts hidden on day 3.
        if (currentGameDay == gameDayArrayList.size())
            rly_right_fixtures.setVisibility(View.INVISIBLE);

        setFixtureAdapter("" + currentGameDay);

        rly_left_fixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no lower check here because the arrow is hidden on reaching the
                // starting day.
                currentGameDay = currentGameDay - 1;

                if (currentGameDay == tempCurrentDay) {
                    rly_left_fixtures.setVisibility(View.INVISIBLE);
                    rly_right_fixtures.setVisibility(View.VISIBLE);
                } else {
                    rly_right_fixtures.setVisibility(View.VISIBLE);
                }
                setFixtureAdapter("" + currentGameDay);
            }
        });

        rly_right_fixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentGameDay = currentGameDay + 1;

                // A step past the last day is not blocked here, but the arrow hides on reaching
                // it.
                if (currentGameDay == gameDayArrayList.size()) {
                    rly_right_fixtures.setVisibility(View.INVISIBLE);
                    rly_left_fixtures.setVisibility(View.VISIBLE);
                } else if (currentGameDay < gameDayArrayList.size()) {
                    rly_right_fixtures.setVisibility(View.VISIBLE);
                    rly_left_fixtures.setVisibility(View.VISIBLE);
                }
                setFixtureAdapter("" + currentGameDay);
            }
        });


        img_fixtures_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Looks up the given day's fixtures, sorts their match days, groups all fixtures by match day
     * and flattens them into the list. Any exception is printed and the adapter is left as it was.
     */
    public void setFixtureAdapter(String gameday) {

        try {

            ArrayList<String> MatchDateArrayList = UpcomingFixturesDataAccess.getInstance().getMatchDayArrayList(hmapFixturesGameDay.get(gameday));


            // sort match days numerically
            Collections.sort(MatchDateArrayList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {

                    // Numeric comparison keeps "10" after "9", which a plain string sort would
                    // not.
                    return Integer.valueOf(o1).compareTo(Integer.valueOf(o2));

                }
            });


            // Grouping uses the full fixture list, and makeUpcominArray then keeps the groups for
            // the sorted match days of this game day.
            HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseFixtures = UpcomingFixturesDataAccess.getInstance().getMatchDayWiseData(upcomingFixtInfoArrayList);

            ArrayList<UpcomingFixtInfo> mainFixtures = UpcomingFixturesDataAccess.getInstance().makeUpcominArray(MatchDateArrayList, hMapDateWiseFixtures);

            setUpComingFixturesTitle(gameday);

            UpcomingFixturesAdapter adapter = new UpcomingFixturesAdapter(getActivity(), mainFixtures);
            lv_upcomingFixtures.setAdapter(adapter);
            lv_upcomingFixtures.setDividerHeight(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpComingFixturesTitle(String gameday) {
        // The title is the translation of "md" plus the day, for example "md2".
        txt_group_matchday.setText(transMap.get("md" + gameday));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    protected void setUp(View view) {

    }

    public void show(FragmentManager fragmentManager) {
        // TAG is used as the fragment tag.
        super.show(fragmentManager, TAG);

    }


    /**
     * Returns 0 for any unparsable input, including null.
     */
    int convertStringToInteger(String gamedayId) {
        int temp = 0;
        try {
            temp = Integer.parseInt(gamedayId);
        } catch (Exception e) {
        }

        return temp;

    }
}
