package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team creation screen: one pitch row per position (goalkeeper, defence, midfield, forward) plus a
 * bench row, filled from the player data held by DataAccessPlayerInfo.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    ImageView imgChat;
    ImageView img_auto;
    ImageView img_team_creation_reset;
    LinearLayout lin_middlelayoutonBoarding;
    LinearLayout lin_resetPlayers;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teamfw;
    private LinearLayout lin_teamgk;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamsubs;
    LinearLayout lly_auto;
    RelativeLayout lly_next;
    PlayerDetailAsync playerDetailAsync;
    private RelativeLayout rly_noti;
    TextView tvNext;
    TextView tv_availableBal;
    String gk = "GK";
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";
    boolean isBudgetOvershoot = false;
    ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<>();
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    /**
     * Outfield shape only, as defenders-midfielders-forwards, with no goalkeeper. setupPage turns
     * it into the five-part "gk-df-mf-fw-subs" string, e.g. "1-4-4-2-4". It must always hold three
     * dash-separated integers, or the splits below throw.
     */
    String formationType = "4-4-2";
    int subCount = 0;

    // Bench: one goalkeeper plus the outfield slots the formation leaves free
    private void setupSub(int subCount) {
        // These are the maximum counts per position; the bench gets one slot per position left
        // unused. For "4-4-2" that gives 5-4 = 1 defender, 5-4 = 1 midfielder and 3-2 = 1 forward,
        // so 4 bench slots with the goalkeeper. A formation count at or above its maximum adds no
        // slot for that position.
        int defdefCount = 5;
        int defmidCount = 5;
        int deffwCount = 3;
        String defCount = formationType.split("-")[0];
        String midCount = formationType.split("-")[1];
        String fwCount = formationType.split("-")[2];
        int dfCount = Integer.parseInt(defCount);
        int mfCount = Integer.parseInt(midCount);
        int fwdCount = Integer.parseInt(fwCount);
        // skillArraySubMaintain lists the bench slots in the same order as the views added to
        // lin_teamsubs. Skill "1" to "4" are goalkeeper, defender, midfielder and forward, the
        // same keys the squad map uses in setupPage.
        this.skillArraySubMaintain.clear();
        PlayerInfo playerInfoGK = new PlayerInfo();
        playerInfoGK.setSkill("1");
        this.skillArraySubMaintain.add(playerInfoGK);
        CustomPlayerView gkView = new CustomPlayerView(this);
        gkView.setTag(GlobalApplication.getInstance().GK_ID + "s-" + "1");
        gkView.setData(this.gk, "", true, null, false, "0", false, null);
        gkView.setOnClickListener(playerClick);
        setUpPlayer(gkView, this.lin_teamsubs, 4);
        int i;
        for (i = dfCount; i < defdefCount; i++) {
            CustomPlayerView forwardView = new CustomPlayerView(this);
            forwardView.setTag(GlobalApplication.getInstance().DF_ID + "s-" + "1");
            forwardView.setData(this.def, "", true, null, false, "0", false, null);
            forwardView.setOnClickListener(playerClick);
            setUpPlayer(forwardView, this.lin_teamsubs, 4);
            PlayerInfo playerInfoDef = new PlayerInfo();
            playerInfoDef.setSkill("2");
            this.skillArraySubMaintain.add(playerInfoDef);
        }
        for (i = mfCount; i < defmidCount; i++) {
            CustomPlayerView forwardView = new CustomPlayerView(this);
            forwardView.setTag(GlobalApplication.getInstance().MF_ID + "s-" + "1");
            forwardView.setData(this.mid, "", true, null, false, "0", false, null);
            forwardView.setOnClickListener(playerClick);
            setUpPlayer(forwardView, this.lin_teamsubs, 4);
            PlayerInfo playerInfoMid = new PlayerInfo();
            playerInfoMid.setSkill("3");
            this.skillArraySubMaintain.add(playerInfoMid);
        }
        for (i = fwdCount; i < deffwCount; i++) {
            CustomPlayerView forwardView = new CustomPlayerView(this);
            forwardView.setTag(GlobalApplication.getInstance().FW_ID + "s-" + "1");
            forwardView.setData(this.fwd, "", true, null, false, "0", false, null);
            forwardView.setOnClickListener(playerClick);
            setUpPlayer(forwardView, this.lin_teamsubs, 4);
            PlayerInfo playerInfoFW = new PlayerInfo();
            playerInfoFW.setSkill("4");
            this.skillArraySubMaintain.add(playerInfoFW);
        }
    }

    private void setUpPlayer(View view, LinearLayout linView, int count) {
        plotPlayer(view, linView, count);
    }

    /**
     * The string has five integers, goalkeepers first and subs last. An empty string falls back to
     * 1 goalkeeper, a 4-4-2 outfield and 4 subs. A shorter or non-numeric string throws, because
     * nothing here catches it.
     */
    private void setUpSquad(String squadformation) {
        if (!squadformation.equalsIgnoreCase("")) {
            String[] arrayofsquadformation = new Utils().splitString(squadformation, "-");
            int goalkeeperCount = Integer.parseInt(arrayofsquadformation[0]);
            int defenderCount = Integer.parseInt(arrayofsquadformation[1]);
            int midfielderCount = Integer.parseInt(arrayofsquadformation[2]);
            int forwardCount = Integer.parseInt(arrayofsquadformation[3]);
            int subCount = Integer.parseInt(arrayofsquadformation[4]);
            setupGk(goalkeeperCount);
            setupDf(defenderCount);
            setupMf(midfielderCount);
            setupFw(forwardCount);
            setupSub(subCount);
        } else {
            setupGk(1);
            setupDf(4);
            setupMf(4);
            setupFw(2);
            setupSub(4);
        }
    }

    /**
     * Empties all five rows. Views come back only when the placement methods run again.
     */
    private void resetPitchPlayer() {
        this.lin_teamgk.removeAllViews();
        this.lin_teamdf.removeAllViews();
        this.lin_teammf.removeAllViews();
        this.lin_teamfw.removeAllViews();
        this.lin_teamsubs.removeAllViews();
    }

    /**
     * Runs the onboarding path only while no "TeamName" is stored. Once a team name exists, this
     * method changes nothing.
     */
    public void setupPage() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            this.rly_noti.setVisibility(View.GONE);
            this.imgChat.setVisibility(View.GONE);
            this.lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            // commit() writes synchronously, so "isSubstitution" is already "0" when the rest of
            // this method runs.
            editor.commit();
            String def = this.formationType.split("-")[0];
            String mid = this.formationType.split("-")[1];
            String fwd = this.formationType.split("-")[2];
            creatingTeamwithPositionMaintain(def, mid, fwd);
            // These lists are read only after creatingTeamwithPositionMaintain has run, so they
            // reflect whatever state it left in DataAccessPlayerInfo.
            this.teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            this.squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            setupTeamNSubs("1-" + this.formationType + "-4");
            // All four keys "1" to "4" must be present in the selected-player map, otherwise
            // size() is called on null and this method throws.
            int defendersize = ((ArrayList) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2")).size();
            int gkeepersize = ((ArrayList) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1")).size();
            int mdfieldersize = ((ArrayList) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3")).size();
            int forwardsize = ((ArrayList) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4")).size();
            int playerListsize = ((gkeepersize + defendersize) + mdfieldersize) + forwardsize;
            hidenShowAutoFill(playerListsize);
            setAvailableBalanceatMiddleLayout();
        }
    }

    /**
     * Reset and autofill are toggled as opposites here and in disableResetButton.
     * enableResetAndAutofill is the only state with both active.
     */
    public void enableResetButton() {
        this.lin_resetPlayers.setClickable(true);
        this.lly_auto.setClickable(false);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
    }

    public void disableResetButton() {
        this.lin_resetPlayers.setClickable(false);
        this.lly_auto.setClickable(true);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset_deactive);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete);
    }

    public void enableResetAndAutofill() {
        this.lin_resetPlayers.setClickable(true);
        this.lly_auto.setClickable(true);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete);
    }

    public void enableNextButton() {
        this.lly_next.setBackgroundResource(R.drawable.create_team_active);
        this.tvNext.setClickable(true);
        this.tvNext.setEnabled(true);
        this.tvNext.setTextColor(ContextCompat.getColor(this.tvNext.getContext(), R.color.txt_next_active));
    }

    public void disableNextButton() {
        this.lly_next.setBackgroundResource(R.drawable.create_team_deactive);
        this.tvNext.setClickable(false);
        this.tvNext.setEnabled(false);
        this.tvNext.setTextColor(ContextCompat.getColor(this.tvNext.getContext(), R.color.txt_next_inactive));
    }

    /**
     * A negative balance adds the red background and sets isBudgetOvershoot. This method never
     * clears that flag or removes the background when the balance goes back to zero or above.
     * Example: -1.5 shows as " €-1.5m ".
     */
    public void setAvailableBalText(double leftBal) {
        if (leftBal >= 0.0d) {
            this.tv_availableBal.setTextColor(ContextCompat.getColor(this, R.color.budget_color));
        } else {
            this.tv_availableBal.setTextColor(ContextCompat.getColor(this, R.color.budget_color));
            this.tv_availableBal.setBackgroundResource(R.drawable.budget_overshoot_red_white_bg);
            this.isBudgetOvershoot = true;
        }
        this.tv_availableBal.setText(" €" + getFormattedBudget(leftBal) + "m ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adobe lifecycle collection starts here and is paused in onPause, so the two calls must
        // stay paired. The landing view is tracked on every resume, not just the first.
        Config.collectLifecycleData(this);
        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamLanding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        try {
            // Only tasks whose status is RUNNING are cancelled and dropped. A task that is still
            // PENDING or already FINISHED keeps its reference.
            if (this.maintainancePointAsync != null && this.maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.maintainancePointAsync.cancel(true);
                this.maintainancePointAsync = null;
            }
            if (this.playerDetailAsync != null && this.playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.playerDetailAsync.cancel(true);
                this.playerDetailAsync = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFormattedBudget(double budget) {
        // Keeps at most one decimal place and drops a trailing zero: 100.0 gives "100" and 7.26
        // gives "7.3".
        String formattedBudget = new DecimalFormat("0.#").format(budget);
        return formattedBudget;
    }

    /**
     * Rebuilds oldsquadHashMap from the entries under keys "1" to "4", each one passed through
     * getTempPlayerInfo. The results are stored under GK_ID to FW_ID. The four puts happen only
     * after every list is built, so a missing key throws before any put and leaves oldsquadHashMap
     * as it was.
     */
    private void createOldMap(HashMap<String, ArrayList<PlayerInfo>> squadHashMap) {
        try {
            ArrayList<PlayerInfo> oldgkList = new ArrayList<>();
            ArrayList<PlayerInfo> olddfList = new ArrayList<>();
            ArrayList<PlayerInfo> oldmfList = new ArrayList<>();
            ArrayList<PlayerInfo> oldfwList = new ArrayList<>();
            oldgkList.clear();
            olddfList.clear();
            oldmfList.clear();
            oldfwList.clear();
            int i;
            for (i = 0; i < squadHashMap.get("1").size(); i++) {
                oldgkList.add(DataAccessPlayerInfo.getInstance().getTempPlayerInfo((PlayerInfo) ((ArrayList) squadHashMap.get("1")).get(i)));
            }
            for (i = 0; i < squadHashMap.get("2").size(); i++) {
                olddfList.add(DataAccessPlayerInfo.getInstance().getTempPlayerInfo((PlayerInfo) ((ArrayList) squadHashMap.get("2")).get(i)));
            }
            for (i = 0; i < squadHashMap.get("3").size(); i++) {
                oldmfList.add(DataAccessPlayerInfo.getInstance().getTempPlayerInfo((PlayerInfo) ((ArrayList) squadHashMap.get("3")).get(i)));
            }
            for (i = 0; i < squadHashMap.get("4").size(); i++) {
                oldfwList.add(DataAccessPlayerInfo.getInstance().getTempPlayerInfo((PlayerInfo) ((ArrayList) squadHashMap.get("4")).get(i)));
            }
            this.oldsquadHashMap.put(GlobalApplication.getInstance().GK_ID, oldgkList);
            this.oldsquadHashMap.put(GlobalApplication.getInstance().DF_ID, olddfList);
            this.oldsquadHashMap.put(GlobalApplication.getInstance().MF_ID, oldmfList);
            this.oldsquadHashMap.put(GlobalApplication.getInstance().FW_ID, oldfwList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTeamNSubs(String teamformationStyle) {
        try {
            // Parsing finishes before anything is placed, so a malformed string places nothing. An
            // exception during placement leaves the rows placed up to that point. Either way the
            // exception is only printed.
            if (!teamformationStyle.equalsIgnoreCase("") && teamformationStyle.contains("-")) {
                String[] arrayofsquadformation = new Utils().splitString(teamformationStyle, "-");
                int teamgoalkeeperCount = Integer.parseInt(arrayofsquadformation[0]);
                int teamdefenderCount = Integer.parseInt(arrayofsquadformation[1]);
                int teammidfielderCount = Integer.parseInt(arrayofsquadformation[2]);
                int teamforwardCount = Integer.parseInt(arrayofsquadformation[3]);
                int teamsubCount = Integer.parseInt(arrayofsquadformation[4]);
                // Rows are filled in the order goalkeeper, defence, midfield, forward, then bench.
                placeGK(teamgoalkeeperCount);
                placeDF(teamdefenderCount);
                placeMF(teammidfielderCount);
                placeFW(teamforwardCount);
                placesubs(teamsubCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds teamgoalkeeperCount views to lin_teamgk without clearing it first. Each slot i shows
     * the player at index i if that player is selected, and an empty placeholder otherwise.
     */
    private void placeGK(int teamgoalkeeperCount) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        for (int i = 0; i < teamgoalkeeperCount; i++) {
            CustomPlayerView teamgoalkeeper = new CustomPlayerView(this);
            String id = GlobalApplication.getInstance().GK_ID;
            // A null or empty list for the position gives every slot a placeholder.
            if (!(squadHashMap.get(id) == null || squadHashMap.get(id).isEmpty())) {
                try {
                    // isPlayerSelected must equal "true", ignoring case. Only filled slots get
                    // long-click and drag listeners, so placeholders can be tapped but not dragged
                    // or dropped onto.
                    if (((ArrayList) squadHashMap.get(id)).get(i) != null && ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).isPlayerSelected.equalsIgnoreCase("true")) {
                        // The tag is the position id followed by "p" and the slot index, e.g.
                        // GK_ID + "p0" for the first slot.
                        teamgoalkeeper.setTag(id + "p" + i);
                        teamgoalkeeper.setData(((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getPlayerDisplayName(), "price", false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getTeamId(), false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getIsCaptain(), false, (PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i));
                        teamgoalkeeper.setOnClickListener(this.playerClick);
                        teamgoalkeeper.setOnLongClickListener(this.playerLongClick);
                        teamgoalkeeper.setOnDragListener(this.playerOnDrop);
                        plotPlayer(teamgoalkeeper, this.lin_teamgk, teamgoalkeeperCount);
                    } else {
                        teamgoalkeeper.setOnClickListener(this.playerClick);
                        teamgoalkeeper.setTag(id + "p" + i);
                        teamgoalkeeper.setData(this.gk, "", false, null, false, "0", false, null);
                        plotPlayer(teamgoalkeeper, this.lin_teamgk, teamgoalkeeperCount);
                    }
                } catch (Exception e) {
                    teamgoalkeeper.setOnClickListener(this.playerClick);
                    teamgoalkeeper.setTag(id + "p" + i);
                    teamgoalkeeper.setData(this.gk, "", false, null, false, "0", false, null);
                    plotPlayer(teamgoalkeeper, this.lin_teamgk, teamgoalkeeperCount);
                }
            } else {
                teamgoalkeeper.setOnClickListener(this.playerClick);
                teamgoalkeeper.setTag(id + "p" + i);
                teamgoalkeeper.setData(this.gk, "", false, null, false, "0", false, null);
                plotPlayer(teamgoalkeeper, this.lin_teamgk, teamgoalkeeperCount);
            }
        }
    }

    /**
     * Same rules as placeGK, for the defence row. Like placeGK, it appends to lin_teamdf without
     * clearing it.
     */
    private void placeDF(int teamdefenderCount) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        for (int i = 0; i < teamdefenderCount; i++) {
            CustomPlayerView teamdefender = new CustomPlayerView(this);
            String id = GlobalApplication.getInstance().DF_ID;
            if (!(squadHashMap.get(id) == null || ((ArrayList) squadHashMap.get(id)).isEmpty())) {
                try {
                    if (((ArrayList) squadHashMap.get(id)).get(i) != null && ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).isPlayerSelected.equalsIgnoreCase("true")) {
                        teamdefender.setTag(id + "p" + i);
                        teamdefender.setData(((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getPlayerDisplayName(), "price", false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getTeamId(), false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getIsCaptain(), false, (PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i));
                        GlobalApplication.getInstance().getAppPreferences();
                        teamdefender.setOnClickListener(this.playerClick);
                        teamdefender.setOnLongClickListener(this.playerLongClick);
                        teamdefender.setOnDragListener(this.playerOnDrop);
                        plotPlayer(teamdefender, this.lin_teamdf, teamdefenderCount);
                    } else {
                        teamdefender.setOnClickListener(this.playerClick);
                        teamdefender.setTag(id + "p" + i);
                        teamdefender.setData(this.def, "", false, null, false, "0", false, null);
                        plotPlayer(teamdefender, this.lin_teamdf, teamdefenderCount);
                    }
                } catch (Exception e) {
                    teamdefender.setOnClickListener(this.playerClick);
                    teamdefender.setTag(id + "p" + i);
                    teamdefender.setData(this.def, "", false, null, false, "0", false, null);
                    plotPlayer(teamdefender, this.lin_teamdf, teamdefenderCount);
                }
            } else {
                teamdefender.setOnClickListener(this.playerClick);
                teamdefender.setTag(id + "p" + i);
                teamdefender.setData(this.def, "", false, null, false, "0", false, null);
                plotPlayer(teamdefender, this.lin_teamdf, teamdefenderCount);
            }
        }
    }

    /**
     * Same rules as placeGK, for the midfield row. Unlike the goalkeeper and defence rows, this
     * row is cleared first, so calling it twice does not duplicate views.
     */
    private void placeMF(int teammidfielderCount) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        this.lin_teammf.removeAllViews();
        for (int i = 0; i < teammidfielderCount; i++) {
            CustomPlayerView teammidfielder = new CustomPlayerView(this);
            String id = GlobalApplication.getInstance().MF_ID;
            if (squadHashMap.get(id) == null || ((ArrayList) squadHashMap.get(id)).isEmpty()) {
                teammidfielder.setOnClickListener(this.playerClick);
                teammidfielder.setTag(id + "p" + i);
                teammidfielder.setData(this.mid, "", false, null, false, "0", false, null);
                plotPlayer(teammidfielder, this.lin_teammf, teammidfielderCount);
            } else {
                try {
                    if (((ArrayList) squadHashMap.get(id)).get(i) != null && ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).isPlayerSelected.equalsIgnoreCase("true")) {
                        teammidfielder.setTag(id + "p" + i);
                        teammidfielder.setData(((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getPlayerDisplayName(), "price", false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getTeamId(), false, ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).getIsCaptain(), false, (PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i));
                        teammidfielder.setOnClickListener(this.playerClick);
                        teammidfielder.setOnLongClickListener(this.playerLongClick);
                        teammidfielder.setOnDragListener(this.playerOnDrop);
                        plotPlayer(teammidfielder, this.lin_teammf, teammidfielderCount);
                    } else {
                        teammidfielder.setOnClickListener(this.playerClick);
                        teammidfielder.setTag(id + "p" + i);
                        teammidfielder.setData(this.mid, "", false, null, false, "0", false, null);
                        plotPlayer(teammidfielder, this.lin_teammf, teammidfielderCount);
                    }
                } catch (Exception e) {
                    teammidfielder.setOnClickListener(this.playerClick);
                    teammidfielder.setTag(id + "p" + i);
                    teammidfielder.setData(this.mid, "", false, null, false, "0", false, null);
                    plotPlayer(teammidfielder, this.lin_teammf, teammidfielderCount);
                }
            }
        }
    }

}
