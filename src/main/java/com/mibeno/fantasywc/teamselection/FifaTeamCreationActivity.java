package com.mibeno.fantasywc.teamselection;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.HashMap;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    public static final int ADD_PLAYER_RESULT_CODE = 15;
    public static final int CAPTAIN_PAGE_RESULT_CODE = 10;
    /**
     * Paired with UNLIMITED_TRANSFER as the two values of transferMode.
     */
    public static final int LIMITED_TRANSFER = 1;
    private static final String ON_BOARDING = "onBoarding";
    private static final String ON_MYTEAM_SUBS = "onMyTeamSubs";
    private static final String ON_MYTEAM_TRANSFER = "onMyTeamTransfer";
    public static final int UNLIMITED_TRANSFER = 0;
    /**
     * Static, so its value is shared by every instance of this activity in the process and
     * outlives a recreated activity.
     */
    private static boolean isMoreThanFreeTransfer = false;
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
    /**
     * Minimum players per line are 1 GK, 3 DF, 2 MF and 1 FW. The default "4-4-2" meets them with
     * 1 + 4 + 4 + 2 = 11 players.
     */
    int minGKCount = 1;
    int minDFCount = 3;
    int minMFCount = 2;
    int minFWCount = 1;
    String gk = "GK";
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";
    String sub = "SUB";
    String iInfo = "";
    boolean isBudgetOvershoot = false;
    String tobeSubstituted = "";
    String withWhomSubstituted = "";
    private String isSubstituteClicked = "false";
    private String isSkill = "";
    ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<>();
    /**
     * Used as a 0/1 flag. The captain button sets it to 1.
     */
    public int isPickCaptainClicked = 0;
    public int isTeamConfirmed = 0;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<>();
    ArrayList<TransferInfo> gktransferList = new ArrayList<>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<>();
    /**
     * Kept as text in "DEF-MID-FWD" form. The goalkeeper is not part of the string.
     */
    String formationType = "4-4-2";
    String formationStyle = "";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    boolean onPlayerDragged = false;
    ArrayList<Integer> gameDayArrayList = new ArrayList<>();
    /**
     * Starts at game day 1, matching gameDayId "1" below.
     */
    public int currentGameDay = 1;
    public int tempCurrentDay = 0;
    int subCount = 0;
    int transfersDone = 0;
    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";
    boolean isPopupClickAvailable = false;
    String gameDayId = "1";
    int remainingPlayer = 0;
    boolean isWildCardAvailable = false;
    /**
     * Starts at 0, which equals UNLIMITED_TRANSFER.
     */
    int transferMode = 0;
    /**
     * Dispatches on the clicked view's id. Any id without a case is ignored.
     */
    private View.OnClickListener teambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_formation:
                    // Only this formation path is tracked. The manage-team formation button opens
                    // the same popup without an analytics event.
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamFormationPopUp();
                    FifaTeamCreationActivity.this.selectFormationPopup();
                    return;
                case R.id.lin_teampickCaptain:
                    // This only records the click and does not open anything itself.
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
     * A separate listener for the manage-team screen. Its only handled id is the formation button.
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
    OnUnReadCountAvail inst;
    UserSquadInfo usersquad;
}
