/*
 * Shows the squad and points of another league member for one gameday, with a strip of that
 * member's gamedays and a details popup for each player. onCreate reads the intent extras and
 * starts MaintainancePointAsync. If the maintenance flag is "1" or "2", that task moves to
 * MaintainenceActivity and finishes. If the flag is "0", it starts PlayersTeamPointsAsync, which
 * loads the member's gamedays and squad and hands the parsed squad to showLeaguesMyPoints, which
 * fills the position rows and the booster banners. Tapping a player card runs PlayerDetailAsync
 * and then createPlayerPopup, gated by isPopupClickAvailable and reading the shared gamedayId;
 * onPause cancels running loads and onResume restarts the whole chain.
 */
package com.mibeno.fantasywc.Leagues;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.CommonDataAccess;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.teamselection.CustomHorizontalMatchDays;
import com.mibeno.fantasywc.teamselection.CustomPlayerCardRound;
import com.mibeno.fantasywc.teamselection.GraphInfo;
import com.mibeno.fantasywc.teamselection.MyPointsMdInfo;
import com.mibeno.fantasywc.teamselection.PlayerDetailDataAccess;
import com.mibeno.fantasywc.teamselection.PlayerDetailInfo;
import com.mibeno.fantasywc.teamselection.PlayerFixturesInfo;
import com.mibeno.fantasywc.teamselection.PlayerPopOverViewAdapter;
import com.mibeno.fantasywc.teamselection.PointsDistributionInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The screen's layout is inflated into the content frame that the sliding-menu base activity
 * provides, so the base class's super.onCreate must run before any view lookup here.
 */
public class LeaguesPlayerPointsActivity extends CustomSlidingMenuActivity {

    RelativeLayout rel_menuBtn;
    RelativeLayout rlyfixt,rlychat;
    RelativeLayout rly_noti;
    ImageView img_menuBtn;
    ImageView img_masscot;
    ImageView img_play_wildcard;
    TextView tv_headertxt;
    TextView tv_playerpoints_playerName,tv_playerpoints_teamName;
    TextView txt_subs_boosterinfo;
    TextView tv_play_card;

    /**
     * Kept in fields so onPause can cancel whichever load is still running and flag a reload.
     */
    LeaguesPlayerPointsActivity.MaintainancePointAsync maintainancePointAsync;
    PlayersTeamPointsAsync playersTeamPointsAsync;
    /**
     * Row containers for goalkeeper, defenders, midfielders, forwards and bench;
     * setupLeaguesTeamNSubsMyPoints empties all five before placing cards so re-renders do not
     * stack.
     */
    private LinearLayout
            lin_mypoints_teamgk,lin_mypoints_teamdf,lin_mypoints_teammf,lin_mypoints_teamfw,lin_mypoints_teamsubs;
    private LinearLayout lin_team_info,lin_bench_boost,lin_wildcard_lay;
    View container;
    /**
     * Rebuilt as fresh lists on every call to myLeaguesPointsPlayer; each holds the squad entries
     * for one row.
     */
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_defList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_fwdList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_midList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_gkList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_subList;
    CustomHorizontalMatchDays hz_matchdays;
    MyTransMap transMap;
    /**
     * Intent extras default to "" so the screen still renders (with blank names) when no extras
     * arrive; an individual missing key inside the extras still yields null.
     */
    String memberInfo="";
    String playerName="";
    String teamName="";
    String UserId ="";
    String UserTeamId ="";
    /**
     * GameDayId comes from the intent and is only forwarded to the match-day strip, while
     * gamedayId is the gameday actually rendered, chosen on the worker thread and later read by
     * the detail fetch and the popup.
     */
    String GameDayId="";
    String gamedayId="";
    String topScorerGameday="";
    String isFromTopScorer="";

    /**
     * Created once in onCreate; setupHorizontalView only appends to it, so it accumulates entries
     * across loads within the same activity instance.
     */
    ArrayList<MyPointsMdInfo> mdValueList;
    /**
     * Shared between PlayersTeamPointsAsync, which shows and dismisses it, and onPause, which must
     * dismiss it when the task is cancelled because onPostExecute will not run.
     */
    ProgressDialog progress;
    /**
     * Set by onPause only when a load was cancelled mid-flight, and consumed once by onResume.
     */
    private boolean reloadOnResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns the parent frame itself, so container is
        // content_container and every later findViewById searches within it.
        container = LayoutInflater.from(this).inflate(R.layout.activity_leagues_playerpoints_layout,  contentView, true);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        // initialise must run before setstaticText and the name setters below, because it assigns
        // the TextView fields they use.
        initialise();
        // transMap has to be loaded before setstaticText, which reads the "leagues" key from it.
        transMap = (MyTransMap)(TranslationsParser.getSingelton().getTranslations());
        setstaticText();
        mdValueList=new ArrayList<>();
        mdValueList.clear();
        // Extras are read only when the member info key is present; otherwise every field keeps
        // its "" default and memberInfo "" is what the squad load receives.
        if (getIntent().getExtras() != null){
            if (getIntent().getStringExtra("playerMemberInfo")!=null){
                memberInfo = getIntent().getStringExtra("playerMemberInfo");
                playerName = getIntent().getStringExtra("playerName");
                teamName = getIntent().getStringExtra("playerTeamName");
                isFromTopScorer=getIntent().getStringExtra("isTopScorer");
                topScorerGameday=getIntent().getStringExtra("gameday");
                UserId = getIntent().getStringExtra("UserId");
                UserTeamId = getIntent().getStringExtra("UserTeamId");
                GameDayId = getIntent().getStringExtra("GameDayId");
            }
        }
        tv_playerpoints_playerName.setText(playerName);
        // The team name is followed by a " - " separator, so the player name text view is expected
        // to sit after it in the layout.
        tv_playerpoints_teamName.setText(teamName+" - ");
        // The maintenance check runs first; the squad load is started only from its onPostExecute
        // when the status is "0".
        maintainancePointAsync = new LeaguesPlayerPointsActivity.MaintainancePointAsync();
        maintainancePointAsync.execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only running tasks are cancelled. cancel(true) interrupts the worker, and onCancelled
        // runs in place of onPostExecute. A cancelled load is started again in onResume.
        if(maintainancePointAsync!=null&&maintainancePointAsync.getStatus()== AsyncTask.Status.RUNNING){
            maintainancePointAsync.cancel(true);
            maintainancePointAsync=null;
            reloadOnResume = true;
        }
        // Cancelling means onPostExecute never runs, so the non-cancelable progress dialog it
        // would have dismissed is dismissed here instead.
        if(playersTeamPointsAsync!=null&&playersTeamPointsAsync.getStatus()== AsyncTask.Status.RUNNING){
            playersTeamPointsAsync.cancel(true);
            playersTeamPointsAsync=null;
            if (progress!=null&&progress.isShowing()){
                progress.dismiss();
            }
            reloadOnResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload restarts from the maintenance check rather than the squad load, so a server
        // switched to maintenance while paused is still caught.
        if (reloadOnResume) {
            reloadOnResume = false;
            maintainancePointAsync = new LeaguesPlayerPointsActivity.MaintainancePointAsync();
            maintainancePointAsync.execute();
        }
    }

    /**
     * Takes memberInfo as params[0] and returns the raw squad JSON, or "" when no gameday data is
     * available; parsing and rendering happen on the UI thread in onPostExecute.
     */
    public class PlayersTeamPointsAsync extends AsyncTask<String,Void,String>{
        /**
         * Stays "" when the gameday list is missing or empty, which onPostExecute treats as
         * nothing to render.
         */
        String otherUserTeamResponse="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // setContentView is called after show because ProgressDialog builds its own layout
            // when first shown; setting it afterwards replaces that with the custom spinner.
            progress = new ProgressDialog(LeaguesPlayerPointsActivity.this);
            progress.show();
            progress.setCancelable(false);
            progress.setContentView(R.layout.custom_progress_bar);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        protected String doInBackground(String... params) {

            // Fills the LeagueDataAccess singleton for this member, which the next line and
            // onPostExecute both read back.
            LeagueDataAccess.getInstance().updateGameDayforPlayer(params[0],UserId,UserTeamId);
            PlayerGameDayInfo playergamedayinfo = LeagueDataAccess.getInstance().getPlayerGameDayInfo();
            if (playergamedayinfo!=null){
                ArrayList<PlayerGameDayInfo.Classic> classics = playergamedayinfo.classicData;
                if (classics!=null&&classics.size()>0){
                    // The constant-first comparison yields false when the extra was absent (null),
                    // so the last gameday is used in that case.
                    if ("yes".equalsIgnoreCase(isFromTopScorer)){
                        gamedayId = topScorerGameday;
                    }
                    else{
                        // Takes the last entry in the order the server returned; the list is
                        // sorted only afterwards in onPostExecute. For GamedayIds "1", "2", "3" in
                        // that order, "3" is chosen.
                        gamedayId = classics.get(classics.size()-1).GamedayId;
                    }

                    // gamedayId is written here on the worker thread and read later on the UI
                    // thread by showLeaguesMyPoints, the detail fetch and the popup.
                    otherUserTeamResponse = UserInfoDataAccess.getUserInfoDataAccess().getOtherUserDetails(
                            params[0], gamedayId, UserId,UserTeamId);
                }
            }
            return otherUserTeamResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progress!=null&&progress.isShowing()){
                progress.dismiss();
            }
            // Reads the same singleton the background step filled, so the gameday strip is built
            // even when the squad string is empty.
            PlayerGameDayInfo playergamedayinfo = LeagueDataAccess.getInstance().getPlayerGameDayInfo();
            if (playergamedayinfo!=null){
                ArrayList<PlayerGameDayInfo.Classic> classics = playergamedayinfo.classicData;
                if (classics!=null){
                    // Ordering is by string, not number: ids "1", "2", "10" end up as "1", "10",
                    // "2".
                    Collections.sort(classics, new Comparator<PlayerGameDayInfo.Classic>() {
                        @Override
                        public int compare(PlayerGameDayInfo.Classic o1, PlayerGameDayInfo.Classic o2) {
                            return o1.GamedayId.compareToIgnoreCase(o2.GamedayId);
                        }
                    });
                    // The sorted list is the same object stored in the singleton, so the sort
                    // persists there too.
                    setupHorizontalView(playergamedayinfo.classicData);
                    try{
                        // An empty response skips parsing; a missing Meta object yields null and
                        // the resulting exception lands in the catch below, leaving the rows
                        // empty.
                        if (!s.equalsIgnoreCase("")){
                            JSONObject mainobj = new JSONObject(s);
                            if (mainobj!=null){
                                mainobj.optString("Data");
                                JSONObject meta = mainobj.optJSONObject("Meta");
                                meta.optString("Success");
                                String retVal = meta.optString("RetVal");
                                // Only RetVal "1" renders a squad; any other value leaves the
                                // previous rows as they were.
                                if (retVal.equalsIgnoreCase("1")){
                                    // The full response is parsed a second time by
                                    // UserInfoDataAccess to build the squad model.
                                    UserSquadInfo usersquad = UserInfoDataAccess.getUserInfoDataAccess().getMyPointsUserSquadInfo(s);
                                    if (usersquad.usersPlayerInfoArrayList!=null){
                                        showLeaguesMyPoints(usersquad, gamedayId);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Converts each gameday into a strip entry, skipping entries whose Points is "" and showing
     * "-" when Points is the text "null". For Points "12" the entry shows "12"; for "null" it
     * shows "-"; for "" no entry is added.
     */
    public void setupHorizontalView(ArrayList<PlayerGameDayInfo.Classic> playergamedays){
        if(playergamedays!=null){

            for(int i=0; i< playergamedays.size(); i++){
                if(!playergamedays.get(i).Points.equalsIgnoreCase("")) {
                    MyPointsMdInfo myPointsMdInfo = new MyPointsMdInfo();
                    myPointsMdInfo.mdValue = playergamedays.get(i).GamedayId;
                    myPointsMdInfo.md_scored_Points = playergamedays.get(i).Points.equalsIgnoreCase("null") ? "-" : playergamedays.get(i).Points;
                    mdValueList.add(myPointsMdInfo);
                }
            }
        }
        // Runs even when the list is null, handing the strip whatever mdValueList already holds
        // together with the member and gameday ids.
        hz_matchdays.setData(mdValueList,this,memberInfo,UserId,UserTeamId,GameDayId);
    }
    /**
     * Looks up every view from container, hides the header widgets this screen does not use, swaps
     * the menu icon for a back arrow and assigns the fonts.
     */
    private void initialise() {
        rel_menuBtn = (RelativeLayout)container.findViewById(R.id.rel_menuBtn);
        rlyfixt = (RelativeLayout)container.findViewById(R.id.rlyfixt);
        img_menuBtn = (ImageView)container.findViewById(R.id.img_menuBtn);
        tv_headertxt = (TextView)container.findViewById(R.id.tv_headertxt);
        img_masscot = (ImageView)container.findViewById(R.id.img_masscot);
        rly_noti = (RelativeLayout)container.findViewById(R.id.rly_noti);
        rlychat = (RelativeLayout)container.findViewById(R.id.rlychat);
        img_masscot.setVisibility(View.GONE);
        rly_noti.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);
        rlychat.setVisibility(View.GONE);
        img_menuBtn.setImageResource(R.drawable.arrow_left);
        tv_playerpoints_playerName = (TextView)container.findViewById(R.id.tv_playerpoints_playerName);
        tv_playerpoints_teamName = (TextView)container.findViewById(R.id.tv_playerpoints_teamName);
        tv_headertxt = (TextView)container.findViewById(R.id.tv_headertxt);
        lin_mypoints_teamgk = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamgk);
        lin_mypoints_teamdf = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamdf);
        lin_mypoints_teammf = (LinearLayout) container.findViewById(R.id.lin_mypoints_teammf);
        lin_mypoints_teamfw = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamfw);
        lin_mypoints_teamsubs = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamsubs);

        hz_matchdays = (CustomHorizontalMatchDays)container.findViewById(R.id.hz_matchdays);

        lin_team_info = (LinearLayout)container.findViewById(R.id.lin_team_info);
        lin_bench_boost = (LinearLayout)container.findViewById(R.id.lin_bench_boost);
        lin_wildcard_lay = (LinearLayout)container.findViewById(R.id.lin_wildcard_lay);
        txt_subs_boosterinfo = (TextView) container.findViewById(R.id.txt_subs_boosterinfo);
        tv_play_card = (TextView) container.findViewById(R.id.tv_play_card);
        img_play_wildcard= (ImageView) container.findViewById(R.id.img_play_wildcard);
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(this);
        tv_playerpoints_playerName.setTypeface(singleton.getOpenSanRegular());
        tv_playerpoints_teamName.setTypeface(singleton.getOpenSanBold());
        tv_headertxt.setTypeface(singleton.getDushaRegular());
        tv_play_card.setTypeface(singleton.getOpenSanRegular());
        txt_subs_boosterinfo.setTypeface(singleton.getOpenSanBold());
        // The header button that opens the menu elsewhere acts as a back button on this screen.
        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaguesPlayerPointsActivity.this.onBackPressed();
            }
        });
    }
    private void setstaticText(){
        // Header title is the translated "leagues" text in upper case.
        tv_headertxt.setText(transMap.get("leagues").toUpperCase());
    }


    /**
     * Records the rendered gameday in gamedayId before drawing, since the player cards' detail
     * fetch and popup read that field, then renders the squad rows and finally the booster
     * banners.
     */
    public void showLeaguesMyPoints(UserSquadInfo usersquad,String gamedayid){
        gamedayId=gamedayid;

        myLeaguesPointsPlayer(usersquad);

        checkForInfoDisplay(usersquad,gamedayid);
    }


    /**
     * Resets every banner to hidden first so a previous gameday's banner never lingers, then shows
     * each one whose gameday matches. A stored gameday of "0" counts as unused, so gamedayid "0"
     * never matches. Bench and wildcard areas use INVISIBLE, so they keep their space inside
     * lin_team_info.
     */
    private void checkForInfoDisplay(UserSquadInfo usersquad,String gamedayid){
        lin_team_info.setVisibility(View.GONE);
        lin_bench_boost.setVisibility(View.INVISIBLE);
        lin_wildcard_lay.setVisibility(View.INVISIBLE);
        txt_subs_boosterinfo.setText("");
        tv_play_card.setText("");
        //wildcard
        if ((gamedayid.equalsIgnoreCase(usersquad.WildcardGameday)) && !"0".equalsIgnoreCase(usersquad.WildcardGameday)) {
            lin_team_info.setVisibility(View.VISIBLE);
            lin_wildcard_lay.setVisibility(View.VISIBLE);
            img_play_wildcard.setBackground(ContextCompat.getDrawable(this, R.drawable.wildcard_used));
            tv_play_card.setText(transMap.get("wildCardPlayed"));
        }
        //maxcap 1status
        if (gamedayid.equalsIgnoreCase(usersquad.Booster1GamedayId)
                && !"0".equalsIgnoreCase(usersquad.Booster1GamedayId)) {
            lin_team_info.setVisibility(View.VISIBLE);
            lin_bench_boost.setVisibility(View.VISIBLE);
            txt_subs_boosterinfo.setText(transMap.get("maxCaptainPlayed"));
        }
        //benchboost 2status
        if (gamedayid.equalsIgnoreCase(usersquad.Booster2GamedayId)
                && !"0".equalsIgnoreCase(usersquad.Booster2GamedayId)) {
            lin_team_info.setVisibility(View.VISIBLE);
            lin_bench_boost.setVisibility(View.VISIBLE);
            txt_subs_boosterinfo.setText(transMap.get("benchBoostPlayed"));
        }
    }

    /**
     * Splits the squad into rows by skill and bench position. Skill "1" to "4" with benchPos "0"
     * goes to goalkeeper, defender, midfielder or forward; any entry with benchPos other than "0"
     * goes to the bench. Example: skill "2", benchPos "0" lands in defenders, while skill "1",
     * benchPos "1" lands on the bench. An entry with benchPos "0" and any other skill goes to no
     * row.
     */
    public void myLeaguesPointsPlayer(UserSquadInfo usersquad){

            mypoints_gkList = new ArrayList<>();
            mypoints_defList = new ArrayList<>();
            mypoints_midList = new ArrayList<>();
            mypoints_fwdList = new ArrayList<>();
            mypoints_subList = new ArrayList<>();
            mypoints_gkList.clear();
            mypoints_defList.clear();
            mypoints_midList.clear();
            mypoints_fwdList.clear();
            mypoints_subList.clear();
            UserSquadInfo.UsersPlayerInfo teamPlayerInfo;
            for (int i = 0; i < usersquad.usersPlayerInfoArrayList.size(); i++) {
                teamPlayerInfo = usersquad.usersPlayerInfoArrayList.get(i);
                    if (teamPlayerInfo.skill.equalsIgnoreCase("1")&&
                            teamPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                        mypoints_gkList.add(teamPlayerInfo);
                    } else if (teamPlayerInfo.skill.equalsIgnoreCase("2")&&
                            teamPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                        mypoints_defList.add(teamPlayerInfo);

                    } else if (teamPlayerInfo.skill.equalsIgnoreCase("3")&&
                            teamPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                        mypoints_midList.add(teamPlayerInfo);

                    } else if (teamPlayerInfo.skill.equalsIgnoreCase("4")&&
                            teamPlayerInfo.benchPos.equalsIgnoreCase("0")) {

                        mypoints_fwdList.add(teamPlayerInfo);

                    } else {
                        if(!teamPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                            mypoints_subList.add(teamPlayerInfo);
                        }

                    }

            }
            // An empty squad skips rendering entirely, so the rows keep whatever they last showed.
            if (usersquad.usersPlayerInfoArrayList.size() > 0) {
                // Bench sort must happen before placement, since cards are added to the bench row
                // in list order.
                sortMyPointsSubsbyPriority(mypoints_subList);

                setupLeaguesTeamNSubsMyPoints();

            }
    }

    /**
     * Clears the five rows and refills them in fixed order goalkeeper, defenders, midfielders,
     * forwards, bench.
     */
    private void setupLeaguesTeamNSubsMyPoints() {
            lin_mypoints_teamgk.removeAllViews();
            lin_mypoints_teamdf.removeAllViews();
            lin_mypoints_teammf.removeAllViews();
            lin_mypoints_teamfw.removeAllViews();
            lin_mypoints_teamsubs.removeAllViews();

            placeLeaguesGKMyPoints();
            placeLeaguesDFMyPoints();
            placeLeaguesMFMyPoints();
            placeLeaguesFWMyPoints();
            placeLeaguessubsMyPoints();
    }

    /**
     * Places exactly one goalkeeper, taken from index 0 of the list, and passes a count of 1 so
     * plotPlayerMyPoints uses its default branch.
     */
    private void placeLeaguesGKMyPoints() {
        for(int i=0;i<1;i++){


            CustomPlayerView teamgoalkeeper=new CustomPlayerView(this);
            String s= GlobalApplication.getInstance().GK_ID;
            if(mypoints_gkList!=null && mypoints_gkList.get(i)!=null){
                // Starting players pass "p" to the card, bench players pass "s".
                teamgoalkeeper.setLeagueMyPointsData(mypoints_gkList.get(i),"p");



                // Tag format is skill + "pts" + id, e.g. skill "1" and id "250" give "1pts250";
                // playerPointsClick splits it back apart.
                teamgoalkeeper.setTag(mypoints_gkList.get(i).skill + "pts" + mypoints_gkList.get(i).id);
                teamgoalkeeper.setOnClickListener(playerPointsClick);
                plotPlayerMyPoints(teamgoalkeeper, lin_mypoints_teamgk,1);
            }
        }
    }

    private void placeLeaguesDFMyPoints() {
        for(int i=0;i<mypoints_defList.size();i++){

            CustomPlayerView teamdefender=new CustomPlayerView(this);
            String s= GlobalApplication.getInstance().DF_ID;

            if(mypoints_defList!=null && mypoints_defList.get(i)!=null){
                teamdefender.setLeagueMyPointsData(mypoints_defList.get(i), "p");
                teamdefender.setTag(mypoints_defList.get(i).skill + "pts" + mypoints_defList.get(i).id);
                GlobalApplication.getInstance().getAppPreferences();
                teamdefender.setOnClickListener(playerPointsClick);
                // The row size is passed so every card in the row gets the same layout branch; for
                // example four defenders all take the count-4 branch.
                plotPlayerMyPoints(teamdefender, lin_mypoints_teamdf, mypoints_defList.size());
            }
        }
    }

    private void placeLeaguesMFMyPoints() {
        for(int i=0;i<mypoints_midList.size();i++){


            CustomPlayerView teammidfielder=new CustomPlayerView(this);
            String s= GlobalApplication.getInstance().MF_ID;
            if(mypoints_midList!=null && mypoints_midList.get(i)!=null){
                teammidfielder.setLeagueMyPointsData(mypoints_midList.get(i),"p");
                teammidfielder.setTag(mypoints_midList.get(i).skill + "pts" + mypoints_midList.get(i).id);
                GlobalApplication.getInstance().getAppPreferences();
                teammidfielder.setOnClickListener(playerPointsClick);
                plotPlayerMyPoints(teammidfielder, lin_mypoints_teammf, mypoints_midList.size());
            }
        }
    }

    private void placeLeaguesFWMyPoints() {
        for(int i=0;i<mypoints_fwdList.size();i++){

            CustomPlayerView teamforward=new CustomPlayerView(this);
            String s= GlobalApplication.getInstance().FW_ID;
            if(mypoints_fwdList!=null && mypoints_fwdList.get(i)!=null){
                teamforward.setLeagueMyPointsData(mypoints_fwdList.get(i), "p");
                teamforward.setTag(mypoints_fwdList.get(i).skill + "pts" + mypoints_fwdList.get(i).id);
                teamforward.setOnClickListener(playerPointsClick);
                plotPlayerMyPoints(teamforward, lin_mypoints_teamfw, mypoints_fwdList.size());
            }
        }
    }

    private void placeLeaguessubsMyPoints() {
        // Bench cards use plotSubsMyPoints instead, which spreads them evenly across the row.
        for (int i = 0; i < mypoints_subList.size(); i++) {


            CustomPlayerView teamsub = new CustomPlayerView(this);
            if (mypoints_subList != null && mypoints_subList.get(i) != null) {


                teamsub.setLeagueMyPointsData(mypoints_subList.get(i), "s");
                teamsub.setTag(mypoints_subList.get(i).skill + "pts" + mypoints_subList.get(i).id);
                teamsub.setOnClickListener(playerPointsClick);
                plotSubsMyPoints(teamsub, lin_mypoints_teamsubs);
            }
        }
    }


    /**
     * Chooses layout params by the row's card count i. For 2, 3 or 4 the view is added and then
     * given LinearLayout params with player_margin on both sides; for any other count, such as 1
     * or 5, it keeps player_jersey_rly as side margins. Example: a row of 5 midfielders gets the
     * wider jersey margin.
     */
    private void plotPlayerMyPoints(View view,LinearLayout linView,int i) {
        if(i==4) {
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int height = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int his = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(his,0, his, 0);
            // Replacing the params after addView is what actually applies the player_margin
            // spacing inside the row.
            view.setLayoutParams(params);
        }
        else if(i==3){
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int height = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int his = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(his,0, his, 0);
            view.setLayoutParams(params);
        }
        else if(i==2){
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int height = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int his = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(his, 0, his, 0);
            view.setLayoutParams(params);
        }
        else{
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int his2 = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp2.setMargins(his2, 0, his2, 0);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp2);
        }

    }


    /**
     * Wraps each bench card in a centred LinearLayout of width 0 and weight 1, so bench slots
     * share the row width equally; four bench players each get a quarter.
     */
    private void plotSubsMyPoints(View view,LinearLayout linView){
        LinearLayout linear = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.weight = (float) 1;
        linear.setGravity(Gravity.CENTER);
        linear.setLayoutParams(params);
        linear.addView(view);
        linView.addView(linear);
    }


    /**
     * Sorts the bench ascending by the numeric value of benchPos, so "2", "1", "3" becomes 1, 2, 3
     * and "10" follows "9". Integer.parseInt requires every bench entry's benchPos to be numeric.
     */
    public void sortMyPointsSubsbyPriority(ArrayList<UserSquadInfo.UsersPlayerInfo> subList) {
        Collections.sort(subList, new Comparator<UserSquadInfo.UsersPlayerInfo>() {
            @Override
            public int compare(UserSquadInfo.UsersPlayerInfo o1, UserSquadInfo.UsersPlayerInfo o2) {
                int transferinfo1 = Integer.parseInt(o1.benchPos);
                int transferinfo2 = Integer.parseInt(o2.benchPos);
                return transferinfo1 < transferinfo2 ? -1 : transferinfo1 > transferinfo2 ? 1
                        : 0;
            }
        });
    }


    /**
     * Opens the details popup for the tapped card. isPopupClickAvailable true means a popup is
     * already loading or open, so further taps are ignored until it is cleared by a network
     * failure, a failed detail fetch, the close button or dismissal.
     */
    private View.OnClickListener playerPointsClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ((!isPopupClickAvailable)) {
                int subplayerId = 0;
                String playerId = "";
                String titlePlayer = view.getTag().toString();
                String skillId ="";

                // A tag without "pts" leaves skillId and playerId as "", which are then passed to
                // the lookup.
                if (titlePlayer.contains("pts")) {
                    // split takes a regex, but "pts" has no special characters, so "3pts120" gives
                    // skill "3" and id "120".
                    skillId = titlePlayer.split("pts")[0];
                    playerId = titlePlayer.split("pts")[1];
                }
                PlayerInfo playerInfo = Utils.getPlayerInfoFromList(skillId, playerId);
                // The flag is raised before the connection check so a second tap during the check
                // is ignored.
                isPopupClickAvailable = true;
                HandleJson.getInstance();
                boolean isNetworkAvailable = HandleJson.checkConnection(LeaguesPlayerPointsActivity.this);
                if (isNetworkAvailable) {
                    isPopupClickAvailable = true;
                    PlayerDetailAsync playerDetailAsync = new PlayerDetailAsync();
                    // Argument order matters: doInBackground reads PlayerInfo, view, bench index
                    // and the "pts" marker by position. The "pts" marker later hides the popup's
                    // action buttons.
                    playerDetailAsync.execute(playerInfo, view, subplayerId, "pts");
                } else {
                    isPopupClickAvailable = false;
                    Toast.makeText(LeaguesPlayerPointsActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * True while a popup is loading or showing; read and cleared on the UI thread by the click
     * listener, PlayerDetailAsync and the dialog.
     */
    boolean isPopupClickAvailable;

    /**
     * Fetches one player's details for the current gamedayId in the background, then builds the
     * popup only if the activity is still alive and not finishing.
     */
    public class PlayerDetailAsync extends AsyncTask<Object, Void, Boolean> {

        private WeakReference<LeaguesPlayerPointsActivity> leaguesPlayerPointsActivityWeakReference;

        boolean playerDetailInfo = false;
        PlayerInfo playerInfo = null;
        CustomPlayerView playerView;
        String playerPositionList;
        String ifPlayer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before work starts, so onPostExecute can check whether the
            // activity is gone before touching any dialog.
            leaguesPlayerPointsActivityWeakReference = new WeakReference<LeaguesPlayerPointsActivity>(LeaguesPlayerPointsActivity.this);
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            if (params.length > 0) {
                playerInfo = (PlayerInfo) params[0];
                playerView = (CustomPlayerView) params[1];
                // The bench index arrives as an Integer, so 0 becomes the string "0".
                playerPositionList = String.valueOf(params[2]);
                ifPlayer = String.valueOf(params[3]);
                // The result flag says whether the fetch succeeded; the detail data itself is kept
                // in the PlayerDetailDataAccess singleton and read back in onPostExecute.
                playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(),gamedayId);
            }
            return playerDetailInfo;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (s) {
                PlayerDetailInfo playerDetailInfo = PlayerDetailDataAccess.getInstance().getPlayerDetailInfo();
                if (leaguesPlayerPointsActivityWeakReference.get() != null &&
                        !leaguesPlayerPointsActivityWeakReference.get().isFinishing()) {
                    createPlayerPopup(playerInfo, playerView, playerPositionList,playerDetailInfo,ifPlayer);
                }
            } else {
                // Clearing the flag on failure lets the user tap a card again.
                isPopupClickAvailable = false;
            }
        }
    }


    /**
     * Builds and shows the details dialog: full screen width, 85% of screen height, background
     * dimmed to 0.8. Header text, photo, flag and stats come from playerInfo, while the
     * per-gameday overview comes from the PlayerDetailDataAccess singleton filled by
     * PlayerDetailAsync.
     */
    public void createPlayerPopup(PlayerInfo playerInfo,
                                  CustomPlayerView v,
                                  String playerPositionList,
                                  PlayerDetailInfo playerDetailInfo,String ifPlayer) {
        UpcomingFixturesDataAccess.GAMETYPE isGameType = UpcomingFixturesDataAccess.getInstance().isGameType;
        Dialog dialog = new Dialog(this, R.style.DialogBg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_player_pop_up_new);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Example: a 1920-pixel-tall screen gives a dialog 1632 pixels tall.
        int height = (int) (metrics.heightPixels * 0.85);

        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        LinearLayout lly_overview_layout = (LinearLayout) dialog.findViewById(R.id.lly_overview_layout);
        RecyclerView lv_overview = (RecyclerView) dialog.findViewById(R.id.lv_overview);
        RelativeLayout rel_popup = (RelativeLayout) dialog.findViewById(R.id.rel_popup);
        LinearLayout lin_remove_player = (LinearLayout) dialog.findViewById(R.id.lin_remove_player);
        LinearLayout lin_add_player = (LinearLayout) dialog.findViewById(R.id.lin_add_player);
        LinearLayout lin_substitute = (LinearLayout) dialog.findViewById(R.id.lin_substitute);
        LinearLayout lin_make_captain = (LinearLayout) dialog.findViewById(R.id.lin_make_captain);
        LinearLayout lin_popup_close = (LinearLayout) dialog.findViewById(R.id.lin_popup_close);
        LinearLayout lin_selectedby_container = (LinearLayout) dialog.findViewById(R.id.lin_selectedby_container);
        LinearLayout lin_totalpts_container = (LinearLayout) dialog.findViewById(R.id.lin_totalpts_container);
        LinearLayout lin_price_container = (LinearLayout) dialog.findViewById(R.id.lin_price_container);
        TextView tv_popupPlayerName = (TextView) dialog.findViewById(R.id.tv_popupPlayerName);
        TextView tv_popupPlayerSurname = (TextView) dialog.findViewById(R.id.tv_popupPlayerSurname);
        TextView tv_popupPlayerPosition = (TextView) dialog.findViewById(R.id.tv_popupPlayerPosition);

        TextView tv_selected_by_title = (TextView) dialog.findViewById(R.id.tv_selected_by_title);
        TextView tv_popupPlayerTpLabel = (TextView) dialog.findViewById(R.id.tv_popupPlayerTpLabel);
        TextView tv_popupPlayerPriceLabel = (TextView) dialog.findViewById(R.id.tv_popupPlayerPriceLabel);

        TextView tv_selected_by_value = (TextView) dialog.findViewById(R.id.tv_selected_by_value);
        TextView tv_popupPlayerTp = (TextView) dialog.findViewById(R.id.tv_popupPlayerTp);
        TextView tv_popupPlayerPrice = (TextView) dialog.findViewById(R.id.tv_popupPlayerPrice);

        TextView tv_popupRemovelBtn = (TextView) dialog.findViewById(R.id.tv_popupRemovelBtn);
        TextView tv_popupmakeCaptainlBtn = (TextView) dialog.findViewById(R.id.tv_popupmakeCaptainlBtn);
        TextView tv_popupSubstitutelBtn = (TextView) dialog.findViewById(R.id.tv_popupSubstitutelBtn);
        TextView tv_addPlayer_btn = (TextView) dialog.findViewById(R.id.tv_addPlayer_btn);

        ImageView img_popupCancelBtn = (ImageView) dialog.findViewById(R.id.img_popupCancelBtn);
        CustomImageView img_popupPlayer = (CustomImageView) dialog.findViewById(R.id.img_popupPlayer);
        ImageView img_country=(ImageView)dialog.findViewById(R.id.img_country);
        ImageView img_injured = (ImageView) dialog.findViewById(R.id.img_injured);
        LinearLayout lly_time = (LinearLayout) dialog.findViewById(R.id.lly_time);
        LinearLayout lly_bottom_botton = (LinearLayout) dialog.findViewById(R.id.lly_bottom_botton);
        TextView txt_time = (TextView) dialog.findViewById(R.id.txt_time);


        FontTypeSingleton singleton = FontTypeSingleton.getInstance(this);
        tv_popupPlayerName.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerSurname.setTypeface(singleton.getOpenSanBold());
        tv_popupPlayerPosition.setTypeface(singleton.getOpenSanSemibold());
        tv_selected_by_title.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerTpLabel.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerPriceLabel.setTypeface(singleton.getOpenSanRegular());

        tv_selected_by_value.setTypeface(singleton.getDushaRegular());
        tv_popupPlayerTp.setTypeface(singleton.getDushaRegular());
        tv_popupPlayerPrice.setTypeface(singleton.getDushaRegular());
        tv_popupRemovelBtn.setTypeface(singleton.getOpenSanRegular());
        tv_popupmakeCaptainlBtn.setTypeface(singleton.getOpenSanRegular());
        tv_popupSubstitutelBtn.setTypeface(singleton.getOpenSanRegular());
        tv_addPlayer_btn.setTypeface(singleton.getOpenSanRegular());
        txt_time.setTypeface(singleton.getOpenSanSemibold());

        tv_selected_by_title.setText(transMap.get("selectedBy"));
        tv_popupPlayerTpLabel.setText(transMap.get("totalpoints"));
        tv_popupPlayerPriceLabel.setText(transMap.get("price"));
        // Spaces become line breaks so each multi-word label wraps one word per line, e.g. "Remove
        // Player" shows on two lines.
        tv_popupRemovelBtn.setText(transMap.get("removePlayer").replace(" ", "\n"));
        tv_popupmakeCaptainlBtn.setText(transMap.get("makeCaptain").replace(" ", "\n"));
        tv_popupSubstitutelBtn.setText(transMap.get("substitute").replace(" ", "\n"));
        tv_addPlayer_btn.setText(transMap.get("addPlayer").replace(" ", "\n"));

        DataAccessPlayerInfo.getInstance().setPlayerStatsIndicator(playerInfo, img_injured);

        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // The configured URL is a template; the player id replaces the {{playerId}} placeholder.
        configplayerUrl = configplayerUrl.replace("{{playerId}}", playerInfo.getId());
        ImageLoader.loadImageWithGlide(configplayerUrl, R.drawable.default_player, img_popupPlayer);

        String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
        // Both placeholders in the flag URL template are filled: the size segment with a fixed
        // value and the country code from the player.
        teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", playerInfo.CountryCode);
        ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_country);


        tv_popupPlayerName.setText(playerInfo.getPlayerFirstName());
        tv_popupPlayerSurname.setText(playerInfo.getPlayerLastName());
        // Skill codes "1" to "4" map to translated position names; any other code falls back to
        // the player's own skill description.
        if (playerInfo.getSkill().equalsIgnoreCase("1")) {
            tv_popupPlayerPosition.setText(transMap.get("goalkeeper"));
        } else
        if (playerInfo.getSkill().equalsIgnoreCase("2")) {
            tv_popupPlayerPosition.setText(transMap.get("defender"));
        } else
        if (playerInfo.getSkill().equalsIgnoreCase("3")) {
            tv_popupPlayerPosition.setText(transMap.get("midfielder"));
        } else
        if (playerInfo.getSkill().equalsIgnoreCase("4")) {
            tv_popupPlayerPosition.setText(transMap.get("forward"));
        } else {
            tv_popupPlayerPosition.setText(playerInfo.getSkillDesc());
        }
        tv_popupPlayerPrice.setText("\u20ac" + playerInfo.getValue() + "m");
        tv_popupPlayerTp.setText(playerInfo.getOverallpoints());
        // A percent sign is appended only to a non-empty value: "12.3" shows "12.3%", while ""
        // stays blank.
        tv_selected_by_value.setText(playerInfo.getSelectionPer().equalsIgnoreCase("") ? playerInfo.getSelectionPer() : playerInfo.getSelectionPer() + "%");


        if (PlayerDetailDataAccess.getInstance().playerDetailInfo.IsFixtureUpdated.equalsIgnoreCase("0")) {
            lly_overview_layout.setVisibility(View.GONE);
        } else {
            lly_overview_layout.setVisibility(View.VISIBLE);
        }
        lly_overview_layout.setVisibility(View.VISIBLE);
        ArrayList<GraphInfo> graphInfoArrayList = PlayerDetailDataAccess.getInstance().getGraphData(playerInfo.getTeamId());
        // A one-element array lets the anonymous listener below overwrite the selected gameday,
        // since captured locals must be effectively final.
        String[] gameDAYID = {gamedayId};
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        lv_overview.setLayoutManager(layoutManager);

        CustomPlayerCardRound customRoundHorizontal = (CustomPlayerCardRound) dialog.findViewById(R.id.ll_custom_horizontal);
        // On a gameday tap, rebuilds the overview list for that gameday. When there is no points
        // breakdown, it shows the time row instead: a match status of "0" shows the kickoff,
        // reformatted from 12-hour to "MMM dd HH:mm", inside the "cet" template; any other status
        // shows the "didNtPlay" text.
        CustomPlayerCardRound.OnClickMatchDay matchDaylistner = new CustomPlayerCardRound.OnClickMatchDay() {

            @Override
            public void onMatchDayClicked(GraphInfo gameDay) {
                gameDAYID[0] = gameDay.gameDayId;
                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance()
                        .playerPopupOverView(gameDAYID[0], transMap);
                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(gameDAYID[0]);
                PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(LeaguesPlayerPointsActivity.this, playerOverViewMap, playerFixtureGameDay);
                lv_overview.setAdapter(overViewAdapter);
                if (playerOverViewMap.get(gameDAYID[0]) != null && playerOverViewMap.get(gameDAYID[0]).size() > 0) {
                    lly_time.setVisibility(View.GONE);
                } else {
                    lly_time.setVisibility(View.VISIBLE);
                    if ("0".equalsIgnoreCase(gameDay.matchStatus)) {
                        String get_string = Utils.getTimeinRequiredFormat(playerFixtureGameDay.MatchDateTime, "MM/dd/yyyy hh:mm:ss aa", "MMM dd HH:mm");
                        txt_time.setText(transMap.get("cet").replace("{{DATETIME}}", get_string));
                    } else {
                        txt_time.setText(transMap.get("didNtPlay"));
                    }

                }
            }

        };
        // The strip highlights the gameday being viewed before it loads the graph data and
        // listener.
        customRoundHorizontal.setHightLightedGamedayId(gamedayId);
        customRoundHorizontal.setHorizontalScrollOnLoad(matchDaylistner, graphInfoArrayList);


        // The close button clears the tap guard as well as dismissing, so the next card tap works.
        lin_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });

        // Opened from this screen the marker is always "pts", so the remove, captain, substitute
        // and add buttons are hidden and the popup is view-only.
        if (ifPlayer.contains("pts")){
            lly_bottom_botton.setVisibility(View.GONE);
        }
        if (playerInfo.getIsCaptain().equalsIgnoreCase("1")){
        }
        GlobalApplication.getInstance().getAppPreferences();

        // Covers dismissal by an outside touch or the back key, which bypass the close button but
        // must still clear the tap guard.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPopupClickAvailable = false;
            }
        });


        dialog.show();
    }

    /**
     * Reads the maintenance status from Data.Value.Offline "and" in the returned JSON. "1" or "2"
     * opens MaintainenceActivity with that value as pageInd and Data.time, then finishes. "0"
     * starts the squad load. Any other value, a RetVal other than "1", or an empty response loads
     * nothing; missing objects fail and are caught.
     */
    public class MaintainancePointAsync extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {
            String url= CommonDataAccess.getInstance().getMaintainenceUrl();
            String s=HandleJson.getInstance().strUrl(url).fetchJSON1();

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(s!=null&&!s.equalsIgnoreCase("")){
                try{
                    JSONObject mainObject = new JSONObject(s);
                    if(mainObject!=null){
                        JSONObject meta=mainObject.optJSONObject("Meta");
                        if(meta.optString("RetVal").equalsIgnoreCase("1")){
                            JSONObject dataObj=mainObject.optJSONObject("Data");
                            JSONObject validObj=dataObj.optJSONObject("Value");
                            JSONObject offlineObj=validObj.optJSONObject("Offline");
                            String mainten = offlineObj.optString("and");
                            String timestamp=dataObj.optString("time");
                            if(mainten.equalsIgnoreCase("1")){
                                Intent onclickIntent = new Intent(LeaguesPlayerPointsActivity.this, MaintainenceActivity.class);
                                onclickIntent.putExtra("pageInd", "1");
                                onclickIntent.putExtra("time",timestamp);
                                startActivity(onclickIntent);
                                // Finishing removes this screen from the back stack, so returning
                                // from the maintenance screen does not come back here.
                                finish();
                            }else if(mainten.equalsIgnoreCase("2")){
                                Intent onclickIntent = new Intent(LeaguesPlayerPointsActivity.this, MaintainenceActivity.class);
                                onclickIntent.putExtra("pageInd", "2");
                                onclickIntent.putExtra("time",timestamp);
                                startActivity(onclickIntent);
                                finish();
                            }
                            else if(mainten.equalsIgnoreCase("0")){
                                // Stored in the field so onPause can cancel it and dismiss its
                                // progress dialog.
                                playersTeamPointsAsync = new PlayersTeamPointsAsync();
                                playersTeamPointsAsync.execute(memberInfo);

                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
