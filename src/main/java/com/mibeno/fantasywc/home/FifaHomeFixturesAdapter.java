/*
 * RecyclerView adapter for a flat fixtures list in which each entry's type string picks either a
 * date header row or a match row. The constructor copies the caller's entries into its own list,
 * and getItemViewType, onCreateViewHolder and onBindViewHolder all work from that list by
 * position. Date holders show a reformatted game date. Match holders show group, flags, team
 * codes, kick-off time and score, and use the match status together with the live-status map in
 * HomeDataAccess to choose between the pre-match panel, the live or full-time tag, and the
 * scorecard.
 */
package com.mibeno.fantasywc.home;

import android.content.Context;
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
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.teamselection.UpcomingFixtInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FifaHomeFixturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The adapter keeps its own list; later adds or removes on the caller's list are not seen
     * here, although the entry objects themselves are shared.
     */
    ArrayList<UpcomingFixtInfo> mainFixtures = new ArrayList<>();
    /**
     * These values link getItemViewType to onCreateViewHolder and onBindViewHolder, so all three
     * must use the same constants.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_ITEM = 1;
    LayoutInflater inflater;
    private final MyTransMap transMap;

    public FifaHomeFixturesAdapter(Context context, ArrayList<UpcomingFixtInfo> tempMainFixtures) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mainFixtures.clear();
        this.mainFixtures.addAll(tempMainFixtures);
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType only ever returns TYPE_DATE or TYPE_ITEM, so one of the branches below
        // always replaces this null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_DATE) {
            view = LayoutInflater.from(context).inflate(R.layout.home_fixtures_date_list_item, parent, false);
            viewHolder = new FixturesDateItemViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.home_fixtures_list_item, parent, false);
            viewHolder = new FixturesMatchItemViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // RecyclerView sets the holder's view type from getItemViewType for this position, so the
        // cast below matches the holder built in onCreateViewHolder.
        if (holder.getItemViewType() == TYPE_DATE) {
            FixturesDateItemViewHolder fixturesDateItemViewHolder = (FixturesDateItemViewHolder) holder;
            fixturesDateItemViewHolder.setData(position);
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            FixturesMatchItemViewHolder fixturesMatchItemViewHolder = (FixturesMatchItemViewHolder) holder;
            fixturesMatchItemViewHolder.setData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mainFixtures.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only a type of date, compared case-insensitively, gives a header row; item, banner and
        // any other value get the match layout. A null type throws NullPointerException.
        int vType = 1;
        if (mainFixtures.get(position).type.equalsIgnoreCase("date")) {
            vType = TYPE_DATE;
        } else if (mainFixtures.get(position).type.equalsIgnoreCase("item")) {
            vType = TYPE_ITEM;
        } else {
            vType = TYPE_ITEM;
        }
        return vType;
    }

    class FixturesDateItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_match_date;

        public FixturesDateItemViewHolder(View vg) {
            super(vg);
            txt_match_date = (TextView) vg.findViewById(R.id.txt_match_date);
            FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);
            txt_match_date.setTypeface(fontTypeSingleton.getOpenSanSemibold());
        }

        public void setData(int pos) {
            try {
                DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy, hh:mm a");
                Date date = originalFormat.parse(mainFixtures.get(pos).getGameDate());
                String formattedDate = targetFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Utils converts the game date from the pattern MM/dd/yyyy hh:mm:ss aa to EEEE,  MMMM
            // dd, giving a weekday name, two spaces, then the month name and day.
            txt_match_date.setText(Utils.getTimeinRequiredFormat(mainFixtures.get(pos).getGameDate(), "MM/dd/yyyy hh:mm:ss aa", "EEEE,  MMMM dd"));
        }
    }

    class FixturesMatchItemViewHolder extends RecyclerView.ViewHolder {

        TextView txt_group_no;
        TextView txt_teamA;
        TextView txt_teamB;
        TextView txt_scores;
        TextView txt_match_time;
        TextView txt_match_status;

        TextView txt_match_date_item;
        TextView txt_live;
        TextView txt_ft;
        TextView txt_group_stage;
        TextView txt_group;

        RelativeLayout rly_group_no;
        View vw_lin_sep;
        LinearLayout lly_scoreCard_prematch;
        LinearLayout lly_scoreCard;
        ImageView img_teamA;
        ImageView img_teamB;


        public FixturesMatchItemViewHolder(View vg) {
            super(vg);
            txt_group = (TextView) vg.findViewById(R.id.txt_group);
            txt_group_no = (TextView) vg.findViewById(R.id.txt_group_no);
            txt_teamA = (TextView) vg.findViewById(R.id.txt_teamA);
            txt_teamB = (TextView) vg.findViewById(R.id.txt_teamB);
            txt_scores = (TextView) vg.findViewById(R.id.txt_scoresA);
            txt_match_time = (TextView) vg.findViewById(R.id.txt_match_time);
            txt_match_status = (TextView) vg.findViewById(R.id.txt_match_status);

            txt_match_date_item = (TextView) vg.findViewById(R.id.txt_match_date_item);
            txt_live = (TextView) vg.findViewById(R.id.txt_live);
            txt_ft = (TextView) vg.findViewById(R.id.txt_ft);
            txt_group_stage = (TextView) vg.findViewById(R.id.txt_group_stage);


            rly_group_no = (RelativeLayout) vg.findViewById(R.id.rly_group_no);
            vw_lin_sep = (View) vg.findViewById(R.id.vw_lin_sep);
            img_teamA = (ImageView) vg.findViewById(R.id.img_teamA);
            img_teamB = (ImageView) vg.findViewById(R.id.img_teamB);

            lly_scoreCard = (LinearLayout) vg.findViewById(R.id.lly_scoreCard);
            lly_scoreCard_prematch = (LinearLayout) vg.findViewById(R.id.lly_scoreCard_prematch);


            // Fonts are set once when the holder is created; a recycled holder keeps them, so
            // setData does not need to set them again.
            FontTypeSingleton singleton = FontTypeSingleton.getInstance(context);
            txt_group_no.setTypeface(singleton.getOpenSanRegular());
            txt_teamA.setTypeface(singleton.getOpenSanRegular());
            txt_teamB.setTypeface(singleton.getOpenSanRegular());
            txt_scores.setTypeface(singleton.getOpenSanRegular());

            txt_match_time.setTypeface(singleton.getOpenSanRegular());

            txt_live.setTypeface(singleton.getOpenSanBold());
            txt_ft.setTypeface(singleton.getOpenSanRegular());

        }

        public void setData(int position) {
            txt_group.setText("Group");
            try {

                SimpleDateFormat originalFormatt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                DateFormat targetFormatt = new SimpleDateFormat("dd MMMM yyyy");
                Date datetemp = originalFormatt.parse(mainFixtures.get(position).getGameDate());
                String formattedDatedd = targetFormatt.format(datetemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The group is expected as a label, a space, then an identifier, and only the second
            // token is shown: Group B shows B. An empty group gives a blank field, a value with no
            // space throws ArrayIndexOutOfBoundsException, and a null group throws
            // NullPointerException.
            if (!mainFixtures.get(position).getGroup().equalsIgnoreCase(""))
                txt_group_no.setText(mainFixtures.get(position).getGroup().split(" ")[1]);
            else
                txt_group_no.setText("");
            if (mainFixtures.get(position).getHomeTeamId() != null) {
                // The flag URL template from GlobalApplication has its {{size}} and
                // {{countryCode}} placeholders replaced, and default_flag is shown until the image
                // loads. When the team id is null, no load is made and the ImageView is left as it
                // was.
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl().replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", mainFixtures.get(position).HomeTeamCode);
                ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_teamA);

            }
            // An empty team code is replaced by the translated tbc text.
            txt_teamA.setText(mainFixtures.get(position).getHomeTeamCode().equalsIgnoreCase("") ? transMap.get("tbc") : mainFixtures.get(position).getHomeTeamCode());
            if (mainFixtures.get(position).getAwayTeamId() != null) {
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl().replace("{{size}}", "flags-fwc2018-3").replace("{{countryCode}}", mainFixtures.get(position).AwayTeamCode);
                ImageLoader.loadImageWithGlide(teamUrl, R.drawable.default_flag, img_teamB);

            }
            txt_teamB.setText(mainFixtures.get(position).getAwayTeamCode().equalsIgnoreCase("") ? transMap.get("tbc") : mainFixtures.get(position).getAwayTeamCode());

            txt_ft.setText(transMap.get("fullTime"));
            // Status 0 shows only the pre-match panel. Status 1 hides both panels and lets the
            // live-status map choose the tag. Any other status shows the scorecard without a tag.
            if (mainFixtures.get(position).getMatchStatus().equalsIgnoreCase("0")) {
                lly_scoreCard.setVisibility(View.GONE);
                lly_scoreCard_prematch.setVisibility(View.VISIBLE);
                txt_live.setVisibility(View.GONE);
                txt_ft.setVisibility(View.GONE);


            } else if (mainFixtures.get(position).getMatchStatus().equalsIgnoreCase("1")) {
                HashMap<String, String> hMapLiveSatus = HomeDataAccess.getInstance().hMapLiveSatus;
                txt_live.setVisibility(View.GONE);
                txt_ft.setVisibility(View.GONE);

                // The live map is keyed by match id. A stored value of 1 shows the live tag and 2
                // shows full time; a missing entry or any other value leaves both tags hidden, as
                // set just above.
                if (HomeDataAccess.getInstance().hMapLiveSatus.get(mainFixtures.get(position).getMatchId()) != null) {

                    String matchStatus = HomeDataAccess.getInstance().hMapLiveSatus.get(mainFixtures.get(position).getMatchId());
                    if ("1".equalsIgnoreCase(matchStatus)) {
                        txt_live.setVisibility(View.VISIBLE);
                        txt_ft.setVisibility(View.GONE);
                    }
                    if ("2".equalsIgnoreCase(matchStatus)) {
                        txt_live.setVisibility(View.GONE);
                        txt_ft.setVisibility(View.VISIBLE);
                    }

                }
                lly_scoreCard.setVisibility(View.GONE);
                lly_scoreCard_prematch.setVisibility(View.GONE);

            } else {
                txt_live.setVisibility(View.GONE);
                txt_ft.setVisibility(View.GONE);
                lly_scoreCard.setVisibility(View.VISIBLE);
                lly_scoreCard_prematch.setVisibility(View.GONE);
            }
            String matchTime = "";
            try {
                String tempMatchTime = mainFixtures.get(position).getDateTime();
                // getDateTime is expected to hold date, time and AM/PM separated by spaces, and
                // only the last two tokens are kept. If the value has fewer tokens or is null, the
                // exception is ignored and an empty string is passed on.
                matchTime = tempMatchTime.split(" ")[1] + " " + tempMatchTime.split(" ")[2];

            } catch (Exception e) {

            }
            // Converts a 12-hour time to 24-hour: 06:00:00 PM becomes 18:00.
            matchTime = Utils.getTimeinRequiredFormat(matchTime, "hh:mm:ss aa", "HH:mm");
            txt_match_time.setText(matchTime);
            String teamAScore = "";
            String teamBScore = "";
            // A null score becomes an empty string, so a home score of 2 with no away score shows
            // 2-, and no scores at all show a lone dash.
            if (mainFixtures.get(position).getHomeTeamScore() != null) {
                teamAScore = mainFixtures.get(position).getHomeTeamScore();

            }
            if (mainFixtures.get(position).getAwayTeamScore() != null) {
                teamBScore = mainFixtures.get(position).getAwayTeamScore();

            }
            txt_scores.setText(teamAScore + "-" + teamBScore);

            // Gameday must be a numeric string, or parseInt throws NumberFormatException and
            // binding fails.
            int gameday = Integer.parseInt(mainFixtures.get(position).Gameday);

            // The last row never has a separator; for every other row the check below sets the
            // visibility again, so this branch only decides the last row.
            if (position == mainFixtures.size() - 1) {
                vw_lin_sep.setVisibility(View.GONE);
            } else
                vw_lin_sep.setVisibility(View.VISIBLE);

            // No separator right before a banner row
            if (position < mainFixtures.size() - 1) {
                // The next entry's type is read from the adapter list, so a banner entry placed
                // after this match hides the separator even though getItemViewType gives banner
                // entries the match layout.
                if (mainFixtures.get(position + 1).type.equalsIgnoreCase("banner"))
                    vw_lin_sep.setVisibility(View.GONE);
                else
                    vw_lin_sep.setVisibility(View.VISIBLE);
            }
        }
    }
}
