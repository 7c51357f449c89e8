package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for managing the user's squad. It shows the wildcard and transfer panels in three places:
 * the main view, the remove-player view and the transfer-done view. Each control therefore exists
 * three times and must be updated together.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    AutoLockAsync autoLockAsync;
    /**
     * Game day loaded by setUpManageTeam on every resume, unless isActivityResult is set.
     */
    String gameDayId = "1";
    boolean isWildCardAvailable = false;
    boolean isActivityResult = false;
    /**
     * Compared against subsAllowed to decide whether the wildcard button is enabled and how many
     * free transfers remain.
     */
    int transfersDone = 0;
    /**
     * 0 shows transfers as unlimited and 1 shows the limited count with deductions.
     * leftWildcardText ignores any other value.
     */
    int transferMode = 0;
    LivePointsScoringAsync livePointsScoringAsync = null;

    PlayerDetailAsync playerDetailAsync;

    RelativeLayout rly_pbar;

    GetUserMyPointsData getUserMyPointsData;

    Handler handlerLive;
    Runnable liveRunnable;

    /**
     * Set only when the limited mode finds earlier deductions (subsPending below zero); otherwise
     * they keep their previous values.
     */
    int usersdbTotalTransfersDone = 0;
    int usersdbTotalDeductions = 0;

    ImageView img_masscot;
    Handler handlerAuto;
    Runnable autoLockRunnable;
    UserSquadInfo usersquad;
    Dialog playerdialog;
    MyTransMap transMap;

    LinearLayout lin_cancel_wildcard;
    LinearLayout lin_free_transfer;
    LinearLayout lin_free_transfer1;
    LinearLayout lin_left_remove_nowildcard;
    LinearLayout lin_left_remove_wildcard;
    LinearLayout lin_play_wildcard;
    LinearLayout lin_previous_points_deduction;
    LinearLayout lin_previous_points_deduction1;
    LinearLayout lin_remove_player_cancelwildcard;
    LinearLayout lin_remove_player_playwildcard;
    LinearLayout lin_removeplayer_wildcard;
    LinearLayout lin_transferdone_cancelwildcard;
    LinearLayout lin_transferdone_limited_transfer;
    LinearLayout lin_transferdone_playwildcard;
    LinearLayout lin_transferdone_unlimited_transfer;
    LinearLayout lin_transferdone_wildcard;
    LinearLayout lin_wildcard;

    TextView tv_cancel_wildcard;
    TextView tv_play_card;
    TextView tv_points_deducted;
    TextView tv_points_deducted1;
    TextView tv_points_deducted_value;
    TextView tv_points_deducted_value1;
    TextView tv_remove_cance_card;
    TextView tv_remove_play_card;
    TextView tv_transfer_done_cance_card;
    TextView tv_transfer_done_play_card;
    TextView tv_transfer_title;
    TextView tv_transfer_title1;
    TextView tv_transfer_value;
    TextView tv_transfer_value1;
    TextView tv_transferdone_free_transfer;
    TextView tv_transferdone_unlimited;

    /**
     * The network fetch runs off the UI thread and stores the body in a field. Parsing and the
     * cookie refresh run in onPostExecute on the UI thread.
     */
    class CarousalAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected String doInBackground(String... params) {
            String url = UserInfoDataAccess.getUserInfoDataAccess().getRoundwiseCarousalApi();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // On malformed JSON userRoundInfo keeps its previous value, but the cookie update
                // below still runs.
                userRoundInfo = new Gson().fromJson(response, UserRoundInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            new UpdateUserCookies().execute("3");
        }
    }

    public void setManageTeamCarousal() {
        // The progress bar is shown before the request starts; nothing in this method hides it.
        rly_pbar.setVisibility(View.VISIBLE);
        CarousalAsync carousalAsync = new CarousalAsync();
        carousalAsync.execute();
    }

    private void stopLiveHandler(){
        if(handlerLive != null){
            // Nulling handlerLive below means a second call does nothing. The live task is
            // cancelled only when a handler was present.
            handlerLive.removeCallbacksAndMessages(liveRunnable);

            handlerLive = null;
            if(livePointsScoringAsync != null) {
                livePointsScoringAsync.cancel(true);
            }
        }
    }

    @Override
    public void onShowAssistMsg(@NotNull String assistMsg) {
        CommonUtils.setZabivakaDialog(this, assistMsg, img_masscot);
    }


    /**
     * Does nothing for a null squad. isSubAccounted "0" means no wildcard (scenario -1, unlimited
     * text). With "1", iSWildcard "0" gives limited transfers (scenario 0) and "1" gives a played
     * wildcard (scenario 2). Any other value leaves transferMode and isWildCardAvailable
     * unchanged.
     */
    public void transferLogic(UserSquadInfo usersquad) {
        if (usersquad != null) {

            if (usersquad.isSubAccounted.equalsIgnoreCase("0")) {
                // transferMode is set before setWildcardScenario, because scenarios -1 and 0 call
                // leftWildcardText(transferMode) themselves.
                transferMode = 0;
                isWildCardAvailable = false;
                setWildcardScenario(-1);
            } else if (usersquad.isSubAccounted.equalsIgnoreCase("1")) {
                AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamWildCardActive();
                isWildCardAvailable = true;
                if (usersquad.iSWildcard.equalsIgnoreCase("0")) {
                    transferMode = 1;
                    setWildcardScenario(0);
                } else if (usersquad.iSWildcard.equalsIgnoreCase("1")) {
                    transferMode = 0;
                    setWildcardScenario(2);
                }
            }

            // Runs after setWildcardScenario so its alpha and enabled state override the blanket
            // enabling done there. leftWildcardText then runs a second time for scenarios -1 and
            // 0.
            wildCardButtonDisplay(usersquad);
            leftWildcardText(transferMode);
        }
    }

    /**
     * Labels and enables the play-wildcard buttons for four flag combinations. The flag strings
     * must be non-null, since equalsIgnoreCase is called on them. Combinations not listed leave
     * the buttons as they were.
     */
    public void wildCardButtonDisplay(UserSquadInfo usersquad) {
        if (usersquad.isSubAccounted.equalsIgnoreCase("0")) {
            tv_play_card.setText(transMap.get("playWildcard"));
            tv_remove_play_card.setText(transMap.get("playWildcard"));
            tv_transfer_done_play_card.setText(transMap.get("playWildcard"));

            tv_cancel_wildcard.setText(transMap.get("cancelWildcard"));
            tv_remove_cance_card.setText(transMap.get("cancelWildcard"));
            tv_transfer_done_cance_card.setText(transMap.get("cancelWildcard"));


        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("0")
                && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            //Wildcard not yet taken: enabled only once free transfers are exceeded
            tv_play_card.setText(transMap.get("playWildcard"));
            tv_remove_play_card.setText(transMap.get("playWildcard"));
            tv_transfer_done_play_card.setText(transMap.get("playWildcard"));

            tv_cancel_wildcard.setText(transMap.get("cancelWildcard"));
            tv_remove_cance_card.setText(transMap.get("cancelWildcard"));
            tv_transfer_done_cance_card.setText(transMap.get("cancelWildcard"));

            // With an empty subsAllowed the enabled state is left as it was. Otherwise both
            // numbers must parse, because a NumberFormatException is not caught here.
            if(!usersquad.subsAllowed.equalsIgnoreCase("")) {
            // The wildcard only becomes usable once the free transfers are used up. For example,
            // with subsAllowed 3, transfersDone 4 enables it. transfersDone 3 with subsPending 0
            // dims it to half alpha and disables it.
            if (transfersDone > Integer.parseInt(usersquad.subsAllowed) || Integer.parseInt(usersquad.subsPending) < 0) {
                lin_wildcard.setAlpha(1);
                lin_removeplayer_wildcard.setAlpha(1);
                lin_transferdone_wildcard.setAlpha(1);
                lin_play_wildcard.setEnabled(true);
                lin_remove_player_playwildcard.setEnabled(true);
                lin_transferdone_playwildcard.setEnabled(true);
            } else {
                lin_wildcard.setAlpha((float) 0.5);
                lin_removeplayer_wildcard.setAlpha((float) 0.5);
                lin_transferdone_wildcard.setAlpha((float) 0.5);
                lin_play_wildcard.setEnabled(false);
                lin_remove_player_playwildcard.setEnabled(false);
                lin_transferdone_playwildcard.setEnabled(false);

                }
            }


        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")
                && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            //Wildcard unavailable

            lin_play_wildcard.setEnabled(false);
            lin_remove_player_playwildcard.setEnabled(false);
            lin_transferdone_playwildcard.setEnabled(false);
            lin_wildcard.setVisibility(View.VISIBLE);
            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_removeplayer_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_wildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);

            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

            lin_wildcard.setAlpha((float) 0.5);
            lin_removeplayer_wildcard.setAlpha((float) 0.5);
            lin_transferdone_wildcard.setAlpha((float) 0.5);

            tv_play_card.setText(transMap.get("wildCardUnavailable"));
            tv_cancel_wildcard.setText(transMap.get("wildCardUnavailable"));

            tv_remove_play_card.setText(transMap.get("wildCardUnavailable"));
            tv_remove_cance_card.setText(transMap.get("wildCardUnavailable"));

            tv_transfer_done_play_card.setText(transMap.get("wildCardUnavailable"));
            tv_transfer_done_cance_card.setText(transMap.get("wildCardUnavailable"));

        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")
                && usersquad.iSWildcard.equalsIgnoreCase("1")) {
            //Wildcard played
            lin_play_wildcard.setEnabled(false);
            lin_remove_player_playwildcard.setEnabled(false);
            lin_transferdone_playwildcard.setEnabled(false);
            lin_wildcard.setVisibility(View.VISIBLE);
            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_removeplayer_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_wildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);

            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

            lin_wildcard.setAlpha((float) 0.5);
            lin_removeplayer_wildcard.setAlpha((float) 0.5);
            lin_transferdone_wildcard.setAlpha((float) 0.5);

            tv_play_card.setText(transMap.get("wildCardPlayed"));
            tv_cancel_wildcard.setText(transMap.get("wildCardPlayed"));

            tv_remove_play_card.setText(transMap.get("wildCardPlayed"));
            tv_remove_cance_card.setText(transMap.get("wildCardPlayed"));

            tv_transfer_done_play_card.setText(transMap.get("wildCardPlayed"));
            tv_transfer_done_cance_card.setText(transMap.get("wildCardPlayed"));
        }
    }

    /**
     * Fills the free-transfer panels for mode 0 (unlimited) or mode 1 (limited). It reads the
     * usersquad field, not the object passed to transferLogic, so the field must hold the current
     * squad. It also stores a display string in DataAccessPlayerInfo for use elsewhere.
     */
    public void leftWildcardText(int mode) {
        if (mode == 0) {
            DataAccessPlayerInfo.getInstance().setFreetransferCount(transMap.get("unlimited"));
            lin_left_remove_nowildcard.setVisibility(View.GONE);
            lin_left_remove_wildcard.setVisibility(View.VISIBLE);
            lin_free_transfer.setOrientation(LinearLayout.VERTICAL);
            lin_free_transfer1.setOrientation(LinearLayout.VERTICAL);
            String freeTransfers = transMap.get("freeTransfers");
            if (freeTransfers == null) {
                tv_transfer_title.setText("");
            } else {
                // The placeholder is stripped instead of filled, and the value is shown in a
                // separate view.
                tv_transfer_title.setText(freeTransfers.replace("{{TRANSFERSAVAIL}}", "") + ": ");
            }

            tv_transfer_value.setText(transMap.get("unlimited"));
            tv_transfer_value1.setText(transMap.get("unlimited"));

            lin_previous_points_deduction.setVisibility(View.GONE);
            lin_previous_points_deduction1.setVisibility(View.GONE);

            lin_transferdone_unlimited_transfer.setVisibility(View.VISIBLE);
            lin_transferdone_limited_transfer.setVisibility(View.GONE);
        } else if (mode == 1) {
            lin_left_remove_nowildcard.setVisibility(View.GONE);
            lin_left_remove_wildcard.setVisibility(View.VISIBLE);

            lin_transferdone_unlimited_transfer.setVisibility(View.GONE);
            lin_transferdone_limited_transfer.setVisibility(View.VISIBLE);

            int usersPreviousDeductions = 0;
            try {
                // If subsPending cannot be parsed it counts as 0, so no deduction is shown.
                usersPreviousDeductions = Integer.parseInt(usersquad.subsPending);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A negative subsPending means transfers were made beyond the free allowance, so the
            // deduction rows are shown.
            if (usersPreviousDeductions < 0) {
                lin_previous_points_deduction.setVisibility(View.VISIBLE);
                lin_previous_points_deduction1.setVisibility(View.VISIBLE);

                if (transMap.get("transfersMade") != null) {
                    tv_transfer_title.setText(transMap.get("transfersMade").replace("{{TRANSFERS}}", "") + ": ");
                    tv_transfer_title1.setText(transMap.get("transfersMade").replace("{{TRANSFERS}}", "") + ": ");
                }

                lin_free_transfer.setOrientation(LinearLayout.HORIZONTAL);
                lin_free_transfer1.setOrientation(LinearLayout.HORIZONTAL);

                tv_transfer_value.setText(usersquad.UserSubstitutions);
                tv_transfer_value1.setText(usersquad.UserSubstitutions);

                tv_points_deducted.setText(transMap.get("pointsDeducted") + ": ");
                tv_points_deducted1.setText(transMap.get("pointsDeducted") + ": ");

                int usersPoints = 0;
                try {

                    // Points lost = |SubsMinusValue × subsPending|. For example, "4" and "-2" give
                    // 4 × -2 = -8, shown as 8 pts. If SubsMinusValue cannot be parsed, 0 pts are
                    // shown.
                    usersPoints = Integer.parseInt(usersquad.SubsMinusValue);
                    usersPoints = usersPoints * usersPreviousDeductions;
                    usersPoints = Math.abs(usersPoints);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Outside the try block, so UserSubstitutions must be numeric here.
                usersdbTotalTransfersDone = Integer.parseInt(usersquad.UserSubstitutions);
                usersdbTotalDeductions = usersPoints;

                tv_points_deducted_value.setText("" + usersPoints + " " + transMap.get("pts"));
                tv_points_deducted_value1.setText("" + usersPoints + " " + transMap.get("pts"));


                if (usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                    // The stored count is "allowed/done", where done = UserSubstitutions +
                    // subsPending. For example, with subsAllowed "3", 5 and -2 give "3/3".
                    int subsDone = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                    DataAccessPlayerInfo.getInstance().setFreetransferCount(usersquad.subsAllowed + "/" + (subsDone));
                } else {
                    DataAccessPlayerInfo.getInstance().setFreetransferCount(usersquad.subsAllowed + "/" + usersquad.subsAllowed);
                }

            } else {
                lin_previous_points_deduction.setVisibility(View.GONE);
                lin_previous_points_deduction1.setVisibility(View.GONE);

                String freeTransfers = transMap.get("freeTransfers");
                if (freeTransfers != null) {
                    String title = freeTransfers.replace("{{TRANSFERSAVAIL}}", "");
                    if (freeTransfers.equalsIgnoreCase("")) {
                        tv_transfer_title.setText("");
                        tv_transfer_title1.setText("");
                    } else {
                        tv_transfer_title.setText(title + ": ");
                        tv_transfer_title1.setText(title + ": ");
                    }
                }

                lin_free_transfer.setOrientation(LinearLayout.HORIZONTAL);
                lin_free_transfer1.setOrientation(LinearLayout.HORIZONTAL);

                // With no transfers, the raw subsAllowed string is shown. Otherwise the remainder
                // is shown, clamped at zero: allowed 3 and done 1 show 2, and done 4 shows 0. A
                // parse failure leaves the previous text.
                if(transfersDone==0) {
                    tv_transfer_value.setText(usersquad.subsAllowed);
                    tv_transfer_value1.setText(usersquad.subsAllowed);

                }else {
                    try {
                        if (!(transfersDone >= Integer.parseInt(usersquad.subsAllowed))) {
                            tv_transfer_value.setText("" + (Integer.parseInt(usersquad.subsAllowed) - transfersDone));
                            tv_transfer_value1.setText("" + (Integer.parseInt(usersquad.subsAllowed) - transfersDone));

                        } else {
                            tv_transfer_value.setText(0+"");
                            tv_transfer_value1.setText(0+"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                    int subsDone = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                    DataAccessPlayerInfo.getInstance().setFreetransferCount(usersquad.subsAllowed + "/" + (subsDone));
                } else {
                    DataAccessPlayerInfo.getInstance().setFreetransferCount(usersquad.subsAllowed + "/" + usersquad.subsAllowed);
                }

            }


        }
    }

    /**
     * Scenario -1: no wildcard. 0: wildcard playable, limited transfers. 1: playable, buttons
     * only. 2: played, unlimited transfers. The first block resets the shared state for 0, 1 and 2
     * before the scenario-specific changes. Any other value changes nothing.
     */
    public void setWildcardScenario(int scenario) {

        if (scenario == 1 || scenario == 0 || scenario == 2) {
            // Enabling here is provisional. wildCardButtonDisplay, called after this from
            // transferLogic, may disable the buttons again.
            lin_play_wildcard.setEnabled(true);
            lin_remove_player_playwildcard.setEnabled(true);
            lin_transferdone_playwildcard.setEnabled(true);
            lin_wildcard.setVisibility(View.VISIBLE);
            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_removeplayer_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_wildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);

            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

        }
        if (scenario == 1) {
            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);
        } else if (scenario == 0) {
            //Wildcard can be played, transfers are limited
            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);

            lin_transferdone_unlimited_transfer.setVisibility(View.GONE);
            lin_transferdone_limited_transfer.setVisibility(View.VISIBLE);

            // Uses the current transferMode, so callers must set it before choosing this scenario.
            leftWildcardText(transferMode);

        } else if (scenario == 2) {
            //Wildcard is played, transfers are unlimited
            lin_cancel_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_cancelwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_cancelwildcard.setVisibility(View.VISIBLE);

            lin_play_wildcard.setVisibility(View.GONE);
            lin_remove_player_playwildcard.setVisibility(View.GONE);
            lin_transferdone_playwildcard.setVisibility(View.GONE);

            tv_transfer_value.setText(transMap.get("unlimited"));
            tv_transfer_value1.setText(transMap.get("unlimited"));

            lin_previous_points_deduction.setVisibility(View.GONE);
            lin_previous_points_deduction1.setVisibility(View.GONE);

            lin_transferdone_unlimited_transfer.setVisibility(View.VISIBLE);
            lin_transferdone_limited_transfer.setVisibility(View.GONE);
            // Requires a "freeTransfers" entry in transMap, since replace is called on the result
            // without a null check.
            tv_transferdone_free_transfer.setText(transMap.get("freeTransfers").replace("{{TRANSFERSAVAIL}}", ""));
            tv_transferdone_unlimited.setText(transMap.get("unlimited"));
        } else if (scenario == -1) {
            // Without a wildcard, the play button stays visible but disabled and half transparent
            // instead of being hidden.
            lin_play_wildcard.setEnabled(false);
            lin_remove_player_playwildcard.setEnabled(false);
            lin_transferdone_playwildcard.setEnabled(false);
            lin_free_transfer.setOrientation(LinearLayout.VERTICAL);
            lin_free_transfer1.setOrientation(LinearLayout.VERTICAL);

            lin_wildcard.setVisibility(View.VISIBLE);
            lin_play_wildcard.setVisibility(View.VISIBLE);
            lin_removeplayer_wildcard.setVisibility(View.VISIBLE);
            lin_remove_player_playwildcard.setVisibility(View.VISIBLE);
            lin_transferdone_wildcard.setVisibility(View.VISIBLE);
            lin_transferdone_playwildcard.setVisibility(View.VISIBLE);
            lin_cancel_wildcard.setVisibility(View.GONE);
            lin_remove_player_cancelwildcard.setVisibility(View.GONE);
            lin_transferdone_cancelwildcard.setVisibility(View.GONE);

            leftWildcardText(transferMode);
            lin_wildcard.setAlpha((float) 0.5);
            lin_removeplayer_wildcard.setAlpha((float) 0.5);
            lin_transferdone_wildcard.setAlpha((float) 0.5);
        }
    }

    /**
     * A new task is created unless one is still running. An AsyncTask instance can execute only
     * once, so a finished or cancelled one is replaced rather than re-executed.
     */
    public void checknRunAsync() {
        if (livePointsScoringAsync == null) {
            livePointsScoringAsync = new LivePointsScoringAsync();
            livePointsScoringAsync.execute();
        } else if (livePointsScoringAsync != null && livePointsScoringAsync.getStatus() == AsyncTask.Status.RUNNING) {
        } else {
            livePointsScoringAsync = new LivePointsScoringAsync();
            livePointsScoringAsync.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A return via an activity result skips the reload. The auto-lock timer is restarted on
        // every resume.
        if (!isActivityResult) {
            setUpManageTeam(gameDayId);
        }
        startAutoGameLocking();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions are caught so the rest of the teardown is not cut short by one failing step.
        try {
            if (handlerLive != null) {
                handlerLive.removeCallbacks(liveRunnable);

                // Nulling the handler matches the null check in stopLiveHandler, so a later stop
                // call does nothing.
                handlerLive = null;
                if (livePointsScoringAsync != null) {
                    livePointsScoringAsync.cancel(true);
                }
            }

            // Only tasks still running are cancelled and released. Finished or pending ones keep
            // their references.
            if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                playerDetailAsync.cancel(true);
                playerDetailAsync = null;
            }

            // The player dialog is dismissed so it is not left open over the paused screen.
            if (playerdialog != null && playerdialog.isShowing()) {
                playerdialog.dismiss();
            }

            if (getUserMyPointsData != null && getUserMyPointsData.getStatus() == AsyncTask.Status.RUNNING) {
                getUserMyPointsData.cancel(true);
                getUserMyPointsData = null;
            }

            if (handlerAuto != null) {
                handlerAuto.removeCallbacks(autoLockRunnable);
                // The runnable is dropped but handlerAuto is kept. onResume starts the locking
                // again through startAutoGameLocking.
                autoLockRunnable = null;

                if (autoLockAsync != null) {
                    autoLockAsync.cancel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
