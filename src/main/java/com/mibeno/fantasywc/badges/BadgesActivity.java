/*
 * Shows the badge grid screen inside the sliding-menu host. It inflates its layout into the
 * content container, styles the header, then loads badges in two chained network calls. The full
 * badge list is fetched first and parsed into the list the adapter already holds. Only after that
 * list arrives is the user's badge list fetched, matched against it by id, and the grid sorted
 * with achieved badges first. A loading dialog shown in onCreate is hidden when either call fails
 * or the second call delivers a non-null response, and both subscriptions share one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.mibeno.fantasywc.badges;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.GridSpacingItemDecoration;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.connectivity.RConnectivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BadgesActivity extends CustomSlidingMenuActivity {

    Context context;
    ProgressDialog dialog;
    View container;
    /**
     * The adapter holds this single list instance. It is cleared and refilled in place, so the
     * adapter sees new data after notifyDataSetChanged without being rebuilt.
     */
    ArrayList<BadgesDataModel> badgesDataModelArrayList;
    BadgeListAdapter badgeListAdapter;
    RelativeLayout rel_menuBtn, rly_noti,rlychat,rlyfixt;
    ImageView img_menuBtn, img_masscot;
    TextView tv_headertxt;
    MyTransMap transMap;
    LinearLayout lly_banner;
    RecyclerView rv_badges_list;

    SharedPreferences preferences;
    /**
     * Holds both request subscriptions so that onDestroy can cancel any that are still running.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.setContext(this.getApplicationContext());
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns contentContainer itself with the badges layout
        // inside it, and every view is then looked up through it.
        container = (LayoutInflater.from(this).inflate(R.layout.activity_badges, contentContainer, true));
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.league_black));
        }
        context = this;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        preferences = GlobalApplication.getInstance().getAppPreferences();
        // The dialog is shown before any request starts. It is hidden in the request callbacks or
        // in onDestroy.
        dialog = CommonUtils.showLoadingDialog(context);
        AppAnalyticsAdobeViewEvents.INSTANCE.trackBadgesLanding();
        // init must run before the request, because the callbacks write into the adapter and
        // header view that init sets up.
        init();
        setTypeface();
        setTranslations();
        getBadgeListDataFromApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so init has already created the adapter by this
        // point.
        badgeListAdapter.setShareEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending callbacks from touching views or the dialog after the
        // activity is torn down.
        disposables.dispose();
        CommonUtils.HideLoadingDialog(dialog);
        super.onDestroy();
    }

    private void init() {
        rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
        img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
        tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
        rly_noti = (RelativeLayout) container.findViewById(R.id.rly_noti);
        img_masscot = (ImageView) container.findViewById(R.id.img_masscot);
        rlychat=(RelativeLayout) container.findViewById(R.id.rlychat);
        rlyfixt=(RelativeLayout) container.findViewById(R.id.rlyfixt);
        lly_banner = (LinearLayout) container.findViewById(R.id.lly_banner);
        rv_badges_list = (RecyclerView) container.findViewById(R.id.rv_badges_list);

        // Of the header items, only the menu button is shown here; the notification, mascot, chat
        // and fixtures items are hidden.
        rel_menuBtn.setVisibility(View.VISIBLE);
        img_menuBtn.setImageResource(R.drawable.menu_icon);
        rly_noti.setVisibility(View.GONE);
        img_masscot.setVisibility(View.GONE);
        rlychat.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);

        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenuButton();
            }
        });

        badgesDataModelArrayList = new ArrayList<>();
        badgeListAdapter = new BadgeListAdapter(badgesDataModelArrayList, context);
        // The grid has three columns. The spacing decoration is given the same span count of 3 and
        // 8dp converted to pixels, so the two values must change together.
        rv_badges_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_badges_list.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dpToPx(8, context), true));
        rv_badges_list.setAdapter(badgeListAdapter);

        Utils.setUpAdds(lly_banner, this);
    }

    private void setTypeface() {
        tv_headertxt.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
    }

    private void setTranslations() {
        // This sets only the plain title. The user callback later replaces it with the achieved
        // count.
        tv_headertxt.setText(transMap.get("badges"));
    }

    private void getBadgeListDataFromApi() {
        // The request runs on the IO scheduler and results are delivered on the main thread,
        // because onNext changes the adapter's list.
        disposables.add(getBadgeListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        if (response != null) {
                            // The list is cleared before adding, so a repeated delivery replaces
                            // entries instead of duplicating them. The user call starts only here,
                            // so it always sees the full list.
                            badgesDataModelArrayList.clear();
                            badgesDataModelArrayList.addAll(BadgesDataAccess.getInstance().parseBadgeList(response));
                            getUserBadgeListDataFromApi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here ends the chain: the user list is never requested and the
                        // grid stays empty.
                        CommonUtils.HideLoadingDialog(dialog);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void getUserBadgeListDataFromApi() {
        disposables.add(getUserBadgeListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        if (response != null) {
                            // user_count is the number of entries in the user response, not the
                            // number of matched badges. It stays 0 when that list is empty.
                            int user_count = 0;
                            ArrayList<BadgesDataModel> userArrayList = BadgesDataAccess.getInstance().parseBadgeList(response);
                            if (userArrayList != null && userArrayList.size() > 0) {
                                user_count = userArrayList.size();
                                // Matching badges are marked achieved in place. The returned list
                                // is the same object, so the result is not reassigned.
                                BadgesDataAccess.getInstance().mapBadgeListWithUserBadgeData(badgesDataModelArrayList, userArrayList);
                                // achieved badges first
                                Collections.sort(badgesDataModelArrayList, new Comparator<BadgesDataModel>() {
                                    @Override
                                    public int compare(BadgesDataModel badgesDataModel, BadgesDataModel t1) {
                                        // Collections.sort is stable, so each group keeps the
                                        // server's order. For example, A (not achieved), B
                                        // (achieved), C (not achieved), D (achieved) becomes B, D,
                                        // A, C.
                                        boolean b1 = badgesDataModel.getIsAchieved();
                                        boolean b2 = t1.getIsAchieved();
                                        if (b1 == b2) {
                                            return 0;
                                        }
                                        else if (b1) {
                                            return -1;
                                        }
                                        else {
                                            return 1;
                                        }
                                    }
                                });
                            }
                            badgeListAdapter.notifyDataSetChanged();
                            // For example, with the translation "Badges", 3 user entries and 12
                            // badges, the header reads "BADGES: 3/12".
                            tv_headertxt.setText(transMap.get("badges").toUpperCase() + ": " + user_count + "/" + badgesDataModelArrayList.size());
                            CommonUtils.HideLoadingDialog(dialog);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid still shows the unsorted full list from the first
                        // call, and the header keeps its plain title.
                        badgeListAdapter.notifyDataSetChanged();
                        CommonUtils.HideLoadingDialog(dialog);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private Observable<String> getBadgeListObservable() {
        // A new client and service proxy are built for each call, using the base URL current at
        // that moment.
        BadgeApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().getServicebaseurl()).create(BadgeApiInterface.class);
        Observable<String> badgeListObservable = apiService.getBadgeList("1");
        return badgeListObservable;
    }

    private Observable<String> getUserBadgeListObservable() {
        String guid = preferences.getString("GUID", "");
        // The two stored values are joined with a semicolon and passed as the cookies argument,
        // along with the stored GUID.
        String cookies = preferences.getString("FIFA_007", "") + ";" + preferences.getString("FIFA_RAW", "");

        BadgeApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().getServicebaseurl()).create(BadgeApiInterface.class);
        // The cache-buster argument is either the stored after-point-calculation timestamp or
        // "default" once more than five minutes have passed; see CacheBurster.
        Observable<String> userBadgeListObservable = apiService.getUserBadgeList(cookies, guid, "1", CacheBurster.getInstance().getAfterPointCalTimeCache());
        return userBadgeListObservable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a result Intent is handled. The target app's name is logged,
        // and then the Intent is launched.
        if (requestCode==100 && data!=null) {
            String appName = Utils.getApplicationNameFromPackage(data.getComponent().getPackageName());
            AppAnalyticsAdobeViewEvents.INSTANCE.trackBadgesPopupAction(appName);
            startActivity(data);
        }
    }
}
