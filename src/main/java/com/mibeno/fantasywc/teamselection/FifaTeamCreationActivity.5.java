package com.mibeno.fantasywc.teamselection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.squadcreation.CustomPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Team creation screen that lays out the chosen squad by position rows and bench. The squad data
 * itself lives in the shared DataAccessPlayerInfo instance.
 */
public class FifaTeamCreationActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    ArrayList<PlayerInfo> skillArraySubMaintain = new ArrayList<>();
    RelativeLayout rlyfixt;
    LinearLayout lin_my_team_parent, lly_middlelayout;
    LinearLayout lin_middlelayoutonBoarding;
    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();
    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();
    MyTransMap transMap;
    /**
     * Default formation, also restored by the reset button and matched against saved formation
     * styles on Next.
     */
    String formationType = "4-4-2";
    String fwd = "FWD";
    String sub = "SUB";
    private String isSubstituteClicked = "false";
    ImageView img_all_image;
    private LinearLayout lin_teamgk, lin_teamdf, lin_teamfw, lin_teammf, lin_teamsubs;
    private RelativeLayout rly_noti;
    private TextView txt_noti;
    View container;
    RelativeLayout rel_menuBtn;
    ViewGroup header_layout;
    ImageView imgChat;
    ImageView img_masscot;
    ImageView img_auto;
    ImageView img_team_creation_reset;
    String gameDayId = "1";
    TextView txt_round, txt_round_value, tv_formation_txt, tv_all_txt, tv_onBoarding_reset_title, txt_auto,
            tvNext, tv_formationStyle;
    LinearLayout lly_auto;
    FifaTeamCreationActivity teamCreationActivity;

    RelativeLayout lly_next;
    LinearLayout lin_resetPlayers;
    LinearLayout lin_formation;
    ImageView img_manageTeamformationBtn;
    TextView tv_budget_txt, tv_availableBal, tv_headertxt;
    RelativeLayout rel_open_listing;


    /**
     * Builds one forward view per slot in lin_teamfw. A slot shows the player stored at the same
     * index under FW_ID only when that player is marked selected. Every other case gets an empty
     * FWD placeholder. Slot 2 is tagged FW_ID followed by "p2".
     */
    private void placeFW(int teamforwardCount) {

        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        for (int i = 0; i < teamforwardCount; i++) {
            CustomPlayerView teamforward = new CustomPlayerView(FifaTeamCreationActivity.this);
            String id =  GlobalApplication.getInstance().FW_ID;

            if (squadHashMap.get(id) == null || squadHashMap.get(id).isEmpty()) {
                {

                    teamforward.setOnClickListener(playerClick);
                    teamforward.setTag(id + "p" + i);
                    teamforward.setData(fwd, "", false, null, false, "0", false, null);

                    plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                }
            } else {
                try {
                    // Any failure here, such as index i being past the end of the list or a null
                    // selection flag, lands in the catch below and draws an empty forward slot.
                    // Short lists therefore never break the row.
                    if (squadHashMap.get(id).get(i) != null && squadHashMap.get(id).get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                        teamforward.setTag(id + "p" + i);
                        teamforward.setData(squadHashMap.get(id).get(i).getPlayerDisplayName(), "price", false, squadHashMap.get(id).get(i).getTeamId(), false, squadHashMap.get(id).get(i).getIsCaptain(), false, squadHashMap.get(id).get(i));
                        teamforward.setOnClickListener(playerClick);
                        teamforward.setOnLongClickListener(playerLongClick);
                        teamforward.setOnDragListener(playerOnDrop);
                        plotPlayer(teamforward, lin_teamfw, teamforwardCount);

                    } else {

                        teamforward.setOnClickListener(playerClick);
                        teamforward.setTag(id + "p" + i);
                        teamforward.setData(fwd, "", false, null, false, "0", false, null);
                        plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                    }

                } catch (Exception e) {

                    teamforward.setOnClickListener(playerClick);
                    teamforward.setTag(id + "p" + i);
                    teamforward.setData(fwd, "", false, null, false, "0", false, null);
                    plotPlayer(teamforward, lin_teamfw, teamforwardCount);
                }
            }

        }
    }

    /**
     * Builds the bench row from the global subs list. Tags use the skill id, "s" and the slot
     * index, so skill id X in slot 1 becomes "Xs1". An empty or null subs list gives only SUB
     * placeholders.
     */
    private void placesubs(int teamsubCount) {
        HashMap<String, ArrayList<PlayerInfo>> squadHashMap = getHmap();

        teamSubList = DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList();

        for (int i = 0; i < teamsubCount; i++) {
            // This lookup sits outside the try, so skillArraySubMaintain must hold at least
            // teamsubCount entries. Otherwise the exception escapes this method.
            String skillId = skillArraySubMaintain.get(i).getSkill();


            CustomPlayerView teamsub = new CustomPlayerView(FifaTeamCreationActivity.this);


            if (teamSubList == null || teamSubList.isEmpty()) {

                teamsub.setOnClickListener(playerClick);
                teamsub.setTag(skillId + "s" + i);
                teamsub.setData(sub, "", false, null, false, "0", false, null);

                plotSubs(teamsub, lin_teamsubs, 4);
            }

            else {
                try {
                    if (teamSubList.size() > i && teamSubList.get(i).isPlayerSelected.equalsIgnoreCase("true")) {
                        // A bench position of "0" is replaced by the 1-based slot index, so slot 0
                        // gets "1". The entry in the shared subs list is changed in place.
                        if (teamSubList.get(i).getBenchPosition().equalsIgnoreCase("0")) {
                            teamSubList.get(i).setBenchPosition(String.valueOf(i + 1));
                        }
                        String subskillid = teamSubList.get(i).getSkill();
                        int j = 0;
                        while (j < squadHashMap.get(subskillid).size()) {
                            if (squadHashMap.get(subskillid).get(j) != null && teamSubList.get(i).getId().equalsIgnoreCase(squadHashMap.get(subskillid).get(j).getId())) {
                                break;
                            }
                            j++;
                        }

                        teamsub.setTag(teamSubList.get(i).getSkill() + "s" + i);
                        teamsub.setData(teamSubList.get(i).getPlayerDisplayName(), "price", true, teamSubList.get(i).getTeamId(), false, "0", false, teamSubList.get(i));
                        teamsub.setOnClickListener(playerClick);
                        teamsub.setOnDragListener(subsOnDrop);
                        teamsub.setOnLongClickListener(subLongClick);
                        plotSubs(teamsub, lin_teamsubs, 4);
                    } else {
                        teamsub.setOnClickListener(playerClick);
                        teamsub.setTag(skillId + "s" + i);
                        teamsub.setData(sub, "", false, null, false, "0", false, null);
                        plotSubs(teamsub, lin_teamsubs, 4);
                    }

                } catch (Exception e) {
                    teamsub.setOnClickListener(playerClick);
                    teamsub.setTag(skillId + "s" + i);
                    teamsub.setData(DataAccessPlayerInfo.getInstance().getSkillDesc(skillId), "", false, null, false, "0", false, null);
                    plotSubs(teamsub, lin_teamsubs, 4);
                }
            }

        }

    }


    /**
     * Counts 2, 3 and 4 all end with LinearLayout params using player_margin on both sides. Any
     * other count keeps player_jersey_rly as the horizontal margin from the RelativeLayout params.
     */
    private void plotPlayer(View view, LinearLayout linView, int count) {
        LinearLayout.LayoutParams params;
        if (count == 4) {

            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The RelativeLayout params are converted by the LinearLayout when the view is added.
            // The params set two lines down then replace them.
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else if (count == 3) {

            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else if (count == 2) {
            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
            params.setMargins(margin1, 0, margin1, 0);
            view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams lp1;
            lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
            lp1.setMargins(margin, 0, margin, 0);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linView.addView(view, lp1);
        }

    }

    /**
     * Every sub view ends up with player_margin on both sides. The count argument does not change
     * the layout.
     */
    private void plotSubs(View view, LinearLayout linView, int count) {
        RelativeLayout.LayoutParams lp1;
        lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.player_jersey_rly);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linView.addView(view, lp1);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin1 = (int) getResources().getDimension(R.dimen.player_margin);
        params.setMargins(margin1, 0, margin1, 0);
        view.setLayoutParams(params);
    }

    /**
     * container must already be set, because every view lookup goes through it. Typefaces and
     * listeners are applied last since they use the views found here.
     */
    private void initialise() {

        rlyfixt = container.findViewById(R.id.rlyfixt);
        rel_open_listing = container.findViewById(R.id.rel_open_listing);
        header_layout = container.findViewById(R.id.header_layout);
        img_team_creation_reset = container.findViewById(R.id.img_team_creation_reset);
        img_auto = container.findViewById(R.id.img_auto);
        lin_my_team_parent = container.findViewById(R.id.lin_my_team_parent);
        tv_budget_txt = container.findViewById(R.id.tv_budget_txt);
        tv_availableBal = container.findViewById(R.id.tv_availableBal);
        txt_round = container.findViewById(R.id.txt_round);
        txt_round_value = container.findViewById(R.id.txt_round_value);
        tv_formation_txt = container.findViewById(R.id.tv_formation_txt);
        lly_auto = container.findViewById(R.id.lly_auto);
        txt_auto = container.findViewById(R.id.txt_auto);
        lly_next = container.findViewById(R.id.lly_next);
        tvNext = container.findViewById(R.id.tvNext);


        lin_teamgk = container.findViewById(R.id.lin_teamgk);
        lin_teamdf = container.findViewById(R.id.lin_teamdf);
        lin_teammf = container.findViewById(R.id.lin_teammf);
        lin_teamfw = container.findViewById(R.id.lin_teamfw);
        lin_teamsubs = container.findViewById(R.id.lin_teamsubs);
        tv_formationStyle = container.findViewById(R.id.tv_formationStyle);
        tv_onBoarding_reset_title = container.findViewById(R.id.tv_onBoarding_reset_title);
        txt_noti = container.findViewById(R.id.txt_noti);
        rly_noti = container.findViewById(R.id.rly_noti);

        // The notification badge starts hidden.
        rly_noti.setVisibility(View.GONE);
        tv_headertxt = container.findViewById(R.id.tv_headertxt);
        rel_menuBtn = container.findViewById(R.id.rel_menuBtn);
        imgChat = container.findViewById(R.id.img_headerchat);
        img_masscot = container.findViewById(R.id.img_masscot);
        lin_resetPlayers = container.findViewById(R.id.lin_resetPlayers);
        lin_formation = container.findViewById(R.id.lin_formation);

        lin_middlelayoutonBoarding = container.findViewById(R.id.lin_middlelayoutonBoarding);
        img_manageTeamformationBtn = container.findViewById(R.id.img_manageTeamformationBtn);

        img_all_image = container.findViewById(R.id.img_all_image);
        lly_middlelayout = container.findViewById(R.id.lly_middlelayout);

        tv_formationStyle = container.findViewById(R.id.tv_formationStyle);
        tv_all_txt = container.findViewById(R.id.tv_all_txt);


        setTypefaces();
        setClickListeners();
    }



    private void setstaticTranslations() {

        tv_headertxt.setText(transMap.get("createTeam"));
        tv_budget_txt.setText(transMap.get("availBudget"));
        tv_onBoarding_reset_title.setText(transMap.get("reset"));
        // The round label key is "rd" plus gameDayId, so the default "1" reads key "rd1".
        setTextWithRound(transMap
                        .get("rd" + gameDayId),
                txt_round);
        // "{{BR}}" in the translated text becomes a line break so the label wraps onto two lines.
        tv_all_txt.setText(transMap.get("allPlayersBreak").replace("{{BR}}", "\n"));

        txt_auto.setText(transMap.get("autopick").replace("{{BR}}", "\n"));
        tvNext.setText(transMap.get("next"));
        tv_formation_txt.setText(transMap.get("formation"));


    }

    private void setTypefaces() {
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(FifaTeamCreationActivity.this);

        tv_headertxt.setTypeface(singleton.getDushaRegular());
        txt_round.setTypeface(singleton.getOpenSanRegular());
        txt_round_value.setTypeface(singleton.getDushaRegular());
        tv_budget_txt.setTypeface(singleton.getOpenSanRegular());
        tv_availableBal.setTypeface(singleton.getOpenSanBold());
        tv_onBoarding_reset_title.setTypeface(singleton.getOpenSanRegular());
        txt_auto.setTypeface(singleton.getOpenSanRegular());
        tv_formationStyle.setTypeface(singleton.getDushaRegular());
        tv_formation_txt.setTypeface(singleton.getOpenSanSemibold());
        tv_all_txt.setTypeface(singleton.getOpenSanSemibold());
        tvNext.setTypeface(singleton.getOpenSanSemibold());

    }

    public void setClickListeners() {


        /*chat button click does nothing here*/
        imgChat.setOnClickListener(v -> {
        });

        rlyfixt.setOnClickListener(v -> {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamFixtPopUp();

            // The fixtures popup is shown only when newInstance() reports that it is not already
            // added, which avoids stacking a second copy.
            if (FixturesPopup.newInstance().isAdded()) {
                return;
            } else {
                FixturesPopup.newInstance().show(getSupportFragmentManager());
            }

        });


        /*next button click*/
        tvNext.setOnClickListener(v -> {

            // Saving only goes ahead with exactly 15 selected players. Any other count shows a
            // toast and leaves the composition id untouched.
            if ((DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList()).size() == 15) {

                /*game composition id*/
                for (int i = 1; i < 9; i++) {
                    String formationSavedid = Utils.getFormationStyle(String.valueOf(i));
                    if (formationSavedid.equalsIgnoreCase(formationType)) {
                        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId(String.valueOf(i));
                        break;
                    }
                }
                checkIfFromDeepLink();

            } else {
                Toast.makeText(teamCreationActivity, "Select all 15 players", Toast.LENGTH_SHORT).show();
            }

        });


        /*auto button click*/
        lly_auto.setOnClickListener(v -> {
            AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateTeamAutofillaction();

            // The substitute flag is kept as the string "false", not a boolean.
            isSubstituteClicked = "false";

            // A full squad of 15 makes autofill a no-op apart from the toast.
            if (getSize(DataAccessPlayerInfo.getInstance()
                    .getG15SelectedPlayerArrayList()) == 15) {
                Toast.makeText(this, "Already filled", Toast.LENGTH_SHORT).show();
            } else {
                enableResetButton();
                enableNextButton();
                // Current picks lose their selected flag before new random players are drawn. The
                // pitch is then reset before setupPage rebuilds it from the new data.
                removeIsSelectedBeforeAuto(DataAccessPlayerInfo.getInstance()
                        .getG15SelectedPlayerArrayList());
                DataAccessPlayerInfo.getInstance().getNewRandomPlayersOnBoarding(this);

                resetPitchPlayer();
                setupPage();
            }

        });


        /*reset button*/
        lin_resetPlayers.setOnClickListener(v -> {
            // Reset returns to the default 4-4-2 formation and updates both the indicator and the
            // label before the data is cleared.
            formationType = "4-4-2";
            setformationInd(formationType);
            tv_formationStyle.setText(formationType);
            // All global squad lists and maps in DataAccessPlayerInfo are emptied, so every screen
            // sharing that singleton sees an empty squad afterwards.
            DataAccessPlayerInfo.getInstance().clearDataListnHmaps();
            DataAccessPlayerInfo.getInstance().randomPlayerInfoList.clear();
            DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
            DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
            DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().clear();
            DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().clear();

            clearMaintianedList();

            /*Clear the captainid with skill list*/
            DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
           /*clear the captain player info global object*/
            resetCaptainGloballyOnReset();

            // The pitch is reset only after the data is cleared, then redrawn for a guest user.
            resetPitchPlayer();

            setupforGuestUser();


        });

    }


    public void setAvailableBalanceatMiddleLayout() {

        DataAccessPlayerInfo.getInstance();
        // The remaining budget is rounded through formatDecimalfigure before it is shown in the
        // middle layout.
        double leftBal = Utils.formatDecimalfigure(DataAccessPlayerInfo.getAvailableBalance());

        setAvailableBalText(leftBal);

        getSize(DataAccessPlayerInfo.getInstance()
                .getG15SelectedPlayerArrayList());

    }
}
