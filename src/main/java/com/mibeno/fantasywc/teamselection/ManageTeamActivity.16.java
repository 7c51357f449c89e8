package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for editing a saved squad: the starters are kept per skill id in squadHashMap, and the
 * bench players are kept in teamSubList.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    /**
     * Set by makeNewCaptain when the captain being replaced already has positive points.
     * showCaptain then asks for confirmation instead of submitting straight away, but only when
     * transfers are off.
     */
    boolean isCaptainChangeUserLoosePoints = false;

    MyTransMap transMap;
    /**
     * Keyed by skill id. A player's index in each list is used as the child index in the matching
     * row layout, so the list order and the view order must stay in step.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();

    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    String formationType = "";
    /**
     * Formation counts held as strings. highlightappropSubs parses them, and formationType
     * overrides them when it has three parts.
     */
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    /**
     * When the transfer flag is "1", any value above zero sends the user through the transfer
     * confirmation before anything is submitted.
     */
    int transfersDone = 0;

    private LinearLayout lin_teamgk, lin_teamdf,
            lin_teammf, lin_teamfw, lin_teamsubs;

    TextView txt_formationValue, txt_formationLabel;
    ImageView img_team_creation_reset;
    LinearLayout lin_resetPlayers;
    TextView tv_onBoarding_reset_title;

    /**
     * Fills the formation label and value from the current match day composition id. The image
     * path uses the icons folder only when isTeamObtained is "1".
     */
    public void setformationInd() {
        txt_formationLabel.setText(transMap.get("formation"));
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String mdId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String formation = Utils.getFormationStyle(String.valueOf(mdId));
        txt_formationValue.setText(formation);
        String path = "";
        String baseUrl = GlobalApplication.getInstance().getBaseurl();
        if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            path = baseUrl + "/images/formations/icons/" + mdId + ".png";
        } else {
            path = baseUrl + "/images/formations/md" + mdId + ".png";
        }
    }

    /**
     * Records the new captain, updates its pitch view and then submits the team or prompts first.
     * The squad list for the player's skill must exist, or the lookup throws.
     */
    public void showCaptain(PlayerInfo playerInfo) {
        String captainSkillId = playerInfo.getSkill();
        String captainPlayerId = playerInfo.getId();
        img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        lin_resetPlayers.setClickable(true);
        tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
        int i;

        // The position stored in the captain string is this loop index. It must match the child
        // index in the row layout.
        for (i = 0; i < squadHashMap.get(captainSkillId).size(); i++) {
            if (squadHashMap.get(captainSkillId).get(i).getId().equalsIgnoreCase(captainPlayerId)) {
                if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                }
                // stored as <playerId>c<skillId>c<position>
                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(captainPlayerId + "c" + captainSkillId + "c" + i);
                final int captainPost = i;
                // Passes the player's current isCaptain flag, so the view shows the model state
                // and is not forced to "1".
                showorremoveCaptain(captainSkillId, captainPlayerId, captainPost, playerInfo, squadHashMap.get(captainSkillId).get(captainPost).getIsCaptain());
                break;
            }
        }
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // Without a saved team name, nothing is submitted. The step-2 popup and all pending
        // substitutions are dropped and an error is shown.
        if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            DataAccessPlayerInfo.getInstance().setStep2Popup(false);
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            onShowAssistMsg(transMap.get("somethingWrong"));
        } else {
            // The priority is set before either submit path, so every path below uses it.
            int captainPriority = GlobalApplication.CAPTAIN_WILDCARD_PRIORITY;
            DataAccessPlayerInfo.getInstance().setApiPriorityCall(captainPriority);

            // Transfers on: a confirmation listing the transfers is shown only if at least one was
            // made. Transfers off: confirmation is shown only when the captain change forfeits
            // points.
            if (pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {
                if (transfersDone > 0) {
                    transferListPopupNConfirmation();
                } else {
                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }

            } else {
                if (isCaptainChangeUserLoosePoints) {
                    confirmSubstitutionPopup();

                } else {
                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }
            }
        }
    }

    /**
     * Clears the old captain, then marks the new one. A null player changes nothing. The flag is
     * reset first so that an earlier change cannot carry over.
     */
    public void makeNewCaptain(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            isCaptainChangeUserLoosePoints = false;

            String playeridskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            int i;
            // A stored value without "c", such as the empty string, means there is no previous
            // captain to clear.
            if (playeridskill.contains("c")) {
                String oldcaptainId = playeridskill.split("c")[0];
                String oldcaptainSkill = playeridskill.split("c")[1];
                for (i = 0; i < squadHashMap.get(oldcaptainSkill).size(); i++) {
                    if (squadHashMap.get(oldcaptainSkill).get(i) != null && squadHashMap.get(oldcaptainSkill).get(i).getId().equalsIgnoreCase(oldcaptainId)) {
                        squadHashMap.get(oldcaptainSkill).get(i).setIsCaptain("0");
                        int playerPoints = 0;
                        try {
                            // A points value of "-" counts as 0. Any other unparsable value also
                            // leaves 0, so it never sets the points-loss flag.
                            playerPoints = Integer.parseInt(squadHashMap.get(oldcaptainSkill).get(i).getPoints().equalsIgnoreCase("-") ? "0" : squadHashMap.get(oldcaptainSkill).get(i).getPoints());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (playerPoints > 0) {
                            isCaptainChangeUserLoosePoints = true;

                        }

                        final int captainPost = i;
                        // The model flag is always cleared. The pitch view is redrawn only for a
                        // player whose isPlayerSelected is "true".
                        if (squadHashMap.get(oldcaptainSkill).get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            showorremoveCaptain(oldcaptainSkill, oldcaptainId, captainPost, squadHashMap.get(oldcaptainSkill).get(captainPost), "0");
                        }

                        break;
                    }
                }
            }
            String newCaptainId = playerInfo.getId();
            String newCaptainskill = playerInfo.getSkill();

            // This runs after the old captain is cleared. Re-picking the same player therefore
            // ends with the flag at "1".
            for (i = 0; i < squadHashMap.get(newCaptainskill).size(); i++) {
                if (squadHashMap.get(newCaptainskill).get(i) != null && squadHashMap.get(newCaptainskill).get(i).getId().equalsIgnoreCase(newCaptainId)) {
                    squadHashMap.get(newCaptainskill).get(i).setIsCaptain("1");
                    if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                    }

                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(newCaptainId + "c" + newCaptainskill + "c" + i);
                    final int newcaptainPost = i;

                    showorremoveCaptain(newCaptainskill, newCaptainId, newcaptainPost, playerInfo, "1");


                    break;
                }
            }
        }
    }

    /**
     * captainPost is a child index in the row for the skill. An unknown skill id does nothing. An
     * index past the row's children makes getChildAt return null, and setData then throws.
     */
    public void showorremoveCaptain(String captainSkillId, String captainPlayerId, int captainPost, PlayerInfo playerInfo, String addorRemoveCaptain) {

        if (captainSkillId.equalsIgnoreCase(GlobalApplication.GK_ID)) {
            CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(captainPost);
            gkView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.DF_ID)) {
            CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(captainPost);
            dfView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.MF_ID)) {
            CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(captainPost);
            mfView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.FW_ID)) {
            CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(captainPost);
            fwView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        }

    }

    /**
     * Marks the bench players who may replace the given starter and queues one candidate swap for
     * each. It does nothing unless formationType contains "-" and the player is non-null.
     */
    public void highlightappropSubs(PlayerInfo playerInfo, final int playerPositioninList) {
        if (formationType.contains("-")) {
            if (playerInfo != null) {

                int def = 0, mif = 0, fwd = 0;

                // Parsing stops at the first failure. Example: if defplayingPlayers is not
                // numeric, all three counts stay 0.
                try {
                    def = Integer.parseInt(defplayingPlayers);
                    mif = Integer.parseInt(midplayingPlayers);
                    fwd = Integer.parseInt(fwdplayingPlayers);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (formationType.split("-1").length > 0) {
                    // Example: "4-4-2" gives def 4, mif 4, fwd 2. The string needs three numeric
                    // parts, or these lines throw.
                    def = Integer.parseInt(formationType.split("-")[0]);
                    mif = Integer.parseInt(formationType.split("-")[1]);
                    fwd = Integer.parseInt(formationType.split("-")[2]);

                }

                boolean gkcanSubs = false, defcanSubs = false, mdcanSubs = false, fwcanSubs = false;
                int pos;
                String skill = playerInfo.getSkill();
                // A goalkeeper swaps only with a goalkeeper. An outfield starter whose line is at
                // its minimum swaps only within that line. Otherwise any outfield bench player may
                // come on.
                if (skill.equalsIgnoreCase(GlobalApplication.GK_ID)) {
                    gkcanSubs = true;
                    defcanSubs = false;
                    mdcanSubs = false;
                    fwcanSubs = false;
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.DF_ID)) {
                    if (def == GlobalApplication.MIN_DF) {
                        defcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.MF_ID)) {
                    if (mif == GlobalApplication.MIN_MD) {
                        mdcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.FW_ID)) {
                    if (fwd == GlobalApplication.MIN_FW) {
                        fwcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                }
                // Assumes four bench slots. lin_teamsubs needs four children, each wrapping a
                // CustomPlayerView at index 0, and teamSubList needs at least four entries. Null
                // entries are skipped.
                for (int i = 0; i < 4; i++) {
                    LinearLayout parentSubsLayout = (LinearLayout) lin_teamsubs.getChildAt(i);
                    CustomPlayerView subsView = (CustomPlayerView) parentSubsLayout.getChildAt(0);


                    if (teamSubList.get(i) != null) {

                        if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                            if (gkcanSubs) {
                                // A bench player qualifies if he is in the playing XI or has "0"
                                // minutes, and he must also be unsubstituted and without a red
                                // card.
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        String gkskillId = GlobalApplication.GK_ID;
                                        // If the bench player is not found in the squad list, pos
                                        // stays 0.
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(gkskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(gkskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        // Tag format is skill id, "s", then squad index. Example:
                                        // skill "2" at index 3 gives "2s3".
                                        subsView.setTag(gkskillId + "s" + withPos);
                                        // Each qualifying bench player appends one entry to the
                                        // shared list. Nothing here clears entries from earlier
                                        // calls.
                                        substituteCheckList(playerInfo, gkskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", gkcanSubs, teamSubList.get(i));
                                    }
                                }

                            }

                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("2")) {
                            String dfskillId = GlobalApplication.DF_ID;
                            if (defcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(dfskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(dfskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(dfskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, dfskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", defcanSubs, teamSubList.get(i));
                                    }
                                }
                            }
                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("3")) {
                            String mfskillId = GlobalApplication.MF_ID;
                            if (mdcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(mfskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(mfskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(mfskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, mfskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", mdcanSubs, teamSubList.get(i));
                                    }
                                }
                            }

                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("4")) {
                            String fwskillId = GlobalApplication.FW_ID;
                            if (fwcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(fwskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(fwskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(fwskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, fwskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", fwcanSubs, teamSubList.get(i));
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Describes swapping the starter at playerPositioninList with bench slot i. withPos is the
     * bench player's index in the squad list. Both captain flags are recorded as "0".
     */
    public void substituteCheckList(PlayerInfo playerInfo, String dfskillId, int i, int withPos, int playerPositioninList) {
        SubstituteClass substituteClass = new SubstituteClass();
        substituteClass.tobeSubstitutedPlayerSkill = playerInfo.getSkill();
        substituteClass.tobeSubstitutedPlayerPos = playerPositioninList;
        substituteClass.tobeSubstitutedPlayerId = playerInfo.getId();
        substituteClass.tobeSubstitutedPlayerBenchPos = playerInfo.getBenchPosition();
        substituteClass.tobeinLinePos = playerPositioninList;
        substituteClass.tobeisCaptain = "0";
        substituteClass.towithSubstitutedPlayerId = teamSubList.get(i).getId();
        substituteClass.tobeisPlayer = true;
        substituteClass.towithSubstitutedPlayerPos = withPos;
        substituteClass.towithSubstitutedPlayerSkill = dfskillId;
        substituteClass.towithSubstitutedPlayerBechPos = teamSubList.get(i).getBenchPosition();
        substituteClass.towithisCaptain = "0";
        substituteClass.withisSubs = true;
        substituteClass.getTowithinLinePos = i;
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substituteClass);
    }

    /**
     * The reverse entry: the selected player is off the pitch (tobeisPlayer false), and the target
     * is the starter at index i of the skillId list.
     */
    public void playerSubsList(PlayerInfo playerInfo, String skillId, int i, int pos) {
        SubstituteClass substitute = new SubstituteClass();
        substitute.tobeSubstitutedPlayerSkill = playerInfo.getSkill();
        substitute.tobeSubstitutedPlayerId = playerInfo.getId();
        substitute.tobeSubstitutedPlayerBenchPos = playerInfo.getBenchPosition();

        substitute.tobeSubstitutedPlayerPos = pos;
        substitute.tobeisPlayer = false;
        substitute.tobeisCaptain = "0";
        substitute.towithSubstitutedPlayerSkill = squadHashMap.get(skillId).get(i).getSkill();
        substitute.towithSubstitutedPlayerId = squadHashMap.get(skillId).get(i).getId();
        substitute.towithSubstitutedPlayerBechPos = squadHashMap.get(skillId).get(i).getBenchPosition();
        substitute.towithSubstitutedPlayerPos = i;
        substitute.withisSubs = false;
        substitute.towithisCaptain = "0";
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substitute);
    }

}
