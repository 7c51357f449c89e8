package com.mibeno.fantasywc.teamselection;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Screen for managing the squad. Both maps are keyed by skill id. squadHashMap holds the current
 * players, where a null entry marks an empty slot, and oldsquadHashMap holds the squad it is
 * compared against. Its entries are read without null checks, so they must not be null.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail,
        CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();

    String playerId;


    /**
     * Rebuilds the selected squad from the transfer map. Each transferred entry moves its
     * in-player to the entry's position index, and each other entry inserts a null placeholder
     * there. Kept players are then moved back to their old indexes. Any exception, such as a
     * missing group, a null flag or a position past the list end, is printed and stops the
     * remaining work, including that final adjustment, leaving the lists partly rearranged.
     */
    private void placePlayersinPosition() {
        try{
            // This local map hides the field of the same name. The placement below works on the
            // map returned here, while adjustPlayersInoldPosition works on the fields.
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance()
                    .getG15SelectedPlayerHashMap();

            HashMap<String, ArrayList<TransferInfo>> transferMap = DataAccessPlayerInfo
                    .getInstance().getgSelectedPlayerTransferHashMap();

            int i = 0, j = 0, position;
            String skillId, playerId, isTransferedFlag, outPlayerId,benchPos,isCaptain;
            // sorting based on positions
            sorttransferList(transferMap.get("1"));
            sorttransferList(transferMap.get("2"));
            sorttransferList(transferMap.get("3"));
            sorttransferList(transferMap.get("4"));


            skillId = GlobalApplication.getInstance().GK_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain = transferMap.get(skillId).get(i).outPlayerIsCaptain;

                // Only the text "true", in any letter case, counts as a transfer, and a null flag
                // throws.
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            // Removing before inserting keeps the list size unchanged for this
                            // player. The position must not exceed the size after removal: with
                            // four entries, re-adding at 3 works, while re-adding at 5 throws.
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);

                            // Only goalkeeper moves are recorded as transfers here, and only when
                            // the in and out ids differ ignoring case. The defender, midfield and
                            // forward loops below only reposition players.
                            if (!playerId.equalsIgnoreCase(outPlayerId)) {

                                UsersTransferList transfer = new UsersTransferList();

                                // Creating in player data structure
                                transfer.InPlayerId = playerId;
                                // Both the in and out field position ids take the entry's bench
                                // position.
                                transfer.InPlayerFieldPosId = benchPos;
                                transfer.InPlayerTeamId = squadHashMap.get(skillId).get(position).getTeamId();
                                transfer.InPlayerName = squadHashMap.get(skillId).get(position).getPlayerDisplayName();
                                transfer.InTeamCode = squadHashMap.get(skillId).get(position).getTeamShortCode();

                                // Creating out player data structure
                                transfer.OutPlayerId = outPlayerId;
                                transfer.OutPlayerFieldPosId = benchPos;
                                transfer.OutPlayerTeamId = transferMap.get(skillId).get(i).outplayerteamId;
                                transfer.OutPlayerName = transferMap.get(skillId).get(i).outplayerName;
                                transfer.OutTeamCode = transferMap.get(skillId).get(i).teamShortcode;

                                DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                        .add(transfer);
                            }
                        }
                    }
                } else {

                    // A non-transferred entry clears its in-player id and reserves its index with
                    // a null. This grows the list by one and shifts later entries right: inserting
                    // at 1 in [A, B] gives [A, null, B].
                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);

                }
            }

            skillId = GlobalApplication.getInstance().DF_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {

                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);

                }
            }

            skillId = GlobalApplication.getInstance().MF_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {
                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);
                }
            }


            skillId = GlobalApplication.getInstance().FW_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {

                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);
                }
            }

            adjustPlayersInoldPosition(); // places players back in their old positions
        }catch (Exception e){
            e.printStackTrace() ;
        }

    }

    /**
     * Moves every player still present in the old squad back to the index it had there and
     * restores its old bench position. Each match is swapped into index i, so whatever was at i
     * moves to the player's former index j. Players not in the old squad end up wherever the swaps
     * leave them. An old index beyond the end of the current list throws, and nothing in this
     * method catches it.
     */
    public void adjustPlayersInoldPosition() {
        String playerId, skillId;

        skillId = GlobalApplication.getInstance().GK_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    // Both branches restore the bench position, and only a player away from its
                    // old index is swapped. Swapping rather than inserting keeps the list length
                    // unchanged.
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }


        skillId = GlobalApplication.getInstance().DF_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

        skillId = GlobalApplication.getInstance().MF_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

        skillId = GlobalApplication.getInstance().FW_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

    }

    /**
     * Rebuilds the user's transfer list by comparing the current squad with the old squad, one
     * skill group at a time. For each non-null player whose id is absent from the old group, one
     * transfer is recorded that pairs it with the old player at the same index. An exception, such
     * as a missing group or an old list shorter than the current one, is printed and ends the
     * rebuild.
     */
    public void maintainTransferListNCount() {

        try{
            int i, j;
            String newPlayerId, skillId;

            // The shared transfer list is rebuilt from scratch on every call, so entries recorded
            // earlier, including those from placePlayersinPosition, are dropped. If an exception
            // stops the rebuild partway, the list keeps only the entries added before it.
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();

            skillId = GlobalApplication.getInstance().GK_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {

                // Null slots are empty positions and never produce a transfer.
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    // Ids are matched ignoring case, and the scan continues after a hit. The
                    // result only says whether the id appears anywhere in the old group.
                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    // The out player is taken from the old list at the same index as the newcomer,
                    // not found by search. This pairing is right only when kept players already
                    // sit at their old indexes, which adjustPlayersInoldPosition arranges, so that
                    // a newcomer occupies the slot of the player it replaced.
                    if (!found) {
                        // The newcomer takes the bench position of the slot it fills, so the in
                        // and out field position ids recorded below are always equal.
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();

                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();

                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }


            skillId = GlobalApplication.getInstance().DF_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {

                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }


            skillId = GlobalApplication.getInstance().MF_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);

                    }
                }
            }


            skillId = GlobalApplication.getInstance().FW_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sorts the list in place by ascending position. Collections.sort is stable, so entries with
     * the same position keep their relative order. A null list throws.
     */
    private void sorttransferList(ArrayList<TransferInfo> transferInfos) {
        Collections.sort(transferInfos, new Comparator<TransferInfo>() {
            @Override
            public int compare(TransferInfo transferinfo1,
                               TransferInfo transferinfo2) {
                int lhsPosition = transferinfo1.position;
                int rhsPosition = transferinfo2.position;
                return lhsPosition < rhsPosition ? -1
                        : lhsPosition > rhsPosition ? 1 : 0;
            }
        });
    }
}
