package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Team management screen. It reads and writes the shared squad, playing XI, substitutes and
 * captain kept in DataAccessPlayerInfo, and switches the middle panels to match the current state.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    MyTransMap transMap;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    int subCount = 0;
    LinearLayout lly_boosters;
    String oldCaptainwithskillPos = "";

    String gameDayId = "1";
    int remainingPlayer = 0;

    private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw, lin_teamsubs;

    TextView tv_after_subs_confirmBtn, tv_aftersubs_firstLine, tv_aftersubs_subCount,
            tv_autofillTitle;
    LinearLayout lin_middlelayoutdefmanagement, lin_middlelayoutonBoarding, lin_middlelayout_transferMode_management,
            lin_middlelayout_transfer_complete_management,
            lin_middlelayout_subs_complete_management,
            lin_middlelayout_playerRemoved_management,
            lin_middlelayout_subsMode_management,
            lin_middlelayout_duringMatchday_management, lin_resetPlayers, lin_transfer_autoBtn;

    ImageView img_transfer_auotFill, img_team_creation_reset;
    TextView tv_onBoarding_reset_title;


    /**
     * The first branch runs when a team name is saved, the second when none is. When no team name
     * is saved and no captain is held in oldCaptainwithskillPos, nothing is changed.
     */
    public void calculateSubsCoutnDisplay() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
            subCount = 0;
            subCount = maintainSubsList();
            System.out.println("SUbs COunt" + subCount);
            String subsCount = "0";
            if (subCount != 0) {
                tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                // The count shown is half of what maintainSubsList returns, using integer
                // division. For example, 4 gives "2" and 5 also gives "2".
                subsCount = String.valueOf(subCount / 2);
                if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                    makeManualSelectedCaptaint();
                }
            } else {
                if (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() > 0) {
                    tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                    tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                } else {
                    // && binds tighter than ||. So the reset runs when both captain values are
                    // empty, or when the current captain equals the saved one.
                    if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("") && oldCaptainwithskillPos.equalsIgnoreCase("") || DataAccessPlayerInfo.getInstance()
                            .getCaptainIdwithSkillId().equalsIgnoreCase(oldCaptainwithskillPos)) {
                        manageTeamReset();
                    } else {
                        if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                            makeManualSelectedCaptaint();
                        } else {
                            setInitailContextualTabs(gameDayId);
                            tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                        }
                    }
                }


            }
            String subcounttxt = transMap.get("subsMade");
            tv_aftersubs_firstLine.setText(subcounttxt + ": ");
            tv_aftersubs_subCount.setText(subsCount);

        } else {
            if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {

                if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("") && oldCaptainwithskillPos.equalsIgnoreCase("")) {
                    onBoardingRest();
                } else {
                    if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                        makeManualSelectedCaptaint();
                    } else {
                        lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                        lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                        lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                        lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                        lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Restores the captain held in oldCaptainwithskillPos onto the matching squad player, then
     * redraws that player's row.
     */
    public void makeManualSelectedCaptaint() {

        // stored format: playerId + "c" + skillId + "c" + position
        String getCaptainPlusBenchPos[] = oldCaptainwithskillPos.split("c");
        String SkillId = getCaptainPlusBenchPos[1].toString();
        int pos = Integer.parseInt(getCaptainPlusBenchPos[2].toString());
        String id = getCaptainPlusBenchPos[0].toString();
        for (int i = 0; i < squadHashMap.get(SkillId).size(); i++) {
            if (squadHashMap.get(SkillId).get(i).getId().equalsIgnoreCase(id)) {
                // Only a player whose bench position is "0" is made captain. The search stops at
                // the first id match whether or not the captain was set.
                if (squadHashMap.get(SkillId).get(i).getBenchPosition().equalsIgnoreCase("0")) {
                    squadHashMap.get(SkillId).get(i).setIsCaptain("1");
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(id + "c" + SkillId + "c" + String.valueOf(pos));
                }
                break;
            }
        }

        // Only the row of the captain's skill is cleared and redrawn. The goalkeeper row always
        // has one slot. The other rows need the saved formation counts to be numeric strings,
        // because an empty string throws NumberFormatException.
        if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            lin_teamgk.removeAllViews();
            placeGK(1);
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            lin_teamdf.removeAllViews();
            placeDF(Integer.parseInt(defplayingPlayers));
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            lin_teammf.removeAllViews();
            placeMF(Integer.parseInt(midplayingPlayers));
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            lin_teamfw.removeAllViews();
            placeFW(Integer.parseInt(fwdplayingPlayers));
        }
    }


    public void subsDoneLayoutChanges() {
        // "1" under isTeamObtained shows the substitutions-complete panel. Any other value returns
        // to the onboarding panel with reset enabled.
        if (GlobalApplication.getInstance().getAppPreferences().getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
            lin_middlelayout_subs_complete_management.setVisibility(View.VISIBLE);
            lly_boosters.setVisibility(View.INVISIBLE);
            lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
            lin_middlelayout_subsMode_management.setVisibility(View.GONE);
        } else {
            lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            lin_middlelayout_subsMode_management.setVisibility(View.GONE);
            img_team_creation_reset.setBackgroundResource(R.drawable.reset);
            lin_resetPlayers.setClickable(true);
            tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
        }
    }


    /**
     * Upserts by player id, compared case-insensitively. An existing entry only gets its position
     * replaced, so each player appears at most once.
     */
    public void manageSubstitutionList(String playerId, String PlayerBenchPos) {
        boolean Check = false;
        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size(); i++) {

            if (playerId.equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerId)) {
                DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerFieldPosId = PlayerBenchPos;
                Check = true;
                break;
            }
        }
        if (!Check) {
            UsersSubstituteList substituteList = new UsersSubstituteList();
            substituteList.PlayerId = playerId;
            substituteList.PlayerFieldPosId = PlayerBenchPos;
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(substituteList);

        }

    }


    /**
     * Splits the stored squad into playing XI and substitutes for a formation given as counts,
     * e.g. "4", "4", "2". Keys "1" to "4" must exist and be non-empty. A missing key or a
     * non-numeric count throws, and the catch below swallows it.
     */
    private void creatingTeamwithPosition(String defCount, String midCount, String fwCount) {
        try {
            this.squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            if (this.squadHashMap != null) {
                if(!this.squadHashMap.get("1").isEmpty() && !this.squadHashMap.get("2").isEmpty() && !this.squadHashMap.get("3").isEmpty() && !this.squadHashMap.get("4").isEmpty()){
                    ArrayList<PlayerInfo> selectedPlayingXIList = new ArrayList<>();
                    DataAccessPlayerInfo.getInstance().
                            getGteamPlayingXIArrayList().clear();
                    selectedPlayingXIList.clear();
                    int defdefCount = 5;
                    int defmidCount = 5;
                    int deffwCount = 3;
                    int dfCount = Integer.parseInt(defCount);
                    int mfCount = Integer.parseInt(midCount);
                    int fwdCount = Integer.parseInt(fwCount);

                    // Each position list is sorted by bench position first, so index order decides
                    // who starts and who sits.
                    sortSubsbyPriority(this.squadHashMap.get("1"));
                    sortSubsbyPriority(this.squadHashMap.get("2"));
                    sortSubsbyPriority(this.squadHashMap.get("3"));
                    sortSubsbyPriority(this.squadHashMap.get("4"));
                    // Every goalkeeper except the last starts. With two goalkeepers, one starts
                    // and the other goes to the bench at 234.
                    for (int i = 0; i < (this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() - 1); i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(i));
                        }
                    }

                    for (int i = 0; i < dfCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(i));
                        }
                    }
                    for (int i = 0; i < mfCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(i));
                        }
                    }
                    for (int i = 0; i < fwdCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(i));
                        }
                    }
                    // The XI is stored before the bench is built. A failure below leaves the new
                    // XI with a cleared bench list.
                    DataAccessPlayerInfo.getInstance().setGteamPlayingXIArrayList(selectedPlayingXIList);

                    ArrayList<PlayerInfo> selectedTeamSubList = new ArrayList<>();
                    DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
                    selectedTeamSubList.clear();
                    GlobalApplication.getInstance().getAppPreferences();
                    selectedTeamSubList.add(this.squadHashMap.get("1").get(
                            this.squadHashMap.get("1").size() - 1));

                    // The bench takes indexes from the formation count up to 5 DF, 5 MF and 3 FW.
                    // For 4-4-2, the XI is 1+4+4+2=11 and the bench is 1 GK + 1 DF + 1 MF + 1 FW.
                    // A count above the default adds no bench player for that row. A row shorter
                    // than its default throws IndexOutOfBoundsException.
                    for (int i = dfCount; i < defdefCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("2").get(i));
                    }
                    for (int i = mfCount; i < defmidCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("3").get(i));
                    }
                    for (int i = fwdCount; i < deffwCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("4").get(i));
                    }
                    sortSubsbyPriority(selectedTeamSubList);
                    DataAccessPlayerInfo.getInstance().setgTeamSubsArrayList(selectedTeamSubList);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.creatingTeamwithPositionError:");
        }
    }


    /**
     * Sorts in place by numeric bench position, ascending. A null or non-numeric value throws
     * NumberFormatException. Collections.sort is stable, so equal positions keep their order.
     */
    public void sortSubsbyPriority(ArrayList<PlayerInfo> selectedTeamSubList) {
        Collections.sort(selectedTeamSubList, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo lhs, PlayerInfo rhs) {
                int transferinfo1 = Integer.parseInt(lhs.benchPosition);
                int transferinfo2 = Integer.parseInt(rhs.benchPosition);
                return (transferinfo1 < transferinfo2) ? -1 : (transferinfo1 > transferinfo2) ? 1 : 0;
            }
        });
    }

    /**
     * Appends the squad player at index minCount for skills 2 to 4. Any other skill adds nothing.
     */
    public void positioninginSubsafterGK(ArrayList<PlayerInfo> selectedTeamSubList, int skillId, int minCount, int maxCount) {
        switch (skillId) {

            case 2:  //Defender
                selectedTeamSubList.add(this.squadHashMap.get("2").get(minCount));
                break;
            case 3:  //Midfielders
                selectedTeamSubList.add(this.squadHashMap.get("3").get(minCount));
                break;

            case 4:  //Forwards
                selectedTeamSubList.add(this.squadHashMap.get("4").get(minCount));
                break;
        }
    }


    /**
     * The flag may contain both "p" and "s", in which case both lists are searched. Matching is by
     * id, case-insensitive.
     */
    public void removefromPlayingXiorSubsList(String playerId, String ifPlayer) {
        if (ifPlayer.contains("p")) {
            ArrayList<PlayerInfo> playingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
            for (int i = 0; i < playingxiList.size(); i++) {
                if (playingxiList.get(i).getId().equalsIgnoreCase(playerId)) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().remove(i);
                }
            }
        }
        if (ifPlayer.contains("s")) {
            ArrayList<PlayerInfo> subList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            for (int i = 0; i < subList.size(); i++) {
                if (subList.get(i).getId().equalsIgnoreCase(playerId)) {
                    DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().remove(i);
                }
            }
        }
    }

    /**
     * Goalkeepers (skill "1") get no highlighting. Only bench slots 1 to 3 are checked, so
     * teamSubList and lin_teamsubs need at least four entries.
     */
    public void highlightSubsforPriority(PlayerInfo clickedPlayerInfo, int clickedPlayerPos) {

        String skillId;
        if (clickedPlayerInfo != null) {
            if (!clickedPlayerInfo.getSkill().equalsIgnoreCase("1")) {
                for (int i = 1; i < 4; i++) {
                    LinearLayout parentSubsLayout3 = (LinearLayout) lin_teamsubs.getChildAt(i);
                    CustomPlayerView subsView = (CustomPlayerView) parentSubsLayout3.getChildAt(0);

                    if (teamSubList.get(i) != null)
                        if (!teamSubList.get(i).getId().equalsIgnoreCase(clickedPlayerInfo.getId())) {
                            // A bench player is offered only with "0" minutes played and a
                            // red-card flag of "0".
                            if (teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                if (teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                    skillId = teamSubList.get(i).getSkill();
                                    int j, pos = 1;
                                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                                        if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(skillId).get(j).getId())) {
                                            pos = j;
                                            break;
                                        }
                                    }

                                    // The tag encodes skill id, "s", then the index in that
                                    // skill's squad list.
                                    subsView.setTag((skillId + "s" + String.valueOf(pos)));
                                    prioritySubList(clickedPlayerInfo, skillId, i, pos, clickedPlayerPos);

                                    subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", true, teamSubList.get(i));
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Records one possible swap between the clicked player and a bench candidate. Each call
     * appends, so repeated highlighting adds repeated entries.
     */
    public void prioritySubList(PlayerInfo clickedPlayerInfo, String withSkillId, int withteamSubListPos, int withsquadPos, int clickedPlayerPos) {

        SubstituteClass substituteClass = new SubstituteClass();
        substituteClass.tobeSubstitutedPlayerSkill = (clickedPlayerInfo.getSkill());
        substituteClass.tobeSubstitutedPlayerPos = (clickedPlayerPos);
        substituteClass.tobeSubstitutedPlayerId = (clickedPlayerInfo.getId());
        substituteClass.tobeSubstitutedPlayerBenchPos = (clickedPlayerInfo.getBenchPosition());
        substituteClass.tobeinLinePos = (clickedPlayerPos);
        substituteClass.tobeisCaptain = (clickedPlayerInfo.getIsCaptain());
        substituteClass.towithSubstitutedPlayerId = (teamSubList.get(withteamSubListPos).getId());
        substituteClass.tobeisPlayer = (false);
        substituteClass.towithSubstitutedPlayerPos = (withsquadPos);
        substituteClass.towithSubstitutedPlayerSkill = (withSkillId);
        substituteClass.towithSubstitutedPlayerBechPos = (teamSubList.get(withteamSubListPos).getBenchPosition());
        substituteClass.towithisCaptain = (teamSubList.get(withteamSubListPos).getIsCaptain());
        substituteClass.withisSubs = (true);
        substituteClass.getTowithinLinePos = (withteamSubListPos);
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substituteClass);
    }

    /**
     * Auto-fill is clickable only if the balance covers the remaining slots at the minimum price.
     * With 12 of 15 picked and a minimum of 4.0, 3 × 4.0 = 12.0 is required. If parsing the
     * minimum value fails, the button keeps its previous state.
     */
    public void hidenShowAutoFill(int currentselectedSquadSize) {
        try {
            double minimumPlayerPrice = Double.parseDouble(GlobalApplication.getInstance().getMinplayerValue());
            // This local value shadows the remainingPlayer field, which is left unchanged.
            int remainingPlayer = 15 - currentselectedSquadSize;
            double balanceRequired = remainingPlayer * minimumPlayerPrice;
            double availableBalance = DataAccessPlayerInfo.getInstance().getAvailableBalance();
            if (availableBalance < balanceRequired) {
                lin_transfer_autoBtn.setClickable(false);
                // Both branches set the same drawable. Only clickability and the title colour
                // differ.
                img_transfer_auotFill.setBackgroundResource(R.drawable.auto_complete);
                tv_autofillTitle.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.reset_inactive_color));
            } else {
                lin_transfer_autoBtn.setClickable(true);
                img_transfer_auotFill.setBackgroundResource(R.drawable.auto_complete);
                tv_autofillTitle.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.hidenShowAutoFillError:");
        }
    }
}
