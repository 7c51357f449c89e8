package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    SharedPreferences pref;

    MyTransMap transMap;

    TextView tv_onBoarding_reset_title;

    String gk = "GK";
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";

    String tobeSubstituted = "";

    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<String, ArrayList<TransferInfo>>();

    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();

    String formationType = "4-4-2";

    boolean isPopupClickAvailable = false;

    String gameDayId = "1";

    /**
     * Builds and shows the player card dialog for one pitch or bench slot. ifPlayer decides which
     * actions appear: "p" checks the list from getgTeamSubsArrayList for substitutes, and "s"
     * hides the captain action and checks the playing XI list. playerPositionList may be empty,
     * which the click handlers read as position 0. Any other non-numeric text throws
     * NumberFormatException when a handler runs.
     */
    public void createPlayerPopup(final PlayerInfo playerInfo, final CustomPlayerView v, final String playerPositionList, PlayerDetailInfo playerDetailInfo, final String ifPlayer) {
        UpcomingFixturesDataAccess.GAMETYPE isGameType = UpcomingFixturesDataAccess.getInstance().isGameType;
        final Dialog dialog = new Dialog(FifaTeamCreationActivity.this, R.style.DialogBg);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);             // dim the content behind the dialog
        dialog.getWindow().getAttributes().dimAmount = .8f;                                 // set the backgound dimming
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_player_pop_up_new);

        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int Width = displayMetrics.widthPixels;
        // The dialog takes the full screen width but only 85% of the height, so a 1920 px tall
        // screen gives 1632 px.
        int Height = (int) (displayMetrics.heightPixels * 0.85);
        dialog.getWindow().setLayout(Width, Height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        final LinearLayout lly_overview_layout = (LinearLayout) dialog.findViewById(R.id.lly_overview_layout);
        final RecyclerView lv_overview = (RecyclerView) dialog.findViewById(R.id.lv_overview);
        final RelativeLayout relPopup = dialog.findViewById(R.id.rel_popup);
        final LinearLayout lin_remove_player = dialog.findViewById(R.id.lin_remove_player);
        final LinearLayout lin_add_player = dialog.findViewById(R.id.lin_add_player);
        final LinearLayout lin_substitute = dialog.findViewById(R.id.lin_substitute);
        final LinearLayout lin_make_captain = dialog.findViewById(R.id.lin_make_captain);
        final LinearLayout lin_popup_close = dialog.findViewById(R.id.lin_popup_close);
        final LinearLayout lin_selectedby_container = dialog.findViewById(R.id.lin_selectedby_container);
        final LinearLayout lin_totalpts_container = dialog.findViewById(R.id.lin_totalpts_container);
        final LinearLayout lin_price_container = dialog.findViewById(R.id.lin_price_container);

        final TextView tv_popupPlayerName = dialog.findViewById(R.id.tv_popupPlayerName);
        final TextView tv_popupPlayerSurname = dialog.findViewById(R.id.tv_popupPlayerSurname);
        final TextView tv_popupPlayerPosition = dialog.findViewById(R.id.tv_popupPlayerPosition);
        TextView tv_selected_by_title = dialog.findViewById(R.id.tv_selected_by_title);
        TextView tv_popupPlayerTpLabel = dialog.findViewById(R.id.tv_popupPlayerTpLabel);
        TextView tv_popupPlayerPriceLabel = dialog.findViewById(R.id.tv_popupPlayerPriceLabel);

        final TextView tv_selected_by_value = dialog.findViewById(R.id.tv_selected_by_value);
        final TextView tv_popupPlayerTp = dialog.findViewById(R.id.tv_popupPlayerTp);
        final TextView tv_popupPlayerPrice = dialog.findViewById(R.id.tv_popupPlayerPrice);
        final TextView tv_popupRemovelBtn = dialog.findViewById(R.id.tv_popupRemovelBtn);
        final TextView tv_popupmakeCaptainlBtn = dialog.findViewById(R.id.tv_popupmakeCaptainlBtn);
        final TextView tv_popupSubstitutelBtn = dialog.findViewById(R.id.tv_popupSubstitutelBtn);
        final TextView tv_addPlayer_btn = dialog.findViewById(R.id.tv_addPlayer_btn);

        ImageView imgPopupCancel = dialog.findViewById(R.id.img_popupCancelBtn);
        CustomImageView img_popupPlayer = dialog.findViewById(R.id.img_popupPlayer);
        ImageView img_country = dialog.findViewById(R.id.img_country);
        ImageView img_injured = dialog.findViewById(R.id.img_injured);

        final LinearLayout lly_time = (LinearLayout) dialog.findViewById(R.id.lly_time);
        final TextView txt_time = (TextView) dialog.findViewById(R.id.txt_time);

        FontTypeSingleton singleton = FontTypeSingleton.getInstance(this);
        tv_popupPlayerName.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerSurname.setTypeface(singleton.getOpenSanBold());
        tv_popupPlayerPosition.setTypeface(singleton.getOpenSanSemibold());

        tv_selected_by_title.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerTpLabel.setTypeface(singleton.getOpenSanRegular());
        tv_popupPlayerPriceLabel.setTypeface(singleton.getOpenSanRegular());
        tv_selected_by_value.setTypeface(singleton.getDushaRegular());
        tv_popupPlayerTp.setTypeface(singleton.getDushaRegular());
        tv_popupPlayerPrice.setTypeface(singleton.getDushaRegular());
        tv_popupRemovelBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_popupmakeCaptainlBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_popupSubstitutelBtn.setTypeface(singleton.getOpenSanSemibold());
        tv_addPlayer_btn.setTypeface(singleton.getOpenSanSemibold());

        txt_time.setTypeface(singleton.getOpenSanSemibold());

        tv_selected_by_title.setText(transMap.get("selectedBy"));
        tv_popupPlayerTpLabel.setText(transMap.get("totalpoints"));
        tv_popupPlayerPriceLabel.setText(transMap.get("price"));
        // Spaces become line breaks so two-word button labels stack on two lines, e.g. "Remove
        // Player" becomes "Remove\nPlayer".
        tv_popupRemovelBtn.setText(transMap.get("removePlayer").replace(" ", "\n"));
        tv_popupmakeCaptainlBtn.setText(transMap.get("makeCaptain").replace(" ", "\n"));
        tv_popupSubstitutelBtn.setText(transMap.get("substitute").replace(" ", "\n"));
        tv_addPlayer_btn.setText(transMap.get("addPlayer").replace(" ", "\n"));

        DataAccessPlayerInfo dataAccessPlayerInfo = DataAccessPlayerInfo.getInstance();
        dataAccessPlayerInfo.setPlayerStatsIndicator(playerInfo, img_injured);
        String configplayerUrl = GlobalApplication.getInstance().getPlayerImageUrl();
        // The configured URL holds a {{playerId}} placeholder that is swapped for this player's
        // id.
        String playerUrl = configplayerUrl.replace("{{playerId}}", playerInfo.getId());
        ImageLoader.loadImageWithGlide(playerUrl, R.drawable.default_player, img_popupPlayer);

        String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
        teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
        teamUrl = teamUrl.replace("{{countryCode}}", playerInfo.CountryCode);
        ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_country);

        tv_popupPlayerName.setText(playerInfo.getPlayerFirstName());
        tv_popupPlayerSurname.setText(playerInfo.getPlayerLastName());

        // Skill codes "1" to "4" map to the translated position names. Any other code falls back
        // to the raw skill description.
        if (playerInfo.getSkill().equalsIgnoreCase("1")) {
            tv_popupPlayerPosition.setText(transMap.get("goalkeeper"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
            tv_popupPlayerPosition.setText(transMap.get("defender"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
            tv_popupPlayerPosition.setText(transMap.get("midfielder"));
        } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
            tv_popupPlayerPosition.setText(transMap.get("forward"));
        } else {
            tv_popupPlayerPosition.setText(playerInfo.getSkillDesc());
        }

        // The price is shown in millions of euros, so a value of "7.5" reads "€7.5m".
        tv_popupPlayerPrice.setText("\u20ac" + playerInfo.getValue() + "m");
        tv_popupPlayerTp.setText(playerInfo.getOverallpoints());
        // An empty selection percentage stays empty rather than showing a bare "%". "12.5" becomes
        // "12.5%".
        tv_selected_by_value.setText(playerInfo.getSelectionPer().equalsIgnoreCase("") ? playerInfo.getSelectionPer() : playerInfo.getSelectionPer() + "%");

        if (PlayerDetailDataAccess.getInstance().playerDetailInfo.IsFixtureUpdated.equalsIgnoreCase("0")) {
            lly_overview_layout.setVisibility(View.GONE);
        } else {
            lly_overview_layout.setVisibility(View.VISIBLE);
        }
        lly_overview_layout.setVisibility(View.VISIBLE);


        final ArrayList<GraphInfo> graphInfoArrayList = PlayerDetailDataAccess.getInstance().getGraphData(playerInfo.getTeamId());

        // This one-element array holds the current game day so the anonymous listener below can
        // change it. A captured local must be effectively final.
        final String array[] = new String[1];
        array[0] = gameDayId;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_overview.setLayoutManager(layoutManager);

        CustomPlayerCardRound customRoundHorizontal = dialog.findViewById(R.id.ll_custom_horizontal);
        CustomPlayerCardRound.OnClickMatchDay matchDaylistner = new CustomPlayerCardRound.OnClickMatchDay() {
            @Override
            public void onMatchDayClicked(GraphInfo roundInfo) {
                array[0] = roundInfo.gameDayId;
                HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = PlayerDetailDataAccess.getInstance().playerPopupOverView(array[0], transMap);
                PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(array[0]);
                PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(FifaTeamCreationActivity.this, playerOverViewMap, playerFixtureGameDay);
                lv_overview.setAdapter(overViewAdapter);

                if (playerOverViewMap.get(array[0]) != null && playerOverViewMap.get(array[0]).size() > 0) {
                    lly_time.setVisibility(View.GONE);
                } else {
                    lly_time.setVisibility(View.VISIBLE);
                    // A matchStatus of "0" shows the kickoff time, converted from 12-hour
                    // "MM/dd/yyyy hh:mm:ss aa" to "MMM dd HH:mm". Any other status shows the
                    // "didNtPlay" text.
                    if ("0".equalsIgnoreCase(roundInfo.matchStatus)) {
                        // Date format
                        String date = Utils.getTimeinRequiredFormat(playerFixtureGameDay.MatchDateTime, "MM/dd/yyyy hh:mm:ss aa", "MMM dd HH:mm");
                        txt_time.setText(transMap.get("cet").replace("{{DATETIME}}", date));
                    } else {
                        txt_time.setText(transMap.get("didNtPlay"));
                    }
                }
            }
        };
        // The highlighted day starts as the activity's gameDayId, the same value the array above
        // starts with.
        customRoundHorizontal.setHightLightedGamedayId(gameDayId);
        customRoundHorizontal.setHorizontalScrollOnLoad(matchDaylistner, graphInfoArrayList);

        lin_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                dialog.dismiss();
            }
        });

        // All three actions start visible. The checks below only hide them, so an ifPlayer value
        // other than "p" or "s" leaves the substitute action showing.
        lin_substitute.setVisibility(View.VISIBLE);
        lin_make_captain.setVisibility(View.VISIBLE);
        lin_remove_player.setVisibility(View.VISIBLE);

        // Bench players ("s") can never be made captain. For the others, the action is hidden only
        // when the player is already captain.
        if (ifPlayer.equalsIgnoreCase("s")) {
            lin_make_captain.setVisibility(View.GONE);
        } else {
            lin_make_captain.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(playerInfo.getIsCaptain())) {
                lin_make_captain.setVisibility(View.GONE);
            }
        }

        boolean isCaptain = true;
        String skillPlayer = playerInfo.getSkill();
        if (ifPlayer.equalsIgnoreCase("p")) {
            ArrayList<PlayerInfo> gSubsArray = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            boolean isLinSubVisible = false;
            // An outfield player can be swapped with any outfield player (skills 2 to 4) in the
            // other list that has a non-null id. Skill does not have to match.
            if (skillPlayer.equalsIgnoreCase("2") || skillPlayer.equalsIgnoreCase("3") || skillPlayer.equalsIgnoreCase("4")) {
                for (int i = 0; i < gSubsArray.size(); i++) {
                    if (
                            (gSubsArray.get(i).getSkill().equalsIgnoreCase("2") ||
                                    gSubsArray.get(i).getSkill().equalsIgnoreCase("3") ||
                                    gSubsArray.get(i).getSkill().equalsIgnoreCase("4") )
                                    && gSubsArray.get(i).getId() != null) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            // A goalkeeper needs a goalkeeper in the other list with a non-null id whose
            // isPlayerSelected is not "false". A null flag still counts, because
            // "false".equalsIgnoreCase(null) is false. A skill outside 1 to 4 leaves the action
            // hidden.
            if (skillPlayer.equalsIgnoreCase("1")) {
                for (int i = 0; i < gSubsArray.size(); i++) {
                    if (gSubsArray.get(i).getSkill().equalsIgnoreCase("1")
                            && gSubsArray.get(i).getId() != null
                            && !"false".equalsIgnoreCase(gSubsArray.get(i).isPlayerSelected)
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (isLinSubVisible) {
                lin_substitute.setVisibility(View.VISIBLE);
            } else {
                lin_substitute.setVisibility(View.GONE);
            }
        } else if (ifPlayer.equalsIgnoreCase("s")) {
            ArrayList<PlayerInfo> gPlayingArray = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
            boolean isLinSubVisible = false;
            if (skillPlayer.equalsIgnoreCase("2") || skillPlayer.equalsIgnoreCase("3") || skillPlayer.equalsIgnoreCase("4")) {
                for (int i = 0; i < gPlayingArray.size(); i++) {
                    if (
                            (gPlayingArray.get(i).getSkill().equalsIgnoreCase("2") ||
                                    gPlayingArray.get(i).getSkill().equalsIgnoreCase("3") ||
                                    gPlayingArray.get(i).getSkill().equalsIgnoreCase("4")
                            )
                                    && gPlayingArray.get(i).getId() != null
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (skillPlayer.equalsIgnoreCase("1")) {
                for (int i = 0; i < gPlayingArray.size(); i++) {
                    if (gPlayingArray.get(i).getSkill().equalsIgnoreCase("1")
                            && gPlayingArray.get(i).getId() != null
                            && !"false".equalsIgnoreCase(gPlayingArray.get(i).isPlayerSelected)
                            ) {
                        isLinSubVisible = true;
                        break;
                    }
                }
            }
            if (isLinSubVisible) {
                lin_substitute.setVisibility(View.VISIBLE);
            } else {
                lin_substitute.setVisibility(View.GONE);
            }
        }
        if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
            isCaptain = false;
        }

        lin_substitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int playerPositioninList = 0;
                if (!playerPositionList.equalsIgnoreCase("")) {
                    playerPositioninList = Integer.parseInt(playerPositionList);
                }
                if (ifPlayer.equalsIgnoreCase("p")) {
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor editor = pref.edit();
                    // The substitution flag is committed synchronously before the views are
                    // re-marked, so it is already stored when the highlighting runs.
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    CustomPlayerView playerClicked = v;
                    String playerObject = v.getTag().toString();
                    // Keeps the clicked slot's tag string in the activity field tobeSubstituted.
                    tobeSubstituted = playerObject;
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price", false,
                            playerInfo.getTeamId(), false, playerInfo.getIsCaptain(), true, playerInfo);

                    // Playing players highlight eligible substitutes using their list position.
                    // Bench players instead highlight eligible playing players, and their captain
                    // flag is passed as "0".
                    highlightappropSubs(playerInfo, playerPositioninList);
                    dialog.dismiss();
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    CustomPlayerView playerClicked = v;
                    String playerObject = v.getTag().toString();
                    tobeSubstituted = playerObject;
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price", false,
                            playerInfo.getTeamId(), false, "0", true, playerInfo);

                    highlightappropPlayers(playerInfo);
                    isPopupClickAvailable = false;
                    dialog.dismiss();
                }
            }
        });

        lin_remove_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int playerPositioninList = 0;

                if (!playerPositionList.equalsIgnoreCase("")) {
                    playerPositioninList = Integer.parseInt(playerPositionList);
                }

                enableResetAndAutofill();
                disableNextButton();
                // The user's transfer list is emptied before this removal's TransferInfo is built.
                DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                String playerSkill = "";

                TransferInfo playerTransferInfo = new TransferInfo();
                playerTransferInfo.position = playerPositioninList;
                playerTransferInfo.isTransfered = "false";

                // For a plain removal the in and out player are the same id, and isTransfered
                // stays "false".
                playerTransferInfo.inplayerId = playerInfo.getId();
                playerTransferInfo.outplayerId = playerInfo.getId();
                playerTransferInfo.outplayerteamId = playerInfo.getTeamId();
                playerTransferInfo.outplayerName = playerInfo.getPlayerDisplayName();
                playerTransferInfo.benchPos = playerInfo.getBenchPosition();
                // The captain flag is copied into the transfer record before it is reset just
                // below. Reversing the order would always record "0".
                playerTransferInfo.outPlayerIsCaptain = playerInfo.getIsCaptain();
                if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                    playerInfo.setIsCaptain("0");
                }

                double availBal = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                // The removed player's value must parse as a double, or this throws before any
                // list or view is touched.
                double playerPrice = Double.parseDouble(playerInfo.getValue());
                DataAccessPlayerInfo.getInstance().calculateAvailableBalance(availBal, playerPrice, false);
                // A skill that matches none of the four configured ids adds the record to no list.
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


                CustomPlayerView playerView = v;
                if (playerInfo.getSkill().equalsIgnoreCase("1")) {
                    playerSkill = gk;

                } else if (playerInfo.getSkill().equalsIgnoreCase("2")) {
                    playerSkill = def;

                } else if (playerInfo.getSkill().equalsIgnoreCase("3")) {
                    playerSkill = mid;

                } else if (playerInfo.getSkill().equalsIgnoreCase("4")) {
                    playerSkill = fwd;
                }

                // The player is unselected in the data layer and in the 15-player array before the
                // balance display and slot view refresh.
                DataAccessPlayerInfo.getInstance().resetPlayerSelectedState(playerInfo.getId(), playerInfo.getSkill());
                unselectPlayer15Array(playerInfo.getId());

                setAvailableBalanceatMiddleLayout();
                // The tag "skill,-1" marks the slot as empty for that position, e.g. "3,-1" for a
                // midfield slot.
                playerView.setTag(playerInfo.getSkill() + ",-1");
                if (ifPlayer.equalsIgnoreCase("p")) {
                    // The playing and bench versions of the empty slot differ only in the third
                    // setData argument.
                    playerView.setData(playerSkill, "", false, null, true, "0", false, null);

                } else {
                    playerView.setData(playerSkill, "", true, null, true, "0", false, null);
                }

                // Counts the selected players across the four skill keys, e.g. 1 + 4 + 4 + 2 = 11.
                // The total decides whether autofill is shown.
                int defendersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2"));
                int gkeepersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1"));
                int mdfieldersize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3"));
                int forwardsize = getSize(DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4"));
                int playerListsize = gkeepersize + defendersize + mdfieldersize + forwardsize;
                hidenShowAutoFill(playerListsize);

                String formationPartOne = formationType.split("-")[0];
                String formationPartTwo = formationType.split("-")[1];
                String formationPartThree = formationType.split("-")[2];

                dialog.dismiss();
            }
        });

        lin_make_captain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupClickAvailable = false;
                int pos = 0;
                if (!playerPositionList.equalsIgnoreCase("")) {
                    pos = Integer.parseInt(playerPositionList);
                }
                // Picking a captain sets the reset title back to the normal title colour before
                // the captain changes.
                tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(FifaTeamCreationActivity.this,
                        R.color.title_colors));
                makeNewCaptain(playerInfo);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPopupClickAvailable = false;
            }
        });

        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamPlayerCardLanding();
        // show() is called only when the dialog is not already showing.
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }
}
