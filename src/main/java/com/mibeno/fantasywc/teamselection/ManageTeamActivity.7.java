package com.mibeno.fantasywc.teamselection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.SimpleSpanBuilder;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for managing the user's squad. It reacts to round taps, assistant messages and
 * unread-count updates through the interfaces it implements.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay,
        OnShowAssistMessage {


    MyTransMap transMap;

    UserSquadInfo usersquad;

    HashMap<String, ArrayList<PlayerInfo>> squadHashMap = new HashMap<>();

    ArrayList<PlayerInfo> teamSubList = new ArrayList<>();


    String formationType = "";
    String formationStyle = "";
    String defplayingPlayers = "";
    String midplayingPlayers = "";
    String fwdplayingPlayers = "";

    int subCount = 0;
    int transfersDone = 0;
    String oldCaptainwithskillPos = "";
    String transferoldCaptainwithskillPos = "";
    /**
     * Starts at "1" until set elsewhere. Inside shareImage a local of the same name, read from
     * preferences, hides this field.
     */
    String gameDayId = "1";
    int remainingPlayer = 0;

    TextView tv_available_title, tv_available_title1, tv_transferMode_available_bal, tv_transferMode_available_bal1, tv_resetTitle;

    TextView tv_exitTransfer, tv_autofillTitle, tv_onBoarding_reset_title;


    TextView tv_makeTransfer_btn, tv_transferMode_available_bal2, tv_transferMode_available_bal2_value, tv_afterTransfer_first_line;

    TextView tv_after_transfer_continueBtn, tv_wildcard_continue, tv_after_subs_confirmBtn;

    TextView tv_done_resetTitle;

    TextView tv_wildcard_play_resetTitle;


    TextView tv_all_txt, tv_subs_cancel_btn, tv_aftersubs_secondLine, tv_subsDone_reset_title;


    //////Start Automatic SubstitutionViews
    TextView txt_transfer_made;
    TextView txt_auto_substitutions;
    TextView txt_in;
    TextView txt_out;
    TextView txt_subs_changes_made, txt_subs_changes_made1;
    TextView txt_will_be_applicable, txt_will_be_applicable1;

    TextView txt_wildcardused_vp;
    TextView txt_wildcardused_live;
    TextView txt_wildcardused_sub;
    TextView txt_provisional_points;
    TextView tv_share, tv_share_points;

    UserRoundInfo userRoundInfo;
    String pointsGamedayId = "";
    String pointsPhaseId = "";
    boolean isCaptainChangeUserLoosePoints = false;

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


    //Create ImageAsycTask Class
    ImageShareAsync imageShareAsync;

    //Create ImageAsycTask http implementation

    class ImageShareAsync extends AsyncTask<String, Void, String> {

        String finalImgGenerateUrl = "";
        String finalImgShareurl = "";
        String isMyTeamOrPoint = "";

        @Override
        protected String doInBackground(String... strings) {
            // The arguments are kept in fields so onPostExecute, which runs on the UI thread, can
            // build the share from them.
            finalImgGenerateUrl = strings[0];
            finalImgShareurl = strings[1];
            isMyTeamOrPoint = strings[2];
            // The response is ignored. The call only has the server produce the image before the
            // share link is opened.
            HandleJson.getInstance().strUrl(finalImgGenerateUrl).fetchJsonWithCookie();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs even if the generate call failed. AsyncTask skips this method for a cancelled
            // task, so a replaced share never opens.
            ImageShare.getInstance().shareMyTeamAndPointsUrl(ManageTeamActivity.this, finalImgShareurl, isMyTeamOrPoint);
        }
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

}
