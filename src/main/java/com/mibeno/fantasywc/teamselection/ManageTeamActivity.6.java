package com.mibeno.fantasywc.teamselection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;

/**
 * Screen that binds and styles the team management views. It also implements the unread-count,
 * match-day click and assistant-message callbacks, so it can be handed to those sources as their
 * listener.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail,
        CustomManageTeamRound.OnClickMatchDay, OnShowAssistMessage {
    /**
     * Root view that most lookups in initialise search. It must be assigned before initialise
     * runs, because every container.findViewById call below dereferences it.
     */
    View container;
    /**
     * Bound to R.id.lly_custom_RoundStatus, not to an id matching this field's name, so searching
     * the layout for the field name will not find it.
     */
    CustomManageTeamRound customManageTeamRound;
    ViewGroup header_layout;
    CustomHorizontalMatchDays hz_matchdays;
    /**
     * Bound to R.id.img_headerchat; the id and the field name differ.
     */
    ImageView imgChat;
    ImageView img_after_subs_resetBtn;
    ImageView img_after_transfer_resetBtn;
    ImageView img_all_image;
    ImageView img_formationStyle;
    ImageView img_masscot;
    ImageView img_team_creation_reset;
    ImageView img_transfer_auotFill;
    ImageView img_upComimgFixtLeft;
    ImageView img_upComimgFixtRight;
    LinearLayout lin_after_subs_reset_layout;
    LinearLayout lin_beyond_free_transfer;
    LinearLayout lin_cancel_wildcard;
    LinearLayout lin_cancel_wildcard_parent;
    LinearLayout lin_cancel_wildcard_reset;
    LinearLayout lin_formation;
    LinearLayout lin_free_transfer;
    LinearLayout lin_free_transfer1;
    LinearLayout lin_left_remove_nowildcard;
    LinearLayout lin_left_remove_wildcard;
    /**
     * Alternative middle panels, one per management state such as transfer mode, substitutions or
     * wildcard. All are bound together in initialise, so each must exist in the layout even when
     * its state is not in use.
     */
    LinearLayout lin_middlelayout_cancelWildcard_complete_management;
    LinearLayout lin_middlelayout_duringMatchday_management;
    LinearLayout lin_middlelayout_live_management;
    LinearLayout lin_middlelayout_playWildcard_complete_management;
    LinearLayout lin_middlelayout_playerRemoved_management;
    LinearLayout lin_middlelayout_subsMode_management;
    LinearLayout lin_middlelayout_subs_complete_management;
    LinearLayout lin_middlelayout_transferMode_management;
    LinearLayout lin_middlelayout_transfer_complete_management;
    LinearLayout lin_middlelayoutdefmanagement;
    LinearLayout lin_middlelayoutonBoarding;
    LinearLayout lin_my_points_parent;
    LinearLayout lin_my_team_parent;
    /**
     * The lin_mypoints_team* rows mirror the lin_team* rows for the points view. Keep the two sets
     * in step when a position row is added or removed.
     */
    private LinearLayout lin_mypoints_teamdf;
    private LinearLayout lin_mypoints_teamfw;
    private LinearLayout lin_mypoints_teamgk;
    private LinearLayout lin_mypoints_teammf;
    private LinearLayout lin_mypoints_teamsubs;
    LinearLayout lin_play_wildcard;
    LinearLayout lin_play_wildcard_parent;
    LinearLayout lin_playwildcard_reset;
    LinearLayout lin_previous_points_deduction;
    LinearLayout lin_previous_points_deduction1;
    LinearLayout lin_remove_player_cancelwildcard;
    LinearLayout lin_remove_player_playwildcard;
    LinearLayout lin_removeplayer_wildcard;
    LinearLayout lin_resetPlayers;
    LinearLayout lin_subs_mode_cancelBtn;
    private LinearLayout lin_teamdf;
    private LinearLayout lin_teamfw;
    private LinearLayout lin_teamgk;
    private LinearLayout lin_teammf;
    LinearLayout lin_teampickCaptain;
    private LinearLayout lin_teamsubs;
    LinearLayout lin_transferBtn;
    LinearLayout lin_transfer_autoBtn;
    LinearLayout lin_transfer_auto_reset;
    LinearLayout lin_transfer_mode_cancelBtn;
    LinearLayout lin_transferdone_cancelwildcard;
    LinearLayout lin_transferdone_limited_transfer;
    LinearLayout lin_transferdone_playwildcard;
    LinearLayout lin_transferdone_unlimited_transfer;
    LinearLayout lin_transferdone_wildcard;
    LinearLayout lin_wildcard;
    LinearLayout lly_boosters;
    LinearLayout lly_formation;
    LinearLayout lly_makeSubs_subclicked;
    LinearLayout lly_managetransfer_subclicked;
    LinearLayout lly_middlelayout;
    LinearLayout lly_myTeams;
    LinearLayout lly_wildcard_live;
    LinearLayout lly_wildcard_subs;
    LinearLayout lly_wildcard_vp;
    ListView lv_upcomingFixtures;
    RelativeLayout rel_menuBtn;
    RelativeLayout rel_mypoint_share;
    RelativeLayout rel_open_listing;
    RelativeLayout rel_share;
    RelativeLayout rel_upcoming_calendar1;
    RelativeLayout rly_changeUpdateFixt;
    RelativeLayout rly_left_fixtures;
    private RelativeLayout rly_noti;
    RelativeLayout rly_pbar;
    RelativeLayout rly_right_fixtures;
    RelativeLayout rlyfixt;
    TextView tv_afterRemoving_text;
    TextView tv_afterTransfer_first_line;
    TextView tv_afterTransfer_second_line;
    TextView tv_after_subs_confirmBtn;
    TextView tv_after_transfer_continueBtn;
    TextView tv_aftersubs_firstLine;
    TextView tv_aftersubs_secondLine;
    TextView tv_aftersubs_subCount;
    TextView tv_all_txt;
    TextView tv_autofillTitle;
    TextView tv_available_title;
    TextView tv_available_title1;
    TextView tv_cancelWildcard_continue;
    TextView tv_cancel_wildcard;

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

}
