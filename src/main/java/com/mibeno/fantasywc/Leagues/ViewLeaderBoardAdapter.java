/*
 * Shows a league leaderboard in a ListView, one row per Player in a list the caller owns. A row
 * whose type is 1001 is drawn as an ellipsis row, and tapping it calls the listener. Every other
 * row shows rank, name, team, points and a trend icon. The optType string picks which points field
 * fills the main column and whether the current-gameday column is shown. Both it and the selected
 * gameday id can be changed with setters between refreshes. A row belongs to the current user when
 * its GUID matches the "GUID" preference. In classic mode, tapping a row opens
 * LeaguesPlayerPointsActivity for that player.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class ViewLeaderBoardAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list is stored as is, not copied, so the caller's later changes to it decide
     * what getCount and getView see.
     */
    ArrayList<ViewLeaderboardDataInfo.Player> playerArrayList;
    /**
     * Field initializers run before the constructor body, so pref is already set when the
     * constructor reads "GUID" from it.
     */
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    String guid;
    OnEllipsisClickListener onEllipsisClickListener;
    MyTransMap transMap;
    /**
     * Expected values are "1", "2" or "3". Any other value leaves the points text, font and
     * current-gameday visibility as a recycled row last had them.
     */
    String optType;
    private final String gameDayID;
    /**
     * This is null until setSelectedGameDayId is called, and it is sent as the "GameDayId" extra
     * when a classic row is tapped.
     */
    private String selectedGameDayId;
    String memberInfo = "";

    public void setOptType(String tempOptType) {
        optType = tempOptType;
    }

    /**
     * These flags decide what a tap on a normal row does. Classic mode takes priority when both
     * are true.
     */
    boolean isFromClassic, isDailyClhallenges;

    public ViewLeaderBoardAdapter(Context context, OnEllipsisClickListener onEllipsisClickListener, ArrayList<ViewLeaderboardDataInfo.Player> tempPlayerArrayList, String tempOptType, boolean isFromClassic, boolean isDailyClhallenges) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.playerArrayList = tempPlayerArrayList;
        // When no GUID is stored this is empty, so only rows whose GUID is also empty are styled
        // as the current user.
        this.guid = pref.getString("GUID", "");
        this.onEllipsisClickListener = onEllipsisClickListener;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        optType = tempOptType;
        this.isFromClassic = isFromClassic;
        this.isDailyClhallenges = isDailyClhallenges;
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        // This is read once, from the "dailyGamedayId" key, when the adapter is built.
        gameDayID = prefs.getString("dailyGamedayId", "");
    }

    public void setSelectedGameDayId(String gameDayId) {
        selectedGameDayId = gameDayId;
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list gives zero rows.
        return playerArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from playerArrayList by position, so this returns no Player
        // object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Any exception while binding is printed. A fresh, unfilled points row is then returned,
        // so the ListView still gets a view for that position.
        try {

            ViewLeaderboardDataInfo.Player data = playerArrayList.get(position);
            // Type 1001 marks the ellipsis placeholder row. Every other type value uses the normal
            // points layout.
            if (data.type == 1001) {
                view = getViewForEllipsisPlayer(view, data, viewGroup);
            } else {
                view = getViewForNormalPlayer(view, data, viewGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view = inflater.inflate(R.layout.viewleaderboard_points_listitem, viewGroup, false);
        }

        return view;
    }


    private View getViewForEllipsisPlayer(View view, ViewLeaderboardDataInfo.Player data, ViewGroup viewGroup) {
        // A recycled view is reused only when the type stored in its ViewHolder tag equals the
        // row's type. For example, a points view offered for a 1001 row is replaced by a new
        // ellipsis view. Both layouts set a ViewHolder tag, so the cast succeeds either way.
        if (view == null) {
            view = createHolderSetViewEllipsis(data, viewGroup);
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.type != data.type) {
                view = createHolderSetViewEllipsis(data, viewGroup);
            }
        }


        return view;
    }

    private View createHolderSetViewEllipsis(final ViewLeaderboardDataInfo.Player data, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        holder.type = data.type;
        View view = inflater.inflate(R.layout.viewleaderboard_ellipsis, viewGroup, false);
        // The listener is called when the ellipsis row is tapped, so it must be non-null by then.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEllipsisClickListener.onEllipsisClick();
            }
        });
        view.setTag(holder);
        return view;
    }

    /**
     * This reuses or inflates a points row, caching its child views in a ViewHolder, and then
     * rebinds every field from data. All fields are rebound because a recycled view still shows
     * the previous player's values.
     */
    private View getViewForNormalPlayer(View view, final ViewLeaderboardDataInfo.Player data, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child lookups and base fonts are done only when a view is inflated. Later binds reuse
        // the cached references in the holder.
        if (view == null) {
            holder = new ViewHolder();
            holder.type = data.type;
            view = inflater.inflate(R.layout.viewleaderboard_points_listitem, viewGroup, false);
            holder.txt_Rank = (TextView) view.findViewById(R.id.txt_Rank);
            holder.txt_Name = (TextView) view.findViewById(R.id.txt_Name);
            holder.txt_teamName = (TextView) view.findViewById(R.id.txt_teamName);
            holder.txt_MDx = (TextView) view.findViewById(R.id.txt_MDx);
            holder.txt_overall = (TextView) view.findViewById(R.id.txt_overall);
            holder.rel_player = (RelativeLayout) view.findViewById(R.id.rel_player);
            holder.txt_Rank.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            holder.txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.lly_row = (LinearLayout) view.findViewById(R.id.lly_row);
            holder.img_trend = (ImageView) view.findViewById(R.id.img_trend);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled view of another type, such as an ellipsis row, has no cached child views,
            // so a points layout is inflated just as in the null case.
            if (holder.type != data.type) {
                holder = new ViewHolder();
                holder.type = data.type;
                view = inflater.inflate(R.layout.viewleaderboard_points_listitem, viewGroup, false);
                holder.txt_Rank = (TextView) view.findViewById(R.id.txt_Rank);
                holder.txt_Name = (TextView) view.findViewById(R.id.txt_Name);
                holder.txt_teamName = (TextView) view.findViewById(R.id.txt_teamName);
                holder.txt_MDx = (TextView) view.findViewById(R.id.txt_MDx);
                holder.txt_overall = (TextView) view.findViewById(R.id.txt_overall);
                holder.rel_player = (RelativeLayout) view.findViewById(R.id.rel_player);
                holder.txt_Rank.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                holder.txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                holder.txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                holder.txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                holder.lly_row = (LinearLayout) view.findViewById(R.id.lly_row);
                holder.img_trend = (ImageView) view.findViewById(R.id.img_trend);
                view.setTag(holder);
            }
        }
        // A Rank that Utils.isStringOkToUse rejects is shown as "-".
        holder.txt_Rank.setText(!Utils.isStringOkToUse(data.Rank) ? "-" : data.Rank);
        // The current user's row shows the translated "you" label and the highlighted background.
        // data.GUID must be non-null, or the exception drops the row to getView's fallback.
        if (data.GUID.equalsIgnoreCase(guid)) {
            holder.txt_Name.setText(transMap.get("you"));
            holder.txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.lly_row.setBackgroundColor(ContextCompat.getColor(context, R.color.league_listitem_selected));
        } else {
            // An empty FullName shows "-".
            holder.txt_Name.setText(data.FullName.equalsIgnoreCase("") ? "-" : data.FullName);
            holder.txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            // Only an IsGrayed value of exactly "" gets the grey background. For example, IsGrayed
            // "1" leaves the row transparent. The background is set on every bind, so a recycled
            // view never keeps its last row's color.
            if ("".equalsIgnoreCase(data.IsGrayed)) {
                holder.lly_row.setBackgroundColor(ContextCompat.getColor(context, R.color.league_relaunch_unselected));
            } else {
                holder.lly_row.setBackgroundColor(Color.TRANSPARENT);
            }


        }

        holder.txt_teamName.setText(data.TeamName);
        // For optType "2" the main column shows GamedayPoints, and for "1" or "3" it shows
        // OverallPoints. Unusable values show "-".
        if (optType.equalsIgnoreCase("2")) {
            holder.txt_overall.setText(!Utils.isStringOkToUse(data.GamedayPoints) ? "-" : data.GamedayPoints);
        } else if (optType.equalsIgnoreCase("1")) {
            holder.txt_overall.setText(!Utils.isStringOkToUse(data.OverallPoints) ? "-" : data.OverallPoints);
        } else if (optType.equalsIgnoreCase("3")) {
            holder.txt_overall.setText(!Utils.isStringOkToUse(data.OverallPoints) ? "-" : data.OverallPoints);
        }

        // The current-gameday column is visible only for optType "1". It is hidden with GONE for
        // "2" and "3", so it takes up no space.
        if (optType.equalsIgnoreCase("1")) {
            holder.txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.txt_MDx.setVisibility(View.VISIBLE);
        } else if (optType.equalsIgnoreCase("2") || optType.equalsIgnoreCase("3")) {
            holder.txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            holder.txt_MDx.setVisibility(View.GONE);
        }

        // The text is set even when the column is hidden, so it is already correct if optType
        // later switches to "1".
        if (!Utils.isStringOkToUse(data.CurrentGamedayPoints)) {
            holder.txt_MDx.setText("-");
        } else {
            holder.txt_MDx.setText(data.CurrentGamedayPoints);
        }
        // Trend "0" clears the icon, "1" shows equal, "2" shows the green arrow and "3" shows the
        // red arrow. Any other value leaves the background a recycled view last had.
        if (data.Trend.equalsIgnoreCase("0")) {
            holder.img_trend.setBackgroundColor(Color.TRANSPARENT);
        } else if (data.Trend.equalsIgnoreCase("1")) {
            holder.img_trend.setBackgroundResource(R.drawable.equalto);
        } else if (data.Trend.equalsIgnoreCase("2")) {
            holder.img_trend.setBackgroundResource(R.drawable.green_arrow);
        } else if (data.Trend.equalsIgnoreCase("3")) {
            holder.img_trend.setBackgroundResource(R.drawable.red_arrow);
        }
        // This single field is overwritten on every bind, so it holds the MemberInfo of whichever
        // row was bound last.
        memberInfo = data.MemberInfo;
        // A new listener is set on each bind, so a tap always uses the Player captured for this
        // bind and not one from an earlier bind of the recycled view.
        holder.rel_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromClassic) {
                    // The points screen opens only when OverallPoints is not "null", "-" or empty.
                    // For example, a player showing "-" does nothing when tapped.
                    if (data != null && !data.OverallPoints.equalsIgnoreCase("null") && !data.OverallPoints.equalsIgnoreCase("-") && !data.OverallPoints.equalsIgnoreCase("")) {
                        Intent myPointsIntent = new Intent(context, LeaguesPlayerPointsActivity.class);
                        myPointsIntent.putExtra("playerMemberInfo", data.GUID);
                        myPointsIntent.putExtra("playerName", data.FullName);
                        myPointsIntent.putExtra("playerTeamName", data.TeamName);
                        myPointsIntent.putExtra("UserId", data.UserId);
                        myPointsIntent.putExtra("UserTeamId", data.UserTeamId);
                        // This is the value last set through setSelectedGameDayId, or null if it
                        // was never called.
                        myPointsIntent.putExtra("GameDayId", selectedGameDayId);
                        context.startActivity(myPointsIntent);
                    }
                } else if (isDailyClhallenges) {
                    if (!data.GUID.equalsIgnoreCase(guid)) {
                    }
                }
            }
        });
        return view;
    }


    /**
     * The holder caches a points row's child views. type records which layout the view was
     * inflated from, so recycling can spot a mismatch. Ellipsis rows fill in type only.
     */
    public class ViewHolder {
        TextView txt_Rank, txt_Name, txt_teamName, txt_overall, txt_MDx;
        ImageView img_trend;
        LinearLayout lly_myLeague_playerInfo;
        RelativeLayout rel_player;
        LinearLayout lly_row;
        int type;
    }

}
