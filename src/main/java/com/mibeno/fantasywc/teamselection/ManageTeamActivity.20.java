package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail,CustomManageTeamRound.OnClickMatchDay,OnShowAssistMessage {
	ImageView img_team_creation_reset;
	LinearLayout lin_resetPlayers;
	ListView lv_upcomingFixtures;
	ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;
	HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;
	LinearLayout lin_middlelayout_playerRemoved_management;
	LinearLayout lin_middlelayout_transferMode_management;
	LinearLayout lin_middlelayout_transfer_complete_management;
	LinearLayout lin_middlelayoutdefmanagement;
	LinearLayout lly_boosters;
	LinearLayout lly_wildcard_vp;
	RelativeLayout rel_mypoint_share;
	MyTransMap transMap;
	TextView tv_formationStyle;
	TextView tv_onBoarding_reset_title;
	private LinearLayout lin_teamdf;
	private LinearLayout lin_teamfw;
	private LinearLayout lin_teamgk;
	private LinearLayout lin_teammf;
	private LinearLayout lin_teamsubs;
	HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
	HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
	ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
	ArrayList<UserSquadInfo.UsersPlayerInfo> gkList = new ArrayList<>();
	String formationType = "";
	String formationStyle = "";
	 String defplayingPlayers = "";
	 String midplayingPlayers = "";
	 String fwdplayingPlayers = "";
	
	int transfersDone=0;
	 TextView txt_points_dedeucted_value;
	 TextView txt_transfer_made_value;
	 TextView txt_boosterInfo_viewPoints;
	 ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_gkList;
	 ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_defList;
	 ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_midList;
	 ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_fwdList;
	 ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_subList;
	private LinearLayout lin_mypoints_teamdf;
	private LinearLayout lin_mypoints_teammf;
	private LinearLayout lin_mypoints_teamfw;
	private LinearLayout lin_mypoints_teamsubs;
	private LinearLayout lin_mypoints_teamgk;
	String oldCaptainwithskillPos = "";
	String pointsGamedayId = "";
	private View.OnClickListener playerPointsClick;

	public void displaySubsInd(boolean isVisible)
	{
        try
        {
		for (int i = 0; i < 4; i++)
		{
			// Each bench slot is a LinearLayout wrapping the CustomPlayerView as its first child.
			// The loop assumes exactly 4 slots and 4 entries in teamSubList.
			CustomPlayerView teamsub=(CustomPlayerView)((LinearLayout)lin_teamsubs.getChildAt(i)).getChildAt(0);
	
			if(!teamSubList.isEmpty() && teamSubList.get(i)!=null)
			{

				teamsub.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures",isVisible, teamSubList.get(i).getTeamId(), false, false,"0",false,teamSubList.get(i));
				


				String subskillid = teamSubList.get(i).getSkill();
				int tempPos=0;
			
				// Finds the sub's index within its own skill list. If the id is not found, tempPos
				// stays 0.
				for (int j = 0; j < squadHashMap.get(subskillid).size(); j++) {
					if( squadHashMap.get(subskillid).get(j)!=null && teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(subskillid).get(j).getId())){
						tempPos=j;
						break;
					}
				}
				// The tag is skill + "s" + index, e.g. "3s2" for the third player in skill "3".
				// Click handling can then locate the player in squadHashMap.
				teamsub.setTag(teamSubList.get(i).getSkill() + "s" + tempPos);


			}


		}
        } catch (Exception e) {

			
		}
	
	}
	
	
	/**
	 * A full 15-player squad is 2 keepers ("1"), 5 defenders ("2"), 5 midfielders ("3") and 3
	 * forwards ("4"). A list of the wrong size or with a null slot fails. An empty list never
	 * enters its loop, so it passes.
	 */
	public boolean checkAllPlayerSelectedonAutoFill()
	{
		
		ArrayList<PlayerInfo> gkList =DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1");
		for (int i = 0; i < gkList.size(); i++) {
			if(gkList.size()==2)
			{
				if(gkList.get(i)== null)
				return false;
			}
			else
				return false;
		}
		ArrayList<PlayerInfo> dfList =DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2");
		for (int i = 0; i < dfList.size(); i++) {
			if(dfList.size()==5)
			{
				if(dfList.get(i)== null)
				return false;
			}
			else
				return false;
		}
		ArrayList<PlayerInfo> mfList =DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3");
		for (int i = 0; i < mfList.size(); i++) {
			if(mfList.size()==5)
			{
				if(mfList.get(i)== null)
				return false;
			}
			else
				return false;
		}
		ArrayList<PlayerInfo> fwList =DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4");
		for (int i = 0; i < fwList.size(); i++) {
			if(fwList.size()==3)
			{
				if(fwList.get(i)== null)
				return false;
			}
			else
				return false;
		}
		return true;
	
	}
	
	 
	/**
	 * This function is used to set the fixture adapter.
	 * @param matchDay
	 */
	  public  void setFixtureAdapter(String matchDay) {
		  try {
			  // Dates come only from the chosen match day's fixtures, while matches are grouped by
			  // date across all upcoming fixtures. makeUpcominArray combines the two.
			  ArrayList<String> MatchDateArrayList = UpcomingFixturesDataAccess.getInstance().getMatchDateArrayList(hmapFixturesGameDay.get(matchDay));
			  HashMap<String, ArrayList<UpcomingFixtInfo>> hMapDateWiseFixtures = UpcomingFixturesDataAccess.getInstance().getDateWiseMatchData(upcomingFixtInfoArrayList);
			  ArrayList<UpcomingFixtInfo> mainFixtures =UpcomingFixturesDataAccess.getInstance().makeUpcominArray(MatchDateArrayList,hMapDateWiseFixtures);
			  System.out.println("UpcomingFixturesAsync.onPostExecute");
			  UpcomingFixturesAdapter adapter = new UpcomingFixturesAdapter(ManageTeamActivity.this,mainFixtures);
			  lv_upcomingFixtures.setAdapter(adapter);
			  lv_upcomingFixtures.setDividerHeight(0);
		  } catch (Exception e){
			  e.printStackTrace();
			  System.out.println("ManageTeamActivity.setFixtureAdapterError");
		  }
		  
	  }
	  
	  public void selectStep2CompletePopup()
	  {
		  final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          
			dialog.getWindow().getAttributes().dimAmount = 0.8f;
			dialog.setContentView(R.layout.dialog_step2_complete_popup);
			dialog.setCanceledOnTouchOutside(false);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
		    int screenWidth = metrics.widthPixels;
		    // The dialog covers full width and 70% of the height, e.g. 2000px tall gives 1400px.
		    int  screenHeight= (int) (metrics.heightPixels * 0.7);
			
			dialog.getWindow().setLayout(screenWidth, screenHeight);
	        dialog.getWindow().setGravity(Gravity.CENTER);
	        dialog.getWindow().setTitle("");
	        // The step-2 flag is cleared as soon as this popup is built.
	        DataAccessPlayerInfo.getInstance().setStep2Popup(false);
	        TextView tv_step2_complete_popup_title = (TextView)dialog.findViewById(R.id.tv_step2_complete_popup_title);
	        ImageView img_fixtures_cancel = (ImageView)dialog.findViewById(R.id.img_fixtures_cancel);
	        
	        FontTypeSingleton font = FontTypeSingleton.getInstance(this);
	        tv_step2_complete_popup_title.setTypeface(font.getOpenSanRegular());
	        
	        // Without a translation for "teamExists", the title keeps the layout's own text.
	        if(transMap.get("teamExists")!=null)
	        {
	        	tv_step2_complete_popup_title.setText(Html.fromHtml(transMap.get("teamExists")));
	        }
	        
	      
	        img_fixtures_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
	        
		
			// Guards against showing the same dialog twice.
			if (dialog != null && !dialog.isShowing()) 
				dialog.show();
	  }
	  
	  

	  public void onBoardingRest()
	  {
			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
	        
	        // A reset only happens while no team has been obtained, meaning the preference is "0"
	        // or missing. Otherwise nothing changes.
	        if(pref.getString("isTeamObtained", "").equalsIgnoreCase("0") || pref.getString("isTeamObtained","").equalsIgnoreCase(""))
	        {
	        
			img_team_creation_reset.setBackgroundResource(R.drawable.reset);
			lin_resetPlayers.setClickable(false);
			tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.reset_inactive_color));
			
	        // Captain and bench flags are cleared on every player before the saved squad replaces
	        // the current map.
	        for (int i = 0; i <  squadHashMap.get("1").size(); i++) {
				if(squadHashMap.get("1").get(i).getIsCaptain().equalsIgnoreCase("1"))
				{
					squadHashMap.get("1").get(i).setIsCaptain("0");
				}
	        	squadHashMap.get("1").get(i).setBenchPosition("0");
	        }
			for (int i = 0; i <  squadHashMap.get("2").size(); i++) {
				if(squadHashMap.get("2").get(i).getIsCaptain().equalsIgnoreCase("1"))
				{
					squadHashMap.get("2").get(i).setIsCaptain("0");
				}
	        	squadHashMap.get("2").get(i).setBenchPosition("0");
	        }
			for (int i = 0; i <  squadHashMap.get("3").size(); i++) {
				if(squadHashMap.get("3").get(i).getIsCaptain().equalsIgnoreCase("1"))
				{
					squadHashMap.get("3").get(i).setIsCaptain("0");
				}
	        	squadHashMap.get("3").get(i).setBenchPosition("0");
	        }
			for (int i = 0; i <  squadHashMap.get("4").size(); i++) {
				if(squadHashMap.get("4").get(i).getIsCaptain().equalsIgnoreCase("1"))
				{
					squadHashMap.get("4").get(i).setIsCaptain("0");
				}
	        	squadHashMap.get("4").get(i).setBenchPosition("0");
	        }
			DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
			
			DataAccessPlayerInfo.getInstance().setG15SelectedPlayerHashMap(oldsquadHashMap);
			
			// squadHashMap is re-read so it points at the map now held by DataAccessPlayerInfo.
			squadHashMap=DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
			
			
			clearPlayerView();
			formationStyle = DataAccessPlayerInfo.getInstance().getDefaultFormation();
			
			formationType = formationStyle;
			
			// Composition ids run 1 to 8. The first id whose formation string matches is stored.
			for (int i = 1; i < 9; i++) {
				String formation = Utils.getFormationStyle(String.valueOf(i));
				if(formation.equalsIgnoreCase(formationType))
				{
					DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i));
					break;
				}
			}
			oldCaptainwithskillPos="";
			
			setformationInd();
			tv_formationStyle.setText(formationType);
	        try
	        {
	        	// The formation reads as defenders-midfielders-forwards, e.g. "4-4-2" gives "4",
	        	// "4", "2". If a part is missing, the earlier values stay.
	        	defplayingPlayers = formationStyle.split("-")[0];
				midplayingPlayers = formationStyle.split("-")[1];
				fwdplayingPlayers = formationStyle.split("-")[2];
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
							
			for (int i = 1; i < 9; i++) {
				String formation = Utils.getFormationStyle(String.valueOf(i));
				if(formation.equalsIgnoreCase(formationStyle))
				{
					DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i));
					break;
				}
			}
					creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
					teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
					// The full layout adds 1 keeper in front and 4 subs behind, e.g. "1-4-4-2-4".
					setupTeamNSubs("1-"+DataAccessPlayerInfo.getInstance().getDefaultFormation()+"-4");
					
	        }
	  }
	  
	  /**
	   * Dispatches on where the reset came from. Any other placeName does nothing.
	   */
	  public void resetCheckPopup(String placeName)
	  {
		  
		  if(placeName.equalsIgnoreCase("onBoarding"))
		  {
			  onBoardingRest();
			  
		  }
		  else if(placeName.equalsIgnoreCase("onMyTeamSubs"))
		  {
			  manageTeamReset();
		  }
		  else if(placeName.equalsIgnoreCase("onMyTeamTransfer"))
		  {
			  manageTeamReset();
				displaySubsInd(true);
				// Leaving transfer mode empty puts the count back to zero before the middle layout
				// switches to transfer mode.
				transfersDone=0;
				
			   lin_middlelayoutdefmanagement.setVisibility(LinearLayout.GONE);
		         lin_middlelayout_playerRemoved_management.setVisibility(LinearLayout.GONE);
		         lin_middlelayout_transfer_complete_management.setVisibility(LinearLayout.GONE);
		         lin_middlelayout_transferMode_management.setVisibility(LinearLayout.VISIBLE);
		         lly_boosters.setVisibility(View.INVISIBLE);
		         SharedPreferences pref4 = GlobalApplication.getInstance().getAppPreferences();
				 SharedPreferences.Editor editor4 = pref4.edit();
				GlobalApplication.getInstance();
				editor4.putString("isTransferOn", "1");
				// commit() writes the flag synchronously, so it is stored before the balance is
				// shown.
				editor4.commit();
				setAvailableBalanceatMiddleLayout();
		  }
		  
			
	  }

	  /**
	   * Checks the saved squad, where bench position "0" means the player was in the starting XI.
	   * Unknown skill ids or player ids return false.
	   */
	  public boolean isPlayingXiPlayer(String skillId,String id)
		{
			if(oldsquadHashMap!=null && oldsquadHashMap.get(skillId)!=null)
			{
				for (int i = 0; i < oldsquadHashMap.get(skillId).size(); i++) {
					if(oldsquadHashMap.get(skillId).get(i).getId().equalsIgnoreCase(id))
					{
						if(oldsquadHashMap.get(skillId).get(i).getBenchPosition().equalsIgnoreCase("0"))
						{
							return true;
						}
						else
							return false;
					}
				}
			}
			return false;
		}
	
	/**
	 * Counts flagged players (red card, substituted or captain) from pos to the end of the skill's
	 * list. When any are found, the player cnt places before pos is also checked and counted. For
	 * example, with pos=2 and flags at indices 3 and 4, cnt=2, index 0 is then checked, and the
	 * result is 2 or 3.
	 */
	public int  getNewPlayerPostoShift(String SkillId,int pos)
	{
		int cnt=0 ;

		for (int i = pos; i < squadHashMap.get(SkillId).size(); i++) {
			PlayerInfo playerInfo = squadHashMap.get(SkillId).get(i);
			if(!playerInfo.getIsRedCard().equalsIgnoreCase("0") || !playerInfo.getIsSubstituted().equalsIgnoreCase("0") || !playerInfo.getIsCaptain().equalsIgnoreCase("0")){
				cnt++;
			}
		
		}
		if(cnt>0)
		{
			PlayerInfo playerInfo = squadHashMap.get(SkillId).get(pos-cnt);
			if(!playerInfo.getIsRedCard().equalsIgnoreCase("0") || !playerInfo.getIsSubstituted().equalsIgnoreCase("0") || !playerInfo.getIsCaptain().equalsIgnoreCase("0")){
				cnt++;
			}
		}
		return cnt;
	}


	public void showMyPoints(UserSquadInfo userSquadInfo,String matchDayId){
		pointsGamedayId = matchDayId;
		txt_transfer_made_value.setText(userSquadInfo.UserSubstitutions);
		txt_points_dedeucted_value.setText(userSquadInfo.PointsDeducted);
		String boosterTextMaxCaptain = transMap.get("maxCaptainPlayed");
		String boosterTextBenchBoost = transMap.get("benchBoostPlayed");
		transMap.get("benchBoostActive");
		transMap.get("maxCaptainActive");
		txt_boosterInfo_viewPoints.setVisibility(View.GONE);
		// Booster 1 counts only when taken as "1" and booster 2 only as "2", each on this match
		// day. If both apply, the bench-boost text is set last and is the one shown.
		if(matchDayId.equalsIgnoreCase(userSquadInfo.Booster1GamedayId) && "1".equalsIgnoreCase(userSquadInfo.IsBooster1Taken)){
			txt_boosterInfo_viewPoints.setText(boosterTextMaxCaptain);
			txt_boosterInfo_viewPoints.setVisibility(View.VISIBLE);


		}
		if(matchDayId.equalsIgnoreCase(userSquadInfo.Booster2GamedayId) && "2".equalsIgnoreCase(userSquadInfo.IsBooster2Taken)){
			txt_boosterInfo_viewPoints.setText(boosterTextBenchBoost);
			txt_boosterInfo_viewPoints.setVisibility(View.VISIBLE);
		}

		// The wildcard banner shows only for the match day on which the wildcard was taken.
		if("1".equalsIgnoreCase(userSquadInfo.ISWildcardTaken) && matchDayId.equalsIgnoreCase(userSquadInfo.WildcardGameday)){
			lly_wildcard_vp.setVisibility(View.VISIBLE);
		}else{
			lly_wildcard_vp.setVisibility(View.GONE);
		}
		myPointsPlayer(userSquadInfo);
		rel_mypoint_share.setVisibility(View.VISIBLE);

	}

	 private void setVisibilityOfMyShare(String gamedayId){
		// setIsMatchDayCompleted must run first, since it sets the flag read next.
		UpcomingFixturesDataAccess.getInstance().setIsMatchDayCompleted(gamedayId);
		 if(UpcomingFixturesDataAccess.getInstance().isPointGameDayCompleted){
			 rel_mypoint_share.setVisibility(View.VISIBLE);
		 }
		 else
		 {
			 rel_mypoint_share.setVisibility(View.GONE);
		 }


	 }
	
	public void myPointsPlayer(UserSquadInfo userSquadInfo){
		
		if(userSquadInfo!=null)
		{
			// Fresh lists on every call, so earlier match days' players never carry over.
			mypoints_gkList = new ArrayList<>();
			mypoints_defList = new ArrayList<>();
			mypoints_midList = new ArrayList<>();
			mypoints_fwdList = new ArrayList<>();
			mypoints_subList = new ArrayList<>();
				 
			mypoints_gkList.clear();
			mypoints_defList.clear();
			mypoints_midList.clear();
			mypoints_fwdList.clear();
			mypoints_subList.clear();

			for (int j = 0; j < userSquadInfo.usersPlayerInfoArrayList.size(); j++) {
				UserSquadInfo . UsersPlayerInfo tempPlayerInfo = userSquadInfo.usersPlayerInfoArrayList.get(j);
				// Only bench position "0" places a player in a starting row by skill. Any other
				// bench position goes to subs whatever the skill. A starter with a skill outside
				// "1" to "4" is not shown.
				if(tempPlayerInfo.skill.equalsIgnoreCase("1") && tempPlayerInfo.benchPos.equalsIgnoreCase("0")){
					mypoints_gkList.add(tempPlayerInfo);
				}else if(tempPlayerInfo.skill.equalsIgnoreCase("2") && tempPlayerInfo.benchPos.equalsIgnoreCase("0")){
					mypoints_defList.add(tempPlayerInfo);
				}else if(tempPlayerInfo.skill.equalsIgnoreCase("3") && tempPlayerInfo.benchPos.equalsIgnoreCase("0")){
					mypoints_midList.add(tempPlayerInfo);
				}else if(tempPlayerInfo.skill.equalsIgnoreCase("4") && tempPlayerInfo.benchPos.equalsIgnoreCase("0")){
					mypoints_fwdList.add(tempPlayerInfo);
				}else if(!tempPlayerInfo.benchPos.equalsIgnoreCase("0")){
					mypoints_subList.add(tempPlayerInfo);
				}
			}
				// Subs are ordered before layout so the bench renders in priority order.
				sortMyPointsSubsbyPriority(mypoints_subList);
				setupTeamNSubsMyPoints();

		}
	
		

	}
	
	
	private void setupTeamNSubsMyPoints() {

		// All rows are emptied first so repeated calls do not stack views.
		lin_mypoints_teamgk.removeAllViews();
		lin_mypoints_teamdf.removeAllViews();
		lin_mypoints_teammf.removeAllViews();
		lin_mypoints_teamfw.removeAllViews();
		lin_mypoints_teamsubs.removeAllViews();

		placeGKMyPoints();
			placeDFMyPoints();
		    placeMFMyPoints();
		    placeFWMyPoints();
		    placesubsMyPoints();

	}
	
	
	private void clearPlayerView() {
		lin_teamgk.removeAllViews();
		lin_teamdf.removeAllViews();
		lin_teammf.removeAllViews();
		lin_teamfw.removeAllViews();
		lin_teamsubs.removeAllViews();
		
		
	}
	private void placeGKMyPoints() {
		String subskillid = GlobalApplication.GK_ID;
		
		// Only one goalkeeper is placed, always the first in the list.
		for (int j = 0; j < 1; j++) {
			
			CustomPlayerView mypointsteamgoalkeeper = new CustomPlayerView(ManageTeamActivity.this);
			
			if(mypoints_gkList!=null && mypoints_gkList.get(j)!=null){
				mypointsteamgoalkeeper.setMyPointsData(mypoints_gkList.get(j),"p");
				// The tag is skill + "pts" + player id, e.g. "1pts" followed by the id, and the
				// points click listener receives it.
				mypointsteamgoalkeeper.setTag(mypoints_gkList.get(j).skill + "pts" + mypoints_gkList.get(j).id);
				mypointsteamgoalkeeper.setOnClickListener(playerPointsClick);
				plotPlayerMyPoints(mypointsteamgoalkeeper,lin_mypoints_teamgk,1);
			}
			
		}

	}
	private void placeDFMyPoints() {
		String subskillid = GlobalApplication.DF_ID;
		for (int j = 0; j < mypoints_defList.size(); j++) {
			CustomPlayerView mypointsteamdefender = new CustomPlayerView(ManageTeamActivity.this);


			if(mypoints_defList!=null && mypoints_defList.get(j)!=null){
				mypointsteamdefender.setMyPointsData(mypoints_defList.get(j),"p");
				mypointsteamdefender.setTag(mypoints_defList.get(j).skill + "pts" + mypoints_defList.get(j).id);
				mypointsteamdefender.setOnClickListener(playerPointsClick);
				// The row size is passed along with each view so plotting can space players for
				// that count.
				plotPlayerMyPoints(mypointsteamdefender,lin_mypoints_teamdf,mypoints_defList.size());
			}
		}
	}
	private void placeMFMyPoints() {
		String subskillid = GlobalApplication.MF_ID;
		for (int j = 0; j < mypoints_midList.size(); j++) {
			CustomPlayerView mypointsteammidfielder = new CustomPlayerView(ManageTeamActivity.this);
			if(mypoints_midList!=null && mypoints_midList.get(j)!=null){
				mypointsteammidfielder.setMyPointsData(mypoints_midList.get(j),"p");
				mypointsteammidfielder.setTag(mypoints_midList.get(j).skill + "pts" + mypoints_midList.get(j).id);
				mypointsteammidfielder.setOnClickListener(playerPointsClick);
				plotPlayerMyPoints(mypointsteammidfielder,lin_mypoints_teammf,mypoints_midList.size());
			}
		}
	


	    
	}






}
