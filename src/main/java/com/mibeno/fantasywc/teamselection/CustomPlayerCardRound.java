/*
 * Builds a horizontally scrolling strip with one tappable item per round from a list of GraphInfo,
 * and shows each round's label with either its points or a live badge. setHorizontalScrollOnLoad
 * rebuilds the items, wires the arrow buttons and then selects a round. It picks the id given
 * earlier through setHightLightedGamedayId if that id is in the list, and otherwise the last
 * entry. Selecting a round, by tap or at load, first reports its GraphInfo through OnClickMatchDay
 * and then calls highlightHorizontalCurrentGameDay to mark the item and centre it. A scroll
 * listener shows each arrow button only while there is more to scroll in its direction.
 */
package com.mibeno.fantasywc.teamselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.CustomTypefaceSpan;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomPlayerCardRound extends RelativeLayout {

    String rd = "RD";
    String pts = "pts";

    Context context;
    RelativeLayout main_layout;
    LayoutInflater mInflater;
    ImageView leftbtn_HorizontalScrollView, rightbtn_HorizontalScrollView;
    HorizontalScrollView hz_scroll;
    /**
     * lly_previous_highlighted holds the inner layout of the last highlighted item so the next
     * highlight can hide its bottom marker; it stays null until the first selection.
     */
    LinearLayout lly_item_horizontalScroll, lly_previous_highlighted;
    RelativeLayout rly_leftbtn_HorizontalScrollView, rly_rightbtn_HorizontalScrollView;

    /**
     * Kept from the last load and shared by the click handlers, the highlight loop and the
     * position lookup; child i of lly_item_horizontalScroll always matches entry i here.
     */
    ArrayList<GraphInfo> graphInfos;

    private OnClickMatchDay onClickMatchDay;
    MyTransMap transMap;


    /**
     * Callback that receives the GraphInfo of the selected round; it fires once at the end of
     * every non-empty load as well as on each tap.
     */
    public interface OnClickMatchDay {
        void onMatchDayClicked(GraphInfo graphInfo);
    }

    //variables to pass from outside
    String gamedayId = "";


    public CustomPlayerCardRound(Context context) {
        super(context);
        this.context = context;

        mInflater = LayoutInflater.from(context);
        init();
    }

    public CustomPlayerCardRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mInflater = LayoutInflater.from(context);
        init();
    }


    /**
     * Inflates the layout into this view itself and caches the strip, scroll view and arrow views;
     * both constructors call it, so these fields are set before any load.
     */
    public void init() {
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
     * Reset on each load and set when gamedayId matches an entry, deciding between preselecting
     * that round and the last one.
     */
    private boolean isContainsGameDay = false;
    /**
     * Created only on the first non-empty load and kept, so repeated loads never stack a second
     * listener on the view tree.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    //horizontal scroll view
    public void setHorizontalScrollOnLoad(OnClickMatchDay onClickMatchDay, final ArrayList<GraphInfo> graphInfos) {

        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        this.onClickMatchDay = onClickMatchDay;
        this.graphInfos = graphInfos;
        // Old items are removed first so a reload does not append duplicates and child positions
        // stay aligned with graphInfos indexes.
        lly_item_horizontalScroll.removeAllViews();

        isContainsGameDay = false;
        final int size = graphInfos.size();

        // An empty list leaves the strip empty: no arrows are wired, no listener is added and the
        // callback is not called.
        if (size > 0) {


                //add one round item per game day
                for (int i = 0; i < size; i++) {


                    View view1 = LayoutInflater.from(context).inflate(R.layout.player_pop_horizontal_round_list_row, null);
                    LinearLayout lly_roundItem = (LinearLayout) view1.findViewById(R.id.lly_round_item);
                    // The tag carries the round id so the shared click handler can map a tapped
                    // view back to its GraphInfo.
                    lly_roundItem.setTag(graphInfos.get(i).gameDayId);
                    TextView txt_round = (TextView) view1.findViewById(R.id.txt_round);
                    TextView txt_round_value = (TextView) view1.findViewById(R.id.txt_round_value);
                    TextView txt_points = (TextView) view1.findViewById(R.id.txt_points);
                    View txt_bottomview = (View) view1.findViewById(R.id.vw_bottom);
                    txt_bottomview.setVisibility(View.INVISIBLE);

                    View vw_divider = (View) view1.findViewById(R.id.vw_divider);
                    // Only the last item loses its divider, so dividers appear between items and
                    // not after the final one.
                    if(i == size-1){
                        vw_divider.setVisibility(GONE);
                    }

                    txt_round.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                    txt_round_value.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                    txt_points.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

                    //setting the data in the views
                    String scoreroundHeader = transMap.get("rd");
                    txt_round.setText(scoreroundHeader);
                    // The header text is set but hidden, so only the translated round value is
                    // visible.
                    txt_round.setVisibility(View.GONE);
                    // The translation key is the id prefixed with "r", for example id "5" looks up
                    // "r5".
                    String scoreroundvalue = "r" + graphInfos.get(i).gameDayId;

                    scoreroundvalue = transMap.get(scoreroundvalue);
                    setTextWithRound(scoreroundvalue, txt_round_value);

                    // Status "1" replaces the points with an upper-cased live badge; any other
                    // status clears the badge background.
                    if (graphInfos.get(i).matchStatus.equalsIgnoreCase("1")) {
                        txt_points.setBackgroundResource(R.drawable.livebg);
                        String live = transMap.get("live");
                        live = live.toUpperCase();
                        txt_points.setText(live);
                    } else {
                        txt_points.setBackgroundResource(0);
                        // A points value of "-" is shown alone, while a value such as "12" gets
                        // the translated points suffix, giving "12 " plus that suffix.
                        if (!graphInfos.get(i).totalPoints.equalsIgnoreCase("-")) {
                            txt_points.setText(graphInfos.get(i).totalPoints + " " + transMap.get("pts"));
                        } else {
                            txt_points.setText(graphInfos.get(i).totalPoints);
                        }

                    }


                    lly_item_horizontalScroll.addView(view1);

                    // The handler reads the id from the tag and reports before highlighting, so
                    // the listener sees the new round before the strip changes.
                    lly_roundItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //set clicked game day data in graph
                            onClickMatchDay.onMatchDayClicked(graphInfos.get(getPositionFromGameDay(view.getTag().toString())));

                            //highlight clicked day in horizontal scroll view
                            highlightHorizontalCurrentGameDay(view.getTag().toString());
                        }
                    });


                    // Matching ignores case.
                    if(gamedayId.equalsIgnoreCase(graphInfos.get(i).gameDayId) ){

                        isContainsGameDay = true;

                    }


                }

                //gravity center if less than three records
                if(graphInfos.size() <=3) {
                    // HorizontalScrollView is a FrameLayout, so FrameLayout params with centre
                    // gravity centre a strip of at most three items instead of left-aligning it.
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    param.gravity = Gravity.CENTER;

                    lly_item_horizontalScroll.setLayoutParams(param);

                }

                // Each tap scrolls by the average item width, for example a 900 px wide strip with
                // 6 items moves 150 px; post defers the step until pending layout is done.
                rly_leftbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hz_scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                hz_scroll.scrollTo(hz_scroll.getScrollX() - lly_item_horizontalScroll.getWidth() / size, 0);
                            }
                        });
                    }
                });

                rly_rightbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        hz_scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                hz_scroll.scrollTo(hz_scroll.getScrollX() + lly_item_horizontalScroll.getWidth() / size, 0);
                            }
                        });
                    }
                });

                if (scrollChangedListener == null) {
                    // Every scroll change re-evaluates which arrow buttons are visible.
                    scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {

                            showHideScrollBtn();
                        }
                    };
                    hz_scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                }




                //gameday selection code
                if (isContainsGameDay) {
                    // The id is matched again by position, and the same id is then highlighted,
                    // keeping the callback and the marker on the same round.
                    onClickMatchDay.onMatchDayClicked(graphInfos.get(getPositionFromGameDay(gamedayId)));
                    highlightHorizontalCurrentGameDay(gamedayId);
                } else {
                    onClickMatchDay.onMatchDayClicked(graphInfos.get(size - 1));
                    highlightHorizontalCurrentGameDay(graphInfos.get(size - 1).gameDayId);
                }





        }//end of if for size

    }

    /**
     * Hides the marker of the previous item, then finds the item whose id equals strGameDay
     * numerically, shows its marker, colours its texts and scrolls it to the centre.
     */
    private void highlightHorizontalCurrentGameDay(String strGameDay) {

        //last seen selections
        if (lly_previous_highlighted != null) {
            LinearLayout layout = (LinearLayout) lly_previous_highlighted.getChildAt(0);
            TextView txt_previousRound = (TextView) layout.getChildAt(0);
            TextView txt_previousRound_value = (TextView) layout.getChildAt(1);
            TextView txt_previousPoints = (TextView) lly_previous_highlighted.getChildAt(1);
            View txt_previousBottomView = (View) lly_previous_highlighted.getChildAt(2);
            txt_previousRound.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
            txt_previousRound_value.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
            txt_previousPoints.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
            txt_previousBottomView.setVisibility(View.INVISIBLE);
        }

        // If strGameDay is not numeric the value stays 0, so only an item whose id parses to 0 can
        // match.
        int gameDay = 0;
        try {
            gameDay = Integer.parseInt(strGameDay);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        //current selections
        for (int i = 0; i < graphInfos.size(); i++) {

            // Ids are compared as integers here, so "05" and "5" match, unlike the
            // case-insensitive string compare in getPositionFromGameDay.
            String gameDayId = graphInfos.get(i).gameDayId;

            if (gameDay == Integer.parseInt(gameDayId)) {

                // Each row holds an inner layout at child 0; that layout holds the round texts at
                // child 0, the points at child 1 and the marker at child 2, and the reset branch
                // above relies on the same shape.
                final LinearLayout rlylayout = (LinearLayout) lly_item_horizontalScroll.getChildAt(i);
                LinearLayout layout = (LinearLayout) rlylayout.getChildAt(0);
                LinearLayout roundInfoLLy = (LinearLayout) layout.getChildAt(0);

                TextView txt_round = (TextView) roundInfoLLy.getChildAt(0);
                TextView txt_round_value = (TextView) roundInfoLLy.getChildAt(1);
                TextView txt_points = (TextView) layout.getChildAt(1);
                View txt_BottomView = (View) layout.getChildAt(2);

                txt_round.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_round_value.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_points.setTextColor(ContextCompat.getColor(context, R.color.popup_player_white));
                txt_BottomView.setVisibility(View.VISIBLE);


                //scroll to clicked view
                hz_scroll.post(new Runnable() {
                    @Override
                    public void run() {

                        // Example: a 1000 px wide scroll view and a 200 px item at left 900 give a
                        // centre of 400, so the scroll goes to 500 and the item sits in the
                        // middle.
                        int hzwidth = hz_scroll.getMeasuredWidth();
                        int center = (hzwidth - rlylayout.getWidth()) / 2;
                        hz_scroll.scrollTo(rlylayout.getLeft() - center, rlylayout.getTop());

                    }
                });


                // Remembered so the next call can hide this item's marker.
                lly_previous_highlighted = layout;
            }

        }

    }


    /**
     * The largest scroll offset is content width minus viewport width, for example 1200 minus 800
     * gives 400. The left arrow hides at offset 0, and the right arrow hides at or past that
     * maximum, which also covers content narrower than the viewport.
     */
    private void showHideScrollBtn() {
        int maxScrollX = hz_scroll.getChildAt(0).getMeasuredWidth() - hz_scroll.getMeasuredWidth();
        int scrollx = hz_scroll.getScrollX();
        if (hz_scroll.getScrollX() == 0) {
            rly_leftbtn_HorizontalScrollView.setVisibility(View.INVISIBLE);
        } else {
            rly_leftbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
        }
        if (scrollx == maxScrollX) {
            rly_rightbtn_HorizontalScrollView.setVisibility(View.INVISIBLE);
        } else {
            if (scrollx < maxScrollX) {
                rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            } else {
                rly_rightbtn_HorizontalScrollView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the index of the first case-insensitive id match, or 0 when there is none, so an
     * unknown id resolves to the first round.
     */
    private int getPositionFromGameDay(String gamedayId) {

        int position = 0;
        for(int i = 0; i < graphInfos.size(); i++) {

            if(gamedayId.equalsIgnoreCase(graphInfos.get(i).gameDayId)){
                position = i;
                break;
            }

        }
        return position;
    }

    /**
     * This must be called before setHorizontalScrollOnLoad, because only a load reads the value to
     * pick the preselected round.
     */
    public void setHightLightedGamedayId(String gamedayId) {
        this.gamedayId = gamedayId;
    }

    //sets the round number and the rest of the round text in different typefaces
    private void setTextWithRound(String textWithRound, TextView textView) {
        try {
            // A trailing space is added before the spans are built, and the same padded text is
            // used in the fallback.
            textWithRound = textWithRound + " ";

            SpannableStringBuilder ssb = new SpannableStringBuilder(textWithRound);

            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(textWithRound);

            int start = 0, end = 0;
            // The loop keeps only the last run of digits, so for "Round 12 " start is 6 and end is
            // 8.
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }
            // The digits get one typeface and the text before them another, so "Round 12 " shows
            // "12" in the first and "Round " in the second. With no digits, start and end stay 0
            // and both spans are empty.
            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(context).getDushaRegular()), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new CustomTypefaceSpan(FontTypeSingleton.getInstance(context).getOpenSanRegular()), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } catch (Exception ex) {
            // On any failure the padded text is shown without spans.
            ex.printStackTrace();
            textView.setText(textWithRound);
        }
    }

}
