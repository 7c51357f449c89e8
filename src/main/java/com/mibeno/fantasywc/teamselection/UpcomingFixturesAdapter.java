/*
 * Feeds the fixtures ListView from its own copy of UpcomingFixtInfo rows, drawing each row as a
 * date header, a match row or an ad banner according to its type. getItemViewType maps type to one
 * of three view types. getView inflates the matching layout once per recycled view, caches its
 * children in a ViewHolder tag, then binds the row on every call. Match rows read translated
 * labels from the map fetched in the constructor, build flag URLs from GlobalApplication's
 * template, and check PlayerDetailDataAccess's live map for the live or full-time label.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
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
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UpcomingFixturesAdapter extends BaseAdapter
{
    /**
     * Filled once in the constructor with the caller's elements, so later adds or removes on the
     * caller's list are not seen by this adapter.
     */
    ArrayList<UpcomingFixtInfo> mainFixtures = new ArrayList<>();
    /**
     * View type ids must run from 0 to getViewTypeCount() - 1, which TYPE_MAX_COUNT (3) keeps
     * true. ListView keeps a separate recycle pool for each id.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_MAX_COUNT = TYPE_BANNER + 1;
    /**
     * Translation lookup used for the "tbc" and "fullTime" labels, fetched once in the constructor
     * from TranslationsParser.
     */
    private final MyTransMap transMap;

    /**
     * Holds the child views of one inflated row. Only the fields for that row's layout are set,
     * and the rest stay null.
     */
    public class ViewHolder
    {
        public TextView txt_group_stage;
        public LinearLayout lly_scoreCard;
        public LinearLayout lly_scoreCard_prematch;
        public TextView txt_live;
        public View vw_lin_sep;
        public TextView txt_ft;
        public TextView txt_match_date;
        public TextView txt_group_no;
        public TextView txt_group;
        public TextView txt_teamA;
        public TextView txt_teamB;
        public TextView txt_scores;
        public ImageView img_teamA;
        public ImageView img_teamB;
        public TextView txt_match_time;
        public TextView txt_match_status;
        public TextView txt_match_date_item;
        public RelativeLayout rly_group_no;
        public LinearLayout lly_date;
        public LinearLayout lly_banner;
    }

    Context context;
    LayoutInflater inflater;


    /**
     * Copies tempMainFixtures into mainFixtures. clear() runs on a freshly created list, so the
     * result is just the caller's elements in their order.
     */
    public UpcomingFixturesAdapter(Context context, ArrayList<UpcomingFixtInfo> tempMainFixtures) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mainFixtures.clear();
        this.mainFixtures.addAll(tempMainFixtures);
        this.transMap= (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    @Override
    public int getCount() {
        return mainFixtures.size();
    }

    /**
     * Rows are read straight from mainFixtures inside getView, so getItem and getItemId return
     * fixed placeholders.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {

        // Unknown types fall back to TYPE_ITEM: "Banner" gives TYPE_BANNER and "result" gives
        // TYPE_ITEM. A null type throws NullPointerException.
        return mainFixtures.get(position).type.equalsIgnoreCase("date")
                ? TYPE_DATE : mainFixtures.get(position).type.equalsIgnoreCase("item")
                ? TYPE_ITEM : mainFixtures.get(position).type.equalsIgnoreCase("banner")
                ? TYPE_BANNER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount()
    {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int rowType = getItemViewType(position);

        // A new view is built only when ListView has none to recycle. Because the recycler is
        // keyed by view type, a reused convertView has the same layout, and a tag set up for
        // rowType.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_DATE:
                    // Inflating with a null parent means the layout's root layout parameters are
                    // not applied.
                    convertView = inflater.inflate(R.layout.upcoming_fixtures_date_list_item, null);
                    holder.txt_match_date = (TextView) convertView.findViewById(R.id.txt_match_date);
                    holder.txt_match_date.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());

                    break;
                case TYPE_ITEM:
                    convertView = inflater.inflate(R.layout.upcoming_fixtures_list_item, null);
                    holder.txt_group = (TextView) convertView.findViewById(R.id.txt_group);
                    holder.txt_group_no = (TextView) convertView.findViewById(R.id.txt_group_no);
                    holder.txt_teamA = (TextView) convertView.findViewById(R.id.txt_teamA);
                    holder.txt_teamB = (TextView) convertView.findViewById(R.id.txt_teamB);
                    holder.txt_scores = (TextView) convertView.findViewById(R.id.txt_scoresA);
                    holder.txt_match_time = (TextView) convertView.findViewById(R.id.txt_match_time);
                    holder.txt_match_status = (TextView) convertView.findViewById(R.id.txt_match_status);
                    holder.txt_live = (TextView) convertView.findViewById(R.id.txt_live);
                    holder.txt_ft = (TextView) convertView.findViewById(R.id.txt_ft);
                    holder.txt_match_date_item = (TextView) convertView.findViewById(R.id.txt_match_date_item);
                    holder.txt_group_stage = (TextView) convertView.findViewById(R.id.txt_group_stage);
                    holder.rly_group_no = (RelativeLayout) convertView.findViewById(R.id.rly_group_no);
                    holder.vw_lin_sep = (View) convertView.findViewById(R.id.vw_lin_sep);

                    FontTypeSingleton singleton=FontTypeSingleton.getInstance(context);
                    holder.txt_group_no.setTypeface(singleton.getOpenSanRegular());
                    holder.txt_teamA.setTypeface(singleton.getOpenSanSemibold());
                    holder.txt_teamB.setTypeface(singleton.getOpenSanSemibold());
                    holder.txt_scores.setTypeface(singleton.getOpenSanRegular());
                    holder.txt_match_time.setTypeface(singleton.getOpenSanRegular());
                    holder.txt_match_date_item.setTypeface(singleton.getOpenSanRegular());
                    holder.txt_group_stage.setTypeface(singleton.getOpenSanRegular());
                    holder.txt_live.setTypeface(singleton.getOpenSanBold());
                    holder.txt_ft.setTypeface(singleton.getOpenSanRegular());

                    holder.img_teamA = (ImageView) convertView.findViewById(R.id.img_teamA);
                    holder.img_teamB = (ImageView) convertView.findViewById(R.id.img_teamB);
                    holder.lly_scoreCard = (LinearLayout) convertView.findViewById(R.id.lly_scoreCard);
                    holder.lly_scoreCard_prematch = (LinearLayout) convertView.findViewById(R.id.lly_scoreCard_prematch);
                    break;
                case TYPE_BANNER:
                    convertView = inflater.inflate(R.layout.upcoming_fixtures_banner_list_item, null);
                    holder.lly_banner = (LinearLayout) convertView.findViewById(R.id.lly_banner);
                    break;
            }


            // The holder is stored as the view's tag, so recycled views skip findViewById and
            // typeface setup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (rowType == TYPE_DATE)
        {
            try
            {
                DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy, hh:mm a");
                Date date = originalFormat.parse(mainFixtures.get(position).getGameDate());
                targetFormat.format(date);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The header text comes from Utils.getTimeinRequiredFormat, reading GameDate as
            // "MM/dd/yyyy hh:mm:ss aa". It writes the weekday, two spaces, the month name and the
            // day, as in "EEEE,  MMMM dd".
            holder.txt_match_date.setText(Utils.getTimeinRequiredFormat(mainFixtures.get(position).getGameDate(),
                    "MM/dd/yyyy hh:mm:ss aa",
                    "EEEE,  MMMM dd"));

        }
        else if (rowType == TYPE_ITEM)
        {
            String formattedDate="";
            // The "Group" label is fixed English text, unlike the team and full-time labels taken
            // from transMap.
            holder.txt_group.setText("Group");

            try
            {
                // This pattern has no AM/PM field. DateFormat.parse(String) stops after the
                // seconds and ignores the rest, and only day, month and year are written, so the
                // missing marker does not change the output. On a parse failure formattedDate
                // stays empty and the date line is blank.
                DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy");
                Date date = originalFormat.parse(mainFixtures.get(position).getGameDate());
                formattedDate = targetFormat.format(date);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            holder.txt_match_date_item.setText(formattedDate);
            // getGroup() must be non-null and, when non-empty, hold at least two space-separated
            // words, so "Group C" shows "C".
            if(!mainFixtures.get(position).getGroup().equalsIgnoreCase("")) {
                holder.txt_group_no.setText(mainFixtures.get(position).getGroup().split(" ")[1]);
            } else {
                holder.txt_group_no.setText(""); //if no group is there
            }
            if (mainFixtures.get(position).getHomeTeamId() != null)
            {
                // The flag URL template carries {{size}} and {{countryCode}} placeholders, and the
                // home team code fills the second. default_flag is handed to the loader as the
                // fallback image. The image is set only when HomeTeamId is non-null.
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
                teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
                teamUrl = teamUrl.replace("{{countryCode}}", mainFixtures.get(position).HomeTeamCode);
                ImageLoader.loadImageWithGlide(teamUrl,R.drawable.default_flag,holder.img_teamA);
            }
            // An empty home code shows the translated "tbc" text instead of the code.
            holder.txt_teamA.setText(mainFixtures.get(position).getHomeTeamCode().equalsIgnoreCase("") ? transMap.get("tbc") : mainFixtures.get(position).getHomeTeamCode());
            if (mainFixtures.get(position).getAwayTeamId() != null) {
                String teamUrl = GlobalApplication.getInstance().getTeamFlagUrl();
                teamUrl = teamUrl.replace("{{size}}", "flags-fwc2018-3");
                teamUrl = teamUrl.replace("{{countryCode}}", mainFixtures.get(position).AwayTeamCode);
                ImageLoader.loadImageWithGlide(teamUrl,R.drawable.default_flag,holder.img_teamB);
            }
            holder.txt_teamB.setText(mainFixtures.get(position).getAwayTeamCode().equalsIgnoreCase("") ? transMap.get("tbc") : mainFixtures.get(position).getAwayTeamCode());
            holder.txt_ft.setText(transMap.get("fullTime"));
            // Each branch sets all four views (the two cards and the two labels), so a recycled
            // row does not carry over another match's visibility.
            if (mainFixtures.get(position).getMatchStatus().equalsIgnoreCase("0"))
                {
                holder.lly_scoreCard.setVisibility(View.GONE);
                holder.lly_scoreCard_prematch.setVisibility(View.VISIBLE);
                holder.txt_live.setVisibility(View.GONE);
                holder.txt_ft.setVisibility(View.GONE);
            } else if (mainFixtures.get(position).getMatchStatus().equalsIgnoreCase("1"))
                {
                // The live map is keyed by MatchId. Status "1" shows the live label and "2" shows
                // full time. A missing entry or any other status hides both labels.
                holder.txt_live.setVisibility(View.GONE);
                holder.txt_ft.setVisibility(View.GONE);
                if (PlayerDetailDataAccess.getInstance().hmapLive.get(mainFixtures.get(position).getMatchId())!=null)
                {
                    String matchStatus = PlayerDetailDataAccess.getInstance().hmapLive.get(mainFixtures.get(position).getMatchId()).Status;
                    if ("1".equalsIgnoreCase(matchStatus))
                    {
                        holder.txt_live.setVisibility(View.VISIBLE);
                        holder.txt_ft.setVisibility(View.GONE);
                    }
                    if ("2".equalsIgnoreCase(matchStatus))
                    {
                        holder.txt_live.setVisibility(View.GONE);
                        holder.txt_ft.setVisibility(View.VISIBLE);
                    }
                }

                // In the live branch neither card is shown, whatever the live map says; only the
                // labels change.
                holder.lly_scoreCard.setVisibility(View.GONE);
                holder.lly_scoreCard_prematch.setVisibility(View.GONE);
            } else
            {
                    holder.txt_ft.setVisibility(View.GONE);
                    holder.txt_live.setVisibility(View.GONE);
                holder.lly_scoreCard.setVisibility(View.VISIBLE);
                holder.lly_scoreCard_prematch.setVisibility(View.GONE);
            }
            // matchTime starts empty, so a DateTime that is null or has fewer than three
            // space-separated tokens still leaves a value to format. For "MM/dd/yyyy 06:30:00 PM"
            // the tokens give "06:30:00 PM". The format pair then reads 12-hour "hh:mm:ss aa" and
            // writes 24-hour "HH:mm", i.e. "18:30".
            String matchTime="";
            try
            {
                String tempMatchTime = mainFixtures.get(position).getDateTime();
                matchTime = tempMatchTime.split(" ")[1] + " " + tempMatchTime.split(" ")[2];
            } catch (Exception e)
            {               //no need to handle since we set default value above
            }
            matchTime = Utils.getTimeinRequiredFormat(matchTime, "hh:mm:ss aa", "HH:mm");

            holder.txt_match_time.setText(matchTime);
            String teamAScore = "";
            String teamBScore = "";
            // Null scores become empty strings, so a 2-1 result shows "2-1" and a match with no
            // scores shows "-".
            if (mainFixtures.get(position).getHomeTeamScore() != null) {
                teamAScore = mainFixtures.get(position).getHomeTeamScore();
            }
            if (mainFixtures.get(position).getAwayTeamScore() != null) {
                teamBScore = mainFixtures.get(position).getAwayTeamScore();
            }
            holder.txt_scores.setText(teamAScore + "-" + teamBScore);
            // Gameday must parse as an integer: Integer.parseInt throws NumberFormatException for
            // null or non-numeric text, and that exception leaves getView.
            Integer.parseInt(mainFixtures.get(position).Gameday);

            // The separator is hidden on the last row and on any row directly followed by a
            // banner, and the second check overrides the first for every row but the last. With
            // rows date, match, banner, match, both match rows hide their line.
            if(position == mainFixtures.size() - 1) {
                holder.vw_lin_sep.setVisibility(View.GONE);
            } else {
                holder.vw_lin_sep.setVisibility(View.VISIBLE);
            }
            if ( position < mainFixtures.size() - 1){
                if(mainFixtures.get(position + 1).type.equalsIgnoreCase("banner")) {
                    holder.vw_lin_sep.setVisibility(View.GONE);
                } else {
                    holder.vw_lin_sep.setVisibility(View.VISIBLE);
                }
            }
        }

        else if (rowType == TYPE_BANNER)
        {
            // Banner rows call Utils.setUpAdds with their container on every bind, including when
            // the view was recycled.
            Utils.setUpAdds(holder.lly_banner, context);
        }

        return convertView;
    }



}
