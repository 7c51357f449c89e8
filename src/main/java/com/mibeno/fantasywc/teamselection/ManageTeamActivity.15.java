package com.mibeno.fantasywc.teamselection;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for viewing and managing the user's team. Changing the formation here swaps starters and
 * bench players between position groups and redraws the pitch.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements
		OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

	/***
	 * variable that maps the player info to its corresponding skill id's
	 * 
	 */
	HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
	ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();

	
	
	String defplayingPlayers = "";
	String midplayingPlayers = "";
	String fwdplayingPlayers = "";

	String formationType = "";

	
	SharedPreferences pref;
	
	
	ImageView img_team_creation_reset;
	TextView tv_onBoarding_reset_title;
	TextView tv_formationStyle;
	LinearLayout lin_resetPlayers;

	LinearLayout lin_middlelayout_cancelWildcard_complete_management;
	LinearLayout lin_middlelayout_duringMatchday_management;
	LinearLayout lin_middlelayout_live_management;
	LinearLayout lin_middlelayout_playWildcard_complete_management;
	LinearLayout lin_middlelayout_playerRemoved_management;
	LinearLayout lin_middlelayout_subsMode_management;
	LinearLayout lin_middlelayout_subs_complete_management;
	LinearLayout lin_middlelayout_transferMode_management;
	LinearLayout lin_middlelayout_transfer_complete_management;
	LinearLayout lin_middlelayoutdefmanagement;

		LinearLayout lly_boosters;
	
	
	/**
	 * Applies a formation string of the form "D-M-F", such as "4-4-2". When a group grows, its
	 * first eligible bench players are queued as players coming on. When a group shrinks, its last
	 * eligible starters are paired against those queued entries. Each complete pair swaps bench
	 * position and captain flag. Any exception is only printed, so a failure partway leaves
	 * earlier steps applied.
	 */
	public void updateFormationType(String formationStyle) {
		try {
			// An empty formationType means no formation has been applied yet. "3-4-3" is taken as
			// the starting point for working out which groups grow or shrink.
			if (formationType.equalsIgnoreCase("")) {

				formationType = "3-4-3";

			}

			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
			
			if (!formationType.equalsIgnoreCase("")) {

				// Only once a team has been obtained does a changed formation switch the middle
				// panel to the substitutions-complete view. Boosters use INVISIBLE rather than
				// GONE so they keep their space in the layout.
				if (pref.getString("isTeamObtained", "")
						.equalsIgnoreCase("1")
						&& !formationType.equalsIgnoreCase(formationStyle)) {
					
					
					lin_middlelayoutdefmanagement.setVisibility(View.GONE);
					lin_middlelayout_transferMode_management
							.setVisibility(View.GONE);
					lin_middlelayout_playerRemoved_management
							.setVisibility(View.GONE);
					lin_middlelayout_duringMatchday_management
							.setVisibility(View.GONE);
					lin_middlelayout_transfer_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_playWildcard_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_cancelWildcard_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_live_management.setVisibility(View.GONE);
					lin_middlelayout_subs_complete_management
							.setVisibility(View.VISIBLE);

					lly_boosters.setVisibility(View.INVISIBLE);
					lin_middlelayout_subsMode_management
							.setVisibility(View.GONE);

				}

				// Pairings from an earlier change must not carry over into this one.
				DataAccessPlayerInfo.getInstance().getFormationClass().clear();
				int olddefplayingPlayers = Integer.parseInt(formationType
						.split("-")[0]);
				int oldmidplayingPlayers = Integer.parseInt(formationType
						.split("-")[1]);
				int oldfwdplayingPlayers = Integer.parseInt(formationType
						.split("-")[2]);
				formationType = formationStyle;
				
				defplayingPlayers = formationType.split("-")[0];
				midplayingPlayers = formationType.split("-")[1];
				fwdplayingPlayers = formationType.split("-")[2];

				// Composition ids 1 to 8 are tried in order until one maps to the new formation.
				// If none matches, the previous composition id is left as it was.
				for (int i = 1; i < 9; i++) {
					String formation = Utils.getFormationStyle(String
							.valueOf(i));
					
					if (formation.equalsIgnoreCase(formationType)) {
						DataAccessPlayerInfo.getInstance()
								.setMatchDayCompositionId(String.valueOf(i));
						break;
					}
				}

				// The formation label is only refreshed while no team has been obtained.
				if (!pref.getString("isTeamObtained", "")
						.equalsIgnoreCase("1")) {
					tv_formationStyle.setText(formationType);
				}

				setformationInd();

				int newdefplayingPlayers = Integer.parseInt(formationType
						.split("-")[0]);
				int newmidplayingPlayers = Integer.parseInt(formationType
						.split("-")[1]);
				int newfwdplayingPlayers = Integer.parseInt(formationType
						.split("-")[2]);

				if (olddefplayingPlayers < newdefplayingPlayers) {

					// In each group list, indexes below the starting count are starters. The old
					// count is therefore the index of the first bench player in that group.
					// Example: going from 3 to 4 defenders checks index 3.
					int pos = olddefplayingPlayers;
					int finalpos = newdefplayingPlayers;
					// skip the first bench player if he has already played, been sent off or substituted
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						// This throws if the group has no player at that index. The catch at the
						// end then abandons the rest of the update.
						PlayerInfo tobeSubdinfo = squadHashMap.get("2").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {
						PlayerInfo info = squadHashMap.get("2").get(i);

						

						// Only bench players who have not played, have no red card and were not
						// substituted, or who are already in the XI, are queued. Skipped players
						// leave fewer queued entries than the count difference.
						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("2").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("2").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("2").get(i).getBenchPosition();
							obj.towithSubstitutedPlayerName = squadHashMap
									.get("2").get(i).getPlayerDisplayName();
							// The list index is kept so the swap below can find this player again
							// in squadHashMap.
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("2").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);
						}
					}

				}

				if (oldmidplayingPlayers < newmidplayingPlayers) {
					int pos = oldmidplayingPlayers;
					int finalpos = newmidplayingPlayers;
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						PlayerInfo tobeSubdinfo = squadHashMap.get("3").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {

						PlayerInfo info = squadHashMap.get("3").get(i);

						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("3").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("3").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("3").get(i).getBenchPosition();
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("3").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);
						}

					}
				}

				if (oldfwdplayingPlayers < newfwdplayingPlayers) {
					int pos = oldfwdplayingPlayers;
					int finalpos = newfwdplayingPlayers;
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						PlayerInfo tobeSubdinfo = squadHashMap.get("4").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {

						PlayerInfo info = squadHashMap.get("4").get(i);

						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("4").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("4").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("4").get(i).getBenchPosition();
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("4").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);

						}
					}
				}

				// Shrinking groups are handled in the order midfield, defence, forwards. Entries
				// queued first are paired first, so this order decides which group's starter goes
				// to which incoming player.
				if (oldmidplayingPlayers > newmidplayingPlayers) {
					int j = 0;

					String skillId = GlobalApplication.MF_ID;

					PlayerInfo midInfo = null;

					
					// The first index to bench is moved back by the count getNewPlayerPostoShift
					// returns for this group.
					newmidplayingPlayers -= getNewPlayerPostoShift(skillId,
							newmidplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {

						// Only starters below the old count can be benched. Once the index reaches
						// the old count, the remaining entries stay unpaired.
						if (newmidplayingPlayers < (oldmidplayingPlayers)) {
							midInfo = squadHashMap.get(skillId).get(
									newmidplayingPlayers);
							// Red-carded, substituted and captain starters are never benched here.
							if (midInfo.getIsRedCard().equalsIgnoreCase("0")
									&& midInfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& midInfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								// An entry is only filled if it has an incoming player and no
								// outgoing one. An already-paired entry is passed over without
								// moving to the next starter.
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newmidplayingPlayers;
									
									newmidplayingPlayers++;
								}//skip captain, subs and redcarders.
							}else {
								// The starter is skipped. j is stepped back so the same entry is
								// tried again with the next starter.
								newmidplayingPlayers++;
								j--;
								
							}

						}

					}

				}

				if (olddefplayingPlayers > newdefplayingPlayers) {
					int j = 0;

					String skillId = GlobalApplication.DF_ID;

					PlayerInfo definfo = null;
					newdefplayingPlayers -= getNewPlayerPostoShift(skillId,
							newdefplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {
						if (newdefplayingPlayers < olddefplayingPlayers) {
							definfo = squadHashMap.get(skillId).get(
									newdefplayingPlayers);
							if (definfo.getIsRedCard().equalsIgnoreCase("0")
									&& definfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& definfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {

									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newdefplayingPlayers;
									
									newdefplayingPlayers++;
								}
							}else {
								newdefplayingPlayers++;
								j--;
							}
							
						}
					}

				}

				if (oldfwdplayingPlayers > newfwdplayingPlayers) {

					
					int j = 0;

					String skillId = GlobalApplication.FW_ID;

					PlayerInfo fwdinfo = null;

					
					newfwdplayingPlayers -= getNewPlayerPostoShift(skillId,
							newfwdplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {

						if (newfwdplayingPlayers < oldfwdplayingPlayers) {
							fwdinfo = squadHashMap.get(skillId).get(
									newfwdplayingPlayers);
							if (fwdinfo.getIsRedCard().equalsIgnoreCase("0")
									&& fwdinfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& fwdinfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {

									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newfwdplayingPlayers;
									
									newfwdplayingPlayers++;
								}
							}else {
								newfwdplayingPlayers++;
								j--;
							}
						}
					}

				}

				DataAccessPlayerInfo.getInstance().getFormationClass();

				// Only entries with both sides filled become substitutions. Half-filled entries
				// are dropped by the clear below.
				for (int i = 0; i < DataAccessPlayerInfo.getInstance()
						.getFormationClass().size(); i++) {
					FormationInfo obj = (FormationInfo) DataAccessPlayerInfo.getInstance()
							.getFormationClass().get(i);

					if (obj.tobeSubstitutedAdded == true
							&& obj.getTowithSubstitutedAdded == true) {

						UsersSubstituteList obj1 = new UsersSubstituteList();
						obj1.PlayerId = obj.tobeSubstitutedPlayerId;
						obj1.PlayerFieldPosId = obj.towithSubstitutedPlayerBechPos;

						DataAccessPlayerInfo.getInstance()
								.getUsersSubstituteLists().add(obj1);

						// Each player is recorded with the other's bench position, so the two
						// trade places.
						manageSubstitutionList(obj.tobeSubstitutedPlayerId,
								obj.towithSubstitutedPlayerBechPos);

						manageSubstitutionList(obj.towithSubstitutedPlayerId,
								obj.tobeSubstitutedPlayerBenchPos);

						// The captain key has the form id + "c" + skill + "c" + index. For
						// example, player 57 in skill "3" at index 2 gives "57c3c2". The key is
						// set for whichever player receives the captain flag in the swap below.
						if (obj.towithisCaptain.equalsIgnoreCase("1")) {
							DataAccessPlayerInfo
									.getInstance()
									.setCaptainIdwithSkillId(
											squadHashMap
													.get(obj.tobeSubstitutedPlayerSkill)
													.get(obj.tobeSubstitutedPos)
													.getId()
													+ "c"
													+ obj.tobeSubstitutedPlayerSkill
													+ "c"
													+ obj.tobeSubstitutedPos);
						} else if (obj.tobeisCaptain.equalsIgnoreCase("1")) {
							DataAccessPlayerInfo
									.getInstance()
									.setCaptainIdwithSkillId(
											squadHashMap
													.get(obj.towithSubstitutedPlayerSkill)
													.get(obj.towithSubstitutedPos)
													.getId()
													+ "c"
													+ obj.towithSubstitutedPlayerSkill
													+ "c"
													+ obj.towithSubstitutedPos);
						}

						squadHashMap
								.get(obj.tobeSubstitutedPlayerSkill)
								.get(obj.tobeSubstitutedPos)
								.setBenchPosition(obj.towithSubstitutedPlayerBechPos);
						squadHashMap
								.get(obj.towithSubstitutedPlayerSkill)
								.get(obj.towithSubstitutedPos)
								.setBenchPosition(
										obj.tobeSubstitutedPlayerBenchPos);

						// Captain flags are swapped together with the bench positions, so exactly
						// one of the pair keeps the flag.
						squadHashMap.get(obj.tobeSubstitutedPlayerSkill)
								.get(obj.tobeSubstitutedPos)
								.setIsCaptain(obj.towithisCaptain);
						squadHashMap.get(obj.towithSubstitutedPlayerSkill)
								.get(obj.towithSubstitutedPos)
								.setIsCaptain(obj.tobeisCaptain);

					}
				}

				// Empties the pairing list so the next formation change starts fresh.
				DataAccessPlayerInfo.getInstance().getFormationClass().clear();

				creatingTeamwithPosition(defplayingPlayers, midplayingPlayers,
						fwdplayingPlayers);
				// The local references are reloaded from the shared store after rebuilding, so the
				// view setup below reads the same lists.
				teamSubList = DataAccessPlayerInfo.getInstance()
						.getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance()
						.getG15SelectedPlayerHashMap();

				// Before a team is obtained, the first formation applied is stored as the default
				// and a snapshot is taken with createOldMap. Any later formation that differs from
				// the default enables the reset control.
				if (!pref.getString("isTeamObtained", "").equalsIgnoreCase(
						"1")) {
					if (DataAccessPlayerInfo.getInstance()
							.getDefaultFormation().equalsIgnoreCase("")) {
						DataAccessPlayerInfo.getInstance()
								.setDefaultFormation(formationType);
						createOldMap(squadHashMap);
					} else {
						if (!formationType
								.equalsIgnoreCase(DataAccessPlayerInfo
										.getInstance().getDefaultFormation())) {
							img_team_creation_reset
									.setBackgroundResource(R.drawable.reset);
							lin_resetPlayers.setClickable(true);
							tv_onBoarding_reset_title
									.setTextColor(ContextCompat.getColor(
											ManageTeamActivity.this,
											R.color.title_colors));
						}
					}
				}

				clearPlayerView();

				// The layout string is 1, the three group counts, then 4. For "4-4-2" it is
				// "1-4-4-2-4".
				setupTeamNSubs("1" + "-" + defplayingPlayers + "-"
						+ midplayingPlayers + "-" + fwdplayingPlayers + "-4");

				System.out
						.println("Users Xi"
								+ DataAccessPlayerInfo.getInstance()
										.getGteamPlayingXIArrayList().size());
				System.out
						.println("Users Subs"
								+ DataAccessPlayerInfo.getInstance()
										.getgTeamSubsArrayList().size());
			} else {
				
				if(!formationType.equalsIgnoreCase("")){
				

				img_team_creation_reset.setBackgroundResource(R.drawable.reset);
				lin_resetPlayers.setClickable(true);
				tv_onBoarding_reset_title.setTextColor(ContextCompat
						.getColor(ManageTeamActivity.this, R.color.title_colors));
				}

				// In this path the formation is applied without pairing any substitutions.
				formationType = formationStyle;

				for (int i = 1; i < 9; i++) {
					String formation = Utils.getFormationStyle(String
							.valueOf(i));
					
					if (formation.equalsIgnoreCase(formationType)) {
						DataAccessPlayerInfo.getInstance()
								.setMatchDayCompositionId(String.valueOf(i));
						break;
					}
				}

				setformationInd();

				tv_formationStyle.setText(formationType);

				defplayingPlayers = formationType.split("-")[0];
				midplayingPlayers = formationType.split("-")[1];
				fwdplayingPlayers = formationType.split("-")[2];

				creatingTeamwithPosition(defplayingPlayers, midplayingPlayers,
						fwdplayingPlayers);
				teamSubList = DataAccessPlayerInfo.getInstance()
						.getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance()
						.getG15SelectedPlayerHashMap();

				clearPlayerView();

				setupTeamNSubs("1" + "-" + defplayingPlayers + "-"
						+ midplayingPlayers + "-" + fwdplayingPlayers + "-4");
			}
			// The substitution count display is refreshed after either path.
			calculateSubsCoutnDisplay();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
