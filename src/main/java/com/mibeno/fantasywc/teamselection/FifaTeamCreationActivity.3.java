package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.gamerassistant.GamerAssistantMessages;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This screen builds the fantasy squad inside the sliding-menu base layout. It supports swapping
 * players between pitch slots and the bench by drag and drop.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    private ArrayList<String> permissions;
    private LinearLayout lin_teamgk;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teammf;
    private LinearLayout lin_teamfw;
    String gk = "GK";
    String def = "DEF";
    String mid = "MID";
    String fwd = "FWD";
    private RelativeLayout rly_noti;
    View container;
    /**
     * This flag is static, so it outlives the activity. The default-formation message is shown at
     * most once per process, even if the activity is recreated.
     */
    private static boolean isMoreThanFreeTransfer=false;

    //Manage Team Parameters
    String tobeSubstituted = "";
    String withWhomSubstituted = "";
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<String, ArrayList<PlayerInfo>>();
    String formationType = "4-4-2";
    boolean onPlayerDragged = false;
    boolean isPopupClickAvailable = false;
    boolean isBudgetOvershoot = false;
    String gameDayId = "1";
    ImageView img_manageTeamformationBtn;
    TextView tv_availableBal;
    OnUnReadCountAvail inst;
    SharedPreferences pref;
    RelativeLayout rel_menuBtn, rel_open_listing;
    LinearLayout  lin_resetPlayers, lin_formation;

    FifaTeamCreationActivity teamCreationActivity;
    MyTransMap transMap;
    ImageView imgChat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defining Container means which layout is going to used to inject in
        // base class
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // Gives LayoutInflator to render the layout
        container = LayoutInflater.from(this).inflate(R.layout.activity_team_creation_copy, contentContainer, true);

        // setStatusBarColor exists only from API 21, so older devices keep the theme color.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.addPlayer_notification_bar));
        }

        permissions = new ArrayList<>();

        pref = GlobalApplication.getInstance().getAppPreferences();
        teamCreationActivity = this;
        inst = this;
        // If "gamedayId" is not stored, this replaces the default "1" with an empty string.
        gameDayId = pref.getString("gamedayId", "");
        isPopupClickAvailable = false;
        // This runs before setupforGuestUser and myTeamClickListeners, both of which dereference
        // the view fields.
        initialise();
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        // The position labels are replaced with translated ones before any slot is built, so the
        // placeholders use the translated names.
        gk=transMap.get("gk");
        def=transMap.get("def");
        mid=transMap.get("mid");
        fwd=transMap.get("fwd");
        setstaticTranslations();
        // Home screen view
        if (pref.getString("user_id", "").equalsIgnoreCase("") && pref.getString("GUID", "").equalsIgnoreCase("")) {
            ConfigParser.getInstance().resetConstraintsValue(GlobalApplication.getInstance().getConstraintsInfo());
            setupforGuestUser();
        }else{
            setupforGuestUser();
        }

        myTeamClickListeners();
    }

    public  void myTeamClickListeners() {
        // click listener for top segment on Team Page
        rel_menuBtn.setOnClickListener(teambuttonClick);
        lin_formation.setOnClickListener(teambuttonClick);
        rel_open_listing.setOnClickListener(teambuttonClick);
        img_manageTeamformationBtn.setOnClickListener(manageteambuttonClick);

    }

    public void backPopUp(Context context) {
        final MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_squadcreation_back_pop);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The dialog takes the full screen width and 70% of its height. For example, a 1920 px
        // tall screen gives 1344 px.
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        // makes dialog to from center from any point
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_msg_desc = (TextView) dialog.findViewById(R.id.tv_msg_desc);
        TextView tv_cancel_btn = (TextView) dialog.findViewById(R.id.tv_cancel_btn);
        TextView tv_ok_btn = (TextView) dialog.findViewById(R.id.tv_ok_btn);
        LinearLayout lin_cancel = (LinearLayout) dialog.findViewById(R.id.lin_cancel);
        LinearLayout lin_ok = (LinearLayout) dialog.findViewById(R.id.lin_ok);
        final ImageView img_back_cancel = (ImageView) dialog.findViewById(R.id.img_back_cancel);

        FontTypeSingleton singleton = FontTypeSingleton.getInstance(context);
        tv_msg.setTypeface(singleton.getOpenSanRegular());
        tv_cancel_btn.setTypeface(singleton.getOpenSanRegular());
        tv_msg_desc.setTypeface(singleton.getOpenSanRegular());
        tv_ok_btn.setTypeface(singleton.getOpenSanRegular());

        tv_msg.setText(transMap.get("createTeamExitTitle"));
        tv_msg_desc.setText(transMap.get("createTeamExitDescription"));
        tv_cancel_btn.setText(transMap.get("cancel"));
        tv_ok_btn.setText(transMap.get("ok"));

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

        final String userId = pref.getString("user_id", "");
        final String userGid = pref.getString("GUID", "");
        tv_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs the reset button's own handler so the selection is cleared before
                // returning to the start screen.
                lin_resetPlayers.performClick();

                Intent i = new Intent(FifaTeamCreationActivity.this, GetStartedActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                dialog.dismiss();
                finish();
            }
        });

        tv_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        img_back_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sets up an empty default squad with the full budget, or rebuilds the squad from the
     * already selected players.
     */
    public void setupforGuestUser() {
        isBudgetOvershoot = false;
        disableResetButton();
        // To Disable noti count
        rly_noti.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        disableNextButton();

        // With no selected players, a fresh squad is built on the full budget. A missing
        // "MaxTeamValue" falls back to "100", and a value that does not parse leaves budget at
        // 100. For example, "95.5" gives a budget of 95.5.
        if (DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().size() == 0) {
            String teamBudget = pref.getString("MaxTeamValue", "");
            if (teamBudget.equalsIgnoreCase("")) {
                teamBudget = "100";
            }
            double budget = 100;
            try {
                budget = Double.parseDouble(teamBudget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataAccessPlayerInfo.getInstance();
            DataAccessPlayerInfo.setAvailableBalance(budget);
            // The budget is shown as euros with an "m" suffix, for example "€95.5m" if
            // getFormattedBudget returns "95.5".
            tv_availableBal.setText("\u20ac" + getFormattedBudget(budget) + "m");

            // The selection map is initialised before setUpSquad builds the empty slots.
            DataAccessPlayerInfo.getInstance().initg15SelectedPlayerHashMap();
            setUpSquad("1-4-4-2-4");
            if(!isMoreThanFreeTransfer){
                isMoreThanFreeTransfer=true;
                // The 500 ms delay posts the message after the current layout pass instead of
                // showing it during setup.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showZabivakaMsg(GamerAssistantMessages.defaultFormation);
                    }
                }, 500);
            }

        } else {
            // If rebuilding the player lists fails, the error is logged and the squad is still set
            // up.
            try {
                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListBySkill();
                DataAccessPlayerInfo.getInstance().getPlayerInfoArrayListForAllTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUpSquad("1-4-4-2-4");
        }

        // formationType is "4-4-2" unless it has been changed since the activity was created.
        setformationInd(formationType);
        setAvailableBalanceatMiddleLayout();

    }



    // ======== For goalkeeper======================
    private void setupGk(int goalkeeperSize) {
        CustomPlayerView playerView;
        for (int i = 0; i < goalkeeperSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            // Slot tags are built as skill id + "p" + position, and "-1" marks an empty slot. The
            // long-click handler drags only positions of 0 or more, so these placeholders cannot
            // start a drag. Skill ids must not contain "p" or "s", because tags are split on those
            // letters.
            playerView.setTag(GlobalApplication.GK_ID + "p-1");
            playerView.setData(gk, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamgk, goalkeeperSize);
        }
    }

    //======= for Defence ====================
    private void setupDf(int defenderSize) {
        CustomPlayerView playerView;
        for (int i = 0; i < defenderSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.DF_ID + "p-1");
            playerView.setData(def, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamdf, defenderSize);
        }
    }

    //===========  for Mid Field========================
    private void setupMf(int mfSize) {
        CustomPlayerView playerView;
        for (int i = 0; i < mfSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.MF_ID + "p-1");
            playerView.setData(mid, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teammf, mfSize);
        }
    }

    //===============  for Forward=====================
    private void setupFw(int fwSize) {
        CustomPlayerView playerView;
        for (int i = 0; i < fwSize; i++) {
            playerView = new CustomPlayerView(FifaTeamCreationActivity.this);
            playerView.setTag(GlobalApplication.FW_ID + "p-1");
            playerView.setData(fwd, "", false, null, false, "0",false, null);
            playerView.setOnClickListener(playerClick);
            setUpPlayer(playerView, lin_teamfw, fwSize);
        }
    }


    private View.OnClickListener manageteambuttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_manageTeamformationBtn:
                    selectFormationPopup();
                    break;
                default:
                    break;
            }
        }
    };


    private View.OnLongClickListener playerLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();
            String skillId, position;
            // Long-pressing a filled pitch slot starts a drag. The slot's tag is recorded as the
            // player to be substituted.
            String playerObject = v.getTag().toString();
            tobeSubstituted = playerObject;
            skillId = "";
            position = "";
            // "p" is checked before "s", so a tag containing both is treated as a pitch slot. For
            // example, "2p3" gives skill "2" and position "3", while "2s1" gives skill "2" and
            // position "1". A tag with neither letter leaves position empty, and nothing happens.
            if (playerObject.toString().contains("p")) {
                skillId = playerObject.toString().split("p")[0];
                position = playerObject.toString().split("p")[1];
            } else if (playerObject.toString().contains("s")) {
                skillId = playerObject.toString().split("s")[0];
                position = playerObject.toString().split("s")[1];
            }
            CustomPlayerView playerClicked = (CustomPlayerView) v;

            if (!position.equalsIgnoreCase("")) {
                // Only a filled slot (non-negative position) can be dragged
                if (Integer.parseInt(position) >= 0) {
                    final PlayerInfo playerInfo = squadHashMap.get(skillId).get(Integer.parseInt(position));

                    onPlayerDragged = true;
                    SharedPreferences.Editor editor = pref.edit();
                    // commit() writes the flag synchronously, so it is stored before the drag
                    // begins.
                    editor.putString("isSubstitution", "1");
                    editor.commit();

                    playerClicked.setData(playerInfo.getPlayerDisplayName(), "price",
                            false, playerInfo.getTeamId(), false, "0", true, playerInfo);

                    // Highlight the apporpriate subs places
                    highlightappropSubs(squadHashMap.get(skillId).get(Integer.parseInt(position)), Integer.parseInt(position));
                    // The clip label carries the skill id. The text marks the drag source:
                    // "player" here and "subs" for the bench.
                    ClipData data = ClipData.newPlainText(skillId, "player");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                            v);
                    // No local state is passed with the drag. The drop handlers identify the
                    // source through tobeSubstituted instead.
                    v.startDrag(data, shadowBuilder, null, 0);
                }
            }
            return true;
        }
    };



    private View.OnDragListener playerOnDrop = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DRAG_STARTED and ACTION_DRAG_EXITED return true. Returning true on start
            // is what registers this view for the later drag events.
            boolean result = true;
            boolean insideDrop = true;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    System.out.println("Inside Player Drop Exited");
                    break;
                // ACTION_DRAG_ENDED goes to every view that accepted ACTION_DRAG_STARTED, so the
                // redraw can run once per listening slot. Because insideDrop never changes, the
                // redraw always runs.
                case DragEvent.ACTION_DRAG_ENDED:
                    if (insideDrop) {
                        try {
                            displayPlayersNSubs();
                        } catch (Exception allEx) {
                            allEx.printStackTrace();
                            System.out.println("ManageTeamActivity.onDragPlayerError:");
                        }
                    }
                    System.out.println("Inside Player Drag ended");
                    result = false;
                    break;

                case DragEvent.ACTION_DROP:
                    System.out.println("Inside Player Drop");
                    String playerObject = v.getTag().toString();
                    withWhomSubstituted = playerObject;
                    String skillId = "", position = "";
                    // A drop onto the slot the drag started from is ignored. The tags are compared
                    // without regard to case.
                    if (!tobeSubstituted.equalsIgnoreCase(withWhomSubstituted)) {
                        if (playerObject.toString().contains("p")) {
                            skillId = playerObject.toString().split("p")[0];
                            position = playerObject.toString().split("p")[1];
                        } else if (playerObject.toString().contains("s")) {
                            skillId = playerObject.toString().split("s")[0];
                            position = playerObject.toString().split("s")[1];
                        }
                        try {
                            substitutewithPlayer();
                        }
                        catch (NumberFormatException NFE) {
                            NFE.printStackTrace();
                        }
                    }
                    result = false;
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;
            }
            return result;
        }

    };

    private View.OnLongClickListener subLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
            ArrayList<PlayerInfo> subArrayList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();
            String skillId = "", position = "";
            // Bench tags are expected to contain "s". Any failure is logged, such as a missing
            // "s", a non-numeric position or an index outside the bench list. The long click is
            // still consumed.
            try {
                String playerObject = v.getTag().toString();
                tobeSubstituted = playerObject;
                skillId = playerObject.toString().split("s")[0];
                position = playerObject.toString().split("s")[1];
                CustomPlayerView playerClicked = (CustomPlayerView) v;
                final PlayerInfo playerInfo = subArrayList.get(Integer.parseInt(position));
                onPlayerDragged = true;
                playerClicked.setData(playerInfo.getPlayerDisplayName(), "price",
                        false, playerInfo.getTeamId(), false, "0", true, playerInfo);
                highlightappropPlayers(subArrayList.get(Integer.parseInt(position)));
                ClipData data = ClipData.newPlainText(skillId, "subs");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        v);
                v.startDrag(data, shadowBuilder, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    private View.OnDragListener subsOnDrop = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            boolean result = true;
            boolean insideDrop = true;
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (insideDrop) {
                        try {
                            displayPlayersNSubs();
                        } catch (Exception allEx) {
                            System.out.println("ManageTeamActivity.onDragSubsError");
                            allEx.printStackTrace();
                        }
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    String playerObject = v.getTag().toString();
                    withWhomSubstituted = playerObject;
                    if (!tobeSubstituted.equalsIgnoreCase(withWhomSubstituted)) {
                        substitutewithSub();
                    }
                    result = false;
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    result = false;
                    break;
            }
            return result;

        }
    };

}
