/*
 * Drives the fantasy home screen: on each resume it reads the saved user and team from preferences
 * and shows either a create-team card with a deadline countdown or, after fetching the gamer card
 * JSON through RxJava, cards for up to two rounds, the user's points and an end-of-tournament
 * message chosen by a scenario code. The round setters store deadline strings and gameday tags in
 * fields that TimerDataAsync and the click listeners read later, so round data must be set before
 * setTimerData runs. A separate statistics request either redirects to the maintenance screen or
 * fills three stat cards, and an upcoming-fixtures card pages through game days with left and
 * right arrows. During a live game a Handler re-fetches live scoring every 30 seconds, and when
 * the current-round countdown ends the screen reloads after 90 seconds. onPause cancels timers,
 * tasks and handler callbacks, and onDestroy clears the Rx subscriptions.
 */
package com.mibeno.fantasywc.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.Leagues.LeagueHomeInTourActivity;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.StaticPages.PrizesActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.SettingsActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.connectivity.RConnectivity;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.home.model.card.Gameday;
import com.mibeno.fantasywc.home.model.card.HomeCardInfo;
import com.mibeno.fantasywc.home.model.card.TeamPlayer;
import com.mibeno.fantasywc.home.model.card.UserStat;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.statistics.CustomStatisticsPlayerData;
import com.mibeno.fantasywc.statistics.CustomStatsCardView;
import com.mibeno.fantasywc.statistics.StatsApiInterface;
import com.mibeno.fantasywc.statistics.StatsDataAccess;
import com.mibeno.fantasywc.statistics.StatsDataModel;
import com.mibeno.fantasywc.teamselection.FifaTeamCreationActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;
import com.mibeno.fantasywc.teamselection.UpcomingFixtInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's layout is inflated into the sliding-menu base's content container. It also receives
 * gamer-assistant messages through onShowAssistMsg, which the current-round countdown calls once
 * it reaches 15 minutes.
 */
public class HomeActivity extends CustomSlidingMenuActivity implements OnShowAssistMessage {

    /**
     * Root of the inflated home layout. Every view lookup in init goes through it, so it must be
     * assigned before init runs.
     */
    private View container;
    //Top Header
    private RelativeLayout rly_pbar;
    private RelativeLayout rel_menuBtn;
    private TextView tv_headertxt;
    private ImageView img_masscot;

    //Not Logged In Gamer card
    RelativeLayout rly_gamerCardNotLoggedin;
    TextView txt_create_md;
    TextView txt_create_deadline;
    TextView txt_create_team;
    /**
     * Countdown views get a MyCustomDate on every one-second tick of the CountDownTimers built in
     * TimerDataAsync. This one belongs to the create-team card shown when there is no team.
     */
    CustomDeadlineView createTeamDeadlineView;

    //Current Round Gamer Card
    RelativeLayout rly_gamerCardCurrentRound;
    TextView txt_round_current;
    TextView txt_current_round_points;
    TextView txt_round_current_deadline;
    TextView txt_current_action;
    TextView txt_current_Live;
    /**
     * Filled by currentDeadlineTimer. That timer's onFinish also schedules the 90-second reload of
     * the whole screen.
     */
    CustomDeadlineView currentRoundDeadlineView;
    LinearLayout lly_current_dealineinfo;

    //Future round Gamer Card
    RelativeLayout rly_gamerCardFutureRound;
    TextView txt_round_future;
    TextView txt_round_future_deadline;
    TextView txt_future_action;
    CustomDeadlineView futureRoundDeadlineView;
    LinearLayout lly_future_dealineinfo;
    TextView txt_future_Live;
    TextView txt_round_future_points;

    //My Points
    LinearLayout lly_homepage_mypoints;
    TextView txt_viewpoints;
    TextView txt_matchday;
    TextView txt_overall;
    TextView txt_matchday_points;
    TextView txt_overall_points;
    TextView txt_matchday_points_value;
    TextView txt_overall_points_value;
    TextView txt_matchday_rank;
    TextView txt_overall_rank;
    TextView txt_matchday_rank_value;
    TextView txt_overall_rank_value;

    //Upcoming Fixtures
    LinearLayout lly_fixt;
    ImageView img_upComimgFixtRight;
    ImageView img_upComimgFixtLeft;
    RelativeLayout rly_left_fixtures;
    RelativeLayout rly_right_fixtures;
    RecyclerView lv_upcomingFixtures;
    /**
     * Rebuilt from UpcomingFixturesDataAccess on each setHomeFixturesData call. setFixtureAdapter
     * groups it again by match day for the day being shown.
     */
    ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;
    TextView txt_group_matchday;
    /**
     * Fixtures grouped by gameday id, with ids kept as strings. Its key set becomes
     * gameDayArrayList, and setFixtureAdapter looks up the shown day here by its string form.
     */
    HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;

    //Ads
    private LinearLayout lly_banner;

    //To participate and EndOfTournament
    LinearLayout lly_eot_login;
    ImageView img_eot;
    RelativeLayout rly_prizes;
    TextView txt_youMissedOut;
    TextView txt_loginToView;
    TextView txt_login;
    TextView txt_win_exitingngrizes;
    LinearLayout lly_eot;

    //Statistics
    CustomStatsCardView mostPickedCaptainCustomStatview, highestScoreCustomStatview, highestPickedPlayerCustomStatview;


    //Home Global Variable
    public static final String INTENT_SHOW_CONGRATULATION_POP = "isFromCongratulation";


    //Manage Team Constants
    private String MANAGE_TEAM = "1";
    private String MAKE_SUBSTITUTIONS = "2";
    private String VIEW_TEAM = "3";

    //Global Variable
    private SharedPreferences pref;
    private FontTypeSingleton fontTypeSingleton;
    private MyTransMap transMap;
    /**
     * Static, so every HomeActivity instance shares it. setHomeTrackingScenarios sets it from the
     * scenario code, and onActivityResult sends it with the stats action event.
     */
    public static String trackPageName = "";

    //Timer
    private CountDownTimer nonLoggedInDeadlineTimer, currentDeadlineTimer, futureDeadLineTimer;
    /**
     * An empty string means that card gets no countdown, because TimerDataAsync checks isEmpty
     * before building each timer. Each one keeps the value from the last setter that assigned it
     * until another assignment replaces it.
     */
    private String nonLoggedinDeadline = "",
            currentRoundDeadline = "",
            futureRoundDeadline = "";
    /**
     * Kept so that setTimerData and onPause can cancel a run that is still waiting on its network
     * request.
     */
    private TimerDataAsync timerDataAsync;


    //Observables
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    //Upcoming fixture
    ArrayList<Integer> gameDayArrayList = new ArrayList<Integer>();
    /**
     * Day shown in the fixtures card. The arrow listeners step it by one and then rebuild the
     * adapter for the new value.
     */
    public int currentGameDay = 1;
    public int tempCurrentDay = 0; // Lowest game day the fixtures card can go back to

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity runs first and supplies the content_container frame that the home
        // layout is inflated into.
        super.onCreate(savedInstanceState);
        FrameLayout contentContainer = findViewById(R.id.content_container);
        container = LayoutInflater.from(this).inflate(R.layout.fifa_home_fantasy, contentContainer, true);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        pref = GlobalApplication.getInstance().getAppPreferences();
        fontTypeSingleton = FontTypeSingleton.getInstance(this);
        // init must run before the typeface, translation and listener setup, because all three use
        // the view fields that init assigns.
        init();
        settypeFaces();
        setStaticTranslations();
        setClickListeners();
        // Runs only from onCreate, so a notification or deep link is acted on once when the
        // activity is created, not on every resume.
        deepLinkAndNotificationRedirectionConditions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // initData runs on every resume, so the cards, timers and statistics are rebuilt each
            // time the user returns to this screen. The try/catch keeps any failure there from
            // crashing onResume.
            initData();

            // The two stat views are null-checked before their share state is refreshed on resume.
            if(mostPickedCaptainCustomStatview !=null){
                mostPickedCaptainCustomStatview.setShareValueOnResume();
            }
            if(highestPickedPlayerCustomStatview!=null){
                highestPickedPlayerCustomStatview.setShareValueOnResume();
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Resolves every view from the inflated container. Fields left out here stay null and would
     * fail when settypeFaces or the listeners use them.
     */
    private void init() {
        rly_pbar = container.findViewById(R.id.rly_pbar);
        rel_menuBtn = container.findViewById(R.id.rel_menuBtn);
        rlyfixt = container.findViewById(R.id.rlyfixt);
        // The rlyfixt block is hidden from the start, and nothing else in this class makes it
        // visible again.
        rlyfixt.setVisibility(View.GONE);
        tv_headertxt = container.findViewById(R.id.tv_headertxt);
        img_masscot = container.findViewById(R.id.img_masscot);
        //NonLoggedIn
        rly_gamerCardNotLoggedin = container.findViewById(R.id.rly_gamerCardNotLoggedin);
        txt_create_md = container.findViewById(R.id.txt_create_md);
        txt_create_deadline = container.findViewById(R.id.txt_create_deadline);
        txt_create_team = container.findViewById(R.id.txt_create_team);
        createTeamDeadlineView = container.findViewById(R.id.createTeamDeadlineView);
        //Current round card init
        rly_gamerCardCurrentRound = container.findViewById(R.id.rly_gamerCardCurrentRound);
        lly_current_dealineinfo = container.findViewById(R.id.lly_current_dealineinfo);
        txt_round_current = container.findViewById(R.id.txt_round_current);
        txt_current_round_points = container.findViewById(R.id.txt_current_round_points);
        txt_round_current_deadline = container.findViewById(R.id.txt_round_current_deadline);
        txt_current_action = container.findViewById(R.id.txt_current_action);
        txt_current_Live = container.findViewById(R.id.txt_current_Live);
        currentRoundDeadlineView = container.findViewById(R.id.currentRoundDeadlineView);
        //Future round
        rly_gamerCardFutureRound = container.findViewById(R.id.rly_gamerCardFutureRound);
        txt_round_future = container.findViewById(R.id.txt_round_future);
        txt_round_future_deadline = container.findViewById(R.id.txt_round_future_deadline);
        txt_future_action = container.findViewById(R.id.txt_future_action);
        futureRoundDeadlineView = container.findViewById(R.id.futureRoundDeadlineView);
        lly_future_dealineinfo = container.findViewById(R.id.lly_future_dealineinfo);
        txt_future_Live = container.findViewById(R.id.txt_future_Live);
        txt_round_future_points = container.findViewById(R.id.txt_round_future_points);

        //My Points
        lly_homepage_mypoints = container.findViewById(R.id.lly_homepage_mypoints);
        txt_viewpoints = container.findViewById(R.id.txt_viewpoints);
        txt_matchday = container.findViewById(R.id.txt_matchday);
        txt_overall = container.findViewById(R.id.txt_overall);
        txt_matchday_points = container.findViewById(R.id.txt_matchday_points);
        txt_overall_points = container.findViewById(R.id.txt_overall_points);
        txt_matchday_points_value = container.findViewById(R.id.txt_matchday_points_value);
        txt_overall_points_value = container.findViewById(R.id.txt_overall_points_value);
        txt_matchday_rank = container.findViewById(R.id.txt_matchday_rank);
        txt_overall_rank = container.findViewById(R.id.txt_overall_rank);
        txt_matchday_rank_value = container.findViewById(R.id.txt_matchday_rank_value);
        txt_overall_rank_value = container.findViewById(R.id.txt_overall_rank_value);

        //Upcoming Fixtures
        lly_fixt = container.findViewById(R.id.lly_fixt);
        img_upComimgFixtRight = container.findViewById(R.id.img_upComimgFixtRight);
        img_upComimgFixtLeft = container.findViewById(R.id.img_upComimgFixtLeft);
        rly_left_fixtures = container.findViewById(R.id.rly_left_fixtures);
        rly_right_fixtures = container.findViewById(R.id.rly_right_fixtures);
        rly_prizes = container.findViewById(R.id.rly_prizes);
        lv_upcomingFixtures = container.findViewById(R.id.lv_upcomingFixtures);

        txt_group_matchday = container.findViewById(R.id.txt_group_matchday);

        //Ads
        lly_banner = container.findViewById(R.id.lly_banner);
        // The banner ad container is handed to Utils once, during creation, not on every resume.
        Utils.setUpAdds(lly_banner, HomeActivity.this);

        //U MIssed out and participate
        txt_win_exitingngrizes = container.findViewById(R.id.txt_win_exitingngrizes);
        lly_eot = container.findViewById(R.id.lly_eot);
        lly_eot_login = container.findViewById(R.id.lly_eot_login);
        txt_youMissedOut = container.findViewById(R.id.txt_youMissedOut);
        txt_loginToView = container.findViewById(R.id.txt_loginToView);
        txt_login = container.findViewById(R.id.txt_login);
        //Statistics
        mostPickedCaptainCustomStatview = container.findViewById(R.id.mostPickedCaptainCustomStatview);
        highestScoreCustomStatview = container.findViewById(R.id.highestScoreCustomStatview);
        highestPickedPlayerCustomStatview = container.findViewById(R.id.highestPickedPlayerCustomStatview);
    }
    //Live Data
    Handler handlerLive;
    Runnable liveRunnable;
    Handler handlerHomeAutoRefresh;
    private HashMap<String, String> liveMatchStatusMapping = new HashMap<>();
    private RelativeLayout rlyfixt;

    /**
     * Applies two font families from the shared FontTypeSingleton. Titles and big numbers use the
     * Dusha face, and labels and actions use Open Sans regular or semibold.
     */
    private void settypeFaces() {
        tv_headertxt.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_create_md.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_create_deadline.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_create_team.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        //Current raound
        txt_round_current.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_round_current_deadline.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_current_action.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_current_Live.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_current_round_points.setTypeface(fontTypeSingleton.getOpenSanRegular());
        //Future Round
        txt_round_future.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_round_future_deadline.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_future_action.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_round_future_points.setTypeface(fontTypeSingleton.getOpenSanRegular());
        //My Points
        txt_viewpoints.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_matchday.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_overall.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_matchday_points.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_overall_points.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_matchday_points_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_overall_points_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_matchday_rank.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_overall_rank.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_matchday_rank_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_overall_rank_value.setTypeface(fontTypeSingleton.getDushaRegular());
        //Upcoing fixtrures
        txt_group_matchday.setTypeface(fontTypeSingleton.getDushaRegular());
        //UMissedOut participate
        txt_win_exitingngrizes.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_youMissedOut.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_loginToView.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_login.setTypeface(fontTypeSingleton.getOpenSanRegular());


    }

    /**
     * Labels whose text does not depend on server data are set once, at creation. Round titles and
     * deadline labels are set later by the data setters.
     */
    private void setStaticTranslations() {
        //Create Team
        txt_create_deadline.setText(transMap.get("deadlineToCreateTeam"));
        //winExitingPrizes
        txt_win_exitingngrizes.setText(transMap.get("winExcitingPrize"));
        //Current round
        txt_current_Live.setText((transMap.get("live")));
        //Future Round (use same data)

        //My Points
        txt_overall.setText(transMap.get("overall"));
        txt_matchday_points.setText(transMap.get("points"));
        txt_overall_points.setText(transMap.get("points"));
        txt_matchday_rank.setText(transMap.get("rank"));
        txt_overall_rank.setText(transMap.get("rank"));

        //View points
        txt_viewpoints.setText(transMap.get("view") + " " + transMap.get("points"));
        // Throws if the translation map has no "createTeamLeague" entry, because the result is
        // upper-cased without a null check.
        txt_create_team.setText(transMap.get("createTeamLeague").toUpperCase());
    }


    /**
     * Entry point for a refresh, called on resume and by the 90-second auto-reload. It shows the
     * spinner, starts the statistics request and then takes the logged-out or logged-in path.
     */
    private void initData() {
        // Hidden again by the logged-out path, by either gamer card path once the card is drawn,
        // or by the gamer card onError.
        rly_pbar.setVisibility(View.VISIBLE);
        setHeaderData();

        //Set Prize click listener
        setOnPrizeClickListener();

        // Runs for every user, whether logged in or not, and in parallel with the gamer card
        // request. The two responses can therefore arrive in either order.
        getStatisticsDataFromApi();

        String userId = pref.getString("user_id", "");
        String TeamId = pref.getString("TeamName", "");

        // An empty "user_id" preference is what counts as logged out. The same check is used in
        // onBackPressed.
        if ("".equalsIgnoreCase(userId)) { // If not logged in
            setNonLoggedInScenarios();
            // Without a gamer card, the fixtures card starts from the gameday id saved in
            // preferences.
            String gameDay = pref.getString("gamedayId", "");
            setHomeFixturesData(gameDay);
        } else {
            // Logged-in users get their fixtures from the gamer card response instead, through the
            // round setters or fetchGamerCardData.
            setLoggedInScenarios();
        }

    }

    private void setHeaderData() {
        String TeamName = pref.getString("TeamName", "");
        tv_headertxt.setText((TeamName));
    }


    /**
     * Sets up everything a visitor sees: the create-team card with its countdown and the
     * visitor-facing stat cards. No network request is needed for the gamer card, so the spinner
     * is hidden right away.
     */
    private void setNonLoggedInScenarios() {
        setNonLoggedInCard();
        setStatsVisibility(false);

        rly_pbar.setVisibility(View.GONE);
        AppAnalyticsAdobeViewEvents.INSTANCE.trackHPCreateTeam();
    }

    /**
     * Only starts the gamer card request. The cards are drawn asynchronously in onNext, and the
     * stat views are switched to the logged-in layout right away.
     */
    private void setLoggedInScenarios() {
        fetchGamerCardData();
        setStatsVisibility(true);
    }

    /**
     * Also used by setLoggedInWithOutTeam when no end-of-tournament scenario applies, so a user
     * with no team sees the same create-team card as a visitor.
     */
    private void setNonLoggedInCard() {
        rly_gamerCardNotLoggedin.setVisibility(View.VISIBLE);
        txt_create_md.setText(transMap.get("round") + " " + pref.getString("gamedayId", ""));
        // The create-team deadline comes from app-wide state rather than the gamer card.
        // setTimerData then builds the countdown from it.
        nonLoggedinDeadline = GlobalApplication.getInstance().getDeadlineGamerCardCreateTeam();
        setTimerData();

    }

    /**
     * Draws the cards for a user who has a team. An end-of-tournament scenario replaces the round
     * cards with a thank-you message. Otherwise the first gameday fills the current card, the
     * second fills the future card, and the countdowns start afterwards so they read the deadlines
     * just stored.
     */
    private void setLoggedInWithTeam(HomeCardInfo homeCardInfo) {

        String scenarioCode = "";
        // If the user stats are missing or empty, the exception is swallowed and the code stays
        // empty. That falls through to the normal round cards.
        try {
            scenarioCode = homeCardInfo.getData().getValue().getUserStats().get(0).getSenarioCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the rest of the data
        if ("TY_TRED".equalsIgnoreCase(scenarioCode)) {

            // The translation marks line breaks with "{{br}}", which is turned into a newline for
            // the text view.
            String tournamentEnd = transMap.get("tourEndThanks").replace("{{br}}", "\n");
            txt_youMissedOut.setText(tournamentEnd);
            lly_eot_login.setVisibility(View.GONE);
            lly_eot.setBackgroundResource(R.drawable.homecard_bg);
            lly_eot.setVisibility(View.VISIBLE);
            lly_fixt.setVisibility(View.GONE);

        } else {

            // Example: two gamedays fill both cards, one fills only the current card, and none
            // hides both. Entries after the second are ignored.
            if (homeCardInfo.getData().getValue().getGameday().size() > 1) {

                // Current Round Data
                rly_gamerCardCurrentRound.setVisibility(View.VISIBLE);
                //Future Round
                rly_gamerCardFutureRound.setVisibility(View.VISIBLE);

                setCurrentRoundData(homeCardInfo.getData().getValue().getGameday().get(0), homeCardInfo);
                // Future roun Data
                setFutureRoundData(homeCardInfo.getData().getValue().getGameday().get(1));

            } else if (homeCardInfo.getData().getValue().getGameday().size() == 1) {
                // Current Round Data
                rly_gamerCardCurrentRound.setVisibility(View.VISIBLE);

                // Current raund Data
                setCurrentRoundData(homeCardInfo.getData().getValue().getGameday().get(0), homeCardInfo);
            } else if (homeCardInfo.getData().getValue().getGameday().size() == 0) {

                rly_gamerCardCurrentRound.setVisibility(View.GONE);
                //Future Round
                rly_gamerCardFutureRound.setVisibility(View.GONE);
            }

            // Set timer Data
            setTimerData();
        }


        // The My Points block is shown only when the first user stat has overall points. Without
        // them it keeps its layout visibility.
        Object ovPoint = homeCardInfo.getData().getValue().getUserStats().get(0).getOVPoints();
        if (ovPoint != null) {
            // Set Data on MyPoints
            lly_homepage_mypoints.setVisibility(View.VISIBLE);

            setMyPointsData(homeCardInfo.getData().getValue().getUserStats().get(0));
        }

        rly_pbar.setVisibility(View.GONE);

    }


    /**
     * For a user with no team yet. The scenario code picks between a missed-creation message, an
     * end-of-tournament message and the ordinary create-team card.
     */
    private void setLoggedInWithOutTeam(HomeCardInfo homeCardInfo) {
        String scenarioCode = "";
        try {
            scenarioCode = homeCardInfo.getData().getValue().getUserStats().get(0).getSenarioCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the end-of-tournament branch below hides the fixtures card. For this
        // missed-creation case, fetchGamerCardData still fills fixtures afterwards when gamedays
        // exist.
        if ("TN_GDED".equalsIgnoreCase(scenarioCode)) {
            String youhaveMissed = transMap.get("missedCreatingTeam").replace("{{br}}", "\n");
            txt_youMissedOut.setText(youhaveMissed);
            lly_eot_login.setVisibility(View.GONE);
            lly_eot.setBackgroundResource(R.drawable.homecard_bg);
            lly_eot.setVisibility(View.VISIBLE);


        } else if ("TN_TRED".equalsIgnoreCase(scenarioCode)) {
            String tournamentEnd = transMap.get("tourEndThanks").replace("{{br}}", "\n");
            txt_youMissedOut.setText(tournamentEnd);
            lly_eot_login.setVisibility(View.GONE);
            lly_eot.setBackgroundResource(R.drawable.homecard_bg);
            lly_eot.setVisibility(View.VISIBLE);
            lly_fixt.setVisibility(View.GONE);

        } else {
            // This branch reaches setTimerData through setNonLoggedInCard. The two message
            // branches start no countdown.
            setNonLoggedInCard();
        }

        rly_pbar.setVisibility(View.GONE);
    }


    /**
     * Fills the current-round card from the gameday's status flags and stores its id as the
     * action's tag and its deadline for the countdown. For a VIEW_POINTS or unmatched status, only
     * the title, tag and deadline are set.
     */
    private void setCurrentRoundData(Gameday gameday, HomeCardInfo homeCardInfo) {
        // See getStatus for how the four flags map to a status. A null status matches none of the
        // branches below.
        UpcomingFixturesDataAccess.GAMETYPE matchDayStatus = getStatus(gameday);
        txt_round_current.setText(transMap.get("rd" + gameday.getGamdayId()));

        // Before and between rounds the user can transfer players, so the card shows the transfer
        // deadline, a manage-team action and that round's fixtures.
        if (matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY || matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.PRE_TOURNAMENT) {

            txt_round_current_deadline.setText(transMap.get("deadlineToTransfer"));
            txt_current_action.setText(transMap.get("manageTeam"));
            if (homeCardInfo.getData().getValue().getGameday() != null) {
                setHomeFixturesData(homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId() + "");
            }

        } else if (matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
            // During a live game there is no deadline to show, so the deadline row is hidden and
            // the Live label appears.
            lly_current_dealineinfo.setVisibility(View.GONE);
            //For during live games
            txt_current_Live.setVisibility(View.VISIBLE);
            txt_current_action.setText(transMap.get("view") + " team");

            // Removing the earlier runnable first keeps a single polling loop running when the
            // card is rebuilt. Without it, each refresh during a live game would add another
            // 30-second loop.
            if (handlerLive != null && liveRunnable != null) {
                handlerLive.removeCallbacks(liveRunnable);
            }
            // The new Handler is bound to the main thread's looper, so setLiveCardData is started
            // from the UI thread as AsyncTask requires.
            handlerLive = new Handler();
            liveRunnable = new Runnable() {
                @Override
                public void run() {
                    setLiveCardData(homeCardInfo);
                    handlerLive.postDelayed(this, 1000 * 30); // refresh live points every 30 seconds
                }
            };
            handlerLive.post(liveRunnable);


        } else if (matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_MATCHDAY) {

            // During a match day, transfers are locked but substitutions are still allowed, so the
            // label and action switch to substitutions.
            txt_round_current_deadline.setText(transMap.get("deadlineToSubst"));
            txt_current_action.setText(transMap.get("makeSubstitution"));
            if (homeCardInfo.getData().getValue().getGameday() != null) {
                setHomeFixturesData(homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId() + "");
            }
        }

        // The click listener reads this tag and passes it to ManageTeamActivity as the "gameDay"
        // extra.
        txt_current_action.setTag(gameday.getGamdayId());
        // Read later by TimerDataAsync. setLoggedInWithTeam calls setTimerData only after this
        // assignment.
        currentRoundDeadline = gameday.getDeadlineDate();
    }

    /**
     * Fetches the live scoring feed off the main thread, then sums live points separately for the
     * players of the first and second gamedays and shows each total on its card. It also redraws
     * the fixtures for the first gameday.
     */
    private void setLiveCardData(final HomeCardInfo homeCardInfo) {

        // The body is kept in the task's response field rather than returned from doInBackground,
        // so onPostExecute reads the field and ignores its parameter.
        new AsyncTask<String, Void, String>() {
            String response = "";

            @Override
            protected String doInBackground(String... params) {
                // The live scoring URL comes from HomeDataAccess, and HandleJson performs the
                // blocking fetch on the background thread.
                String url = HomeDataAccess.getInstance().getLiveScoringURl();
                response = HandleJson.getInstance().strUrl(url).fetchJSON();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Only a null body is skipped here. Whatever string came back is passed to
                // getHomeGameDayPoints.
                if (response != null) {
                    List<TeamPlayer> teamPlayersListCurrentround = new ArrayList<>();
                    List<TeamPlayer> teamPlayersListFutureround = new ArrayList<>();
                    String pointsCurrent = "";
                    String pointsFuture = "";
                    if (homeCardInfo.getData().getValue().getTeamPlayers() != null) {
                        // Each team player goes to the first gameday's list if its gameday id
                        // matches, otherwise to the second's if one exists. A player matching
                        // neither is left out of both totals.
                        for (TeamPlayer teamPlayer : homeCardInfo.getData().getValue().getTeamPlayers()) {
                            // for current round live points
                            if (homeCardInfo.getData().getValue().getGameday().get(0) != null && teamPlayer.getGamedayId().equals(homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId())) {
                                teamPlayersListCurrentround.add(teamPlayer);
                            } else if (homeCardInfo.getData().getValue().getGameday().size() > 1 && homeCardInfo.getData().getValue().getGameday().get(1) != null && teamPlayer.getGamedayId().equals(homeCardInfo.getData().getValue().getGameday().get(1).getGamdayId())) {
                                teamPlayersListFutureround.add(teamPlayer);

                            }
                        }

                        // A card gets a live points line only when at least one of its players was
                        // found. Otherwise the line keeps its earlier text and visibility.
                        if (teamPlayersListCurrentround.size() > 0) {
                            pointsCurrent = HomeDataAccess.getInstance().getHomeGameDayPoints(response, teamPlayersListCurrentround);
                            String currentRoundText = transMap.get("round") + " " + homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId();
                            txt_current_round_points.setText(transMap.get("livePoints") + " : " + pointsCurrent + " " + transMap.get("pts"));
                            txt_current_round_points.setVisibility(View.VISIBLE);
                        }
                        if (teamPlayersListFutureround.size() > 0) {
                            pointsFuture = HomeDataAccess.getInstance().getHomeGameDayPoints(response, teamPlayersListFutureround);

                            String futureRoundText = transMap.get("round") + " " + homeCardInfo.getData().getValue().getGameday().get(1).getGamdayId();
                            txt_round_future_points.setText(transMap.get("livePoints") + " : " + pointsFuture + " " + transMap.get("pts"));
                            txt_round_future_points.setVisibility(View.VISIBLE);
                        }
                        // Redraws the fixtures for the first gameday on each poll, so the arrows
                        // reset to that day every 30 seconds.
                        if (homeCardInfo.getData().getValue().getGameday() != null) {
                            setHomeFixturesData(homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId() + "");
                        }

                    }
                }
            }
        }.execute();
    }


    /**
     * Counterpart of setCurrentRoundData for the second gameday, without fixtures or live polling.
     * For DURING_A_MATCHDAY, VIEW_POINTS or a null status, the title and texts keep what they held
     * before. The tag and deadline are still stored.
     */
    private void setFutureRoundData(Gameday gameday) {
        UpcomingFixturesDataAccess.GAMETYPE matchDayStatus = getStatus(gameday);

        // Same label choice as the current card: an upcoming or pre-tournament round offers
        // transfers with a transfer deadline.
        if (matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY ||
                matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.PRE_TOURNAMENT) {

            txt_round_future.setText(transMap.get("rd" + gameday.getGamdayId()));
            txt_round_future_deadline.setText(transMap.get("deadlineToTransfer"));
            txt_future_action.setText(transMap.get("manageTeam"));

        } else if (matchDayStatus == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {

            txt_round_future.setText(transMap.get("rd" + gameday.getGamdayId()));
            lly_future_dealineinfo.setVisibility(View.GONE);
            //For during live games
            txt_future_Live.setVisibility(View.VISIBLE);
            txt_future_action.setText(transMap.get("view") + " team");

        }
        // Read by txt_future_action's click listener. The deadline below feeds
        // futureDeadLineTimer.
        txt_future_action.setTag(gameday.getGamdayId());
        futureRoundDeadline = gameday.getDeadlineDate();
    }


    /**
     * A null value from the server is shown as "-" rather than "null". The round title uses the
     * last gameday with points, which is also stored as the View Points tag.
     */
    private void setMyPointsData(UserStat userStat) {
        txt_matchday.setText((transMap.get("rd" + userStat.getLPGamedayId())));
        txt_matchday_points_value.setText(userStat.getGDPoints() == null ?
                "-" : userStat.getGDPoints() + "");
        txt_matchday_rank_value.setText(userStat.getGDRank() == null ?
                "-" : userStat.getGDRank() + "");
        txt_overall_points_value.setText(userStat.getOVPoints() == null ?
                "-" : userStat.getOVPoints() + "");
        txt_overall_rank_value.setText(userStat.getOVRank() == null ?
                "-" : userStat.getOVRank() + "");

        // The View Points action opens ManageTeamActivity for this gameday through
        // cardClicktoActions.
        txt_viewpoints.setTag(userStat.getLPGamedayId());
    }

    /**
     * Maps the flags GDIsCurrent, GDIsLocked, MDIsCurrent and MDIsLocked, in that order, to a
     * status. Example: 1,1,1,0 gives DURING_A_MATCHDAY, and 2,1,2,1 gives VIEW_POINTS. Any other
     * combination, such as 1,0,1,1, returns null.
     */
    private UpcomingFixturesDataAccess.GAMETYPE getStatus(Gameday gamedayData) {

        // longValue implies each flag is a boxed number. A null flag would throw here, before any
        // comparison is made.
        if (gamedayData.getGDIsCurrent().longValue() == 0 && gamedayData.getGDIsLocked().longValue() == 0 &&
                gamedayData.getMDIsCurrent().longValue() == 0 && gamedayData.getMDIsLocked().longValue() == 0) {
            return UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY; //0,0,0,0
        } else if (gamedayData.getGDIsCurrent().longValue() == 1 && gamedayData.getGDIsLocked().longValue() == 0 &&
                gamedayData.getMDIsCurrent().longValue() == 1 && gamedayData.getMDIsLocked().longValue() == 0) {
            return UpcomingFixturesDataAccess.GAMETYPE.PRE_TOURNAMENT; //1,0,1,0
        } else if (gamedayData.getGDIsCurrent().longValue() == 1 && gamedayData.getGDIsLocked().longValue() == 1 &&
                gamedayData.getMDIsCurrent().longValue() == 1 && gamedayData.getMDIsLocked().longValue() == 1) {
            return UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME; //1,1,1,1
        } else if (gamedayData.getGDIsCurrent().longValue() == 1 && gamedayData.getGDIsLocked().longValue() == 1 &&
                gamedayData.getMDIsCurrent().longValue() == 1 && gamedayData.getMDIsLocked().longValue() == 0) {
            return UpcomingFixturesDataAccess.GAMETYPE.DURING_A_MATCHDAY; //1,1,1,0
        } else if (gamedayData.getGDIsCurrent().longValue() == 2 && gamedayData.getGDIsLocked().longValue() == 1 &&
                gamedayData.getMDIsCurrent().longValue() == 2 && gamedayData.getMDIsLocked().longValue() == 1) {
            return UpcomingFixturesDataAccess.GAMETYPE.VIEW_POINTS; //2,1,2,1
        } else {
            // Callers compare the result only with named statuses, so a null falls through every
            // branch without changing the labels.
            return null;
        }
    }

    /**
     * Wires the menu button and the card actions. The three gameday actions read their tags at
     * click time, so the tags must be set by the round and points setters before the user taps.
     */
    private void setClickListeners() {

        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenuButton();
            }
        });

        txt_create_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SettingsActivity.clearCreateTeamData runs before the team-creation flow starts.
                String userId = pref.getString("user_id", "");
                SettingsActivity.clearCreateTeamData();
                Intent intent = new Intent(HomeActivity.this, FifaTeamCreationActivity.class);
                startActivity(intent);

            }
        });

        txt_current_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the gameday id stored by setCurrentRoundData. toString works
                // whether the id was stored as a number or as a string.
                String gameday = view.getTag().toString();
                cardClicktoActions(gameday);
            }
        });

        txt_future_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gameday = view.getTag().toString();
                cardClicktoActions(gameday);
            }
        });


        txt_viewpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = view.getTag().toString();
                cardClicktoActions(tag);
            }
        });

    }


    /**
     * Shared by the current, future and View Points actions. Each one opens ManageTeamActivity
     * with the gameday as a string extra, and a failure while starting it is only logged.
     */
    private void cardClicktoActions(String gameday) {

            try {
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.putExtra("gameDay", gameday);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    /**
     * Each call runs a new TimerDataAsync. A run still in flight is cancelled first, and onPostExecute
     * checks isCancelled, so a cancelled run starts no timers.
     */
    private void setTimerData() {
        // Cancelling all three running countdowns before the new task starts keeps two timers from
        // writing to the same deadline view.
        try {
            if (timerDataAsync != null && timerDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
                timerDataAsync.cancel(true);
            }
            if (currentDeadlineTimer != null) {
                currentDeadlineTimer.cancel();
            }
            if (nonLoggedInDeadlineTimer != null) {
                nonLoggedInDeadlineTimer.cancel();
            }
            if (futureDeadLineTimer != null) {
                futureDeadLineTimer.cancel();
            }
            // An AsyncTask can be executed only once, so a new instance is created for each call.
            timerDataAsync = new TimerDataAsync();
            timerDataAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Computes the remaining days, hours, minutes and seconds between two "MM/dd/yyyy hh:mm:ss
     * aaa" strings, in 12-hour form with an AM/PM marker parsed in English. If either string fails
     * to parse, it returns an empty MyCustomDate without the fields set here.
     */
    public MyCustomDate getRemainingTime(String todaysDateString, String endDateString) {

        MyCustomDate date = null;

        try {
            // Locale.ENGLISH fixes how the AM/PM marker is parsed, whatever the device language.
            SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date currentDate = dates.parse(todaysDateString);

            SimpleDateFormat datef = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date endDate = datef.parse(endDateString);

            // Example: a 3725-second gap gives 0 days, 1 hour, 2 minutes and 5 seconds. These are
            // padded below to "00", "01", "02" and "05".
            long totalSecs = (endDate.getTime() - currentDate.getTime()) / 1000;
            long days = totalSecs / (60 * 60 * 24);
            long hours = (totalSecs % (60 * 60 * 24)) / (60 * 60);
            long min = ((totalSecs % (60 * 60 * 24)) % (60 * 60)) / 60;
            long sec = ((totalSecs % (60 * 60 * 24)) % (60 * 60)) % 60;
            String day = "", hr = "", minute = "", seconds = "";

            // A deadline in the past makes the components negative, since Java's % keeps the sign.
            // Each is clamped to 0, so an expired deadline reads as all zeros.
            day = (days < 0 ? 0 : days) + "";
            hr = (hours < 0 ? 0 : hours) + "";
            minute = (min < 0 ? 0 : min) + "";
            seconds = (sec < 0 ? 0 : sec) + "";

            day = day.trim();
            hr = hr.trim();
            minute = minute.trim();
            seconds = seconds.trim();
            // Only single digits are padded. A day count of 100 or more keeps all its digits.
            if (day.length() == 1) {
                day = "0" + day;
            }
            if (hr.length() == 1) {
                hr = "0" + hr;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            if (seconds.length() == 1) {
                seconds = "0" + seconds;
            }

            date = new MyCustomDate();
            date.day = day;
            date.hours = hr;
            date.min = minute;
            date.sec = seconds;

        } catch (Exception e) {
            // Parse errors are only logged. The caller still gets a non-null object.
            e.printStackTrace();
            date = new MyCustomDate();
        }

        return date;
    }

    // Returns the time left until the deadline in milliseconds
    private long getDeadlineTimeInSec(String todaysDateString, String dealineString) {

        // Starts at 0, so a server time that fails to parse gives a zero-length countdown.
        long sec = 0;
        try {
            // The server time string is parsed as 24-hour time in the device's default locale and
            // time zone.
            SimpleDateFormat dates = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Date currentDate = dates.parse(todaysDateString);

            // The deadline goes through the deprecated Date(String) constructor. A string it
            // cannot read throws IllegalArgumentException, which is not caught here and reaches
            // the caller's handler in onPostExecute.
            Date UTCDate = new Date(dealineString);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

            // Formatting and re-parsing the deadline puts it in the same pattern and time zone as
            // the server time and drops its milliseconds.
            String UTCDateString = format.format(UTCDate);
            Date new_date = null;
            try {
                new_date = format.parse(UTCDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The difference is in milliseconds, which is the unit CountDownTimer expects for its
            // duration. A negative value means the deadline has already passed.
            sec = new_date.getTime() - currentDate.getTime();


        } catch (ParseException e) {
            e.printStackTrace();

        }
        return sec;
    }

    /**
     * Splits a count of seconds into zero-padded day, hour, minute and second strings for
     * CustomDeadlineView. The timers call it on every tick.
     */
    private MyCustomDate getRemainingtime(long sec) {

        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, which become "01" in
        // each field.
        long days = sec / (60 * 60 * 24);
        long hours = (sec % (60 * 60 * 24)) / (60 * 60);
        long min = ((sec % (60 * 60 * 24)) % (60 * 60)) / 60;
        long seconds = ((sec % (60 * 60 * 24)) % (60 * 60)) % 60;
        String day = "", hr = "", minute = "", second = "";

        // Negative components are clamped to 0, just as in getRemainingTime.
        day = (days < 0 ? 0 : days) + "";
        hr = (hours < 0 ? 0 : hours) + "";
        minute = (min < 0 ? 0 : min) + "";
        second = (seconds < 0 ? 0 : seconds) + "";

        day = day.trim();
        hr = hr.trim();
        minute = minute.trim();
        second = second.trim();
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (hr.length() == 1) {
            hr = "0" + hr;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        MyCustomDate myCustomDate = new MyCustomDate();
        myCustomDate.day = day;
        myCustomDate.hours = hr;
        myCustomDate.min = minute;
        myCustomDate.sec = second;
        return myCustomDate;

    }


    /**
     * Waits for one request to the base URL in the background, then, on the main thread, builds up
     * to three countdowns from the server time and the stored deadline strings. The fetched body
     * is not used, so the only effect of the request visible here is that the timers start after
     * it returns.
     */
    class TimerDataAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The base URL comes from GlobalApplication. The trailing "?" is part of the URL.
            String baseurl = GlobalApplication.getInstance().getBaseurl();
            String url = baseurl + "/robots.txt?";
            HandleJson.getInstance().strUrl(url).fetchJSON();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // cancel(true) does not stop onPostExecute on every platform version, so this check
            // keeps a cancelled run from starting timers.
            if (!isCancelled()) {
            try {
                    //Get server time and convert it to string
                    String todaysDateString = Utils.convertIntoDeadlineTimeFormat(GlobalApplication.getInstance().getServerTime(), "MM/dd/yyyy HH:mm:ss");
                    //Get Deadline
                    String nonLoggedinDeadlineString = nonLoggedinDeadline;
                    String currentDeadlineString = currentRoundDeadline;
                    String futureDeadlineString = futureRoundDeadline;

                    //Timer for non logged in user
                    if (!nonLoggedinDeadlineString.isEmpty()) {
                        // Example: a deadline 2 hours after the server time gives 7,200,000 ms,
                        // and the first tick shows 00:02:00:00.
                        long totalSec = getDeadlineTimeInSec(todaysDateString, nonLoggedinDeadlineString);

                        // An interval of 1000 ms means one tick, and one view update, per second.
                        // A duration of zero or less makes CountDownTimer call onFinish at start
                        // without ticking.
                        nonLoggedInDeadlineTimer = new CountDownTimer(totalSec, 1000) {
                            public void onTick(long millisUntilFinished) {

                                // millisUntilFinished is divided by 1000 because getRemainingtime
                                // works in seconds.
                                MyCustomDate timeRemainingNonLoggedInString = getRemainingtime((long) (millisUntilFinished / 1000));
                                createTeamDeadlineView.setDeadlineData(timeRemainingNonLoggedInString);
                            }

                            public void onFinish() {

                            }
                        }.start();
                    }

                    //Timer for curent round
                    final boolean[] is15MinZabiWakaShown = {false};
                    // The one-element array lets the anonymous timer change a captured local. It
                    // is created anew on each run of this task, so the assistant message can
                    // appear again after a refresh.
                    if (!currentDeadlineString.isEmpty()) {
                        long totalSec = getDeadlineTimeInSec(todaysDateString, currentDeadlineString);

                        // Only this timer's onFinish does any work. Because a past deadline
                        // finishes at once, the 90-second reload is then scheduled right away.
                        currentDeadlineTimer = new CountDownTimer(totalSec, 1000) {

                            public void onTick(long millisUntilFinished) {
                                MyCustomDate timeRemainingNonLoggedInString = getRemainingtime((long) (millisUntilFinished / 1000));
                                currentRoundDeadlineView.setDeadlineData(timeRemainingNonLoggedInString);

                                // If time is less than 15 minutes show Zabi waka
                                // Converting to check and handle singular digit strings
                                int daysRemaining = Integer.parseInt(timeRemainingNonLoggedInString.day);
                                // Parsing back the padded strings turns "05" into 5. This works
                                // because getRemainingtime clamps every component to 0 or above.
                                int hoursRemainng = Integer.parseInt(timeRemainingNonLoggedInString.hours);
                                int minRemaining = Integer.parseInt(timeRemainingNonLoggedInString.min);

                                // Example: 0 days, 0 hours and 15 minutes 59 seconds passes,
                                // because only whole minutes are compared. The message therefore
                                // appears from just under 16 minutes left, and on the first tick
                                // if the countdown already starts below that.
                                if(!is15MinZabiWakaShown[0] && daysRemaining == 0 && hoursRemainng == 0 && minRemaining <=15){
                                    onShowAssistMsg(GamerAssistantMessages.ga15MinText);
                                    is15MinZabiWakaShown[0] = true;
                                }
                            }

                            // Reload the home data 90 seconds after the deadline
                            public void onFinish() {
                                // The handler is kept in a field so that onPause can drop the
                                // pending reload with removeCallbacksAndMessages.
                                handlerHomeAutoRefresh = new Handler();
                                handlerHomeAutoRefresh.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        initData();
                                    }
                                }, 1000 * 90);

                            }
                        }.start();
                    }
                    //Timer fot future round
                    if (!futureDeadlineString.isEmpty()) {
                        // Same setup as the non-logged-in timer, and its onFinish does nothing.
                        long nonLoggedinTotalSec = getDeadlineTimeInSec(todaysDateString, futureDeadlineString);

                        futureDeadLineTimer = new CountDownTimer(nonLoggedinTotalSec, 1000) {
                            public void onTick(long millisUntilFinished) {
                                MyCustomDate timeRemainingNonLoggedInString = getRemainingtime((long) (millisUntilFinished / 1000));
                                futureRoundDeadlineView.setDeadlineData(timeRemainingNonLoggedInString);
                            }

                            public void onFinish() {

                            }
                        }.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void setCreatTeamDeadline() {


    }

    /*********************** upcoming fixtures ************************/

    private void setHomeFixturesData(String gameDay) {

        // Shows the fixtures card for the given gameday and sets up the arrows that page between
        // days. The listeners are replaced on every call.
        lly_fixt.setVisibility(View.VISIBLE);
        try {
            // Both fields start at the same day, so the left arrow begins hidden. Paging left can
            // never go below this starting day.
            tempCurrentDay = Integer.parseInt(gameDay);
            currentGameDay = Integer.parseInt(gameDay);
        } catch (Exception e) {
            // A gameday string that is not a number falls back to the "gamedayId" preference for
            // both fields.
            SharedPreferences gamedayPref = GlobalApplication.getInstance().getAppPreferences();
            currentGameDay = Integer.parseInt(gamedayPref.getString("gamedayId", ""));
            SharedPreferences prefrence = GlobalApplication.getInstance().getAppPreferences();
            tempCurrentDay = Integer.parseInt(prefrence.getString("gamedayId", ""));
        }


        //initialize data
        upcomingFixtInfoArrayList = new ArrayList<UpcomingFixtInfo>();
        // The list is rebuilt from the data access singleton's current fixtures on every call.
        upcomingFixtInfoArrayList.clear();
        upcomingFixtInfoArrayList.addAll(UpcomingFixturesDataAccess.getInstance().getUpcomingFixtInfoArrayList());
        //Get mapped gemeday :- ArrayList
        hmapFixturesGameDay = UpcomingFixturesDataAccess.getInstance().getMatchesHmapByGameDay(upcomingFixtInfoArrayList);


        // Cleared before refilling so the day list matches only the latest fixture map.
        gameDayArrayList.clear();
        // Alldays to array list
        for (String key : hmapFixturesGameDay.keySet()) {
            // The map keys are gameday ids as strings. Each must parse as an integer, and the sort
            // that follows is numeric.
            gameDayArrayList.add(Integer.parseInt(key));
        }
        Collections.sort(gameDayArrayList);

        // True on this path, since both fields were just set from the same value.
        if (currentGameDay == tempCurrentDay) {
            rly_left_fixtures.setVisibility(View.INVISIBLE);
        }


        // Example: with days 1 to 7 the list size is 7, so on day 7 the right arrow is hidden and
        // on day 6 it is shown.
        if (currentGameDay == gameDayArrayList.size()) {
            rly_right_fixtures.setVisibility(View.INVISIBLE);

        } else {
            rly_right_fixtures.setVisibility(View.VISIBLE);
        }

        // The day is passed as a string because the fixture map is keyed by strings.
        setFixtureAdapter("" + currentGameDay);

        // Paging left shows the right arrow again and hides the left one once the starting day is
        // reached.
        rly_left_fixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changed before the check and the adapter rebuild, so both see the new day.
                currentGameDay--;

                if (currentGameDay == tempCurrentDay) {
                    rly_left_fixtures.setVisibility(View.INVISIBLE);
                    rly_right_fixtures.setVisibility(View.VISIBLE);
                } else {
                    rly_right_fixtures.setVisibility(View.VISIBLE);
                }

                    setFixtureAdapter("" + currentGameDay);
            }
        });

        // Paging right mirrors the left arrow, with the list size as the upper limit.
        rly_right_fixtures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentGameDay++;

                // Example: on day 6 of 7, a tap moves to 7, which hides the right arrow and keeps
                // the left one visible.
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

    }



    /**
     * Reattached on every initData call. The new listener replaces the previous one on the view.
     */
    private void setOnPrizeClickListener() {
        rly_prizes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, PrizesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the fixture rows for one gameday: it collects that day's match days, sorts them
     * numerically, groups all fixtures by match day and asks UpcomingFixturesDataAccess to merge
     * them into one list for the adapter. Any exception, such as a match day that is not numeric,
     * is logged and leaves the previous list on screen.
     */
    private void setFixtureAdapter(String gameday) {
        try {
            //We will get data on the basis of gamedays array
            //Get match dats : array for that gameday
            ArrayList<String> MatchDateArrayList = UpcomingFixturesDataAccess.getInstance().getMatchDayArrayList(hmapFixturesGameDay.get(gameday));
            //Sort date
            Collections.sort(MatchDateArrayList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Compared as integers, so "10" sorts after "9", which plain string order
                    // would not do.
                    return Integer.valueOf(o1).compareTo(Integer.valueOf(o2));
                }
            });
            //Get Mapped data with key=MatchDay
            HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseFixtures = UpcomingFixturesDataAccess.getInstance().getMatchDayWiseData(upcomingFixtInfoArrayList);
            //Make main array
            ArrayList<UpcomingFixtInfo> mainFixtures = UpcomingFixturesDataAccess.getInstance().makehomeUpcominArray(MatchDateArrayList, hMapDateWiseFixtures);

            // Round titles come from translation keys formed as "rd" plus the gameday id.
            txt_group_matchday.setText(transMap.get("rd" + gameday));

            // A new layout manager and adapter are created on each page change instead of the
            // existing adapter's data being updated.
            LinearLayoutManager layoutManagerFixtures = new LinearLayoutManager(this);
            layoutManagerFixtures.setOrientation(LinearLayoutManager.VERTICAL);
            lv_upcomingFixtures.setLayoutManager(layoutManagerFixtures);

            FifaHomeFixturesAdapter homeFixturesAdapter = new FifaHomeFixturesAdapter(this, mainFixtures);
            lv_upcomingFixtures.setAdapter(homeFixturesAdapter);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /************************************** Gamer card and Statistics ************************************/

    private Observable<String> getGamerCardObservable() {
        // Retrofit-style client built from the service base URL. Its interface is created anew on
        // each request.
        HomeApiInterface apiInterface = RConnectivity.getClient((GlobalApplication.getInstance().getServicebaseurl())).create(HomeApiInterface.class);
        // The "user_id" preference is sent as the guid argument.
        String guid = pref.getString("user_id", "");

        // The token joins the "FIFA_007" and "FIFA_RAW" preference values with a semicolon.
        String token = pref.getString("FIFA_007", "") + ";" + pref.getString("FIFA_RAW", "");
        Observable<String> statisticsObservable =
                apiInterface.getGamerCardData(token,"1",guid, "3","1", CacheBurster.getInstance().getGamerCardTimeCache());

        return statisticsObservable;
    }


    /**
     * Requests the gamer card on an IO thread and handles it on the main thread. The subscription
     * goes into compositeDisposable so that onDestroy can drop it.
     */
    private void fetchGamerCardData() {

        // subscribeOn moves the network call off the main thread, and observeOn brings onNext back
        // to it for the view updates.
        compositeDisposable.add(getGamerCardObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        // The body is parsed with Gson into HomeCardInfo. The choice between the
                        // with-team and without-team paths depends on the "TeamName" preference,
                        // not on the response.
                        if (response != null) {

                            System.out.println("HomeActivity.onNext" + response);

                            HomeCardInfo homeCardInfo =
                                    new Gson().fromJson(response.toString(), HomeCardInfo.class);

                            String TeamName = pref.getString("TeamName", "");

                            if ("".equalsIgnoreCase(TeamName)) {
                                setLoggedInWithOutTeam(homeCardInfo);
                                // The without-team path sets no round data, so the fixtures for
                                // the first gameday are drawn here when the list exists and is not
                                // empty.
                                if (homeCardInfo.getData().getValue().getGameday() != null && !homeCardInfo.getData().getValue().getGameday().isEmpty()) {
                                    setHomeFixturesData(homeCardInfo.getData().getValue().getGameday().get(0).getGamdayId() + "");
                                }
                            }else{
                                setLoggedInWithTeam(homeCardInfo);
                            }

                            // Analytics run after the cards are drawn and have their own
                            // try/catch.
                            setHomeTrackingScenarios(homeCardInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner is hidden, and the cards keep whatever they
                        // showed before.
                        rly_pbar.setVisibility(View.GONE);
                        System.out.println("HomeActivity.onError " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Logged-in users see the highest-score card only when a public league is reported. Everyone
     * else sees the highest-picked-player and most-picked-captain cards.
     */
    private void setStatsVisibility(boolean isLoggedIn) {
        // The flag is a string read from the fixtures data singleton and compared to "yes" without
        // regard to case.
        String checkLeaderBoardAvailable = UpcomingFixturesDataAccess.getInstance().isPublicLeagueAvailable;

        // logged in userreturns highestscoreview else high picked player will be returned
        if(isLoggedIn &&
                "yes".equalsIgnoreCase(checkLeaderBoardAvailable)){
            highestPickedPlayerCustomStatview.setVisibility(View.GONE);
            mostPickedCaptainCustomStatview.setVisibility(View.GONE);
            highestScoreCustomStatview.setVisibility(View.VISIBLE);
        }else {
            highestPickedPlayerCustomStatview.setVisibility(View.VISIBLE);
            mostPickedCaptainCustomStatview.setVisibility(View.VISIBLE);
            highestScoreCustomStatview.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches statistics for every user. A maintenance flag in the response sends the user to the
     * maintenance screen. Otherwise the three stat views are filled, whichever of them is
     * currently visible.
     */
    private void getStatisticsDataFromApi() {
        compositeDisposable.add(getStatisticsObservable().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        try{
                            if(response !=null){
                                //Check for maintanence mode is on
                                if(checkForMaintainanceMode(response)) {
                                    // The task is cleared and this activity finished, so back
                                    // navigation cannot return to the home screen while
                                    // maintenance is on.
                                    Intent intent = new Intent(HomeActivity.this, MaintainenceActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    HomeActivity.this.finish();

                                }else{
                                    // Parsing is inside the surrounding try, so a bad body is only
                                    // logged and the stat views keep their previous data.
                                    StatsDataModel statsDataModel =
                                            StatsDataAccess.getInstance().parseStatisticsData(response);

                                    if(statsDataModel.mostPicCaptainArrayList!=null &&
                                            statsDataModel.mostPicCaptainArrayList.size()>0){
                                        // cap the most picked captain player to top 10 values
                                        ArrayList<CustomStatisticsPlayerData> mostPickedCaptainArray = new ArrayList<>();
                                        // Example: 14 captains give the first 10, and 6 give all
                                        // 6. The sublist is copied into a new list before it
                                        // reaches the view.
                                        if(statsDataModel.mostPicCaptainArrayList.size()>10){
                                            mostPickedCaptainArray.addAll(statsDataModel.mostPicCaptainArrayList.subList(0,10));
                                        }else{
                                            mostPickedCaptainArray.addAll(statsDataModel.mostPicCaptainArrayList);
                                        }
                                        mostPickedCaptainCustomStatview.setData(mostPickedCaptainArray,
                                                transMap.get("mostPickedCaptain"),true,false);
                                    }
                                    // The highest-score and highest-picked views are filled even
                                    // when their lists are empty or null, unlike the captain view.
                                    highestScoreCustomStatview.setData(statsDataModel.highestScorePlayerArrayList,
                                            transMap.get("highestScoredPLayer"),true,false);

                                    highestScoreCustomStatview.showViewStats();
                                    highestScoreCustomStatview.setShareValueOnResume();
                                    highestPickedPlayerCustomStatview.setData(statsDataModel.highestPickedPlayerList,
                                            transMap.get("highestPickedPlayer"),true,false);

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("HomeActivity.onError");

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private AsyncTask maintainancePointAsync;
    /**
     * Reads Meta.Mode.Offline.and from the statistics response. Only the string "1", compared
     * without regard to case, turns maintenance on, so any other value, or a body that is not
     * JSON, gives false.
     */
    private boolean checkForMaintainanceMode(String webResponse) {
        boolean isMaintainceON = false;

        try {
            // org.json throws JSONException here when the body is not a JSON object, and the catch
            // below handles that.
            JSONObject jsonObject = new JSONObject(webResponse);
            String andr_value = jsonObject.optJSONObject("Meta")
                    .optJSONObject("Mode")
                    .optJSONObject("Offline")
                    .optString("and");
            if("1".equalsIgnoreCase(andr_value)){
                isMaintainceON = true;
            }
        } catch (JSONException e) {
            // Malformed response: treat as not in maintenance
        }
        return isMaintainceON;
    }




    /**
     * The cache-buster value from CacheBurster is passed with the language, so a new value
     * requests fresh statistics.
     */
    private Observable<String> getStatisticsObservable() {
        StatsApiInterface apiInterface = RConnectivity.getClient((GlobalApplication.getInstance().getServicebaseurl())).create(StatsApiInterface.class);
        String cacheBuster = CacheBurster.getInstance().getStatsTimeCache();
        Observable<String> statisticsObservable =
                apiInterface.getStatisticsData("1",GlobalApplication.LANGUAGE,cacheBuster);

        return statisticsObservable;
    }
    /*************************** Ends ************************/


    @Override
    protected void onPause() {
        // Everything started by initData is stopped here, and onResume starts it again through
        // initData.
        super.onPause();
        // The field is set to null only after a running task is cancelled. A finished task stays
        // referenced until setTimerData replaces it.
        if (timerDataAsync != null && timerDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
            timerDataAsync.cancel(true);
            timerDataAsync = null;
        }
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
        }

        // CountDownTimer.cancel stops further ticks, so no view is updated while the screen is
        // paused.
        if (currentDeadlineTimer != null) {
            currentDeadlineTimer.cancel();
        }
        if (nonLoggedInDeadlineTimer != null) {
            nonLoggedInDeadlineTimer.cancel();
        }
        if (futureDeadLineTimer != null) {
            futureDeadLineTimer.cancel();
        }

        // Stops the 30-second live polling loop. onResume rebuilds it if the round is still live.
        if(handlerLive != null && liveRunnable !=null ){
            handlerLive.removeCallbacks(liveRunnable);
        }
        // Passing null removes every pending callback and message on this handler, including the
        // 90-second reload.
        if(handlerHomeAutoRefresh !=null){
            handlerHomeAutoRefresh.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the gamer card and statistics subscriptions when the screen is destroyed.
        compositeDisposable.clear();
    }

    /**
     * A logged-out user goes back to GetStartedActivity and this activity finishes. A logged-in
     * user is asked to confirm exit through a translated dialog.
     */
    @Override
    public void onBackPressed() {

        String userId = pref.getString("user_id", "");

        if (userId.equalsIgnoreCase("")) {
            Intent homepageIntent = new Intent(this, GetStartedActivity.class);
            startActivity(homepageIntent);
            finish();
        } else {
            String title = transMap.get("exit");
            String message = transMap.get("doYouWantToExit");
            Utils.showLogoutDialog(HomeActivity.this, title, message);
        }
    }

    /**
     * A notification takes precedence over a deep link. A deep link is followed only when its flag
     * is set and its string is not empty.
     */
    private void deepLinkAndNotificationRedirectionConditions(){
        if (getIntent().getExtras() != null){
            if (getIntent().getBooleanExtra("isFromNotification",false)){
                String notItemID =  getIntent().getStringExtra("EventId");
                fromNotificationNavigation(notItemID);
            } else {
                boolean isFromDeepLink = getIntent().getBooleanExtra("isFromDeepLink", false);
                if (isFromDeepLink) {
                    String deeplinkstring = getIntent().getStringExtra("deeplinkString");
                    if (deeplinkstring != null && !deeplinkstring.isEmpty()) {
                        navigateDeepLink((isFromDeepLink), deeplinkstring);
                    }
                }
            }
        }
    }


    /**
     * Maps a notification event id to a destination. Ids 1, 3, 4, 6, 9 and 10 open
     * ManageTeamActivity, 2 opens it on the points tab and 5 opens LeagueHomeInTourActivity. Any
     * other id, or a null or empty one, does nothing.
     */
    private void fromNotificationNavigation(String notificationEventID){

        if(notificationEventID != null && !notificationEventID.isEmpty()){


            // Each destination is started with NEW_TASK, CLEAR_TOP and CLEAR_TASK, so it replaces
            // the current task rather than stacking on top of the home screen.
            if(notificationEventID.equalsIgnoreCase("1")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("2")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Only this id sends the "tab" extra, with the value "mypoints".
                intent.putExtra("tab","mypoints");
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("3")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("4")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("5")){
                Intent intent = new Intent(this, LeagueHomeInTourActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("6")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if(notificationEventID.equalsIgnoreCase("10")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if(notificationEventID.equalsIgnoreCase("9")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if (notificationEventID.equalsIgnoreCase("4")){
                Intent intent = new Intent(this, ManageTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }


        }
    }

    @Override
    public void onShowAssistMsg(@NotNull String message) {
        // The assistant dialog is anchored to the mascot image in the header.
        CommonUtils.setZabivakaDialog(this,message,img_masscot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 with returned data, the target app's name is sent to analytics with
        // trackPageName, and then the returned intent is started.
        if(requestCode ==100){
            if(data != null){
                String launchPackageName = Utils.getApplicationNameFromPackage(data.getComponent().getPackageName());
                AppAnalyticsAdobeViewEvents.INSTANCE.trackHomeStatsAction(trackPageName,launchPackageName);
                startActivity(data);

            }
        }
    }

    /**
     * Picks the home-page analytics event and trackPageName from the team preference and a
     * scenario code. The code comes from the gamer card when a "GUID" preference exists and from
     * app-wide constraints otherwise. Failures are only logged.
     */
    private void setHomeTrackingScenarios(HomeCardInfo homeCardInfo){
        try{
            String guid = pref.getString("GUID", "");
            String scenarioCode = "";
            if(guid != null && !guid.isEmpty()){
                scenarioCode = homeCardInfo.getData().getValue().getUserStats().get(0).getSenarioCode();
            }else{
                scenarioCode = GlobalApplication.getInstance().getConstraintsInfo().ScenarioCode;
            }

            String TeamName = pref.getString("TeamName", "");

            // Without a team, both end-of-tournament codes report the EOT view and any other code
            // reports create-team. With a team, only TY_TRED counts as end of tournament.
            if("".equalsIgnoreCase(TeamName)){
                //No team created yet
                if("TN_GDED".equalsIgnoreCase(scenarioCode)){
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHomePageEOT();
                    trackPageName = "Homepage_End of tournament scenario";
                }else if("TN_TRED".equalsIgnoreCase(scenarioCode)){
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHomePageEOT();
                    trackPageName = "Homepage_End of tournament scenario";
                }else{
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHPCreateTeam();
                    trackPageName = "Homepage_Create team";
                }
            }else{
                //Team already created
                if("TY_TRED".equalsIgnoreCase(scenarioCode)){
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHomePageEOT();
                    trackPageName = "Homepage_End of tournament scenario";
                }else{
                    // Any other code for a user with a team is reported as being between rounds.
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackHPDuringMatchDayTeam();
                    trackPageName = "Homepage_In between rounds";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
