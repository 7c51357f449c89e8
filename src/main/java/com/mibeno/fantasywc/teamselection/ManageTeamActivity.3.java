package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.HashMap;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay,OnShowAssistMessage {

    ManageTeamActivity teamCreationActivity;
    SharedPreferences pref;
    MyTransMap transMap;

    RelativeLayout rel_menuBtn,rlyfixt;
    LinearLayout lin_formation;
    LinearLayout lin_resetPlayers;

    LinearLayout lly_formation, lin_transferBtn, lin_transfer_mode_cancelBtn, lin_transfer_autoBtn,lin_transfer_auto_reset,lin_after_subs_reset_layout , lin_playwildcard_reset,lin_cancel_wildcard_reset;
    TextView tv_after_transfer_continueBtn, tv_headertxt, tv_after_subs_confirmBtn ,tv_cancel_wildcard_btn;
    LinearLayout lin_subs_mode_cancelBtn;
    LinearLayout lin_my_points_parent, lin_my_team_parent;
    RelativeLayout rel_upcoming_calendar1;
    LinearLayout lin_middlelayoutonBoarding, lin_middlelayoutdefmanagement, lin_middlelayout_transferMode_management, lin_middlelayout_transfer_complete_management, lin_middlelayout_playerRemoved_management;
    LinearLayout lin_play_wildcard ,lin_cancel_wildcard ;

    LinearLayout  lin_remove_player_playwildcard,lin_remove_player_cancelwildcard ;
    LinearLayout  lin_transferdone_playwildcard,lin_transferdone_cancelwildcard ;


    TextView tv_wildcard_continue ,  tv_cancelWildcard_continue ;

    Handler handlerLive;
    Runnable liveRunnable;

    HashMap<String, RoundStatusInfo> hMapRoundStatus;
    UserSquadInfo usersquad;
    RelativeLayout rel_open_listing ,rel_share ;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    String boosterToastID = "default";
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
    public int currentGameDay = 1;
    public int tempCurrentDay = 0;
    int transfersDone = 0;
    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";
    HashMap<String, String> hMapDeadLineRoundwise;
    boolean isPopupClickAvailable = false;
    /**
     * This is static, so its value is shared by every instance of the activity.
     */
    public static boolean isLive = false;
    String gameDayId = "1";



    private ArrayList<String> permissions;
    TextView txt_subs_round, txt_subs_deadline, txt_subs_round1, txt_subs_deadline1;
    TextView tv_def_deadline_info, tv_def_deadline_date, tv_def_deadline_info1, tv_def_deadline_date1;
    private RelativeLayout rly_noti;
    ImageView imgChat, img_after_transfer_resetBtn;
    RelativeLayout rel_mypoint_share;
    ImageView img_masscot;
    boolean isCaptainChangeUserLoosePoints = false;
    private View.OnClickListener teambuttonClick;
    private View.OnClickListener manageteambuttonClick;
    public View.OnClickListener resetFormationListener;

    View container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentContainer= (FrameLayout) findViewById(R.id.content_container);
        container= LayoutInflater.from(this).inflate(R.layout.activity_team_manage,contentContainer,true);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        try {
            permissions = new ArrayList<>();
            teamCreationActivity = this;
            isPopupClickAvailable = false;
            isPopupClickAvailable = false;

            AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamLanding();


            initialise();
            isCaptainChangeUserLoosePoints = false;
            transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
            setstaticTranslations();


            if (getIntent().getExtras() != null) {
                if (getIntent().getStringExtra("teamCreationMsg") != null) {
                    selectStep2CompletePopup();
                }
                if ("isFromCongratulation".equalsIgnoreCase(getIntent().getExtras().getString("isFromCongratulation"))) {
                    congratulationPopUp();
                }
            }

            pref = GlobalApplication.getInstance().getAppPreferences();
            try {
                // The round comes from the "gameDay" extra only if it is present and non-empty.
                // Otherwise, or on any exception, the stored "gamedayId" is used, which may be "".
                if (getIntent().getExtras() != null) {
                    if (getIntent().getStringExtra("gameDay") != null && !getIntent().getStringExtra("gameDay").equalsIgnoreCase("")) {
                        gameDayId = getIntent().getStringExtra("gameDay");
                    } else {
                        gameDayId = pref.getString("gamedayId", "");
                    }
                } else {
                    gameDayId = pref.getString("gamedayId", "");
                }
            } catch (Exception e) {
                gameDayId = pref.getString("gamedayId", "");
            }

            // The formation list is loaded only while it is empty. Parsing runs off the main
            // thread and does nothing when it finishes.
            if (TeamSelectionDataAccess.getInstance().getChooseFormationInfoArrayList().isEmpty()) {
                ChooseFormationAsync chooseFormationAsync = new ChooseFormationAsync();
                chooseFormationAsync.execute();
            }


            myTeamClickListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is full width and a quarter of the screen tall, for example 1920 px tall gives
     * 480. The background is dimmed to 0.8.
     */
    public void congratulationPopUp() {
        final Dialog dialog = new Dialog(this, R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.800000f;
        dialog.setContentView(R.layout.congratulation_pop_up);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = (int) (displaymetrics.heightPixels * 0.25);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        TextView tv_md_status = (TextView) dialog.findViewById(R.id.tv_md_status);
        TextView tv_emptyView = (TextView) dialog.findViewById(R.id.tv_emptyView);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        tv_md_status.setTypeface(FontTypeSingleton.getInstance(this.getApplicationContext()).getOpenSanBold());
        tv_emptyView.setTypeface(FontTypeSingleton.getInstance(this.getApplicationContext()).getOpenSanRegular());
        tv_emptyView.setText(transMap.get("teamCreationSuccess"));
        tv_md_status.setText(transMap.get("conratulations"));
        // Only the close icon shows the mascot message before dismissing; a touch outside cancels
        // the dialog without it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.setZabivakaDialog(ManageTeamActivity.this, GamerAssistantMessages.goToLeagues, img_masscot);
                dialog.dismiss();
            }
        });
        if (dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * The transfer count and player views are reset before the new round id is stored and the
     * maintenance check runs.
     */
    private void setUpManageTeam(String gameDayId){
        setRoundChangeInitialstates();
        clearPlayerView();
        this.gameDayId = gameDayId;
        checkNRunMaintAsync(this);
    }

    private void setRoundChangeInitialstates(){
        transfersDone = 0;
        if(rel_open_listing!=null){
            rel_open_listing.setVisibility(View.GONE);
        }
    }


    /**
     * All listeners are set in one try block, so the first null view stops every later call,
     * including the reset-button setup at the end.
     */
    public void myTeamClickListeners() {
        try{
            rel_menuBtn.setOnClickListener(teambuttonClick);
            rlyfixt.setOnClickListener(teambuttonClick);
            lin_formation.setOnClickListener(teambuttonClick);
            rel_open_listing.setOnClickListener(teambuttonClick);

            lly_formation.setOnClickListener(manageteambuttonClick);
            lin_transferBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_mode_cancelBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_autoBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_auto_reset.setOnClickListener(manageteambuttonClick);
            tv_after_transfer_continueBtn.setOnClickListener(manageteambuttonClick);

            tv_wildcard_continue.setOnClickListener(manageteambuttonClick);
            tv_cancelWildcard_continue.setOnClickListener(manageteambuttonClick);


            lin_after_subs_reset_layout.setOnClickListener(manageteambuttonClick);
            tv_after_subs_confirmBtn.setOnClickListener(manageteambuttonClick);
            img_after_transfer_resetBtn.setOnClickListener(manageteambuttonClick);
            lin_subs_mode_cancelBtn.setOnClickListener(manageteambuttonClick);
            tv_cancel_wildcard_btn.setOnClickListener(manageteambuttonClick);
            lin_playwildcard_reset.setOnClickListener(manageteambuttonClick);
            lin_cancel_wildcard_reset.setOnClickListener(manageteambuttonClick);

            lin_play_wildcard.setOnClickListener(manageteambuttonClick);
            lin_cancel_wildcard.setOnClickListener(manageteambuttonClick);

            lin_remove_player_playwildcard.setOnClickListener(manageteambuttonClick);
            lin_remove_player_cancelwildcard.setOnClickListener(manageteambuttonClick);

            lin_transferdone_playwildcard.setOnClickListener(manageteambuttonClick);
            lin_transferdone_cancelwildcard.setOnClickListener(manageteambuttonClick);

            rel_upcoming_calendar1.setOnClickListener(manageteambuttonClick);
            rel_share.setOnClickListener(manageteambuttonClick);
            rel_mypoint_share.setOnClickListener(manageteambuttonClick);




            // setOnClickListener also makes the view clickable, so setClickable(false) must come
            // after it or the reset button would stay active.
            lin_resetPlayers.setOnClickListener(resetFormationListener);
            lin_resetPlayers.setClickable(false);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void setupPage(String gameDayId) {
        hMapRoundStatus = UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo();

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // A stored team name decides the mode: non-empty shows the existing team, empty shows
        // onboarding with a default 3-4-3 and the formation popup.
        if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
            rly_noti.setVisibility(View.INVISIBLE);
            rel_share.setVisibility(View.VISIBLE);
            if (GlobalApplication.getInstance().isChatEnable()) {
                imgChat.setVisibility(View.VISIBLE);
            } else {
                imgChat.setVisibility(View.GONE);
            }
            // Each setup clears the substitution and transfer flags (stored as the string "0"), so
            // the page always opens outside those modes.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            editor.putString("isTransferOn", "0");
            editor.commit();
            usersquad = UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
            // Free transfers for the round are set from the squad's subsAllowed.
            DataAccessPlayerInfo.getInstance().setFreetransferCountCal(usersquad.subsAllowed);
            lly_formation.setVisibility(View.VISIBLE);
            setInitailContextualTabs(gameDayId);
            showAndHideViewPoints();
            setUpBoosters(usersquad);
            // Any running poll is stopped and isLive reset before the round's game type decides
            // again.
            stopLiveHandler();
            isLive = false;
            // hMapRoundStatus must hold an entry for gameDayId; a missing round makes get() return
            // null and this line throws.
            if(hMapRoundStatus.get(gameDayId).isGameType ==  UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME){
                isLive = true;
                // Poll live data every 30 seconds while the game is running
                if(handlerLive==null) {
                    handlerLive = new Handler();
                    liveRunnable =new Runnable() {
                        @Override
                        public void run() {
                            checknRunAsync();
                            // The runnable reschedules itself every time it runs, so polling only
                            // ends once handlerLive is null; a non-null handler keeps it running.
                            if(handlerLive!=null) {
                                handlerLive.postDelayed(this, 30 * 1000);
                            }
                        }
                    };
                    handlerLive.post(liveRunnable);
                }
            }
            // gameDayId must be a numeric string here; parseInt throws on an empty or non-numeric
            // id, such as the "" default from preferences.
            currentGameDay = Integer.parseInt(gameDayId);
            tempCurrentDay = Integer.parseInt(gameDayId);
            transferLogic(usersquad);
            String gamedaypoints = pref.getString(GlobalApplication.USER_GAMEDAY_POINTS, "");
            if (gamedaypoints.length() > 0 && getIntent().getExtras() != null && getIntent().getStringExtra("tab") != null && getIntent().getStringExtra("tab").equalsIgnoreCase("mypoints")) {
            }
            lin_middlelayoutonBoarding.setVisibility(View.GONE);
            tv_def_deadline_info.setText(transMap.get("deadlineRound"));
            tv_def_deadline_info1.setText(transMap.get("deadlineRound"));


            String deadline1 = hMapDeadLineRoundwise.get(gameDayId);
            String timeRequiredFormat = Utils.getTimeinRequiredFormat(deadline1, "MMM dd, yyyy, hh:mm aa", "MMMM dd yyyy, HH:mm");

            // If formatting returns an empty string, the raw deadline text is shown instead.
            tv_def_deadline_date.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormat.equalsIgnoreCase("") ? deadline1 : timeRequiredFormat));
            tv_def_deadline_date1.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormat.equalsIgnoreCase("") ? deadline1 : timeRequiredFormat));


            // The template is filled in before formatting, so when formatting throws, both subs
            // labels show the template with the unformatted deadline.
            String dateUntillSubs = transMap.get("cet").replace("{{DATETIME}}", hMapDeadLineRoundwise.get(gameDayId));
            try {
                String  timeRequiredFormatSubs = Utils.getTimeinRequiredFormat(dateUntillSubs, "MMM dd, yyyy, hh:mm aa", "MMMM dd yyyy, HH:mm");
                txt_subs_deadline1.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormatSubs));
                txt_subs_deadline.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormatSubs));
            } catch (Exception e) {
                txt_subs_deadline1.setText(dateUntillSubs);
                txt_subs_deadline.setText(dateUntillSubs);
                e.printStackTrace();
            }



            txt_subs_round.setText(transMap.get("rd" + gameDayId));
            txt_subs_round1.setText(transMap.get("rd" + gameDayId));
            String teamName = pref.getString("TeamName", "");
            tv_headertxt.setText(teamName);


            DataAccessPlayerInfo.getInstance().managePlayerList(usersquad, gameDayId);
            DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(usersquad.mDCompId);

            setformationInd();
            formationStyle = Utils.getFormationStyle(usersquad.mDCompId);


            try {
                // For a style like "3-4-3" this gives "3", "4" and "3". If there are fewer than
                // three parts, the catch leaves the earlier values in place.
                defplayingPlayers = formationStyle.split("-")[0];
                midplayingPlayers = formationStyle.split("-")[1];
                fwdplayingPlayers = formationStyle.split("-")[2];
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onCreateError");
            }

            formationType = formationStyle;

            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
            transferHashMap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();
            // Each position key is replaced with this activity's own list, so whatever the map
            // held under these keys is dropped.
            transferHashMap.put(GlobalApplication.GK_ID, gktransferList);
            transferHashMap.put(GlobalApplication.DF_ID, dftransferList);
            transferHashMap.put(GlobalApplication.MF_ID, mftransferList);
            transferHashMap.put(GlobalApplication.FW_ID, fwtransferList);


            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();

            // Both captain values are read after createOldMap and before setupTeamNSubs, so they
            // hold the captain as loaded for this round.
            createOldMap(squadHashMap);
            transferoldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            oldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            clearPlayerView();
            // The spec is the fixed 1, then the three formation counts, then a fixed 4; for 3-4-3
            // that is 1+3+4+3+4 = 15 players.
            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");

            // activeTour defaults to "1"; points are shown only when it is "0", and the team view
            // only when a live game is running.
            if (pref.getString("activeTour", "1").equalsIgnoreCase("0") && UpcomingFixturesDataAccess.getInstance().isGameType ==  UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
                lin_my_team_parent.setVisibility(View.VISIBLE);
                lin_my_points_parent.setVisibility(View.VISIBLE);
            }
            else if (pref.getString("activeTour", "1").equalsIgnoreCase("0")) {
                lin_my_team_parent.setVisibility(View.GONE);
                lin_my_points_parent.setVisibility(View.VISIBLE);
            }

        } else if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            rel_share.setVisibility(View.GONE);
            lockDrawer();
            rly_noti.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
            lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            editor.commit();
            rel_menuBtn.setVisibility(View.GONE);
            creatingTeamwithPosition("3", "4", "3");
            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            setupTeamNSubs("1-3-4-3-4");
            selectFormationPopup();
        }

        // The flag is consumed once: setting it back to false keeps the team-saved message from
        // showing again.
        if (getIntent().getExtras() != null) {
            boolean isTeamSubMitted = getIntent().getBooleanExtra("isTeamSubMitted", false);
            if (isTeamSubMitted) {
                getIntent().putExtra("isTeamSubMitted", false);
                String isBoosterValue = getIntent().getStringExtra("isBoosterValue");
                // The message shows only when isBoosterValue is neither "1" nor "2"; otherwise it
                // is skipped and boosterToastID goes back to "default".
                if (!"1".equalsIgnoreCase(isBoosterValue) && !"2".equalsIgnoreCase(isBoosterValue)) {
                    onShowAssistMsg(transMap.get("teamSaved"));
                }else{
                    boosterToastID = "default";
                }
            }
            // Clearing the gameDay extra means later reads in onCreate fall through to the
            // "gamedayId" preference.
            getIntent().putExtra("gameDay", "");
        }
    }

    /**
     * Parse errors are only printed, so a failed load leaves the formation list empty and the next
     * onCreate tries again.
     */
    class ChooseFormationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
