/*
 * Shows one league's leaderboard as a paged list, with a dropdown that switches between overall,
 * phase and match-day standings. onCreate reads the league from the intent and builds the
 * dropdown, then runs MaintainancePointAsync. Only a maintenance result of "0" starts the first
 * ViewLeaderBoardAsync, and after that the ellipsis row or a dropdown change can request more
 * pages. Each page task reads the shared pageNumber, optType, gamedayId and phaseId, then merges
 * its rows into playersList, which the recycler adapter displays. onPause cancels any running task
 * and records this in flags, so onResume can start those tasks again.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CommonDataAccess;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.teamselection.UpcomingFixtInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listens for taps on the ellipsis row, for spinner selections and for the unread-count callback.
 * The league layout is inflated into the content container of the sliding-menu base activity.
 */
public class ViewLeaderBoardsActivity extends CustomSlidingMenuActivity implements OnEllipsisClickListener,AdapterView.OnItemSelectedListener,OnUnReadCountAvail
{
	RelativeLayout lly_MdSpinner,rlyProgressBar;
	TextView txt_league_name,txt_league_members_value,txt_scoring_start_from;
	private TextView txt_noti,txt_headerText;
	TextView txt_Rank_tab,txt_Name_tab,txt_overall_tab,txt_sortby_tab,txt_MDx_tab,tv_invite,tv_settings;
	RelativeLayout rly_add_player_to_league,rly_setting,rly_noti,rlyfixt,rlychat;
	RecyclerView lv_viewLeaderBoards;
	NoDefaultSpinner spinner_mdpoints;
	ViewLeaderBoardRecycleAdapter adapter;
	ViewLeaderBoardAsync viewLeaderBoardAsync;
	ViewLeaderBoardsActivity.MaintainancePointAsync maintainancePointAsync;
	String leagueId="",leagueName="", leagueCode="", ShareLoad="", totalMembersPagination="";
	ArrayList<ViewLeaderboardDataInfo.Player> playersList;
	String GUID,gamedayId;
    /**
     * Values stored in Player.type to tell rows apart. Before each merge, rows tagged PLAYER_SELF
     * or PLAYER_ELLIPSIS are removed and then added back where needed.
     */
    public static final int PLAYER_ELLIPSIS = 1001;
    public static final int PLAYER_REST = 1002;
    public static final int PLAYER_SELF = 1003;
    /**
     * dropArrayList is what the spinner shows: phaseArrayList, with the overall entry first,
     * followed by mdArrayList.
     */
    ArrayList<ViewLeaderBoardDropDown> dropArrayList,mdArrayList,phaseArrayList;
    MyTransMap transMap;
    SharedPreferences preferences;

    String PointsGamedayId = "";

    private RelativeLayout rel_menuBtn;
    private ImageView img_menuBtn;
    private ImageView img_masscot;

    /**
     * Last page number requested. startLeaderBoardAsync raises it before each fetch, so the first
     * request asks for page 1. It is lowered again when a page brings no rows, and when onResume
     * repeats a fetch that was cancelled.
     */
    int pageNumber = 0;
    /**
     * Sent with each request. The spinner listener sets "1" for overall, "2" for a match day and
     * "3" for a phase.
     */
    String optType = "1";
    String phaseId = "";
    /**
     * False until the first spinner selection callback. That callback only sets the flag and does
     * not reload the list.
     */
    boolean isFirstTime = false;
    /**
     * Becomes true once a fetched rank equals the first self rank, meaning the paged rows have
     * reached the user's own position. It decides how self rows and the ellipsis are appended, and
     * is reset on each dropdown change.
     */
    boolean isRestPlayerEncounteredInSelfGVar = false;
    /**
     * Set by onPause only when it cancels a running task, and cleared by onResume when it restarts
     * that task.
     */
    boolean isRestPausedGVar = false, isMaintenancePausedGVar = false;
    int yetToJoinpageNumber = 0;
    boolean IsUserAdmin;
	View container;
    OnUnReadCountAvail inst;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(ContextCompat.getColor(this,R.color.addPlayer_notification_bar));
		}
		FrameLayout contentContainer=(FrameLayout) findViewById( R.id.content_container );
		// With attachToRoot set to true, inflate returns contentContainer itself, so init looks up
		// the league views inside it.
		container = LayoutInflater.from(this).inflate(R.layout.activity_view_leaderboard, contentContainer, true);

		Intent intent = getIntent();
		leagueId = intent.getStringExtra("leagueID");
		leagueName = intent.getStringExtra("LeagueName");
		leagueCode = intent.getStringExtra("LeagueCode");
		ShareLoad = intent.getStringExtra("ShareLoad");
		PointsGamedayId = intent.getStringExtra("PointsGamedayId");
		totalMembersPagination = intent.getStringExtra("TotalMembersPagination");
        IsUserAdmin = intent.getBooleanExtra("IsUserAdmin",false);
		transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
		preferences = GlobalApplication.getInstance().getAppPreferences();
		GUID = preferences.getString("GUID", "");
        inst = this;
        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesLeaderBoard();
		// The stored gamedayId is the last match day offered in the dropdown. Together with
		// phaseId, it is what the overall view requests.
		gamedayId = preferences.getString("gamedayId", "");
		phaseId = preferences.getString("phaseId", "");
		// init must run before the spinner setup, because it creates the spinner, playersList and
		// the adapter that the listener below uses.
		init();
		setDropDownData();
		MDSpinnerAdapter adapterSpinner = new MDSpinnerAdapter(ViewLeaderBoardsActivity.this, dropArrayList);
		spinner_mdpoints.setAdapter(adapterSpinner);
		spinner_mdpoints.setOnItemSelectedEvenIfUnchangedListener(this);
		spinner_mdpoints.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				try {
					// Later selections restart paging from an empty list with the self-rank flag
					// cleared, because rows from the old view cannot be merged with the new one.
					if (isFirstTime) {
						pageNumber = 0;
						playersList.clear();
						isRestPlayerEncounteredInSelfGVar = false;
						// Match-day entry: the ids come from the overall match-day map, keyed by
						// the entry's id, and the header shows the round label for that game day.
						if("0".equalsIgnoreCase(dropArrayList.get(pos).isPhase))
						{
							optType = "2";
							adapter.setOptType(optType);
							HashMap<String, UpcomingFixtInfo> hmapMD = UpcomingFixturesDataAccess.getInstance().gethMapOverallMatchDayPoints();
							gamedayId = hmapMD.get(dropArrayList.get(pos).MdOrPhaseId).GamedayId;
							phaseId = hmapMD.get(dropArrayList.get(pos).MdOrPhaseId).PhaseId;
							txt_overall_tab.setText(transMap.get("rd" + gamedayId));
							txt_MDx_tab.setVisibility(View.GONE);
						} else if("1".equalsIgnoreCase(dropArrayList.get(pos).isPhase))
						{
							optType = "3";
							adapter.setOptType(optType);
							UpcomingFixturesDataAccess.getInstance().gethMapOverallMatchDayPoints();
							gamedayId = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints().get(dropArrayList.get(pos).MdOrPhaseId).GamedayId;
							phaseId = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints().get(dropArrayList.get(pos).MdOrPhaseId).PhaseId;
							if(phaseId.equalsIgnoreCase("1")) {
								txt_overall_tab.setText(transMap.get("phase1") + " ");
							}else if(phaseId.equalsIgnoreCase("2")) {
								txt_overall_tab.setText(transMap.get("phase2") + " ");
							}
							txt_MDx_tab.setVisibility(View.GONE);
						} else if("2".equalsIgnoreCase(dropArrayList.get(pos).isPhase))
						{
							optType = "1";
							adapter.setOptType(optType);
							gamedayId = preferences.getString("gamedayId", "");
							phaseId = preferences.getString("phaseId", "");
							txt_overall_tab.setText(transMap.get("overall"));
							txt_MDx_tab.setVisibility(View.VISIBLE);
						}
						if (adapter != null) {
							adapter.setSelectedGameDayId(gamedayId);

						}
						// pageNumber was reset to 0 above, so this fetch asks for page 1 of the
						// new view.
						startLeaderBoardAsync();
					}
					isFirstTime = true;
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				if (adapter != null) {
					adapter.setSelectedGameDayId(gamedayId);
				}
			}
		} );


		// The leaderboard is not fetched here. The maintenance task starts it only when it reads
		// an Offline value of "0".
		maintainancePointAsync = new ViewLeaderBoardsActivity.MaintainancePointAsync();
		maintainancePointAsync.execute();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is true only if onPause cancelled that task mid-run, so a normal resume starts
        // nothing.
        if (isMaintenancePausedGVar) {
            isMaintenancePausedGVar = false;
            maintainancePointAsync = new ViewLeaderBoardsActivity.MaintainancePointAsync();
            maintainancePointAsync.execute();
        }
        if (isRestPausedGVar) {
            isRestPausedGVar = false;
            // The cancelled page is requested again.
            pageNumber--;
            startLeaderBoardAsync();
        }
    }
    /**
     * Builds the spinner entries in the order overall, phases, match days, so position 0 is always
     * the overall view.
     */
    private void setDropDownData()
	{
		dropArrayList = new ArrayList<>();
		mdArrayList = new ArrayList<>();
		phaseArrayList = new ArrayList<>();
		// When PointsGamedayId is not a number, the league start defaults to 1, which keeps every
		// match day up to the current one.
		int leaguescoringGd = 1;
		try
		{
			leaguescoringGd = Integer.parseInt(PointsGamedayId);
		}catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		int currentGdID = Integer.parseInt(gamedayId);
		HashMap<String,UpcomingFixtInfo> hMapMatchDay = UpcomingFixturesDataAccess.getInstance().gethMapMatchDayPoints();

		for (String keys : hMapMatchDay.keySet())
		{
			ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
			data.isPhase = "0";
			data.MdOrPhaseId = keys;
			int loopGD = 1;
			try
			{
				loopGD = Integer.parseInt(keys);
			}catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			// Only match days from the league's scoring start through the stored game day are
			// offered. For example, PointsGamedayId "3" with gamedayId "5" keeps keys 3, 4 and 5.
			if(loopGD>=leaguescoringGd && loopGD<=currentGdID) {
				mdArrayList.add(data);
			}
		}
		Collections.sort(mdArrayList,new MatchDayComaparator());
		HashMap<String,UpcomingFixtInfo> hMapPhase = UpcomingFixturesDataAccess.getInstance().gethMapPhaseDayPoints();
		for (String keys : hMapPhase.keySet())
		{
			ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
			data.isPhase = "1";
			data.MdOrPhaseId = keys;
			// The inner loop only tests whether PointsGamedayId is one of the match-day keys,
			// whatever the phase key is. So either every phase is listed or none is.
			int count = 0;
			for(String mattchwiseKeys : hMapMatchDay.keySet())
			{
				if(mattchwiseKeys.equalsIgnoreCase(PointsGamedayId))
				{
					count++;
					break;
				}
			}
			if(count>0)
			{
				phaseArrayList.add(data);
			}

		}
		Collections.sort(phaseArrayList,new MatchDayComaparator());
		// The overall entry is inserted at index 0 after sorting, so it stays first. The listener
		// does not look up its MdOrPhaseId.
		ViewLeaderBoardDropDown data = new ViewLeaderBoardDropDown();
		data.isPhase = "2";
		data.MdOrPhaseId = "1";
		phaseArrayList.add(0,data);

		dropArrayList.addAll(phaseArrayList);
		dropArrayList.addAll(mdArrayList);

		System.out.println("");
	}
	/**
	 * pageNumber is raised before the task is built because doInBackground reads it. A running
	 * task is cancelled first, so its onPostExecute never merges rows from an older request.
	 */
	private void startLeaderBoardAsync() {
		pageNumber++;

		if (viewLeaderBoardAsync != null && viewLeaderBoardAsync.getStatus() == AsyncTask.Status.RUNNING) {
			viewLeaderBoardAsync.cancel(true);
			viewLeaderBoardAsync = null;
		}
		viewLeaderBoardAsync = new ViewLeaderBoardAsync();
		viewLeaderBoardAsync.execute();
	}

	private void init()
	{
		rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
		txt_noti = (TextView)container.findViewById(R.id.txt_noti);
		rly_noti = (RelativeLayout)container.findViewById(R.id.rly_noti);
		rlyfixt = (RelativeLayout)container.findViewById(R.id.rlyfixt);
		img_masscot = (ImageView)container.findViewById(R.id.img_masscot);
		img_menuBtn = (ImageView)container.findViewById(R.id.img_menuBtn) ;

		rly_noti.setVisibility(View.GONE);
		rlyfixt.setVisibility(View.GONE);
		img_masscot.setVisibility(View.GONE);
		img_menuBtn.setImageResource(R.drawable.arrow_left);


		rly_add_player_to_league = (RelativeLayout)container.findViewById(R.id.rly_add_player_to_league);
		txt_scoring_start_from = (TextView) container.findViewById(R.id.txt_scoring_start_from);
		lly_MdSpinner = (RelativeLayout)container.findViewById(R.id.lly_MdSpinner);
		lv_viewLeaderBoards = (RecyclerView)findViewById(R.id.lv_viewLeaderBoards);
		spinner_mdpoints = (NoDefaultSpinner)container.findViewById(R.id.spinner_mdpoints);
		// limit the dropdown popup height via reflection
		try {
			// mPopup is a private field of the platform Spinner. If it is missing or holds a
			// different popup type, the exception is swallowed and the default height stays.
			Field popup = Spinner.class.getDeclaredField("mPopup");
			popup.setAccessible(true);
			ListPopupWindow popupWindow = (ListPopupWindow) popup.get(
					spinner_mdpoints);
			popupWindow.setHeight(Utils.dpToPx(200, this)); // in dp
		}catch (Exception e)
		{

		}
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		lv_viewLeaderBoards.setLayoutManager(manager);
		lv_viewLeaderBoards.setNestedScrollingEnabled(false);
		// ViewLeaderBoardAsync later fills this same list instance and then calls
		// notifyDataSetChanged on this adapter.
		playersList = new ArrayList<>();
		adapter = new ViewLeaderBoardRecycleAdapter(this,this,playersList,optType,true,false);
		adapter.setSelectedGameDayId(gamedayId);
		lv_viewLeaderBoards.setAdapter(adapter);
		rlyProgressBar = (RelativeLayout)container.findViewById(R.id.rlyProgressBar);
		rly_setting = (RelativeLayout)findViewById(R.id.rly_setting);
		txt_headerText = (TextView) container.findViewById(R.id.tv_headertxt);
		txt_league_name = (TextView)container.findViewById(R.id.txt_league_name);
		txt_league_members_value = (TextView)findViewById(R.id.txt_league_members_value);

		txt_Rank_tab = (TextView)container.findViewById(R.id.txt_Rank_tab);
		txt_Name_tab = (TextView)container.findViewById(R.id.txt_Name_tab);
		txt_MDx_tab = (TextView)container.findViewById(R.id.txt_MDx_tab);
		txt_sortby_tab = (TextView)container.findViewById(R.id.txt_sortby_tab);
		txt_overall_tab = (TextView)container.findViewById(R.id.txt_overall_tab);
		tv_invite = (TextView)container.findViewById(R.id.tv_invite);
		tv_settings = (TextView)container.findViewById(R.id.tv_settings);

		txt_headerText.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
		txt_league_name.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
		txt_league_members_value.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
		txt_Rank_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
		txt_Name_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
		txt_MDx_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
		txt_sortby_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
		txt_overall_tab.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
		tv_invite.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
		tv_settings.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
		txt_scoring_start_from.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

		txt_headerText.setText(transMap.get("leaderboard").toUpperCase());
		txt_Rank_tab.setText(transMap.get("rank"));
		txt_Name_tab.setText(transMap.get("name"));
		txt_sortby_tab.setText(transMap.get("sortBy"));
		tv_invite.setText(transMap.get("invite"));
		tv_settings.setText(transMap.get("settings"));
		txt_scoring_start_from.setText(transMap.get("leagueScoringstarts") + " " +transMap.get("round") + " " +PointsGamedayId);
		txt_overall_tab.setText(transMap.get("overall"));
		txt_league_name.setText(leagueName);

		// Without match-day points the spinner is hidden, leaving only the overall view.
		if(!UpcomingFixturesDataAccess.getInstance().isMDPointAvailable)
		{
			txt_sortby_tab.setVisibility(View.GONE);
			lly_MdSpinner.setVisibility(View.GONE);
			txt_overall_tab.setVisibility(View.VISIBLE);
		}
		// The sort-by label is hidden in every case, whatever the branch above did.
		txt_sortby_tab.setVisibility(View.GONE);
		setOnClickListeners();
	}

	private void setOnClickListeners()
	{
		// Opens ManageLeagueActivity with the league extras, except TotalMembersPagination, and
		// closes this screen.
		rly_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ViewLeaderBoardsActivity.this,ManageLeagueActivity.class);
				intent.putExtra("leagueID",leagueId);
				intent.putExtra("LeagueName",leagueName);
				intent.putExtra("LeagueCode",leagueCode);
				intent.putExtra("ShareLoad",ShareLoad);
				intent.putExtra("PointsGamedayId",PointsGamedayId);
                intent.putExtra("IsUserAdmin",IsUserAdmin);
				startActivity(intent);
				finish();
			}
		});
		rel_menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		rly_add_player_to_league.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				createInvitePopUp(leagueCode,leagueName,ShareLoad,"addMember");
			}
		});
		// Empty handler; rly_noti is already hidden in init.
		rly_noti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}


	/**
	 * Requests the next page for the current view; its rows are merged below the ones already
	 * shown.
	 */
	@Override
	public void onEllipsisClick()
	{
		// A tap while a page is still loading asks for that same page, so it starts nothing.
		if (viewLeaderBoardAsync == null || viewLeaderBoardAsync.getStatus() != AsyncTask.Status.RUNNING) {
			startLeaderBoardAsync();
		}
	}

	/**
	 * Registered in onCreate as the even-if-unchanged listener, but it does nothing here. All
	 * selection handling is in the anonymous listener.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
    @Override
    public void unReadCount(String count) {
        // A count of "0" or an empty string hides the badge; any other value is shown as it is.
        if (count.equalsIgnoreCase("0") || count.equalsIgnoreCase("")) {
            txt_noti.setVisibility(View.GONE);
        } else {
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText(count);
        }
    }

    private void showLoader() {
        rlyProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        rlyProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) also prevents onPostExecute from running, so no screen change or list
        // update happens after the activity is paused. onResume starts a cancelled task again.
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
            isMaintenancePausedGVar = true;
        }

        if (viewLeaderBoardAsync != null && viewLeaderBoardAsync.getStatus() == AsyncTask.Status.RUNNING) {
            viewLeaderBoardAsync.cancel(true);
            viewLeaderBoardAsync = null;
            isRestPausedGVar = true;
        }

    }
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Returns to LeagueHomeInTourActivity and finishes this screen. The system back key does the
     * same through onBackPressed.
     */
    public void onBackClick() {
        Intent intent = new Intent(this, LeagueHomeInTourActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Reads the maintenance status before anything is loaded. The result either opens
     * MaintainenceActivity and finishes this screen, or starts the first leaderboard page.
     */
    public class MaintainancePointAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String MaintainanceUrl = CommonDataAccess.getInstance().getMaintainenceUrl();
            String ProfileString = HandleJson.getInstance().strUrl(MaintainanceUrl).fetchJSON1();
            return ProfileString;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            String time = "";
            // A missing or empty response is treated as maintenance, with page indicator "1" and
            // an empty time.
            if (result1 == null || result1.equalsIgnoreCase("")) {

                Intent intent = new Intent(ViewLeaderBoardsActivity.this, MaintainenceActivity.class);
                intent.putExtra("pageInd", "1");
                intent.putExtra("time", time);
                ViewLeaderBoardsActivity.this.startActivity(intent);
                ViewLeaderBoardsActivity.this.finish();
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result1);
                    if (mainObject != null) {
                        JSONObject metaObj = mainObject.optJSONObject("Meta");
                        String metaCode = metaObj.optString("RetVal");
                        // Only a RetVal of "1" is acted on. Any other value leaves the screen
                        // without a leaderboard fetch.
                        if (metaCode.equalsIgnoreCase("1")) {
                            JSONObject dataObj = mainObject.optJSONObject("Data");

                            JSONObject valueObj = dataObj.optJSONObject("Value");
                            JSONObject offlineObj = valueObj.optJSONObject("Offline");
                            String and = offlineObj.optString("and");
                            time = dataObj.optString("time");

                            // An "and" value of "1" or "2" is passed on as pageInd. "0" starts the
                            // first page, and any other value does nothing.
                            if (and.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(ViewLeaderBoardsActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "1");
                                intent.putExtra("time", time);
                                ViewLeaderBoardsActivity.this.startActivity(intent);
                                ViewLeaderBoardsActivity.this.finish();
                            } else if (and.equalsIgnoreCase("2")) {
                                Intent intent = new Intent(ViewLeaderBoardsActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "2");
                                intent.putExtra("time", time);
                                ViewLeaderBoardsActivity.this.startActivity(intent);
                                ViewLeaderBoardsActivity.this.finish();
                            } else if (and.equalsIgnoreCase("0")) {
                                startLeaderBoardAsync();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Intent intent = new Intent(ViewLeaderBoardsActivity.this, MaintainenceActivity.class);
                    intent.putExtra("pageInd", "1");
                    intent.putExtra("time", time);
                    ViewLeaderBoardsActivity.this.startActivity(intent);
                    ViewLeaderBoardsActivity.this.finish();
                }
            }
        }
    }

	/**
	 * Fetches one page. doInBackground stores its results in the fields response and data, and
	 * onPostExecute reads them there; the returned String is always null.
	 */
	class ViewLeaderBoardAsync extends AsyncTask<String,Void,String>
	{
		String response;
		ViewLeaderboardDataInfo data;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoader();
		}

		@Override
		protected String doInBackground(String... params) {
			// A failed fetch gives an empty response, which parses to a page without rows.
			try
			{
				String viewLeaderBoardURl = LeagueDataAccess.getInstance().getViewLeaderBoardURl(leagueId,pageNumber,gamedayId, optType,phaseId);
				response = HandleJson.getInstance().strUrl(viewLeaderBoardURl).fetchJsonWithCookie();
				data = LeagueDataAccess.getInstance().parseViewLeaderBoard(response,pageNumber,totalMembersPagination);
				System.out.println("");
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// If the fetch or parse failed, data is still null. The first use below then throws,
			// which is caught after the loader is already hidden.
			try {
				hideLoader();
				// A page that brought no rows is asked for again by the next tap on the ellipsis.
				if (data.restPlayerArrayList.isEmpty()) {
					pageNumber--;
				}
				// When the response signals maintenance, the task stack is cleared and the
				// maintenance screen opens.
				if (ConfigParser.getInstance().checkForMaintainanceMode(response)) {

					Intent intent = new Intent(ViewLeaderBoardsActivity.this, MaintainenceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
				if(data.Notation != null && !data.Notation.isEmpty())
				{
					// The plural label is used when TotalMembers is above 1, and the singular
					// label for 0 or 1.
					if(data.TotalMembers > 1)
					{
						txt_league_members_value.setText("("+data.Notation + " " + transMap.get("members")+")");
					}else
					{
						txt_league_members_value.setText("("+data.Notation + " " +transMap.get("member")+")");
					}

				}
				if(data.LP_GamedayId != null)
				{
					txt_MDx_tab.setText(transMap.get("round") + " " +data.LP_GamedayId);
				}

				ViewLeaderboardDataInfo.Player ellipsisPlayer = new ViewLeaderboardDataInfo.Player();
				ellipsisPlayer.type = PLAYER_ELLIPSIS;
				// remove self and ellipse items
				removeSelfEllipseData();
				// construct main list from browsed data
				isRestPlayerEncounteredInSelfGVar = constructURMainList(isRestPlayerEncounteredInSelfGVar);
				// append ellipse or self data
				if (playersList.size() < data.TotalMembers && ((data.selfPlayerArrayList != null && !data.selfPlayerArrayList.isEmpty()) || !isRestPlayerEncounteredInSelfGVar)) {
					appendEllipseAndSelfArray(isRestPlayerEncounteredInSelfGVar,ellipsisPlayer);
					adapter.notifyDataSetChanged();
				} else {
					removeEllipseDataOnly();
					adapter.notifyDataSetChanged();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		private void removeEllipseDataOnly()
		{
			// After a removal, i is lowered so the element shifted into slot i is also checked.
			for (int i = 0; i < playersList.size(); i++) {
				ViewLeaderboardDataInfo.Player player = playersList.get(i);
				if (player.type == PLAYER_ELLIPSIS) {
					playersList.remove(i);
					i--;
				}
			}
		}
		private void removeSelfEllipseData() {
			for (int i = 0; i < playersList.size(); i++) {
				ViewLeaderboardDataInfo.Player player = playersList.get(i);
				if (player.type == PLAYER_SELF || player.type == PLAYER_ELLIPSIS) {
					playersList.remove(i);
					i--;
				}
			}
		}

		private void appendEllipseAndSelfArray(boolean isRestPlyerEncountered,ViewLeaderboardDataInfo.Player ellipsisPlayer) {
			if (!isRestPlyerEncountered) {
				// Paging has not reached the user yet. With no self rows or an empty list, the
				// ellipsis goes first and the self rows follow.
				if (data.selfPlayerArrayList == null || data.selfPlayerArrayList.isEmpty() || playersList.isEmpty()) {
					playersList.add(ellipsisPlayer);
					for (int i = 0; i < data.selfPlayerArrayList.size(); i++) {
						ViewLeaderboardDataInfo.Player player = data.selfPlayerArrayList.get(i);
						playersList.add(player);
					}
				} else {
					ViewLeaderboardDataInfo.Player firstSelf = data.selfPlayerArrayList.get(0);
					ViewLeaderboardDataInfo.Player lastMainList = playersList.get(playersList.size() - 1);
					// If the first self rank directly follows the last shown rank, the self rows
					// join without a gap. For example, last rank 20 and self rank 21 give 20 - 21
					// = -1. An ellipsis follows unless the list now holds TotalMembers rows.
					if (Integer.parseInt(lastMainList.RankNo) - Integer.parseInt(firstSelf.RankNo) == -1) {
						for (int i = 0; i < data.selfPlayerArrayList.size(); i++) {
							ViewLeaderboardDataInfo.Player player = data.selfPlayerArrayList.get(i);
							playersList.add(player);
						}
						if (playersList.size() >= data.TotalMembers) {
							removeEllipseDataOnly();
							adapter.notifyDataSetChanged();
						} else {
							playersList.add(ellipsisPlayer);
						}

					} else {
						// There is a gap in ranks, so the ellipsis sits between the paged rows and
						// the self rows.
						playersList.add(ellipsisPlayer);
						for (int i = 0; i < data.selfPlayerArrayList.size(); i++) {
							ViewLeaderboardDataInfo.Player player = data.selfPlayerArrayList.get(i);
							playersList.add(player);
						}
					}
				}
			} else {
				// Paging already reached the user, so only self rows ranked below the last shown
				// row are added, which avoids repeating a rank. An ellipsis follows unless
				// TotalMembers is reached.
				ViewLeaderboardDataInfo.Player lastPlayer = playersList.get(playersList.size() - 1);
				for (int i = 0; i < data.selfPlayerArrayList.size(); i++) {
					ViewLeaderboardDataInfo.Player selfPlayer = data.selfPlayerArrayList.get(i);
					if (Integer.parseInt(selfPlayer.RankNo) > Integer.parseInt(lastPlayer.RankNo)) {
						playersList.add(selfPlayer);
					}
				}
				if (playersList.size() >= data.TotalMembers) {
					removeEllipseDataOnly();
					adapter.notifyDataSetChanged();
				} else {
					playersList.add(ellipsisPlayer);
				}
			}
		}

		/**
		 * Appends only rows whose rank exceeds the last shown rank, so an overlapping page adds
		 * nothing twice. For example, with last rank 40 and incoming ranks 39, 40, 41, only 41 is
		 * added. This runs after removeSelfEllipseData, so the last row is always a paged row.
		 */
		private boolean constructURMainList(boolean isRestPlayerEncounteredInSelf) {

			for (int i = 0; i < data.restPlayerArrayList.size(); i++) {
				ViewLeaderboardDataInfo.Player playerRest = data.restPlayerArrayList.get(i);
				if(playersList.size()>0) {
					ViewLeaderboardDataInfo.Player lastPlayer = playersList.get(playersList.size() - 1);
					if (Integer.parseInt(playerRest.RankNo) > Integer.parseInt(lastPlayer.RankNo)) {
						playersList.add(playerRest);
					}
				}else
				{
						playersList.add(playerRest);
				}
				// The returned flag stays true once set. A rank equal to the first self rank sets
				// it even when that row was skipped as a duplicate.
				if (isRestPlayerEncounteredInSelf(playerRest, data))
				isRestPlayerEncounteredInSelf = true;
			}
			return isRestPlayerEncounteredInSelf;
		}
		/**
		 * Compares against the first self row only. A null or empty self list gives false. A rank
		 * that is not a number throws, and onPostExecute catches it.
		 */
		private boolean isRestPlayerEncounteredInSelf(ViewLeaderboardDataInfo.Player playerRest, ViewLeaderboardDataInfo data) {
			boolean isRestPlayerEncounteredInSelf = false;
			int restPlayerRank = Integer.parseInt(playerRest.RankNo);
			if(data.selfPlayerArrayList != null && data.selfPlayerArrayList.size() > 0) {
				ViewLeaderboardDataInfo.Player firstSelfPlayer = data.selfPlayerArrayList.get(0);
				int firstSelfPlayerRank = Integer.parseInt(firstSelfPlayer.RankNo);
				if (restPlayerRank == firstSelfPlayerRank) {
					isRestPlayerEncounteredInSelf = true;
				}

			}
			return isRestPlayerEncounteredInSelf;
		}

	}
}
