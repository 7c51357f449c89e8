/*
 * Shows the settings screen inside the sliding-menu layout. It inflates its own view into the base
 * activity's content container, fills the labels from the shared translation map and the stored
 * user name, and sends taps on terms, privacy policy and logout through one click listener. When
 * preferences hold a team name, it runs two background tasks in a fixed order. The first loads
 * fantasy events into NotificationDataAccess, and the second loads subscriptions and builds the
 * notification list from both results. The public static logout and clearCreateTeamData methods
 * reset the stored state, and unReadCount drives the unread badge.
 */
package com.mibeno.fantasywc.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.StaticPages.TermNCondition;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.confirmsquad.ClubAdapter;
import com.mibeno.fantasywc.confirmsquad.ClubInfo;
import com.mibeno.fantasywc.confirmsquad.CountryResidenceAdapter;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.notification.AdapterFantasyNoti;
import com.mibeno.fantasywc.notification.FantasyEventInfo;
import com.mibeno.fantasywc.notification.NotificationDataAccess;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;
import com.mibeno.fantasywc.notification.SubscribeInfo;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnUnReadCountAvail so that it can receive unread counts and show them in the txt_noti
 * badge.
 */
public class SettingsActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {
    TextView tv_logout;
    TextView tv_teamName, tv_username, tv_tnc, tv_privacypolicy, tv_headertxt;
    private TextView txt_notifictaionAlert;
    RelativeLayout rly_pbar;
    private RelativeLayout rly_noti;
    LinearLayout lly_fantasy_noti;
    String settting_getUser = "get_user_profile";
    private TextView txt_noti;
    RelativeLayout rel_menuBtn;
    ImageView img_masscot, img_flag;
    LinearLayout lin_team_already_exist;
    RelativeLayout rlyfixt;
    private ImageView img_team_name_edit, img_club_support_edit, img_country_residence_edit;
    TextView txt_confirm_btn;
    ClubAdapter clubAdapter;
    CountryResidenceAdapter searchAdapter;
    ArrayList<ResidenceInfo> dispCountry;
    String favTeamName = "";
    TextView tv_teamName_title, tv_Users_teamname, tv_club_you_support_title, tv_Users_clubs,
            tv_country_of_res_title, tv_Users_country_of_residence;
    ArrayList<ClubInfo> dispClub;
    private View container;
    String countryName = "";
    String teamName = "";
    String favTeamId = "";
    String oldTeamId = "";
    String countryId = "";
    Dialog editDialog;
    ArrayList<ResidenceInfo> residenceInfosList = new ArrayList<>();
    ArrayList<ClubInfo> clubInfosList = new ArrayList<>();

    OnUnReadCountAvail inst;
    private ListView lv_FantasyNoti;

    /**
     * Shared translation map from TranslationsParser, read by setstaticTrans; it is filled before
     * this screen opens.
     */
    private MyTransMap transMap;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate. The base activity supplies the content_container that is looked up
        // below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
        // The layout is attached to the container, and the returned view is kept so that
        // initialise can look up this screen's widgets inside it.
        container = LayoutInflater.from(this).inflate(R.layout.activity_settings, frameLayout, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(SettingsActivity.this, R.color.addPlayer_notification_bar));
        }
        // initialise must run before setstaticTrans and the listener wiring below, because both of
        // them use the fields it assigns.
        initialise();
        inst = this;
        // The cast works because TranslationsParser stores a MyTransMap behind its HashMap return
        // type.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        setstaticTrans();

        SharedPreferences sha = GlobalApplication.getInstance().getAppPreferences();
        String userName = sha.getString("fifauserName", "");

        tv_username.setText(userName);
        tv_logout.setOnClickListener(buttonClick);
        tv_tnc.setOnClickListener(buttonClick);
        tv_privacypolicy.setOnClickListener(buttonClick);
        img_team_name_edit.setOnClickListener(buttonClick);
        img_club_support_edit.setOnClickListener(buttonClick);
        img_country_residence_edit.setOnClickListener(buttonClick);

        // Notification settings are only loaded once the user has a team
        String fifaUserNam = sha.getString("TeamName", "");
        if (!fifaUserNam.equalsIgnoreCase("")) {
            // Only the first task is started here; its onPostExecute starts the subscription task,
            // so the events are parsed before the list is built.
            new FantasyInfoAsync().execute();
            // The notification header is shown only for users who already have a team; otherwise
            // it keeps its layout visibility.
            txt_notifictaionAlert.setVisibility(View.VISIBLE);

        }

        AppAnalyticsAdobeViewEvents.INSTANCE.trackSettingsPage();

    }

    /**
     * Single listener shared by the text and icon views; it dispatches on the id of the tapped
     * view.
     */
    public OnClickListener buttonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_howtoplay:
                    Intent howToPlay = new Intent(SettingsActivity.this, TermNCondition.class);
                    startActivity(howToPlay);
                    break;
                case R.id.tv_tnc:
                    Intent i = new Intent(SettingsActivity.this, TermNCondition.class);
                    startActivity(i);
                    break;
                case R.id.tv_privacypolicy:
                    // The privacy URL from GlobalApplication is passed through the analytics
                    // tracker, and the URL it returns is the one opened in an external viewer with
                    // ACTION_VIEW.
                    String PrivacyUrl = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(GlobalApplication.getInstance().getPrivacy());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyUrl));
                    startActivity(intent);
                    break;

                case R.id.tv_logout:
                    // Stored user data is wiped first, so the next screen starts from a logged-out
                    // state.
                    SettingsActivity.logout();
                    // Stores the current time in milliseconds as the fixtures cache key, so the
                    // key differs from any value saved before logout.
                    GlobalApplication.getInstance().setTimeCacheKeyFantFixtures("" + System.currentTimeMillis());
                    GlobalApplication.getInstance().menuSelectedSectionIndex = 0;
                    Intent intent2 = new Intent(SettingsActivity.this, GetStartedActivity.class);
                    // CLEAR_TASK together with NEW_TASK replaces the whole back stack, so pressing
                    // back on the start screen cannot return to pages the user saw while logged
                    // in.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    SettingsActivity.this.finish();
                    break;


                default:
                    break;


            }
        }
    };

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Expects the translation map to hold these keys. The header value is upper-cased, so
     * "Settings" is shown as "SETTINGS".
     */
    private void setstaticTrans() {
        tv_tnc.setText(transMap.get("titleTnC"));
        tv_privacypolicy.setText(transMap.get("privacyPolicy"));
        tv_logout.setText(transMap.get("logout"));
        tv_headertxt.setText(transMap.get("settings").toUpperCase());
        txt_notifictaionAlert.setText(transMap.get("notificationAlert"));
    }


    // Rejects input consisting of characters that are not allowed in text fields
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole typed chunk is checked as a substring of the forbidden characters. Typing
            // "<" therefore returns "" and drops it, while "a" returns null, which keeps the input
            // unchanged. A chunk of several characters such as "ab<" is not a substring, so it is
            // kept.
            if (source != null && "<>\\/|\"'".contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Looks up every widget inside the inflated container, hides the mascot and fixture areas,
     * applies fonts, and wires the menu button to toggle the sliding menu.
     */
    private void initialise() {
        rly_pbar = (RelativeLayout) container.findViewById(R.id.rly_pbar);
        lly_fantasy_noti = (LinearLayout) container.findViewById(R.id.lly_fantasy_noti);
        lv_FantasyNoti = (ListView) container.findViewById(R.id.lv_FantasyNoti);
        tv_tnc = (TextView) container.findViewById(R.id.tv_tnc);
        tv_privacypolicy = (TextView) container.findViewById(R.id.tv_privacypolicy);
        tv_logout = (TextView) container.findViewById(R.id.tv_logout);
        tv_username = (TextView) container.findViewById(R.id.tv_username);
        img_team_name_edit = (ImageView) container.findViewById(R.id.img_team_name_edit);
        img_club_support_edit = (ImageView) container.findViewById(R.id.img_club_support_edit);
        img_country_residence_edit = (ImageView) container.findViewById(R.id.img_country_residence_edit);


        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);
        rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);
        img_masscot.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);

        tv_teamName_title = (TextView) container.findViewById(R.id.tv_teamName_title);
        tv_Users_teamname = (TextView) container.findViewById(R.id.tv_Users_teamname);
        tv_club_you_support_title = (TextView) container.findViewById(R.id.tv_club_you_support_title);
        tv_Users_clubs = (TextView) container.findViewById(R.id.tv_Users_clubs);
        tv_country_of_res_title = (TextView) container.findViewById(R.id.tv_country_of_res_title);
        tv_Users_country_of_residence = (TextView) container.findViewById(R.id.tv_Users_country_of_residence);
        txt_notifictaionAlert = (TextView) container.findViewById(R.id.txt_fantasy_header);
        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
        txt_noti = (TextView) container.findViewById(R.id.txt_noti);

        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(this);
        tv_headertxt.setTypeface(fontTypeSingleton.getDushaRegular());
        tv_tnc.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_privacypolicy.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_username.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_logout.setTypeface(fontTypeSingleton.getOpenSanSemibold());

        tv_teamName_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_Users_teamname.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_club_you_support_title.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_Users_clubs.setTypeface(fontTypeSingleton.getOpenSanRegular());
        tv_country_of_res_title.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_Users_country_of_residence.setTypeface(fontTypeSingleton.getOpenSanRegular());
        txt_notifictaionAlert.setTypeface(fontTypeSingleton.getOpenSanBold());

        rel_menuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenuButton();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity, without the default back handling of the superclass.
        finish();
    }


    /**
     * Clears all shared preferences but keeps the game settings and the push token. It then resets
     * the DataAccessPlayerInfo singleton and the live flag of ManageTeamActivity.
     */
    public static void logout() {

        // Keep game settings and the push token across clearing the user's preferences
        SharedPreferences sharedPreferences = GlobalApplication.getInstance().getAppPreferences();
        // The values are read before clear(), because after the clear is committed they would be
        // gone.
        final String teamValue = sharedPreferences.getString("MaxTeamValue", "");
        final String gamedayId = sharedPreferences.getString("gamedayId", "");
        final String maxTeamplayer = sharedPreferences.getString(GlobalApplication.MAX_PLAYERS_TEAM, "");
        final String deadline = sharedPreferences.getString(GlobalApplication.DEADLINE, "");
        final String deviceToken = sharedPreferences.getString("gcm_regid", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        // User keys are written back as empty strings, and the transfer and substitution flags as
        // "0", so later reads find the keys present but empty.
        editor.putString("user_id", "");
        editor.putString("GUID", "");
        editor.putString("fifauserName", "");
        editor.putString("isFirstime", "");
        editor.putString("TeamName", "");
        editor.putString("isTransferOn", "0");
        editor.putString("isSubstitution", "0");

        // Restores the preserved values. For example, a stored deadline is read at the top,
        // survives the clear, and is written back here before the final commit.
        editor.putString("gamedayId", gamedayId);
        editor.putString(GlobalApplication.MAX_PLAYERS_TEAM, maxTeamplayer);
        editor.putString(GlobalApplication.DEADLINE, deadline);
        editor.putString("MaxTeamValue", teamValue);
        editor.putString("gcm_regid", deviceToken);

        editor.commit();


        DataAccessPlayerInfo.getInstance().setIsNewsLetterSelected("0");
        DataAccessPlayerInfo.getInstance().setIsMcdPromotionSelected("0");
        DataAccessPlayerInfo.getInstance().resetSquadMapState();
        DataAccessPlayerInfo.getInstance().setWelcomeUserToast(true);

        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().clear();
        // Clears the lists stored under keys "1" to "4". Each key must already hold a list,
        // because get() on a missing key returns null.
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").clear();
        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId("");
        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
        DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();

        DataAccessPlayerInfo.getInstance().setSelected15Popup(true);
        DataAccessPlayerInfo.getInstance().setStep2Popup(true);
        DataAccessPlayerInfo.getInstance().setGetUserPopup(true);
        DataAccessPlayerInfo.getInstance().setAllowedPlayersCount("");

        ManageTeamActivity.isLive = false;

    }

    /**
     * Performs the same DataAccessPlayerInfo reset as logout, but leaves the shared preferences
     * and ManageTeamActivity.isLive untouched.
     */
    public static void clearCreateTeamData() {

        DataAccessPlayerInfo.getInstance().setIsNewsLetterSelected("0");
        DataAccessPlayerInfo.getInstance().setIsMcdPromotionSelected("0");
        DataAccessPlayerInfo.getInstance().resetSquadMapState();
        DataAccessPlayerInfo.getInstance().setWelcomeUserToast(true);

        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").clear();
        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").clear();
        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId("");
        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
        DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();

        DataAccessPlayerInfo.getInstance().setSelected15Popup(true);
        DataAccessPlayerInfo.getInstance().setStep2Popup(true);
        DataAccessPlayerInfo.getInstance().setGetUserPopup(true);
        DataAccessPlayerInfo.getInstance().setAllowedPlayersCount("");


    }

    @Override
    public void unReadCount(String count) {
        // A count of "0" hides the badge, and any other value, such as "3", is shown as text.
        // count must not be null.
        if (count.equalsIgnoreCase("0")){
            txt_noti.setVisibility(View.GONE);
        }else {
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText(count);
        }
    }


    /**
     * Second step of the notification load. It fetches the user's subscriptions in the background
     * and then builds the list from the events stored by FantasyInfoAsync.
     */
    class NotifcationFantasyAsync extends AsyncTask<String, Void, String> {
        HashMap<String, SubscribeInfo> hMapSubscribeInfo;
        String response = "";

        @Override
        protected String doInBackground(String... params) {

            String url = NotificationDataAccess.getInstance().getFantasyUserSubsNotiUrl(SettingsActivity.this);
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            // Parsing runs on the background thread, and the result is kept in a field that
            // onPostExecute reads on the UI thread.
            hMapSubscribeInfo = NotificationDataAccess.getInstance().parseSubscribtionInfo(response);


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // This map was filled by FantasyInfoAsync.parseFantasyInfo, which is why this task
            // must run after that one.
            HashMap<String, FantasyEventInfo> hMapFantInfo = NotificationDataAccess.getInstance().gethMapFantasyInfo();
            ArrayList<FantasyEventInfo> temFantasyEventInfos = new ArrayList<>();

            // The list order follows the HashMap key iteration, which does not keep any insertion
            // or sort order.
            for (String key : hMapFantInfo.keySet()) {
                temFantasyEventInfos.add(hMapFantInfo.get(key));
            }

            AdapterFantasyNoti adapterFantasyNoti = new AdapterFantasyNoti(SettingsActivity.this, temFantasyEventInfos, hMapSubscribeInfo);
            lv_FantasyNoti.setAdapter(adapterFantasyNoti);

            // Called after setAdapter so that the height is measured from the rows the new adapter
            // provides.
            Utils.setListViewHeightBasedOnChildren(lv_FantasyNoti);


        }
    }

    /**
     * First step of the notification load. It fetches fantasy events and parses them into
     * NotificationDataAccess, which keeps the result for the second task.
     */
    class FantasyInfoAsync extends AsyncTask<String, Void, String> {
        String response;


        @Override
        protected String doInBackground(String... params) {

            String url = NotificationDataAccess.getInstance().getFantasyEventsUrl();
            response = HandleJson.getInstance().strUrl(url).fetchJsonWithCookie();
            NotificationDataAccess.getInstance().parseFantasyInfo(response);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The subscription task is started only after the events have been parsed.
            new NotifcationFantasyAsync().execute();

        }
    }

}
