package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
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
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    TextView txt_group_matchday;
    TextView tv_formationStyle;
    private LinearLayout lin_teamgk;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamfw;
    private LinearLayout lin_teamsubs;
    String formationType = "4-4-2";
    TextView tv_onBoarding_reset_title;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    private TextView txt_noti;

    String formationStyle = "";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";

    MyTransMap transMap;
    String oldCaptainwithskillPos = "";


    public void highlightappropSubs(PlayerInfo objectPlayerInfo_tag, int playerPositioninList) {

        int def = 0, mif = 0, fwd = 0;
        try {
            defplayingPlayers = formationType.split("-")[0];

            midplayingPlayers = formationType.split("-")[1];

            fwdplayingPlayers = formationType.split("-")[2];


            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (formationType.split("-1").length > 0) {
            def = Integer.parseInt(formationType.split("-")[0]);

            mif = Integer.parseInt(formationType.split("-")[1]);

            fwd = Integer.parseInt(formationType.split("-")[2]);
        }

        boolean canSubs = false;
        boolean gkcanSubs = false, defcanSubs = false, mdcanSubs = false, fwcanSubs = false;
        if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            gkcanSubs = true;
            defcanSubs = false;
            mdcanSubs = false;
            fwcanSubs = false;
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            if (def == GlobalApplication.getInstance().MIN_DF) {
                defcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            if (mif == GlobalApplication.getInstance().MIN_MD) {
                mdcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        } else if (objectPlayerInfo_tag.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            if (fwd == GlobalApplication.getInstance().MIN_FW) {
                fwcanSubs = true;
            } else {
                defcanSubs = true;
                mdcanSubs = true;
                fwcanSubs = true;
            }
        }

        for (int i = 0; i < 4; i++) {
            CustomPlayerView customPlayerViewBenchTemp = (CustomPlayerView) lin_teamsubs.getChildAt(i);
            if (teamSubList != null && teamSubList.size() > i && teamSubList.get(i) != null) {
                if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                    canSubs = gkcanSubs;
                    if (gkcanSubs) {

                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));
                        }

                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("2")) {
                    canSubs = defcanSubs;
                    if (defcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));

                        }


                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("3")) {
                    canSubs = mdcanSubs;
                    if (mdcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {

                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));
                        }

                    } else {

                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("4")) {
                    canSubs = fwcanSubs;
                    if (fwcanSubs) {


                        if (teamSubList.get(i).isPlayerSelected != null && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {

                            customPlayerViewBenchTemp.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", canSubs, teamSubList.get(i));

                        }

                    } else {
                        customPlayerViewBenchTemp.setOnDragListener(null);
                    }
                }
            }
        }


    }


    public void highlightappropPlayers(PlayerInfo objectPlayerInfo_tag) {

        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
        String skillID = "";
        int def = 0, mif = 0, fwd = 0;
        try {
            def = Integer.parseInt(formationType.split("-")[0]);

            mif = Integer.parseInt(formationType.split("-")[1]);

            fwd = Integer.parseInt(formationType.split("-")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        boolean canSubs = true;
        boolean gkcanSubs = false, defcanSubs = true, mdcanSubs = true, fwcanSubs = true;
        switch (Integer.parseInt(objectPlayerInfo_tag.getSkill())) {

            case 1:
                gkcanSubs = true;
                defcanSubs = false;
                mdcanSubs = false;
                fwcanSubs = false;
                break;

            case 2:
                defcanSubs = true;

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


        if (gkcanSubs) {
            canSubs = gkcanSubs;
            skillID = GlobalApplication.getInstance().GK_ID;
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                CustomPlayerView customPlayerViewTemp = (CustomPlayerView) lin_teamgk.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoGK = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoGK.isPlayerSelected.equalsIgnoreCase("true")) {
                        customPlayerViewTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }


                }

            }

        } else {
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                CustomPlayerView customPlayerViewTemp = (CustomPlayerView) lin_teamgk.getChildAt(i);
                customPlayerViewTemp.setOnDragListener(null);
            }
        }
        if (defcanSubs) {
            canSubs = defcanSubs;
            skillID = GlobalApplication.getInstance().DF_ID;
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewDefTemp = (CustomPlayerView) lin_teamdf.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoDef = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoDef.isPlayerSelected.equalsIgnoreCase("true")) {
                        customPlayerViewDefTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewDefTemp = (CustomPlayerView) lin_teamdf.getChildAt(i);
                customPlayerViewDefTemp.setOnDragListener(null);
            }
        }
        if (mdcanSubs) {
            canSubs = mdcanSubs;
            skillID = GlobalApplication.getInstance().MF_ID;
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewMfTemp = (CustomPlayerView) lin_teammf.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoMf = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoMf.isPlayerSelected.equalsIgnoreCase("true")) {

                        customPlayerViewMfTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));


                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                CustomPlayerView customPlayerViewMfTemp = (CustomPlayerView) lin_teammf.getChildAt(i);
                customPlayerViewMfTemp.setOnDragListener(null);
            }
        }

        if (fwcanSubs) {
            canSubs = fwcanSubs;
            skillID = GlobalApplication.getInstance().FW_ID;
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                CustomPlayerView customPlayerViewFwTemp = (CustomPlayerView) lin_teamfw.getChildAt(i);

                if (i < squadHashMap.get(skillID).size()) {

                    PlayerInfo objectPlayerinfoFW = squadHashMap.get(skillID).get(i);
                    if (objectPlayerinfoFW.isPlayerSelected.equalsIgnoreCase("true")) {

                        customPlayerViewFwTemp.setData((squadHashMap.get(skillID).get(i)).getPlayerDisplayName(), "price", false, (squadHashMap.get(skillID).get(i)).getTeamId(), false, (squadHashMap.get(skillID).get(i)).getIsCaptain(), canSubs, squadHashMap.get(skillID).get(i));

                    }

                }
            }

        } else {
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                CustomPlayerView customPlayerViewFwTemp = (CustomPlayerView) lin_teamfw.getChildAt(i);
                customPlayerViewFwTemp.setOnDragListener(null);
            }
        }


    }

    @Override
    public void unReadCount(String strCnt) {
        if (!strCnt.equalsIgnoreCase("0") && !strCnt.equalsIgnoreCase("")) {
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText("" + strCnt);
        } else {
            txt_noti.setVisibility(View.GONE);
        }
    }


    public void clearMaintianedList() {

        try {
            DataAccessPlayerInfo.getInstance().getFormationClass().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists();


            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").clear();


            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").clear();
            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").clear();
            if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4") != null)
                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        backPopUp(FifaTeamCreationActivity.this);
    }

    public void displaySubsInd(boolean canShow) {

        for (int i = 0; i < 4; i++) {
            CustomPlayerView teamsub = (CustomPlayerView) lin_teamsubs.getChildAt(i);
            if (!teamSubList.isEmpty() && teamSubList.get(i) != null) {
                teamsub.setData(teamSubList.get(i).getPlayerDisplayName(), "price", canShow, teamSubList.get(i).getTeamId(), false, "0", false, teamSubList.get(i));
                String subskillid = teamSubList.get(i).getSkill();
                int pos = 0;
                for (int k = 0; k < squadHashMap.get(subskillid).size(); k++) {
                    if (squadHashMap.get(subskillid).get(k) != null && teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(subskillid).get(k).getId())) {
                        pos = k;
                        break;

                    }
                }
                teamsub.setTag(teamSubList.get(i).getSkill() + "s" + pos);
            }
        }

    }

    public boolean checkAllPlayerSelectedonAutoFill() {
        ArrayList<PlayerInfo> listGK = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1");
        for (int gk = 0; gk < listGK.size(); gk++) {
            if (listGK.size() != 2 || listGK.get(gk) == null)
                return false;

        }

        ArrayList<PlayerInfo> listDef = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2");
        for (int df = 0; df < listDef.size(); df++) {
            if (listDef.size() != 5 || listDef.get(df) == null)
                return false;
        }

        ArrayList<PlayerInfo> listMid = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3");
        for (int mf = 0; mf < listMid.size(); mf++) {
            if (listMid.size() != 5 || listMid.get(mf) == null)
                return false;
        }


        ArrayList<PlayerInfo> listFor = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4");
        for (int fw = 0; fw < listFor.size(); fw++) {
            if (listFor.size() != 3 || listFor.get(fw) == null)
                return false;
        }
        return true;
    }

    public void setUpComingFixturesTitle(String sMatchday) {

        txt_group_matchday.setText(transMap.get("md_" + sMatchday));

    }

    public void onBoardingRest() {

        SharedPreferences appPreferences = GlobalApplication.getInstance().getAppPreferences();
        if (appPreferences.getString("isTeamObtained", "").equalsIgnoreCase("0") || appPreferences.getString("isTeamObtained", "").equalsIgnoreCase("")) {
            tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(FifaTeamCreationActivity.this, R.color.reset_inactive_color));
            for (int i = 0; i < squadHashMap.get("1").size(); i++) {
                if (squadHashMap.get("1").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("1").get(i).setIsCaptain("0");

                squadHashMap.get("1").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("2").size(); i++) {
                if (squadHashMap.get("2").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("2").get(i).setIsCaptain("0");

                squadHashMap.get("2").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("3").size(); i++) {
                if (squadHashMap.get("3").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("3").get(i).setIsCaptain("0");

                squadHashMap.get("3").get(i).setBenchPosition("0");
            }

            for (int i = 0; i < squadHashMap.get("4").size(); i++) {
                if (squadHashMap.get("4").get(i).getIsCaptain().equalsIgnoreCase("1"))
                    squadHashMap.get("4").get(i).setIsCaptain("0");

                squadHashMap.get("4").get(i).setBenchPosition("0");
            }
            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
            DataAccessPlayerInfo.getInstance().setG15SelectedPlayerHashMap(oldsquadHashMap);
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            resetPitchPlayer();
            formationType = formationStyle = DataAccessPlayerInfo.getInstance().getDefaultFormation();
            oldCaptainwithskillPos = "";
            setformationInd(formationType);
            tv_formationStyle.setText(formationType);
            try {
                defplayingPlayers = formationStyle.split("-")[0];
                midplayingPlayers = formationStyle.split("-")[1];
                fwdplayingPlayers = formationStyle.split("-")[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i_formation = 1; i_formation < 9; i_formation++) {
                if (Utils.getFormationStyle(String.valueOf(i_formation)).equalsIgnoreCase(formationStyle)) {
                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i_formation));
                    break;
                }

            }
            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            setupTeamNSubs("1-" + DataAccessPlayerInfo.getInstance().getDefaultFormation() + "-4");
        } else
            return;
    }

    public boolean isPlayingXiPlayer(String skilId, String playerId) {
        if (oldsquadHashMap != null && oldsquadHashMap.get(skilId) != null) {
            for (int i = 0; i < oldsquadHashMap.get(skilId).size(); i++) {
                if (oldsquadHashMap.get(skilId).get(i).getId().equalsIgnoreCase(playerId)) {
                    return oldsquadHashMap.get(skilId).get(i).getBenchPosition().equalsIgnoreCase("0") ? true : false;
                }

            }
        }
        return false;
    }

}
