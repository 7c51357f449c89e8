package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
    private LinearLayout lin_mypoints_teamsubs;
	private LinearLayout lin_mypoints_teamfw;
    TextView txt_provisional_live_points_value;
    UserSquadInfo usersquad;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_fwdList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_subList;
    ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<>();
	MyTransMap transMap;
	/**
	 * Compared as text against each stats entry's `GamedayId`.
	 */
	public int currentGameDay = 1;
	/**
	 * Any value above 0 selects the "points lost for player" text in the confirmation popup.
	 */
	int usersPointsDeduction = 0;
	boolean isCaptainChangeUserLoosePoints = false;
	boolean isChecked = false;
	private View.OnClickListener playerPointsClick;

    private void placeFWMyPoints() {
        for (int i = 0; i < mypoints_fwdList.size(); i++) {
            CustomPlayerView mypointsteamforward = new CustomPlayerView(this);
            final String FW_ID = GlobalApplication.getInstance().FW_ID;
            if (mypoints_fwdList != null && mypoints_fwdList.get(i) != null) {
                mypointsteamforward.setMyPointsData(mypoints_fwdList.get(i), "p");
                // The tag joins skill, "pts" and player id, e.g. skill "4" and id "123" give
                // "4pts123".
                mypointsteamforward.setTag(mypoints_fwdList.get(i).skill + "pts" + mypoints_fwdList.get(i).id);
                mypointsteamforward.setOnClickListener(playerPointsClick);
                // `rowSize` is the full list size, null entries included, so one null changes
                // which margin branch is used.
                plotPlayerMyPoints(mypointsteamforward, lin_mypoints_teamfw, mypoints_fwdList.size());
            }
        }
    }
    
	private void placesubsMyPoints() {
        for (int i = 0; i < mypoints_subList.size(); i++) {
            CustomPlayerView mypointsteamsub = new CustomPlayerView(this);
            if (mypoints_subList != null && mypoints_subList.get(i) != null) {
                mypointsteamsub.setMyPointsData(mypoints_subList.get(i), "s");
                mypointsteamsub.setTag(mypoints_subList.get(i).skill + "pts" + mypoints_subList.get(i).id);
                mypointsteamsub.setOnClickListener(playerPointsClick);
                plotSubsMyPoints(mypointsteamsub, lin_mypoints_teamsubs);
            }
        }
    }
    
    /**
     * Rows of 2 to 4 players get LinearLayout params with `player_margin` on each side, replacing
     * the params passed to `addView`. Any other row size keeps RelativeLayout params with
     * `player_jersey_rly` as the side margins.
     */
    private void plotPlayerMyPoints(View view, LinearLayout linView, int rowSize) {
        if (rowSize == 4 || rowSize == 3 || rowSize == 2) {
            LinearLayout.LayoutParams params;
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int jerseyTextWidth = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int playerMargin = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins((int) playerMargin, 0, (int) playerMargin, 0);
            view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int jerseyTextWidth = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.setMargins((int) jerseyTextWidth, 0, (int) jerseyTextWidth, 0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
        }

    }
    
    
    /**
     * Each substitute is wrapped in a zero-width, weight-1, centred LinearLayout, so all subs
     * share the row width equally.
     */
    private void plotSubsMyPoints(View view, LinearLayout linView) {
        LinearLayout linear = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        linear.setGravity(Gravity.CENTER);
        linear.setLayoutParams(params);
        linear.addView(view);
        linView.addView(linear);

    }

    /**
     * Sorts the list in place, lowest `benchPos` first. The positions are compared as numbers, so
     * "2" comes before "10". Every `benchPos` must parse as an int.
     */
    public void sortMyPointsSubsbyPriority(ArrayList<UserSquadInfo.UsersPlayerInfo> subList) {
        Collections.sort(subList, new Comparator<UserSquadInfo.UsersPlayerInfo>() {
            @Override
            public int compare(final UserSquadInfo.UsersPlayerInfo object1, final UserSquadInfo.UsersPlayerInfo object2) {
                int transferinfo1 = Integer.parseInt(object1.benchPos);
                int transferinfo2 = Integer.parseInt(object2.benchPos);
                if (transferinfo1 < transferinfo2) {
                    return -1;
                } else if (transferinfo1 > transferinfo2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }
    
        
    /**
     * Starts an async task that shows live plus banked points for `currentGameDay` in
     * `txt_provisional_live_points_value`. The sum is built off the UI thread and the label is set
     * in `onPostExecute`.
     */
    public void getTotalLivePoints(final ArrayList<PlayerLivePointsInfo> playerLivePoints) {
        // One-element arrays let the anonymous `AsyncTask` add to these totals, because Java lets
        // inner classes capture only effectively final locals.
        final int[] livePoints = {0};
        final int[] totalpoints = {0};
        AsyncTask<String, Void, String> UpdatePointsTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                PlayerLivePointsInfo pointstatsinfo;
                int overall_points;
                if (usersquad != null && usersquad.usersPlayerInfoArrayList != null) {
                    for (int j = 0; j < usersquad.usersPlayerInfoArrayList.size(); j++) {
                        int i = 0;
                        UserSquadInfo.UsersPlayerInfo userinfo = usersquad.usersPlayerInfoArrayList.get(j);

                        // Unless `IsBooster2Taken` is "2", only starters (`benchPos` "0") score.
                        // With it, every squad player, bench included, is counted by the `else`
                        // branch.
                        if (!"2".equalsIgnoreCase(usersquad.IsBooster2Taken)) {
                            if (userinfo.benchPos.equalsIgnoreCase("0")) {
                                if (playerLivePoints != null){
                                    for (i = 0; i < playerLivePoints.size(); i++) {
                                        pointstatsinfo = playerLivePoints.get(i);
                                        // Only a stats entry for this player whose `GamedayId`
                                        // text equals `currentGameDay` counts. The `break` below
                                        // stops at the first such entry, so a player is never
                                        // added twice.
                                        if( pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id)!=null &&
                                                pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id).playerPoints.GamedayId
                                                        .equalsIgnoreCase(String.valueOf(currentGameDay))) {
                                            String totalPointstxt = pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id).playerPoints.TotalPoints;
                                            // Empty, "null" and "-" mean no score yet and are
                                            // treated as 0 points.
                                            if (totalPointstxt.equalsIgnoreCase("") || totalPointstxt.equalsIgnoreCase("null") || totalPointstxt.equalsIgnoreCase("-")) {
                                                totalPointstxt = "0";
                                            }
                                            // The captain's live points count double: a captain on
                                            // "7" adds 14 and anyone else on "7" adds 7.
                                            if (userinfo.isCaptain.equalsIgnoreCase("1")) {
                                                totalpoints[0] = Integer.parseInt(totalPointstxt) * 2;
                                            } else {
                                                totalpoints[0] = Integer.parseInt(totalPointstxt);
                                            }
                                            livePoints[0] = livePoints[0] + totalpoints[0];
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {

                            if (playerLivePoints != null){
                                for (i = 0; i < playerLivePoints.size(); i++) {
                                    pointstatsinfo = playerLivePoints.get(i);
                                    if( pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id)!=null &&
                                            pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id).playerPoints.GamedayId
                                                    .equalsIgnoreCase(String.valueOf(currentGameDay))) {

                                        String totalPointstxt = pointstatsinfo.playerLiveStatsNPointsInfoHashMap.get(userinfo.id).playerPoints.TotalPoints;
                                        if (totalPointstxt.equalsIgnoreCase("") || totalPointstxt.equalsIgnoreCase("null") || totalPointstxt.equalsIgnoreCase("-")) {
                                            totalPointstxt = "0";
                                        }
                                        if (userinfo.isCaptain.equalsIgnoreCase("1")) {
                                            totalpoints[0] = Integer.parseInt(totalPointstxt) * 2;
                                        } else {
                                            totalpoints[0] = Integer.parseInt(totalPointstxt);
                                        }
                                        livePoints[0] = livePoints[0] + totalpoints[0];
                                        break;
                                    }
                                }
                            }
                        }
                    }// end of for loop
                }
                // Live points are added on top of each player's banked `points` from
                // `getOverallPoints()`. The task returns the sum as text.
                overall_points = livePoints[0] + getOverallPoints();
                return "" + overall_points;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // The total is wrapped in spaces and followed by the translated "pts" suffix.
                    // A failure here is printed and leaves the label unchanged.
                    txt_provisional_live_points_value.setText(" " + s + transMap.get("pts") + " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        UpdatePointsTask.execute();
    }
    /**
     * Sums the banked `points` of the players that currently score, using the same bench/booster
     * rule as the live total. Empty, "null" and "-" values are skipped.
     */
    private int getOverallPoints() {
        int overAllPoints = 0;
        try {
            for (int i = 0; i < usersquad.getUsersPlayerInfoArrayList().size(); i++) {
                UserSquadInfo.UsersPlayerInfo player = usersquad.getUsersPlayerInfoArrayList().get(i);
                if (!"2".equalsIgnoreCase(usersquad.IsBooster2Taken)) {
                    if ("0".equalsIgnoreCase(player.benchPos) && !player.points.equalsIgnoreCase("") && !player.points.equalsIgnoreCase("null") && !player.points.equalsIgnoreCase("-")) {
                        String totalPointstxt = player.points;
                        overAllPoints += Integer.parseInt(totalPointstxt);
                    }
                } else {
                    if (!player.points.equalsIgnoreCase("") && !player.points.equalsIgnoreCase("null") && !player.points.equalsIgnoreCase("-")) {
                        String totalPointstxt = player.points;
                        overAllPoints += Integer.parseInt(totalPointstxt);
                    }
                }
            }
        } catch (Exception e) {
            overAllPoints = 0;
        }
        return overAllPoints;
    }

    boolean isWildCardPlayed = false;

    /**
     * Full-width dialog at 70% of screen height, dimmed behind at 0.8. A touch outside does not
     * close it.
     */
    public void wildCardPopup() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.wildcard_popup);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = (int) (metrics.heightPixels * 0.70);
        dialog.getWindow().setLayout(screenWidth, screenHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        // The step-2 popup flag is cleared whenever this dialog is built, even if the user then
        // cancels.
        DataAccessPlayerInfo.getInstance().setStep2Popup(false);
        TextView tv_wildcard_title = (TextView) dialog.findViewById(R.id.tv_wildcard_title);
        TextView tv_wildcard_note = (TextView) dialog.findViewById(R.id.tv_wildcard_note);
        TextView tv_wildcard_cond_no = (TextView) dialog.findViewById(R.id.tv_wildcard_cond_no);
        TextView tv_wildcard_cond_yes = (TextView) dialog.findViewById(R.id.tv_wildcard_cond_yes);
        ImageView img_fixtures_cancel = (ImageView) dialog.findViewById(R.id.img_fixtures_cancel);
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(this);
        tv_wildcard_title.setTypeface(singleton.getOpenSanRegular());
        // If no translation exists, the title keeps the layout's text.
        if(transMap.get("wildcardrConfirmation")!=null) {
			tv_wildcard_title.setText(transMap.get("wildcardrConfirmation"));
		}
        tv_wildcard_cond_no.setText(transMap.get("cancel"));
        tv_wildcard_cond_yes.setText(transMap.get("confirm"));
        tv_wildcard_cond_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before `setWildcardScenario(2)` runs, so that call already sees
                // the wildcard as played.
                isWildCardPlayed = true;
                setWildcardScenario(2);
                    dialog.dismiss();
                }
        });

        tv_wildcard_cond_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        img_fixtures_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

	/**
	 * Asks the user to confirm substitutions or a captain change. The text chosen depends on
	 * `usersPointsDeduction` and `isCaptainChangeUserLoosePoints`.
	 */
	public void confirmSubstitutionPopup() {
			// The tick always starts unchecked, whatever is stored under "isSubstitutionPopup".
			isChecked = false;
			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
	    	final Editor editor = pref.edit();
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.getWindow().getAttributes().dimAmount = 0.8f;
			dialog.setContentView(R.layout.confirm_subs_popup_layout);
			dialog.setCanceledOnTouchOutside(false);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = (int) (metrics.heightPixels * 0.70);
			dialog.getWindow().setLayout(screenWidth, screenHeight);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.getWindow().setTitle("");
			DataAccessPlayerInfo.getInstance().setStep2Popup(false);
			ImageView img_fixtures_cancel = (ImageView) dialog.findViewById(R.id.img_fixtures_cancel);
			final ImageView tv_confirm_popup_dnt_show_tick = (ImageView) dialog.findViewById(R.id.tv_confirm_popup_dnt_show_tick);
			TextView tv_confirm_popup_title = (TextView) dialog.findViewById(R.id.tv_confirm_popup_title);
			TextView tv_confirm_popup_desc = (TextView) dialog.findViewById(R.id.tv_confirm_popup_desc);
			TextView tv_confirm_popup_dnt_show_txt = (TextView) dialog.findViewById(R.id.tv_confirm_popup_dnt_show_txt);
			TextView tv_confirm_popup_no = (TextView) dialog.findViewById(R.id.tv_confirm_popup_no);
			TextView tv_confirm_popup_yes = (TextView) dialog.findViewById(R.id.tv_confirm_popup_yes);

			FontTypeSingleton singleton = FontTypeSingleton.getInstance(this);
			tv_confirm_popup_title.setTypeface(singleton.getOpenSanBold());
			tv_confirm_popup_desc.setTypeface(singleton.getOpenSanRegular());
			tv_confirm_popup_dnt_show_txt.setTypeface(singleton.getOpenSanRegular());
			tv_confirm_popup_no.setTypeface(singleton.getOpenSanRegular());
			tv_confirm_popup_yes.setTypeface(singleton.getOpenSanRegular());


			// Both a points deduction and a captain loss use the combined "confirmChanges" text.
			// If neither flag is set, the layout's own title and description stay.
			if(usersPointsDeduction > 0 && isCaptainChangeUserLoosePoints){
				tv_confirm_popup_title.setText(transMap.get("confirmChanges"));
				tv_confirm_popup_desc.setText(transMap.get("pointLostForPlayerCaptain"));
			}else if(usersPointsDeduction > 0 ){
				tv_confirm_popup_title.setText(transMap.get("confirmSubs"));
				tv_confirm_popup_desc.setText(transMap.get("pointLostForPlayer"));
			}else if(isCaptainChangeUserLoosePoints){
				tv_confirm_popup_title.setText(transMap.get("confirmCaptain"));
				tv_confirm_popup_desc.setText(transMap.get("pointLostForCaptain"));
			}

			tv_confirm_popup_yes.setText(transMap.get("confirm"));
			tv_confirm_popup_no.setText(transMap.get("cancel"));

			tv_confirm_popup_yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The team is submitted only when the captain id-with-skill string contains
					// "c". Otherwise the user is sent to pick a captain. The dialog closes in both
					// cases.
					if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().contains("c")) {
						SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
						submitYourManagedTeam.execute();
					} else {
						selectCaptainPopup();
					}
					dialog.dismiss();
				}
			});

			tv_confirm_popup_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			img_fixtures_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Each tap flips the stored "isSubstitutionPopup" between "1" and "0" and commits it
			// at once, so the choice persists even if the dialog is then cancelled.
			tv_confirm_popup_dnt_show_tick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChecked){
						isChecked = false;
						editor.putString("isSubstitutionPopup", "0");
						editor.commit();
						tv_confirm_popup_dnt_show_tick.setImageResource(R.drawable.check_box2);
					} else {
						isChecked = true;
						editor.putString("isSubstitutionPopup", "1");
						editor.commit();
						tv_confirm_popup_dnt_show_tick.setImageResource(R.drawable.check_box_tick2);
				    }
				}
			});

			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

	}

	/**
	 * Returns the short name of the first team-filter entry whose id matches `countryCode`,
	 * ignoring case. Returns "" when the filter list is missing or nothing matches.
	 */
	public String getCountryShortName(String countryCode) {
		if(TeamFilterDataAccess.getInstance().getTeamFilterDialog() != null){
			for(int i = 0 ; i < TeamFilterDataAccess.getInstance().getTeamFilterDialog().size(); i++) {
				String teamCode = ((TeamFilterInfo) TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i)).id;
				String shortName = ((TeamFilterInfo) TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i)).shortName;
				if(countryCode.equalsIgnoreCase(teamCode)){
					return shortName;
				}
			}
		}
		return "";
	}
}
