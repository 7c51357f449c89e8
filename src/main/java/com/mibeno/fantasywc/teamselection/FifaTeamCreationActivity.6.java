package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Screen for building the squad and choosing its formation. Selection state lives in the
 * DataAccessPlayerInfo singleton, and the methods here change the lists it returns in place, so
 * other readers of those lists see every swap.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    SharedPreferences pref;
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";
    /**
     * Slot codes read as "<skill><p|s><index>": "p" marks a pitch slot, "s" a substitute slot. For
     * example, "3s1" is the substitute at index 1 with skill 3.
     */
    String tobeSubstituted = "";
    String withWhomSubstituted = "";
    private String isSubstituteClicked = "false";
    private String isSkill = "";
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    TextView tv_formationStyle;
    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();
    /**
     * Outfield counts only, as "def-mid-fwd". The goalkeeper and the four substitutes are added
     * back when the layout string is built.
     */
    String formationType = "4-4-2";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";

    /**
     * @param playerObject:
     *            Object In which Actual Player clicked ID is stored on basis of
     *            which transferred player has to be set at first
     *            position of particular Skill
     */
    public void managePlayerListNTransferMapInTransfer(String skillId,
                                                       String playerObject, boolean fromPlayerClick, String ifPlayer) {
        // Opens AddPlayerActivity for one skill. Before it does, transfers not yet completed are
        // unselected, and a clicked transfer can be moved to the front of its skill's list. Skill
        // ids run 1 to 4 for goalkeeper, defence, midfield and forward, matching the
        // unselectPlayer codes below.
        manageTransferMap();
        // Only entries whose isTransfered reads "false" (in any case) are unselected. Completed
        // transfers keep their selection.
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

        // The reorder runs only for a player click when the skill has a transfer list. With an
        // empty list the loop body never runs, so playerObject is never parsed.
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
                // ifPlayer is a regex split token, and index 2 is the third piece. playerObject
                // must contain the token at least twice, with an integer after the second one, or
                // this throws. This is re-parsed on every pass, but it always gives the same
                // value.
                int transferMapclicked = Integer
                        .parseInt(playerObject.toString().split(ifPlayer)[2]);
                if (transferlistPlayerId == transferMapclicked) {

                    TransferInfo transferinfo = DataAccessPlayerInfo
                            .getInstance()
                            .getgSelectedPlayerTransferHashMap().get(skillId)
                            .get(j);
                    // Removing index j and inserting at 0 shifts only the entries before j.
                    // Entries after j keep their indexes, so the loop's next j is still the next
                    // unvisited entry. If several entries match, the last one visited ends up
                    // first.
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


        // Player_Id "-1" marks that no particular player is preselected.
        intent.putExtra("Skill_Id", skillId);
        intent.putExtra("Player_Id", "-1");
        // The team and price filters are reset, so the picker opens unfiltered.
        TeamFilterDataAccess.getInstance().setSelectedTeam("");
        TeamFilterDataAccess.getInstance().setSelectedPrice(0d);

        // The flag is cleared before the launch, so the picker does not treat this as the transfer
        // flow.
        DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);

        // startActivityForResult returns at once and the result arrives later on the main thread.
        // isSubstituteClicked and isSkill, set below, are therefore in place before any result
        // comes back.
        startActivityForResult(intent, 15);
        CommonUtils.nextActivityAnimation(FifaTeamCreationActivity.this);

        // A token of "s" (in any case) marks a substitute slot as the origin.
        if ("s".equalsIgnoreCase(ifPlayer)) {
            isSubstituteClicked = "true";
        } else {
            isSubstituteClicked = "false";
        }
        isSkill = skillId;
    }

    // Used for swap of player
    public void substitutewithPlayer() {
        // Exchanges the players in tobeSubstituted and withWhomSubstituted, then rebuilds the
        // formation. Any exception is caught and only printed. A failure before the lists are
        // touched leaves everything as it was. A failure after that leaves the lists partly
        // updated and the selection codes uncleared.
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            String formationType = this.formationType;

            // The formation must have three dash-separated integers, or the split or parse below
            // throws.
            defplayingPlayers = this.formationType.split("-")[0];

            midplayingPlayers = this.formationType.split("-")[1];

            fwdplayingPlayers = this.formationType.split("-")[2];

            int def = Integer.parseInt(defplayingPlayers);
            int mid = Integer.parseInt(midplayingPlayers);
            int fwd = Integer.parseInt(fwdplayingPlayers);

            String tobeSubstitutedPlayerSkill = "";
            String tobeSubstitutedPlayerPosString = "";

            // "p" is tested before "s". Because a code holds only digits and one letter, the order
            // does not change the result.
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


                // An empty or unmatched code leaves the skill as "", so this parse throws and
                // nothing is changed. Goalkeepers (skill 1) fall to default and leave the counts
                // alone.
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

                // The first player's skill gains one and the second's loses one. For the same
                // skill the net is zero. For example, "3s1" with "4p0" on 4-4-2 gives 4-5-1.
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

                // Pitch players are looked up per skill in getHmap(), and substitutes by index in
                // the substitute list.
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

                HashMap<String, ArrayList<PlayerInfo>> hMapForPos = DataAccessPlayerInfo
                        .getInstance().getG15SelectedPlayerHashMap();

                // Both players are in the same skill list, so their order is swapped. Searches
                // that find no matching id leave the index at 0.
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

                    // The captain flag is cleared on both swapped players before their order
                    // changes.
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
                    // For different skills, each player is removed and put back at its own index
                    // in its skill list. Ids are compared ignoring case.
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
                    // After removing the last entry, size equals the old index. The player is then
                    // appended, which puts it back at that same index.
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

                    // This search runs after the first skill list has been rewritten. hMapForPos
                    // is the same map, so it reads the updated lists.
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
                // The two players exchange slots between the substitute list and the playing XI.
                // Each one takes the other's index, so both lists keep their sizes.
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

                    // Replacing by remove-then-add keeps the substitute order. Only the slot's
                    // occupant changes.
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
                    // The mirror case: the pitch player's slot in the playing XI gets the
                    // substitute, and the substitute's slot gets the pitch player.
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

                // The new counts are written back as strings before they are used to build the
                // formation text and layout.
                defplayingPlayers = String.valueOf(def);
                midplayingPlayers = String.valueOf(mid);
                fwdplayingPlayers = String.valueOf(fwd);
                // Keep the playing and substitution arrays in line with the new formation
                maintainSubArrayPosition(def, mid, fwd);


                // The pending substitution selection is dropped once the swap is applied.
                DataAccessPlayerInfo.getInstance().getSubstituteClass()
                        .clear();


                GlobalApplication.getInstance();
                // commit writes the preference synchronously, before the screen is rebuilt.
                editor.putString("isSubstitution", "0");
                editor.commit();

                // Rebuilt from the adjusted counts, for example "4-5-1".
                this.formationType = defplayingPlayers + "-"
                        + midplayingPlayers + "-" + fwdplayingPlayers;

                tv_formationStyle.setText(this.formationType);

                setformationInd(this.formationType);

                if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                    setformationInd(this.formationType);
                    tv_formationStyle.setText(this.formationType);
                }
                // The screen's copies are refreshed from the singleton, so the redraw below shows
                // the swapped lists.
                teamSubList = DataAccessPlayerInfo.getInstance()
                        .getgTeamSubsArrayList();
                squadHashMap = DataAccessPlayerInfo.getInstance()
                        .getG15SelectedPlayerHashMap();

                // The pitch is reset before setupTeamNSubs lays out the new formation.
                resetPitchPlayer();

                // The layout is goalkeeper, def, mid, fwd, substitutes. For 4-4-2 it reads
                // "1-4-4-2-4", and 1+4+4+2+4 = 15 players.
                setupTeamNSubs("1-" + defplayingPlayers + "-"
                        + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                // Cleared only after a cross swap, so the next pair starts empty.
                tobeSubstituted = "";
                withWhomSubstituted = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
