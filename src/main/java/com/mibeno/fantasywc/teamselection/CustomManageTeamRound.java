/*
 * Shows a horizontally scrolling strip of round rows with left and right arrow buttons, where each
 * row shows a round's label, status text and optional points. setHorizontalScrollOnLoad combines
 * round status data from UpcomingFixturesDataAccess with the user's played gamedays. It keeps the
 * rounds to show, inflates one row per kept round and then highlights and centers the requested
 * round. Highlighting, click handling and arrow scrolling all rely on the index of a round in
 * roundStatusInfoArrayList matching the index of its row in the inner LinearLayout. A scroll
 * listener keeps the arrow buttons dimmed and disabled at either edge.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.teamselection.models.UserRoundInfo;
import com.mibeno.fantasywc.teamselection.models.Value;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomManageTeamRound extends RelativeLayout {

    /**
     * Row container inside the scroll view; child i is the row for roundStatusInfoArrayList entry
     * i.
     */
    private LinearLayout lly_item_horizontalScroll;
    private HorizontalScrollView hz_scroll;
    private LayoutInflater mInflater;
    /**
     * Translation lookups, with keys such as "r" plus a gameDay, "pts", "live" and
     * "makeSubstitution".
     */
    private MyTransMap transMap;
    private OnClickMatchDay onClickMatchDay;
    /**
     * Row whose bottom bar is currently shown; that bar is hidden before another row is
     * highlighted.
     */
    private RelativeLayout lly_previous_highlighted;
    private ImageView leftbtn_HorizontalScrollView, rightbtn_HorizontalScrollView;
    /**
     * Created once and reused, so a repeated load can remove the earlier registration before
     * adding it again and only one copy stays registered.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;


    RelativeLayout main_layout;
    RelativeLayout rly_leftbtn_HorizontalScrollView, rly_rightbtn_HorizontalScrollView;
    String rd = "RD";
    /**
     * Gameday id passed to the latest setHorizontalScrollOnLoad call.
     */
    String gamedayId = "";
    /**
     * Translation key for the points label.
     */
    String pts = "pts";


    /**
     * Rounds shown, in row order; rebuilt on every load.
     */
    ArrayList<RoundStatusInfo> roundStatusInfoArrayList;


    /**
     * Receives the gameDay string of the tapped row.
     */
    public interface OnClickMatchDay {
        void onMatchDayClickedManageTeam(String gamedayId);
    }

    /**
     * Kept for inflating rows, loading fonts and resolving colors.
     */
    Context context;

    /**
     * Both constructors call init, so the child views exist before setHorizontalScrollOnLoad runs.
     */
    public CustomManageTeamRound(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        init();

    }

    public CustomManageTeamRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflates custom_horizontal_matchday directly into this layout and caches the scroll view,
     * row container and arrow wrappers, which the other methods use without checking for null.
     */
    public void init() {
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        View view = mInflater.inflate(R.layout.custom_horizontal_matchday, this, true);
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        hz_scroll = (HorizontalScrollView) view.findViewById(R.id.photohorizontalscrollview);
        lly_item_horizontalScroll = (LinearLayout) view.findViewById(R.id.lly_inside_hzscroll);
        leftbtn_HorizontalScrollView = (ImageView) view.findViewById(R.id.leftbtn_HorizontalScrollView);
        rightbtn_HorizontalScrollView = (ImageView) view.findViewById(R.id.rightbtn_HorizontalScrollView);
        rly_leftbtn_HorizontalScrollView = (RelativeLayout) view.findViewById(R.id.rly_leftbtn_HorizontalScrollView);
        rly_rightbtn_HorizontalScrollView = (RelativeLayout) view.findViewById(R.id.rly_rightbtn_HorizontalScrollView);

    }

    /**
     * Does nothing when userRoundInfo or its data is null. gamedayId picks the row highlighted
     * first and must parse as an int, because highlightHorizontalCurrentGameDay parses it.
     */
    public void setHorizontalScrollOnLoad(final OnClickMatchDay onClickMatchDay, final String gamedayId, UserRoundInfo userRoundInfo) {


        // An empty or non-numeric stored value leaves currentGdID at 1, because the
        // NumberFormatException is caught.
        String currentGameDayIdstr = GlobalApplication.getInstance().getAppPreferences().getString("gamedayId", "");

        int currentGdID = 1;
        try {
            currentGdID = Integer.parseInt(currentGameDayIdstr);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // Keyed by the gameday id as a string so it can be matched against the round map keys; if
        // a gameday id repeats, the last Value wins.
        HashMap<String, Value> hMapUserPlayedGamDay = new HashMap<String, Value>();
        if (userRoundInfo != null) {
            if (userRoundInfo.getData() != null) {
                for (Value key : userRoundInfo.getData().getValue()) {
                    hMapUserPlayedGamDay.put(key.getGamedayId() + "", key);
                }
                // The TreeMap orders round ids by length and then as strings, so "2" sorts before
                // "10". The row order and the child indexes used later follow this order.
                Map<String, RoundStatusInfo> hMapRoundStatusInfo = new TreeMap<String, RoundStatusInfo>(new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
                    }
                });
                hMapRoundStatusInfo.putAll(UpcomingFixturesDataAccess.getInstance().gethMapRoundInfo());

                if (roundStatusInfoArrayList != null)
                    roundStatusInfoArrayList.clear();
                roundStatusInfoArrayList = new ArrayList<>();

                // Keeps a round if the user has a Value for it or if its id is greater than
                // currentGdID. For example, with currentGdID 3 and played rounds 1 and 2, rounds 1
                // and 2 are kept, 3 is dropped, and 4 and later are kept. Keys the user has not
                // played must parse as ints here.
                for (String key : hMapRoundStatusInfo.keySet()) {
                    if (hMapUserPlayedGamDay.get(key) != null) {
                        roundStatusInfoArrayList.add(hMapRoundStatusInfo.get(key));
                    } else {
                        if (currentGdID < Integer.parseInt(key)) {
                            roundStatusInfoArrayList.add(hMapRoundStatusInfo.get(key));
                        }
                    }

                }
                this.gamedayId = gamedayId;
                this.onClickMatchDay = onClickMatchDay;

                // Clearing the old rows restarts child indexes at 0, so they line up with the new
                // list.
                lly_item_horizontalScroll.removeAllViews();
                final int size = roundStatusInfoArrayList.size();
                for (int i = 0; i < size; i++) {
                    final RoundStatusInfo data = roundStatusInfoArrayList.get(i);

                    // Inflated without a parent; the row is attached by addView further down.
                    View view = LayoutInflater.from(context).inflate(R.layout.manage_team_horizontal_round_list_row, null);

                    final RelativeLayout lly_round_item = (RelativeLayout) view.findViewById(R.id.lly_round_item);
                    final LinearLayout lly_points = (LinearLayout) view.findViewById(R.id.lly_points);


                    // The tag carries the gameDay so the click listener can look up the row's
                    // position when it is tapped.
                    lly_round_item.setTag(data.gameDay);


                    TextView txt_round = (TextView) view.findViewById(R.id.txt_round);
                    TextView txt_round_value = (TextView) view.findViewById(R.id.txt_round_value);
                    TextView txt_status = (TextView) view.findViewById(R.id.txt_status);
                    TextView txt_points_value = (TextView) view.findViewById(R.id.txt_points_value);
                    TextView txt_points = (TextView) view.findViewById(R.id.txt_points);
                    View txt_BottomView = view.findViewById(R.id.vw_bottom);
                    // Every row starts without its bottom bar; only highlighting shows it.
                    txt_BottomView.setVisibility(View.INVISIBLE);
                    View separator = view.findViewById(R.id.vw_divider);
                    // The first row gets no divider.
                    if (i == 0 || i == size)
                        separator.setVisibility(View.GONE);

                    txt_round.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                    txt_round_value.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                    txt_status.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                    txt_points.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                    txt_points_value.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                    // The label comes from the "r" plus gameDay translation, and setTextWithRound
                    // sets its number in a different font.
                    setTextWithRound(transMap.get("r" + data.gameDay), txt_round);

                    txt_round_value.setVisibility(View.GONE);

                    txt_points.setText(transMap.get(pts));
                    // If the user has no Value for this round, get returns null and the call
                    // throws; the catch then hides the points. Points are also hidden when they
                    // print as "null" or during a live game. For example, points 45 show as " - 45
                    // ".
                    try {
                        String points = hMapUserPlayedGamDay.get(data.gameDay).getPoints() + "";
                        if (!points.equalsIgnoreCase("null") && data.isGameType != UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {
                            lly_points.setVisibility(View.VISIBLE);
                            txt_points_value.setText(" - " + points + " ");
                        } else {
                            lly_points.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        lly_points.setVisibility(View.GONE);
                    }

                    txt_status.setVisibility(View.VISIBLE);
                    // Clears any background set earlier, because only the live status uses the
                    // livebg drawable.
                    txt_status.setBackgroundResource(0);

                    // Status text depends on the game type; an upcoming matchday shows no status
                    // at all.
                    if (data.isGameType == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_MATCHDAY) {

                        txt_status.setText(transMap.get("makeSubstitution"));
                    } else if (data.isGameType == UpcomingFixturesDataAccess.GAMETYPE.PRE_TOURNAMENT) {

                        txt_status.setText(transMap.get("manage") + " " + transMap.get("team"));
                    } else if (data.isGameType == UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY) {
                        txt_status.setVisibility(View.GONE);
                    } else if (data.isGameType == UpcomingFixturesDataAccess.GAMETYPE.VIEW_POINTS) {
                        txt_status.setText(transMap.get("view") + " " + transMap.get("points"));

                    } else if (data.isGameType == UpcomingFixturesDataAccess.GAMETYPE.DURING_A_LIVE_GAME) {

                        txt_status.setText(transMap.get("live"));
                        txt_status.setBackgroundResource(R.drawable.livebg);
                    }
                    lly_item_horizontalScroll.addView(view);

                    // Reports the tapped row's gameDay to the callback. The highlight moves only
                    // when the round is not UPCOMING_MATCHDAY.
                    lly_round_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onClickMatchDay.onMatchDayClickedManageTeam(roundStatusInfoArrayList.get(getPositionFromGameDay(v.getTag().toString())).gameDay);
                            if (roundStatusInfoArrayList.get(getPositionFromGameDay(v.getTag().toString())).isGameType != UpcomingFixturesDataAccess.GAMETYPE.UPCOMING_MATCHDAY)
                                highlightHorizontalCurrentGameDay(v.getTag().toString());

                        }
                    });

                }
                // Each arrow tap scrolls by the average row width, which is container width
                // divided by row count. For example, 5 rows in a 1000 px container move 200 px per
                // tap. The scroll is posted so it runs on the UI thread after pending layout.
                rly_leftbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hz_scroll.post(new Runnable() {
                            public void run() {
                                hz_scroll.scrollTo(hz_scroll.getScrollX() - lly_item_horizontalScroll.getWidth() / size, 0);
                            }
                        });
                    }
                });
                rly_rightbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hz_scroll.post(new Runnable() {
                            public void run() {
                                // The size check avoids dividing by zero when no rounds were kept.
                                if (size > 0)
                                    hz_scroll.scrollTo(hz_scroll.getScrollX() + lly_item_horizontalScroll.getWidth() / size, 0);
                            }
                        });
                    }
                });

                // Registers the listener that updates the arrow state on every scroll.
                ViewTreeObserver scrollObserver = hz_scroll.getViewTreeObserver();
                if (onScrollChangedListener == null) {
                    onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            showHideScrollBtn();
                        }
                    };
                } else {
                    scrollObserver.removeOnScrollChangedListener(onScrollChangedListener);
                }
                scrollObserver.addOnScrollChangedListener(onScrollChangedListener);
                // Posted so the first arrow update sees measured widths.
                hz_scroll.post(new Runnable() {
                    @Override
                    public void run() {

                        showHideScrollBtn();
                    }
                });

                // Highlights the requested round once all rows have been added, because the lookup
                // goes by child index.
                highlightHorizontalCurrentGameDay(gamedayId);

            }
        }
    }

    /**
     * Hides the previous row's bottom bar, then finds the row whose gameDay equals strGameDay as a
     * number. It shows that row's bottom bar, turns its texts white and scrolls it to the center.
     * If no row matches, the hidden bar stays hidden and lly_previous_highlighted keeps the old
     * row.
     */
    private void highlightHorizontalCurrentGameDay(String strGameDay) {

        if (lly_previous_highlighted != null)

        {
            View lly_previous_bottomView = lly_previous_highlighted.findViewById(R.id.vw_bottom);
            lly_previous_bottomView.setVisibility(View.INVISIBLE);
        }
        int gameDay = Integer.parseInt(strGameDay);

        for (int i = 0; i < roundStatusInfoArrayList.size(); i++) {
            String gameDayId = roundStatusInfoArrayList.get(i).gameDay;
            // Comparing as ints makes "05" match "5".
            if (gameDay == Integer.parseInt(gameDayId)) {

                final RelativeLayout rlylayout = (RelativeLayout) lly_item_horizontalScroll.getChildAt(i);

                TextView txt_round = (TextView) rlylayout.findViewById(R.id.txt_round);
                TextView txt_round_value = (TextView) rlylayout.findViewById(R.id.txt_round_value);
                TextView txt_status = (TextView) rlylayout.findViewById(R.id.txt_status);
                View txt_BottomView = rlylayout.findViewById(R.id.vw_bottom);

                txt_round.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_round_value.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_status.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_BottomView.setVisibility(View.VISIBLE);

                // Centering example: viewport 1080 px and row 200 px give center 440; a row at
                // left 1000 scrolls to 560. The HorizontalScrollView clamps values that fall
                // outside its scroll range.
                hz_scroll.post(new Runnable() {
                    @Override
                    public void run() {

                        int hzwidth = hz_scroll.getMeasuredWidth();

                        int center = (hzwidth - rlylayout.getWidth()) / 2;
                        hz_scroll.scrollTo(rlylayout.getLeft() - center, rlylayout.getTop());

                    }
                });

                // Remembered so the next highlight can hide this row's bottom bar.
                lly_previous_highlighted = rlylayout;
            }
        }
    }


    /**
     * maxScrollX is content width minus viewport width; for example, 1500 minus 1080 gives 420.
     * Both arrows always stay visible, and an arrow at its edge is set to half alpha and disabled.
     * When the content is narrower than the viewport, maxScrollX is negative, so at scroll 0 both
     * arrows are disabled.
     */
    private void showHideScrollBtn() {
        int maxScrollX = hz_scroll.getChildAt(0).getMeasuredWidth() - hz_scroll.getMeasuredWidth();
        int scrollx = hz_scroll.getScrollX();


        if (hz_scroll.getScrollX() == 0) {
            rly_leftbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_leftbtn_HorizontalScrollView.setAlpha(0.5f);
            rly_leftbtn_HorizontalScrollView.setEnabled(false);
        } else {
            rly_leftbtn_HorizontalScrollView.setAlpha(1f);
            rly_leftbtn_HorizontalScrollView.setEnabled(true);
            rly_leftbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
        }

        // At or past the right edge the right button is dimmed and disabled.
        if (scrollx == maxScrollX || (scrollx >= maxScrollX)) {
            rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_rightbtn_HorizontalScrollView.setAlpha(0.5f);
            rly_rightbtn_HorizontalScrollView.setEnabled(false);

        } else {
            rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_rightbtn_HorizontalScrollView.setAlpha(1f);
            rly_rightbtn_HorizontalScrollView.setEnabled(true);
        }
    }

    /**
     * Returns the index of the first round whose gameDay matches ignoring case, or 0 when none
     * matches.
     */
    private int getPositionFromGameDay(String gamedayId) {
        int position = 0;
        for (int i = 0; i < roundStatusInfoArrayList.size(); i++)
            if (gamedayId.equalsIgnoreCase(roundStatusInfoArrayList.get(i).gameDay)) {
                position = i;
                break;
            }


        return position;
    }

    /**
     * Sets the last run of digits in the text in the Dusha font and the text before it in
     * OpenSans; text after the digits gets no span. For example, "Round 12" puts Dusha on "12" and
     * OpenSans on "Round ".
     */
    private void setTextWithRound(String entireString, TextView textView) {
        try {
            // The concatenation turns a null translation into "null ".
            entireString = entireString + " ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(entireString);

            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(entireString);
            int sIndex = 0;
            int eIndex = 0;
            // Only the last match is kept, so in "Round 1 of 12" only "12" gets the Dusha font.
            while (m.find()) {
                sIndex = m.start();
                eIndex = m.end();
            }
            // With no digits, both indexes stay 0, so both spans are empty and the text keeps its
            // default font.
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(context).getDushaRegular()),
                    sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(context).getOpenSanRegular()),
                    0, sIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(entireString);
        }


    }


}
