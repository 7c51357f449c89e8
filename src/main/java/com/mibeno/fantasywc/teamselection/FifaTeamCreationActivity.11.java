package com.mibeno.fantasywc.teamselection;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    private LinearLayout lin_teamfw;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teamgk;
    TextView tv_formationStyle;
    ImageView img_manageTeamformationBtn;

    /**
     * These are the least counts kept in the XI when a formation change moves players of that role
     * to the subs.
     */
    int minDFCount = 3;
    int minMFCount = 2;
    int minFWCount = 1;

    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();

    String formationType = "4-4-2";

    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";


    public void updateFormation(String type) {
        // With players already picked, this moves players between the XI and the subs to fit the
        // new formation. Otherwise it builds a fresh squad layout.
        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() != 0) {

            // An empty formation falls back to 4-4-2, so the old counts can still be parsed.
            if (formationType.equalsIgnoreCase("")) {
                formationType = "4-4-2";
            }
            DataAccessPlayerInfo.getInstance().getFormationClass().clear();

            // The old counts must be read before formationType is overwritten below. formationType
            // must have the form "D-M-F", or the parse fails.
            int olddefplayingPlayers = Integer.parseInt(formationType.split("-")[0]);
            int oldmidplayingPlayers = Integer.parseInt(formationType.split("-")[1]);
            int oldfwdplayingPlayers = Integer.parseInt(formationType.split("-")[2]);

            formationType = type;
            defplayingPlayers = formationType.split("-")[0];
            midplayingPlayers = formationType.split("-")[1];
            fwdplayingPlayers = formationType.split("-")[2];

            // Composition ids 1 to 8 are tried, and the first one whose style matches is stored.
            // If none matches, the previous id is kept.
            for (int i = 1; i < 9; i++) {
                final String formation = Utils.getFormationStyle(String.valueOf(i));
                if (formation.equalsIgnoreCase(formationType)) {
                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(
                            String.valueOf(i));
                    break;
                }
            }

            tv_formationStyle.setText(formationType);
            setformationInd(type);
            setformationInd(type);

            int newdefplayingPlayers = Integer.parseInt(formationType.split("-")[0]);
            int newmidplayingPlayers = Integer.parseInt(formationType.split("-")[1]);
            int newfwdplayingPlayers = Integer.parseInt(formationType.split("-")[2]);

            ArrayList<PlayerInfo> playingArray = null;
            ArrayList<PlayerInfo> subsArray = null;
            playingArray = DataAccessPlayerInfo.getInstance()
                    .getGteamPlayingXIArrayList();
            subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

            // Each role that gains places takes the needed number from the subs of that role.
            if (olddefplayingPlayers < newdefplayingPlayers) {

                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newdefplayingPlayers - olddefplayingPlayers;
                String skillId = GlobalApplication.getInstance().DF_ID;


                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                // The subs are taken from the last matching position backwards. A sub with a null
                // id still uses up one of the count without being moved.
                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }

            }
            // Same as defenders, for midfielders.
            if (oldmidplayingPlayers < newmidplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newmidplayingPlayers - oldmidplayingPlayers;
                String skillId = GlobalApplication.getInstance().MF_ID;


                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }
            }
            // Same as defenders, for forwards.
            if (oldfwdplayingPlayers < newfwdplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = newfwdplayingPlayers - oldfwdplayingPlayers;
                String skillId = GlobalApplication.getInstance().FW_ID;

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();

                for (int j = 0; j < subsArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(subsArray.get(j).getSkill())) {
                        posArrayList.add(j);
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (subsArray.get(pos).getId() != null) {

                            DataAccessPlayerInfo.getInstance()
                                    .getGteamPlayingXIArrayList()
                                    .add(subsArray.get(pos));
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .remove(subsArray.get(pos));
                        }
                        count--;
                    }
                }
            }

            // Removals run only after every increase above has finished. Example: going from 4-4-2
            // to 3-5-2 first moves one midfielder up from the subs, then moves one defender down.
            if (olddefplayingPlayers > newdefplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                int count = olddefplayingPlayers - newdefplayingPlayers;
                int minSkillCount = 0;
                String skillId = GlobalApplication.getInstance().DF_ID;
                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                // When this returns false, count becomes 0 and no defender leaves the XI, so the
                // XI can end up holding more players than the new formation lists.
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, olddefplayingPlayers, newdefplayingPlayers, skillId);

                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                // This count is taken once, before any removal. When it is not above minDFCount
                // (3), no positions are collected and nothing moves.
                minSkillCount = getPlayerArrayCount(playingArray, skillId);

                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minDFCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                // Positions are visited from the highest down, so a removal at a higher position
                // leaves the lower recorded positions unchanged in the list removed from.
                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);

                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList().add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());
                        }
                        // The entry leaves the XI even when its id is null. It is only added to
                        // the subs when its id is not null.
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList().remove(pos);
                        count--;
                    }
                }
            }

            // Midfielders leave the XI only while more than minMFCount (2) of them are in it, and
            // only if canPlayerBeAddedinSub allows it.
            if (oldmidplayingPlayers > newmidplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                String skillId = GlobalApplication.getInstance().MF_ID;
                int count = oldmidplayingPlayers - newmidplayingPlayers;

                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, oldmidplayingPlayers, newmidplayingPlayers, skillId);

                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                int minSkillCount = getPlayerArrayCount(playingArray, skillId);
                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minMFCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());
                        }
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList().remove(pos);
                        count--;
                    }
                }
            }

            // Forwards leave the XI only while more than minFWCount (1) of them are in it, and
            // only if canPlayerBeAddedinSub allows it.
            if (oldfwdplayingPlayers > newfwdplayingPlayers) {
                playingArray = DataAccessPlayerInfo.getInstance()
                        .getGteamPlayingXIArrayList();
                subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

                String skillId = GlobalApplication.getInstance().FW_ID;
                int count = oldfwdplayingPlayers - newfwdplayingPlayers;

                HashMap<String, ArrayList<PlayerInfo>> hMap = getHmap();
                boolean canBeInSub = canPlayerBeAddedinSub(hMap, oldfwdplayingPlayers, newfwdplayingPlayers, skillId);


                if (!canBeInSub) {
                    count = 0;
                }

                ArrayList<Integer> posArrayList = new ArrayList<Integer>();
                int minSkillCount = getPlayerArrayCount(playingArray, skillId);
                for (int j = 0; j < playingArray.size(); j++) {
                    if (skillId.equalsIgnoreCase(playingArray.get(j).getSkill())) {
                        if (minSkillCount > minFWCount) {
                            posArrayList.add(j);
                        }
                    }
                }

                for (int i = posArrayList.size() - 1; i >= 0; i--) {
                    if (count != 0) {
                        int pos = posArrayList.get(i);
                        if (playingArray.get(pos).getId() != null) {
                            DataAccessPlayerInfo.getInstance()
                                    .getgTeamSubsArrayList()
                                    .add(playingArray.get(pos));
                            resetCaptainInArray(
                                    playingArray.get(pos).getId(),
                                    DataAccessPlayerInfo.getInstance()
                                            .getgTeamSubsArrayList());

                        }
                        DataAccessPlayerInfo.getInstance()
                                .getGteamPlayingXIArrayList()
                                .remove(pos);
                        count--;
                    }
                }
            }

            resetPitchPlayer();

            // The subs are reordered only after both lists have reached their final sizes for the
            // new formation.
            maintainSubArrayPosition(newdefplayingPlayers,
                    newmidplayingPlayers, newfwdplayingPlayers);

            // Builds the full layout as goalkeeper-defenders-midfielders-forwards-subs. Example:
            // 4-4-2 gives "1-4-4-2-4", which is 15 players in all.
            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers
                    + "-" + fwdplayingPlayers + "-4");

        } else {
            // No players have been picked, so the pitch is reset and laid out empty with 1
            // goalkeeper and 4 subs around the new formation.
            resetPitchPlayer();
            formationType = type;
            setUpSquad("1-" + type + "-4");
            setformationInd(type);
            tv_formationStyle.setText(type);
        }
    }


    /**
     * The type argument is not read. The id is looked up from the formationType field, so callers
     * must set that field before calling this method.
     */
    public void setformationInd(String type) {
        for (int i = 1; i < 9; i++) {
            final String formation = Utils.getFormationStyle(String.valueOf(i));
            if (formation.equalsIgnoreCase(formationType)) {
                DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(
                        String.valueOf(i));
                break;
            }
        }
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String mdId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String baseUrl = GlobalApplication.getInstance().getBaseurl();

        // The icon is loaded only when the stored flag is "1".
        if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            String url = baseUrl + "/images/formations/icons/" + mdId + ".png";
            ImageLoader.loadImageWithGlide(url, R.drawable.default_circle_formation, img_manageTeamformationBtn);
        } else {
            String tempurl = baseUrl + "/images/formations/md" + mdId + ".png";
        }
    }

    public void makeNewCaptain(PlayerInfo playerInfo) {
        // The old captain is cleared first, so at most one player is flagged once the new one is
        // set.
        removeOldCaptain();
        boolean isNewCaptainSelected = false;
        ArrayList<PlayerInfo> playingArray = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        for (int i = 0; i < playingArray.size(); i++) {

            if (!isNewCaptainSelected) {
                // Only the first XI entry with a matching id is flagged.
                if (playerInfo.getId().equalsIgnoreCase(playingArray.get(i).getId())) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(i)
                            .setIsCaptain("1");
                    isNewCaptainSelected = true;
                }
            }
        }

        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        String newCaptainId = playerInfo.getId();
        String newCaptainskill = playerInfo.getSkill();

        // Null slots are skipped but still counted, so i stays equal to the player's child index
        // in the row for that skill.
        for (int i = 0; i < squadHashMap.get(newCaptainskill).size(); i++) {
            if (squadHashMap.get(newCaptainskill).get(i) == null) {
                continue;
            }
            if (squadHashMap.get(newCaptainskill).get(i).getId()
                    .equalsIgnoreCase(newCaptainId)) {

                // Stored as id, skill and slot index joined by "c". removeOldCaptain splits on
                // that letter, so the id and skill must not contain a lowercase "c" themselves.
                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(
                        newCaptainId + "c" + newCaptainskill + "c" + i);
                int newcaptainPost = i;
                showorremoveCaptain(newCaptainskill, newCaptainId,
                        newcaptainPost, playerInfo, "1");
                break;
            }
        }

    }

    // remove old captain
    public void removeOldCaptain() {
        String oldCaptainInfo = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        // A stored value without "c" means there is no captain to clear.
        if (oldCaptainInfo.contains("c")) {
            String oldcaptainId = oldCaptainInfo.split("c")[0];
            String oldcaptainSkill = oldCaptainInfo.split("c")[1];
            ArrayList<PlayerInfo> playingArray = DataAccessPlayerInfo.getInstance()
                    .getGteamPlayingXIArrayList();
            for (int i = 0; i < playingArray.size(); i++) {
                if (oldcaptainId.equalsIgnoreCase(playingArray.get(i).getId())) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList()
                            .get(i).setIsCaptain("0");
                    break;
                }
            }
            for (int i = 0; i < squadHashMap.get(oldcaptainSkill).size(); i++) {
                if (squadHashMap.get(oldcaptainSkill).get(i) == null) {
                    continue;
                }
                if (squadHashMap.get(oldcaptainSkill).get(i).getId()
                        .equalsIgnoreCase(oldcaptainId)) {
                    int captainPost = i;

                    // The pitch view is refreshed only for a player who is currently selected. The
                    // XI flag above is cleared either way.
                    if ((squadHashMap.get(oldcaptainSkill).get(i).isPlayerSelected.equalsIgnoreCase("true"))) {
                        showorremoveCaptain(oldcaptainSkill, oldcaptainId,
                                captainPost, squadHashMap.get(oldcaptainSkill)
                                        .get(captainPost), "0");
                    }
                    break;
                }
            }
        }
    }


    /**
     * captainPost is used as a child index in the row chosen by the skill id. A skill matching
     * none of the four ids changes nothing.
     */
    public void showorremoveCaptain(String captainSkillId,
                                    String captainPlayerId, int captainPost, PlayerInfo playerInfo,
                                    String addorRemoveCaptain) {

        if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            CustomPlayerView gkView = (CustomPlayerView) lin_teamgk
                    .getChildAt(captainPost);
            gkView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            CustomPlayerView dfView = (CustomPlayerView) lin_teamdf
                    .getChildAt(captainPost);
            dfView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            CustomPlayerView mfView = (CustomPlayerView) lin_teammf
                    .getChildAt(captainPost);
            mfView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);

        } else if (captainSkillId
                .equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            CustomPlayerView fwView = (CustomPlayerView) lin_teamfw
                    .getChildAt(captainPost);
            fwView.setData(playerInfo.getPlayerDisplayName(), "price", false, playerInfo.getTeamId(), false, addorRemoveCaptain, false, playerInfo);
        }
    }


}
