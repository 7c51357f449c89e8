package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team screen that draws the starting players by position and the substitutes row from the squad
 * maps, and receives unread counts through OnUnReadCountAvail.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw, lin_teamsubs;
    /**
     * Placeholder labels shown on empty slots.
     */
    String gk = "GK", def = "DEF", mid = "MID", fwd = "FWD", sub = "SUB";

    /**
     * Keyed by position skill id, with each list indexed by slot within that row.
     * displayPlayersNSubs reads its own map from getHmap() instead of this field.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    /**
     * Supplies the player drawn for a slot whose entry in the current squad list is null.
     */
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    /**
     * Read as defenders-midfielders-forwards when displayPlayersNSubs parses it.
     */
    String formationType = "4-4-2";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    String transferoldCaptainwithskillPos = "";

    // Fills the squad and substitute views for the current formation.
    public void displayPlayersNSubs() {
        // These locals shadow the def and fwd label fields, so the labels below are read as
        // this.def and this.fwd. They start as the outfield counts from the formation and then
        // serve as running caps for substitutes.
        int def = 0;
        int mif = 0;
        int fwd = 0;
        try {
            // "4-4-2" gives def 4, mif 4 and fwd 2. If parsing fails partway, the counts not yet
            // parsed stay 0, which lets more substitutes of those positions be drawn below.
            defplayingPlayers = formationType.split("-")[0];
            midplayingPlayers = formationType.split("-")[1];
            fwdplayingPlayers = formationType.split("-")[2];
            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int startPoint = 1;
        String transferCaptainwithskillPos = transferoldCaptainwithskillPos;
        String oldcaptainId="";
        String oldcaptainskill="";
        // Shadows the field. Every row below reads this map.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        // Replaces the field's list. The goalkeeper reorder below changes this list.
        teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        // The goalkeeper row is skipped when lin_teamgk is null or the map has no goalkeeper list.
        // An empty list resets every view in the row to the placeholder.
        if (squadHashMap.get(GlobalApplication.getInstance().GK_ID) != null && lin_teamgk != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > 0) {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++)// fills the gk views from the squad
                {
                    CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().GK_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        // A filled slot is tagged with the skill id, "p" and the slot index, e.g.
                        // "<skill>p2". "p-1" marks a slot past the end of the list.
                        gkView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            // When this slot holds the player recorded as old captain for this
                            // position, only makeNewCaptain runs. The captain id, the isCaptain
                            // default and the view data below are skipped for this slot.
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        // Stores "<id>c<skill>c<slot>". For example, id 57 with
                                        // skill 2 in slot 1 gives "57c2c1". A later captain found
                                        // in any row overwrites an earlier one.
                                        DataAccessPlayerInfo.getInstance()
                                                .setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    // A missing flag is stored as "0" so the captain flag passed
                                    // to setData below is never null.
                                    info.setIsCaptain("0");
                                }
                                // The constant comes first, so a null isPlayerSelected counts as
                                // not selected. Unselected slots show the position label and get
                                // only a click listener, with no long click or drag.
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    gkView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    gkView.setOnClickListener(playerClick);
                                    gkView.setOnLongClickListener(playerLongClick);
                                    gkView.setOnDragListener(playerOnDrop);
                                } else {
                                    gkView.setData(gk, "", false, null, false, "0", false, null);
                                    gkView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            // A null entry in the squad list falls back to the player at the same
                            // position and index in oldsquadHashMap, drawn with the fifth setData
                            // flag set. That map must hold a list for this skill with an entry at
                            // this index. The "p-1p" tag marks the slot empty while keeping its
                            // index.
                            gkView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            gkView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            gkView.setOnClickListener(playerClick);
                            gkView.setOnLongClickListener(playerLongClick);
                            gkView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        gkView.setTag(skillId + "p-1");
                        gkView.setData(gk, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++)// sets the default layout on the gk views
                {
                    CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    gkView.setTag(GlobalApplication.getInstance().GK_ID + "p-1");
                    gkView.setData(gk, "", false, null, false, "0", false, null);
                }
            }
        }

        if (squadHashMap.get(GlobalApplication.getInstance().DF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > 0) {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) // fills the def views from the squad
                {
                    CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().DF_ID;
                    if (i < squadHashMap.get(skillId).size())
                    {
                        dfView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);

                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{
                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        DataAccessPlayerInfo.getInstance()
                                                .setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }

                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    dfView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    dfView.setOnClickListener(playerClick);
                                    dfView.setOnLongClickListener(playerLongClick);
                                    dfView.setOnDragListener(playerOnDrop);
                                } else {
                                    dfView.setData(this.def, "", false, null, false, "0", false, null);
                                    dfView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            dfView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            dfView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            dfView.setOnClickListener(playerClick);
                            dfView.setOnLongClickListener(playerLongClick);
                            dfView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        dfView.setTag(skillId + "p-1p" + i);
                        dfView.setData(this.def, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++)// sets the default layout on the def views
                {
                    CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    dfView.setTag(GlobalApplication.getInstance().DF_ID + "p-1");
                    dfView.setData(this.def, "", false, null, false, "0", false, null);
                }
            }
        }

        if (squadHashMap.get(GlobalApplication.getInstance().MF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > 0) {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) // fills the mid views from the squad
                {
                    CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(i);

                    String skillId = GlobalApplication.getInstance().MF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        mfView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    mfView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    mfView.setOnClickListener(playerClick);
                                    mfView.setOnLongClickListener(playerLongClick);
                                    mfView.setOnDragListener(playerOnDrop);
                                } else {
                                    mfView.setData(mid, "", false, null, false, "0", false, null);
                                    mfView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            mfView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            mfView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            mfView.setOnClickListener(playerClick);
                            mfView.setOnLongClickListener(playerLongClick);
                            mfView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        mfView.setTag(skillId + "p-1");
                        mfView.setData(mid, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teammf.getChildCount(); i++)// sets the default layout on the mid views
                {
                    CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(i);
                    mfView.setTag(GlobalApplication.getInstance().MF_ID + "p-1");
                    mfView.setData(mid, "", false, null, false, "0", false, null);
                }
            }
        }

        if (squadHashMap.get(GlobalApplication.getInstance().FW_ID) != null) {
            if (squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > 0) {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++)// fills the fwd views from the squad
                {
                    CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    String skillId = GlobalApplication.getInstance().FW_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        fwView.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo info = squadHashMap.get(skillId).get(i);
                            if(oldcaptainskill.equalsIgnoreCase(skillId) &&  info.getId().equalsIgnoreCase(oldcaptainId)){
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            }else{

                                if (info.getIsCaptain() != null) {
                                    if (info.getIsCaptain().equalsIgnoreCase("1")) {

                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(info.getId() + "c" + info.getSkill() + "c" + i);
                                    }
                                } else {
                                    info.setIsCaptain("0");
                                }
                                if ("true".equalsIgnoreCase(info.isPlayerSelected)) {
                                    fwView.setData(info.getPlayerDisplayName(), "price", false, info.getTeamId(), false, info.getIsCaptain(), false, info);
                                    fwView.setOnClickListener(playerClick);
                                    fwView.setOnLongClickListener(playerLongClick);
                                    fwView.setOnDragListener(playerOnDrop);
                                } else {
                                    fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                                    fwView.setOnClickListener(playerClick);
                                }
                            }
                        }
                        else
                        {
                            fwView.setTag(skillId + "p-1p" + i);
                            PlayerInfo oldinfo = oldsquadHashMap.get(skillId).get(i);
                            fwView.setData(oldinfo.getPlayerDisplayName(), "price", false, null, true, "0", false, oldinfo);
                            fwView.setOnClickListener(playerClick);
                            fwView.setOnLongClickListener(playerLongClick);
                            fwView.setOnDragListener(playerOnDrop);
                        }
                    } else {
                        fwView.setTag(skillId + "p-1");
                        fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++)// sets the default layout on the fwd views
                {
                    CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    fwView.setTag(GlobalApplication.getInstance().FW_ID + "p-1");
                    fwView.setData(this.fwd, "", false, null, false, "0", false, null);
                }
            }
        }
        // moves goalkeeper substitutes to the front of the list
        ArrayList<PlayerInfo> arrayList = new ArrayList<>();
        // Each goalkeeper after the first is inserted at index 0. Goalkeepers therefore end up in
        // reverse order ahead of the others, whose order is kept. Example: [D1, G1, M1, G2]
        // becomes [G2, G1, D1, M1].
        for (int i = 0; i < teamSubList.size(); i++) {
            if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                if (arrayList.size() > 0) {
                    arrayList.add(0, teamSubList.get(i));
                } else {
                    arrayList.add(teamSubList.get(i));
                }
            } else {
                arrayList.add(teamSubList.get(i));
            }
        }
        // The reordered list is written back into the list obtained from getgTeamSubsArrayList
        // rather than replacing the reference.
        teamSubList.clear();
        teamSubList.addAll(arrayList);
        CustomPlayerView gksubs = (CustomPlayerView) lin_teamsubs.getChildAt(0);
        String skillId = GlobalApplication.getInstance().GK_ID;
        gksubs.setTag(skillId + "s0");

        // Slot 0 of the subs row shows the first goalkeeper sub. When index 0 is not a goalkeeper,
        // the slot gets the empty GK placeholder, but a goalkeeper found later still overwrites it
        // before the break. With an empty list the loop does not run, and only the tag above is
        // set.
        for (int i = 0; i < teamSubList.size(); i++) {
            if (skillId.equalsIgnoreCase(teamSubList.get(i).getSkill())) {
                try {
                    PlayerInfo subsinfo = teamSubList.get(i);
                    gksubs.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                    gksubs.setOnClickListener(playerClick);
                    gksubs.setOnLongClickListener(subLongClick);
                    gksubs.setOnDragListener(subsOnDrop);
                } catch (Exception e) {
                    gksubs.setData(gk, "", true, null, false, "0", false, null);
                    gksubs.setTag(skillId + "s-1s" + 0);
                }
                break;
            } else {
                if (i == 0) {
                    gksubs.setData(gk, "", true, null, false, "0", false, null);
                    gksubs.setTag(skillId + "s-1s" + 0);

                }
            }
        }
        // Index i walks teamSubList and the subs row together, so slot 0 is visited again here. A
        // goalkeeper there matches none of the branches and keeps what the block above drew. A sub
        // whose position is already at its cap is left untouched, and so is every slot past the
        // end of the list.
        for (int i = 0; i < 4; i++)// fills the substitute views
        {
            try {
                if (teamSubList.size() > i) {
                    skillId = teamSubList.get(i).getSkill();
                    if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        // def starts at the formation's defender count, so at most 5 minus that
                        // many defender subs are drawn. With 4-4-2, def is 4, so one defender sub
                        // is drawn and def becomes 5.
                        if (def < 5) {
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {

                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(this.def, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(this.def, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            def++;
                        }
                    } else if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        // Midfielders follow the defender rule with a cap of 5. With 4-4-2 only
                        // one midfield sub is drawn.
                        if (mif < 5) {
                            startPoint++;
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {

                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(mid, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(mid, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            mif++;
                        }
                    } else if (skillId.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
                        CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                        // Forwards are capped at 3. With 4-4-2, fwd starts at 2, so only the first
                        // forward sub is drawn.
                        if (fwd < 3) {
                            try {
                                subsView.setTag(skillId + "s" + i);
                                PlayerInfo subsinfo = teamSubList.get(i);
                                if ("true".equalsIgnoreCase(subsinfo.isPlayerSelected)) {
                                    subsView.setData(subsinfo.getPlayerDisplayName(), "price", true, subsinfo.getTeamId(), false, "0", false, subsinfo);
                                    subsView.setOnClickListener(playerClick);
                                    subsView.setOnLongClickListener(subLongClick);
                                    subsView.setOnDragListener(subsOnDrop);
                                } else {
                                    subsView.setTag(skillId + "s" + i);
                                    subsView.setData(this.fwd, "", true, null, false, "0", false, null);
                                    subsView.setOnClickListener(playerClick);
                                }
                            } catch (Exception e) {
                                subsView.setTag(skillId + "s" + i);
                                subsView.setData(this.fwd, "", true, null, false, "0", false, null);
                                subsView.setOnClickListener(playerClick);
                            }
                            fwd++;
                        }
                    }
                }
            } catch (Exception e) {
                CustomPlayerView subsView = (CustomPlayerView) lin_teamsubs.getChildAt(i);
                String id = GlobalApplication.getInstance().FW_ID;
                subsView.setTag(id + "s" + i);
                subsView.setOnClickListener(playerClick);
                subsView.setData(sub, "", true, null, false, "0", false, null);
            }
        }
        // Resets "isSubstitution" to "0" once both rows are redrawn. commit() writes synchronously
        // and returns only after the change is stored.
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("isSubstitution", "0");
        editor.commit();
    }

}
