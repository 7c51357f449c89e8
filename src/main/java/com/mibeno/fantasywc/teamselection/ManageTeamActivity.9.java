package com.mibeno.fantasywc.teamselection;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Screen for managing a squad's starting line-up and bench. Each skill list in squadHashMap keeps
 * its starters first and its bench players after them. The three playing counts mark where
 * starters end in each list.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
    TextView tv_formationStyle;
    SharedPreferences pref;
    UserSquadInfo usersquad;
    /**
     * Keyed by skill id "2", "3" or "4", matched against the def, mid and fwd counts. A key
     * missing when a substitution runs throws, and the catch swallows the error.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    String formationType = "";
    /**
     * Starter counts kept as digit strings. They are parsed with Integer.parseInt, so the initial
     * "" makes a cross-skill substitution fail in the catch before any list moves.
     */
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";

    /**
     * Completes a pending substitution when the tapped starter at playerPosition1 in the skillId
     * list is the outgoing player of a pending entry. Any exception is printed and swallowed, and
     * changes made before it stay in place.
     */
    public void substitutewithPlayer(int playerPosition1, String skillId) {
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            // Clearing the pending list after a match drops its size to 0, so at most one entry is
            // applied per call.
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getSubstituteClass().size(); i++) {
                PlayerInfo withPlayer = squadHashMap.get(skillId).get(playerPosition1);
                SubstituteClass playerSubs = (SubstituteClass) DataAccessPlayerInfo.getInstance().getSubstituteClass().get(i);
                // Only entries whose "with" side is a starter are handled here. Bench-side entries
                // go through substituteSubs.
                if (playerSubs.withisSubs == false) {
                    if (pref.getString(GlobalApplication.getInstance().TEAM_OBTAINED, "").equalsIgnoreCase("1")) {
                        UserSquadInfo.UsersPlayerInfo dbplayerInfo = getUserPlayerInfoFromId(withPlayer.getId());
                        if (dbplayerInfo != null && (!dbplayerInfo.minInGame.equalsIgnoreCase("-")) && dbplayerInfo.benchPos.equalsIgnoreCase("0")) {
                        }
                    }
                    if (withPlayer.getId().equalsIgnoreCase(playerSubs.towithSubstitutedPlayerId)) {
                        subsDoneLayoutChanges();
                        // The leaving starter can't remain captain, so the flag and the stored
                        // captain id are both cleared.
                        if (squadHashMap.get(skillId).get(playerPosition1).getIsCaptain().equalsIgnoreCase("1")) {
                            squadHashMap.get(skillId).get(playerPosition1).setIsCaptain("0");
                            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                        }
                        // Crossing skills changes the formation counts. Within one skill only list
                        // order and bench positions change.
                        if (!playerSubs.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            // Counts are read before the swaps because the swaps below use them as
                            // the boundary between starters and bench.
                            int def = Integer.parseInt(defplayingPlayers);
                            int mid = Integer.parseInt(midplayingPlayers);
                            int fwd = Integer.parseInt(fwdplayingPlayers);
                            /* manage Substitution List */
                            manageSubstitutionList(playerSubs.tobeSubstitutedPlayerId, playerSubs.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(playerSubs.towithSubstitutedPlayerId, playerSubs.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill)
                                    .get(playerSubs.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(playerSubs.towithSubstitutedPlayerSkill)
                                    .get(playerSubs.towithSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(playerSubs.towithSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance()
                                        .setCaptainIdwithSkillId("");
                            }
                            // The incoming player's skill gains a starter. Moving it to index
                            // count-1 places it in the last starter slot. Example: def 4 -> 5, so
                            // a bench defender at index 6 swaps with index 4.
                            switch (Integer.parseInt(playerSubs.tobeSubstitutedPlayerSkill)) {
                                case 2:
                                    def++;
                                    if (def - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), def - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                case 3:
                                    mid++;
                                    if (mid - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), mid - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                case 4:
                                    fwd++;
                                    if (fwd - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), fwd - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // The leaving player is swapped into the last starter slot, then the
                            // count drops, which leaves it just past the starters. Example: mid 4,
                            // leaver at index 1 swaps with index 3, and mid becomes 3.
                            switch (Integer.parseInt(skillId)) {
                                case 2:
                                    Collections.swap(squadHashMap.get("2"), def - 1,
                                            playerPosition1);
                                    def--;
                                    break;
                                case 3:
                                    Collections.swap(squadHashMap.get("3"), mid - 1,
                                            playerPosition1);
                                    mid--;
                                    break;
                                case 4:
                                    Collections.swap(squadHashMap.get("4"), fwd - 1,
                                            playerPosition1);
                                    fwd--;
                                    break;
                            }

                            // The counts must be stored before creatingTeamwithPosition and
                            // setupTeamNSubs, which are given these strings.
                            defplayingPlayers = String.valueOf(def);
                            midplayingPlayers = String.valueOf(mid);
                            fwdplayingPlayers = String.valueOf(fwd);
                            // Clearing the pending list also ends the outer loop. The stored flag
                            // is committed synchronously so it reads "0" right away.
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            // Example: a midfielder swapped for a bench defender turns "4-4-2"
                            // into "5-3-2".
                            formationType = defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers;
                            tv_formationStyle.setText(formationType);
                            /* Setting the composition id */
                            for (int j = 1; j < 9; j++) {
                                // Composition ids 1 to 8 are tried in order, and the first style
                                // equal to formationType wins. With no match, the stored
                                // composition id is left unchanged.
                                String formation = Utils.getFormationStyle(String.valueOf(j));
                                if (formation.equalsIgnoreCase(formationType)) {
                                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(j));
                                    break;
                                }
                            }
                            setformationInd();
                            /* Team not obtained yet: refresh the formation indicator and text */
                            if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1"))
                            {
                                setformationInd();
                                tv_formationStyle.setText(formationType);
                            }
                            // The squad is rebuilt from the new counts, and squadHashMap is then
                            // re-pointed at the rebuilt map so later taps index the new order.
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            // The layout string wraps the three counts with a fixed leading "1"
                            // and trailing "4".
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            // Same-skill swap: the two players trade bench positions and list
                            // slots, and the formation counts stay the same.
                            manageSubstitutionList(playerSubs.tobeSubstitutedPlayerId, playerSubs.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(playerSubs.towithSubstitutedPlayerId, playerSubs.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(skillId)
                                    .get(playerSubs.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(playerSubs.towithSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance()
                                        .setCaptainIdwithSkillId("");
                            }
                            // playerPosition1 and the incoming player's index are exchanged within
                            // the one skill list.
                            Collections.swap(squadHashMap.get(skillId), playerPosition1,
                                    playerSubs.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            // The counts are passed unchanged because both players share a skill.
                            updateFormationType(defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes a pending substitution when the tapped bench player at playerposition in the
     * skillId list is the "with" side of a pending entry. This method mirrors substitutewithPlayer
     * with the roles reversed. Errors are printed and swallowed.
     */
    public void substituteSubs(int playerposition, String skillId) {
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getSubstituteClass().size(); i++) {
                PlayerInfo playerwithSubs = squadHashMap.get(skillId).get(playerposition);
                SubstituteClass withSubsPlayer = (SubstituteClass) DataAccessPlayerInfo.getInstance().getSubstituteClass().get(i);
                // The bench player comes in and the other side is a starter going out.
                if (withSubsPlayer.withisSubs == true && withSubsPlayer.tobeisPlayer == true) {
                    if (playerwithSubs.getId().equalsIgnoreCase(withSubsPlayer.towithSubstitutedPlayerId)) {
                        if (pref.getString(GlobalApplication.getInstance().TEAM_OBTAINED, "").equalsIgnoreCase("1")) {
                            UserSquadInfo.UsersPlayerInfo dbplayerInfo = getUserPlayerInfoFromId(withSubsPlayer.tobeSubstitutedPlayerId);
                            if (dbplayerInfo != null && (!dbplayerInfo.minInGame.equalsIgnoreCase("-")) && dbplayerInfo.benchPos.equalsIgnoreCase("0")) {
                            }
                        }
                        subsDoneLayoutChanges();
                        if (!withSubsPlayer.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            int def = Integer.parseInt(defplayingPlayers);
                            int mid = Integer.parseInt(midplayingPlayers);
                            int fwd = Integer.parseInt(fwdplayingPlayers);
                            /* Manage Subs List */
                            manageSubstitutionList(withSubsPlayer.tobeSubstitutedPlayerId, withSubsPlayer.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(withSubsPlayer.towithSubstitutedPlayerId, withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(withSubsPlayer.towithSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            // The outgoing starter here is the "tobe" player, so its captain flag
                            // is the one cleared.
                            if (squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                        .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                            }
                            // The tapped bench player's skill gains a starter and is swapped into
                            // index count-1. Example: fwd 2 -> 3, so index 5 swaps with index 2.
                            switch (Integer.parseInt(skillId)) {
                                case 2:
                                    def++;
                                    if (def - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), def - 1,
                                                playerposition);
                                    }
                                    break;
                                case 3:
                                    mid++;
                                    if (mid - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), mid - 1,
                                                playerposition);
                                    }
                                    break;
                                case 4:
                                    fwd++;
                                    if (fwd - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), fwd - 1,
                                                playerposition);
                                    }
                                    break;
                            }

                            // The outgoing starter is moved to the last starter slot of its skill
                            // before that count drops, which leaves it on the bench side.
                            switch (Integer.parseInt(withSubsPlayer.tobeSubstitutedPlayerSkill)) {
                                case 2:
                                    Collections.swap(squadHashMap.get("2"), def - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    def--;
                                    break;
                                case 3:
                                    Collections.swap(squadHashMap.get("3"), mid - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    mid--;
                                    break;
                                case 4:
                                    Collections.swap(squadHashMap.get("4"), fwd - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    fwd--;
                                    break;
                            }
                            defplayingPlayers = String.valueOf(def);
                            midplayingPlayers = String.valueOf(mid);
                            fwdplayingPlayers = String.valueOf(fwd);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            formationType = defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers;
                            tv_formationStyle.setText(formationType);
                            /* Setting the composition id */
                            for (int j = 1; j < 9; j++) {
                                String formation = Utils.getFormationStyle(String.valueOf(j));
                                if (formation.equalsIgnoreCase(formationType)) {
                                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(j));
                                    break;
                                }
                            }
                            setformationInd();
                            /* Team not obtained yet: refresh the formation indicator and text */
                            if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1"))
                            {
                                setformationInd();
                                tv_formationStyle.setText(formationType);
                            }
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            manageSubstitutionList(withSubsPlayer.tobeSubstitutedPlayerId, withSubsPlayer.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(withSubsPlayer.towithSubstitutedPlayerId, withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap
                                    .get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .getIsCaptain().equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                            }
                            // Same-skill case: the list slots are exchanged and the counts stay
                            // the same.
                            Collections.swap(squadHashMap.get(skillId), playerposition,
                                    withSubsPlayer.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            updateFormationType(defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers);
                            System.out.println("");
                        }
                    }
                } else if (withSubsPlayer.withisSubs == true && withSubsPlayer.tobeisPlayer == false) {
                    if (playerwithSubs.getId().equalsIgnoreCase(withSubsPlayer.towithSubstitutedPlayerId)) {
                        subsDoneLayoutChanges();
                        // Within one skill the two bench players trade list slots as well as bench
                        // positions.
                        if (withSubsPlayer.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            Collections.swap(squadHashMap.get(skillId), playerposition, withSubsPlayer.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            // Across skills only the bench positions are exchanged. No list
                            // entries move, and the rebuild below follows.
                            squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill).get(withSubsPlayer.tobeSubstitutedPlayerPos).setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(withSubsPlayer.towithSubstitutedPlayerSkill).get(withSubsPlayer.towithSubstitutedPlayerPos).setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.substituteSubsError");
        }
    }

    /**
     * Linear, case-insensitive search by id that returns the first match or null. usersquad must
     * be set before this is called.
     */
    public UserSquadInfo.UsersPlayerInfo getUserPlayerInfoFromId(String playerId) {
        UserSquadInfo.UsersPlayerInfo dbplayerInfo;
        for (int i = 0; i < usersquad.usersPlayerInfoArrayList.size(); i++) {
            dbplayerInfo = usersquad.usersPlayerInfoArrayList.get(i);
            if (dbplayerInfo.id.equalsIgnoreCase(playerId)) {
                return dbplayerInfo;
            }
        }
        return null;
    }
}
