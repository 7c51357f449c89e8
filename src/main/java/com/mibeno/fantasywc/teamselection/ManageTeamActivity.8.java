package com.mibeno.fantasywc.teamselection;
import android.content.Intent;

import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import java.util.ArrayList;
import java.util.HashMap;

public class ManageTeamActivity
        extends CustomSlidingMenuActivity implements
        OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    /**
     * Current squad per position key, compared against usersquad in maintainSubsList.
     */
    HashMap<String,ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    /**
     * Squad as it was before edits, handed to DataAccessPlayerInfo as the old map for transfer
     * cost.
     */
    HashMap<String,ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();

    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();
    UserSquadInfo usersquad;
    String playerId;
    /**
     * Reset to 0 on each maintainSubsList call, then summed from the points of starters moved to
     * the bench.
     */
    int usersPointsDeduction = 0;
    boolean isCaptainChangeUserLoosePoints = false;




    /**
     * Rebuilds the shared substitute list from the current squad and returns how many saved
     * players moved between the starting side and the bench. squadHashMap must hold keys "1" to
     * "4", or get(...).size() throws. isCaptainChangeUserLoosePoints is only ever set to true
     * here, never reset.
     */
    public int maintainSubsList() {
        int iAlterCount = 0;
        usersPointsDeduction = 0;
        // Cleared first, so the shared list holds only the changes found by this call.
        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
        if(usersquad!=null&&(usersquad.usersPlayerInfoArrayList!=null))
        {

            // Keys "1" to "4" hold goalkeepers, defenders, midfielders and forwards, the same
            // order as the gk, df, mf and fw transfer lists. The four loops below differ only in
            // the key.
            for(int i=0;i<squadHashMap.get("1").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    // A player is recorded only when his ids match, ignoring case, and his bench
                    // position differs from the saved one. Players with no change are left out of
                    // the substitute list.
                    if((squadHashMap.get("1").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("1").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            // If any parse fails, the values not yet parsed stay 0, so the entry
                            // falls into the starter and bench branch below.
                            iChangedPos = Integer.parseInt(squadHashMap.get("1").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            // A points value of "-" counts as zero points.
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            // Both positions above 0 means a reorder within the bench. That is not
                            // counted and costs no points, but it is still added to the substitute
                            // list.
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                // A swap moves two players and each is counted, so one starter and
                                // bench swap adds 2.
                                iAlterCount++;
                                // Only a saved starter (bench position 0) who had points costs
                                // points. A bench player coming on is counted but deducts nothing.
                                // For example, a starter with "6" moved to bench position 2 adds 6
                                // to usersPointsDeduction.
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListGKError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("1").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("1").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("2").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("2").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("2").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("2").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListDFError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("2").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("2").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("3").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("3").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("3").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("3").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsMFListError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("3").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("3").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("4").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("4").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("4").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("4").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListFWError:");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("4").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("4").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
        }
        return iAlterCount;
    }



    /**
     * Clears pending transfers and opens AddPlayerActivity for the given position key. When
     * isAxtual is true, objectId is split on keyIdDist and its third part must parse as an int.
     * The split takes keyIdDist as a regular expression.
     */
    public void managePlayerListNTransferMapInTransfer(
            String position, String objectId, boolean isAxtual, String keyIdDist){

        // Called before the per-position transfer lists below are read.
        manageTransferMap();

        int i = 0;
        
        // Entries whose isTransfered text is "false", ignoring case, have their incoming player
        // unselected under that position key. The flag is compared as text, not as a boolean.
        for (i = 0; i < gktransferList.size(); i++) {
            if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
            }
        }
        for (i = 0; i < dftransferList.size(); i++) {
            if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
            }
        }
        for (i = 0; i < mftransferList.size(); i++) {
            if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
            }
        }
        for (i = 0; i < fwtransferList.size(); i++) {
            if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

            }
        }
        Intent addPlayerActivityIntent = new Intent(this, AddPlayerActivity.class);

        if (isAxtual) {

            // Moves the transfer entry for the clicked slot to the front of this position's list.
            // Remove then add keeps the size, and entries after j keep their indexes, so none is
            // skipped. If several entries match, the last one ends up first.
            for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap()
                    .get(position).size(); j++) {
                
            	int transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap()
                        .get(position).get(j).position;
                // the clicked position is the third part of the object id
                int transferMapclicked = Integer.parseInt(objectId.toString().split(keyIdDist)[2]);

                if (transferlistPlayerId == transferMapclicked) {
                	
                    TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position).get(j);

                    DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position).
                    remove(j);
                    DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position)
                            .add(0, transferinfo);
                }
            }
        }

        addPlayerActivityIntent.putExtra("Skill_Id", position);
        // "-1" is passed as Player_Id, not an id from the squad.
        addPlayerActivityIntent.putExtra("Player_Id", "-1");

        // The team and price filters are cleared before the picker opens. Transfer mode and the
        // old squad map are set on the shared singleton, which the picker reads.
        TeamFilterDataAccess.getInstance().setSelectedTeam("");
        TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
        DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
        DataAccessPlayerInfo.getInstance().setOldHashMapTransferCost(oldsquadHashMap);

        // The result comes back through onActivityResult with request code 15.
        startActivityForResult(addPlayerActivityIntent, 15);
    }
   
    

}
