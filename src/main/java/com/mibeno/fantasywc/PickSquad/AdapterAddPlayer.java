/*
 * Lists players in a RecyclerView, mixing player rows with banner, see-all, header and
 * dummy-header rows chosen from each item's flags, and applies add and remove taps to the shared
 * selection held by DataAccessPlayerInfo. Adding checks three caps in turn: the 15-player squad,
 * the per-position cap (2, 5, 5, 3) and the per-team cap. It then adjusts the available balance
 * and, in transfer mode, fills the first open TransferInfo slot; removing reverses the balance
 * and, in transfer mode, records a new open slot. Tapping a player row runs PlayerDetailAsync to
 * load details off the main thread and then builds a player-card dialog whose buttons call the
 * same add/remove logic. The isPopupClickAvailable flag must be cleared by every path that ends a
 * popup request, or later row taps are ignored. Live points are fetched by LivePointsScoringAsync
 * into playerLivePoints, which the dialog's round callback reads at tap time.
 */
package com.mibeno.fantasywc.PickSquad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssitLogic;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.teamselection.CustomPlayerCardRound;
import com.mibeno.fantasywc.teamselection.GraphInfo;
import com.mibeno.fantasywc.teamselection.PlayerDetailDataAccess;
import com.mibeno.fantasywc.teamselection.PlayerDetailInfo;
import com.mibeno.fantasywc.teamselection.PlayerFixturesInfo;
import com.mibeno.fantasywc.teamselection.PlayerLivePointsInfo;
import com.mibeno.fantasywc.teamselection.PlayerPopOverViewAdapter;
import com.mibeno.fantasywc.teamselection.PointsDistributionInfo;
import com.mibeno.fantasywc.teamselection.TransferInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * Recycler adapter that lists the players that can be added to the squad,
 * together with banner, see-all and header rows.
 */
@SuppressLint("DefaultLocale")
public class AdapterAddPlayer extends AddPlayerRecycleAdapter<RecyclerView.ViewHolder> implements OnShowAssistMessage {

    /**
     * Preferences are obtained once at construction and reused for the per-team limit, budget,
     * matchday and gameday lookups. UserMatchday and gamedayId are read again on each bind or
     * request, so a value stored elsewhere is picked up the next time a row is bound.
     */
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    /**
     * Last started live-points task; checknRunAsync inspects its status so a second fetch is not
     * started while this one is still RUNNING.
     */
    private LivePointsScoringAsync livePointsScoringAsync;
    /**
     * Live points list shared by createPlayerPopup and LivePointsScoringAsync. The task replaces
     * it in onPostExecute, and the round callback reads the field only when tapped, so a fetch
     * that completes after the dialog opened is still seen by later taps.
     */
    ArrayList<PlayerLivePointsInfo> playerLivePoints;
    HashMap<String, ArrayList<PlayerInfo>> tempHashMap = new HashMap<>();
    private static final int TYPE_MAX_COUNT = 5;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the five values must stay distinct for the switch to pick the right
     * layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SPONSERS = 1;
    private static final int TYPE_SEEALL = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_DUMMY_HEADER = 4;
    private TreeSet mSeparatorsSet = new TreeSet();
    /**
     * Guard against overlapping popup requests: despite its name it is true while a
     * PlayerDetailAsync is running or its dialog is open. The row click handler sets it, and it is
     * reset on task failure, by every dialog button and by the dismiss listener.
     */
    boolean isPopupClickAvailable = false;
    /**
     * Budget cap parsed in the constructor from the MaxTeamValue preference, falling back to 100
     * when the stored string is empty.
     */
    double constraintBudget = 100.0;
    /**
     * Written by playerPopUpAddPlayerCondition just before createPlayerPopup reads it; true means
     * the dialog's add button is drawn inactive and disabled.
     */
    boolean isAddPlayerNoteVisible = false;
    String msg = "";
    Context context;
    AddPlayerActivity addPlayerActivity;
    /**
     * Supplied by the caller; true suppresses the inline banner that other tabs show on the player
     * row at adapter position 4.
     */
    boolean isAllTab;
    /**
     * Per-team selection cap; an add is allowed only while isSevenPlayerFromOneTeam for the
     * player's team id returns less than this value.
     */
    int maxPlayerPerTeam;

    private LayoutInflater mInflater;
    /**
     * Translated label of the chosen sort entry. It is compared with translation values, not keys,
     * both in onBindViewHolder and in setSortTypeValue, so it must hold the exact translated text.
     */
    private String sortType;
    /**
     * Starts as the skill passed to the constructor; the add paths overwrite it with the added
     * player's skill before enableIsPlayerSelectedInDataAccess and updateSelected use it.
     */
    private String skillType;
    /**
     * Translation map fetched once from the TranslationsParser singleton; every visible label and
     * every message template in this adapter is looked up here by key.
     */
    private MyTransMap transMap;

    /**
     * Instantiates a new adapter add player.
     *
     * @param tempContext the temp context
     */
    AdapterAddPlayer(Context tempContext, AddPlayerActivity instAddPlayerActivity, String tempSortType,
                     String tempSkillType, boolean tempisAllTab) {
        context = tempContext;
        addPlayerActivity = instAddPlayerActivity;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sortType = tempSortType;
        skillType = tempSkillType;

        isAllTab = tempisAllTab;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

        // An empty preference falls back to "3"; a stored value that is not an integer makes
        // Integer.parseInt throw here, so the adapter cannot be constructed.
        maxPlayerPerTeam = Integer.parseInt(pref.getString(GlobalApplication.getInstance().MAX_PLAYERS_TEAM,
                "").equalsIgnoreCase("") ? "3" : pref.getString(GlobalApplication.getInstance().MAX_PLAYERS_TEAM, ""));
        // Same pattern as the per-team limit: an empty string becomes "100", otherwise the stored
        // text is parsed with Double.parseDouble.
        constraintBudget = Double.parseDouble(pref.getString("MaxTeamValue",
                "").equalsIgnoreCase("") ? "100" : pref.getString("MaxTeamValue", ""));
    }

    @Override
    public int getItemViewType(int position) {
        // The flags are tested in a fixed order and case-insensitively: isbanner "true" wins over
        // isSeeAll "true", then isbanner "header", then "dummyheader"; anything else is a player
        // row. For example an item with isbanner "header" and isSeeAll "true" renders as a see-all
        // row.
        return getItem(position).isbanner.equalsIgnoreCase("true") ? TYPE_SPONSERS :

                getItem(position).isSeeAll.equalsIgnoreCase("true") ? TYPE_SEEALL :
                        getItem(position).isbanner.equalsIgnoreCase("header") ? TYPE_HEADER :
                                getItem(position).isbanner.equalsIgnoreCase("dummyheader") ?
                                        TYPE_DUMMY_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only player rows get AddPlayerItemViewHolder, which onBindViewHolder casts to; the other
        // types bind by looking their views up on itemView each time.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_player_type_list_item, parent, false);
            holder = new AddPlayerItemViewHolder(view);
        } else if (viewType == TYPE_SPONSERS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsers_listitem, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just
            // to wrap the inflated view.
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == TYPE_SEEALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_all_listitem, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_tab_header, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == TYPE_DUMMY_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_header, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else {
            // Fallback for an unknown type: it inflates the player layout but with a plain holder,
            // and onBindViewHolder casts only for TYPE_ITEM, so such a row is never filled.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_player_type_list_item, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is final so the click listeners created below act on the player bound at this
        // moment, not on whatever the holder shows after recycling.
        final PlayerInfo mData = getItem(position);


        if (getItemViewType(position) == TYPE_SPONSERS) {
            ViewGroup vg = (ViewGroup) viewHolder.itemView;

            TextView view = (TextView) vg.findViewById(R.id.txt_spinnerplayerType);
            LinearLayout lly_banner = (LinearLayout) vg.findViewById(R.id.lly_banner);
            lly_banner.setVisibility(View.VISIBLE);

            // Every bind of a banner row calls Utils.setUpAdds again on the container, after
            // making it visible.
            Utils.setUpAdds(lly_banner, context);

        } else if (getItemViewType(position) == TYPE_SEEALL) {

            ViewGroup vg = (ViewGroup) viewHolder.itemView;
            TextView txt_PlayerName = (TextView) vg.findViewById(R.id.txt_seeALL);
            txt_PlayerName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

            RelativeLayout rly_seeall = (RelativeLayout) vg.findViewById(R.id.rly_seeall);

            // The see-all row's text comes from the viewMore translation and the Open Sans regular
            // typeface.
            txt_PlayerName.setText(transMap.get("viewMore"));

            rly_seeall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switches the activity to the tab for the skill stored on this see-all item.
                    addPlayerActivity.setTabFromAllTab(mData.skill);
                }
            });
        } else if (getItemViewType(position) == TYPE_HEADER) {

            ViewGroup vg = (ViewGroup) viewHolder.itemView;
            TextView txt_allHeader = (TextView) vg.findViewById(R.id.txt_allHeader);
            TextView txt_allPriceLabel = (TextView) vg.findViewById(R.id.txt_allPriceLabel);
            TextView txt_allPoints = (TextView) vg.findViewById(R.id.txt_allPoints);


            txt_allHeader.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_allPriceLabel.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());


            // Header counts come from the shared per-skill selection map keyed "1" to "4";
            // HashMap.get returns null for a missing key, so each of the four keys must be present
            // or size() throws.
            HashMap<String, ArrayList<PlayerInfo>> hMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();

            int gkSize = hMap.get("1").size();
            int defSize = hMap.get("2").size();
            int midSize = hMap.get("3").size();
            int fwdSize = hMap.get("4").size();


            // Each header capitalises only the first character of the translation and appends the
            // count against the position cap, for example goalkeepers with one selected becomes
            // "Goalkeepers (1/2)". The caps 2, 5, 5 and 3 here match those enforced in
            // manipulateAddnRemovePlayer and add up to the 15-player squad limit.
            if (mData.skill.equalsIgnoreCase("1")) {

                String goalKeeper = transMap.get("goalkeepers");
                txt_allHeader.setText(String.valueOf(goalKeeper.charAt(0)).toUpperCase() + goalKeeper.substring(1,
                        goalKeeper.length()) + " (" + gkSize + "/2)");

            } else if (mData.skill.equalsIgnoreCase("2")) {

                String defender = transMap.get("defenders");
                txt_allHeader.setText(String.valueOf(defender.charAt(0)).toUpperCase() + defender.substring(1,
                        defender.length()) + " (" + defSize + "/5)");

            } else if (mData.skill.equalsIgnoreCase("3")) {
                String midfielders = transMap.get("midfielders");
                txt_allHeader.setText(String.valueOf(midfielders.charAt(0)).toUpperCase() + midfielders.substring(1,
                        midfielders.length()) + " (" + midSize + "/5)");

            } else if (mData.skill.equalsIgnoreCase("4")) {
                String forwards = transMap.get("forwards");
                txt_allHeader.setText(String.valueOf(forwards.charAt(0)).toUpperCase() + forwards.substring(1, forwards.length()) +
                        " (" + fwdSize + "/3)");

            }
            // When sorting by price the sort column already shows the price, so the separate price
            // label is hidden; INVISIBLE keeps the space it takes in the layout.
            if (sortType.equalsIgnoreCase(transMap.get("price"))) {
                txt_allPriceLabel.setVisibility(View.INVISIBLE);

            } else {
                txt_allPriceLabel.setVisibility(View.VISIBLE);
            }

            // The points column label is the short name mapped from the current sort label, looked
            // up with sortType as the key.
            txt_allPoints.setText(DataAccessPlayerInfo.getInstance().getSpinnerShortNameHashmap(context).get(sortType));

        } else if (getItemViewType(position) == TYPE_ITEM) {


            final AddPlayerItemViewHolder itemViewHolder = (AddPlayerItemViewHolder) viewHolder;
            // The team name and opponent fields are cleared first because holders are recycled;
            // the opponent text is filled in again below only when a fixture code is found.
            itemViewHolder.txt_PlayerName.setText(mData.PlayerDisplayName);
            itemViewHolder.txt_teamName.setText("");
            itemViewHolder.txt_vs.setText("");
            itemViewHolder.txt_vs_Team1.setText("");

            String configflagUrl = GlobalApplication.getInstance().getTeamFlagUrl();
            // Both placeholders of the configured flag URL template are replaced; the fixed text
            // fills {{size}} and the player's CountryCode fills {{countryCode}}.
            String flagUrl = configflagUrl.replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", mData.CountryCode);
            ImageLoader.loadImageWithGlide(flagUrl, R.drawable.default_flag, itemViewHolder.img_team);

            String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
            // The player image URL is the configured template with {{playerId}} replaced by the
            // player's id; default_player is passed alongside to ImageLoader.loadImageWithGlide.
            String playerUrl = configplayerUrl.replace("{{playerId}}", mData.getId());
            ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, itemViewHolder.img_player);

            // Same rule as the header: with price sorting the price column is hidden and the sort
            // value takes the add_player_name colour instead of add_player_black.
            if (sortType.equalsIgnoreCase(transMap.get("price"))) {
                itemViewHolder.txt_playerPrice.setVisibility(View.INVISIBLE);
                itemViewHolder.txt_sortValue.setTextColor(ContextCompat.getColor(context, R.color.add_player_name));
            } else {
                itemViewHolder.txt_playerPrice.setVisibility(View.VISIBLE);
                itemViewHolder.txt_sortValue.setTextColor(ContextCompat.getColor(context, R.color.add_player_black));

            }

            // Both branches set the banner container's visibility explicitly because a recycled
            // holder may still carry the visible banner from another position.
            if (isAllTab) {
                itemViewHolder.lly_banner_lv.setVisibility(View.GONE);
            } else {

                // Outside the all tab only the player row bound at adapter position 4 hosts an
                // inline banner, set up with Utils.setUpAdds.
                if (position == 4) {

                    itemViewHolder.lly_banner_lv.setVisibility(View.VISIBLE);
                    Utils.setUpAdds(itemViewHolder.lly_banner_lv, context);

                } else {

                    itemViewHolder.lly_banner_lv.setVisibility(View.GONE);

                }
            }

            int userMatchday = 0;
            int playerMatchday = 0;

            // Parse failures are swallowed and leave the value at 0. For example UserMatchday "3"
            // with an unparsable PlayerMatchday compares 3 > 0 and shows the no-points icon,
            // unless a status letter takes precedence.
            try {
                userMatchday = Integer.parseInt(pref.getString("UserMatchday", "0"));
                playerMatchday = Integer.parseInt(mData.PlayerMatchday);
            } catch (Exception e) {
            }

            // Status letters are matched case-insensitively and take precedence over the matchday
            // check: i and d both show doubtful, e eliminated, s suspended. Only when none applies
            // does a user matchday above the player's, for example 4 against 3, show
            // img_no_points; otherwise the background is made transparent so an icon left on a
            // recycled holder is cleared.
            if (mData.PlayerStatus.equalsIgnoreCase("i")) {

                itemViewHolder.imgInjured.setBackgroundResource(R.drawable.doubtful);
            } else if (mData.PlayerStatus.equalsIgnoreCase("d")) {

                itemViewHolder.imgInjured.setBackgroundResource(R.drawable.doubtful);
            } else if (mData.PlayerStatus.equalsIgnoreCase("e")) {

                itemViewHolder.imgInjured.setBackgroundResource(R.drawable.eliminated);
            } else if (mData.PlayerStatus.equalsIgnoreCase("s")) {

                itemViewHolder.imgInjured.setBackgroundResource(R.drawable.suspended);
            } else if (userMatchday > playerMatchday) {

                itemViewHolder.imgInjured.setBackgroundResource(R.drawable.img_no_points);
            } else {

                itemViewHolder.imgInjured.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }


            // setSortTypeValue picks the statistic that matches the current sort label and writes
            // it into the sort column.
            setSortTypeValue(itemViewHolder.txt_sortValue, position, mData);
            itemViewHolder.txt_playerPrice.setText(mData.getValue());

            try {
                String teamVs1 = "";
                String teamVs2 = "";
                // Only the first upcoming fixture's opponent code is displayed; the size checks
                // keep get from going past the end of the list. Any exception, such as a null list
                // or a null code, is printed and the fields keep the empty text set above.
                if(mData.upcomingListArrayList.size()> 0 && mData.upcomingListArrayList.get(0) != null) {
                     teamVs1 = mData.upcomingListArrayList.get(0).getVsCountryCode();
                }
                if(mData.upcomingListArrayList.size()> 1) {
                     teamVs2 = mData.upcomingListArrayList.get(1).getVsCountryCode();
                }

                if (!teamVs1.equalsIgnoreCase("")) {

                    // The translated vs label is lower-cased and the opponent code is shown after
                    // a leading space.
                    itemViewHolder.txt_vs.setText(transMap.get("vs").toLowerCase());
                    itemViewHolder.txt_vs_Team1.setText(" " + teamVs1);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            itemViewHolder.lly_PlayerPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps are ignored while a detail request or dialog is already active, so a
                    // double tap cannot start two tasks or open two dialogs.
                    if (!isPopupClickAvailable) {
                        isPopupClickAvailable = true;
                        PlayerDetailAsync playerDetailAsync = new PlayerDetailAsync();
                        // Arguments are read by position in doInBackground: player, holder,
                        // position (boxed here and turned into a string there) and the player
                        // again as mData.
                        playerDetailAsync.execute(mData, itemViewHolder, position, mData);
                    }
                }
            });

            itemViewHolder.rlyAddRemovePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's add/remove button runs the same rules as the dialog's buttons.
                    manipulateAddnRemovePlayer(itemViewHolder, position, mData);
                }
            });


            // Icon and background follow isPlayerSelected on every bind, so rows match the shared
            // state after notifyDataSetChanged; any value other than "false" in any case counts as
            // selected.
            if (mData.isPlayerSelected.equalsIgnoreCase("False")) {
                itemViewHolder.txt_plus_minus.setBackgroundResource(R.drawable.img_add);
                itemViewHolder.lly_add_player.
                        setBackgroundResource(R.drawable.unselected_player_list_bg);

            } else {
                itemViewHolder.txt_plus_minus.setBackgroundResource(R.drawable.img_remove);
                itemViewHolder.lly_add_player.setBackgroundResource(R.drawable.selected_player_list_bg);

            }

        }
    }

    /**
     * Sets the value shown for the player according to the selected sort
     * drop down entry.
     *
     * @param txt_sortValue the text view that shows the sort value
     * @param position      the position of the recycle view item
     * @param mData         the player whose value is shown
     */
    public void setSortTypeValue(TextView txt_sortValue, int position, PlayerInfo mData) {

        if (sortType != null) {

            // Labels are compared in order against translations and the first match decides which
            // getter fills the view, so sortType must hold the same translated text that the sort
            // list showed.
            if (sortType.equalsIgnoreCase(transMap.get("price"))) {
                txt_sortValue.setText(mData.getValue());
            } else if (sortType.equalsIgnoreCase(transMap.get("totalpoints"))) {
                txt_sortValue.setText(mData.getOverallpoints());
            } else if (sortType.equalsIgnoreCase("Matchday Points")) {
                // no value is shown for matchday points
            } else if (sortType.equalsIgnoreCase(transMap.get("goalScored"))) {
                txt_sortValue.setText(mData.getGoalScored());
            } else if (sortType.equalsIgnoreCase(transMap.get("selectedByPer"))) {
                txt_sortValue.setText(mData.getSelectionPer());
            } else if (sortType.equalsIgnoreCase(transMap.get("assists"))) {
                txt_sortValue.setText(mData.getGoalAssist());
            } else if (sortType.equalsIgnoreCase(transMap.get("cleanSheets"))) {
                txt_sortValue.setText(mData.getCleanSheet());
            } else if (sortType.equalsIgnoreCase(transMap.get("minsPlayed"))) {
                txt_sortValue.setText(mData.getMinutesInGame());
            } else if (sortType.equalsIgnoreCase(transMap.get("yellowCards"))) {
                txt_sortValue.setText(mData.getYellowCard());
            } else if (sortType.equalsIgnoreCase(transMap.get("redCards"))) {
                txt_sortValue.setText(mData.getRedCard());
            } else if (sortType.equalsIgnoreCase(transMap.get("penaltiesEarned"))) {
                txt_sortValue.setText(mData.getPenaltyEarned());
            } else if (sortType.equalsIgnoreCase(transMap.get("penaltiesSaved"))) {
                txt_sortValue.setText(mData.getPenaltySaved());
            } else if (sortType.equalsIgnoreCase(transMap.get("penaltiesMissed"))) {
                txt_sortValue.setText(mData.getPenaltyMissed());
            } else if (sortType.equalsIgnoreCase(transMap.get("penaltiesConceded"))) {
                txt_sortValue.setText(mData.getPenaltyConceded());
            } else if (sortType.equalsIgnoreCase(transMap.get("rd"
                    + GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId) + " " + transMap.get("pts"))) {
                txt_sortValue.setText(mData.getCurrGamedayPoints());
            } else if (sortType.equalsIgnoreCase(transMap.get("goalConceded"))) {
                txt_sortValue.setText(mData.getGoalConceded());
            } else if (sortType.equalsIgnoreCase(transMap.get("goalSaved"))) {
                txt_sortValue.setText(mData.getShotSaved());
            }else if (sortType.equalsIgnoreCase(transMap.get("ownGoal"))) {
                txt_sortValue.setText(mData.getOwnGoal());
            }

        }


    }

    /**
     * Marks the player as selected in the data access class, based on the
     * player id.
     *
     * @param position
     * @param mData
     */
    public void enableIsPlayerSelectedInDataAccess(int position, PlayerInfo mData) {
        // Uses the skillType field, not the player's skill; the add paths in
        // manipulateAddnRemovePlayer set that field to mData.getSkill() before calling this.
        String playerId = mData.Id;
        DataAccessPlayerInfo.getInstance().setPlayerSelectedState(playerId, skillType);
    }

    /**
     * Marks the player as no longer selected in the data access class, based
     * on the player id.
     *
     * @param position
     * @param mData
     */
    public void disableIsPlayerSelectedInDataAccess(int position, PlayerInfo mData) {

        // Clears the selected state for this id under whatever skillType the field holds at call
        // time.
        String playerId = mData.Id;
        DataAccessPlayerInfo.getInstance().resetPlayerSelectedState(playerId, skillType);
    }

    /**
     * Adds the player to the selected squad or removes it from there, and
     * updates the add/remove icon and the header in the same click.
     *
     * @param holder
     * @param position
     * @param mData
     */
    @SuppressLint("SetTextI18n")
    public void manipulateAddnRemovePlayer
    (final AddPlayerItemViewHolder holder, int position, final PlayerInfo mData) {


        // Any value other than "false", compared case-insensitively, takes the removal branch at
        // the end.
        if (mData.isPlayerSelected.equalsIgnoreCase("False")) {


            // The 15-player squad cap is checked first, against the flat selected list; only then
            // is the position cap looked at.
            if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() < 15) {

                // Passes this adapter as the OnShowAssistMessage callback, so any message produced
                // by GamerAssitLogic arrives through onShowAssistMsg and is shown with
                // showZabivakaMsg.
                GamerAssitLogic.INSTANCE.playerAbove25Per(mData,this);
                // The field is overwritten with the player's own skill so that the branch choice,
                // enableIsPlayerSelectedInDataAccess and updateSelected all use it.
                skillType = mData.getSkill();

                if (skillType.equalsIgnoreCase("1")) {

                    // Goalkeeper cap: adding is allowed while fewer than two entries are in the
                    // shared list for skill "1".
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").size() < 2) {

                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        // Per-team check: with the default maxPlayerPerTeam of 3, a returned value
                        // of 2 passes (2 <= 2) and 3 is refused with the maxTeamLimit message.
                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            double selectedPlyrVal = Double.parseDouble(mData.getValue());

                            // The budget test only shows a message; it does not return, so the
                            // balance update and the add below still run.
                            if (!(availablleBal >= (selectedPlyrVal))) {

                                showZabivakaMsg(transMap.get("zabiwakaPlayerOverShotBudget"));

                            }

                            // The final argument true marks this as an add; the removal path
                            // passes false with the same parsed price, so the two calls pair up.
                            DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availablleBal, selectedPlyrVal, true);

                            // In transfer mode the loop takes the first TransferInfo of this skill
                            // whose isTransfered is "false", marks it "true", records the incoming
                            // id, team short code and captain flag, adds the player to both
                            // selection collections and stops.
                            if (DataAccessPlayerInfo.getInstance().isFromTransfer) {

                                ArrayList<TransferInfo> gkTransferInfoArrayList
                                        = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1");

                                for (int i = 0; i < gkTransferInfoArrayList.size(); i++) {

                                    if (gkTransferInfoArrayList.get(i).isTransfered.equalsIgnoreCase("false")) {

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").get(i).isTransfered = "true";
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").get(i).inplayerId = mData.getId();
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").get(i).teamShortcode = mData.getTeamShortCode();

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1").get(i).
                                                outPlayerIsCaptain = mData.getIsCaptain();
                                        // Both the per-skill map and the flat list are updated:
                                        // the flat list's size is what the 15-player cap reads,
                                        // and the map's lists feed the header counts and position
                                        // caps.
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").add(mData);
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);

                                        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                                        break;
                                    }
                                }

                            } else {

                                // Outside transfer mode the player is appended directly to both
                                // collections and the transfer action is tracked.
                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").add(mData);
                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();
                            }


                            // Selection state is set on the row's item and in
                            // DataAccessPlayerInfo, then the icon is flipped at once;
                            // notifyDataSetChanged afterwards rebinds every row so headers and
                            // other rows show the new counts.
                            mData.isPlayerSelected = "true";
                            enableIsPlayerSelectedInDataAccess(position, mData);
                            holder.txt_plus_minus.setBackgroundResource(R.drawable.img_remove);
                            holder.lly_add_player.setBackgroundResource(R.drawable.selected_player_list_bg);

                            // The activity refreshes its header, the selection for this skill and
                            // the transfer cost; these run after the collections changed so they
                            // read the new squad.
                            addPlayerActivity.updateHeaderText();
                            addPlayerActivity.updateSelected(skillType);
                            addPlayerActivity.updateTransCost();
                            notifyDataSetChanged();
                        } else {
                            // The maxTeamLimit template gets {{count}} and {{teamname}} filled
                            // only when the translation is not empty, for example the count 3 and
                            // the player's team name.
                            String tmpSevenPlayerInTheTeam = transMap.get("maxTeamLimit");

                            if (tmpSevenPlayerInTheTeam.equalsIgnoreCase("")) {
                                tmpSevenPlayerInTheTeam = "";
                            } else {
                                tmpSevenPlayerInTheTeam = tmpSevenPlayerInTheTeam.replace("{{count}}",
                                        "" + maxPlayerPerTeam).replace("{{teamname}}",
                                        mData.getTeamName());
                            }

                            CommonUtils.setZabivakaDialog(context, tmpSevenPlayerInTheTeam, addPlayerActivity.img_masscot);

                        }

                    } else {

                        // Position cap reached: this local msg shadows the field of the same name,
                        // and maxPosLimit is filled with the cap and the translated position name,
                        // 2 and goalkeepers here.
                        String msg = transMap.get("maxPosLimit");

                        if (msg.equalsIgnoreCase("")) {
                            msg = "";
                        } else {
                            msg = msg.replace("{{skilllength}}", "2").replace
                                    ("{{skillname}}", transMap.get("goalkeepers"));
                        }

                        CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
                    }

                } else if (skillType.equalsIgnoreCase("2")) {

                    // Defender branch: the same sequence as the goalkeeper branch with a cap of
                    // five and the budgetExceeded message key in place of
                    // zabiwakaPlayerOverShotBudget.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").size() < 5) {


                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            double selectedPlyrVal = Double.parseDouble(mData.getValue());

                            if (!(availablleBal >= (selectedPlyrVal))) {

                                showZabivakaMsg(transMap.get("budgetExceeded"));

                            }

                            DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availablleBal, selectedPlyrVal, true);

                            if (DataAccessPlayerInfo.getInstance().isFromTransfer) {

                                ArrayList<TransferInfo> defTransferInfoArrayList
                                        = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2");

                                // Same open-slot search as for goalkeepers, over the transfer list
                                // keyed "2".
                                for (int i = 0; i < defTransferInfoArrayList.size(); i++) {

                                    int position1 = defTransferInfoArrayList.get(i).position;
                                    if (defTransferInfoArrayList.get(i).isTransfered.equalsIgnoreCase("false")) {

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").get(i).isTransfered = "true";
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").get(i).inplayerId = mData.getId();
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").get(i).teamShortcode = mData.getTeamShortCode();

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2").get(i).
                                                outPlayerIsCaptain = mData.getIsCaptain();
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").add(mData);
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                                        break;
                                    }
                                }

                            } else {

                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").add(mData);
                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                            }


                            mData.isPlayerSelected = "true";
                            enableIsPlayerSelectedInDataAccess(position, mData);
                            holder.txt_plus_minus.setBackgroundResource(R.drawable.img_remove);
                            holder.lly_add_player.setBackgroundResource(R.drawable.selected_player_list_bg);

                            addPlayerActivity.updateHeaderText();
                            addPlayerActivity.updateSelected(skillType);
                            addPlayerActivity.updateTransCost();
                            notifyDataSetChanged();
                        } else {
                            String tmpSevenPlayerInTheTeam = transMap.get("maxTeamLimit");

                            if (tmpSevenPlayerInTheTeam.equalsIgnoreCase("")) {
                                tmpSevenPlayerInTheTeam = "";
                            } else {
                                tmpSevenPlayerInTheTeam = tmpSevenPlayerInTheTeam.replace("{{count}}",
                                        "" + maxPlayerPerTeam).replace("{{teamname}}",
                                        mData.getTeamName());
                            }

                            CommonUtils.setZabivakaDialog(context, tmpSevenPlayerInTheTeam, addPlayerActivity.img_masscot);
                        }
                    } else {

                        String msg = transMap.get("maxPosLimit");

                        if (msg.equalsIgnoreCase("")) {
                            msg = "";
                        } else {
                            msg = msg.replace("{{skilllength}}", "5").replace
                                    ("{{skillname}}", transMap.get("defenders"));
                        }

                        CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
                    }

                } else if (skillType.equalsIgnoreCase("3")) {

                    // Midfielder branch: cap of five, otherwise the same steps as the defender
                    // branch.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").size() < 5) {

                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            double selectedPlyrVal = Double.parseDouble(mData.getValue());

                            if (!(availablleBal >= (selectedPlyrVal))) {

                                showZabivakaMsg(transMap.get("budgetExceeded"));

                            }

                            DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availablleBal, selectedPlyrVal, true);

                            if (DataAccessPlayerInfo.getInstance().isFromTransfer) {

                                ArrayList<TransferInfo> midTransferInfoArrayList
                                        = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3");

                                for (int i = 0; i < midTransferInfoArrayList.size(); i++) {

                                    int position1 = midTransferInfoArrayList.get(i).position;
                                    if (midTransferInfoArrayList.get(i).isTransfered.equalsIgnoreCase("false")) {

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").get(i).isTransfered = "true";
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").get(i).inplayerId = mData.getId();
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").get(i).teamShortcode = mData.getTeamShortCode();

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3").get(i).
                                                outPlayerIsCaptain = mData.getIsCaptain();

                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").add(mData);
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                                        break;
                                    }
                                }
                            } else {

                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").add(mData);
                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                            }


                            mData.isPlayerSelected = "true";
                            enableIsPlayerSelectedInDataAccess(position, mData);
                            holder.txt_plus_minus.setBackgroundResource(R.drawable.img_remove);
                            holder.lly_add_player.setBackgroundResource(R.drawable.selected_player_list_bg);

                            addPlayerActivity.updateHeaderText();
                            addPlayerActivity.updateSelected(skillType);
                            addPlayerActivity.updateTransCost();
                            notifyDataSetChanged();
                        } else {
                            String tmpSevenPlayerInTheTeam = transMap.get("maxTeamLimit");

                            if (tmpSevenPlayerInTheTeam.equalsIgnoreCase("")) {
                                tmpSevenPlayerInTheTeam = "";
                            } else {
                                tmpSevenPlayerInTheTeam = tmpSevenPlayerInTheTeam.replace("{{count}}",
                                        "" + maxPlayerPerTeam).replace("{{teamname}}",
                                        mData.getTeamName());
                            }
                            CommonUtils.setZabivakaDialog(context, tmpSevenPlayerInTheTeam, addPlayerActivity.img_masscot);
                        }
                    } else {

                        String msg = transMap.get("maxPosLimit");

                        if (msg.equalsIgnoreCase("")) {
                            msg = "";
                        } else {
                            msg = msg.replace("{{skilllength}}", "5").replace
                                    ("{{skillname}}", transMap.get("midfielders"));
                        }

                        CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
                    }

                } else if (skillType.equalsIgnoreCase("4")) {

                    // Forward branch: cap of three, otherwise the same steps as the defender
                    // branch.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").size() < 3) {

                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            double selectedPlyrVal = Double.parseDouble(mData.getValue());

                            if (!(availablleBal >= (selectedPlyrVal))) {

                                showZabivakaMsg(transMap.get("budgetExceeded"));
                            }

                            DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availablleBal, selectedPlyrVal, true);

                            if (DataAccessPlayerInfo.getInstance().isFromTransfer) {

                                ArrayList<TransferInfo> fwdTransferInfoArrayList
                                        = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4");

                                for (int i = 0; i < fwdTransferInfoArrayList.size(); i++) {

                                    int position1 = fwdTransferInfoArrayList.get(i).position;
                                    if (fwdTransferInfoArrayList.get(i).isTransfered.equalsIgnoreCase("false")) {

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").get(i).isTransfered = "true";
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").get(i).inplayerId = mData.getId();
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").get(i).teamShortcode = mData.getTeamShortCode();

                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4").get(i).
                                                outPlayerIsCaptain = mData.getIsCaptain();

                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").add(mData);
                                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                                        break;
                                    }
                                }
                            } else {

                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").add(mData);
                                DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().add(mData);
                                AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerTransferAction();

                            }


                            mData.isPlayerSelected = "true";
                            enableIsPlayerSelectedInDataAccess(position, mData);
                            holder.txt_plus_minus.setBackgroundResource(R.drawable.img_remove);
                            holder.lly_add_player.setBackgroundResource(R.drawable.selected_player_list_bg);

                            addPlayerActivity.updateHeaderText();
                            addPlayerActivity.updateSelected(skillType);
                            addPlayerActivity.updateTransCost();
                            notifyDataSetChanged();
                        } else {
                            String tmpSevenPlayerInTheTeam = transMap.get("maxTeamLimit");

                            if (tmpSevenPlayerInTheTeam.equalsIgnoreCase("")) {
                                tmpSevenPlayerInTheTeam = "";
                            } else {
                                tmpSevenPlayerInTheTeam = tmpSevenPlayerInTheTeam.replace("{{count}}",
                                        "" + maxPlayerPerTeam).replace("{{teamname}}",
                                        mData.getTeamName());
                            }
                            CommonUtils.setZabivakaDialog(context, tmpSevenPlayerInTheTeam, addPlayerActivity.img_masscot);
                        }
                    } else {

                        String msg = transMap.get("maxPosLimit");

                        if (msg.equalsIgnoreCase("")) {
                            msg = "";
                        } else {
                            msg = msg.replace("{{skilllength}}", "3").replace
                                    ("{{skillname}}", transMap.get("forwards"));
                        }

                        CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
                    }
                }
            } else {

                // Full squad: the {{Count}} placeholder, with a capital C, is replaced by 15;
                // unlike the other templates this one is used without an empty-text test.
                String msg = transMap.get("maxPlayerLimit");
                msg = msg.replace("{{Count}}", "15");
                CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
            }
        } else {
            // Removal checks no caps: the state is cleared and the icon flipped before the balance
            // and collections are touched.
            mData.isPlayerSelected = "false";
            disableIsPlayerSelectedInDataAccess(position, mData);
            holder.txt_plus_minus.setBackgroundResource(R.drawable.img_add);
            holder.lly_add_player.setBackgroundResource(R.drawable.unselected_player_list_bg);

            double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
            double selectedPlyrVal = Double.parseDouble(mData.getValue());
            DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availablleBal, selectedPlyrVal, false);

            String playerId = mData.getId();

            // Outside transfer mode the player is simply unselected. In transfer mode an open
            // TransferInfo slot is first recorded for the outgoing player, carrying its formation
            // position, id, name, team, captain flag, bench position and short code, so a later
            // add of the same skill can fill it through the slot loop above.
            if (!DataAccessPlayerInfo.getInstance().isFromTransfer) {
                DataAccessPlayerInfo.getInstance().unselectPlayer(playerId, mData.getSkill());
            } else {

                // getPlayerFormationPos searches the per-skill selected list, so the lookup is
                // done before unselectPlayer is called.
                int posFormation = getPlayerFormationPos(mData.getSkill(), playerId);
                TransferInfo playerTransferInfo = new TransferInfo();

                playerTransferInfo.position = (posFormation);
                playerTransferInfo.isTransfered = ("false");
                playerTransferInfo.inplayerId = (mData.getId());
                playerTransferInfo.outplayerId = (mData.getId());
                playerTransferInfo.outplayerName = (mData.getPlayerDisplayName());
                playerTransferInfo.outplayerteamId = (mData.getTeamId());
                playerTransferInfo.outPlayerIsCaptain = (mData.getIsCaptain());
                playerTransferInfo.benchPos = (mData.getBenchPosition());
                playerTransferInfo.teamShortcode = mData.getTeamShortCode();

                DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(
                        mData.getSkill()).add(playerTransferInfo);
                DataAccessPlayerInfo.getInstance().unselectPlayer(playerId, mData.getSkill());

            }

            // The activity refresh uses the player's own skill rather than the skillType field.
            addPlayerActivity.updateHeaderText();
            addPlayerActivity.updateSelected(mData.getSkill());
            addPlayerActivity.updateTransCost();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the player id in the selected list for the skill, skipping null
     * entries. When the id is absent the result is 0, the same as a player found at index 0; for
     * example ids [a, b, c] with id b give 1.
     */
    public int getPlayerFormationPos(String skillId, String playerId) {

        int posi = 0;

        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(skillId).size(); i++) {

            if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(skillId).get(i) != null) {
                String tmpPlayerId = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(skillId).get(i).getId();

                if (tmpPlayerId.equalsIgnoreCase(playerId)) {
                    posi = i;
                    break;
                }
            }
        }
        return posi;
    }

    /**
     * Callback target for GamerAssitLogic.playerAbove25Per; shows the message the same way as the
     * budget warnings.
     */
    @Override
    public void onShowAssistMsg(@NotNull String message) {
        showZabivakaMsg(message);
    }

    /**
     * Creates and shows the player card dialog for the given player.
     *
     * @param playerInfo
     * @param playerHolder
     * @param playerPositionList
     */
    @SuppressLint("SetTextI18n")
    public void createPlayerPopup
    (final PlayerInfo playerInfo, final AddPlayerItemViewHolder playerHolder,
     final String playerPositionList, PlayerDetailInfo playerDetailInfo, final PlayerInfo mData) {

        UpcomingFixturesDataAccess.GAMETYPE isGameType = UpcomingFixturesDataAccess.getInstance().isGameType;
        // The dialog dims what is behind it by 0.80 and has a transparent window background, so
        // the inflated layout's own background is what frames the card.
        final Dialog dialog = new Dialog(context, R.style.DialogBg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.80f;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_player_pop_up_new);

        dialog.setCanceledOnTouchOutside(true);

        // Dialog size is worked out from the display: full width and 85 percent of the height, for
        // example a height of 1920 pixels gives 1632.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.85); // 85% of the total screen height

        //setting the dialogue box width and height dynamically
        dialog.getWindow().setLayout(width, height);

        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setTitle("");

        final LinearLayout lly_overview_layout = (LinearLayout) dialog.findViewById(R.id.lly_overview_layout);


        RecyclerView lv_overview = (RecyclerView) dialog.findViewById(R.id.lv_overview);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rel_popup);
        final LinearLayout lin_remove_player =
                (LinearLayout) dialog.findViewById(R.id.lin_remove_player);
        final LinearLayout lin_add_player =
                (LinearLayout) dialog.findViewById(R.id.lin_add_player);
        LinearLayout layout1 = (LinearLayout) dialog.findViewById(R.id.lin_substitute);
        LinearLayout layout2 = (LinearLayout) dialog.findViewById(R.id.lin_make_captain);
        LinearLayout lin_popup_close = (LinearLayout) dialog.findViewById(R.id.lin_popup_close);
        LinearLayout layout3 = (LinearLayout) dialog.findViewById(R.id.lin_selectedby_container);
        LinearLayout layout4 = (LinearLayout) dialog.findViewById(R.id.lin_totalpts_container);
        LinearLayout layout5 = (LinearLayout) dialog.findViewById(R.id.lin_price_container);
        TextView tv_popupPlayerName = (TextView) dialog.findViewById(R.id.tv_popupPlayerName);
        TextView tv_popupPlayerSurname = (TextView) dialog.findViewById(R.id.tv_popupPlayerSurname);
        TextView tv_popupPlayerPosition = (TextView) dialog.findViewById(R.id.tv_popupPlayerPosition);
        TextView tv_selected_by_title = (TextView) dialog.findViewById(R.id.tv_selected_by_title);
        TextView tv_popupPlayerTpLabel = (TextView) dialog.findViewById(R.id.tv_popupPlayerTpLabel);
        TextView tv_popupPlayerPriceLabel = (TextView) dialog.findViewById(R.id.tv_popupPlayerPriceLabel);
        TextView tv_selected_by_value = (TextView) dialog.findViewById(R.id.tv_selected_by_value);
        TextView tv_popupPlayerTp = (TextView) dialog.findViewById(R.id.tv_popupPlayerTp);
        TextView tv_popupPlayerPrice = (TextView) dialog.findViewById(R.id.tv_popupPlayerPrice);
        TextView tv_popupRemovelBtn = (TextView) dialog.findViewById(R.id.tv_popupRemovelBtn);
        TextView tv_popupmakeCaptainlBtn = (TextView) dialog.findViewById(R.id.tv_popupmakeCaptainlBtn);
        TextView tv_popupSubstitutelBtn = (TextView) dialog.findViewById(R.id.tv_popupSubstitutelBtn);
        TextView tv_addPlayer_btn = (TextView) dialog.findViewById(R.id.tv_addPlayer_btn);
        ImageView img_popupCancelBtn =
                (ImageView) dialog.findViewById(R.id.img_popupCancelBtn);
        CustomImageView img_popupPlayer =
                (CustomImageView) dialog.findViewById(R.id.img_popupPlayer);
        ImageView img_country =
                (ImageView) dialog.findViewById(R.id.img_country);
        ImageView img_injured =
                (ImageView) dialog.findViewById(R.id.img_injured);

        LinearLayout lly_time = (LinearLayout) dialog.findViewById(R.id.lly_time);
        TextView txt_time = (TextView) dialog.findViewById(R.id.txt_time);

        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);
        tv_popupPlayerName.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_popupPlayerSurname.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_popupPlayerPosition.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_selected_by_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_popupPlayerTpLabel.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_popupPlayerPriceLabel.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_selected_by_value.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_popupPlayerTp.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_popupPlayerPrice.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_popupRemovelBtn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_popupmakeCaptainlBtn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_popupSubstitutelBtn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_addPlayer_btn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_time.setTypeface(fontTypeSingleton.getOpenSanSemibold());

        tv_selected_by_title.setText(transMap.get("selectedBy"));
        tv_popupPlayerTpLabel.setText(transMap.get("totalpoints"));
        tv_popupPlayerPriceLabel.setText(transMap.get("price"));
        // Button labels replace each space with a line break, so a two-word translation such as
        // Remove Player shows on two lines.
        tv_popupRemovelBtn.setText(transMap.get("removePlayer").replace(" ", "\n"));
        tv_popupmakeCaptainlBtn.setText(transMap.get("makeCaptain").replace(" ", "\n"));
        tv_popupSubstitutelBtn.setText(transMap.get("substitute").replace(" ", "\n"));
        tv_addPlayer_btn.setText(transMap.get("addPlayer").replace(" ", "\n"));

        // The status icon in the card is set by DataAccessPlayerInfo.setPlayerStatsIndicator, not
        // by the status logic used for rows.
        DataAccessPlayerInfo.getInstance().setPlayerStatsIndicator(playerInfo, img_injured);

        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        String playerUrl = configplayerUrl.replace("{{playerId}}", playerInfo.getId());
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, img_popupPlayer);

        String configflagUrl = GlobalApplication.getInstance().getTeamFlagUrl();
        // The flag comes from mData while the image and texts come from playerInfo; the row click
        // passes the same object for both.
        String flagUrl = configflagUrl.replace("{{size}}", "flags-fwc2018-3").
                replace("{{countryCode}}", mData.CountryCode);
        ImageLoader.loadImageWithGlide(flagUrl, R.drawable.default_flag, img_country);

        tv_popupPlayerName.setText(playerInfo.getPlayerFirstName());
        tv_popupPlayerSurname.setText(playerInfo.getPlayerLastName());

        // Skills "1" to "4" use translated singular position names; any other skill shows the
        // player's own skill description.
        if (playerInfo.getSkill().equalsIgnoreCase("1"))
            tv_popupPlayerPosition.setText(transMap.get("goalkeeper"));
        else if (playerInfo.getSkill().equalsIgnoreCase("2"))
            tv_popupPlayerPosition.setText(transMap.get("defender"));
        else if (playerInfo.getSkill().equalsIgnoreCase("3"))
            tv_popupPlayerPosition.setText(transMap.get("midfielder"));
        else if (playerInfo.getSkill().equalsIgnoreCase("4"))
            tv_popupPlayerPosition.setText(transMap.get("forward"));
        else
            tv_popupPlayerPosition.setText(playerInfo.getSkillDesc());

        // Price is shown with a euro sign and an m suffix, so value 7.5 gives €7.5m. The percent
        // sign is added only to a non-empty selection value, so "12.3" shows 12.3% and an empty
        // value stays empty.
        tv_popupPlayerPrice.setText("\u20AC" + playerInfo.getValue() + "m");
        tv_popupPlayerTp.setText(playerInfo.getOverallpoints());
        tv_selected_by_value.setText(playerInfo.getSelectionPer().equalsIgnoreCase("") ?
                playerInfo.getSelectionPer() : playerInfo.getSelectionPer() + "%");

        if (PlayerDetailDataAccess.getInstance().playerDetailInfo.IsFixtureUpdated.
                equalsIgnoreCase("0")) {
            lly_overview_layout.setVisibility(View.GONE);
        } else {
            lly_overview_layout.setVisibility(View.VISIBLE);
        }
        lly_overview_layout.setVisibility(View.VISIBLE);

        // Add-button state is worked out only for unselected players;
        // playerPopUpAddPlayerCondition must run first because it writes isAddPlayerNoteVisible,
        // read right after. The position string must be numeric here or Integer.parseInt throws.
        if (playerInfo.isPlayerSelected.equalsIgnoreCase("false")) {

            playerPopUpAddPlayerCondition(Integer.parseInt(playerPositionList), mData);

            if (isAddPlayerNoteVisible) {
                lin_add_player.setBackgroundResource(R.drawable.create_team_deactive);
                lin_add_player.setEnabled(false);
            } else {
                lin_add_player.setBackgroundResource(R.drawable.create_team_active);
                lin_add_player.setEnabled(true);
            }

        }

        // Graph data is fetched by the player's team id, and the stored gamedayId becomes the
        // highlighted round.
        ArrayList<GraphInfo> graphInfoArrayList = PlayerDetailDataAccess.getInstance().getGraphData(playerInfo.getTeamId());
        SharedPreferences pref = this.pref;
        String gameDayId = pref.getString("gamedayId", "");
        String[] matchdayid = {gameDayId};

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        lv_overview.setLayoutManager(llm);

        CustomPlayerCardRound customRoundHorizontal = (CustomPlayerCardRound) dialog.findViewById(R.id.ll_custom_horizontal);
        // When no live points are cached a background fetch is started; the dialog opens without
        // waiting, and the callback below reads the field again when a round is tapped.
        playerLivePoints = PlayerDetailDataAccess.getInstance().getLivePlayerDetails();
        if (playerLivePoints.size() == 0) {
            checknRunAsync();
        }

        // Runs when a round in the horizontal strip is tapped; it fills lv_overview with a points
        // breakdown for that round and shows or hides the time row.
        CustomPlayerCardRound.OnClickMatchDay matchDay = new CustomPlayerCardRound.OnClickMatchDay() {

            @Override
            public void onMatchDayClicked(GraphInfo graphInfoReturned) {

                try {
                    final String playerCardGamedayClicked = graphInfoReturned.gameDayId;

                    // Status "1" takes the live route: for the hmapLive key equal to the tapped
                    // match id, playerLivePoints is searched for an entry holding this player's
                    // id, and the last such entry wins because the loop does not stop early.
                    if ("1".equalsIgnoreCase(graphInfoReturned.matchStatus)) {
                        lv_overview.setVisibility(View.VISIBLE);


                        lly_time.setVisibility(View.GONE);


                        HashMap<String, PlayerLivePointsInfo> hmapLive = PlayerDetailDataAccess.getInstance().hmapLive;

                        Set<String> keySetValue = hmapLive.keySet();
                        for (String key : keySetValue) {

                            if (key.equalsIgnoreCase(graphInfoReturned.matchId)) {
                                PlayerLivePointsInfo livePointInfo = null;
                                if (playerLivePoints != null) {
                                    for (int i = 0; i < playerLivePoints.size(); i++) {
                                        if (playerLivePoints.get(i).playerLiveStatsNPointsInfoHashMap.get(playerInfo.getId()) != null) {
                                            livePointInfo = playerLivePoints.get(i);
                                        }
                                    }
                                }

                                // With a live entry the breakdown is built from live data and the
                                // callback returns at once, so no later key in the loop can
                                // replace this adapter.
                                if (livePointInfo != null) {

                                    if (graphInfoReturned.gameDayId.equalsIgnoreCase(gameDayId)) {


                                    } else {

                                    }
                                    HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = Utils.mapLiveDataPlayerCardWithFixture(playerCardGamedayClicked,
                                            playerLivePoints, transMap, playerInfo.getId());

                                    PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = Utils.getLiveFixturesObjects(playerCardGamedayClicked, livePointInfo);

                                    PlayerPopOverViewAdapter adapterGraphOverview = new PlayerPopOverViewAdapter(context, playerOverViewMap, playerFixtureGameDay);
                                    lv_overview.setAdapter(adapterGraphOverview);
                                    return;
                                } else {

                                    // Without a live entry for the player, the stored overview and
                                    // fixture for that round are used and the time row is hidden.
                                    HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                                    PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                                    PlayerPopOverViewAdapter adapterGraphOverview = new PlayerPopOverViewAdapter(context, playerOverViewMap, playerFixtureGameDay);
                                    lv_overview.setAdapter(adapterGraphOverview);
                                    lly_time.setVisibility(View.GONE);
                                }


                            } else {

                                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                                PlayerPopOverViewAdapter adapterGraphOverview = new PlayerPopOverViewAdapter(context, playerOverViewMap, playerFixtureGameDay);
                                lv_overview.setAdapter(adapterGraphOverview);
                                lly_time.setVisibility(View.GONE);

                            }
                        }


                    } else {
                        // Any other status uses the stored overview; the time row appears only
                        // when that round has no breakdown entries.
                        HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                        PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                        PlayerPopOverViewAdapter adapterGraphOverview = new PlayerPopOverViewAdapter(context, playerOverViewMap, playerFixtureGameDay);
                        lv_overview.setAdapter(adapterGraphOverview);
                        if (playerOverViewMap.get(playerCardGamedayClicked) != null && playerOverViewMap.get(playerCardGamedayClicked).size() > 0) {
                            lly_time.setVisibility(View.GONE);
                        } else {
                            lly_time.setVisibility(View.VISIBLE);
                            // Status "0" shows the fixture time: MatchDateTime is read with
                            // pattern MM/dd/yyyy hh:mm:ss aa, re-formatted as MMMM dd HH:mm and
                            // put into the cet template's {{DATETIME}}. Any other status shows
                            // didNtPlay instead.
                            if ("0".equalsIgnoreCase(graphInfoReturned.matchStatus)) {
                                String date = Utils.getTimeinRequiredFormat(playerFixtureGameDay.MatchDateTime, "MM/dd/yyyy hh:mm:ss aa", "MMMM dd HH:mm");
                                txt_time.setText(transMap.get("cet").replace("{{DATETIME}}", date));

                            } else {
                                txt_time.setText(transMap.get("didNtPlay"));

                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the callback hides the time row so no half-filled message is
                    // left showing.
                    ex.printStackTrace();
                    lly_time.setVisibility(View.GONE);
                }
            }
        };

        // The highlighted gameday is set before the rounds and the callback are handed to the
        // strip.
        customRoundHorizontal.setHightLightedGamedayId(gameDayId);
        customRoundHorizontal.setHorizontalScrollOnLoad(matchDay, graphInfoArrayList);

        if (!playerPositionList.equalsIgnoreCase("")) {

            int positionOfPlayer = Integer.parseInt(playerPositionList);


        }

        // selected players get the remove button, the others the add button
        if (mData.isPlayerSelected.equalsIgnoreCase("False")) {
            // The card shows exactly one of the two action buttons, chosen by the same
            // case-insensitive test as the row icon.
            lin_remove_player.setVisibility(View.GONE);
            lin_add_player.setVisibility(View.VISIBLE);
        } else {
            lin_remove_player.setVisibility(View.VISIBLE);
            lin_add_player.setVisibility(View.GONE);
        }

        // position stays 0 when none was passed
        lin_remove_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 0;
                if (!playerPositionList.equalsIgnoreCase("")) {
                    position = Integer.parseInt(playerPositionList);
                }
                // The dialog passes the row's holder, so the row icon is flipped by the same call
                // as a direct tap; the guard is reset before dismiss, and onDismiss resets it
                // again.
                manipulateAddnRemovePlayer(playerHolder, position, mData);
                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });

        lin_add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add path records the player-card analytics event, before the change is
                // applied.
                AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerCardPlayerTransferAction();

                int position = 0;
                if (!playerPositionList.equalsIgnoreCase("")) {
                    position = Integer.parseInt(playerPositionList);
                }
                manipulateAddnRemovePlayer(playerHolder, position, mData);
                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });


        // The close button ends the request the same way as the action buttons, without touching
        // the selection.
        lin_popup_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });

        // A dismissal by outside touch or back also passes through here, so the guard is cleared
        // however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                isPopupClickAvailable = false;
            }
        });

        // The landing event is tracked each time a card is built, just before it is shown.
        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerCardLanding();
        // show is called only when the dialog is not already showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Loads player detail off the main thread and opens the card on completion; its fields carry
     * the execute arguments from doInBackground to onPostExecute.
     */
    public class PlayerDetailAsync extends AsyncTask<Object, Void, Boolean> {

        /**
         * Result of updatePlayerDetail; this boolean is a different variable from the
         * PlayerDetailInfo object read in onPostExecute.
         */
        boolean playerDetailInfo = false;
        PlayerInfo playerInfo = null;
        AddPlayerItemViewHolder playerHolder;
        String playerPositionList;
        PlayerInfo mData;
        private WeakReference<AddPlayerActivity> addPlayerActivityWeakReference;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Object... params) {

            // Arguments arrive in the order used by the row click handler; with none, nothing is
            // loaded and false is returned, which makes onPostExecute clear the guard.
            if (params.length > 0) {
                playerInfo = (PlayerInfo) params[0];
                playerHolder = (AddPlayerItemViewHolder) params[1];
                // The boxed position becomes text, for example 4 becomes "4", which
                // createPlayerPopup and its buttons parse back.
                playerPositionList = String.valueOf(params[2]);
                mData = (PlayerInfo) params[3];

                String gamedayId = pref.getString("gamedayId", "");

                // Runs on the background thread; the returned boolean decides whether the card is
                // shown, and the detail itself is read from PlayerDetailDataAccess afterwards.
                playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(), gamedayId);
            }
            return playerDetailInfo;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);

            // The weak reference is built from the adapter's field at completion and is used only
            // to check that the activity still exists and is not finishing before a dialog is
            // attached to it.
            addPlayerActivityWeakReference = new WeakReference<>(addPlayerActivity);

            if (s) {

                PlayerDetailInfo playerDetailInfo = PlayerDetailDataAccess.getInstance().getPlayerDetailInfo();

                if (addPlayerActivityWeakReference.get() != null && !addPlayerActivityWeakReference.get().
                        isFinishing()) {

                    createPlayerPopup(playerInfo, playerHolder, playerPositionList, playerDetailInfo, mData);
                }

            } else {
                // On failure the guard is reset so the row can be tapped again.
                isPopupClickAvailable = false;

            }

        }
    }

    /**
     * An AsyncTask instance can run only once, so a new one is created when none exists or the
     * last one is not RUNNING; a PENDING or FINISHED task is replaced.
     */
    public void checknRunAsync() {

        if (livePointsScoringAsync == null) {
            livePointsScoringAsync = new LivePointsScoringAsync();
            livePointsScoringAsync.execute();
        } else {
            if (livePointsScoringAsync != null && livePointsScoringAsync.getStatus() != AsyncTask.Status.RUNNING) {
                livePointsScoringAsync = new LivePointsScoringAsync();
                livePointsScoringAsync.execute();
            }
        }
    }

    /**
     * Refreshes live player points in the background and, back on the main thread, copies the
     * result into playerLivePoints for the card's round callback.
     */
    public class LivePointsScoringAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            PlayerDetailDataAccess.getInstance().updateLivePlayerDetails();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Reassigning the field rather than a local is what lets a dialog opened before the
            // fetch ended see the new data.
            playerLivePoints = PlayerDetailDataAccess.getInstance().getLivePlayerDetails();

        }
    }

    /**
     * Mirrors the add rules of manipulateAddnRemovePlayer while changing only skillType and
     * isAddPlayerNoteVisible; true means adding must be blocked. Unlike the add path it also
     * blocks a player whose matchday is behind the user's, and it does not test the budget.
     */
    public void playerPopUpAddPlayerCondition(int position, PlayerInfo mData) {

        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() < 15) {

            // As in the add path, the field is overwritten with the player's own skill.
            skillType = mData.getSkill();
            int userMatchday = 0;
            int playerMatchday = 0;

            try {
                // A failed parse is printed and leaves that value at 0; for example a user
                // matchday of 2 with an unparsable player matchday compares 2 > 0 and blocks.
                userMatchday = Integer.parseInt(pref.getString("UserMatchday", "0"));
                playerMatchday = Integer.parseInt(mData.PlayerMatchday);
            } catch (Exception e) {
                e.printStackTrace();

            }

            // Matchday rule: user 4 against player 3 blocks, equal values do not.
            if (userMatchday > playerMatchday) {
                isAddPlayerNoteVisible = true;
            } else {
                if (skillType.equalsIgnoreCase("1")) {
                    // The same caps as the add path apply in turn: two goalkeepers, then the
                    // per-team limit.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").size() < 2) {

                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {

                            double selectedPlyrVal = Double.parseDouble(mData.getValue());


                            isAddPlayerNoteVisible = false;
                        } else {
                            isAddPlayerNoteVisible = true;
                        }


                    } else {

                        isAddPlayerNoteVisible = true;
                    }

                } else if (skillType.equalsIgnoreCase("2")) {


                    // Defenders: five allowed, then the per-team limit; no balance is read here.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").size() < 5) {

                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            isAddPlayerNoteVisible = false;
                        } else {
                            isAddPlayerNoteVisible = true;
                        }


                    } else {

                        isAddPlayerNoteVisible = true;
                    }

                } else if (skillType.equalsIgnoreCase("3")) {


                    // Midfielders: five allowed, then the per-team limit.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").size() < 5) {

                        double availablleBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            double selectedPlyrVal = Double.parseDouble(mData.getValue());

                            isAddPlayerNoteVisible = false;
                        } else {
                            isAddPlayerNoteVisible = true;
                        }


                    } else {

                        isAddPlayerNoteVisible = true;
                    }

                } else if (skillType.equalsIgnoreCase("4")) {

                    // Forwards: three allowed, then the per-team limit.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").size() < 3) {

                        int isSevenPlayer;
                        isSevenPlayer = DataAccessPlayerInfo.getInstance().isSevenPlayerFromOneTeam(mData.getTeamId());

                        if (isSevenPlayer <= maxPlayerPerTeam - 1) {


                            isAddPlayerNoteVisible = false;
                        } else {
                            isAddPlayerNoteVisible = true;
                        }


                    } else {

                        isAddPlayerNoteVisible = true;
                    }

                }

            }

        } else {
            // A full squad of 15 blocks every add.
            isAddPlayerNoteVisible = true;
        }
    }

    /**
     * Budget and assist messages go through this helper, which shows them with the activity's
     * img_masscot view.
     */
    private void showZabivakaMsg(String msg) {

        CommonUtils.setZabivakaDialog(context, msg, addPlayerActivity.img_masscot);
    }


}
