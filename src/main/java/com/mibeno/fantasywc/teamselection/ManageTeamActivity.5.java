package com.mibeno.fantasywc.teamselection;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements
		OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
	/**
	 * Static, so the live or non-live mode is shared by every instance of this screen and stays
	 * set after it is closed.
	 */
	public static boolean isLive = false;

	private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw,
			lin_teamsubs;

	HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
	HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
	/**
	 * Substitutes in bench order; placesubs reads entry i for each bench slot, so it must hold at
	 * least as many entries as the formation's sub count.
	 */
	ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();

	HashMap<String, RoundStatusInfo> hMapRoundStatus;

	/**
	 * Game day used to match live points, look up round status and pass to the player views; it is
	 * "1" until changed.
	 */
	String gameDayId = "1";

	ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<PlayerLivePointsInfo>();

	/**
	 * Snapshots the squad as per-player copies from getTempPlayerInfo, so later edits to
	 * squadHashMap do not reach oldsquadHashMap. It reads keys "1" to "4" but stores under GK_ID,
	 * DF_ID, MF_ID and FW_ID; the puts come after all four loops, so if any of the four lists is
	 * missing nothing is stored.
	 */
	private void createOldMap(
			HashMap<String, ArrayList<PlayerInfo>> squadHashMap) {
		try {
			ArrayList<PlayerInfo> oldgkList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> olddfList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> oldmfList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> oldfwList = new ArrayList<PlayerInfo>();

			oldgkList.clear();
			olddfList.clear();
			oldmfList.clear();
			oldfwList.clear();

			for (int i = 0; i < squadHashMap.get("1").size(); i++) {
				oldgkList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("1").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("2").size(); i++) {
				olddfList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("2").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("3").size(); i++) {
				oldmfList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("3").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("4").size(); i++) {
				oldfwList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("4").get(i)));
			}

			oldsquadHashMap.put(GlobalApplication.getInstance().GK_ID, oldgkList);
			oldsquadHashMap.put(GlobalApplication.getInstance().DF_ID, olddfList);
			oldsquadHashMap.put(GlobalApplication.getInstance().MF_ID, oldmfList);
			oldsquadHashMap.put(GlobalApplication.getInstance().FW_ID, oldfwList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a five-part formation "GK-DF-MF-FW-SUBS", e.g. "1-4-4-2-4" places 1 keeper, 4
	 * defenders, 4 midfielders, 2 forwards and 4 substitutes. All five numbers are parsed before
	 * anything is placed, so a string with fewer parts or a non-number places nothing; an
	 * exception thrown while placing one row stops every later row.
	 */
	private void setupTeamNSubs(String teamformationStyle) {
		try {
			if (!teamformationStyle.equalsIgnoreCase("")
					&& teamformationStyle.contains("-")) {
				String[] arrayofsquadformation = new Utils().splitString(
						teamformationStyle, "-");
				int teamgoalkeeperCount = Integer
						.parseInt(arrayofsquadformation[0]);
				int teamdefenderCount = Integer
						.parseInt(arrayofsquadformation[1]);
				int teammidfielderCount = Integer
						.parseInt(arrayofsquadformation[2]);
				int teamforwardCount = Integer
						.parseInt(arrayofsquadformation[3]);
				int teamsubCount = Integer.parseInt(arrayofsquadformation[4]);
				placeGK(teamgoalkeeperCount);
				placeDF(teamdefenderCount);
				placeMF(teammidfielderCount);
				placeFW(teamforwardCount);
				placesubs(teamsubCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void placeGK(int teamgoalkeeperCount) {

		for (int i = 0; i < teamgoalkeeperCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;
			CustomPlayerView teamgoalkeeper = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().GK_ID;
			// The loop runs to the formation count, not the list size, so the keeper list must
			// hold at least that many entries; a shorter list throws from get(i) and the catch in
			// setupTeamNSubs ends placement there.
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						// There is no break, so when several live-point entries hold this player
						// for the current game day, the last one in the list wins. Entries for
						// other game days are ignored, and the match is case-insensitive.
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						// With no matching entry the player is still drawn in live mode, with null
						// points.
						if (livepoints != null) {
							teamgoalkeeper.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamgoalkeeper.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamgoalkeeper.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {
					teamgoalkeeper.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				// tag is "<skill id>p<index in squad list>"
				teamgoalkeeper.setTag(id + "p" + i);
				teamgoalkeeper.setOnClickListener(playerClick);

				// Long-click and drag are attached only when round status exists and the current
				// game day is not in a live game; with no status map no player can be dragged. The
				// map must contain gameDayId, or get() returns null and this throws.
				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamgoalkeeper.setOnLongClickListener(playerLongClick);
						teamgoalkeeper.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamgoalkeeper, lin_teamgk, teamgoalkeeperCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the DF_ID list and the defender row.
	 */
	private void placeDF(int teamdefenderCount) {

		for (int i = 0; i < teamdefenderCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;
			CustomPlayerView teamdefender = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().DF_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamdefender.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamdefender.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamdefender.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teamdefender.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teamdefender.setTag(id + "p" + i);
				GlobalApplication.getInstance().getAppPreferences();

				teamdefender.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamdefender.setOnLongClickListener(playerLongClick);
						teamdefender.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamdefender, lin_teamdf, teamdefenderCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the MF_ID list and the midfielder row.
	 */
	private void placeMF(int teammidfielderCount) {

		for (int i = 0; i < teammidfielderCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teammidfielder = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().MF_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teammidfielder.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teammidfielder.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teammidfielder.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teammidfielder.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teammidfielder.setTag(id + "p" + i);
				GlobalApplication.getInstance().getAppPreferences();

				teammidfielder.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teammidfielder.setOnLongClickListener(playerLongClick);
						teammidfielder.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teammidfielder, lin_teammf, teammidfielderCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the FW_ID list and the forward row.
	 */
	private void placeFW(int teamforwardCount) {

		for (int i = 0; i < teamforwardCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teamforward = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().FW_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamforward.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamforward.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamforward.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teamforward.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teamforward.setTag(id + "p" + i);

				teamforward.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamforward.setOnLongClickListener(playerLongClick);
						teamforward.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamforward, lin_teamfw, teamforwardCount);

			}

		}
	}

	private void placesubs(int teamsubCount) {

		for (int i = 0; i < teamsubCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teamsub = new CustomPlayerView(this);

			if (teamSubList != null && !teamSubList.isEmpty()
					&& teamSubList.get(i) != null) {

				// A bench position of "0" is replaced with the 1-based slot the sub is drawn in,
				// e.g. the third sub becomes "3". This changes the shared PlayerInfo, not just the
				// view.
				if (teamSubList.get(i).getBenchPosition()
						.equalsIgnoreCase("0"))
					teamSubList.get(i).setBenchPosition(String.valueOf(i + 1));

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(teamSubList.get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(teamSubList.get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(teamSubList.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamsub.setPlayerLiveData(teamSubList.get(i),
									livepoints, true, gameDayId);
						} else {
							teamsub.setPlayerLiveData(teamSubList.get(i),
									null, true, gameDayId);
						}

					} else {
						teamsub.setPlayerLiveData(teamSubList.get(i), null,
								true, gameDayId);
					}
				} else {

					// Substitutes are drawn with the sub flag set and "0" in place of the captain
					// value, so a sub never shows as captain whatever getIsCaptain holds.
					teamsub.setData(
							teamSubList.get(i).getPlayerDisplayName(),
							"fixtures", true, teamSubList.get(i).getTeamId(),
							false, false, "0", false, teamSubList.get(i));
				}
				// find the substitute's index in the squad list of its skill
				String subskillid = teamSubList.get(i).getSkill();
				int pos = 0;
				// Requires squadHashMap to hold a list for the substitute's skill; a missing list
				// throws and stops placing the remaining substitutes.
				for (int j = 0; j < squadHashMap.get(subskillid).size(); j++) {
					if (squadHashMap.get(subskillid).get(j) != null
							&& teamSubList.get(i).getId()
									.equalsIgnoreCase(
											squadHashMap.get(subskillid).get(j)
													.getId())) {
						pos = j;
						break;
					}
				}
				// Substitute tags use "s" where starters use "p", e.g. a defender sub found at
				// index 4 of skill "2" gets "2s4". When the sub is not in its skill's list, pos
				// stays 0 and the tag matches the first player of that skill.
				teamsub.setTag(teamSubList.get(i).getSkill() + "s" + pos);
				teamsub.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamsub.setOnDragListener(subsOnDrop);
						teamsub.setOnLongClickListener(subLongClick);
					}
				}
				plotSubs(teamsub, lin_teamsubs);

			}

		}
	}
	private View.OnLongClickListener playerLongClick;

	private View.OnDragListener playerOnDrop;

	public View.OnClickListener playerClick;

	private View.OnDragListener subsOnDrop;
	private View.OnLongClickListener subLongClick;

	/**
	 * Rows of 2, 3 or 4 players get their params replaced right after adding, so only the
	 * player_margin side margins apply. Rows of any other size keep the player_jersey_rly margins.
	 */
	private void plotPlayer(View list, LinearLayout linList, int listsize) {

		if (listsize == 4 || listsize == 3 || listsize == 2) {
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int i = (int) getResources().getDimension(R.dimen.player_jersey_rly);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			linList.addView(list, lp1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int player_margin = (int) getResources().getDimension(R.dimen.player_margin);

			params.setMargins(player_margin, 0, player_margin, 0);
			list.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int i = (int) getResources().getDimension(R.dimen.player_jersey_rly);
			lp1.setMargins(i, 0, i, 0);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			linList.addView(list, lp1);
		}
	}

	/**
	 * Each sub is wrapped in a zero-width, weight-1 centred container, so the subs share the bench
	 * width equally, e.g. four subs each take a quarter.
	 */
	private void plotSubs(View view, LinearLayout linView) {
		LinearLayout linear = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		linear.setGravity(Gravity.CENTER);
		linear.setLayoutParams(params);
		linear.addView(view);
		linView.addView(linear);
	}

}
