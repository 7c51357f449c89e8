/*
 * Fills a RecyclerView with exactly one row, a player's match pop-over showing both teams' flags
 * and short names, a pre-match, live, full-time or post-match panel, and a list of per-statistic
 * points. The constructor stores the points map and fixture and reads the translation map once.
 * onBindViewHolder uses all three to set fonts, texts and visibility. Which panels show depends on
 * fixtures.MatchStatus and, for status "1", on the live status in PlayerDetailDataAccess.hmapLive.
 * Points rows are inflated into lin_player_md_list on every bind, looked up by the fixture's
 * GamedayId.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerPopOverViewAdapter extends RecyclerView.Adapter<PlayerPopOverViewAdapter.ViewHolder> {
    PlayerDetailInfo playerDetailInfo;
    /**
     * Lists of points rows per key; onBindViewHolder looks them up with fixtures.GamedayId, so
     * keys must be gameday ids for the statistics list to appear.
     */
    HashMap<String, ArrayList<PointsDistributionInfo>> matchPointsMap;
    PlayerFixturesInfo.PlayerFixtures fixtures;
    MyTransMap transMap;

    /**
     * Scratch references that are reassigned on every pass of the first inflate loop; after
     * binding they point only at the last inflated points row.
     */
    TextView tv_player_stats_title, tv_playerstats_value, tv_playerstats_points_value;
    Context context;
    LayoutInflater inflater = null;

    public PlayerPopOverViewAdapter(Context context, HashMap<String, ArrayList<PointsDistributionInfo>> matchPointsMap
            , PlayerFixturesInfo.PlayerFixtures fixtures) {

        // inflater is being initialized with the layout service
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.playerDetailInfo = playerDetailInfo;
        this.matchPointsMap = matchPointsMap;
        // Translations are read once here, so every label set during binding comes from this map.
        transMap = (MyTransMap) (TranslationsParser.getSingelton().getTranslations());
        this.fixtures = fixtures;
    }

    // This method is called whenever the RecyclerView needs to construct a new rowItem
    // Inside it, the rowItem XML is inflated into a View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent but attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.player_pop_over_view_item, parent, false);

        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The adapter shows one fixture, so only position 0 exists and all bound data comes from
        // fields rather than from the position.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every step below runs inside one try: if a fixture field used here is null, for example
        // a short name or MatchStatus, the exception is printed and the views not yet reached keep
        // their previous state.
        try {

            FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);
            holder.txt_teamA.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.txt_teamB.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.tv_statistics_txt.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.tv_value_txt.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.tv_points_txt.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.txt_scoresA.setTypeface(fontTypeSingleton.getOpenSanRegular());
            holder.txt_scoresB.setTypeface(fontTypeSingleton.getOpenSanRegular());

            holder.txt_vs.setTypeface(fontTypeSingleton.getDushaRegular());

            holder.txt_live.setTypeface(fontTypeSingleton.getOpenSanBold());

            // Static labels come from transMap; the "vs" text is lowercased after lookup.
            holder.txt_vs.setText(transMap.get("vs").toLowerCase());
            holder.txt_live.setText(transMap.get("live"));
            holder.tv_statistics_txt.setText(transMap.get("statistics"));
            holder.tv_value_txt.setText(transMap.get("value"));
            holder.tv_points_txt.setText(transMap.get("points"));

            // A flag loads only when the team id is present, otherwise the ImageView is left as it
            // was. The URL is the app's flag template with {{size}} and then {{countryCode}}
            // replaced, and default_flag is passed to the loader with it.
            if (fixtures.HomeTeamId != null) {
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl().replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", fixtures.HomeTeamCountryCode);

                ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, holder.img_teamA);
            }
            // An empty short name shows the translated "tbc" label instead.
            holder.txt_teamA.setText(fixtures.HomeTeamShortName.equalsIgnoreCase("") ? transMap.get("tbc") : fixtures.HomeTeamShortName);

            if (fixtures.AwayTeamId != null) {
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl().replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", fixtures.AwayTeamCountryCode);

                ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, holder.img_teamB);
            }
            holder.txt_teamB.setText(fixtures.AwayTeamShortName.equalsIgnoreCase("") ? transMap.get("tbc") : fixtures.AwayTeamShortName);

            holder.txt_ft.setText(transMap.get("fullTime"));

            // Status "0" shows only the pre-match panel and hides the live, post-match and
            // statistics sections.
            if (fixtures.MatchStatus.equalsIgnoreCase("0")) {
                holder.lly_prematch.setVisibility(View.VISIBLE);
                holder.lly_post_match.setVisibility(View.GONE);
                holder.lly_live.setVisibility(View.GONE);
                holder.lin_recent_performance_layout.setVisibility(View.GONE);
            } else {
                // Statuses "1" and "2" show scores and statistics; any other status only hides the
                // statistics section and leaves the other panels unchanged.
                if (fixtures.MatchStatus.equalsIgnoreCase("2") || (fixtures.MatchStatus.equalsIgnoreCase("1"))) {
                    holder.lin_recent_performance_layout.setVisibility(View.VISIBLE);
                    // The points map is looked up by gameday id, not by match id.
                    String matchId = fixtures.GamedayId;
                    holder.lly_prematch.setVisibility(View.GONE);
                    if (fixtures.MatchStatus.equalsIgnoreCase("1")) {

                        // For status "1" the panels follow the live entry for this MatchId: live
                        // status "1" shows the live panel and "2" shows the full-time panel. A
                        // missing entry or any other status leaves all three panels unchanged.
                        if (PlayerDetailDataAccess.getInstance().hmapLive.get(fixtures.MatchId) != null) {
                            String matchStatus = PlayerDetailDataAccess.getInstance().hmapLive.get(fixtures.MatchId).Status;
                            if ("1".equalsIgnoreCase(matchStatus)) {
                                holder.lly_post_match.setVisibility(View.GONE);
                                holder.lly_live.setVisibility(View.VISIBLE);
                                holder.lly_ft.setVisibility(View.GONE);
                            }
                            if ("2".equalsIgnoreCase(matchStatus)) {
                                holder.lly_post_match.setVisibility(View.GONE);
                                holder.lly_ft.setVisibility(View.VISIBLE);
                                holder.lly_live.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // For status "2" the live panel is hidden and the post-match panel shown;
                        // lly_ft is not touched on this path.
                        holder.lly_live.setVisibility(View.GONE);
                        holder.lly_post_match.setVisibility(View.VISIBLE);
                    }
                    holder.txt_scoresA.setText(fixtures.HomeTeamScore);
                    holder.txt_scoresB.setText(fixtures.AwayTeamScore);

                    // The statistics section stays visible only when the map is non-null and has a
                    // non-empty list for this gameday; otherwise the branch below hides it again,
                    // overriding the VISIBLE set above.
                    if (matchPointsMap != null && (matchPointsMap.get(matchId)) != null && (matchPointsMap.get(matchId).size() > 0)) {

                        // Clearing first stops a rebind from appending a second set of rows.
                        holder.lin_player_md_list.removeAllViews();
                        // Inflate one row per points entry first, then fill them in
                        for (int i = 0; i < matchPointsMap.get(matchId).size(); i++) {
                            // Inflated with a null parent, so the XML layout params of the row's
                            // root are ignored when it is added.
                            LinearLayout lly_child = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.player_pop_overview_single_item, null);
                            tv_player_stats_title = (TextView) lly_child.findViewById(R.id.tv_statistics_txt);
                            tv_playerstats_value = (TextView) lly_child.findViewById(R.id.tv_value_txt);
                            tv_playerstats_points_value = (TextView) lly_child.findViewById(R.id.tv_points_txt);

                            FontTypeSingleton fontTypeSingleton1 = FontTypeSingleton.getInstance(context);
                            tv_player_stats_title.setTypeface(fontTypeSingleton1.getOpenSanSemibold());
                            tv_playerstats_value.setTypeface(fontTypeSingleton1.getDushaRegular());
                            tv_playerstats_points_value.setTypeface(fontTypeSingleton1.getDushaRegular());

                            holder.lin_player_md_list.addView(lly_child);
                        }

                        for (int i = 0; i < matchPointsMap.get(matchId).size(); i++) {
                            // Child i is the row added on pass i of the first loop, because the
                            // container was cleared first; for example, three entries give
                            // children 0 to 2, matched to list items 0 to 2.
                            LinearLayout lly_child = (LinearLayout) holder.lin_player_md_list.getChildAt(i);
                            // Each row layout has its own lin_recent_performance_layout, which is
                            // used here only to set that row's background.
                            LinearLayout mainlay = lly_child.findViewById(R.id.lin_recent_performance_layout);
                            TextView tv_title = lly_child.findViewById(R.id.tv_statistics_txt);
                            TextView tv_value = lly_child.findViewById(R.id.tv_value_txt);
                            TextView tv_points = lly_child.findViewById(R.id.tv_points_txt);

                            PointsDistributionInfo data = matchPointsMap.get(matchId).get(i);
                            tv_title.setText(data.statsTitle);
                            tv_value.setText(data.value);
                            tv_points.setText(data.points);


                            // The row whose title matches the translated "matchPoints" label,
                            // ignoring case, gets the date_bg background; every other row gets a
                            // transparent background.
                            if (data.statsTitle.equalsIgnoreCase(transMap.get("matchPoints"))) {
                                tv_title.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                                mainlay.setBackgroundResource(R.color.date_bg);
                            } else {
                                tv_title.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
                                mainlay.setBackgroundResource(R.color.transparent);
                            }
                        }
                        holder.lin_recent_performance_layout.setVisibility(View.VISIBLE);
                    } else {
                        holder.lin_recent_performance_layout.setVisibility(View.GONE);
                    }
                } else {
                    holder.lin_recent_performance_layout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the item layout's views once per holder, so binding does no findViewById calls for
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lly_post_match, lly_live, lly_ft, lly_prematch, lin_player_md_list, lin_recent_performance_layout;
        TextView txt_vs, txt_teamA, txt_teamB, txt_scoresA, txt_scoresB, txt_live, txt_ft, tv_statistics_txt, tv_value_txt, tv_points_txt, txt_match_time;
        ImageView img_teamA, img_teamB;

        public ViewHolder(View convertView) {
            super(convertView);
            txt_teamA = convertView.findViewById(R.id.txt_teamA);
            txt_teamB = convertView.findViewById(R.id.txt_teamB);
            txt_scoresA = convertView.findViewById(R.id.txt_scoresA);
            txt_scoresB = convertView.findViewById(R.id.txt_scoresB);

            img_teamA = convertView.findViewById(R.id.img_teamA);
            img_teamB = convertView.findViewById(R.id.img_teamB);

            lly_post_match = convertView.findViewById(R.id.lly_post_match);
            lly_live = convertView.findViewById(R.id.lly_live);
            txt_live = convertView.findViewById(R.id.txt_live);

            lly_ft = convertView.findViewById(R.id.lly_ft);
            txt_ft = convertView.findViewById(R.id.txt_ft);

            lly_prematch = convertView.findViewById(R.id.lly_prematch);
            txt_vs = convertView.findViewById(R.id.txt_vs);

            lin_player_md_list = (LinearLayout) convertView.findViewById(R.id.lin_player_md_list);
            lin_recent_performance_layout = (LinearLayout) convertView.findViewById(R.id.lin_recent_performance_layout);

            tv_statistics_txt = convertView.findViewById(R.id.tv_statistics_txt);
            tv_value_txt = convertView.findViewById(R.id.tv_value_txt);
            tv_points_txt = convertView.findViewById(R.id.tv_points_txt);
            txt_match_time = convertView.findViewById(R.id.txt_match_time);
        }
    }
}
