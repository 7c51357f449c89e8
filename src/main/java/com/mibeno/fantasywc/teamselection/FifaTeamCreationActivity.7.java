package com.mibeno.fantasywc.teamselection;

import android.content.SharedPreferences;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that swaps a selected pitch or bench slot with another and keeps the formation counts,
 * the global squad lists and the pitch view in step.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail{

	SharedPreferences pref;
	TextView tv_formationStyle;
	String def = "DEF";
	String mid = "MID";
	String fwd = "FWD";
	String tobeSubstituted = "";
	String withWhomSubstituted = "";
	HashMap<String,ArrayList<PlayerInfo>> squadHashMap = new HashMap<String,ArrayList<PlayerInfo>>();
	ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
	String formationType= "4-4-2";
	String defplayingPlayers = "";
	String midplayingPlayers = "";
	String fwdplayingPlayers = "";

	/**
	 * Applies the pending swap between tobeSubstituted and withWhomSubstituted; a pair from the
	 * same side (both pitch or both bench) changes nothing.
	 */
	public void substitutewithSub() {
		try {
			// This local pref shadows the field of the same name.
			SharedPreferences pref = GlobalApplication.getInstance()
					.getAppPreferences();
			SharedPreferences.Editor editor = pref.edit();
			/*
			 * The current formation string (e.g. 4-4-2) is split into its
			 * DEF, MID and FWD counts.
			 */
			defplayingPlayers = formationType.split("-")[0];
			// The formation needs at least three dash-separated parts; fewer makes the index fail
			// and the catch below drops the whole swap.
			midplayingPlayers = formationType.split("-")[1];
			fwdplayingPlayers = formationType.split("-")[2];

			/*
			 * def MID FWD will be incremented or decremented based on the
			 * formation of the user..
			 */

			int def = Integer.parseInt(defplayingPlayers);
			// From here def, mid and fwd are the local int counts, not the string fields of the
			// same names.
			int mid = Integer.parseInt(midplayingPlayers);
			int fwd = Integer.parseInt(fwdplayingPlayers);

			/*
			 * ToBeSubstitutedPlayerSkill will decide player tobe substituted
			 * belongs to which category FWD=4 MID=3 DEF=2
			 */
			String tobeSubstitutedPlayerSkill = "";
			String tobeSubstitutedPlayerPosString = "";

			// A selection reads "<skill>p<index>" or "<skill>s<index>", e.g. "3p1" gives skill "3"
			// and index "1". "p" is tested first; with neither letter both parts stay empty and
			// the later parseInt throws.
			if (tobeSubstituted.contains("p")) {
				tobeSubstitutedPlayerSkill = tobeSubstituted.split("p")[0];
				tobeSubstitutedPlayerPosString = tobeSubstituted.split("p")[1];
			} else if (tobeSubstituted.contains("s")) {
				tobeSubstitutedPlayerSkill = tobeSubstituted.split("s")[0];
				tobeSubstitutedPlayerPosString = tobeSubstituted.split("s")[1];
			}

			String withWhomSubstitutedSkill = "";
			String withWhomSubstitutedPosString = "";

			if (withWhomSubstituted.contains("p")) {
				withWhomSubstitutedSkill = withWhomSubstituted.split("p")[0];
				withWhomSubstitutedPosString = withWhomSubstituted.split("p")[1];
			} else if (withWhomSubstituted.contains("s")) {
				withWhomSubstitutedSkill = withWhomSubstituted.split("s")[0];
				withWhomSubstitutedPosString = withWhomSubstituted.split("s")[1];
			}

			// In this case the selection strings and the stored preference are left as they are.
			if (tobeSubstituted.contains("p") && withWhomSubstituted.contains("p")
					|| tobeSubstituted.contains("s") && withWhomSubstituted.contains("s")) {
				// Swapping is only done between a playing player and a substitute
			} else {

				// The withWhom skill's count rises by one and the tobe skill's count falls by one.
				// From 4-4-2 with withWhom skill 2 and tobe skill 3 the result is 5-3-2. Codes
				// other than 2, 3 or 4 leave the counts unchanged.
				switch (Integer.parseInt(withWhomSubstitutedSkill)) {
				case 2:
					def = def + 1;
					break;
				case 3:
					mid = mid + 1;
					break;
				case 4:
					fwd = fwd + 1;
					break;
				}
				switch (Integer.parseInt(tobeSubstitutedPlayerSkill)) {
				case 2:
					def = def - 1;
					break;
				case 3:
					mid = mid - 1;
					break;
				case 4:
					fwd = fwd - 1;
					break;
				}
				int tobeSubstitutedPlayerPos = Integer
						.parseInt(tobeSubstitutedPlayerPosString);
				PlayerInfo playerTobeSubs = null;
				// Pitch indexes address getHmap() by skill; bench indexes address the global subs
				// list.
				if (tobeSubstituted.contains("p")) {
					playerTobeSubs = getHmap().get(tobeSubstitutedPlayerSkill)
							.get(tobeSubstitutedPlayerPos);
				} else if (tobeSubstituted.contains("s")) {
					playerTobeSubs = DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().get(tobeSubstitutedPlayerPos);
				}

				int withWhomSubstitutedPos = Integer
						.parseInt(withWhomSubstitutedPosString);
				PlayerInfo playerWithWhomSubs = null;
				if (withWhomSubstituted.contains("p")) {
					playerWithWhomSubs = getHmap().get(
							withWhomSubstitutedSkill)
							.get(withWhomSubstitutedPos);
				} else if (withWhomSubstituted.contains("s")) {
					playerWithWhomSubs = DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList()
							.get(withWhomSubstitutedPos);
				}

				// Get HashMap from Global Class
				HashMap<String, ArrayList<PlayerInfo>> hMapForPos = DataAccessPlayerInfo
						.getInstance().getG15SelectedPlayerHashMap();
				// Same skill: both players sit in one list of the global map, so a plain index
				// swap is enough.
				if (tobeSubstitutedPlayerSkill
						.equalsIgnoreCase(withWhomSubstitutedSkill)) {

					// Stays 0 when no id matches, so the swap then uses the first entry of the
					// list.
					int posOfPlayerTobeSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerTobeSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerTobeSubStitutedInGlobal = i;
							break;
						}
					}
					int posOfPlayerWithWhomSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerWithWhomSubStitutedInGlobal = i;
							break;
						}
					}
					// Reset captaincy for both
					DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(tobeSubstitutedPlayerSkill)
					.get(posOfPlayerTobeSubStitutedInGlobal).setIsCaptain("0");

					DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(tobeSubstitutedPlayerSkill)
					.get(posOfPlayerWithWhomSubStitutedInGlobal).setIsCaptain("0");
					// Both captain flags were cleared above, so neither swapped player keeps
					// captaincy.
					Collections
							.swap(DataAccessPlayerInfo.getInstance()
									.getG15SelectedPlayerHashMap()
									.get(tobeSubstitutedPlayerSkill),
									posOfPlayerTobeSubStitutedInGlobal,
									posOfPlayerWithWhomSubStitutedInGlobal);
				} else {
					// Swaping between Arrays.
					int posOfPlayerTobeSubStitutedInGlobal = 0;
					// Different skills: each player is removed and put back at the same index of
					// its own skill list, so the order is kept and only its captain flag is
					// cleared.
					for (int i = 0; i < hMapForPos.get(
							tobeSubstitutedPlayerSkill).size(); i++) {

						if (playerTobeSubs.getId().equalsIgnoreCase(
								hMapForPos.get(tobeSubstitutedPlayerSkill)
										.get(i).getId())) {
							posOfPlayerTobeSubStitutedInGlobal = i;
							break;
						}
					}

					// from the Array TOBE Substitution is deleted...
					DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(tobeSubstitutedPlayerSkill)
							.remove(posOfPlayerTobeSubStitutedInGlobal);
					// Check if the array is greater than the pos where player
					// has to be inserted...
					if (DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(tobeSubstitutedPlayerSkill).size() > posOfPlayerTobeSubStitutedInGlobal) {
						// If Player exists just a add it by shifting other
						// players Dont replace..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(tobeSubstitutedPlayerSkill)
								.add(posOfPlayerTobeSubStitutedInGlobal,
										playerTobeSubs);
					} else {
						// Append at the end of the array
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(tobeSubstitutedPlayerSkill)
								.add(playerTobeSubs);
					}

					// WITHWHOM Swapping...
					int posOfPlayerWithWhomSubStitutedInGlobal = 0;
					for (int i = 0; i < hMapForPos.get(
							withWhomSubstitutedSkill).size(); i++) {

						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								hMapForPos.get(withWhomSubstitutedSkill).get(i)
										.getId())) {
							posOfPlayerWithWhomSubStitutedInGlobal = i;
							break;
						}
					}

					// from the Array WITHWHOM Substitution is deleted...
					DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(withWhomSubstitutedSkill)
							.remove(posOfPlayerWithWhomSubStitutedInGlobal);
					// Check if the array is greater than the pos where player
					// has to be inserted...
					if (DataAccessPlayerInfo.getInstance()
							.getG15SelectedPlayerHashMap()
							.get(withWhomSubstitutedSkill).size() > posOfPlayerWithWhomSubStitutedInGlobal) {
						// If Player exists just a add it by shifting other
						// players Dont replace..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(withWhomSubstitutedSkill)
								.add(posOfPlayerWithWhomSubStitutedInGlobal,
										playerWithWhomSubs);
					} else {
						// Append at the end of the array
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getG15SelectedPlayerHashMap()
								.get(withWhomSubstitutedSkill)
								.add(playerWithWhomSubs);
					}

				}

				/*
				 * If tobeSubstituted contains s then player ToBeSubstitued
				 * belong to Substitution else it will belong to the GTEAM
				 * PLAYING ARRAY LIST
				 */

				if (tobeSubstituted.contains("s")) {

					// FOR SUBSTITUTED ARRAY
					ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
							.getInstance().getgTeamSubsArrayList();

					// Stays 0 when no id matches, so the first bench slot is replaced.
					int posOfToBESubstitutedInSubsArray = 0;
					for (int i = 0; i < subsArray.size(); i++) {
						if (playerTobeSubs.getId().equalsIgnoreCase(
								subsArray.get(i).getId())) {
							posOfToBESubstitutedInSubsArray = i;
							break;
						}
					}
					// Now REMOVE to be subs player and insert with whom subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().size() > posOfToBESubstitutedInSubsArray) {
						// Remove then insert at the same index, so the incoming player takes the
						// outgoing player's slot.
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.remove(posOfToBESubstitutedInSubsArray);
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(posOfToBESubstitutedInSubsArray,
										playerWithWhomSubs);
					} else {
						// just add in the end of array..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(playerWithWhomSubs);
					}

					// FOR PLAYING ARRAY
					ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
							.getInstance().getGteamPlayingXIArrayList();

					// Stays 0 when no id matches, so the first pitch slot is replaced.
					int posOfWithWhomToBeInPlayingArray = 0;
					for (int i = 0; i < PlayingArray.size(); i++) {
						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								PlayingArray.get(i).getId())) {
							posOfWithWhomToBeInPlayingArray = i;
							break;
						}
					}
					// Now REMOVE with whom subs player and insert to be subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getGteamPlayingXIArrayList().size() > posOfWithWhomToBeInPlayingArray) {
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.remove(posOfWithWhomToBeInPlayingArray);
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(posOfWithWhomToBeInPlayingArray,
										playerTobeSubs);
					} else {
						// just add in the end of array..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(playerTobeSubs);
					}

				} else if (tobeSubstituted.contains("p")) {
					// If it contains P ToBESubstituted will be inside PlayeXI
					// Array and play with whom will be in the subs...
					ArrayList<PlayerInfo> PlayingArray = DataAccessPlayerInfo
							.getInstance().getGteamPlayingXIArrayList();

					// Stays 0 when no id matches, so the first pitch slot is replaced.
					int posOfToBESubstitutedInPlayingArray = 0;
					for (int i = 0; i < PlayingArray.size(); i++) {
						if (playerTobeSubs.getId().equalsIgnoreCase(
								PlayingArray.get(i).getId())) {
							posOfToBESubstitutedInPlayingArray = i;
							break;
						}
					}
					// Now REMOVE to be subs player and insert with whom subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getGteamPlayingXIArrayList().size() > posOfToBESubstitutedInPlayingArray) {
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.remove(posOfToBESubstitutedInPlayingArray);
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(posOfToBESubstitutedInPlayingArray,
										playerWithWhomSubs);
					} else {
						// just add in the end of array..
						playerWithWhomSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getGteamPlayingXIArrayList()
								.add(playerWithWhomSubs);
					}

					// FOR SUBSTITUTED ARRAY
					ArrayList<PlayerInfo> subsArray = DataAccessPlayerInfo
							.getInstance().getgTeamSubsArrayList();

					// Stays 0 when no id matches, so the first bench slot is replaced.
					int posOfWithWhomToBeInSubArray = 0;
					for (int i = 0; i < subsArray.size(); i++) {
						if (playerWithWhomSubs.getId().equalsIgnoreCase(
								subsArray.get(i).getId())) {
							posOfWithWhomToBeInSubArray = i;
							break;
						}
					}
					// Now REMOVE with whom subs player and insert to be subs
					// player

					if (DataAccessPlayerInfo.getInstance()
							.getgTeamSubsArrayList().size() > posOfWithWhomToBeInSubArray) {
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.remove(posOfWithWhomToBeInSubArray);
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList()
								.add(posOfWithWhomToBeInSubArray,
										playerTobeSubs);
					} else {
						// just add in the end of array..
						playerTobeSubs.setIsCaptain("0");
						DataAccessPlayerInfo.getInstance()
								.getgTeamSubsArrayList().add(playerTobeSubs);
					}
				}
				// Setting the new formation
				defplayingPlayers = String.valueOf(def);
				midplayingPlayers = String.valueOf(mid);
				fwdplayingPlayers = String.valueOf(fwd);
				// Receives the updated counts before formationType is rebuilt from them.
				maintainSubArrayPosition(def, mid, fwd);

				// Clear the pending substitution selection
				DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
				// Set the value to non substituction..
				editor.putString("isSubstitution", "0");
				// commit writes synchronously, so the reset flag is stored before the view is
				// rebuilt.
				editor.commit();

				// Rebuilt from the updated counts, e.g. 5, 3 and 2 give "5-3-2".
				formationType = String.valueOf(def) + "-"
						+ String.valueOf(mid) + "-" + String.valueOf(fwd);

				tv_formationStyle.setText(formationType);
				setformationInd(formationType);

				if(!pref.getString("isTeamObtained", "").equalsIgnoreCase("1")){
					setformationInd(formationType);
					tv_formationStyle.setText(formationType);
				}

				// Both fields are set to what the global store returns, so the rebuild below reads
				// the lists just changed.
				teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();

				// FOr resetting all the settings of player.
		          resetPitchPlayer();

				// Wraps the counts between a leading 1 and a trailing 4, e.g. 5-3-2 gives
				// "1-5-3-2-4".
				String teamformationStyle = "1-"+defplayingPlayers+"-"+midplayingPlayers+"-"+fwdplayingPlayers+"-"+"4";
				setupTeamNSubs(teamformationStyle);

				// Cleared only after a completed swap, so a failed or ignored pair stays selected.
				tobeSubstituted = "";
				withWhomSubstituted = "";
			}

		} catch (Exception e) {
			// Any failure is only logged; list changes already made before it are not undone.
			e.printStackTrace();
		}
	}

	/**
	 * Records the bench position for playerId: the first entry whose PlayerId matches, ignoring
	 * case, is updated; otherwise a new entry is appended.
	 */
	public void manageSubstitutionList(String playerId,String PlayerBenchPos){
		// Maintain SubList...
		int ind = 0;
		for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size(); i++) {
			// Check if with Same Player Exists..
			if (playerId.equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerId)) {
				DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerFieldPosId = PlayerBenchPos;
				// Marks a match so no duplicate entry is added.
				ind = 1;
				break;
			}
		}
		if (ind == 0) {
			// Create New EnterytheList..
			UsersSubstituteList substituteList = new UsersSubstituteList();
			substituteList.PlayerId = playerId;
			substituteList.PlayerFieldPosId = PlayerBenchPos;
			DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(substituteList);
		}
	}
 
}
