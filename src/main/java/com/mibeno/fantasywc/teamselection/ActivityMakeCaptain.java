/*
 * Lets the user pick a captain from the playing eleven, enter a team name and choose a supported
 * country, then hands off to the login screen. The playing-XI list and the selected-player map,
 * both held by the DataAccessPlayerInfo singleton, are shared state. A default captain is written
 * into both before the pitch is drawn, and each tap on a player moves the captain flag in both and
 * redraws every row. The country list loads asynchronously into the spinner. The team name and
 * country together gate the two action buttons, which store both values in the singleton before
 * starting login.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.confirmsquad.ClubAdapter;
import com.mibeno.fantasywc.confirmsquad.ClubInfo;
import com.mibeno.fantasywc.confirmsquad.CountryResidenceParser;
import com.mibeno.fantasywc.connectivity.RConnectivity;
import com.mibeno.fantasywc.gamerassistant.GamerAssitLogic;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.LoginConstants;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Implements OnShowAssistMessage, whose onShowAssistMsg shows a tip beside the mascot image; the
 * activity passes itself to GamerAssitLogic when asking for tips.
 */
public class ActivityMakeCaptain extends CustomSlidingMenuActivity implements OnShowAssistMessage {

    View container;
    TextView tv_headertxt;
    TextView txt_round, txt_round_value;
    TextView txt_select_captain;
    RelativeLayout rel_menuBtn, rly_noti, rlychat, rlyfixt;
    ImageView img_masscot, img_menuBtn;
    LinearLayout lin_teamgk, lin_teamdf, lin_teammf, lin_teamfw;
    TextView txt_choose_team_name, txt_country_you_support, txt_sign_up_sign_in, txt_save_team;
    EditText et_team_name;
    Spinner spinner_country_you_support;
    /**
     * Holds this activity; the click handlers, the country parser and the club adapter use it as
     * their Context.
     */
    Context context;
    MyTransMap transMap;
    /**
     * Assigned in init and read by setstaticTranslations, so init has to run before the
     * translations are applied.
     */
    SharedPreferences pref;
    DataLayer dataLayer;

    String round = "ROUND ";
    String selectYourCapatain = "  Select your captain from the playing 11";

    String chooseTeamname = "Choose a team name";
    String countryYouSupport = "Country you support";
    String teamname = "Team name";
    String selectCountry = "Select country";
    String signUpSignIn = "SIGN UP/SIGN IN";
    String saveTeam = "SAVE TEAM";
    Handler handlerZabivaka;


    /**
     * Default that onCreate replaces with the intent's "formation" extra; setupPage puts a
     * goalkeeper count in front of it.
     */
    String formationType = "4-4-2";
    /**
     * teamName mirrors the text field on every edit, and countryId holds the Id of the selected
     * spinner entry. Both start empty, so the buttons start disabled, and both are copied into the
     * singleton when either button is tapped.
     */
    String teamName = "", countryId = "";
    ClubAdapter clubAdapter;
    /**
     * Country entries with the placeholder at index 0, so a spinner position indexes this list
     * directly.
     */
    ArrayList<ClubInfo> clubList;
    /**
     * Kept so onDestroy can stop the country request from delivering into a finished screen.
     */
    Disposable countryDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.setContext(getApplicationContext());

        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // Inflates into the content_container found after super.onCreate; every view lookup in
        // init goes through this container.
        container = LayoutInflater.from(this).inflate(R.layout.activity_make_captain, contentContainer, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        context = this;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        dataLayer = TagManager.getInstance(this).getDataLayer();
        // Null when the extra is absent; setupPage's number parse then throws, the exception is
        // printed and no rows are drawn.
        formationType = getIntent().getStringExtra("formation");
        // init must come before the next three calls, which all write to the views it looks up.
        init();
        setFontType();
        setstaticTranslations();
        // Both buttons start disabled; enableDisableButtton enables them once a valid name and
        // country are in place.
        disableSignInSignUpButton();
        // A default captain is set before the pitch is drawn so the armband is shown on first
        // display. Whether one was already chosen decides the delayed tip below.
        boolean isCaptainChosen = checkWhetherCaptainIsPresent();
        if (!isCaptainChosen)
            selectDefaultCaptain();
        startZabivakaHandler(isCaptainChosen);
        initDataAndView();

        // Local variable that shadows the field of the same name.
        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        String teamNmae = pref.getString("TeamName", "");
        String userId = pref.getString("user_id", "");
        // Save Team is shown only for a signed-in user (non-empty user_id) with no stored
        // TeamName. Every other case, including no user at all, shows Sign Up/Sign In instead. For
        // example, an empty user_id shows Sign Up/Sign In whatever TeamName holds.
        if (!"".equalsIgnoreCase(userId) && "".equalsIgnoreCase(teamNmae)) {
            txt_save_team.setVisibility(View.VISIBLE);
            txt_sign_up_sign_in.setVisibility(View.GONE);
        } else {
            txt_save_team.setVisibility(View.GONE);
            txt_sign_up_sign_in.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs 500 ms after creation: the captain tip when the default captain was just chosen, the
     * team name tip when the user had already chosen one.
     */
    private void startZabivakaHandler(final boolean isCaptainChosen) {

        handlerZabivaka = new Handler();
        handlerZabivaka.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCaptainChosen)
                    GamerAssitLogic.INSTANCE.defaultCaptainSelected(ActivityMakeCaptain.this);
                else
                    GamerAssitLogic.INSTANCE.pickTeamName(ActivityMakeCaptain.this);
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only the first display, so a return from another screen is
        // tracked as a new landing.
        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamCaptainPageLanding();
    }

    private void setstaticTranslations() {
        tv_headertxt.setText(transMap.get("createTeam"));
        // The round label comes from the key "rd" plus the stored game day id, so id 3 reads key
        // "rd3"; setTextWithRound then styles its digits.
        String gameDayId = pref.getString("gamedayId", "");
        setTextWithRound(transMap.get("rd"+gameDayId), txt_round);
        txt_select_captain.setText(transMap.get("selectCap"));
        txt_choose_team_name.setText(transMap.get("enterTeamName"));
        txt_country_you_support.setText(transMap.get("countrySup"));
        et_team_name.setHint(transMap.get("teamName"));
        txt_sign_up_sign_in.setText(transMap.get("signUp"));
        // Unlike the other labels, this one uses the fixed English field rather than a
        // translation.
        txt_save_team.setText(saveTeam);
    }

    private void setFontType() {
        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(this);
        tv_headertxt.setTypeface(fontTypeSingleton.getDushaRegular());
        txt_select_captain.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_choose_team_name.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_country_you_support.setTypeface(fontTypeSingleton.getOpenSanBold());
        et_team_name.setTypeface(fontTypeSingleton.getOpenSanBold());
        txt_sign_up_sign_in.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_save_team.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        txt_round.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_round_value.setTypeface(fontTypeSingleton.getDushaRegular());
    }

    public void init() {
        lin_teamgk = (LinearLayout) container.findViewById(R.id.lin_teamgk);
        lin_teamdf = (LinearLayout) container.findViewById(R.id.lin_teamdf);
        lin_teammf = (LinearLayout) container.findViewById(R.id.lin_teammf);
        lin_teamfw = (LinearLayout) container.findViewById(R.id.lin_teamfw);

        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
        txt_round = (TextView) container.findViewById(R.id.txt_round);
        txt_round_value = (TextView) container.findViewById(R.id.txt_round_value);
        txt_select_captain = (TextView) container.findViewById(R.id.txt_select_captain);
        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
        rlychat = (RelativeLayout) container.findViewById(R.id.rlychat);
        rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);
        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);
        img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
        // The menu button is shown as a back arrow, and its click handler below acts as back.
        img_menuBtn.setImageResource(R.drawable.arrow_left);
        txt_choose_team_name = (TextView) container.findViewById(R.id.txt_choose_team_name);
        txt_country_you_support = (TextView) container.findViewById(R.id.txt_country_you_support);
        et_team_name = (EditText) container.findViewById(R.id.et_team_name);
        spinner_country_you_support = (Spinner) container.findViewById(R.id.spinner_country_you_support);
        txt_sign_up_sign_in = (TextView) container.findViewById(R.id.txt_sign_up_sign_in);
        txt_save_team = (TextView) container.findViewById(R.id.txt_save_team);
        pref = GlobalApplication.getInstance().getAppPreferences();
        // The notification, chat and fixtures shortcuts are hidden on this screen.
        rly_noti.setVisibility(View.GONE);
        rlychat.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);

        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_team_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept current on every keystroke so the gate check and both button handlers see
                // the field's present text.
                teamName = s.toString();
                enableDisableButtton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_team_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pan mode keeps the focused field visible by shifting the window rather than
                // resizing the layout under the keyboard.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });

        txt_sign_up_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and country are stored in the singleton before login starts, because
                // the intent carries neither of them.
                DataAccessPlayerInfo.getInstance().setOnBoardingTeamName(teamName);
                DataAccessPlayerInfo.getInstance().setOnBoardingSupportClub(countryId);
                Intent intent = new Intent(context, LoginFifaActivity.class);
                // Callback code 1000 marks this sign-up path; the save path in checkIfFromDeepLink
                // passes 1003 instead.
                intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1000);
                intent.putExtra("game", GlobalApplication.getInstance().FANTASY16);
                startActivity(intent);
            }
        });

        txt_save_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save Team goes through the deep-link check, which decides which extras the login
                // screen receives.
                checkIfFromDeepLink();
            }
        });
        //call country residence api
        callCountryPopUpApi();
    }

    private void initDataAndView() {

        // The rows are emptied first because this runs again after each captain change and would
        // otherwise stack a second set of player views.
        lin_teamgk.removeAllViews();
        lin_teamdf.removeAllViews();
        lin_teammf.removeAllViews();
        lin_teamfw.removeAllViews();
        setupPage(formationType);
    }


    private void setupPage(String formationType) {
        // A goalkeeper count of 1 is put in front and a trailing 4 is appended, so "4-4-2" becomes
        // "1-4-4-2-4". The first four parts give the goalkeeper, defender, midfielder and forward
        // counts, so this example draws rows of 1, 4, 4 and 2. The fifth part is not read.
        String teamformationStyle = "1-" + formationType + "-4";
        try {
            if (!teamformationStyle.equalsIgnoreCase("") && teamformationStyle.contains("-")) {
                String[] arrayofsquadformation = new Utils().splitString(teamformationStyle, "-");
                int teamgoalkeeperCount = Integer.parseInt(arrayofsquadformation[0]); /// Get total number of teamgoalkeeper in the team
                int teamdefenderCount = Integer.parseInt(arrayofsquadformation[1]); /// Get total number of teamdefender in the team
                int teammidfielderCount = Integer.parseInt(arrayofsquadformation[2]); /// Get total number of midfielders in the team
                int teamforwardCount = Integer.parseInt(arrayofsquadformation[3]); /// Get total number of forwards in the team


                placeGK(teamgoalkeeperCount);
                placeDF(teamdefenderCount);
                placeMF(teammidfielderCount);
                placeFW(teamforwardCount);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void placeGK(int teamgoalkeeperCount) {
        // Each view's tag is the player's index in the playing-XI list, which playerClick reads
        // back to find the player.
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();

        // For each goalkeeper slot this takes the first player whose skill matches GK_ID. With a
        // count of 1, at most the first goalkeeper in the list is drawn.
        for (int i = 0; i < teamgoalkeeperCount; i++) {
            String id = GlobalApplication.getInstance().GK_ID;
            for (int j = 0; j < playerInfoArrayList.size(); j++) {
                PlayerInfo playerInfo = playerInfoArrayList.get(j);
                if (playerInfo.getSkill().equalsIgnoreCase(id)) {
                    CustomPlayerView teamgoalkeeper = new CustomPlayerView(ActivityMakeCaptain.this);
                    teamgoalkeeper.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                    teamgoalkeeper.setTag(j);
                    teamgoalkeeper.setOnClickListener(playerClick);
                    plotPlayer(teamgoalkeeper, lin_teamgk, teamgoalkeeperCount);
                    break;
                }
            }
        }


    }

    private void placeDF(int teamdefenderCount) {
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        // Each defender in the list is drawn once, in list order: on a match the inner loop breaks
        // on its first pass, and on no match it only repeats the same check. Null entries are
        // skipped, and the count is used only for spacing in plotPlayer.
        for (int j = 0; j < playerInfoArrayList.size(); j++) {
            String id = GlobalApplication.getInstance().DF_ID;
            for (int i = 0; i < teamdefenderCount; i++) {
                if (playerInfoArrayList.get(j) != null) {
                    PlayerInfo playerInfo = playerInfoArrayList.get(j);
                    if (playerInfo.getSkill().equalsIgnoreCase(id)) {
                        CustomPlayerView teamdefender = new CustomPlayerView(ActivityMakeCaptain.this);
                        teamdefender.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, false, playerInfo.getIsCaptain(), false, playerInfo);
                        teamdefender.setTag(j);
                        teamdefender.setOnClickListener(playerClick);
                        plotPlayer(teamdefender, lin_teamdf, teamdefenderCount);
                        break;
                    }
                }
            }
        }
    }

    private void placeMF(int teammidfielderCount) {
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        // Same walk as placeDF, matching MF_ID: each midfielder is drawn once in list order and
        // null entries are skipped.
        for (int j = 0; j < playerInfoArrayList.size(); j++) {
            String id = GlobalApplication.getInstance().MF_ID;
            for (int i = 0; i < teammidfielderCount; i++) {
                if (playerInfoArrayList.get(j) != null) {
                    PlayerInfo playerInfo = playerInfoArrayList.get(j);
                    if (playerInfo.getSkill().equalsIgnoreCase(id)) {
                        CustomPlayerView teammidfielder = new CustomPlayerView(ActivityMakeCaptain.this);
                        teammidfielder.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, playerInfo.getIsCaptain(), false, playerInfo);
                        teammidfielder.setTag(j);
                        teammidfielder.setOnClickListener(playerClick);
                        plotPlayer(teammidfielder, lin_teammf, teammidfielderCount);
                        break;
                    }
                }
            }
        }
    }

    private void placeFW(int teamforwardCount) {
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        // Same walk as placeDF, matching FW_ID: each forward is drawn once in list order and null
        // entries are skipped.
        for (int j = 0; j < playerInfoArrayList.size(); j++) {
            String id = GlobalApplication.getInstance().FW_ID;
            for (int i = 0; i < teamforwardCount; i++) {
                if (playerInfoArrayList.get(j) != null) {
                    PlayerInfo playerInfo = playerInfoArrayList.get(j);
                    if (playerInfo.getSkill().equalsIgnoreCase(id)) {
                        CustomPlayerView teamforward = new CustomPlayerView(ActivityMakeCaptain.this);
                        teamforward.setData(playerInfo.getPlayerDisplayName(), "fixtures", false, playerInfo.getTeamId(), false, playerInfo.getIsCaptain(), false, playerInfo);
                        teamforward.setTag(j);
                        teamforward.setOnClickListener(playerClick);
                        plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rows of 2, 3 or 4 players are added, then given LinearLayout params with player_margin on
     * each side, which replace the params used when adding. Any other count keeps the
     * RelativeLayout params, with player_jersey_rly side margins.
     */
    private void plotPlayer(View view, LinearLayout linView, int count) {

        if (count == 4) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int i = ((int) getResources().getDimension(R.dimen.player_jersey_rly));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            linView.addView(view, lp1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
        } else if (count == 3) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int i = ((int) getResources().getDimension(R.dimen.player_jersey_rly));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            linView.addView(view, lp1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
        } else if (count == 2) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int i = ((int) getResources().getDimension(R.dimen.player_jersey_rly));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            linView.addView(view, lp1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int i = ((int) getResources().getDimension(R.dimen.player_jersey_rly));
            lp1.setMargins(i, 0, i, 0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            linView.addView(view, lp1);
        }
    }


    /**
     * Tapping a player who is already captain does nothing. Otherwise every player flagged "1" is
     * cleared in both the list and the selected-player map, the tapped player is flagged in both,
     * and the whole pitch is redrawn so the armband moves. Exceptions are printed.
     */
    public View.OnClickListener playerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String playerposition = v.getTag().toString();
                int player_pos = Integer.parseInt(playerposition);

                ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
                if (!playerInfoArrayList.get(player_pos).isCaptain.equalsIgnoreCase("1")) {
                    //Make previous Captain false if he is present
                    for (int i = 0; i < playerInfoArrayList.size(); i++) {
                        PlayerInfo playerInfo = playerInfoArrayList.get(i);
                        if (playerInfo.isCaptain.equalsIgnoreCase("1")) {
                            // Every flagged player is cleared, not just the first one found, so
                            // afterwards only the tapped player is flagged.
                            DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(i).isCaptain = "0";
                            addNremoveCaptainfromHashmap(playerInfo, playerInfo.getSkill(), "0");
                        }
                    }
                    //Make cuurent player captaion true
                    DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(player_pos).isCaptain = "1";
                    addNremoveCaptainfromHashmap(playerInfoArrayList.get(player_pos), playerInfoArrayList.get(player_pos).getSkill(), "1");
                    initDataAndView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Looks up the player's bucket in the selected-player map by skill id, finds the first entry
     * with the same id and sets its captain flag to addorRemove. When adding, it also records the
     * captain key as id, "c", skill, "c", bucket index: player 57 with skill 3 at index 2 gives
     * "57c3c2". Removing leaves the recorded key alone; only the next add overwrites it.
     */
    public void addNremoveCaptainfromHashmap(PlayerInfo playerInfo, String skillid, String addorRemove) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap();
        for (int j = 0; j < squadHashMap.get(skillid).size(); j++) {
            if (squadHashMap.get(skillid).get(j).getId().equalsIgnoreCase(playerInfo.getId())) {

                if (addorRemove.equalsIgnoreCase("1")) {
                    DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId(playerInfo.getId() + "c" + playerInfo.getSkill() + "c" + j);
                    DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(skillid).get(j).setIsCaptain(addorRemove);
                } else {
                    DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get(skillid).get(j).setIsCaptain(addorRemove);
                }
                break;
            }
        }
    }


    /**
     * True as soon as any player's flag equals "1", ignoring case; an empty list gives false.
     */
    public boolean checkWhetherCaptainIsPresent() {
        boolean isPresent = false;
        ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
        for (int i = 0; i < playerInfoArrayList.size(); i++) {
            PlayerInfo playerInfo = playerInfoArrayList.get(i);
            if (playerInfo.isCaptain.equalsIgnoreCase("1")) {
                isPresent = true;
                break;

            }
        }
        return isPresent;
    }

    /**
     * Pre-tournament means no player has non-empty points; then the captain is the player with the
     * highest selection percentage, otherwise the one with the highest overall points. Both
     * searches use strict greater-than, so ties keep the earlier player: percentages 12, 30, 30
     * pick index 1.
     */
    public void selectDefaultCaptain() {
        try {
            boolean isPreTournament = true;
            ArrayList<PlayerInfo> playerInfoArrayList = DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList();
            for (int i = 0; i < playerInfoArrayList.size(); i++) {
                PlayerInfo playerInfo = playerInfoArrayList.get(i);
                if (playerInfo.getPoints() != null && !playerInfo.getPoints().isEmpty()) {
                    isPreTournament = false;
                    break;
                }
            }

            if (isPreTournament) {
                // An unparseable percentage throws here or in the loop, and the outer catch leaves
                // no captain set. An empty list also counts as pre-tournament and fails at get(0)
                // in the same way.
                int maxPer = Integer.parseInt(playerInfoArrayList.get(0).getSelectionPer());
                int maxPerPos = 0;
                for (int i = 0; i < playerInfoArrayList.size(); i++) {
                    PlayerInfo playerInfo = playerInfoArrayList.get(i);
                    if (maxPer < Integer.parseInt(playerInfo.getSelectionPer())) {
                        maxPer = Integer.parseInt(playerInfo.getSelectionPer());
                        maxPerPos = i;
                    }
                }
                DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(maxPerPos).isCaptain = "1";
                addNremoveCaptainfromHashmap(playerInfoArrayList.get(maxPerPos), playerInfoArrayList.get(maxPerPos).getSkill(), "1");
                return;
            }


            // Unlike the percentage search, unparseable point totals count as 0 instead of
            // aborting. With totals "40", "" and "55", index 2 is chosen; if every total is 0 or
            // unparseable, index 0 is kept.
            int maxPoints = 0;
            try {
                maxPoints = Integer.parseInt(playerInfoArrayList.get(0).getOverallpoints());
            } catch (NumberFormatException e) {
            }
            int maxPositionPos = 0;
            int temp_point = 0;
            for (int i = 0; i < playerInfoArrayList.size(); i++) {
                PlayerInfo playerInfo = playerInfoArrayList.get(i);
                temp_point = 0;
                try {
                    temp_point = Integer.parseInt(playerInfo.getOverallpoints());
                } catch (NumberFormatException e) {
                }


                if (maxPoints < temp_point) {
                    maxPoints = temp_point;
                    maxPositionPos = i;
                }
            }
            DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().get(maxPositionPos).isCaptain = "1";
            addNremoveCaptainfromHashmap(playerInfoArrayList.get(maxPositionPos), playerInfoArrayList.get(maxPositionPos).getSkill(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation runs left to right to match a move back to the previous screen.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }


    /**
     * The request runs on the io scheduler and the results arrive on the main thread. The
     * selection listener is attached only on completion, so countryId does not change before then.
     * On error the spinner gets no adapter, countryId stays empty and the buttons stay disabled
     * until a tap on the country label requests the list again.
     */
    public void callCountryPopUpApi() {
        countryDisposable = getCountryResidenceObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        // A null reply is ignored, leaving the spinner without an adapter.
                        if (response != null) {
                            // The parser is filled first and its list read afterwards, so clubList
                            // reflects this reply.
                            CountryResidenceParser.getSingelton(context).updateClubInfo(response);

                            clubList = CountryResidenceParser.getSingelton(context).getClubInfos();

                            // The placeholder must be inserted before the adapter is built so it
                            // appears as the first row, the one shown before any choice.
                            addDefaultTextToSpinner();

                            clubAdapter = new ClubAdapter(context, clubList);
                            spinner_country_you_support.setAdapter(clubAdapter);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The retry listener removes itself before retrying, so repeated taps
                        // start only one request until a further failure sets it again.
                        txt_country_you_support.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setOnClickListener(null);
                                callCountryPopUpApi();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // The position maps straight onto clubList because the placeholder sits at
                        // index 0 in both the list and the adapter. Choosing the placeholder sets
                        // countryId to "-", which keeps the buttons disabled.
                        spinner_country_you_support.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (clubList != null && clubList.size() > 0) {
                                    countryId = clubList.get(position).Id;
                                    enableDisableButtton();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                });
    }

    public Observable<String> getCountryResidenceObservable() {
        // A new client and interface are built on each call from the configured service base URL.
        // The request takes the app language and the fixed argument "1".
        TeamSelectionApiInterface apiInterface = RConnectivity.getClient(GlobalApplication.getInstance().getServicebaseurl()).
                create(TeamSelectionApiInterface.class);
        Observable<String> string = apiInterface.getCountryResidenceObservable(GlobalApplication.LANGUAGE ,"1");
        return string;
    }

    private void addDefaultTextToSpinner() {
        ClubInfo clubInfo = new ClubInfo();
        // Id "-" is the value enableDisableButtton rejects, so the placeholder can never enable
        // the buttons.
        clubInfo.Id = "-";
        clubInfo.webName = selectCountry;
        clubInfo.OffName = selectCountry;
        clubInfo.ShortName = selectCountry;
        clubList.add(0, clubInfo);
    }

    /**
     * Enables both buttons together, whichever of them onCreate made visible.
     */
    private void enableSignInSignUpButtion() {
        txt_sign_up_sign_in.setEnabled(true);
        txt_sign_up_sign_in.setBackgroundResource(R.drawable.create_team_active);
        txt_save_team.setEnabled(true);
        txt_save_team.setBackgroundResource(R.drawable.create_team_active);

    }

    /**
     * Disables both buttons together, whichever of them onCreate made visible.
     */
    private void disableSignInSignUpButton() {
        txt_sign_up_sign_in.setEnabled(false);
        txt_sign_up_sign_in.setBackgroundResource(R.drawable.create_team_deactive);
        txt_save_team.setEnabled(false);
        txt_save_team.setBackgroundResource(R.drawable.create_team_deactive);


    }

    private void enableDisableButtton() {
        // A name needs at least 3 characters and the country must be a real entry. "Abc" with Id
        // "12" enables the buttons, while "Ab", an empty Id or the placeholder "-" disables them.
        if (teamName.length() > 2 && countryId.length() > 0 && !countryId.equalsIgnoreCase("-")) {
            enableSignInSignUpButtion();
        } else {
            disableSignInSignUpButton();
        }
    }

    /**
     * There are three outcomes. No extras, or no deep-link flag, starts login with code 1003. A
     * deep-link flag with a non-empty deeplinkString forwards that string to login with the same
     * code. A deep-link flag with a missing or empty string starts nothing. Each launch first
     * stores the team name and country in the singleton.
     */
    private void checkIfFromDeepLink() {

        if (getIntent().getExtras() != null) {
            boolean isFromDeepLinking = getIntent().getBooleanExtra("isFromDeepLink", false);
            if (isFromDeepLinking) {
                String deeplinkString = getIntent().getStringExtra("deeplinkString");
                if (deeplinkString != null && !deeplinkString.isEmpty()) {
                    DataAccessPlayerInfo.getInstance().setOnBoardingTeamName(teamName);
                    DataAccessPlayerInfo.getInstance().setOnBoardingSupportClub(countryId);
                    Intent intent = new Intent(context, LoginFifaActivity.class);
                    intent.putExtra("isFromDeepLink", true);
                    intent.putExtra("deeplinkString", deeplinkString);
                    intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1003);
                    intent.putExtra("game", GlobalApplication.getInstance().FANTASY16);
                    startActivity(intent);
                }
            } else {
                DataAccessPlayerInfo.getInstance().setOnBoardingTeamName(teamName);
                DataAccessPlayerInfo.getInstance().setOnBoardingSupportClub(countryId);
                Intent intent = new Intent(context, LoginFifaActivity.class);
                intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1003);
                intent.putExtra("game", GlobalApplication.getInstance().FANTASY16);
                startActivity(intent);
            }
        } else {
            DataAccessPlayerInfo.getInstance().setOnBoardingTeamName(teamName);
            DataAccessPlayerInfo.getInstance().setOnBoardingSupportClub(countryId);
            Intent intent = new Intent(context, LoginFifaActivity.class);
            intent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1003);
            intent.putExtra("game", GlobalApplication.getInstance().FANTASY16);
            startActivity(intent);
        }
    }

    @Override
    public void onShowAssistMsg(@NotNull final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.setZabivakaDialog(ActivityMakeCaptain.this, message, img_masscot);
            }
        }, 500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending startup tip. The tip is not posted again on resume, so leaving within
        // 500 ms of creation skips it.
        handlerZabivaka.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops the country observer from touching views after the screen
        // is gone.
        if (countryDisposable != null) {
            countryDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Appends a space, finds the last run of digits and sets it in the getDushaRegular font, with
     * the text before it in the regular font; text after the digits gets no span. For "ROUND 3"
     * the digits span 6 to 7, so "3" gets the display font and "ROUND " the regular one. With no
     * digits, both spans are empty at 0.
     */
    private void setTextWithRound(String textWithRound, TextView textView) {
        try {
            textWithRound = textWithRound + " ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(textWithRound);
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(textWithRound);
            int start = 0;
            int end = 0;
            // Each find overwrites start and end, so only the last number in the text is styled:
            // "Round 1 of 7" styles the "7".
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(this).getDushaRegular()),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(this).getOpenSanRegular()),
                    0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the text is shown unstyled, still with the appended space.
            textView.setText(textWithRound);
        }
    }
}
