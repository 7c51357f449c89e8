/*
 * Shows the player list used to add players to a squad, by position (skill ids "1" to "4") or for
 * all positions at once ("0"). onCreate opens the position named by the Skill_Id extra. After
 * that, each control rebuilds the list from the shared filter fields: the skill spinner, the team
 * spinner, releasing the price seek bar, or the search box. Most go through
 * playerSkillTypeClicked, while the search box and the sort spinner call setAllTabData or a search
 * helper directly for the all view. A rebuild takes player lists from DataAccessPlayerInfo, sorts
 * them by sortType, applies the team, price and search filters, adds header, see-all and banner
 * marker rows, and stores the result in mainPlayerInfoArrayList. setPlayerListData then shows that
 * list with a new AdapterAddPlayer. The header shows the budget, the free transfers left and the
 * points cost of transfers, found by comparing the current selection with the old squad.
 */
package com.mibeno.fantasywc.PickSquad;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.PickSquad.filters.AdapterByTeam;
import com.mibeno.fantasywc.PickSquad.filters.AdapterPlayerSkill;
import com.mibeno.fantasywc.PickSquad.filters.AdapterSortBy;
import com.mibeno.fantasywc.PickSquad.filters.PlayerSkillInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomSeekBar;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import com.mibeno.fantasywc.teamselection.FixturesPopup;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;
import com.mibeno.fantasywc.teamselection.UsersTransferList;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * This Class used to create the activity to display add player tab .
 */
public class AddPlayerActivity extends AppCompatActivity implements OnShowAssistMessage {
    private static int noOfPlayer = 15;
    private View mHeaderView;
    private LinearLayout mStickyView;
    private View lly_sticky_above;
    private int mBaseTranslationY;
    private TextView closeButton;
    private RelativeLayout rlyfixt;
    /**
     * Anchor view passed to the assistant message dialog in onShowAssistMsg.
     */
    public ImageView img_masscot;
    private ImageView img_more_filter;

    ImageView legendButton;
    private RecyclerView lv_addPlayer;
    /**
     * Rows currently given to the list adapter; every builder clears and refills this one instance
     * rather than replacing it, and it may hold marker rows (header, see-all, banner) as well as
     * players.
     */
    ArrayList<PlayerInfo> mainPlayerInfoArrayList;
    /**
     * Recreated by each setPlayerListData call, so it lasts for one rebuild of the list only.
     */
    private AdapterAddPlayer myCustomAdapter;

    private RelativeLayout rly_pbar, rly_filter;
    private ImageView img_search1, img_close_search;
    private EditText edt_searchbox1;
    private LinearLayout rly_average_player, rly_player_selected, lly_more_filter;
    private ProgressDialog progress;
    // region Declaration of Views
    private TextView txt_addPlayers, txt_avg_player_tab, txt_available_budget_tab, txt_players_selected_tab, txt_filter_add_player, txt_filter_by_team, txt_filter_sort_by, txt_filter_price;
    private TextView txt_available_budget_value_tab, txt_players_selected_value_tab, txt_priceLabel, txt_points;
    private TextView txt_spinnerplayerType, txt_filter_search, no_players_found_txt;
    private TextView txt_max_seek, txt_min_seek, txt_seekbar_progress, txt_Avg_Budget_value;
    private ImageView img_budget;
    private Spinner spinner_player_skill, spinner_sort_by, spinner_player_by_team;
    private CustomSeekBar seekBar;
    RelativeLayout lin_budget_overshoot_ind;

    private AdapterPlayerSkill adapterPlayerSkill;
    private AdapterSortBy adapterSpinnerSort;
    private AdapterByTeam adapterByTeam;
    private ArrayList<PlayerSkillInfo> playerSkillInfos;
    private ArrayList<TeamFilterInfo> teamFilterInfos;
    ArrayList<String> arrayListPlayer;
    ArrayList<String> arrayListSpinnerData;
    private int minSeek = 4;
    private int maxseek = 13;
    public static int FILTER_REQUEST_CODE = 1;
    // endregion
    // region Declaration of Variables
    PopupWindow popupWindow;
    private Context context;
    /**
     * Self reference passed as the second AdapterAddPlayer argument, next to the plain activity
     * context.
     */
    private AddPlayerActivity addPlayerActivity;

    MyTransMap transMap;
    boolean isFirstTimeSticky = false;

    /**
     * Copy of the current single-position list, taken after filtering and banner padding; search
     * always narrows from this copy, so each keystroke filters the full position list rather than
     * the previous result.
     */
    ArrayList<PlayerInfo> tempSearchPlayerInfoArrayList = new ArrayList<>();
    ArrayList<PlayerInfo> searchedPlayerInfoArrayList = new ArrayList<>();

    /**
     * Stays false until the sort spinner callback or setAllTabData has rendered once; until then
     * the position builders only prepare mainPlayerInfoArrayList and leave the first render to
     * that callback.
     */
    private boolean isSpinnerFirstTime = false;
    private boolean isAllTab = false;
    /**
     * Index into the sort spinner data, kept across position switches so every builder selects and
     * sorts by the same option again.
     */
    private int sortPosition = 0;
    private boolean flag_loading = false;
    /**
     * True while the search box holds more than two characters; the builders reapply the search
     * after each rebuild while it is set.
     */
    private boolean isSearchActive = false;
    /**
     * An empty string means no team filter; the team spinner sets it, and its allteam row maps
     * back to empty.
     */
    String teamId = "";
    /**
     * Price cap in millions, where 0 means no cap. init sets the seek bar progress before
     * setClickListeners installs the listener, so this stays 0 until the user moves the bar.
     */
    double price = 0;

    /**
     * Search variants built in afterTextChanged: searchNormal is the lowercased raw text; the
     * other three come from the accent-stripped text in upper case, lower case and first-letter
     * upper case.
     */
    String searchAllCaps = "", searchAllSmall = "", searchFirstCaps = "", searchNormal = "";
    String oldCaptainwithskillPos = "";

    /**
     * Label of the chosen sort option, taken from the same list the sort spinner shows;
     * setPlayerListData reads it, so a builder must set it before rendering.
     */
    private String sortType;
    /**
     * Player id from the launching intent, matched by getListViewPosition.
     */
    String playerID;
    /**
     * Current view: "0" for all positions, "1" to "4" for the single positions handled by
     * playerSkillTypeClicked.
     */
    private String skillType;
    /**
     * Row counts per position for the all-positions view, written by setAllTabData after search
     * and filters; these are static, so every instance of the class shares them.
     */
    static int allTabGoalKeeperCount = 0, allTabDefenderCount = 0, allTabMidfielderCount = 0, allTabForwardCount = 0;

    /**
     * Set once the over-free-transfer assistant message has been scheduled, so updateTransCost
     * shows it at most once; nothing in this class sets it back to false, and being static it
     * outlives this activity.
     */
    private static boolean isMoreThanFreeTransfer = false;

    /**
     * Net number of players dropped from the old squad, summed over positions as old size minus
     * current size by maintainTransferListNCount.
     */
    private int totalRemovedPlayers = 0;
    /**
     * One empty entry per old-squad player missing from the current squad; only its size is read.
     */
    private ArrayList<UsersTransferList> usersTransferLists = new ArrayList<>();


    // endregion
    boolean isMoreFilterHidden = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_player_new);
        Config.setContext(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(AddPlayerActivity.this, R.color.addPlayer_notification_bar));
        }

        context = this;
        addPlayerActivity = this;

        // Default sort row: index 0 when the upcoming fixtures data has isMDPointAvailable set,
        // otherwise index 2 of the sort spinner data.
        if (UpcomingFixturesDataAccess.getInstance().isMDPointAvailable) {
            sortPosition = 0;
        } else {
            sortPosition = 2;
        }


        // init must run first, because setTypeFaces and setClickListeners use the views and
        // spinner adapters it binds.
        init();
        setTypeFaces();
        setClickListeners();
        // Loaded before setstaticTrans and the first playerSkillTypeClicked, both of which read
        // transMap.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        setstaticTrans();
        Intent intent = getIntent();
        String skillId = intent.getStringExtra("Skill_Id");
        playerID = intent.getStringExtra("Player_Id");

        // The Skill_Id extra must be present, since playerSkillTypeClicked calls equalsIgnoreCase
        // on it; this builds the starting position list before the header values are filled in.
        playerSkillTypeClicked(skillId);
        updateHeaderText();
        // updateHeaderText counted free transfers with empty transfer lists; updateTransCost
        // recomputes usersTransferLists and totalRemovedPlayers and then calls updateFreeTransfers
        // again, which corrects that count.
        updateTransCost();
    }

    @Override protected void onResume() {
        super.onResume();
        String TeamName = GlobalApplication.getInstance().getAppPreferences().getString("TeamName", "");
        // A stored TeamName means an existing team, so the landing is reported as coming from team
        // management; an empty one reports the plain landing event.
        if ("".equalsIgnoreCase(TeamName)) {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackAddPlayerLanding();
        } else {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackAddPlayerLandingFromManageTeam();
        }
    }

    /**
     * Binds the views and fills the three filter spinners from their data singletons; the progress
     * indicator stays visible and the list hidden until the first render.
     */
    public void init() {

        closeButton = (TextView) findViewById(R.id.closeButton);
        legendButton = (ImageView) findViewById(R.id.legendButton);
        rlyfixt = (RelativeLayout) findViewById(R.id.rlyfixt);
        rlyfixt.setVisibility(View.GONE);
        img_masscot = (ImageView) findViewById(R.id.img_masscot);
        rly_filter = (RelativeLayout) findViewById(R.id.rly_filter);
        img_more_filter = (ImageView) findViewById(R.id.img_more_filter);
        rly_pbar = (RelativeLayout) findViewById(R.id.rly_pbar);
        img_search1 = (ImageView) findViewById(R.id.img_search1);
        img_close_search = (ImageView) findViewById(R.id.img_close_search);
        rly_average_player = (LinearLayout) findViewById(R.id.rly_average_player);
        rly_player_selected = (LinearLayout) findViewById(R.id.rly_player_selected);
        lly_more_filter = (LinearLayout) findViewById(R.id.lly_more_filter);
        edt_searchbox1 = (EditText) findViewById(R.id.edt_searchbox1);
        txt_addPlayers = (TextView) findViewById(R.id.txt_addPlayers);
        txt_avg_player_tab = (TextView) findViewById(R.id.txt_avg_player_tab);
        txt_available_budget_tab = (TextView) findViewById(R.id.txt_available_budget_tab);
        txt_players_selected_tab = (TextView) findViewById(R.id.txt_players_selected_tab);
        txt_spinnerplayerType = (TextView) findViewById(R.id.txt_spinnerplayerType);
        img_budget = (ImageView) findViewById(R.id.img_budget);
        txt_priceLabel = (TextView) findViewById(R.id.txt_priceLabel);

        txt_Avg_Budget_value = (TextView) findViewById(R.id.txt_Avg_Budget_value);
        txt_available_budget_value_tab = (TextView) findViewById(R.id.txt_available_budget_value_tab);
        txt_players_selected_value_tab = (TextView) findViewById(R.id.txt_players_selected_value_tab);
        txt_points = (TextView) findViewById(R.id.txt_points);
        txt_filter_search = (TextView) findViewById(R.id.txt_filter_search);
        txt_filter_add_player = (TextView) findViewById(R.id.txt_filter_add_player);
        txt_filter_by_team = (TextView) findViewById(R.id.txt_filter_by_team);
        txt_filter_sort_by = (TextView) findViewById(R.id.txt_filter_sort_by);
        txt_filter_price = (TextView) findViewById(R.id.txt_filter_price);

        no_players_found_txt = (TextView) findViewById(R.id.no_players_found_txt);

        lin_budget_overshoot_ind = (RelativeLayout) findViewById(R.id.lin_budget_overshoot_ind);

        // region SpinerView For Player Skill
        spinner_player_skill = (Spinner) findViewById(R.id.spinner_player_skill);
        // Row i of this list is expected to carry skill id i: the skill spinner listener maps a
        // row to its skill, and the builders select rows 0 to 4 for skills "0" to "4".
        playerSkillInfos = DataAccessPlayerInfo.getInstance().getPlayerSkillSet();
        adapterPlayerSkill = new AdapterPlayerSkill(context, playerSkillInfos);
        spinner_player_skill.setAdapter(adapterPlayerSkill);
        // endregion

        // region SpinnerView For Sort By
        spinner_sort_by = (Spinner) findViewById(R.id.spinner_sort_by);
        spinner_sort_by.setVerticalScrollBarEnabled(false);
        // Every builder indexes this same list with sortPosition, so its order decides what each
        // sort index means.
        arrayListSpinnerData = DataAccessPlayerInfo.getInstance().getSpinnerDataArrayList(context);
        adapterSpinnerSort = new AdapterSortBy(AddPlayerActivity.this, arrayListSpinnerData);
        spinner_sort_by.setAdapter(adapterSpinnerSort);
        // endregion

        // region SpinerView For Team
        spinner_player_by_team = (Spinner) findViewById(R.id.spinner_player_by_team);
        spinner_player_by_team.setVerticalScrollBarEnabled(false);
        teamFilterInfos = TeamFilterDataAccess.getInstance().getTeamFilterDialog();
        adapterByTeam = new AdapterByTeam(AddPlayerActivity.this, teamFilterInfos);
        spinner_player_by_team.setAdapter(adapterByTeam);
        // endregion

        // region SeekBarView For By Price

        seekBar = (CustomSeekBar) findViewById(R.id.seekBar);
        txt_seekbar_progress = (TextView) findViewById(R.id.txt_seekbar_progress);
        txt_min_seek = (TextView) findViewById(R.id.txt_min_seek);
        txt_max_seek = (TextView) findViewById(R.id.txt_max_seek);
        seekBar.setThumb(this.getResources().getDrawable(R.drawable.seekthumb));

        // The listener turns progress 0 to 95 into a price of 3.5 to 13.0; starting at 95 puts the
        // thumb at the top price.
        seekBar.setMax(95);
        seekBar.setProgress(95);

        // endregion

        // region ListView For  AddPlayer

        lv_addPlayer = (RecyclerView) findViewById(R.id.lv_addPlayer);
        // Created once here; later code only clears and refills it.
        mainPlayerInfoArrayList = new ArrayList<>();

        // endregion

        rly_pbar.setVisibility(View.VISIBLE);
        lv_addPlayer.setVisibility(View.GONE);

        mStickyView = (LinearLayout) findViewById(R.id.lly_sticky);
        mHeaderView = findViewById(R.id.header);
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        lly_sticky_above = findViewById(R.id.lly_sticky_above);

        lv_addPlayer.setLayoutManager(new LinearLayoutManager(AddPlayerActivity.this));
        lv_addPlayer.setHasFixedSize(false);
    }

    public void setTypeFaces() {

        closeButton.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
        txt_addPlayers.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_avg_player_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_available_budget_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_players_selected_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_Avg_Budget_value.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_available_budget_value_tab.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_players_selected_value_tab.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_spinnerplayerType.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_points.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_priceLabel.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

        txt_filter_search.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_filter_add_player.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_filter_by_team.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_filter_sort_by.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_filter_price.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

        no_players_found_txt.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_seekbar_progress.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_min_seek.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_max_seek.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());

    }

    private void setstaticTrans() {
        txt_addPlayers.setText(transMap.get("playerList"));
        // The placeholder suffix is removed so the label reads without a count;
        // updateFreeTransfers writes the count itself into txt_Avg_Budget_value.
        txt_avg_player_tab.setText(transMap.get("freeTransfers").replace(": {{TRANSFERSAVAIL}}", ""));
        txt_available_budget_tab.setText(transMap.get("availBudget"));
        // The players-selected tab is reused to show the transfer cost, whose value
        // updateTransCost writes as points.
        txt_players_selected_tab.setText(transMap.get("transferCost"));

        closeButton.setText(transMap.get("done"));


        txt_filter_add_player.setText(transMap.get("addPlayers"));
        txt_filter_by_team.setText(transMap.get("byTeam"));
        txt_filter_sort_by.setText(transMap.get("sortBy"));
        edt_searchbox1.setHint(transMap.get("search"));
        txt_filter_price.setText(transMap.get("price") + ":");


    }

    /**
     * Wires every filter control. Each one feeds back into playerSkillTypeClicked or
     * setAllTabData, which rebuild the list from the shared filter fields.
     */
    public void setClickListeners() {
        rlyfixt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Keeps a second fixtures popup from being shown while one is already attached.
                if (!FixturesPopup.newInstance().isAdded()) {

                    FixturesPopup.newInstance().show(getSupportFragmentManager());
                }
            }
        });

        img_close_search.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                img_search1.setVisibility(View.VISIBLE);
                img_close_search.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with length 0, which ends the search
                // and rebuilds the current position.
                edt_searchbox1.setText("");

            }
        });

        edt_searchbox1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

                // Search starts at three characters, and one or two characters change nothing. So
                // deleting from "mes" back to "me" keeps the "mes" results until the box is empty.
                if (s.length() > 2) {
                    isSearchActive = true;
                    searchNormal = s.toString().toLowerCase();

                    // Example: typing "Mül" gives searchNormal "mül" and, after stripping accents,
                    // "MUL", "mul" and "Mul". Names are lowercased before matching, so the
                    // lowercase variant is the one that matches typed letters.
                    String Onlycharacter = stripAccents(s.toString());
                    searchAllCaps = Onlycharacter.toUpperCase();
                    searchAllSmall = Onlycharacter.toLowerCase();
                    searchFirstCaps = Onlycharacter.substring(0, 1).toUpperCase() + Onlycharacter.substring(1);
                    System.out.println("AddPlayerActivity.afterTextChanged:   " + s);


                    // The all-positions view has no single snapshot to narrow, so it rebuilds
                    // every section with the search applied; single positions filter
                    // tempSearchPlayerInfoArrayList instead.
                    if (isAllTab) {

                        setAllTabData();
                    } else {

                        setSearchedPlayerInfoArrayList(searchAllCaps, searchAllSmall, searchFirstCaps);

                    }
                    System.out.println("AddPlayerActivity.afterTextChanged");
                } else if (s.length() == 0) {
                    isSearchActive = false;
                    // skillType holds the current view, so this reloads it without the search.
                    playerSkillTypeClicked(skillType);
                }

                if (s.length() > 0) {
                    img_search1.setVisibility(View.GONE);
                    img_close_search.setVisibility(View.VISIBLE);
                }
            }
        });
        spinner_sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This callback also runs when a builder selects a different row and on the
                // spinner's first layout; that first run is where a single position is first
                // rendered.
                ChangeSpinnerSelectedTextColor(parent);
                sortType = arrayListSpinnerData.get(position);
                sortPosition = position;
                isFirstTimeSticky = false;
                // The column heading shows the short name mapped from the chosen sort label.
                txt_points.setText(DataAccessPlayerInfo.getInstance().getSpinnerShortNameHashmap(context).get(sortType));
                Log.d("AddPlayerActivity", "  sortType:  " + sortType);


                try {
                    if (isAllTab) {
                        setAllTabData();
                    } else {


                        try {
                            rly_pbar.setVisibility(View.VISIBLE);

                            lv_addPlayer.setVisibility(View.GONE);
                            // Re-sorts the single-position list the last builder left in
                            // mainPlayerInfoArrayList, so the current position, filters and
                            // padding carry over.
                            ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, mainPlayerInfoArrayList);

                            // Only a set team re-runs the filter here; getPlayerListWithFilter
                            // also drops banner rows, and the size check below adds one back if
                            // the list is short.
                            if (teamId != null && !teamId.equalsIgnoreCase("")) {
                                ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(spinnerPlayerInfoArrayList);
                                spinnerPlayerInfoArrayList.clear();
                                spinnerPlayerInfoArrayList.addAll(tempFilteredList);
                            }

                            Log.d("AddPlayerActivity", "  ");

                            // Lists with fewer than five rows get one sponsor banner marker at the
                            // end, the same rule every builder uses; for example, three players
                            // become four rows.
                            if (spinnerPlayerInfoArrayList.size() < 5) {
                                PlayerInfo playerInfo = new PlayerInfo();
                                playerInfo.PlayerDisplayName = "Sponsors";
                                playerInfo.isbanner = "true";
                                playerInfo.skill = "";
                                spinnerPlayerInfoArrayList.add(playerInfo);
                            }



                            mainPlayerInfoArrayList.clear();
                            mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
                            setPlayerListData();

                            // From here on the position builders render directly instead of
                            // waiting for this callback.
                            isSpinnerFirstTime = true;
                            rly_pbar.setVisibility(View.GONE);
                            lv_addPlayer.setVisibility(View.VISIBLE);

                        } catch (PickSquadException e) {
                            e.printStackTrace();
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            rly_pbar.setVisibility(View.GONE);
                            lv_addPlayer.setVisibility(View.VISIBLE);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_player_skill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ChangeSpinnerSelectedTextColor(parent);
                // Maps the spinner row to its skill id and rebuilds that position.
                playerSkillTypeClicked(playerSkillInfos.get(position).getPlayerSkill());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_player_by_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ChangeSpinnerSelectedTextColor(parent);
                String teamIdTemp = teamFilterInfos.get(position).id;

                // The allteam row clears the team filter; any other row filters by its team id.
                if (teamIdTemp.equalsIgnoreCase("allteam")) {
                    teamId = "";
                } else {
                    teamId = teamIdTemp;
                }

                // Rebuilds the current view with the new team filter.
                playerSkillTypeClicked(skillType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // progress 0..95 maps to a price of 3.5m..13.0m
                price = (double) (progress + 35) / 10;
                // Places the floating price label over the thumb. val is the thumb travel in px:
                // width 500, thumb offset 20 and progress 60 give (500 - 40) * 60 / 95 = 290 with
                // integer division.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ABOVE, seekBar.getId());
                AddPlayerActivity.this.seekBar.getSeekBarThumb().getBounds();
                int val = (AddPlayerActivity.this.seekBar.getWidth() - 2 * AddPlayerActivity.this.seekBar.getThumbOffset()) * progress / AddPlayerActivity.this.seekBar.getMax();
                // Above 11.5 (progress over 80) the label sits 10 px left of the thumb position
                // instead of half the thumb offset to its right.
                if (AddPlayerActivity.this.price > 11.5) {
                    layoutParams.setMargins(Math.round(AddPlayerActivity.this.seekBar.getX() + val - 10), 0, 0, 0);
                } else {
                    layoutParams.setMargins(Math.round(AddPlayerActivity.this.seekBar.getX() + val + (AddPlayerActivity.this.seekBar.getThumbOffset() / 2)), 0, 0, 0);
                }


                txt_seekbar_progress.setLayoutParams(layoutParams);
                txt_seekbar_progress.setVisibility(View.VISIBLE);
                // Example: progress 60 gives (60 + 35) / 10 = 9.5 and shows "9.5 m".
                txt_seekbar_progress.setText(String.valueOf(AddPlayerActivity.this.price) + " m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Filtering runs only when the thumb is released, not during the drag, so each
                // drag rebuilds the list once.
                playerSkillTypeClicked(skillType);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        legendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateLegendPopUp(v);
            }
        });

        rly_filter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Toggles the more-filters panel; changeFilterIcon runs after the visibility
                // change because it reads the new state.
                if (lly_more_filter.getVisibility() == View.VISIBLE) {
                    lly_more_filter.setVisibility(View.GONE);
                    changeFilterIcon();
                } else {
                    lly_more_filter.setVisibility(View.VISIBLE);
                    changeFilterIcon();
                }
            }
        });
    }

    /**
     * Switches to the all-positions view. Before the first render it only selects the sort row and
     * leaves the build to the sort spinner callback through setAllTabData; after that it builds at
     * once.
     */
    private void setAllPlayer() {
        isAllTab = true;
        skillType = "0";
        spinner_sort_by.setSelection(sortPosition);
        spinner_player_skill.setSelection(0);
        if (isSpinnerFirstTime) {
            setAllTabData();
            setPlayerListData();
        }

        // The sticky bar is used only by the single-position views.
        mStickyView.setVisibility(View.GONE);
    }

    /**
     * Builds the goalkeeper list. It loads the position list, sorts it by the option at
     * sortPosition, and applies the team and price filters when either is set. It then pads a
     * short list with a banner and stores the result in both mainPlayerInfoArrayList and the
     * search snapshot.
     */
    private void setGKData() {
        mStickyView.setVisibility(View.VISIBLE);
        isAllTab = false;
        flag_loading = false;
        skillType = "1";
        isFirstTimeSticky = false;
        // Selecting the sort row may fire the sort spinner callback, which re-sorts and renders
        // the list this method prepares.
        spinner_sort_by.setSelection(sortPosition);
        spinner_player_skill.setSelection(1);
        rly_pbar.setVisibility(View.VISIBLE);
        lv_addPlayer.setVisibility(View.GONE);

        try {
            ArrayList<PlayerInfo> tempArray = DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList();
            DataAccessPlayerInfo.getInstance().getgGoalKeeperPlayerInfoArrayList().size();
            try {

                // sortType is recomputed from sortPosition because it is still null before the
                // sort spinner callback has run once.
                sortType = DataAccessPlayerInfo.getInstance().getSpinnerDataArrayList(context).get(sortPosition);
                ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, tempArray);

                // If either filter is set, the list goes through getPlayerListWithFilter, whose
                // branches cover team only, price only, and both.
                if (!teamId.equalsIgnoreCase("") || price > 0) {
                    ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(spinnerPlayerInfoArrayList);
                    spinnerPlayerInfoArrayList.clear();
                    spinnerPlayerInfoArrayList.addAll(tempFilteredList);
                }
                Log.d("AddPlayerActivity", "  ");
                if (spinnerPlayerInfoArrayList.size() < 5) {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.PlayerDisplayName = "Sponsors";
                    playerInfo.isbanner = "true";
                    spinnerPlayerInfoArrayList.add(playerInfo);
                }
                Log.d("AddPlayerActivity", "  ");
                mainPlayerInfoArrayList.clear();
                mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
                // The search snapshot is taken after padding, so it matches exactly what is shown
                // before searching.
                tempSearchPlayerInfoArrayList.clear();
                tempSearchPlayerInfoArrayList.addAll(mainPlayerInfoArrayList);

                // Keeps an active search across position switches and filter changes.
                if (isSearchActive) {
                    setSearchedPlayerInfoArrayList(searchAllCaps, searchAllSmall, searchFirstCaps);

                }
                // Before the first sort callback the render is left to that callback, as
                // isSpinnerFirstTime describes.
                if (isSpinnerFirstTime) {
                    setPlayerListData();
                }

            } catch (PickSquadException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defender version of setGKData, using skill id "2" and skill spinner row 2.
     */
    private void setDefData() {
        mStickyView.setVisibility(View.VISIBLE);
        isAllTab = false;
        flag_loading = false;
        skillType = "2";
        isFirstTimeSticky = false;
        spinner_sort_by.setSelection(sortPosition);
        spinner_player_skill.setSelection(2);
        rly_pbar.setVisibility(View.VISIBLE);
        lv_addPlayer.setVisibility(View.GONE);
        try {
            ArrayList<PlayerInfo> tempArray = DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList();
            DataAccessPlayerInfo.getInstance().getgDefenderPlayerInfoArrayList().size();
            try {
                sortType = DataAccessPlayerInfo.getInstance().getSpinnerDataArrayList(context).get(sortPosition);
                ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, tempArray);

                if (!teamId.equalsIgnoreCase("") || price > 0) {
                    ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(spinnerPlayerInfoArrayList);
                    spinnerPlayerInfoArrayList.clear();
                    spinnerPlayerInfoArrayList.addAll(tempFilteredList);
                }
                Log.d("AddPlayerActivity", "  ");
                if (spinnerPlayerInfoArrayList.size() < 5) {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.PlayerDisplayName = "Sponsors";
                    playerInfo.isbanner = "true";
                    spinnerPlayerInfoArrayList.add(playerInfo);
                }

                Log.d("AddPlayerActivity", "  ");
                mainPlayerInfoArrayList.clear();
                mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
                tempSearchPlayerInfoArrayList.clear();
                tempSearchPlayerInfoArrayList.addAll(mainPlayerInfoArrayList);

                if (isSearchActive) {
                    setSearchedPlayerInfoArrayList(searchAllCaps, searchAllSmall, searchFirstCaps);

                }
                if (isSpinnerFirstTime) {
                    setPlayerListData();
                }
            } catch (PickSquadException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Midfielder version of setGKData, using skill id "3" and skill spinner row 3.
     */
    private void setMidData() {
        mStickyView.setVisibility(View.VISIBLE);
        isAllTab = false;
        flag_loading = false;
        skillType = "3";
        isFirstTimeSticky = false;
        spinner_sort_by.setSelection(sortPosition);
        spinner_player_skill.setSelection(3);
        rly_pbar.setVisibility(View.VISIBLE);
        lv_addPlayer.setVisibility(View.GONE);

        try {
            ArrayList<PlayerInfo> tempArray = DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList();
            DataAccessPlayerInfo.getInstance().getgMidfielderPlayerInfoArrayList().size();
            try {
                sortType = DataAccessPlayerInfo.getInstance().getSpinnerDataArrayList(context).get(sortPosition);
                ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, tempArray);

                if (!teamId.equalsIgnoreCase("") || price > 0) {
                    ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(spinnerPlayerInfoArrayList);
                    spinnerPlayerInfoArrayList.clear();
                    spinnerPlayerInfoArrayList.addAll(tempFilteredList);
                }
                Log.d("AddPlayerActivity", "  ");
                if (spinnerPlayerInfoArrayList.size() < 5) {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.PlayerDisplayName = "Sponsors";
                    playerInfo.isbanner = "true";
                    spinnerPlayerInfoArrayList.add(playerInfo);
                }

                Log.d("AddPlayerActivity", "  ");
                mainPlayerInfoArrayList.clear();
                mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
                tempSearchPlayerInfoArrayList.clear();
                tempSearchPlayerInfoArrayList.addAll(mainPlayerInfoArrayList);

                if (isSearchActive) {
                    setSearchedPlayerInfoArrayList(searchAllCaps, searchAllSmall, searchFirstCaps);

                }
                if (isSpinnerFirstTime) {
                    setPlayerListData();
                }

            } catch (PickSquadException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward version of setGKData, using skill id "4" and skill spinner row 4.
     */
    private void setFwdData() {
        mStickyView.setVisibility(View.VISIBLE);
        isAllTab = false;
        flag_loading = false;
        skillType = "4";

        isFirstTimeSticky = false;
        spinner_sort_by.setSelection(sortPosition);
        spinner_player_skill.setSelection(4);
        rly_pbar.setVisibility(View.VISIBLE);
        lv_addPlayer.setVisibility(View.GONE);

        try {
            ArrayList<PlayerInfo> tempArray = DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList();
            DataAccessPlayerInfo.getInstance().getgForwardPlayerInfoArrayList().size();
            try {
                sortType = DataAccessPlayerInfo.getInstance().getSpinnerDataArrayList(context).get(sortPosition);
                ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, tempArray);

                if (!teamId.equalsIgnoreCase("") || price > 0) {
                    ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(spinnerPlayerInfoArrayList);
                    spinnerPlayerInfoArrayList.clear();
                    spinnerPlayerInfoArrayList.addAll(tempFilteredList);
                }
                Log.d("AddPlayerActivity", "  ");
                if (spinnerPlayerInfoArrayList.size() < 5) {

                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.PlayerDisplayName = "Sponsors";
                    playerInfo.isbanner = "true";
                    spinnerPlayerInfoArrayList.add(playerInfo);
                }
                Log.d("AddPlayerActivity", "  ");
                mainPlayerInfoArrayList.clear();
                mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
                tempSearchPlayerInfoArrayList.clear();
                tempSearchPlayerInfoArrayList.addAll(mainPlayerInfoArrayList);

                if (isSearchActive) {
                    setSearchedPlayerInfoArrayList(searchAllCaps, searchAllSmall, searchFirstCaps);

                }
                if (isSpinnerFirstTime) {
                    setPlayerListData();
                }

            } catch (PickSquadException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("AddPlayerActivity", "  ");
    }

    /**
     * Renders mainPlayerInfoArrayList with a new adapter that receives the current sort, position
     * and all-view flag, then clears the loading state.
     */
    public void setPlayerListData() {
        // The price label is hidden when the list is sorted by the translated price option.
        if (sortType.equalsIgnoreCase(transMap.get("price"))) {
            txt_priceLabel.setVisibility(View.INVISIBLE);
        } else {
            txt_priceLabel.setVisibility(View.VISIBLE);
        }

        myCustomAdapter = new AdapterAddPlayer(AddPlayerActivity.this, addPlayerActivity, sortType, skillType, isAllTab);
        lv_addPlayer.setAdapter(myCustomAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lv_addPlayer.setLayoutManager(layoutManager);

        boolean callAdapter = false;

        // The list counts as having players only if some row has an id. The marker factories in
        // this class set no id, so a list holding only marker rows shows the noMembers text.
        for (int i = 0; i < mainPlayerInfoArrayList.size(); i++) {
            if (mainPlayerInfoArrayList.get(i).getId() != null) {
                callAdapter = true;
                break;
            }
        }

        if (callAdapter) {
            lv_addPlayer.setVisibility(View.VISIBLE);

            myCustomAdapter.addAllClear(mainPlayerInfoArrayList);


            no_players_found_txt.setVisibility(View.GONE);
        } else {
            lv_addPlayer.setVisibility(View.GONE);
            no_players_found_txt.setVisibility(View.VISIBLE);
            no_players_found_txt.setText(transMap.get("noMembers"));
        }
        isFirstTimeSticky = false;
        rly_pbar.setVisibility(View.GONE);
        lv_addPlayer.setVisibility(View.VISIBLE);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // The first render opens the more-filters panel by simulating a tap on its toggle; later
        // renders leave it as the user set it.
        if (!isMoreFilterHidden) {
            rly_filter.performClick();
            isMoreFilterHidden = true;
        }
    }


    public void updateHeaderText() {
        String TeamName = GlobalApplication.getInstance().getAppPreferences().getString("TeamName", "");
        // The free-transfer and transfer-cost tabs show only when a team name is stored; INVISIBLE
        // keeps their space in the layout.
        if (!TeamName.equalsIgnoreCase("")) {
            rly_average_player.setVisibility(View.VISIBLE);
            rly_player_selected.setVisibility(View.VISIBLE);
        } else {
            rly_average_player.setVisibility(View.INVISIBLE);
            rly_player_selected.setVisibility(View.INVISIBLE);
        }
        double availablleBalance = DataAccessPlayerInfo.getAvailableBalance();
        // The balance comes from DataAccessPlayerInfo and is formatted by
        // Utils.formatDecimalfigure between a euro sign and an m suffix.
        txt_available_budget_value_tab.setText("€" + Utils.formatDecimalfigure(availablleBalance) + "m");
        // Placeholder until updateTransCost writes the points deducted.
        txt_players_selected_value_tab.setText("0 pts");

        // A negative balance switches to the budgetExceeded label in white on the red background.
        if (availablleBalance < 0) {
            txt_available_budget_tab.setText(transMap.get("budgetExceeded"));
            txt_available_budget_tab.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            txt_available_budget_value_tab.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            img_budget.setBackgroundResource(R.drawable.budget_bg_red);
        } else {
            txt_available_budget_tab.setText(transMap.get("availBudget"));
            txt_available_budget_tab.setTextColor(ContextCompat.getColor(context, R.color.addPlayer_budget_tab_color));
            txt_available_budget_value_tab.setTextColor(ContextCompat.getColor(context, R.color.addPlayer_budget_tab_color));
            img_budget.setBackgroundResource(R.drawable.budget_bg);
        }
        updateFreeTransfers();

    }

    /**
     * Shows the free transfers left: the number before any slash in the free-transfer string,
     * minus the transfers made, floored at 0. Example: "3/5" with 2 transfers made shows 1; with 4
     * made it shows 0.
     */
    private void updateFreeTransfers() {
        String transferCount = DataAccessPlayerInfo.getInstance().getFreetransferCount();
        if (transferCount.contains("/")) {
            transferCount = transferCount.split("/")[0];
        }
        try {
            final int transfersAvailable = Integer.parseInt(transferCount);
            // Transfers made counts only replaced players: old players missing from the squad
            // minus the net number removed, as worked through in maintainTransferListNCount.
            final int doneTransfers = usersTransferLists.size() - totalRemovedPlayers;
            if (doneTransfers >= transfersAvailable) {
                txt_Avg_Budget_value.setText("0");
            } else {
                txt_Avg_Budget_value.setText(String.valueOf(transfersAvailable - doneTransfers));
            }
        } catch (Exception e) {
            // A count that is not a number, such as a translated unlimited text, is shown as it
            // stands.
            txt_Avg_Budget_value.setText(transferCount);
        }
    }

    /**
     * Works out the points cost of the transfers made and writes it to the cost tab; nothing is
     * computed while the free-transfer count equals the translated unlimited text.
     */
    public void updateTransCost() {
        String permanentTFCount = DataAccessPlayerInfo.getInstance().getFreetransferCountCal();
        String transferCount = DataAccessPlayerInfo.getInstance().getFreetransferCount();
        if (!transferCount.equalsIgnoreCase(transMap.get("unlimited"))) {
            maintainTransferListNCount();
            int transfersDoneCount = usersTransferLists.size() - totalRemovedPlayers;
            String transferCountStr = DataAccessPlayerInfo.getInstance().getFreetransferCount();
            int freetransferCount = 0;
            // Free transfers come from getFreetransferCountCal only when the count string has a
            // slash; otherwise, or if parsing fails, the free count stays 0 and every transfer is
            // charged.
            if (transferCountStr.contains("/")) {
                try {
                    freetransferCount = Integer.parseInt(permanentTFCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            updateFreeTransfers();
            if (transfersDoneCount > freetransferCount) {
                int transfersDone = transfersDoneCount - freetransferCount;
                // Each transfer beyond the free ones costs 4 points: 3 transfers made with 1 free
                // gives 2 * 4 = 8 pts. If transfers made do not exceed the free count, the tab
                // keeps its earlier value, such as the 0 pts placeholder.
                int transferpointsdeducted = transfersDone * 4;
                txt_players_selected_value_tab.setText(transferpointsdeducted + " " + transMap.get("pts"));
                try {
                    final String transferCountTemp = DataAccessPlayerInfo.getInstance().getFreetransferCount();
                    if (!transMap.get("unlimited").equalsIgnoreCase(transferCountTemp) && !isMoreThanFreeTransfer) {
                        isMoreThanFreeTransfer = true;
                        // The assistant message is posted 500 ms later through a Handler on the
                        // current thread's looper, and only once because of
                        // isMoreThanFreeTransfer.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {

                                onShowAssistMsg(GamerAssistantMessages.morethanFreeTransfer);
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void navigateOnComplete15Players() {
        // Closes the screen only when exactly 15 players are selected; any other count does
        // nothing.
        int remaingPlayer = 15 - DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size();
        if (remaingPlayer == 0) {
            onBackPressed();
        }
    }

    /**
     * Returns the index of the row whose id matches playerID, ignoring case. Each non-matching row
     * sets pos to -1, so a missing id gives -1 while an empty list gives 0. With ids a, b, c and
     * playerID b the result is 1.
     */
    public int getListViewPosition(ArrayList<PlayerInfo> ArrayListInfo) {
        int pos = 0;
        for (int i = 0; i < ArrayListInfo.size(); i++) {
            if (ArrayListInfo.get(i).getId().equalsIgnoreCase(playerID)) {
                pos = i;
                break;
            }

            pos = -1;
        }
        return pos;

    }

    /**
     * Returns a new list of the player rows that pass the active team and price filters; banner
     * rows are always dropped and the input list is left unchanged. Callers only use it when a
     * team or a price is set.
     */
    public ArrayList<PlayerInfo> getPlayerListWithFilter(ArrayList<PlayerInfo> tempfilteredArrayList) {
        ArrayList<PlayerInfo> filteredArrayList = new ArrayList<>();
        // Team and price together: the team is matched first, then value must be at most price.
        // For example, price 9.5 keeps value "9.5" and drops "10.0"; if no player is on that team
        // the result is empty.
        if (!teamId.equalsIgnoreCase("") && price > 0) {
            ArrayList<PlayerInfo> teamsfilteredArrayList = new ArrayList<>();

            for (int i = 0; i < tempfilteredArrayList.size(); i++) {
                if (!tempfilteredArrayList.get(i).isbanner.equalsIgnoreCase("true"))
                    if (tempfilteredArrayList.get(i).teamId.equalsIgnoreCase(teamId)) {
                        teamsfilteredArrayList.add(tempfilteredArrayList.get(i));
                    }
            }
            if (teamsfilteredArrayList.size() > 0) {
                filteredArrayList.clear();
                for (int i = 0; i < teamsfilteredArrayList.size(); i++) {
                    if (!teamsfilteredArrayList.get(i).isbanner.equalsIgnoreCase("true"))
                        if (Double.parseDouble(teamsfilteredArrayList.get(i).value) <= price) {
                            filteredArrayList.add(teamsfilteredArrayList.get(i));
                        }
                }

            }
        } else if (teamId != null && price == 0) {
            for (int i = 0; i < tempfilteredArrayList.size(); i++) {
                if (!tempfilteredArrayList.get(i).isbanner.equalsIgnoreCase("true"))
                    if (teamId.equalsIgnoreCase(tempfilteredArrayList.get(i).teamId)) {
                        filteredArrayList.add(tempfilteredArrayList.get(i));
                    }

            }
        } else if ((teamId == null || teamId.equalsIgnoreCase("")) && price > 0) {
            for (int i = 0; i < tempfilteredArrayList.size(); i++) {
                if (!tempfilteredArrayList.get(i).isbanner.equalsIgnoreCase("true"))
                    if (Double.parseDouble(tempfilteredArrayList.get(i).value) <= price) {
                        filteredArrayList.add(tempfilteredArrayList.get(i));
                    }
            }
        }
        return filteredArrayList;
    }

    /**
     * Builds the all-positions list as four sections: goalkeepers, defenders, midfielders,
     * forwards. Each section is sorted by sortType and narrowed by an active search, and by
     * getPlayerListWithFilter when a team or price is set. A section starts with a header row,
     * shows at most five players and then a see-all row, and a short section gets a banner.
     * Requires sortType to be set.
     */
    public void setAllTabData() {
        try {

            ArrayList<PlayerInfo> spinnerPlayerInfoArrayList = new ArrayList<>();
            ArrayList<PlayerInfo> tempSpinnerPlayerInfoArrayList = new ArrayList<>();


            // Goal Keepers
            ArrayList<PlayerInfo> goalKeeperPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getgALLGoalKeeperPlayerInfoArrayList();
            ArrayList<PlayerInfo> sorted_goalKeeperPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, goalKeeperPlayerInfoArrayList);

            // Each per-position count records how many players match before the cut to five rows.
            allTabGoalKeeperCount = sorted_goalKeeperPlayerInfoArrayList.size();


            if (isSearchActive) {

                ArrayList<PlayerInfo> searchListGK = setSearchedPlayerInfoArrayListAllTabs(sorted_goalKeeperPlayerInfoArrayList, searchAllCaps, searchAllSmall, searchFirstCaps);

                sorted_goalKeeperPlayerInfoArrayList.clear();
                sorted_goalKeeperPlayerInfoArrayList.addAll(searchListGK);


                allTabGoalKeeperCount = sorted_goalKeeperPlayerInfoArrayList.size();
            }


            // Header marker carrying the section's skill id.
            tempSpinnerPlayerInfoArrayList.add(getPlayerInfoHeaderObject("1"));

            if (teamId.equalsIgnoreCase("") && !(price > 0)) {

                for (int i = 1; i <= sorted_goalKeeperPlayerInfoArrayList.size(); i++) {
                    if (sorted_goalKeeperPlayerInfoArrayList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(sorted_goalKeeperPlayerInfoArrayList.get(i - 1));
                    }
                    // After the fifth player the section gets a see-all row and a banner; the
                    // players after them are added too, but the copy loop below cuts them off.
                    if (i == 5 && i != 0) {
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("1"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("1"));
                    }
                }


                // The goalkeeper size check counts the header row: 3 goalkeepers make 4 rows and
                // get a banner, while 4 goalkeepers make 5 rows and get none.
                if (tempSpinnerPlayerInfoArrayList.size() < 5) {
                    if (tempSpinnerPlayerInfoArrayList.size() == 0) {

                    }
                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("1"));
                }
            } else {

                ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(sorted_goalKeeperPlayerInfoArrayList);
                allTabGoalKeeperCount = tempFilteredList.size();
                for (int i = 1; i <= tempFilteredList.size(); i++) {
                    if (tempFilteredList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(tempFilteredList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {


                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("1"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("1"));
                    }
                }


                // In the filtered branch the check counts players only, so 0 to 4 matching
                // goalkeepers get a banner.
                if (tempFilteredList.size() < 5) {

                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("1"));
                }
            }

            // Goalkeeper rows are copied up to and including the first banner. With 7 goalkeepers
            // that is the header, five players, the see-all row and the banner; with fewer than
            // five there is no see-all row and everything is copied.
            for (int i = 1; i <= tempSpinnerPlayerInfoArrayList.size(); i++) {

                spinnerPlayerInfoArrayList.add(tempSpinnerPlayerInfoArrayList.get(i - 1));
                if (tempSpinnerPlayerInfoArrayList.get(i - 1).isbanner.equalsIgnoreCase("true")) {
                    break;
                }
            }


            // Defender
            ArrayList<PlayerInfo> defenderPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getgALLDefenderPlayerInfoArrayList();
            ArrayList<PlayerInfo> sorted_defenderPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, defenderPlayerInfoArrayList);


            tempSpinnerPlayerInfoArrayList.clear();
            allTabDefenderCount = sorted_defenderPlayerInfoArrayList.size();

            if (isSearchActive) {

                ArrayList<PlayerInfo> searchListDef = setSearchedPlayerInfoArrayListAllTabs(sorted_defenderPlayerInfoArrayList, searchAllCaps, searchAllSmall, searchFirstCaps);


                sorted_defenderPlayerInfoArrayList.clear();
                sorted_defenderPlayerInfoArrayList.addAll(searchListDef);

                allTabDefenderCount = sorted_defenderPlayerInfoArrayList.size();
            }
            tempSpinnerPlayerInfoArrayList.add(getPlayerInfoHeaderObject("2"));
            if (teamId.equalsIgnoreCase("") && !(price > 0)) {

                for (int i = 1; i <= sorted_defenderPlayerInfoArrayList.size(); i++) {
                    if (sorted_defenderPlayerInfoArrayList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(sorted_defenderPlayerInfoArrayList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("2"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("2"));
                    }
                }

                // Defenders, midfielders and forwards get a banner here only for 1 to 3 players,
                // since the header makes the size 2 to 4; an empty section is just its header.
                if (tempSpinnerPlayerInfoArrayList.size() < 5 && tempSpinnerPlayerInfoArrayList.size() != 0 && tempSpinnerPlayerInfoArrayList.size() != 1) {
                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("2"));
                }
            } else {

                ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(sorted_defenderPlayerInfoArrayList);
                allTabDefenderCount = tempFilteredList.size();

                for (int i = 1; i <= tempFilteredList.size(); i++) {
                    if (tempFilteredList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(tempFilteredList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("2"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("2"));
                    }
                }


                // Filtered branch: 1 to 4 matching players get a banner, and none leaves only the
                // header.
                if (tempFilteredList.size() < 5 && tempFilteredList.size() != 0) {

                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("2"));
                }
            }

            // The other sections stop at the first see-all row, so the banner after it is dropped:
            // 7 defenders give the header, five players and the see-all row.
            for (int i = 0; i < tempSpinnerPlayerInfoArrayList.size(); i++) {

                spinnerPlayerInfoArrayList.add(tempSpinnerPlayerInfoArrayList.get(i));
                if (tempSpinnerPlayerInfoArrayList.get(i).isSeeAll.equalsIgnoreCase("true")) {
                    break;
                }
            }

            // MidField
            ArrayList<PlayerInfo> midFielderPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getgALLMidfielderPlayerInfoArrayList();
            ArrayList<PlayerInfo> sorted_midFielderPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, midFielderPlayerInfoArrayList);


            tempSpinnerPlayerInfoArrayList.clear();
            allTabMidfielderCount = sorted_midFielderPlayerInfoArrayList.size();

            if (isSearchActive) {

                ArrayList<PlayerInfo> searchListMid = setSearchedPlayerInfoArrayListAllTabs(sorted_midFielderPlayerInfoArrayList, searchAllCaps, searchAllSmall, searchFirstCaps);


                sorted_midFielderPlayerInfoArrayList.clear();
                sorted_midFielderPlayerInfoArrayList.addAll(searchListMid);

                allTabMidfielderCount = sorted_midFielderPlayerInfoArrayList.size();
            }
            tempSpinnerPlayerInfoArrayList.add(getPlayerInfoHeaderObject("3"));
            if (teamId.equalsIgnoreCase("") && !(price > 0)) {

                for (int i = 1; i <= sorted_midFielderPlayerInfoArrayList.size(); i++) {
                    if (sorted_midFielderPlayerInfoArrayList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(sorted_midFielderPlayerInfoArrayList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("3"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("3"));
                    }
                }

                if (tempSpinnerPlayerInfoArrayList.size() < 5 && tempSpinnerPlayerInfoArrayList.size() != 0 && tempSpinnerPlayerInfoArrayList.size() != 1) {
                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("3"));
                }
            } else {

                ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(sorted_midFielderPlayerInfoArrayList);
                allTabMidfielderCount = tempFilteredList.size();

                for (int i = 1; i <= tempFilteredList.size(); i++) {
                    if (tempFilteredList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(tempFilteredList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("3"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("3"));
                    }
                }


                if (tempFilteredList.size() < 5 && tempFilteredList.size() != 0) {

                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("3"));
                }
            }

            for (int i = 0; i < tempSpinnerPlayerInfoArrayList.size(); i++) {

                spinnerPlayerInfoArrayList.add(tempSpinnerPlayerInfoArrayList.get(i));

                if (tempSpinnerPlayerInfoArrayList.get(i).isSeeAll.equalsIgnoreCase("true")) {
                    break;
                }
            }


            // Forward
            ArrayList<PlayerInfo> forwardPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getgALLForwardPlayerInfoArrayList();
            ArrayList<PlayerInfo> sorted_forwardPlayerInfoArrayList = DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListByEventType(context, sortType, forwardPlayerInfoArrayList);

            tempSpinnerPlayerInfoArrayList.clear();
            allTabForwardCount = sorted_forwardPlayerInfoArrayList.size();


            if (isSearchActive) {

                ArrayList<PlayerInfo> searchListFwd = setSearchedPlayerInfoArrayListAllTabs(sorted_forwardPlayerInfoArrayList, searchAllCaps, searchAllSmall, searchFirstCaps);


                sorted_forwardPlayerInfoArrayList.clear();
                sorted_forwardPlayerInfoArrayList.addAll(searchListFwd);

                allTabForwardCount = sorted_forwardPlayerInfoArrayList.size();
            }
            tempSpinnerPlayerInfoArrayList.add(getPlayerInfoHeaderObject("4"));
            if (teamId.equalsIgnoreCase("") && !(price > 0)) {

                for (int i = 1; i <= sorted_forwardPlayerInfoArrayList.size(); i++) {
                    if (sorted_forwardPlayerInfoArrayList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(sorted_forwardPlayerInfoArrayList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("4"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("4"));
                    }
                }

                if (tempSpinnerPlayerInfoArrayList.size() < 5 && tempSpinnerPlayerInfoArrayList.size() != 0 && tempSpinnerPlayerInfoArrayList.size() != 1) {
                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("4"));
                }
            } else {

                ArrayList<PlayerInfo> tempFilteredList = getPlayerListWithFilter(sorted_forwardPlayerInfoArrayList);
                allTabForwardCount = tempFilteredList.size();

                for (int i = 1; i <= tempFilteredList.size(); i++) {
                    if (tempFilteredList.get(i - 1) != null) {
                        tempSpinnerPlayerInfoArrayList.add(tempFilteredList.get(i - 1));
                    }
                    if (i == 5 && i != 0) {

                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoSeeAllObject("4"));
                        tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("4"));
                    }
                }


                if (tempFilteredList.size() < 5 && tempFilteredList.size() != 0) {

                    tempSpinnerPlayerInfoArrayList.add(getPlayerInfoBannerObject("4"));
                }
            }

            for (int i = 0; i < tempSpinnerPlayerInfoArrayList.size(); i++) {

                spinnerPlayerInfoArrayList.add(tempSpinnerPlayerInfoArrayList.get(i));

                if (tempSpinnerPlayerInfoArrayList.get(i).isSeeAll.equalsIgnoreCase("true")) {
                    break;
                }
            }


            // The shared list is replaced only here, so an exception thrown above leaves the
            // previous rows in place.
            mainPlayerInfoArrayList.clear();
            mainPlayerInfoArrayList.addAll(spinnerPlayerInfoArrayList);
            setPlayerListData();

            isSpinnerFirstTime = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches from the all-positions view to one position by skill id, rebuilding it as a spinner
     * choice would.
     */
    public void setTabFromAllTab(String skillId) {

        playerSkillTypeClicked(skillId);

    }

    /**
     * See-all marker for a section, with isbanner "false" and isSeeAll "true"; the copy loops in
     * setAllTabData stop on isSeeAll "true".
     */
    public PlayerInfo getPlayerInfoSeeAllObject(String skill) {
        PlayerInfo playerInfoSeeAll = new PlayerInfo();
        playerInfoSeeAll.PlayerDisplayName = "Sponsors";
        playerInfoSeeAll.isSeeAll = "true";
        playerInfoSeeAll.skill = skill;
        playerInfoSeeAll.isbanner = "false";
        return playerInfoSeeAll;
    }

    /**
     * Banner marker, with isbanner "true"; getPlayerListWithFilter drops such rows and the
     * goalkeeper copy loop stops on them.
     */
    public PlayerInfo getPlayerInfoBannerObject(String skill) {
        PlayerInfo playerInfoBanner = new PlayerInfo();
        playerInfoBanner.PlayerDisplayName = "Sponsors";
        playerInfoBanner.isSeeAll = "false";
        playerInfoBanner.skill = skill;
        playerInfoBanner.isbanner = "true";
        return playerInfoBanner;
    }

    /**
     * Header marker whose isbanner is "header", so checks for "true" do not treat it as a banner.
     */
    public PlayerInfo getPlayerInfoHeaderObject(String skill) {
        PlayerInfo playerInfoHeader = new PlayerInfo();
        playerInfoHeader.PlayerDisplayName = "Header";
        playerInfoHeader.isSeeAll = "false";
        playerInfoHeader.skill = skill;
        playerInfoHeader.isbanner = "header";
        return playerInfoHeader;
    }

    /**
     * Narrows tempSearchPlayerInfoArrayList to rows whose accent-stripped, lowercased display name
     * contains any search variant, pads a short result with a banner and renders it. Example: for
     * typed "mül", the name "Müller" becomes "muller", which contains "mul". Rows without a
     * display name are skipped.
     */
    public void setSearchedPlayerInfoArrayList(String searchAllCaps, String searchAllSmall, String searchFirstCaps) {
        searchedPlayerInfoArrayList.clear();

        for (int i = 0; i < tempSearchPlayerInfoArrayList.size(); i++) {
            if (tempSearchPlayerInfoArrayList.get(i).PlayerDisplayName != null) {
                String tempsearchName = stripAccents(tempSearchPlayerInfoArrayList.get(i).PlayerDisplayName);
                String searchName = tempsearchName.toLowerCase();
                if (searchName.contains(searchAllCaps) || searchName.contains(searchAllSmall) || searchName.contains(searchFirstCaps) || searchName.contains(searchNormal)) {

                    searchedPlayerInfoArrayList.add(tempSearchPlayerInfoArrayList.get(i));
                }
            }
        }
        mainPlayerInfoArrayList.clear();

        // Fewer than five matches get one banner row appended, as in the builders.
        if (searchedPlayerInfoArrayList.size() < 5) {
            searchedPlayerInfoArrayList.add(getPlayerInfoBannerObject(skillType));
        }
        if (searchedPlayerInfoArrayList.size() < 12) {
        }

        mainPlayerInfoArrayList.addAll(searchedPlayerInfoArrayList);
        setPlayerListData();
    }

    /**
     * All-positions version: returns the matches from one section's list without changing
     * mainPlayerInfoArrayList or rendering, and does not test searchNormal, so only the
     * accent-stripped variants match.
     */
    public ArrayList<PlayerInfo> setSearchedPlayerInfoArrayListAllTabs(ArrayList<PlayerInfo> SearchListall, String searchAllCaps, String searchAllSmall, String searchFirstCaps) {

        ArrayList<PlayerInfo> returnArray = new ArrayList<>();
        for (int i = 0; i < SearchListall.size(); i++) {

            String tempsearchName = stripAccents(SearchListall.get(i).PlayerDisplayName);
            String searchName = tempsearchName.toLowerCase();
            if (searchName.contains(searchAllCaps) || searchName.contains(searchAllSmall) || searchName.contains(searchFirstCaps)) {

                returnArray.add(SearchListall.get(i));
            }
        }

        return returnArray;
    }

    /**
     * Decomposes to NFD so each accented letter splits into a base letter and a combining mark,
     * then removes the marks: "é" becomes "e", and letters without a decomposition stay as they
     * are.
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }


    /**
     * Writes the position heading with the number already selected for that position against its
     * quota: 2 goalkeepers, 5 defenders, 5 midfielders, 3 forwards, 15 in all. Example: one
     * goalkeeper picked gives the translated goalkeepers text with an upper-case first letter and
     * " (1/2)". Skill "0" leaves the heading unchanged, and the selected-player map must hold
     * lists under "1" to "4".
     */
    public void updateSelected(String skillId) {
        HashMap<String, ArrayList<PlayerInfo>> hMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        int gkSize = hMap.get("1").size();
        int defSize = hMap.get("2").size();
        int midSize = hMap.get("3").size();
        int fwdSize = hMap.get("4").size();

        if ("1".equalsIgnoreCase(skillId)) {
            String goalKeeper = transMap.get("goalkeepers");
            txt_spinnerplayerType.setText(String.valueOf(goalKeeper.charAt(0)).toUpperCase() + goalKeeper.substring(1, goalKeeper.length()) + " (" + gkSize + "/2)");
        } else if ("2".equalsIgnoreCase(skillId)) {
            String defender = transMap.get("defenders");
            txt_spinnerplayerType.setText(String.valueOf(defender.charAt(0)).toUpperCase() + defender.substring(1, defender.length()) + " (" + defSize + "/5)");
        } else if ("3".equalsIgnoreCase(skillId)) {
            String midfielders = transMap.get("midfielders");
            txt_spinnerplayerType.setText(String.valueOf(midfielders.charAt(0)).toUpperCase() + midfielders.substring(1, midfielders.length()) + " (" + midSize + "/5)");
        } else if ("4".equalsIgnoreCase(skillId)) {
            String forwards = transMap.get("forwards");
            txt_spinnerplayerType.setText(String.valueOf(forwards.charAt(0)).toUpperCase() + forwards.substring(1, forwards.length()) + " (" + fwdSize + "/3)");
        }
    }

    /**
     * Shows the legend in a 220 dp focusable popup below the legend button; because it is
     * outside-touchable, a tap elsewhere dismisses it. From KitKat on it is aligned with
     * Gravity.END at half the button width; earlier releases offset it by the button width minus
     * the popup width.
     */
    public void CreateLegendPopUp(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_legend, (ViewGroup) findViewById(R.id.main_layout));


        popupWindow = new PopupWindow(layout, Utils.dpToPx(220, AddPlayerActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(view, view.getWidth() / 2, 0, Gravity.END);
        } else {
            popupWindow.showAsDropDown(view, (view.getWidth() - popupWindow.getWidth()), 0);
        }

        RecyclerView lv_legend = (RecyclerView) layout.findViewById(R.id.lv_legend);
        LegendAdapter legendAdapter = new LegendAdapter(context, DataAccessPlayerInfo.getInstance().getLegendData());

        lv_legend.setAdapter(legendAdapter);
        lv_legend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Central rebuild entry: sends a skill id to its builder and refreshes the heading; an id
     * other than "0" to "4" rebuilds nothing and leaves the heading as it is.
     */
    public void playerSkillTypeClicked(String skillId) {

        if (skillId.equalsIgnoreCase("1")) {
            setGKData();
        } else if (skillId.equalsIgnoreCase("2")) {
            setDefData();
        } else if (skillId.equalsIgnoreCase("3")) {
            setMidData();
        } else if (skillId.equalsIgnoreCase("4")) {
            setFwdData();
        } else if (skillId.equalsIgnoreCase("0")) {
            setAllPlayer();
        }
        updateSelected(skillId);
    }

    @Override
    public void onBackPressed() {

        // The second setResult overrides this one, so the caller receives RESULT_OK; the exit
        // animation runs after finish.
        setResult(15);
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();

        CommonUtils.backActivityAnimation(AddPlayerActivity.this);
    }

    // region Change SpinnerText Color
    public void ChangeSpinnerSelectedTextColor(AdapterView<?> parent) {
        if (parent != null) {
            try {
                RelativeLayout layout = (RelativeLayout) parent.getChildAt(0);
                if (layout != null) {
                    TextView textView = (TextView) layout.getChildAt(0);
                    if (textView != null) {
                        textView.setTextColor(getResources().getColor(R.color.filter_text_color));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Open panel: filled background and dark icon. Closed panel: translucent background with the
     * icon tinted the filter background colour.
     */
    private void changeFilterIcon() {

        if (lly_more_filter.getVisibility() == View.VISIBLE) {
            rly_filter.setBackgroundResource(R.color.filter_bg);
            img_more_filter.setImageResource(R.drawable.filter_filled);
            img_more_filter.setColorFilter(context.getResources().getColor(R.color.popup_player_black));
        } else if (lly_more_filter.getVisibility() == View.GONE) {
            rly_filter.setBackgroundResource(R.color.transparent_with_opacity);
            img_more_filter.setImageResource(R.drawable.filter_filled);
            img_more_filter.setColorFilter(context.getResources().getColor(R.color.filter_bg));
        }
    }


    /**
     * Compares the current selection with the old squad, position by position. Every old player
     * missing from the current squad adds one entry, and totalRemovedPlayers adds old size minus
     * current size. Example: old goalkeepers A, B and current A, C give one entry and a difference
     * of 0, so one transfer; current A alone gives one entry but a difference of 1, so none. Both
     * maps must hold all four position ids, or the catch leaves the counts partly built.
     */
    public void maintainTransferListNCount() {
        try {
            usersTransferLists.clear();
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = DataAccessPlayerInfo.getInstance().getOldHashMapTransferCost();
            String gkskillId = GlobalApplication.GK_ID;
            int gkDiff = oldsquadHashMap.get(gkskillId).size() - squadHashMap.get(gkskillId).size();
            for (int i = 0; i < oldsquadHashMap.get(gkskillId).size(); i++) {
                String oldPlayerId = oldsquadHashMap.get(gkskillId).get(i).Id;
                boolean isPlayerPresent = isPlayerPresent(oldPlayerId, squadHashMap, gkskillId);
                if (!isPlayerPresent) {
                    UsersTransferList transferGK = new UsersTransferList();
                    usersTransferLists.add(transferGK);
                }
            }
            String defskillId = GlobalApplication.DF_ID;
            int dfDiff = oldsquadHashMap.get(defskillId).size() - squadHashMap.get(defskillId).size();
            for (int i = 0; i < oldsquadHashMap.get(defskillId).size(); i++) {
                String oldPlayerId = oldsquadHashMap.get(defskillId).get(i).Id;
                boolean isPlayerPresent = isPlayerPresent(oldPlayerId, squadHashMap, defskillId);
                if (!isPlayerPresent) {
                    UsersTransferList transferGK = new UsersTransferList();
                    usersTransferLists.add(transferGK);
                }
            }
            String midskillId = GlobalApplication.MF_ID;
            int midDiff = oldsquadHashMap.get(midskillId).size() - squadHashMap.get(midskillId).size();
            for (int i = 0; i < oldsquadHashMap.get(midskillId).size(); i++) {
                String oldPlayerId = oldsquadHashMap.get(midskillId).get(i).Id;
                boolean isPlayerPresent = isPlayerPresent(oldPlayerId, squadHashMap, midskillId);
                if (!isPlayerPresent) {
                    UsersTransferList transferGK = new UsersTransferList();
                    usersTransferLists.add(transferGK);
                }
            }
            String fwskillId = GlobalApplication.FW_ID;
            int fwdDiff = oldsquadHashMap.get(fwskillId).size() - squadHashMap.get(fwskillId).size();
            for (int i = 0; i < oldsquadHashMap.get(fwskillId).size(); i++) {
                String oldPlayerId = oldsquadHashMap.get(fwskillId).get(i).Id;
                boolean isPlayerPresent = isPlayerPresent(oldPlayerId, squadHashMap, fwskillId);
                if (!isPlayerPresent) {
                    UsersTransferList transferGK = new UsersTransferList();
                    usersTransferLists.add(transferGK);
                }
            }
            totalRemovedPlayers = gkDiff + dfDiff + midDiff + fwdDiff;
            System.out.println("AddPlayerActivity.maintainTransferListNCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids are compared ignoring case, and only within the same position's list.
     */
    private boolean isPlayerPresent(String oldPlayerId, HashMap<String, ArrayList<PlayerInfo>> squadHashMap, String skillId) {
        boolean isMatched = false;
        for (int j = 0; j < squadHashMap.get(skillId).size(); j++) {
            if (oldPlayerId.equalsIgnoreCase(squadHashMap.get(skillId).get(j).Id)) {
                isMatched = true;
                break;
            }
        }
        return isMatched;
    }

    /**
     * Shows the message in the assistant dialog anchored on the mascot image.
     */
    @Override
    public void onShowAssistMsg(@NotNull String message) {
        CommonUtils.setZabivakaDialog(AddPlayerActivity.this, message, img_masscot);
    }
    // endregion
}
