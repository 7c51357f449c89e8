/*
 * Shows a public leaderboard (global, country, club or "ko" league) as a ranked list that grows
 * one page at a time. onCreate builds the period dropdown and starts a maintenance check; only a
 * normal status from it starts SelfAsyns, which loads the user's own rows and then starts
 * RestAsyns for the first page. Each page is merged into playersList by rank, followed by an
 * ellipsis row and the user's rows until the user's rank is reached or every member is listed;
 * onEllipsisClick requests the next page. A new dropdown choice resets the page counter, list and
 * data and runs the self-then-rest chain again, and onPause/onResume stop and restart running
 * tasks through flags.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.CommonDataAccess;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.teamselection.UpcomingFixtInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class PublicLeaderBoardActivity extends CustomSlidingMenuActivity implements OnEllipsisClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Row type codes kept in Player.type: onPostExecute gives the placeholder row PLAYER_ELLIPSIS,
     * and the removal helpers strip rows by these values before each page is merged.
     */
    public static final int PLAYER_ELLIPSIS = 1001;
    public static final int PLAYER_REST = 1002;
    public static final int PLAYER_SELF = 1003;

    /**
     * Incremented before each rest request, so the first request after a reset asks for page 1;
     * reset to 0 on a new dropdown choice and decremented again when a page fails.
     */
    int pageNumber = 0;
    String optType = "1";// in public league, first view will be overall
    /**
     * Sent with optType to build every self and rest URL; the dropdown handler overwrites both for
     * the chosen matchday, phase or overall view.
     */
    String phaseId = "";
    /**
     * False until the spinner's first selection callback, which is ignored so that setting up the
     * spinner does not start a second fetch; every later selection resets and reloads.
     */
    boolean isFirstTime = false;
    /**
     * Becomes true once a rest row's rank equals the first self row's rank, after which self rows
     * are no longer placed after an ellipsis but only appended where they rank below the list;
     * cleared on each new dropdown choice.
     */
    boolean isRestPlayerEncounteredInSelfGVar = false;
    /**
     * Holds the current selection's self rows, the rest rows accumulated over all pages, and
     * TotalMembers, which is taken from page 1.
     */
    ViewLeaderboardDataInfo leaderboardDataInfo;
    /**
     * Same list instance the adapter shows, so it is edited in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<ViewLeaderboardDataInfo.Player> playersList;
    MyTransMap transMap;
    private TextView txt_noti;
    RelativeLayout rly_setting, rly_noti;
    ListView lv_viewLeaderBoards;
    ViewLeaderBoardAdapter adapter;
    TextView txt_MDx_tab, txt_messages, txt_league_name, txt_Name_tab, txt_Rank_tab, txt_sortby_tab, txt_overall_tab;
    ImageView img_menuBtn, img_masscot;
    View container;
    Context context;
    NoDefaultSpinner spinner_mdpoints;
    RelativeLayout lly_MdSpinner;
    LinearLayout llProgressBar;
    String GUID, gamedayId;
    TextView tv_headertxt;
    //Header holders
    RelativeLayout rel_menuBtn;
    RelativeLayout rlyfixt, rlychat;
    OnUnReadCountAvail inst;

    /**
     * The latest task of each kind; a running one is cancelled before a new one replaces it, since
     * an AsyncTask instance can run only once.
     */
    RestAsyns restAsyns;
    SelfAsyns selfAsyns;
    MaintainancePointAsync maintainancePointAsync;
    // Tasks cancelled in onPause, started again in onResume.
    boolean isSelfPausedGVar = false, isRestPausedGVar = false, isMaintenancePausedGVar = false;

    //Dropdown Variables
    ArrayList<ViewLeaderBoardDropDown> dropArrayList,mdArrayList, phaseArrayList;
    SharedPreferences preferences;
    PublicLeaderBoardDataAccess publicLeaderBoardDataAccess;
    boolean isGlobal;
    String countryID = "", leagueType = "";

    /**
     * Filled by SelfAsyns in the background; each RestAsyns copies it into its data so the user's
     * rows are re-appended after every page.
     */
    ArrayList<ViewLeaderboardDataInfo.Player> selfPlayerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns contentContainer itself, so
        // container.findViewById searches the inflated layout through its parent.
        container = LayoutInflater.from(this).inflate(R.layout.activity_public_leader_board, contentContainer, true);
        Intent intent = getIntent();
        countryID = intent.getStringExtra("countryID");
        // leagueType must be present: setDropDownData and both tasks call equalsIgnoreCase on it.
        leagueType = intent.getStringExtra("leagueType");
        isGlobal = intent.getBooleanExtra("isGlobal", false);
        context = this;
        publicLeaderBoardDataAccess = new PublicLeaderBoardDataAccess();
        llProgressBar = (LinearLayout) container.findViewById(R.id.llProgressBar);
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        preferences = GlobalApplication.getInstance().getAppPreferences();
        GUID = preferences.getString("GUID", "");
        gamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        phaseId = preferences.getString("phaseId", "");
        // init needs context, transMap and gamedayId set above, and creates the adapter that the
        // spinner handler and tasks later use.
        init();
        selfPlayerList = new ArrayList<ViewLeaderboardDataInfo.Player>();
        // Must run before the spinner adapter is created, as it fills dropArrayList.
        setDropDownData();
        MDSpinnerAdapter adapterSpinner = new MDSpinnerAdapter(PublicLeaderBoardActivity.this, dropArrayList);
        spinner_mdpoints.setAdapter(adapterSpinner);
        spinner_mdpoints.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (isFirstTime){
                        // A page still loading for the old selection is cancelled before the
                        // shared state below is reset.
                        if (restAsyns != null && restAsyns.getStatus() == AsyncTask.Status.RUNNING) {
                            restAsyns.cancel(true);
                            restAsyns = null;
                        }
                        // The reset starts paging again from page 1 with empty self and rest data,
                        // so rank merging and TotalMembers begin fresh for the new view.
                        pageNumber = 0;
                        playersList.clear();
                        leaderboardDataInfo = new ViewLeaderboardDataInfo();
                        leaderboardDataInfo.selfPlayerArrayList = new ArrayList<>();
                        leaderboardDataInfo.restPlayerArrayList = new ArrayList<>();
                        isRestPlayerEncounteredInSelfGVar = false;

                        // Matchday choice: the UpcomingFixtInfo stored under MdOrPhaseId supplies
                        // the gameday and phase ids, and the label key is "rd" plus that id, e.g.
                        // id "7" gives key "rd7".
                        if (dropArrayList.get(position).isPhase.equalsIgnoreCase("0")){//MD
                            optType = "2";
                            adapter.setOptType(optType);
                            UpcomingFixturesDataAccess.getInstance().gethMapMatchDayPoints();
                            gamedayId = UpcomingFixturesDataAccess.getInstance().gethMapMatchDayPoints().get(dropArrayList.get(position).MdOrPhaseId).GamedayId;
                            phaseId = UpcomingFixturesDataAccess.getInstance().gethMapMatchDayPoints().get(dropArrayList.get(position).MdOrPhaseId).PhaseId;
                            txt_overall_tab.setText(transMap.get("rd" + dropArrayList.get(position).MdOrPhaseId));
                            txt_MDx_tab.setVisibility(View.GONE);
                        } else if (dropArrayList.get(position).isPhase.equalsIgnoreCase("1")){//Phase
                            optType = "3";
                            adapter.setOptType(optType);
                            UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints();
                            gamedayId = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints().get(dropArrayList.get(position).MdOrPhaseId).GamedayId;
                            phaseId = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints().get(dropArrayList.get(position).MdOrPhaseId).PhaseId;
                            if (phaseId.equalsIgnoreCase("1")) {
                                txt_overall_tab.setText(transMap.get("phase1") + " ");
                            } else if (phaseId.equalsIgnoreCase("2")) {
                                txt_overall_tab.setText(transMap.get("phase2") + " ");
                            }
                            txt_MDx_tab.setVisibility(View.GONE);
                        } else if (dropArrayList.get(position).isPhase.equalsIgnoreCase("2")){//Overall
                            optType = "1";
                            adapter.setOptType(optType);
                            gamedayId = preferences.getString("gamedayId", "");
                            phaseId = preferences.getString("phaseId", "");
                            txt_overall_tab.setText(transMap.get("overall"));
                            txt_MDx_tab.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null){
                            adapter.setSelectedGameDayId(gamedayId);
                        }

                        // Only the self fetch is started here; its onPostExecute starts the first
                        // rest page, so the maintenance check is not repeated.
                        startSelfAsync();
                    }

                    isFirstTime = true;


                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (adapter != null){
                    adapter.setSelectedGameDayId(gamedayId);
                }
            }
        });

        // Gives the first RestAsyns empty lists to capture and fill before any selection has been
        // made.
        leaderboardDataInfo = new ViewLeaderboardDataInfo();
        leaderboardDataInfo.selfPlayerArrayList = new ArrayList<>();
        leaderboardDataInfo.restPlayerArrayList = new ArrayList<>();

        // Loading starts only through this check: its onPostExecute starts SelfAsyns when the
        // service reports normal operation.
        startMaintenenceAsync();
    }

    /**
     * Replaces any running check with a new task.
     */
    void startMaintenenceAsync() {
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
        }
        maintainancePointAsync = new MaintainancePointAsync();
        maintainancePointAsync.execute();
    }

    /**
     * Cancels only a running check and clears the reference.
     */
    void stopMaintenenceAsync() {
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
        }

    }

    private void startSelfAsync() {
        if (selfAsyns != null && selfAsyns.getStatus() == AsyncTask.Status.RUNNING) {
            selfAsyns.cancel(true);
            selfAsyns = null;
        }
        selfAsyns = new SelfAsyns();
        selfAsyns.execute();
    }

    /**
     * The counter is raised on the UI thread before the task starts, so doInBackground reads the
     * new page number; e.g. after a reset 0 becomes 1.
     */
    private void startRestAsyns() {
        pageNumber++;
        if (restAsyns != null && restAsyns.getStatus() == AsyncTask.Status.RUNNING) {
            restAsyns.cancel(true);
            restAsyns = null;
        }
        restAsyns = new RestAsyns();
        restAsyns.execute();
    }

    /**
     * Restarts, in order, whichever tasks onPause cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isMaintenancePausedGVar) {
            isMaintenancePausedGVar = false;
            startMaintenenceAsync();
        }
        if (isSelfPausedGVar) {
            isSelfPausedGVar = false;
            startSelfAsync();
        }
        if (isRestPausedGVar) {
            isRestPausedGVar = false;
            // The cancelled page is requested again.
            pageNumber--;
            startRestAsyns();
        }
    }

    /**
     * Builds dropArrayList as: overall entry (except in "ko"), then phases, then matchdays, each
     * group ordered by MatchDayComaparator. In "ko" only matchday keys above 6 and phase key "2"
     * are kept, e.g. keys 1 to 8 leave 7 and 8. Matchday keys must be numeric, as each is parsed
     * with Integer.parseInt.
     */
    private void setDropDownData() {
        dropArrayList = new ArrayList<>();
        mdArrayList = new ArrayList<>();
        phaseArrayList = new ArrayList<>();

        //Matchday ids
        HashMap<String, UpcomingFixtInfo> hMapMatchDay = UpcomingFixturesDataAccess.getInstance().gethMapMatchDayPoints();
        Set<String> keys = hMapMatchDay.keySet();
        for (String keys1 : keys) {
            ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
            data.isPhase="0";
            data.MdOrPhaseId = keys1;
            int mdValue = Integer.parseInt(keys1);
            if (leagueType.equalsIgnoreCase("ko")){
                if (mdValue>6){
                    mdArrayList.add(data);
                }
            }else {
                mdArrayList.add(data);
            }
        }
        Collections.sort(mdArrayList, new MatchDayComaparator());
        HashMap<String, UpcomingFixtInfo> hMapPhase = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints();
        Set<String> keys_phase = hMapPhase.keySet();
        for (String key : keys_phase) {
            ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
            data.isPhase="1";
            data.MdOrPhaseId = key;
            if (leagueType.equalsIgnoreCase("ko")){
                if (key.equalsIgnoreCase("2")) {
                    phaseArrayList.add(data);
                }
            }else {
                phaseArrayList.add(data);
            }
        }
        Collections.sort(phaseArrayList, new MatchDayComaparator());
        // The overall entry uses isPhase "2", and index 0 puts it ahead of the sorted phases.
        ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
        data.isPhase="2";
        data.MdOrPhaseId = "1";
        if (!leagueType.equalsIgnoreCase("ko")) {
            phaseArrayList.add(0, data);
        }
        // Dropdown positions follow this order, and the spinner handler reads dropArrayList by
        // position.
        dropArrayList.addAll(phaseArrayList);
        dropArrayList.addAll(mdArrayList);
        System.out.println("");
    }

    /**
     * Binds header and list views, sets fonts and translated labels, creates the list adapter and
     * hides the spinner when no matchday points exist.
     */
    private void init() {
        //Header inside another activity
        rel_menuBtn=(RelativeLayout)container.findViewById(R.id.rel_menuBtn);
        rlyfixt=(RelativeLayout)container.findViewById(R.id.rlyfixt);
        img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
        tv_headertxt = (TextView)container.findViewById(R.id.tv_headertxt);
        img_masscot= (ImageView) container.findViewById(R.id.img_masscot);
        txt_noti= (TextView) container.findViewById(R.id.txt_noti);
        rly_noti= (RelativeLayout) container.findViewById(R.id.rly_noti);
        rlychat= (RelativeLayout) container.findViewById(R.id.rlychat);

        img_masscot.setVisibility(View.GONE);
        rly_noti.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);
        rlychat.setVisibility(View.GONE);


        // The menu button acts as a back arrow; its click goes to onBackClick.
        img_menuBtn.setImageResource(R.drawable.arrow_left);

        lly_MdSpinner = (RelativeLayout) container.findViewById(R.id.lly_MdSpinner);
        lv_viewLeaderBoards = (ListView) findViewById(R.id.lv_viewLeaderBoards);
        spinner_mdpoints = (NoDefaultSpinner) container.findViewById(R.id.spinner_mdpoints);
        spinner_mdpoints.setOnItemSelectedEvenIfUnchangedListener(this);
        try {
            // Reads Spinner's private mPopup field to cap the dropdown height at 200dp; if the
            // field is missing or the popup is not a ListPopupWindow, the exception is swallowed
            // and the default height stays.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popWindow = (ListPopupWindow) popup.get(spinner_mdpoints);
            popWindow.setHeight(Utils.dpToPx(200, context));
        }
        catch (Exception e) {
            // silently fail...
        }

        lv_viewLeaderBoards.setDividerHeight(0);
        playersList = new ArrayList<>();
        // The adapter starts in overall mode ("1") and shares playersList, so rows added later
        // appear after notifyDataSetChanged.
        adapter = new ViewLeaderBoardAdapter(this, this, playersList, optType, true, false);
        lv_viewLeaderBoards.setAdapter(adapter);
        adapter.setSelectedGameDayId(gamedayId);

        rly_setting = (RelativeLayout) findViewById(R.id.rly_setting);

        txt_league_name = (TextView) container.findViewById(R.id.txt_league_name);
        txt_messages = (TextView) container.findViewById(R.id.txt_messages);
        txt_Rank_tab = (TextView) container.findViewById(R.id.txt_Rank_tab);
        txt_Name_tab = (TextView) container.findViewById(R.id.txt_Name_tab);
        txt_MDx_tab = (TextView) container.findViewById(R.id.txt_MDx_tab);
        txt_sortby_tab = (TextView) container.findViewById(R.id.txt_sortby_tab);
        txt_overall_tab =(TextView)container.findViewById(R.id.txt_overall_tab);
        tv_headertxt.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_league_name.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_messages.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_Rank_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_Name_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_MDx_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_sortby_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_overall_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        tv_headertxt.setText(transMap.get("leaderboard").toUpperCase());
        txt_Rank_tab.setText(transMap.get("rank"));
        txt_Name_tab.setText(transMap.get("name"));
        txt_sortby_tab.setText(transMap.get("sortBy"));
        // The round column shows the current gameday from the constraints info.
        txt_MDx_tab.setText(transMap.get("round")+" "+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId);
        txt_overall_tab.setText(transMap.get("overall"));

        try {
            txt_league_name.setText(getIntent().getStringExtra("leagueName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //hide the spinner when matchday points aren't available
        if (UpcomingFixturesDataAccess.getInstance().isMDPointAvailable == false) {
            txt_sortby_tab.setVisibility(View.INVISIBLE);
            lly_MdSpinner.setVisibility(View.GONE);
            txt_overall_tab.setVisibility(View.VISIBLE);
        }
        setOnClickListeners();
    }

    /**
     * Back navigation for the header button; the notification area gets an empty handler and is
     * hidden.
     */
    private void setOnClickListeners() {
        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        rly_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rly_noti.setVisibility(View.GONE);
    }


    /**
     * Requests are serialised: a tap while a page is loading does nothing.
     */
    @Override
    public void onEllipsisClick() {
        //ellipsis item click loads the next page of the rest list, unless that page is still loading
        if (restAsyns == null || restAsyns.getStatus() != AsyncTask.Status.RUNNING) {
            startRestAsyns();
        }
    }

    /**
     * Shown by each task on start and hidden when a task finishes, so the loader hides after
     * whichever task ends first.
     */
    void showLoader() {
        llProgressBar.setVisibility(View.VISIBLE);
    }

    void hideLoader() {
        llProgressBar.setVisibility(View.GONE);
    }




    /**
     * Fetches the maintenance status and routes the screen. A null or empty response, or a parse
     * error such as a missing Meta object, opens MaintainenceActivity with pageInd "1". With
     * RetVal "1", the Offline status "1" or "2" opens it with that pageInd and Data.time, "0"
     * starts loading, and any other value leaves the screen idle.
     */
    public class MaintainancePointAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = CommonDataAccess.getInstance().getMaintainenceUrl();
            String response = HandleJson.getInstance().strUrl(url).fetchJSON1();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hidden first, as the branches below either leave the screen or show the loader
            // again.
            hideLoader();
            // Stays empty unless Data.time is read before the screen switches.
            String time = "";
            if (s == null || s.equalsIgnoreCase("")) {
                Intent intent = new Intent(PublicLeaderBoardActivity.this, MaintainenceActivity.class);
                intent.putExtra("pageInd", "1");
                intent.putExtra("time", time);
                startActivity(intent);
                finish();
            } else {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object != null) {
                        JSONObject meta = object.optJSONObject("Meta");
                        String status = meta.optString("RetVal");//1 for proper data
                        if (status.equalsIgnoreCase("1")) {
                            JSONObject dataObject = object.optJSONObject("Data");
                            JSONObject valueObject = dataObject.optJSONObject("Value");
                            JSONObject offObject = valueObject.optJSONObject("Offline");
                            // Offline is read as a string and compared with "0", "1" and "2"
                            // below.
                            String offlineStatus = offObject.optString("and");
                            time = dataObject.optString("time");
                            if (offlineStatus.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(PublicLeaderBoardActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "1");
                                intent.putExtra("time", time);
                                context.startActivity(intent);
                                finish();

                            } else if (offlineStatus.equalsIgnoreCase("2")) {
                                // move to maintenence
                                Intent intent = new Intent(PublicLeaderBoardActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "2");
                                intent.putExtra("time", time);
                                context.startActivity(intent);
                                finish();
                            } else if (offlineStatus.equalsIgnoreCase("0")) {//working normally
                                showLoader();
                                startSelfAsync();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(PublicLeaderBoardActivity.this, MaintainenceActivity.class);
                    intent.putExtra("pageInd", "1");
                    intent.putExtra("time", time);
                    startActivity(intent);
                    finish();
                }
            }


        }
    }

    /**
     * Empty handlers that satisfy the listener interface registered on the spinner in init; the
     * selection work is done by the listener set in onCreate.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads one page of rest rows and merges it into playersList. The URL builder is picked by
     * leagueType, with "ko" passing gamedayId before phaseId; an unknown leagueType leaves the URL
     * empty.
     */
    class RestAsyns extends AsyncTask<String, Void, String> {
        // Rows are stored into the data of the selection this task was started for.
        final ViewLeaderboardDataInfo dataInfo = leaderboardDataInfo;
        boolean isPageFailed = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background fetch starts.
            showLoader();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String restURL = "";
                if (leagueType.equalsIgnoreCase("global"))
                    restURL = publicLeaderBoardDataAccess.getGlobalRestURL(optType, phaseId, gamedayId, pageNumber+"");
                else if (leagueType.equalsIgnoreCase("country"))
                    restURL = publicLeaderBoardDataAccess.getCountryRestURL(countryID, optType, phaseId, gamedayId, pageNumber+"");
                else if (leagueType.equalsIgnoreCase("club"))
                    restURL = publicLeaderBoardDataAccess.getClubRestURL(countryID, optType, phaseId, gamedayId, pageNumber+"");
                else if (leagueType.equalsIgnoreCase("ko"))
                    restURL = publicLeaderBoardDataAccess.getKoRestURL(optType, gamedayId, phaseId, pageNumber+"");
                String restResponse = HandleJson.getInstance().strUrl(restURL).fetchJsonWithCookie();
                // Rest rows are parsed with the same method as self rows.
                ArrayList<ViewLeaderboardDataInfo.Player> restPlayers = publicLeaderBoardDataAccess.parseAndGetSelfArray(restResponse);
                // A failed fetch gives an empty response, which parses to no rows.
                isPageFailed = restPlayers.isEmpty();
                // Self rows are replaced with the latest self fetch, while rest rows keep
                // accumulating across pages.
                dataInfo.selfPlayerArrayList.clear();
                dataInfo.selfPlayerArrayList.addAll(selfPlayerList);
                dataInfo.restPlayerArrayList.addAll(restPlayers);
                if (restPlayers.size() > 0) {
                    ViewLeaderboardDataInfo.Player restPlayer = restPlayers.get(0);
                    try {
                        // Only page 1's first row supplies the member total; an unparsable value
                        // leaves TotalMembers unchanged.
                        if (pageNumber == 1)
                            dataInfo.TotalMembers = Integer.parseInt(restPlayer.TotalMember);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                System.out.println("");
            }catch (Exception ex){
                ex.printStackTrace();
                isPageFailed = true;
            }

            // Results are passed through dataInfo and isPageFailed, not the return value.
            return null;
        }

        /**
         * Strips the old self and ellipsis rows, merges the new rest rows by rank, then either
         * stops paging or appends an ellipsis and the self rows.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed page is requested again on the next ellipsis click.
            if (isPageFailed) {
                pageNumber--;
            }
            try {
                // Placeholder row that appendEllipseAndSelfArray places at the gap in ranks.
                ViewLeaderboardDataInfo.Player player = new ViewLeaderboardDataInfo.Player();
                player.type = PLAYER_ELLIPSIS;
                removeSelfEllipseData();
                isRestPlayerEncounteredInSelfGVar = constructURMainList(isRestPlayerEncounteredInSelfGVar);
                //stop once every member is listed
                if ((playersList.size() >= leaderboardDataInfo.TotalMembers)) {
                    removeEllipseDataOnly();
                    adapter.notifyDataSetChanged();
                    hideLoader();
                    return;
                } else if ((leaderboardDataInfo.selfPlayerArrayList == null || leaderboardDataInfo.selfPlayerArrayList.isEmpty()) &&
                        isRestPlayerEncounteredInSelfGVar == true) {
                    //remove ellipsis
                    removeEllipseDataOnly();
                    adapter.notifyDataSetChanged();
                    hideLoader();
                    return;
                } else {
                    appendEllipseAndSelfArray(isRestPlayerEncounteredInSelfGVar, player);
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            hideLoader();
        }

        /**
         * Removes every ellipsis row; the index steps back after a removal so the element shifted
         * into that slot is still checked.
         */
        private void removeEllipseDataOnly() {
            for (int i = 0; i < playersList.size(); i++) {
                ViewLeaderboardDataInfo.Player tempPlayer = playersList.get(i);
                if (tempPlayer.type == PLAYER_ELLIPSIS) {
                    playersList.remove(i);
                    i--;
                }
            }
        }

        /**
         * Runs before each merge so new rest rows follow the previous rest rows directly instead
         * of the old self block.
         */
        private void removeSelfEllipseData() {
            //removing self data for every run
            for (int i = 0; i < playersList.size(); i++) {
                ViewLeaderboardDataInfo.Player tempPlayer = playersList.get(i);
                if (tempPlayer.type == PLAYER_SELF || tempPlayer.type == PLAYER_ELLIPSIS) {
                    playersList.remove(i);
                    i--;
                }
            }
        }

        /**
         * Not yet at the user's rank: self rows follow the list directly when the ranks are
         * adjacent (last 40, first self 41 gives -1), otherwise after an ellipsis. Once reached:
         * only self rows ranked below the last row are added, e.g. last 45 and self 44, 45, 46 add
         * only 46. The ellipsis is left off when the list already holds TotalMembers rows.
         */
        private void appendEllipseAndSelfArray(boolean isRestEncountered, ViewLeaderboardDataInfo.Player player) {
            try {
                if (isRestEncountered == false) {
                    if (leaderboardDataInfo.selfPlayerArrayList != null && !leaderboardDataInfo.selfPlayerArrayList.isEmpty() && !playersList.isEmpty()) {
                        ViewLeaderboardDataInfo.Player selfFirstRowPlayer = leaderboardDataInfo.selfPlayerArrayList.get(0);
                        ViewLeaderboardDataInfo.Player lastPlayerOnMainList = playersList.get(playersList.size() - 1);

                        int differenceInRank = (Integer.parseInt(lastPlayerOnMainList.RankNo) - Integer.parseInt(selfFirstRowPlayer.RankNo));
                        if (differenceInRank == -1) {
                            //add self array to main list
                            for (int i = 0; i < leaderboardDataInfo.selfPlayerArrayList.size(); i++) {
                                ViewLeaderboardDataInfo.Player selfp1 = leaderboardDataInfo.selfPlayerArrayList.get(i);
                                playersList.add(selfp1);
                            }
                            if (playersList.size() >= leaderboardDataInfo.TotalMembers) {
                                removeEllipseDataOnly();
                                adapter.notifyDataSetChanged();
                            } else {
                                playersList.add(player);
                            }
                        } else {
                            playersList.add(player);//add ellipsis
                            for (int i = 0; i < leaderboardDataInfo.selfPlayerArrayList.size(); i++) {
                                ViewLeaderboardDataInfo.Player selfp1 = leaderboardDataInfo.selfPlayerArrayList.get(i);
                                playersList.add(selfp1);
                            }
                        }

                    } else {
                        //self and rest rank is not yet / never encountered
                        //append ellipse and self arrays after the main array
                        playersList.add(player);
                        for (int i = 0; i < leaderboardDataInfo.selfPlayerArrayList.size(); i++) {
                            ViewLeaderboardDataInfo.Player selfp1 = leaderboardDataInfo.selfPlayerArrayList.get(i);
                            playersList.add(selfp1);
                        }
                    }
                } else {
                    ViewLeaderboardDataInfo.Player lastPlayerOnMainList = playersList.get(playersList.size() - 1);//get last player
                    for (int i = 0; i < leaderboardDataInfo.selfPlayerArrayList.size(); i++) {
                        ViewLeaderboardDataInfo.Player selfPlayer = leaderboardDataInfo.selfPlayerArrayList.get(i);
                        int lastPlayerRank = Integer.parseInt(lastPlayerOnMainList.RankNo);
                        int selfRank = Integer.parseInt(selfPlayer.RankNo);
                        if (selfRank > lastPlayerRank) {
                            playersList.add(selfPlayer);
                        }
                    }
                    if (playersList.size() >= leaderboardDataInfo.TotalMembers) {
                        removeEllipseDataOnly();
                        adapter.notifyDataSetChanged();
                    } else {
                        playersList.add(player);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        /**
         * Goes over all rest rows so far but appends only those ranked after the current last row,
         * so earlier pages are not added twice; e.g. a list ending at rank 20 with rest ranks 1 to
         * 40 gains 21 to 40. The flag passed in can only change from false to true; a parse error
         * stops the loop and returns the flag as reached.
         */
        private boolean constructURMainList(boolean isRestPlayerEncounteredInSelfVar) {
            try {
                for (int i = 0; i < leaderboardDataInfo.restPlayerArrayList.size(); i++) {
                    ViewLeaderboardDataInfo.Player restPlayer = leaderboardDataInfo.restPlayerArrayList.get(i);
                    if (playersList.size() > 0) {
                        ViewLeaderboardDataInfo.Player lastPlayer = playersList.get(playersList.size() - 1);
                        int lastPlayerRank = Integer.parseInt(lastPlayer.RankNo);
                        int restRank = Integer.parseInt(restPlayer.RankNo);
                        if (restRank > lastPlayerRank)
                            playersList.add(restPlayer);
                    } else
                        playersList.add(restPlayer);

                    if (isRestPlayerEncounteredInSelf(restPlayer, leaderboardDataInfo))
                        isRestPlayerEncounteredInSelfVar = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return isRestPlayerEncounteredInSelfVar;
        }

        /**
         * Compares ranks only; no self rows or a non-numeric rank gives false.
         */
        private boolean isRestPlayerEncounteredInSelf(ViewLeaderboardDataInfo.Player restPlayer, ViewLeaderboardDataInfo leaderboardDataInfo1) {
            boolean isEncountered = false;
            try {
                int restRank = Integer.parseInt(restPlayer.RankNo);

                //compare with the rank of the first self row
                if (leaderboardDataInfo1.selfPlayerArrayList != null && leaderboardDataInfo1.selfPlayerArrayList.size() > 0) {
                    ViewLeaderboardDataInfo.Player firstPlayerSelfArray = leaderboardDataInfo1.selfPlayerArrayList.get(0);
                    int selfRank = Integer.parseInt(firstPlayerSelfArray.RankNo);

                    if (restRank == selfRank) {
                        isEncountered = true;
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }


            return isEncountered;
        }
    }

    /**
     * Fetches the user's own rows into selfPlayerList, then starts the next rest page, which is
     * the step that puts those rows on screen. The URL builder is picked by leagueType, and "ko"
     * passes gamedayId before the other ids.
     */
    class SelfAsyns extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String selfURL = "";
            if (leagueType.equalsIgnoreCase("global"))
                selfURL = publicLeaderBoardDataAccess.getGlobalSelfURL(GUID, optType, gamedayId, phaseId);
            else if (leagueType.equalsIgnoreCase("country"))
                selfURL = publicLeaderBoardDataAccess.getCountrySelfURL(GUID, countryID, optType, gamedayId, phaseId);
            else if (leagueType.equalsIgnoreCase("club"))
                selfURL = publicLeaderBoardDataAccess.getClubSelfURL(GUID, countryID, optType, gamedayId, phaseId);
            else if (leagueType.equalsIgnoreCase("ko"))
                selfURL = publicLeaderBoardDataAccess.getKoSelfURL(GUID, gamedayId, optType, phaseId);
            String selfResponse = HandleJson.getInstance().strUrl(selfURL).fetchJsonWithCookie();
            ArrayList<ViewLeaderboardDataInfo.Player> selfPlayers = publicLeaderBoardDataAccess.parseAndGetSelfArray(selfResponse);
            selfPlayerList.clear();
            selfPlayerList.addAll(selfPlayers);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a reset pageNumber is 0, so this requests page 1.
            startRestAsyns();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancelling with interruption means onPostExecute does not run, so a self fetch stopped
        // here never triggers its rest page. The stopped tasks are noted and onResume starts them again.
        if (selfAsyns != null && selfAsyns.getStatus() == AsyncTask.Status.RUNNING) {
            selfAsyns.cancel(true);
            selfAsyns = null;
            isSelfPausedGVar = true;
        }
        if (restAsyns != null && restAsyns.getStatus() == AsyncTask.Status.RUNNING) {
            restAsyns.cancel(true);
            restAsyns = null;
            isRestPausedGVar = true;
        }
        // The maintenance flag is set here because stopMaintenenceAsync cancels the task without
        // noting it.
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            isMaintenancePausedGVar = true;
        }
        stopMaintenenceAsync();
    }
    /**
     * Hardware back follows the same path as the header button.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }
    /**
     * Opens LeagueHomeInTourActivity and closes this screen, rather than returning to whatever
     * screen opened it.
     */
    public void onBackClick() {
        Intent intent = new Intent(PublicLeaderBoardActivity.this,LeagueHomeInTourActivity.class);
        startActivity(intent);
        finish();
    }

}
