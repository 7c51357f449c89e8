/*
 * Shows the intro pager and entry buttons for a user who has not yet picked a team, then sends
 * them to team creation, login, the home screen or maintenance. onCreate reads the shutdown flag
 * from the launching intent first, because the pager pages and the lower bar both depend on it. It
 * then builds the views, applies translations and decides which buttons show from the tournament
 * state and stored user data. The buttons get their click listener only once the formation list
 * exists: at once if it is cached, otherwise when ChooseFormationAsync has fetched it. A pending
 * deep-link league invite is offered at that same point, through a dialog that calls back into
 * loginToJoinLeague.
 */
package com.mibeno.fantasywc.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.base.BaseActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.intoscreens.MyPagerAdapter;
import com.mibeno.fantasywc.login.intoscreens.ScreenEotFrag;
import com.mibeno.fantasywc.login.intoscreens.ScreenOneFrag;
import com.mibeno.fantasywc.login.intoscreens.ScreenThreeFrag;
import com.mibeno.fantasywc.login.intoscreens.ScreenTwoFrag;
import com.mibeno.fantasywc.splash.data.ConfigParser;
import com.mibeno.fantasywc.splash.ui.splashdialogs.IJoinLeagueDeepLink;
import com.mibeno.fantasywc.splash.ui.splashdialogs.JoinLeagueDeepLinkWoLoginDialog;
import com.mibeno.fantasywc.teamselection.FifaTeamCreationActivity;
import com.mibeno.fantasywc.teamselection.TeamSelectionDataAccess;

import java.util.ArrayList;
import java.util.List;

public class GetStartedActivity extends BaseActivity implements IJoinLeagueDeepLink {
    MyTransMap transMap;
    /**
     * Set only from the launching intent's extras; when true the lower button bar is hidden, back
     * exits without asking and the end-of-tournament page receives the flag.
     */
    private boolean isShutDown = false;
    ViewPager viewpager;
    MyPagerAdapter myPagerAdapter;
    TextView tv_next;
    ImageView img_indicator;
    TextView tv_getStarted_btn;
    TextView tv_loginN_prizes_btn;
    LinearLayout lly_below;
    ChooseFormationAsync chooseFormationAsync;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_layout);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        // Read before setButtonEotScenario, which looks up user_id and TeamName in these
        // preferences.
        pref = GlobalApplication.getInstance().getAppPreferences();
        // Must run before initialise, which reads isShutDown to build the pager and to hide the
        // lower bar.
        getDataFromIntent();
        initialise();

        // Kept in a field because onBackPressed reads the exit texts from it later.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        setstaticTranslation();

        Animation slide_in = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_from_bottom);
        // The sign-in button slides in at once and the pick-team button follows 2000 ms later.
        slide_in.setStartOffset(2000);
        tv_getStarted_btn.startAnimation(slide_in);
        Animation slide_in1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_from_bottom);
        slide_in1.setStartOffset(0);
        tv_loginN_prizes_btn.startAnimation(slide_in1);

        setButtonEotScenario();
        ConfigParser.getInstance().resetConstraintsValue(GlobalApplication.getInstance().getConstraintsInfo());
        //if the formation list is empty, fetch it first.
        if (TeamSelectionDataAccess.getInstance().getChooseFormationInfoArrayList().isEmpty()) {
            // Until the task's onPostExecute attaches listeners the buttons do nothing, so no
            // screen that needs formations can be opened early.
            chooseFormationAsync = new ChooseFormationAsync();
            chooseFormationAsync.execute();
        } else {
            // Formations are already cached, so the buttons are wired and any deep link handled
            // immediately, the same final step the task performs.
            tv_getStarted_btn.setOnClickListener(buttonClick);
            tv_loginN_prizes_btn.setOnClickListener(buttonClick);
            tv_next.setOnClickListener(buttonClick);
            checkIfFromDeepLink();
        }
    }

    /**
     * Shared by all three buttons: Next and pick-team both open team creation, sign-in opens the
     * login screen.
     */
    private android.view.View.OnClickListener buttonClick = new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View v) {
            switch (v.getId()) {
                case R.id.tv_next:
                    Intent myIntent = new Intent(GetStartedActivity.this, FifaTeamCreationActivity.class);
                    startActivity(myIntent);
                    break;
                case R.id.tv_getStarted_btn: {
                    Intent getStarted = new Intent(GetStartedActivity.this, FifaTeamCreationActivity.class);
                    startActivity(getStarted);
                }
                break;

                case R.id.tv_loginN_prizes_btn: {
                    Intent getIntent = new Intent(GetStartedActivity.this, LoginFifaActivity.class);
                    // Passes LOGIN_RESULT_CALLBACK_CODE (1000) under the callback-code key;
                    // CLEAR_TOP removes any activities above an existing login screen in its task.
                    getIntent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, LoginConstants.LOGIN_RESULT_CALLBACK_CODE);
                    getIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(getIntent);
                }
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

    @Override
    public void onBackPressed() {
        String exit = transMap.get("exit");
        String doYouWantToExit = transMap.get("doYouWantToExit");
        // Normally asks for confirmation using the translated exit texts; in shutdown mode the
        // screen simply closes.
        if (!isShutDown) {
            Utils.showLogoutDialog(GetStartedActivity.this, exit, doYouWantToExit);
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initialise() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        img_indicator = (ImageView) findViewById(R.id.img_indicator);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_getStarted_btn = (TextView) findViewById(R.id.tv_getStarted_btn);
        tv_loginN_prizes_btn = (TextView) findViewById(R.id.tv_loginN_prizes_btn);
        lly_below = (LinearLayout) findViewById(R.id.lly_below);

        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(GetStartedActivity.this);
        tv_getStarted_btn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        tv_loginN_prizes_btn.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), getFragmentList());
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setCurrentItem(0);

        // In shutdown mode the whole lower bar, and with it every button, is hidden.
        if (isShutDown)
            lly_below.setVisibility(View.GONE);
        else
            lly_below.setVisibility(View.VISIBLE);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the star-strip indicator in step with the page the user swiped to.
                setIndicatorBasedOnPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Any failure while reading the extras falls back to false, so a missing or unreadable intent
     * means normal mode.
     */
    private void getDataFromIntent() {
        try {
            if (getIntent().getExtras() != null) {
                // getBoolean returns false when the key is absent, so only an explicit true
                // enables shutdown mode.
                Boolean eotBool = getIntent().getExtras().getBoolean("isShutDown");
                if (eotBool) {
                    isShutDown = true;
                } else {
                    isShutDown = false;
                }
            } else {
                isShutDown = false;
            }
        } catch (Exception e) {
            isShutDown = false;
            e.printStackTrace();
        }
    }

    /**
     * An exception here is printed, and any text not yet set keeps its layout default.
     */
    private void setstaticTranslation() {
        try {
            tv_next.setText(transMap.get("next"));
            tv_getStarted_btn.setText(transMap.get("pickYourTeam"));
            tv_loginN_prizes_btn.setText(transMap.get("alreadyUserSignIn"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The join-league dialog is shown only when the intent has extras, isFromDeepLink is true and
     * deeplinkString is non-empty; this activity is its listener.
     */
    private void checkIfFromDeepLink() {
        if (getIntent().getExtras() != null) {
            boolean isFromDeepLink = this.getIntent().getBooleanExtra("isFromDeepLink", false);

            if (isFromDeepLink) {
                String deepLinkString = getIntent().getStringExtra("deeplinkString");
                if (deepLinkString != null && !deepLinkString.isEmpty()) {
                    JoinLeagueDeepLinkWoLoginDialog.newInstance()
                            .setLiseteners(this)
                            .setDeepLinkString(deepLinkString)
                            .show(getSupportFragmentManager());
                }
            }
        }
    }

    @Override
    public void loginToJoinLeague(String deepLinkString) {
        Intent getIntent = new Intent(this, FifaTeamCreationActivity.class);
        getIntent.putExtra("isFromDeepLink", true);
        getIntent.putExtra("deeplinkString", deepLinkString);
        startActivity(getIntent);
    }

    @Override
    public void skipLeagueInvite() {

    }

    /**
     * Fetches formation data off the main thread behind a non-cancelable progress dialog, then
     * enables the buttons and checks for a deep link.
     */
    class ChooseFormationAsync extends AsyncTask<String, Void, String> {
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(GetStartedActivity.this);
            progress.show();
            progress.setCancelable(false);
            // Replacing the content after show() keeps ProgressDialog's own layout, which it sets
            // when first shown, from overriding the custom spinner.
            progress.setContentView(R.layout.custom_progress_bar);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        @Override
        protected String doInBackground(String... strings) {
            // Starts empty, so a failed parse returns "" and onPostExecute skips the maintenance
            // check.
            String formationResponse = "";
            try {
                formationResponse = TeamSelectionDataAccess.getInstance().parseChooseFormationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return formationResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-empty response flagged as maintenance replaces the whole task with the
            // maintenance screen; the clear flags leave nothing to go back to.
            if (s != null && !s.equalsIgnoreCase("")) {
                if (ConfigParser.getInstance().checkForMaintainanceMode(s)) {
                    Intent maintenanceActIntent = new Intent(GetStartedActivity.this, MaintainenceActivity.class);
                    maintenanceActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(maintenanceActIntent);
                    finish();
                }
            }
            // Dismissed on every path, including maintenance, so the dialog does not outlive the
            // activity.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            tv_getStarted_btn.setOnClickListener(buttonClick);
            tv_loginN_prizes_btn.setOnClickListener(buttonClick);
            tv_next.setOnClickListener(buttonClick);
            checkIfFromDeepLink();
        }
    }

    /**
     * Returns three intro pages while the tour is active and a single end-of-tournament page
     * otherwise, showing or hiding the strip indicator to match.
     */
    List<Fragment> getFragmentList() {

        // Defaults to the active-tour layout when the constraints info cannot be read.
        String activeTour = "1";
        try {
            activeTour = GlobalApplication.getInstance().getConstraintsInfo().ActiveTour;
        } catch (Exception e) {

        }

        List<Fragment> listFragment = new ArrayList<Fragment>();
        if (activeTour.equalsIgnoreCase("1")) {
            listFragment.add(new ScreenOneFrag());
            listFragment.add(new ScreenTwoFrag());
            listFragment.add(new ScreenThreeFrag());
            img_indicator.setVisibility(View.VISIBLE);
        } else {
            Bundle bnd = new Bundle();
            // Hands the shutdown flag to the single page, which is why getDataFromIntent must run
            // before initialise.
            bnd.putBoolean("isShutDown", isShutDown);
            ScreenEotFrag sef = new ScreenEotFrag();
            sef.setArguments(bnd);
            listFragment.add(sef);
            img_indicator.setVisibility(View.GONE);
        }

        return listFragment;
    }

    /**
     * Only pages 0 to 2 have a strip image; any other position leaves the current image unchanged.
     */
    private void setIndicatorBasedOnPosition(int position) {
        if (position == 0) {
            img_indicator.setImageResource(R.drawable.intro_star_strip_one);
        } else if (position == 1) {
            img_indicator.setImageResource(R.drawable.intro_star_strip_two);
        } else if (position == 2) {
            img_indicator.setImageResource(R.drawable.intro_star_strip_three);
        }
    }

    /**
     * Chooses the visible buttons from ActiveTour and the stored user_id and TeamName.
     */
    private void setButtonEotScenario() {

        String activeTour = GlobalApplication.getInstance().getConstraintsInfo().ActiveTour;

        String userTEamName = pref.getString("TeamName", "");
        String userId = pref.getString("user_id", "");


        if (activeTour.equalsIgnoreCase("1")) {        // tournament active
            // Example: user_id "42" with an empty TeamName is a signed-in user without a team, so
            // only Next shows; with no user_id, both pick-team and sign-in show.
            if (!"".equalsIgnoreCase(userId) && "".equalsIgnoreCase(userTEamName)) {
                tv_next.setVisibility(View.VISIBLE);
                tv_getStarted_btn.setVisibility(View.GONE);
                tv_loginN_prizes_btn.setVisibility(View.GONE);
            } else {
                tv_next.setVisibility(View.GONE);
                tv_getStarted_btn.setVisibility(View.VISIBLE);
                tv_loginN_prizes_btn.setVisibility(View.VISIBLE);
            }
        } else {    // end of tournament


            // A signed-in user without a team goes to the home screen unless in shutdown mode;
            // finish() only schedules closing, so onCreate still runs to its end.
            if (!"".equalsIgnoreCase(userId) && "".equalsIgnoreCase(userTEamName)) {

                if (!isShutDown) {
                    Intent i = new Intent(this, HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            } else {
                // Everyone else sees only the sign-in button once the tournament has ended.
                tv_next.setVisibility(View.GONE);
                tv_getStarted_btn.setVisibility(View.GONE);
                tv_loginN_prizes_btn.setVisibility(View.VISIBLE);
            }

        }

    }
}
