package com.mibeno.fantasywc.teamselection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team management screen showing the squad as starters per line plus a substitutes column, and
 * restoring that layout when a player drag ends.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
	private LinearLayout lin_teamgk, lin_teamdf, lin_teammf,
	lin_teamfw,lin_teamsubs;

	/**
	 * Keyed by the GK_ID, DF_ID, MF_ID and FW_ID skill ids. Starters fill the low indexes of each
	 * list and substitutes follow after them.
	 */
	HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();	

	ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();


	/**
	 * Starter counts per line, kept as text. They must hold decimal integers whenever a drag ends,
	 * because they are parsed there.
	 */
	String defplayingPlayers = "", midplayingPlayers = "", fwdplayingPlayers = "";
	boolean onPlayerDragged = false;
	SharedPreferences pref;

	boolean isPopupClickAvailable = false;


	@Override
	public void onBackPressed() {
		isPopupClickAvailable=false;
		try {

			SharedPreferences pref = GlobalApplication.getInstance()
					.getAppPreferences();
			// Back only goes home once a team name is stored. Otherwise the press is consumed and
			// the screen stays open.
			if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
				Intent leagueIntent = new Intent(ManageTeamActivity.this, HomeActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity instance instead
				// of stacking a new one.
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 

				startActivity(leagueIntent);
				finish();

			}
		} catch (Exception e) {

			e.printStackTrace();
		}


	}




	/**
	 * Puts every slot back to its squad player and tag after a drag. It does nothing unless a drag
	 * is flagged, and it clears the flag so it runs once per drag.
	 */
	public void unhighlightPlayersOnDragEnded() {
		if (onPlayerDragged) {
			int def = Integer.parseInt(defplayingPlayers);
			int mif = Integer.parseInt(midplayingPlayers);
			int fwd = Integer.parseInt(fwdplayingPlayers);
			onPlayerDragged = false;
			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
			SharedPreferences.Editor editor = pref.edit();
			// The substitution mode is reset and written synchronously before any view is redrawn.
			editor.putString("isSubstitution", "0");
			editor.commit();

			DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();

			if (squadHashMap.get(GlobalApplication.getInstance().GK_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > 0) { 
					for(int index=0;index<lin_teamgk.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamgk.getChildAt(index);
						// Tag scheme: skill+"p"+index for a filled starter slot, and skill+"p-1"
						// for a slot past the list. skill+"p-1p"+index is used when the entry is
						// null, which keeps the index.
						if(index<squadHashMap.get(GlobalApplication.getInstance().GK_ID).size()){
							hold.setTag(GlobalApplication.getInstance().GK_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1p"+index);
							}					
						}
						else{
							hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1");
							hold.setData("GK", "",false,null, false, false, "0", false, null);
						}
					}

					// the goalkeeper substitute sits in the first substitutes row
					LinearLayout linlayoutsub=(LinearLayout) lin_teamsubs.getChildAt(0);
					CustomPlayerView gksubs = (CustomPlayerView) linlayoutsub.getChildAt(0);

					gksubs.setTag(GlobalApplication.getInstance().GK_ID+"s1");

					// The goalkeeper substitute is always entry 1 of the goalkeeper list, the
					// entry after the single starting keeper.
					if(squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(1)!=null){	
						PlayerInfo subsinfo = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(1);
						gksubs.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
								false, false, "0", false, subsinfo);
					}
					else{
						gksubs.setTag(GlobalApplication.getInstance().GK_ID+"s-1s1");					
					}

				}

				else{
					for(int index=0;index<lin_teamgk.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamgk.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1");
						hold.setData("GK", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().DF_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > 0) { 

					for(int index=0;index<lin_teamdf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamdf.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().DF_ID).size()){
							hold.setTag(GlobalApplication.getInstance().DF_ID +"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().DF_ID +"p-1p"+index);
							}

						}
						else{
							hold.setTag(GlobalApplication.getInstance().DF_ID +"p-1p"+index);
							hold.setData("DEF", "",false,null, false, false, "0", false, null);
						}

					} 
				}
				else{
					for(int index=0;index<lin_teamdf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamdf.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().DF_ID+"p-1");
						hold.setData("DEF", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().MF_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > 0) { 
					for(int index=0;index<lin_teammf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teammf.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().MF_ID).size()){
							hold.setTag(GlobalApplication.getInstance().MF_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1p"+index);
							}

						}
						else{
							hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1");
							hold.setData("MID", "",false,null, false, false, "0", false, null);
						}

					} 
				}
				else{
					for(int index=0;index<lin_teammf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teammf.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1");
						hold.setData("MID", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().FW_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > 0) { 
					for(int index=0;index<lin_teamfw.getChildCount();index++){

						CustomPlayerView hold = (CustomPlayerView) lin_teamfw.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().FW_ID).size()){
							hold.setTag(GlobalApplication.getInstance().FW_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1p"+index);
							}
						}
						else{
							hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1");
							hold.setData("FW", "",false,null, false, false, "0", false, null);
						}
					} 
				}
				else{
					for(int index=0;index<lin_teamfw.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamfw.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1");
						hold.setData("FW", "",false,null, false, false, "0", false, null);
					}
				}
			}


			//subsdata Assignment
			for(int skillcount=1;skillcount<teamSubList.size();skillcount++){
				LinearLayout linlay=(LinearLayout) lin_teamsubs.getChildAt(skillcount);

				CustomPlayerView subsPlayer = (CustomPlayerView)linlay.getChildAt(0);
				int position=0;	
				String skill= teamSubList.get(skillcount).getSkill();
				if(skill.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID) ){

					// Substitutes sit right after the starters in each list. With def = 4, the
					// first defender substitute shows entry 4 and is tagged DF_ID+"s4", then def
					// becomes 5. A second defender substitute is then skipped, since at most 5
					// defenders are shown.
					if(def<5){
						position=def;
						subsPlayer.setTag(skill+"s"+position);

						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							// An empty entry keeps its position in the tag as
							// skill+"s-1s"+position.
							subsPlayer.setTag(skill+"s-1s"+position);						}
						def++;
					}

				}

				else if(skill.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID) ){

					// The position is captured before mif is incremented, so the tag and the
					// lookup use the same index.
					position=mif;

					if(position<5){

						subsPlayer.setTag(skill+"s"+position);

						mif++;
						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							subsPlayer.setTag(skill+"s-1s"+position);						}
					}

				}

				else if(skill.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID) ){

					position=fwd;
					// Forwards are capped at 3, while defenders and midfielders are capped at 5.
					if(position<3){
						subsPlayer.setTag(skill+"s"+position);

						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							subsPlayer.setTag(skill+"s-1s"+position);						}
						fwd++;
					}
				}
			}

		}

	}


}
