package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;
import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import java.util.ArrayList;
import java.util.HashMap;

//Main Activity OF Fifa Team Screen.
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    PlayerDetailAsync playerDetailAsync;
    SharedPreferences pref;



    /**
     * This holds a tag in the same "p"/"s" form that onClick parses.
     */
    String tobeSubstituted = "";
    String withWhomSubstituted = "";
    /**
     * This is kept as the text "true" or "false", not as a boolean.
     */
    private String isSubstituteClicked = "false";
    private String isSkill = "";


    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    MyTransMap transMap;

    /**
     * There is one pending-transfer list per position group. They are unselected with codes "1" to
     * "4" in the same order.
     */
    ArrayList<TransferInfo> gktransferList=new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList=new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList=new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList=new ArrayList<TransferInfo>();
    boolean isPopupClickAvailable = false;
    /**
     * View tags set the action: "p" for a starting slot, "s" for a substitute slot, a comma for a
     * player id.
     */
    public   View.OnClickListener playerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

// This flag is set to true just before PlayerDetailAsync starts. While it is true, every tap on
// any player is ignored. It goes back to false here only when there is no network.
if(!isPopupClickAvailable) {

    try {
        String playerObject = v.getTag().toString();//skillId+"p+playerPosition"
        String skillId = null;
        // This local pref shadows the activity's pref field.
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // The field is reloaded from DataAccessPlayerInfo on every tap, so changes made elsewhere
        // show up here.
        squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();


        if (playerObject.toString().contains("p")) {
            // This local map from getHmap() shadows the field for the rest of the "p" branch, so
            // the checks below read it and not the map loaded just above.
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
            // A tag looks like skillId + "p" + slot index, so "3p2" gives skill "3" and slot 2.
            skillId = playerObject.toString().split("p")[0];
            String playerposition = playerObject.toString().split("p")[1];
int playerPosition1=0     ;
            try {
                playerPosition1=Integer.parseInt(playerposition);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onClickPlayerError:");
            }
            // A slot index of "-1" never reaches a list lookup and goes to
            // managePlayerListNTransferMapInTransfer instead.
            if (!playerposition.equalsIgnoreCase("-1")) {
                int playerPos = Integer.parseInt(playerposition);
                // The size test comes before get(playerPos), so an index past the end falls
                // through to the picker branches and does not throw.
                if ((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && "true".equalsIgnoreCase(squadHashMap.get(skillId).get(playerPos).isPlayerSelected)) {
                    GlobalApplication.getInstance();
                    // In substitution mode, this tap finishes a swap at once, pairing with
                    // tobeSubstituted, and needs no network.
                    if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                        withWhomSubstituted = playerObject;
                        checkAndSubstituteWithPlayer();
                        displayPlayersNSubs();
                    } else {

                        boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
                        if (isNetworkAvailable) {
                            // The tapped tag is kept so a later tap in substitution mode can pair
                            // with it.
                            tobeSubstituted = playerObject;
                            isPopupClickAvailable = true;
                            playerDetailAsync = new PlayerDetailAsync();
                            playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), v, Integer.parseInt(playerposition), "p");
                        } else {
                            isPopupClickAvailable = false;
                            Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                else if((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")){

                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    if(DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId)!=null){

                        // Move the clicked player's transfer entry to the front of the list
                        for (int j = 0; j <DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {


                            String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                            // This uses playerPosition1, which stays 0 if the slot text did not
                            // parse.
                            if(squadHashMap.get(skillId).get(playerPosition1).getId().equalsIgnoreCase(transferlistPlayerId)){

                                TransferInfo transferinfo=DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0,transferinfo);
                            }
                        }


                    }
                    // Before the picker opens, incoming players whose transfer is still "false"
                    // are unselected. Codes "1" to "4" follow the gk, df, mf, fw lists.
                    for (int i = 0; i <gktransferList.size() ; i++) {
                        if(gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                        }
                    }
                    for (int i = 0; i < dftransferList.size(); i++) {
                        if(dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                        }
                    }
                    for (int i = 0; i <mftransferList.size() ; i++) {
                        if(mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                        }

                    }
                    for (int i = 0; i <fwtransferList.size() ; i++) {
                        if(fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

                        }
                    }

                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    // The picker's team and price filters are cleared so that it opens unfiltered.
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    // Every picker launch in this listener uses request code 15.
                    // isSubstituteClicked and isSkill, set after the launch, record whether a
                    // starting or substitute slot was tapped, and for which skill.
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }

                else {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }
            } else {
                managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "p");
                isSubstituteClicked = "false";
                isSkill = skillId;
            }
        } else if (playerObject.toString().contains("s")) {


            // Substitutes sit in one flat list and are not keyed by skill, so the slot index
            // points straight into it.
            ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            pref.edit();
            // For substitute tags, "s" splits skill from slot the same way "p" does for starters.
            skillId = playerObject.toString().split("s")[0];
            String playerposition = playerObject.toString().split("s")[1];
            int playerPosition1=0;
            try {
                playerPosition1=Integer.parseInt(playerposition);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onClickSubsError:");
            }
            if (!playerposition.equalsIgnoreCase("-1")) {
                int playerPos = Integer.parseInt(playerposition);
                if ((subsArray.size() > 0) && (subsArray.size() > playerPos) && "true".equalsIgnoreCase(subsArray.get(playerPos).isPlayerSelected)) {
                    GlobalApplication.getInstance();

                    if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                        withWhomSubstituted = playerObject;
                        checkAndSubstituteWithSub();
                        displayPlayersNSubs();

                    } else {

                        boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
                        if (isNetworkAvailable) {
                            isPopupClickAvailable = true;
                            tobeSubstituted = playerObject;

                            playerDetailAsync = new PlayerDetailAsync();
                            playerDetailAsync.execute(subsArray.get(Integer.parseInt(playerposition)), v, Integer.parseInt(playerposition), "s");
                        } else {
                            isPopupClickAvailable = false;
                            Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                        }


                    }


                } else if((squadHashMap.get(skillId).size() > 0) && (squadHashMap.get(skillId).size() > playerPos) && squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")){

                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());

                    // Move the clicked player's transfer entry to the front of the list
                    for (int j = 0; j <DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {

                        String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                        if(squadHashMap.get(skillId).get(playerPosition1).getId().equalsIgnoreCase(transferlistPlayerId)){

                            TransferInfo transferinfo=DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0,transferinfo);
                        }
                    }

                    for (int i = 0; i <gktransferList.size() ; i++) {
                        if(gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                        }
                    }
                    for (int i = 0; i < dftransferList.size(); i++) {
                        if(dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                        }
                    }
                    for (int i = 0; i <mftransferList.size() ; i++) {
                        if(mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                        }

                    }
                    for (int i = 0; i <fwtransferList.size() ; i++) {
                        if(fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                            DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

                        }
                    }
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    // "true" marks that the picker was opened from a substitute slot. Starter
                    // branches store "false".
                    isSubstituteClicked = "true";
                    isSkill = skillId;
                } else {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                    intent.putExtra("Skill_Id", skillId + "");
                    intent.putExtra("Player_Id", "-1");
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "true";
                    isSkill = skillId;
                }
            } else {
                managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "s");
                isSubstituteClicked = "true";
                isSkill = skillId;
            }

        } else {
            String playerId = null;
            // A tag without "p" or "s" is read as "skillId,playerId".
            if (playerObject.contains(",")) {
                skillId = playerObject.split(",")[0];
                playerId = playerObject.split(",")[1];
            }
            // A player id of "-1" opens the picker only when removeIsSelectedBeforeAuto returns
            // true.
            if (playerId.equalsIgnoreCase("-1")) {
                boolean isRemoved = removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList());
                if (isRemoved) {
                    Intent intent = new Intent(FifaTeamCreationActivity.this, AddPlayerActivity.class);
                    TeamFilterDataAccess.getInstance().setSelectedTeam("");
                    TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                    DataAccessPlayerInfo.getInstance().setIsFromTransfer(false);
                    intent.putExtra("Skill_Id", skillId);
                    intent.putExtra("Player_Id", playerId);

                    startActivityForResult(intent, 15);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);
                    isSubstituteClicked = "false";
                    isSkill = skillId;
                }
            } else {
if(!isPopupClickAvailable) {
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
    // This is a linear search by id. The break means only the first match gets a detail popup.
    for (int i = 0; i < squadHashMap.get(skillId).size(); i++) {
        if (squadHashMap.get(skillId).get(i).getId().equalsIgnoreCase(playerId)) {
            HandleJson.getInstance();
            boolean isNetworkAvailable = HandleJson.checkConnection(FifaTeamCreationActivity.this);
            if (isNetworkAvailable) {
                isPopupClickAvailable = true;
                playerDetailAsync = new PlayerDetailAsync();
                // This call passes three arguments, with no "p"/"s" marker, unlike the calls from
                // slot tags.
                playerDetailAsync.execute(squadHashMap.get(skillId).get(i), v, i);
            } else {
                isPopupClickAvailable = false;
                Toast.makeText(FifaTeamCreationActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
            }

            break;
        }
    }
}
            }
        }

    } catch (Exception e) {
        // Any exception while reading a tag or a list ends the click with no visible result.
        e.printStackTrace();
    }

        }

        }

    };
}
