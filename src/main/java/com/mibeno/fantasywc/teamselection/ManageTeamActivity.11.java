package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;

/**
 * Screen for managing the squad. It reacts to player selection results, transfer and wildcard
 * state, and share results.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    private LinearLayout lin_teamsubs;
    boolean isActivityResult = false;
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    int transfersDone = 0;
    int remainingPlayer = 0;
    boolean isWildCardAvailable = false;
    int transferMode = 0;
    /**
     * Points lost for transfers beyond the free allowance. It is recomputed only while a wildcard
     * is available.
     */
    int transferpointsdeducted = 0;
    LinearLayout lin_middlelayoutdefmanagement,lin_middlelayout_playerRemoved_management,lin_middlelayout_transferMode_management,lin_middlelayout_transfer_complete_management,lin_middlelayout_subs_complete_management,lin_middlelayout_playWildcard_complete_management,lin_middlelayout_cancelWildcard_complete_management;
    TextView tv_transfer_value1,tv_afterTransfer_second_line,tv_after_transfer_continueBtn,tv_aftersubs_firstLine,tv_wildcard_transferInfo,tv_wildcard_transfer_count,tv_wildcard_transfer_countvalue,tv_wildcard_transfer_deductions,tv_wildcard_transfer_deductionsValue;
    LinearLayout lin_beyond_free_transfer,lly_boosters;
    MyTransMap transMap;
    UserSquadInfo usersquad;

    /**
     * Request 15 refreshes the squad and transfer layouts after player selection;
     * request 100 tracks and launches a share intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // This is set for every result, whatever requestCode or resultCode is returned.
            isActivityResult = true;
            if (requestCode == 15) {
                // Each selected-player list is looked up by key: "1" goalkeepers, "2" defenders,
                // "3" midfielders, "4" forwards. Every key must be present, because size() is
                // called on each list below.
                ArrayList<PlayerInfo> defenderList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2");
                ArrayList<PlayerInfo> gkeeperList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1");
                ArrayList<PlayerInfo> midfielderList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3");
                ArrayList<PlayerInfo> forwardList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4");
                int defenderSize = defenderList.size();
                int gkeeperSize = gkeeperList.size();
                int midfielderSize = midfielderList.size();
                int forwardSize = forwardList.size();
                int sizeOfSquad = gkeeperSize + defenderSize + midfielderSize + forwardSize;
                // This is how many squad places are still empty. For example, 14 selected players
                // leave 1.
                remainingPlayer = 15 - sizeOfSquad;
                boolean isCreateTeamNeedToBeUpdated = false;
                // Transfer and wildcard panels are chosen only once all 15 places are filled. A
                // shorter squad shows the player-removed panel instead.
                if (sizeOfSquad == 15) {
                    isCreateTeamNeedToBeUpdated = true;

                    // maintainTransferListNCount runs before the count is read, and transfersDone
                    // is then taken from the size of the shared transfer list.
                    maintainTransferListNCount();
                    transfersDone =0;
                    transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();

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
                        // The wildcard button is refreshed before choosing between the
                        // wildcard-complete panel and the transfer-mode panel.
                        wildCardButtonDisplay(usersquad);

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

                } else {
                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.VISIBLE);
                }
                // These run for both full and partial squads, after the panel visibility has been
                // set.
                hidenShowAutoFill(sizeOfSquad);
                placePlayersinPosition();
                displayPlayersNSubs();

                if (isCreateTeamNeedToBeUpdated) {

                    // The transfer count is read again from the shared transfer list after the
                    // squad has been placed and displayed, so the text below uses the latest size.
                    maintainTransferListNCount();
                    transfersDone =0;
                    transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
                    if (transfersDone > 0) {

                        if (!isWildCardAvailable) {

                            // Both branches set the same text. transferMode 1 shows the number of
                            // transfers made, and any other mode shows unlimited free transfers.
                            if (transfersDone > 1) {

                                if (transferMode == 1) {
                                    tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                } else {
                                    tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                }
                            } else {
                                if (transferMode == 1) {
                                    tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                } else {
                                    tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                }
                            }

                            tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this,R.color.trans_confirm));

                        } else//Wildcard is available
                        {

                            wildCardButtonDisplay(usersquad);

                            transferpointsdeducted =0;

                            try {
                                if (transfersDone > Integer.parseInt(usersquad.subsAllowed)) {
                                    // The penalty applies only to transfers above subsAllowed. For
                                    // example, subsAllowed "2", five transfers and SubsMinusValue
                                    // "4" give (5 - 2) * 4 = 12 points. If any of the strings
                                    // fails to parse, the deduction stays 0.
                                    transferpointsdeducted = (transfersDone - Integer.parseInt(usersquad.subsAllowed)) * Integer.parseInt(usersquad.SubsMinusValue);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if(transferpointsdeducted==0) {
                                tv_wildcard_transferInfo.setVisibility(View.GONE);
                                lin_beyond_free_transfer.setVisibility(View.VISIBLE);

                                tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);

                                // This is reached only when no deduction was computed. For
                                // example, subsAllowed "3" and one transfer leave 2 free
                                // transfers.
                                int freetransferLeft = Integer.parseInt(usersquad.subsAllowed) - transfersDone;

                                tv_wildcard_transfer_count.setText(transMap.get("freeTransfers") + ": ");
                                tv_wildcard_transfer_countvalue.setText(String.valueOf(freetransferLeft));

                                tv_transfer_value1.setText(String.valueOf(freetransferLeft));

                                if(usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                                    // The shared count is stored as "left/total", where total is
                                    // UserSubstitutions plus subsPending. For example, 2 left with
                                    // 1 and 2 gives "2/3". If either value is null, subsAllowed is
                                    // used as the total instead.
                                    int total = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                                    DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + total);
                                }

                                else
                                {
                                    DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/"
                                            + usersquad.subsAllowed);
                                }
                            }
                            else
                            {
                                tv_wildcard_transferInfo.setVisibility(View.GONE);
                                lin_beyond_free_transfer.setVisibility(View.VISIBLE);


                                tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                                tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);

                                tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                tv_wildcard_transfer_countvalue.setText("" + transfersDone);

                                tv_wildcard_transfer_deductions.setText(transMap.get("pointsDeducted") + ": ");
                                tv_wildcard_transfer_deductionsValue.setText(transferpointsdeducted + " " + transMap.get("pts"));

                                // With the wildcard active and taken, the count is shown as
                                // unlimited and the deduction rows are hidden, even though a
                                // deduction was computed above.
                                if(usersquad.iSWildcard.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1"))
                                {
                                    tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                    tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));

                                    tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                    tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                }
                                else if(usersquad.iSWildcard.equalsIgnoreCase("0") && usersquad.ISWildcardTaken.equalsIgnoreCase("1"))
                                {
                                }
                            }

                        }


                    } else {
                        // With no transfers, an empty captain id shows the substitutions-complete
                        // panel with the captain-changed text. The boosters row is made INVISIBLE,
                        // so it still keeps its space.
                        if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_subs_complete_management.setVisibility(View.VISIBLE);
                            lly_boosters.setVisibility(View.INVISIBLE);
                            tv_aftersubs_firstLine.setText(transMap.get("captainChanged"));

                        }

                        else {

                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                            // With no transfers and a captain set, the shared transfer list is
                            // emptied before the transfer-mode panel is shown.
                            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                            tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this,R.color.trans_confirm));
                        }

                    }

                    // The lineup is rebuilt from the stored defender, midfielder and forward
                    // strings before the substitutes are placed.
                    creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);

                    teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                    // Old substitute views are removed first so that placesubs does not add a
                    // second set.
                    lin_teamsubs.removeAllViews();
                    placesubs(4);
                    displaySubsInd(true);


                }
            } else if (requestCode == 100 && data != null) {

                // Here data must carry a component, because its package name is read directly.
                String packageName = data.getComponent().getPackageName();
                String appName = Utils.getApplicationNameFromPackage(packageName);
                final Bundle extras = data.getExtras();
                // A "from" value of "0" is tracked as a My Team share, and "1" as a points share.
                // Any other value is not tracked.
                String fromModule = extras.getString("from");
                if ("0".equalsIgnoreCase(fromModule)) {
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamShareAction(appName);
                } else if ("1".equalsIgnoreCase(fromModule)) {
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamPointsShareAction(appName);
                }
                // The share intent is started only when it targets another package, so this app is
                // never relaunched through it.
                if (packageName != null && !packageName.equals(getPackageName())) {
                    startActivity(data);
                }
            }

        // The balance in the middle layout is refreshed after every result, including request
        // codes that match neither branch.
        setAvailableBalanceatMiddleLayout();
    }

}
