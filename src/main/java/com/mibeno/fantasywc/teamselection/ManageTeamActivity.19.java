package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.GamerAssitLogic;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import java.util.HashMap;

/**
 * Team screen whose panels, booster buttons and points view are switched by the round state
 * recorded for the selected gameday.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements
		OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
	/**
	 * Keyed by gameday id. Every lookup of gameDayId assumes an entry exists; a missing key throws
	 * a NullPointerException before the null check on isGameType.
	 */
	HashMap<String, RoundStatusInfo> hMapRoundStatus;
	String gameDayId = "1", pointsPhaseId = "";
	UserSquadInfo usersquad;
	GetUserMyPointsData getUserMyPointsData;
	MyTransMap transMap;
	String boosterToastID = "default";
	TextView txt_maxCaptain, txt_benchBoost;
	LinearLayout lin_my_points_parent, lin_my_team_parent;
	LinearLayout lin_middlelayoutonBoarding,lin_middlelayout_transferMode_management,lin_middlelayoutdefmanagement,lin_middlelayout_duringMatchday_management,
	lin_middlelayout_live_management,lin_middlelayout_subsMode_management,lin_middlelayout_cancelWildcard_complete_management,lin_middlelayout_subs_complete_management,lin_middlelayout_transfer_complete_management,
	lin_middlelayout_playerRemoved_management,lin_middlelayout_playWildcard_complete_management,lly_boosters,lly_middlelayout,lly_formation,lly_wildcard_subs,
	lly_wildcard_live;
	RelativeLayout rel_share;
	TextView txt_live_boosterinfo,txt_subs_boosterinfo;

	/**
	 * Starts from the team view with points hidden. Only VIEW_POINTS flips that and loads points,
	 * and a null round state leaves the default.
	 */
	private void showAndHideViewPoints(){
		lin_my_points_parent.setVisibility(View.GONE);
		lin_my_team_parent.setVisibility(View.VISIBLE);
		if (hMapRoundStatus.get(gameDayId).isGameType != null) {
			lin_middlelayoutonBoarding.setVisibility(View.GONE);
			switch (hMapRoundStatus.get(gameDayId).isGameType) {
			case VIEW_POINTS:
				Log.d(" ", "viewPointts");
				lin_my_points_parent.setVisibility(View.VISIBLE);
				lin_my_team_parent.setVisibility(View.GONE);
				pointsPhaseId=hMapRoundStatus.get(gameDayId).data.getPhaseId();
				// Cancelling a still-running load means its onPostExecute is skipped, so a slow
				// result for an earlier gameday cannot replace the newer one. Pending or finished
				// tasks are simply dropped.
				if (getUserMyPointsData != null
						&& getUserMyPointsData.getStatus() == AsyncTask.Status.RUNNING) {
					getUserMyPointsData.cancel(true);
					getUserMyPointsData = null;
				}
				getUserMyPointsData = new GetUserMyPointsData();
				getUserMyPointsData.execute(gameDayId);
				break;
			}
		}
	}
	
	private ModeCheck modeCheck;
	/**
	 * Set by setInitailContextualTabs: transfer mode for pre-tournament and between-rounds states,
	 * substitution mode during a matchday. Live and view-points states keep whatever value was set
	 * before.
	 */
	public enum ModeCheck
	{
		IS_FROM_TRANSFER,
		IS_FROM_SUBS;
	}

	/**
	 * The parameter shadows the gameDayId field, so all checks here use the id passed in, not
	 * necessarily the one other methods read. Does nothing when that round has no state.
	 */
	private void setInitailContextualTabs(String gameDayId)
	{
		if (hMapRoundStatus.get(gameDayId).isGameType != null) {
			lin_middlelayoutonBoarding.setVisibility(View.GONE);
			String benchBoostPlayed=transMap.get("benchBoostPlayed");
			String benchBoostActive=transMap.get("benchBoostActive");
			String maxCaptainActive=transMap.get("maxCaptainActive");
			switch (hMapRoundStatus.get(gameDayId).isGameType) {
			case PRE_TOURNAMENT:
				lly_middlelayout.setVisibility(View.VISIBLE);
				lin_middlelayout_transferMode_management.setVisibility(View.GONE);
				lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
				lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
				lin_middlelayoutdefmanagement.setVisibility(View.VISIBLE);
				lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
				lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
				lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);	
				lin_middlelayout_live_management.setVisibility(View.GONE);
				lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
				lly_boosters.setVisibility(View.VISIBLE);
				lin_middlelayout_subsMode_management.setVisibility(View.GONE);
				UserSquadInfo userSquadInfo=UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
				GamerAssitLogic.INSTANCE.manageTeamAssist(userSquadInfo,this, gameDayId);
				modeCheck = ModeCheck.IS_FROM_TRANSFER;
				break;
			case DURING_A_LIVE_GAME:
				lly_middlelayout.setVisibility(View.VISIBLE);
				lin_middlelayout_transferMode_management.setVisibility(View.GONE);
				lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
				lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
				lin_middlelayoutdefmanagement.setVisibility(View.GONE);
				lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
				lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
				lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);	
				lin_middlelayout_live_management.setVisibility(View.VISIBLE);
				lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
				lly_boosters.setVisibility(View.VISIBLE);
				lly_formation.setVisibility(View.GONE);
				lin_middlelayout_subsMode_management.setVisibility(View.GONE);
				txt_live_boosterinfo.setVisibility(View.GONE);
				// Booster 1 counts as taken when its flag is "1", booster 2 when its flag is "2".
				// The constant comes first so a null flag compares false instead of throwing.
				if(gameDayId.equalsIgnoreCase(usersquad.Booster1GamedayId)&&"1".equalsIgnoreCase(usersquad.IsBooster1Taken))
				{
					txt_live_boosterinfo.setText(maxCaptainActive);
					txt_live_boosterinfo.setVisibility(View.VISIBLE);
				}
				// Runs after the booster 1 check, so if both boosters match this gameday the bench
				// boost text is the one left showing.
				if(gameDayId.equalsIgnoreCase(usersquad.Booster2GamedayId)&&"2".equalsIgnoreCase(usersquad.IsBooster2Taken))
				{
					txt_live_boosterinfo.setText(benchBoostActive);
					txt_live_boosterinfo.setVisibility(View.VISIBLE);
				}
				if("1".equalsIgnoreCase(usersquad.ISWildcardTaken)&&gameDayId.equalsIgnoreCase(usersquad.WildcardGameday))
				{
					lly_wildcard_live.setVisibility(View.VISIBLE);
				}
				else
				{
					lly_wildcard_live.setVisibility(View.GONE);
				}
				String serverTime = GlobalApplication.getInstance().getServerTime();
				String currentTime = Utils.convertIntoDeadlineTimeFormat(
						serverTime, "MM/dd/yyyy hh:mm:ss aaa");

				// Index 0 needs at least one fixture and index 1 needs more than one. These guards
				// keep the get calls in range.
				if (UpcomingFixturesDataAccess.getInstance().getArrMatchTwo().size() >= 1) {
					String match = ((UpcomingFixtInfo) UpcomingFixturesDataAccess.getInstance()
							.getArrMatchTwo().get(0)).getHomeTeamCode()
							+ " vs "
							+ ((UpcomingFixtInfo) UpcomingFixturesDataAccess.getInstance()
									.getArrMatchTwo().get(0)).getAwayTeamCode();

					String dat = Utils
							.getTimeinRequiredFormat(
									((UpcomingFixtInfo) UpcomingFixturesDataAccess
											.getInstance().getArrMatchTwo()
											.get(0)).getDateTime(),
									"MM/dd/yyyy hh:mm:ss aaa",
									"MM/dd/yyyy hh:mm:ss aaa");
					String status = ((UpcomingFixtInfo) UpcomingFixturesDataAccess
							.getInstance().getArrMatchTwo().get(0))
							.getMatchStatus();
					if (status.equalsIgnoreCase("1")) {
					}
				} 

				if (UpcomingFixturesDataAccess.getInstance().getArrMatchTwo().size() > 1) {
					String match = ((UpcomingFixtInfo) UpcomingFixturesDataAccess.getInstance()
							.getArrMatchTwo().get(1)).getHomeTeamCode()
							+ " vs "
							+ ((UpcomingFixtInfo) UpcomingFixturesDataAccess.getInstance()
									.getArrMatchTwo().get(1)).getAwayTeamCode();

					String dat = Utils
							.getTimeinRequiredFormat(
									((UpcomingFixtInfo) UpcomingFixturesDataAccess
											.getInstance().getArrMatchTwo()
											.get(1)).getDateTime(),
									"MM/dd/yyyy hh:mm:ss aaa",
									"MM/dd/yyyy hh:mm:ss aaa");
					String status = ((UpcomingFixtInfo) UpcomingFixturesDataAccess
							.getInstance().getArrMatchTwo().get(1))
							.getMatchStatus();
					if (status.equalsIgnoreCase("1")) {
					}
				}
				lly_formation.setVisibility(View.GONE);
				rel_share.setVisibility(View.GONE);
				break;
			case DURING_A_MATCHDAY:
				lly_middlelayout.setVisibility(View.VISIBLE);
				lin_middlelayout_transferMode_management.setVisibility(View.GONE);
				lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
				lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
				lin_middlelayoutdefmanagement.setVisibility(View.GONE);
				lin_middlelayout_duringMatchday_management.setVisibility(View.VISIBLE);
				lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
				lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);	
				lin_middlelayout_live_management.setVisibility(View.GONE);
				lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
				lin_middlelayout_subsMode_management.setVisibility(View.GONE);
				modeCheck = ModeCheck.IS_FROM_SUBS;
				txt_subs_boosterinfo.setVisibility(View.GONE);
				// Same rules as the live state, applied to the substitution panel's info text and
				// wildcard row.
				if(gameDayId.equalsIgnoreCase(usersquad.Booster1GamedayId)&&"1".equalsIgnoreCase(usersquad.IsBooster1Taken))
				{
					txt_subs_boosterinfo.setText(maxCaptainActive);
					txt_subs_boosterinfo.setVisibility(View.VISIBLE);
				}
				if(gameDayId.equalsIgnoreCase(usersquad.Booster2GamedayId)&&"2".equalsIgnoreCase(usersquad.IsBooster2Taken))
				{
					txt_subs_boosterinfo.setText(benchBoostActive);
					txt_subs_boosterinfo.setVisibility(View.VISIBLE);
				}
				if("1".equalsIgnoreCase(usersquad.ISWildcardTaken)&&gameDayId.equalsIgnoreCase(usersquad.WildcardGameday))
				{
					lly_wildcard_subs.setVisibility(View.VISIBLE);
				}
				else
				{
					lly_wildcard_subs.setVisibility(View.GONE);
				}
				rel_share.setVisibility(View.GONE);
				break;
			case BETWEEN_MATCHDAYS_ROUNDS:
				lly_middlelayout.setVisibility(View.VISIBLE);
				lin_middlelayout_transferMode_management.setVisibility(View.GONE);
				lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
				lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
				lin_middlelayoutdefmanagement.setVisibility(View.VISIBLE);
				lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
				lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
				lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);	
				lin_middlelayout_live_management.setVisibility(View.GONE);
				lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
				lly_boosters.setVisibility(View.VISIBLE);
				lin_middlelayout_subsMode_management.setVisibility(View.GONE);
				modeCheck = ModeCheck.IS_FROM_TRANSFER;
				break;
				
			case VIEW_POINTS:
				lly_middlelayout.setVisibility(View.GONE);
				AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamViewPoint();
				break;
			}
		}
	}
	
	
	/**
	 * Rebuilds both booster buttons from scratch on every call: first enabled with their plain
	 * labels, then narrowed by the squad's booster flags.
	 */
	private void setUpBoosters(UserSquadInfo usersquad) {
		
		String maxCaptain = transMap.get("maxCaptain");
		String maxCaptainUsed=transMap.get("maxCaptainUsed");
		String benchBoost=transMap.get("benchBoost");
		String benchBoostUsed=transMap.get("benchBoostUsed");
		String benchBoostActive=transMap.get("benchBoostActive");
		String maxCaptainActive=transMap.get("maxCaptainActive");
		// Round state only decides whether the booster row is shown. The button states below are
		// applied even when the row is hidden or no state is known.
		if (hMapRoundStatus.get(gameDayId).isGameType != null) {
			lin_middlelayoutonBoarding.setVisibility(View.GONE);
			switch (hMapRoundStatus.get(gameDayId).isGameType) {
			case PRE_TOURNAMENT:
				Log.d(" ", "manage team");
				showHideBoosterLayout(true);
				break;
			case DURING_A_LIVE_GAME:
				Log.d(" ", "Live");
				showHideBoosterLayout(false);
				break;
			case DURING_A_MATCHDAY:
				Log.d(" ", "substitutions");
				showHideBoosterLayout(false);
				break;
			case BETWEEN_MATCHDAYS_ROUNDS:
				Log.d(" ", "substitutions");
				showHideBoosterLayout(false);
				break;
			case VIEW_POINTS:
				Log.d(" ", "viewPointts");
				showHideBoosterLayout(false);
				break;
			}
		}
		txt_maxCaptain.setEnabled(true);
		txt_benchBoost.setEnabled(true);
		txt_maxCaptain.setText(maxCaptain);
		txt_benchBoost.setText(benchBoost);
		txt_maxCaptain.setBackgroundResource(R.drawable.create_team_active);
		txt_benchBoost.setBackgroundResource(R.drawable.create_team_active);
    	
    	// A booster already tied to this gameday can't be chosen again. While it is taken, the
    	// other booster is locked as well.
    	if(gameDayId.equalsIgnoreCase(usersquad.Booster1GamedayId))
	   	 {
    		txt_maxCaptain.setEnabled(false);
	   		 if("1".equalsIgnoreCase(usersquad.IsBooster1Taken))
	   		 {
	   			 txt_maxCaptain.setText(maxCaptainActive);
	   			txt_maxCaptain.setBackgroundResource(R.drawable.create_team_deactive);
	   			txt_benchBoost.setEnabled(false);
	   			txt_benchBoost.setBackgroundResource(R.drawable.create_team_deactive);
	   			if("2".equalsIgnoreCase(usersquad.IsBooster2Taken))
	   			{
	   				txt_benchBoost.setText(benchBoostUsed);
	   			}
	   		 }
	   		
	   	 }
	   	 else
	   	 {
	   		 // Taken for a different gameday: shown as used and locked.
	   		 if("1".equalsIgnoreCase(usersquad.IsBooster1Taken))
		   		{
		   			txt_maxCaptain.setEnabled(false);
		   			txt_maxCaptain.setText(maxCaptainUsed);
		   			txt_maxCaptain.setBackgroundResource(R.drawable.create_team_deactive);
		   		}
	   	 }
	   	 // Runs after the booster 1 block and may override its result. With booster 2 active here
	   	 // and booster 1 taken, the max captain label becomes "used" instead of "active".
	   	 if(gameDayId.equalsIgnoreCase(usersquad.Booster2GamedayId))
	   	 {
	   		txt_benchBoost.setEnabled(false);
	   		if("2".equalsIgnoreCase(usersquad.IsBooster2Taken))
	   		 {
	   			txt_benchBoost.setText(benchBoostActive);
	   			txt_benchBoost.setBackgroundResource(R.drawable.create_team_deactive);
	   			txt_maxCaptain.setEnabled(false);
	   			txt_maxCaptain.setBackgroundResource(R.drawable.create_team_deactive);
	   			if("1".equalsIgnoreCase(usersquad.IsBooster1Taken))
	   			{
	   				txt_maxCaptain.setText(maxCaptainUsed);
	   			}
	   		 }
	   		
	   	 }
	   	 else
	   	 {
	   		 if("2".equalsIgnoreCase(usersquad.IsBooster2Taken))
	   		 {
	   			txt_benchBoost.setEnabled(false);
	   			txt_benchBoost.setText(benchBoostUsed);
	   			txt_benchBoost.setBackgroundResource(R.drawable.create_team_deactive);
	   		 }
	   	 }
		// Listeners are attached unconditionally. A disabled view does not deliver clicks, so only
		// enabled buttons open the confirmation.
		txt_maxCaptain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showBoosterPopUP("1");
			}
		});

		txt_benchBoost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showBoosterPopUP("2");
			}
		});
	}

	/**
	 * Confirmation dialog for a booster, with boosterID "1" for max captain and "2" for bench
	 * boost. Any other id leaves the description text unset.
	 */
	private void showBoosterPopUP(final String boosterID) {
		
		SharedPreferences prefs = GlobalApplication.getInstance()
				.getAppPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		final DisplayMetrics displayMetrics = getResources()
				.getDisplayMetrics();
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims the screen behind the dialog to 80% black.
		lp.dimAmount = 0.8f;
		dialog.setContentView(R.layout.confirm_booster_popup_layout);
		dialog.setCanceledOnTouchOutside(false);

		final int deviceWidth = displayMetrics.widthPixels;
		final int deviceHeight = displayMetrics.heightPixels;

		// Full screen width and 70% of its height, cast down to whole pixels. For example, a 1920
		// px tall screen gives a 1344 px dialog.
		dialog.getWindow().setLayout(deviceWidth,
				(int) (deviceHeight * 0.7));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setTitle("");
		ImageView img_fixtures_cancel = (ImageView) dialog
				.findViewById(R.id.img_fixtures_cancel);
		TextView tv_confirm_popup_desc = (TextView) dialog
				.findViewById(R.id.tv_confirm_popup_desc);
		TextView tv_confirm_popup_no = (TextView) dialog
				.findViewById(R.id.tv_confirm_popup_no);
		TextView tv_confirm_popup_yes = (TextView) dialog
				.findViewById(R.id.tv_confirm_popup_yes);
		FontTypeSingleton fontTypeSingleton = FontTypeSingleton
				.getInstance(this);
		tv_confirm_popup_desc.setTypeface(fontTypeSingleton.getOpenSanRegular());

		tv_confirm_popup_no
				.setTypeface(fontTypeSingleton.getOpenSanRegular());

		tv_confirm_popup_yes.setTypeface(fontTypeSingleton
				.getOpenSanRegular());
		
		
		if("1".equalsIgnoreCase(boosterID))
			tv_confirm_popup_desc.setText(transMap.get("maxCaptainConfirmation"));
		else if("2".equalsIgnoreCase(boosterID))
			tv_confirm_popup_desc.setText(transMap.get("benchBoostConfirmation"));

		tv_confirm_popup_yes.setText(transMap.get("confirm"));

		tv_confirm_popup_no.setText(transMap.get("cancel"));

		tv_confirm_popup_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(boosterID.equalsIgnoreCase("1")){
					AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMaxCapAction();
				} else if(boosterID.equalsIgnoreCase("2")){
					AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamBenchBoostAction();
				}
				
				// Recorded before the submit starts so the chosen booster is still known after
				// this dialog is dismissed.
				boosterToastID = boosterID;
				SubmitBoosterAsync submitBoosterAsync=new SubmitBoosterAsync();
				submitBoosterAsync.execute(boosterID);
				// Dismissing right away does not wait for the submit. The task keeps running after
				// the dialog closes.
				dialog.dismiss();

			}
		});

		tv_confirm_popup_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		img_fixtures_cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}});
		
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the row's space, so the layout below does not shift between
	 * states.
	 */
	private void showHideBoosterLayout(boolean isToshow) {
		if(isToshow)
			lly_boosters.setVisibility(View.VISIBLE);
		else		
			lly_boosters.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Loads nothing in the background. It carries the gameday id to onPostExecute, which shows
	 * points on the UI thread from the cached squad info.
	 */
	public class GetUserMyPointsData extends
			AsyncTask<String, Void, String> {
		String gamedayid="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			rly_pbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {			
			// Stored on the background thread and read in onPostExecute, which only runs after
			// doInBackground has returned.
			gamedayid=params[0];
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any exception while hiding the progress views or rendering points is printed and
			// swallowed, so the activity stays up. The progress bar can stay visible if the
			// failure comes before it is hidden.
			try {
				super.onPostExecute(result);
				if (progress != null) {
					if (progress.isShowing()) {
						progress.dismiss();
					}
				}
				rly_pbar.setVisibility(View.GONE);
				UserSquadInfo usersquad = UserInfoDataAccess
						.getUserInfoDataAccess().getUerSquadInfo();
				showMyPoints(usersquad,gamedayid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
