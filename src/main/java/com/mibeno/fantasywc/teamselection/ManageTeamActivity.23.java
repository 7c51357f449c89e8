package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PickSquadException;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.splash.ui.SplashObservables;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import com.mibeno.fantasywc.teamselection.models.Value;
import com.mibeno.fantasywc.teamselection.models.autolock.AutoLockInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ManageTeamActivity extends CustomSlidingMenuActivity implements
        OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage{

    String playerId;
    private ProgressDialog progress;

    UserRoundInfo userRoundInfo;

    CustomManageTeamRound customManageTeamRound;

    RelativeLayout rly_pbar;
    HashMap<String, String> hMapDeadLineRoundwise;
    SplashObservables splashObservables;
    TextView tv_after_transfer_continueBtn;

    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    boolean isPopupClickAvailable = false;

    String gameDayId = "1";
    CustomManageTeamRound.OnClickMatchDay onClickMatchDay = this;

    AutoLockAsync autoLockAsync;
    Handler handlerAuto;

    Runnable autoLockRunnable;
    boolean isAutoLockPollEnable = false;
    boolean isZabiwaka15Minshown = false;
    MyTransMap transMap;
    ArrayList<PointsDistributionInfo> liveplayerPointsArrayList = new ArrayList<>();
    PlayerPopOverViewAdapter playerPointsAdapter1;
    String playerCardGamedayClicked;
    RecyclerView lv_player_stats_points;
    ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<>();

    Dialog playerdialog;
    String pointsGamedayId = "";

    public void enableContinueButton() {
        tv_after_transfer_continueBtn.setAlpha(1.0f);
        tv_after_transfer_continueBtn.setEnabled(true);
    }

    public void disableContinueButton() {
        // Half alpha marks the button as disabled alongside setEnabled(false).
        tv_after_transfer_continueBtn.setAlpha(0.5f);
        tv_after_transfer_continueBtn.setEnabled(false);
    }

    public void updateLivePlayerCardScores() {
        if (playerLivePoints != null) {
            for (int i = 0; i < playerLivePoints.size(); i++) {
                if (playerLivePoints.get(i).playerLiveStatsNPointsInfoHashMap.get(playerId) != null) {
                    PlayerLivePointsInfo livePointsInfo = playerLivePoints.get(i);

                    try {
                        // The open player card is rebuilt only when its gameday is the one on
                        // screen. It is rebuilt for each live-points entry that contains playerId,
                        // and the last such entry's adapter stays set.
                        if (playerCardGamedayClicked != null && !playerCardGamedayClicked.equalsIgnoreCase("")
                                && playerCardGamedayClicked.equalsIgnoreCase(gameDayId)) {
                            HashMap<String, ArrayList<PointsDistributionInfo>> playerOverViewMap = Utils.mapLiveDataPlayerCardWithFixture(gameDayId, playerLivePoints, transMap, playerId);
                            PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = Utils.getLiveFixturesObjects(gameDayId, livePointsInfo);
                            PlayerPopOverViewAdapter overViewAdapter = new PlayerPopOverViewAdapter(ManageTeamActivity.this, playerOverViewMap, playerFixtureGameDay);
                            lv_player_stats_points.setAdapter(overViewAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        playerdialog = null;
        // Stops pending poll runs so the runnable does not fire after the activity is destroyed.
        if (handlerAuto != null && autoLockRunnable != null)
            handlerAuto.removeCallbacks(autoLockRunnable);
    }

    /**
     * Runs checkNRunAutoLockAsysnc and, while auto-lock polling is enabled, repeats it every 30 seconds
     */
    private void startAutoGameLocking() {

        // The handler and runnable are created once. Later calls do nothing, so one activity never
        // runs two poll loops.
        if (handlerAuto == null) {
            handlerAuto = new Handler();
            autoLockRunnable = new Runnable() {
                @Override
                public void run() {
                    checkNRunAutoLockAsysnc();
                    if (handlerAuto != null && isAutoLockPollEnable) {
                        System.out.println("ManageTeamActivity.run");
                        // Reschedules only while polling is enabled. Clearing isAutoLockPollEnable
                        // ends the loop after the current run. The delay is 30 × 1000 = 30000 ms.
                        handlerAuto.postDelayed(this, 30 * 1000); //every 30 seconds
                    }
                }
            };
            handlerAuto.post(autoLockRunnable);
        }
    }

    private void checkNRunAutoLockAsysnc() {
        // A request still running is cancelled before a new one starts, so at most one auto-lock
        // request is outstanding. A new request is always started.
        if (autoLockAsync != null && autoLockAsync.getStatus() == AsyncTask.Status.RUNNING) {
            autoLockAsync.cancel(true);
            autoLockAsync = null;
        }
        autoLockAsync = new AutoLockAsync();
        autoLockAsync.execute();
    }

    /**
     * Reloads the config and the player info after the game-locking happens
     */
    private void updateApisAfterGameLock() {
        // A new SplashObservables is created on every reload before the config request.
        splashObservables = new SplashObservables();
        doConfigWork();
    }
    public void doConfigWork() {
        splashObservables.getConfigObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {
                        Log.e("", "config oncomplete");
                    }

                    @Override
                    public void onNext(String configResp) {
                        // Player info is fetched only after the config is saved, and the team is
                        // rebuilt only after player info parses. A config that fails to parse
                        // stops the chain.
                        boolean isConfigParsed = ConfigParser.getInstance().saveConfigData(configResp);
                        if (isConfigParsed) {
                            fetchPlayerInfoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", e.getLocalizedMessage());
                    }
                });
    }
    private void fetchPlayerInfoData() {
        splashObservables.getPlayerInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String playerResp) {
                        try {
                            ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().parsePlayerInfoAndTeamList(playerResp);
                            // A null or empty player list leaves the current team view unchanged.
                            if (null != playerInfoArrayList && playerInfoArrayList.size() > 0) {
                                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListBySkill();
                                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListForAllTab();
                                setUpManageTeam(gameDayId);
                            }
                        } catch (PickSquadException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the list index of the round with this gameday id. An unparsable id or no match
     * returns 0, the first round.
     */
    private int getPositionFromGameDay(UserRoundInfo userRoundInfo, String gamedayId) {

        List<Value> roundStatusInfoArrayList = userRoundInfo.getData().getValue();
        int position = 0;
        long gameday = 0;
        try {
            gameday = Long.parseLong(gamedayId);
        } catch (Exception e) {

        }
        for (int i = 0; i < roundStatusInfoArrayList.size(); i++) {
            if (gameday == roundStatusInfoArrayList.get(i).getGamedayId()) {
                position = i;
                break;
            }
        }
        return position;
    }

    class ChooseFormationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

        @Override
        protected String doInBackground(String... params) {
            try {
                TeamSelectionDataAccess.getInstance().parseChooseFormationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public class GameLockingTimer extends CountDownTimer {

        GameLockingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            System.out.println("GameLockingTimer.onFinish");

            CacheBurster.getInstance().setStatsTimeCache();
            CacheBurster.getInstance().setFixturesTimeCache();
            CacheBurster.getInstance().setGamerCardTimeCache();
            // Deadline reached: the time caches are reset first, then polling is enabled and a
            // check is posted immediately.
            ManageTeamActivity.this.isAutoLockPollEnable = true;
            handlerAuto.removeCallbacksAndMessages(autoLockRunnable);
            handlerAuto.post(autoLockRunnable);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //show the 15 minute reminder once, shortly after 15 minutes are left

            if (!isZabiwaka15Minshown) {
                // Shows the reminder only while 900000 ms (15 × 60 × 1000) down to 850000 ms
                // remain, a window of about 50 one-second ticks. The flag keeps it to once per
                // activity. A timer started with under 850000 ms left never shows it.
                if ((millisUntilFinished <= 15 * 60 * 1000)
                        && (millisUntilFinished >= 850000)) {

                    onShowAssistMsg(GamerAssistantMessages.ga15MinText);
                    isZabiwaka15Minshown = true;
                }
            }
        }
    }

    private class AutoLockAsync extends AsyncTask<String, Void, String> {

        AutoLockInfo autoLockInfo;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = GlobalApplication.getInstance().getServicebaseurl()+"/api/live/mixed";
            String res = HandleJson.getInstance().strUrl(url).fetchJSON();
            try {
                autoLockInfo = new Gson().fromJson(res, AutoLockInfo.class);
            } catch (JsonSyntaxException e){
                e.printStackTrace();
                autoLockInfo = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Nothing happens unless the response parsed and has both data and value. A failed
            // fetch or a JSON syntax error leaves autoLockInfo null.
            if(autoLockInfo != null && autoLockInfo.getData()!=null && autoLockInfo.getData().getValue() !=null){

                if(!isAutoLockPollEnable) {

                    if(autoLockInfo.getData().getValue().getFixture() != null &&
                            1 == autoLockInfo.getData().getValue().getFixture().getIsLive()){
                        //case- a fixture is live, start polling now

                        isAutoLockPollEnable = true;
                        handlerAuto.removeCallbacksAndMessages(autoLockRunnable);
                        handlerAuto.post(autoLockRunnable);
                    } else {
                        //case- no fixture is live, wait until the deadline

                        long diff = 0;
                        // Both times are brought to the same "MM/dd/yyyy HH:mm:ss" form and parsed
                        // with one formatter, so diff is whole-second milliseconds. A deadline 10
                        // minutes after server time gives diff = 600000.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String todaysDateString = Utils.convertIntoDeadlineTimeFormat(GlobalApplication.getInstance().
                                getServerTime(), "MM/dd/yyyy HH:mm:ss");
                        String NewTime = autoLockInfo.getData().getValue().getDeadline();
                        try {
                            Date date = new Date(NewTime);
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            String time = format.format(date);
                            Date oldDate = formatter.parse(todaysDateString);
                            Date newDate =  formatter.parse(time);

                            long oldLong = oldDate.getTime();
                            long NewLong = newDate.getTime();
                            diff = NewLong - oldLong;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // diff is still 0 when the deadline or server time fails to parse, as well
                        // as on an exact match. Both cases start polling at once instead of
                        // starting a timer.
                        if(diff == 0){
                            isAutoLockPollEnable = true;
                            handlerAuto.removeCallbacksAndMessages(autoLockRunnable);
                            handlerAuto.post(autoLockRunnable);
                        } else{

                            // A deadline already passed gives a negative diff. CountDownTimer then
                            // finishes straight away and onFinish starts polling.
                            GameLockingTimer counter = new GameLockingTimer(diff, 1000);
                            counter.start();
                        }
                    }
                }
                //polling is running: check whether the fixture's lock state changed
                else {

                    // This branch runs only when a poll was already enabled. Each live result
                    // keeps the 30-second loop alive unless a lock change switches it off below.
                    isAutoLockPollEnable = true;
                    try {
                        if(autoLockInfo.getData().getValue().getFixture() !=null){
                            // Prefixing "" turns both values into strings, so the lock flag can be
                            // compared case-insensitively with the MatchIsLocked string cached for
                            // the same match id.
                            String mixFixtureMatchIsLocked = "" + autoLockInfo.getData().getValue().getFixture().getMatchIsLocked();
                            String matchId = "" + autoLockInfo.getData().getValue().getFixture().getMatchId();

                            if (UpcomingFixturesDataAccess.getInstance().gethMapMatchWiseFixtures()
                                    != null && UpcomingFixturesDataAccess.getInstance().gethMapMatchWiseFixtures().get(matchId) != null) {
                                String fixtMatchIsLocked = UpcomingFixturesDataAccess.getInstance().gethMapMatchWiseFixtures().get(matchId).MatchIsLocked;
                                // The fixture's lock state differs from the cached fixtures.
                                // Polling is switched off, the time caches are reset, and config
                                // and player info are reloaded.
                                if (!mixFixtureMatchIsLocked.equalsIgnoreCase(fixtMatchIsLocked)){
                                    isAutoLockPollEnable = false;
                                    CacheBurster.getInstance().setLeagueTimeCache();
                                    CacheBurster.getInstance().setStatsTimeCache();
                                    CacheBurster.getInstance().setAfterPointCalTimeCache();
                                    CacheBurster.getInstance().setUserteamApiTimeCache();
                                    CacheBurster.getInstance().getFixturesTimeCache();
                                    CacheBurster.getInstance().setGamerCardTimeCache();

                                    CacheBurster.getInstance().setGameDaysTimeCache();
                                    CacheBurster.getInstance().setPopupStatsTimeCache();
                                    CacheBurster.getInstance().setStatsTimeCache();
                                    CacheBurster.getInstance().setUserteamApiTimeCache();

                                    updateApisAfterGameLock();
                                }
                                handlerAuto.removeCallbacksAndMessages(autoLockRunnable);
                            }
                        }
                    }  catch (Exception e){

                    }
                }
            }
        }
    }

    public class ParseFantasyFixturesData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on the background thread in this order. hMapDeadLineRoundwise is read only
            // after the locked dates are set.
            UpcomingFixturesDataAccess.getInstance().parseUpcomingFixtures();
            UpcomingFixturesDataAccess.getInstance().setLockedDateTime();
            hMapDeadLineRoundwise = GlobalApplication.getInstance().gethMapRoundWiseLockedDate();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            rly_pbar.setVisibility(View.GONE);
            // Runs on the main thread after parsing. It scrolls the round strip to gameDayId
            // before the page and fixtures are set up for it.
            customManageTeamRound.setHorizontalScrollOnLoad(onClickMatchDay, gameDayId, userRoundInfo);
            setupPage(gameDayId);
            showHideFixtures();
        }
    }


    public class LivePointsScoringAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.d(" ", "Live api");
            PlayerDetailDataAccess.getInstance().updateLivePlayerDetails();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<PlayerLivePointsInfo> matchWisePlayerPoints = PlayerDetailDataAccess.getInstance().getLivePlayerDetails();

            // Cleared before refilling so stale live points never mix with the new response. A
            // null response leaves the list empty.
            playerLivePoints.clear();
            if (matchWisePlayerPoints != null) {
                playerLivePoints.addAll(matchWisePlayerPoints);
                getTotalLivePoints(playerLivePoints);

                liveplayerPointsArrayList.clear();
                if (liveplayerPointsArrayList != null) {
                    updateLivePlayerCardScores();
                }
                if (liveplayerPointsArrayList != null && playerPointsAdapter1 != null) {
                    updateLivePlayerCardScores();
                } else if (liveplayerPointsArrayList != null && playerPointsAdapter1 == null) {
                    updateLivePlayerCardScores();
                }
            }

            clearPlayerView();
            // Builds the formation string from the playing counts. With defenders "4", midfielders
            // "4" and forwards "2" it is "1-4-4-2-4".
            setupTeamNSubs("1-"+defplayingPlayers +"-"+
                            midplayingPlayers + "-"+fwdplayingPlayers+"-"+
                    "4");
            System.out.println();
        }
    }

    public class GetUserMyPointsData extends AsyncTask<String, Void, String> {
        String gamedayid="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the gameday id. No background work is done; the value is handed to
            // showMyPoints on the main thread.
            gamedayid = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                super.onPostExecute(s);
                if (null != progress && progress.isShowing())
                    progress.dismiss();

                rly_pbar.setVisibility(View.GONE);
                UserSquadInfo userInfo = UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
                showMyPoints(userInfo,gamedayid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class PlayerDetailAsync extends AsyncTask<Object, Void, Boolean> {

        CustomPlayerView playerView;
        String playerPositionList;
        String ifPlayer;
        private WeakReference<ManageTeamActivity> teamCreationActivityWeakReference;
        boolean playerDetailInfo = false;
        PlayerInfo playerInfo = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... params) {

            // Callers must pass four values in this order: PlayerInfo, CustomPlayerView, position
            // list, and mode. Mode "pts" loads details for pointsGamedayId; any other mode uses
            // gameDayId.
            if (params.length > 0) {
                playerInfo = (PlayerInfo) params[0];
                playerView = (CustomPlayerView) params[1];
                playerPositionList = String.valueOf(params[2]);
                ifPlayer = String.valueOf(params[3]);
                if(ifPlayer.equalsIgnoreCase("pts")){
                    playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(), pointsGamedayId);
                }
                else {
                    playerDetailInfo = PlayerDetailDataAccess.getInstance().updatePlayerDetail(playerInfo.getId(), gameDayId);
                }
            }
            return playerDetailInfo;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // The popup is built only if the activity still exists and is not finishing when the
            // background fetch returns.
            teamCreationActivityWeakReference = new WeakReference<ManageTeamActivity>(ManageTeamActivity.this);
            if (s) {
                PlayerDetailInfo playerDetailInfo = PlayerDetailDataAccess.getInstance().getPlayerDetailInfo();
                if ((teamCreationActivityWeakReference.get() != null) && (!teamCreationActivityWeakReference.get().isFinishing())) {
                    createPlayerPopup(playerInfo, playerView, playerPositionList, playerDetailInfo, ifPlayer);
                }
            } else {
                // A failed detail fetch shows no popup and clears isPopupClickAvailable.
                isPopupClickAvailable = false;
            }
        }
    }
}
