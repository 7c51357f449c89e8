/*
 * Turns each MenuObject into a drawer row with its name, an icon picked by its code, and a click
 * handler that starts the matching screen. The list is shared with the caller, which fills it and
 * calls notifyDataSetChanged. Clicks are matched on the code ignoring case, while icon lookup is
 * case-sensitive. Logout ends the session, resets the fixtures cache key and the selected section
 * index, starts GetStartedActivity in a new cleared task, and finishes the host, so the context
 * passed in must be an Activity. Some codes, such as "htp", "chat", "stats", "more" and "newshub",
 * do nothing when tapped.
 */
package com.mibeno.fantasywc.SlidingMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.Leagues.LeagueHomeInTourActivity;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.StaticPages.PrizesActivity;
import com.mibeno.fantasywc.StaticPages.RulesNFaqActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.badges.BadgesActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.SettingsActivity;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.login.LoginConstants;
import com.mibeno.fantasywc.login.LoginFifaActivity;
import com.mibeno.fantasywc.statistics.StatsActivity;
import com.mibeno.fantasywc.teamselection.ManageTeamActivity;

import java.util.ArrayList;

/**
 * To create list of sliding menu data
 */
public class CustomSlidingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MenuObject> arrayList;
    private MyTransMap transMap;

    /**
     * The list is held by reference, so the caller's changes show up here once notified. The
     * context inflates rows, starts activities and is cast to Activity on logout.
     */
    public CustomSlidingRecyclerAdapter(final ArrayList<MenuObject> arrayList, Context context) {
        this.context = context;
        this.arrayList = arrayList;

        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sliding_menu_child_item, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new CustomSlidingListItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        CustomSlidingListItemViewHolder slidingListItemViewHolder = (CustomSlidingListItemViewHolder) viewHolder;

        final MenuObject menuObject = arrayList.get(position);
        slidingListItemViewHolder.textTitle.setText(menuObject.Name);

        String baseUrl = GlobalApplication.getInstance().getBaseurl();
        String imageUrl = baseUrl + "/appspecs/images/" + menuObject.Code + ".png";
        if (menuObject.Code.equalsIgnoreCase("daily_more") && !menuObject.Code.equalsIgnoreCase("more")) {

        }
        // Stays -1 if the lookup throws, so the row falls back to having no icon.
        int menuiconid = -1;
        try {
            menuiconid = getMenuIconForMenuId(menuObject.Code);
        } catch (Exception e) {
        }

        // -1 means no icon for this code, and the icon's background is then cleared.
        if (menuiconid != -1) {
            // Example: the code "Home" misses the case-sensitive switch and gets no icon, yet
            // still opens HomeActivity, because click matching ignores case.
            slidingListItemViewHolder.menuitem_icon.setBackgroundResource(menuiconid);
        } else {
            // Clearing is required because holders are recycled; without it a row with no icon
            // could keep the previous item's image.
            slidingListItemViewHolder.menuitem_icon.setBackgroundResource(0);
        }

        // A fresh listener is set on every bind, so a recycled row acts on its new MenuObject.
        slidingListItemViewHolder.lly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String groupCode = menuObject.Code;
                if (groupCode.equalsIgnoreCase("settings")) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("htp")) {

                } else if (groupCode.equalsIgnoreCase("prizes")) {
                    Intent intent = new Intent(context, PrizesActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("faq")) {
                    Intent intent = new Intent(context, RulesNFaqActivity.class);
                    // "faq" and "menuQuestionTitle" open the same activity; only this flag tells
                    // them apart, true here and false below.
                    intent.putExtra("forRules", true);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("menuQuestionTitle")) {
                    Intent intent = new Intent(context, RulesNFaqActivity.class);
                    intent.putExtra("forRules", false);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("myteam")) {
                    Intent intent = new Intent(context, ManageTeamActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("leagues")) {
                    Intent intent = new Intent(context, LeagueHomeInTourActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("chat")) {

                } else if (groupCode.equalsIgnoreCase("stats")) {

                } else if (groupCode.equalsIgnoreCase("more")) {

                } else if (groupCode.equalsIgnoreCase("home")) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("newshub")) {

                }
                else if (groupCode.equalsIgnoreCase("player_stats")) {
                    Intent intent = new Intent(context, StatsActivity.class);
                    context.startActivity(intent);
                }
                else if (groupCode.equalsIgnoreCase("badges")) {
                    Intent intent = new Intent(context, BadgesActivity.class);
                    context.startActivity(intent);
                } else if (groupCode.equalsIgnoreCase("login")) {
                    Intent startIntent = new Intent(context, LoginFifaActivity.class);
                    // The request code 1000 is passed as an extra to the login screen. NEW_TASK
                    // allows starting it from a non-Activity context.
                    startIntent.putExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 1000);
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startIntent);
                } else if (groupCode.equalsIgnoreCase("logout")) {
                    // Session teardown runs before navigation. The cache key becomes the current
                    // time in milliseconds as a string, so each logout stores a fresh value, and
                    // the menu selection returns to index 0.
                    SettingsActivity.logout();
                    GlobalApplication.getInstance().setTimeCacheKeyFantFixtures(System.currentTimeMillis() + "");
                    GlobalApplication.getInstance().menuSelectedSectionIndex = 0;
                    Intent intent = new Intent(context, GetStartedActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The flags clear the whole task, and the host is finished right after, so
                    // Back cannot return to the logged-in screens.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reflects the shared list's current size, which is why the caller must notify after
        // refilling it.
        return arrayList.size();
    }


    /**
     * Caches the row's views once, so binding does not repeat the view lookups.
     */
    public class CustomSlidingListItemViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        ImageView menuitem_icon;
        LinearLayout lly_main;

        public CustomSlidingListItemViewHolder(final View itemView) {
            super(itemView);
            menuitem_icon = (ImageView) itemView.findViewById(R.id.menuitem_icon);
            textTitle = (TextView) itemView.findViewById(R.id.textTitle);
            lly_main = (LinearLayout) itemView.findViewById(R.id.lly_main);
            // The font is set once when the holder is created, not on every bind.
            setTypeFace(itemView.getContext());
        }

        private void setTypeFace(Context context) {
            textTitle.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        }
    }

    /**
     * Maps a code to a drawable by exact, case-sensitive match and returns -1 for unknown codes.
     * "home" and "newshub" share an icon, as do "login" and "logout". Every case overwrites the
     * starting value, so unknown codes never fall back to menu_home.
     */
    private int getMenuIconForMenuId(String menuId) {

        int iconId = R.drawable.menu_home;
        switch (menuId) {

            case "home":
            case "newshub":
                iconId = R.drawable.menu_home;
                break;
            case "myteam":
                iconId = R.drawable.menu_myteam;
                break;
            case "leagues":
                iconId = R.drawable.menu_leagues;
                break;
            case "prizes":
                iconId = R.drawable.menu_prizes;
                break;
            case "player_stats":
                iconId = R.drawable.menu_stats;
                break;
            case "faq":
                iconId = R.drawable.menu_rules;
                break;
            case "settings":
                iconId = R.drawable.setting;
                break;
            case "badges":
                iconId = R.drawable.badges;
                break;
            case "login":
                iconId = R.drawable.login;
                break;
            case "menuQuestionTitle":
                iconId = R.drawable.faqs;
                break;
            case "logout":
                iconId = R.drawable.login;
                break;

            default:
                iconId = -1;
        }
        return iconId;
    }
}
