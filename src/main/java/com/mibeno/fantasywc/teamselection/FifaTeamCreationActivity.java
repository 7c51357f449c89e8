/*
 * Builds and edits a 15-player fantasy squad shown as four pitch rows plus a four-slot bench. Each
 * slot is a CustomPlayerView whose tag records which list and index its player comes from. All
 * player data lives in the shared DataAccessPlayerInfo lists: the 15-player map keyed by skill id,
 * the playing-eleven list and the bench list. The swap, formation and result handlers rewrite
 * these lists in place, then rebuild the rows or re-bind them to the views. A tap opens a player
 * card loaded by PlayerDetailAsync, or the AddPlayerActivity picker, whose result onActivityResult
 * uses to split the squad into eleven and bench again. A long press and drop, or the card's
 * substitute button followed by a second tap, swaps two players and shifts the formation counts in
 * formationType. Every change to formationType is followed by a rebuild of the rows and of the
 * bench template for the new shape.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.adobe.mobile.Config;
import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Main Activity OF Fifa Team Screen.
/**
 * This screen builds the fantasy squad inside the sliding-menu base layout. It supports swapping
 * players between pitch slots and the bench by drag and drop.
 *
 * Team creation screen: one pitch row per position (goalkeeper, defence, midfield, forward) plus a
 * bench row, filled from the player data held by DataAccessPlayerInfo.
 *
 * Team creation screen that lays out the chosen squad by position rows and bench. The squad data
 * itself lives in the shared DataAccessPlayerInfo instance.
 *
 * Screen for building the squad and choosing its formation. Selection state lives in the
 * DataAccessPlayerInfo singleton, and the methods here change the lists it returns in place, so
 * other readers of those lists see every swap.
 *
 * Activity that swaps a selected pitch or bench slot with another and keeps the formation counts,
 * the global squad lists and the pitch view in step.
 *
 * Team screen that draws the starting players by position and the substitutes row from the squad
 * maps, and receives unread counts through OnUnReadCountAvail.
 *
 * Team-building screen. Squads are held per position skill id (GK, DF, MF, FW), each id mapping to
 * a list of players.
 *
 * Team selection screen state: the formation, the two players picked for a swap, and helpers that
 * keep the shared playing eleven, bench and skill lists in step.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    /**
     * Request code for AddPlayerActivity. The calls pass the literal 15, which equals this value,
     * and onActivityResult rebuilds the squad when that code returns.
     */
    public static final int ADD_PLAYER_RESULT_CODE = 15;
    /**
     * Request code matching the literal 10 used when ActivityMakeCaptain is opened;
     * onActivityResult treats it the same as the add-player code.
     */
    public static final int CAPTAIN_PAGE_RESULT_CODE = 10;
    public static final int LIMITED_TRANSFER = 1;
    private static final String ON_BOARDING = "onBoarding";
    private static final String ON_MYTEAM_SUBS = "onMyTeamSubs";
    private static final String ON_MYTEAM_TRANSFER = "onMyTeamTransfer";
    public static final int UNLIMITED_TRANSFER = 0;
    /**
     * Static, so it outlives this activity instance. Once set, setupforGuestUser does not show the
     * default-formation tip again for the rest of the process, even when the screen is recreated.
     */
    private static boolean isMoreThanFreeTransfer=false;
    /**
     * Root of activity_team_creation_copy, inflated into the base layout's content container;
     * initialise finds every view through it.
     */
    View container;
    ViewGroup header_layout;
    HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;
    ImageView imgChat;
    ImageView img_all_image;
    ImageView img_auto;
    ImageView img_manageTeamformationBtn;
    ImageView img_masscot;
    ImageView img_team_creation_reset;
    LinearLayout lin_formation;
    LinearLayout lin_middlelayoutonBoarding;
    LinearLayout lin_my_team_parent;
    LinearLayout lin_resetPlayers;
    LinearLayout lly_auto;
    LinearLayout lly_middlelayout;
    RelativeLayout lly_next;
    RelativeLayout rel_menuBtn;
    RelativeLayout rel_open_listing;
    RelativeLayout rlyfixt;
    TextView tvNext;
    TextView tv_aftersubs_secondLine;
    TextView tv_all_txt;
    TextView tv_availableBal;
    TextView tv_budget_txt;
    TextView tv_formationStyle;
    TextView tv_formation_txt;
    TextView tv_headertxt;
    TextView tv_onBoarding_reset_title;
    TextView txt_auto;
    TextView txt_group_matchday;
    private TextView txt_noti;
    TextView txt_round;
    TextView txt_round_value;
    ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;
    String round = "ROUND";
    String availabeBudget = "Available Budget";
    int minGKCount = 1;

    /**
     * minDFCount, minMFCount and minFWCount are the floors updateFormation checks before sending
     * players of that position from the eleven to the bench. A position is thinned only while its
     * count in the eleven is above its floor.
     */
    int minDFCount = 3;
    int minMFCount = 2;
    int minFWCount = 1;
    /**
     * Labels for empty slots. onCreate replaces the first four with translations from transMap;
     * sub keeps the literal SUB.
     */
    String gk = "GK";
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";
    String sub = "SUB";
    String iInfo = "";
    /**
     * Set by setAvailableBalText and hidenShowAutoFill when the available balance drops below
     * zero, and cleared when it is zero or more.
     */
    boolean isBudgetOvershoot = false;
    /**
     * Tag of the first slot picked for a swap, in the same form as the view tags: skill id, then p
     * for a pitch slot or s for a bench slot, then the index. For example 3p2 is the third
     * midfielder on the pitch. Set by long presses, the card's substitute button and taps; emptied
     * after a completed swap.
     */
    String tobeSubstituted = "";
    /**
     * Tag of the second slot of a swap. It is set on a drop, or by the next tap while
     * isSubstitution is 1; substitutewithPlayer and substitutewithSub read both tags.
     */
    String withWhomSubstituted = "";
	/**
	 * Text flag, "true" or "false", recording whether AddPlayerActivity was last opened from a
	 * bench slot. creatingTeamwithPositionMaintain reads it with isSkill to keep the newly picked
	 * player on the bench.
	 */
	private String isSubstituteClicked = "false";
    /**
     * Skill id of the slot that last opened AddPlayerActivity; read together with
     * isSubstituteClicked when the picker returns.
     */
    private String isSkill = "";
    /**
     * Bench template for the current formation: one entry per bench slot, carrying only the skill
     * id, goalkeeper first, then defender, midfielder and forward slots. placesubs reads the skill
     * of empty slots from it. setupSub, maintainSubArrayPosition or creatingTeamwithPosition must
     * fill it before the bench is drawn.
     */
    ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<>();
    /**
     * Set to 1 by the captain button in teambuttonClick.
     */
    public int isPickCaptainClicked = 0;
    public int isTeamConfirmed = 0;

    /**
     * Working squad by skill id. Several methods point it at the shared 15-player map from
     * DataAccessPlayerInfo, so edits made through it reach the map that DataAccessPlayerInfo hands
     * out.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    /**
     * Snapshot of the squad taken by createOldMap. maintainTransferListNCount compares against it
     * index by index, displayPlayersNSubs draws from it when a current slot is null, and
     * onBoardingRest puts it back as the shared map.
     */
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    /**
     * Bench list as last read from DataAccessPlayerInfo. displayPlayersNSubs reorders it in place,
     * and the highlight methods index into it by bench slot.
     */
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    /**
     * Pending removals per skill, built by the card's remove button and published through
     * setgSelectedPlayerTransferHashMap.
     */
    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<>();

    /**
     * Pending removals per position. Each TransferInfo holds the removed player's id and slot,
     * with isTransfered "false". Those ids go to unselectPlayer before the picker opens, and
     * clearTransferList empties all four lists after a picker or captain result.
     */
    ArrayList<TransferInfo> gktransferList=new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<>();
    /**
     * Current formation as defenders-midfielders-forwards, for example 4-4-2. The goalkeeper and
     * bench counts are added around it as 1-...-4 when rows are built. Swaps and formation changes
     * rewrite it, and setformationInd maps it to a composition id.
     */
    String formationType = "4-4-2";
    String formationStyle = "";
    /**
     * String parts of formationType. They are split out again before each swap, highlight or
     * redraw, and after a swap they are rebuilt from the adjusted counts.
     */
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    boolean onPlayerDragged = false;
    ArrayList<Integer> gameDayArrayList = new ArrayList<>();
    public int currentGameDay = 1;
    public int tempCurrentDay = 0;
    int subCount = 0;
    int transfersDone = 0;
    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";
    /**
     * Guard against opening two player cards. It is set when a card fetch starts and cleared when
     * the card closes, the fetch fails, there is no network, or onPause cancels the fetch. While
     * it is true, playerClick ignores taps.
     */
    boolean isPopupClickAvailable = false;
    /**
     * Game day id read from preferences in onCreate. It selects the round label key and is sent
     * with each player-detail fetch.
     */
    String gameDayId = "1";
    /**
     * Number of squad places still empty: 15 minus the number of list entries, computed in
     * onActivityResult.
     */
    int remainingPlayer = 0;
    boolean isWildCardAvailable = false;
    int transferMode = 0;
    /**
     * Header and formation buttons. The formation row opens the formation picker and the menu
     * button toggles the sliding menu. The listing button opens AddPlayerActivity through
     * managePlayerListNTransferMapInTransfer with skill id 0 and no clicked slot, so no transfer
     * entry is moved.
     */
    private View.OnClickListener teambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_formation:
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamFormationPopUp();
                    FifaTeamCreationActivity.this.selectFormationPopup();
                    return;
                case R.id.lin_teampickCaptain:
                    FifaTeamCreationActivity.this.isPickCaptainClicked = 1;
                    return;
                case R.id.rel_menuBtn:
                    FifaTeamCreationActivity.this.toggleMenuButton();
                    return;
                case R.id.rel_open_listing:
                    FifaTeamCreationActivity.this.managePlayerListNTransferMapInTransfer("0", "", false, "");
                    return;
                default:
                    return;
            }
        }
    };
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teamfw;
    private LinearLayout lin_teamgk;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamsubs;
    private ArrayList<String> permissions;
    PlayerDetailAsync playerDetailAsync;
    private ProgressDialog progress;
    private RelativeLayout rly_noti;
    SharedPreferences pref;
    FifaTeamCreationActivity teamCreationActivity;
    MyTransMap transMap;
    /**
     * Listener for the formation icon only; it opens the same formation picker as the formation
     * row.
     */
    private View.OnClickListener manageteambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_manageTeamformationBtn:
                    FifaTeamCreationActivity.this.selectFormationPopup();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Points at this activity as the receiver of unread counts; set in onCreate.
     */
    OnUnReadCountAvail inst;
    UserSquadInfo usersquad;

    /**
     * Handles a tap on any pitch or bench slot by parsing the slot's tag. A tag with p is a pitch
     * slot and one with s a bench slot; both split into skill id and index, so 2p3 gives skill 2
     * and index 3. Any other tag has the form skill,playerId and comes from a slot emptied by the
     * card's remove button. Taps are ignored while a card is loading or open.
     */
    public   View.OnClickListener playerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

if(!isPopupClickAvailable) {

    try {
        // The tag was set when the slot was drawn, so its index is the list position at that time.
        String playerObject = v.getTag().toString();//skillId+"p+playerPosition"
        String skillId = null;
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // The field is pointed at the shared 15-player map. The local map below comes from
        // getHmap, holds only the playing eleven, and is what pitch indexes refer to.
        squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();


        if (playerObject.toString().contains("p")) {
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
            skillId = playerObject.toString().split("p")[0];
            String playerposition = playerObject.toString().split("p")[1];
// Parsed separately and defaulted to 0 so the transfer lookup below can use it; an unparsable
// index is only logged.
int playerPosition1=0     ;
            try {
                playerPosition1=Integer.parseInt(playerposition);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onClickPlayerError:");
            }
            // Index -1 marks a placeholder slot. Such taps go to
            // managePlayerListNTransferMapInTransfer, which opens the picker for the skill.
            if (!playerposition.equalsIgnoreCase("-1")) {
                int playerPos = Integer.parseInt(playerposition);
                // A filled, selected slot. In swap mode the tap completes the swap with the slot
                // chosen earlier; otherwise it fetches the player's details and opens the card.
                if ((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && "true".equalsIgnoreCase(squadHashMap.get(skillId).get(playerPos).isPlayerSelected)) {
                    GlobalApplication.getInstance();
                    // A long press or the card's substitute button sets isSubstitution to 1, so
                    // this tap names the second slot. displayPlayersNSubs then re-binds every view
                    // and sets the flag back to 0.
                    if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                        withWhomSubstituted = playerObject;
                        checkAndSubstituteWithPlayer();
                        displayPlayersNSubs();
                    } else {

                        // The card needs freshly loaded details, so without a connection only a
                        // message is shown and no fetch starts.
                        boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
                        if (isNetworkAvailable) {
                            tobeSubstituted = playerObject;
                            isPopupClickAvailable = true;
                            // The task receives the player, the tapped view, its index and p, and
                            // passes them back to createPlayerPopup.
                            playerDetailAsync = new PlayerDetailAsync();
                            playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), v, Integer.parseInt(playerposition), "p");
                        } else {
                            isPopupClickAvailable = false;
                            Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                else if((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")){

                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    // Entries still marked unselected in the 15-player list are cleared through
                    // unselectPlayer before the picker opens.
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    if(DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId)!=null){

                        // Move the clicked player's transfer entry to the front of the list
                        for (int j = 0; j <DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {


                            String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                            // Matches the player id against the inplayerId stored when the player
                            // was removed. Removing entry j and adding it at 0 leaves every later
                            // index unchanged, so the scan carries on at the next entry.
                            if(squadHashMap.get(skillId).get(playerPosition1).getId().equalsIgnoreCase(transferlistPlayerId)){

                                TransferInfo transferinfo=DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0,transferinfo);
                            }
                        }


                    }
                    // Every pending removal is unselected in the shared data before the picker
                    // opens. The second argument is the skill id of that list: 1 to 4 for
                    // goalkeeper, defender, midfielder and forward.
                    for (int i = 0; i <gktransferList.size() ; i++) {
                        if(gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                        }
                    }
                    for (int i = 0; i < dftransferList.size(); i++) {
                        if(dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                        }
                    }
                    for (int i = 0; i <mftransferList.size() ; i++) {
                        if(mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                        }

                    }
                    for (int i = 0; i <fwtransferList.size() ; i++) {
                        if(fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

                        }
                    }

                    // The picker receives the skill id and Player_Id -1. The team filter is reset
                    // to empty and the price filter to 0 before it opens.
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    // Request code 15 brings the result back to onActivityResult, which splits
                    // eleven and bench again.
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    // Records that the picker was opened from a pitch slot of this skill.
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }

                else {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }
            } else {
                managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "p");
                isSubstituteClicked = "false";
                isSkill = skillId;
            }
        } else if (playerObject.toString().contains("s")) {


            ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            pref.edit();
            skillId = playerObject.toString().split("s")[0];
            String playerposition = playerObject.toString().split("s")[1];
            int playerPosition1=0;
            try {
                playerPosition1=Integer.parseInt(playerposition);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onClickSubsError:");
            }
            if (!playerposition.equalsIgnoreCase("-1")) {
                int playerPos = Integer.parseInt(playerposition);
                // A selected bench player either completes a pending swap through
                // checkAndSubstituteWithSub or opens the card with s, which hides the captain
                // button.
                if ((subsArray.size() > 0) && (subsArray.size() > playerPos) && "true".equalsIgnoreCase(subsArray.get(playerPos).isPlayerSelected)) {
                    GlobalApplication.getInstance();

                    if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                        withWhomSubstituted = playerObject;
                        checkAndSubstituteWithSub();
                        displayPlayersNSubs();

                    } else {

                        boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
                        if (isNetworkAvailable) {
                            isPopupClickAvailable = true;
                            tobeSubstituted = playerObject;

                            playerDetailAsync = new PlayerDetailAsync();
                            playerDetailAsync.execute(subsArray.get(Integer.parseInt(playerposition)), v, Integer.parseInt(playerposition), "s");
                        } else {
                            isPopupClickAvailable = false;
                            Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                        }


                    }


                } else if((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")){

                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());

                    // Move the clicked player's transfer entry to the front of the list
                    for (int j = 0; DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId) != null && j <DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {

                        String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                        if(squadHashMap.get(skillId).get(playerPosition1).getId().equalsIgnoreCase(transferlistPlayerId)){

                            TransferInfo transferinfo=DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0,transferinfo);
                        }
                    }

                    for (int i = 0; i <gktransferList.size() ; i++) {
                        if(gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                        }
                    }
                    for (int i = 0; i < dftransferList.size(); i++) {
                        if(dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                        }
                    }
                    for (int i = 0; i <mftransferList.size() ; i++) {
                        if(mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                        }

                    }
                    for (int i = 0; i <fwtransferList.size() ; i++) {
                        if(fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

                        }
                    }
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    // true marks that the picker was opened from the bench, so
                    // creatingTeamwithPositionMaintain places the new player on the bench.
                    isSubstituteClicked = "true";
                    isSkill = skillId;
                } else {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "true";
                    isSkill = skillId;
                }
            } else {
                managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "s");
                isSubstituteClicked = "true";
                isSkill = skillId;
            }

        } else {
            String playerId = null;
            if (playerObject.contains(",")) {
                skillId = playerObject.split(",")[0];
                playerId = playerObject.split(",")[1];
            }
            // -1 means the slot was just emptied, so the picker opens for that skill. A real id
            // opens the card for that player instead.
            if (playerId.equalsIgnoreCase("-1")) {
                boolean isRemoved = removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                if (isRemoved) {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    intent.putExtra("Skill_Id", skillId);
                    intent.putExtra("Player_Id", playerId);

                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }
            } else {
if(!isPopupClickAvailable) {
    // Finds the player by id in the skill's 15-player list and opens the card for the first match.
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
    for (int i = 0; i < squadHashMap.get(skillId).size(); i++) {
        if (squadHashMap.get(skillId).get(i).getId().equalsIgnoreCase(playerId)) {
            HandleJson.getInstance();
            boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
            if (isNetworkAvailable) {
                isPopupClickAvailable = true;
                playerDetailAsync = new PlayerDetailAsync();
                playerDetailAsync.execute(squadHashMap.get(skillId).get(i), v, i);
            } else {
                isPopupClickAvailable = false;
                Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
            }

            break;
        }
    }
}
            }
        }

    } catch (Exception e) {
        e.printStackTrace();
    }

        }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defining Container means which layout is going to used to inject in
        // base class
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // Gives LayoutInflator to render the layout
        container = LayoutInflater.from(this).inflate(R.layout.activity_team_creation_copy, contentContainer, true);

        // Window.setStatusBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.addPlayer_notification_bar));
        }

        permissions = new ArrayList<>();

        // Shared app preferences hold the user id, GUID, game day and the isSubstitution and
        // isTeamObtained flags used across this screen.
        pref = GlobalApplication.getInstance().getAppPreferences();
        teamCreationActivity = this;
        inst = this;
        gameDayId = pref.getString("gamedayId", "");
        isPopupClickAvailable = false;
        // initialise must run before the translations are applied, because it finds the views they
        // are written into.
        initialise();
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        gk=transMap.get("gk");
        def=transMap.get("def");
        mid=transMap.get("mid");
        fwd=transMap.get("fwd");
        setstaticTranslations();
        // Home screen view
        if (pref.getString("user_id", "").equalsIgnoreCase("") && pref.getString("GUID", "").equalsIgnoreCase("")) {
            ConfigParser.getInstance().resetConstraintsValue(GlobalApplication.getInstance().getConstraintsInfo());
            setupforGuestUser();
        }else{
            setupforGuestUser();
        }

        myTeamClickListeners();
    }

    /**
     * Wires the header, formation and listing buttons. Per-slot listeners are attached as each
     * slot view is created.
     */
    public  void myTeamClickListeners() {
        // click listener for top segment on Team Page
        rel_menuBtn.setOnClickListener(teambuttonClick);
        lin_formation.setOnClickListener(teambuttonClick);
        rel_open_listing.setOnClickListener(teambuttonClick);
        img_manageTeamformationBtn.setOnClickListener(manageteambuttonClick);

    }

    /**
     * Confirms leaving the screen. OK triggers the reset button's click so the selection is
     * cleared, starts GetStartedActivity with CLEAR_TOP and CLEAR_TASK so the back stack is
     * dropped, and finishes this activity. Cancel and the close icon only dismiss the dialog.
     */
    public void backPopUp(Context context) {
        final MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_squadcreation_back_pop);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The dialog spans the full width and 70 percent of the height; a 1920 px tall screen
        // gives 1344 px.
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        // makes dialog to from center from any point
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_msg_desc = (TextView) dialog.findViewById(R.id.tv_msg_desc);
        TextView tv_cancel_btn = (TextView) dialog.findViewById(R.id.tv_cancel_btn);
        TextView tv_ok_btn = (TextView) dialog.findViewById(R.id.tv_ok_btn);
        LinearLayout lin_cancel = (LinearLayout) dialog.findViewById(R.id.lin_cancel);
        LinearLayout lin_ok = (LinearLayout) dialog.findViewById(R.id.lin_ok);
        final ImageView img_back_cancel = (ImageView) dialog.findViewById(R.id.img_back_cancel);

        FontTypeSingleton singleton = FontTypeSingleton.getInstance(context);
        tv_msg.setTypeface(singleton.getOpenSanRegular());
        tv_cancel_btn.setTypeface(singleton.getOpenSanRegular());
        tv_msg_desc.setTypeface(singleton.getOpenSanRegular());
        tv_ok_btn.setTypeface(singleton.getOpenSanRegular());

        tv_msg.setText(transMap.get("createTeamExitTitle"));
        tv_msg_desc.setText(transMap.get("createTeamExitDescription"));
        tv_cancel_btn.setText(transMap.get("cancel"));
        tv_ok_btn.setText(transMap.get("ok"));

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

        final String userId = pref.getString("user_id", "");
        final String userGid = pref.getString("GUID", "");
        tv_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick runs lin_resetPlayers' listener, which empties the shared squad
                // lists before the screen is left.
                lin_resetPlayers.performClick();

                Intent i = new Intent(FifaTeamCreationActivity.this, GetStartedActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        img_back_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sets up an empty default squad with the full budget, or rebuilds the squad from the
     * already selected players.
     */
    public void setupforGuestUser() {
        isBudgetOvershoot = false;
        // Reset starts off and auto-pick on. hidenShowAutoFill and the result handlers change them
        // as players are added.
        disableResetButton();
        // To Disable noti count
        rly_noti.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        disableNextButton();

        // An empty 15-player list means a fresh squad. The budget comes from MaxTeamValue and
        // falls back to 100 when the key is missing or cannot be parsed.
        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() == 0) {
            String teamBudget = pref.getString("MaxTeamValue", "");
            if (teamBudget.equalsIgnoreCase("")) {
                teamBudget = "100";
            }
            double budget = 100;
            try {
                budget = Double.parseDouble(teamBudget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataAccessPlayerInfo.getInstance();
            DataAccessPlayerInfo.setAvailableBalance(budget);
            tv_availableBal.setText("\u20ac" + getFormattedBudget(budget) + "m");

            DataAccessPlayerInfo.getInstance().initg15SelectedPlayerHashMap();
            // 1-4-4-2-4 draws one goalkeeper, four defenders, four midfielders, two forwards and
            // the bench, all as placeholders.
            setUpSquad("1-4-4-2-4");
            if(!isMoreThanFreeTransfer){
                isMoreThanFreeTransfer=true;
                // Shows the formation tip 500 ms later, once per process because of the static
                // flag.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showZabivakaMsg(GamerAssistantMessages.defaultFormation);
                    }
                }, 500);
            }

        } else {
            try {
                // With players already chosen, the per-skill and all-tab lists are refreshed;
                // failures are only logged.
                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListBySkill();
                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListForAllTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same placeholder layout is drawn as for a fresh squad.
            setUpSquad("1-4-4-2-4");
        }

        // setformationInd reads the formationType field, which is 4-4-2 unless changed.
        setformationInd(formationType);
        setAvailableBalanceatMiddleLayout();

    }



    // ======== For goalkeeper======================
    private void setupGk(int goalkeeperSize) {
        // Adds goalkeeperSize placeholder views tagged with the goalkeeper id and p-1, meaning no
        // player. They get only a tap listener, so they cannot be dragged or dropped on.
        CustomPlayerView playerView;
        for (int i = 0; i < goalkeeperSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.GK_ID + "p-1");
            playerView.setData(gk, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamgk, goalkeeperSize);
        }
    }

    //======= for Defence ====================
    private void setupDf(int defenderSize) {
        // Defender row built the same way as setupGk, labelled with the translated def text.
        CustomPlayerView playerView;
        for (int i = 0; i < defenderSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.DF_ID + "p-1");
            playerView.setData(def, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamdf, defenderSize);
        }
    }

    //===========  for Mid Field========================
    private void setupMf(int mfSize) {
        // Midfield row built the same way as setupGk, labelled with the translated mid text.
        CustomPlayerView playerView;
        for (int i = 0; i < mfSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.MF_ID + "p-1");
            playerView.setData(mid, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teammf, mfSize);
        }
    }

    //===============  for Forward=====================
    private void setupFw(int fwSize) {
        // Forward row built the same way as setupGk, labelled with the translated fwd text.
        CustomPlayerView playerView;
        for (int i = 0; i < fwSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.FW_ID + "p-1");
            playerView.setData(fwd, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamfw, fwSize);
        }
    }


    /**
     * Starts a drag from a filled pitch slot. It stores the slot's tag as tobeSubstituted, sets
     * isSubstitution to 1, redraws the view as selected, highlights the bench slots it may swap
     * with, and starts a platform drag. The drop listener on the target slot finishes the swap.
     */
    private View.OnLongClickListener playerLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            // Pitch indexes refer to the playing-eleven map from getHmap, the same map the rows
            // were drawn from.
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
            String skillId, position;
            String playerObject = v.getTag().toString();
            tobeSubstituted = playerObject;
            skillId = "";
            position = "";
            if (playerObject.toString().contains("p")) {
                skillId = playerObject.toString().split("p")[0];
                position = playerObject.toString().split("p")[1];
            } else if (playerObject.toString().contains("s")) {
                skillId = playerObject.toString().split("s")[0];
                position = playerObject.toString().split("s")[1];
            }
            CustomPlayerView playerClicked = (CustomPlayerView) v;

            if (!position.equalsIgnoreCase("")) {
                // Only a filled slot (non-negative position) can be dragged
                if (Integer.parseInt(position) >= 0) {
                    final PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(position));

                    onPlayerDragged = true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();

                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price",
                            false, playerInfo.getTeamId(), false, "0", true, playerInfo);

                    // Highlight the apporpriate subs places
                    highlightappropSubs(squadHashMap.get(skillId).get(Integer.parseInt(position)), Integer.parseInt(position));
                    // The clip label is the skill id and its text is player. The drop listeners
                    // use tobeSubstituted rather than the clip.
                    ClipData data = ClipData.newPlainText(skillId, "player");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                            v);
                    v.startDrag(data, shadowBuilder, null, 0);
                }
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    };



    /**
     * Drop listener on filled pitch slots. A drop from a different slot calls
     * substitutewithPlayer, with the dragged slot, normally a bench player from subLongClick, as
     * tobeSubstituted. Returning true for ACTION_DRAG_STARTED keeps the view receiving the rest of
     * the drag.
     */
    private View.OnDragListener playerOnDrop = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            boolean result = true;
            // insideDrop never changes, so every drag end redraws the rows.
            boolean insideDrop = true;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    System.out.println("Inside Player Drop Exited");
                    break;
                // The platform sends DRAG_ENDED to every view that accepted the drag, so
                // displayPlayersNSubs may run once per listening slot. It only re-binds existing
                // views, so repeated runs produce the same result.
                case DragEvent.ACTION_DRAG_ENDED:
                    if (insideDrop) {
                        try {
                            displayPlayersNSubs();
                        } catch (Exception allEx) {
                            allEx.printStackTrace();
                            System.out.println("ManageTeamActivity.onDragPlayerError:");
                        }
                    }
                    System.out.println("Inside Player Drag ended");
                    result = false;
                    break;

                case DragEvent.ACTION_DROP:
                    System.out.println("Inside Player Drop");
                    String playerObject = v.getTag().toString();
                    withWhomSubstituted = playerObject;
                    String skillId = "", position = "";
                    // Dropping a slot onto itself leaves the squad unchanged.
                    if (!tobeSubstituted.equalsIgnoreCase(withWhomSubstituted)) {
                        if (playerObject.toString().contains("p")) {
                            skillId = playerObject.toString().split("p")[0];
                            position = playerObject.toString().split("p")[1];
                        } else if (playerObject.toString().contains("s")) {
                            skillId = playerObject.toString().split("s")[0];
                            position = playerObject.toString().split("s")[1];
                        }
                        try {
                            // substitutewithPlayer leaves pitch-to-pitch pairs unchanged, so
                            // dropping one pitch player on another does nothing.
                            substitutewithPlayer();
                        }
                        catch (NumberFormatException NFE) {
                            NFE.printStackTrace();
                        }
                    }
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;
            }
            return result;
        }

    };

    /**
     * Starts a drag from a bench slot. The tag splits on s into skill and bench index, the bench
     * player is drawn as selected, and the pitch rows it may replace are highlighted. Unlike the
     * pitch long press it leaves isSubstitution untouched. Any error, such as an index of -1, is
     * logged and the press is still consumed.
     */
    private View.OnLongClickListener subLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            ArrayList<PlayerInfo> subArrayList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            String skillId = "", position = "";
            try {
                String playerObject = v.getTag().toString();
                tobeSubstituted = playerObject;
                skillId = playerObject.toString().split("s")[0];
                position = playerObject.toString().split("s")[1];
                CustomPlayerView playerClicked = (CustomPlayerView) v;
                final PlayerInfo playerInfo = subArrayList.get(Integer.parseInt(position));
                onPlayerDragged = true;
                playerClicked.setData(playerInfo.getPlayerDisplayName(), "price",
                        false, playerInfo.getTeamId(), false, "0", true, playerInfo);
                highlightappropPlayers(subArrayList.get(Integer.parseInt(position)));
                ClipData data = ClipData.newPlainText(skillId, "subs");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        v);
                v.startDrag(data, shadowBuilder, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Drop listener on filled bench slots. A drop from another slot calls substitutewithSub, where
     * the dragged pitch player is tobeSubstituted and this bench slot is withWhomSubstituted.
     */
    private View.OnDragListener subsOnDrop = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            boolean result = true;
            boolean insideDrop = true;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (insideDrop) {
                        try {
                            displayPlayersNSubs();
                        } catch (Exception allEx) {
                            System.out.println("ManageTeamActivity.onDragSubsError");
                            allEx.printStackTrace();
                        }
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    String playerObject = v.getTag().toString();
                    withWhomSubstituted = playerObject;
                    if (!tobeSubstituted.equalsIgnoreCase(withWhomSubstituted)) {
                        substitutewithSub();
                    }
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;
            }
            return result;

        }
    };

    // Bench: one goalkeeper plus the outfield slots the formation leaves free
    private void setupSub(int subCount) {
        // 5, 5 and 3 are the squad totals for defenders, midfielders and forwards, so the bench
        // gets one slot for each outfield player the formation leaves out. For 4-4-2 that is one
        // of each: goalkeeper, defender, midfielder, forward.
        int defdefCount = 5;
        int defmidCount = 5;
        int deffwCount = 3;
        // The slot counts come from formationType, not from the subCount argument.
        String defCount = formationType.split("-")[0];
        String midCount = formationType.split("-")[1];
        String fwCount = formationType.split("-")[2];
        int dfCount = Integer.parseInt(defCount);
        int mfCount = Integer.parseInt(midCount);
        int fwdCount = Integer.parseInt(fwCount);
        // skillArraySubMaintain is rebuilt together with the views so placesubs can later read
        // each slot's skill.
        this.skillArraySubMaintain.clear();
        PlayerInfo playerInfoGK = new PlayerInfo();
        playerInfoGK.setSkill("1");
        this.skillArraySubMaintain.add(playerInfoGK);
        CustomPlayerView gkView = new CustomPlayerView(this);
        gkView.setTag(GlobalApplication.getInstance().GK_ID + "s-" + "1");
        gkView.setData(this.gk, "", true, null, false, "0", false, null);
        gkView.setOnClickListener(playerClick);
        // Bench views use count 4, which gives them plotPlayer's spaced layout.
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
     * Draws placeholder rows from a five-part goalkeeper-defence-midfield-forward-bench string
     * split on dashes, such as 1-3-5-2-4. An empty string falls back to one goalkeeper, four
     * defenders, four midfielders, two forwards and the bench.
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
     * Removes every view from the five rows. The rebuild methods append fresh views, so this must
     * run before them or the rows would hold both sets.
     */
    private void resetPitchPlayer() {
        this.lin_teamgk.removeAllViews();
        this.lin_teamdf.removeAllViews();
        this.lin_teammf.removeAllViews();
        this.lin_teamfw.removeAllViews();
        this.lin_teamsubs.removeAllViews();
    }

    /**
     * Used after auto-pick while the team has no name. It shows the onboarding layout, clears swap
     * mode, splits eleven and bench again for the current formation, redraws the rows and
     * refreshes the buttons and balance. With a team name set it does nothing.
     */
    public void setupPage() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            this.rly_noti.setVisibility(View.GONE);
            this.imgChat.setVisibility(View.GONE);
            this.lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            editor.commit();
            String def = this.formationType.split("-")[0];
            String mid = this.formationType.split("-")[1];
            String fwd = this.formationType.split("-")[2];
            creatingTeamwithPositionMaintain(def, mid, fwd);
            // The fields are pointed at the shared bench list and 15-player map, so later redraws
            // read the new split.
            this.teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            this.squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            // The row string is 1, the formation and 4, for example 1-4-4-2-4.
            setupTeamNSubs("1-" + this.formationType + "-4");
            // Counts every entry in the per-skill lists, selected or not; the total is passed to
            // hidenShowAutoFill.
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
     * Turns reset on and auto-pick off, both the click state and the icon.
     */
    public void enableResetButton() {
        this.lin_resetPlayers.setClickable(true);
        this.lly_auto.setClickable(false);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
    }

    /**
     * The opposite state: reset off and auto-pick on, as for an empty squad.
     */
    public void disableResetButton() {
        this.lin_resetPlayers.setClickable(false);
        this.lly_auto.setClickable(true);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset_deactive);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete);
    }

    /**
     * Both reset and auto-pick on, for a partly filled squad.
     */
    public void enableResetAndAutofill() {
        this.lin_resetPlayers.setClickable(true);
        this.lly_auto.setClickable(true);
        this.img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        this.img_auto.setBackgroundResource(R.drawable.auto_complete);
    }

    /**
     * These two methods switch next on and off; its click handler still checks for 15 players.
     */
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
     * A negative balance adds the red background and sets isBudgetOvershoot. A balance of zero or
     * above clears that flag and removes the background.
     * Example: -1.5 shows as " €-1.5m ".
     */
    public void setAvailableBalText(double leftBal) {
        if (leftBal >= 0.0d) {
            this.tv_availableBal.setTextColor(ContextCompat.getColor(this, R.color.budget_color));
            this.tv_availableBal.setBackgroundResource(0);
            this.isBudgetOvershoot = false;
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
        // Adobe lifecycle collection starts here and is paused in onPause, so the two calls stay
        // paired.
        Config.collectLifecycleData(this);
        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamLanding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        try {
            // Running tasks are cancelled so they do not reach their result step on a paused
            // screen. Clearing isPopupClickAvailable lets taps open a card again after resume.
            if (this.maintainancePointAsync != null && this.maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.maintainancePointAsync.cancel(true);
                this.maintainancePointAsync = null;
            }
            if (this.playerDetailAsync != null && this.playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.playerDetailAsync.cancel(true);
                this.playerDetailAsync = null;
                this.isPopupClickAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one decimal, with a trailing zero dropped: 100.0 gives 100 and 12.34 gives 12.3.
     */
    private String getFormattedBudget(double budget) {
        String formattedBudget = new DecimalFormat("0.#").format(budget);
        return formattedBudget;
    }

    private void createOldMap(HashMap<String, ArrayList<PlayerInfo>> squadHashMap) {
        // Snapshots the four position lists into oldsquadHashMap, storing the result of
        // getTempPlayerInfo for each entry, so later changes can be compared with this state. It
        // reads keys "1" to "4" and writes the GK_ID to FW_ID keys. Because the puts come last,
        // any failure is logged and the previous snapshot stays in place.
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
        // Draws player-bound rows from a five-part string such as 1-4-4-2-4, goalkeeper to bench.
        // A string without a dash draws nothing; a parse or drawing error is logged after the rows
        // already drawn.
        try {
            if (!teamformationStyle.equalsIgnoreCase("") && teamformationStyle.contains("-")) {
                String[] arrayofsquadformation = new Utils().splitString(teamformationStyle, "-");
                int teamgoalkeeperCount = Integer.parseInt(arrayofsquadformation[0]);
                int teamdefenderCount = Integer.parseInt(arrayofsquadformation[1]);
                int teammidfielderCount = Integer.parseInt(arrayofsquadformation[2]);
                int teamforwardCount = Integer.parseInt(arrayofsquadformation[3]);
                int teamsubCount = Integer.parseInt(arrayofsquadformation[4]);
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

    private void placeGK(int teamgoalkeeperCount) {
        // Adds teamgoalkeeperCount views for the playing-eleven goalkeepers from getHmap. A
        // selected player gets the tag id p i, its data, and tap, long-press and drop listeners;
        // any other slot gets the placeholder label with only a tap listener. get(i) throws once i
        // passes the list size, and the catch turns that slot into a placeholder.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        for (int i = 0; i < teamgoalkeeperCount; i++) {
            CustomPlayerView teamgoalkeeper = new CustomPlayerView(this);
            String id = GlobalApplication.getInstance().GK_ID;
            if (!(squadHashMap.get(id) == null || squadHashMap.get(id).isEmpty())) {
                try {
                    // A slot is bound to a player only when the entry exists and is marked
                    // selected.
                    if (((ArrayList) squadHashMap.get(id)).get(i) != null && ((PlayerInfo) ((ArrayList) squadHashMap.get(id)).get(i)).isPlayerSelected.equalsIgnoreCase("true")) {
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

    private void placeDF(int teamdefenderCount) {
        // Defender row, built by the same rules as placeGK.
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

    private void placeMF(int teammidfielderCount) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        // Clears its own row before adding views; the other rows rely on resetPitchPlayer having
        // cleared them.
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


    private void placeFW(int teamforwardCount) {

        // Forward row, built by the same rules as placeGK.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        for (int i = 0; i < teamforwardCount; i++) {
            CustomPlayerView teamforward = new CustomPlayerView(FifaTeamCreationActivity.this);
            String id =  GlobalApplication.getInstance().FW_ID;

            if (squadHashMap.get(id) == null || squadHashMap.get(id).isEmpty()) {
                {

                    teamforward.setOnClickListener(playerClick);
                    teamforward.setTag(id + "p" + i);
                    teamforward.setData(fwd, "", false, null, false, "0", false, null);

                    plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                }
            } else {
                try {
                    if (squadHashMap.get(id).get(i) != null && squadHashMap.get(id).get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                        teamforward.setTag(id + "p" + i);
                        teamforward.setData(squadHashMap.get(id).get(i).getPlayerDisplayName(), "price", false, squadHashMap.get(id).get(i).getTeamId(), false, squadHashMap.get(id).get(i).getIsCaptain(), false, squadHashMap.get(id).get(i));
                        teamforward.setOnClickListener(playerClick);
                        teamforward.setOnLongClickListener(playerLongClick);
                        teamforward.setOnDragListener(playerOnDrop);
                        plotPlayer(teamforward, lin_teamfw, teamforwardCount);

                    } else {

                        teamforward.setOnClickListener(playerClick);
                        teamforward.setTag(id + "p" + i);
                        teamforward.setData(fwd, "", false, null, false, "0", false, null);
                        plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                    }

                } catch (Exception e) {

                    teamforward.setOnClickListener(playerClick);
                    teamforward.setTag(id + "p" + i);
                    teamforward.setData(fwd, "", false, null, false, "0", false, null);
                    plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                }
            }

        }
    }

    private void placesubs(int teamsubCount) {
        // Adds teamsubCount bench views from the bench list. Filled, selected entries get the tag
        // skill s i and drag support. Empty or unselected ones become SUB placeholders tagged with
        // the skill from skillArraySubMaintain, which must hold at least teamsubCount entries.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

        for (int i = 0; i < teamsubCount; i++) {
            String skillId = skillArraySubMaintain.get(i).getSkill();


            CustomPlayerView teamsub = new CustomPlayerView(FifaTeamCreationActivity.this);


            if (teamSubList == null || teamSubList.isEmpty()) {

                teamsub.setOnClickListener(playerClick);
                teamsub.setTag(skillId + "s" + i);
                teamsub.setData(sub, "", false, null, false, "0", false, null);

                plotSubs(teamsub, lin_teamsubs, 4);
            }

            else {
                try {
                    // i counts bench slots, so teamSubList must already be in template order.
                    if (teamSubList.size() > i && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                        // A bench position of 0 is replaced by the 1-based slot number: slot index
                        // 2 gets 3, so no drawn bench player keeps 0.
                        if (teamSubList.get(i).getBenchPosition().equalsIgnoreCase("0")) {
                            teamSubList.get(i).setBenchPosition(String.valueOf(i + 1));
                        }
                        String subskillid = teamSubList.get(i).getSkill();
                        int j = 0;
                        while (j < squadHashMap.get(subskillid).size()) {
                            if (squadHashMap.get(subskillid).get(j) != null && teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(subskillid).get(j).getId())) {
                                break;
                            }
                            j++;
                        }

                        teamsub.setTag(teamSubList.get(i).getSkill() + "s" + i);
                        // Bench views pass true as the third setData argument; pitch views pass
                        // false.
                        teamsub.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", false, teamSubList.get(i));
                        teamsub.setOnClickListener(playerClick);
                        teamsub.setOnDragListener(subsOnDrop);
                        teamsub.setOnLongClickListener(subLongClick);
                        plotSubs(teamsub, lin_teamsubs, 4);
                    } else {
                        teamsub.setOnClickListener(playerClick);
                        teamsub.setTag(skillId + "s" + i);
                        teamsub.setData(sub, "", false, null, false, "0", false, null);
                        plotSubs(teamsub, lin_teamsubs, 4);
                    }

                } catch (Exception e) {
                    teamsub.setOnClickListener(playerClick);
                    teamsub.setTag(skillId + "s" + i);
                    teamsub.setData(DataAccessPlayerInfo.getInstance().getSkillDesc(skillId), "", false, null, false, "0", false, null);
                    plotSubs(teamsub, lin_teamsubs, 4);
                }
            }

        }

    }


    /**
     * Adds a view to a row. For rows of 2, 3 or 4, the layout params are replaced after adding
     * with wrap-content LinearLayout params with player_margin on both sides. Any other count,
     * such as a single goalkeeper or five across, keeps the RelativeLayout params with
     * player_jersey_rly margins.
     */
    private void plotPlayer(View view, LinearLayout linView, int count) {
        LinearLayout.LayoutParams params;
        if (count == 4) {

            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else if (count == 3) {

            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else if (count == 2) {
            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.setMargins(margin, 0, margin, 0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
        }

    }

    /**
     * Bench version of plotPlayer's 2-to-4 branch; count is not read.
     */
    private void plotSubs(View view, LinearLayout linView, int count) {
        RelativeLayout.LayoutParams lp1;
        lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linView.addView(view, lp1);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
        params.setMargins(margin1, 0, margin1, 0);
        view.setLayoutParams(params);
    }

    /**
     * Finds views inside container, then sets fonts and click listeners. It must run after
     * onCreate inflates the layout.
     */
    private void initialise() {

        rlyfixt = container.findViewById(R.id.rlyfixt);
        rel_open_listing = container.findViewById(R.id.rel_open_listing);
        header_layout = container.findViewById(R.id.header_layout);
        img_team_creation_reset = container.findViewById(R.id.img_team_creation_reset);
        img_auto = container.findViewById(R.id.img_auto);
        lin_my_team_parent = container.findViewById(R.id.lin_my_team_parent);
        tv_budget_txt = container.findViewById(R.id.tv_budget_txt);
        tv_availableBal = container.findViewById(R.id.tv_availableBal);
        txt_round = container.findViewById(R.id.txt_round);
        txt_round_value = container.findViewById(R.id.txt_round_value);
        tv_formation_txt = container.findViewById(R.id.tv_formation_txt);
        lly_auto = container.findViewById(R.id.lly_auto);
        txt_auto = container.findViewById(R.id.txt_auto);
        lly_next = container.findViewById(R.id.lly_next);
        tvNext = container.findViewById(R.id.tvNext);


        lin_teamgk = container.findViewById(R.id.lin_teamgk);
        lin_teamdf = container.findViewById(R.id.lin_teamdf);
        lin_teammf = container.findViewById(R.id.lin_teammf);
        lin_teamfw = container.findViewById(R.id.lin_teamfw);
        lin_teamsubs = container.findViewById(R.id.lin_teamsubs);
        tv_formationStyle = container.findViewById(R.id.tv_formationStyle);
        tv_onBoarding_reset_title = container.findViewById(R.id.tv_onBoarding_reset_title);
        txt_noti = container.findViewById(R.id.txt_noti);
        rly_noti = container.findViewById(R.id.rly_noti);

        // The notification badge starts hidden; unReadCount shows it when a count arrives.
        rly_noti.setVisibility(View.GONE);
        tv_headertxt = container.findViewById(R.id.tv_headertxt);
        rel_menuBtn = container.findViewById(R.id.rel_menuBtn);
        imgChat = container.findViewById(R.id.img_headerchat);
        img_masscot = container.findViewById(R.id.img_masscot);
        lin_resetPlayers = container.findViewById(R.id.lin_resetPlayers);
        lin_formation = container.findViewById(R.id.lin_formation);

        lin_middlelayoutonBoarding = container.findViewById(R.id.lin_middlelayoutonBoarding);
        img_manageTeamformationBtn = container.findViewById(R.id.img_manageTeamformationBtn);

        img_all_image = container.findViewById(R.id.img_all_image);
        lly_middlelayout = container.findViewById(R.id.lly_middlelayout);

        tv_formationStyle = container.findViewById(R.id.tv_formationStyle);
        tv_all_txt = container.findViewById(R.id.tv_all_txt);


        setTypefaces();
        setClickListeners();
    }



    /**
     * Writes translated labels. {{BR}} markers in the auto-pick and all-players texts become line
     * breaks, and the round label uses the key rd plus the game day id.
     */
    private void setstaticTranslations() {

        tv_headertxt.setText(transMap.get("createTeam"));
        tv_budget_txt.setText(transMap.get("availBudget"));
        tv_onBoarding_reset_title.setText(transMap.get("reset"));
        setTextWithRound(transMap
                        .get("rd" + gameDayId),
                txt_round);
        tv_all_txt.setText(transMap.get("allPlayersBreak").replace("{{BR}}", "\n"));

        txt_auto.setText(transMap.get("autopick").replace("{{BR}}", "\n"));
        tvNext.setText(transMap.get("next"));
        tv_formation_txt.setText(transMap.get("formation"));


    }

    private void setTypefaces() {
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(FifaTeamCreationActivity.this);

        tv_headertxt.setTypeface(singleton.getDushaRegular());
        txt_round.setTypeface(singleton.getOpenSanRegular());
        txt_round_value.setTypeface(singleton.getDushaRegular());
        tv_budget_txt.setTypeface(singleton.getOpenSanRegular());
        tv_availableBal.setTypeface(singleton.getOpenSanBold());
        tv_onBoarding_reset_title.setTypeface(singleton.getOpenSanRegular());
        txt_auto.setTypeface(singleton.getOpenSanRegular());
        tv_formationStyle.setTypeface(singleton.getDushaRegular());
        tv_formation_txt.setTypeface(singleton.getOpenSanSemibold());
        tv_all_txt.setTypeface(singleton.getOpenSanSemibold());
        tvNext.setTypeface(singleton.getOpenSanSemibold());

    }

    public void setClickListeners() {


        /*chat button click does nothing here*/
        imgChat.setOnClickListener(v -> {
        });

        // Opens the fixtures popup, returning early when the instance reports itself as already
        // added.
        rlyfixt.setOnClickListener(v -> {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamFixtPopUp();

            if (FixturesPopup.newInstance().isAdded()) {
                return;
            } else {
                FixturesPopup.newInstance().show(getSupportFragmentManager());
            }

        });


        /*next button click*/
        tvNext.setOnClickListener(v -> {

            // Next requires exactly 15 entries in the 15-player list. It then stores the
            // composition id, trying 1 to 8, whose style matches formationType, and opens the
            // captain screen.
            if ((DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()).size() == 15) {

                /*game composition id*/
                for (int i = 1; i < 9; i++) {
                    String formationSavedid = Utils.getFormationStyle(String.valueOf(i));
                    if (formationSavedid.equalsIgnoreCase(formationType)) {
                        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i));
                        break;
                    }
                }
                checkIfFromDeepLink();

            } else {
                Toast.makeText(teamCreationActivity, "Select all 15 players", Toast.LENGTH_SHORT).show();
            }

        });


        /*auto button click*/
        lly_auto.setOnClickListener(v -> {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamAutofillaction();

            // Auto-pick counts as a pitch action, so new players are not forced onto the bench.
            isSubstituteClicked = "false";

            // getSize counts only entries marked selected, so 15 selected means nothing is left to
            // fill.
            if (getSize(DataAccessPlayerInfo.getInstance()
                    .getG15SelectedPlayerArrayList()) == 15) {
                Toast.makeText(this, "Already filled", Toast.LENGTH_SHORT).show();
            } else {
                enableResetButton();
                enableNextButton();
                // Stale unselected entries are cleared, getNewRandomPlayersOnBoarding fills the
                // squad, and setupPage redraws after resetPitchPlayer empties the rows.
                removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance()
                        .getG15SelectedPlayerArrayList());
                DataAccessPlayerInfo.getInstance().getNewRandomPlayersOnBoarding(this);

                resetPitchPlayer();
                setupPage();
            }

        });


        /*reset button*/
        lin_resetPlayers.setOnClickListener(v -> {
            // Reset restores 4-4-2, empties every shared list and map, and clears transfer state
            // and captaincy. setupforGuestUser then draws the empty squad and, since the 15-player
            // list is now empty, restores the full budget.
            formationType = "4-4-2";
            setformationInd(formationType);
            tv_formationStyle.setText(formationType);
            // clearDataListnHmaps runs first, then each shared list and map is also cleared
            // directly.
            DataAccessPlayerInfo.getInstance().clearDataListnHmaps();
            DataAccessPlayerInfo.getInstance().randomPlayerInfoList.clear();
            DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
            DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
            DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().clear();
            DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().clear();

            clearMaintianedList();

            /*Clear the captainid with skill list*/
            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
           /*clear the captain player info global object*/
            resetCaptainGloballyOnReset();

            resetPitchPlayer();

            setupforGuestUser();


        });

    }


    /**
     * Shows the stored balance after Utils.formatDecimalfigure; a negative value turns on the
     * overshoot style in setAvailableBalText.
     */
    public void setAvailableBalanceatMiddleLayout() {

        DataAccessPlayerInfo.getInstance();
        double leftBal = Utils.formatDecimalfigure(DataAccessPlayerInfo.getAvailableBalance());

        setAvailableBalText(leftBal);

        getSize(DataAccessPlayerInfo.getInstance()
                .getG15SelectedPlayerArrayList());

    }

    /**
     * @param playerObject:
     *            Object In which Actual Player clicked ID is stored on basis of
     *            which transferred player has to be set at first
     *            position of particular Skill
     */
    public void managePlayerListNTransferMapInTransfer(String skillId,
                                                       String playerObject, boolean fromPlayerClick, String ifPlayer) {
        // Completed transfers are pruned first, then every pending removal is unselected so the
        // picker sees those players as free.
        manageTransferMap();
        for (int i = 0; i < gktransferList.size(); i++) {
            if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {

                DataAccessPlayerInfo.getInstance().unselectPlayer(
                        gktransferList.get(i).inplayerId, "1");
            }
        }
        for (int i = 0; i < dftransferList.size(); i++) {
            if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().unselectPlayer(
                        dftransferList.get(i).inplayerId, "2");
            }
        }
        for (int i = 0; i < mftransferList.size(); i++) {
            if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {

                DataAccessPlayerInfo.getInstance().unselectPlayer(
                        mftransferList.get(i).inplayerId, "3");
            }
        }
        for (int i = 0; i < fwtransferList.size(); i++) {
            if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().unselectPlayer(
                        fwtransferList.get(i).inplayerId, "4");
            }
        }

        Intent intent = new Intent(FifaTeamCreationActivity.this,
                AddPlayerActivity.class);

        removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance()
                .getG15SelectedPlayerArrayList());

        // Only a slot tap moves an entry. The clicked slot index is the third part of the tag
        // split on p or s, as in the 2p-1p3 form, and the transfer whose position equals it is
        // moved to the front.
        if (fromPlayerClick
                && DataAccessPlayerInfo
                .getInstance()
                .getgSelectedPlayerTransferHashMap()
                .get(skillId) != null) {
            for (int j = 0; j < DataAccessPlayerInfo
                    .getInstance()
                    .getgSelectedPlayerTransferHashMap()
                    .get(skillId).size(); j++) {

                int transferlistPlayerId = DataAccessPlayerInfo
                        .getInstance()
                        .getgSelectedPlayerTransferHashMap().get(skillId)
                        .get(j).position;
                int transferMapclicked = Integer
                        .parseInt(playerObject.toString().split(ifPlayer)[2]);
                if (transferlistPlayerId == transferMapclicked) {

                    TransferInfo transferinfo = DataAccessPlayerInfo
                            .getInstance()
                            .getgSelectedPlayerTransferHashMap().get(skillId)
                            .get(j);
                    DataAccessPlayerInfo.getInstance()
                            .getgSelectedPlayerTransferHashMap().get(skillId)
                            .remove(j);
                    // Move the clicked transfer to the top of the list
                    DataAccessPlayerInfo
                            .getInstance()
                            .getgSelectedPlayerTransferHashMap()
                            .get(skillId)
                            .add(0, transferinfo);
                }
            }
        }


        intent.putExtra("Skill_Id", skillId);
        intent.putExtra("Player_Id", "-1");
        TeamFilterDataAccess.getInstance().setSelectedTeam("");
        TeamFilterDataAccess.getInstance().setSelectedPrice(0d);

        DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);

        // Request code 15, the add-player code. isSubstituteClicked and isSkill below are read
        // when the result returns.
        startActivityForResult(intent, 15);
        CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);

        if ("s".equalsIgnoreCase(ifPlayer)) {
            isSubstituteClicked = "true";
        } else {
            isSubstituteClicked = "false";
        }
        isSkill = skillId;
    }

    // Used for swap of player
    public void substitutewithPlayer() {
        // Runs on a drop onto a pitch slot or a second tap on one. tobeSubstituted is the bench
        // player coming on and withWhomSubstituted the pitch player going off. Two pitch slots or
        // two bench slots change nothing.
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            String formationType = this.formationType;

            defplayingPlayers = this.formationType.split("-")[0];

            midplayingPlayers = this.formationType.split("-")[1];

            fwdplayingPlayers = this.formationType.split("-")[2];

            int def = Integer.parseInt(defplayingPlayers);
            int mid = Integer.parseInt(midplayingPlayers);
            int fwd = Integer.parseInt(fwdplayingPlayers);

            String tobeSubstitutedPlayerSkill = "";
            String tobeSubstitutedPlayerPosString = "";

            // Tags are split on p when it is present, otherwise on s. A pitch tag like 2p3 gives
            // skill 2 and index 3; a bench tag like 1s0 gives skill 1 and index 0.
            if (tobeSubstituted.contains("p")) {

                tobeSubstitutedPlayerSkill = tobeSubstituted.split("p")[0];
                tobeSubstitutedPlayerPosString = tobeSubstituted.split("p")[1];
            } else if (tobeSubstituted.contains("s")) {
                tobeSubstitutedPlayerSkill = tobeSubstituted.split("s")[0];
                tobeSubstitutedPlayerPosString = tobeSubstituted.split("s")[1];

            }

            String withWhomSubstitutedSkill = "";
            String withWhomSubstitutedPosString = "";
            if (withWhomSubstituted.contains("p")) {
                withWhomSubstitutedSkill = withWhomSubstituted.split("p")[0];
                withWhomSubstitutedPosString = withWhomSubstituted.split("p")[1];

            } else if (withWhomSubstituted.contains("s")) {
                withWhomSubstitutedSkill = withWhomSubstituted.split("s")[0];
                withWhomSubstitutedPosString = withWhomSubstituted.split("s")[1];

            }

            // if same position swap return
            if (tobeSubstituted.contains("p")
                    && withWhomSubstituted.contains("p")) {


            } else if (tobeSubstituted.contains("s")
                    && withWhomSubstituted.contains("s")) {

            } else {


                // The counts move with the players: the incoming skill gains one and the outgoing
                // skill loses one. A bench defender tagged 2s1 dropped on a forward tagged 4p0
                // turns 4-4-2 into 5-4-1. A goalkeeper id falls to default and changes no count.
                switch (Integer.parseInt(tobeSubstitutedPlayerSkill)) {
                    case 2:
                        def++;
                        break;

                    case 3:
                        mid++;
                        break;

                    case 4:
                        fwd++;
                        break;

                    default:
                        break;
                }

                switch (Integer.parseInt(withWhomSubstitutedSkill)) {
                    case 2:
                        def--;
                        break;

                    case 3:
                        mid--;
                        break;

                    case 4:
                        fwd--;
                        break;

                    default:
                        break;
                }

                int tobeSubstitutedPlayerPos = Integer
                        .parseInt(tobeSubstitutedPlayerPosString);
                PlayerInfo playerTobeSubs = null;

                // The bench player is read from the bench list and the pitch player from the
                // playing-eleven map, matching the indexes in their tags.
                if (tobeSubstituted.contains("p")) {
                    playerTobeSubs = getHmap().get(tobeSubstitutedPlayerSkill)
                            .get(tobeSubstitutedPlayerPos);
                } else if (tobeSubstituted.contains("s")) {
                    playerTobeSubs = DataAccessPlayerInfo.getInstance()
                            .getgTeamSubsArrayList()
                            .get(tobeSubstitutedPlayerPos);
                }

                int withWhomSubstitutedPos = Integer
                        .parseInt(withWhomSubstitutedPosString);
                PlayerInfo playerWithWhomSubs = null;

                if (withWhomSubstituted.contains("p")) {
                    playerWithWhomSubs = getHmap().get(withWhomSubstitutedSkill)
                            .get(withWhomSubstitutedPos);
                } else if (withWhomSubstituted.contains("s")) {
                    playerWithWhomSubs = DataAccessPlayerInfo.getInstance()
                            .getgTeamSubsArrayList()
                            .get(withWhomSubstitutedPos);
                }

                // Positions are then found by id in the shared 15-player map, where both players
                // are listed.
                HashMap<String, ArrayList<PlayerInfo>> hMapForPos = DataAccessPlayerInfo
                        .getInstance().getG15SelectedPlayerHashMap();

                // Same position: captaincy is cleared on both players and they are swapped in
                // their 15-player list, so the formation stays the same.
                if (tobeSubstitutedPlayerSkill
                        .equalsIgnoreCase(withWhomSubstitutedSkill)) {
                    // The index stays 0 when no id matches.
                    int posOfPlayerTobeSubStitutedInGlobal = 0;
                    for (int i = 0; i < hMapForPos.get(
                            tobeSubstitutedPlayerSkill).size(); i++) {
                        if (playerTobeSubs.getId().equalsIgnoreCase(
                                hMapForPos.get(tobeSubstitutedPlayerSkill)
                                        .get(i).getId())) {
                            posOfPlayerTobeSubStitutedInGlobal = i;
                            break;
                        }
                    }

                    int posOfPlayerWithWhomSubStitutedInGlobal = 0;
                    for (int i = 0; i < hMapForPos.get(
                            tobeSubstitutedPlayerSkill).size(); i++) {
                        if (playerWithWhomSubs.getId().equalsIgnoreCase(
                                hMapForPos.get(tobeSubstitutedPlayerSkill)
                                        .get(i).getId())) {
                            posOfPlayerWithWhomSubStitutedInGlobal = i;
                            break;
                        }
                    }

                    DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(tobeSubstitutedPlayerSkill)
                            .get(posOfPlayerTobeSubStitutedInGlobal)
                            .setIsCaptain("0");
                    DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(tobeSubstitutedPlayerSkill)
                            .get(posOfPlayerWithWhomSubStitutedInGlobal)
                            .setIsCaptain("0");
                    Collections.swap(
                            DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap()
                                    .get(tobeSubstitutedPlayerSkill),
                            posOfPlayerTobeSubStitutedInGlobal,
                            posOfPlayerWithWhomSubStitutedInGlobal);

                } else {
                    // Different positions: each player is removed and put back at the same index
                    // of its own list, or appended if the removal left the list shorter than that
                    // index.
                    int posOfPlayerTobeSubStitutedInGlobal = 0;
                    for (int i = 0; i < hMapForPos.get(
                            tobeSubstitutedPlayerSkill).size(); i++) {
                        if (playerTobeSubs.getId().equalsIgnoreCase(
                                hMapForPos.get(tobeSubstitutedPlayerSkill)
                                        .get(i).getId())) {
                            posOfPlayerTobeSubStitutedInGlobal = i;
                            break;
                        }
                    }
                    DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(tobeSubstitutedPlayerSkill)
                            .remove(posOfPlayerTobeSubStitutedInGlobal);
                    if (DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(tobeSubstitutedPlayerSkill).size() > posOfPlayerTobeSubStitutedInGlobal) {
                        DataAccessPlayerInfo
                                .getInstance()
                                .getG15SelectedPlayerHashMap()
                                .get(tobeSubstitutedPlayerSkill)
                                .add(posOfPlayerTobeSubStitutedInGlobal,
                                        playerTobeSubs);
                    } else {
                        DataAccessPlayerInfo
                                .getInstance()
                                .getG15SelectedPlayerHashMap()
                                .get(tobeSubstitutedPlayerSkill)
                                .add(playerTobeSubs);
                    }

                    int posOfPlayerWithWhomSubStitutedInGlobal = 0;
                    for (int i = 0; i < hMapForPos.get(
                            withWhomSubstitutedSkill).size(); i++) {
                        if (playerWithWhomSubs.getId().equalsIgnoreCase(
                                hMapForPos.get(withWhomSubstitutedSkill).get(i)
                                        .getId())) {
                            posOfPlayerWithWhomSubStitutedInGlobal = i;
                            break;
                        }
                    }
                    DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(withWhomSubstitutedSkill)
                            .remove(posOfPlayerWithWhomSubStitutedInGlobal);
                    if (DataAccessPlayerInfo
                            .getInstance()
                            .getG15SelectedPlayerHashMap()
                            .get(withWhomSubstitutedSkill).size() > posOfPlayerWithWhomSubStitutedInGlobal) {
                        DataAccessPlayerInfo
                                .getInstance()
                                .getG15SelectedPlayerHashMap()
                                .get(withWhomSubstitutedSkill)
                                .add(posOfPlayerWithWhomSubStitutedInGlobal,
                                        playerWithWhomSubs);
                    } else {
                        DataAccessPlayerInfo
                                .getInstance()
                                .getG15SelectedPlayerHashMap()
                                .get(withWhomSubstitutedSkill)
                                .add(playerWithWhomSubs);
                    }

                }
                // The eleven and bench lists then trade the two players. The incoming player's
                // bench slot gets the outgoing player, and the outgoing player's slot in the
                // eleven gets the incoming one.
                if (tobeSubstituted.contains("s")) {

                    // Put the player swapped in at the substitute's slot
                    // in the substitutes array
                    ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
                            .getInstance().getgTeamSubsArrayList();
                    int posOfToBESubstitutedInSubsArray = 0;
                    for (int i = 0; i < subsArray.size(); i++) {

                        if (playerTobeSubs.getId().equalsIgnoreCase(
                                subsArray.get(i).getId())) {
                            posOfToBESubstitutedInSubsArray = i;
                            break;
                        }
                    }

                    // If the bench index is past the end, the player is appended instead.
                    if (DataAccessPlayerInfo.getInstance()
                            .getgTeamSubsArrayList().size() > posOfToBESubstitutedInSubsArray) {
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList()
                                .remove(posOfToBESubstitutedInSubsArray);
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList()
                                .add(posOfToBESubstitutedInSubsArray,
                                        playerWithWhomSubs);
                    } else {
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList()
                                .add(playerWithWhomSubs);
                    }

                    // Put the substitute at the swapped player's slot
                    // in the playing array

                    ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
                            .getInstance().getGteamPlayingXIArrayList();
                    int posOfWithWhomToBeInPlayingArray = 0;
                    for (int i = 0; i < PlayingArray.size(); i++) {
                        if (playerWithWhomSubs.getId().equalsIgnoreCase(
                                PlayingArray.get(i).getId())) {
                            posOfWithWhomToBeInPlayingArray = i;
                            break;
                        }
                    }

                    if (DataAccessPlayerInfo.getInstance()
                            .getGteamPlayingXIArrayList().size() > posOfWithWhomToBeInPlayingArray) {
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .remove(posOfWithWhomToBeInPlayingArray);
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .add(posOfWithWhomToBeInPlayingArray,
                                        playerTobeSubs);
                    } else {
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .add(playerTobeSubs);
                    }

                } else if (tobeSubstituted.contains("p")) {


                    // Put the player swapped in at the playing player's slot
                    // in the playing array

                    ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
                            .getInstance().getGteamPlayingXIArrayList();
                    int posOfToBESubstitutedInPlayingArray = 0;
                    for (int i = 0; i < PlayingArray.size(); i++) {

                        if (playerTobeSubs.getId().equalsIgnoreCase(
                                PlayingArray.get(i).getId())) {
                            posOfToBESubstitutedInPlayingArray = i;
                            break;
                        }
                    }

                    if (DataAccessPlayerInfo.getInstance()
                            .getGteamPlayingXIArrayList().size() > posOfToBESubstitutedInPlayingArray) {
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .remove(posOfToBESubstitutedInPlayingArray);
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .add(posOfToBESubstitutedInPlayingArray,
                                        playerWithWhomSubs);
                    } else {
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .add(playerWithWhomSubs);
                    }

                    // Put the player taken off at the substitute's slot
                    // in the substitutes array

                    ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
                            .getInstance().getgTeamSubsArrayList();
                    int posOfWithWhomToBeInSubArray = 0;
                    for (int i = 0; i < subsArray.size(); i++) {

                        if (playerWithWhomSubs.getId().equalsIgnoreCase(
                                subsArray.get(i).getId())) {
                            posOfWithWhomToBeInSubArray = i;
                            break;
                        }
                    }
                    if (DataAccessPlayerInfo.getInstance()
                            .getgTeamSubsArrayList().size() > posOfWithWhomToBeInSubArray) {
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList()
                                .remove(posOfWithWhomToBeInSubArray);
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList()
                                .add(posOfWithWhomToBeInSubArray,
                                        playerTobeSubs);
                    } else {
                        DataAccessPlayerInfo.getInstance()
                                .getgTeamSubsArrayList().add(playerTobeSubs);
                    }

                }

                // The adjusted counts become the new formation; maintainSubArrayPosition refits
                // the bench to it before the rows are rebuilt.
                defplayingPlayers = String.valueOf(def);
                midplayingPlayers = String.valueOf(mid);
                fwdplayingPlayers = String.valueOf(fwd);
                // Keep the playing and substitution arrays in line with the new formation
                maintainSubArrayPosition(def, mid, fwd);


                // The pending substitution records are cleared once the swap is applied.
                DataAccessPlayerInfo.getInstance().getSubstituteClass()
                        .clear();


                GlobalApplication.getInstance();
                // Swap mode ends here, so the next tap opens a card again.
                editor.putString("isSubstitution", "0");
                editor.commit();

                this.formationType = defplayingPlayers + "-"
                        + midplayingPlayers + "-" + fwdplayingPlayers;

                tv_formationStyle.setText(this.formationType);

                setformationInd(this.formationType);

                if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                    setformationInd(this.formationType);
                    tv_formationStyle.setText(this.formationType);
                }
                teamSubList = DataAccessPlayerInfo.getInstance()
                        .getgTeamSubsArrayList();
                squadHashMap = DataAccessPlayerInfo.getInstance()
                        .getG15SelectedPlayerHashMap();

                // The rows are cleared and rebuilt for the new counts with four bench slots.
                resetPitchPlayer();

                setupTeamNSubs("1-" + defplayingPlayers + "-"
                        + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                // Both tags are emptied so a later drop or tap starts a new pair.
                tobeSubstituted = "";
                withWhomSubstituted = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Mirror of substitutewithPlayer for a drop onto a bench slot or a second tap on one.
	 * tobeSubstituted is the pitch player going off and withWhomSubstituted the bench player
	 * coming on, so the bench player's skill count rises and the pitch player's falls. Unlike
	 * substitutewithPlayer, it clears captaincy on every player it moves.
	 */
	public void substitutewithSub() {
		try {
			SharedPreferences pref = GlobalApplication.getInstance()
					.getAppPreferences();
			SharedPreferences.Editor editor = pref.edit();
			/*
			 * The current formation string (e.g. 4-4-2) is split into its
			 * DEF, MID and FWD counts.
			 */
			defplayingPlayers = formationType.split("-")[0];
			midplayingPlayers = formationType.split("-")[1];
			fwdplayingPlayers = formationType.split("-")[2];

			/*
			 * def MID FWD will be incremented or decremented based on the
			 * formation of the user..
			 */

			int def = Integer.parseInt(defplayingPlayers);
			int mid = Integer.parseInt(midplayingPlayers);
			int fwd = Integer.parseInt(fwdplayingPlayers);

			/*
			 * ToBeSubstitutedPlayerSkill will decide player tobe substituted
			 * belongs to which category FWD=4 MID=3 DEF=2
			 */
			String tobeSubstitutedPlayerSkill = "";
			String tobeSubstitutedPlayerPosString = "";

			if (tobeSubstituted.contains("p")) {
				tobeSubstitutedPlayerSkill = tobeSubstituted.split("p")[0];
				tobeSubstitutedPlayerPosString = tobeSubstituted.split("p")[1];
			} else if (tobeSubstituted.contains("s")) {
				tobeSubstitutedPlayerSkill = tobeSubstituted.split("s")[0];
				tobeSubstitutedPlayerPosString = tobeSubstituted.split("s")[1];
			}

			String withWhomSubstitutedSkill = "";
			String withWhomSubstitutedPosString = "";

			if (withWhomSubstituted.contains("p")) {
				withWhomSubstitutedSkill = withWhomSubstituted.split("p")[0];
				withWhomSubstitutedPosString = withWhomSubstituted.split("p")[1];
			} else if (withWhomSubstituted.contains("s")) {
				withWhomSubstitutedSkill = withWhomSubstituted.split("s")[0];
				withWhomSubstitutedPosString = withWhomSubstituted.split("s")[1];
			}

			if (tobeSubstituted.contains("p") && withWhomSubstituted.contains("p")
					|| tobeSubstituted.contains("s") && withWhomSubstituted.contains("s")) {
				// Swapping is only done between a playing player and a substitute
			} else {

				// Example: pitch midfielder 3p2 dragged onto bench forward 4s3 turns 4-4-2 into
				// 4-3-3.
				switch (Integer.parseInt(withWhomSubstitutedSkill)) {
				case 2:
					def = def + 1;
					break;
				case 3:
					mid = mid + 1;
					break;
				case 4:
					fwd = fwd + 1;
					break;
				}
				switch (Integer.parseInt(tobeSubstitutedPlayerSkill)) {
				case 2:
					def = def - 1;
					break;
				case 3:
					mid = mid - 1;
					break;
				case 4:
					fwd = fwd - 1;
					break;
				}
				// The indexes come from the tags: a pitch index refers to getHmap, a bench index
				// to the bench list.
				int tobeSubstitutedPlayerPos = Integer
						.parseInt(tobeSubstitutedPlayerPosString);
				PlayerInfo playerTobeSubs = null;
				if (tobeSubstituted.contains("p")) {
					playerTobeSubs = getHmap().get(tobeSubstitutedPlayerSkill)
							.get(tobeSubstitutedPlayerPos);
				} else if (tobeSubstituted.contains("s")) {
					playerTobeSubs = DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().get(tobeSubstitutedPlayerPos);
				}

				int withWhomSubstitutedPos = Integer
						.parseInt(withWhomSubstitutedPosString);
				PlayerInfo playerWithWhomSubs = null;
				if (withWhomSubstituted.contains("p")) {
					playerWithWhomSubs = getHmap().get(
							withWhomSubstitutedSkill)
							.get(withWhomSubstitutedPos);
				} else if (withWhomSubstituted.contains("s")) {
					playerWithWhomSubs = DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList()
							.get(withWhomSubstitutedPos);
				}

				// Get HashMap from Global Class
				HashMap<String, ArrayList<PlayerInfo>> hMapForPos = DataAccessPlayerInfo
						.getInstance().getG15SelectedPlayerHashMap();
				if (tobeSubstitutedPlayerSkill
						.equalsIgnoreCase(withWhomSubstitutedSkill)) {

					int posOfPlayerTobeSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerTobeSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerTobeSubStitutedInGlobal = i;
							break;
						}
					}
					int posOfPlayerWithWhomSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerWithWhomSubStitutedInGlobal = i;
							break;
						}
					}
					// Reset captaincy for both
					DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(tobeSubstitutedPlayerSkill)
					.get(posOfPlayerTobeSubStitutedInGlobal).setIsCaptain("0");

					DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(tobeSubstitutedPlayerSkill)
					.get(posOfPlayerWithWhomSubStitutedInGlobal).setIsCaptain("0");
					Collections
							.swap(DataAccessPlayerInfo.getInstance()
									.getG15SelectedPlayerHashMap()
									.get(tobeSubstitutedPlayerSkill),
									posOfPlayerTobeSubStitutedInGlobal,
									posOfPlayerWithWhomSubStitutedInGlobal);
				} else {
					// Swaping between Arrays.
					int posOfPlayerTobeSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerTobeSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerTobeSubStitutedInGlobal = i;
							break;
						}
					}

					// from the Array TOBE Substitution is deleted...
					DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(tobeSubstitutedPlayerSkill)
							.remove(posOfPlayerTobeSubStitutedInGlobal);
					// Check if the array is greater than the pos where player
					// has to be inserted...
					if (DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(tobeSubstitutedPlayerSkill).size() > posOfPlayerTobeSubStitutedInGlobal) {
						// If Player exists just a add it by shifting other
						// players Dont replace..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(tobeSubstitutedPlayerSkill)
								.add(posOfPlayerTobeSubStitutedInGlobal,
										playerTobeSubs);
					} else {
						// Append at the end of the array
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(tobeSubstitutedPlayerSkill)
								.add(playerTobeSubs);
					}

					// WITHWHOM Swapping...
					int posOfPlayerWithWhomSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							withWhomSubstitutedSkill).size(); i++) {

						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								hMapForPos.get(withWhomSubstitutedSkill).get(i)
										.getId())) {
							posOfPlayerWithWhomSubStitutedInGlobal = i;
							break;
						}
					}

					// from the Array WITHWHOM Substitution is deleted...
					DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(withWhomSubstitutedSkill)
							.remove(posOfPlayerWithWhomSubStitutedInGlobal);
					// Check if the array is greater than the pos where player
					// has to be inserted...
					if (DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(withWhomSubstitutedSkill).size() > posOfPlayerWithWhomSubStitutedInGlobal) {
						// If Player exists just a add it by shifting other
						// players Dont replace..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(withWhomSubstitutedSkill)
								.add(posOfPlayerWithWhomSubStitutedInGlobal,
										playerWithWhomSubs);
					} else {
						// Append at the end of the array
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(withWhomSubstitutedSkill)
								.add(playerWithWhomSubs);
					}

				}

				/*
				 * If tobeSubstituted contains s then player ToBeSubstitued
				 * belong to Substitution else it will belong to the GTEAM
				 * PLAYING ARRAY LIST
				 */

				if (tobeSubstituted.contains("s")) {

					// FOR SUBSTITUTED ARRAY
					ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
							.getInstance().getgTeamSubsArrayList();

					int posOfToBESubstitutedInSubsArray = 0;
					for (int i = 0; i < subsArray.size(); i++) {
						if (playerTobeSubs.getId().equalsIgnoreCase(
								subsArray.get(i).getId())) {
							posOfToBESubstitutedInSubsArray = i;
							break;
						}
					}
					// Now REMOVE to be subs player and insert with whom subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().size() > posOfToBESubstitutedInSubsArray) {
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.remove(posOfToBESubstitutedInSubsArray);
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(posOfToBESubstitutedInSubsArray,
										playerWithWhomSubs);
					} else {
						// just add in the end of array..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(playerWithWhomSubs);
					}

					// FOR PLAYING ARRAY
					ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
							.getInstance().getGteamPlayingXIArrayList();

					int posOfWithWhomToBeInPlayingArray = 0;
					for (int i = 0; i < PlayingArray.size(); i++) {
						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								PlayingArray.get(i).getId())) {
							posOfWithWhomToBeInPlayingArray = i;
							break;
						}
					}
					// Now REMOVE with whom subs player and insert to be subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getGteamPlayingXIArrayList().size() > posOfWithWhomToBeInPlayingArray) {
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.remove(posOfWithWhomToBeInPlayingArray);
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(posOfWithWhomToBeInPlayingArray,
										playerTobeSubs);
					} else {
						// just add in the end of array..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(playerTobeSubs);
					}

				} else if (tobeSubstituted.contains("p")) {
					// If it contains P ToBESubstituted will be inside PlayeXI
					// Array and play with whom will be in the subs...
					ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
							.getInstance().getGteamPlayingXIArrayList();

					int posOfToBESubstitutedInPlayingArray = 0;
					for (int i = 0; i < PlayingArray.size(); i++) {
						if (playerTobeSubs.getId().equalsIgnoreCase(
								PlayingArray.get(i).getId())) {
							posOfToBESubstitutedInPlayingArray = i;
							break;
						}
					}
					// Now REMOVE to be subs player and insert with whom subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getGteamPlayingXIArrayList().size() > posOfToBESubstitutedInPlayingArray) {
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.remove(posOfToBESubstitutedInPlayingArray);
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(posOfToBESubstitutedInPlayingArray,
										playerWithWhomSubs);
					} else {
						// just add in the end of array..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(playerWithWhomSubs);
					}

					// FOR SUBSTITUTED ARRAY
					ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
							.getInstance().getgTeamSubsArrayList();

					int posOfWithWhomToBeInSubArray = 0;
					for (int i = 0; i < subsArray.size(); i++) {
						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								subsArray.get(i).getId())) {
							posOfWithWhomToBeInSubArray = i;
							break;
						}
					}
					// Now REMOVE with whom subs player and insert to be subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().size() > posOfWithWhomToBeInSubArray) {
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.remove(posOfWithWhomToBeInSubArray);
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(posOfWithWhomToBeInSubArray,
										playerTobeSubs);
					} else {
						// just add in the end of array..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList().add(playerTobeSubs);
					}
				}
				// Setting the new formation
				defplayingPlayers = String.valueOf(def);
				midplayingPlayers = String.valueOf(mid);
				fwdplayingPlayers = String.valueOf(fwd);
				maintainSubArrayPosition(def, mid, fwd);

				// Clear the pending substitution selection
				DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
				// Set the value to non substituction..
				editor.putString("isSubstitution", "0");
				editor.commit();

				formationType = String.valueOf(def) + "-"
						+ String.valueOf(mid) + "-" + String.valueOf(fwd);

				tv_formationStyle.setText(formationType);
				setformationInd(formationType);

				if(!pref.getString("isTeamObtained", "").equalsIgnoreCase("1")){
					setformationInd(formationType);
					tv_formationStyle.setText(formationType);
				}

				teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();

				// FOr resetting all the settings of player.
		          resetPitchPlayer();

				String teamformationStyle = "1-"+defplayingPlayers+"-"+midplayingPlayers+"-"+fwdplayingPlayers+"-"+"4";
				setupTeamNSubs(teamformationStyle);

				tobeSubstituted = "";
				withWhomSubstituted = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records a bench position for a player in the user's substitute list. An existing entry with
	 * the same id, compared ignoring case, is updated; otherwise a new entry is appended. Entries
	 * added only through this method therefore hold each id at most once.
	 */
	public void manageSubstitutionList(String playerId,String PlayerBenchPos){
		// Maintain SubList...
		int ind = 0;
		for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size(); i++) {
			// Check if with Same Player Exists..
			if (playerId.equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerId)) {
				DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerFieldPosId = PlayerBenchPos;
				ind = 1;
				break;
			}
		}
		if (ind == 0) {
			// Create New EnterytheList..
			UsersSubstituteList substituteList = new UsersSubstituteList();
			substituteList.PlayerId = playerId;
			substituteList.PlayerFieldPosId = PlayerBenchPos;
			DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(substituteList);
		}
	}

	/**
	 * Splits the 15-player map again into playing eleven and bench for a formation given as
	 * defender, midfielder and forward counts. Each player keeps their previous place where
	 * possible. Placement reads the previous eleven and bench lists, which are cleared only after
	 * all four positions are sorted. A player just added from a bench slot, marked by
	 * isSubstituteClicked and isSkill, goes to the bench until the bench holds as many of that
	 * skill as the formation leaves free.
	 */
	private void creatingTeamwithPositionMaintain(String defCount,String midCount,String fwCount)
	{
		
		// The field is pointed at the shared 15-player map before the split.
		squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
		ArrayList<PlayerInfo> benchArray = new ArrayList<>();
		ArrayList<PlayerInfo> goalListArray = new ArrayList<>();
		ArrayList<PlayerInfo> defListArray = new ArrayList<>();
		ArrayList<PlayerInfo> midListArray = new ArrayList<>();
		ArrayList<PlayerInfo> fwdListArray = new ArrayList<>();
		// Squad totals of 5, 5 and 3 set how many bench slots each outfield position gets, as in
		// setupSub.
		int defdefCount=5,defmidCount=5,deffwCount=3;
		int dfCount= Integer.parseInt(defCount);
		int mfCount= Integer.parseInt(midCount) ;
		int fwdCount=  Integer.parseInt(fwCount);
		int i = 0;

		// one bench slot per position that the formation leaves out of the eleven
		ArrayList<PlayerInfo>skillArray=new ArrayList<>();

		PlayerInfo playerInfoGK=new PlayerInfo();
		playerInfoGK.setSkill("1");
		skillArray.add(playerInfoGK);

		for (i = dfCount; i < defdefCount; i++) {
			PlayerInfo playerInfoDef=new PlayerInfo();
			playerInfoDef.setSkill("2");
			skillArray.add(playerInfoDef);
		}

		for (i = mfCount; i < defmidCount; i++) {
			PlayerInfo playerInfoMid=new PlayerInfo();
			playerInfoMid.setSkill("3");
			skillArray.add(playerInfoMid);
		}

		for (i = fwdCount; i < deffwCount; i++) {
			PlayerInfo playerInfoFw=new PlayerInfo();
			playerInfoFw.setSkill("4");
			skillArray.add(playerInfoFw);
		}

		if(squadHashMap != null && squadHashMap.size() > 0)
		{
			 // Goalkeepers: the first keeper not already on the bench plays. Once one plays, a
			 // keeper already in the eleven still plays and any other goes to the bench.
			 if(!squadHashMap.get(GlobalApplication.getInstance().GK_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().GK_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(i);
					 // A keeper just picked from a bench slot goes to the bench, unless a bench
					 // keeper has already been placed or it already plays.
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= 1)
						 {	 
							 goalListArray.add(playerInfo);							
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 if(goalListArray.size()>=1)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
						 					 
					 }				
						 
				 }				 
			 }
			 
			 // Defenders fill the eleven up to dfCount in list order, passing over those already
			 // benched. Past that quota only defenders already in the eleven keep playing. For
			 // 4-4-2 with five defenders and none benched, the first four play and the fifth goes
			 // to the bench unless it was already in the eleven.
			 if(!squadHashMap.get(GlobalApplication.getInstance().DF_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().DF_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(i);
					 // A defender just picked from a bench slot goes to the bench until the bench
					 // holds 5 minus dfCount defenders, unless it already plays and is not
					 // benched.
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= (defdefCount - dfCount))
						 {	 
							 defListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 if(isPlayerExistsInBench(playerInfo.getId()))
									 benchArray.add(playerInfo);
								 else
									 defListArray.add(playerInfo);
									 
						 }
					 }
					 else
					 {
						 if(defListArray.size() >= dfCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 defListArray.add(playerInfo);
						 }
						 else
						 {	 
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 defListArray.add(playerInfo);
						 }												
					 }							 
				 }				 
			 }
			 

			 // Midfielders follow the defender rules with mfCount and 5 minus mfCount.
			 if(!squadHashMap.get(GlobalApplication.getInstance().MF_ID).isEmpty())
			 {	 
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().MF_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= (defmidCount - mfCount))
						 {	 
							 midListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else 
							 	if(isPlayerExistsInBench(playerInfo.getId()))
							 		benchArray.add(playerInfo);
							 	else
									 midListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 if(midListArray.size()>= mfCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 midListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 midListArray.add(playerInfo);
						 }
					 }
				 }	 
			 }

			 // Forwards follow the same rules with fwdCount and 3 minus fwdCount.
			 if(!squadHashMap.get(GlobalApplication.getInstance().FW_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().FW_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))					 
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= (deffwCount - fwdCount))
						 {	 
							 fwdListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 	if(isPlayerExistsInBench(playerInfo.getId()))
								 		benchArray.add(playerInfo);
								 	else
										 fwdListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 if(fwdListArray.size() >= fwdCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 fwdListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 fwdListArray.add(playerInfo);
						 }
					 }							
				 }	 
			  }			 
		 }
				
		 // Only now are the shared lists cleared and refilled, goalkeepers first, then defenders,
		 // midfielders and forwards.
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
		 DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
		 
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(goalListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(defListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(midListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(fwdListArray);
				
				
		 // Bench template slots are filled by skill from benchArray in order. A slot with no
		 // matching player keeps its blank entry, and extra bench candidates are left out of the
		 // bench list.
		 for (i = 0; i < skillArray.size(); i++) 				 
         {
        	 String skill = skillArray.get(i).getSkill();

             for (int j = 0; j < benchArray.size(); j++) 
             {
                String skillPlayer = benchArray.get(j).getSkill();
                 
                 if (skill.equalsIgnoreCase(skillPlayer))
                 {
                     skillArray.set(i, benchArray.get(j));
                     benchArray.remove(j);
                     break;
                 }
             }
         }
		// The template, partly or fully filled, becomes the bench list.
		DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().addAll(skillArray);
	}

	private void creatingTeamwithPosition(String defCount,String midCount,String fwCount)
	{
		// Splits the 15-player map into eleven and bench by list order alone, ignoring earlier
		// placement. The first goalkeeper plays and the second sits; the first dfCount defenders
		// play and those from dfCount to index 4 sit; midfield up to index 4 and forwards up to
		// index 2 work the same way. The bench is sorted by benchPosition and fitted into the
		// skill template, which is also copied into skillArraySubMaintain.
		try {

			HashMap<String, ArrayList<PlayerInfo>> selectedHashmapPlayer = new HashMap<>();
			// putAll copies only the map, so its lists are the shared per-skill lists themselves.
			selectedHashmapPlayer.putAll(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap());

			if (selectedHashmapPlayer != null) {

				ArrayList<PlayerInfo> selectedPlayingXIList = new ArrayList<PlayerInfo>();
				DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
				selectedPlayingXIList.clear();
				int i = 0;
				int defdefCount=5,defmidCount=5,deffwCount=3;
				int dfCount = Integer.parseInt(defCount);
				int mfCount = Integer.parseInt(midCount);
				int fwdCount = Integer.parseInt(fwCount);

				ArrayList<PlayerInfo> skillArray = new ArrayList<>();

				skillArraySubMaintain.clear();

				PlayerInfo playerInfoGK = new PlayerInfo();
				playerInfoGK.setSkill("1");
				skillArray.add(playerInfoGK);
				skillArraySubMaintain.add(playerInfoGK);

				for (i = dfCount; i < defdefCount; i++) {
					PlayerInfo playerInfoDef = new PlayerInfo();
					playerInfoDef.setSkill("2");
					skillArray.add(playerInfoDef);
					skillArraySubMaintain.add(playerInfoDef);
				}

				for (i = mfCount; i < defmidCount; i++) {
					PlayerInfo playerInfoMid = new PlayerInfo();
					playerInfoMid.setSkill("3");
					skillArray.add(playerInfoMid);
					skillArraySubMaintain.add(playerInfoMid);
				}

				for (i = fwdCount; i < deffwCount; i++) {
					PlayerInfo playerInfoFw = new PlayerInfo();
					playerInfoFw.setSkill("4");
					skillArray.add(playerInfoFw);
					skillArraySubMaintain.add(playerInfoFw);
				}

				for (i = 0; i < selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size(); i++) {

					// With one or two goalkeepers the first one plays; with more than two, none is
					// added.
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size() == 2) {
						// with two goalkeepers the first one plays
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).get(0));
						break;

					}
					else if (selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size() == 1)
					{
						// this condition is only when Goal keeper has only one player
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).get(0));
						break;
					}
				}

				// The first dfCount defenders play; indexes past the list's end are passed over.
				for (i = 0; i < dfCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().DF_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().DF_ID).get(i));
					}
				}

				for (i = 0; i < mfCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().MF_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().MF_ID).get(i));
					}
				}

				for (i = 0; i < fwdCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().FW_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().FW_ID).get(i));
					}
				}


				DataAccessPlayerInfo.getInstance().setGteamPlayingXIArrayList(selectedPlayingXIList);

				ArrayList<PlayerInfo> selectedTeamSubList = new ArrayList<>();
				DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
				selectedTeamSubList.clear();

				GlobalApplication.getInstance().getAppPreferences();
				if (!selectedHashmapPlayer.get("1").isEmpty()) {
					if (selectedHashmapPlayer.get("1").size() > 1) {
						selectedTeamSubList.add(selectedHashmapPlayer.get("1").get(1));
					}
				}

				// A missing index, such as index 4 in a defender list of four, throws inside the
				// try and is passed over.
				for (i = dfCount; i < defdefCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("2").get(i));

					} catch (Exception e) {

					}
				}

				for (i = mfCount; i < defmidCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("3").get(i));

					} catch (Exception e) {

					}
				}

				for (i = fwdCount; i < deffwCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("4").get(i));

					} catch (Exception e) {

					}
				}

				// Sorting parses benchPosition, so every benched player needs a numeric one. A
				// non-numeric value throws, and the split stops after the eleven has been stored,
				// leaving the bench list empty.
				sortSubsbyPriority(selectedTeamSubList);
				for (i = 0; i < skillArray.size(); i++)
                {
                    String skill = skillArray.get(i).getSkill();

                    for (int j = 0; j < selectedTeamSubList.size(); j++)
                    {
                        String skillPlayer = selectedTeamSubList.get(j).getSkill();

                        if (skill.equalsIgnoreCase(skillPlayer)) {
                            skillArray.set(i, selectedTeamSubList.get(j));
                            selectedTeamSubList.remove(j);
							break;
                        }
                    }
                }


				DataAccessPlayerInfo.getInstance().setgTeamSubsArrayList(skillArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ManageTeamActivity.creatingTeamwithPositionError:");
		}
	}

	/**
	 * Sorts by benchPosition as an integer, ascending, so 3, 1, 2 becomes 1, 2, 3.
	 * Collections.sort is stable, so equal values keep their order.
	 */
	public void sortSubsbyPriority(ArrayList<PlayerInfo> selectedTeamSubList)
	{
		Collections.sort(selectedTeamSubList, new Comparator<PlayerInfo>()
		{
			@Override
			public int compare(PlayerInfo lhs, PlayerInfo rhs)
			{
				int transferinfo1 = Integer.parseInt(lhs.benchPosition);
				int transferinfo2 = Integer.parseInt(rhs.benchPosition);
				return transferinfo1 < transferinfo2 ? -1 : transferinfo1 > transferinfo2 ? 1 : 0;
			}
		});
	}

	
	/**
	 * Sets auto-pick, reset and next for a squad of position selected players. Auto-pick needs
	 * enough money to fill the empty places at the minimum player price. With 12 chosen, a minimum
	 * of 4.0 and a balance of 10.0, 3 × 4.0 = 12.0 exceeds the balance, so auto-pick and next turn
	 * off and reset turns on.
	 */
	public void hidenShowAutoFill(int position)
	{
		try {
			// The minimum player price comes from the app config as text; a bad value is caught
			// and logged, and the buttons stay as they were.
			double minimumPlayerPrice = Double.parseDouble(GlobalApplication.getInstance().getMinplayerValue());
			int remainingPlayer = 15 - position;
			double minimumBalanceRequired = remainingPlayer * minimumPlayerPrice;
			DataAccessPlayerInfo.getInstance();
			double avaiableBalance = DataAccessPlayerInfo.getAvailableBalance();
			if((avaiableBalance<minimumBalanceRequired))
			{
				lly_auto.setClickable(false);
				img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
				enableResetButton();
				if (avaiableBalance < 0)
				{
					isBudgetOvershoot = true;
				}
				else {
					isBudgetOvershoot = false;
				}
				disableNextButton();
			}
			else
			{
				// With enough budget, a full squad turns next on and auto-pick off. A partial
				// squad keeps auto-pick on, turns reset on only if someone is selected, and turns
				// next off.
				if (getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) == 15)
				{

					lly_auto.setClickable(false);
					img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
					enableNextButton();
				} else
					{
					lly_auto.setClickable(true);
					img_auto.setBackgroundResource(R.drawable.auto_complete);
					if (getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) > 0)
					{
						enableResetAndAutofill();
					}
					else
					{
						disableResetButton();
					}
					disableNextButton();
				}

				double avaialbeAmmountPerPlyaer = 0.0;
				if (remainingPlayer != 0)
					avaialbeAmmountPerPlyaer = (avaiableBalance) / remainingPlayer;

				if(avaiableBalance == 0 && getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) == 15)
					isBudgetOvershoot = false;
				else
					isBudgetOvershoot = false;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("ManageTeamActivity.hidenShowAutoFillError:");
		}
	}

	/**
	 * Handles returns from the player picker (code 15) and the captain screen (code 10). Pending
	 * removals are dropped, the squad is split into eleven and bench for the current formation,
	 * the transfer list is rebuilt once all 15 places are filled, and the buttons and views are
	 * refreshed. The balance text is refreshed for every result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try {

			if(requestCode==15 || requestCode== 10)
			{
				clearTransferList();
				int defendersize;
				// These counts include every entry in the per-skill lists.
				defendersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").size();
				int gkeepersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").size();
				int mdfieldersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").size();
				int forwardsize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").size();

				int playerListsize = gkeepersize + defendersize + mdfieldersize + forwardsize;
				remainingPlayer = 15 - playerListsize;

				String def = formationType.split("-")[0];
				String mid = formationType.split("-")[1];
				String fwd = formationType.split("-")[2];

				// isSubstituteClicked and isSkill, set when the picker was opened, decide whether
				// the new player starts on the bench.
				creatingTeamwithPositionMaintain(def, mid, fwd);

				if (playerListsize == 15) {
					// maintainTransferListNCount compares the squad with oldsquadHashMap, and
					// transfersDone takes the number of differences it recorded.
					maintainTransferListNCount();
					transfersDone = 0;
					transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
					enableResetButton();
					enableNextButton();
				} else {
					transfersDone = 0;
					transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
				}

				// With 15 players, remaining is 0 and the minimum required is 0, so next goes off
				// again only when the balance is below zero.
				hidenShowAutoFill(playerListsize);

				displayPlayersNSubs();

			}
			setAvailableBalanceatMiddleLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // Fills the squad and substitute views for the current formation.
    public void displayPlayersNSubs() {
        // Re-binds the views already in the rows to the current eleven from getHmap and to the
        // bench list, without adding or removing any, and resets each tag to its current index. It
        // must follow a build of the rows for the current formation, since it takes the number of
        // child views as given.
        int def = 0;
        int mif = 0;
        int fwd = 0;
        try {
            defplayingPlayers = formationType.split("-")[0];
            midplayingPlayers = formationType.split("-")[1];
            fwdplayingPlayers = formationType.split("-")[2];
            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int startPoint = 1;
        String transferCaptainwithskillPos = transferoldCaptainwithskillPos;
        String oldcaptainId="";
        String oldcaptainskill="";
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        if (squadHashMap.get(GlobalApplication.getInstance().GK_ID) != null && lin_teamgk != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > 0) {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++)// fills the gk views from the squad
                {
                    CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().GK_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        gkView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                // A player already marked captain has the shared captain key
                                // rewritten as id c skill c index, so a defender with id 77 at
                                // index 1 gives 77c2c1. A null flag is set to 0.
                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        DataAccessPlayerInfo.getInstance()
                                                .setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    gkView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    gkView.setOnClickListener(playerClick);
                                    gkView.setOnLongClickListener(playerLongClick);
                                    gkView.setOnDragListener(playerOnDrop);
                                } else {
                                    gkView.setData(gk, "", false, null, false, "0", false, null);
                                    gkView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            gkView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            gkView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            gkView.setOnClickListener(playerClick);
                            gkView.setOnLongClickListener(playerLongClick);
                            gkView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        gkView.setTag(skillId + "p-1");
                        gkView.setData(gk, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++)// sets the default layout on the gk views
                {
                    CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    gkView.setTag(GlobalApplication.getInstance().GK_ID + "p-1");
                    gkView.setData(gk, "", false, null, false, "0", false, null);
                }
            }
        }

        // Defender row, re-bound by the same rules as the goalkeepers.
        if (squadHashMap.get(GlobalApplication.getInstance().DF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > 0) {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) // fills the def views from the squad
                {
                    CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().DF_ID;
                    if (i < squadHashMap.get(skillId).size())
                    {
                        dfView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);

                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{
                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        DataAccessPlayerInfo.getInstance()
                                                .setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }

                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    dfView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    dfView.setOnClickListener(playerClick);
                                    dfView.setOnLongClickListener(playerLongClick);
                                    dfView.setOnDragListener(playerOnDrop);
                                } else {
                                    dfView.setData(this.def, "", false, null, false, "0", false, null);
                                    dfView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            dfView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            dfView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            dfView.setOnClickListener(playerClick);
                            dfView.setOnLongClickListener(playerLongClick);
                            dfView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        dfView.setTag(skillId + "p-1p" + i);
                        dfView.setData(this.def, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++)// sets the default layout on the def views
                {
                    CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    dfView.setTag(GlobalApplication.getInstance().DF_ID + "p-1");
                    dfView.setData(this.def, "", false, null, false, "0", false, null);
                }
            }
        }

        // Midfield row, same rules.
        if (squadHashMap.get(GlobalApplication.getInstance().MF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > 0) {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) // fills the mid views from the squad
                {
                    CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(i);

                    String skillId = GlobalApplication.getInstance().MF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        mfView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    mfView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    mfView.setOnClickListener(playerClick);
                                    mfView.setOnLongClickListener(playerLongClick);
                                    mfView.setOnDragListener(playerOnDrop);
                                } else {
                                    mfView.setData(mid, "", false, null, false, "0", false, null);
                                    mfView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            mfView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            mfView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            mfView.setOnClickListener(playerClick);
                            mfView.setOnLongClickListener(playerLongClick);
                            mfView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        mfView.setTag(skillId + "p-1");
                        mfView.setData(mid, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teammf.getChildCount(); i++)// sets the default layout on the mid views
                {
                    CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(i);
                    mfView.setTag(GlobalApplication.getInstance().MF_ID + "p-1");
                    mfView.setData(mid, "", false, null, false, "0", false, null);
                }
            }
        }

        // Forward row, same rules.
        if (squadHashMap.get(GlobalApplication.getInstance().FW_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > 0) {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++)// fills the fwd views from the squad
                {
                    CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().FW_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        fwView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {

                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    fwView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    fwView.setOnClickListener(playerClick);
                                    fwView.setOnLongClickListener(playerLongClick);
                                    fwView.setOnDragListener(playerOnDrop);
                                } else {
                                    fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                                    fwView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            fwView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            fwView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            fwView.setOnClickListener(playerClick);
                            fwView.setOnLongClickListener(playerLongClick);
                            fwView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        fwView.setTag(skillId + "p-1");
                        fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++)// sets the default layout on the fwd views
                {
                    CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    fwView.setTag(GlobalApplication.getInstance().FW_ID + "p-1");
                    fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                }
            }
        }
        // moves goalkeeper substitutes to the front of the list
        ArrayList<PlayerInfo> arrayList = new ArrayList<>();
        // Each goalkeeper goes to index 0 and everything else keeps its order, so the first bench
        // view can take the goalkeeper. clear and addAll rewrite the shared bench list in place.
        for (int i = 0; i < teamSubList.size(); i++) {
            if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                if (arrayList.size() > 0) {
                    arrayList.add(0, teamSubList.get(i));
                } else {
                    arrayList.add(teamSubList.get(i));
                }
            } else {
                arrayList.add(teamSubList.get(i));
            }
        }
        teamSubList.clear();
        teamSubList.addAll(arrayList);
        // The first bench view is kept for the goalkeeper. If the first entry is not a goalkeeper
        // the view is set to the placeholder tagged s-1s0, though a keeper found later in the loop
        // still replaces it.
        CustomPlayerView gksubs = (CustomPlayerView) lin_teamsubs.getChildAt(0);
        String skillId = GlobalApplication.getInstance().GK_ID;
        gksubs.setTag(skillId + "s0");

        for (int i = 0; i < teamSubList.size(); i++) {
            if (skillId.equalsIgnoreCase(teamSubList.get(i).getSkill())) {
                try {
                    PlayerInfo subsinfo = teamSubList.get(i);
                    gksubs.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                    gksubs.setOnClickListener(playerClick);
                    gksubs.setOnLongClickListener(subLongClick);
                    gksubs.setOnDragListener(subsOnDrop);
                } catch (Exception e) {
                    gksubs.setData(gk, "", true, null, false, "0", false, null);
                    gksubs.setTag(skillId + "s-1s" + 0);
                }
                break;
            } else {
                if (i == 0) {
                    gksubs.setData(gk, "", true, null, false, "0", false, null);
                    gksubs.setTag(skillId + "s-1s" + 0);

                }
            }
        }
        // Outfield bench slots are matched by index. Each position is filled only while its
        // running count, started from the formation, stays below its squad total of 5, 5 or 3.
        // With 4-4-2 the defender count starts at 4, so one bench defender is drawn and a second
        // would be skipped.
        for (int i = 0; i < 4; i++)// fills the substitute views
        {
            try {
                if (teamSubList.size() > i) {
                    skillId = teamSubList.get(i).getSkill();
                    if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        if (def < 5) {
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {

                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(this.def, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(this.def, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            def++;
                        }
                    } else if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        if (mif < 5) {
                            startPoint++;
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {

                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(mid, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(mid, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            mif++;
                        }
                    } else if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        if (fwd < 3) {
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {
                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(this.fwd, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(this.fwd, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            fwd++;
                        }
                    }
                }
            } catch (Exception e) {
                CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                String id = GlobalApplication.getInstance().FW_ID;
                subsView.setTag(id + "s" + i);
                subsView.setOnClickListener(playerClick);
                subsView.setData(sub, "", true, null, false, "0", false, null);
            }
        }
        // Swap mode is switched off after every redraw, which ends any half-finished tap swap.
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("isSubstitution", "0");
        editor.commit();
    }

    private void manageTransferMap()
    {
        // Drop completed transfers from the transfer map and clear empty slots from the squad
        HashMap<String, ArrayList<TransferInfo>> transferMap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();
        String gkSkillid = GlobalApplication.getInstance().GK_ID;
        if (transferMap.get(gkSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(gkSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();

                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(gkSkillid).size(); p++)
                    {
                        if (squadHashMap.get(gkSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(gkSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(gkSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String dfSkillid = GlobalApplication.getInstance().DF_ID;
        if (transferMap.get(dfSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(dfSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(dfSkillid).size(); p++)
                    {
                        if (squadHashMap.get(dfSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(dfSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(dfSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String mfSkillid = GlobalApplication.getInstance().MF_ID;
        if (transferMap.get(mfSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(mfSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(mfSkillid).size(); p++)
                    {
                        if (squadHashMap.get(mfSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(mfSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(mfSkillid).remove(p);
                        }
                    }
                }
            }
        }

        String fwSkillid = GlobalApplication.getInstance().FW_ID;
        if (transferMap.get(fwSkillid) != null)
        {
            for (Iterator<TransferInfo> it = transferMap.get(fwSkillid).iterator(); it.hasNext(); )
            {
                TransferInfo info = it.next();
                if (info.isTransfered.equalsIgnoreCase("true"))
                {
                    it.remove();
                }
                else
                {
                    for (int p = 0; p < squadHashMap.get(fwSkillid).size(); p++)
                    {
                        if (squadHashMap.get(fwSkillid).get(p) != null)
                        {
                            if (squadHashMap.get(fwSkillid).get(p).getId().equalsIgnoreCase(info.inplayerId))
                            {
                            }
                        }
                        else
                        {
                            squadHashMap.get(fwSkillid).remove(p);
                        }
                    }
                }
            }
        }
    }

    public void maintainTransferListNCount()
    {
        // Rebuilds the user's transfer list from scratch by comparing the current squad with the
        // oldsquadHashMap snapshot, per position and index. Each index whose player id differs
        // records one in/out pair, and the incoming player takes the outgoing player's bench
        // position. If index 1 of the defenders changed from id 10 to id 12, one record gets
        // InPlayerId 12 and OutPlayerId 10. Any exception, such as an old list shorter than the
        // new one, is logged and ends the scan with the records made so far.
        try
        {
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            String gkskillId = GlobalApplication.getInstance().GK_ID;

            for (int i = 0; i < squadHashMap.get(gkskillId).size(); i++)
            {
                if (squadHashMap.get(gkskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(gkskillId).get(i).getId();
                    if (!oldsquadHashMap.get(gkskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(gkskillId).get(i).setBenchPosition((oldsquadHashMap.get(gkskillId).get(i).getBenchPosition()));
                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(gkskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(gkskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(gkskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(gkskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(gkskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(gkskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(gkskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(gkskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(gkskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(gkskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }

            String dfskillId = GlobalApplication.getInstance().DF_ID;

            for (int i = 0; i < squadHashMap.get(dfskillId).size(); i++)
            {
                if (squadHashMap.get(dfskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(dfskillId).get(i).getId();
                    if (!oldsquadHashMap.get(dfskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(dfskillId).get(i).setBenchPosition((oldsquadHashMap.get(dfskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(dfskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(dfskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(dfskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(dfskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(dfskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(dfskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(dfskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(dfskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(dfskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(dfskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }

            String mfskillId = GlobalApplication.getInstance().MF_ID;

            for (int i = 0; i < squadHashMap.get(mfskillId).size(); i++)
            {
                if (squadHashMap.get(mfskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(mfskillId).get(i).getId();
                    if (!oldsquadHashMap.get(mfskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(mfskillId).get(i).setBenchPosition((oldsquadHashMap.get(mfskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(mfskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(mfskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(mfskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(mfskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(mfskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(mfskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(mfskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(mfskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(mfskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(mfskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);

                    }
                }
            }

            String fwskillId = GlobalApplication.getInstance().FW_ID;

            for (int i = 0; i < squadHashMap.get(fwskillId).size(); i++)
            {
                if (squadHashMap.get(fwskillId).get(i) != null)
                {
                    String newPlayerId = squadHashMap.get(fwskillId).get(i).getId();
                    if (!oldsquadHashMap.get(fwskillId).get(i).getId().equalsIgnoreCase(newPlayerId))
                    {
                        squadHashMap.get(fwskillId).get(i).setBenchPosition((oldsquadHashMap.get(fwskillId).get(i).getBenchPosition()));

                        UsersTransferList transfer = new UsersTransferList();
                        transfer.InPlayerId = squadHashMap.get(fwskillId).get(i).getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(fwskillId).get(i).getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(fwskillId).get(i).getTeamId();
                        transfer.InPlayerName = squadHashMap.get(fwskillId).get(i).getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(fwskillId).get(i).getTeamShortCode();
                        transfer.OutPlayerId = oldsquadHashMap.get(fwskillId).get(i).getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(fwskillId).get(i).getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(fwskillId).get(i).getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(fwskillId).get(i).getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(fwskillId).get(i).getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists().add(transfer);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // POPUP for Selecting Formation Type
    public void selectFormationPopup()
    {
        // Full-width dialog at 75 percent of the screen height, showing a three-column grid from
        // ChooseFormationAdapter, which receives this activity and the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_team_creation_formation_popup);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenwidth = displayMetrics.widthPixels;
        int screenheight = (int) (displayMetrics.heightPixels * 0.75);
        dialog.getWindow().setLayout(screenwidth, screenheight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        // Fonts Started
        TextView txt_ChooseFormationLabel = (TextView) dialog.findViewById(R.id.txt_ChooseFormationLabel);
        txt_ChooseFormationLabel.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());

        ImageView img_formation_cancel = (ImageView) dialog.findViewById(R.id.img_formation_cancel);

        RecyclerView rv_chooseFormation = (RecyclerView) dialog.findViewById(R.id.rv_chooseFormation);

        ChooseFormationAdapter chooseFormationAdapter = new ChooseFormationAdapter(this, teamCreationActivity, dialog);
        rv_chooseFormation.setAdapter(chooseFormationAdapter);
        rv_chooseFormation.setLayoutManager(new GridLayoutManager(this, 3));
        rv_chooseFormation.setItemAnimator(new DefaultItemAnimator());

        //===============DIALOG LABEL LANGUAGE===============
        txt_ChooseFormationLabel.setText(transMap.get("selectYourFormation"));

        img_formation_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                // Closing without a formation on a team not yet obtained leaves the screen
                // entirely; otherwise only the dialog closes.
                if ((formationType.equalsIgnoreCase("")) && ((pref.getString("isTeamObtained", "").equalsIgnoreCase("0")) || (pref.getString("isTeamObtained", "").equalsIgnoreCase(""))))
                {
                    dialog.dismiss();
                    finish();
                }
                else
                    dialog.dismiss();
            }
        });

        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }


    /**
     * Applies a formation chosen in the picker, such as 3-5-2. With players already picked,
     * positions that grow take bench players of that skill from the end of the bench list.
     * Positions that shrink send players from the end of their run in the eleven to the bench. The
     * bench template is then refitted and the rows rebuilt. With an empty squad it only redraws
     * placeholders for the new shape.
     */
    public void updateFormation(String type) {
        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() != 0) {

            // An empty current formation is treated as 4-4-2 when the change is computed.
            if (formationType.equalsIgnoreCase("")) {
                formationType = "4-4-2";
            }
            // The stored formation records are cleared before the change.
            DataAccessPlayerInfo.getInstance().getFormationClass().clear();

            int olddefplayingPlayers = Integer.parseInt(formationType.split("-")[0]);
            int oldmidplayingPlayers = Integer.parseInt(formationType.split("-")[1]);
            int oldfwdplayingPlayers = Integer.parseInt(formationType.split("-")[2]);

            formationType = type;
            defplayingPlayers = formationType.split("-")[0];
            midplayingPlayers = formationType.split("-")[1];
            fwdplayingPlayers = formationType.split("-")[2];

            // Composition id lookup as in setformationInd, matched against the new formation.
            for (int i = 1; i < 9; i++) {
                final String formation = Utils.getFormationStyle(String.valueOf(i));
                if (formation.equalsIgnoreCase(formationType)) {
                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(
                            String.valueOf(i));
                    break;
                }
            }

            tv_formationStyle.setText(formationType);
            setformationInd(type);
            setformationInd(type);

            int newdefplayingPlayers = Integer.parseInt(formationType.split("-")[0]);
            int newmidplayingPlayers = Integer.parseInt(formationType.split("-")[1]);
            int newfwdplayingPlayers = Integer.parseInt(formationType.split("-")[2]);

            ArrayList<PlayerInfo> playingArray = null;
            ArrayList<PlayerInfo> subsArray = null;
            playingArray = DataAccessPlayerInfo.getInstance()
                    .getGteamPlayingXIArrayList();
            subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

            // Additions run before removals. Going from 4-4-2 to 5-3-2, one bench defender joins
            // the eleven here and one midfielder leaves it later.
            if (olddefplayingPlayers < newdefplayingPlayers) {

                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newdefplayingPlayers - olddefplayingPlayers;
                String skillId = GlobalApplication.getInstance().DF_ID;


                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                // Walks the bench positions from the last one back, so a removal does not shift
                // positions still to be visited. Slots without a player id are passed over but
                // still count toward the number moved.
                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }

            }
            // Midfield growth works the same way as defence.
            if (oldmidplayingPlayers < newmidplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newmidplayingPlayers - oldmidplayingPlayers;
                String skillId = GlobalApplication.getInstance().MF_ID;


                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }
            }
            // Forward growth works the same way as defence.
            if (oldfwdplayingPlayers < newfwdplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newfwdplayingPlayers - oldfwdplayingPlayers;
                String skillId = GlobalApplication.getInstance().FW_ID;

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }
            }

            if (olddefplayingPlayers > newdefplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = olddefplayingPlayers - newdefplayingPlayers;
                int minSkillCount = 0;
                String skillId = GlobalApplication.getInstance().DF_ID;
                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                // No defender moves to the bench unless canPlayerBeAddedinSub allows it for the
                // old and new counts.
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, olddefplayingPlayers, newdefplayingPlayers, skillId);

                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                minSkillCount = getPlayerArrayCount(playingArray, skillId);

                // Every defender in the eleven is a candidate, but only while that count is above
                // minDFCount; at the floor the list stays empty and nothing moves.
                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minDFCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                // From the last candidate back, each moved player is added to the bench, its
                // captaincy there is cleared, and it is removed from the eleven by index; going
                // backwards keeps the earlier indexes valid.
                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);

                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList().add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());
                        }
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList().remove(pos);
                        count--;
                    }
                }
            }

            // Midfield shrink works like defence, with minMFCount as the floor.
            if (oldmidplayingPlayers > newmidplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                String skillId = GlobalApplication.getInstance().MF_ID;
                int count = oldmidplayingPlayers - newmidplayingPlayers;

                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, oldmidplayingPlayers, newmidplayingPlayers, skillId);

                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                int minSkillCount = getPlayerArrayCount(playingArray, skillId);
                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minMFCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());
                        }
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList().remove(pos);
                        count--;
                    }
                }
            }

            // Forward shrink works like defence, with minFWCount as the floor.
            if (oldfwdplayingPlayers > newfwdplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                String skillId = GlobalApplication.getInstance().FW_ID;
                int count = oldfwdplayingPlayers - newfwdplayingPlayers;

                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, oldfwdplayingPlayers, newfwdplayingPlayers, skillId);


                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                int minSkillCount = getPlayerArrayCount(playingArray, skillId);
                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minFWCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());

                        }
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .remove(pos);
                        count--;
                    }
                }
            }

            // The rows are cleared, then maintainSubArrayPosition lays out the bench for the new
            // counts before the rows are rebuilt.
            resetPitchPlayer();

            maintainSubArrayPosition(newdefplayingPlayers,
                    newmidplayingPlayers, newfwdplayingPlayers);

            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers
                    + "-" + fwdplayingPlayers + "-4");

        } else {
            // Empty squad: only placeholder rows for the new shape are drawn.
            resetPitchPlayer();
            formationType = type;
            setUpSquad("1-" + type + "-4");
            setformationInd(type);
            tv_formationStyle.setText(type);
        }
    }


    public void setformationInd(String type) {
        // Stores the composition id, 1 to 8, whose style matches the formationType field; the type
        // argument is not read. When the team has been obtained, the formation icon is loaded from
        // the base URL's /images/formations/icons/ path, so id 3 gives .../icons/3.png.
        for (int i = 1; i < 9; i++) {
            final String formation = Utils.getFormationStyle(String.valueOf(i));
            if (formation.equalsIgnoreCase(formationType)) {
                DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(
                        String.valueOf(i));
                break;
            }
        }
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String mdId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String baseUrl = GlobalApplication.getInstance().getBaseurl();

        if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            String url = baseUrl + "/images/formations/icons/" + mdId + ".png";
            ImageLoader.loadImageWithGlide(url, R.drawable.default_circle_formation, img_manageTeamformationBtn);
        } else {
            String tempurl = baseUrl + "/images/formations/md" + mdId + ".png";
        }
    }

    public void makeNewCaptain(PlayerInfo playerInfo) {
        // Moves the captaincy. The previous captain is cleared first, then the first matching
        // entry in the eleven is marked 1. The captain key is stored as id c skill c index, using
        // the player's index in getHmap, and that pitch view is redrawn with the captain flag.
        removeOldCaptain();
        boolean isNewCaptainSelected = false;
        ArrayList<PlayerInfo> playingArray = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        // isNewCaptainSelected makes sure only the first matching entry is marked.
        for (int i = 0; i < playingArray.size(); i++) {

            if (!isNewCaptainSelected) {
                if (playerInfo.getId().equalsIgnoreCase(playingArray.get(i).getId())) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(i)
                            .setIsCaptain("1");
                    isNewCaptainSelected = true;
                }
            }
        }

        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        String newCaptainId = playerInfo.getId();
        String newCaptainskill = playerInfo.getSkill();

        // The view index equals the player's index in the eleven map for its skill, because the
        // rows were drawn from that map.
        for (int i = 0; i < squadHashMap.get(newCaptainskill).size(); i++) {
            if (squadHashMap.get(newCaptainskill).get(i) == null) {
                continue;
            }
            if (squadHashMap.get(newCaptainskill).get(i).getId()
                    .equalsIgnoreCase(newCaptainId)) {

                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(
                        newCaptainId + "c" + newCaptainskill + "c" + i);
                int newcaptainPost = i;
                showorremoveCaptain(newCaptainskill, newCaptainId,
                        newcaptainPost, playerInfo, "1");
                break;
            }
        }

    }

    // remove old captain
    public void removeOldCaptain() {
        // Reads the stored key, id c skill c index, by splitting on c. It clears the flag in the
        // eleven and, if the player is still selected, redraws the pitch view without it.
        String oldCaptainInfo = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        // An empty key contains no c, so nothing is cleared.
        if (oldCaptainInfo.contains("c")) {
            String oldcaptainId = oldCaptainInfo.split("c")[0];
            String oldcaptainSkill = oldCaptainInfo.split("c")[1];
            ArrayList<PlayerInfo> playingArray = DataAccessPlayerInfo.getInstance()
                    .getGteamPlayingXIArrayList();
            for (int i = 0; i < playingArray.size(); i++) {
                if (oldcaptainId.equalsIgnoreCase(playingArray.get(i).getId())) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList()
                            .get(i).setIsCaptain("0");
                    break;
                }
            }
            for (int i = 0; i < squadHashMap.get(oldcaptainSkill).size(); i++) {
                if (squadHashMap.get(oldcaptainSkill).get(i) == null) {
                    continue;
                }
                if (squadHashMap.get(oldcaptainSkill).get(i).getId()
                        .equalsIgnoreCase(oldcaptainId)) {
                    int captainPost = i;

                    if ((squadHashMap.get(oldcaptainSkill).get(i).isPlayerSelected.equalsIgnoreCase("true"))) {
                        showorremoveCaptain(oldcaptainSkill, oldcaptainId,
                                captainPost, squadHashMap.get(oldcaptainSkill)
                                        .get(captainPost), "0");
                    }
                    break;
                }
            }
        }
    }


    public void showorremoveCaptain(String captainSkillId,
                                    String captainPlayerId, int captainPost, PlayerInfo playerInfo,
                                    String addorRemoveCaptain) {

        // Redraws one pitch view, chosen by skill row and index, with the captain flag given as 1
        // or 0.
        if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            CustomPlayerView gkView = (CustomPlayerView) lin_teamgk
                    .getChildAt(captainPost);
            gkView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            CustomPlayerView dfView = (CustomPlayerView) lin_teamdf
                    .getChildAt(captainPost);
            dfView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            CustomPlayerView mfView = (CustomPlayerView) lin_teammf
                    .getChildAt(captainPost);
            mfView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            CustomPlayerView fwView = (CustomPlayerView) lin_teamfw
                    .getChildAt(captainPost);
            fwView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);
        }
    }


    public void highlightappropSubs(PlayerInfo objectPlayerInfo_tag, int playerPositioninList) {

        // Marks the bench slots a pitch player may swap with and removes the drop listener from
        // the rest. A goalkeeper may only swap with the bench goalkeeper. An outfield player may
        // swap with any outfield bench slot unless its own position is at its minimum; then only
        // same-position slots stay open, since any other swap would take that count below the
        // minimum.
        int def = 0, mif = 0, fwd = 0;
        try {
            defplayingPlayers = formationType.split("-")[0];

            midplayingPlayers = formationType.split("-")[1];

            fwdplayingPlayers = formationType.split("-")[2];


            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (formationType.split("-1").length > 0) {
            def = Integer.parseInt(formationType.split("-")[0]);

            mif = Integer.parseInt(formationType.split("-")[1]);

            fwd = Integer.parseInt(formationType.split("-")[2]);
        }

        boolean canSubs = false;
        boolean gkcanSubs = false, defcanSubs = false, mdcanSubs = false, fwcanSubs = false;
        if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            gkcanSubs = true;
            defcanSubs = false;
            mdcanSubs = false;
            fwcanSubs = false;
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            if (def == GlobalApplication.getInstance().MIN_DF) {
                defcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            if (mif == GlobalApplication.getInstance().MIN_MD) {
                mdcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            if (fwd == GlobalApplication.getInstance().MIN_FW) {
                fwcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        }

        // The four bench views are checked by index against teamSubList. Allowed, selected players
        // are redrawn with the highlight flag, and placeholders stay as they are.
        for (int i = 0; i < 4; i++) {
            CustomPlayerView customPlayerViewBenchTemp = (CustomPlayerView) lin_teamsubs.getChildAt(i);
            if (teamSubList != null && teamSubList.size() > i && teamSubList.get(i) != null) {
                if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                    canSubs = gkcanSubs;
                    if (gkcanSubs) {

                        // Only selected bench players are redrawn; a null flag counts as not
                        // selected.
                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));
                        }

                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("2")) {
                    canSubs = defcanSubs;
                    if (defcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));

                        }


                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("3")) {
                    canSubs = mdcanSubs;
                    if (mdcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {

                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));
                        }

                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("4")) {
                    canSubs = fwcanSubs;
                    if (fwcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {

                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));

                        }

                    } else {
                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                }
            }
        }


    }


    public void highlightappropPlayers(PlayerInfo objectPlayerInfo_tag) {

        // Marks the pitch rows a bench player may replace and removes drop listeners elsewhere. A
        // bench goalkeeper can only replace the goalkeeper. A bench outfield player can always
        // replace its own position, and another position only while that position is above its
        // minimum, since replacing one of its players lowers it by one. So a bench forward cannot
        // go onto a midfielder while midfield is at MIN_MD.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        String skillID = "";
        int def = 0, mif = 0, fwd = 0;
        try {
            def = Integer.parseInt(formationType.split("-")[0]);

            mif = Integer.parseInt(formationType.split("-")[1]);

            fwd = Integer.parseInt(formationType.split("-")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        boolean canSubs = true;
        boolean gkcanSubs = false, defcanSubs = true, mdcanSubs = true, fwcanSubs = true;
        // The defaults let an outfield bench player target every outfield row; each case then
        // closes the rows that are at their minimum.
        switch (Integer.parseInt(objectPlayerInfo_tag.getSkill())) {

            case 1:
                gkcanSubs = true;
                defcanSubs = false;
                mdcanSubs = false;
                fwcanSubs = false;
                break;

            case 2:
                defcanSubs = true;

                if (mif == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }
                if (fwd == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;

            case 3:
                mdcanSubs = true;

                if (def == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (fwd == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;
            case 4:
                fwcanSubs = true;

                if (def == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (mif == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }

                break;
        }


        // Allowed rows have their selected players redrawn with the highlight flag. Rows not
        // allowed lose their drop listener until the next redraw attaches it again.
        if (gkcanSubs) {
            canSubs = gkcanSubs;
            skillID = GlobalApplication.getInstance().GK_ID;
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                CustomPlayerView customPlayerViewTemp = (CustomPlayerView) lin_teamgk.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoGK = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoGK.isPlayerSelected.equalsIgnoreCase("true")) {
                        customPlayerViewTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }


                }

            }

        } else {
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                CustomPlayerView customPlayerViewTemp = (CustomPlayerView) lin_teamgk.getChildAt(i);
                customPlayerViewTemp.setOnDragListener(null);
            }
        }
        if (defcanSubs) {
            canSubs = defcanSubs;
            skillID = GlobalApplication.getInstance().DF_ID;
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewDefTemp = (CustomPlayerView) lin_teamdf.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoDef = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoDef.isPlayerSelected.equalsIgnoreCase("true")) {
                        customPlayerViewDefTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewDefTemp = (CustomPlayerView) lin_teamdf.getChildAt(i);
                customPlayerViewDefTemp.setOnDragListener(null);
            }
        }
        if (mdcanSubs) {
            canSubs = mdcanSubs;
            skillID = GlobalApplication.getInstance().MF_ID;
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewMfTemp = (CustomPlayerView) lin_teammf.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoMf = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoMf.isPlayerSelected.equalsIgnoreCase("true")) {

                        customPlayerViewMfTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewMfTemp = (CustomPlayerView) lin_teammf.getChildAt(i);
                customPlayerViewMfTemp.setOnDragListener(null);
            }
        }

        if (fwcanSubs) {
            canSubs = fwcanSubs;
            skillID = GlobalApplication.getInstance().FW_ID;
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                CustomPlayerView customPlayerViewFwTemp = (CustomPlayerView) lin_teamfw.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoFW = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoFW.isPlayerSelected.equalsIgnoreCase("true")) {

                        customPlayerViewFwTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));

                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                CustomPlayerView customPlayerViewFwTemp = (CustomPlayerView) lin_teamfw.getChildAt(i);
                customPlayerViewFwTemp.setOnDragListener(null);
            }
        }


    }

    @Override
    public void unReadCount(String strCnt) {
        // Shows the badge unless the count is empty or 0.
        if (!strCnt.equalsIgnoreCase("0") && !strCnt.equalsIgnoreCase("")) {
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText("" + strCnt);
        } else {
            txt_noti.setVisibility(View.GONE);
        }
    }


    public void clearMaintianedList() {

        // Empties the shared formation, substitution and transfer records and each existing
        // per-skill pending-transfer list; errors are only logged.
        try {
            DataAccessPlayerInfo.getInstance().getFormationClass().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists();


            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").clear();


            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").clear();
            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").clear();
            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of closing the screen at once.
        backPopUp(FifaTeamCreationActivity.this);
    }

    public void displaySubsInd(boolean canShow) {

        // Redraws the four bench views with canShow as the highlight flag, and retags each with
        // the player's index in its skill's 15-player list, or 0 if not found.
        for (int i = 0; i < 4; i++) {
            CustomPlayerView teamsub = (CustomPlayerView) lin_teamsubs.getChildAt(i);
            if (!teamSubList.isEmpty() && teamSubList.get(i) != null) {
                teamsub.setData(teamSubList.get(i).getPlayerDisplayName(), "price", canShow, teamSubList.get(i).getTeamId(), false, "0", false, teamSubList.get(i));
                String subskillid = teamSubList.get(i).getSkill();
                int pos = 0;
                for (int k = 0; k < squadHashMap.get(subskillid).size(); k++) {
                    if (squadHashMap.get(subskillid).get(k) != null && teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(subskillid).get(k).getId())) {
                        pos = k;
                        break;

                    }
                }
                teamsub.setTag(teamSubList.get(i).getSkill() + "s" + pos);
            }
        }

    }

    public boolean checkAllPlayerSelectedonAutoFill() {
        // True when the 15-player map holds 2 goalkeepers, 5 defenders, 5 midfielders and 3
        // forwards with no null entries. The size test sits inside each loop, so an empty list
        // skips it and does not return false.
        ArrayList<PlayerInfo> listGK = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1");
        for (int gk = 0; gk < listGK.size(); gk++) {
            if (listGK.size() != 2 || listGK.get(gk) == null)
                return false;

        }

        ArrayList<PlayerInfo> listDef = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2");
        for (int df = 0; df < listDef.size(); df++) {
            if (listDef.size() != 5 || listDef.get(df) == null)
                return false;
        }

        ArrayList<PlayerInfo> listMid = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3");
        for (int mf = 0; mf < listMid.size(); mf++) {
            if (listMid.size() != 5 || listMid.get(mf) == null)
                return false;
        }


        ArrayList<PlayerInfo> listFor = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4");
        for (int fw = 0; fw < listFor.size(); fw++) {
            if (listFor.size() != 3 || listFor.get(fw) == null)
                return false;
        }
        return true;
    }

    public void setUpComingFixturesTitle(String sMatchday) {

        txt_group_matchday.setText(transMap.get("md_" + sMatchday));

    }

    public void onBoardingRest() {

        // Undoes onboarding edits for a team not yet obtained. Captain flags and bench positions
        // on the current squad are cleared, the oldsquadHashMap snapshot becomes the shared map
        // again, and the default formation is restored. The eleven and bench are then split by
        // list order before the rows are rebuilt. For an obtained team it does nothing.
        SharedPreferences appPreferences = GlobalApplication.getInstance().getAppPreferences();
        if (appPreferences.getString("isTeamObtained", "").equalsIgnoreCase("0") || appPreferences.getString("isTeamObtained", "").equalsIgnoreCase("")) {
            tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(FifaTeamCreationActivity.this, R.color.reset_inactive_color));
            // Each position list is walked by key 1 to 4, and captaincy and bench position are
            // reset on every entry.
            for (int i = 0; i < squadHashMap.get("1").size(); i++) {
                if (squadHashMap.get("1").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("1").get(i).setIsCaptain("0");

                squadHashMap.get("1").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("2").size(); i++) {
                if (squadHashMap.get("2").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("2").get(i).setIsCaptain("0");

                squadHashMap.get("2").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("3").size(); i++) {
                if (squadHashMap.get("3").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("3").get(i).setIsCaptain("0");

                squadHashMap.get("3").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("4").size(); i++) {
                if (squadHashMap.get("4").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("4").get(i).setIsCaptain("0");

                squadHashMap.get("4").get(i).setBenchPosition("0");
            }
            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
            // The snapshot replaces the shared map, and the field is read back from it.
            DataAccessPlayerInfo.getInstance().setG15SelectedPlayerHashMap(oldsquadHashMap);
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            resetPitchPlayer();
            // Both formation fields take the default formation from DataAccessPlayerInfo.
            formationType = formationStyle = DataAccessPlayerInfo.getInstance().getDefaultFormation();
            oldCaptainwithskillPos = "";
            setformationInd(formationType);
            tv_formationStyle.setText(formationType);
            try {
                defplayingPlayers = formationStyle.split("-")[0];
                midplayingPlayers = formationStyle.split("-")[1];
                fwdplayingPlayers = formationStyle.split("-")[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i_formation = 1; i_formation < 9; i_formation++) {
                if (Utils.getFormationStyle(String.valueOf(i_formation)).equalsIgnoreCase(formationStyle)) {
                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i_formation));
                    break;
                }

            }
            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            setupTeamNSubs("1-" + DataAccessPlayerInfo.getInstance().getDefaultFormation() + "-4");
        } else
            return;
    }

    public boolean isPlayingXiPlayer(String skilId, String playerId) {
        // Looks the player up in the snapshot. A bench position of 0 counts as playing; an unknown
        // player gives false.
        if (oldsquadHashMap != null && oldsquadHashMap.get(skilId) != null) {
            for (int i = 0; i < oldsquadHashMap.get(skilId).size(); i++) {
                if (oldsquadHashMap.get(skilId).get(i).getId().equalsIgnoreCase(playerId)) {
                    return oldsquadHashMap.get(skilId).get(i).getBenchPosition().equalsIgnoreCase("0") ? true : false;
                }

            }
        }
        return false;
    }


    public int getNewPlayerPostoShift(String s, int pos) {
        // Counts players from pos to the end of the skill's list that have a red card, a
        // substitution or the captaincy; if any are found, the player at pos minus that count is
        // checked and counted too. With pos 2 and flags on indexes 3 and 4, the count is 2 and
        // index 0 is checked next.
        int cnt = 0;
        if (squadHashMap.get(s) != null && squadHashMap.get(s).size() > 0) {
            for (int i = pos; i < squadHashMap.get(s).size(); i++) {
                PlayerInfo playerInfo = squadHashMap.get(s).get(i);
                if (!(playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0") && playerInfo.getIsCaptain().equalsIgnoreCase("0"))) {
                    cnt++;
                }
            }
            if (cnt > 0) {
                PlayerInfo playerInfo = squadHashMap.get(s).get((pos - cnt));
                if (!(playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0") && playerInfo.getIsCaptain().equalsIgnoreCase("0"))) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    private int getSize(ArrayList<PlayerInfo> pList) {
        // Counts only entries whose isPlayerSelected is true, so removed players still in the list
        // are not counted.
        int cnt = 0;
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                cnt++;
            }

        }
        return cnt;
    }

    private boolean removeIsSelectedBeforeAuto(ArrayList<PlayerInfo> pList) {
        // Collects entries marked false, then unselects each through DataAccessPlayerInfo in a
        // second pass, so the scan does not change the list it walks. Per-player errors are
        // logged. Always returns true.
        ArrayList<PlayerInfo> playerListUnselected = new ArrayList<>();
        for (int i = 0; i < pList.size(); i++) {
            if ("false".equalsIgnoreCase(pList.get(i).isPlayerSelected)) {
                playerListUnselected.add(pList.get(i));
            }
        }
        for (int i = 0; i < playerListUnselected.size(); i++) {
            try {
                System.out.println("FifaTeamCreationActivity.removeIsSelectedBeforeAuto" + playerListUnselected.get(i).getPlayerDisplayName());
                DataAccessPlayerInfo.getInstance().unselectPlayer(playerListUnselected.get(i).getId(), playerListUnselected.get(i).getSkill());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private HashMap<String, ArrayList<PlayerInfo>> getHmap() {
        // Builds a new map of the playing eleven only, grouped by skill 1 to 4 in list order;
        // pitch indexes in tags refer to these lists. Adding or removing entries here does not
        // touch the shared lists, but the PlayerInfo objects are the shared ones.
        ArrayList<PlayerInfo> allPlayerList = new ArrayList<>();
        allPlayerList.addAll(DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList());

        ArrayList<PlayerInfo> gkArray = new ArrayList<>();
        ArrayList<PlayerInfo> difArray = new ArrayList<>();
        ArrayList<PlayerInfo> midArray = new ArrayList<>();
        ArrayList<PlayerInfo> fwArray = new ArrayList<>();
        HashMap<String, ArrayList<PlayerInfo>> localhashMap = new HashMap<>();


        for (int j = 0; j < allPlayerList.size(); j++) {
            if ("1".equalsIgnoreCase(allPlayerList.get(j).skill)) {
                gkArray.add(allPlayerList.get(j));
            } else if ("2".equalsIgnoreCase(allPlayerList.get(j).skill)) {
                difArray.add(allPlayerList.get(j));
            } else if ("3".equalsIgnoreCase(allPlayerList.get(j).skill)) {
                midArray.add(allPlayerList.get(j));
            } else if ("4".equalsIgnoreCase(allPlayerList.get(j).skill)) {
                fwArray.add(allPlayerList.get(j));
            }
        }
        localhashMap.put("1", gkArray);
        localhashMap.put("2", difArray);
        localhashMap.put("3", midArray);
        localhashMap.put("4", fwArray);
        return localhashMap;
    }


    private boolean isPlayerExistsInEleven(String playerId) {

        ArrayList<PlayerInfo> playerInfoArrayList;
        boolean exists = false;
        playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();

        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerId.equalsIgnoreCase(playerInfoArrayList.get(i).getId())) {
                exists = true;
                break;
            }
        }
        return exists;

    }

    private boolean isPlayerExistsInBench(String playerId) {

        ArrayList<PlayerInfo> playerInfoArrayList;
        boolean exists = false;

        playerInfoArrayList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerId.equalsIgnoreCase(playerInfoArrayList.get(i).getId())) {
                exists = true;
                break;
            }
        }
        return exists;

    }

    private int getPlayerArrayCount(ArrayList<PlayerInfo> sourceArrayList, String skillId) {
        // Counts entries whose skill equals skillId, ignoring case.
        int count = 0;
        ArrayList<PlayerInfo> playerInfoArrayList = sourceArrayList;
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (skillId.equalsIgnoreCase(playerInfoArrayList.get(i).getSkill())) {
                count++;
            }
        }
        return count;
    }


    private void maintainSubArrayPosition(int playerDEFCount, int playerMIDCount, int playerFWD) {
        // Rebuilds the bench list as a template for the given counts: one goalkeeper slot, then 5
        // minus defenders, 5 minus midfielders and 3 minus forwards slots. The slots are filled in
        // order from the selected bench players of matching skill. For 3-5-2 the template is
        // goalkeeper, defender, defender, forward. Unmatched slots stay blank entries carrying
        // only the skill, and selected bench players with no free slot are left out.
        ArrayList<PlayerInfo> maintainSubPlayerArray = new ArrayList<>();
        int defdefCount = 5;
        int defmidCount = 5;
        int deffwCount = 3;
        int dfCount = playerDEFCount;
        int mfCount = playerMIDCount;
        int fwdCount = playerFWD;
        skillArraySubMaintain.clear();

        //set skill wise array and position and number of players
        PlayerInfo playerInfoGK = new PlayerInfo();
        playerInfoGK.setSkill("1");
        maintainSubPlayerArray.add(playerInfoGK);
        skillArraySubMaintain.add(playerInfoGK);


        for (int i = dfCount; i < defdefCount; i++) {
            PlayerInfo playerInfoDef = new PlayerInfo();
            playerInfoDef.setSkill("2");
            maintainSubPlayerArray.add(playerInfoDef);
            skillArraySubMaintain.add(playerInfoDef);
        }
        for (int j = mfCount; j < defmidCount; j++) {
            PlayerInfo playerInfoMid = new PlayerInfo();
            playerInfoMid.setSkill("3");
            maintainSubPlayerArray.add(playerInfoMid);
            skillArraySubMaintain.add(playerInfoMid);
        }
        for (int i = fwdCount; i < deffwCount; i++) {
            PlayerInfo playerInfoFw = new PlayerInfo();
            playerInfoFw.setSkill("4");
            maintainSubPlayerArray.add(playerInfoFw);
            skillArraySubMaintain.add(playerInfoFw);
        }

        //add needed player for maintaining positiion
        ArrayList<PlayerInfo> playerInfoArrayList;
        ArrayList<PlayerInfo> tempAddNeededPlayerList = new ArrayList<>();
        playerInfoArrayList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        // Only bench entries with an id that are marked selected are kept as candidates, so blank
        // entries from an earlier refit are dropped.
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerInfoArrayList.get(i).getId() != null) {
                if ("true".equalsIgnoreCase(playerInfoArrayList.get(i).isPlayerSelected)) {
                    tempAddNeededPlayerList.add(playerInfoArrayList.get(i));
                }
            }
        }


        for (int i = 0; i < maintainSubPlayerArray.size(); i++) {
            String maintainsubArrayListSkill = maintainSubPlayerArray.get(i).getSkill();

            for (int j = 0; j < tempAddNeededPlayerList.size(); j++) {
                String maintainsubTempPlayerArraySkill = tempAddNeededPlayerList.get(j).getSkill();
                if (maintainsubArrayListSkill.equalsIgnoreCase(maintainsubTempPlayerArraySkill)) {
                    maintainSubPlayerArray.set(i, tempAddNeededPlayerList.get(j));
                    tempAddNeededPlayerList.remove(j);
                    break;
                }
            }
        }
        // The shared bench list is cleared and refilled in place, not replaced.
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().addAll(maintainSubPlayerArray);

    }

    private void checkAndSubstituteWithSub() {
        // Tap version of the bench drop. It takes the first character of each tag as the skill and
        // calls substitutewithSub only if the bench slot's position is allowed by the same rules
        // as highlightappropSubs. Skill ids are assumed to be one character.
        String tobsubedSkill = "";
        if (!"".equalsIgnoreCase(tobeSubstituted)) {
            // The skill is the tag's first character, so 3p2 gives 3.
            tobsubedSkill = tobeSubstituted.charAt(0) + "";
        }
        int playerDEFCount = 0;
        int playerFWD = 0;
        int playerMID = 0;
        try {
            defplayingPlayers = formationType.split("-")[0];
            midplayingPlayers = formationType.split("-")[1];
            fwdplayingPlayers = formationType.split("-")[2];
            playerDEFCount = Integer.parseInt(defplayingPlayers);
            playerMID = Integer.parseInt(midplayingPlayers);
            playerFWD = Integer.parseInt(fwdplayingPlayers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] formationCheck = formationType.split("-1");
        if (formationCheck.length > 0) {
            playerDEFCount = Integer.parseInt(formationType.split("-")[0]);
            playerMID = Integer.parseInt(formationType.split("-")[1]);
            playerFWD = Integer.parseInt(formationType.split("-")[2]);
        }
        //check if the tobesubstitutable player from squad gets substituted abt to slip position
        boolean gkcanSubs = false;
        boolean defcanSubs = false;
        boolean mdcanSubs = false;
        boolean fwcanSubs = false;
        if (tobsubedSkill.equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            gkcanSubs = true;
            defcanSubs = false;
            mdcanSubs = false;
            fwcanSubs = false;
        } else if (tobsubedSkill.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            if (playerDEFCount == GlobalApplication.getInstance().MIN_DF) {
                defcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (tobsubedSkill.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            if (playerMID == GlobalApplication.getInstance().MIN_MD) {
                mdcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (tobsubedSkill.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            if (playerFWD == GlobalApplication.getInstance().MIN_FW) {
                fwcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        }
        //substitute only if the incoming player's position is allowed
        String withWhomSubstitutedSkill = "";
        if (!"".equalsIgnoreCase(withWhomSubstituted)) {
            withWhomSubstitutedSkill = withWhomSubstituted.charAt(0) + "";
        }
        // String switch on the incoming skill; an empty tag or an unknown skill matches no case
        // and nothing happens.
        switch (withWhomSubstitutedSkill) {
            case "1":
                if (gkcanSubs) {
                    substitutewithSub();
                }
                break;
            case "2":
                if (defcanSubs) {
                    substitutewithSub();
                }
                break;
            case "3":
                if (mdcanSubs) {
                    substitutewithSub();
                }
                break;
            case "4":
                if (fwcanSubs) {
                    substitutewithSub();
                }
                break;
        }

    }

    private void checkAndSubstituteWithPlayer() {

        // Tap version of the pitch drop. It applies the rules of highlightappropPlayers to the
        // bench player in tobeSubstituted and the pitch slot in withWhomSubstituted before calling
        // substitutewithPlayer.
        int playerDEFCount = 0;
        int playerFWD = 0;
        int playerMID = 0;

        boolean gkcanSubs = false;
        boolean defcanSubs = true;
        boolean mdcanSubs = true;
        boolean fwcanSubs = true;
        String tobsubedSkill = "";
        if (!"".equalsIgnoreCase(tobeSubstituted)) {
            tobsubedSkill = tobeSubstituted.charAt(0) + "";
        }

        try {
            playerDEFCount = Integer.parseInt(formationType.split("-")[0]);
            playerMID = Integer.parseInt(formationType.split("-")[1]);
            playerFWD = Integer.parseInt(formationType.split("-")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (Integer.parseInt(tobsubedSkill)) {
            case 1:
                gkcanSubs = true;
                defcanSubs = false;
                mdcanSubs = false;
                fwcanSubs = false;
                break;
            case 2:
                defcanSubs = true;
                if (playerMID == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }
                if (playerFWD == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;
            case 3:
                mdcanSubs = true;
                if (playerDEFCount == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (playerFWD == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;
            case 4:
                fwcanSubs = true;
                if (playerDEFCount == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (playerMID == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }
                break;
        }
        //substitute only if the incoming player's position is allowed
        String withWhomSubstitutedSkill = "";
        if (!"".equalsIgnoreCase(withWhomSubstituted)) {
            withWhomSubstitutedSkill = withWhomSubstituted.charAt(0) + "";
        }
        switch (withWhomSubstitutedSkill) {
            case "1":
                if (gkcanSubs) {
                    substitutewithPlayer();
                }
                break;
            case "2":
                if (defcanSubs) {
                    substitutewithPlayer();
                }
                break;
            case "3":
                if (mdcanSubs) {
                    substitutewithPlayer();
                }
                break;
            case "4":
                if (fwcanSubs) {
                    substitutewithPlayer();
                }
                break;
        }

    }


    private void resetCaptainGloballyOnReset() {
        // Clears captaincy on every player in the four full position lists; used by reset.
        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().size(); i++) {
            (DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().get(i)).setIsCaptain("0");
        }

        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().size(); i++) {
            (DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().get(i)).setIsCaptain("0");
        }

        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().size(); i++) {
            (DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().get(i)).setIsCaptain("0");
        }

        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().size(); i++) {
            (DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().get(i)).setIsCaptain("0");
        }

    }

    private void resetCaptainInArray(String playerId, ArrayList<PlayerInfo> maintainSubPlayerArray) {
        // Finds the id's index in the given list and clears captaincy at that index of the shared
        // bench list, so callers pass that same list.
        for (int i = 0; i < maintainSubPlayerArray.size(); i++) {
            if (playerId.equalsIgnoreCase(maintainSubPlayerArray.get(i).getId())) {
                (DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().get(i)).setIsCaptain("0");
                break;
            }
        }

    }

    private void resetCaptainSkillWise(String maintainSubPlayerArraySkill, String playerId) {
        // Clears captaincy on each player with this id in the full list for the skill.
        switch (maintainSubPlayerArraySkill) {
            case "1":
                for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase((DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().get(i)).getId())) {
                        (DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().get(i)).setIsCaptain("0");
                    }
                }
                break;
            case "2":
                for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase((DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().get(i)).getId())) {
                        (DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().get(i)).setIsCaptain("0");
                    }
                }
                break;
            case "3":
                for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase((DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().get(i)).getId())) {
                        (DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().get(i)).setIsCaptain("0");
                    }
                }
                break;
            case "4":
                for (int i = 0; i < DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().size(); i++) {
                    if (playerId.equalsIgnoreCase((DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().get(i)).getId())) {
                        (DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().get(i)).setIsCaptain("0");
                    }
                }
                break;
        }

    }

    private void unselectPlayer15Array(String playerId) {
        // Marks every entry with this id in the 15-player list as not selected; the entries stay
        // in the list.
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList();
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerId.equalsIgnoreCase(playerInfoArrayList.get(i).getId())) {
                (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().get(i)).setIsPlayerSelected("false");
            }

        }
    }

    public boolean canPlayerBeAddedinSub(HashMap<String, ArrayList<PlayerInfo>> hMap, int defplayingPlayers, int playerMaxCount, String newPlayerSkillId) {


        // Despite the names, the second argument is the old count and the third the new one. It
        // returns true when the counts differ and the eleven map holds more players of that skill
        // than the new count; equal counts return false. Going from 4 to 3 defenders with 4 in the
        // eleven returns true.
        if (defplayingPlayers > playerMaxCount && hMap.get(newPlayerSkillId).size() > playerMaxCount) {
            return true;
        } else if (defplayingPlayers < playerMaxCount && hMap.get(newPlayerSkillId).size() > playerMaxCount) {
            return true;
        }


        return false;
    }

    public void createPlayerPopup(final PlayerInfo playerInfo, final CustomPlayerView v, final String playerPositionList, PlayerDetailInfo playerDetailInfo, final String ifPlayer) {
        // Shows the player card for a tapped pitch or bench player once PlayerDetailAsync has
        // loaded its details. ifPlayer is p for the pitch and s for the bench; it hides the
        // captain button on the bench and decides where a substitute can come from. The buttons
        // start a tap swap, remove the player and leave an empty slot, or make the player captain.
        // Any close clears isPopupClickAvailable.
        UpcomingFixturesDataAccess.GAMETYPE isGameType = UpcomingFixturesDataAccess.getInstance().isGameType;
        final Dialog dialog = new Dialog(FifaTeamCreationActivity.this, R.style.DialogBg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);             // dim the content behind the dialog
        dialog.getWindow().getAttributes().dimAmount = .8f;                                 // set the backgound dimming
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_player_pop_up_new);

        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int Width = displayMetrics.widthPixels;
        int Height = (int) (displayMetrics.heightPixels * 0.85);
        dialog.getWindow().setLayout(Width, Height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        final LinearLayout lly_overview_layout = (LinearLayout) dialog.findViewById(R.id.lly_overview_layout);
        final RecyclerView lv_overview = (RecyclerView) dialog.findViewById(R.id.lv_overview);
        final RelativeLayout relPopup = dialog.findViewById(R.id.rel_popup);
        final LinearLayout lin_remove_player = dialog.findViewById(R.id.lin_remove_player);
        final LinearLayout lin_add_player = dialog.findViewById(R.id.lin_add_player);
        final LinearLayout lin_substitute = dialog.findViewById(R.id.lin_substitute);
        final LinearLayout lin_make_captain = dialog.findViewById(R.id.lin_make_captain);
        final LinearLayout lin_popup_close = dialog.findViewById(R.id.lin_popup_close);
        final LinearLayout lin_selectedby_container = dialog.findViewById(R.id.lin_selectedby_container);
        final LinearLayout lin_totalpts_container = dialog.findViewById(R.id.lin_totalpts_container);
        final LinearLayout lin_price_container = dialog.findViewById(R.id.lin_price_container);

        final TextView tv_popupPlayerName = dialog.findViewById(R.id.tv_popupPlayerName);
        final TextView tv_popupPlayerSurname = dialog.findViewById(R.id.tv_popupPlayerSurname);
        final TextView tv_popupPlayerPosition = dialog.findViewById(R.id.tv_popupPlayerPosition);
        TextView tv_selected_by_title = dialog.findViewById(R.id.tv_selected_by_title);
        TextView tv_popupPlayerTpLabel = dialog.findViewById(R.id.tv_popupPlayerTpLabel);
        TextView tv_popupPlayerPriceLabel = dialog.findViewById(R.id.tv_popupPlayerPriceLabel);

        final TextView tv_selected_by_value = dialog.findViewById(R.id.tv_selected_by_value);
        final TextView tv_popupPlayerTp = dialog.findViewById(R.id.tv_popupPlayerTp);
        final TextView tv_popupPlayerPrice = dialog.findViewById(R.id.tv_popupPlayerPrice);
        final TextView tv_popupRemovelBtn = dialog.findViewById(R.id.tv_popupRemovelBtn);
        final TextView tv_popupmakeCaptainlBtn = dialog.findViewById(R.id.tv_popupmakeCaptainlBtn);
        final TextView tv_popupSubstitutelBtn = dialog.findViewById(R.id.tv_popupSubstitutelBtn);
        final TextView tv_addPlayer_btn = dialog.findViewById(R.id.tv_addPlayer_btn);

        ImageView imgPopupCancel = dialog.findViewById(R.id.img_popupCancelBtn);
        CustomImageView img_popupPlayer = dialog.findViewById(R.id.img_popupPlayer);
        ImageView img_country = dialog.findViewById(R.id.img_country);
        ImageView img_injured = dialog.findViewById(R.id.img_injured);

        final LinearLayout lly_time = (LinearLayout) dialog.findViewById(R.id.lly_time);
        final TextView txt_time = (TextView) dialog.findViewById(R.id.txt_time);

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
        tv_popupRemovelBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_popupmakeCaptainlBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_popupSubstitutelBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_addPlayer_btn.setTypeface(singleton.getOpenSanSemibold());

        txt_time.setTypeface(singleton.getOpenSanSemibold());

        tv_selected_by_title.setText(transMap.get("selectedBy"));
        tv_popupPlayerTpLabel.setText(transMap.get("totalpoints"));
        tv_popupPlayerPriceLabel.setText(transMap.get("price"));
        tv_popupRemovelBtn.setText(transMap.get("removePlayer").replace(" ", "\n"));
        tv_popupmakeCaptainlBtn.setText(transMap.get("makeCaptain").replace(" ", "\n"));
        tv_popupSubstitutelBtn.setText(transMap.get("substitute").replace(" ", "\n"));
        tv_addPlayer_btn.setText(transMap.get("addPlayer").replace(" ", "\n"));

        DataAccessPlayerInfo dataAccessPlayerInfo = DataAccessPlayerInfo.getInstance();
        dataAccessPlayerInfo.setPlayerStatsIndicator(playerInfo, img_injured);
        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // Image URLs are templates: {{playerId}} is replaced with the player id, and the flag URL
        // gets a fixed size name and the country code.
        String playerUrl = configplayerUrl.replace("{{playerId}}", playerInfo.getId());
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, img_popupPlayer);

        String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
        teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
        teamUrl = teamUrl.replace("{{countryCode}}", playerInfo.CountryCode);
        ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_country);

        tv_popupPlayerName.setText(playerInfo.getPlayerFirstName());
        tv_popupPlayerSurname.setText(playerInfo.getPlayerLastName());

        // Skill ids 1 to 4 map to the translated position names; any other shows the player's own
        // skill description.
        if (playerInfo.getSkill().equalsIgnoreCase("1")) {
            tv_popupPlayerPosition.setText(transMap.get("goalkeeper"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
            tv_popupPlayerPosition.setText(transMap.get("defender"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
            tv_popupPlayerPosition.setText(transMap.get("midfielder"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
            tv_popupPlayerPosition.setText(transMap.get("forward"));
        } else {
            tv_popupPlayerPosition.setText(playerInfo.getSkillDesc());
        }

        // The price shows with a euro sign and m, so 7.5 appears as €7.5m.
        tv_popupPlayerPrice.setText("\u20ac" + playerInfo.getValue() + "m");
        tv_popupPlayerTp.setText(playerInfo.getOverallpoints());
        // A non-empty selection share gets a percent sign, so 12.5 shows as 12.5%.
        tv_selected_by_value.setText(playerInfo.getSelectionPer().equalsIgnoreCase("") ? playerInfo.getSelectionPer() : playerInfo.getSelectionPer() + "%");

        if (PlayerDetailDataAccess.getInstance().playerDetailInfo.IsFixtureUpdated.equalsIgnoreCase("0")) {
            lly_overview_layout.setVisibility(View.GONE);
        } else {
            lly_overview_layout.setVisibility(View.VISIBLE);
        }
        lly_overview_layout.setVisibility(View.VISIBLE);


        // Graph data for the player's team feeds the round strip. array holds the chosen game day
        // so the listener can change it.
        final ArrayList<GraphInfo> graphInfoArrayList = PlayerDetailDataAccess.getInstance().getGraphData(playerInfo.getTeamId());

        final String array[] = new String[1];
        array[0] = gameDayId;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_overview.setLayoutManager(layoutManager);

        CustomPlayerCardRound customRoundHorizontal = dialog.findViewById(R.id.ll_custom_horizontal);
        // Choosing a round fills the overview list for that game day. With no point entries, it
        // shows the kickoff time when the match status is 0, converted from MM/dd/yyyy hh:mm:ss aa
        // to MMM dd HH:mm, and the did-not-play text otherwise.
        CustomPlayerCardRound.OnClickMatchDay matchDaylistner = new CustomPlayerCardRound.OnClickMatchDay() {
            @Override
            public void onMatchDayClicked(GraphInfo roundInfo) {
                array[0] = roundInfo.gameDayId;
                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(array[0], transMap);
                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(array[0]);
                PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(FifaTeamCreationActivity.this, playerOverViewMap, playerFixtureGameDay);
                lv_overview.setAdapter(overViewAdapter);

                if (playerOverViewMap.get(array[0]) != null && playerOverViewMap.get(array[0]).size() > 0) {
                    lly_time.setVisibility(View.GONE);
                } else {
                    lly_time.setVisibility(View.VISIBLE);
                    if ("0".equalsIgnoreCase(roundInfo.matchStatus)) {
                        // Date format
                        String date = Utils.getTimeinRequiredFormat(playerFixtureGameDay.MatchDateTime, "MM/dd/yyyy hh:mm:ss aa", "MMM dd HH:mm");
                        txt_time.setText(transMap.get("cet").replace("{{DATETIME}}", date));
                    } else {
                        txt_time.setText(transMap.get("didNtPlay"));
                    }
                }
            }
        };
        customRoundHorizontal.setHightLightedGamedayId(gameDayId);
        customRoundHorizontal.setHorizontalScrollOnLoad(matchDaylistner, graphInfoArrayList);

        lin_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });

        lin_substitute.setVisibility(View.VISIBLE);
        lin_make_captain.setVisibility(View.VISIBLE);
        lin_remove_player.setVisibility(View.VISIBLE);

        // Bench players and the current captain get no captain button.
        if (ifPlayer.equalsIgnoreCase("s")) {
            lin_make_captain.setVisibility(View.GONE);
        } else {
            lin_make_captain.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(playerInfo.getIsCaptain())) {
                lin_make_captain.setVisibility(View.GONE);
            }
        }

        boolean isCaptain = true;
        String skillPlayer = playerInfo.getSkill();
        // The substitute button appears only when a counterpart exists. For a pitch outfield
        // player that is any outfield bench entry with an id; for a pitch goalkeeper, a bench
        // goalkeeper with an id that is not marked false. Bench players are checked the same way
        // against the eleven.
        if (ifPlayer.equalsIgnoreCase("p")) {
            ArrayList<PlayerInfo> gSubsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            boolean isLinSubVisible = false;
            if (skillPlayer.equalsIgnoreCase("2") || skillPlayer.equalsIgnoreCase("3") || skillPlayer.equalsIgnoreCase("4")) {
                for (int i = 0; i < gSubsArray.size(); i++) {
                    if (
                            (gSubsArray.get(i).getSkill().equalsIgnoreCase("2") ||
                                    gSubsArray.get(i).getSkill().equalsIgnoreCase("3") ||
                                    gSubsArray.get(i).getSkill().equalsIgnoreCase("4") )
                                    && gSubsArray.get(i).getId() != null) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (skillPlayer.equalsIgnoreCase("1")) {
                for (int i = 0; i < gSubsArray.size(); i++) {
                    if (gSubsArray.get(i).getSkill().equalsIgnoreCase("1")
                            && gSubsArray.get(i).getId() != null
                            && !"false".equalsIgnoreCase(gSubsArray.get(i).isPlayerSelected)
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (isLinSubVisible) {
                lin_substitute.setVisibility(View.VISIBLE);
            } else {
                lin_substitute.setVisibility(View.GONE);
            }
        } else if (ifPlayer.equalsIgnoreCase("s")) {
            ArrayList<PlayerInfo> gPlayingArray = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
            boolean isLinSubVisible = false;
            if (skillPlayer.equalsIgnoreCase("2") || skillPlayer.equalsIgnoreCase("3") || skillPlayer.equalsIgnoreCase("4")) {
                for (int i = 0; i < gPlayingArray.size(); i++) {
                    if (
                            (gPlayingArray.get(i).getSkill().equalsIgnoreCase("2") ||
                                    gPlayingArray.get(i).getSkill().equalsIgnoreCase("3") ||
                                    gPlayingArray.get(i).getSkill().equalsIgnoreCase("4")
                            )
                                    && gPlayingArray.get(i).getId() != null
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (skillPlayer.equalsIgnoreCase("1")) {
                for (int i = 0; i < gPlayingArray.size(); i++) {
                    if (gPlayingArray.get(i).getSkill().equalsIgnoreCase("1")
                            && gPlayingArray.get(i).getId() != null
                            && !"false".equalsIgnoreCase(gPlayingArray.get(i).isPlayerSelected)
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (isLinSubVisible) {
                lin_substitute.setVisibility(View.VISIBLE);
            } else {
                lin_substitute.setVisibility(View.GONE);
            }
        }
        if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
            isCaptain = false;
        }

        // Starts a tap swap. isSubstitution becomes 1, this slot's tag becomes tobeSubstituted,
        // and the allowed targets are highlighted. The next tap on a target runs
        // checkAndSubstituteWithSub or checkAndSubstituteWithPlayer through playerClick.
        lin_substitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int playerPositioninList = 0;
                // An empty index string counts as 0.
                if (!playerPositionList.equalsIgnoreCase("")) {
                    playerPositioninList = Integer.parseInt(playerPositionList);
                }
                if (ifPlayer.equalsIgnoreCase("p")) {
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    CustomPlayerView playerClicked = v;
                    String playerObject = v.getTag().toString();
                    tobeSubstituted = playerObject;
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price", false,
                            playerInfo.getTeamId(), false, playerInfo.getIsCaptain(), true, playerInfo);

                    // A pitch player goes to highlightappropSubs; a bench player goes to
                    // highlightappropPlayers instead.
                    highlightappropSubs(playerInfo, playerPositioninList);
                    dialog.dismiss();
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    CustomPlayerView playerClicked = v;
                    String playerObject = v.getTag().toString();
                    tobeSubstituted = playerObject;
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price", false,
                            playerInfo.getTeamId(), false, "0", true, playerInfo);

                    highlightappropPlayers(playerInfo);
                    isPopupClickAvailable = false;
                    dialog.dismiss();
                }
            }
        });

        // Removes the player. A pending TransferInfo records its id, slot and bench position,
        // captaincy is dropped, the balance is updated from the player's price, and the player is
        // unselected in the shared lists. The view is retagged skill,-1 so the next tap opens the
        // picker, and the buttons are recomputed from the selected count.
        lin_remove_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int playerPositioninList = 0;

                if (!playerPositionList.equalsIgnoreCase("")) {
                    playerPositioninList = Integer.parseInt(playerPositionList);
                }

                enableResetAndAutofill();
                disableNextButton();
                DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                String playerSkill = "";

                // The same id is stored as both in and out player. isTransfered false marks the
                // entry as pending until manageTransferMap finds it done.
                TransferInfo playerTransferInfo = new TransferInfo();
                playerTransferInfo.position = playerPositioninList;
                playerTransferInfo.isTransfered = "false";

                playerTransferInfo.inplayerId = playerInfo.getId();
                playerTransferInfo.outplayerId = playerInfo.getId();
                playerTransferInfo.outplayerteamId = playerInfo.getTeamId();
                playerTransferInfo.outplayerName = playerInfo.getPlayerDisplayName();
                playerTransferInfo.benchPos = playerInfo.getBenchPosition();
                playerTransferInfo.outPlayerIsCaptain = playerInfo.getIsCaptain();
                if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                    playerInfo.setIsCaptain("0");
                }

                // calculateAvailableBalance receives the current balance, the player's price and
                // false; setAvailableBalanceatMiddleLayout then shows the stored result.
                double availBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                double playerPrice = Double.parseDouble(playerInfo.getValue());
                DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availBal, playerPrice, false);
                if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
                    gktransferList.add(playerTransferInfo);
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
                    dftransferList.add(playerTransferInfo);
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
                    mftransferList.add(playerTransferInfo);
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
                    fwtransferList.add(playerTransferInfo);
                }
                // All four lists are republished on each removal, so the shared map holds this
                // screen's current lists.
                transferHashMap.put(GlobalApplication.getInstance().GK_ID, gktransferList);
                transferHashMap.put(GlobalApplication.getInstance().DF_ID, dftransferList);
                transferHashMap.put(GlobalApplication.getInstance().MF_ID, mftransferList);
                transferHashMap.put(GlobalApplication.getInstance().FW_ID, fwtransferList);
                DataAccessPlayerInfo.getInstance().setgSelectedPlayerTransferHashMap(transferHashMap);


                CustomPlayerView playerView = v;
                if (playerInfo.getSkill().equalsIgnoreCase("1")) {
                    playerSkill = gk;

                } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
                    playerSkill = def;

                } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
                    playerSkill = mid;

                } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
                    playerSkill = fwd;
                }

                DataAccessPlayerInfo.getInstance().resetPlayerSelectedState(playerInfo.getId(), playerInfo.getSkill());
                unselectPlayer15Array(playerInfo.getId());

                setAvailableBalanceatMiddleLayout();
                // The tag form skill,-1 is the third case in playerClick, which opens the picker
                // for that skill.
                playerView.setTag(playerInfo.getSkill() + ",-1");
                if (ifPlayer.equalsIgnoreCase("p")) {
                    // Pitch and bench slots differ only in the bench flag passed to setData.
                    playerView.setData(playerSkill, "", false, null, true, "0", false, null);

                } else {
                    playerView.setData(playerSkill, "", true, null, true, "0", false, null);
                }

                // getSize counts selected entries only, so the player just removed is not
                // included.
                int defendersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2"));
                int gkeepersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1"));
                int mdfieldersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3"));
                int forwardsize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4"));
                int playerListsize = gkeepersize + defendersize + mdfieldersize + forwardsize;
                hidenShowAutoFill(playerListsize);

                String formationPartOne = formationType.split("-")[0];
                String formationPartTwo = formationType.split("-")[1];
                String formationPartThree = formationType.split("-")[2];

                dialog.dismiss();
            }
        });

        // Makes this player captain and shows the flag on the pitch view.
        lin_make_captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int pos = 0;
                if (!playerPositionList.equalsIgnoreCase("")) {
                    pos = Integer.parseInt(playerPositionList);
                }
                tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(FifaTeamCreationActivity.this,
                        R.color.title_colors));
                makeNewCaptain(playerInfo);
                dialog.dismiss();
            }
        });

        // Any dismissal, including a tap outside, lets taps open a card again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPopupClickAvailable = false;
            }
        });

        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerCardLanding();
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }


    public void clearTransferList() {
        // Empties the four pending-removal lists; they stay registered in the transfer map.
        gktransferList.clear();
        dftransferList.clear();
        mftransferList.clear();
        fwtransferList.clear();
    }

    private void checkIfFromDeepLink() {
        // Opens the captain screen with the formation, using request code 10. A deep-link launch
        // also passes the link string; if that flag is set but the string is empty, nothing opens.
        if (getIntent().getExtras() != null) {
            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
            if (isFromDeepLinking) {
                String deeplinkString = getIntent().getStringExtra("deeplinkString");
                if (deeplinkString != null && !deeplinkString.isEmpty()) {

                    Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
                    intent.putExtra("isFromDeepLink", true);
                    intent.putExtra("deeplinkString", deeplinkString);
                    intent.putExtra("formation", formationType);

                    startActivityForResult(intent, 10);

                    CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
                }
            } else {
                Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
                intent.putExtra("formation", formationType);
                startActivityForResult(intent, 10);
                CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
            }
        } else {
            Intent intent = new Intent(FifaTeamCreationActivity.this, ActivityMakeCaptain.class);
            intent.putExtra("formation", formationType);
            startActivityForResult(intent, 10);
            CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);
        }
    }

    private void showZabivakaMsg(String msg) {
        CommonUtils.setZabivakaDialog(this, msg, img_masscot);
    }

    private void setTextWithRound(String textWithRound, TextView textView) {
        // Styles the last number in the label with one font and the text before it with another.
        // "Round 3" becomes "Round 3 " with a trailing space; the number spans 6 to 7, and
        // OpenSans covers 0 to 6. With no digits both spans are empty. On error the plain text is
        // shown.
        try {
            textWithRound = textWithRound + " ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(textWithRound);
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(textWithRound);
            int start = 0;
            int end = 0;
            // find the last number in the text
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }

            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(FifaTeamCreationActivity.this).getDushaRegular()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(FifaTeamCreationActivity.this).getOpenSanRegular()), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(textWithRound);
        }
    }

    /**
     * Loads a tapped player's details off the main thread and opens the card on success. The
     * parameters are the PlayerInfo, the tapped CustomPlayerView, the slot index and p or s. The
     * kind pts skips the load, which leaves the result false.
     */
    public class PlayerDetailAsync extends AsyncTask<Object, Void, Boolean> {
        boolean playerDetailInfo = false;
        PlayerInfo playerInfo = null;
        CustomPlayerView playerView;
        String playerPositionList;
        String ifPlayer;
        private WeakReference<FifaTeamCreationActivity> teamCreationActivityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Object... params) {
            if (params.length > 0) {
                playerInfo = (PlayerInfo) params[0];
                playerView = (CustomPlayerView) params[1];
                // The index is turned into a String here, and the card's buttons parse it back.
                playerPositionList = String.valueOf(params[2]);
                ifPlayer = String.valueOf(params[3]);
                if (!ifPlayer.equalsIgnoreCase("pts")) {
                    // The detail load uses the player's id and the current game day.
                    playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(), gameDayId);
                }
            }
            return playerDetailInfo;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // The card is built only while the activity is not finishing; a failed load lets taps
            // open a card again.
            teamCreationActivityWeakReference = new WeakReference<>(FifaTeamCreationActivity.this);

            if (s) {
                PlayerDetailInfo playerDetailInfo = PlayerDetailDataAccess.getInstance().getPlayerDetailInfo();
                if (teamCreationActivityWeakReference.get() != null && !teamCreationActivityWeakReference.get().isFinishing())
                    createPlayerPopup(playerInfo, playerView, playerPositionList, playerDetailInfo, ifPlayer);
            } else {
                isPopupClickAvailable = false;
            }
        }
    }
}
