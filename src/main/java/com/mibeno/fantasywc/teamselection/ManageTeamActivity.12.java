package com.mibeno.fantasywc.teamselection;

import android.widget.LinearLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Screen for managing a drafted squad. Each position row (GK, DF, MF, FW) and the substitute
 * column is filled with CustomPlayerView slots whose tags encode the skill id and the list index
 * the slot shows.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw, lin_teamsubs;
    /**
     * Keyed by skill id. Each list is indexed by slot, and a null entry marks a slot with no
     * current player.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    /**
     * This is the squad used for comparison and placeholders. Its lists are read at the same
     * indices as the current ones.
     */
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
    /**
     * Ordered substitute list. Only the skill of each entry from index 1 onward is read when
     * filling the substitute rows.
     */
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    /**
     * Playing counts stored as decimal strings. The captain string has the form
     * "<id>c<skill>c<position>".
     */
    String defplayingPlayers = "", midplayingPlayers = "", fwdplayingPlayers = "", transferoldCaptainwithskillPos = "";

    /**
     * Fills every position row and substitute slot from the selected-player map. Each slot shows
     * one of three states: the current player, a player taken from the old squad where the current
     * entry is null, or an empty placeholder.
     */
    public void displayPlayersNSubs() {

        int def = 0, mif = 0, fwd = 0;

        // The counts are parsed in order, so if midplayingPlayers fails to parse, fwd is never
        // parsed and both stay 0. The substitute loop then starts MF and FW from index 0.
        try {
            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);
        } catch (Exception e) {
            e.printStackTrace();
        }


        int startPoint = 1;
        String oldcaptainId = "", oldcaptainskill = "", oldcaptainpos = "";
        String captaininfo = transferoldCaptainwithskillPos;
        // captain info has the form "<id>c<skill>c<position>"
        if (captaininfo.contains("c")) {
            // The first part of the split is the captain's id.
            oldcaptainId = captaininfo.split("c")[0];
            // The second part is the captain's skill, which is compared against each row's skill
            // id.
            oldcaptainskill = captaininfo.split("c")[1];
            oldcaptainpos = captaininfo.split("c")[2];

        }

        // This local map shadows the squadHashMap field, so rendering reads the singleton's
        // selected-player map while manageTransferMap edits the field.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        //GK layout filling
        if (squadHashMap.get(GlobalApplication.GK_ID) != null && lin_teamgk != null) {
            if (squadHashMap.get(GlobalApplication.GK_ID).size() > 0) {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                    CustomPlayerView cpv_gk = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    String skillId = GlobalApplication.GK_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_gk.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            // The transfer's old captain is matched on both skill and id,
                            // case-insensitively, and is handed to makeNewCaptain instead of being
                            // drawn here.
                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                // A stored captain is re-recorded as "<id>c<skill>c<index>", the
                                // same three-part form parsed above. A null flag becomes "0" so
                                // setData always receives a value.
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                // The sixth setData flag is true only when the player differs from
                                // the one at the same index in oldsquadHashMap. That map needs a
                                // list for this skill with at least i + 1 entries.
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            // A null entry in the current list is drawn from oldsquadHashMap with
                            // the fifth flag set, no team id, and a tag of the form
                            // "<skill>p-1p<index>".
                            cpv_gk.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        // Slots past the end of the list show the position label with no player
                        // and are tagged "<skill>p-1".
                        cpv_gk.setTag(skillId + "p-1");
                        cpv_gk.setData("GK", "", false, null, false, false, "0", false, null);
                    }
                }

                // The GK substitute is the keeper at index 1, shown in the first substitute row.
                // Any failure here, such as a list with only one keeper, is printed and leaves
                // that slot as it was.
                try {

                    LinearLayout lin_gksubs = (LinearLayout) lin_teamsubs.getChildAt(0);
                    CustomPlayerView cpv_gksubs = (CustomPlayerView) lin_gksubs.getChildAt(0);

                    String skillId = GlobalApplication.GK_ID;
                    cpv_gksubs.setTag(skillId + "s1");
                    // ArrayList.get(1) throws on a one-element list, and that exception lands in
                    // the catch below.
                    if (squadHashMap.get(skillId).get(1) != null) {
                        PlayerInfo playerInfo = squadHashMap.get(skillId).get(1);

                        cpv_gksubs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                    } else {

                        cpv_gksubs.setTag(skillId + "s-1s1");
                        PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(1);
                        cpv_gksubs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // An empty keeper list turns every GK slot into an unfilled placeholder.
                for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                    CustomPlayerView cpv_gk = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    cpv_gk.setTag(GlobalApplication.GK_ID + "p-1");
                    cpv_gk.setData("GK", "", false, null, false, false, "0", false, null);
                }
            }
        }

        //DF layout filling
        if (squadHashMap.get(GlobalApplication.DF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.DF_ID).size() > 0) {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                    CustomPlayerView cpv_df = (CustomPlayerView) lin_teamdf.getChildAt(i);

                    String skillId = GlobalApplication.DF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_df.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);
                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_df.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        // In the DF row, unfilled trailing slots keep their index in the tag
                        // ("<skill>p-1p<i>").
                        cpv_df.setTag(skillId + "p-1p" + i);
                        cpv_df.setData("DEF", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                // An empty list gives every slot in the row the placeholder tag "<skill>p-1".
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                    CustomPlayerView cpv_df = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    cpv_df.setTag(GlobalApplication.DF_ID + "p-1");
                    cpv_df.setData("DEF", "", false, null, false, false, "0", false, null);
                }
            }
        }
        //MF layout filling
        if (squadHashMap.get(GlobalApplication.MF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.MF_ID).size() > 0) {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                    CustomPlayerView cpv_mf = (CustomPlayerView) lin_teammf.getChildAt(i);
                    String skillId = GlobalApplication.MF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_mf.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_mf.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        cpv_mf.setTag(skillId + "p-1");
                        cpv_mf.setData("MID", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                    CustomPlayerView cpv_mf = (CustomPlayerView) lin_teammf.getChildAt(i);
                    cpv_mf.setTag(GlobalApplication.MF_ID + "p-1");
                    cpv_mf.setData("MID", "", false, null, false, false, "0", false, null);
                }
            }
        }

        //FW layout filling
        if (squadHashMap.get(GlobalApplication.FW_ID) != null) {
            if (squadHashMap.get(GlobalApplication.FW_ID).size() > 0) {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                    CustomPlayerView cpv_fw = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    String skillId = GlobalApplication.FW_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_fw.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_fw.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        cpv_fw.setTag(skillId + "p-1");
                        cpv_fw.setData("FW", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                    CustomPlayerView cpv_fw = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    cpv_fw.setTag(GlobalApplication.FW_ID + "p-1");
                    cpv_fw.setData("FW", "", false, null, false, false, "0", false, null);
                }
            }
        }

        // fill the substitute slots with the players after each position's playing count
        for (int i = 1; i < teamSubList.size(); i++) {
            LinearLayout lin_subs = (LinearLayout) lin_teamsubs.getChildAt(i);
            if (lin_subs == null) {
                break;
            } else {
                CustomPlayerView cpv_subs = (CustomPlayerView) lin_subs.getChildAt(0);
                String skillId = teamSubList.get(i).getSkill();

                if (skillId.equalsIgnoreCase(GlobalApplication.DF_ID)) {
                    // These caps limit substitute indices to 4 for DF and MF and 2 for FW, so
                    // their lists are read up to 5, 5 and 3 entries.
                    if (def < 5) {

                        if (squadHashMap.get(skillId).size() > def && squadHashMap.get(skillId).get(def) != null) {

                            cpv_subs.setTag(skillId + "s" + def);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(def);

                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                        } else {

                            // A null entry or a short list falls back to the old squad at the same
                            // index and tags the slot "<skill>s-1s<n>". oldsquadHashMap must
                            // therefore hold an entry there.
                            cpv_subs.setTag(skillId + "s-1s" + def);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(def);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        def++;
                    }

                } else if (skillId.equalsIgnoreCase(GlobalApplication.MF_ID)) {

                    // The MF cap works like the DF one: substitute indices continue from the
                    // midfield playing count and stop at 4.
                    if (mif < 5) {
                        startPoint++;
                        if (squadHashMap.get(skillId).size() > mif && squadHashMap.get(skillId).get(mif) != null) {
                            cpv_subs.setTag(skillId + "s" + mif);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(mif);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);

                        } else {

                            cpv_subs.setTag(skillId + "s-1s" + mif);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(mif);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        mif++;
                    }
                } else if (skillId.equalsIgnoreCase(GlobalApplication.FW_ID)) {
                    // Forwards stop at index 2, so at most three forward entries are read.
                    if (fwd < 3) {
                        if (squadHashMap.get(skillId).size() > fwd && squadHashMap.get(skillId).get(fwd) != null) {
                            cpv_subs.setTag(skillId + "s" + fwd);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(fwd);

                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                        } else {
                            cpv_subs.setTag(skillId + "s-1s" + fwd);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(fwd);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        fwd++;
                    }
                }
            }
        }

    }

    /**
     * For each position, transfers flagged "true" (case-insensitive) are removed from the shared
     * transfer map. For each transfer still pending, null entries are removed from the field
     * squadHashMap. A position with transfers must have a list in that map.
     */
    private void manageTransferMap() {
        //drops completed transfers and clears empty slots from the squad map
        HashMap<String, ArrayList<TransferInfo>> transfermap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();

        String gkSkillid = GlobalApplication.GK_ID;
        if (transfermap.get(gkSkillid) != null) {
            Iterator<TransferInfo> gkiterator = transfermap.get(gkSkillid).iterator();
            while (gkiterator.hasNext()) {
                TransferInfo transferInfo = gkiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {

                    gkiterator.remove();
                } else {

                    // After remove(i), the next entry moves into index i and is not examined until
                    // the next pending transfer repeats this pass.
                    for (int i = 0; i < squadHashMap.get(gkSkillid).size(); i++) {

                        if (squadHashMap.get(gkSkillid).get(i) != null) {
                            if (squadHashMap.get(gkSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(gkSkillid).remove(i);
                    }
                }
            }
        }

        String dfSkillid = GlobalApplication.DF_ID;
        if (transfermap.get(dfSkillid) != null) {
            Iterator<TransferInfo> iterator = transfermap.get(dfSkillid).iterator();
            while (iterator.hasNext()) {
                TransferInfo transferInfo = iterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {
                    iterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(dfSkillid).size(); i++) {
                        if (squadHashMap.get(dfSkillid).get(i) != null) {
                            if (squadHashMap.get(dfSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(dfSkillid).remove(i);
                    }
                }
            }
        }
        String mfSkillid = GlobalApplication.MF_ID;
        if (transfermap.get(mfSkillid) != null) {
            Iterator<TransferInfo> mfiterator = transfermap.get(mfSkillid).iterator();
            while (mfiterator.hasNext()) {
                TransferInfo transferInfo = mfiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {
                    mfiterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(mfSkillid).size(); i++) {
                        if (squadHashMap.get(mfSkillid).get(i) != null) {
                            if (squadHashMap.get(mfSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(mfSkillid).remove(i);
                    }
                }
            }
        }
        String fwSkillid = GlobalApplication.FW_ID;
        if (transfermap.get(fwSkillid) != null) {
            Iterator<TransferInfo> fwiterator = transfermap.get(fwSkillid).iterator();
            while (fwiterator.hasNext()) {
                TransferInfo transferInfo = fwiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {

                    fwiterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(fwSkillid).size(); i++) {
                        if (squadHashMap.get(fwSkillid).get(i) != null) {
                            if (squadHashMap.get(fwSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(fwSkillid).remove(i);
                    }
                }
            }
        }
    }
}
