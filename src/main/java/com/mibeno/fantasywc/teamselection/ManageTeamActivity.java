package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.ui.SplashObservables;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is also its own match-day click listener, unread-count callback and
 * assistant-message callback.
 */
public class ManageTeamActivity extends  CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    // inner class for choose formation async
    class ChooseFormationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

        /**
         * Runs the formation parse off the UI thread. Any exception is printed and swallowed, so
         * the task always returns null and onPostExecute does no follow-up work. Callers cannot
         * tell from the result whether parsing succeeded.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                TeamSelectionDataAccess.getInstance().parseChooseFormationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }


    /**
     * Which editing flow the team screen was entered from. modeCheck stays null until one is
     * assigned.
     */
    public enum ModeCheck{
        IS_FROM_TRANSFER, IS_FROM_SUBS
    }

    // inner class for share async
    class ImageShareAsync extends AsyncTask<String, Void, String> {
        /**
         * Filled from the execute arguments in doInBackground and read in onPostExecute, which
         * only runs after doInBackground has returned.
         */
        String finalImgGenerateUrl = "", finalImgShareurl = "";
        String isMyTeamOrPoint = "";

        @Override
        protected String doInBackground(String... strings) {
            // Needs at least three arguments in this order: generate URL, share URL, then the
            // my-team/points marker. Passing fewer throws ArrayIndexOutOfBoundsException on the
            // worker thread, and nothing gets shared.
            finalImgGenerateUrl = strings[0];
            finalImgShareurl = strings[1];
            isMyTeamOrPoint = strings[2];
            // The generate request is sent with the session cookie and completes before
            // onPostExecute hands out the share URL. Its response is not read here, so sharing
            // goes ahead whatever it returns.
            HandleJson.getInstance().strUrl(finalImgGenerateUrl).fetchJsonWithCookie();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so sharing can use the activity as its context.
            ImageShare.getInstance().shareMyTeamAndPointsUrl(ManageTeamActivity.this, finalImgShareurl, isMyTeamOrPoint);

        }
    }
    /**
     * Shows the spinner, then shows the user's points for one game day. The points come from squad
     * info already held by UserInfoDataAccess; doInBackground fetches nothing.
     */
    public class GetUserMyPointsData  extends AsyncTask<String, Void, String> {
        String gamedayid="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the game day id and must be passed, or the task throws before
            // onPostExecute runs.
            gamedayid = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // Either indicator may be showing. Both are cleared before showMyPoints, so an
                // exception there (caught below) does not leave a spinner on screen.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                rly_pbar.setVisibility(View.GONE);
                UserSquadInfo userInfo = UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
                showMyPoints(userInfo, gamedayid);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static final String ON_MYTEAM_TRANSFER = "onMyTeamTransfer";
    private static final String ON_MYTEAM_SUBS = "onMyTeamSubs";
    private static final String ON_BOARDING = "onBoarding";
    ManageTeamActivity teamCreationActivity;
    /**
     * Static, so the value is shared by every instance and outlives any one activity.
     */
    public static boolean isLive = false;
    public static final String INTENT_SHOW_CONGRATULATION_POP = "isFromCongratulation";
    /**
     * transferMode starts at 0, which is UNLIMITED_TRANSFER.
     */
    public static final int UNLIMITED_TRANSFER = 0;
    public static final int LIMITED_TRANSFER = 1;
    public static final int ADD_PLAYER_RESULT_CODE =15;
    View container;
    ViewGroup header_layout;
    RelativeLayout rly_changeUpdateFixt;
    private RelativeLayout rly_noti;
    private TextView txt_noti;
    TextView tv_headertxt,tv_share, tv_done_resetTitle, tv_resetTitle, tv_exitTransfer;
    LinearLayout lly_myTeams, lly_boosters, lly_wildcard_subs, lly_formation, lly_wildcard_vp,lly_wildcard_live;
    LinearLayout lly_makeSubs_subclicked, lly_managetransfer_subclicked;
    RelativeLayout rly_pbar, rel_open_listing;
    TextView tv_scoresA, tv_scoresB;
    TextView txt_formationLabel, txt_formationValue, tv_autofillTitle,tv_share_points;
    TextView txt_subs_changes_made, txt_benchBoost, txt_transfer_made, tv_points_deducted_value, txt_transfer_made_value, tv_transfer_value, txt_will_be_applicable,txt_will_be_applicable1,
            tv_transferMode_available_bal2, tv_transferMode_available_bal2_value, tv_transferMode_available_bal1, tv_transferMode_available_bal;
    TextView txt_live_boosterinfo,txt_subs_boosterinfo,txt_boosterInfo_viewPoints;
    private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw;
    private LinearLayout lin_mypoints_teamgk, lin_mypoints_teamdf, lin_mypoints_teammf, lin_mypoints_teamfw;
    private LinearLayout lin_mypoints_teamsubs;
    private LinearLayout lin_teamsubs;


    public View.OnClickListener resetFormationListener;


    private View.OnLongClickListener playerLongClick;
    private View.OnDragListener playerOnDrop;
    private View.OnLongClickListener subLongClick;
    private View.OnDragListener subsOnDrop;


    public View.OnClickListener playerClick;
    private View.OnClickListener playerPointsClick;

    private View.OnClickListener teambuttonClick;
    private  View.OnClickListener manageteambuttonClick;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    ListView  lv_upcomingFixtures;
    String boosterToastID = "default";

    ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoPlayingXiArrayList = new  ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoPlayingSubsArrayList = new  ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> gkList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> difList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> midList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> fwdList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();

    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<String, ArrayList<TransferInfo>>();

    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();
    String formationType = "";
    String formationStyle = "";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    boolean onPlayerDragged = false;
    TextView txt_provisional_live_points_value,txt_provisional_points,tv_transfer_title1, tv_transfer_title, txt_wildcardused_live, tv_transfer_value1,txt_subs_round,txt_subs_round1, txt_subs_deadline,txt_subs_deadline1,tv_available_title1, txt_subs_changes_made1, txt_wildcardused_vp, txt_wildcardused_sub,tv_available_title, tv_points_deducted1,txt_points_dedeucted,txt_points_dedeucted_value,
            tv_points_deducted_value1,txt_auto_substitutions;
    LinearLayout rly_my_points_middle;
    LinearLayout lin_middlelayoutdefmanagement,lin_middlelayoutonBoarding;

    TextView txt_in,txt_out;

    RecyclerView lv_player_stats_points;
    TextView tv_formationStyle;
    String playerCardGamedayClicked;
    String playerId;
    ImageView img_all_image,img_masscot,   img_upComimgFixtLeft, img_upComimgFixtRight;
    ImageView img_team_creation_reset, img_transfer_auotFill, img_formationStyle;
    TextView tv_all_txt;
    LinearLayout f;


    public int isPickCaptainClicked = 0;
    public int isTeamConfirmed = 0;

    MyTransMap transMap;
    LinearLayout lin_teampickCaptain, lin_left_remove_wildcard, lin_left_remove_nowildcard;
    TextView txt_maxCaptain;
    RelativeLayout rel_menuBtn;
    CustomHorizontalMatchDays hz_matchdays;

    PlayerPopOverViewAdapter playerPointsAdapter1;

    UserRoundInfo userRoundInfo;
    UserSquadInfo usersquad;

    private ProgressDialog progress;

    private ModeCheck modeCheck;

    ArrayList<Integer> gameDayArrayList = new ArrayList<Integer>();

    /**
     * Game days are counted from 1. gameDayId starts at "1" to match.
     */
    public int currentGameDay = 1;
    public int tempCurrentDay = 0;


    int subCount = 0;
    int transfersDone = 0;

    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";

    CustomManageTeamRound customManageTeamRound;
    boolean isPopupClickAvailable = false;
    String gameDayId = "1";
    ChooseFormationAsync chooseFormationAsync;


    ImageView img_after_subs_resetBtn, img_after_transfer_resetBtn;
    int remainingPlayer = 0;
    // assigned when the activity is constructed
    private final int WILDCARD_USED;
    private final int WILDCARD_CANCELED;
    private final int WILDCARD_PLAYED;
    private final int NO_WILDCARD;
    boolean isWildCardAvailable = false;
    /**
     * 0 matches UNLIMITED_TRANSFER and 1 matches LIMITED_TRANSFER.
     */
    int transferMode = 0;
    /**
     * Set in a field initializer, so it points at this activity from construction onward.
     */
    CustomManageTeamRound.OnClickMatchDay onClickMatchDay = this;

    LinearLayout lin_play_wildcard, lin_cancel_wildcard, lin_remove_player_playwildcard, lin_remove_player_cancelwildcard;
    LinearLayout lin_free_transfer1, lin_previous_points_deduction, lin_previous_points_deduction1;

    TextView tv_play_card, tv_cancel_wildcard, tv_remove_play_card, tv_remove_cance_card, tv_points_deducted,
            tv_cancel_wildcard_w, tv_remove_play_card_w, tv_remove_cance_card_w,
            tv_play_card_w;

    RelativeLayout rlyfixt, rly_left_fixtures, rly_right_fixtures;

    TextView tv_def_deadline_info, tv_def_deadline_info1, tv_def_deadline_date, tv_def_deadline_date1;
    TextView tv_makeTransfer_btn;

    LinearLayout lin_transferBtn, lin_transfer_mode_cancelBtn, lin_subs_mode_cancelBtn,
            lin_transfer_autoBtn, lin_transfer_auto_reset, lin_resetPlayers, lin_formation, lin_after_subs_reset_layout;

    TextView tv_afterTransfer_first_line, tv_afterTransfer_second_line, tv_subs_cancel_btn,
            tv_subsDone_reset_title, tv_afterRemoving_text;
    ImageView imgChat;
    LinearLayout lin_middlelayout_transferMode_management, lin_middlelayout_transfer_complete_management, lin_middlelayout_subsMode_management, lin_middlelayout_subs_complete_management,
            lin_cancel_wildcard_parent, lin_play_wildcard_parent,
            lin_playwildcard_reset, lin_cancel_wildcard_reset,

            lin_middlelayout_playerRemoved_management, lin_middlelayout_playWildcard_complete_management,
            lin_middlelayout_cancelWildcard_complete_management, lin_middlelayout_duringMatchday_management;

    TextView tv_after_subs_confirmBtn, tv_after_transfer_continueBtn,
            tv_aftersubs_firstLine, tv_aftersubs_secondLine, tv_aftersubs_subCount, tv_wildcard_continue, tv_cancel_wildcard_btn, tv_cancelWildcard_continue,
            tv_wildcard_transfer_count, tv_wildcard_transfer_countvalue, tv_wildcard_transfer_deductions,

    tv_wildcard_transfer_deductionsValue, tv_wildcard_play_resetTitle, tv_wildcard_transferInfo,
            tv_transferdone_unlimited, tv_transferdone_free_transfer, tv_onBoarding_reset_title,
            tv_transfer_done_cance_card, tv_transfer_done_cance_card_w, tv_transfer_done_play_card, tv_transfer_done_play_card_w;

    ArrayList<MyPointsMdInfo> mdValueList;

    LinearLayout lin_beyond_free_transfer;

    private ArrayList<String> permissions;
    LinearLayout lin_free_transfer, lin_wildcard, lly_middlelayout,
            lin_transferdone_cancelwildcard, lin_removeplayer_wildcard, lin_transferdone_playwildcard,
            lin_transferdone_wildcard, lin_transferdone_unlimited_transfer, lin_transferdone_limited_transfer;
    RelativeLayout rel_share, rel_upcoming_calendar1, rel_mypoint_share;
    LinearLayout lin_my_team_parent, lin_my_points_parent;
    ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;
    int usersPointsDeduction = 0;
    SharedPreferences pref;
    boolean isActivityResult = false;
    SplashObservables splashObservables;

    HashMap<String, RoundStatusInfo> hMapRoundStatus;
    boolean isOnCreateRunned = false;


    HashMap<String, String> hMapDeadLineRoundwise;

    LivePointsScoringAsync livePointsScoringAsync = null;
    ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<PlayerLivePointsInfo>();
    HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;
    ArrayList<PointsDistributionInfo> liveplayerPointsArrayList = new ArrayList<PointsDistributionInfo>();
    Dialog playerdialog;

    LinearLayout lin_middlelayout_live_management;

    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_gkList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_defList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_midList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_fwdList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_subList;

    Handler handlerLive, handlerAuto;
    Runnable liveRunnable, autoLockRunnable;
    AutoLockAsync autoLockAsync;
    boolean isAutoLockPollEnable = false;

    boolean isZabiwaka15Minshown = false;

    boolean isWildCardPlayed = false;
    int transferpointsdeducted = 0;
    String pointsGamedayId = "";
    String pointsPhaseId = "";
    boolean isCaptainChangeUserLoosePoints = false;
    boolean isChecked = false;
    int usersdbTotalTransfersDone = 0;
    int usersdbTotalDeductions = 0;

    ImageShareAsync imageShareAsync;
    PlayerDetailAsync playerDetailAsync;
    GetUserMyPointsData getUserMyPointsData;

}
