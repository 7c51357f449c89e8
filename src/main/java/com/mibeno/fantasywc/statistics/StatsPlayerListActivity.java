/*
 * Shows a screen listing player statistics that can be filtered by skill and sorted by a chosen
 * stat. onCreate sets the first sort type, wires the views and an adapter that shares
 * statsPlayerInfoArrayList, and starts one request in the background. The parsed response fills
 * that shared list, and only then are the two spinners built. Spinner choices update
 * filterPosition or sortType and call filterAndSortList, which refills the list from
 * StatsDataAccess and tells the adapter which value column to show. The subscription is kept so
 * onDestroy can dispose it.
 */
package com.mibeno.fantasywc.statistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.Leagues.LeagueNamesAdapter;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.connectivity.RConnectivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StatsPlayerListActivity extends CustomSlidingMenuActivity {

    View container;
    Context context;
    RelativeLayout rel_menuBtn;
    ImageView img_menuBtn;
    TextView tv_headertxt;
    RelativeLayout rly_noti;
    ImageView img_masscot;
    RelativeLayout rlychat, rlyfixt;
    String player = "Player";
    String price = "Price";
    String playerStats = "PLAYER STATS";
    TextView txt_player, txt_price, txt_selected;
    ProgressDialog dialog;
    SharedPreferences pref;
    RecyclerView rv_stats_player_list;
    ArrayList<StatsPlayerInfo> statsPlayerInfoArrayList;
    StatsPlayerListAdapter statsPlayerListAdapter;
    Spinner spinner_skill, spinner_sort_by;
    ArrayList<String> playerSkillList;
    ArrayList<String> playerSortByList;
    /**
     * Holds the translated label of the current sort stat, compared case-insensitively against
     * translations everywhere it is used; it is also what StatsDataAccess sorts by.
     */
    String sortType = "";
    MyTransMap transMap;
    LeagueNamesAdapter playerSkillAdapter, playerSortByAdapter;
    String roundXScore = "";
    /**
     * Index into playerSkillList chosen in the skill spinner; 0 until the user picks one.
     */
    int filterPosition = 0;
    /**
     * Set by getPlayerListDataFromApi and disposed in onDestroy so a late response cannot touch
     * destroyed views.
     */
    Disposable statsDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the Adobe Mobile SDK the application context before the tracking call further down
        // in onCreate.
        Config.setContext(getApplicationContext());

        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns the root, so container is contentContainer
        // itself, and init finds the layout's views by searching inside it.
        container = LayoutInflater.from(this).inflate(R.layout.activity_stats_player_list, contentContainer, true);


        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.league_black));
        }
        context = this;

        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        pref = GlobalApplication.getInstance().getAppPreferences();
        // Defaults to the translated 'totalpoints' label; any extras replace it with the "sortBy"
        // extra, which getPositionFromSortByList then looks up in the sort spinner.
        sortType = transMap.get("totalpoints");
        if(getIntent().getExtras()!=null){
            sortType = getIntent().getStringExtra("sortBy");
        }
        // Shown until the request ends; onNext and onError both hide it.
        dialog = CommonUtils.showLoadingDialog(context);
        AppAnalyticsAdobeViewEvents.INSTANCE.trackStatsDetail();
        init();
        setTypeface();
        setTranslations();
        // Must run after init, because the response handler writes into the list and adapter that
        // init creates.
        getPlayerListDataFromApi();

    }

    @Override
    protected void onDestroy() {
        if (statsDisposable != null) {
            statsDisposable.dispose();
        }
        super.onDestroy();
    }




    private void init() {

        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);

        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);
        rlychat = (RelativeLayout) container.findViewById(R.id.rlychat);
        rlyfixt = (RelativeLayout) container.findViewById(R.id.rlyfixt);
        txt_player = container.findViewById(R.id.txt_player);
        txt_price = container.findViewById(R.id.txt_price);
        txt_selected = container.findViewById(R.id.txt_selected);
        rv_stats_player_list = container.findViewById(R.id.rv_stats_player_list);
        spinner_skill = container.findViewById(R.id.spinner_skill);
        spinner_sort_by = container.findViewById(R.id.spinner_sort_by);
        rel_menuBtn.setVisibility(View.VISIBLE);
        img_menuBtn.setImageResource(R.drawable.arrow_left);
        rly_noti.setVisibility(View.GONE);
        img_masscot.setVisibility(View.GONE);
        rlychat.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);

        // Both lists come from StatsDataAccess and feed the spinner adapters built in setSpinners.
        playerSkillList = StatsDataAccess.getInstance().getPlayerSkillList();
        playerSortByList = StatsDataAccess.getInstance().getPlayerSortByList();
        statsPlayerInfoArrayList = new ArrayList<>();

        // The adapter keeps this same list object, so later updates clear and refill it rather
        // than assign a new list.
        statsPlayerListAdapter = new StatsPlayerListAdapter(statsPlayerInfoArrayList, context);
        rv_stats_player_list.setAdapter(statsPlayerListAdapter);

        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lockDrawer();

    }







    private void setTypeface() {
        tv_headertxt.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_player.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_price.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_selected.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
    }

    private void setTranslations() {
        // The header shows the 'playerStats' translation in upper case; the column headers use the
        // 'player' and 'price' translations as given.
        tv_headertxt.setText(transMap.get("playerStats").toUpperCase());
        txt_player.setText(transMap.get("player"));
        txt_price.setText(transMap.get("price"));
    }

    private void getPlayerListDataFromApi(){
        // The request runs on the io scheduler and results come back on the main thread, since
        // onNext changes views.
        statsDisposable = getStatsPlayerListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        // The spinners are built only after a response is parsed, so their
                        // listeners, which refilter through StatsDataAccess, never run before data
                        // exists.
                        if(response!=null){

                            statsPlayerInfoArrayList.clear();
                            statsPlayerInfoArrayList.addAll(StatsDataAccess.getInstance().parseStatsPlayerInfo(response));
                            statsPlayerListAdapter.notifyDataSetChanged();
                            setSpinners();
                            CommonUtils.HideLoadingDialog(dialog);


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays empty and the spinners are never set up; only
                        // the loading dialog is removed.
                        CommonUtils.HideLoadingDialog(dialog);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setSpinners() {
        // For Skill Spinner
        playerSkillAdapter = new LeagueNamesAdapter(context,playerSkillList);
        spinner_skill.setAdapter(playerSkillAdapter);

        // Each skill choice stores its index and refilters with the current sortType.
        spinner_skill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filterPosition = i;
                filterAndSortList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // For Sort By Spinner

        playerSortByAdapter = new LeagueNamesAdapter(context,playerSortByList);
        spinner_sort_by.setAdapter(playerSortByAdapter);
        // The selection is set before the listener is attached, so the spinner opens on the entry
        // matching sortType, or the first entry when none matches.
        spinner_sort_by.setSelection(getPositionFromSortByList());

        spinner_sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the entry whose text equals the 'sortBy' translation leaves sortType and
                // the list unchanged.
                if(!playerSortByList.get(i).equalsIgnoreCase(transMap.get("sortBy"))) {
                    sortType = playerSortByList.get(i);
                    filterAndSortList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });





    }

    private Observable<String> getStatsPlayerListObservable() {

        // Reads the stored "gamedayId", or an empty string if none was saved.
        String leagueId = pref.getString("gamedayId", "");

        StatsApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().getServicebaseurl()).create(StatsApiInterface.class);
        String buster =  CacheBurster.getInstance().getStatsTimeCache();
        // The request also carries the app language and a value from CacheBurster's stats cache
        // time.
        Observable<String> statisticsObservable =  apiService.getStatsPlayerListData("1",leagueId,GlobalApplication.LANGUAGE,buster);

        return statisticsObservable;
    }

    /**
     * Refills the shared list in place from StatsDataAccess for the current skill index and sort
     * type, then updates the value column and its header before notifying the adapter.
     */
    private void filterAndSortList(){
        statsPlayerInfoArrayList.clear();
        statsPlayerInfoArrayList.addAll(StatsDataAccess.getInstance().getPlayerListBySkills(filterPosition,sortType));
        // Sorting by price shows the 'totalScore' label, so the header and the value column show
        // score while the price column already shows price. Later filter changes still sort by price.
        if(sortType.equalsIgnoreCase(transMap.get("price"))){
            statsPlayerListAdapter.setSortType(transMap.get("totalScore"));
            txt_selected.setText(transMap.get("totalScore"));
        }else {
            statsPlayerListAdapter.setSortType(sortType);
            txt_selected.setText(getSelectedTabValue(sortType));
        }
        statsPlayerListAdapter.notifyDataSetChanged();
        // Jumps back to the first row so the top of the newly sorted list is visible; an empty
        // list is not scrolled.
        if(statsPlayerInfoArrayList!=null&&statsPlayerInfoArrayList.size()>0) {
            rv_stats_player_list.scrollToPosition(0);
        }

    }

    /**
     * Linear, case-insensitive search of playerSortByList for sortType; no match returns 0, and
     * any exception, such as a null sortType, also leaves 0.
     */
    private int getPositionFromSortByList(){
        int position = 0;
        try {
            for (int i = 0; i < playerSortByList.size(); i++) {
                if (sortType.equalsIgnoreCase(playerSortByList.get(i))) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Maps a sort label to the header shown above the value column, often a short form: a
     * 'totalpoints' match gives 'totalPointsSh', while 'price' and 'assists' return their own
     * labels; null or no match gives 'score'.
     */
    private String getSelectedTabValue(String sortType){
        if (sortType != null) {
            if (sortType.equalsIgnoreCase(transMap.get("price"))) {
                return transMap.get("price");
            } else if (sortType.equalsIgnoreCase(transMap.get("totalScore"))) {
                return transMap.get("totalScore");
            } else if (sortType.equalsIgnoreCase(transMap.get("totalpoints"))) {
                return transMap.get("totalPointsSh");
            } else if (sortType.equalsIgnoreCase(transMap.get("goalScored"))) {
                return transMap.get("goalScoredSh");
            } else if (sortType.equalsIgnoreCase(transMap.get("assists"))) {
                return transMap.get("assists");
            } else if (sortType.equalsIgnoreCase(transMap.get("selectedByPer"))) {
                return transMap.get("selectedByPerSh");
            } else if (sortType.equalsIgnoreCase(transMap.get("cleanSheets"))) {
                return transMap.get("cleanSheetsSh");
            } else if (sortType.equalsIgnoreCase(transMap.get("goalConceded"))) {
                return transMap.get("goalConcededSh");
            }else if (sortType.equalsIgnoreCase(transMap.get("goalSaved"))) {
                return transMap.get("goalSaved");
            }else if (sortType.equalsIgnoreCase(transMap.get("mcValuePlayer"))) {
                return transMap.get("mostValuableSh");
            }else if (sortType.equalsIgnoreCase(transMap.get("rd"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+" "+transMap.get("pts"))) {
                return transMap.get("r"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId);
            } else {
                return transMap.get("score");
            }
        }
        return transMap.get("score");
    }
}
