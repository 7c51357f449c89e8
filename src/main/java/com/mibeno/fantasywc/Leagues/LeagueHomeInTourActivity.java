/*
 * Shows the signed-in user's leagues during a tournament, with a spinner that switches between
 * paged private leagues and a public summary of overall, country and club standings. onCreate
 * wires the views and runs a maintenance check first. Only when that check reports the service
 * online does the screen handle a pending deep-link invite, load the first private page and attach
 * the bottom-reached paging listener. Every load writes into arrayList, which the
 * LeaguesInTourAdapter shares, and then calls notifyDataSetChanged. The public summary is built by
 * six tasks run one after another, each starting the next from its onPostExecute. onPause cancels
 * tracked running tasks and nulls their fields, and onResume uses those nulls to decide what to
 * restart.
 */
package com.mibeno.fantasywc.Leagues;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.NonScrollListView;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CommonDataAccess;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.confirmsquad.ClubInfo;
import com.mibeno.fantasywc.confirmsquad.CountryResidenceParser;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class LeagueHomeInTourActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    /**
     * Set when the bottom-reached listener requests another private page and cleared when a load
     * finishes, so a second bottom-reached callback cannot start an overlapping page request.
     */
    boolean loadingMore = false;
    /**
     * One-based page number passed to getUserLeaguesURl; it is reset to 1 when private leagues are
     * re-selected, and the banner row is inserted only while it is 1.
     */
    int pagecount = 1;
    /**
     * True while private leagues are shown; the bottom-reached listener pages only in this state.
     */
    boolean isMyLeagueLeague = false;
    boolean isFirstTime = false;
    /**
     * The first bottom-reached callback only sets this flag, so paging starts from the second
     * callback onward.
     */
    boolean isFirstTimePagination = false;
    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same reference.
     */
    ArrayList<MyLeageueDataInfo> arrayList = new ArrayList<MyLeageueDataInfo>();
    private TextView tv_headertxt;
    LeagueHomeInTourActivity activity;
    /**
     * Translated spinner labels; selection handling identifies the chosen entry by comparing its
     * text with the same translations rather than by position.
     */
    ArrayList<String> leagueNameList = new ArrayList<String>();
    Spinner spinner_league;
    private TextView txt_createLeague;
    private TextView txt_joinLeague;
    NonScrollListView lv_leagues;
    LeaguesInTourAdapter adapter;
    RelativeLayout rel_menuBtn, rly_pbar, rly_noti;
    LinearLayout lly_league_actions;
    private View container;
    ImageView img_masscot, img_dropdownview;
    SharedPreferences pref;
    MyTransMap transMap;
    /**
     * Set to "private" in onCreate; decides the spinner contents and which load the maintenance
     * check starts.
     */
    String leaguePrivateOrPublic;
    RelativeLayout rlyfixt;
    private TextView txt_play_fantasty_label;
    private TextView txt_battle_label;

    private TextView txt_noti;

    private TextView txt_response_Deeplink;
    ImageView img_close_deeplink;
    RelativeLayout rly_deeplink;
    /**
     * Hides the deep-link result banner 10 seconds after it is started in onCreate.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into the sliding-menu base's content container with attachToRoot
        // true; every view lookup in init goes through the returned container.
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        container = LayoutInflater.from(this).inflate(
                R.layout.activity_league_home_in_tour, contentContainer, true);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.addPlayer_notification_bar));
        }
        activity = this;
        inst = this;
        pref = GlobalApplication.getInstance().getAppPreferences();
        transMap = (MyTransMap) TranslationsParser.getSingelton()
                .getTranslations();
        // Created up front so that the onResume check right after onCreate finds a non-null task
        // and does not start a second page load; checkNrun replaces it because it is not yet
        // running.
        userLeaguesAsync = new USerLeaguesAsync();
        AppAnalyticsAdobeViewEvents.INSTANCE
                .trackLeagueLanding();
        // init must run before setSpinnerData and the deep-link banner code below, since both use
        // views and the timer that init creates.
        init();
        if(getIntent().getExtras() != null) {
            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
            if (isFromDeepLinking) {
                // An arriving deep link forces the shared league selection to private before
                // anything loads.
                LeagueDataAccess.getInstance().setLeagueWhich("private");
            }
        }
        // Both fields are fixed to private here, so the maintenance check's online path starts the
        // private page load.
        leaguePrivateOrPublic = "private";
        leagWhich = "private";
        setSpinnerData();

        // No league data is requested until this check succeeds; see
        // MaintainancePointAsync.onPostExecute.
        maintainancePointAsync = new LeagueHomeInTourActivity.MaintainancePointAsync();
        maintainancePointAsync.execute();

        // A deep-link result code travels with the intent; codes 1, 6 and 7 show the accompanying
        // message in the banner, and any non-empty code starts the hide timer.
        if(getIntent().getExtras() != null){
            String responseCode = getIntent().getStringExtra("responseCode");
            String message = getIntent().getStringExtra("message");
            if(responseCode !=null && ! responseCode.isEmpty() ){

                if(responseCode.equalsIgnoreCase("1")){
                    txt_response_Deeplink.setText(message);
                    rly_deeplink.setVisibility(View.VISIBLE);
                } else if(responseCode.equalsIgnoreCase("6")) {
                    txt_response_Deeplink.setText(message);
                    rly_deeplink.setVisibility(View.VISIBLE);
                } else if(responseCode.equalsIgnoreCase("1")) {
                    rly_deeplink.setVisibility(View.VISIBLE);
                    txt_response_Deeplink.setText(message);
                } else if(responseCode.equalsIgnoreCase("7")) {
                    rly_deeplink.setVisibility(View.VISIBLE);
                    txt_response_Deeplink.setText(message);
                }
                // The timer exists because init created it through setclickListeners earlier in
                // onCreate.
                timer.start();
            }

        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears maintainancePointAsync or userLeaguesAsync only when it stops the running
        // check or page load, so start that again.
        if (maintainancePointAsync == null) {
            maintainancePointAsync = new LeagueHomeInTourActivity.MaintainancePointAsync();
            maintainancePointAsync.execute();
        } else if (userLeaguesAsync == null) {
            checkNrun();
        }

    }

    /**
     * Receives the unread notification count as text: "0" hides the badge, and any other value is
     * shown as given.
     */
    @Override
    public void unReadCount(String count) {
        if(count.equalsIgnoreCase("0")){
            txt_noti.setVisibility(View.GONE);
        }else {
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText(count);
        }
    }

    /**
     * Creates the public-league working lists, looks up every view, applies fonts and translated
     * labels, and binds the adapter; any exception is printed and leaves the remaining fields
     * unset.
     */
    private void init() {
        try {
            // These lists must exist before the public chain runs, because its tasks add to or
            // replace them.
            publicLeagueArray = new ArrayList<MyLeageueDataInfo>();

            tempGlobalRestArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();
            tempGlobalSelfArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();

            tempCountryRestArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();
            tempCountrySelfArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();

            tempClubRestArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();
            tempClubSelfArray = new ArrayList<MyLeageueDataInfo.MembersInfo>();


            rly_pbar = (RelativeLayout) container.findViewById(R.id.rly_pbar);
            spinner_league = (Spinner) container.findViewById(R.id.spinner_league);
            lly_league_actions = (LinearLayout) container.findViewById(R.id.lly_league_actions);
            img_close_deeplink = (ImageView) container.findViewById(R.id.img_close_deeplink);
            rly_deeplink = (RelativeLayout) container.findViewById(R.id.rly_deeplink);
            rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
            rel_menuBtn = (RelativeLayout) container
                    .findViewById(R.id.rel_menuBtn);
            rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);
            img_masscot = (ImageView) container
                    .findViewById(R.id.img_masscot);
            img_dropdownview = (ImageView) container
                    .findViewById(R.id.imageview_dropview);
            // The mascot and fixture strip from the shared layout are not used on this screen.
            img_masscot.setVisibility(View.GONE);
            rlyfixt.setVisibility(View.GONE);
            tv_headertxt = (TextView) container
                    .findViewById(R.id.tv_headertxt);
            txt_play_fantasty_label = (TextView) container
                    .findViewById(R.id.txt_play_fantasty_label);
            txt_battle_label = (TextView) container
                    .findViewById(R.id.txt_battle_label);
            txt_createLeague = (TextView) container
                    .findViewById(R.id.txt_createLeague);
            txt_joinLeague = (TextView) container
                    .findViewById(R.id.txt_joinLeague);
            txt_response_Deeplink = (TextView) container
                    .findViewById(R.id.txt_response_Deeplink);
            txt_noti = (TextView) container
                    .findViewById(R.id.txt_noti);

            tv_headertxt.setTypeface(FontTypeSingleton.getInstance(activity)
                    .getDushaRegular());
            txt_play_fantasty_label.setTypeface(FontTypeSingleton.getInstance(activity)
                    .getDushaRegular());
            txt_battle_label.setTypeface(FontTypeSingleton.getInstance(activity)
                    .getOpenSanRegular());
            txt_createLeague.setTypeface(FontTypeSingleton.getInstance(activity)
                    .getOpenSanSemibold());
            txt_joinLeague.setTypeface(FontTypeSingleton.getInstance(activity)
                    .getOpenSanSemibold());


            tv_headertxt.setText(transMap
                    .get("leagues").toUpperCase());
            txt_play_fantasty_label.setText(transMap
                    .get("playFantasy"));
            txt_createLeague.setText(transMap
                    .get("createLeague"));
            txt_joinLeague.setText(transMap
                    .get("joinLeague"));



            lv_leagues = (NonScrollListView) container.findViewById(R.id.lv_leagues);
            // The adapter keeps the arrayList reference, so later loads only mutate that list and
            // notify.
            adapter = new LeaguesInTourAdapter(LeagueHomeInTourActivity.this,activity , arrayList);
            lv_leagues.setAdapter(adapter);
            // Runs after the action views are looked up because it toggles their visibility.
            setLeagueHeadVisibility();
            setclickListeners();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes nothing unless the activeTour preference (default "1") is "0". In that case create
     * and join are shown only during a live game and hidden otherwise; for any other activeTour
     * value, the layout's own visibility stands.
     */
    public void setLeagueHeadVisibility() {

        if (pref.getString("activeTour", "1").equalsIgnoreCase("0")
                && UpcomingFixturesDataAccess.getInstance().isGameType == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
            txt_createLeague.setVisibility(View.VISIBLE);
            txt_joinLeague.setVisibility(View.VISIBLE);
            lly_league_actions.setVisibility(View.VISIBLE);
        } else if (pref.getString("activeTour", "1").equalsIgnoreCase("0")) {
            txt_createLeague.setVisibility(View.GONE);
            txt_joinLeague.setVisibility(View.GONE);
            lly_league_actions.setVisibility(View.GONE);
        }
    }

    /**
     * Appends labels without clearing the list: the private label goes first, and the public label
     * is added only when isPublicLeagueAvailable is "yes", which is also the only case that shows
     * the dropdown arrow. The selection listener is attached later, by the loaders.
     */
    public void setSpinnerData() {
        try {
            if (leaguePrivateOrPublic.equalsIgnoreCase("private")) {
                leagueNameList.add(transMap.get("privateLeagues"));
                isMyLeagueLeague = true;
                if ( UpcomingFixturesDataAccess.getInstance().isPublicLeagueAvailable.equalsIgnoreCase("yes")){
                    leagueNameList.add(transMap.get("publicLeagues"));
                    img_dropdownview.setVisibility(View.VISIBLE);
                } else {
                    img_dropdownview.setVisibility(View.GONE);
                }
            } else {
                leagueNameList.add(transMap.get("publicLeagues"));
            }
            LeagueNamesAdapter leagueNamesAdapter = new LeagueNamesAdapter(LeagueHomeInTourActivity.this, leagueNameList);
            spinner_league.setAdapter(leagueNamesAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the action buttons, menu toggle and banner close button, and builds the deep-link
     * banner timer.
     */
    private void setclickListeners() {
        txt_createLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLeaguePopUp();
            }
        });
        txt_joinLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinLeaguePopUp(false,"",LeagueHomeInTourActivity.this);
            }
        });
        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenuButton();
            }
        });
        // An empty listener still makes the progress overlay clickable, so taps on it are consumed
        // while it is visible.
        rly_pbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_close_deeplink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rly_deeplink.setVisibility(View.GONE);
            }
        });

        // 10000 ms total with 1000 ms ticks; ticks do nothing, and only the finish hides the
        // banner.
        timer = new CountDownTimer(10000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                rly_deeplink.setVisibility(View.GONE);
            }
        };


        // Gives the notification area a click listener that does nothing, which makes it consume
        // taps.
        rly_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Called at the end of each load, replacing the previous listener. Matching by label text
     * keeps working whether or not the public entry exists, since positions shift with it.
     */
    private void setSpinnerListener() {
        spinner_league
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        try {
                            if (leagueNameList.get(
                                    position).equalsIgnoreCase(
                                            transMap.get("privateLeagues"))) {
                                // The progress overlay is shown at once; the page task's
                                // onPreExecute shows it again when it starts.
                                rly_pbar.setVisibility(View.VISIBLE);
                                pagecount = 1;
                                leagWhich = "private";
                                isMyLeagueLeague = true;
                                // Cleared first because USerLeaguesAsync appends its page instead
                                // of replacing the list.
                                arrayList.clear();
                                checkNrun();
                            } else if (leagueNameList.get(
                                    position).equalsIgnoreCase(
                                            transMap.get("publicLeagues"))) {
                                leagWhich = "public";
                                isMyLeagueLeague = false;
                                arrayList.clear();
                                // Emptied so the chain adds exactly one overall, one country and
                                // one club entry.
                                publicLeagueArray.clear();
                                new GlobalRestAsync().execute();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
    }

    /**
     * "private" or "public", passed to adapter.setLeague after each load so the rows render for
     * the current type.
     */
    private String leagWhich = "";

    /**
     * Cancelling a running page task with interrupt means its onPostExecute does not run, so only
     * the newest request appends rows; a pending or finished task is simply dropped.
     */
    public void checkNrun() {
        if (userLeaguesAsync != null && userLeaguesAsync.getStatus() == AsyncTask.Status.RUNNING) {
            userLeaguesAsync.cancel(true);
            userLeaguesAsync = null;
        }
        userLeaguesAsync = new USerLeaguesAsync();
        userLeaguesAsync.execute();
    }
    OnUnReadCountAvail inst;
    CountrySelfAsync countrySelfAsync;
    LeagueHomeInTourActivity.MaintainancePointAsync maintainancePointAsync;
    USerLeaguesAsync userLeaguesAsync;
    /**
     * Loads one page of the user's private leagues with the session cookie and appends it to
     * arrayList.
     */
    class USerLeaguesAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {


            // pagecount is read on the background thread when the task runs, so the increment in
            // the bottom-reached listener must happen before execute.
            String url = LeagueDataAccess.getInstance()
                    .getUserLeaguesURl(pagecount);
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            System.out.println("responseLeague      " + response);
            // The result is kept in the response field rather than returned, and onPostExecute
            // reads that field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Parsing runs on the main thread, and pages accumulate. For example, page 1 returning
            // A and B followed by page 2 returning C yields A, banner, B, C.
            ArrayList<MyLeageueDataInfo> temparray = LeagueDataAccess.getInstance().parseMyUserLeagues(response);
            arrayList.addAll(temparray);

            // The banner goes after the first league, or becomes the only row when page 1 is
            // empty.
            if(pagecount ==1){
                MyLeageueDataInfo banner ;
                if (arrayList.size()>=1) {
                    banner = new MyLeageueDataInfo();
                    banner.isType = "banner";
                    arrayList.add(1, banner);
                } else {
                    banner = new MyLeageueDataInfo();
                    banner.isType = "banner";
                    arrayList.add(banner);
                }
            }

            adapter.setLeague(leagWhich);
            adapter.notifyDataSetChanged();
            loadingMore = false;
            rly_pbar.setVisibility(View.GONE);
            // Attaching the spinner listener only after data arrives keeps selection changes from
            // reloading during the first load.
            setSpinnerListener();
        }
    }
    @Override
    public void onBackPressed() {
        onBackClick();
    }
    /**
     * After the congratulations flow, the flag is cleared and the home screen is opened with
     * CLEAR_TOP and SINGLE_TOP, which reuses an existing home instance and removes activities
     * above it. Otherwise this screen just finishes.
     */
    public void onBackClick(){
        if (DataAccessPlayerInfo.getInstance().isFromCongratulations) {
            DataAccessPlayerInfo.getInstance().setFromCongratulations(false);
            Intent leagueIntent = new Intent(LeagueHomeInTourActivity.this, HomeActivity.class);
            leagueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            leagueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            leagueIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(leagueIntent);
        } else {
            finish();
        }
    }
    GlobalRestAsync globalRestAsync;

    /**
     * First link of the public chain: it refreshes club info, then fetches the global standings
     * list.
     */
    class GlobalRestAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure is printed and leaves tempGlobalRestArray holding its previous list, and
            // the chain still continues in onPostExecute.
            try {
                CountryResidenceParser.getSingelton(LeagueHomeInTourActivity.this).updateClubInfo();
                String url = LeagueDataAccess.getInstance().getGlobalRestUrl();
                response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
                // Assigned on the background thread; GlobalSelfAsync reads it only after this
                // task's onPostExecute has started it, so the value is visible there.
                tempGlobalRestArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            } catch(Exception e ) {
                e.printStackTrace();
            }
            System.out.println("");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("post global rest");
            globalSelfAsync = new GlobalSelfAsync();
            globalSelfAsync.execute();

        }
    }

    GlobalSelfAsync globalSelfAsync;

    /**
     * Fetches the user's own global standing and builds the overall-league summary entry from both
     * global lists.
     */
    class GlobalSelfAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected String doInBackground(String... params) {
            String url = LeagueDataAccess.getInstance().getGlobalSelfUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            tempGlobalSelfArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyLeageueDataInfo myLeageueDataInfoGlobal = new MyLeageueDataInfo();

            myLeageueDataInfoGlobal.LeagueName = transMap.get("overall") + " " + transMap.get("league ");
            myLeageueDataInfoGlobal.isType = "data";
            // The "global" id tags this entry for the adapter, just as "country" and "club" tag
            // the entries built later.
            myLeageueDataInfoGlobal.LeagueId = "global";

            // When the user appears in the self list, the entry takes at most the first three rest
            // rows, then appends the user's own row if it is not among all the rest rows. For
            // example, 10 rest rows with the user absent give 3 + 1 = 4 members. When the user is
            // not in the self list, every rest row is added with no cap.
            MyLeageueDataInfo.MembersInfo membersInfo = getSelfObject(tempGlobalSelfArray);
            if (membersInfo != null) {
                if (tempGlobalRestArray.size() < 3) {
                    myLeageueDataInfoGlobal.membersInfoArrayList.addAll(tempGlobalRestArray);
                } else {
                    for(int i = 0 ; i < 3 ; i++) {
                        myLeageueDataInfoGlobal.membersInfoArrayList.add(tempGlobalRestArray.get(i));
                    }
                }
                MyLeageueDataInfo.MembersInfo membersInfo1 = getSelfObject(tempGlobalRestArray);
                if (membersInfo1 == null) {
                    myLeageueDataInfoGlobal.membersInfoArrayList.add(membersInfo);
                }
            }  else {
                myLeageueDataInfoGlobal.membersInfoArrayList.addAll(tempGlobalRestArray);
            }
            // Entries accumulate in chain order: overall, country, club.
            publicLeagueArray.add(myLeageueDataInfoGlobal);
            System.out.println("");
            System.out.println("post global self");
            countryRestAsync = new CountryRestAsync();
            countryRestAsync.execute();
        }

    }

    /**
     * Scans the whole list for rows whose GUID matches the stored GUID, ignoring case, and returns
     * the last match as the list's own object, or null when none matches or the list is empty.
     */
    public MyLeageueDataInfo.MembersInfo getSelfObject(ArrayList<MyLeageueDataInfo.MembersInfo> tempGlobalRestArrayy) {
        MyLeageueDataInfo.MembersInfo membersInfo = null;
        for (int i = 0; i < tempGlobalRestArrayy.size(); i++) {
            if (tempGlobalRestArrayy.get(i).GUID.equalsIgnoreCase(pref.getString("GUID", ""))) {
                membersInfo = new MyLeageueDataInfo.MembersInfo();
                membersInfo = tempGlobalRestArrayy.get(i);
            }
        }
        return membersInfo;
    }

    /**
     * Each task replaces its list with a fresh parse result, and the Self steps read the rest and
     * self lists in pairs.
     */
    ArrayList<MyLeageueDataInfo.MembersInfo> tempGlobalRestArray, tempGlobalSelfArray,
            tempCountryRestArray, tempCountrySelfArray, tempClubRestArray, tempClubSelfArray;
    /**
     * Holds the public summary entries until the final club step copies them into arrayList.
     */
    ArrayList<MyLeageueDataInfo> publicLeagueArray;
    CountryRestAsync countryRestAsync;


    /**
     * Third link: fetches the country standings list, then starts the country self step.
     */
    class CountryRestAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected String doInBackground(String... params) {
            String url = LeagueDataAccess.getInstance().getCountryRestUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            tempCountryRestArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            System.out.println("");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("post country rest");
            countrySelfAsync = new CountrySelfAsync();
            countrySelfAsync.execute();
        }
    }



    /**
     * Fourth link: fetches the user's country standing, resolves the country name and builds the
     * country summary entry.
     */
    class CountrySelfAsync extends AsyncTask<String, Void, String> {
        String response = "";
        String countryName = "", countryId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The stored country id is read on the main thread before the background lookup uses
            // it.
            countryId = pref.getString("CountryId", "");
        }

        @Override
        protected String doInBackground(String... params) {
            String url = LeagueDataAccess.getInstance().getCountrySelfUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            tempCountrySelfArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            // The name lookup runs in the background together with the network call.
            countryName = CountryResidenceParser.getSingelton(LeagueHomeInTourActivity.this).getCountryNameFromId(countryId);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                MyLeageueDataInfo myLeageueDataInfoCountry = new MyLeageueDataInfo();
                pref.getString("CountryId", "");
                try {
                    // If building the name throws, the league name falls back to empty.
                    myLeageueDataInfoCountry.LeagueName = countryName + " " + transMap.get("league ");

                } catch (Exception e) {
                    myLeageueDataInfoCountry.LeagueName = "";
                    e.printStackTrace();
                }
                myLeageueDataInfoCountry.isType = "data";
                myLeageueDataInfoCountry.LeagueId = "country";
                // Applies the same top-three-plus-self rule as the overall entry, using the
                // country lists.
                MyLeageueDataInfo.MembersInfo membersInfo = getSelfObject(tempCountrySelfArray);
                if (membersInfo != null) {
                    if (tempCountryRestArray.size() < 3) {
                        myLeageueDataInfoCountry.membersInfoArrayList.addAll(tempCountryRestArray);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            myLeageueDataInfoCountry.membersInfoArrayList.add(tempCountryRestArray.get(i));
                        }
                    }
                    MyLeageueDataInfo.MembersInfo membersInfo1 = getSelfObject(tempCountryRestArray);
                    if (membersInfo1 == null) {
                        myLeageueDataInfoCountry.membersInfoArrayList.add(membersInfo);
                    }

                } else {
                    myLeageueDataInfoCountry.membersInfoArrayList.addAll(tempCountryRestArray);
                }
                publicLeagueArray.add(myLeageueDataInfoCountry);
                System.out.println("post country self");
                // This call sits inside the try, so an exception earlier in this block stops the
                // chain before the club steps.
                clubRestAsync = new ClubRestAsync();
                clubRestAsync.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Returns the webName of the first team-filter entry whose id equals the code, ignoring case.
     * With no match, it returns the last entry's webName, or "Country" when the list is empty or
     * that name is empty. For example, entries (a,"Alpha") and (b,"Beta") give "Beta" for both "B"
     * and "z".
     */
    public String getCountryFullName(String countryCode) {
        String countryName = "";
        for (int i = 0; i < TeamFilterDataAccess.getInstance().getTeamFilterDialog().size(); i++) {
            String teamCode = ((TeamFilterInfo) TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i)).id;
            countryName = ((TeamFilterInfo) TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i)).webName;
            if (countryCode.equalsIgnoreCase(teamCode)) {
                return countryName;
            }
        }
        if (countryName.equalsIgnoreCase(""))
            countryName = "Country";
        return countryName;
    }


    ClubRestAsync clubRestAsync;

    /**
     * Fifth link: fetches the club standings list, then starts the final club step.
     */
    class ClubRestAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected String doInBackground(String... params) {
            String url = LeagueDataAccess.getInstance().getTeamRestUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            tempClubRestArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            System.out.println("");
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.out.println("post club rest");
            clubSelfAsync = new ClubSelfAsync();
            clubSelfAsync.execute();

        }
    }

    ClubSelfAsync clubSelfAsync;

    /**
     * Final link: builds the club summary entry, then replaces the visible rows with the public
     * summary.
     */
    class ClubSelfAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected String doInBackground(String... params) {
            String url = LeagueDataAccess.getInstance().getTeamSelfUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            tempClubSelfArray = LeagueDataAccess.getInstance().parseGlobalLeagues(response);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                MyLeageueDataInfo myLeageueDataInfoClub = new MyLeageueDataInfo();
                // The favourite-team id keys the club map; a missing entry makes the name lookup
                // throw, which leaves the league name empty.
                String clubId = pref.getString("FavTeamId", "");
                try {
                    myLeageueDataInfoClub.LeagueName = ((ClubInfo) CountryResidenceParser.getSingelton(LeagueHomeInTourActivity.this).gethMapClub().get(clubId)).webName + " " + transMap.get("league ");
                } catch (Exception e) {
                    myLeageueDataInfoClub.LeagueName = "";
                    e.printStackTrace();
                }
                myLeageueDataInfoClub.isType = "data";
                myLeageueDataInfoClub.LeagueId = "club";
                // Same top-three-plus-self rule as the overall and country entries, using the club
                // lists.
                MyLeageueDataInfo.MembersInfo membersInfo = getSelfObject(tempClubSelfArray);
                if (membersInfo != null) {
                    if (tempClubRestArray.size() < 3) {
                        myLeageueDataInfoClub.membersInfoArrayList.addAll(tempClubRestArray);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            myLeageueDataInfoClub.membersInfoArrayList.add(tempClubRestArray.get(i));
                        }
                    }
                    MyLeageueDataInfo.MembersInfo membersInfo1 = getSelfObject(tempClubRestArray);
                    if (membersInfo1 == null) {
                        myLeageueDataInfoClub.membersInfoArrayList.add(membersInfo);
                    }

                } else {
                    myLeageueDataInfoClub.membersInfoArrayList.addAll(tempClubRestArray);
                }
                publicLeagueArray.add(myLeageueDataInfoClub);
                System.out.println("");

                // When the user is a KO user ("1") and KO points are available, the entries stay
                // in publicLeagueArray, and the rows, progress overlay and spinner listener are
                // left as they were.
                if (!(pref.getString("isKOUser", "").equalsIgnoreCase("1") &&
                        UpcomingFixturesDataAccess.getInstance().isKOPointAvailable)) {
                    // The result is overall, banner, country, club, since the banner goes in at
                    // index 1.
                    arrayList.clear();
                    arrayList.addAll(publicLeagueArray);
                    MyLeageueDataInfo banner ;
                    if (arrayList.size()>=1) {
                        banner = new MyLeageueDataInfo();
                        banner.isType = "banner";
                        arrayList.add(1, banner);
                    } else {
                        banner = new MyLeageueDataInfo();
                        banner.isType = "banner";
                        arrayList.add(banner);
                    }

                    System.out.println("abcd array : "+ arrayList.size());
                    adapter.setLeague(leagWhich);
                    adapter.notifyDataSetChanged();
                    loadingMore = false;
                    isFirstTime = true;
                    rly_pbar.setVisibility(View.GONE);
                    System.out.println("post club self");

                    setSpinnerListener();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Each tracked task that is running is cancelled with interrupt and its field nulled; onResume
     * treats a null field as a task to restart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
        }
        if (userLeaguesAsync != null && userLeaguesAsync.getStatus() == AsyncTask.Status.RUNNING) {
            userLeaguesAsync.cancel(true);
            userLeaguesAsync = null;
        }
        if (globalRestAsync != null && globalRestAsync.getStatus() == AsyncTask.Status.RUNNING) {
            globalRestAsync.cancel(true);
            globalRestAsync = null;
        }
        if (globalSelfAsync != null && globalSelfAsync.getStatus() == AsyncTask.Status.RUNNING) {
            globalSelfAsync.cancel(true);
            globalSelfAsync = null;
        }
        if (countryRestAsync != null && countryRestAsync.getStatus() == AsyncTask.Status.RUNNING) {
            countryRestAsync.cancel(true);
            countryRestAsync = null;
        }
        if (countrySelfAsync != null && countrySelfAsync.getStatus() == AsyncTask.Status.RUNNING) {
            countrySelfAsync.cancel(true);
            countrySelfAsync = null;
        }
    }
    /**
     * Called from the maintenance check's online path, so an invite is handled only once the
     * service is up. The popup opens only when a non-empty invite string is present.
     */
    public void joinLeagueDeeplink(){
        if(getIntent().getExtras() != null){
            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink",false);
            if(isFromDeepLinking){
                String deeplinkString = getIntent().getStringExtra("deeplinkString");
                String userName = getIntent().getStringExtra("userName");
                String leagueName = getIntent().getStringExtra("leagueName");
                if(deeplinkString !=null && ! deeplinkString.isEmpty()) {
                    joinLeagueDeepLinkPopUp(true,deeplinkString,userName,leagueName);
                }
            }

        }
    }


    /**
     * Shows a full-width dialog at 70% of screen height, for example 1344 px on a 1920 px screen,
     * dimmed at 0.8. Back and outside touches are disabled, so only the close and cancel buttons
     * dismiss it.
     */
    public void joinLeagueDeepLinkPopUp(boolean isFromDeepLink,final String leagueCodeDeepLink,final String userName,final String leagueName) {
        final MyTransMap transMap = (MyTransMap) TranslationsParser
                .getSingelton().getTranslations();
        final Dialog dialog = new Dialog(LeagueHomeInTourActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_join_league_deeplink_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int newHeight = (int) (height * 0.70);
        dialog.getWindow().setLayout((int) (width), (int) (newHeight));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        final TextView txt_do_u_wish, txt_yes, tx_skip_invite;
        Button img_close;

        txt_do_u_wish = (TextView) dialog.findViewById(R.id.txt_do_u_wish);
        txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        tx_skip_invite = (TextView) dialog.findViewById(R.id.tx_skip_invite);
        img_close = (Button) dialog.findViewById(R.id.img_close);

        txt_do_u_wish.setTypeface(FontTypeSingleton
                .getInstance(LeagueHomeInTourActivity.this).getOpenSanRegular());
        txt_yes.setTypeface(FontTypeSingleton
                .getInstance(LeagueHomeInTourActivity.this).getOpenSanRegular());
        tx_skip_invite.setTypeface(FontTypeSingleton
                .getInstance(LeagueHomeInTourActivity.this).getOpenSanRegular());

        // The inviter and league names fill the placeholders of the translated confirmation text.
        String  text = transMap.get("deepLinkInviteTextConfirm").replace("{{UserName}}", userName).replace("{{LeagueName}}", leagueName);

        txt_do_u_wish.setText(text);
        txt_yes.setText(transMap.get("confirm"));
        tx_skip_invite.setText(transMap.get("cancel"));

        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming sends the invite code with 1 and the stored gameday id to createLeague in the
        // background, then reacts to the returned RetVal.
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<String, Void, String>(){
                    String response = "";
                    @Override
                    protected String doInBackground(String... params) {
                        String gamedayJoinLeague  = pref.getString("gamedayId", "");
                        response = LeagueDataAccess.getInstance().createLeague(params[0], 1, gamedayJoinLeague);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        String responseCode = "";
                        String  LeagueName = "";
                        String LeagueCode = "";
                        String LeagueId = "";
                        String shareLoad = "";
                        try {
                            // Any parse failure leaves responseCode empty, so no branch below runs
                            // and the dialog stays as it was.
                            JSONObject object = new JSONObject(response);
                            object = object.optJSONObject("Data");
                            object = object.optJSONObject("Value");
                            responseCode = object.optString("RetVal");
                            // The league name arrives URL-encoded and is decoded as UTF-8.
                            LeagueName = URLDecoder.decode(object.optString("LeagueName"), "UTF-8");
                            LeagueCode = object.optString("LeagueCode");
                            LeagueId = object.optString("LeagueId");
                            shareLoad = object.optString("ShareLoad");
                        } catch (Exception e){e.printStackTrace();}

                        // Codes 7 and 9 replace the message and hide both action buttons, leaving
                        // only close. Code 1 opens the invite popup with the code, name and share
                        // payload, without dismissing this dialog.
                        if(responseCode.equalsIgnoreCase("7")){
                            txt_do_u_wish.setText(transMap.get("invalidCode"));
                            txt_yes.setVisibility(View.GONE);
                            tx_skip_invite.setVisibility(View.GONE);

                        }else if(responseCode.equalsIgnoreCase("9")){
                            txt_do_u_wish.setText(transMap.get("alreadyMember"));
                            txt_yes.setVisibility(View.GONE);
                            tx_skip_invite.setVisibility(View.GONE);

                        }else if(responseCode.equalsIgnoreCase("1")){
                            joinInvitePopUp(LeagueCode,LeagueName,shareLoad);

                        }
                    }
                }.execute(leagueCodeDeepLink);



            }
        });
        tx_skip_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Fetches the maintenance status; its result decides whether this screen proceeds, moves to
     * the maintenance page, or stays idle.
     */
    public class MaintainancePointAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = CommonDataAccess.getInstance().getMaintainenceUrl();
            String response = HandleJson.getInstance().strUrl(url).fetchJSON1();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String time = "";
            // A null or empty response, or any exception while reading it (including missing Meta,
            // Data, Value or Offline objects), sends the user to maintenance page "1" and finishes
            // this screen.
            if (s != null && !s.equalsIgnoreCase("")) {
                try {
                    JSONObject mainObject = new JSONObject(s);
                    if (mainObject != null) {
                        JSONObject meta = mainObject.optJSONObject("Meta");
                        String retVal = meta.optString("RetVal");
                        // A RetVal other than "1", or an Offline flag other than 0, 1 or 2, leaves
                        // the screen as it is with nothing loaded.
                        if (retVal.equalsIgnoreCase("1")) {
                            JSONObject data = mainObject.optJSONObject("Data");
                            JSONObject value = data.optJSONObject("Value");
                            JSONObject offline = value.optJSONObject("Offline");
                            String is = offline.optString("and");
                            // The time is read from Data, not from Value, and is forwarded to the
                            // maintenance page.
                            time = data.optString("time");
                            // Flag "1" opens maintenance page "1", flag "2" opens page "2", and
                            // flag "0" continues into this screen.
                            if (is.equalsIgnoreCase("1")) {
                                Intent allIntent = new Intent(
                                        LeagueHomeInTourActivity.this,
                                        MaintainenceActivity.class);
                                allIntent.putExtra("pageInd", "1");
                                allIntent.putExtra("time", time);
                                startActivity(allIntent);
                                finish();
                            } else if (is.equalsIgnoreCase("2")) {
                                Intent deviceIntent = new Intent(
                                        LeagueHomeInTourActivity.this,
                                        MaintainenceActivity.class);
                                deviceIntent.putExtra("pageInd", "2");
                                deviceIntent.putExtra("time", time);
                                startActivity(deviceIntent);
                                finish();
                            } else if (is.equalsIgnoreCase("0")) {
                                // deeplinking
                                joinLeagueDeeplink();

                                if (leaguePrivateOrPublic
                                        .equalsIgnoreCase("private")) {
                                    checkNrun();
                                } else {
                                    isMyLeagueLeague = false;
                                    globalRestAsync = new GlobalRestAsync();
                                    globalRestAsync.execute();
                                }
                                // Paging is attached only on the online path. For example, the
                                // first callback just sets isFirstTimePagination; a later one,
                                // with loadingMore false, raises pagecount to 2 and appends that
                                // page through checkNrun.
                                lv_leagues
                                        .setOnBottomReachedListener(new NonScrollListView.OnBottomReachedListener() {
                                            @Override
                                            public void onBottomReached() {
                                                if (isMyLeagueLeague) {
                                                    if (isFirstTimePagination) {
                                                        if (!loadingMore) {
                                                            loadingMore = true;
                                                            pagecount++;
                                                            checkNrun();
                                                        }

                                                    } else {
                                                        isFirstTimePagination = true;
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent allIntent = new Intent(
                            LeagueHomeInTourActivity.this,
                            MaintainenceActivity.class);
                    allIntent.putExtra("pageInd", "1");
                    allIntent.putExtra("time", time);
                    startActivity(allIntent);
                    finish();
                }
            } else {
                Intent allIntent = new Intent(
                        LeagueHomeInTourActivity.this,
                        MaintainenceActivity.class);
                allIntent.putExtra("pageInd", "1");
                allIntent.putExtra("time", time);
                startActivity(allIntent);
                finish();
            }
        }

    }
}
