package com.mibeno.fantasywc.teamselection;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team selection screen state: the formation, the two players picked for a swap, and helpers that
 * keep the shared playing eleven, bench and skill lists in step.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    //subsitutions
    String tobeSubstituted = "";
    /**
     * Both swap ids are read by their first character as a skill code from 1 to 4. An empty string
     * means no player has been picked yet.
     */
    String withWhomSubstituted = "";

    ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<>();
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    /**
     * Parsed as defender, midfielder and forward counts joined by "-". For "4-4-2" that is 4, 4
     * and 2.
     */
    String formationType = "4-4-2";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";


    /**
     * Counts players from pos to the end of skill list s who are flagged, meaning any of the red
     * card, substituted or captain flags differs from "0". If any are found, the player at pos
     * minus that count is checked the same way and may add one more. pos minus the count must be a
     * valid index. For pos 2 in a list of five with indices 3 and 4 flagged, the count is 2 and
     * index 0 is checked next.
     */
    public int getNewPlayerPostoShift(String s, int pos) {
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

    /**
     * Counts only players whose flag is "true" in any letter case.
     */
    private int getSize(ArrayList<PlayerInfo> pList) {
        int cnt = 0;
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                cnt++;
            }

        }
        return cnt;
    }

    /**
     * Unselected players are gathered first and then unselected one at a time. A failure for one
     * player is printed and the rest still run. Always returns true.
     */
    private boolean removeIsSelectedBeforeAuto(ArrayList<PlayerInfo> pList) {
        ArrayList<PlayerInfo> playerListUnselected = new ArrayList<>();
        for (int i = 0; i < pList.size(); i++) {
            // A null flag does not match "false", so that player is not unselected.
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

    /**
     * Splits the playing eleven by skill code. All four keys are always present, possibly with
     * empty lists, and players with any other code are left out. The lists hold the same
     * PlayerInfo objects as the playing eleven.
     */
    private HashMap<String, ArrayList<PlayerInfo>> getHmap() {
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


    /**
     * Ids compare ignoring case, and playerId must not be null.
     */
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
        int count = 0;
        ArrayList<PlayerInfo> playerInfoArrayList = sourceArrayList;
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (skillId.equalsIgnoreCase(playerInfoArrayList.get(i).getSkill())) {
                count++;
            }
        }
        return count;
    }


    /**
     * Rebuilds the shared bench with one goalkeeper slot and then 5 minus the defender count
     * defender slots. It adds 5 minus the midfielder count midfielder slots and 3 minus the
     * forward count forward slots. For 4-4-2 that is 1+1+1+1 = 4 slots; for 3-5-2 it is 1+2+0+1 =
     * 4.
     */
    private void maintainSubArrayPosition(int playerDEFCount, int playerMIDCount, int playerFWD) {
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
        // skillArraySubMaintain keeps the placeholders in template order, even after the bench
        // slots below are filled with real players.
        skillArraySubMaintain.add(playerInfoGK);


        // A count at or above its cap adds no slot of that skill, because the loop body never
        // runs.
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
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerInfoArrayList.get(i).getId() != null) {
                if ("true".equalsIgnoreCase(playerInfoArrayList.get(i).isPlayerSelected)) {
                    tempAddNeededPlayerList.add(playerInfoArrayList.get(i));
                }
            }
        }


        // Each slot takes the first selected bench player of the same skill. That player is then
        // removed so it cannot fill a second slot. Unmatched slots keep their placeholder, which
        // has only its skill set. Selected players with no free slot of their skill drop off the
        // bench.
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
        // The selected players were copied into a separate list above, so clearing the shared
        // bench here does not lose them.
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().addAll(maintainSubPlayerArray);

    }

    private void checkAndSubstituteWithSub() {
        String tobsubedSkill = "";
        if (!"".equalsIgnoreCase(tobeSubstituted)) {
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
            // Unlike the parse above, this one is outside the try block. A formationType that is
            // not three numbers joined by "-" throws here.
            playerDEFCount = Integer.parseInt(formationType.split("-")[0]);
            playerMID = Integer.parseInt(formationType.split("-")[1]);
            playerFWD = Integer.parseInt(formationType.split("-")[2]);
        }
        //check if the tobesubstitutable player from squad gets substituted abt to slip position
        boolean gkcanSubs = false;
        boolean defcanSubs = false;
        boolean mdcanSubs = false;
        boolean fwcanSubs = false;
        // A goalkeeper only swaps with a goalkeeper. If the outgoing outfield player's line is
        // already at its minimum, only that same line may come in; otherwise any outfield line
        // may. An unrecognised skill leaves every flag false, so nothing is substituted.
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
        // An empty or unmatched incoming id hits no case, so no substitution is made.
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

        // tobeSubstituted must be non-empty and start with a digit, or parsing throws. For an
        // outfield player, a different outfield line is refused when that line is at its minimum.
        // The player's own line is always allowed.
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


    /**
     * Clears the captain flag on every player in all four skill lists.
     */
    private void resetCaptainGloballyOnReset() {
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

    /**
     * The index found in maintainSubPlayerArray is applied to the shared bench list, so both lists
     * must be in the same order. Only the first matching id is cleared.
     */
    private void resetCaptainInArray(String playerId, ArrayList<PlayerInfo> maintainSubPlayerArray) {
        for (int i = 0; i < maintainSubPlayerArray.size(); i++) {
            if (playerId.equalsIgnoreCase(maintainSubPlayerArray.get(i).getId())) {
                (DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().get(i)).setIsCaptain("0");
                break;
            }
        }

    }

    /**
     * Clears the captain flag on every matching id in that skill's list. An unknown skill code
     * changes nothing.
     */
    private void resetCaptainSkillWise(String maintainSubPlayerArraySkill, String playerId) {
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

    /**
     * Every entry with a matching id is marked unselected, not only the first.
     */
    private void unselectPlayer15Array(String playerId) {
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList();
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            if (playerId.equalsIgnoreCase(playerInfoArrayList.get(i).getId())) {
                (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().get(i)).setIsPlayerSelected("false");
            }

        }
    }

    /**
     * Returns true only when the skill list in hMap holds more than playerMaxCount players and
     * defplayingPlayers differs from playerMaxCount. With a max of 5 and a list of 6, 4 playing
     * gives true and 5 playing gives false. hMap must contain newPlayerSkillId; getHmap always
     * fills keys "1" to "4".
     */
    public boolean canPlayerBeAddedinSub(HashMap<String, ArrayList<PlayerInfo>> hMap, int defplayingPlayers, int playerMaxCount, String newPlayerSkillId) {


        if (defplayingPlayers > playerMaxCount && hMap.get(newPlayerSkillId).size() > playerMaxCount) {
            return true;
        } else if (defplayingPlayers < playerMaxCount && hMap.get(newPlayerSkillId).size() > playerMaxCount) {
            return true;
        }


        return false;
    }


}
