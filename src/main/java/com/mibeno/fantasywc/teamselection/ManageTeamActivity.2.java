package com.mibeno.fantasywc.teamselection;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This screen manages the user's squad through several modes: viewing, substitution by drag and
 * drop, transfers with autofill, and wildcard play or cancel. Modes are tracked through string
 * flags in app preferences and through which middle layout is visible.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    //Class Status of Wildcard
    private final int WILDCARD_USED = 1;
    private final int WILDCARD_CANCELED = 0;
    private final int WILDCARD_PLAYED = 2;
    private final int NO_WILDCARD = -1;

    // Buttons
    //TransferMode Buttons
    LinearLayout lin_transfer_auto_reset;
    LinearLayout lin_transfer_autoBtn, lin_transfer_mode_cancelBtn;
    TextView tv_after_subs_confirmBtn, tv_after_transfer_continueBtn;

    //My Team Buttons after transfer completion
    ImageView img_after_transfer_resetBtn;
    LinearLayout lin_after_subs_reset_layout, lin_playwildcard_reset, lin_cancel_wildcard_reset, lin_transferdone_playwildcard,
            lin_transferdone_cancelwildcard;

    //My Team Button
    LinearLayout lin_transferBtn, lin_formation, lin_teampickCaptain;

    //Substitution Mode
    LinearLayout lin_subs_mode_cancelBtn;

    //Wildcard Buttons
    LinearLayout lin_play_wildcard, lin_cancel_wildcard, lin_remove_player_playwildcard, lin_remove_player_cancelwildcard;
    TextView tv_cancel_wildcard_btn, tv_wildcard_continue, tv_cancelWildcard_continue;

    //Middle Layouts
    LinearLayout lin_middlelayoutdefmanagement, lin_middlelayoutonBoarding, lin_middlelayout_subsMode_management,
            lin_middlelayout_transferMode_management, lin_middlelayout_transfer_complete_management,
            lin_middlelayout_playerRemoved_management, lin_middlelayout_playWildcard_complete_management,
            lin_middlelayout_cancelWildcard_complete_management;
    LinearLayout lin_beyond_free_transfer;
    TextView tv_afterTransfer_first_line, tv_afterTransfer_second_line;
    TextView tv_wildcard_transferInfo, tv_wildcard_transfer_count, tv_wildcard_transfer_countvalue,
            tv_wildcard_transfer_deductions, tv_wildcard_transfer_deductionsValue, tv_transfer_value1;

    //Other Layouts
    private LinearLayout lin_teamsubs;
    LinearLayout lly_boosters, lly_formation;
    RelativeLayout rel_menuBtn, rel_open_listing, rel_upcoming_calendar1, rel_mypoint_share, rlyfixt;

    //Button share Layout
    RelativeLayout rel_share;

    UserSquadInfo usersquad;
    /**
     * The map is keyed by skill id. The list index is the slot position encoded in each player
     * view's tag.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    /**
     * These are the pending transfers per position, checked for entries whose isTransfered is
     * "false".
     */
    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();
    SharedPreferences pref;
    public int isPickCaptainClicked=0;
    String defplayingPlayers="";
    String midplayingPlayers="";
    String fwdplayingPlayers="";
    boolean onPlayerDragged=false;
    int transfersDone = 0;
    /**
     * While true, player and points taps are ignored so that only one detail popup is opened at a
     * time.
     */
    boolean isPopupClickAvailable = false;
    String gameDayId="1";
    int remainingPlayer=0;

    boolean isWildCardAvailable = false;
    int transferMode=0;
    boolean isWildCardPlayed = false;
    int transferpointsdeducted=0;
    int usersPointsDeduction=0;
    boolean isCaptainChangeUserLoosePoints = false;
    MyTransMap transMap;

    private View.OnClickListener teambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_menuBtn:
                    toggleMenuButton();
                    break;
                case R.id.rlyfixt:
                    // This prevents the fixtures popup from being shown twice when the button is
                    // tapped repeatedly.
                    if (!FixturesPopup.newInstance().isAdded()) {
                        FixturesPopup.newInstance().setGameDayId(gameDayId).show(getSupportFragmentManager());
                    }
                    break;
                case R.id.rel_open_listing:
                    managePlayerListNTransferMapInTransfer("0", "", false, "");
                    break;
                case R.id.lin_formation:
                    selectFormationPopup();
                    break;
                case R.id.lin_teampickCaptain:
                    // This only records that the pick-captain button was tapped. The value is read
                    // elsewhere.
                    isPickCaptainClicked=1;
                    break;
            }
        }
    };
    private View.OnClickListener manageteambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_transferBtn:
                    // Entering transfer mode hides formation, share and boosters, shows the player
                    // listing, and redraws players and substitutes for transfers.
                    lly_formation.setVisibility(View.GONE);
                    rel_open_listing.setVisibility(View.VISIBLE);
                    rel_share.setVisibility(View.GONE);
                    SharedPreferences transferPref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor transferEditor = transferPref.edit();
                    // Mode flags are stored as the strings "1" and "0" in app preferences, and the
                    // listeners read them back. commit() writes synchronously, so a read right
                    // after sees the new value.
                    transferEditor.putString("isTransferOn", "1");
                    transferEditor.commit();
                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                    lly_boosters.setVisibility(View.INVISIBLE);
                    setAvailableBalanceatMiddleLayout();
                    displayPlayersNSubs();
                    displaySubsInd(true);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamCMakeTransfer();
                    break;
                case R.id.lin_after_subs_reset_layout:
                    resetCheckPopup("onMyTeamSubs");
                    break;
                case R.id.img_after_transfer_resetBtn:
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                case R.id.lly_formation:
                    selectFormationPopup();
                    break;
                case R.id.tv_after_transfer_continueBtn:
                    transferContinue();
                    break;
                case R.id.lin_transfer_autoBtn:
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamAutoCompleteAction();
                    resetForAutofill();
                    remainingPlayer=0;
                    // A full squad is 15 players, so autofill has nothing to add.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() == 15) {
                        onShowAssistMsg("Already filled");
                    } else {

                        // The squad map is replaced with autofilled players before the budget
                        // check decides which middle layout to show.
                        squadHashMap = DataAccessPlayerInfo.getInstance().getNewRandomPlayers(ManageTeamActivity.this);
                        boolean isPopupDisplay = checkAllPlayerSelectedonAutoFill();
                        if (isPopupDisplay) {
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                        } else {
                            onShowAssistMsg("You do not have enough budget to use Auto fill");

                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.VISIBLE);

                        }
                        displayPlayersNSubs();
                        if (isPopupDisplay) {
                            maintainTransferListNCount();

                            transfersDone = 0;
                            // The transfer count is taken from the user's transfer lists after
                            // maintainTransferListNCount has updated them.
                            transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
                            // Four layouts share the middle area. Exactly one is made visible,
                            // chosen by whether the wildcard is available and whether any transfer
                            // was made.
                            if (!isWildCardAvailable) {
                                if (transfersDone > 0) {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                } else {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (transfersDone > 0) {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.VISIBLE);
                                } else {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                }
                            }
                            if (transfersDone != 0 && usersquad != null) {
                                if (!isWildCardAvailable) {
                                    double availableBudget = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                                    tv_afterTransfer_first_line.setText(transMap.get("availBudget") + ": €" + availableBudget + "m");
                                    if (transfersDone > 1) {
                                        // In transfer mode 1 the number of transfers made is
                                        // shown. Any other mode shows free transfers as unlimited.
                                        if (transferMode == 1) {
                                            tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                        } else
                                            tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                    } else {
                                        if (transferMode == 1) {
                                            tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                        } else
                                            tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));

                                    }
                                    tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                                    tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.trans_confirm));

                                } else {
                                    wildCardButtonDisplay(usersquad);
                                    transferpointsdeducted = 0;
                                    try {
                                        // Points deducted are charged only for transfers beyond
                                        // the free allowance. For example, transfersDone 5,
                                        // subsAllowed 3 and SubsMinusValue 4 give (5 - 3) * 4 = 8.
                                        // If any of these strings fails to parse, the deduction
                                        // stays 0 and the free-transfer branch below is shown.
                                        if (transfersDone > Integer.parseInt(usersquad.subsAllowed)) {
                                            transferpointsdeducted = (transfersDone - Integer.parseInt(usersquad.subsAllowed)) * Integer.parseInt(usersquad.SubsMinusValue);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (transferpointsdeducted == 0) {
                                        tv_wildcard_transferInfo.setVisibility(View.GONE);
                                        lin_beyond_free_transfer.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                        tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                        // Free transfers left is the allowance minus the transfers
                                        // made. With subsAllowed 3 and transfersDone 1 this gives
                                        // 2. This branch runs only when no points were deducted,
                                        // so the result is never negative here.
                                        int freetransferLeft = Integer.parseInt(usersquad.subsAllowed) - transfersDone;
                                        tv_wildcard_transfer_count.setText(transMap.get("freeTransfers") + ": ");
                                        tv_wildcard_transfer_countvalue.setText(String.valueOf(freetransferLeft));
                                        tv_transfer_value1.setText(String.valueOf(freetransferLeft));

                                        // The stored count reads "left/total". With 2 left,
                                        // UserSubstitutions 2 and subsPending 1, it becomes "2/3".
                                        // When either field is null, subsAllowed is used as the
                                        // total instead.
                                        if (usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                                            int total = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                                            DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + total);
                                        } else {
                                            DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + usersquad.subsAllowed);
                                        }
                                    } else {
                                        tv_wildcard_transferInfo.setVisibility(View.GONE);
                                        lin_beyond_free_transfer.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                        tv_wildcard_transfer_countvalue.setText(transfersDone + "");
                                        tv_wildcard_transfer_deductions.setText(transMap.get("pointsDeducted") + ": ");
                                        tv_wildcard_transfer_deductionsValue.setText(transferpointsdeducted + " " + transMap.get("pts"));

                                        // When the wildcard flag and the wildcard-taken flag are
                                        // both "1", transfers are shown as unlimited. The
                                        // deduction lines are then hidden even though a deduction
                                        // was computed above.
                                        if (usersquad.iSWildcard.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")) {
                                            tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                            tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));
                                            tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                            tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                        } else if (usersquad.iSWildcard.equalsIgnoreCase("0") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")) {

                                        }
                                    }
                                }
                            } else {
                                lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                                lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                // With no transfers, or no user squad loaded, the stored transfer
                                // lists are emptied and the screen returns to plain transfer mode.
                                DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                                tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                                tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.trans_confirm));
                            }

                            // The pitch is rebuilt from the current formation counts before the
                            // bench is refilled.
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);

                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            lin_teamsubs.removeAllViews();
                            // The bench holds 4 substitutes.
                            int max = 4;
                            placesubs(max);
                            displaySubsInd(true);
                            // Maintained transfer lists are cleared on both outcomes once the
                            // screen has been redrawn.
                            clearMaintianedList();
                        }
                        else
                        {
                            clearMaintianedList();
                        }
                    }
                    // The balance is refreshed on every autofill path, including the already-full
                    // one.
                    setAvailableBalanceatMiddleLayout();
                    break;
                case R.id.tv_wildcard_continue:
                    transferContinue();
                    break;
                case R.id.tv_cancelWildcard_continue:
                    transferContinue();
                    break;
                case R.id.lin_transfer_mode_cancelBtn:
                    rel_open_listing.setVisibility(View.GONE);
                    lin_middlelayoutdefmanagement.setVisibility(View.VISIBLE);
                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                    lly_formation.setVisibility(View.VISIBLE);
                    rel_share.setVisibility(View.VISIBLE);
                    lly_boosters.setVisibility(View.VISIBLE);

                    SharedPreferences cancelPref = GlobalApplication.getInstance().getAppPreferences();
                    clearMaintianedList();
                    SharedPreferences.Editor cancelEditor = cancelPref.edit();
                    // Cancelling transfer mode turns off both flags, so taps and long presses go
                    // back to normal handling.
                    cancelEditor.putString("isTransferOn", "0");
                    cancelEditor.putString("isSubstitution", "0");
                    cancelEditor.commit();
                    displayPlayersNSubs();
                    displaySubsInd(true);
                    break;

                //Substitution Mode
                case R.id.tv_after_subs_confirmBtn:
                    maintainSubsList();
                    String captainwithskill = null;
                    GlobalApplication.getInstance().getAppPreferences();
                    if (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() > 0) {
                        captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();

                        // A value without "c" means no captain is set, so the captain popup comes
                        // first.
                        if (captainwithskill.contains("c")) {
                            // A confirmation popup is shown only when points would be lost.
                            // Otherwise the team is submitted directly.
                            if (usersPointsDeduction > 0 || isCaptainChangeUserLoosePoints) {
                                confirmSubstitutionPopup();
                            } else {
                                SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                                submitYourManagedTeam.execute();

                            }
                        } else {
                            selectCaptainPopup();

                        }
                    } else {
                        // With no substitutions, a change from the default captain is still a
                        // change worth submitting.
                        if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getDefaultCaptain())) {
                            captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
                            if (captainwithskill.contains("c")) {
                                if (isCaptainChangeUserLoosePoints) {
                                    confirmSubstitutionPopup();
                                } else {
                                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                                    submitYourManagedTeam.execute();
                                }
                            } else {
                                selectCaptainPopup();
                            }
                        } else {
                            onShowAssistMsg("No changes made");
                        }
                    }
                    break;

                case R.id.lin_subs_mode_cancelBtn:
                    SharedPreferences onboardPref = GlobalApplication.getInstance().getAppPreferences();
                    // If a team was already obtained, the normal tabs are restored. Otherwise the
                    // onboarding layout is shown again.
                    if (onboardPref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                        setInitailContextualTabs(gameDayId);
                        clearMaintianedList();
                    } else {
                        lin_middlelayout_subsMode_management.setVisibility(View.GONE);
                        lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences subsPref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor subsEditor = subsPref.edit();
                    subsEditor.putString("isSubstitution", "0");
                    subsEditor.putString("isTransferOn", "0");
                    subsEditor.commit();
                    clearPlayerView();
                    // The formation string is keeper, defenders, midfielders, forwards and bench.
                    // For example, 4-4-2 gives "1-4-4-2-4".
                    setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                    break;
                case R.id.lin_transfer_auto_reset:
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                //wildcard
                case R.id.lin_play_wildcard:
                // All three play-wildcard buttons open the same popup.
                case R.id.lin_transferdone_playwildcard:
                case R.id.lin_remove_player_playwildcard:
                    System.out.println("Wildcardplay");
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamPlayWidCardAction();
                    wildCardPopup();
                    break;
                // This returns from the cancel-wildcard summary to the play-wildcard summary.
                case R.id.tv_cancel_wildcard_btn:
                    isWildCardPlayed = false;
                    lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.VISIBLE);
                    break;
                case R.id.lin_cancel_wildcard:
                // All three cancel buttons clear the played flag and apply the cancelled wildcard
                // state.
                case R.id.lin_transferdone_cancelwildcard:
                case R.id.lin_remove_player_cancelwildcard:
                    System.out.println("Wildcardcancel");
                    isWildCardPlayed = false;
                    setWildcardScenario(WILDCARD_CANCELED);
                    break;
                case R.id.rel_share:
                    shareImage("0");
                    break;
                case R.id.rel_upcoming_calendar1:
                    UpcomingFixturesDataAccess.getInstance().createCountryPopupDialog(ManageTeamActivity.this);
                    break;
                case R.id.rel_mypoint_share:
                    shareImage("1");
                    break;
                case R.id.lin_playwildcard_reset:
                    // The played flag is cleared before the reset popup so that a reset does not
                    // keep the wildcard as played.
                    isWildCardPlayed = false;
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                case R.id.lin_cancel_wildcard_reset:
                    isWildCardPlayed = false;
                    resetCheckPopup("onMyTeamTransfer");
                    break;

            }
        }
    };

    String playerId;
    PlayerDetailAsync playerDetailAsync;
    public View.OnClickListener  playerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isPopupClickAvailable) {
                try {
                    // Player views are tagged "<skillId>p<position>" on the pitch and
                    // "<skillId>s<position>" on the bench. The letter decides which branch runs,
                    // and any exception in handling the tap is swallowed by the outer catch.
                    String playerObject = v.getTag().toString();
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                    //Play Player
                    if (playerObject.toString().contains("p")) {
                        String skillId = playerObject.toString().split("p")[0];
                        String playerposition = playerObject.toString().split("p")[1];
                        int playerPosition = 0;
                        try {
                            playerPosition = Integer.parseInt(playerposition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("ManageTeamActivity.onClickPlayerError:");
                        }

                        // Position "-1" is not looked up in squadHashMap. It goes to
                        // managePlayerListNTransferMapInTransfer instead.
                        if (!playerposition.equalsIgnoreCase("-1")) {

                            // An occupied slot either substitutes, when substitution mode is on,
                            // or opens player details. An empty slot ("false") opens
                            // AddPlayerActivity.
                            if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("true")) {
                                if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                                    substitutewithPlayer(playerPosition, skillId);
                                } else {

                                    HandleJson.getInstance();
                                    boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                                    if (isNetWorkAvailable) {
                                        // The flag is raised before the detail task starts so that
                                        // repeated taps are ignored while it loads. The offline
                                        // branch lowers it again at once.
                                        isPopupClickAvailable = true;
                                        Utils.clearApplicationData(ManageTeamActivity.this);
                                        System.gc();
                                        // Only one detail task is kept. A still-running one is
                                        // cancelled before the new one starts.
                                        if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                                            playerDetailAsync.cancel(true);
                                            playerDetailAsync = null;
                                        }
                                        playerDetailAsync = new PlayerDetailAsync();
                                        playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)),
                                                v, Integer.parseInt(playerposition), "p");
                                    } else {
                                        isPopupClickAvailable = false;
                                        Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")) {

                                //AddPlayer
                                Intent intent = new Intent(ManageTeamActivity.this, AddPlayerActivity.class);
                                // Move the transfer entry of the player in this slot to the top of its list

                                if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId) != null) {
                                    // The transfer entry whose incoming player sits in this slot
                                    // is moved to the front of its skill's list.
                                    for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {
                                        String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                                        if (squadHashMap.get(skillId).get(playerPosition).getId().equalsIgnoreCase(transferlistPlayerId)) {
                                            TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0, transferinfo);
                                        }
                                    }
                                }

                                // Before opening the add screen, every pending transfer not yet
                                // marked transferred is unselected. Skill codes "1" to "4" match
                                // the goalkeeper, defender, midfielder and forward lists.
                                for (int i = 0; i < gktransferList.size(); i++) {
                                    if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                                    }
                                }
                                for (int i = 0; i < dftransferList.size(); i++) {
                                    if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                                    }
                                }

                                for (int i = 0; i < mftransferList.size(); i++) {
                                    if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                                    }
                                }

                                for (int i = 0; i < fwtransferList.size(); i++) {
                                    if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");
                                    }
                                }
                                intent.putExtra("Skill_Id", skillId);
                                intent.putExtra("Player_Id", "-1");
                                // Team and price filters are reset so the add screen opens
                                // unfiltered. setIsFromTransfer marks it as opened from a
                                // transfer.
                                TeamFilterDataAccess.getInstance().setSelectedTeam("");
                                TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                                DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
                                // Request code 15 identifies the result of the add-player screen.
                                startActivityForResult(intent, 15);
                            }
                        } else {
                            managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "p");
                        }

                    } else {
                        //Subs Player
                        pref.edit();
                        String skillId = playerObject.toString().split("s")[0];
                        String playerposition = playerObject.toString().split("s")[1];
                        int playerPosition = 0;
                        try {
                            playerPosition = Integer.parseInt(playerposition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("ManageTeamActivity.onClickSubsError:");
                        }
                        if (!playerposition.equalsIgnoreCase("-1")) {

                            if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("true")) {
                                if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                                    substituteSubs(playerPosition, skillId);
                                } else {
                                    HandleJson.getInstance();
                                    boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                                    if (isNetWorkAvailable) {
                                        isPopupClickAvailable = true;
                                        if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                                            playerDetailAsync.cancel(true);
                                            playerDetailAsync = null;
                                        }
                                        playerDetailAsync = new PlayerDetailAsync();
                                        playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)),
                                                v, Integer.parseInt(playerposition), "s");
                                    } else {
                                        isPopupClickAvailable = false;
                                        Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")) {

                                Intent intent = new Intent(ManageTeamActivity.this, AddPlayerActivity.class);

                                // Unlike the pitch branch, this lookup has no null check for the
                                // skill's transfer list.
                                for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {
                                    String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                                    if (squadHashMap.get(skillId).get(playerPosition).getId().equalsIgnoreCase(transferlistPlayerId)) {
                                        TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0, transferinfo);
                                    }
                                }

                                for (int i = 0; i < gktransferList.size(); i++) {
                                    if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                                    }
                                }
                                for (int i = 0; i < dftransferList.size(); i++) {
                                    if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                                    }
                                }

                                for (int i = 0; i < mftransferList.size(); i++) {
                                    if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                                    }
                                }

                                for (int i = 0; i < fwtransferList.size(); i++) {
                                    if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");
                                    }
                                }

                                intent.putExtra("Skill_Id", skillId);
                                intent.putExtra("Player_Id", "-1");
                                TeamFilterDataAccess.getInstance().setSelectedTeam("");
                                TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                                DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
                                startActivityForResult(intent, 15);
                            }

                        } else {
                            managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "s");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };
    public View.OnClickListener resetFormationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            resetCheckPopup("onBoarding");
        }
    };

    // Drag Drop
    private View.OnLongClickListener playerLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            // Dragging starts only when neither substitution nor transfer mode is on. Setting
            // isSubstitution to "1" below blocks further long presses and routes later taps to
            // substitutewithPlayer.
            if (!pref.getString("isSubstitution", "").equalsIgnoreCase("1")
                    && !pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {

                String playerObject = view.getTag().toString();
                String skillId = playerObject.toString().split("p")[0];
                String playerposition = playerObject.toString().split("p")[1];

                CustomPlayerView playerClicked = (CustomPlayerView)view;
                PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(playerposition));
                // Players with a red card or already substituted out cannot be dragged, and the
                // long press is still consumed.
                if(playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0"))
                {
                    onPlayerDragged=true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", true, playerInfo);

                    highlightappropSubs(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));
                    // The clip label carries the skill id and the text marks the drag source as
                    // "player". Substitute drags below use "subs".
                    ClipData clipdata = ClipData.newPlainText(skillId, "player");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                    view.startDrag(clipdata, builder, null, 0);
                }

            }
            // The long press is always consumed, even when no drag starts, so a plain click does
            // not also fire.
            return true;

        }
    };
    /**
     * This handles drops onto pitch slots.
     */
    private View.OnDragListener playerOnDrop = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            boolean result = true;
            int dragEvents = dragEvent.getAction();
            switch (dragEvents) {

                // Returning true for ACTION_DRAG_STARTED makes this view receive the rest of the
                // drag, including ACTION_DROP. Every later event returns false.
                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    System.out.println("Inside Player Drop Exited");
                    break;

                // The drop target's own tag, "<skill>p<position>", picks the pitch slot that
                // receives the dragged player.
                case DragEvent.ACTION_DROP:
                    System.out.println("Inside Player Drop");
                    String playerObject = view.getTag().toString();
                    String skillId = playerObject.toString().split("p")[0];
                    String playerposition = playerObject.toString().split("p")[1];
                    substitutewithPlayer(Integer.parseInt(playerposition),skillId);
                    result = false;
                    break;

                // ACTION_DRAG_ENDED reaches every listening view whether or not the drop landed.
                // Highlights are cleared here so that a drag released off-target still restores
                // the pitch.
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        unhighlightPlayersOnDragEnded();
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("ManageTeamActivity.onDragPlayerError:");
                    }
                    System.out.println("Inside Player Drag ended");
                    result = false;
                    break;

                default:
                    break;

            }
            return result;
        }
    };
    private View.OnLongClickListener subLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            if (!pref.getString("isSubstitution", "").equalsIgnoreCase("1")
                    && !pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {

                String playerObject = view.getTag().toString();
                String skillId = playerObject.toString().split("s")[0];
                String playerposition = playerObject.toString().split("s")[1];

                CustomPlayerView playerClicked = (CustomPlayerView)view;
                PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(playerposition));
                // A substitute can be dragged only if it is in the playing XI check or has "0"
                // minutes in the game. It must also have no red card and must not already be
                // substituted.
                if((isPlayingXiPlayer(playerInfo.getSkill(), playerInfo.getId()) || playerInfo.getMinutesInGame().equalsIgnoreCase("0")) && playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0"))
                {
                    onPlayerDragged=true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", true, playerInfo);

                    highlightappropPlayers(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));
                    highlightSubsforPriority(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));

                    ClipData clipdata = ClipData.newPlainText(skillId, "subs");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                    view.startDrag(clipdata, builder, null, 0);
                }

            }
            return true;

        }
    };
    /**
     * This handles drops onto substitute slots.
     */
    private View.OnDragListener subsOnDrop = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            boolean result = true;
            int dragEvents = dragEvent.getAction();
            switch (dragEvents) {

                // Returning true here keeps this substitute slot registered for the drag, so
                // ACTION_DROP can reach it.
                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                // The substitute slot tag is "<skill>s<position>". Its position is what gets
                // passed to substituteSubs.
                case DragEvent.ACTION_DROP:
                    String playerObject = view.getTag().toString();
                    String skillId = playerObject.toString().split("s")[0];
                    String playerposition = playerObject.toString().split("s")[1];
                    substituteSubs(Integer.parseInt(playerposition),skillId);
                    result = false;
                    break;

                // Highlights are cleared on every drag end. A failure while clearing is logged and
                // does not stop the drag from finishing.
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        unhighlightPlayersOnDragEnded();
                    } catch (Exception e) {
                        System.out.println("ManageTeamActivity.onDragSubsError");
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;

            }
            return result;
        }
    };
    private View.OnClickListener playerPointsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isPopupClickAvailable) {
                String playerObject = v.getTag().toString();
                String skill = "";
                String playerId = "";
                int playerPosition = 0;
                // Points views are tagged "<skill>pts<playerId>". Without "pts", skill and id stay
                // empty. The position passed to the task is always 0.
                if(playerObject.contains("pts")) {
                    skill = playerObject.split("pts")[0];
                    playerId = playerObject.split("pts")[1];
                }
                PlayerInfo info = Utils.getPlayerInfoFromList(skill, playerId);
                isPopupClickAvailable = true;
                HandleJson.getInstance();
                boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                if (isNetWorkAvailable) {
                    isPopupClickAvailable = true;
                    if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                        playerDetailAsync.cancel(true);
                        playerDetailAsync = null;
                    }
                    playerDetailAsync = new PlayerDetailAsync();
                    playerDetailAsync.execute(info,v, playerPosition, "pts");
                }
                else {
                    isPopupClickAvailable = false;
                    Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
