package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manage-team screen. It keeps the squad by skill id, the per-position transfer lists and the
 * transfer and substitution counters, and builds the player popup whose buttons change those
 * layouts.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    /**
     * Reassigned on every createPlayerPopup call, so it always refers to the most recent popup.
     */
    Dialog playerdialog;
    String playerId;
    MyTransMap transMap;
    LinearLayout lin_resetPlayers;
    /**
     * Reset to false whenever the popup closes or one of its action buttons is used.
     */
    boolean isPopupClickAvailable = false;
    LinearLayout lin_middlelayoutdefmanagement, lin_middlelayoutonBoarding,
            lin_middlelayout_playerRemoved_management, lly_makeSubs_subclicked,
            lly_managetransfer_subclicked,lin_middlelayout_transferMode_management,lin_middlelayout_transfer_complete_management,
            lin_middlelayout_subs_complete_management, lin_middlelayout_subsMode_management, lly_boosters, lin_middlelayout_duringMatchday_management,
            lin_middlelayout_playWildcard_complete_management, lin_middlelayout_cancelWildcard_complete_management;

    ImageView img_team_creation_reset;
    TextView tv_aftersubs_firstLine, tv_afterTransfer_first_line, tv_afterTransfer_second_line, tv_onBoarding_reset_title;
    RecyclerView lv_player_stats_points;
    /**
     * Both keys use the id + "c" + skill + "c" + position format written by the make-captain
     * button.
     */
    String oldCaptainwithskillPos = "", transferoldCaptainwithskillPos = "";
    private ModeCheck modeCheck;
    String playerCardGamedayClicked;
    /**
     * Keyed by skill id string. The removal path indexes this map by skill, then by position in
     * the list.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    /**
     * This map is passed to DataAccessPlayerInfo after each removal is added to one of the four
     * lists below.
     */
    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<>();
    ArrayList<TransferInfo> gktransferList = new ArrayList<>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<>();
    /**
     * When zero, a captain change is the first change in substitution mode, and its message is
     * shown.
     */
    int subCount = 0;
    /**
     * When zero, a captain change in transfer mode shows only the captain-changed text.
     */
    int transfersDone = 0;
    /**
     * Also the key into the round status map, so that map must contain this id.
     */
    String gameDayId = "1";
    /**
     * The removal path passes 15 - (remainingPlayer + 1) to hidenShowAutoFill.
     */
    int remainingPlayer = 0;
    ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<>();

    /**
     * Chooses which sub-clicked panel the substitute button shows.
     */
    public enum ModeCheck {
        IS_FROM_TRANSFER,
        IS_FROM_SUBS
    }

    /**
     * Builds and shows the player card. ifPlayer is "p" for a playing player or "s" for a bench
     * player. Any value containing "pts" hides the action buttons and the live-points path.
     * playerPositionList is the player's index within its skill list as a string, and empty means
     * 0.
     */
    public void createPlayerPopup(final PlayerInfo playerInfo, final CustomPlayerView v, final String playerPositionList, PlayerDetailInfo playerDetailInfo, String ifPlayer) {

        HashMap<String, RoundStatusInfo> hashMaproundStatus = UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo();
        // hashMaproundStatus must hold an entry for gameDayId, or this line throws
        // NullPointerException before the dialog is built.
        UpcomingFixturesDataAccess.GAMETYPE isGameType = hashMaproundStatus.get(gameDayId).isGameType;
        // Captured before ifPlayer can be rewritten to "s" for a captain, so the button listeners
        // below still see the value the caller passed.
        final String isPlayer = ifPlayer;

        playerdialog = new Dialog(this, R.style.DialogBg);
        playerdialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the screen behind the card to 80%.
        playerdialog.getWindow().getAttributes().dimAmount = 0.8f;
        playerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        playerId = playerInfo.getId();

        playerdialog.setContentView(R.layout.activity_player_pop_up_new);
        playerdialog.setCanceledOnTouchOutside(true);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        // 85% of the screen height. For example, 1920 px gives 1632 px.
        int height = (int) (displaymetrics.heightPixels * .85);
        playerdialog.getWindow().setLayout(width, height);
        playerdialog.getWindow().setGravity(Gravity.CENTER);
        playerdialog.getWindow().setTitle("");

        LinearLayout lly_overview_layout = (LinearLayout) playerdialog.findViewById(R.id.lly_overview_layout);
        RecyclerView lv_overview = (RecyclerView) playerdialog.findViewById(R.id.lv_overview);

        RelativeLayout relPopup = (RelativeLayout) playerdialog.findViewById(R.id.rel_popup);
        LinearLayout lly_bottom_botton = (LinearLayout) playerdialog.findViewById(R.id.lly_bottom_botton);

        LinearLayout lin_remove_player = (LinearLayout) playerdialog.findViewById(R.id.lin_remove_player);
        LinearLayout linAddPlayer = (LinearLayout) playerdialog.findViewById(R.id.lin_add_player);
        LinearLayout lin_substitute = (LinearLayout) playerdialog.findViewById(R.id.lin_substitute);
        LinearLayout lin_make_captain = (LinearLayout) playerdialog.findViewById(R.id.lin_make_captain);
        LinearLayout lin_popup_close = (LinearLayout) playerdialog.findViewById(R.id.lin_popup_close);
        LinearLayout linSelectedByContainer = (LinearLayout) playerdialog.findViewById(R.id.lin_selectedby_container);
        LinearLayout linTotalPtsContainer = (LinearLayout) playerdialog.findViewById(R.id.lin_totalpts_container);
        LinearLayout linPriceContainer = (LinearLayout) playerdialog.findViewById(R.id.lin_price_container);


        TextView tv_popupPlayerName = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerName);
        TextView tv_popupPlayerSurname = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerSurname);
        TextView tv_popupPlayerPosition = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerPosition);
        TextView tv_selected_by_title = (TextView) playerdialog.findViewById(R.id.tv_selected_by_title);
        TextView tv_popupPlayerTpLabel = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerTpLabel);
        TextView tv_popupPlayerPriceLabel = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerPriceLabel);
        TextView tv_selected_by_value = (TextView) playerdialog.findViewById(R.id.tv_selected_by_value);
        TextView tv_popupPlayerTp = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerTp);
        TextView tv_popupPlayerPrice = (TextView) playerdialog.findViewById(R.id.tv_popupPlayerPrice);

        TextView tv_popupRemovelBtn = (TextView) playerdialog.findViewById(R.id.tv_popupRemovelBtn);
        TextView tv_popupmakeCaptainlBtn = (TextView) playerdialog.findViewById(R.id.tv_popupmakeCaptainlBtn);
        TextView tv_popupSubstitutelBtn = (TextView) playerdialog.findViewById(R.id.tv_popupSubstitutelBtn);
        TextView tv_addPlayer_btn = (TextView) playerdialog.findViewById(R.id.tv_addPlayer_btn);
        ImageView imgPopupCancelBtn = (ImageView) playerdialog.findViewById(R.id.img_popupCancelBtn);

        CustomImageView img_popupPlayer = (CustomImageView) playerdialog.findViewById(R.id.img_popupPlayer);
        ImageView img_country = (ImageView) playerdialog.findViewById(R.id.img_country);
        ImageView img_injured = (ImageView) playerdialog.findViewById(R.id.img_injured);

        LinearLayout lly_time = (LinearLayout) playerdialog.findViewById(R.id.lly_time);
        TextView txt_time = (TextView) playerdialog.findViewById(R.id.txt_time);


        FontTypeSingleton fontSingleton = FontTypeSingleton.getInstance(this);
        tv_popupPlayerName.setTypeface(fontSingleton.getOpenSanRegular());
        tv_popupPlayerSurname.setTypeface(fontSingleton.getOpenSanBold());

        tv_popupPlayerPosition.setTypeface(fontSingleton.getOpenSanSemibold());
        tv_selected_by_title.setTypeface(fontSingleton.getOpenSanRegular());
        tv_popupPlayerTpLabel.setTypeface(fontSingleton.getOpenSanRegular());
        tv_popupPlayerPriceLabel.setTypeface(fontSingleton.getOpenSanRegular());
        tv_selected_by_value.setTypeface(fontSingleton.getDushaRegular());
        tv_popupPlayerTp.setTypeface(fontSingleton.getDushaRegular());
        tv_popupPlayerPrice.setTypeface(fontSingleton.getDushaRegular());

        tv_popupRemovelBtn.setTypeface(fontSingleton.getOpenSanSemibold());
        tv_popupmakeCaptainlBtn.setTypeface(fontSingleton.getOpenSanSemibold());
        tv_popupSubstitutelBtn.setTypeface(fontSingleton.getOpenSanSemibold());
        tv_addPlayer_btn.setTypeface(fontSingleton.getOpenSanSemibold());
        txt_time.setTypeface(fontSingleton.getOpenSanSemibold());

        tv_selected_by_title.setText(transMap.get("selectedBy"));
        tv_popupPlayerTpLabel.setText(transMap.get("totalpoints"));
        tv_popupPlayerPriceLabel.setText(transMap.get("price"));
        // Spaces become line breaks so the button labels stack. For example, "Remove Player"
        // becomes "Remove\nPlayer".
        tv_popupRemovelBtn.setText(transMap.get("removePlayer").replace(" ", "\n"));
        tv_popupmakeCaptainlBtn.setText(transMap.get("makeCaptain").replace(" ", "\n"));
        tv_popupSubstitutelBtn.setText(transMap.get("substitute").replace(" ", "\n"));
        tv_addPlayer_btn.setText(transMap.get("addPlayer").replace(" ", "\n"));

        DataAccessPlayerInfo.getInstance().setPlayerStatsIndicator(playerInfo, img_injured);
        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // Fills the {{playerId}} placeholder in the configured player image URL.
        String playerUrl = configplayerUrl.replace("{{playerId}}", playerInfo.getId());
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, img_popupPlayer);


        String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
        teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", playerInfo.CountryCode);
        ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_country);

        tv_popupPlayerName.setText(playerInfo.getPlayerFirstName());
        tv_popupPlayerSurname.setText(playerInfo.getPlayerLastName());

        // Skill ids "1" to "4" map to translated position names. Any other id falls back to the
        // skill description from the player data.
        if (playerInfo.getSkill().equalsIgnoreCase("1")) {
            tv_popupPlayerPosition.setText(transMap.get("goalkeeper"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
            tv_popupPlayerPosition.setText(transMap.get("defender"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
            tv_popupPlayerPosition.setText(transMap.get("midfielder"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
            tv_popupPlayerPosition.setText(transMap.get("forward"));
        } else{
            tv_popupPlayerPosition.setText(playerInfo.getSkillDesc());
        }

        // For example, a value of "8.5" is shown as "€8.5m".
        tv_popupPlayerPrice.setText("\u20AC" + playerInfo.getValue() + "m");
        tv_popupPlayerTp.setText(playerInfo.getOverallpoints());
        // An empty selection percentage stays empty instead of showing a lone "%".
        tv_selected_by_value.setText(playerInfo.getSelectionPer().equalsIgnoreCase("")?playerInfo.getSelectionPer():playerInfo.getSelectionPer() + "%");

        if (PlayerDetailDataAccess.getInstance().playerDetailInfo.IsFixtureUpdated.equalsIgnoreCase("0")) {
            lly_overview_layout.setVisibility(View.GONE);
        } else {
            lly_overview_layout.setVisibility(View.VISIBLE);
        }

        lly_overview_layout.setVisibility(View.VISIBLE);

        // Matchday data for the horizontal round scroll
        ArrayList<GraphInfo> graphInfoArrayList = PlayerDetailDataAccess.getInstance().getGraphData(playerInfo.getTeamId());
        // Starts at the current gameday and follows each round tap.
        playerCardGamedayClicked = gameDayId;

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ManageTeamActivity.this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        lv_overview.setLayoutManager(mLayoutManager);

        final PlayerInfo finalPlayerPositionList = playerInfo;
        // Also captured before the captain rewrite. The round listener uses it to keep "pts" views
        // off the live-points path.
        final String finalIfPlayer = ifPlayer;
        CustomPlayerCardRound customRoundHorizontal = (CustomPlayerCardRound) playerdialog.findViewById(R.id.ll_custom_horizontal);
        // Round tap handler. matchStatus "1" on a view without "pts" takes the live-points path.
        // Every other case builds the overview from stored player detail data.
        CustomPlayerCardRound.OnClickMatchDay matchDaylistner = new CustomPlayerCardRound.OnClickMatchDay() {
            @Override
            public void onMatchDayClicked(GraphInfo graphInfo) {
                playerCardGamedayClicked = graphInfo.gameDayId;
                if ("1".equalsIgnoreCase(graphInfo.matchStatus) && !finalIfPlayer.contains("pts")) {
                    lv_overview.setVisibility(View.VISIBLE);
                    lly_time.setVisibility(View.GONE);

                    HashMap<String, PlayerLivePointsInfo> hmapLive = PlayerDetailDataAccess.getInstance().hmapLive;
                    // Each hmapLive key that does not match the match id sets the stored-data
                    // adapter. A matching key with live points sets the live adapter and returns,
                    // which ends the loop. An empty hmapLive sets no adapter.
                    for (String key : hmapLive.keySet()) {
                        if (key.equalsIgnoreCase(graphInfo.matchId)) {
                            PlayerLivePointsInfo livePointsInfo = null;


                            if (playerLivePoints!=null) {
                                // Scans every entry, so if several entries hold this player, the
                                // last one wins.
                                for (int i = 0; i < playerLivePoints.size(); i++) {

                                    if (playerLivePoints.get(i).playerLiveStatsNPointsInfoHashMap.get(finalPlayerPositionList.getId()) != null) {
                                        livePointsInfo = playerLivePoints.get(i);

                                        lv_player_stats_points = lv_overview;

                                    }
                                }
                            }

                             if (livePointsInfo != null) {
                                if (graphInfo.gameDayId.equalsIgnoreCase(gameDayId)) {

                                }
                                // The overview map is built from the whole live list. The fixture
                                // comes only from the matched entry.
                                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = Utils.mapLiveDataPlayerCardWithFixture(playerCardGamedayClicked, playerLivePoints, transMap,finalPlayerPositionList.getId());
                                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = Utils.getLiveFixturesObjects(playerCardGamedayClicked, livePointsInfo);


                                PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(ManageTeamActivity.this, playerOverViewMap, playerFixtureGameDay);
                                lv_overview.setAdapter(overViewAdapter);
                                return;

                            } else {
                                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                                PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(ManageTeamActivity.this, playerOverViewMap, playerFixtureGameDay);
                                lv_overview.setAdapter(overViewAdapter);

                                lly_time.setVisibility(View.GONE);

                            }
                        } else {
                            HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                            PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                            PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(ManageTeamActivity.this, playerOverViewMap, playerFixtureGameDay);
                            lv_overview.setAdapter(overViewAdapter);

                            lly_time.setVisibility(View.GONE);
                        }
                    }
                } else {
                    HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(playerCardGamedayClicked, transMap);
                    PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(playerCardGamedayClicked);

                    PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(ManageTeamActivity.this, playerOverViewMap, playerFixtureGameDay);
                    lv_overview.setAdapter(overViewAdapter);

                    // With no stats for the tapped round, the time row is shown instead. Status
                    // "0" shows the kickoff time and any other status shows the "didNtPlay" text.
                    if (playerOverViewMap.get(playerCardGamedayClicked) != null && playerOverViewMap.get(playerCardGamedayClicked).size() > 0) {
                        lly_time.setVisibility(View.GONE);
                    } else {

                        lly_time.setVisibility(View.VISIBLE);

                        if ("0".equalsIgnoreCase(graphInfo.matchStatus)) {
                            // Converts from month/day/year with 12-hour time and AM/PM to the
                            // month name, day and 24-hour time.
                            String date = Utils.getTimeinRequiredFormat(playerFixtureGameDay.MatchDateTime, "MM/dd/yyyy hh:mm:ss aa", "MMMM dd HH:mm");
                            // The translated "cet" string carries a {{DATETIME}} placeholder that
                            // receives the formatted kickoff.
                            txt_time.setText(transMap.get("cet").replace("{{DATETIME}}", date));
                        } else {
                            txt_time.setText(transMap.get("didNtPlay"));
                        }
                    }
                }
            }
        };
        customRoundHorizontal.setHightLightedGamedayId(gameDayId);
        customRoundHorizontal.setHorizontalScrollOnLoad(matchDaylistner,graphInfoArrayList);



        if (ifPlayer.equalsIgnoreCase("pts")) {
        }
        PlayerDetailDataAccess.getInstance().getPlayerfixtureMap();

        if (ifPlayer.contains("pts")) {
            lly_bottom_botton.setVisibility(View.GONE);
        }


        lin_popup_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPopupClickAvailable=false;
                playerdialog.dismiss();
            }
        });

        // Sets the first button visibility by round state. The transfer-mode block below can
        // override these choices. A null game type leaves the layout defaults.
        if (isGameType != null) {
            switch (isGameType) {
                case PRE_TOURNAMENT:
                    lin_substitute.setVisibility(View.VISIBLE);
                    lin_make_captain.setVisibility(View.VISIBLE);
                    lin_remove_player.setVisibility(View.GONE);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackPlayerCardPreTournamentRemove();

                    break;
                case DURING_A_LIVE_GAME:
                    lin_substitute.setVisibility(View.GONE);
                    lin_make_captain.setVisibility(View.GONE);
                    lin_remove_player.setVisibility(View.GONE);
                    lly_bottom_botton.setVisibility(View.GONE);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackPlayercardViewPointsLivePoints();
                    break;
                case DURING_A_MATCHDAY:
                    lin_substitute.setVisibility(View.VISIBLE);
                    lin_make_captain.setVisibility(View.VISIBLE);
                    lin_remove_player.setVisibility(View.GONE);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackPlayercardViewPointsLivePoints();
                    break;
                case BETWEEN_MATCHDAYS_ROUNDS:
                    lin_substitute.setVisibility(View.VISIBLE);
                    lin_make_captain.setVisibility(View.VISIBLE);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackPlayercardViewPointsLivePoints();
                    break;
                default:
                    break;
            }
        }

        // From here on a captain gets the bench ("s") button setup, which hides the make-captain
        // button. The listeners still use isPlayer, the original value.
        if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
            ifPlayer = "s";
        }

        final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

        // Transfer mode comes from the "isTransferOn" preference being "1". Remove is then always
        // shown, and make-captain only for playing ("p") players. Substitute is always hidden.
        if (pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {

            if (ifPlayer.equalsIgnoreCase("p")) {
                lin_remove_player.setVisibility(View.VISIBLE);
                lin_make_captain.setVisibility(View.VISIBLE);
                lin_substitute.setVisibility(View.GONE);
            } else {
                lin_remove_player.setVisibility(View.VISIBLE);
                lin_make_captain.setVisibility(View.GONE);
                lin_substitute.setVisibility(View.GONE);
            }

        } else {
            if (ifPlayer.equalsIgnoreCase("p")) {

                // Make-captain is enabled only when captain changes are allowed and the player has
                // both the red-card and played flags at "0". During a live game it is hidden.
                if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
                    lin_make_captain.setVisibility(View.VISIBLE);
                    if (DataAccessPlayerInfo.getInstance().isCanChangeCaptain()) {
                        if ((playerInfo.getIsRedCard().equalsIgnoreCase("0")) && (playerInfo.getIsPlayed().equalsIgnoreCase("0"))) {
                            lin_make_captain.setEnabled(true);
                            lin_make_captain.setBackgroundResource(R.drawable.create_team_active);
                        } else {
                            lin_make_captain.setEnabled(false);
                            lin_make_captain.setBackgroundResource(R.drawable.create_team_deactive);
                        }
                    } else {
                        lin_make_captain.setEnabled(false);
                        lin_make_captain.setBackgroundResource(R.drawable.create_team_deactive);
                    }
                } else {
                    lin_make_captain.setVisibility(View.GONE);
                }
                // Substitute is enabled only when the player is not yet substituted and has no red
                // card.
                if (playerInfo.getIsSubstituted().equalsIgnoreCase("0") && playerInfo.getIsRedCard().equalsIgnoreCase("0")) {
                    lin_substitute.setEnabled(true);
                    lin_substitute.setBackgroundResource(R.drawable.create_team_active);
                } else {
                    lin_substitute.setEnabled(false);
                    lin_substitute.setBackgroundResource(R.drawable.create_team_deactive);
                }
            } else if (ifPlayer.equalsIgnoreCase("s")) {

                AppAnalyticsAdobeViewEvents.INSTANCE.trackPlayerCardManageTeamBenchPlayer();
                lin_make_captain.setVisibility(View.GONE);
                if (playerInfo.getIsSubstituted().equalsIgnoreCase("0") && playerInfo.getIsRedCard().equalsIgnoreCase("0")) {

                    // A bench player who passes the same checks can be swapped in if
                    // isPlayingXiPlayer accepts them or their minutes in game are "0".
                    if (isPlayingXiPlayer(playerInfo.getSkill(), playerInfo.getId())) {
                        lin_substitute.setEnabled(true);
                        lin_substitute.setBackgroundResource(R.drawable.create_team_active);
                    } else if (playerInfo.getMinutesInGame().equalsIgnoreCase("0")) {
                        lin_substitute.setEnabled(true);
                        lin_substitute.setBackgroundResource(R.drawable.create_team_active);
                    } else {
                        lin_substitute.setEnabled(false);
                        lin_substitute.setBackgroundResource(R.drawable.create_team_deactive);
                    }

                } else {
                    lin_substitute.setEnabled(false);
                    lin_substitute.setBackgroundResource(R.drawable.create_team_deactive);
                }
            }

            // Outside transfer mode the remove button is always hidden. This overrides any
            // visibility the game-type switch set.
            lin_remove_player.setVisibility(View.GONE);
        }


        lin_remove_player.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                isPopupClickAvailable=false;
                int playerPositioninList = 0;
                // An empty position string means index 0. A non-numeric string throws
                // NumberFormatException.
                if (!playerPositionList.equalsIgnoreCase(""))
                    playerPositioninList = Integer.parseInt(playerPositionList);

                img_team_creation_reset.setBackgroundResource(R.drawable.reset);
                lin_resetPlayers.setClickable(true);
                tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
                // squadHashMap must hold this skill id with an entry at this index, or the removal
                // throws.
                squadHashMap.get(playerInfo.getSkill()).get(playerPositioninList).isPlayerSelected = "false";

                // The user's transfer list is cleared before this removal is recorded.
                DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();

                TransferInfo playerTransferInfo = new TransferInfo();
                playerTransferInfo.position = playerPositioninList;
                playerTransferInfo.isTransfered = "false";
                playerTransferInfo.inplayerId = playerInfo.getId();
                // The in and out ids both start as the removed player's id.
                playerTransferInfo.outplayerId = playerInfo.getId();
                playerTransferInfo.outplayerteamId = playerInfo.getTeamId();
                playerTransferInfo.outplayerName = playerInfo.getPlayerDisplayName();
                playerTransferInfo.benchPos = playerInfo.getBenchPosition();
                playerTransferInfo.outPlayerIsCaptain = playerInfo.getIsCaptain();
                playerTransferInfo.teamShortcode = playerInfo.getTeamShortCode();

                // Removing the captain clears the stored captain key and the player's own captain
                // flag.
                if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                    playerInfo.setIsCaptain("0");
                }

                double availBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                // The player value must parse as a double, or NumberFormatException stops the
                // removal after the squad slot has already been cleared.
                double playerPrice = Double.parseDouble(playerInfo.getValue());
                DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availBal, playerPrice, false);

                // A skill id that matches none of the four ids is not added to any transfer list.
                if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
                    gktransferList.add(playerTransferInfo);

                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
                    dftransferList.add(playerTransferInfo);

                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
                    mftransferList.add(playerTransferInfo);

                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
                    fwtransferList.add(playerTransferInfo);

                }
                DataAccessPlayerInfo.getInstance().setgSelectedPlayerTransferHashMap(transferHashMap);

                final CustomPlayerView playerView = v;

                if (playerInfo.getSkill().equalsIgnoreCase("1")) {
                    transMap.get("gk");

                } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
                    transMap.get("def");

                } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
                    transMap.get("mid");

                } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
                    transMap.get("fwd");
                }

                if (isPlayer.equalsIgnoreCase("p")) {
                    // Tag format is skill + "p-1p" + index. For example, skill "3" at index 2
                    // gives "3p-1p2".
                    playerView.setTag(playerInfo.getSkill() + "p-1p" + "" + playerPositioninList);
                } else {
                    playerView.setTag(playerInfo.getSkill() + "p-1p" + "" + playerPositioninList);
                }
                playerView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, "8", true, false, "0", false,playerInfo);
                lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);

                lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);


                lin_middlelayout_playerRemoved_management.setVisibility(View.VISIBLE);
                // For example, remainingPlayer 3 passes 15 - 4 = 11.
                hidenShowAutoFill(15 - (remainingPlayer + 1));
                setAvailableBalanceatMiddleLayout();
                // Dismissing fires the dismiss listener, which resets isPopupClickAvailable again.
                playerdialog.dismiss();
            }
        });
        lin_make_captain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupClickAvailable=false;
                int playerPositioninList = 0;
                if (!playerPositionList.equalsIgnoreCase(""))
                    playerPositioninList = Integer.parseInt(playerPositionList);
                img_team_creation_reset.setBackgroundResource(R.drawable.reset);
                lin_resetPlayers.setClickable(true);
                tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
                int captainPriority = GlobalApplication.getInstance().CAPTAIN_WILDCARD_PRIORITY;
                DataAccessPlayerInfo.getInstance().setApiPriorityCall(captainPriority);
                // The captain key is id + "c" + skill + "c" + index. For example, id "250", skill
                // "2" and index 3 give "250c2c3".
                transferoldCaptainwithskillPos = playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + playerPositioninList;

                oldCaptainwithskillPos = playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + playerPositioninList;
                // Three cases: team obtained in transfer mode, team obtained in substitution mode,
                // and no team yet, which is onboarding.
                if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1") && pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {


                    final ArrayList<PlayerInfo> playingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
                    ArrayList<PlayerInfo> subList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                    // The transfer-complete banner replaces the middle layout only when the squad
                    // is full: 11 playing and 4 subs.
                    if (playingxiList.size() == 11 && subList.size() == 4) {

                        lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                        lin_middlelayout_transferMode_management.setVisibility(View.GONE);

                        lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);

                        lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
                        lly_boosters.setVisibility(View.VISIBLE);
                        lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
                        lin_middlelayout_subsMode_management.setVisibility(View.GONE);
                        lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                        lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                        lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                    }

                    // With no transfers done, the banner shows only the captain-changed text and
                    // clears the second line.
                    if (transfersDone == 0) {
                        if (transMap.get("captainChanged") != null) {
                            tv_afterTransfer_first_line.setText(Html.fromHtml(transMap.get("captainChanged")));
                        }

                        tv_afterTransfer_second_line.setText("");

                    }

                } else if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1") && !pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {



                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);

                    lin_middlelayout_subs_complete_management.setVisibility(View.VISIBLE);

                    lly_boosters.setVisibility(View.INVISIBLE);
                    lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
                    lin_middlelayout_subsMode_management.setVisibility(View.GONE);

                    if (subCount == 0) {
                        // If the new captain key equals the default captain, nothing changed, so
                        // the initial contextual tabs come back instead of the message.
                        if (!oldCaptainwithskillPos.equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getDefaultCaptain())) {

                            if (transMap.get("captainChanged") != null) {
                                tv_aftersubs_firstLine.setText(Html.fromHtml(transMap.get("captainChanged")));
                            }
                        } else {
                            setInitailContextualTabs(gameDayId);
                        }
                    }
                } else

                {
                    // Onboarding shows the step-2 popup only when no captain is stored yet and the
                    // step-2 flag is set.
                    if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("") && DataAccessPlayerInfo.getInstance().isStep2Popup()) {
                        selectStep2CompletePopup();
                    }
                }
                // Runs on all three paths, after the middle layouts have been switched.
                makeNewCaptain(playerInfo);
                playerdialog.dismiss();
            }
        });

        lin_substitute.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                isPopupClickAvailable=false;
                int playerPositioninList = 0;
                if (!playerPositionList.equalsIgnoreCase(""))
                    playerPositioninList = Integer.parseInt(playerPositionList);

                // modeCheck decides which sub-clicked panel is shown: the transfer one or the
                // make-subs one.
                if (modeCheck == ModeCheck.IS_FROM_TRANSFER) {
                    lly_managetransfer_subclicked.setVisibility(View.VISIBLE);
                    lly_makeSubs_subclicked.setVisibility(View.GONE);

                } else {
                    lly_makeSubs_subclicked.setVisibility(View.VISIBLE);
                    lly_managetransfer_subclicked.setVisibility(View.GONE);

                }
                if (isPlayer.equalsIgnoreCase("p")) {

                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayoutonBoarding.setVisibility(View.GONE);
                    lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
                    lin_middlelayout_subsMode_management.setVisibility(View.VISIBLE);

                    SharedPreferences pref1 = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor editor = pref1.edit();
                    // commit() writes synchronously, so the "isSubstitution" flag is stored before
                    // the highlighting below runs.
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    final CustomPlayerView playerClicked = v;

                    // A playing player keeps their captain flag on the card. The bench branch
                    // below passes "0".
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), true,playerInfo);
                    highlightappropSubs(playerInfo, playerPositioninList);

                    playerdialog.dismiss();
                } else {

                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayoutonBoarding.setVisibility(View.GONE);
                    lin_middlelayout_subs_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
                    lin_middlelayout_subsMode_management.setVisibility(View.VISIBLE);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    final CustomPlayerView playerClicked = v;

                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", true,playerInfo);
                    highlightappropPlayers(playerInfo, playerPositioninList);
                    // A bench player highlights both the eligible playing players and the subs in
                    // priority order.
                    highlightSubsforPriority(playerInfo, playerPositioninList);
                    isPopupClickAvailable=false;
                    playerdialog.dismiss();
                }
            }
        });
        // Any dismissal resets the flag, including a touch outside the dialog.
        playerdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPopupClickAvailable=false;
            }
        });

        // The dialog is shown only if it is not already showing.
        if (playerdialog != null && !playerdialog.isShowing()) {
            playerdialog.show();
        }
    }

}
