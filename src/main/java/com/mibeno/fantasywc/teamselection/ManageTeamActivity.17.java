package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for managing a squad on one match day. It handles in-match substitutions and the transfer
 * and wildcard confirmation popup, and it reloads when another match day is picked.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    UserSquadInfo usersquad;
    RelativeLayout rlyfixt;

    MyTransMap transMap;
    /**
     * Keyed by skill id. Each list's order must match the order of the child views in the row of
     * that skill, because highlighting pairs list index i with child i.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    ArrayList<TransferInfo> gktransferList = new ArrayList<>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<>();
    TextView tv_wildcard_transfer_count, tv_wildcard_transfer_countvalue;
    TextView tv_wildcard_transfer_deductions, tv_wildcard_transfer_deductionsValue;


    String formationType = "";
    /**
     * Compared with usersquad.subsAllowed in the popup. Only transfers above that number show the
     * points deduction and the wildcard button.
     */
    int transfersDone = 0;
    /**
     * Builds the translation keys "md" + id and "rd" + id. It also decides whether a clicked match
     * day triggers a reload.
     */
    String gameDayId = "1";

    boolean isWildCardPlayed = false;
    int transferpointsdeducted = 0;

    HashMap<String, RoundStatusInfo> hMapRoundStatus;

    private LinearLayout lin_teamgk;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamfw;


    /**
     * Marks the rows whose players can swap with playerInfo. A goalkeeper only opens the
     * goalkeeper row. An outfield player opens its own row and any other outfield row still above
     * its configured minimum count.
     */
    public void highlightappropPlayers(PlayerInfo playerInfo, int position) {
        int def = 0, mif = 0, fwd = 0;
        // formationType is expected as "D-M-F", e.g. "4-4-2" gives def 4, mif 4, fwd 2. If parsing
        // fails, the counts stay 0 and no minimum check matches.
        try {
            def = Integer.parseInt(formationType.split("-")[0]);
            mif = Integer.parseInt(formationType.split("-")[1]);
            fwd = Integer.parseInt(formationType.split("-")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean
                gkcanSubs = false,
                defcanSubs = true,
                mdcanSubs = true,
                fwcanSubs = true;
        // This parse is outside the try, so a non-numeric skill throws here. An unknown numeric
        // skill leaves every outfield row open and the goalkeeper row closed.
        switch (Integer.parseInt(playerInfo.getSkill())) {
            case 1:
                gkcanSubs = true;
                defcanSubs = false;
                mdcanSubs = false;
                fwcanSubs = false;
                break;
            case 2:
                defcanSubs = true;
                // A line already at its minimum is left out, so the swap cannot take it below that
                // minimum.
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
        // Index of the selected player in its own skill list. It stays 0 when the id is not found,
        // the same as a match on the first entry.
        int pos = 0;
        // squadHashMap must hold a list for the player's skill and for every skill id used below,
        // or get() returns null and this throws.
        for (int j = 0; j < squadHashMap.get(playerInfo.getSkill()).size(); j++) {
            if (playerInfo.getId().equalsIgnoreCase(squadHashMap.get(playerInfo.getSkill()).get(j).getId())) {
                pos = j;
                break;
            }
        }

        if (gkcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().GK_ID;
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                // Skips children beyond the list and players already substituted or sent off.
                // Their flags must be the string "0" to stay eligible.
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    // The tag is the skill id, "p" and the index. With skillId "2" and i 3 it is
                    // "2p3".
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), gkcanSubs, pInfo);
                }
            }
        }

        if (defcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().DF_ID;
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), defcanSubs, pInfo);
                }
            }
        }

        if (mdcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().MF_ID;
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teammf.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), mdcanSubs, pInfo);
                }
            }
        }

        if (fwcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().FW_ID;
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), fwcanSubs, pInfo);
                }
            }
        }
    }

    @Override
    public void unReadCount(String count) {

        if (!count.equalsIgnoreCase("0")) {
            if (count.equalsIgnoreCase("")) {

            }
        } else {

        }
    }

    @Override
    public void onMatchDayClickedManageTeam(String gameDayId) {
        // hMapRoundStatus must contain the clicked day. A match day that has not started only
        // shows a message and changes nothing.
        if (hMapRoundStatus.get(gameDayId).isGameType == UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY) {
            onShowAssistMsg(transMap.get("roundNotYetActive"));
        } else {
            // Reloading only happens for a different day. The live handler is stopped and the kept
            // lists are cleared before the new day is set up.
            if (!this.gameDayId.equalsIgnoreCase(gameDayId)) {
                stopLiveHandler();
                clearMaintianedList();
                setUpManageTeam(gameDayId);
            }

            showHideFixtures();
        }
    }

    private void showHideFixtures() {
        // Fixtures are hidden only for a day in VIEW_POINTS state. A missing map or day leaves
        // them visible.
        if (hMapRoundStatus != null && hMapRoundStatus.get(gameDayId) != null && hMapRoundStatus.get(gameDayId).isGameType == UpcomingFixturesDataAccess.GAMETYPE.VIEW_POINTS) {
            rlyfixt.setVisibility(View.GONE);
        } else {
            rlyfixt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For every transfer entry not marked "false"-transferred, the outgoing player is auto-filled
     * under the skill code of its list, "1" to "4".
     */
    public void resetForAutofill() {
        int i;
        for (i = 0; i < gktransferList.size(); i++) {
            if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(gktransferList.get(i).outplayerId, "1");
            }
        }
        for (i = 0; i < dftransferList.size(); i++) {
            if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(dftransferList.get(i).outplayerId, "2");
            }
        }
        for (i = 0; i < mftransferList.size(); i++) {
            if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(mftransferList.get(i).outplayerId, "3");
            }
        }
        for (i = 0; i < fwtransferList.size(); i++) {
            if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(fwtransferList.get(i).outplayerId, "4");
            }
        }
    }


    public void transferListPopupNConfirmation() {
        final Dialog dialog = new Dialog(this, R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_wild_card_popup);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // The dialog takes 90% of the screen width and the full height. For example, 1080 px wide
        // gives 972 px.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");


        final ListView lv_inOutPlayers = (ListView) dialog.findViewById(R.id.lv_inOutPlayers);
        final TextView txt_confirm_transfer = (TextView) dialog.findViewById(R.id.txt_confirm_transfer);
        ImageView transfer_popup_cancel = (ImageView) dialog.findViewById(R.id.transfer_popup_cancel);
        TextView txt_matchday_transfer = (TextView) dialog.findViewById(R.id.txt_matchday_transfer);
        TextView txt_transferMade = (TextView) dialog.findViewById(R.id.txt_transferMade);
        final TextView txt_card_availablity = (TextView) dialog.findViewById(R.id.txt_card_availablity);
        TextView txt_players_out = (TextView) dialog.findViewById(R.id.txt_players_out);
        TextView txt_players_in = (TextView) dialog.findViewById(R.id.txt_players_in);
        TextView txt_manage_transfer_desc_one = (TextView) dialog.findViewById(R.id.txt_manage_transfer_desc_one);
        final TextView txt_points_info1 = (TextView) dialog.findViewById(R.id.txt_points_info1);
        final TextView txt_points_info2 = (TextView) dialog.findViewById(R.id.txt_points_info2);
        final TextView txt_wildcard = (TextView) dialog.findViewById(R.id.txt_wildcard);
        final LinearLayout lly_descr = (LinearLayout) dialog.findViewById(R.id.lly_descr);
        RelativeLayout rel_wildcard_btn = (RelativeLayout) dialog.findViewById(R.id.rel_wildcard_btn);
        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(ManageTeamActivity.this);
        txt_confirm_transfer.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_matchday_transfer.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_players_out.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_players_in.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_manage_transfer_desc_one.setTypeface(fontTypeSingleton.getOpenSanRegular());

        txt_points_info1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_points_info2.setTypeface(fontTypeSingleton.getOpenSanRegular());

        txt_wildcard.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_card_availablity.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_transferMade.setTypeface(fontTypeSingleton.getOpenSanRegular());

        String deadlineInFormat = Utils.getTimeinRequiredFormat(GlobalApplication.getInstance().getLockedDateTime(), "dd MMM yyyy, hh:mm aaa", "dd MMMM HH:mm");

        txt_matchday_transfer.setText(transMap.get("md" + gameDayId) + " " + transMap.get("transfer"));
        txt_points_info1.setText(transferpointsdeducted + " " + transMap.get("pts"));
        txt_points_info2.setText(" " + transMap.get("pointsDeductedForTransfer") + ": ");


        // The branch order matters. When transfers are not counted ("0"), the popup shows
        // unlimited transfers and hides the wildcard button, even if a wildcard is active. When no
        // branch matches, the views keep their layout defaults.
        if (usersquad.isSubAccounted.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("unlimited") + " " + transMap.get("transfers"));
            txt_points_info1.setVisibility(View.GONE);
            txt_points_info2.setVisibility(View.GONE);
            rel_wildcard_btn.setVisibility(View.GONE);
        } else if (isWildCardPlayed) {
            txt_card_availablity.setText(transMap.get("wildCardPlayed"));
            txt_wildcard.setText(transMap.get("cancelWildcard"));
            lly_descr.setVisibility(View.GONE);
            txt_points_info1.setVisibility(View.GONE);
            txt_points_info2.setVisibility(View.GONE);

        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("0") && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("playWildcard"));
            lly_descr.setVisibility(View.VISIBLE);

            // An empty subsAllowed leaves the deduction views and the wildcard button as the
            // layout sets them. Otherwise, with subsAllowed "3" and transfersDone 4, the deduction
            // and the button are shown.
            if (!usersquad.subsAllowed.equalsIgnoreCase("")) {
                if (transfersDone <= Integer.parseInt(usersquad.subsAllowed)) {
                    txt_points_info1.setVisibility(View.GONE);
                    txt_points_info2.setVisibility(View.GONE);
                    rel_wildcard_btn.setVisibility(View.GONE);
                } else {
                    txt_points_info1.setVisibility(View.VISIBLE);
                    txt_points_info2.setVisibility(View.VISIBLE);
                    rel_wildcard_btn.setVisibility(View.VISIBLE);
                }
            }
            txt_wildcard.setText(transMap.get("playWildcard"));
        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1") && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("wildCardUnavailable"));
            lly_descr.setVisibility(View.VISIBLE);
            txt_points_info1.setVisibility(View.VISIBLE);
            txt_points_info2.setVisibility(View.VISIBLE);
            rel_wildcard_btn.setVisibility(View.GONE);
        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1") && usersquad.iSWildcard.equalsIgnoreCase("1")) {
            // This branch writes to the activity's own wildcard views, not to views in the dialog.
            txt_card_availablity.setText(transMap.get("wildCardPlayed"));
            lly_descr.setVisibility(View.GONE);
            tv_wildcard_transfer_count.setText(transMap.get("transfersMade")+": ");
            tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));
            tv_wildcard_transfer_count.setVisibility(View.VISIBLE);
            tv_wildcard_transfer_countvalue.setVisibility(View.VISIBLE);
            tv_wildcard_transfer_deductions.setVisibility(View.GONE);
            tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
            rel_wildcard_btn.setVisibility(View.GONE);
        }

        txt_players_out.setText(transMap.get("playerOut"));
        txt_players_in.setText(transMap.get("playerIn"));
        txt_confirm_transfer.setText(transMap.get("confirmTransfer"));

        txt_manage_transfer_desc_one.setText(transMap.get("changesMadeUntill") + " " + deadlineInFormat + transMap.get("hrsTransfers") + " " + transMap.get("willBeApplicable") + " " + transMap.get("rd" + gameDayId));
        // Runs before getUsersTransferLists is read, so the count and the list show the current
        // transfers.
        maintainTransferListNCount();
        ArrayList<UsersTransferList> transferedPlayers = new ArrayList<>();
        transferedPlayers.clear();
        transferedPlayers = DataAccessPlayerInfo.getInstance().getUsersTransferLists();
        // {{XX}} is replaced by the number of transfer entries.
        txt_transferMade.setText(transMap.get("youHaveMadeTransfer").replace("{{XX}}", "" + transferedPlayers.size()));
        WildcardAdapter wildcardAdapter = new WildcardAdapter(ManageTeamActivity.this, this, transferedPlayers);
        lv_inOutPlayers.setAdapter(wildcardAdapter);

        //adobe Tracking
        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTrnsferPopUp();

        if(dialog!=null &&!dialog.isShowing())
        dialog.show();



        // Toggles the wildcard for this session. The flag is read later by the confirm button's
        // tracking, and the popup's deduction views follow the new state.
        rel_wildcard_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWildCardPlayed) {
                    isWildCardPlayed = false;
                    setWildcardScenario(0);
                    txt_wildcard.setText(transMap.get("playWildcard"));
                    tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                    tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);
                    lly_descr.setVisibility(View.VISIBLE);
                    txt_points_info1.setVisibility(View.VISIBLE);
                    txt_points_info2.setVisibility(View.VISIBLE);
                    txt_card_availablity.setText(transMap.get("wildCardavailable"));
                } else {
                    //adobe Tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTnsferPopupPopUpPlayWC_action();

                    isWildCardPlayed = true;
                    setWildcardScenario(2);
                    txt_wildcard.setText(transMap.get("cancelWildcard"));
                    tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                    tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);

                    txt_card_availablity.setText(transMap.get("wildCardPlayed"));
                    lly_descr.setVisibility(View.GONE);
                    txt_points_info1.setVisibility(View.GONE);
                    txt_points_info2.setVisibility(View.GONE);
                }
            }
        });
        transfer_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        txt_confirm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWildCardPlayed) { //adobe tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamWildCardActiveTeamSavedAction();
                }

                // With no transfers and no substitutions, nothing is submitted and only a message
                // is shown. The dialog closes in both cases.
                if ((DataAccessPlayerInfo.getInstance().getUsersTransferLists().size() == 0)
                        && (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() == 0)) {
                    onShowAssistMsg(transMap.get("No changes made"));
                } else {
                    //adobe Tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTnsferPopupPopUpTeamSavedAction();

                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the kept transfer lists for skill keys "1" to "4" and the formation, substitute and
     * transfer lists. Any exception, such as a missing key, skips every clear after it.
     */
    public void clearMaintianedList() {

        try {

            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4")).clear();


            DataAccessPlayerInfo.getInstance().getFormationClass().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
