/*
 * Gives every league-related screen a shared set of dialogs and background tasks: creating a
 * league, adding experts, joining by code or deep link, and the invite popups that follow, plus a
 * maintenance check and deep-link routing. Each popup builds a dialog, fills its text from the
 * translation map, and wires click handlers that start an AsyncTask; the task's onPostExecute
 * reads RetVal from the JSON reply and opens the next popup or an activity. A successful create or
 * join leads to createInvitePopUp or joinInvitePopUp. Their share buttons pass a "from" tag that
 * onActivityResult later maps to an analytics event. The fields progressDialog, context, pref and
 * IS_SOCIALSHARE_DONE are shared across these flows, so subclasses must let onCreate and onResume
 * run through super.
 */
package com.mibeno.fantasywc.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.Leagues.AddExpertsAdapter;
import com.mibeno.fantasywc.Leagues.CelebrityData;
import com.mibeno.fantasywc.Leagues.LeagueDataAccess;
import com.mibeno.fantasywc.Leagues.LeagueHomeInTourActivity;
import com.mibeno.fantasywc.Leagues.LeagueNamesAdapter;
import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Abstract base that subclass activities extend to inherit the popups. Any popup that touches
 * context or pref needs super.onCreate to have run first, since that is where both are set.
 */
public abstract class CommonMethodActivity extends AppCompatActivity {
    /**
     * Shared by the create and join flows: each click handler stores a fresh loading dialog here,
     * and the matching task's onPostExecute hides whatever this field holds at that moment.
     */
    ProgressDialog progressDialog; //FOR SHOWING PROGRESS DIALOG
    /**
     * Holds the latest maintenance check so checkNRunMaintAsync can cancel a still-running one
     * before starting another.
     */
    public MaintainancePointAsync maintainancePointAsync;

    /**
     * Set to this activity in onCreate. The invite popup's close handler checks its type, and the
     * maintenance task starts activities through it.
     */
    Context context;
    SharedPreferences pref;
    /**
     * Characters rejected by the league-name input filter below.
     */
    private String blockCharacterSet = "<>\\/|\"'";
    /**
     * Hard cap on league-name length, applied through a LengthFilter; it matches the
     * "maxCharacters20" hint shown in the create dialog.
     */
    private int MAX_CHARACTER_LENGTH = 20;
    /**
     * Gates the lly_share button in createInvitePopUp: it is cleared after one share and set back
     * to true in onResume, so that button fires once per return to this activity. txt_share does
     * not check it.
     */
    private boolean IS_SOCIALSHARE_DONE=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Preferences used later for the gameday id in the join task; the chat task reads its own
        // copy.
        pref = GlobalApplication.getInstance().getAppPreferences();
    }


    /**
     * Rejects an edit when the whole inserted text is a substring of blockCharacterSet. Typing "<"
     * gives source "<", which is found, so "" is returned and nothing is inserted. Pasting "a<" is
     * not a substring, so null keeps it unchanged. A deletion has an empty source, which any
     * string contains, but returning "" then leaves the deletion as it was.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        IS_SOCIALSHARE_DONE=true;
    }

    /**
     * Shows the create-league dialog; on success it replaces itself with the invite popup in
     * "joinLeague" mode. Size is full width by 70% of screen height, e.g. 1920 px tall gives 1344.
     */
    public void createLeaguePopUp() {
        final MyTransMap transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(this,R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_create_league_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        final TextView txt_createLeague=(TextView)dialog.findViewById(R.id.txt_createLeague);
        TextView txt_create_desc=(TextView)dialog.findViewById(R.id.txt_create_desc);
        TextView txt_createLeague_head=(TextView)dialog.findViewById(R.id.txt_createLeague_head);
        final EditText edt_leagueName=(EditText)dialog.findViewById(R.id.edt_leagueName);
        Spinner sp_create_league_from = (Spinner) dialog.findViewById(R.id.sp_create_league_from);
        // The custom character filter runs before the 20-character LengthFilter on every edit of
        // the name field.
        edt_leagueName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_CHARACTER_LENGTH)});
        final TextView txt_error_msg=(TextView)dialog.findViewById(R.id.txt_error_msg);
        Button img_close=(Button)dialog.findViewById(R.id.img_close);
        final ImageView img_right_arrow=(ImageView)dialog.findViewById(R.id.img_right_arrow);

        LinearLayout lly_league_starting_from = (LinearLayout) dialog.findViewById(R.id.lly_league_starting_from);
        TextView txt_league_starting_from = (TextView) dialog.findViewById(R.id.txt_league_starting_from);

        txt_createLeague_head.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_create_desc.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_createLeague.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        edt_leagueName.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_error_msg.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        img_close.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_league_starting_from.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        txt_createLeague_head.setText(transMap.get("createAleague"));
        txt_create_desc.setText(transMap.get("leagueName"));
        txt_error_msg.setText(transMap.get("maxCharacters20"));
        txt_createLeague.setText(transMap.get("createLeague"));
        edt_leagueName.setHint(transMap.get("enterLeaguename"));
        txt_league_starting_from.setText(transMap.get("leagueScoringstarts"));

        AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateLeaguePopupLanding();
        final String tfGamedayId = GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId;
        // The spinner's second entry is the translation keyed "rd" plus the current gameday id, so
        // gameday 4 looks up "rd4".
        String tfGamedaydisplayString = transMap.get("rd"+GlobalApplication.getInstance().getConstraintsInfo().TF_GamedayId);

        String activeTour = GlobalApplication.getInstance().getConstraintsInfo().ActiveTour;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(transMap.get("startOftournament"));
        strings.add(tfGamedaydisplayString);
        LeagueNamesAdapter leagueNamesAdapter = new LeagueNamesAdapter(context, strings);
        sp_create_league_from.setAdapter(leagueNamesAdapter);
        // Defaults to 1 when the gameday id doesn't parse. That makes the tfgamday>1 test below
        // false, which hides the starting-point choice.
        int tfgamday = 1;
        try {
            tfgamday = Integer.parseInt(tfGamedayId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The "scoring starts from" row is shown only when the gameday is past 1 and ActiveTour is
        // "1". When it is hidden, the spinner stays at index 0, so the league starts from gameday
        // "1".
        if (tfgamday>1 && activeTour.equalsIgnoreCase("1")){
            lly_league_starting_from.setVisibility(View.VISIBLE);
        }else {

            lly_league_starting_from.setVisibility(View.GONE);
        }

        // One-element array so the anonymous spinner listener can change the value while the click
        // handler reads it; a plain local captured by an inner class must be effectively final.
        final String[] gamedayCreateLeague = {"1"};

        sp_create_league_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is "start of tournament" and maps to gameday "1". Any other index is the
                // current gameday entry and sends tfGamedayId.
                if (i == 0){
                    gamedayCreateLeague[0] = "1";

                }else {
                    gamedayCreateLeague[0] = tfGamedayId;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clears expert selections left in the shared LeagueDataAccess list, so
        // createLeagueSuccessfullPopUp's continue check starts from an empty list.
        LeagueDataAccess.getInstance().addnRemoveCelebArray.clear();
        // Sends the create request with name and starting gameday; the second argument 0 marks a
        // create, while JoinLeagueAsync passes 1 to the same call.
        class CreateLeagueAsync extends AsyncTask<String, Void, String> {
            String response = "";
            @Override
            protected String doInBackground(String... params) {
                    // The reply is kept in the field and parsed on the UI thread in onPostExecute;
                    // doInBackground returns null.
                    response = LeagueDataAccess.getInstance().createLeague(params[0], 0, params[1]);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                String responseCode = "",LeagueName="",LeagueCode="",
                shareLoad="";
                try {
                    // Hidden before parsing, so the loader goes away even when new JSONObject
                    // throws on an empty or non-JSON reply.
                    CommonUtils.HideLoadingDialog(progressDialog);
                    JSONObject mainJsonObject = new JSONObject(response);
                    JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                    JSONObject valueJsonObject = dataJsonObject.optJSONObject("Value");
                    // RetVal lives under Data.Value for this call. A parse failure leaves
                    // responseCode "", so neither branch below runs and the dialog stays open as
                    // is.
                    responseCode = valueJsonObject.optString("RetVal");
                    // The league name comes back URL-encoded and is decoded as UTF-8 before it is
                    // shown.
                    LeagueName = URLDecoder.decode(valueJsonObject.optString("LeagueName"),"UTF-8");
                    LeagueCode = valueJsonObject.optString("LeagueCode");
                    valueJsonObject.optString("LeagueId");
                    shareLoad = valueJsonObject.optString("ShareLoad");
                    valueJsonObject.optString("ShowCelebrity");



                }catch (Exception e){
                    e.printStackTrace();
                }

                // RetVal "5" means the name is taken: the field is cleared, bordered red and the
                // arrow hidden so the user can retry in the same dialog.
                if (responseCode.equalsIgnoreCase("5")){
                    txt_error_msg.setText(transMap.get("leagueNameExist"));
                    edt_leagueName.setBackgroundResource(R.drawable.border_league_home_red);
                    img_right_arrow.setVisibility(View.GONE);
                    edt_leagueName.setText("");
                }else if (responseCode.equalsIgnoreCase("1")){
                    // On "1" the invite popup opens before this dialog is dismissed. The league
                    // cache time is then reset so league screens refetch, and the league type is
                    // recorded as "private".
                    createInvitePopUp( LeagueCode, LeagueName, shareLoad,"joinLeague");
                    dialog.dismiss();
                    CacheBurster.getInstance().setLeagueTimeCache();
                    //////////Analytics Code //////////////////
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackCreateLeaguePopupAction();
                    LeagueDataAccess.getInstance().setLeagueWhich("private");
                }
            }
        }


        txt_createLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed before the length check, so "  ab "
                // counts as 2 and fails the minimum of 3.
                String leagueName=edt_leagueName.getText().toString().trim();
                if (leagueName.length()>=3){
                    progressDialog = CommonUtils.showLoadingDialog(CommonMethodActivity.this);
                    // Passes the trimmed name and whatever gameday the spinner last set.
                    new CreateLeagueAsync().execute(leagueName, gamedayCreateLeague[0]);
                }else {
                    // Reached for any trimmed length under 3, including 0, so an empty name gets
                    // the minimum-length message in red.
                    if (leagueName.length()<3) {
                        txt_error_msg.setText(transMap.get("minVallidation"));
                        txt_error_msg.setTextColor(getResources().getColor(R.color.league_validation_red));
                    }else if (leagueName.length()==0){
                        txt_error_msg.setText(transMap.get("enterLeaguename"));
                        txt_error_msg.setTextColor(getResources().getColor(R.color.league_edit_box_grey));
                    }
                    img_right_arrow.setVisibility(View.GONE);
                    edt_leagueName.setBackgroundResource(R.drawable.border_league_home_red);
                }
            }

        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Dialog fields are all final locals here; a show is skipped if this same dialog is
        // somehow already visible.
        if(dialog != null && !dialog.isShowing())
            dialog.show();


    }


    // createorjoin is either "create" or "join"; the request body is built but never sent, so response stays empty
    public void chatAsyncOnCreateNJoin(String leagueName, String leagueId, String createorjoin){

        class ChatGroupCreateJoin extends AsyncTask<String, Void, String> {
            String response="";
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                final SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                try {


                    // Name and team name are URL-encoded before being placed in the JSON, while
                    // GUID and league fields go in raw.
                    String fifauserName = URLEncoder.encode(pref.getString("fifauserName",""),"UTF-8");
                            String teamName = URLEncoder.encode(pref.getString("TeamName",""),"UTF-8");
                            String GUID =  pref.getString("GUID","");

                        // "create" also marks the chat group as default and names it after the
                        // league; "join" carries only the member's details for that league.
                        if (createorjoin.equalsIgnoreCase("create")){
                            JSONObject groupObject = new JSONObject();
                            groupObject.put("league_name", leagueName);
                            groupObject.put("league_id", leagueId);
                            groupObject.put("is_default", true);
                            groupObject.put("group_name", leagueName);
                            groupObject.put("group_icon", "");
                            groupObject.put("user_name", fifauserName);
                            groupObject.put("user_id", GUID);
                            groupObject.put("team_name", teamName);
                            groupObject.put("ref", "UEFA");

                        }else  if (createorjoin.equalsIgnoreCase("join")){
                            JSONObject joinObject = new JSONObject();
                            joinObject.put("league_name", leagueName);
                            joinObject.put("league_id", leagueId);
                            joinObject.put("user_name", fifauserName);
                            joinObject.put("team_name", teamName);
                            joinObject.put("user_id", GUID);
                            joinObject.put("ref", "UEFA");
                        }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returns the field, which nothing in this task assigns, so onPostExecute's empty
                // check decides what happens.
                return response;
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                try {
                    // A toast appears only when a non-empty reply parses and its "status" is the
                    // string "true".
                    if (response != null && !response.equalsIgnoreCase("")) {
                        JSONObject objectMsg =  new JSONObject(response);

                        if (objectMsg.optString("status").equalsIgnoreCase("true")){
                            String message = objectMsg.optString("message");
                            Toast.makeText(CommonMethodActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }


        new ChatGroupCreateJoin().execute();

    }

    /**
     * Shown after a league is created, so experts can be added; continuing leads to the same
     * invite popup as a plain create. Height is 90% of the screen, e.g. 1920 px gives 1728.
     */
    public void  createLeagueSuccessfullPopUp(final String leagueId,final String leagueName,final String leagueCode,
                                              final String shareLoad){
        final MyTransMap transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(this,R.style.CreateLeagueStyle);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_create_league_addexperts_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        TextView txt_congratulations = (TextView) dialog.findViewById(R.id.txt_congratulations);
        TextView txt_LeagueName = (TextView) dialog.findViewById(R.id.txt_LeagueName);
        TextView txt_has_been_created = (TextView) dialog.findViewById(R.id.txt_has_been_created);
        TextView txt_addExperts = (TextView) dialog.findViewById(R.id.txt_addExperts);
        final TextView txt_continue = (TextView) dialog.findViewById(R.id.txt_continue);
        final TextView tv_emptyView=(TextView)dialog.findViewById(R.id.tv_emptyView);
        final RelativeLayout rly_pbar_expert=(RelativeLayout)dialog.findViewById(R.id.rly_pbar_expert);


        txt_congratulations.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_LeagueName.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_has_been_created.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_addExperts.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        tv_emptyView.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        txt_congratulations.setText(transMap.get("conratulations"));
        // The {{League name}} placeholder is blanked here because txt_LeagueName shows the name in
        // its own view.
        txt_has_been_created.setText(transMap.get("successfulLeaguecreation").replace("{{League name}}", ""));
        txt_addExperts.setText(transMap.get("addExpert"));
        txt_continue.setText(transMap.get("continue"));
        final ListView lv_addExperts=(ListView)dialog.findViewById(R.id.lv_addExperts);
        ArrayList<CelebrityData> celebrityDataArrayList = new ArrayList<>();


        txt_LeagueName.setText(leagueName);
        // Loads the expert list off the UI thread. The spinner view rly_pbar_expert is hidden once
        // it returns, and either the list or the empty view is shown.
        class AddExpertAsync extends AsyncTask<String,Void,String>{
            ArrayList<CelebrityData> celebrityDataArrayList = new ArrayList<>();
            @Override
            protected String doInBackground(String... params) {
                celebrityDataArrayList.addAll(LeagueDataAccess.getInstance().parseCelebrityDataList());
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                rly_pbar_expert.setVisibility(View.GONE);

                if (celebrityDataArrayList != null && celebrityDataArrayList.size()>0){
                    tv_emptyView.setVisibility(View.GONE);
                    lv_addExperts.setVisibility(View.VISIBLE);
                    AddExpertsAdapter addExpertsAdapter = new AddExpertsAdapter(CommonMethodActivity.this,celebrityDataArrayList);
                    lv_addExperts.setAdapter(addExpertsAdapter);
                }else {
                    tv_emptyView.setVisibility(View.VISIBLE);
                    lv_addExperts.setVisibility(View.GONE);
                }
            }
        }
         // Starts as soon as the dialog is built, before it is shown.
         new AddExpertAsync().execute();


        // Posts the chosen experts for this league. Unlike the create reply, its RetVal is read
        // from Meta.
        class AddExpertPostAsync extends AsyncTask<String, Void, String> {
            String response = "";

            @Override
            protected String doInBackground(String... params) {
                response = LeagueDataAccess.getInstance().postAddOnlyExperts(leagueId);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                String responseCode="";
                try {
                    JSONObject mainJsonObject = new JSONObject(response);
                    JSONObject metaJsonObject = mainJsonObject.optJSONObject("Meta");
                    responseCode = metaJsonObject.optString("RetVal");

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Only RetVal "1" dismisses this dialog and opens the invite popup; any other
                // reply leaves the dialog up with no message.
                if (responseCode.equalsIgnoreCase("1")){
                    dialog.dismiss();
                    createInvitePopUp(leagueCode,leagueName,shareLoad,"joinLeague");
                    CacheBurster.getInstance().setLeagueTimeCache();
                }

            }
        }
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared selection list, which createLeaguePopUp cleared and the expert
                // adapter presumably fills; an empty list skips the post and opens the invite
                // popup straight away.
                ArrayList<CelebrityData> celebrityDataArrayList = LeagueDataAccess.getInstance().getAddnRemoveCelebArray();
                if (celebrityDataArrayList.size()>0){
                    new AddExpertPostAsync().execute();
                }else {
                    createInvitePopUp(leagueCode, leagueName, shareLoad,"joinLeague");
                }

            }
        });

        if(dialog != null && !dialog.isShowing())
            dialog.show();
    }



    /**
     * Joins by league code. From the dialog, the user enters the code; from a deep link,
     * leagueCodeDeepLink is sent at once and the dialog is never shown, and results go to
     * LeagueHomeInTourActivity while the passed-in activity is finished.
     */
    public void joinLeaguePopUp(final boolean isFromDeepLink, final String leagueCodeDeepLink, final Activity activity) {
        final MyTransMap transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_join_league_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        final TextView txt_error_msg = (TextView) dialog.findViewById(R.id.txt_error_msg);
        final TextView txt_join_desc = (TextView) dialog.findViewById(R.id.txt_join_desc);
        Button img_close = (Button) dialog.findViewById(R.id.img_close);
        TextView txt_joinLeague = (TextView) dialog.findViewById(R.id.txt_joinLeague);
        final EditText edt_leagueCode =(EditText)dialog.findViewById(R.id.edt_leagueCode);
        TextView txt_join_league_tab =(TextView)dialog.findViewById(R.id.txt_join_league_tab);
        final ImageView img_right_arrow=(ImageView)dialog.findViewById(R.id.img_right_arrow);


        txt_join_league_tab.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_error_msg.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        img_close.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_join_desc.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_joinLeague.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        edt_leagueCode.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        txt_join_league_tab.setText(transMap.get("joinAleague"));
        txt_join_desc.setText(transMap.get("leagueCode"));
        edt_leagueCode.setHint(transMap.get("enterLeaguecode"));
        txt_joinLeague.setText(transMap.get("joinLeague"));
        //////////Analytics Code //////////////////
        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesPopupsJoinLeague();
        //////////Analytics Code //////////////////


        class JoinLeagueAsync extends AsyncTask<String, Void, String> {
            String response = "";

            @Override
            protected String doInBackground(String... params) {
                // The join always uses the gameday stored in preferences under "gamedayId", "" if
                // missing, not a user choice.
                String gamedayJoinLeague = CommonMethodActivity.this.pref.getString("gamedayId", "");
                // Same call as creating, with flag 1, and the entered code in place of a name.
                response = LeagueDataAccess.getInstance().createLeague(params[0], 1, gamedayJoinLeague);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                String responseCode="",LeagueName="",LeagueCode="",shareLoad="";
                try {
                    CommonUtils.HideLoadingDialog(progressDialog);

                    JSONObject mainJsonObject = new JSONObject(response);
                    JSONObject dataJsonObject = mainJsonObject.optJSONObject("Data");
                    JSONObject valueJsonObject = dataJsonObject.optJSONObject("Value");
                    responseCode = valueJsonObject.optString("RetVal");
                    LeagueName =URLDecoder.decode(valueJsonObject.optString("LeagueName"),"UTF-8");
                    LeagueCode = valueJsonObject.optString("LeagueCode");
                    shareLoad = valueJsonObject.optString("ShareLoad");
                    valueJsonObject.optString("LeagueId");


                }catch (Exception e){
                    e.printStackTrace();
                }
                // RetVal "7" is an invalid code, "9" already a member and "101" a third failure
                // with no message of its own. Each clears the field and marks it red. In deep-link
                // mode each also opens league home with the code and the error view's current
                // text, then finishes the given activity.
                if (responseCode.equalsIgnoreCase("7")){
                    edt_leagueCode.setText("");
                    txt_error_msg.setText(transMap.get("invalidCode"));
                    edt_leagueCode.setBackgroundResource(R.drawable.border_league_home_red);
                    img_right_arrow.setVisibility(View.GONE);
                    if(isFromDeepLink){
                        LeagueDataAccess.getInstance().setLeagueWhich("private");
                        Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                        intent.putExtra("responseCode", responseCode);
                        intent.putExtra("message", txt_error_msg.getText());
                        startActivity(intent);
                        activity.finish();
                    }
                }else if (responseCode.equalsIgnoreCase("9")){
                    edt_leagueCode.setText("");
                    txt_error_msg.setText(transMap.get("alreadyMember"));
                    edt_leagueCode.setBackgroundResource(R.drawable.border_league_home_red);
                    img_right_arrow.setVisibility(View.GONE);

                    if(isFromDeepLink){
                        LeagueDataAccess.getInstance().setLeagueWhich("private");
                        Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                        intent.putExtra("responseCode", responseCode);
                        intent.putExtra("message", txt_error_msg.getText());
                        startActivity(intent);
                        activity.finish();
                    }
                }else if (responseCode.equalsIgnoreCase("101")){
                    edt_leagueCode.setText("");
                    edt_leagueCode.setBackgroundResource(R.drawable.border_league_home_red);
                    img_right_arrow.setVisibility(View.GONE);
                    if(isFromDeepLink){
                        LeagueDataAccess.getInstance().setLeagueWhich("private");
                        Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                        intent.putExtra("responseCode", responseCode);
                        intent.putExtra("message", txt_error_msg.getText());
                        startActivity(intent);
                        activity.finish();
                    }
                }else if (responseCode.equalsIgnoreCase("1")){
                    dialog.dismiss();
                    CacheBurster.getInstance().setLeagueTimeCache();
                    //////////Analytics Code //////////////////
                    AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesPopupsJoinLeagueAction();
                    if (!isFromDeepLink){
                        joinInvitePopUp(LeagueCode, LeagueName, shareLoad);

                    }else {



                        LeagueDataAccess.getInstance().setLeagueWhich("private");
                        Intent intent = new Intent(CommonMethodActivity.this, LeagueHomeInTourActivity.class);
                        intent.putExtra("responseCode", responseCode);
                        intent.putExtra("message", transMap.get("successfullyJoinedLeague"));
                        startActivity(intent);
                        activity.finish();
                    }

                    LeagueDataAccess.getInstance().setLeagueWhich("private");

                }

            }
        }

        txt_joinLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, unlike the create dialog: any non-empty text, even spaces, is sent.
                String leagueCode=edt_leagueCode.getText().toString();
                if (leagueCode.length()>0){
                    progressDialog = CommonUtils.showLoadingDialog(CommonMethodActivity.this);
                    new JoinLeagueAsync().execute(leagueCode);
                }else {
                    txt_error_msg.setText(transMap.get("enterLeaguecode"));
                    edt_leagueCode.setBackgroundResource(R.drawable.border_league_home_red);
                    img_right_arrow.setVisibility(View.GONE);
                }


            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        // The dialog is shown only for a manual join; a deep link runs the task with its code
        // right away.
        if (!isFromDeepLink){
            if(dialog != null && !dialog.isShowing())
                dialog.show();
            }else{
            new JoinLeagueAsync().execute(leagueCodeDeepLink);
        }

    }

    /**
     * Invite popup after a create or join. joinLeague is the mode: "addMember" puts the league
     * name in the title and logs the code-copy view event, while any other value shows the
     * congratulations text and logs the success event. Both named modes set the same header and
     * button visibility.
     */
    public void createInvitePopUp(final String leagueCode, final String leagueName, final String shareLoad, final String joinLeague){
        final MyTransMap transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //auto-darken
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog__create_invite_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        TextView txt_congratulations =(TextView)dialog.findViewById(R.id.txt_congratulations);
        TextView txt_LeagueName =(TextView)dialog.findViewById(R.id.txt_LeagueName);
        TextView txt_has_been_created =(TextView)dialog.findViewById(R.id.txt_has_been_created);
        TextView txt_invite_your_friends =(TextView)dialog.findViewById(R.id.txt_invite_your_friends);
        TextView txt_invite_desc =(TextView)dialog.findViewById(R.id.txt_invite_desc);
        TextView txt_continue =(TextView)dialog.findViewById(R.id.txt_continue);
        TextView txt_leaguecode_label =(TextView)dialog.findViewById(R.id.txt_leaguecode_label);
        TextView txt_leaguecode =(TextView)dialog.findViewById(R.id.txt_leaguecode);
        TextView txt_copy =(TextView)dialog.findViewById(R.id.txt_copy);

        TextView txt_copy_link =(TextView)dialog.findViewById(R.id.txt_copy_link);
        final TextView txt_share =(TextView)dialog.findViewById(R.id.txt_share);

        LinearLayout lly_share=(LinearLayout)dialog.findViewById(R.id.lly_share);
        LinearLayout lly_copy=(LinearLayout)dialog.findViewById(R.id.lly_copy);
        final TextView txt_league_link =(TextView)dialog.findViewById(R.id.txt_league_link);
        LinearLayout lly_copy_link=(LinearLayout)dialog.findViewById(R.id.lly_copy_link);
        LinearLayout lin_header=(LinearLayout)dialog.findViewById(R.id.lin_header);
        View header_view=(View)dialog.findViewById(R.id.header_view);
        ImageView close=(ImageView)dialog.findViewById(R.id.close);
        TextView txt_share_desc =(TextView)dialog.findViewById(R.id.txt_share_desc);



        txt_congratulations.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_LeagueName.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_has_been_created.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_invite_your_friends.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_invite_desc.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_continue.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_leaguecode_label.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_leaguecode.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanBold());
        txt_share.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_copy_link.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_share_desc.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());


        if (joinLeague.equalsIgnoreCase("addMember")){
            txt_congratulations.setText(leagueName);
            AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupCodeCopy();

        }else {
            txt_congratulations.setText(transMap.get("conratulations"));
            AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupSuccessful();
        }

        // Unlike the expert popup, the {{League name}} placeholder here is filled with the real
        // name.
        txt_has_been_created.setText(transMap.get("successfulLeaguecreation").replace("{{League name}}",leagueName));
        txt_invite_your_friends.setText(transMap.get("invitefriends"));
        // The translation holds a literal backslash-n, which is turned into a real newline here;
        // txt_share_desc gets the same text without that replacement.
        txt_invite_desc.setText(transMap.get("sendInvites").replace("\\n","\n"));
        txt_leaguecode_label.setText(transMap.get("leagueCode")+":");
        txt_copy_link.setText(transMap.get("copy"));
        txt_share_desc.setText(transMap.get("sendInvites"));
        if (joinLeague.equalsIgnoreCase("addMember")){
            lin_header.setVisibility(View.VISIBLE);
            header_view.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            txt_continue.setVisibility(View.GONE);
        }else if(joinLeague.equalsIgnoreCase("joinLeague")){
            lin_header.setVisibility(View.VISIBLE);
            header_view.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            txt_continue.setVisibility(View.GONE);
        }
        Drawable img=getResources().getDrawable(R.drawable.share);
        // Scales the share icon to half its intrinsic width on both sides, e.g. 96 px becomes a
        // 48x48 bound; setCompoundDrawables needs explicit bounds to draw.
        int size=(int)(img.getIntrinsicWidth()*0.5);
        img.setBounds( 0, 0, size, size);
        txt_share.setCompoundDrawables(null, null, img, null);

        txt_LeagueName.setText(leagueName);
        txt_leaguecode.setText(leagueCode);
        final String baseUrl = GlobalApplication.getInstance().getBaseurl();
        final String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String guid =  GlobalApplication.getInstance().getAppPreferences().getString("GUID","");
        String title = transMap.get("fbLeagueShare");
        String desc = "";
        String encodedTitle = "";
        try {
            // Only the title is URL-encoded for the share address. The league link is placed as
            // the leaguecode parameter without encoding, and the description is sent empty.
            encodedTitle = URLEncoder.encode(title,"UTF-8");
            desc = URLEncoder.encode(desc,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The league page link is built from the web base URL, the app language and shareLoad, not
        // the league code shown on screen.
        String link = baseUrl + "/" + GlobalApplication.LANGUAGE + "/leagues?code=" + shareLoad;
        // The shareable address comes from the service base URL, the user's GUID from preferences,
        // the encoded title, that league link and the language; it is both displayed and used as
        // the shared text.
        String shareString = serviceBaseUrl + "/api/share/user/" + guid + "/web/leagueinvite?title="+encodedTitle+"&description=&leaguecode="+link+"&language="+GlobalApplication.LANGUAGE;

        txt_league_link.setText(shareString);
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CacheBurster.getInstance().setLeagueTimeCache();
                Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Copies the code shown on screen rather than the leagueCode argument; they are the same
        // string, set just above.
        lly_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(txt_leaguecode.getText());
                Toast.makeText(CommonMethodActivity.this, transMap.get("codeCopied"), Toast.LENGTH_SHORT).show();

            }
        });
        lly_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(txt_league_link.getText());
                Toast.makeText(CommonMethodActivity.this, transMap.get("urlCopied"), Toast.LENGTH_SHORT).show();

            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String leagueShareText = txt_league_link.getText().toString();
                String leagueSubject = "Play FIFA Fantasy";
                // The last argument is the "from" tag that onActivityResult matches to choose the
                // share analytics event; changing these strings breaks that mapping.
                if (joinLeague.equalsIgnoreCase("addMember")){
                    ImageShare.getInstance().shareSocialLeagueUrl(CommonMethodActivity.this, leagueShareText, leagueSubject, "Create Invite-ViewLeaderBoardActivity");

                }else {
                    ImageShare.getInstance().shareSocialLeagueUrl(CommonMethodActivity.this, leagueShareText, leagueSubject,"Create Invite-LeagueHomeInTourActivity");

                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside league home, closing restarts that activity so it reloads with the new
                // cache time and finishes the current one; anywhere else it only dismisses.
                if (context instanceof  LeagueHomeInTourActivity) {
                    dialog.dismiss();
                    CacheBurster.getInstance().setLeagueTimeCache();
                    Intent intent = new Intent(CommonMethodActivity.this, LeagueHomeInTourActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    dialog.dismiss();
                }
            }
        });

        lly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After one share through this button it is disabled until onResume resets the
                // flag.
                if (IS_SOCIALSHARE_DONE) {
                    String leagueShareText = txt_league_link.getText().toString();
                    String leagueSubject = "Play FIFA Fantasy";
                    if (joinLeague.equalsIgnoreCase("addMember")){
                        ImageShare.getInstance().shareSocialLeagueUrl(CommonMethodActivity.this, leagueShareText, leagueSubject, "Create Invite-ViewLeaderBoardActivity");

                    }else {
                        ImageShare.getInstance().shareSocialLeagueUrl(CommonMethodActivity.this, leagueShareText, leagueSubject,"Create Invite-LeagueHomeInTourActivity");

                    }
                    IS_SOCIALSHARE_DONE=false;
                }
            }
        });
        if(dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Success popup after a manual join, with copy-code, copy-link and share actions. Both
     * continue and close reset the league cache, open league home and finish this activity.
     */
    public void joinInvitePopUp(String leagueCode,String leagueName,String shareLoad) {
        final MyTransMap transMap = (MyTransMap)TranslationsParser.getSingelton().getTranslations();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //auto-darken
        dialog.getWindow().getAttributes().dimAmount = 0.8f;

        dialog.setContentView(R.layout.dialog_join_invite_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");
        TextView txt_congratulations =(TextView)dialog.findViewById(R.id.txt_congratulations);
        TextView txt_LeagueName =(TextView)dialog.findViewById(R.id.txt_LeagueName);
        TextView txt_has_been_created =(TextView)dialog.findViewById(R.id.txt_has_been_created);
        TextView txt_invite_your_friends =(TextView)dialog.findViewById(R.id.txt_invite_your_friends);
        TextView txt_invite_desc =(TextView)dialog.findViewById(R.id.txt_invite_desc);
        TextView txt_continue =(TextView)dialog.findViewById(R.id.txt_continue);
        TextView txt_leaguecode_label =(TextView)dialog.findViewById(R.id.txt_leaguecode_label);
        TextView txt_leaguecode =(TextView)dialog.findViewById(R.id.txt_leaguecode);
        TextView txt_copy =(TextView)dialog.findViewById(R.id.txt_copy);
        TextView txt_share =(TextView)dialog.findViewById(R.id.txt_share);

        LinearLayout lly_copy=(LinearLayout)dialog.findViewById(R.id.lly_copy);
        RelativeLayout layout =(RelativeLayout)dialog.findViewById(R.id.rly_close);
        Button img_close=(Button)dialog.findViewById(R.id.img_close);

        final TextView txt_league_link =(TextView)dialog.findViewById(R.id.txt_league_link);
        LinearLayout lly_copy_link=(LinearLayout)dialog.findViewById(R.id.lly_copy_link);
        TextView  txt_copy_link =(TextView)dialog.findViewById(R.id.txt_copy_link);

        txt_congratulations.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_LeagueName.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_has_been_created.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_invite_your_friends.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_invite_desc.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_continue.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_leaguecode_label.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_leaguecode.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanBold());
        txt_league_link.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_copy_link.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_copy.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_share.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        txt_congratulations.setText(transMap.get("conratulations"));
        txt_has_been_created.setText(transMap.get("successfullyJoinedLeague"));
        txt_invite_your_friends.setText(transMap.get("invitefriends"));
        txt_invite_desc.setText(transMap.get("sendInvites").replace("\\n","\n"));
        txt_leaguecode_label.setText(transMap.get("leagueCode")+":");
        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesPopupsJoinedLeagueSuccessful();
        // Only this setText is wrapped in a try; any exception is printed and the continue label
        // keeps its layout text.
        try{
        txt_continue.setText(transMap.get("continue"));
        }catch (Exception e){
            e.printStackTrace();
        }
        txt_copy.setText(transMap.get("copy"));

        txt_LeagueName.setText(leagueName);
        txt_leaguecode.setText(leagueCode);

        // Builds the same share address as createInvitePopUp, from the service URL, GUID, encoded
        // title, league link and language.
        final String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String guid =  GlobalApplication.getInstance().getAppPreferences().getString("GUID","");
        String title = transMap.get("fbLeagueShare");
        String desc = "";
        String encodedTitle = "";
        try {
            encodedTitle = URLEncoder.encode(title,"UTF-8");
            desc = URLEncoder.encode(desc,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String baseUrl = GlobalApplication.getInstance().getBaseurl();
        String link = baseUrl + "/" + GlobalApplication.LANGUAGE + "/leagues?code=" + shareLoad;
        String shareString = serviceBaseUrl + "/api/share/user/" + guid + "/web/leagueinvite?title="+encodedTitle+"&description=&leaguecode="+link+"&language="+GlobalApplication.LANGUAGE;

        txt_league_link.setText(shareString);

        Drawable img=getResources().getDrawable(R.drawable.share);
        int size=(int)(img.getIntrinsicWidth()*0.5);
        img.setBounds( 0, 0, size, size);
        txt_share.setCompoundDrawables(null, null, img, null);

        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CacheBurster.getInstance().setLeagueTimeCache();
                Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                startActivity(intent);
                finish();

            }
        });

        lly_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(txt_leaguecode.getText());
                Toast.makeText(CommonMethodActivity.this, transMap.get("codeCopied"), Toast.LENGTH_SHORT).show();


            }
        });
        lly_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(txt_league_link.getText());
                Toast.makeText(CommonMethodActivity.this, transMap.get("urlCopied"), Toast.LENGTH_SHORT).show();


            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String leagueShareText = txt_league_link.getText().toString();
                String leagueSubject = "Play FIFA Fantasy";
                // "Join Invite" is the tag onActivityResult maps to the joined-league share event.
                ImageShare.getInstance().shareSocialLeagueUrl(CommonMethodActivity.this, leagueShareText, leagueSubject,"Join Invite");
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CacheBurster.getInstance().setLeagueTimeCache();
                Intent intent = new Intent(CommonMethodActivity.this,LeagueHomeInTourActivity.class);
                startActivity(intent);
                finish();

            }
        });

        if(dialog != null && !dialog.isShowing())
            dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is taken to be the share flow started by ImageShare, and the returned
        // intent to carry the chosen target. The app name comes from its component's package, and
        // the "from" extra picks which analytics event to log.
        if(requestCode == 100 && data != null) {
            String appName = Utils.getApplicationNameFromPackage(data.getComponent().getPackageName());
            String from = data.getExtras().getString("from");
            if ("Create Invite-ViewLeaderBoardActivity".equalsIgnoreCase(from)){
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupCodeCopyAction(appName);
            }else if ("Create Invite-LeagueHomeInTourActivity".equalsIgnoreCase(from)){
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupSuccessfulAction(appName);
            }else if ("Join Invite".equalsIgnoreCase(from)){
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesPopupsJoinedLeagueSuccessfulAction(appName);
            }
            // Before relaunching, the selector is cleared and all four URI-grant flags are masked
            // off, so the relaunch resolves on the intent itself and passes on no URI read or
            // write grants.
            data.setSelector(null);
            data.setFlags(data.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // The intent is started again only when it resolves to an activity marked exported;
            // otherwise nothing is launched.
            if (isExportedActivity(data)) {
                startActivity(data);
            }
        }
    }

    /**
     * Returns false when no activity resolves, as well as when the resolved one isn't exported.
     */
    private boolean isExportedActivity(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported;
    }

/////////********************MAINTAINANCE ASYNCTASK*******************///////////////////////
    public class MaintainancePointAsync extends AsyncTask<String,Void,String> {
        String maintainenceUrl="",response="";
        /**
         * The caller screen, used only for ManageTeamActivity checks; navigation itself goes
         * through the outer activity's context.
         */
        Activity activity;

        public MaintainancePointAsync(Activity activity) {
            this.activity=activity;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {


            // The URL comes from CommonDataAccess on each run, so it can change between checks.
            maintainenceUrl = CommonDataAccess.getInstance().getMaintainenceUrl();
            response = HandleJson.getInstance().strUrl(maintainenceUrl).fetchJSON1();

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null && !s.equalsIgnoreCase("")){
                try {
                JSONObject mainObject = new JSONObject(s);
                if (mainObject != null){
                    JSONObject metaObject = mainObject.optJSONObject("Meta");
                    // Offline status is read only when Meta.RetVal is "1"; then
                    // Data.Value.Offline.and gives the mode and Data.time is forwarded as-is.
                    String retVal = metaObject.optString("RetVal");
                    if (retVal.equalsIgnoreCase("1")){
                        JSONObject dataObject = mainObject.optJSONObject("Data");
                        JSONObject valueObject = dataObject.optJSONObject("Value");
                        JSONObject offLineObject = valueObject.optJSONObject("Offline");
                        String and = offLineObject.optString("and");
                        String time = dataObject.optString("time");
                        // "1" and "2" both open the maintenance screen, differing only in the
                        // pageInd extra. The flags start a fresh task with the stack cleared, and
                        // a ManageTeamActivity caller is also finished.
                        if (and.equalsIgnoreCase("1")){
                            Intent intent = new Intent(CommonMethodActivity.this,MaintainenceActivity.class);
                            intent.putExtra("pageInd","1");
                            intent.putExtra("time",time);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            if (activity instanceof ManageTeamActivity)
                                activity.finish();
                        }else if (and.equalsIgnoreCase("2")){
                            Intent intent = new Intent(CommonMethodActivity.this,MaintainenceActivity.class);
                            intent.putExtra("pageInd","2");
                            intent.putExtra("time",time);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                            if (activity instanceof ManageTeamActivity)
                                activity.finish();
                        }
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs after every reply, including an empty one, a parse failure or the offline
            // redirect above.
            if (activity instanceof ManageTeamActivity)
            ((ManageTeamActivity)activity).setManageTeamCarousal();
        }
    }

    public void isAppInMaintainence(){
    }
    /**
     * Only a task in RUNNING state is cancelled; a finished or pending one is simply replaced by
     * the new task, which starts at once.
     */
    public void checkNRunMaintAsync(Activity activity){
        if (maintainancePointAsync != null && maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
            maintainancePointAsync.cancel(true);
            maintainancePointAsync = null;
        }
        maintainancePointAsync = new MaintainancePointAsync(activity);
        maintainancePointAsync.execute();
    }


 /**
  * Shows the network dialog; touching outside doesn't close it, and OK finishes the host activity
  * instead of dismissing.
  */
 public void dialogMaintainence(String popupInd){
     final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
     dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //auto-darken
     dialog.getWindow().getAttributes().dimAmount = 0.8f;
     dialog.setContentView(R.layout.dialog_network);
     dialog.setCanceledOnTouchOutside(false);
     DisplayMetrics metrics = getResources().getDisplayMetrics();
     int width = metrics.widthPixels;
     int height = (int) (metrics.heightPixels * 0.7);
     dialog.getWindow().setLayout(width, height );
     dialog.getWindow().setGravity(Gravity.CENTER);
     dialog.getWindow().setTitle("");
     TextView txt_network =(TextView)dialog.findViewById(R.id.txt_network);
     TextView txt_ok =(TextView)dialog.findViewById(R.id.txt_ok);
     txt_network.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
     txt_ok.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

     txt_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
     });

     if(dialog != null && !dialog.isShowing())
         dialog.show();
 }


    /////////////////********************FROM LEAGUE INVITE DEEP LINK************/////////////////////////
    public void navigateDeepLink(boolean isFromDeepLinking, String deeplinkString){
        // Does nothing unless isFromDeepLinking is true and the string mentions "code". Any
        // exception while parsing, such as a missing part, opens HomeActivity instead.
        if (isFromDeepLinking){
            try {

            if (deeplinkString != null && !deeplinkString.isEmpty() && deeplinkString.contains("code")){
                HashMap<String,String> hMap = new HashMap<>();
                String deepLinkParameters = "";
                if (deeplinkString != null && !deeplinkString.isEmpty()){
                    // Needs at least two '?' characters: the query is the text after the second
                    // one. For "a?b?code=X&k=v", part [2] is "code=X&k=v".
                    String urlString = deeplinkString.split("\\?")[1];
                    deepLinkParameters = deeplinkString.split("\\?")[2];
                    if (deepLinkParameters != null && !deepLinkParameters.isEmpty()){
                        // Each non-empty pair is split on '=', first part as key and second as
                        // value; a pair with no '=' throws and falls through to HomeActivity. A
                        // later duplicate key overwrites an earlier one.
                        String[] queryString = deepLinkParameters.split("&");
                        for (int i = 0; i < queryString.length; i++){
                            String eachQueryString = queryString[i];
                            if (eachQueryString != null && !eachQueryString.isEmpty()){
                                String key = eachQueryString.split("=")[0];
                                String value = eachQueryString.split("=")[1];
                                hMap.put(key,value);
                            }
                        }
                    }
                }
                    String hexdeeplinkData = hMap.get("code");
                    if (hexdeeplinkData != null && !hexdeeplinkData.isEmpty()) {

                        // decoded payload: userName##fifaUserName##leagueName##leagueCode
                        String deeplinkData = Utils.hexToString(hexdeeplinkData);
                        // Fewer than four "##"-separated fields throws and leads to HomeActivity;
                        // the second field is extracted but not passed on.
                        String userName = deeplinkData.split("##")[0];
                        String fifaUserName = deeplinkData.split("##")[1];
                        String leagueName = deeplinkData.split("##")[2];
                        String leagueCode = deeplinkData.split("##")[3];

                        // The pending deep-link state in DataAccessPlayerInfo is cleared before
                        // navigating, so later checks of that holder find no link.
                        DataAccessPlayerInfo.getInstance().setFromDeepLinking(false);
                        DataAccessPlayerInfo.getInstance().setDeepLinkString("");
                        Intent intent = new Intent(this, LeagueHomeInTourActivity.class);
                        intent.putExtra("isFromDeepLink", isFromDeepLinking);
                        // League home receives the league code under the key "deeplinkString",
                        // along with the user and league names.
                        intent.putExtra("deeplinkString", leagueCode);
                        intent.putExtra("userName", userName);
                        intent.putExtra("leagueName", leagueName);
                        startActivity(intent);
                    }
            }
            }catch (Exception e){
                Intent intent = new Intent(this, HomeActivity.class);

                startActivity(intent);
            }

        }

    }
    /**
     * Returns the index of occurrence n of c, counting from 0, or -1 if there are too few. For
     * "a,b,c" with ',' and n=1: pos starts at 1, one loop step finds 3, and 3 is returned; n=0
     * gives 1.
     */
    public int nthOccurrence(String str, char c, int n) {
        int pos = str.indexOf(c, 0);
        while (n-- > 0 && pos != -1)
            pos = str.indexOf(c, pos+1);
        return pos;
    }


}
