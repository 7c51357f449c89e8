package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mibeno.fantasywc.PickSquad.AddPlayerActivity;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PickSquadException;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomImageView;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.SimpleSpanBuilder;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.gamerassistant.GamerAssitLogic;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.splash.ui.SplashObservables;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.mibeno.fantasywc.squadcreation.TeamFilterDataAccess;
import com.mibeno.fantasywc.squadcreation.TeamFilterInfo;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import com.mibeno.fantasywc.teamselection.models.Value;
import com.mibeno.fantasywc.teamselection.models.autolock.AutoLockInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own match-day click listener, unread-count callback and
 * assistant-message callback.
 *
 * This screen manages the user's squad through several modes: viewing, substitution by drag and
 * drop, transfers with autofill, and wildcard play or cancel. Modes are tracked through string
 * flags in app preferences and through which middle layout is visible.
 *
 * Screen for managing the user's squad. It shows the wildcard and transfer panels in three places:
 * the main view, the remove-player view and the transfer-done view. Each control therefore exists
 * three times and must be updated together.
 *
 * Screen that binds and styles the team management views. It also implements the unread-count,
 * match-day click and assistant-message callbacks, so it can be handed to those sources as their
 * listener.
 *
 * Screen for managing the user's squad. It reacts to round taps, assistant messages and
 * unread-count updates through the interfaces it implements.
 *
 * Screen for managing a squad's starting line-up and bench. Each skill list in squadHashMap keeps
 * its starters first and its bench players after them. The three playing counts mark where
 * starters end in each list.
 *
 * Team management screen. It reads and writes the shared squad, playing XI, substitutes and
 * captain kept in DataAccessPlayerInfo, and switches the middle panels to match the current state.
 *
 * Screen for managing the squad. It reacts to player selection results, transfer and wildcard
 * state, and share results.
 *
 * Screen for managing a drafted squad. Each position row (GK, DF, MF, FW) and the substitute
 * column is filled with CustomPlayerView slots whose tags encode the skill id and the list index
 * the slot shows.
 *
 * Screen for managing the squad. Both maps are keyed by skill id. squadHashMap holds the current
 * players, where a null entry marks an empty slot, and oldsquadHashMap holds the squad it is
 * compared against. Its entries are read without null checks, so they must not be null.
 *
 * Team management screen that also hosts the formation and captain pickers as full-screen dialogs.
 *
 * Screen for viewing and managing the user's team. Changing the formation here swaps starters and
 * bench players between position groups and redraws the pitch.
 *
 * Screen for editing a saved squad: the starters are kept per skill id in squadHashMap, and the
 * bench players are kept in teamSubList.
 *
 * Screen for managing a squad on one match day. It handles in-match substitutions and the transfer
 * and wildcard confirmation popup, and it reloads when another match day is picked.
 *
 * Team management screen showing the squad as starters per line plus a substitutes column, and
 * restoring that layout when a player drag ends.
 *
 * Team screen whose panels, booster buttons and points view are switched by the round state
 * recorded for the selected gameday.
 *
 * Manage-team screen. It keeps the squad by skill id, the per-position transfer lists and the
 * transfer and substitution counters, and builds the player popup whose buttons change those
 * layouts.
 */
public class ManageTeamActivity extends  CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {

    // inner class for choose formation async
    class ChooseFormationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

        /**
         * Runs the formation parse off the UI thread. Any exception is printed and swallowed, so
         * the task always returns null and onPostExecute does no follow-up work. Callers cannot
         * tell from the result whether parsing succeeded.
         */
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


    /**
     * Which editing flow the team screen was entered from. modeCheck stays null until one is
     * assigned.
     */
    public enum ModeCheck{
        IS_FROM_TRANSFER, IS_FROM_SUBS
    }

    // inner class for share async
    class ImageShareAsync extends AsyncTask<String, Void, String> {
        /**
         * Filled from the execute arguments in doInBackground and read in onPostExecute, which
         * only runs after doInBackground has returned.
         */
        String finalImgGenerateUrl = "", finalImgShareurl = "";
        String isMyTeamOrPoint = "";

        @Override
        protected String doInBackground(String... strings) {
            // Needs at least three arguments in this order: generate URL, share URL, then the
            // my-team/points marker. Passing fewer throws ArrayIndexOutOfBoundsException on the
            // worker thread, and nothing gets shared.
            finalImgGenerateUrl = strings[0];
            finalImgShareurl = strings[1];
            isMyTeamOrPoint = strings[2];
            // The generate request is sent with the session cookie and completes before
            // onPostExecute hands out the share URL. Its response is not read here, so sharing
            // goes ahead whatever it returns.
            HandleJson.getInstance().strUrl(finalImgGenerateUrl).fetchJsonWithCookie();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so sharing can use the activity as its context.
            ImageShare.getInstance().shareMyTeamAndPointsUrl(ManageTeamActivity.this, finalImgShareurl, isMyTeamOrPoint);

        }
    }
    /**
     * Shows the spinner, then shows the user's points for one game day. The points come from squad
     * info already held by UserInfoDataAccess; doInBackground fetches nothing.
     */
    public class GetUserMyPointsData  extends AsyncTask<String, Void, String> {
        String gamedayid="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the game day id and must be passed, or the task throws before
            // onPostExecute runs.
            gamedayid = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // Either indicator may be showing. Both are cleared before showMyPoints, so an
                // exception there (caught below) does not leave a spinner on screen.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                rly_pbar.setVisibility(View.GONE);
                UserSquadInfo userInfo = UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
                showMyPoints(userInfo, gamedayid);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static final String ON_MYTEAM_TRANSFER = "onMyTeamTransfer";
    private static final String ON_MYTEAM_SUBS = "onMyTeamSubs";
    private static final String ON_BOARDING = "onBoarding";
    ManageTeamActivity teamCreationActivity;
	/**
	 * Static, so the live or non-live mode is shared by every instance of this screen and stays
	 * set after it is closed.
	 */
	public static boolean isLive = false;
    public static final String INTENT_SHOW_CONGRATULATION_POP = "isFromCongratulation";
    /**
     * transferMode starts at 0, which is UNLIMITED_TRANSFER.
     */
    public static final int UNLIMITED_TRANSFER = 0;
    public static final int LIMITED_TRANSFER = 1;
    public static final int ADD_PLAYER_RESULT_CODE =15;
    /**
     * Root view that most lookups in initialise search. It must be assigned before initialise
     * runs, because every container.findViewById call below dereferences it.
     */
    View container;
    ViewGroup header_layout;
    RelativeLayout rly_changeUpdateFixt;
    private RelativeLayout rly_noti;
    private TextView txt_noti;
    TextView tv_headertxt,tv_share, tv_done_resetTitle, tv_resetTitle, tv_exitTransfer;
    LinearLayout lly_myTeams, lly_boosters, lly_wildcard_subs, lly_formation, lly_wildcard_vp,lly_wildcard_live;
    LinearLayout lly_makeSubs_subclicked, lly_managetransfer_subclicked;
    RelativeLayout rly_pbar, rel_open_listing;
    TextView tv_scoresA, tv_scoresB;
    TextView txt_formationLabel, txt_formationValue, tv_autofillTitle,tv_share_points;
    TextView txt_subs_changes_made, txt_benchBoost, txt_transfer_made, tv_points_deducted_value, txt_transfer_made_value, tv_transfer_value, txt_will_be_applicable,txt_will_be_applicable1,
            tv_transferMode_available_bal2, tv_transferMode_available_bal2_value, tv_transferMode_available_bal1, tv_transferMode_available_bal;
    TextView txt_live_boosterinfo,txt_subs_boosterinfo,txt_boosterInfo_viewPoints;
    private LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw;
    private LinearLayout lin_mypoints_teamgk, lin_mypoints_teamdf, lin_mypoints_teammf, lin_mypoints_teamfw;
    private LinearLayout lin_mypoints_teamsubs;

    //Other Layouts
    private LinearLayout lin_teamsubs;
    public View.OnClickListener resetFormationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            resetCheckPopup("onBoarding");
        }
    };

    // Drag Drop
    private View.OnLongClickListener playerLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            // Dragging starts only when neither substitution nor transfer mode is on. Setting
            // isSubstitution to "1" below blocks further long presses and routes later taps to
            // substitutewithPlayer.
            if (!pref.getString("isSubstitution", "").equalsIgnoreCase("1")
                    && !pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {

                String playerObject = view.getTag().toString();
                String skillId = playerObject.toString().split("p")[0];
                String playerposition = playerObject.toString().split("p")[1];

                CustomPlayerView playerClicked = (CustomPlayerView)view;
                PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(playerposition));
                // Players with a red card or already substituted out cannot be dragged, and the
                // long press is still consumed.
                if(playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0"))
                {
                    onPlayerDragged=true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", true, playerInfo);

                    highlightappropSubs(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));
                    // The clip label carries the skill id and the text marks the drag source as
                    // "player". Substitute drags below use "subs".
                    ClipData clipdata = ClipData.newPlainText(skillId, "player");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                    view.startDrag(clipdata, builder, null, 0);
                }

            }
            // The long press is always consumed, even when no drag starts, so a plain click does
            // not also fire.
            return true;

        }
    };
    /**
     * This handles drops onto pitch slots.
     */
    private View.OnDragListener playerOnDrop = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            boolean result = true;
            int dragEvents = dragEvent.getAction();
            switch (dragEvents) {

                // Returning true for ACTION_DRAG_STARTED makes this view receive the rest of the
                // drag, including ACTION_DROP. Every later event returns false.
                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    System.out.println("Inside Player Drop Exited");
                    break;

                // The drop target's own tag, "<skill>p<position>", picks the pitch slot that
                // receives the dragged player.
                case DragEvent.ACTION_DROP:
                    System.out.println("Inside Player Drop");
                    String playerObject = view.getTag().toString();
                    String skillId = playerObject.toString().split("p")[0];
                    String playerposition = playerObject.toString().split("p")[1];
                    substitutewithPlayer(Integer.parseInt(playerposition),skillId);
                    result = false;
                    break;

                // ACTION_DRAG_ENDED reaches every listening view whether or not the drop landed.
                // Highlights are cleared here so that a drag released off-target still restores
                // the pitch.
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        unhighlightPlayersOnDragEnded();
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("ManageTeamActivity.onDragPlayerError:");
                    }
                    System.out.println("Inside Player Drag ended");
                    result = false;
                    break;

                default:
                    break;

            }
            return result;
        }
    };
    private View.OnLongClickListener subLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            if (!pref.getString("isSubstitution", "").equalsIgnoreCase("1")
                    && !pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {

                String playerObject = view.getTag().toString();
                String skillId = playerObject.toString().split("s")[0];
                String playerposition = playerObject.toString().split("s")[1];

                CustomPlayerView playerClicked = (CustomPlayerView)view;
                PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(playerposition));
                // A substitute can be dragged only if it is in the playing XI check or has "0"
                // minutes in the game. It must also have no red card and must not already be
                // substituted.
                if((isPlayingXiPlayer(playerInfo.getSkill(), playerInfo.getId()) || playerInfo.getMinutesInGame().equalsIgnoreCase("0")) && playerInfo.getIsRedCard().equalsIgnoreCase("0") && playerInfo.getIsSubstituted().equalsIgnoreCase("0"))
                {
                    onPlayerDragged=true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("isSubstitution", "1");
                    editor.commit();
                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", true, playerInfo);

                    highlightappropPlayers(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));
                    highlightSubsforPriority(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)), Integer.parseInt(playerposition));

                    ClipData clipdata = ClipData.newPlainText(skillId, "subs");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
                    view.startDrag(clipdata, builder, null, 0);
                }

            }
            return true;

        }
    };
    /**
     * This handles drops onto substitute slots.
     */
    private View.OnDragListener subsOnDrop = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            boolean result = true;
            int dragEvents = dragEvent.getAction();
            switch (dragEvents) {

                // Returning true here keeps this substitute slot registered for the drag, so
                // ACTION_DROP can reach it.
                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                // The substitute slot tag is "<skill>s<position>". Its position is what gets
                // passed to substituteSubs.
                case DragEvent.ACTION_DROP:
                    String playerObject = view.getTag().toString();
                    String skillId = playerObject.toString().split("s")[0];
                    String playerposition = playerObject.toString().split("s")[1];
                    substituteSubs(Integer.parseInt(playerposition),skillId);
                    result = false;
                    break;

                // Highlights are cleared on every drag end. A failure while clearing is logged and
                // does not stop the drag from finishing.
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        unhighlightPlayersOnDragEnded();
                    } catch (Exception e) {
                        System.out.println("ManageTeamActivity.onDragSubsError");
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;

            }
            return result;
        }
    };
    public View.OnClickListener  playerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isPopupClickAvailable) {
                try {
                    // Player views are tagged "<skillId>p<position>" on the pitch and
                    // "<skillId>s<position>" on the bench. The letter decides which branch runs,
                    // and any exception in handling the tap is swallowed by the outer catch.
                    String playerObject = v.getTag().toString();
                    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                    //Play Player
                    if (playerObject.toString().contains("p")) {
                        String skillId = playerObject.toString().split("p")[0];
                        String playerposition = playerObject.toString().split("p")[1];
                        int playerPosition = 0;
                        try {
                            playerPosition = Integer.parseInt(playerposition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("ManageTeamActivity.onClickPlayerError:");
                        }

                        // Position "-1" is not looked up in squadHashMap. It goes to
                        // managePlayerListNTransferMapInTransfer instead.
                        if (!playerposition.equalsIgnoreCase("-1")) {

                            // An occupied slot either substitutes, when substitution mode is on,
                            // or opens player details. An empty slot ("false") opens
                            // AddPlayerActivity.
                            if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("true")) {
                                if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                                    substitutewithPlayer(playerPosition, skillId);
                                } else {

                                    HandleJson.getInstance();
                                    boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                                    if (isNetWorkAvailable) {
                                        // The flag is raised before the detail task starts so that
                                        // repeated taps are ignored while it loads. The offline
                                        // branch lowers it again at once.
                                        isPopupClickAvailable = true;
                                        Utils.clearApplicationData(ManageTeamActivity.this);
                                        System.gc();
                                        // Only one detail task is kept. A still-running one is
                                        // cancelled before the new one starts.
                                        if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                                            playerDetailAsync.cancel(true);
                                            playerDetailAsync = null;
                                        }
                                        playerDetailAsync = new PlayerDetailAsync();
                                        playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)),
                                                v, Integer.parseInt(playerposition), "p");
                                    } else {
                                        isPopupClickAvailable = false;
                                        Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")) {

                                //AddPlayer
                                Intent intent = new Intent(ManageTeamActivity.this, AddPlayerActivity.class);
                                // Move the transfer entry of the player in this slot to the top of its list

                                if (DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId) != null) {
                                    // The transfer entry whose incoming player sits in this slot
                                    // is moved to the front of its skill's list.
                                    for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {
                                        String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                                        if (squadHashMap.get(skillId).get(playerPosition).getId().equalsIgnoreCase(transferlistPlayerId)) {
                                            TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                            DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0, transferinfo);
                                        }
                                    }
                                }

                                // Before opening the add screen, every pending transfer not yet
                                // marked transferred is unselected. Skill codes "1" to "4" match
                                // the goalkeeper, defender, midfielder and forward lists.
                                for (int i = 0; i < gktransferList.size(); i++) {
                                    if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                                    }
                                }
                                for (int i = 0; i < dftransferList.size(); i++) {
                                    if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                                    }
                                }

                                for (int i = 0; i < mftransferList.size(); i++) {
                                    if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                                    }
                                }

                                for (int i = 0; i < fwtransferList.size(); i++) {
                                    if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");
                                    }
                                }
                                intent.putExtra("Skill_Id", skillId);
                                intent.putExtra("Player_Id", "-1");
                                // Team and price filters are reset so the add screen opens
                                // unfiltered. setIsFromTransfer marks it as opened from a
                                // transfer.
                                TeamFilterDataAccess.getInstance().setSelectedTeam("");
                                TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                                DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
                                // Request code 15 identifies the result of the add-player screen.
                                startActivityForResult(intent, 15);
                            }
                        } else {
                            managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "p");
                        }

                    } else {
                        //Subs Player
                        pref.edit();
                        String skillId = playerObject.toString().split("s")[0];
                        String playerposition = playerObject.toString().split("s")[1];
                        int playerPosition = 0;
                        try {
                            playerPosition = Integer.parseInt(playerposition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("ManageTeamActivity.onClickSubsError:");
                        }
                        if (!playerposition.equalsIgnoreCase("-1")) {

                            if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("true")) {
                                if (pref.getString("isSubstitution", "").equalsIgnoreCase("1")) {
                                    substituteSubs(playerPosition, skillId);
                                } else {
                                    HandleJson.getInstance();
                                    boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                                    if (isNetWorkAvailable) {
                                        isPopupClickAvailable = true;
                                        if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                                            playerDetailAsync.cancel(true);
                                            playerDetailAsync = null;
                                        }
                                        playerDetailAsync = new PlayerDetailAsync();
                                        playerDetailAsync.execute(squadHashMap.get(skillId).get(Integer.parseInt(playerposition)),
                                                v, Integer.parseInt(playerposition), "s");
                                    } else {
                                        isPopupClickAvailable = false;
                                        Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (squadHashMap.get(skillId).get(Integer.parseInt(playerposition)).isPlayerSelected.equalsIgnoreCase("false")) {

                                Intent intent = new Intent(ManageTeamActivity.this, AddPlayerActivity.class);

                                // Unlike the pitch branch, this lookup has no null check for the
                                // skill's transfer list.
                                for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).size(); j++) {
                                    String transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j).inplayerId;
                                    if (squadHashMap.get(skillId).get(playerPosition).getId().equalsIgnoreCase(transferlistPlayerId)) {
                                        TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).get(j);
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).remove(j);
                                        DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(skillId).add(0, transferinfo);
                                    }
                                }

                                for (int i = 0; i < gktransferList.size(); i++) {
                                    if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
                                    }
                                }
                                for (int i = 0; i < dftransferList.size(); i++) {
                                    if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
                                    }
                                }

                                for (int i = 0; i < mftransferList.size(); i++) {
                                    if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
                                    }
                                }

                                for (int i = 0; i < fwtransferList.size(); i++) {
                                    if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                                        DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");
                                    }
                                }

                                intent.putExtra("Skill_Id", skillId);
                                intent.putExtra("Player_Id", "-1");
                                TeamFilterDataAccess.getInstance().setSelectedTeam("");
                                TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
                                DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
                                startActivityForResult(intent, 15);
                            }

                        } else {
                            managePlayerListNTransferMapInTransfer(skillId, playerObject, true, "s");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };
    private View.OnClickListener playerPointsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isPopupClickAvailable) {
                String playerObject = v.getTag().toString();
                String skill = "";
                String playerId = "";
                int playerPosition = 0;
                // Points views are tagged "<skill>pts<playerId>". Without "pts", skill and id stay
                // empty. The position passed to the task is always 0.
                if(playerObject.contains("pts")) {
                    skill = playerObject.split("pts")[0];
                    playerId = playerObject.split("pts")[1];
                }
                PlayerInfo info = Utils.getPlayerInfoFromList(skill, playerId);
                isPopupClickAvailable = true;
                HandleJson.getInstance();
                boolean isNetWorkAvailable = HandleJson.checkConnection(ManageTeamActivity.this);
                if (isNetWorkAvailable) {
                    isPopupClickAvailable = true;
                    if (playerDetailAsync != null && playerDetailAsync.getStatus() == AsyncTask.Status.RUNNING) {
                        playerDetailAsync.cancel(true);
                        playerDetailAsync = null;
                    }
                    playerDetailAsync = new PlayerDetailAsync();
                    playerDetailAsync.execute(info,v, playerPosition, "pts");
                }
                else {
                    isPopupClickAvailable = false;
                    Toast.makeText(ManageTeamActivity.this, transMap.get("somethingWrong"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnClickListener teambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_menuBtn:
                    toggleMenuButton();
                    break;
                case R.id.rlyfixt:
                    // This prevents the fixtures popup from being shown twice when the button is
                    // tapped repeatedly.
                    if (!FixturesPopup.newInstance().isAdded()) {
                        FixturesPopup.newInstance().setGameDayId(gameDayId).show(getSupportFragmentManager());
                    }
                    break;
                case R.id.rel_open_listing:
                    managePlayerListNTransferMapInTransfer("0", "", false, "");
                    break;
                case R.id.lin_formation:
                    selectFormationPopup();
                    break;
                case R.id.lin_teampickCaptain:
                    // This only records that the pick-captain button was tapped. The value is read
                    // elsewhere.
                    isPickCaptainClicked=1;
                    break;
            }
        }
    };
    private View.OnClickListener manageteambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lin_transferBtn:
                    // Entering transfer mode hides formation, share and boosters, shows the player
                    // listing, and redraws players and substitutes for transfers.
                    lly_formation.setVisibility(View.GONE);
                    rel_open_listing.setVisibility(View.VISIBLE);
                    rel_share.setVisibility(View.GONE);
                    SharedPreferences transferPref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor transferEditor = transferPref.edit();
                    // Mode flags are stored as the strings "1" and "0" in app preferences, and the
                    // listeners read them back. commit() writes synchronously, so a read right
                    // after sees the new value.
                    transferEditor.putString("isTransferOn", "1");
                    transferEditor.commit();
                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                    lly_boosters.setVisibility(View.INVISIBLE);
                    setAvailableBalanceatMiddleLayout();
                    displayPlayersNSubs();
                    displaySubsInd(true);
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamCMakeTransfer();
                    break;
                case R.id.lin_after_subs_reset_layout:
                    resetCheckPopup("onMyTeamSubs");
                    break;
                case R.id.img_after_transfer_resetBtn:
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                case R.id.lly_formation:
                    selectFormationPopup();
                    break;
                case R.id.tv_after_transfer_continueBtn:
                    transferContinue();
                    break;
                case R.id.lin_transfer_autoBtn:
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamAutoCompleteAction();
                    resetForAutofill();
                    remainingPlayer=0;
                    // A full squad is 15 players, so autofill has nothing to add.
                    if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() == 15) {
                        onShowAssistMsg("Already filled");
                    } else {

                        // The squad map is replaced with autofilled players before the budget
                        // check decides which middle layout to show.
                        squadHashMap = DataAccessPlayerInfo.getInstance().getNewRandomPlayers(ManageTeamActivity.this);
                        boolean isPopupDisplay = checkAllPlayerSelectedonAutoFill();
                        if (isPopupDisplay) {
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                        } else {
                            onShowAssistMsg("You do not have enough budget to use Auto fill");

                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.VISIBLE);

                        }
                        displayPlayersNSubs();
                        if (isPopupDisplay) {
                            maintainTransferListNCount();

                            transfersDone = 0;
                            // The transfer count is taken from the user's transfer lists after
                            // maintainTransferListNCount has updated them.
                            transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
                            // Four layouts share the middle area. Exactly one is made visible,
                            // chosen by whether the wildcard is available and whether any transfer
                            // was made.
                            if (!isWildCardAvailable) {
                                if (transfersDone > 0) {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                } else {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (transfersDone > 0) {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.VISIBLE);
                                } else {
                                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                                    lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                }
                            }
                            if (transfersDone != 0 && usersquad != null) {
                                if (!isWildCardAvailable) {
                                    double availableBudget = DataAccessPlayerInfo.getInstance().getAvailableBalance();
                                    tv_afterTransfer_first_line.setText(transMap.get("availBudget") + ": €" + availableBudget + "m");
                                    if (transfersDone > 1) {
                                        // In transfer mode 1 the number of transfers made is
                                        // shown. Any other mode shows free transfers as unlimited.
                                        if (transferMode == 1) {
                                            tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                        } else
                                            tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                    } else {
                                        if (transferMode == 1) {
                                            tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                        } else
                                            tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));

                                    }
                                    tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                                    tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.trans_confirm));

                                } else {
                                    wildCardButtonDisplay(usersquad);
                                    transferpointsdeducted = 0;
                                    try {
                                        // Points deducted are charged only for transfers beyond
                                        // the free allowance. For example, transfersDone 5,
                                        // subsAllowed 3 and SubsMinusValue 4 give (5 - 3) * 4 = 8.
                                        // If any of these strings fails to parse, the deduction
                                        // stays 0 and the free-transfer branch below is shown.
                                        if (transfersDone > Integer.parseInt(usersquad.subsAllowed)) {
                                            transferpointsdeducted = (transfersDone - Integer.parseInt(usersquad.subsAllowed)) * Integer.parseInt(usersquad.SubsMinusValue);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (transferpointsdeducted == 0) {
                                        tv_wildcard_transferInfo.setVisibility(View.GONE);
                                        lin_beyond_free_transfer.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                        tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                        // Free transfers left is the allowance minus the transfers
                                        // made. With subsAllowed 3 and transfersDone 1 this gives
                                        // 2. This branch runs only when no points were deducted,
                                        // so the result is never negative here.
                                        int freetransferLeft = Integer.parseInt(usersquad.subsAllowed) - transfersDone;
                                        tv_wildcard_transfer_count.setText(transMap.get("freeTransfers") + ": ");
                                        tv_wildcard_transfer_countvalue.setText(String.valueOf(freetransferLeft));
                                        tv_transfer_value1.setText(String.valueOf(freetransferLeft));

                                        // The stored count reads "left/total". With 2 left,
                                        // UserSubstitutions 2 and subsPending 1, it becomes "2/3".
                                        // When either field is null, subsAllowed is used as the
                                        // total instead.
                                        if (usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                                            int total = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                                            DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + total);
                                        } else {
                                            DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + usersquad.subsAllowed);
                                        }
                                    } else {
                                        tv_wildcard_transferInfo.setVisibility(View.GONE);
                                        lin_beyond_free_transfer.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);
                                        tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                        tv_wildcard_transfer_countvalue.setText(transfersDone + "");
                                        tv_wildcard_transfer_deductions.setText(transMap.get("pointsDeducted") + ": ");
                                        tv_wildcard_transfer_deductionsValue.setText(transferpointsdeducted + " " + transMap.get("pts"));

                                        // When the wildcard flag and the wildcard-taken flag are
                                        // both "1", transfers are shown as unlimited. The
                                        // deduction lines are then hidden even though a deduction
                                        // was computed above.
                                        if (usersquad.iSWildcard.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")) {
                                            tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                            tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));
                                            tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                            tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                        } else if (usersquad.iSWildcard.equalsIgnoreCase("0") && usersquad.ISWildcardTaken.equalsIgnoreCase("1")) {

                                        }
                                    }
                                }
                            } else {
                                lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                                lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                                lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                                lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                                // With no transfers, or no user squad loaded, the stored transfer
                                // lists are emptied and the screen returns to plain transfer mode.
                                DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                                tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                                tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.trans_confirm));
                            }

                            // The pitch is rebuilt from the current formation counts before the
                            // bench is refilled.
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);

                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            lin_teamsubs.removeAllViews();
                            // The bench holds 4 substitutes.
                            int max = 4;
                            placesubs(max);
                            displaySubsInd(true);
                            // Maintained transfer lists are cleared on both outcomes once the
                            // screen has been redrawn.
                            clearMaintianedList();
                        }
                        else
                        {
                            clearMaintianedList();
                        }
                    }
                    // The balance is refreshed on every autofill path, including the already-full
                    // one.
                    setAvailableBalanceatMiddleLayout();
                    break;
                case R.id.tv_wildcard_continue:
                    transferContinue();
                    break;
                case R.id.tv_cancelWildcard_continue:
                    transferContinue();
                    break;
                case R.id.lin_transfer_mode_cancelBtn:
                    rel_open_listing.setVisibility(View.GONE);
                    lin_middlelayoutdefmanagement.setVisibility(View.VISIBLE);
                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                    lly_formation.setVisibility(View.VISIBLE);
                    rel_share.setVisibility(View.VISIBLE);
                    lly_boosters.setVisibility(View.VISIBLE);

                    SharedPreferences cancelPref = GlobalApplication.getInstance().getAppPreferences();
                    clearMaintianedList();
                    SharedPreferences.Editor cancelEditor = cancelPref.edit();
                    // Cancelling transfer mode turns off both flags, so taps and long presses go
                    // back to normal handling.
                    cancelEditor.putString("isTransferOn", "0");
                    cancelEditor.putString("isSubstitution", "0");
                    cancelEditor.commit();
                    displayPlayersNSubs();
                    displaySubsInd(true);
                    break;

                //Substitution Mode
                case R.id.tv_after_subs_confirmBtn:
                    maintainSubsList();
                    String captainwithskill = null;
                    GlobalApplication.getInstance().getAppPreferences();
                    if (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() > 0) {
                        captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();

                        // A value without "c" means no captain is set, so the captain popup comes
                        // first.
                        if (captainwithskill.contains("c")) {
                            // A confirmation popup is shown only when points would be lost.
                            // Otherwise the team is submitted directly.
                            if (usersPointsDeduction > 0 || isCaptainChangeUserLoosePoints) {
                                confirmSubstitutionPopup();
                            } else {
                                SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                                submitYourManagedTeam.execute();

                            }
                        } else {
                            selectCaptainPopup();

                        }
                    } else {
                        // With no substitutions, a change from the default captain is still a
                        // change worth submitting.
                        if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getDefaultCaptain())) {
                            captainwithskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
                            if (captainwithskill.contains("c")) {
                                if (isCaptainChangeUserLoosePoints) {
                                    confirmSubstitutionPopup();
                                } else {
                                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                                    submitYourManagedTeam.execute();
                                }
                            } else {
                                selectCaptainPopup();
                            }
                        } else {
                            onShowAssistMsg("No changes made");
                        }
                    }
                    break;

                case R.id.lin_subs_mode_cancelBtn:
                    SharedPreferences onboardPref = GlobalApplication.getInstance().getAppPreferences();
                    // If a team was already obtained, the normal tabs are restored. Otherwise the
                    // onboarding layout is shown again.
                    if (onboardPref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                        setInitailContextualTabs(gameDayId);
                        clearMaintianedList();
                    } else {
                        lin_middlelayout_subsMode_management.setVisibility(View.GONE);
                        lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
                    }
                    SharedPreferences subsPref = GlobalApplication.getInstance().getAppPreferences();
                    SharedPreferences.Editor subsEditor = subsPref.edit();
                    subsEditor.putString("isSubstitution", "0");
                    subsEditor.putString("isTransferOn", "0");
                    subsEditor.commit();
                    clearPlayerView();
                    // The formation string is keeper, defenders, midfielders, forwards and bench.
                    // For example, 4-4-2 gives "1-4-4-2-4".
                    setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                    break;
                case R.id.lin_transfer_auto_reset:
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                //wildcard
                case R.id.lin_play_wildcard:
                // All three play-wildcard buttons open the same popup.
                case R.id.lin_transferdone_playwildcard:
                case R.id.lin_remove_player_playwildcard:
                    System.out.println("Wildcardplay");
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamPlayWidCardAction();
                    wildCardPopup();
                    break;
                // This returns from the cancel-wildcard summary to the play-wildcard summary.
                case R.id.tv_cancel_wildcard_btn:
                    isWildCardPlayed = false;
                    lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_playWildcard_complete_management.setVisibility(View.VISIBLE);
                    break;
                case R.id.lin_cancel_wildcard:
                // All three cancel buttons clear the played flag and apply the cancelled wildcard
                // state.
                case R.id.lin_transferdone_cancelwildcard:
                case R.id.lin_remove_player_cancelwildcard:
                    System.out.println("Wildcardcancel");
                    isWildCardPlayed = false;
                    setWildcardScenario(WILDCARD_CANCELED);
                    break;
                case R.id.rel_share:
                    shareImage("0");
                    break;
                case R.id.rel_upcoming_calendar1:
                    UpcomingFixturesDataAccess.getInstance().createCountryPopupDialog(ManageTeamActivity.this);
                    break;
                case R.id.rel_mypoint_share:
                    shareImage("1");
                    break;
                case R.id.lin_playwildcard_reset:
                    // The played flag is cleared before the reset popup so that a reset does not
                    // keep the wildcard as played.
                    isWildCardPlayed = false;
                    resetCheckPopup("onMyTeamTransfer");
                    break;
                case R.id.lin_cancel_wildcard_reset:
                    isWildCardPlayed = false;
                    resetCheckPopup("onMyTeamTransfer");
                    break;

            }
        }
    };
    /**
     * Keyed by skill id "2", "3" or "4", matched against the def, mid and fwd counts. A key
     * missing when a substitution runs throws, and the catch swallows the error.
     */
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    /**
     * This is the squad used for comparison and placeholders. Its lists are read at the same
     * indices as the current ones.
     */
    HashMap<String, ArrayList<PlayerInfo>> oldsquadHashMap = new HashMap<>();
	/**
	 * Substitutes in bench order; placesubs reads entry i for each bench slot, so it must hold at
	 * least as many entries as the formation's sub count.
	 */
	ArrayList<PlayerInfo> teamSubList = new ArrayList<PlayerInfo>();
    ListView  lv_upcomingFixtures;
    String boosterToastID = "default";

    ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoPlayingXiArrayList = new  ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> usersPlayerInfoPlayingSubsArrayList = new  ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> gkList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> difList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> midList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    ArrayList<UserSquadInfo.UsersPlayerInfo> fwdList = new ArrayList<UserSquadInfo.UsersPlayerInfo>();
    /**
     * This map is passed to DataAccessPlayerInfo after each removal is added to one of the four
     * lists below.
     */
    HashMap<String, ArrayList<TransferInfo>> transferHashMap = new HashMap<>();
    /**
     * These are the pending transfers per position, checked for entries whose isTransfered is
     * "false".
     */
    ArrayList<TransferInfo> gktransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> dftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> mftransferList = new ArrayList<TransferInfo>();
    ArrayList<TransferInfo> fwtransferList = new ArrayList<TransferInfo>();
    /**
     * An empty string means no formation is chosen yet, which the formation cancel button checks.
     * It must never be null, because that check calls equalsIgnoreCase on it.
     */
    String formationType = "";
    String formationStyle = "";
    /**
     * Starter counts kept as digit strings. They are parsed with Integer.parseInt, so the initial
     * "" makes a cross-skill substitution fail in the catch before any list moves.
     */
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";
    boolean onPlayerDragged = false;
    TextView txt_provisional_live_points_value,txt_provisional_points,tv_transfer_title1, tv_transfer_title, txt_wildcardused_live, tv_transfer_value1,txt_subs_round,txt_subs_round1, txt_subs_deadline,txt_subs_deadline1,tv_available_title1, txt_subs_changes_made1, txt_wildcardused_vp, txt_wildcardused_sub,tv_available_title, tv_points_deducted1,txt_points_dedeucted,txt_points_dedeucted_value,
            tv_points_deducted_value1,txt_auto_substitutions;
    LinearLayout rly_my_points_middle;
    LinearLayout lin_middlelayoutdefmanagement,lin_middlelayoutonBoarding;

    TextView txt_in,txt_out;

    RecyclerView lv_player_stats_points;
    TextView tv_formationStyle;
    String playerCardGamedayClicked;
    String playerId;
    ImageView img_all_image,img_masscot,   img_upComimgFixtLeft, img_upComimgFixtRight;
    ImageView img_team_creation_reset, img_transfer_auotFill, img_formationStyle;
    TextView tv_all_txt;
    LinearLayout f;


    public int isPickCaptainClicked = 0;
    public int isTeamConfirmed = 0;

    MyTransMap transMap;
    LinearLayout lin_teampickCaptain, lin_left_remove_wildcard, lin_left_remove_nowildcard;
    TextView txt_maxCaptain;
    RelativeLayout rel_menuBtn;
    CustomHorizontalMatchDays hz_matchdays;

    PlayerPopOverViewAdapter playerPointsAdapter1;

    UserRoundInfo userRoundInfo;
    UserSquadInfo usersquad;

    private ProgressDialog progress;

    private ModeCheck modeCheck;

    ArrayList<Integer> gameDayArrayList = new ArrayList<Integer>();

    /**
     * Game days are counted from 1. gameDayId starts at "1" to match.
     */
    public int currentGameDay = 1;
    public int tempCurrentDay = 0;
    /**
     * When zero, a captain change is the first change in substitution mode, and its message is
     * shown.
     */
    int subCount = 0;
    /**
     * Compared with usersquad.subsAllowed in the popup. Only transfers above that number show the
     * points deduction and the wildcard button.
     */
    int transfersDone = 0;

    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";
    /**
     * Bound to R.id.lly_custom_RoundStatus, not to an id matching this field's name, so searching
     * the layout for the field name will not find it.
     */
    CustomManageTeamRound customManageTeamRound;
    /**
     * While true, player and points taps are ignored so that only one detail popup is opened at a
     * time.
     */
    boolean isPopupClickAvailable = false;
    /**
     * Starts at "1" until set elsewhere. Inside shareImage a local of the same name, read from
     * preferences, hides this field.
     */
    String gameDayId = "1";
    ChooseFormationAsync chooseFormationAsync;


    ImageView img_after_subs_resetBtn, img_after_transfer_resetBtn;
    /**
     * The removal path passes 15 - (remainingPlayer + 1) to hidenShowAutoFill.
     */
    int remainingPlayer = 0;

    //Class Status of Wildcard
    private final int WILDCARD_USED = 1;
    private final int WILDCARD_CANCELED = 0;
    private final int WILDCARD_PLAYED = 2;
    private final int NO_WILDCARD = -1;
    boolean isWildCardAvailable = false;
    /**
     * 0 shows transfers as unlimited and 1 shows the limited count with deductions.
     * leftWildcardText ignores any other value.
     */
    int transferMode = 0;
    /**
     * Set in a field initializer, so it points at this activity from construction onward.
     */
    CustomManageTeamRound.OnClickMatchDay onClickMatchDay = this;

    LinearLayout lin_play_wildcard, lin_cancel_wildcard, lin_remove_player_playwildcard, lin_remove_player_cancelwildcard;
    LinearLayout lin_free_transfer1, lin_previous_points_deduction, lin_previous_points_deduction1;

    TextView tv_play_card, tv_cancel_wildcard, tv_remove_play_card, tv_remove_cance_card, tv_points_deducted,
            tv_cancel_wildcard_w, tv_remove_play_card_w, tv_remove_cance_card_w,
            tv_play_card_w;

    RelativeLayout rlyfixt, rly_left_fixtures, rly_right_fixtures;

    TextView tv_def_deadline_info, tv_def_deadline_info1, tv_def_deadline_date, tv_def_deadline_date1;
    TextView tv_makeTransfer_btn;

    LinearLayout lin_transferBtn, lin_transfer_mode_cancelBtn, lin_subs_mode_cancelBtn,
            lin_transfer_autoBtn, lin_transfer_auto_reset, lin_resetPlayers, lin_formation, lin_after_subs_reset_layout;

    TextView tv_afterTransfer_first_line, tv_afterTransfer_second_line, tv_subs_cancel_btn,
            tv_subsDone_reset_title, tv_afterRemoving_text;
    /**
     * Bound to R.id.img_headerchat; the id and the field name differ.
     */
    ImageView imgChat;
    LinearLayout lin_middlelayout_transferMode_management, lin_middlelayout_transfer_complete_management, lin_middlelayout_subsMode_management, lin_middlelayout_subs_complete_management,
            lin_cancel_wildcard_parent, lin_play_wildcard_parent,
            lin_playwildcard_reset, lin_cancel_wildcard_reset,

            lin_middlelayout_playerRemoved_management, lin_middlelayout_playWildcard_complete_management,
            lin_middlelayout_cancelWildcard_complete_management, lin_middlelayout_duringMatchday_management;

    TextView tv_after_subs_confirmBtn, tv_after_transfer_continueBtn,
            tv_aftersubs_firstLine, tv_aftersubs_secondLine, tv_aftersubs_subCount, tv_wildcard_continue, tv_cancel_wildcard_btn, tv_cancelWildcard_continue,
            tv_wildcard_transfer_count, tv_wildcard_transfer_countvalue, tv_wildcard_transfer_deductions,

    tv_wildcard_transfer_deductionsValue, tv_wildcard_play_resetTitle, tv_wildcard_transferInfo,
            tv_transferdone_unlimited, tv_transferdone_free_transfer, tv_onBoarding_reset_title,
            tv_transfer_done_cance_card, tv_transfer_done_cance_card_w, tv_transfer_done_play_card, tv_transfer_done_play_card_w;

    ArrayList<MyPointsMdInfo> mdValueList;

    LinearLayout lin_beyond_free_transfer;

    private ArrayList<String> permissions;
    LinearLayout lin_free_transfer, lin_wildcard, lly_middlelayout,
            lin_transferdone_cancelwildcard, lin_removeplayer_wildcard, lin_transferdone_playwildcard,
            lin_transferdone_wildcard, lin_transferdone_unlimited_transfer, lin_transferdone_limited_transfer;
    RelativeLayout rel_share, rel_upcoming_calendar1, rel_mypoint_share;
    LinearLayout lin_my_team_parent, lin_my_points_parent;
    ArrayList<UpcomingFixtInfo> upcomingFixtInfoArrayList;
    /**
     * Reset to 0 on each maintainSubsList call, then summed from the points of starters moved to
     * the bench.
     */
    int usersPointsDeduction = 0;
    SharedPreferences pref = null;
    boolean isActivityResult = false;
    SplashObservables splashObservables;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	/**
	 * Keyed by gameday id. Every lookup of gameDayId assumes an entry exists; a missing key throws
	 * a NullPointerException before the null check on isGameType.
	 */
	HashMap<String, RoundStatusInfo> hMapRoundStatus;
    boolean isOnCreateRunned = false;


    HashMap<String, String> hMapDeadLineRoundwise;

    LivePointsScoringAsync livePointsScoringAsync = null;
    ArrayList<PlayerLivePointsInfo> playerLivePoints = new ArrayList<PlayerLivePointsInfo>();
    HashMap<String, ArrayList<UpcomingFixtInfo>> hmapFixturesGameDay;
    ArrayList<PointsDistributionInfo> liveplayerPointsArrayList = new ArrayList<PointsDistributionInfo>();

    /**
     * Reassigned on every createPlayerPopup call, so it always refers to the most recent popup.
     */
    Dialog playerdialog;

    LinearLayout lin_middlelayout_live_management;

    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_gkList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_defList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_midList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_fwdList;
    ArrayList<UserSquadInfo.UsersPlayerInfo> mypoints_subList;

    Handler handlerLive, handlerAuto;
    Runnable liveRunnable, autoLockRunnable;
    AutoLockAsync autoLockAsync;
    GameLockingTimer gameLockingTimer;
    boolean isAutoLockPollEnable = false;

    boolean isZabiwaka15Minshown = false;

    boolean isWildCardPlayed = false;
    /**
     * Points lost for transfers beyond the free allowance. It is recomputed only while a wildcard
     * is available.
     */
    int transferpointsdeducted = 0;
    String pointsGamedayId = "";
    String pointsPhaseId = "";

    /**
     * Set by makeNewCaptain when the captain being replaced already has positive points.
     * showCaptain then asks for confirmation instead of submitting straight away, but only when
     * transfers are off.
     */
    boolean isCaptainChangeUserLoosePoints = false;
    boolean isChecked = false;

    /**
     * Set only when the limited mode finds earlier deductions (subsPending below zero); otherwise
     * they keep their previous values.
     */
    int usersdbTotalTransfersDone = 0;
    int usersdbTotalDeductions = 0;


    //Create ImageAsycTask Class
    ImageShareAsync imageShareAsync;
    PlayerDetailAsync playerDetailAsync;
    GetUserMyPointsData getUserMyPointsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentContainer= (FrameLayout) findViewById(R.id.content_container);
        container= LayoutInflater.from(this).inflate(R.layout.activity_team_manage,contentContainer,true);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        try {
            permissions = new ArrayList<>();
            teamCreationActivity = this;
            isPopupClickAvailable = false;
            isPopupClickAvailable = false;

            AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamLanding();


            initialise();
            isCaptainChangeUserLoosePoints = false;
            transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
            setstaticTranslations();


            if (getIntent().getExtras() != null) {
                if (getIntent().getStringExtra("teamCreationMsg") != null) {
                    selectStep2CompletePopup();
                }
                if ("isFromCongratulation".equalsIgnoreCase(getIntent().getExtras().getString("isFromCongratulation"))) {
                    congratulationPopUp();
                }
            }

            pref = GlobalApplication.getInstance().getAppPreferences();
            try {
                // The round comes from the "gameDay" extra only if it is present and non-empty.
                // Otherwise, or on any exception, the stored "gamedayId" is used, which may be "".
                if (getIntent().getExtras() != null) {
                    if (getIntent().getStringExtra("gameDay") != null && !getIntent().getStringExtra("gameDay").equalsIgnoreCase("")) {
                        gameDayId = getIntent().getStringExtra("gameDay");
                    } else {
                        gameDayId = pref.getString("gamedayId", "");
                    }
                } else {
                    gameDayId = pref.getString("gamedayId", "");
                }
            } catch (Exception e) {
                gameDayId = pref.getString("gamedayId", "");
            }

            // The formation list is loaded only while it is empty. Parsing runs off the main
            // thread and does nothing when it finishes.
            if (TeamSelectionDataAccess.getInstance().getChooseFormationInfoArrayList().isEmpty()) {
                ChooseFormationAsync chooseFormationAsync = new ChooseFormationAsync();
                chooseFormationAsync.execute();
            }


            myTeamClickListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is full width and a quarter of the screen tall, for example 1920 px tall gives
     * 480. The background is dimmed to 0.8.
     */
    public void congratulationPopUp() {
        final Dialog dialog = new Dialog(this, R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.800000f;
        dialog.setContentView(R.layout.congratulation_pop_up);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = (int) (displaymetrics.heightPixels * 0.25);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        TextView tv_md_status = (TextView) dialog.findViewById(R.id.tv_md_status);
        TextView tv_emptyView = (TextView) dialog.findViewById(R.id.tv_emptyView);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        tv_md_status.setTypeface(FontTypeSingleton.getInstance(this.getApplicationContext()).getOpenSanBold());
        tv_emptyView.setTypeface(FontTypeSingleton.getInstance(this.getApplicationContext()).getOpenSanRegular());
        tv_emptyView.setText(transMap.get("teamCreationSuccess"));
        tv_md_status.setText(transMap.get("conratulations"));
        // Only the close icon shows the mascot message before dismissing; a touch outside cancels
        // the dialog without it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.setZabivakaDialog(ManageTeamActivity.this, GamerAssistantMessages.goToLeagues, img_masscot);
                dialog.dismiss();
            }
        });
        if (dialog!=null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * The transfer count and player views are reset before the new round id is stored and the
     * maintenance check runs.
     */
    private void setUpManageTeam(String gameDayId){
        setRoundChangeInitialstates();
        clearPlayerView();
        this.gameDayId = gameDayId;
        checkNRunMaintAsync(this);
    }

    private void setRoundChangeInitialstates(){
        transfersDone = 0;
        if(rel_open_listing!=null){
            rel_open_listing.setVisibility(View.GONE);
        }
    }


    /**
     * All listeners are set in one try block, so the first null view stops every later call,
     * including the reset-button setup at the end.
     */
    public void myTeamClickListeners() {
        try{
            rel_menuBtn.setOnClickListener(teambuttonClick);
            rlyfixt.setOnClickListener(teambuttonClick);
            lin_formation.setOnClickListener(teambuttonClick);
            rel_open_listing.setOnClickListener(teambuttonClick);

            lly_formation.setOnClickListener(manageteambuttonClick);
            lin_transferBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_mode_cancelBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_autoBtn.setOnClickListener(manageteambuttonClick);
            lin_transfer_auto_reset.setOnClickListener(manageteambuttonClick);
            tv_after_transfer_continueBtn.setOnClickListener(manageteambuttonClick);

            tv_wildcard_continue.setOnClickListener(manageteambuttonClick);
            tv_cancelWildcard_continue.setOnClickListener(manageteambuttonClick);


            lin_after_subs_reset_layout.setOnClickListener(manageteambuttonClick);
            tv_after_subs_confirmBtn.setOnClickListener(manageteambuttonClick);
            img_after_transfer_resetBtn.setOnClickListener(manageteambuttonClick);
            lin_subs_mode_cancelBtn.setOnClickListener(manageteambuttonClick);
            tv_cancel_wildcard_btn.setOnClickListener(manageteambuttonClick);
            lin_playwildcard_reset.setOnClickListener(manageteambuttonClick);
            lin_cancel_wildcard_reset.setOnClickListener(manageteambuttonClick);

            lin_play_wildcard.setOnClickListener(manageteambuttonClick);
            lin_cancel_wildcard.setOnClickListener(manageteambuttonClick);

            lin_remove_player_playwildcard.setOnClickListener(manageteambuttonClick);
            lin_remove_player_cancelwildcard.setOnClickListener(manageteambuttonClick);

            lin_transferdone_playwildcard.setOnClickListener(manageteambuttonClick);
            lin_transferdone_cancelwildcard.setOnClickListener(manageteambuttonClick);

            rel_upcoming_calendar1.setOnClickListener(manageteambuttonClick);
            rel_share.setOnClickListener(manageteambuttonClick);
            rel_mypoint_share.setOnClickListener(manageteambuttonClick);




            // setOnClickListener also makes the view clickable, so setClickable(false) must come
            // after it or the reset button would stay active.
            lin_resetPlayers.setOnClickListener(resetFormationListener);
            lin_resetPlayers.setClickable(false);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void setupPage(String gameDayId) {
        hMapRoundStatus = UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo();

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // A stored team name decides the mode: non-empty shows the existing team, empty shows
        // onboarding with a default 3-4-3 and the formation popup.
        if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
            rly_noti.setVisibility(View.INVISIBLE);
            rel_share.setVisibility(View.VISIBLE);
            if (GlobalApplication.getInstance().isChatEnable()) {
                imgChat.setVisibility(View.VISIBLE);
            } else {
                imgChat.setVisibility(View.GONE);
            }
            // Each setup clears the substitution and transfer flags (stored as the string "0"), so
            // the page always opens outside those modes.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            editor.putString("isTransferOn", "0");
            editor.commit();
            usersquad = UserInfoDataAccess.getUserInfoDataAccess().getUerSquadInfo();
            // Free transfers for the round are set from the squad's subsAllowed.
            DataAccessPlayerInfo.getInstance().setFreetransferCountCal(usersquad.subsAllowed);
            lly_formation.setVisibility(View.VISIBLE);
            setInitailContextualTabs(gameDayId);
            showAndHideViewPoints();
            setUpBoosters(usersquad);
            // Any running poll is stopped and isLive reset before the round's game type decides
            // again.
            stopLiveHandler();
            isLive = false;
            // hMapRoundStatus must hold an entry for gameDayId; a missing round makes get() return
            // null and this line throws.
            if(hMapRoundStatus.get(gameDayId).isGameType ==  UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME){
                isLive = true;
                // Poll live data every 30 seconds while the game is running
                if(handlerLive==null) {
                    handlerLive = new Handler();
                    liveRunnable =new Runnable() {
                        @Override
                        public void run() {
                            checknRunAsync();
                            // The runnable reschedules itself every time it runs, so polling only
                            // ends once handlerLive is null; a non-null handler keeps it running.
                            if(handlerLive!=null) {
                                handlerLive.postDelayed(this, 30 * 1000);
                            }
                        }
                    };
                    handlerLive.post(liveRunnable);
                }
            }
            // gameDayId must be a numeric string here; parseInt throws on an empty or non-numeric
            // id, such as the "" default from preferences.
            currentGameDay = Integer.parseInt(gameDayId);
            tempCurrentDay = Integer.parseInt(gameDayId);
            transferLogic(usersquad);
            String gamedaypoints = pref.getString(GlobalApplication.USER_GAMEDAY_POINTS, "");
            if (gamedaypoints.length() > 0 && getIntent().getExtras() != null && getIntent().getStringExtra("tab") != null && getIntent().getStringExtra("tab").equalsIgnoreCase("mypoints")) {
            }
            lin_middlelayoutonBoarding.setVisibility(View.GONE);
            tv_def_deadline_info.setText(transMap.get("deadlineRound"));
            tv_def_deadline_info1.setText(transMap.get("deadlineRound"));


            String deadline1 = hMapDeadLineRoundwise.get(gameDayId);
            String timeRequiredFormat = Utils.getTimeinRequiredFormat(deadline1, "MMM dd, yyyy, hh:mm aa", "MMMM dd yyyy, HH:mm");

            // If formatting returns an empty string, the raw deadline text is shown instead.
            tv_def_deadline_date.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormat.equalsIgnoreCase("") ? deadline1 : timeRequiredFormat));
            tv_def_deadline_date1.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormat.equalsIgnoreCase("") ? deadline1 : timeRequiredFormat));


            // The template is filled in before formatting, so when formatting throws, both subs
            // labels show the template with the unformatted deadline.
            String dateUntillSubs = transMap.get("cet").replace("{{DATETIME}}", hMapDeadLineRoundwise.get(gameDayId));
            try {
                String  timeRequiredFormatSubs = Utils.getTimeinRequiredFormat(dateUntillSubs, "MMM dd, yyyy, hh:mm aa", "MMMM dd yyyy, HH:mm");
                txt_subs_deadline1.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormatSubs));
                txt_subs_deadline.setText(transMap.get("cet").replace("{{DATETIME}}", timeRequiredFormatSubs));
            } catch (Exception e) {
                txt_subs_deadline1.setText(dateUntillSubs);
                txt_subs_deadline.setText(dateUntillSubs);
                e.printStackTrace();
            }



            txt_subs_round.setText(transMap.get("rd" + gameDayId));
            txt_subs_round1.setText(transMap.get("rd" + gameDayId));
            String teamName = pref.getString("TeamName", "");
            tv_headertxt.setText(teamName);


            DataAccessPlayerInfo.getInstance().managePlayerList(usersquad, gameDayId);
            DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(usersquad.mDCompId);

            setformationInd();
            formationStyle = Utils.getFormationStyle(usersquad.mDCompId);


            try {
                // For a style like "3-4-3" this gives "3", "4" and "3". If there are fewer than
                // three parts, the catch leaves the earlier values in place.
                defplayingPlayers = formationStyle.split("-")[0];
                midplayingPlayers = formationStyle.split("-")[1];
                fwdplayingPlayers = formationStyle.split("-")[2];
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ManageTeamActivity.onCreateError");
            }

            formationType = formationStyle;

            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
            transferHashMap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();
            // Each position key is replaced with this activity's own list, so whatever the map
            // held under these keys is dropped.
            transferHashMap.put(GlobalApplication.GK_ID, gktransferList);
            transferHashMap.put(GlobalApplication.DF_ID, dftransferList);
            transferHashMap.put(GlobalApplication.MF_ID, mftransferList);
            transferHashMap.put(GlobalApplication.FW_ID, fwtransferList);


            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();

            // Both captain values are read after createOldMap and before setupTeamNSubs, so they
            // hold the captain as loaded for this round.
            createOldMap(squadHashMap);
            transferoldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            oldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            clearPlayerView();
            // The spec is the fixed 1, then the three formation counts, then a fixed 4; for 3-4-3
            // that is 1+3+4+3+4 = 15 players.
            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");

            // activeTour defaults to "1"; points are shown only when it is "0", and the team view
            // only when a live game is running.
            if (pref.getString("activeTour", "1").equalsIgnoreCase("0") && UpcomingFixturesDataAccess.getInstance().isGameType ==  UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
                lin_my_team_parent.setVisibility(View.VISIBLE);
                lin_my_points_parent.setVisibility(View.VISIBLE);
            }
            else if (pref.getString("activeTour", "1").equalsIgnoreCase("0")) {
                lin_my_team_parent.setVisibility(View.GONE);
                lin_my_points_parent.setVisibility(View.VISIBLE);
            }

        } else if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            rel_share.setVisibility(View.GONE);
            lockDrawer();
            rly_noti.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
            lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("isSubstitution", "0");
            editor.commit();
            rel_menuBtn.setVisibility(View.GONE);
            creatingTeamwithPosition("3", "4", "3");
            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            setupTeamNSubs("1-3-4-3-4");
            selectFormationPopup();
        }

        // The flag is consumed once: setting it back to false keeps the team-saved message from
        // showing again.
        if (getIntent().getExtras() != null) {
            boolean isTeamSubMitted = getIntent().getBooleanExtra("isTeamSubMitted", false);
            if (isTeamSubMitted) {
                getIntent().putExtra("isTeamSubMitted", false);
                String isBoosterValue = getIntent().getStringExtra("isBoosterValue");
                // The message shows only when isBoosterValue is neither "1" nor "2"; otherwise it
                // is skipped and boosterToastID goes back to "default".
                if (!"1".equalsIgnoreCase(isBoosterValue) && !"2".equalsIgnoreCase(isBoosterValue)) {
                    onShowAssistMsg(transMap.get("teamSaved"));
                }else{
                    boosterToastID = "default";
                }
            }
            // Clearing the gameDay extra means later reads in onCreate fall through to the
            // "gamedayId" preference.
            getIntent().putExtra("gameDay", "");
        }
    }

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
            handlerLive.removeCallbacks(liveRunnable);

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
                // The countdown to the deadline is started again by the check onResume runs.
                if (gameLockingTimer != null) {
                    gameLockingTimer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Snapshots the squad as per-player copies from getTempPlayerInfo, so later edits to
	 * squadHashMap do not reach oldsquadHashMap. It reads keys "1" to "4" but stores under GK_ID,
	 * DF_ID, MF_ID and FW_ID; the puts come after all four loops, so if any of the four lists is
	 * missing nothing is stored.
	 */
	private void createOldMap(
			HashMap<String, ArrayList<PlayerInfo>> squadHashMap) {
		try {
			ArrayList<PlayerInfo> oldgkList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> olddfList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> oldmfList = new ArrayList<PlayerInfo>();
			ArrayList<PlayerInfo> oldfwList = new ArrayList<PlayerInfo>();

			oldgkList.clear();
			olddfList.clear();
			oldmfList.clear();
			oldfwList.clear();

			for (int i = 0; i < squadHashMap.get("1").size(); i++) {
				oldgkList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("1").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("2").size(); i++) {
				olddfList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("2").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("3").size(); i++) {
				oldmfList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("3").get(i)));
			}
			for (int i = 0; i < squadHashMap.get("4").size(); i++) {
				oldfwList.add(DataAccessPlayerInfo.getInstance()
						.getTempPlayerInfo(squadHashMap.get("4").get(i)));
			}

			oldsquadHashMap.put(GlobalApplication.getInstance().GK_ID, oldgkList);
			oldsquadHashMap.put(GlobalApplication.getInstance().DF_ID, olddfList);
			oldsquadHashMap.put(GlobalApplication.getInstance().MF_ID, oldmfList);
			oldsquadHashMap.put(GlobalApplication.getInstance().FW_ID, oldfwList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a five-part formation "GK-DF-MF-FW-SUBS", e.g. "1-4-4-2-4" places 1 keeper, 4
	 * defenders, 4 midfielders, 2 forwards and 4 substitutes. All five numbers are parsed before
	 * anything is placed, so a string with fewer parts or a non-number places nothing; an
	 * exception thrown while placing one row stops every later row.
	 */
	private void setupTeamNSubs(String teamformationStyle) {
		try {
			if (!teamformationStyle.equalsIgnoreCase("")
					&& teamformationStyle.contains("-")) {
				String[] arrayofsquadformation = new Utils().splitString(
						teamformationStyle, "-");
				int teamgoalkeeperCount = Integer
						.parseInt(arrayofsquadformation[0]);
				int teamdefenderCount = Integer
						.parseInt(arrayofsquadformation[1]);
				int teammidfielderCount = Integer
						.parseInt(arrayofsquadformation[2]);
				int teamforwardCount = Integer
						.parseInt(arrayofsquadformation[3]);
				int teamsubCount = Integer.parseInt(arrayofsquadformation[4]);
				placeGK(teamgoalkeeperCount);
				placeDF(teamdefenderCount);
				placeMF(teammidfielderCount);
				placeFW(teamforwardCount);
				placesubs(teamsubCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void placeGK(int teamgoalkeeperCount) {

		for (int i = 0; i < teamgoalkeeperCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;
			CustomPlayerView teamgoalkeeper = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().GK_ID;
			// The loop runs to the formation count, not the list size, so the keeper list must
			// hold at least that many entries; a shorter list throws from get(i) and the catch in
			// setupTeamNSubs ends placement there.
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						// There is no break, so when several live-point entries hold this player
						// for the current game day, the last one in the list wins. Entries for
						// other game days are ignored, and the match is case-insensitive.
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						// With no matching entry the player is still drawn in live mode, with null
						// points.
						if (livepoints != null) {
							teamgoalkeeper.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamgoalkeeper.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamgoalkeeper.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {
					teamgoalkeeper.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				// tag is "<skill id>p<index in squad list>"
				teamgoalkeeper.setTag(id + "p" + i);
				teamgoalkeeper.setOnClickListener(playerClick);

				// Long-click and drag are attached only when round status exists and the current
				// game day is not in a live game; with no status map no player can be dragged. The
				// map must contain gameDayId, or get() returns null and this throws.
				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamgoalkeeper.setOnLongClickListener(playerLongClick);
						teamgoalkeeper.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamgoalkeeper, lin_teamgk, teamgoalkeeperCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the DF_ID list and the defender row.
	 */
	private void placeDF(int teamdefenderCount) {

		for (int i = 0; i < teamdefenderCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;
			CustomPlayerView teamdefender = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().DF_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamdefender.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamdefender.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamdefender.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teamdefender.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teamdefender.setTag(id + "p" + i);
				GlobalApplication.getInstance().getAppPreferences();

				teamdefender.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamdefender.setOnLongClickListener(playerLongClick);
						teamdefender.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamdefender, lin_teamdf, teamdefenderCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the MF_ID list and the midfielder row.
	 */
	private void placeMF(int teammidfielderCount) {

		for (int i = 0; i < teammidfielderCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teammidfielder = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().MF_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teammidfielder.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teammidfielder.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teammidfielder.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teammidfielder.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teammidfielder.setTag(id + "p" + i);
				GlobalApplication.getInstance().getAppPreferences();

				teammidfielder.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teammidfielder.setOnLongClickListener(playerLongClick);
						teammidfielder.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teammidfielder, lin_teammf, teammidfielderCount);

			}

		}
	}

	/**
	 * Same steps as placeGK for the FW_ID list and the forward row.
	 */
	private void placeFW(int teamforwardCount) {

		for (int i = 0; i < teamforwardCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teamforward = new CustomPlayerView(this);

			String id = GlobalApplication.getInstance().FW_ID;
			if (squadHashMap.get(id) != null
					&& !squadHashMap.get(id).isEmpty()
					&& squadHashMap.get(id).get(i) != null) {

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(squadHashMap.get(id).get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(squadHashMap
															.get(id).get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(squadHashMap.get(id)
												.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamforward.setPlayerLiveData(
									squadHashMap.get(id).get(i), livepoints,
									false, gameDayId);
						} else {
							teamforward.setPlayerLiveData(
									squadHashMap.get(id).get(i), null, false,
									gameDayId);
						}

					} else {
						teamforward.setPlayerLiveData(squadHashMap.get(id)
								.get(i), null, false, gameDayId);
					}
				} else {

					teamforward.setData(squadHashMap.get(id).get(i)
							.getPlayerDisplayName(), "fixtures", false,
							squadHashMap.get(id).get(i).getTeamId(), false,
							false, squadHashMap.get(id).get(i).getIsCaptain(),
							false, squadHashMap.get(id).get(i));
				}
				teamforward.setTag(id + "p" + i);

				teamforward.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamforward.setOnLongClickListener(playerLongClick);
						teamforward.setOnDragListener(playerOnDrop);
					}
				}
				plotPlayer(teamforward, lin_teamfw, teamforwardCount);

			}

		}
	}

	private void placesubs(int teamsubCount) {

		for (int i = 0; i < teamsubCount; i++) {
			PlayerLiveStatsNPointsInfo livepoints = null;

			CustomPlayerView teamsub = new CustomPlayerView(this);

			if (teamSubList != null && !teamSubList.isEmpty()
					&& teamSubList.get(i) != null) {

				// A bench position of "0" is replaced with the 1-based slot the sub is drawn in,
				// e.g. the third sub becomes "3". This changes the shared PlayerInfo, not just the
				// view.
				if (teamSubList.get(i).getBenchPosition()
						.equalsIgnoreCase("0"))
					teamSubList.get(i).setBenchPosition(String.valueOf(i + 1));

				if (isLive) {

					if (playerLivePoints.size() > 0) {
						for (int j = 0; j < playerLivePoints.size(); j++) {
							if (playerLivePoints.get(j).playerLiveStatsNPointsInfoHashMap
									.get(teamSubList.get(i).getId()) != null
									&& gameDayId
											.equalsIgnoreCase(playerLivePoints
													.get(j).playerLiveStatsNPointsInfoHashMap
													.get(teamSubList.get(i)
															.getId()).playerPoints.GamedayId)) {
								livepoints = playerLivePoints
										.get(j).playerLiveStatsNPointsInfoHashMap
										.get(teamSubList.get(i).getId());
							}
						}

						if (livepoints != null) {
							teamsub.setPlayerLiveData(teamSubList.get(i),
									livepoints, true, gameDayId);
						} else {
							teamsub.setPlayerLiveData(teamSubList.get(i),
									null, true, gameDayId);
						}

					} else {
						teamsub.setPlayerLiveData(teamSubList.get(i), null,
								true, gameDayId);
					}
				} else {

					// Substitutes are drawn with the sub flag set and "0" in place of the captain
					// value, so a sub never shows as captain whatever getIsCaptain holds.
					teamsub.setData(
							teamSubList.get(i).getPlayerDisplayName(),
							"fixtures", true, teamSubList.get(i).getTeamId(),
							false, false, "0", false, teamSubList.get(i));
				}
				// find the substitute's index in the squad list of its skill
				String subskillid = teamSubList.get(i).getSkill();
				int pos = 0;
				// Requires squadHashMap to hold a list for the substitute's skill; a missing list
				// throws and stops placing the remaining substitutes.
				for (int j = 0; j < squadHashMap.get(subskillid).size(); j++) {
					if (squadHashMap.get(subskillid).get(j) != null
							&& teamSubList.get(i).getId()
									.equalsIgnoreCase(
											squadHashMap.get(subskillid).get(j)
													.getId())) {
						pos = j;
						break;
					}
				}
				// Substitute tags use "s" where starters use "p", e.g. a defender sub found at
				// index 4 of skill "2" gets "2s4". When the sub is not in its skill's list, pos
				// stays 0 and the tag matches the first player of that skill.
				teamsub.setTag(teamSubList.get(i).getSkill() + "s" + pos);
				teamsub.setOnClickListener(playerClick);

				if (hMapRoundStatus != null) {
					UpcomingFixturesDataAccess.GAMETYPE isGameType = hMapRoundStatus.get(gameDayId).isGameType;
					UpcomingFixturesDataAccess.GAMETYPE isGameType1 = UpcomingFixturesDataAccess
							.getInstance().isGameType;

					if (isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME ) {
						teamsub.setOnDragListener(subsOnDrop);
						teamsub.setOnLongClickListener(subLongClick);
					}
				}
				plotSubs(teamsub, lin_teamsubs);

			}

		}
	}

	/**
	 * Rows of 2, 3 or 4 players get their params replaced right after adding, so only the
	 * player_margin side margins apply. Rows of any other size keep the player_jersey_rly margins.
	 */
	private void plotPlayer(View list, LinearLayout linList, int listsize) {

		if (listsize == 4 || listsize == 3 || listsize == 2) {
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int i = (int) getResources().getDimension(R.dimen.player_jersey_rly);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			linList.addView(list, lp1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int player_margin = (int) getResources().getDimension(R.dimen.player_margin);

			params.setMargins(player_margin, 0, player_margin, 0);
			list.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int i = (int) getResources().getDimension(R.dimen.player_jersey_rly);
			lp1.setMargins(i, 0, i, 0);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			linList.addView(list, lp1);
		}
	}

	/**
	 * Each sub is wrapped in a zero-width, weight-1 centred container, so the subs share the bench
	 * width equally, e.g. four subs each take a quarter.
	 */
	private void plotSubs(View view, LinearLayout linView) {
		LinearLayout linear = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		linear.setGravity(Gravity.CENTER);
		linear.setLayoutParams(params);
		linear.addView(view);
		linView.addView(linear);
	}

    /* Initialize the view components */

    private void initialise() {

        // Binds every view field and applies its typeface, then attaches click listeners. The
        // progress bar is looked up on the activity rather than on container and is made visible
        // first, so it shows while the remaining lookups run.
        rly_pbar = (RelativeLayout) findViewById(R.id.rly_pbar);
        rly_pbar.setVisibility(View.VISIBLE);

        // From here on, most lookups go through container. If container is null, the first call
        // throws a NullPointerException, so it must be assigned before initialise is invoked.
        header_layout = (ViewGroup) container.findViewById(R.id.header_layout);
        img_team_creation_reset = (ImageView) container.findViewById(R.id.img_team_creation_reset);

        // This round-status view is declared with a custom type. The cast fails at runtime if the
        // layout element under this id is of a different class.
        customManageTeamRound = (CustomManageTeamRound) container.findViewById(R.id.lly_custom_RoundStatus);

        lin_my_team_parent = (LinearLayout) container.findViewById(R.id.lin_my_team_parent);
        lin_previous_points_deduction = (LinearLayout) container.findViewById(R.id.lin_previous_points_deduction);
        lin_my_points_parent = (LinearLayout) container.findViewById(R.id.lin_my_points_parent);

        // One row per position plus the substitutes row, in goalkeeper, defender, midfielder,
        // forward order. Code that fills them by position depends on each id resolving to its own
        // row.
        lin_teamgk = (LinearLayout) container.findViewById(R.id.lin_teamgk);
        lin_teamdf = (LinearLayout) container.findViewById(R.id.lin_teamdf);
        lin_teammf = (LinearLayout) container.findViewById(R.id.lin_teammf);
        lin_teamfw = (LinearLayout) container.findViewById(R.id.lin_teamfw);
        lin_teamsubs = (LinearLayout) container.findViewById(R.id.lin_teamsubs);
        lin_teampickCaptain = (LinearLayout) container.findViewById(R.id.lin_teampickCaptain);

        tv_formationStyle = (TextView) container.findViewById(R.id.tv_formationStyle);
        img_formationStyle = (ImageView) container.findViewById(R.id.img_formationStyle);
        tv_onBoarding_reset_title = (TextView) container.findViewById(R.id.tv_onBoarding_reset_title);

        txt_noti = (TextView) container.findViewById(R.id.txt_noti);
        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);

        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);

        // The field is named imgChat but the id is img_headerchat. Keep this in mind when renaming
        // either.
        imgChat = (ImageView) container.findViewById(R.id.img_headerchat);

        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);

        lin_resetPlayers = (LinearLayout) container.findViewById(R.id.lin_resetPlayers);
        lin_formation = (LinearLayout) container.findViewById(R.id.lin_formation);

        lin_middlelayoutonBoarding = (LinearLayout) container.findViewById(R.id.lin_middlelayoutonBoarding);

        lly_formation = (LinearLayout) container.findViewById(R.id.lly_formation);
        txt_formationValue = (TextView) container.findViewById(R.id.txt_formationValue);
        txt_formationLabel = (TextView) container.findViewById(R.id.txt_formationLabel);

        img_all_image = (ImageView) container.findViewById(R.id.img_all_image);

        lly_middlelayout = (LinearLayout) container.findViewById(R.id.lly_middlelayout);

        lin_middlelayoutdefmanagement = (LinearLayout) container.findViewById(R.id.lin_middlelayoutdefmanagement);
        lin_middlelayout_transferMode_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_transferMode_management);
        lin_middlelayout_playerRemoved_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_playerRemoved_management);
        lin_middlelayout_transfer_complete_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_transfer_complete_management);
        lin_middlelayout_subsMode_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_subsMode_management);
        lin_middlelayout_subs_complete_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_subs_complete_management);
        lin_middlelayout_duringMatchday_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_duringMatchday_management);
        lin_middlelayout_playWildcard_complete_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_playWildcard_complete_management);
        lin_middlelayout_cancelWildcard_complete_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_cancelWildcard_complete_management);
        lin_middlelayout_live_management = (LinearLayout) container.findViewById(R.id.lin_middlelayout_live_management);

        img_after_transfer_resetBtn = (ImageView) container.findViewById(R.id.img_after_transfer_resetBtn);
        img_transfer_auotFill = (ImageView) container.findViewById(R.id.img_transfer_auotFill);

        tv_after_transfer_continueBtn = (TextView) container.findViewById(R.id.tv_after_transfer_continueBtn);
        img_after_subs_resetBtn = (ImageView) container.findViewById(R.id.img_after_subs_resetBtn);
        tv_after_subs_confirmBtn = (TextView) container.findViewById(R.id.tv_after_subs_confirmBtn);
        tv_aftersubs_subCount = (TextView) container.findViewById(R.id.tv_aftersubs_subCount);
        tv_transferMode_available_bal = (TextView) container.findViewById(R.id.tv_transferMode_available_bal);
        tv_exitTransfer = (TextView) container.findViewById(R.id.tv_exitTransfer);
        tv_makeTransfer_btn = (TextView) container.findViewById(R.id.tv_makeTransfer_btn);
        tv_formationStyle = (TextView) container.findViewById(R.id.tv_formationStyle);
        tv_afterTransfer_second_line = (TextView) container.findViewById(R.id.tv_afterTransfer_second_line);
        tv_afterTransfer_first_line = (TextView) container.findViewById(R.id.tv_afterTransfer_first_line);
        tv_afterRemoving_text = (TextView) container.findViewById(R.id.tv_afterRemoving_text);

        tv_available_title = (TextView) container.findViewById(R.id.tv_available_title);
        tv_transfer_title = (TextView) container.findViewById(R.id.tv_transfer_title);
        tv_transfer_value = (TextView) container.findViewById(R.id.tv_transfer_value);
        tv_all_txt = (TextView) container.findViewById(R.id.tv_all_txt);
        tv_wildcard_transferInfo = (TextView) container.findViewById(R.id.tv_wildcard_transferInfo);

        tv_aftersubs_firstLine = (TextView) container.findViewById(R.id.tv_aftersubs_firstLine);
        tv_aftersubs_secondLine = (TextView) container.findViewById(R.id.tv_aftersubs_secondLine);
        txt_subs_changes_made = (TextView) container.findViewById(R.id.txt_subs_changes_made);
        txt_subs_deadline = (TextView) container.findViewById(R.id.txt_subs_deadline);
        txt_will_be_applicable = (TextView) container.findViewById(R.id.txt_will_be_applicable);
        txt_subs_boosterinfo = (TextView) container.findViewById(R.id.txt_subs_boosterinfo);
        txt_subs_round = (TextView) container.findViewById(R.id.txt_subs_round);
        txt_wildcardused_sub = (TextView) container.findViewById(R.id.txt_wildcardused_sub);

        lly_wildcard_subs = (LinearLayout) container.findViewById(R.id.lly_wildcard_subs);

        tv_autofillTitle = (TextView) container.findViewById(R.id.tv_autofillTitle);
        tv_resetTitle = (TextView) container.findViewById(R.id.tv_resetTitle);
        tv_subsDone_reset_title = (TextView) container.findViewById(R.id.tv_subsDone_reset_title);
        tv_done_resetTitle = (TextView) container.findViewById(R.id.tv_done_resetTitle);
        tv_subs_cancel_btn = (TextView) container.findViewById(R.id.tv_subs_cancel_btn);
        tv_def_deadline_info = (TextView) container.findViewById(R.id.tv_def_deadline_info);
        tv_def_deadline_date = (TextView) container.findViewById(R.id.tv_def_deadline_date);

        lin_transfer_mode_cancelBtn = (LinearLayout) container.findViewById(R.id.lin_transfer_mode_cancelBtn);
        lin_transfer_autoBtn = (LinearLayout) container.findViewById(R.id.lin_transfer_autoBtn);
        lin_after_subs_reset_layout = (LinearLayout) container.findViewById(R.id.lin_after_subs_reset_layout);
        lin_transfer_auto_reset = (LinearLayout) container.findViewById(R.id.lin_transfer_auto_reset);
        lin_subs_mode_cancelBtn = (LinearLayout) container.findViewById(R.id.lin_subs_mode_cancelBtn);
        lly_myTeams = (LinearLayout) container.findViewById(R.id.lly_myTeams);
        lv_upcomingFixtures = (ListView) container.findViewById(R.id.lv_upcomingFixtures);
        lin_transferBtn = (LinearLayout) container.findViewById(R.id.lin_transferBtn);
        rly_changeUpdateFixt = (RelativeLayout) container.findViewById(R.id.rly_changeUpdateFixt);
        rel_open_listing = (RelativeLayout) container.findViewById(R.id.rel_open_listing);
        img_upComimgFixtRight = (ImageView) container.findViewById(R.id.img_upComimgFixtRight);
        img_upComimgFixtLeft = (ImageView) container.findViewById(R.id.img_upComimgFixtLeft);
        rly_left_fixtures = (RelativeLayout) container.findViewById(R.id.rly_left_fixtures);
        rly_right_fixtures = (RelativeLayout) container.findViewById(R.id.rly_right_fixtures);
        // Cast to the custom match-days view. A plain layout under this id would fail the cast.
        hz_matchdays = (CustomHorizontalMatchDays) container.findViewById(R.id.hz_matchdays);

        lly_wildcard_vp = (LinearLayout) container.findViewById(R.id.lly_wildcard_vp);

        txt_transfer_made = (TextView) container.findViewById(R.id.txt_transfer_made);
        txt_transfer_made_value = (TextView) container.findViewById(R.id.txt_transfer_made_value);
        txt_points_dedeucted = (TextView) container.findViewById(R.id.txt_points_dedeucted);
        txt_points_dedeucted_value = (TextView) container.findViewById(R.id.txt_points_dedeucted_value);
        txt_boosterInfo_viewPoints = (TextView) container.findViewById(R.id.txt_boosterInfo_viewPoints);
        txt_wildcardused_vp = (TextView) container.findViewById(R.id.txt_wildcardused_vp);
        txt_auto_substitutions = (TextView) container.findViewById(R.id.txt_auto_substitutions);
        txt_in = (TextView) container.findViewById(R.id.txt_in);
        txt_out = (TextView) container.findViewById(R.id.txt_out);

        lin_mypoints_teamgk = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamgk);
        lin_mypoints_teamdf = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamdf);
        lin_mypoints_teammf = (LinearLayout) container.findViewById(R.id.lin_mypoints_teammf);
        lin_mypoints_teamfw = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamfw);
        lin_mypoints_teamsubs = (LinearLayout) container.findViewById(R.id.lin_mypoints_teamsubs);

        txt_provisional_points = (TextView) container.findViewById(R.id.txt_provisional_points);
        txt_provisional_live_points_value = (TextView) container.findViewById(R.id.txt_provisional_live_points_value);
        txt_live_boosterinfo = (TextView) container.findViewById(R.id.txt_live_boosterinfo);

        lly_wildcard_live = (LinearLayout) container.findViewById(R.id.lly_wildcard_live);
        txt_wildcardused_live = (TextView) container.findViewById(R.id.txt_wildcardused_live);

        lin_playwildcard_reset = (LinearLayout) container.findViewById(R.id.lin_playwildcard_reset);
        lin_cancel_wildcard_reset = (LinearLayout) container.findViewById(R.id.lin_cancel_wildcard_reset);
        lin_beyond_free_transfer = (LinearLayout) container.findViewById(R.id.lin_beyond_free_transfer);
        tv_wildcard_continue = (TextView) container.findViewById(R.id.tv_wildcard_continue);
        tv_cancelWildcard_continue = (TextView) container.findViewById(R.id.tv_cancelWildcard_continue);
        tv_wildcard_transfer_count = (TextView) container.findViewById(R.id.tv_wildcard_transfer_count);
        tv_wildcard_transfer_countvalue = (TextView) container.findViewById(R.id.tv_wildcard_transfer_countvalue);
        tv_wildcard_transfer_deductions = (TextView) container.findViewById(R.id.tv_wildcard_transfer_deductions);
        tv_wildcard_transfer_deductionsValue = (TextView) container.findViewById(R.id.tv_wildcard_transfer_deductionsValue);
        tv_cancel_wildcard_btn = (TextView) container.findViewById(R.id.tv_cancel_wildcard_btn);
        tv_points_deducted = (TextView) container.findViewById(R.id.tv_points_deducted);
        tv_points_deducted_value = (TextView) container.findViewById(R.id.tv_points_deducted_value);
        tv_wildcard_play_resetTitle = (TextView) container.findViewById(R.id.tv_wildcard_play_resetTitle);

        // These wildcard and transfer-done containers are looked up on the whole activity rather
        // than on container, so they are found wherever they sit in the window. Several of them
        // are used as lookup roots further down. If any lookup returns null, those later calls
        // throw.
        lin_wildcard = (LinearLayout) findViewById(R.id.lin_wildcard);
        lin_play_wildcard = (LinearLayout) findViewById(R.id.lin_play_wildcard);
        lin_cancel_wildcard = (LinearLayout) findViewById(R.id.lin_cancel_wildcard);
        lin_removeplayer_wildcard = (LinearLayout) findViewById(R.id.lin_removeplayer_wildcard);
        lin_remove_player_playwildcard = (LinearLayout) findViewById(R.id.lin_remove_player_playwildcard);
        lin_remove_player_cancelwildcard = (LinearLayout) findViewById(R.id.lin_remove_player_cancelwildcard);
        lin_transferdone_wildcard = (LinearLayout) findViewById(R.id.lin_transferdone_wildcard);
        lin_transferdone_playwildcard = (LinearLayout) findViewById(R.id.lin_transferdone_playwildcard);
        lin_transferdone_cancelwildcard = (LinearLayout) findViewById(R.id.lin_transferdone_cancelwildcard);
        lin_play_wildcard_parent = (LinearLayout) findViewById(R.id.lin_play_wildcard_parent);
        lin_cancel_wildcard_parent = (LinearLayout) findViewById(R.id.lin_cancel_wildcard_parent);
        lin_left_remove_nowildcard = (LinearLayout) findViewById(R.id.lin_left_remove_nowildcard);
        lin_left_remove_wildcard = (LinearLayout) findViewById(R.id.lin_left_remove_wildcard);
        lin_previous_points_deduction1 = (LinearLayout) findViewById(R.id.lin_previous_points_deduction1);
        lin_free_transfer = (LinearLayout) findViewById(R.id.lin_free_transfer);
        lin_free_transfer1 = (LinearLayout) findViewById(R.id.lin_free_transfer1);
        lin_transferdone_limited_transfer = (LinearLayout) findViewById(R.id.lin_transferdone_limited_transfer);
        lin_transferdone_unlimited_transfer = (LinearLayout) findViewById(R.id.lin_transferdone_unlimited_transfer);

        // The numbered views duplicate the labels and values bound above under unnumbered ids.
        // They are styled to match their unnumbered counterparts below, so a typeface change to
        // one should be repeated on the other.
        tv_available_title1 = (TextView) container.findViewById(R.id.tv_available_title1);
        tv_transferMode_available_bal1 = (TextView) container.findViewById(R.id.tv_transferMode_available_bal1);
        tv_transferMode_available_bal2 = (TextView) container.findViewById(R.id.tv_transferMode_available_bal2);
        tv_transferMode_available_bal2_value = (TextView) container.findViewById(R.id.tv_transferMode_available_bal2_value);
        tv_transfer_title1 = (TextView) container.findViewById(R.id.tv_transfer_title1);
        tv_transfer_value1 = (TextView) container.findViewById(R.id.tv_transfer_value1);
        tv_points_deducted1 = (TextView) container.findViewById(R.id.tv_points_deducted1);
        tv_points_deducted_value1 = (TextView) container.findViewById(R.id.tv_points_deducted_value1);

        tv_transferdone_free_transfer = (TextView) container.findViewById(R.id.tv_transferdone_free_transfer);
        tv_transferdone_unlimited = (TextView) container.findViewById(R.id.tv_transferdone_unlimited);

        // The same child ids, tv_play_card and tv_cancel_wildcard, appear inside several wildcard
        // containers. findViewById returns the first match in its subtree, so each lookup is
        // scoped to one parent to get that parent's own copy. Searching container or the activity
        // instead would return the same view for every field.
        tv_play_card = (TextView) lin_play_wildcard.findViewById(R.id.tv_play_card);
        tv_cancel_wildcard = (TextView) lin_cancel_wildcard.findViewById(R.id.tv_cancel_wildcard);
        // Same child id as tv_play_card above, but searched under the remove-player container.
        // This field therefore refers to a different view.
        tv_remove_play_card = (TextView) lin_remove_player_playwildcard.findViewById(R.id.tv_play_card);
        tv_remove_cance_card = (TextView) lin_remove_player_cancelwildcard.findViewById(R.id.tv_cancel_wildcard);

        // Transfer-done copies of the play and cancel labels, again scoped to their own parent so
        // they do not resolve to the earlier copies.
        tv_transfer_done_play_card = (TextView) lin_transferdone_playwildcard.findViewById(R.id.tv_play_card);
        tv_transfer_done_cance_card = (TextView) lin_transferdone_cancelwildcard.findViewById(R.id.tv_cancel_wildcard);

        // The _w label inside each wildcard container is also shared by id across containers. Each
        // is scoped to the same parent as its matching card label.
        tv_play_card_w = (TextView) lin_play_wildcard.findViewById(R.id.tv_play_wildcard_w);
        tv_cancel_wildcard_w = (TextView) lin_cancel_wildcard.findViewById(R.id.tv_cancel_wildcard_w);
        tv_remove_play_card_w = (TextView) lin_remove_player_playwildcard.findViewById(R.id.tv_play_wildcard_w);
        tv_remove_cance_card_w = (TextView) lin_remove_player_cancelwildcard.findViewById(R.id.tv_cancel_wildcard_w);

        tv_transfer_done_play_card_w = (TextView) lin_transferdone_playwildcard.findViewById(R.id.tv_play_wildcard_w);
        tv_transfer_done_cance_card_w = (TextView) lin_transferdone_cancelwildcard.findViewById(R.id.tv_cancel_wildcard_w);

        rel_upcoming_calendar1 = (RelativeLayout) container.findViewById(R.id.rel_upcoming_calendar1);

        rel_share = (RelativeLayout) container.findViewById(R.id.rel_share);
        rel_mypoint_share = (RelativeLayout) container.findViewById(R.id.rel_mypoint_share);

        tv_share = (TextView) container.findViewById(R.id.tv_share);
        tv_share_points = (TextView) container.findViewById(R.id.tv_share_points);

        lly_boosters = (LinearLayout) container.findViewById(R.id.lly_boosters);
        txt_maxCaptain = (TextView) container.findViewById(R.id.txt_maxCaptain);
        txt_benchBoost = (TextView) container.findViewById(R.id.txt_benchBoost);

        lly_makeSubs_subclicked = (LinearLayout) container.findViewById(R.id.lly_makeSubs_subclicked);
        lly_managetransfer_subclicked = (LinearLayout) container.findViewById(R.id.lly_managetransfer_subclicked);

        txt_subs_changes_made1 = (TextView) container.findViewById(R.id.txt_subs_changes_made1);
        txt_subs_deadline1 = (TextView) container.findViewById(R.id.txt_subs_deadline1);
        txt_will_be_applicable1 = (TextView) container.findViewById(R.id.txt_will_be_applicable1);
        txt_subs_round1 = (TextView) container.findViewById(R.id.txt_subs_round1);
        tv_def_deadline_info1 = (TextView) container.findViewById(R.id.tv_def_deadline_info1);
        tv_def_deadline_date1 = (TextView) container.findViewById(R.id.tv_def_deadline_date1);

        /* Set Typeface for the views */
        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(this);
        // Header, formation value, substitution count and provisional live points use the Dusha
        // face. Labels use OpenSans, with bold or semibold for values and regular for descriptive
        // text.
        tv_headertxt.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_formationLabel.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_formationValue.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_share.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_all_txt.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_onBoarding_reset_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_def_deadline_info.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_def_deadline_date.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_afterTransfer_second_line.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_afterTransfer_first_line.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_afterRemoving_text.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_available_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_available_title1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_transfer_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_transfer_title1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        // Values use bold while their titles use regular, and the numbered copies follow the same
        // pairing.
        tv_transfer_value.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_transfer_value1.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_transferdone_free_transfer.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_points_deducted.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_points_deducted_value.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_points_deducted1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_points_deducted_value1.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_maxCaptain.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_benchBoost.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_aftersubs_firstLine.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_aftersubs_secondLine.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_subs_changes_made.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_subs_deadline.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_will_be_applicable.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_subs_boosterinfo.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_wildcardused_sub.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_subs_round.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_subs_changes_made1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_subs_deadline1.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_will_be_applicable1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_subs_round1.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_def_deadline_info1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_def_deadline_date1.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_wildcard_transferInfo.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_autofillTitle.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_resetTitle.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_subsDone_reset_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_done_resetTitle.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_subs_cancel_btn.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_after_subs_confirmBtn.setTypeface(fontTypeSingleton.getOpenSanRegular());
        // The substitution count uses Dusha, like the other large numeric values, rather than the
        // OpenSans used for the neighbouring labels.
        tv_aftersubs_subCount.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_makeTransfer_btn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_exitTransfer.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_transferMode_available_bal.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_transferMode_available_bal1.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_transferMode_available_bal2.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_transferMode_available_bal2_value.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_transfer_made.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_transfer_made_value.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_points_dedeucted.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_points_dedeucted_value.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_boosterInfo_viewPoints.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_wildcardused_vp.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_auto_substitutions.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_in.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_out.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_wildcard_continue.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_cancelWildcard_continue.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_wildcard_transfer_count.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_wildcard_transfer_countvalue.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_wildcard_transfer_deductions.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_wildcard_transfer_deductionsValue.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_cancel_wildcard_btn.setTypeface(fontTypeSingleton.getOpenSanRegular());
        // Only the first copies of the play and cancel wildcard labels get a typeface here. The
        // remove-player, transfer-done and _w copies keep whatever the layout gives them.
        tv_play_card.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_cancel_wildcard.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_provisional_points.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_provisional_live_points_value.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_live_boosterinfo.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_wildcardused_vp.setTypeface(fontTypeSingleton.getOpenSanRegular());
        // Called last so that every field it reads has already been bound. Moving it above the
        // lookups would let it see null views.
        setClickListeners();
    }

    /**
     * Only sets label text from transMap, so it must run after the views and transMap are
     * assigned. "allPlayersBreak" has each "{{BR}}" turned into a line break.
     */
    private void setstaticTranslations() {
        tv_onBoarding_reset_title.setText(transMap.get("reset"));

        tv_available_title.setText(transMap.get("availBudget") + ": ");
        tv_available_title1.setText(transMap.get("availBudget") + ": ");
        tv_transferMode_available_bal2.setText(transMap.get("availBudget") + ": ");
        tv_exitTransfer.setText(transMap.get("exitTransfer"));
        tv_autofillTitle.setText(transMap.get("autopick"));
        tv_resetTitle.setText(transMap.get("reset"));
        tv_subsDone_reset_title.setText(transMap.get("reset"));

        txt_subs_changes_made.setText(transMap.get("changesMadeUntill"));
        txt_will_be_applicable.setText(transMap.get("willBeApplicable"));
        txt_subs_changes_made1.setText(transMap.get("changesMadeUntill"));
        txt_will_be_applicable1.setText(transMap.get("willBeApplicable"));
        tv_after_transfer_continueBtn.setText(transMap.get("confirm"));
        tv_wildcard_continue.setText(transMap.get("confirm"));
        tv_done_resetTitle.setText(transMap.get("reset"));
        tv_subs_cancel_btn.setText(transMap.get("cancel"));
        tv_aftersubs_secondLine.setVisibility(View.GONE);
        tv_after_subs_confirmBtn.setText(transMap.get("confirm"));
        tv_all_txt.setText(transMap.get("allPlayersBreak").replace("{{BR}}", "\n"));
        tv_makeTransfer_btn.setText(transMap.get("makeTransfer"));
        tv_share.setText(transMap.get("share"));
        tv_share_points.setText(transMap.get("share"));

        txt_transfer_made.setText(transMap.get("transfersMade") + ": ");
        txt_auto_substitutions.setText(transMap.get("automaticSubstitution"));
        txt_in.setText(transMap.get("in") + "-");
        txt_out.setText(transMap.get("out") + "-");
        tv_wildcard_play_resetTitle.setText(transMap.get("reset"));
        String exeltratee = transMap.get("wildcard") + " " + transMap.get("used");
        txt_wildcardused_vp.setText(transMap.get("wildcard") + " " + transMap.get("used"));
        txt_wildcardused_live.setText(transMap.get("wildcard") + " " + transMap.get("used"));
        txt_wildcardused_sub.setText(transMap.get("wildcard") + " " + transMap.get("used"));
        txt_provisional_points.setText(transMap.get("provisionalPoints"));
    }

    public void setClickListeners() {

    }


    /**
     * Shows the budget in three places and enables or disables confirming. Java prints the double
     * as-is, so 2.5 shows as "€2.5m", 100.0 as "€100.0m" and -1.5 as "€-1.5m".
     */
    public void setAvailableBalanceatMiddleLayout() {
        //Setting the Budget
        double availBal = Utils.formatDecimalfigure(DataAccessPlayerInfo.getInstance().getAvailableBalance());

        // A negative balance means the squad costs more than the budget. Confirming is then
        // blocked and the amount is drawn in the overshoot colours.
        if (availBal < 0) {
            tv_wildcard_continue.setBackgroundResource(R.drawable.create_team_deactive);
            tv_wildcard_continue.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
            tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_deactive);
            tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
            tv_transferMode_available_bal.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.budget_color));
            tv_transferMode_available_bal1.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.budget_color));
            tv_transferMode_available_bal2_value.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.budget_color));
            tv_transferMode_available_bal.setBackgroundResource(R.drawable.budget_overshoot_red_white_bg);
            tv_transferMode_available_bal1.setBackgroundResource(R.drawable.budget_overshoot_red_white_bg);
            tv_transferMode_available_bal2_value.setBackgroundResource(R.drawable.budget_overshoot_red_white_bg);
            SimpleSpanBuilder ssb = new SimpleSpanBuilder();
            ssb.append(transMap.get("availBudget") + ": ", new ForegroundColorSpan(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white)));
            ssb.append("\u20ac" + availBal + "m", new ForegroundColorSpan(ContextCompat.getColor(ManageTeamActivity.this, R.color.budget_overshoot_color)));
            tv_afterTransfer_first_line.setText(ssb.build());
            disableContinueButton();
        } else {
            tv_wildcard_continue.setBackgroundResource(R.drawable.create_team_active);
            tv_wildcard_continue.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
            tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
            tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
            tv_transferMode_available_bal.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white));
            tv_transferMode_available_bal1.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white));
            tv_transferMode_available_bal2_value.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white));
            // Resource 0 clears the red overshoot background, so a view that was over budget on an
            // earlier call goes back to plain.
            tv_transferMode_available_bal.setBackgroundResource(0);
            tv_transferMode_available_bal1.setBackgroundResource(0);
            tv_transferMode_available_bal2_value.setBackgroundResource(0);
            SimpleSpanBuilder ssb = new SimpleSpanBuilder();
            ssb.append(transMap.get("availBudget") + ": ", new ForegroundColorSpan(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white)));
            ssb.append("\u20ac" + availBal + "m", new ForegroundColorSpan(ContextCompat.getColor(ManageTeamActivity.this, R.color.filter_filter_white)));
            tv_afterTransfer_first_line.setText(ssb.build());
            enableContinueButton();
        }
        tv_transferMode_available_bal.setText("\u20ac" + availBal + "m");
        tv_transferMode_available_bal1.setText("\u20ac" + availBal + "m");
        tv_transferMode_available_bal2_value.setText("\u20ac" + availBal + "m");
    }

    //Method Imagesharing

    private void shareImage(String isMyTeamOrPoint) {
        /* "1" shares the points of the selected round, anything else shares the team */
        if (imageShareAsync != null && (imageShareAsync.getStatus() == AsyncTask.Status.RUNNING || imageShareAsync.getStatus() == AsyncTask.Status.FINISHED)) {
            // An AsyncTask instance can execute only once. A finished task must therefore be
            // dropped too, or the null check below would block every later share.
            imageShareAsync.cancel(true);
            imageShareAsync = null;
        }
        SharedPreferences guidPrefs = GlobalApplication.getInstance().getAppPreferences();
        String guid = guidPrefs.getString("GUID", "");
        SharedPreferences phasePrefs = GlobalApplication.getInstance().getAppPreferences();
        String phaseID = phasePrefs.getString("phaseId", "");
        SharedPreferences gameDayPrefs = GlobalApplication.getInstance().getAppPreferences();
        // Shadows the gameDayId field. The team share uses the stored round, not the one held by
        // this screen.
        String gameDayId = gameDayPrefs.getString("gamedayId", "");
        String lang = GlobalApplication.LANGUAGE;

        String imgGenerateUrl = "";
        String imgShareUrl = "";
        if ("1".equalsIgnoreCase(isMyTeamOrPoint)) {
            String title = "";
            String desc = "";
            try {
                // The points share uses the round being viewed (pointsGamedayId and
                // pointsPhaseId), not the stored phase and round.
                String points = userRoundInfo.getData().getValue().get(getPositionFromGameDay(userRoundInfo, pointsGamedayId)).getPoints().toString();
                title = transMap.get("myPointsFBShareDesc").replace("{{Round}}", transMap.get("rd" + pointsGamedayId)).replace("{{Points}}", points);
                // Translated text can hold spaces, "&" or "=". Encoding keeps it from splitting
                // the query string. UTF-8 is always supported, so the catch only meets the checked
                // signature.
                title = URLEncoder.encode(title, "UTF-8");
                desc = transMap.get("myPointsFBShareDesc").replace("{{Round}}",transMap.get("rd" + pointsGamedayId)).replace("{{Points}}", points);
                desc = URLEncoder.encode(desc, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            imgGenerateUrl = GlobalApplication.getInstance().getServicebaseurl() + "/api/share/" + guid + "/" + pointsPhaseId + "/" + pointsGamedayId + "/" + isMyTeamOrPoint + "/1/" + lang + "/" + "generate";
            imgShareUrl = GlobalApplication.getInstance().getServicebaseurl() + "/api/share/user/" + guid + "/web/" + "fbsharemeta?title=" + title + "&description=" + desc + "&phaseId=" + pointsPhaseId + "&" + "gamedayId=" + pointsGamedayId + "&myPoints=" + isMyTeamOrPoint + "&platform=1&language=" + lang + "&" + "redirectLink=" + ImageShare.getInstance().getRedirectUrl();
            System.out.println("ManageTeamActivity.shareImage");
        } else {
            String titleTeam = "";
            String descTeam = "";
            try {
                titleTeam = transMap.get("myTeamFBShareDesc").replace("{{Round}}", transMap.get("rd" + gameDayId));
                titleTeam = URLEncoder.encode(titleTeam, "UTF-8");
                descTeam = transMap.get("myTeamFBShareDesc").replace("{{Round}}", transMap.get("rd" + gameDayId));
                descTeam = URLEncoder.encode(descTeam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            imgGenerateUrl = GlobalApplication.getInstance().getServicebaseurl() + "/api/share/" + guid + "/" + phaseID + "/" + gameDayId + "/" + isMyTeamOrPoint + "/1/" + lang + "/" + "generate";
            imgShareUrl = GlobalApplication.getInstance().getServicebaseurl() + "/api/share/user/" + guid + "/web/" + "fbsharemeta?title=" + titleTeam + "&description=" + descTeam + "&phaseId=" + phaseID + "&" + "gamedayId=" + gameDayId + "&myPoints=" + isMyTeamOrPoint + "&platform=1&language=" + lang + "&" + "redirectLink=" + ImageShare.getInstance().getRedirectUrl();
        }

        String finalImgGenerateUrl = imgGenerateUrl;
        String finalImgShareurl = imgShareUrl;

        //Generate the share image, then share its link
        if (imageShareAsync == null) {

            imageShareAsync = new ImageShareAsync();
            imageShareAsync.execute(finalImgGenerateUrl, finalImgShareurl, isMyTeamOrPoint);
        }
    }

    public void transferContinue() {
        boolean isCaptainPresent = false;
        //Maintain Transfer List and Count
        maintainTransferListNCount();
        // With no transfers the team is submitted directly, skipping the budget and captain
        // checks.
        if (DataAccessPlayerInfo.getInstance().getUsersTransferLists().size() > 0) {
            //Finally Creating Team for New Logic
            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
            Double availBal1 = Utils.formatDecimalfigure(DataAccessPlayerInfo.getInstance().getAvailableBalance());
            // Over budget: only a message is shown, and nothing is confirmed or submitted.
            if (availBal1 < 0) {
                onShowAssistMsg(transMap.get("budgetExceeded"));
            } else {
                if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList() != null) {
                    // The first player marked "1" as captain opens the confirmation and stops the
                    // loop, so it opens at most once.
                    for (int i = 0; i < DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size(); i++) {
                        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().get(i).getIsCaptain().equalsIgnoreCase("1")) {
                            isCaptainPresent = true;
                            transferListPopupNConfirmation();
                            break;
                        }
                    }
                }

                // Also reached when the selected list is null or empty, so the user is asked to
                // pick a captain.
                if (!isCaptainPresent) {
                    selectCaptainPopup();
                }
            }
        } else {
            /*
            * New JSON data while submitting the manage team
            * */
            SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
            submitYourManagedTeam.execute();
        }
    }

    public void manageTeamReset() {
        SharedPreferences phaseIdPrefs = GlobalApplication.getInstance().getAppPreferences();
        SharedPreferences.Editor phaseIdPrefsEditor = phaseIdPrefs.edit();

        // commit() writes synchronously, so the flag is stored before the squad is rebuilt below.
        phaseIdPrefsEditor.putString("isSubstitution", "0");
        phaseIdPrefsEditor.commit();
        clearMaintianedList();
        subCount = 0;
        remainingPlayer = 0;
        DataAccessPlayerInfo.getInstance().managePlayerList(usersquad, gameDayId);
        isCaptainChangeUserLoosePoints = false;
        // Both captain baselines are read after managePlayerList reloads the squad, so they match
        // the reset team.
        oldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        transferoldCaptainwithskillPos = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
        formationStyle = Utils.getFormationStyle(usersquad.mDCompId);
        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(usersquad.mDCompId);
        DataAccessPlayerInfo.getInstance().setApiPriorityCall(0);
        setformationInd();
        formationType = Utils.getFormationStyle(usersquad.mDCompId);

        // formationStyle must have the form "D-M-F". For "4-4-2" this gives "4", "4" and "2". With
        // fewer than two dashes, the index 2 split throws.
        defplayingPlayers = formationStyle.split("-")[0];
        midplayingPlayers = formationStyle.split("-")[1];
        fwdplayingPlayers = formationStyle.split("-")[2];
        creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
        teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
        squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        // The comparison map is rebuilt from the reloaded squad, so later changes are measured
        // against the reset state.
        createOldMap(squadHashMap);
        clearPlayerView();
        // For "4-4-2" this passes "1-4-4-2-4".
        setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-" + 4);

        setInitailContextualTabs(gameDayId);
        // The transfer count is zeroed before transferLogic reruns for the reloaded squad.
        transfersDone = 0;
        transferLogic(usersquad);
    }




    /**
     * Rebuilds the shared substitute list from the current squad and returns how many saved
     * players moved between the starting side and the bench. squadHashMap must hold keys "1" to
     * "4", or get(...).size() throws. isCaptainChangeUserLoosePoints is only ever set to true
     * here, never reset.
     */
    public int maintainSubsList() {
        int iAlterCount = 0;
        usersPointsDeduction = 0;
        // Cleared first, so the shared list holds only the changes found by this call.
        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
        if(usersquad!=null&&(usersquad.usersPlayerInfoArrayList!=null))
        {

            // Keys "1" to "4" hold goalkeepers, defenders, midfielders and forwards, the same
            // order as the gk, df, mf and fw transfer lists. The four loops below differ only in
            // the key.
            for(int i=0;i<squadHashMap.get("1").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    // A player is recorded only when his ids match, ignoring case, and his bench
                    // position differs from the saved one. Players with no change are left out of
                    // the substitute list.
                    if((squadHashMap.get("1").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("1").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            // If any parse fails, the values not yet parsed stay 0, so the entry
                            // falls into the starter and bench branch below.
                            iChangedPos = Integer.parseInt(squadHashMap.get("1").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            // A points value of "-" counts as zero points.
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            // Both positions above 0 means a reorder within the bench. That is not
                            // counted and costs no points, but it is still added to the substitute
                            // list.
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                // A swap moves two players and each is counted, so one starter and
                                // bench swap adds 2.
                                iAlterCount++;
                                // Only a saved starter (bench position 0) who had points costs
                                // points. A bench player coming on is counted but deducts nothing.
                                // For example, a starter with "6" moved to bench position 2 adds 6
                                // to usersPointsDeduction.
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListGKError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("1").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("1").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("2").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("2").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("2").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("2").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListDFError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("2").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("2").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("3").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("3").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("3").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("3").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsMFListError");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("3").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("3").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
            for(int i=0;i<squadHashMap.get("4").size();i++)
            {
                for(int j = 0; j < usersquad.usersPlayerInfoArrayList.size();j++)
                {
                    String userPlayerId = usersquad.usersPlayerInfoArrayList.get(j).id;
                    String benchUsersPos = usersquad.usersPlayerInfoArrayList.get(j).benchPos;
                    String points = usersquad.usersPlayerInfoArrayList.get(j).points;
                    String isCaptain = usersquad.usersPlayerInfoArrayList.get(j).isCaptain;

                    if((squadHashMap.get("4").get(i).getId().equalsIgnoreCase(userPlayerId))
                            &&(!squadHashMap.get("4").get(i).getBenchPosition().equalsIgnoreCase(benchUsersPos)))
                    {
                        int iChangedPos = 0,iBenchUsersPos = 0,iPoints = 0;
                        try
                        {
                            iChangedPos = Integer.parseInt(squadHashMap.get("4").get(i).getBenchPosition());
                            iBenchUsersPos = Integer.parseInt(benchUsersPos);
                            if(points.equalsIgnoreCase("-"))
                            {
                                points = "0";
                            }
                            iPoints = Integer.parseInt(points);

                        }catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        try
                        {
                            if((iChangedPos>0)&&(iBenchUsersPos>0))
                            {

                            }
                            else
                            {//starter and bench player interchanges....
                                iAlterCount++;
                                if((iBenchUsersPos==0)&&(iPoints>0))
                                    //starter changed....
                                {
                                    if(isCaptain.equalsIgnoreCase("1"))
                                        //captain changed....
                                    {
                                        isCaptainChangeUserLoosePoints = true;
                                    }
                                    usersPointsDeduction = usersPointsDeduction + iPoints;
                                }
                            }
                        }catch (Exception error2)
                        {
                            error2.printStackTrace();
                            System.out.println("ManageTeamActivity.maintainSubsListFWError:");
                        }

                        UsersSubstituteList usersSubstList = new UsersSubstituteList();

                        usersSubstList.PlayerId = squadHashMap.get("4").get(i).getId();
                        usersSubstList.PlayerFieldPosId = squadHashMap.get("4").get(i).getBenchPosition();

                        DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(usersSubstList);
                    }
                }


            }
        }
        return iAlterCount;
    }



    /**
     * Clears pending transfers and opens AddPlayerActivity for the given position key. When
     * isAxtual is true, objectId is split on keyIdDist and its third part must parse as an int.
     * The split takes keyIdDist as a regular expression.
     */
    public void managePlayerListNTransferMapInTransfer(
            String position, String objectId, boolean isAxtual, String keyIdDist){

        // Called before the per-position transfer lists below are read.
        manageTransferMap();

        int i = 0;
        
        // Entries whose isTransfered text is "false", ignoring case, have their incoming player
        // unselected under that position key. The flag is compared as text, not as a boolean.
        for (i = 0; i < gktransferList.size(); i++) {
            if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(gktransferList.get(i).inplayerId, "1");
            }
        }
        for (i = 0; i < dftransferList.size(); i++) {
            if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(dftransferList.get(i).inplayerId, "2");
            }
        }
        for (i = 0; i < mftransferList.size(); i++) {
            if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(mftransferList.get(i).inplayerId, "3");
            }
        }
        for (i = 0; i < fwtransferList.size(); i++) {
            if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")){
            	DataAccessPlayerInfo.getInstance().unselectPlayer(fwtransferList.get(i).inplayerId, "4");

            }
        }
        Intent addPlayerActivityIntent = new Intent(this, AddPlayerActivity.class);

        if (isAxtual) {

            // Moves the transfer entry for the clicked slot to the front of this position's list.
            // Remove then add keeps the size, and entries after j keep their indexes, so none is
            // skipped. If several entries match, the last one ends up first.
            for (int j = 0; j < DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap()
                    .get(position).size(); j++) {
                
            	int transferlistPlayerId = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap()
                        .get(position).get(j).position;
                // the clicked position is the third part of the object id
                int transferMapclicked = Integer.parseInt(objectId.toString().split(keyIdDist)[2]);

                if (transferlistPlayerId == transferMapclicked) {
                	
                    TransferInfo transferinfo = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position).get(j);

                    DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position).
                    remove(j);
                    DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get(position)
                            .add(0, transferinfo);
                }
            }
        }

        addPlayerActivityIntent.putExtra("Skill_Id", position);
        // "-1" is passed as Player_Id, not an id from the squad.
        addPlayerActivityIntent.putExtra("Player_Id", "-1");

        // The team and price filters are cleared before the picker opens. Transfer mode and the
        // old squad map are set on the shared singleton, which the picker reads.
        TeamFilterDataAccess.getInstance().setSelectedTeam("");
        TeamFilterDataAccess.getInstance().setSelectedPrice(0.0);
        DataAccessPlayerInfo.getInstance().setIsFromTransfer(true);
        DataAccessPlayerInfo.getInstance().setOldHashMapTransferCost(oldsquadHashMap);

        // The result comes back through onActivityResult with request code 15.
        startActivityForResult(addPlayerActivityIntent, 15);
    }

    /**
     * Completes a pending substitution when the tapped starter at playerPosition1 in the skillId
     * list is the outgoing player of a pending entry. Any exception is printed and swallowed, and
     * changes made before it stay in place.
     */
    public void substitutewithPlayer(int playerPosition1, String skillId) {
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            // Clearing the pending list after a match drops its size to 0, so at most one entry is
            // applied per call.
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getSubstituteClass().size(); i++) {
                PlayerInfo withPlayer = squadHashMap.get(skillId).get(playerPosition1);
                SubstituteClass playerSubs = (SubstituteClass) DataAccessPlayerInfo.getInstance().getSubstituteClass().get(i);
                // Only entries whose "with" side is a starter are handled here. Bench-side entries
                // go through substituteSubs.
                if (playerSubs.withisSubs == false) {
                    if (pref.getString(GlobalApplication.getInstance().TEAM_OBTAINED, "").equalsIgnoreCase("1")) {
                        UserSquadInfo.UsersPlayerInfo dbplayerInfo = getUserPlayerInfoFromId(withPlayer.getId());
                        if (dbplayerInfo != null && (!dbplayerInfo.minInGame.equalsIgnoreCase("-")) && dbplayerInfo.benchPos.equalsIgnoreCase("0")) {
                        }
                    }
                    if (withPlayer.getId().equalsIgnoreCase(playerSubs.towithSubstitutedPlayerId)) {
                        subsDoneLayoutChanges();
                        // The leaving starter can't remain captain, so the flag and the stored
                        // captain id are both cleared.
                        if (squadHashMap.get(skillId).get(playerPosition1).getIsCaptain().equalsIgnoreCase("1")) {
                            squadHashMap.get(skillId).get(playerPosition1).setIsCaptain("0");
                            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                        }
                        // Crossing skills changes the formation counts. Within one skill only list
                        // order and bench positions change.
                        if (!playerSubs.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            // Counts are read before the swaps because the swaps below use them as
                            // the boundary between starters and bench.
                            int def = Integer.parseInt(defplayingPlayers);
                            int mid = Integer.parseInt(midplayingPlayers);
                            int fwd = Integer.parseInt(fwdplayingPlayers);
                            /* manage Substitution List */
                            manageSubstitutionList(playerSubs.tobeSubstitutedPlayerId, playerSubs.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(playerSubs.towithSubstitutedPlayerId, playerSubs.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill)
                                    .get(playerSubs.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(playerSubs.towithSubstitutedPlayerSkill)
                                    .get(playerSubs.towithSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(playerSubs.towithSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance()
                                        .setCaptainIdwithSkillId("");
                            }
                            // The incoming player's skill gains a starter. Moving it to index
                            // count-1 places it in the last starter slot. Example: def 4 -> 5, so
                            // a bench defender at index 6 swaps with index 4.
                            switch (Integer.parseInt(playerSubs.tobeSubstitutedPlayerSkill)) {
                                case 2:
                                    def++;
                                    if (def - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), def - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                case 3:
                                    mid++;
                                    if (mid - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), mid - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                case 4:
                                    fwd++;
                                    if (fwd - 1 != playerSubs.tobeSubstitutedPlayerPos) {
                                        Collections.swap(squadHashMap.get(playerSubs.tobeSubstitutedPlayerSkill), fwd - 1, playerSubs.tobeSubstitutedPlayerPos);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // The leaving player is swapped into the last starter slot, then the
                            // count drops, which leaves it just past the starters. Example: mid 4,
                            // leaver at index 1 swaps with index 3, and mid becomes 3.
                            switch (Integer.parseInt(skillId)) {
                                case 2:
                                    Collections.swap(squadHashMap.get("2"), def - 1,
                                            playerPosition1);
                                    def--;
                                    break;
                                case 3:
                                    Collections.swap(squadHashMap.get("3"), mid - 1,
                                            playerPosition1);
                                    mid--;
                                    break;
                                case 4:
                                    Collections.swap(squadHashMap.get("4"), fwd - 1,
                                            playerPosition1);
                                    fwd--;
                                    break;
                            }

                            // The counts must be stored before creatingTeamwithPosition and
                            // setupTeamNSubs, which are given these strings.
                            defplayingPlayers = String.valueOf(def);
                            midplayingPlayers = String.valueOf(mid);
                            fwdplayingPlayers = String.valueOf(fwd);
                            // Clearing the pending list also ends the outer loop. The stored flag
                            // is committed synchronously so it reads "0" right away.
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            // Example: a midfielder swapped for a bench defender turns "4-4-2"
                            // into "5-3-2".
                            formationType = defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers;
                            tv_formationStyle.setText(formationType);
                            /* Setting the composition id */
                            for (int j = 1; j < 9; j++) {
                                // Composition ids 1 to 8 are tried in order, and the first style
                                // equal to formationType wins. With no match, the stored
                                // composition id is left unchanged.
                                String formation = Utils.getFormationStyle(String.valueOf(j));
                                if (formation.equalsIgnoreCase(formationType)) {
                                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(j));
                                    break;
                                }
                            }
                            setformationInd();
                            /* Team not obtained yet: refresh the formation indicator and text */
                            if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1"))
                            {
                                setformationInd();
                                tv_formationStyle.setText(formationType);
                            }
                            // The squad is rebuilt from the new counts, and squadHashMap is then
                            // re-pointed at the rebuilt map so later taps index the new order.
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            // The layout string wraps the three counts with a fixed leading "1"
                            // and trailing "4".
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            // Same-skill swap: the two players trade bench positions and list
                            // slots, and the formation counts stay the same.
                            manageSubstitutionList(playerSubs.tobeSubstitutedPlayerId, playerSubs.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(playerSubs.towithSubstitutedPlayerId, playerSubs.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(skillId)
                                    .get(playerSubs.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos)
                                    .setBenchPosition(playerSubs.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap.get(skillId)
                                    .get(playerSubs.towithSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(playerSubs.towithSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance()
                                        .setCaptainIdwithSkillId("");
                            }
                            // playerPosition1 and the incoming player's index are exchanged within
                            // the one skill list.
                            Collections.swap(squadHashMap.get(skillId), playerPosition1,
                                    playerSubs.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            // The counts are passed unchanged because both players share a skill.
                            updateFormationType(defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes a pending substitution when the tapped bench player at playerposition in the
     * skillId list is the "with" side of a pending entry. This method mirrors substitutewithPlayer
     * with the roles reversed. Errors are printed and swallowed.
     */
    public void substituteSubs(int playerposition, String skillId) {
        try {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = pref.edit();
            for (int i = 0; i < DataAccessPlayerInfo.getInstance().getSubstituteClass().size(); i++) {
                PlayerInfo playerwithSubs = squadHashMap.get(skillId).get(playerposition);
                SubstituteClass withSubsPlayer = (SubstituteClass) DataAccessPlayerInfo.getInstance().getSubstituteClass().get(i);
                // The bench player comes in and the other side is a starter going out.
                if (withSubsPlayer.withisSubs == true && withSubsPlayer.tobeisPlayer == true) {
                    if (playerwithSubs.getId().equalsIgnoreCase(withSubsPlayer.towithSubstitutedPlayerId)) {
                        if (pref.getString(GlobalApplication.getInstance().TEAM_OBTAINED, "").equalsIgnoreCase("1")) {
                            UserSquadInfo.UsersPlayerInfo dbplayerInfo = getUserPlayerInfoFromId(withSubsPlayer.tobeSubstitutedPlayerId);
                            if (dbplayerInfo != null && (!dbplayerInfo.minInGame.equalsIgnoreCase("-")) && dbplayerInfo.benchPos.equalsIgnoreCase("0")) {
                            }
                        }
                        subsDoneLayoutChanges();
                        if (!withSubsPlayer.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            int def = Integer.parseInt(defplayingPlayers);
                            int mid = Integer.parseInt(midplayingPlayers);
                            int fwd = Integer.parseInt(fwdplayingPlayers);
                            /* Manage Subs List */
                            manageSubstitutionList(withSubsPlayer.tobeSubstitutedPlayerId, withSubsPlayer.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(withSubsPlayer.towithSubstitutedPlayerId, withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(withSubsPlayer.towithSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            // The outgoing starter here is the "tobe" player, so its captain flag
                            // is the one cleared.
                            if (squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos).getIsCaptain()
                                    .equalsIgnoreCase("1")) {
                                squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill)
                                        .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                            }
                            // The tapped bench player's skill gains a starter and is swapped into
                            // index count-1. Example: fwd 2 -> 3, so index 5 swaps with index 2.
                            switch (Integer.parseInt(skillId)) {
                                case 2:
                                    def++;
                                    if (def - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), def - 1,
                                                playerposition);
                                    }
                                    break;
                                case 3:
                                    mid++;
                                    if (mid - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), mid - 1,
                                                playerposition);
                                    }
                                    break;
                                case 4:
                                    fwd++;
                                    if (fwd - 1 != playerposition) {
                                        Collections.swap(squadHashMap.get(skillId), fwd - 1,
                                                playerposition);
                                    }
                                    break;
                            }

                            // The outgoing starter is moved to the last starter slot of its skill
                            // before that count drops, which leaves it on the bench side.
                            switch (Integer.parseInt(withSubsPlayer.tobeSubstitutedPlayerSkill)) {
                                case 2:
                                    Collections.swap(squadHashMap.get("2"), def - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    def--;
                                    break;
                                case 3:
                                    Collections.swap(squadHashMap.get("3"), mid - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    mid--;
                                    break;
                                case 4:
                                    Collections.swap(squadHashMap.get("4"), fwd - 1,
                                            withSubsPlayer.tobeSubstitutedPlayerPos);
                                    fwd--;
                                    break;
                            }
                            defplayingPlayers = String.valueOf(def);
                            midplayingPlayers = String.valueOf(mid);
                            fwdplayingPlayers = String.valueOf(fwd);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            formationType = defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers;
                            tv_formationStyle.setText(formationType);
                            /* Setting the composition id */
                            for (int j = 1; j < 9; j++) {
                                String formation = Utils.getFormationStyle(String.valueOf(j));
                                if (formation.equalsIgnoreCase(formationType)) {
                                    DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(j));
                                    break;
                                }
                            }
                            setformationInd();
                            /* Team not obtained yet: refresh the formation indicator and text */
                            if (!pref.getString("isTeamObtained", "").equalsIgnoreCase("1"))
                            {
                                setformationInd();
                                tv_formationStyle.setText(formationType);
                            }
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            manageSubstitutionList(withSubsPlayer.tobeSubstitutedPlayerId, withSubsPlayer.towithSubstitutedPlayerBechPos);
                            manageSubstitutionList(withSubsPlayer.towithSubstitutedPlayerId, withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            if (squadHashMap
                                    .get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .getIsCaptain().equalsIgnoreCase("1")) {
                                squadHashMap.get(skillId)
                                        .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                        .setIsCaptain("0");
                                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                            }
                            // Same-skill case: the list slots are exchanged and the counts stay
                            // the same.
                            Collections.swap(squadHashMap.get(skillId), playerposition,
                                    withSubsPlayer.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            updateFormationType(defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers);
                            System.out.println("");
                        }
                    }
                } else if (withSubsPlayer.withisSubs == true && withSubsPlayer.tobeisPlayer == false) {
                    if (playerwithSubs.getId().equalsIgnoreCase(withSubsPlayer.towithSubstitutedPlayerId)) {
                        subsDoneLayoutChanges();
                        // Within one skill the two bench players trade list slots as well as bench
                        // positions.
                        if (withSubsPlayer.tobeSubstitutedPlayerSkill.equalsIgnoreCase(skillId)) {
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.tobeSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(skillId)
                                    .get(withSubsPlayer.towithSubstitutedPlayerPos)
                                    .setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            Collections.swap(squadHashMap.get(skillId), playerposition, withSubsPlayer.tobeSubstitutedPlayerPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        } else {
                            // Across skills only the bench positions are exchanged. No list
                            // entries move, and the rebuild below follows.
                            squadHashMap.get(withSubsPlayer.tobeSubstitutedPlayerSkill).get(withSubsPlayer.tobeSubstitutedPlayerPos).setBenchPosition(withSubsPlayer.towithSubstitutedPlayerBechPos);
                            squadHashMap.get(withSubsPlayer.towithSubstitutedPlayerSkill).get(withSubsPlayer.towithSubstitutedPlayerPos).setBenchPosition(withSubsPlayer.tobeSubstitutedPlayerBenchPos);
                            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
                            editor.putString("isSubstitution", "0");
                            editor.commit();
                            creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);
                            teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                            squadHashMap = DataAccessPlayerInfo.getInstance()
                                    .getG15SelectedPlayerHashMap();
                            clearPlayerView();
                            setupTeamNSubs("1-" + defplayingPlayers + "-" + midplayingPlayers + "-" + fwdplayingPlayers + "-4");
                            calculateSubsCoutnDisplay();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.substituteSubsError");
        }
    }

    /**
     * Linear, case-insensitive search by id that returns the first match or null. usersquad must
     * be set before this is called.
     */
    public UserSquadInfo.UsersPlayerInfo getUserPlayerInfoFromId(String playerId) {
        UserSquadInfo.UsersPlayerInfo dbplayerInfo;
        for (int i = 0; i < usersquad.usersPlayerInfoArrayList.size(); i++) {
            dbplayerInfo = usersquad.usersPlayerInfoArrayList.get(i);
            if (dbplayerInfo.id.equalsIgnoreCase(playerId)) {
                return dbplayerInfo;
            }
        }
        return null;
    }


    /**
     * The first branch runs when a team name is saved, the second when none is. When no team name
     * is saved and no captain is held in oldCaptainwithskillPos, nothing is changed.
     */
    public void calculateSubsCoutnDisplay() {
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
            subCount = 0;
            subCount = maintainSubsList();
            System.out.println("SUbs COunt" + subCount);
            String subsCount = "0";
            if (subCount != 0) {
                tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                // The count shown is half of what maintainSubsList returns, using integer
                // division. For example, 4 gives "2" and 5 also gives "2".
                subsCount = String.valueOf(subCount / 2);
                if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                    makeManualSelectedCaptaint();
                }
            } else {
                if (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() > 0) {
                    tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                    tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                } else {
                    // && binds tighter than ||. So the reset runs when both captain values are
                    // empty, or when the current captain equals the saved one.
                    if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("") && oldCaptainwithskillPos.equalsIgnoreCase("") || DataAccessPlayerInfo.getInstance()
                            .getCaptainIdwithSkillId().equalsIgnoreCase(oldCaptainwithskillPos)) {
                        manageTeamReset();
                    } else {
                        if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                            makeManualSelectedCaptaint();
                        } else {
                            setInitailContextualTabs(gameDayId);
                            tv_after_subs_confirmBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_subs_confirmBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.subs_confirm));
                        }
                    }
                }


            }
            String subcounttxt = transMap.get("subsMade");
            tv_aftersubs_firstLine.setText(subcounttxt + ": ");
            tv_aftersubs_subCount.setText(subsCount);

        } else {
            if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {

                if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("") && oldCaptainwithskillPos.equalsIgnoreCase("")) {
                    onBoardingRest();
                } else {
                    if (!oldCaptainwithskillPos.equalsIgnoreCase("")) {
                        makeManualSelectedCaptaint();
                    } else {
                        lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                        lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                        lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                        lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                        lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Restores the captain held in oldCaptainwithskillPos onto the matching squad player, then
     * redraws that player's row.
     */
    public void makeManualSelectedCaptaint() {

        // stored format: playerId + "c" + skillId + "c" + position
        String getCaptainPlusBenchPos[] = oldCaptainwithskillPos.split("c");
        String SkillId = getCaptainPlusBenchPos[1].toString();
        int pos = Integer.parseInt(getCaptainPlusBenchPos[2].toString());
        String id = getCaptainPlusBenchPos[0].toString();
        for (int i = 0; i < squadHashMap.get(SkillId).size(); i++) {
            if (squadHashMap.get(SkillId).get(i).getId().equalsIgnoreCase(id)) {
                // Only a player whose bench position is "0" is made captain. The search stops at
                // the first id match whether or not the captain was set.
                if (squadHashMap.get(SkillId).get(i).getBenchPosition().equalsIgnoreCase("0")) {
                    squadHashMap.get(SkillId).get(i).setIsCaptain("1");
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(id + "c" + SkillId + "c" + String.valueOf(pos));
                }
                break;
            }
        }

        // Only the row of the captain's skill is cleared and redrawn. The goalkeeper row always
        // has one slot. The other rows need the saved formation counts to be numeric strings,
        // because an empty string throws NumberFormatException.
        if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().GK_ID)) {
            lin_teamgk.removeAllViews();
            placeGK(1);
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID)) {
            lin_teamdf.removeAllViews();
            placeDF(Integer.parseInt(defplayingPlayers));
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID)) {
            lin_teammf.removeAllViews();
            placeMF(Integer.parseInt(midplayingPlayers));
        } else if (SkillId.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID)) {
            lin_teamfw.removeAllViews();
            placeFW(Integer.parseInt(fwdplayingPlayers));
        }
    }


    public void subsDoneLayoutChanges() {
        // "1" under isTeamObtained shows the substitutions-complete panel. Any other value returns
        // to the onboarding panel with reset enabled.
        if (GlobalApplication.getInstance().getAppPreferences().getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
            lin_middlelayout_subs_complete_management.setVisibility(View.VISIBLE);
            lly_boosters.setVisibility(View.INVISIBLE);
            lin_middlelayout_duringMatchday_management.setVisibility(View.GONE);
            lin_middlelayout_subsMode_management.setVisibility(View.GONE);
        } else {
            lin_middlelayoutonBoarding.setVisibility(View.VISIBLE);
            lin_middlelayout_subsMode_management.setVisibility(View.GONE);
            img_team_creation_reset.setBackgroundResource(R.drawable.reset);
            lin_resetPlayers.setClickable(true);
            tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
        }
    }


    /**
     * Upserts by player id, compared case-insensitively. An existing entry only gets its position
     * replaced, so each player appears at most once.
     */
    public void manageSubstitutionList(String playerId, String PlayerBenchPos) {
        boolean Check = false;
        for (int i = 0; i < DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size(); i++) {

            if (playerId.equalsIgnoreCase(DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerId)) {
                DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().get(i).PlayerFieldPosId = PlayerBenchPos;
                Check = true;
                break;
            }
        }
        if (!Check) {
            UsersSubstituteList substituteList = new UsersSubstituteList();
            substituteList.PlayerId = playerId;
            substituteList.PlayerFieldPosId = PlayerBenchPos;
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().add(substituteList);

        }

    }


    /**
     * Splits the stored squad into playing XI and substitutes for a formation given as counts,
     * e.g. "4", "4", "2". Keys "1" to "4" must exist and be non-empty. A missing key or a
     * non-numeric count throws, and the catch below swallows it.
     */
    private void creatingTeamwithPosition(String defCount, String midCount, String fwCount) {
        try {
            this.squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
            if (this.squadHashMap != null) {
                if(!this.squadHashMap.get("1").isEmpty() && !this.squadHashMap.get("2").isEmpty() && !this.squadHashMap.get("3").isEmpty() && !this.squadHashMap.get("4").isEmpty()){
                    ArrayList<PlayerInfo> selectedPlayingXIList = new ArrayList<>();
                    DataAccessPlayerInfo.getInstance().
                            getGteamPlayingXIArrayList().clear();
                    selectedPlayingXIList.clear();
                    int defdefCount = 5;
                    int defmidCount = 5;
                    int deffwCount = 3;
                    int dfCount = Integer.parseInt(defCount);
                    int mfCount = Integer.parseInt(midCount);
                    int fwdCount = Integer.parseInt(fwCount);

                    // Each position list is sorted by bench position first, so index order decides
                    // who starts and who sits.
                    sortSubsbyPriority(this.squadHashMap.get("1"));
                    sortSubsbyPriority(this.squadHashMap.get("2"));
                    sortSubsbyPriority(this.squadHashMap.get("3"));
                    sortSubsbyPriority(this.squadHashMap.get("4"));
                    // Every goalkeeper except the last starts. With two goalkeepers, one starts
                    // and the other goes to the bench at 234.
                    for (int i = 0; i < (this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() - 1); i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(i));
                        }
                    }

                    for (int i = 0; i < dfCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(i));
                        }
                    }
                    for (int i = 0; i < mfCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(i));
                        }
                    }
                    for (int i = 0; i < fwdCount; i++) {
                        if (this.squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > i) {
                            selectedPlayingXIList.add(this.squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(i));
                        }
                    }
                    // The XI is stored before the bench is built. A failure below leaves the new
                    // XI with a cleared bench list.
                    DataAccessPlayerInfo.getInstance().setGteamPlayingXIArrayList(selectedPlayingXIList);

                    ArrayList<PlayerInfo> selectedTeamSubList = new ArrayList<>();
                    DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
                    selectedTeamSubList.clear();
                    GlobalApplication.getInstance().getAppPreferences();
                    selectedTeamSubList.add(this.squadHashMap.get("1").get(
                            this.squadHashMap.get("1").size() - 1));

                    // The bench takes indexes from the formation count up to 5 DF, 5 MF and 3 FW.
                    // For 4-4-2, the XI is 1+4+4+2=11 and the bench is 1 GK + 1 DF + 1 MF + 1 FW.
                    // A count above the default adds no bench player for that row. A row shorter
                    // than its default throws IndexOutOfBoundsException.
                    for (int i = dfCount; i < defdefCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("2").get(i));
                    }
                    for (int i = mfCount; i < defmidCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("3").get(i));
                    }
                    for (int i = fwdCount; i < deffwCount; i++) {
                        selectedTeamSubList.add(this.squadHashMap.get("4").get(i));
                    }
                    sortSubsbyPriority(selectedTeamSubList);
                    DataAccessPlayerInfo.getInstance().setgTeamSubsArrayList(selectedTeamSubList);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.creatingTeamwithPositionError:");
        }
    }


    /**
     * Sorts in place by numeric bench position, ascending. A null or non-numeric value throws
     * NumberFormatException. Collections.sort is stable, so equal positions keep their order.
     */
    public void sortSubsbyPriority(ArrayList<PlayerInfo> selectedTeamSubList) {
        Collections.sort(selectedTeamSubList, new Comparator<PlayerInfo>() {
            @Override
            public int compare(PlayerInfo lhs, PlayerInfo rhs) {
                int transferinfo1 = Integer.parseInt(lhs.benchPosition);
                int transferinfo2 = Integer.parseInt(rhs.benchPosition);
                return (transferinfo1 < transferinfo2) ? -1 : (transferinfo1 > transferinfo2) ? 1 : 0;
            }
        });
    }

    /**
     * Appends the squad player at index minCount for skills 2 to 4. Any other skill adds nothing.
     */
    public void positioninginSubsafterGK(ArrayList<PlayerInfo> selectedTeamSubList, int skillId, int minCount, int maxCount) {
        switch (skillId) {

            case 2:  //Defender
                selectedTeamSubList.add(this.squadHashMap.get("2").get(minCount));
                break;
            case 3:  //Midfielders
                selectedTeamSubList.add(this.squadHashMap.get("3").get(minCount));
                break;

            case 4:  //Forwards
                selectedTeamSubList.add(this.squadHashMap.get("4").get(minCount));
                break;
        }
    }


    /**
     * The flag may contain both "p" and "s", in which case both lists are searched. Matching is by
     * id, case-insensitive.
     */
    public void removefromPlayingXiorSubsList(String playerId, String ifPlayer) {
        if (ifPlayer.contains("p")) {
            ArrayList<PlayerInfo> playingxiList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
            for (int i = 0; i < playingxiList.size(); i++) {
                if (playingxiList.get(i).getId().equalsIgnoreCase(playerId)) {
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().remove(i);
                }
            }
        }
        if (ifPlayer.contains("s")) {
            ArrayList<PlayerInfo> subList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            for (int i = 0; i < subList.size(); i++) {
                if (subList.get(i).getId().equalsIgnoreCase(playerId)) {
                    DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().remove(i);
                }
            }
        }
    }

    /**
     * Goalkeepers (skill "1") get no highlighting. Only bench slots 1 to 3 are checked, so
     * teamSubList and lin_teamsubs need at least four entries.
     */
    public void highlightSubsforPriority(PlayerInfo clickedPlayerInfo, int clickedPlayerPos) {

        String skillId;
        if (clickedPlayerInfo != null) {
            if (!clickedPlayerInfo.getSkill().equalsIgnoreCase("1")) {
                for (int i = 1; i < 4; i++) {
                    LinearLayout parentSubsLayout3 = (LinearLayout) lin_teamsubs.getChildAt(i);
                    CustomPlayerView subsView = (CustomPlayerView) parentSubsLayout3.getChildAt(0);

                    if (teamSubList.get(i) != null)
                        if (!teamSubList.get(i).getId().equalsIgnoreCase(clickedPlayerInfo.getId())) {
                            // A bench player is offered only with "0" minutes played and a
                            // red-card flag of "0".
                            if (teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                if (teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                    skillId = teamSubList.get(i).getSkill();
                                    int j, pos = 1;
                                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                                        if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(skillId).get(j).getId())) {
                                            pos = j;
                                            break;
                                        }
                                    }

                                    // The tag encodes skill id, "s", then the index in that
                                    // skill's squad list.
                                    subsView.setTag((skillId + "s" + String.valueOf(pos)));
                                    prioritySubList(clickedPlayerInfo, skillId, i, pos, clickedPlayerPos);

                                    subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", true, teamSubList.get(i));
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Records one possible swap between the clicked player and a bench candidate. Each call
     * appends, so repeated highlighting adds repeated entries.
     */
    public void prioritySubList(PlayerInfo clickedPlayerInfo, String withSkillId, int withteamSubListPos, int withsquadPos, int clickedPlayerPos) {

        SubstituteClass substituteClass = new SubstituteClass();
        substituteClass.tobeSubstitutedPlayerSkill = (clickedPlayerInfo.getSkill());
        substituteClass.tobeSubstitutedPlayerPos = (clickedPlayerPos);
        substituteClass.tobeSubstitutedPlayerId = (clickedPlayerInfo.getId());
        substituteClass.tobeSubstitutedPlayerBenchPos = (clickedPlayerInfo.getBenchPosition());
        substituteClass.tobeinLinePos = (clickedPlayerPos);
        substituteClass.tobeisCaptain = (clickedPlayerInfo.getIsCaptain());
        substituteClass.towithSubstitutedPlayerId = (teamSubList.get(withteamSubListPos).getId());
        substituteClass.tobeisPlayer = (false);
        substituteClass.towithSubstitutedPlayerPos = (withsquadPos);
        substituteClass.towithSubstitutedPlayerSkill = (withSkillId);
        substituteClass.towithSubstitutedPlayerBechPos = (teamSubList.get(withteamSubListPos).getBenchPosition());
        substituteClass.towithisCaptain = (teamSubList.get(withteamSubListPos).getIsCaptain());
        substituteClass.withisSubs = (true);
        substituteClass.getTowithinLinePos = (withteamSubListPos);
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substituteClass);
    }

    /**
     * Auto-fill is clickable only if the balance covers the remaining slots at the minimum price.
     * With 12 of 15 picked and a minimum of 4.0, 3 × 4.0 = 12.0 is required. If parsing the
     * minimum value fails, the button keeps its previous state.
     */
    public void hidenShowAutoFill(int currentselectedSquadSize) {
        try {
            double minimumPlayerPrice = Double.parseDouble(GlobalApplication.getInstance().getMinplayerValue());
            // This local value shadows the remainingPlayer field, which is left unchanged.
            int remainingPlayer = 15 - currentselectedSquadSize;
            double balanceRequired = remainingPlayer * minimumPlayerPrice;
            double availableBalance = DataAccessPlayerInfo.getInstance().getAvailableBalance();
            if (availableBalance < balanceRequired) {
                lin_transfer_autoBtn.setClickable(false);
                // Both branches set the same drawable. Only clickability and the title colour
                // differ.
                img_transfer_auotFill.setBackgroundResource(R.drawable.auto_complete);
                tv_autofillTitle.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.reset_inactive_color));
            } else {
                lin_transfer_autoBtn.setClickable(true);
                img_transfer_auotFill.setBackgroundResource(R.drawable.auto_complete);
                tv_autofillTitle.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ManageTeamActivity.hidenShowAutoFillError:");
        }
    }

    /**
     * Request 15 refreshes the squad and transfer layouts after player selection;
     * request 100 tracks and launches a share intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // This is set for every result, whatever requestCode or resultCode is returned.
            isActivityResult = true;
            if (requestCode == 15) {
                // Each selected-player list is looked up by key: "1" goalkeepers, "2" defenders,
                // "3" midfielders, "4" forwards. Every key must be present, because size() is
                // called on each list below.
                ArrayList<PlayerInfo> defenderList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2");
                ArrayList<PlayerInfo> gkeeperList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1");
                ArrayList<PlayerInfo> midfielderList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3");
                ArrayList<PlayerInfo> forwardList = (ArrayList<PlayerInfo>) DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4");
                int defenderSize = defenderList.size();
                int gkeeperSize = gkeeperList.size();
                int midfielderSize = midfielderList.size();
                int forwardSize = forwardList.size();
                int sizeOfSquad = gkeeperSize + defenderSize + midfielderSize + forwardSize;
                // This is how many squad places are still empty. For example, 14 selected players
                // leave 1.
                remainingPlayer = 15 - sizeOfSquad;
                boolean isCreateTeamNeedToBeUpdated = false;
                // Transfer and wildcard panels are chosen only once all 15 places are filled. A
                // shorter squad shows the player-removed panel instead.
                if (sizeOfSquad == 15) {
                    isCreateTeamNeedToBeUpdated = true;

                    // maintainTransferListNCount runs before the count is read, and transfersDone
                    // is then taken from the size of the shared transfer list.
                    maintainTransferListNCount();
                    transfersDone =0;
                    transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();

                    if (!isWildCardAvailable) {
                        if (transfersDone > 0) {
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.VISIBLE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                        } else {

                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // The wildcard button is refreshed before choosing between the
                        // wildcard-complete panel and the transfer-mode panel.
                        wildCardButtonDisplay(usersquad);

                        if (transfersDone > 0) {
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.VISIBLE);
                        } else {
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                    lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                    lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                    lin_middlelayout_playerRemoved_management.setVisibility(View.VISIBLE);
                }
                // These run for both full and partial squads, after the panel visibility has been
                // set.
                hidenShowAutoFill(sizeOfSquad);
                placePlayersinPosition();
                displayPlayersNSubs();

                if (isCreateTeamNeedToBeUpdated) {

                    // The transfer count is read again from the shared transfer list after the
                    // squad has been placed and displayed, so the text below uses the latest size.
                    maintainTransferListNCount();
                    transfersDone =0;
                    transfersDone = DataAccessPlayerInfo.getInstance().getUsersTransferLists().size();
                    if (transfersDone > 0) {

                        if (!isWildCardAvailable) {

                            // Both branches set the same text. transferMode 1 shows the number of
                            // transfers made, and any other mode shows unlimited free transfers.
                            if (transfersDone > 1) {

                                if (transferMode == 1) {
                                    tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                } else {
                                    tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                }
                            } else {
                                if (transferMode == 1) {
                                    tv_afterTransfer_second_line.setText(transMap.get("transfersMade") + " : " + String.valueOf(transfersDone));
                                } else {
                                    tv_afterTransfer_second_line.setText(transMap.get("freeTransfers") + " : " + transMap.get("unlimited"));
                                }
                            }

                            tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this,R.color.trans_confirm));

                        } else//Wildcard is available
                        {

                            wildCardButtonDisplay(usersquad);

                            transferpointsdeducted =0;

                            try {
                                if (transfersDone > Integer.parseInt(usersquad.subsAllowed)) {
                                    // The penalty applies only to transfers above subsAllowed. For
                                    // example, subsAllowed "2", five transfers and SubsMinusValue
                                    // "4" give (5 - 2) * 4 = 12 points. If any of the strings
                                    // fails to parse, the deduction stays 0.
                                    transferpointsdeducted = (transfersDone - Integer.parseInt(usersquad.subsAllowed)) * Integer.parseInt(usersquad.SubsMinusValue);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if(transferpointsdeducted==0) {
                                tv_wildcard_transferInfo.setVisibility(View.GONE);
                                lin_beyond_free_transfer.setVisibility(View.VISIBLE);

                                tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);

                                // This is reached only when no deduction was computed. For
                                // example, subsAllowed "3" and one transfer leave 2 free
                                // transfers.
                                int freetransferLeft = Integer.parseInt(usersquad.subsAllowed) - transfersDone;

                                tv_wildcard_transfer_count.setText(transMap.get("freeTransfers") + ": ");
                                tv_wildcard_transfer_countvalue.setText(String.valueOf(freetransferLeft));

                                tv_transfer_value1.setText(String.valueOf(freetransferLeft));

                                if(usersquad.UserSubstitutions != null && usersquad.subsPending != null) {
                                    // The shared count is stored as "left/total", where total is
                                    // UserSubstitutions plus subsPending. For example, 2 left with
                                    // 1 and 2 gives "2/3". If either value is null, subsAllowed is
                                    // used as the total instead.
                                    int total = Integer.parseInt(usersquad.UserSubstitutions) + Integer.parseInt(usersquad.subsPending);
                                    DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/" + total);
                                }

                                else
                                {
                                    DataAccessPlayerInfo.getInstance().setFreetransferCount(String.valueOf(freetransferLeft) + "/"
                                            + usersquad.subsAllowed);
                                }
                            }
                            else
                            {
                                tv_wildcard_transferInfo.setVisibility(View.GONE);
                                lin_beyond_free_transfer.setVisibility(View.VISIBLE);


                                tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                                tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);

                                tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                tv_wildcard_transfer_countvalue.setText("" + transfersDone);

                                tv_wildcard_transfer_deductions.setText(transMap.get("pointsDeducted") + ": ");
                                tv_wildcard_transfer_deductionsValue.setText(transferpointsdeducted + " " + transMap.get("pts"));

                                // With the wildcard active and taken, the count is shown as
                                // unlimited and the deduction rows are hidden, even though a
                                // deduction was computed above.
                                if(usersquad.iSWildcard.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1"))
                                {
                                    tv_wildcard_transfer_count.setText(transMap.get("transfersMade") + ": ");
                                    tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));

                                    tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                                    tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
                                }
                                else if(usersquad.iSWildcard.equalsIgnoreCase("0") && usersquad.ISWildcardTaken.equalsIgnoreCase("1"))
                                {
                                }
                            }

                        }


                    } else {
                        // With no transfers, an empty captain id shows the substitutions-complete
                        // panel with the captain-changed text. The boosters row is made INVISIBLE,
                        // so it still keeps its space.
                        if (DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_subs_complete_management.setVisibility(View.VISIBLE);
                            lly_boosters.setVisibility(View.INVISIBLE);
                            tv_aftersubs_firstLine.setText(transMap.get("captainChanged"));

                        }

                        else {

                            lin_middlelayoutdefmanagement.setVisibility(View.GONE);
                            lin_middlelayout_playerRemoved_management.setVisibility(View.GONE);
                            lin_middlelayout_transfer_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_playWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_cancelWildcard_complete_management.setVisibility(View.GONE);
                            lin_middlelayout_transferMode_management.setVisibility(View.VISIBLE);
                            // With no transfers and a captain set, the shared transfer list is
                            // emptied before the transfer-mode panel is shown.
                            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
                            tv_after_transfer_continueBtn.setBackgroundResource(R.drawable.create_team_active);
                            tv_after_transfer_continueBtn.setTextColor(ContextCompat.getColor(ManageTeamActivity.this,R.color.trans_confirm));
                        }

                    }

                    // The lineup is rebuilt from the stored defender, midfielder and forward
                    // strings before the substitutes are placed.
                    creatingTeamwithPosition(defplayingPlayers, midplayingPlayers, fwdplayingPlayers);

                    teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
                    // Old substitute views are removed first so that placesubs does not add a
                    // second set.
                    lin_teamsubs.removeAllViews();
                    placesubs(4);
                    displaySubsInd(true);


                }
            } else if (requestCode == 100 && data != null) {

                // Here data must carry a component, because its package name is read directly.
                String packageName = data.getComponent().getPackageName();
                String appName = Utils.getApplicationNameFromPackage(packageName);
                final Bundle extras = data.getExtras();
                // A "from" value of "0" is tracked as a My Team share, and "1" as a points share.
                // Any other value is not tracked.
                String fromModule = extras.getString("from");
                if ("0".equalsIgnoreCase(fromModule)) {
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamShareAction(appName);
                } else if ("1".equalsIgnoreCase(fromModule)) {
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamMyTeamPointsShareAction(appName);
                }
                // The share intent is started only when it targets another package, so this app is
                // never relaunched through it.
                if (packageName != null && !packageName.equals(getPackageName())) {
                    startActivity(data);
                }
            }

        // The balance in the middle layout is refreshed after every result, including request
        // codes that match neither branch.
        setAvailableBalanceatMiddleLayout();
    }

    /**
     * Fills every position row and substitute slot from the selected-player map. Each slot shows
     * one of three states: the current player, a player taken from the old squad where the current
     * entry is null, or an empty placeholder.
     */
    public void displayPlayersNSubs() {

        int def = 0, mif = 0, fwd = 0;

        // The counts are parsed in order, so if midplayingPlayers fails to parse, fwd is never
        // parsed and both stay 0. The substitute loop then starts MF and FW from index 0.
        try {
            def = Integer.parseInt(defplayingPlayers);
            mif = Integer.parseInt(midplayingPlayers);
            fwd = Integer.parseInt(fwdplayingPlayers);
        } catch (Exception e) {
            e.printStackTrace();
        }


        int startPoint = 1;
        String oldcaptainId = "", oldcaptainskill = "", oldcaptainpos = "";
        String captaininfo = transferoldCaptainwithskillPos;
        // captain info has the form "<id>c<skill>c<position>"
        if (captaininfo.contains("c")) {
            // The first part of the split is the captain's id.
            oldcaptainId = captaininfo.split("c")[0];
            // The second part is the captain's skill, which is compared against each row's skill
            // id.
            oldcaptainskill = captaininfo.split("c")[1];
            oldcaptainpos = captaininfo.split("c")[2];

        }

        // This local map shadows the squadHashMap field, so rendering reads the singleton's
        // selected-player map while manageTransferMap edits the field.
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        //GK layout filling
        if (squadHashMap.get(GlobalApplication.GK_ID) != null && lin_teamgk != null) {
            if (squadHashMap.get(GlobalApplication.GK_ID).size() > 0) {
                for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                    CustomPlayerView cpv_gk = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    String skillId = GlobalApplication.GK_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_gk.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            // The transfer's old captain is matched on both skill and id,
                            // case-insensitively, and is handed to makeNewCaptain instead of being
                            // drawn here.
                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                // A stored captain is re-recorded as "<id>c<skill>c<index>", the
                                // same three-part form parsed above. A null flag becomes "0" so
                                // setData always receives a value.
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                // The sixth setData flag is true only when the player differs from
                                // the one at the same index in oldsquadHashMap. That map needs a
                                // list for this skill with at least i + 1 entries.
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            // A null entry in the current list is drawn from oldsquadHashMap with
                            // the fifth flag set, no team id, and a tag of the form
                            // "<skill>p-1p<index>".
                            cpv_gk.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_gk.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        // Slots past the end of the list show the position label with no player
                        // and are tagged "<skill>p-1".
                        cpv_gk.setTag(skillId + "p-1");
                        cpv_gk.setData("GK", "", false, null, false, false, "0", false, null);
                    }
                }

                // The GK substitute is the keeper at index 1, shown in the first substitute row.
                // Any failure here, such as a list with only one keeper, is printed and leaves
                // that slot as it was.
                try {

                    LinearLayout lin_gksubs = (LinearLayout) lin_teamsubs.getChildAt(0);
                    CustomPlayerView cpv_gksubs = (CustomPlayerView) lin_gksubs.getChildAt(0);

                    String skillId = GlobalApplication.GK_ID;
                    cpv_gksubs.setTag(skillId + "s1");
                    // ArrayList.get(1) throws on a one-element list, and that exception lands in
                    // the catch below.
                    if (squadHashMap.get(skillId).get(1) != null) {
                        PlayerInfo playerInfo = squadHashMap.get(skillId).get(1);

                        cpv_gksubs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                    } else {

                        cpv_gksubs.setTag(skillId + "s-1s1");
                        PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(1);
                        cpv_gksubs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // An empty keeper list turns every GK slot into an unfilled placeholder.
                for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                    CustomPlayerView cpv_gk = (CustomPlayerView) lin_teamgk.getChildAt(i);
                    cpv_gk.setTag(GlobalApplication.GK_ID + "p-1");
                    cpv_gk.setData("GK", "", false, null, false, false, "0", false, null);
                }
            }
        }

        //DF layout filling
        if (squadHashMap.get(GlobalApplication.DF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.DF_ID).size() > 0) {
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                    CustomPlayerView cpv_df = (CustomPlayerView) lin_teamdf.getChildAt(i);

                    String skillId = GlobalApplication.DF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_df.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);
                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_df.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_df.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        // In the DF row, unfilled trailing slots keep their index in the tag
                        // ("<skill>p-1p<i>").
                        cpv_df.setTag(skillId + "p-1p" + i);
                        cpv_df.setData("DEF", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                // An empty list gives every slot in the row the placeholder tag "<skill>p-1".
                for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                    CustomPlayerView cpv_df = (CustomPlayerView) lin_teamdf.getChildAt(i);
                    cpv_df.setTag(GlobalApplication.DF_ID + "p-1");
                    cpv_df.setData("DEF", "", false, null, false, false, "0", false, null);
                }
            }
        }
        //MF layout filling
        if (squadHashMap.get(GlobalApplication.MF_ID) != null) {
            if (squadHashMap.get(GlobalApplication.MF_ID).size() > 0) {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                    CustomPlayerView cpv_mf = (CustomPlayerView) lin_teammf.getChildAt(i);
                    String skillId = GlobalApplication.MF_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_mf.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_mf.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_mf.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        cpv_mf.setTag(skillId + "p-1");
                        cpv_mf.setData("MID", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                    CustomPlayerView cpv_mf = (CustomPlayerView) lin_teammf.getChildAt(i);
                    cpv_mf.setTag(GlobalApplication.MF_ID + "p-1");
                    cpv_mf.setData("MID", "", false, null, false, false, "0", false, null);
                }
            }
        }

        //FW layout filling
        if (squadHashMap.get(GlobalApplication.FW_ID) != null) {
            if (squadHashMap.get(GlobalApplication.FW_ID).size() > 0) {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                    CustomPlayerView cpv_fw = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    String skillId = GlobalApplication.FW_ID;
                    if (i < squadHashMap.get(skillId).size()) {
                        cpv_fw.setTag(skillId + "p" + i);
                        if (squadHashMap.get(skillId).get(i) != null) {
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(i);

                            if (oldcaptainskill.equalsIgnoreCase(skillId) && playerInfo.getId().equalsIgnoreCase(oldcaptainId)) {
                                makeNewCaptain(squadHashMap.get(skillId).get(i));
                            } else {
                                if (playerInfo.getIsCaptain() != null) {
                                    if (playerInfo.getIsCaptain().equalsIgnoreCase("1"))
                                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + i);
                                } else {

                                    playerInfo.setIsCaptain("0");
                                }
                                if (!playerInfo.getId().equalsIgnoreCase(oldsquadHashMap.get(skillId).get(i).getId())) {

                                    cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, true, playerInfo.getIsCaptain(), false, playerInfo);
                                } else {

                                    cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                                }
                            }
                        } else {

                            cpv_fw.setTag(skillId + "p-1p" + i);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(i);
                            cpv_fw.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                    } else {

                        cpv_fw.setTag(skillId + "p-1");
                        cpv_fw.setData("FW", "", false, null, false, false, "0", false, null);
                    }
                }
            } else {
                for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                    CustomPlayerView cpv_fw = (CustomPlayerView) lin_teamfw.getChildAt(i);
                    cpv_fw.setTag(GlobalApplication.FW_ID + "p-1");
                    cpv_fw.setData("FW", "", false, null, false, false, "0", false, null);
                }
            }
        }

        // fill the substitute slots with the players after each position's playing count
        for (int i = 1; i < teamSubList.size(); i++) {
            LinearLayout lin_subs = (LinearLayout) lin_teamsubs.getChildAt(i);
            if (lin_subs == null) {
                break;
            } else {
                CustomPlayerView cpv_subs = (CustomPlayerView) lin_subs.getChildAt(0);
                String skillId = teamSubList.get(i).getSkill();

                if (skillId.equalsIgnoreCase(GlobalApplication.DF_ID)) {
                    // These caps limit substitute indices to 4 for DF and MF and 2 for FW, so
                    // their lists are read up to 5, 5 and 3 entries.
                    if (def < 5) {

                        if (squadHashMap.get(skillId).size() > def && squadHashMap.get(skillId).get(def) != null) {

                            cpv_subs.setTag(skillId + "s" + def);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(def);

                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                        } else {

                            // A null entry or a short list falls back to the old squad at the same
                            // index and tags the slot "<skill>s-1s<n>". oldsquadHashMap must
                            // therefore hold an entry there.
                            cpv_subs.setTag(skillId + "s-1s" + def);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(def);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        def++;
                    }

                } else if (skillId.equalsIgnoreCase(GlobalApplication.MF_ID)) {

                    // The MF cap works like the DF one: substitute indices continue from the
                    // midfield playing count and stop at 4.
                    if (mif < 5) {
                        startPoint++;
                        if (squadHashMap.get(skillId).size() > mif && squadHashMap.get(skillId).get(mif) != null) {
                            cpv_subs.setTag(skillId + "s" + mif);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(mif);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);

                        } else {

                            cpv_subs.setTag(skillId + "s-1s" + mif);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(mif);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        mif++;
                    }
                } else if (skillId.equalsIgnoreCase(GlobalApplication.FW_ID)) {
                    // Forwards stop at index 2, so at most three forward entries are read.
                    if (fwd < 3) {
                        if (squadHashMap.get(skillId).size() > fwd && squadHashMap.get(skillId).get(fwd) != null) {
                            cpv_subs.setTag(skillId + "s" + fwd);
                            PlayerInfo playerInfo = squadHashMap.get(skillId).get(fwd);

                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, "0", false, playerInfo);
                        } else {
                            cpv_subs.setTag(skillId + "s-1s" + fwd);
                            PlayerInfo playerInfo = oldsquadHashMap.get(skillId).get(fwd);
                            cpv_subs.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, null, true, false, "0", false, playerInfo);
                        }
                        fwd++;
                    }
                }
            }
        }

    }

    /**
     * For each position, transfers flagged "true" (case-insensitive) are removed from the shared
     * transfer map. For each transfer still pending, null entries are removed from the field
     * squadHashMap. A position with transfers must have a list in that map.
     */
    private void manageTransferMap() {
        //drops completed transfers and clears empty slots from the squad map
        HashMap<String, ArrayList<TransferInfo>> transfermap = DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap();

        String gkSkillid = GlobalApplication.GK_ID;
        if (transfermap.get(gkSkillid) != null) {
            Iterator<TransferInfo> gkiterator = transfermap.get(gkSkillid).iterator();
            while (gkiterator.hasNext()) {
                TransferInfo transferInfo = gkiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {

                    gkiterator.remove();
                } else {

                    // After remove(i), the next entry moves into index i and is not examined until
                    // the next pending transfer repeats this pass.
                    for (int i = 0; i < squadHashMap.get(gkSkillid).size(); i++) {

                        if (squadHashMap.get(gkSkillid).get(i) != null) {
                            if (squadHashMap.get(gkSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(gkSkillid).remove(i);
                    }
                }
            }
        }

        String dfSkillid = GlobalApplication.DF_ID;
        if (transfermap.get(dfSkillid) != null) {
            Iterator<TransferInfo> iterator = transfermap.get(dfSkillid).iterator();
            while (iterator.hasNext()) {
                TransferInfo transferInfo = iterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {
                    iterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(dfSkillid).size(); i++) {
                        if (squadHashMap.get(dfSkillid).get(i) != null) {
                            if (squadHashMap.get(dfSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(dfSkillid).remove(i);
                    }
                }
            }
        }
        String mfSkillid = GlobalApplication.MF_ID;
        if (transfermap.get(mfSkillid) != null) {
            Iterator<TransferInfo> mfiterator = transfermap.get(mfSkillid).iterator();
            while (mfiterator.hasNext()) {
                TransferInfo transferInfo = mfiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {
                    mfiterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(mfSkillid).size(); i++) {
                        if (squadHashMap.get(mfSkillid).get(i) != null) {
                            if (squadHashMap.get(mfSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(mfSkillid).remove(i);
                    }
                }
            }
        }
        String fwSkillid = GlobalApplication.FW_ID;
        if (transfermap.get(fwSkillid) != null) {
            Iterator<TransferInfo> fwiterator = transfermap.get(fwSkillid).iterator();
            while (fwiterator.hasNext()) {
                TransferInfo transferInfo = fwiterator.next();
                if (transferInfo.isTransfered.equalsIgnoreCase("true")) {

                    fwiterator.remove();
                } else {

                    for (int i = 0; i < squadHashMap.get(fwSkillid).size(); i++) {
                        if (squadHashMap.get(fwSkillid).get(i) != null) {
                            if (squadHashMap.get(fwSkillid).get(i).getId().equalsIgnoreCase(transferInfo.inplayerId)) {
                            }
                        } else
                            squadHashMap.get(fwSkillid).remove(i);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the selected squad from the transfer map. Each transferred entry moves its
     * in-player to the entry's position index, and each other entry inserts a null placeholder
     * there. Kept players are then moved back to their old indexes. Any exception, such as a
     * missing group, a null flag or a position past the list end, is printed and stops the
     * remaining work, including that final adjustment, leaving the lists partly rearranged.
     */
    private void placePlayersinPosition() {
        try{
            // This local map hides the field of the same name. The placement below works on the
            // map returned here, while adjustPlayersInoldPosition works on the fields.
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance()
                    .getG15SelectedPlayerHashMap();

            HashMap<String, ArrayList<TransferInfo>> transferMap = DataAccessPlayerInfo
                    .getInstance().getgSelectedPlayerTransferHashMap();

            int i = 0, j = 0, position;
            String skillId, playerId, isTransferedFlag, outPlayerId,benchPos,isCaptain;
            // sorting based on positions
            sorttransferList(transferMap.get("1"));
            sorttransferList(transferMap.get("2"));
            sorttransferList(transferMap.get("3"));
            sorttransferList(transferMap.get("4"));


            skillId = GlobalApplication.getInstance().GK_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain = transferMap.get(skillId).get(i).outPlayerIsCaptain;

                // Only the text "true", in any letter case, counts as a transfer, and a null flag
                // throws.
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            // Removing before inserting keeps the list size unchanged for this
                            // player. The position must not exceed the size after removal: with
                            // four entries, re-adding at 3 works, while re-adding at 5 throws.
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);

                            // Only goalkeeper moves are recorded as transfers here, and only when
                            // the in and out ids differ ignoring case. The defender, midfield and
                            // forward loops below only reposition players.
                            if (!playerId.equalsIgnoreCase(outPlayerId)) {

                                UsersTransferList transfer = new UsersTransferList();

                                // Creating in player data structure
                                transfer.InPlayerId = playerId;
                                // Both the in and out field position ids take the entry's bench
                                // position.
                                transfer.InPlayerFieldPosId = benchPos;
                                transfer.InPlayerTeamId = squadHashMap.get(skillId).get(position).getTeamId();
                                transfer.InPlayerName = squadHashMap.get(skillId).get(position).getPlayerDisplayName();
                                transfer.InTeamCode = squadHashMap.get(skillId).get(position).getTeamShortCode();

                                // Creating out player data structure
                                transfer.OutPlayerId = outPlayerId;
                                transfer.OutPlayerFieldPosId = benchPos;
                                transfer.OutPlayerTeamId = transferMap.get(skillId).get(i).outplayerteamId;
                                transfer.OutPlayerName = transferMap.get(skillId).get(i).outplayerName;
                                transfer.OutTeamCode = transferMap.get(skillId).get(i).teamShortcode;

                                DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                        .add(transfer);
                            }
                        }
                    }
                } else {

                    // A non-transferred entry clears its in-player id and reserves its index with
                    // a null. This grows the list by one and shifts later entries right: inserting
                    // at 1 in [A, B] gives [A, null, B].
                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);

                }
            }

            skillId = GlobalApplication.getInstance().DF_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {

                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);

                }
            }

            skillId = GlobalApplication.getInstance().MF_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {
                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);
                }
            }


            skillId = GlobalApplication.getInstance().FW_ID;
            for (i = 0; i < transferMap.get(skillId).size(); i++) {
                position = transferMap.get(skillId).get(i).position;
                playerId = transferMap.get(skillId).get(i).inplayerId;
                outPlayerId = transferMap.get(skillId).get(i).outplayerId;
                benchPos = transferMap.get(skillId).get(i).benchPos;
                isCaptain =transferMap.get(skillId).get(i).outPlayerIsCaptain;
                System.out.println("User Bench" + benchPos);
                isTransferedFlag = transferMap.get(skillId).get(i).isTransfered;
                if (isTransferedFlag.equalsIgnoreCase("true")) {
                    for (j = 0; j < squadHashMap.get(skillId).size(); j++) {
                        if (squadHashMap.get(skillId).get(j) != null && squadHashMap.get(skillId).get(j)
                                .getId().equalsIgnoreCase(playerId)) {
                            PlayerInfo swapplayerInfo = squadHashMap.get(skillId).get(j);
                            squadHashMap.get(skillId).remove(j);
                            squadHashMap.get(skillId).add(position, swapplayerInfo);
                            squadHashMap.get(skillId).get(position).setBenchPosition(benchPos);
                            squadHashMap.get(skillId).get(position).setIsCaptain(isCaptain);
                        }
                    }
                } else {

                    transferMap.get(skillId).get(i).inplayerId = "";
                    squadHashMap.get(skillId).add(position, null);
                }
            }

            adjustPlayersInoldPosition(); // places players back in their old positions
        }catch (Exception e){
            e.printStackTrace() ;
        }

    }

    /**
     * Moves every player still present in the old squad back to the index it had there and
     * restores its old bench position. Each match is swapped into index i, so whatever was at i
     * moves to the player's former index j. Players not in the old squad end up wherever the swaps
     * leave them. An old index beyond the end of the current list throws, and nothing in this
     * method catches it.
     */
    public void adjustPlayersInoldPosition() {
        String playerId, skillId;

        skillId = GlobalApplication.getInstance().GK_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    // Both branches restore the bench position, and only a player away from its
                    // old index is swapped. Swapping rather than inserting keeps the list length
                    // unchanged.
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }


        skillId = GlobalApplication.getInstance().DF_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

        skillId = GlobalApplication.getInstance().MF_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

        skillId = GlobalApplication.getInstance().FW_ID;
        for(int i=0 ; i< oldsquadHashMap.get(skillId).size() ; i++){
            playerId = oldsquadHashMap.get(skillId).get(i).getId();

            for(int j=0 ; j<squadHashMap.get(skillId).size() ; j++) {
                if(squadHashMap.get(skillId).get(j)!=null && squadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(playerId)){
                    if(i != j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        Collections.swap(squadHashMap.get(skillId),i,j);
                    }else if(i==j){
                        squadHashMap.get(skillId).get(j).setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());

                    }

                }
            }
        }

    }

    /**
     * Rebuilds the user's transfer list by comparing the current squad with the old squad, one
     * skill group at a time. For each non-null player whose id is absent from the old group, one
     * transfer is recorded that pairs it with the old player at the same index. An exception, such
     * as a missing group or an old list shorter than the current one, is printed and ends the
     * rebuild.
     */
    public void maintainTransferListNCount() {

        try{
            int i, j;
            String newPlayerId, skillId;

            // The shared transfer list is rebuilt from scratch on every call, so entries recorded
            // earlier, including those from placePlayersinPosition, are dropped. If an exception
            // stops the rebuild partway, the list keeps only the entries added before it.
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();

            skillId = GlobalApplication.getInstance().GK_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {

                // Null slots are empty positions and never produce a transfer.
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    // Ids are matched ignoring case, and the scan continues after a hit. The
                    // result only says whether the id appears anywhere in the old group.
                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    // The out player is taken from the old list at the same index as the newcomer,
                    // not found by search. This pairing is right only when kept players already
                    // sit at their old indexes, which adjustPlayersInoldPosition arranges, so that
                    // a newcomer occupies the slot of the player it replaced.
                    if (!found) {
                        // The newcomer takes the bench position of the slot it fills, so the in
                        // and out field position ids recorded below are always equal.
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();

                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();

                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }


            skillId = GlobalApplication.getInstance().DF_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {

                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }


            skillId = GlobalApplication.getInstance().MF_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);

                    }
                }
            }


            skillId = GlobalApplication.getInstance().FW_ID;
            for (i = 0; i < squadHashMap.get(skillId).size(); i++) {
                if (squadHashMap.get(skillId).get(i) != null) {
                    newPlayerId = squadHashMap.get(skillId).get(i).getId();
                    boolean found = false;

                    for (j = 0; j < oldsquadHashMap.get(skillId).size(); j++) {
                        if (oldsquadHashMap.get(skillId).get(j).getId().equalsIgnoreCase(newPlayerId)) {
                            found = true;
                        }

                    }
                    if (!found) {
                        squadHashMap.get(skillId).get(i)
                                .setBenchPosition(oldsquadHashMap.get(skillId).get(i).getBenchPosition());
                        UsersTransferList transfer = new UsersTransferList();

                        transfer.InPlayerId = squadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.InPlayerFieldPosId = squadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.InPlayerTeamId = squadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.InPlayerName = squadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.InTeamCode = squadHashMap.get(skillId).get(i)
                                .getTeamShortCode();


                        transfer.OutPlayerId = oldsquadHashMap.get(skillId).get(i)
                                .getId();
                        transfer.OutPlayerFieldPosId = oldsquadHashMap.get(skillId).get(i)
                                .getBenchPosition();
                        transfer.OutPlayerTeamId = oldsquadHashMap.get(skillId).get(i)
                                .getTeamId();
                        transfer.OutPlayerName = oldsquadHashMap.get(skillId).get(i)
                                .getPlayerDisplayName();
                        transfer.OutTeamCode = oldsquadHashMap.get(skillId).get(i)
                                .getTeamShortCode();
                        DataAccessPlayerInfo.getInstance().getUsersTransferLists()
                                .add(transfer);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sorts the list in place by ascending position. Collections.sort is stable, so entries with
     * the same position keep their relative order. A null list throws.
     */
    private void sorttransferList(ArrayList<TransferInfo> transferInfos) {
        Collections.sort(transferInfos, new Comparator<TransferInfo>() {
            @Override
            public int compare(TransferInfo transferinfo1,
                               TransferInfo transferinfo2) {
                int lhsPosition = transferinfo1.position;
                int rhsPosition = transferinfo2.position;
                return lhsPosition < rhsPosition ? -1
                        : lhsPosition > rhsPosition ? 1 : 0;
            }
        });
    }

    public void selectFormationPopup() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The dim amount only has an effect because FLAG_DIM_BEHIND is set above.
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_team_creation_formation_popup);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Full width and 75% of the screen height; for example, a 1920 px tall screen gives 1440
        // px.
        int height = (int) (metrics.heightPixels * 0.75);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");


        TextView txt_ChooseFormationLabel = (TextView) dialog.findViewById(R.id.txt_ChooseFormationLabel);
        txt_ChooseFormationLabel.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        ImageView img_formation_cancel = (ImageView) dialog.findViewById(R.id.img_formation_cancel);

        RecyclerView rv_chooseFormation = (RecyclerView) dialog.findViewById(R.id.rv_chooseFormation);
        ChooseFormationAdapter chooseFormationAdapter = new ChooseFormationAdapter(this, teamCreationActivity, dialog);
        rv_chooseFormation.setAdapter(chooseFormationAdapter);
        rv_chooseFormation.setLayoutManager(new GridLayoutManager(this, 3));
        rv_chooseFormation.setItemAnimator(new DefaultItemAnimator());

        txt_ChooseFormationLabel.setText(transMap.get("selectYourFormation"));

        img_formation_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read when the button is clicked, so a team saved while the
                // dialog was open is taken into account.
                SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                // Closing without a formation and without an existing team leaves the screen
                if (formationType.equalsIgnoreCase("") && (pref.getString("isTeamObtained", "").equalsIgnoreCase("0") || pref.getString("isTeamObtained", "").equalsIgnoreCase(""))) {
                    // The dialog is dismissed before finish() so it does not outlive the
                    // activity's window.
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();

            }
        }
    }

    public void selectCaptainPopup() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_pick_captain_popup);
        // Unlike the formation popup, tapping outside does not close this one. The back layout or
        // the back key must be used.
        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // 70% of the screen height; for example, 1920 px gives 1344 px.
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        RelativeLayout rly_back_pickCaptain = (RelativeLayout) dialog.findViewById(R.id.rly_back_pickCaptain);
        TextView txt_playing11 = (TextView) dialog.findViewById(R.id.txt_playing11);
        TextView txt_choose_your_captain = (TextView) dialog.findViewById(R.id.txt_choose_your_captain);
        txt_choose_your_captain.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_playing11.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        TextView txt_pickCaptainLabel = (TextView) dialog.findViewById(R.id.txt_pickCaptainLabel);
        txt_pickCaptainLabel.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());

        txt_choose_your_captain.setText(transMap.get("chooseYourCaptainBefore"));

        // The null check skips a missing translation, which would otherwise fail on replace.
        if (transMap.get("pickCaptain") != null) {
            String captainInfotxt = transMap.get("pickCaptain");
            // The {{BR}} tokens become <br> so Html.fromHtml shows them as line breaks.
            txt_pickCaptainLabel.setText(Html.fromHtml((captainInfotxt.equalsIgnoreCase("") ? "" : captainInfotxt.replace("{{BR}}", "<br>"))));
        }

        ListView lv_pickCaptain = (ListView) dialog.findViewById(R.id.lv_pickCaptain);
        PickCaptainAdapter pickCaptainAdapter = new PickCaptainAdapter(this, teamCreationActivity, dialog);
        lv_pickCaptain.setAdapter(pickCaptainAdapter);
        // This is tracked each time the popup is built, just before it is shown.
        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamCaptainPopUpLanding();
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();

            }
        }
        rly_back_pickCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

	
	
	/**
	 * Applies a formation string of the form "D-M-F", such as "4-4-2". When a group grows, its
	 * first eligible bench players are queued as players coming on. When a group shrinks, its last
	 * eligible starters are paired against those queued entries. Each complete pair swaps bench
	 * position and captain flag. Any exception is only printed, so a failure partway leaves
	 * earlier steps applied.
	 */
	public void updateFormationType(String formationStyle) {
		try {
			// An empty formationType means no formation has been applied yet. "3-4-3" is taken as
			// the starting point for working out which groups grow or shrink.
			if (formationType.equalsIgnoreCase("")) {

				formationType = "3-4-3";

			}

			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
			
			if (!formationType.equalsIgnoreCase("")) {

				// Only once a team has been obtained does a changed formation switch the middle
				// panel to the substitutions-complete view. Boosters use INVISIBLE rather than
				// GONE so they keep their space in the layout.
				if (pref.getString("isTeamObtained", "")
						.equalsIgnoreCase("1")
						&& !formationType.equalsIgnoreCase(formationStyle)) {
					
					
					lin_middlelayoutdefmanagement.setVisibility(View.GONE);
					lin_middlelayout_transferMode_management
							.setVisibility(View.GONE);
					lin_middlelayout_playerRemoved_management
							.setVisibility(View.GONE);
					lin_middlelayout_duringMatchday_management
							.setVisibility(View.GONE);
					lin_middlelayout_transfer_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_playWildcard_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_cancelWildcard_complete_management
							.setVisibility(View.GONE);
					lin_middlelayout_live_management.setVisibility(View.GONE);
					lin_middlelayout_subs_complete_management
							.setVisibility(View.VISIBLE);

					lly_boosters.setVisibility(View.INVISIBLE);
					lin_middlelayout_subsMode_management
							.setVisibility(View.GONE);

				}

				// Pairings from an earlier change must not carry over into this one.
				DataAccessPlayerInfo.getInstance().getFormationClass().clear();
				int olddefplayingPlayers = Integer.parseInt(formationType
						.split("-")[0]);
				int oldmidplayingPlayers = Integer.parseInt(formationType
						.split("-")[1]);
				int oldfwdplayingPlayers = Integer.parseInt(formationType
						.split("-")[2]);
				formationType = formationStyle;
				
				defplayingPlayers = formationType.split("-")[0];
				midplayingPlayers = formationType.split("-")[1];
				fwdplayingPlayers = formationType.split("-")[2];

				// Composition ids 1 to 8 are tried in order until one maps to the new formation.
				// If none matches, the previous composition id is left as it was.
				for (int i = 1; i < 9; i++) {
					String formation = Utils.getFormationStyle(String
							.valueOf(i));
					
					if (formation.equalsIgnoreCase(formationType)) {
						DataAccessPlayerInfo.getInstance()
								.setMatchDayCompositionId(String.valueOf(i));
						break;
					}
				}

				// The formation label is only refreshed while no team has been obtained.
				if (!pref.getString("isTeamObtained", "")
						.equalsIgnoreCase("1")) {
					tv_formationStyle.setText(formationType);
				}

				setformationInd();

				int newdefplayingPlayers = Integer.parseInt(formationType
						.split("-")[0]);
				int newmidplayingPlayers = Integer.parseInt(formationType
						.split("-")[1]);
				int newfwdplayingPlayers = Integer.parseInt(formationType
						.split("-")[2]);

				if (olddefplayingPlayers < newdefplayingPlayers) {

					// In each group list, indexes below the starting count are starters. The old
					// count is therefore the index of the first bench player in that group.
					// Example: going from 3 to 4 defenders checks index 3.
					int pos = olddefplayingPlayers;
					int finalpos = newdefplayingPlayers;
					// skip the first bench player if he has already played, been sent off or substituted
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						// This throws if the group has no player at that index. The catch at the
						// end then abandons the rest of the update.
						PlayerInfo tobeSubdinfo = squadHashMap.get("2").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {
						PlayerInfo info = squadHashMap.get("2").get(i);

						

						// Only bench players who have not played, have no red card and were not
						// substituted, or who are already in the XI, are queued. Skipped players
						// leave fewer queued entries than the count difference.
						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("2").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("2").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("2").get(i).getBenchPosition();
							obj.towithSubstitutedPlayerName = squadHashMap
									.get("2").get(i).getPlayerDisplayName();
							// The list index is kept so the swap below can find this player again
							// in squadHashMap.
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("2").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);
						}
					}

				}

				if (oldmidplayingPlayers < newmidplayingPlayers) {
					int pos = oldmidplayingPlayers;
					int finalpos = newmidplayingPlayers;
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						PlayerInfo tobeSubdinfo = squadHashMap.get("3").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {

						PlayerInfo info = squadHashMap.get("3").get(i);

						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("3").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("3").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("3").get(i).getBenchPosition();
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("3").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);
						}

					}
				}

				if (oldfwdplayingPlayers < newfwdplayingPlayers) {
					int pos = oldfwdplayingPlayers;
					int finalpos = newfwdplayingPlayers;
					if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
						PlayerInfo tobeSubdinfo = squadHashMap.get("4").get(pos);
						if ((!tobeSubdinfo.getMinutesInGame().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsRedCard().equalsIgnoreCase("0")
								|| !tobeSubdinfo.getIsSubstituted().equalsIgnoreCase("0"))
								&& !isPlayingXiPlayer(tobeSubdinfo.getSkill(),
										tobeSubdinfo.getId())) {
							pos++;
							finalpos++;
						}
					}

					for (int i = pos; i < finalpos; i++) {

						PlayerInfo info = squadHashMap.get("4").get(i);

						if ((info.getMinutesInGame().equalsIgnoreCase("0")
								&& info.getIsRedCard().equalsIgnoreCase("0") && info
								.getIsSubstituted().equalsIgnoreCase("0"))
								|| isPlayingXiPlayer(info.getSkill(),
										info.getId())) {
							FormationInfo obj = new FormationInfo();
							obj.towithSubstitutedPlayerId = squadHashMap
									.get("4").get(i).getId();
							obj.towithSubstitutedPlayerSkill = squadHashMap
									.get("4").get(i).getSkill();
							obj.towithSubstitutedPlayerBechPos = squadHashMap
									.get("4").get(i).getBenchPosition();
							obj.towithSubstitutedPos = i;
							obj.getTowithSubstitutedAdded = true;
							obj.towithisCaptain = squadHashMap.get("4").get(i)
									.getIsCaptain();
							DataAccessPlayerInfo.getInstance()
									.getFormationClass().add(obj);

						}
					}
				}

				// Shrinking groups are handled in the order midfield, defence, forwards. Entries
				// queued first are paired first, so this order decides which group's starter goes
				// to which incoming player.
				if (oldmidplayingPlayers > newmidplayingPlayers) {
					int j = 0;

					String skillId = GlobalApplication.MF_ID;

					PlayerInfo midInfo = null;

					
					// The first index to bench is moved back by the count getNewPlayerPostoShift
					// returns for this group.
					newmidplayingPlayers -= getNewPlayerPostoShift(skillId,
							newmidplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {

						// Only starters below the old count can be benched. Once the index reaches
						// the old count, the remaining entries stay unpaired.
						if (newmidplayingPlayers < (oldmidplayingPlayers)) {
							midInfo = squadHashMap.get(skillId).get(
									newmidplayingPlayers);
							// Red-carded, substituted and captain starters are never benched here.
							if (midInfo.getIsRedCard().equalsIgnoreCase("0")
									&& midInfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& midInfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								// An entry is only filled if it has an incoming player and no
								// outgoing one. An already-paired entry is passed over without
								// moving to the next starter.
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newmidplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newmidplayingPlayers;
									
									newmidplayingPlayers++;
								}//skip captain, subs and redcarders.
							}else {
								// The starter is skipped. j is stepped back so the same entry is
								// tried again with the next starter.
								newmidplayingPlayers++;
								j--;
								
							}

						}

					}

				}

				if (olddefplayingPlayers > newdefplayingPlayers) {
					int j = 0;

					String skillId = GlobalApplication.DF_ID;

					PlayerInfo definfo = null;
					newdefplayingPlayers -= getNewPlayerPostoShift(skillId,
							newdefplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {
						if (newdefplayingPlayers < olddefplayingPlayers) {
							definfo = squadHashMap.get(skillId).get(
									newdefplayingPlayers);
							if (definfo.getIsRedCard().equalsIgnoreCase("0")
									&& definfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& definfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {

									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newdefplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newdefplayingPlayers;
									
									newdefplayingPlayers++;
								}
							}else {
								newdefplayingPlayers++;
								j--;
							}
							
						}
					}

				}

				if (oldfwdplayingPlayers > newfwdplayingPlayers) {

					
					int j = 0;

					String skillId = GlobalApplication.FW_ID;

					PlayerInfo fwdinfo = null;

					
					newfwdplayingPlayers -= getNewPlayerPostoShift(skillId,
							newfwdplayingPlayers);
					for (j = 0; j < DataAccessPlayerInfo.getInstance()
							.getFormationClass().size(); j++) {

						if (newfwdplayingPlayers < oldfwdplayingPlayers) {
							fwdinfo = squadHashMap.get(skillId).get(
									newfwdplayingPlayers);
							if (fwdinfo.getIsRedCard().equalsIgnoreCase("0")
									&& fwdinfo.getIsSubstituted()
											.equalsIgnoreCase("0")
									&& fwdinfo.getIsCaptain()
											.equalsIgnoreCase("0")) {

								FormationInfo objz = (FormationInfo) DataAccessPlayerInfo
										.getInstance().getFormationClass()
										.get(j);
								if (objz.getTowithSubstitutedAdded == true
										&& objz.tobeSubstitutedAdded == false) {

									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerId = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers).getId();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerName = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getPlayerDisplayName();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerSkill = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getSkill();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPlayerBenchPos = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getBenchPosition();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedAdded = true;
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeisCaptain = squadHashMap
											.get(skillId)
											.get(newfwdplayingPlayers)
											.getIsCaptain();
									((FormationInfo) DataAccessPlayerInfo
											.getInstance()
											.getFormationClass()
											.get(j)).tobeSubstitutedPos = newfwdplayingPlayers;
									
									newfwdplayingPlayers++;
								}
							}else {
								newfwdplayingPlayers++;
								j--;
							}
						}
					}

				}

				DataAccessPlayerInfo.getInstance().getFormationClass();

				// Only entries with both sides filled become substitutions. Half-filled entries
				// are dropped by the clear below.
				for (int i = 0; i < DataAccessPlayerInfo.getInstance()
						.getFormationClass().size(); i++) {
					FormationInfo obj = (FormationInfo) DataAccessPlayerInfo.getInstance()
							.getFormationClass().get(i);

					if (obj.tobeSubstitutedAdded == true
							&& obj.getTowithSubstitutedAdded == true) {

						UsersSubstituteList obj1 = new UsersSubstituteList();
						obj1.PlayerId = obj.tobeSubstitutedPlayerId;
						obj1.PlayerFieldPosId = obj.towithSubstitutedPlayerBechPos;

						DataAccessPlayerInfo.getInstance()
								.getUsersSubstituteLists().add(obj1);

						// Each player is recorded with the other's bench position, so the two
						// trade places.
						manageSubstitutionList(obj.tobeSubstitutedPlayerId,
								obj.towithSubstitutedPlayerBechPos);

						manageSubstitutionList(obj.towithSubstitutedPlayerId,
								obj.tobeSubstitutedPlayerBenchPos);

						// The captain key has the form id + "c" + skill + "c" + index. For
						// example, player 57 in skill "3" at index 2 gives "57c3c2". The key is
						// set for whichever player receives the captain flag in the swap below.
						if (obj.towithisCaptain.equalsIgnoreCase("1")) {
							DataAccessPlayerInfo
									.getInstance()
									.setCaptainIdwithSkillId(
											squadHashMap
													.get(obj.tobeSubstitutedPlayerSkill)
													.get(obj.tobeSubstitutedPos)
													.getId()
													+ "c"
													+ obj.tobeSubstitutedPlayerSkill
													+ "c"
													+ obj.tobeSubstitutedPos);
						} else if (obj.tobeisCaptain.equalsIgnoreCase("1")) {
							DataAccessPlayerInfo
									.getInstance()
									.setCaptainIdwithSkillId(
											squadHashMap
													.get(obj.towithSubstitutedPlayerSkill)
													.get(obj.towithSubstitutedPos)
													.getId()
													+ "c"
													+ obj.towithSubstitutedPlayerSkill
													+ "c"
													+ obj.towithSubstitutedPos);
						}

						squadHashMap
								.get(obj.tobeSubstitutedPlayerSkill)
								.get(obj.tobeSubstitutedPos)
								.setBenchPosition(obj.towithSubstitutedPlayerBechPos);
						squadHashMap
								.get(obj.towithSubstitutedPlayerSkill)
								.get(obj.towithSubstitutedPos)
								.setBenchPosition(
										obj.tobeSubstitutedPlayerBenchPos);

						// Captain flags are swapped together with the bench positions, so exactly
						// one of the pair keeps the flag.
						squadHashMap.get(obj.tobeSubstitutedPlayerSkill)
								.get(obj.tobeSubstitutedPos)
								.setIsCaptain(obj.towithisCaptain);
						squadHashMap.get(obj.towithSubstitutedPlayerSkill)
								.get(obj.towithSubstitutedPos)
								.setIsCaptain(obj.tobeisCaptain);

					}
				}

				// Empties the pairing list so the next formation change starts fresh.
				DataAccessPlayerInfo.getInstance().getFormationClass().clear();

				creatingTeamwithPosition(defplayingPlayers, midplayingPlayers,
						fwdplayingPlayers);
				// The local references are reloaded from the shared store after rebuilding, so the
				// view setup below reads the same lists.
				teamSubList = DataAccessPlayerInfo.getInstance()
						.getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance()
						.getG15SelectedPlayerHashMap();

				// Before a team is obtained, the first formation applied is stored as the default
				// and a snapshot is taken with createOldMap. Any later formation that differs from
				// the default enables the reset control.
				if (!pref.getString("isTeamObtained", "").equalsIgnoreCase(
						"1")) {
					if (DataAccessPlayerInfo.getInstance()
							.getDefaultFormation().equalsIgnoreCase("")) {
						DataAccessPlayerInfo.getInstance()
								.setDefaultFormation(formationType);
						createOldMap(squadHashMap);
					} else {
						if (!formationType
								.equalsIgnoreCase(DataAccessPlayerInfo
										.getInstance().getDefaultFormation())) {
							img_team_creation_reset
									.setBackgroundResource(R.drawable.reset);
							lin_resetPlayers.setClickable(true);
							tv_onBoarding_reset_title
									.setTextColor(ContextCompat.getColor(
											ManageTeamActivity.this,
											R.color.title_colors));
						}
					}
				}

				clearPlayerView();

				// The layout string is 1, the three group counts, then 4. For "4-4-2" it is
				// "1-4-4-2-4".
				setupTeamNSubs("1" + "-" + defplayingPlayers + "-"
						+ midplayingPlayers + "-" + fwdplayingPlayers + "-4");

				System.out
						.println("Users Xi"
								+ DataAccessPlayerInfo.getInstance()
										.getGteamPlayingXIArrayList().size());
				System.out
						.println("Users Subs"
								+ DataAccessPlayerInfo.getInstance()
										.getgTeamSubsArrayList().size());
			} else {
				
				if(!formationType.equalsIgnoreCase("")){
				

				img_team_creation_reset.setBackgroundResource(R.drawable.reset);
				lin_resetPlayers.setClickable(true);
				tv_onBoarding_reset_title.setTextColor(ContextCompat
						.getColor(ManageTeamActivity.this, R.color.title_colors));
				}

				// In this path the formation is applied without pairing any substitutions.
				formationType = formationStyle;

				for (int i = 1; i < 9; i++) {
					String formation = Utils.getFormationStyle(String
							.valueOf(i));
					
					if (formation.equalsIgnoreCase(formationType)) {
						DataAccessPlayerInfo.getInstance()
								.setMatchDayCompositionId(String.valueOf(i));
						break;
					}
				}

				setformationInd();

				tv_formationStyle.setText(formationType);

				defplayingPlayers = formationType.split("-")[0];
				midplayingPlayers = formationType.split("-")[1];
				fwdplayingPlayers = formationType.split("-")[2];

				creatingTeamwithPosition(defplayingPlayers, midplayingPlayers,
						fwdplayingPlayers);
				teamSubList = DataAccessPlayerInfo.getInstance()
						.getgTeamSubsArrayList();
				squadHashMap = DataAccessPlayerInfo.getInstance()
						.getG15SelectedPlayerHashMap();

				clearPlayerView();

				setupTeamNSubs("1" + "-" + defplayingPlayers + "-"
						+ midplayingPlayers + "-" + fwdplayingPlayers + "-4");
			}
			// The substitution count display is refreshed after either path.
			calculateSubsCoutnDisplay();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Fills the formation label and value from the current match day composition id. The image
     * path uses the icons folder only when isTeamObtained is "1".
     */
    public void setformationInd() {
        txt_formationLabel.setText(transMap.get("formation"));
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String mdId = DataAccessPlayerInfo.getInstance().getMatchDayCompositionId();
        String formation = Utils.getFormationStyle(String.valueOf(mdId));
        txt_formationValue.setText(formation);
        String path = "";
        String baseUrl = GlobalApplication.getInstance().getBaseurl();
        if (pref.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
            path = baseUrl + "/images/formations/icons/" + mdId + ".png";
        } else {
            path = baseUrl + "/images/formations/md" + mdId + ".png";
        }
    }

    /**
     * Records the new captain, updates its pitch view and then submits the team or prompts first.
     * The squad list for the player's skill must exist, or the lookup throws.
     */
    public void showCaptain(PlayerInfo playerInfo) {
        String captainSkillId = playerInfo.getSkill();
        String captainPlayerId = playerInfo.getId();
        img_team_creation_reset.setBackgroundResource(R.drawable.reset);
        lin_resetPlayers.setClickable(true);
        tv_onBoarding_reset_title.setTextColor(ContextCompat.getColor(ManageTeamActivity.this, R.color.title_colors));
        int i;

        // The position stored in the captain string is this loop index. It must match the child
        // index in the row layout.
        for (i = 0; i < squadHashMap.get(captainSkillId).size(); i++) {
            if (squadHashMap.get(captainSkillId).get(i).getId().equalsIgnoreCase(captainPlayerId)) {
                if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                }
                // stored as <playerId>c<skillId>c<position>
                DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(captainPlayerId + "c" + captainSkillId + "c" + i);
                final int captainPost = i;
                // Passes the player's current isCaptain flag, so the view shows the model state
                // and is not forced to "1".
                showorremoveCaptain(captainSkillId, captainPlayerId, captainPost, playerInfo, squadHashMap.get(captainSkillId).get(captainPost).getIsCaptain());
                break;
            }
        }
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        // Without a saved team name, nothing is submitted. The step-2 popup and all pending
        // substitutions are dropped and an error is shown.
        if (pref.getString("TeamName", "").equalsIgnoreCase("")) {
            DataAccessPlayerInfo.getInstance().setStep2Popup(false);
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            onShowAssistMsg(transMap.get("somethingWrong"));
        } else {
            // The priority is set before either submit path, so every path below uses it.
            int captainPriority = GlobalApplication.CAPTAIN_WILDCARD_PRIORITY;
            DataAccessPlayerInfo.getInstance().setApiPriorityCall(captainPriority);

            // Transfers on: a confirmation listing the transfers is shown only if at least one was
            // made. Transfers off: confirmation is shown only when the captain change forfeits
            // points.
            if (pref.getString("isTransferOn", "").equalsIgnoreCase("1")) {
                if (transfersDone > 0) {
                    transferListPopupNConfirmation();
                } else {
                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }

            } else {
                if (isCaptainChangeUserLoosePoints) {
                    confirmSubstitutionPopup();

                } else {
                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }
            }
        }
    }

    /**
     * Clears the old captain, then marks the new one. A null player changes nothing. The flag is
     * reset first so that an earlier change cannot carry over.
     */
    public void makeNewCaptain(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            isCaptainChangeUserLoosePoints = false;

            String playeridskill = DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId();
            int i;
            // A stored value without "c", such as the empty string, means there is no previous
            // captain to clear.
            if (playeridskill.contains("c")) {
                String oldcaptainId = playeridskill.split("c")[0];
                String oldcaptainSkill = playeridskill.split("c")[1];
                for (i = 0; i < squadHashMap.get(oldcaptainSkill).size(); i++) {
                    if (squadHashMap.get(oldcaptainSkill).get(i) != null && squadHashMap.get(oldcaptainSkill).get(i).getId().equalsIgnoreCase(oldcaptainId)) {
                        squadHashMap.get(oldcaptainSkill).get(i).setIsCaptain("0");
                        int playerPoints = 0;
                        try {
                            // A points value of "-" counts as 0. Any other unparsable value also
                            // leaves 0, so it never sets the points-loss flag.
                            playerPoints = Integer.parseInt(squadHashMap.get(oldcaptainSkill).get(i).getPoints().equalsIgnoreCase("-") ? "0" : squadHashMap.get(oldcaptainSkill).get(i).getPoints());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (playerPoints > 0) {
                            isCaptainChangeUserLoosePoints = true;

                        }

                        final int captainPost = i;
                        // The model flag is always cleared. The pitch view is redrawn only for a
                        // player whose isPlayerSelected is "true".
                        if (squadHashMap.get(oldcaptainSkill).get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                            showorremoveCaptain(oldcaptainSkill, oldcaptainId, captainPost, squadHashMap.get(oldcaptainSkill).get(captainPost), "0");
                        }

                        break;
                    }
                }
            }
            String newCaptainId = playerInfo.getId();
            String newCaptainskill = playerInfo.getSkill();

            // This runs after the old captain is cleared. Re-picking the same player therefore
            // ends with the flag at "1".
            for (i = 0; i < squadHashMap.get(newCaptainskill).size(); i++) {
                if (squadHashMap.get(newCaptainskill).get(i) != null && squadHashMap.get(newCaptainskill).get(i).getId().equalsIgnoreCase(newCaptainId)) {
                    squadHashMap.get(newCaptainskill).get(i).setIsCaptain("1");
                    if (!DataAccessPlayerInfo.getInstance().getCaptainIdwithSkillId().equalsIgnoreCase("")) {
                    }

                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(newCaptainId + "c" + newCaptainskill + "c" + i);
                    final int newcaptainPost = i;

                    showorremoveCaptain(newCaptainskill, newCaptainId, newcaptainPost, playerInfo, "1");


                    break;
                }
            }
        }
    }

    /**
     * captainPost is a child index in the row for the skill. An unknown skill id does nothing. An
     * index past the row's children makes getChildAt return null, and setData then throws.
     */
    public void showorremoveCaptain(String captainSkillId, String captainPlayerId, int captainPost, PlayerInfo playerInfo, String addorRemoveCaptain) {

        if (captainSkillId.equalsIgnoreCase(GlobalApplication.GK_ID)) {
            CustomPlayerView gkView = (CustomPlayerView) lin_teamgk.getChildAt(captainPost);
            gkView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.DF_ID)) {
            CustomPlayerView dfView = (CustomPlayerView) lin_teamdf.getChildAt(captainPost);
            dfView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.MF_ID)) {
            CustomPlayerView mfView = (CustomPlayerView) lin_teammf.getChildAt(captainPost);
            mfView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        } else if (captainSkillId.equalsIgnoreCase(GlobalApplication.FW_ID)) {
            CustomPlayerView fwView = (CustomPlayerView) lin_teamfw.getChildAt(captainPost);
            fwView.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, addorRemoveCaptain, false, playerInfo);
        }

    }

    /**
     * Marks the bench players who may replace the given starter and queues one candidate swap for
     * each. It does nothing unless formationType contains "-" and the player is non-null.
     */
    public void highlightappropSubs(PlayerInfo playerInfo, final int playerPositioninList) {
        if (formationType.contains("-")) {
            if (playerInfo != null) {

                int def = 0, mif = 0, fwd = 0;

                // Parsing stops at the first failure. Example: if defplayingPlayers is not
                // numeric, all three counts stay 0.
                try {
                    def = Integer.parseInt(defplayingPlayers);
                    mif = Integer.parseInt(midplayingPlayers);
                    fwd = Integer.parseInt(fwdplayingPlayers);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (formationType.split("-1").length > 0) {
                    // Example: "4-4-2" gives def 4, mif 4, fwd 2. The string needs three numeric
                    // parts, or these lines throw.
                    def = Integer.parseInt(formationType.split("-")[0]);
                    mif = Integer.parseInt(formationType.split("-")[1]);
                    fwd = Integer.parseInt(formationType.split("-")[2]);

                }

                boolean gkcanSubs = false, defcanSubs = false, mdcanSubs = false, fwcanSubs = false;
                int pos;
                String skill = playerInfo.getSkill();
                // A goalkeeper swaps only with a goalkeeper. An outfield starter whose line is at
                // its minimum swaps only within that line. Otherwise any outfield bench player may
                // come on.
                if (skill.equalsIgnoreCase(GlobalApplication.GK_ID)) {
                    gkcanSubs = true;
                    defcanSubs = false;
                    mdcanSubs = false;
                    fwcanSubs = false;
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.DF_ID)) {
                    if (def == GlobalApplication.MIN_DF) {
                        defcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.MF_ID)) {
                    if (mif == GlobalApplication.MIN_MD) {
                        mdcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                } else if (playerInfo.getSkill().equalsIgnoreCase(GlobalApplication.FW_ID)) {
                    if (fwd == GlobalApplication.MIN_FW) {
                        fwcanSubs = true;
                    } else {
                        defcanSubs = true;
                        mdcanSubs = true;
                        fwcanSubs = true;
                    }
                }
                // Assumes four bench slots. lin_teamsubs needs four children, each wrapping a
                // CustomPlayerView at index 0, and teamSubList needs at least four entries. Null
                // entries are skipped.
                for (int i = 0; i < 4; i++) {
                    LinearLayout parentSubsLayout = (LinearLayout) lin_teamsubs.getChildAt(i);
                    CustomPlayerView subsView = (CustomPlayerView) parentSubsLayout.getChildAt(0);


                    if (teamSubList.get(i) != null) {

                        if (teamSubList.get(i).getSkill().equalsIgnoreCase("1")) {
                            if (gkcanSubs) {
                                // A bench player qualifies if he is in the playing XI or has "0"
                                // minutes, and he must also be unsubstituted and without a red
                                // card.
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        String gkskillId = GlobalApplication.GK_ID;
                                        // If the bench player is not found in the squad list, pos
                                        // stays 0.
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(gkskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(gkskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        // Tag format is skill id, "s", then squad index. Example:
                                        // skill "2" at index 3 gives "2s3".
                                        subsView.setTag(gkskillId + "s" + withPos);
                                        // Each qualifying bench player appends one entry to the
                                        // shared list. Nothing here clears entries from earlier
                                        // calls.
                                        substituteCheckList(playerInfo, gkskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", gkcanSubs, teamSubList.get(i));
                                    }
                                }

                            }

                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("2")) {
                            String dfskillId = GlobalApplication.DF_ID;
                            if (defcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(dfskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(dfskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(dfskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, dfskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", defcanSubs, teamSubList.get(i));
                                    }
                                }
                            }
                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("3")) {
                            String mfskillId = GlobalApplication.MF_ID;
                            if (mdcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(mfskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(mfskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(mfskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, mfskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", mdcanSubs, teamSubList.get(i));
                                    }
                                }
                            }

                        } else if (teamSubList.get(i).getSkill().equalsIgnoreCase("4")) {
                            String fwskillId = GlobalApplication.FW_ID;
                            if (fwcanSubs) {
                                if (isPlayingXiPlayer(teamSubList.get(i).getSkill(), teamSubList.get(i).getId()) || teamSubList.get(i).getMinutesInGame().equalsIgnoreCase("0")) {
                                    if (teamSubList.get(i).getIsSubstituted().equalsIgnoreCase("0") && teamSubList.get(i).getIsRedCard().equalsIgnoreCase("0")) {
                                        pos = 0;
                                        for (int j = 0; j < squadHashMap.get(fwskillId).size(); j++) {
                                            if (teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(fwskillId).get(j).getId())) {
                                                pos = j;
                                                break;
                                            }
                                        }
                                        final int withPos = pos;
                                        subsView.setTag(fwskillId + "s" + withPos);
                                        substituteCheckList(playerInfo, fwskillId, i, pos, playerPositioninList);
                                        subsView.setData(teamSubList.get(i).getPlayerDisplayName(), "fixtures", true, teamSubList.get(i).getTeamId(), false, false, "0", fwcanSubs, teamSubList.get(i));
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Describes swapping the starter at playerPositioninList with bench slot i. withPos is the
     * bench player's index in the squad list. Both captain flags are recorded as "0".
     */
    public void substituteCheckList(PlayerInfo playerInfo, String dfskillId, int i, int withPos, int playerPositioninList) {
        SubstituteClass substituteClass = new SubstituteClass();
        substituteClass.tobeSubstitutedPlayerSkill = playerInfo.getSkill();
        substituteClass.tobeSubstitutedPlayerPos = playerPositioninList;
        substituteClass.tobeSubstitutedPlayerId = playerInfo.getId();
        substituteClass.tobeSubstitutedPlayerBenchPos = playerInfo.getBenchPosition();
        substituteClass.tobeinLinePos = playerPositioninList;
        substituteClass.tobeisCaptain = "0";
        substituteClass.towithSubstitutedPlayerId = teamSubList.get(i).getId();
        substituteClass.tobeisPlayer = true;
        substituteClass.towithSubstitutedPlayerPos = withPos;
        substituteClass.towithSubstitutedPlayerSkill = dfskillId;
        substituteClass.towithSubstitutedPlayerBechPos = teamSubList.get(i).getBenchPosition();
        substituteClass.towithisCaptain = "0";
        substituteClass.withisSubs = true;
        substituteClass.getTowithinLinePos = i;
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substituteClass);
    }

    /**
     * The reverse entry: the selected player is off the pitch (tobeisPlayer false), and the target
     * is the starter at index i of the skillId list.
     */
    public void playerSubsList(PlayerInfo playerInfo, String skillId, int i, int pos) {
        SubstituteClass substitute = new SubstituteClass();
        substitute.tobeSubstitutedPlayerSkill = playerInfo.getSkill();
        substitute.tobeSubstitutedPlayerId = playerInfo.getId();
        substitute.tobeSubstitutedPlayerBenchPos = playerInfo.getBenchPosition();

        substitute.tobeSubstitutedPlayerPos = pos;
        substitute.tobeisPlayer = false;
        substitute.tobeisCaptain = "0";
        substitute.towithSubstitutedPlayerSkill = squadHashMap.get(skillId).get(i).getSkill();
        substitute.towithSubstitutedPlayerId = squadHashMap.get(skillId).get(i).getId();
        substitute.towithSubstitutedPlayerBechPos = squadHashMap.get(skillId).get(i).getBenchPosition();
        substitute.towithSubstitutedPlayerPos = i;
        substitute.withisSubs = false;
        substitute.towithisCaptain = "0";
        DataAccessPlayerInfo.getInstance().getSubstituteClass().add(substitute);
    }


    /**
     * Marks the rows whose players can swap with playerInfo. A goalkeeper only opens the
     * goalkeeper row. An outfield player opens its own row and any other outfield row still above
     * its configured minimum count.
     */
    public void highlightappropPlayers(PlayerInfo playerInfo, int position) {
        int def = 0, mif = 0, fwd = 0;
        // formationType is expected as "D-M-F", e.g. "4-4-2" gives def 4, mif 4, fwd 2. If parsing
        // fails, the counts stay 0 and no minimum check matches.
        try {
            def = Integer.parseInt(formationType.split("-")[0]);
            mif = Integer.parseInt(formationType.split("-")[1]);
            fwd = Integer.parseInt(formationType.split("-")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean
                gkcanSubs = false,
                defcanSubs = true,
                mdcanSubs = true,
                fwcanSubs = true;
        // This parse is outside the try, so a non-numeric skill throws here. An unknown numeric
        // skill leaves every outfield row open and the goalkeeper row closed.
        switch (Integer.parseInt(playerInfo.getSkill())) {
            case 1:
                gkcanSubs = true;
                defcanSubs = false;
                mdcanSubs = false;
                fwcanSubs = false;
                break;
            case 2:
                defcanSubs = true;
                // A line already at its minimum is left out, so the swap cannot take it below that
                // minimum.
                if (mif == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }
                if (fwd == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;
            case 3:
                mdcanSubs = true;
                if (def == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (fwd == GlobalApplication.getInstance().MIN_FW) {
                    fwcanSubs = false;
                }
                break;
            case 4:
                fwcanSubs = true;
                if (def == GlobalApplication.getInstance().MIN_DF) {
                    defcanSubs = false;
                }
                if (mif == GlobalApplication.getInstance().MIN_MD) {
                    mdcanSubs = false;
                }
                break;
        }
        // Index of the selected player in its own skill list. It stays 0 when the id is not found,
        // the same as a match on the first entry.
        int pos = 0;
        // squadHashMap must hold a list for the player's skill and for every skill id used below,
        // or get() returns null and this throws.
        for (int j = 0; j < squadHashMap.get(playerInfo.getSkill()).size(); j++) {
            if (playerInfo.getId().equalsIgnoreCase(squadHashMap.get(playerInfo.getSkill()).get(j).getId())) {
                pos = j;
                break;
            }
        }

        if (gkcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().GK_ID;
            for (int i = 0; i < lin_teamgk.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamgk.getChildAt(i);
                // Skips children beyond the list and players already substituted or sent off.
                // Their flags must be the string "0" to stay eligible.
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    // The tag is the skill id, "p" and the index. With skillId "2" and i 3 it is
                    // "2p3".
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), gkcanSubs, pInfo);
                }
            }
        }

        if (defcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().DF_ID;
            for (int i = 0; i < lin_teamdf.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamdf.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), defcanSubs, pInfo);
                }
            }
        }

        if (mdcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().MF_ID;
            for (int i = 0; i < lin_teammf.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teammf.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), mdcanSubs, pInfo);
                }
            }
        }

        if (fwcanSubs) {
            CustomPlayerView customPlayerView;
            String skillId = GlobalApplication.getInstance().FW_ID;
            for (int i = 0; i < lin_teamfw.getChildCount(); i++) {
                customPlayerView = (CustomPlayerView) lin_teamfw.getChildAt(i);
                if (i < squadHashMap.get(skillId).size() && squadHashMap.get(skillId).get(i).getIsSubstituted().equalsIgnoreCase("0") && squadHashMap.get(skillId).get(i).getIsRedCard().equalsIgnoreCase("0")) {
                    customPlayerView.setTag(skillId + "p" + i);
                    PlayerInfo pInfo = squadHashMap.get(skillId).get(i);
                    playerSubsList(playerInfo, skillId, i, pos);
                    customPlayerView.setData(pInfo.getPlayerDisplayName(), "fixtures", false, pInfo.getTeamId(), false, false, pInfo.getIsCaptain(), fwcanSubs, pInfo);
                }
            }
        }
    }

    @Override
    public void unReadCount(String count) {

        if (!count.equalsIgnoreCase("0")) {
            if (count.equalsIgnoreCase("")) {

            }
        } else {

        }
    }

    @Override
    public void onMatchDayClickedManageTeam(String gameDayId) {
        // hMapRoundStatus must contain the clicked day. A match day that has not started only
        // shows a message and changes nothing.
        if (hMapRoundStatus.get(gameDayId).isGameType == UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY) {
            onShowAssistMsg(transMap.get("roundNotYetActive"));
        } else {
            // Reloading only happens for a different day. The live handler is stopped and the kept
            // lists are cleared before the new day is set up.
            if (!this.gameDayId.equalsIgnoreCase(gameDayId)) {
                stopLiveHandler();
                clearMaintianedList();
                setUpManageTeam(gameDayId);
            }

            showHideFixtures();
        }
    }

    private void showHideFixtures() {
        // Fixtures are hidden only for a day in VIEW_POINTS state. A missing map or day leaves
        // them visible.
        if (hMapRoundStatus != null && hMapRoundStatus.get(gameDayId) != null && hMapRoundStatus.get(gameDayId).isGameType == UpcomingFixturesDataAccess.GAMETYPE.VIEW_POINTS) {
            rlyfixt.setVisibility(View.GONE);
        } else {
            rlyfixt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For every transfer entry not marked "false"-transferred, the outgoing player is auto-filled
     * under the skill code of its list, "1" to "4".
     */
    public void resetForAutofill() {
        int i;
        for (i = 0; i < gktransferList.size(); i++) {
            if (gktransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(gktransferList.get(i).outplayerId, "1");
            }
        }
        for (i = 0; i < dftransferList.size(); i++) {
            if (dftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(dftransferList.get(i).outplayerId, "2");
            }
        }
        for (i = 0; i < mftransferList.size(); i++) {
            if (mftransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(mftransferList.get(i).outplayerId, "3");
            }
        }
        for (i = 0; i < fwtransferList.size(); i++) {
            if (fwtransferList.get(i).isTransfered.equalsIgnoreCase("false")) {
                DataAccessPlayerInfo.getInstance().autoFillNullPlayer(fwtransferList.get(i).outplayerId, "4");
            }
        }
    }


    public void transferListPopupNConfirmation() {
        final Dialog dialog = new Dialog(this, R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_wild_card_popup);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // The dialog takes 90% of the screen width and the full height. For example, 1080 px wide
        // gives 972 px.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");


        final ListView lv_inOutPlayers = (ListView) dialog.findViewById(R.id.lv_inOutPlayers);
        final TextView txt_confirm_transfer = (TextView) dialog.findViewById(R.id.txt_confirm_transfer);
        ImageView transfer_popup_cancel = (ImageView) dialog.findViewById(R.id.transfer_popup_cancel);
        TextView txt_matchday_transfer = (TextView) dialog.findViewById(R.id.txt_matchday_transfer);
        TextView txt_transferMade = (TextView) dialog.findViewById(R.id.txt_transferMade);
        final TextView txt_card_availablity = (TextView) dialog.findViewById(R.id.txt_card_availablity);
        TextView txt_players_out = (TextView) dialog.findViewById(R.id.txt_players_out);
        TextView txt_players_in = (TextView) dialog.findViewById(R.id.txt_players_in);
        TextView txt_manage_transfer_desc_one = (TextView) dialog.findViewById(R.id.txt_manage_transfer_desc_one);
        final TextView txt_points_info1 = (TextView) dialog.findViewById(R.id.txt_points_info1);
        final TextView txt_points_info2 = (TextView) dialog.findViewById(R.id.txt_points_info2);
        final TextView txt_wildcard = (TextView) dialog.findViewById(R.id.txt_wildcard);
        final LinearLayout lly_descr = (LinearLayout) dialog.findViewById(R.id.lly_descr);
        RelativeLayout rel_wildcard_btn = (RelativeLayout) dialog.findViewById(R.id.rel_wildcard_btn);
        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(ManageTeamActivity.this);
        txt_confirm_transfer.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_matchday_transfer.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_players_out.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_players_in.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_manage_transfer_desc_one.setTypeface(fontTypeSingleton.getOpenSanRegular());

        txt_points_info1.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_points_info2.setTypeface(fontTypeSingleton.getOpenSanRegular());

        txt_wildcard.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_card_availablity.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_transferMade.setTypeface(fontTypeSingleton.getOpenSanRegular());

        String deadlineInFormat = Utils.getTimeinRequiredFormat(GlobalApplication.getInstance().getLockedDateTime(), "dd MMM yyyy, hh:mm aaa", "dd MMMM HH:mm");

        txt_matchday_transfer.setText(transMap.get("md" + gameDayId) + " " + transMap.get("transfer"));
        txt_points_info1.setText(transferpointsdeducted + " " + transMap.get("pts"));
        txt_points_info2.setText(" " + transMap.get("pointsDeductedForTransfer") + ": ");


        // The branch order matters. When transfers are not counted ("0"), the popup shows
        // unlimited transfers and hides the wildcard button, even if a wildcard is active. When no
        // branch matches, the views keep their layout defaults.
        if (usersquad.isSubAccounted.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("unlimited") + " " + transMap.get("transfers"));
            txt_points_info1.setVisibility(View.GONE);
            txt_points_info2.setVisibility(View.GONE);
            rel_wildcard_btn.setVisibility(View.GONE);
        } else if (isWildCardPlayed) {
            txt_card_availablity.setText(transMap.get("wildCardPlayed"));
            txt_wildcard.setText(transMap.get("cancelWildcard"));
            lly_descr.setVisibility(View.GONE);
            txt_points_info1.setVisibility(View.GONE);
            txt_points_info2.setVisibility(View.GONE);

        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("0") && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("playWildcard"));
            lly_descr.setVisibility(View.VISIBLE);

            // An empty subsAllowed leaves the deduction views and the wildcard button as the
            // layout sets them. Otherwise, with subsAllowed "3" and transfersDone 4, the deduction
            // and the button are shown.
            if (!usersquad.subsAllowed.equalsIgnoreCase("")) {
                if (transfersDone <= Integer.parseInt(usersquad.subsAllowed)) {
                    txt_points_info1.setVisibility(View.GONE);
                    txt_points_info2.setVisibility(View.GONE);
                    rel_wildcard_btn.setVisibility(View.GONE);
                } else {
                    txt_points_info1.setVisibility(View.VISIBLE);
                    txt_points_info2.setVisibility(View.VISIBLE);
                    rel_wildcard_btn.setVisibility(View.VISIBLE);
                }
            }
            txt_wildcard.setText(transMap.get("playWildcard"));
        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1") && usersquad.iSWildcard.equalsIgnoreCase("0")) {
            txt_card_availablity.setText(transMap.get("wildCardUnavailable"));
            lly_descr.setVisibility(View.VISIBLE);
            txt_points_info1.setVisibility(View.VISIBLE);
            txt_points_info2.setVisibility(View.VISIBLE);
            rel_wildcard_btn.setVisibility(View.GONE);
        } else if (usersquad.isSubAccounted.equalsIgnoreCase("1") && usersquad.ISWildcardTaken.equalsIgnoreCase("1") && usersquad.iSWildcard.equalsIgnoreCase("1")) {
            // This branch writes to the activity's own wildcard views, not to views in the dialog.
            txt_card_availablity.setText(transMap.get("wildCardPlayed"));
            lly_descr.setVisibility(View.GONE);
            tv_wildcard_transfer_count.setText(transMap.get("transfersMade")+": ");
            tv_wildcard_transfer_countvalue.setText(transMap.get("unlimited"));
            tv_wildcard_transfer_count.setVisibility(View.VISIBLE);
            tv_wildcard_transfer_countvalue.setVisibility(View.VISIBLE);
            tv_wildcard_transfer_deductions.setVisibility(View.GONE);
            tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);
            rel_wildcard_btn.setVisibility(View.GONE);
        }

        txt_players_out.setText(transMap.get("playerOut"));
        txt_players_in.setText(transMap.get("playerIn"));
        txt_confirm_transfer.setText(transMap.get("confirmTransfer"));

        txt_manage_transfer_desc_one.setText(transMap.get("changesMadeUntill") + " " + deadlineInFormat + transMap.get("hrsTransfers") + " " + transMap.get("willBeApplicable") + " " + transMap.get("rd" + gameDayId));
        // Runs before getUsersTransferLists is read, so the count and the list show the current
        // transfers.
        maintainTransferListNCount();
        ArrayList<UsersTransferList> transferedPlayers = new ArrayList<>();
        transferedPlayers.clear();
        transferedPlayers = DataAccessPlayerInfo.getInstance().getUsersTransferLists();
        // {{XX}} is replaced by the number of transfer entries.
        txt_transferMade.setText(transMap.get("youHaveMadeTransfer").replace("{{XX}}", "" + transferedPlayers.size()));
        WildcardAdapter wildcardAdapter = new WildcardAdapter(ManageTeamActivity.this, this, transferedPlayers);
        lv_inOutPlayers.setAdapter(wildcardAdapter);

        //adobe Tracking
        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTrnsferPopUp();

        if(dialog!=null &&!dialog.isShowing())
        dialog.show();



        // Toggles the wildcard for this session. The flag is read later by the confirm button's
        // tracking, and the popup's deduction views follow the new state.
        rel_wildcard_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWildCardPlayed) {
                    isWildCardPlayed = false;
                    setWildcardScenario(0);
                    txt_wildcard.setText(transMap.get("playWildcard"));
                    tv_wildcard_transfer_deductions.setVisibility(View.VISIBLE);
                    tv_wildcard_transfer_deductionsValue.setVisibility(View.VISIBLE);
                    lly_descr.setVisibility(View.VISIBLE);
                    txt_points_info1.setVisibility(View.VISIBLE);
                    txt_points_info2.setVisibility(View.VISIBLE);
                    txt_card_availablity.setText(transMap.get("wildCardavailable"));
                } else {
                    //adobe Tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTnsferPopupPopUpPlayWC_action();

                    isWildCardPlayed = true;
                    setWildcardScenario(2);
                    txt_wildcard.setText(transMap.get("cancelWildcard"));
                    tv_wildcard_transfer_deductions.setVisibility(View.GONE);
                    tv_wildcard_transfer_deductionsValue.setVisibility(View.GONE);

                    txt_card_availablity.setText(transMap.get("wildCardPlayed"));
                    lly_descr.setVisibility(View.GONE);
                    txt_points_info1.setVisibility(View.GONE);
                    txt_points_info2.setVisibility(View.GONE);
                }
            }
        });
        transfer_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        txt_confirm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWildCardPlayed) { //adobe tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamWildCardActiveTeamSavedAction();
                }

                // With no transfers and no substitutions, nothing is submitted and only a message
                // is shown. The dialog closes in both cases.
                if ((DataAccessPlayerInfo.getInstance().getUsersTransferLists().size() == 0)
                        && (DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().size() == 0)) {
                    onShowAssistMsg(transMap.get("No changes made"));
                } else {
                    //adobe Tracking
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamConfirmTnsferPopupPopUpTeamSavedAction();

                    SubmitYourManagedTeam submitYourManagedTeam = new SubmitYourManagedTeam();
                    submitYourManagedTeam.execute();
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the kept transfer lists for skill keys "1" to "4" and the formation, substitute and
     * transfer lists. Any exception, such as a missing key, skips every clear after it.
     */
    public void clearMaintianedList() {

        try {

            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("1")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("2")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("3")).clear();
            ((ArrayList) DataAccessPlayerInfo.getInstance().getgSelectedPlayerTransferHashMap().get("4")).clear();


            DataAccessPlayerInfo.getInstance().getFormationClass().clear();
            DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();
            DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();
            DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


	@Override
	public void onBackPressed() {
		isPopupClickAvailable=false;
		try {

			SharedPreferences pref = GlobalApplication.getInstance()
					.getAppPreferences();
			// Back only goes home once a team name is stored. Otherwise the press is consumed and
			// the screen stays open.
			if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {
				Intent leagueIntent = new Intent(ManageTeamActivity.this, HomeActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity instance instead
				// of stacking a new one.
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				leagueIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 

				startActivity(leagueIntent);
				finish();

			}
		} catch (Exception e) {

			e.printStackTrace();
		}


	}




	/**
	 * Puts every slot back to its squad player and tag after a drag. It does nothing unless a drag
	 * is flagged, and it clears the flag so it runs once per drag.
	 */
	public void unhighlightPlayersOnDragEnded() {
		if (onPlayerDragged) {
			int def = Integer.parseInt(defplayingPlayers);
			int mif = Integer.parseInt(midplayingPlayers);
			int fwd = Integer.parseInt(fwdplayingPlayers);
			onPlayerDragged = false;
			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
			SharedPreferences.Editor editor = pref.edit();
			// The substitution mode is reset and written synchronously before any view is redrawn.
			editor.putString("isSubstitution", "0");
			editor.commit();

			DataAccessPlayerInfo.getInstance().getSubstituteClass().clear();

			if (squadHashMap.get(GlobalApplication.getInstance().GK_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().GK_ID).size() > 0) { 
					for(int index=0;index<lin_teamgk.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamgk.getChildAt(index);
						// Tag scheme: skill+"p"+index for a filled starter slot, and skill+"p-1"
						// for a slot past the list. skill+"p-1p"+index is used when the entry is
						// null, which keeps the index.
						if(index<squadHashMap.get(GlobalApplication.getInstance().GK_ID).size()){
							hold.setTag(GlobalApplication.getInstance().GK_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1p"+index);
							}					
						}
						else{
							hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1");
							hold.setData("GK", "",false,null, false, false, "0", false, null);
						}
					}

					// the goalkeeper substitute sits in the first substitutes row
					LinearLayout linlayoutsub=(LinearLayout) lin_teamsubs.getChildAt(0);
					CustomPlayerView gksubs = (CustomPlayerView) linlayoutsub.getChildAt(0);

					gksubs.setTag(GlobalApplication.getInstance().GK_ID+"s1");

					// The goalkeeper substitute is always entry 1 of the goalkeeper list, the
					// entry after the single starting keeper.
					if(squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(1)!=null){	
						PlayerInfo subsinfo = squadHashMap.get(GlobalApplication.getInstance().GK_ID).get(1);
						gksubs.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
								false, false, "0", false, subsinfo);
					}
					else{
						gksubs.setTag(GlobalApplication.getInstance().GK_ID+"s-1s1");					
					}

				}

				else{
					for(int index=0;index<lin_teamgk.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamgk.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().GK_ID+"p-1");
						hold.setData("GK", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().DF_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().DF_ID).size() > 0) { 

					for(int index=0;index<lin_teamdf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamdf.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().DF_ID).size()){
							hold.setTag(GlobalApplication.getInstance().DF_ID +"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().DF_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().DF_ID +"p-1p"+index);
							}

						}
						else{
							hold.setTag(GlobalApplication.getInstance().DF_ID +"p-1p"+index);
							hold.setData("DEF", "",false,null, false, false, "0", false, null);
						}

					} 
				}
				else{
					for(int index=0;index<lin_teamdf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamdf.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().DF_ID+"p-1");
						hold.setData("DEF", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().MF_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().MF_ID).size() > 0) { 
					for(int index=0;index<lin_teammf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teammf.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().MF_ID).size()){
							hold.setTag(GlobalApplication.getInstance().MF_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().MF_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1p"+index);
							}

						}
						else{
							hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1");
							hold.setData("MID", "",false,null, false, false, "0", false, null);
						}

					} 
				}
				else{
					for(int index=0;index<lin_teammf.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teammf.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().MF_ID+"p-1");
						hold.setData("MID", "",false,null, false, false, "0", false, null);
					}
				}
			}

			if (squadHashMap.get(GlobalApplication.getInstance().FW_ID) != null) {
				if (squadHashMap.get(GlobalApplication.getInstance().FW_ID).size() > 0) { 
					for(int index=0;index<lin_teamfw.getChildCount();index++){

						CustomPlayerView hold = (CustomPlayerView) lin_teamfw.getChildAt(index);
						if(index<squadHashMap.get(GlobalApplication.getInstance().FW_ID).size()){
							hold.setTag(GlobalApplication.getInstance().FW_ID+"p"+index);
							if(squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(index)!=null){
								PlayerInfo  info = squadHashMap.get(GlobalApplication.getInstance().FW_ID).get(index);
								hold.setData(info.getPlayerDisplayName(), "fixtures",false,info.getTeamId(), false, false, info.getIsCaptain(), false, info);
							}
							else{
								hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1p"+index);
							}
						}
						else{
							hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1");
							hold.setData("FW", "",false,null, false, false, "0", false, null);
						}
					} 
				}
				else{
					for(int index=0;index<lin_teamfw.getChildCount();index++){
						CustomPlayerView hold = (CustomPlayerView) lin_teamfw.getChildAt(index);
						hold.setTag(GlobalApplication.getInstance().FW_ID+"p-1");
						hold.setData("FW", "",false,null, false, false, "0", false, null);
					}
				}
			}


			//subsdata Assignment
			for(int skillcount=1;skillcount<teamSubList.size();skillcount++){
				LinearLayout linlay=(LinearLayout) lin_teamsubs.getChildAt(skillcount);

				CustomPlayerView subsPlayer = (CustomPlayerView)linlay.getChildAt(0);
				int position=0;	
				String skill= teamSubList.get(skillcount).getSkill();
				if(skill.equalsIgnoreCase(GlobalApplication.getInstance().DF_ID) ){

					// Substitutes sit right after the starters in each list. With def = 4, the
					// first defender substitute shows entry 4 and is tagged DF_ID+"s4", then def
					// becomes 5. A second defender substitute is then skipped, since at most 5
					// defenders are shown.
					if(def<5){
						position=def;
						subsPlayer.setTag(skill+"s"+position);

						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							// An empty entry keeps its position in the tag as
							// skill+"s-1s"+position.
							subsPlayer.setTag(skill+"s-1s"+position);						}
						def++;
					}

				}

				else if(skill.equalsIgnoreCase(GlobalApplication.getInstance().MF_ID) ){

					// The position is captured before mif is incremented, so the tag and the
					// lookup use the same index.
					position=mif;

					if(position<5){

						subsPlayer.setTag(skill+"s"+position);

						mif++;
						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							subsPlayer.setTag(skill+"s-1s"+position);						}
					}

				}

				else if(skill.equalsIgnoreCase(GlobalApplication.getInstance().FW_ID) ){

					position=fwd;
					// Forwards are capped at 3, while defenders and midfielders are capped at 5.
					if(position<3){
						subsPlayer.setTag(skill+"s"+position);

						if(squadHashMap.get(skill).get(position)!=null){				
							PlayerInfo subsinfo =squadHashMap.get(skill).get(position);
							subsPlayer.setData(subsinfo.getPlayerDisplayName(), "fixtures",true,subsinfo.getTeamId(), 
									false, false, "0", false, subsinfo);
						}
						else{
							subsPlayer.setTag(skill+"s-1s"+position);						}
						fwd++;
					}
				}
			}

		}

	}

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
			// The snapshot is taken again, so later edits to the restored squad do not reach it.
			oldsquadHashMap = new HashMap<>();
			createOldMap(squadHashMap);
			
			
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
	 * Asks the user to confirm substitutions or a captain change, unless "don't show again" was
	 * ticked. The text chosen depends on `usersPointsDeduction` and `isCaptainChangeUserLoosePoints`.
	 */
	public void confirmSubstitutionPopup() {
			// The tick always starts unchecked: once it was ticked ("isSubstitutionPopup" is "1"),
			// the changes are submitted without the popup.
			isChecked = false;
			SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
			if ("1".equalsIgnoreCase(pref.getString(GlobalApplication.IS_SUBS_CONFIRM_POPUP, ""))) {
				new SubmitYourManagedTeam().execute();
				return;
			}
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
        compositeDisposable.clear();

        playerdialog = null;
        // Stops pending poll runs so the runnable does not fire after the activity is destroyed.
        if (handlerAuto != null && autoLockRunnable != null)
            handlerAuto.removeCallbacks(autoLockRunnable);
    }

    /**
     * Runs checkNRunAutoLockAsysnc and, while auto-lock polling is enabled, repeats it every 30 seconds
     */
    private void startAutoGameLocking() {

        // The handler and runnable are created once, and again after onPause dropped the runnable.
        // Other calls do nothing, so one activity never runs two poll loops.
        if (handlerAuto == null || autoLockRunnable == null) {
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
        compositeDisposable.add(splashObservables.getConfigObservable()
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
                }));
    }

    private void fetchPlayerInfoData() {
        compositeDisposable.add(splashObservables.getPlayerInfoObservable()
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
                }));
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
                            gameLockingTimer = new GameLockingTimer(diff, 1000);
                            gameLockingTimer.start();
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


    /**
     * Sends the managed team for gameDayId and routes on the server's Meta.RetVal. The progress
     * bar stays visible on success, because the follow-up UpdateUserCookies("1") restarts this
     * screen.
     */
    public class SubmitYourManagedTeam extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String isWildCard;

            // The server expects the wildcard state as the string "1" or "0", not as a boolean.
            if (isWildCardPlayed) {
                isWildCard = "1";
            } else {
                isWildCard = "0";
            }
            System.out.println("WildCard" + isWildCard);

            String response = UserInfoDataAccess.getUserInfoDataAccess().submitTeamonManagement(gameDayId, isWildCard, true);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {

                    JSONObject confirmObject = new JSONObject(result);

                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retVal = metaObject.optString("RetVal");

                        // The success branch resets the pending transfer, substitution and
                        // wildcard state before refreshing. A later submit then starts from zero
                        // changes.
                        if (retVal.equalsIgnoreCase("1")) {

                            transfersDone = 0;
                            subCount = 0;
                            DataAccessPlayerInfo.getInstance().setApiPriorityCall(0);
                            isWildCardPlayed = false;
                            clearMaintianedList();
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putBoolean("squad_confirmed", true);
                            edit.commit();

                            // Both cache keys are renewed so the next user-team fetch misses any
                            // cached copy of the team from before the submit.
                            CacheBurster.getInstance().setUserteamApiTimeCache();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis() + "");

                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("1");

                        } else if (retVal.equalsIgnoreCase("2")) {
                            rly_pbar.setVisibility(View.GONE);
                            onShowAssistMsg(transMap.get("deadlineCrossed"));
                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("2");

                        } else if (retVal.equalsIgnoreCase("14")) {

                            rly_pbar.setVisibility(View.GONE);
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            String maxTeamLimitMsg = transMap.get("maxTeamLimit");
                            String maxTeamLimit = pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, "");
                            int maxTeamValue;
                            // Falls back to 3 players per team when no limit is stored
                            if (maxTeamLimit.equalsIgnoreCase("")) {
                                maxTeamValue = 3;
                            } else {
                                // A stored value that is not an integer throws here. The outer
                                // catch then only hides the progress bar and shows no message.
                                maxTeamValue = Integer.parseInt(pref.getString(GlobalApplication.MAX_PLAYERS_TEAM, ""));
                            }


                            if (maxTeamLimitMsg.equalsIgnoreCase("")) {
                                maxTeamLimitMsg = "";
                            } else {
                                // Fills {{count}} with the limit and blanks {{teamname}}. For
                                // example, a limit of 4 turns "max {{count}} from {{teamname}}"
                                // into "max 4 from ".
                                maxTeamLimitMsg = maxTeamLimitMsg.replace("{{count}}", "" + maxTeamValue).replace("{{teamname}}", "");
                            }
                            onShowAssistMsg(maxTeamLimitMsg);
                        } else {
                            rly_pbar.setVisibility(View.GONE);
                            onShowAssistMsg(transMap.get("teamNotSubmitted"));
                        }

                    } else {
                        rly_pbar.setVisibility(View.GONE);
                        onShowAssistMsg(transMap.get("teamNotSubmitted"));
                    }
                } else {
                    rly_pbar.setVisibility(View.GONE);
                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("SubmitYourManagedTeam.onPostExecuteError:");

                rly_pbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the user's details and squad, then acts on the indicator passed to execute. "1"
     * reopens this screen, "2" opens HomeActivity and "3" parses fixtures.
     */
    public class UpdateUserCookies extends AsyncTask<String, Void, String> {
        String indicator = "";
        String deadlineInd = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            deadlineInd = params[0];
            String response = "";
            System.out.println("ManageTeamActivity UpdateUserCookies.onbg");
            // Indicator "3" keeps the maintained list, because that path comes from CarousalAsync
            // rather than from a submit.
            if (!deadlineInd.equalsIgnoreCase("3")) {
                clearMaintianedList();
            }
            try {
                response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(gameDayId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // "-1" is the failure value of getUserDetails. A null result throws here and is
                // caught below.
                if (!result.equalsIgnoreCase("-1")) {

                    JSONObject confirmObject = new JSONObject(result);

                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retVal = metaObject.optString("RetVal");

                        if (retVal.equalsIgnoreCase("1")) {
                            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                            // The squad is stored only when a team name is already saved.
                            // Otherwise the submit-failed message is shown.
                            if (!pref.getString("TeamName", "").equalsIgnoreCase("")) {

                                boolean isdataStored = UserInfoDataAccess.getUserInfoDataAccess().updateUserSquadInfo(result);
                                if (isdataStored) {
                                    SharedPreferences pref1 = GlobalApplication.getInstance().getAppPreferences();
                                    SharedPreferences.Editor edit = pref1.edit();
                                    edit.putString("isTeamObtained", "1");
                                    edit.commit();
                                    DataAccessPlayerInfo.getInstance().getUsersSubstituteLists().clear();
                                    DataAccessPlayerInfo.getInstance().getUsersTransferLists().clear();

                                    UpcomingFixturesDataAccess.getInstance().setLockedDateTime();
                                    if (deadlineInd.equalsIgnoreCase("1")) {
                                        // Restarts this activity without animation so the refresh
                                        // looks in place. It carries the game day and
                                        // boosterToastID as extras.
                                        Intent goIntent = new Intent(ManageTeamActivity.this, ManageTeamActivity.class);
                                        goIntent.putExtra("isTeamSubMitted", true);
                                        goIntent.putExtra("gameDay", gameDayId);
                                        goIntent.putExtra("isBoosterValue", boosterToastID);
                                        goIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(goIntent);
                                        overridePendingTransition(0, 0);
                                        ManageTeamActivity.this.finish();
                                    } else if (deadlineInd.equalsIgnoreCase("2")) {
                                        Intent gamerCard = new Intent(ManageTeamActivity.this, HomeActivity.class);
                                        startActivity(gamerCard);
                                        ManageTeamActivity.this.finish();
                                    } else if (deadlineInd.equalsIgnoreCase("3")) {
                                        new ParseFantasyFixturesData().execute();
                                    }


                                } else {

                                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                                }
                            } else {
                                onShowAssistMsg(transMap.get("teamNotSubmitted"));
                            }
                        } else {
                            // Even when the reload fails, the deadline path still leaves for
                            // HomeActivity.
                            if (deadlineInd.equalsIgnoreCase("2")) {

                                Intent gamerCard = new Intent(ManageTeamActivity.this, HomeActivity.class);
                                startActivity(gamerCard);
                                ManageTeamActivity.this.finish();

                            }

                        }
                    } else {
                        onShowAssistMsg(transMap.get("teamNotSubmitted"));
                    }
                } else {
                    onShowAssistMsg(transMap.get("teamNotSubmitted"));
                }
            } catch (Exception e) {
                rly_pbar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }

    }

    /**
     * Submits the chosen booster for gameDayId. On RetVal "1" it renews the caches and reloads via
     * UpdateUserCookies("1").
     */
    public class SubmitBoosterAsync extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            rly_pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            String boosterId = strings[0];
            // The response is kept in a field and doInBackground returns null, so onPostExecute
            // must read the field, not its argument.
            response = UserInfoDataAccess.getUserInfoDataAccess().submitBooster(gameDayId, boosterId);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (response != null) {
                try {

                    JSONObject confirmObject = new JSONObject(response);
                    if (confirmObject != null) {

                        confirmObject.optString("Data");
                        JSONObject metaObject = confirmObject.optJSONObject("Meta");
                        metaObject.optString("Success");
                        String retval = metaObject.optString("RetVal");
                        if (retval.equalsIgnoreCase("1")) {
                            CacheBurster.getInstance().setUserteamApiTimeCache();
                            GlobalApplication.getInstance().setTimeCacheKey(System.currentTimeMillis() + "");
                            UpdateUserCookies updCookie = new UpdateUserCookies();
                            updCookie.execute("1");

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The bar is hidden on every outcome, even while the UpdateUserCookies reload it may
            // have started is still running.
            rly_pbar.setVisibility(View.GONE);
        }
    }
}
