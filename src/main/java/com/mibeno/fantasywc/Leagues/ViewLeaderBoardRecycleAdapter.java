/*
 * Shows the same league leaderboard as a RecyclerView, with one row per Player in a list the
 * caller owns. getItemViewType maps type 1001 to the ellipsis layout and every other type to the
 * points layout. onBindViewHolder looks up the child views on every bind instead of caching them.
 * Compared with the ListView adapter, optType "3" shows PhasePoints, only IsGrayed "1" greys a
 * row, and the tap check uses Rank. The current user's row matches the "GUID" preference. A
 * classic-mode tap opens LeaguesPlayerPointsActivity with the selected gameday id.
 */
package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ViewLeaderBoardRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<ViewLeaderboardDataInfo.Player> playerArrayList;
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    String guid;
    OnEllipsisClickListener onEllipsisClickListener;
    MyTransMap transMap;
    String optType;
    /**
     * onCreateViewHolder and onBindViewHolder compare against the literal 1, which equals
     * TYPE_Ellipse, so the two must stay the same.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_Ellipse = 1;
    private final String gameDayID;
    private String selectedGameDayId;
    String memberInfo = "";

    public void setOptType(String tempOptType) {
        optType = tempOptType;
    }

    boolean isFromClassic, isDailyClhallenges;

    public ViewLeaderBoardRecycleAdapter(Context context, OnEllipsisClickListener onEllipsisClickListener, ArrayList<ViewLeaderboardDataInfo.Player> tempPlayerArrayList, String tempOptType, boolean isFromClassic, boolean isDailyClhallenges) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.playerArrayList = tempPlayerArrayList;
        this.guid = pref.getString("GUID", "");
        this.onEllipsisClickListener = onEllipsisClickListener;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        optType = tempOptType;
        this.isFromClassic = isFromClassic;
        this.isDailyClhallenges = isDailyClhallenges;
        SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
        // This is read once, from the "gamedayId" key, when the adapter is built.
        gameDayID = prefs.getString("gamedayId", "");
    }

    public void setSelectedGameDayId(String gameDayId) {
        selectedGameDayId = gameDayId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType 1 is the ellipsis layout, and any other value inflates the points layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewleaderboard_ellipsis, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewleaderboard_points_listitem, parent, false);

        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created. It keeps
        // no child references, so each bind finds its views again through itemView.
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(view) {
        };
        return vh;
    }


    @Override
    public int getItemViewType(int position) {
        // position must be in range for the list. The type is read from the Player each time, so
        // it follows changes to the list.
        ViewLeaderboardDataInfo.Player player=getItem(position);
        return player.type==1001?TYPE_Ellipse:TYPE_ITEM;
    }

    public ViewLeaderboardDataInfo.Player getItem(int position){
        return playerArrayList.get(position);
    }


    @Override
    public int getItemCount() {
        return playerArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewLeaderboardDataInfo.Player data = playerArrayList.get(position);
        // Ellipsis rows only need their click listener set, and binding stops there.
        if (getItemViewType(position)==1){
            ViewGroup vg=(ViewGroup)holder.itemView;
            vg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEllipsisClickListener.onEllipsisClick();
                }
            });
            return;
        }else {
            ViewGroup convertView = (ViewGroup)holder.itemView;

            // Child views are found on every bind because the plain holder caches none of them.
            TextView txt_Rank = (TextView) convertView.findViewById(R.id.txt_Rank);
            TextView txt_Name = (TextView) convertView.findViewById(R.id.txt_Name);
            TextView txt_teamName = (TextView) convertView.findViewById(R.id.txt_teamName);
            TextView  txt_MDx = (TextView) convertView.findViewById(R.id.txt_MDx);
            TextView txt_overall = (TextView) convertView.findViewById(R.id.txt_overall);
            RelativeLayout rel_player= (RelativeLayout) convertView.findViewById(R.id.rel_player);
            LinearLayout lly_row= (LinearLayout) convertView.findViewById(R.id.lly_row);
            ImageView img_trend = (ImageView) convertView.findViewById(R.id.img_trend);

            // Fonts are set again on every bind because a recycled view may carry fonts from its
            // previous row.
            txt_Rank.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            txt_teamName.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
            txt_Rank.setText(!Utils.isStringOkToUse(data.Rank) ? "-" : data.Rank);

            // The current user's row gets the "you" label, a semibold name and the highlighted
            // background. data.GUID must be non-null.
            if (data.GUID.equalsIgnoreCase(guid)){
                txt_Name.setText(transMap.get("you"));
                txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                lly_row.setBackgroundColor(ContextCompat.getColor(context, R.color.league_listitem_selected));
            }else{
                txt_Name.setText(data.FullName.equalsIgnoreCase("") ? "-" : data.FullName);
                // Other players' names use the regular font, which also resets a recycled view
                // that last showed the current user.
                txt_Name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                // Only IsGrayed "1" gives the grey background, and any other value is transparent.
                // IsGrayed must be non-null.
                if (data.IsGrayed.equalsIgnoreCase("1")){
                    lly_row.setBackgroundColor(ContextCompat.getColor(context, R.color.league_relaunch_unselected));
                }else{
                    lly_row.setBackgroundColor(Color.TRANSPARENT);
                }

            }

            txt_teamName.setText(data.TeamName);
            // For optType "2" the main column shows GamedayPoints, for "1" OverallPoints and for
            // "3" PhasePoints. Unusable values show "-".
            if(optType.equalsIgnoreCase("2")) {
                txt_overall.setText(!Utils.isStringOkToUse(data.GamedayPoints) ? "-" : data.GamedayPoints);
            }
            else if(optType.equalsIgnoreCase("1")) {
                txt_overall.setText(!Utils.isStringOkToUse(data.OverallPoints) ? "-" : data.OverallPoints);
            }
            else if(optType.equalsIgnoreCase("3")) {
                txt_overall.setText(!Utils.isStringOkToUse(data.PhasePoints) ? "-" : data.PhasePoints);
            }

            // The current-gameday column is visible only for optType "1". It is GONE for "2" and
            // "3".
            if(optType.equalsIgnoreCase("1")){
                txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_MDx.setVisibility(View.VISIBLE);
            }else if(optType.equalsIgnoreCase("2") || optType.equalsIgnoreCase("3")){
                txt_overall.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_MDx.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_MDx.setVisibility(View.GONE);
            }

            if (!Utils.isStringOkToUse(data.CurrentGamedayPoints)){
                txt_MDx.setText("-");
            }else{
                txt_MDx.setText(data.CurrentGamedayPoints);
            }
            // Trend "0" clears the icon, "1" shows equal, "2" shows the green arrow and "3" shows
            // the red arrow. Any other value keeps the recycled view's previous icon.
            if(data.Trend.equalsIgnoreCase("0")) {
                img_trend.setBackgroundColor(Color.TRANSPARENT);
            }else if(data.Trend.equalsIgnoreCase("1")){
                img_trend.setBackgroundResource(R.drawable.equalto);
            }else if(data.Trend.equalsIgnoreCase("2")){
                img_trend.setBackgroundResource(R.drawable.green_arrow);
            }else if(data.Trend.equalsIgnoreCase("3")){
                img_trend.setBackgroundResource(R.drawable.red_arrow);
            }
            // This single field keeps only the MemberInfo of the row bound last.
            memberInfo = data.MemberInfo;
            rel_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isFromClassic) {
                        // The points screen opens only when Rank is not "null", "-" or empty. For
                        // example, an unranked row shown as "-" ignores the tap.
                        if (data != null && !data.Rank.equalsIgnoreCase("null") && !data.Rank.equalsIgnoreCase("-") && !data.Rank.equalsIgnoreCase("")) {
                            Intent myPointsIntent = new Intent(context, LeaguesPlayerPointsActivity.class);
                            myPointsIntent.putExtra("playerMemberInfo", data.GUID);
                            myPointsIntent.putExtra("playerName", data.FullName);
                            myPointsIntent.putExtra("playerTeamName", data.TeamName);
                            myPointsIntent.putExtra("UserId", data.UserId);
                            myPointsIntent.putExtra("UserTeamId", data.UserTeamId);
                            // This is null unless setSelectedGameDayId was called before the tap.
                            myPointsIntent.putExtra("GameDayId", selectedGameDayId);
                            context.startActivity(myPointsIntent);
                        }
                    }else if(isDailyClhallenges){
                        if (!data.GUID.equalsIgnoreCase(guid)) {
                        }
                    }
                }
            });
        }


    }
}
