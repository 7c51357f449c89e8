package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements	OnUnReadCountAvail {
	
	ImageView img_auto;
	LinearLayout lly_auto;

	String def = "DEF", mid = "MID", fwd = "FWD";
	boolean isBudgetOvershoot = false;
	/**
	 * This is compared case-insensitively with "true", so any other value means no substitute was
	 * clicked.
	 */
	private String isSubstituteClicked = "false";
	private String isSkill = "";

	ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<PlayerInfo>();

	
	HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();

	/**
	 * The counts are defenders, midfielders and forwards, and each must parse as an int.
	 */
	String formationType = "4-4-2";
	int transfersDone = 0, remainingPlayer = 0;

	/**
	 * Rebuilds the eleven and the bench from the 15 picks while keeping players where they already
	 * were, as isPlayerExistsInEleven and isPlayerExistsInBench report.
	 */
	private void creatingTeamwithPositionMaintain(String defCount,String midCount,String fwCount)
	{
		
		squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
		ArrayList<PlayerInfo> benchArray = new ArrayList<>();
		ArrayList<PlayerInfo> goalListArray = new ArrayList<>();
		ArrayList<PlayerInfo> defListArray = new ArrayList<>();
		ArrayList<PlayerInfo> midListArray = new ArrayList<>();
		ArrayList<PlayerInfo> fwdListArray = new ArrayList<>();
		// These are the largest counts per position. Bench slots are 1 + (5 - d) + (5 - m) + (3 -
		// f); for 4-4-2 that is 1 + 1 + 1 + 1 = 4, with 11 playing, making 15.
		int defdefCount=5,defmidCount=5,deffwCount=3;
		int dfCount= Integer.parseInt(defCount);
		int mfCount= Integer.parseInt(midCount) ;
		int fwdCount=  Integer.parseInt(fwCount);
		int i = 0;

		// one bench slot per position that the formation leaves out of the eleven
		ArrayList<PlayerInfo>skillArray=new ArrayList<>();

		PlayerInfo playerInfoGK=new PlayerInfo();
		playerInfoGK.setSkill("1");
		skillArray.add(playerInfoGK);

		for (i = dfCount; i < defdefCount; i++) {
			PlayerInfo playerInfoDef=new PlayerInfo();
			playerInfoDef.setSkill("2");
			skillArray.add(playerInfoDef);
		}

		for (i = mfCount; i < defmidCount; i++) {
			PlayerInfo playerInfoMid=new PlayerInfo();
			playerInfoMid.setSkill("3");
			skillArray.add(playerInfoMid);
		}

		for (i = fwdCount; i < deffwCount; i++) {
			PlayerInfo playerInfoFw=new PlayerInfo();
			playerInfoFw.setSkill("4");
			skillArray.add(playerInfoFw);
		}

		// A null or empty map leaves every list empty, so the eleven is cleared and the subs list
		// holds only placeholders.
		if(squadHashMap != null && squadHashMap.size() > 0)
		{
			 // A position key absent from a non-empty map throws here; onActivityResult's catch
			 // then skips the rest of its rebuild.
			 if(!squadHashMap.get(GlobalApplication.getInstance().GK_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().GK_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 // One keeper on the bench already fills that skill's slot, so this keeper
						 // plays.
						 if(getPlayerArrayCount(benchArray, isSkill) >= 1)
						 {	 
							 goalListArray.add(playerInfo);							
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 // One keeper in the eleven is the limit; any later keeper not already in
						 // the eleven goes to the bench.
						 if(goalListArray.size()>=1)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 goalListArray.add(playerInfo);
						 }
						 					 
					 }				
						 
				 }				 
			 }
			 
			 if(!squadHashMap.get(GlobalApplication.getInstance().DF_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().DF_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 // For the player of the clicked skill, the bench takes him only while it
						 // holds fewer of that skill than the formation leaves out. For 4-4-2 that
						 // is 5 - 4 = 1 defender.
						 if(getPlayerArrayCount(benchArray, isSkill) >= (defdefCount - dfCount))
						 {	 
							 defListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 if(isPlayerExistsInBench(playerInfo.getId()))
									 benchArray.add(playerInfo);
								 else
									 defListArray.add(playerInfo);
									 
						 }
					 }
					 else
					 {
						 // Once this position holds the formation's count, players not already in
						 // the eleven overflow to the bench. Players already in the eleven still
						 // join this list, so it can exceed the count.
						 if(defListArray.size() >= dfCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 defListArray.add(playerInfo);
						 }
						 else
						 {	 
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 defListArray.add(playerInfo);
						 }												
					 }							 
				 }				 
			 }
			 

			 if(!squadHashMap.get(GlobalApplication.getInstance().MF_ID).isEmpty())
			 {	 
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().MF_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= (defmidCount - mfCount))
						 {	 
							 midListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else 
							 	if(isPlayerExistsInBench(playerInfo.getId()))
							 		benchArray.add(playerInfo);
							 	else
									 midListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 if(midListArray.size()>= mfCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 midListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 midListArray.add(playerInfo);
						 }
					 }
				 }	 
			 }

			 if(!squadHashMap.get(GlobalApplication.getInstance().FW_ID).isEmpty())
			 {
				 for(i = 0; i < squadHashMap.get(GlobalApplication.getInstance().FW_ID).size(); i++)
				 {
					 PlayerInfo playerInfo = squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(i);
					 if(playerInfo.skill.equalsIgnoreCase(isSkill) && isSubstituteClicked.equalsIgnoreCase("true"))					 
					 {
						 if(getPlayerArrayCount(benchArray, isSkill) >= (deffwCount - fwdCount))
						 {	 
							 fwdListArray.add(playerInfo);
						 }
						 else
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 	if(isPlayerExistsInBench(playerInfo.getId()))
								 		benchArray.add(playerInfo);
								 	else
										 fwdListArray.add(playerInfo);
						 }
					 }
					 else
					 {
						 if(fwdListArray.size() >= fwdCount)
						 {
							 if(!isPlayerExistsInEleven(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 fwdListArray.add(playerInfo);
						 }
						 else
						 {
							 if(isPlayerExistsInBench(playerInfo.getId()))
								 benchArray.add(playerInfo);
							 else
								 fwdListArray.add(playerInfo);
						 }
					 }							
				 }	 
			  }			 
		 }
				
		 // The shared lists are cleared and refilled in place in GK, DEF, MID, FWD order.
		 // creatingTeamwithPosition replaces them through the setters instead.
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
		 DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
		 
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(goalListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(defListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(midListArray);
		 DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().addAll(fwdListArray);
				
				
		 for (i = 0; i < skillArray.size(); i++) 				 
         {
        	 String skill = skillArray.get(i).getSkill();

             for (int j = 0; j < benchArray.size(); j++) 
             {
                String skillPlayer = benchArray.get(j).getSkill();
                 
                 if (skill.equalsIgnoreCase(skillPlayer))
                 {
                     // Each slot takes the first unused bench player of its skill, and removing
                     // that player stops him filling a second slot. A slot with no match keeps its
                     // placeholder, which has only a skill set.
                     skillArray.set(i, benchArray.get(j));
                     benchArray.remove(j);
                     break;
                 }
             }
         }
		DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().addAll(skillArray);
	}

	/**
	 * Builds the eleven and the bench from list order and benchPosition alone, ignoring where
	 * players were before.
	 */
	private void creatingTeamwithPosition(String defCount,String midCount,String fwCount)
	{
		try {

			// putAll copies only the map entries, so the position lists are still the shared ones.
			HashMap<String, ArrayList<PlayerInfo>> selectedHashmapPlayer = new HashMap<>();
			selectedHashmapPlayer.putAll(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap());

			if (selectedHashmapPlayer != null) {

				ArrayList<PlayerInfo> selectedPlayingXIList = new ArrayList<PlayerInfo>();
				DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
				selectedPlayingXIList.clear();
				int i = 0;
				int defdefCount=5,defmidCount=5,deffwCount=3;
				int dfCount = Integer.parseInt(defCount);
				int mfCount = Integer.parseInt(midCount);
				int fwdCount = Integer.parseInt(fwCount);

				ArrayList<PlayerInfo> skillArray = new ArrayList<>();

				// skillArraySubMaintain holds the same placeholder objects as skillArray. Later
				// set() calls change only skillArray, so this list keeps the bare placeholders.
				skillArraySubMaintain.clear();

				PlayerInfo playerInfoGK = new PlayerInfo();
				playerInfoGK.setSkill("1");
				skillArray.add(playerInfoGK);
				skillArraySubMaintain.add(playerInfoGK);

				for (i = dfCount; i < defdefCount; i++) {
					PlayerInfo playerInfoDef = new PlayerInfo();
					playerInfoDef.setSkill("2");
					skillArray.add(playerInfoDef);
					skillArraySubMaintain.add(playerInfoDef);
				}

				for (i = mfCount; i < defmidCount; i++) {
					PlayerInfo playerInfoMid = new PlayerInfo();
					playerInfoMid.setSkill("3");
					skillArray.add(playerInfoMid);
					skillArraySubMaintain.add(playerInfoMid);
				}

				for (i = fwdCount; i < deffwCount; i++) {
					PlayerInfo playerInfoFw = new PlayerInfo();
					playerInfoFw.setSkill("4");
					skillArray.add(playerInfoFw);
					skillArraySubMaintain.add(playerInfoFw);
				}

				// Only the first keeper is picked, whether there are one or two. With none, or
				// more than two, the eleven has no keeper.
				for (i = 0; i < selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size(); i++) {

					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size() == 2) {
						// with two goalkeepers the first one plays
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).get(0));
						break;

					}
					else if (selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).size() == 1)
					{
						// this condition is only when Goal keeper has only one player
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().GK_ID).get(0));
						break;
					}
				}

				// The first dfCount defenders in list order play. With fewer in the list, the
				// eleven is short rather than padded.
				for (i = 0; i < dfCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().DF_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().DF_ID).get(i));
					}
				}

				for (i = 0; i < mfCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().MF_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().MF_ID).get(i));
					}
				}

				for (i = 0; i < fwdCount; i++) {
					if (selectedHashmapPlayer.get(GlobalApplication.getInstance().FW_ID).size() > i) {
						selectedPlayingXIList.add(selectedHashmapPlayer.get(GlobalApplication.getInstance().FW_ID).get(i));
					}
				}


				DataAccessPlayerInfo.getInstance().setGteamPlayingXIArrayList(selectedPlayingXIList);

				ArrayList<PlayerInfo> selectedTeamSubList = new ArrayList<>();
				DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
				selectedTeamSubList.clear();

				GlobalApplication.getInstance().getAppPreferences();
				// The second keeper, when present, is the bench keeper.
				if (!selectedHashmapPlayer.get("1").isEmpty()) {
					if (selectedHashmapPlayer.get("1").size() > 1) {
						selectedTeamSubList.add(selectedHashmapPlayer.get("1").get(1));
					}
				}

				// Defenders from index dfCount up to 4 go to the bench; for 3-5-2 that is indexes
				// 3 and 4. An index past the list end is caught and skipped.
				for (i = dfCount; i < defdefCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("2").get(i));

					} catch (Exception e) {

					}
				}

				for (i = mfCount; i < defmidCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("3").get(i));

					} catch (Exception e) {

					}
				}

				for (i = fwdCount; i < deffwCount; i++) {
					try {
						selectedTeamSubList.add(selectedHashmapPlayer.get("4").get(i));

					} catch (Exception e) {

					}
				}

				// Sorting first means that, within one skill, the lowest benchPosition fills the
				// first slot of that skill. benchPosition must parse as an int, or the outer catch
				// ends the method before the subs list is stored.
				sortSubsbyPriority(selectedTeamSubList);
				for (i = 0; i < skillArray.size(); i++)
                {
                    String skill = skillArray.get(i).getSkill();

                    for (int j = 0; j < selectedTeamSubList.size(); j++)
                    {
                        String skillPlayer = selectedTeamSubList.get(j).getSkill();

                        if (skill.equalsIgnoreCase(skillPlayer)) {
                            skillArray.set(i, selectedTeamSubList.get(j));
                            selectedTeamSubList.remove(j);
							break;
                        }
                    }
                }


				DataAccessPlayerInfo.getInstance().setgTeamSubsArrayList(skillArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ManageTeamActivity.creatingTeamwithPositionError:");
		}
	}

	public void sortSubsbyPriority(ArrayList<PlayerInfo> selectedTeamSubList)
	{
		Collections.sort(selectedTeamSubList, new Comparator<PlayerInfo>()
		{
			@Override
			public int compare(PlayerInfo lhs, PlayerInfo rhs)
			{
				int transferinfo1 = Integer.parseInt(lhs.benchPosition);
				int transferinfo2 = Integer.parseInt(rhs.benchPosition);
				return transferinfo1 < transferinfo2 ? -1 : transferinfo1 > transferinfo2 ? 1 : 0;
			}
		});
	}

	
	public void hidenShowAutoFill(int position)
	{
		try {
			double minimumPlayerPrice = Double.parseDouble(GlobalApplication.getInstance().getMinplayerValue());
			// This local hides the field of the same name, so the field is not changed here.
			// Example: 10 picks at a minimum price of 4.0 need 5 * 4.0 = 20.0.
			int remainingPlayer = 15 - position;
			double minimumBalanceRequired = remainingPlayer * minimumPlayerPrice;
			DataAccessPlayerInfo.getInstance();
			double avaiableBalance = DataAccessPlayerInfo.getAvailableBalance();
			if((avaiableBalance<minimumBalanceRequired))
			{
				lly_auto.setClickable(false);
				img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
				enableResetButton();
				// Only a negative balance counts as overshoot. A balance that is positive but
				// below the minimum only disables auto-fill and Next.
				if (avaiableBalance < 0)
				{
					isBudgetOvershoot = true;
				}
				else {
					isBudgetOvershoot = false;
				}
				disableNextButton();
			}
			else
			{
				// With a full squad, auto-fill is disabled even when the balance allows it, and
				// Next is enabled.
				if (getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) == 15)
				{

					lly_auto.setClickable(false);
					img_auto.setBackgroundResource(R.drawable.auto_complete_deactive);
					enableNextButton();
				} else
					{
					lly_auto.setClickable(true);
					img_auto.setBackgroundResource(R.drawable.auto_complete);
					if (getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) > 0)
					{
						enableResetAndAutofill();
					}
					else
					{
						disableResetButton();
					}
					disableNextButton();
				}

				double avaialbeAmmountPerPlyaer = 0.0;
				if (remainingPlayer != 0)
					avaialbeAmmountPerPlyaer = (avaiableBalance) / remainingPlayer;

				if(avaiableBalance == 0 && getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()) == 15)
					isBudgetOvershoot = false;
				else
					isBudgetOvershoot = false;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("ManageTeamActivity.hidenShowAutoFillError:");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try {

			if(requestCode==15 || requestCode== 10)
			{
				// The transfer list is cleared before the squad is rebuilt. For a full squad,
				// maintainTransferListNCount then runs, and its size gives transfersDone.
				clearTransferList();
				int defendersize;
				defendersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").size();
				int gkeepersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").size();
				int mdfieldersize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").size();
				int forwardsize = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").size();

				int playerListsize = gkeepersize + defendersize + mdfieldersize + forwardsize;
				// Sets the field with the number of picks still open, 15 minus the squad size.
				remainingPlayer = 15 - playerListsize;

				// The formation string must be "D-M-F", for example "4-4-2" giving "4", "4", "2";
				// fewer parts throw and are caught below.
				String def = formationType.split("-")[0];
				String mid = formationType.split("-")[1];
				String fwd = formationType.split("-")[2];

				creatingTeamwithPositionMaintain(def, mid, fwd);

				if (playerListsize == 15) {
					maintainTransferListNCount();
					transfersDone = 0;
					transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
					enableResetButton();
					enableNextButton();
				} else {
					transfersDone = 0;
					transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
				}

				// The squad size is passed, so the minimum-balance check covers the 15 - size open
				// picks.
				hidenShowAutoFill(playerListsize);

				displayPlayersNSubs();

			}
			// This runs for every request code, not only 10 and 15.
			setAvailableBalanceatMiddleLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
