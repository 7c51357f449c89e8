/*
 * Builds the screen that hosts the slide-out navigation drawer. onCreate loads the preferences and
 * translations, then initSlidingMenu finds the drawer views and fills the adapter's list from the
 * menu data held by GlobalApplication. Entries are filtered by the stored team name and GUID and
 * by public-league availability, and a login or logout entry is appended. toggleMenuButton, wired
 * to the close image, opens or shuts the drawer. prefs and transMap must be set before setupUI
 * runs, because the filter reads prefs and the login and logout builders read transMap.
 */
package com.mibeno.fantasywc.SlidingMenu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.CommonMethodActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.teamselection.CustomFontHelper;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.util.ArrayList;
import java.util.List;

public class CustomSlidingMenuActivity extends CommonMethodActivity {

    public static final String url = "";

    public FrameLayout drawer_container;
    public DrawerLayout drawerLayout;
    RecyclerView rv_menu_list;
    TextView tv_sliding_header, tv_sliding_header1;
    public ImageView img_menu_close;

    ArrayList<MenuObject> menuObjectArrayList;
    CustomSlidingRecyclerAdapter customSlidingRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_layout);
        // Must come before setupUI, because initSlidingMenu reads "TeamName" and "GUID" from
        // prefs.
        prefs = GlobalApplication.getInstance().getAppPreferences();
        // Needed before setupUI, since the login and logout entries take their names from
        // transMap.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        setupUI();

        // The header views are only looked up inside initSlidingMenu, so this styling must follow
        // setupUI or the fields are still null.
        CustomFontHelper.getInstance().setSuperScriptext(tv_sliding_header);
        tv_sliding_header.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        tv_sliding_header1.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());

        img_menu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenuButton();
            }
        });
    }

    public void setupUI() {
        initSlidingMenu();
    }

    /**
     * Keeps the drawer shut and stops swipe-opening. It relies on drawerLayout, so initSlidingMenu
     * must have run first.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void initSlidingMenu() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_parent);
        drawer_container = (FrameLayout) findViewById(R.id.drawer_container);

        rv_menu_list = (RecyclerView) findViewById(R.id.rv_menu_list);
        // The adapter keeps a reference to this very list, so later changes must clear and refill
        // it rather than assign a new list.
        menuObjectArrayList = new ArrayList<MenuObject>();
        customSlidingRecyclerAdapter = new CustomSlidingRecyclerAdapter(menuObjectArrayList, this);
        rv_menu_list.setAdapter(customSlidingRecyclerAdapter);

        tv_sliding_header = (TextView) findViewById(R.id.tv_sliding_header);
        tv_sliding_header1 = (TextView) findViewById(R.id.tv_sliding_header1);
        img_menu_close = (ImageView) findViewById(R.id.img_menu_close);

        // Collects every entry except "more", before the visibility filter is applied.
        slidingMenuData = new ArrayList<MenuObject>();
        ArrayList<MenuObject> newdata = getMenuDataFromGlobalApp();
        menuObjectArrayList.clear();
        // Missing keys read as empty strings, which the filter below treats as no team and no
        // login.
        final String teamName = prefs.getString("TeamName", "");
        final String guid = prefs.getString("GUID", "");
        // With null or empty menu data the list stays empty, and no login or logout entry is
        // added.
        if (newdata != null && !newdata.isEmpty()) {
            for (int i = 0; i < newdata.size(); i++) {
                MenuObject menuObject = newdata.get(i);
                // "more" entries are dropped in any letter case and land in neither list.
                if (!menuObject.Code.equalsIgnoreCase("more")) {

                    slidingMenuData.add(menuObject);
                    // Skip items that need a team or a login, the news hub, and stats when no public league is available
                    if (((teamName.isEmpty())
                            && ("myteam".equalsIgnoreCase(menuObject.Code)
                            || "leagues".equalsIgnoreCase(menuObject.Code)
                            || "badges".equalsIgnoreCase(menuObject.Code)))
                            || (("".equalsIgnoreCase(guid)) && ("badges".equalsIgnoreCase(menuObject.Code)))
                            || ((menuObject.Code.equalsIgnoreCase("newshub"))
                            || (menuObject.Code.equalsIgnoreCase("player_stats") && !("yes".equalsIgnoreCase(UpcomingFixturesDataAccess.getInstance().isPublicLeagueAvailable)))
                            || (("".equalsIgnoreCase(guid)) && ("settings".equalsIgnoreCase(menuObject.Code))))) {

                    } else {
                        // Example: with TeamName "Lions" and an empty GUID, "myteam" and "leagues"
                        // are added, but "badges" and "settings" are skipped; "newshub" is never
                        // added.
                        menuObjectArrayList.add(newdata.get(i));
                    }
                }
            }
            // The login entry (no GUID stored) or the logout entry goes last, when the menu data
            // had at least one entry.
            if ((guid.equalsIgnoreCase(""))) {
                menuObjectArrayList.add(addLoginItemInSlidingMenu());

            } else {
                menuObjectArrayList.add(addLogoutItemInSlidingMenu());
            }

        }
        // Required because the list was filled after the adapter was attached; without it the
        // drawer can show no rows.
        customSlidingRecyclerAdapter.notifyDataSetChanged();


    }

    private List<MenuObject> slidingMenuData;

    /**
     * Hands back GlobalApplication's own list reference; initSlidingMenu only reads from it.
     */
    public ArrayList<MenuObject> getMenuDataFromGlobalApp() {
        return GlobalApplication.getInstance().menuData;
    }

    /**
     * Flips the drawer state, so the close image also opens the drawer if it is shut.
     */
    public void toggleMenuButton() {
        if (drawerLayout.isDrawerOpen(drawer_container)) {
            drawerLayout.closeDrawer(drawer_container);
        } else {
            drawerLayout.openDrawer(drawer_container);
        }
    }

    private SharedPreferences prefs;
    MyTransMap transMap;
    int pos;

    /**
     * The adapter routes on Code "login" to start the login screen; the label comes from the
     * "login" translation key.
     */
    private MenuObject addLoginItemInSlidingMenu() {
        MenuObject menuObject = new MenuObject();
        menuObject.Name = transMap.get("login");
        menuObject.Code = "login";
        menuObject.OnLoginOnly = false;
        menuObject.OnIOS = true;
        menuObject.IOSTabBar = true;
        menuObject.OnAndroid = true;
        menuObject.OnMobile = true;
        menuObject.OnWeb = true;
        menuObject.IsGameLink = true;
        menuObject.IsDisabled = true;
        menuObject.Description = "";
        return menuObject;
    }

    /**
     * Matches Code "logout" in the adapter, which ends the session; the label comes from the
     * "logout" translation key.
     */
    private MenuObject addLogoutItemInSlidingMenu() {
        MenuObject menuObject = new MenuObject();
        menuObject.Name = transMap.get("logout");
        menuObject.Code = "logout";
        menuObject.OnLoginOnly = false;
        menuObject.OnIOS = true;
        menuObject.IOSTabBar = true;
        menuObject.OnAndroid = true;
        menuObject.OnMobile = true;
        menuObject.OnWeb = true;
        menuObject.IsGameLink = true;
        menuObject.IsDisabled = true;
        menuObject.Description = "";
        return menuObject;
    }

}
