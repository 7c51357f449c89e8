/*
 * Manages one league, whose id, name, code and admin flag come from the intent extras. The screen
 * first checks the maintenance endpoint, and only an offline value of "0" goes on. Loading then
 * runs as a chain: experts, then expert mappings, then the first page of members, each task
 * starting the next one from onPostExecute. Members are paged and filtered by search text into
 * leagueMemberList, which backs the members adapter and drives the edit, view-more, no-result and
 * leave/delete controls. onPause cancels running loads and flags them, onResume restarts the
 * earliest flagged step, and leaving or deleting goes through a confirmation dialog into
 * ExitAsyncPop.
 */
package com.mibeno.fantasywc.Leagues;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CommonDataAccess;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.MaintainenceActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ManageLeagueActivity extends CustomSlidingMenuActivity implements OnUnReadCountAvail {

    View container;
    ImageView img_search, img_menuBtn, img_masscot;
    EditText edt_search;
    TextView txt_noti, txt_leagueName, tv_headertxt, txt_done;
    RelativeLayout rel_menuBtn, rly_noti, rlychat, rlyfixt;
    RelativeLayout rly_pbar_leagMem, rly_pbar_edit_member;
    TextView txt_exit, txt_add_experts_label, txt_no_result, txt_league_members_label, txt_edit_label, txt_view_more_addExpert, txt_view_more_league_member;
    LinearLayout lly_edit, lly_edit_league_member, lly_view_more_leagueMember, lly_done;
    LinearLayout lly_view_more_experts;

    ListView lv_addExpertsManageLeague, lv_leagueMemebers;
    /**
     * Filled from the intent extras in onCreate. ShareLoad and PointsGamedayId are read only when
     * they are handed back in onBackClick.
     */
    String leagueId = "", leagueName = "", leagueCode = "", ShareLoad = "", PointsGamedayId = "";

    //check if user is admin or not
    boolean IsUserAdmin;

    MyTransMap transMap;

    /**
     * Filled by AddExpertListAsync and read when deciding whether the delete button may show.
     */
    ArrayList<CelebrityData> celebrityDataArrayList = new ArrayList<>();
    /**
     * Replaced as a whole by AddExpertMappingAsync. isCelebrityAdded searches it for unlocked
     * entries.
     */
    ArrayList<MyLeageueDataInfo.MembersInfo> celebrityMappingArrayList = new ArrayList<>();
    /**
     * Backing list of adapterLeagueMembers. It is only ever cleared and appended to in place here,
     * and each members load adds one page to it.
     */
    ArrayList<MyLeageueDataInfo.MembersInfo> leagueMemberList = new ArrayList<MyLeageueDataInfo.MembersInfo>();
    /**
     * Filled only by LeagueMembersAsyncPop, which appends a page of popLeaguePageCount results.
     */
    ArrayList<MyLeageueDataInfo.MembersInfo> leagueMemberListpop = new ArrayList<MyLeageueDataInfo.MembersInfo>();


    //Page Count Varibles
    private int leaguepageCount = 1;
    /**
     * Static, so its value is shared by every instance of this activity and persists after an
     * instance finishes.
     */
    static int popLeaguePageCount = 1;
    /**
     * Set to the size of the first members page that returns any rows, and kept after that. An
     * admin with an empty list sees the delete button only while it is still below 1.
     */
    private int MEMBERS_COUNT = 0;

    //ADapters
    AdapterLeagueMembers adapterLeagueMembers;
    LeagueMembersAsyncPop leagueMembersAsyncPop;

    LinearLayout lly_main_addExperts;
    /**
     * Static, so onCreate resets both flags; otherwise a value set on an earlier instance would
     * carry over.
     */
    public static boolean isViewMoreExperts = false;
    public static boolean isViewMoreMembers = false;
    String strSearch = "", strSearchPop = "";

    ManageLeagueActivity actInst;
    OnUnReadCountAvail inst;
    boolean isCelebritySelected;
    //Async
    ManageLeagueActivity.MaintainancePointAsync maintainancePointAsync;
    AddExpertListAsync addExpertAsync;
    LeagueMembersAsync leagueMembersAsync;
    /**
     * Set by onPause for a load it cancelled and cleared by onResume when it restarts that load.
     */
    boolean restartMaintenance, restartExperts, restartMembers;
    boolean loadMorePop = false;
    boolean isFirstLeagueMembersLoad = true;
    /**
     * Set true by the search icon. The members task reads it to choose between hiding the members
     * section and showing the no-result text when the list is empty.
     */
    boolean isSearchActive = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.addPlayer_notification_bar));
        }
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns contentContainer itself, so container lookups
        // also cover the inflated layout.
        container = LayoutInflater.from(this).inflate(R.layout.activity_manage_league, contentContainer, true);
        actInst = this;
        inst = this;
        isViewMoreExperts = false;
        isViewMoreMembers = false;
        Intent intent = getIntent();
        leagueId = intent.getStringExtra("leagueID");
        leagueName = intent.getStringExtra("LeagueName");
        leagueCode = intent.getStringExtra("LeagueCode");
        ShareLoad = intent.getStringExtra("ShareLoad");
        PointsGamedayId = intent.getStringExtra("PointsGamedayId");
        IsUserAdmin = intent.getBooleanExtra("IsUserAdmin", false);
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguesSettings();
        // init must come first because the maintenance task's result path starts loads that touch
        // the views wired there.
        init();
        maintainancePointAsync = new ManageLeagueActivity.MaintainancePointAsync();
        maintainancePointAsync.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts from the earliest cancelled step. Rerunning maintenance also reruns experts and
        // members, and rerunning experts also reruns members, so the later flags are cleared to
        // avoid a second load.
        if (restartMaintenance) {
            restartMaintenance = false;
            restartExperts = false;
            restartMembers = false;
            maintainancePointAsync = new ManageLeagueActivity.MaintainancePointAsync();
            maintainancePointAsync.execute();
        } else if (restartExperts) {
            restartExperts = false;
            restartMembers = false;
            checkNRunAddExpertListAsync();
        } else if (restartMembers) {
            restartMembers = false;
            checkNRunLeagueMemberAsync();
        }
    }

    private void init() {
        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
        txt_noti = (TextView) container.findViewById(R.id.txt_noti);
        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);
        rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);
        rlychat = (RelativeLayout) container.findViewById(R.id.rlychat);

        // Hides the header actions (chat, fixtures, notifications, mascot) on this screen, and the
        // menu icon becomes a back arrow.
        rlychat.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);
        rly_noti.setVisibility(View.GONE);
        img_masscot.setVisibility(View.GONE);

        img_menuBtn.setImageResource(R.drawable.arrow_left);

        rly_pbar_leagMem = (RelativeLayout) container.findViewById(R.id.rly_pbar_leagMem);
        rly_pbar_edit_member = (RelativeLayout) container.findViewById(R.id.rly_pbar_edit_member);

        lly_main_addExperts = (LinearLayout) container.findViewById(R.id.lly_main_addExperts);
        lly_edit_league_member = (LinearLayout) container.findViewById(R.id.lly_edit_league_member);
        img_search = (ImageView) container.findViewById(R.id.img_search);
        edt_search = (EditText) container.findViewById(R.id.edt_search);
        txt_leagueName = (TextView) container.findViewById(R.id.txt_leagueName);
        txt_exit = (TextView) container.findViewById(R.id.txt_exit);
        txt_add_experts_label = (TextView) container.findViewById(R.id.txt_add_experts_label);
        txt_league_members_label = (TextView) container.findViewById(R.id.txt_league_members_label);
        txt_edit_label = (TextView) container.findViewById(R.id.txt_edit_label);
        txt_view_more_addExpert = (TextView) container.findViewById(R.id.txt_view_more_addExpert);
        txt_view_more_league_member = (TextView) container.findViewById(R.id.txt_view_more_league_member);
        txt_no_result = (TextView) container.findViewById(R.id.txt_no_result);
        lly_done = (LinearLayout) container.findViewById(R.id.lly_done);
        txt_done = (TextView) container.findViewById(R.id.txt_done);

        tv_headertxt.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_leagueName.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        txt_exit.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_add_experts_label.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_league_members_label.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_edit_label.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_view_more_addExpert.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_view_more_league_member.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_done.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_no_result.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());


        tv_headertxt.setText(transMap.get("leaderboardSettings").toUpperCase());

        txt_add_experts_label.setText(transMap.get("addExpert"));
        txt_view_more_addExpert.setText(transMap.get("viewMore"));
        txt_view_more_league_member.setText(transMap.get("viewMore"));
        txt_league_members_label.setText(transMap.get("leagueMembers"));
        txt_edit_label.setText(transMap.get("edit"));
        txt_done.setText(transMap.get("done"));
        txt_no_result.setText(transMap.get("noMembers"));
        String searchHint = transMap.get("search");
        edt_search.setHint(searchHint);

        lv_addExpertsManageLeague = (ListView) container.findViewById(R.id.lv_addExpertsManageLeague);
        lv_leagueMemebers = (ListView) container.findViewById(R.id.lv_leagueMemebers);

        lly_edit = (LinearLayout) container.findViewById(R.id.lly_edit);

        lly_view_more_experts = (LinearLayout) container.findViewById(R.id.lly_view_more_experts);
        lly_view_more_leagueMember = (LinearLayout) container.findViewById(R.id.lly_view_more_leagueMember);

        txt_leagueName.setText(leagueName);

        //setAdapter
        adapterLeagueMembers = new AdapterLeagueMembers(actInst, this, leagueMemberList, IsUserAdmin, leagueCode, leagueName);
        lv_leagueMemebers.setAdapter(adapterLeagueMembers);
        // Called again after each adapter change in this file.
        Utils.setListViewHeightBasedOnChildren(lv_leagueMemebers);

        setLayoutVisiblity();

        setClickListeners();
    }

    private void setLayoutVisiblity() {

        // Records the delete-tracking event each time an admin opens the screen.
        if (IsUserAdmin) {
            lly_edit.setVisibility(View.VISIBLE);
            AppAnalyticsAdobeViewEvents.INSTANCE.trackLeagueDelete();
        } else {
            lly_edit.setVisibility(View.GONE);
        }
        // The experts section stays hidden until AddExpertMappingAsync finds at least one expert.
        lly_main_addExperts.setVisibility(View.GONE);

        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
        //check from prefrences if tournament id is active or not
        if (pref.getString("activeTour", "1").equalsIgnoreCase("0")) {
            lly_edit.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {

        lly_view_more_experts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the whole expert chain (experts, mappings, then members) and hides the
                // button.
                isViewMoreExperts = true;
                checkNRunAddExpertListAsync();
                lly_view_more_experts.setVisibility(View.GONE);
            }
        });

        lly_view_more_leagueMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The page number goes up before the load, and the members task appends, so the
                // list grows by one page per tap.
                leaguepageCount++;
                checkNRunLeagueMemberAsync();
            }
        });

        lly_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps edit for done and switches the adapter's rows into suspend mode; done
                // reverses both.
                lly_edit.setVisibility(View.GONE);
                lly_done.setVisibility(View.VISIBLE);
                adapterLeagueMembers.showHideSuspendLayout(true);
                adapterLeagueMembers.notifyDataSetChanged();
            }
        });

        lly_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lly_edit.setVisibility(View.VISIBLE);
                lly_done.setVisibility(View.GONE);
                adapterLeagueMembers.showHideSuspendLayout(false);
                adapterLeagueMembers.notifyDataSetChanged();
            }
        });

        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles the search box. Closing it resets the list, the page and the
                // search text, then reloads the full member list.
                isSearchActive = true;
                if (edt_search.getVisibility() == View.INVISIBLE) {
                    edt_search.setVisibility(View.VISIBLE);
                    img_search.setImageResource(R.drawable.close_search);
                    img_search.setColorFilter(getResources().getColor(R.color.fixtures_arrow));
                } else {
                    edt_search.setVisibility(View.INVISIBLE);
                    img_search.setImageResource(R.drawable.manage_league_search);
                    img_search.setColorFilter(getResources().getColor(R.color.transparent));
                    leagueMemberList.clear();
                    leaguepageCount = 1;
                    strSearch = "";
                    // setText("") fires afterTextChanged with length 0, which already clears and
                    // reloads. The checkNRun call below then cancels that load if it is still
                    // running and starts another.
                    edt_search.setText("");
                    checkNRunLeagueMemberAsync();
                }
            }
        });


        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = "";
                // Three or more characters search, and fewer than two reset to the full list.
                // Exactly two changes nothing, so typing "a", "ab", "abc" gives a reset, then no
                // change, then a search for "abc".
                if (s.length() > 2) {
                    isFirstLeagueMembersLoad = false;
                    leagueMemberList.clear();
                    leaguepageCount = 1;
                    strSearch = s.toString();
                    try {
                        // The text is URL-encoded before it goes into the members URL. If encoding
                        // throws, strSearch keeps the raw text.
                        str = URLEncoder.encode(strSearch, "UTF-8");
                        strSearch = "";
                        strSearch = str;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    checkNRunLeagueMemberAsync();
                } else if (s.length() < 2) {
                    isFirstLeagueMembersLoad = false;
                    leagueMemberList.clear();
                    leaguepageCount = 1;
                    strSearch = "";
                    checkNRunLeagueMemberAsync();
                }
            }
        });

        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLeaguePopUp();
            }
        });

        lv_leagueMemebers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    @Override
    public void unReadCount(String countStr) {
        // Both "0" and an empty string hide the badge; any other text is shown as it is.
        if (!countStr.equalsIgnoreCase("0") && !countStr.equalsIgnoreCase("")) {
            //SHOW_COUNT
            txt_noti.setVisibility(View.VISIBLE);
            txt_noti.setText(countStr);
        } else {
            //HIDE_COUNT
            txt_noti.setVisibility(View.GONE);
        }
    }

    private void setEditButtonVisibility() {
        if (IsUserAdmin) {
            // Applies only to admins. Edit shows only when more than one member is loaded.
            if (leagueMemberList != null && leagueMemberList.size() > 1) {
                lly_edit.setVisibility(View.VISIBLE);
            } else {
                lly_edit.setVisibility(View.GONE);
            }
        }
    }

    public void exitLeaguePopUp() {
        // A full-screen translucent dialog dimmed to 0.8, then resized to the full width and 70%
        // of the screen height, e.g. 1920 px tall gives 1344.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_exit_league);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        TextView txt_league_members_label = (TextView) dialog.findViewById(R.id.txt_league_members_label);
        TextView txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) dialog.findViewById(R.id.txt_no);
        ImageView img_back_cancel = (ImageView) dialog.findViewById(R.id.img_back_cancel);

        txt_league_members_label.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_yes.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        txt_no.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());

        txt_yes.setText(transMap.get("confirm"));
        txt_no.setText(transMap.get("cancel"));
        // An admin gets the delete text only when exactly one member is loaded. Otherwise the
        // label keeps its layout text.
        if (IsUserAdmin) {

            if (leagueMemberList != null && leagueMemberList.size() == 1) {
                AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopupDeleteLeague();
                txt_league_members_label.setText(transMap.get("deleteLeagueconfirmation"));
            }
        } else {
            //user exit league popup
            AppAnalyticsAdobeViewEvents.INSTANCE.trackLeaguePopUpExitLeagues();
            txt_league_members_label.setText(transMap.get("exitLeagueconfirmation"));
        }

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "1" deletes the league for a sole-member admin, and "2" exits for a non-admin.
                // An admin with other members only closes the dialog.
                if (IsUserAdmin) {

                    if (leagueMemberList != null && leagueMemberList.size() == 1) {
                        new ExitAsyncPop(ManageLeagueActivity.this, dialog).execute("1");
                    }
                } else {
                    new ExitAsyncPop(ManageLeagueActivity.this, dialog).execute("2");
                }
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_back_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void checkNRunAddExpertListAsync() {
        // Only a RUNNING task is cancelled. A cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so only the newest load updates the views. An AsyncTask cannot run twice,
        // so a new instance is always made.
        if (addExpertAsync != null) {
            if (addExpertAsync.getStatus() == AsyncTask.Status.RUNNING) {
                addExpertAsync.cancel(true);
                addExpertAsync = null;
            }
        }
        addExpertAsync = new ManageLeagueActivity.AddExpertListAsync();
        addExpertAsync.execute();
    }

    public void checkNRunLeagueMemberAsync() {
        if (leagueMembersAsync != null) {
            if (leagueMembersAsync.getStatus() == AsyncTask.Status.RUNNING) {
                leagueMembersAsync.cancel(true);
                leagueMembersAsync = null;
            }
        }
        leagueMembersAsync = new ManageLeagueActivity.LeagueMembersAsync();
        leagueMembersAsync.execute();
    }

    /**
     * Uses the same cancel-then-restart pattern for the popup member list.
     */
    public void checkNRunLeagueMemberPopAsync() {
        if (leagueMembersAsyncPop != null && leagueMembersAsyncPop.getStatus() == AsyncTask.Status.RUNNING) {
            leagueMembersAsyncPop.cancel(true);
            leagueMembersAsyncPop = null;
        }
        leagueMembersAsyncPop = new ManageLeagueActivity.LeagueMembersAsyncPop();
        leagueMembersAsyncPop.execute();
    }

    class AddExpertMappingAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Replaces celebrityMappingArrayList with the freshly parsed mappings from the
            // background thread. onPostExecute reads them on the UI thread.
            String mappingUrl = LeagueDataAccess.getInstance().getCelebrityMappingListUrl(leagueId);
            celebrityMappingArrayList = LeagueDataAccess.getInstance().parseMappingCelebrityDataList(mappingUrl);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A new adapter is built on each run from the current experts and mappings.
            AddExpertsManageLeagueAdapter addExpertsAdapter = new AddExpertsManageLeagueAdapter(leagueId, ManageLeagueActivity.this, celebrityDataArrayList, celebrityMappingArrayList);
            lv_addExpertsManageLeague.setAdapter(addExpertsAdapter);
            Utils.setListViewHeightBasedOnChildren(lv_addExpertsManageLeague);
            if (celebrityDataArrayList != null && celebrityDataArrayList.size() > 0) {
                lly_main_addExperts.setVisibility(View.VISIBLE);
            } else {
                lly_main_addExperts.setVisibility(View.GONE);
            }
            //league members are loaded after the experts are shown
            leagueMembersAsync = new ManageLeagueActivity.LeagueMembersAsync();
            leagueMembersAsync.execute();
        }
    }

    class AddExpertListAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The list is rebuilt in place on the background thread.
            celebrityDataArrayList.clear();
            celebrityDataArrayList.addAll(LeagueDataAccess.getInstance().parseCelebrityDataList());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (celebrityDataArrayList.size() < 4) {
                lly_view_more_experts.setVisibility(View.GONE);
            }
            lly_view_more_experts.setVisibility(View.GONE);
            // Not stored in a field, so onPause does not cancel it or set a restart flag for it.
            new ManageLeagueActivity.AddExpertMappingAsync().execute();
        }
    }

    class LeagueMembersAsyncPop extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<MyLeageueDataInfo.MembersInfo> templeagueMemberList = new ArrayList<MyLeageueDataInfo.MembersInfo>();
            // Reads the static popLeaguePageCount and the trimmed strSearchPop, and fetches
            // without GZip. The parsed page is appended to leagueMemberListpop on the background
            // thread.
            String leagueUrl = LeagueDataAccess.getInstance().getLeagueMembersUrl(leagueId, popLeaguePageCount, strSearchPop.trim());
            String strResponse = HandleJson.getInstance().strUrl(leagueUrl).fetchJsonWithCookieWithoutGZip();
            System.out.println("log League members  :" + strResponse);
            templeagueMemberList.clear();
            templeagueMemberList = LeagueDataAccess.getInstance().parseLeagueMember(strResponse);
            leagueMemberListpop.addAll(templeagueMemberList);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Clears loadMorePop and hides the edit-member loader whatever the fetch returned.
            loadMorePop = false;
            rly_pbar_edit_member.setVisibility(View.GONE);
        }
    }


    class LeagueMembersAsync extends AsyncTask<String, Void, String> {
        String strResponse = "";

        @Override
        protected String doInBackground(String... params) {

            // leaguepageCount and strSearch are read when the task runs, so callers set them
            // before calling checkNRunLeagueMemberAsync. Only the fetch is off the UI thread;
            // parsing happens in onPostExecute.
            String leagueUrl = LeagueDataAccess.getInstance().getLeagueMembersUrl(leagueId, leaguepageCount, strSearch);
            strResponse = HandleJson.getInstance().strUrl(leagueUrl).fetchJsonWithCookie();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<MyLeageueDataInfo.MembersInfo> templeagueMemberList = new ArrayList<MyLeageueDataInfo.MembersInfo>();
            System.out.println("log League members  :" + strResponse);
            templeagueMemberList.clear();
            templeagueMemberList = LeagueDataAccess.getInstance().parseLeagueMember(strResponse);
            // Appends, so a fresh first page needs the list cleared beforehand, as the search
            // handlers do.
            leagueMemberList.addAll(templeagueMemberList);

            if (MEMBERS_COUNT == 0) {
                MEMBERS_COUNT = templeagueMemberList.size();
            }
            rly_pbar_leagMem.setVisibility(View.GONE);
            // Outside search, an empty result hides the whole members section.
            if (leagueMemberList.size() == 0 && !isSearchActive) {
                lly_edit_league_member.setVisibility(View.GONE);
            }

            if (leagueMemberList.size() > 0) {
                // The total comes from the first row's TotalMembers. With a total of 25 and 20
                // rows loaded, view-more shows; after the next page brings 25 rows, it hides.
                int totalmembers = Integer.parseInt(leagueMemberList.get(0).TotalMembers);

                if (leagueMemberList.size() == totalmembers) {
                    lly_view_more_leagueMember.setVisibility(View.GONE);
                } else {
                    lly_view_more_leagueMember.setVisibility(View.VISIBLE);
                }
            } else if (leagueMemberList.size() < 4) {
                lly_view_more_leagueMember.setVisibility(View.GONE);
            }

            adapterLeagueMembers.notifyDataSetChanged();
            Utils.setListViewHeightBasedOnChildren(lv_leagueMemebers);

            // For an admin with exactly one member, delete shows unless some expert has an
            // unlocked mapping. With more than one member, the button hides. With none loaded,
            // delete shows only while MEMBERS_COUNT is below 1. A non-admin always gets leave.
            if (IsUserAdmin) {
                if (leagueMemberList != null && leagueMemberList.size() == 1) {
                    txt_exit.setText(transMap.get("deleteLeague"));
                    txt_exit.setVisibility(View.VISIBLE);
                    if (celebrityDataArrayList != null) {
                        for (int i = 0; i < celebrityDataArrayList.size(); i++) {
                            boolean isSelected = isCelebrityAdded(celebrityDataArrayList.get(i).getGUID());
                            if (isSelected) {
                                txt_exit.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                } else {

                    if (leagueMemberList != null && leagueMemberList.size() > 1) {
                        txt_exit.setVisibility(View.GONE);
                    } else if (MEMBERS_COUNT < 1) {
                        txt_exit.setVisibility(View.VISIBLE);
                        txt_exit.setText(transMap.get("deleteLeague"));
                    }
                }
            } else {
                txt_exit.setVisibility(View.VISIBLE);
                txt_exit.setText(transMap.get("leaveLeague"));
            }

            // The no-result text shows only for an empty list while search is active.
            if (leagueMemberList.size() == 0 && isSearchActive) {
                txt_no_result.setVisibility(View.VISIBLE);
            } else {
                txt_no_result.setVisibility(View.GONE);
            }

            // Runs after every load, so an admin's edit button follows the loaded member count
            // from here on.
            setEditButtonVisibility();
        }
    }

    public void exitButtonVisibilityOnExpertAddOrRemove(String addOrRemove, CelebrityData celebrityData) {

        // The delete button shows only for an admin alone in the league when addOrRemove is "1".
        // It hides again if any other expert (by GUID, excluding celebrityData) has an unlocked
        // mapping. Every other case hides it.
        if (IsUserAdmin && leagueMemberList != null && leagueMemberList.size() == 1 && addOrRemove.equalsIgnoreCase("1")) {
            txt_exit.setText(transMap.get("deleteLeague"));
            txt_exit.setVisibility(View.VISIBLE);

            if (celebrityDataArrayList != null) {
                for (int i = 0; i < celebrityDataArrayList.size(); i++) {
                    if (!celebrityData.getGUID().equalsIgnoreCase(celebrityDataArrayList.get(i).getGUID())) {
                        boolean isSelected = isCelebrityAdded(celebrityDataArrayList.get(i).getGUID());
                        if (isSelected) {
                            txt_exit.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            txt_exit.setVisibility(View.GONE);
        }
    }

    public boolean isCelebrityAdded(String celeGuid) {
        boolean isMappedAdded = false;
        // Returns true at the first entry whose GUID matches case-insensitively and whose IsLocked
        // is "0". A matching locked entry does not stop the search, and an empty mapping list
        // gives false.
        for (int i = 0; i < celebrityMappingArrayList.size(); i++) {

            if (celeGuid.equalsIgnoreCase(celebrityMappingArrayList.get(i).GUID) && celebrityMappingArrayList.get(i).IsLocked.equalsIgnoreCase("0")) {
                isMappedAdded = true;
                break;
            } else {
                isMappedAdded = false;
            }
        }
        return isMappedAdded;
    }

    public void showEditMemberLoader() {
        rly_pbar_edit_member.setVisibility(View.VISIBLE);
    }

    public void hideEditMemberLoader() {
        rly_pbar_edit_member.setVisibility(View.GONE);
    }

    public class MaintainancePointAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String maintainenceUrl = CommonDataAccess.getInstance().getMaintainenceUrl();
            String response = HandleJson.getInstance().strUrl(maintainenceUrl).fetchJSON1();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String time = "";
            // A null or empty reply opens the maintenance page with pageInd "1" and an empty time.
            if (s != null && !s.equalsIgnoreCase("")) {
                try {

                    JSONObject mainObject = new JSONObject(s);
                    if (mainObject != null) {
                        JSONObject metaObject = mainObject.optJSONObject("Meta");
                        String retval = metaObject.optString("RetVal");
                        // A RetVal other than "1" does nothing, so no experts or members are
                        // loaded.
                        if (retval.equalsIgnoreCase("1")) {
                            JSONObject dataObject = mainObject.optJSONObject("Data");
                            JSONObject valueObject = dataObject.optJSONObject("Value");
                            JSONObject offlineObject = valueObject.optJSONObject("Offline");
                            String androidValue = offlineObject.optString("and");
                            time = dataObject.optString("time");

                            // Offline status "1" or "2" is passed through as pageInd. "0" loads
                            // the experts and then the members; any other value does nothing.
                            if (androidValue.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(ManageLeagueActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "1");
                                intent.putExtra("time", time);
                                startActivity(intent);
                                finish();
                            } else if (androidValue.equalsIgnoreCase("2")) {
                                Intent intent = new Intent(ManageLeagueActivity.this, MaintainenceActivity.class);
                                intent.putExtra("pageInd", "2");
                                intent.putExtra("time", time);
                                startActivity(intent);
                                finish();
                            } else if (androidValue.equalsIgnoreCase("0")) {
                                checkNRunAddExpertListAsync();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(ManageLeagueActivity.this, MaintainenceActivity.class);
                    intent.putExtra("pageInd", "1");
                    intent.putExtra("time", time);
                    startActivity(intent);
                    finish();
                }
            } else {
                //show maintenance page
                Intent intent = new Intent(ManageLeagueActivity.this, MaintainenceActivity.class);
                intent.putExtra("pageInd", "1");
                intent.putExtra("time", time);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    public void onBackClick() {
        // Going back rebuilds the leaderboard screen from the extras this screen received, then
        // finishes this one.
        Intent intent = new Intent(ManageLeagueActivity.this, ViewLeaderBoardsActivity.class);
        intent.putExtra("leagueID", leagueId);
        intent.putExtra("LeagueName", leagueName);
        intent.putExtra("LeagueCode", leagueCode);
        intent.putExtra("IsUserAdmin", IsUserAdmin);
        intent.putExtra("PointsGamedayId", PointsGamedayId);
        intent.putExtra("ShareLoad", ShareLoad);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only tasks still RUNNING are cancelled and flagged, and onResume restarts them. The
        // mapping task and the popup members task are not tracked here.
        if (maintainancePointAsync != null) {
            if (maintainancePointAsync.getStatus() == AsyncTask.Status.RUNNING) {
                maintainancePointAsync.cancel(true);
                maintainancePointAsync = null;
                restartMaintenance = true;
            }
        }

        if (leagueMembersAsync != null) {
            if (leagueMembersAsync.getStatus() == AsyncTask.Status.RUNNING) {
                leagueMembersAsync.cancel(true);
                leagueMembersAsync = null;
                restartMembers = true;
            }
        }

        if (addExpertAsync != null) {
            if (addExpertAsync.getStatus() == AsyncTask.Status.RUNNING) {
                addExpertAsync.cancel(true);
                addExpertAsync = null;
                restartExperts = true;
            }
        }
    }
}
