package com.mibeno.fantasywc.Leagues;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

/**
 * League rows of the league home. A row with isType "data" is one league: its name, its member
 * count and its member rows (CustomMyLeaguePoints). A row with isType "banner" is an ad slot.
 * The adapter reads the activity's own list, so the activity's clear/add followed by
 * notifyDataSetChanged is what the list shows.
 *
 * A tap on a league opens its leaderboard: ViewLeaderBoardsActivity for private leagues, and
 * PublicLeaderBoardActivity for the public ones, whose LeagueId ("global", "country", "club")
 * is the leagueType that screen loads. Both leaderboards go back by starting the league home
 * again, so the league home is finished when one of them opens.
 */
public class LeaguesInTourAdapter extends BaseAdapter {

    private static final int TYPE_LEAGUE = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_MAX_COUNT = TYPE_BANNER + 1;

    Context context;
    LeagueHomeInTourActivity activity;
    ArrayList<MyLeageueDataInfo> leagueArrayList;
    LayoutInflater inflater;
    MyTransMap transMap;
    SharedPreferences pref;
    /**
     * "private" or "public": which leaderboard a tap opens. Set by the activity before each
     * refresh.
     */
    String league = "private";

    public LeaguesInTourAdapter(Context context, LeagueHomeInTourActivity activity, ArrayList<MyLeageueDataInfo> tempLeagueArrayList) {
        this.context = context;
        this.activity = activity;
        leagueArrayList = tempLeagueArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        pref = GlobalApplication.getInstance().getAppPreferences();
    }

    public void setLeague(String league) {
        this.league = league;
    }

    @Override
    public int getCount() {
        return leagueArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return leagueArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return "banner".equalsIgnoreCase(leagueArrayList.get(position).isType) ? TYPE_BANNER : TYPE_LEAGUE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_BANNER) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.upcoming_fixtures_banner_list_item, parent, false);
            }
            // The ad is added once per row view, so redrawing a recycled banner row does not
            // stack a second ad in it.
            LinearLayout lly_banner = (LinearLayout) convertView.findViewById(R.id.lly_banner);
            if (lly_banner.getChildCount() == 0) {
                Utils.setUpAdds(lly_banner, context);
            }
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leagues_in_tour_list_item, parent, false);
            holder = new ViewHolder();
            holder.txt_league_name = (TextView) convertView.findViewById(R.id.txt_league_name);
            holder.txt_league_members_value = (TextView) convertView.findViewById(R.id.txt_league_members_value);
            holder.txt_Rank_tab = (TextView) convertView.findViewById(R.id.txt_Rank_tab);
            holder.txt_Name_tab = (TextView) convertView.findViewById(R.id.txt_Name_tab);
            holder.txt_MDx_tab = (TextView) convertView.findViewById(R.id.txt_MDx_tab);
            holder.txt_overall_tab = (TextView) convertView.findViewById(R.id.txt_overall_tab);
            holder.lly_league_members = (LinearLayout) convertView.findViewById(R.id.lly_league_members);

            holder.txt_league_name.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            holder.txt_league_members_value.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
            holder.txt_Rank_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_Name_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_MDx_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            holder.txt_overall_tab.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyLeageueDataInfo data = leagueArrayList.get(position);

        holder.txt_league_name.setText(data.LeagueName);

        // Same text as the leaderboard header: "(12 members)", or "member" for one. Public
        // leagues carry no Notation, so the count is hidden for them.
        if (data.Notation != null && !data.Notation.isEmpty()) {
            holder.txt_league_members_value.setVisibility(View.VISIBLE);
            holder.txt_league_members_value.setText("(" + data.Notation + " "
                    + transMap.get(getTotalMembers(data) > 1 ? "members" : "member") + ")");
        } else {
            holder.txt_league_members_value.setVisibility(View.GONE);
        }

        holder.txt_Rank_tab.setText(transMap.get("rank"));
        holder.txt_Name_tab.setText(transMap.get("name"));
        holder.txt_overall_tab.setText(transMap.get("overall"));
        // The round column shows the league's last points round, or for public leagues (which
        // have none) the current round.
        String round = data.LP_GamedayId;
        if (round == null || round.isEmpty()) {
            round = GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId;
        }
        holder.txt_MDx_tab.setText(transMap.get("round") + " " + round);

        holder.lly_league_members.removeAllViews();
        ArrayList<MyLeageueDataInfo.MembersInfo> membersInfoArrayList = data.getMembersInfoArrayList();
        if (membersInfoArrayList != null) {
            for (MyLeageueDataInfo.MembersInfo membersInfo : membersInfoArrayList) {
                if (membersInfo == null) {
                    continue;
                }
                CustomMyLeaguePoints memberRow = new CustomMyLeaguePoints(context);
                memberRow.setData(membersInfo, context);
                holder.lly_league_members.addView(memberRow);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLeague(data);
            }
        });

        return convertView;
    }

    /**
     * A TotalMembers that is not a number counts as several members.
     */
    private int getTotalMembers(MyLeageueDataInfo data) {
        try {
            return Integer.parseInt(data.TotalMembers);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private void openLeague(MyLeageueDataInfo data) {
        Intent intent;
        if ("public".equalsIgnoreCase(league)) {
            intent = new Intent(activity, PublicLeaderBoardActivity.class);
            String leagueType = data.LeagueId == null ? "" : data.LeagueId;
            // The country league is read by the user's country of residence, the club league by
            // the user's favourite club, the same preferences the league home loaded them with.
            String countryID = "";
            if (leagueType.equalsIgnoreCase("country")) {
                countryID = pref.getString("CountryId", "");
            } else if (leagueType.equalsIgnoreCase("club")) {
                countryID = pref.getString("FavTeamId", "");
            }
            intent.putExtra("leagueType", leagueType);
            intent.putExtra("countryID", countryID);
            intent.putExtra("isGlobal", leagueType.equalsIgnoreCase("global"));
            intent.putExtra("leagueName", data.LeagueName);
        } else {
            intent = new Intent(activity, ViewLeaderBoardsActivity.class);
            intent.putExtra("leagueID", data.LeagueId);
            intent.putExtra("LeagueName", data.LeagueName);
            intent.putExtra("LeagueCode", data.LeagueCode);
            intent.putExtra("ShareLoad", data.ShareLoad);
            intent.putExtra("PointsGamedayId", data.PointsGamedayId);
            intent.putExtra("TotalMembersPagination", data.TotalMembersPagination);
            intent.putExtra("IsUserAdmin", data.IsUserAdmin);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public class ViewHolder {
        TextView txt_league_name, txt_league_members_value;
        TextView txt_Rank_tab, txt_Name_tab, txt_MDx_tab, txt_overall_tab;
        LinearLayout lly_league_members;
    }
}
