/*
 * Shows a horizontally scrolling strip of match-day tiles, each with its round number and, once
 * scored, its points. setData builds one tile per MyPointsMdInfo, highlights and centres a chosen
 * day, and wires the left and right arrows, whose dimmed or enabled state follows the scroll
 * position through a scroll listener. Tapping a tile highlights it and runs GetUserTeamforGameDay,
 * which fetches that day's squad off the UI thread and passes it to the hosting activity. setData
 * must run before any tap or highlight, because it sets mdPointsInfoList, the activity and the
 * user fields that the task reads.
 */
package com.mibeno.fantasywc.teamselection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.Leagues.LeaguesPlayerPointsActivity;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.UserInfoDataAccess;
import com.mibeno.fantasywc.login.UserSquadInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomHorizontalMatchDays extends RelativeLayout {

    RelativeLayout main_layout;
    private HorizontalScrollView photohorizontalscrollview;
    private LinearLayout lly_item_horizontalScroll;
    private ImageView leftbtn_HorizontalScrollView;
    private ImageView rightbtn_HorizontalScrollView;
    RelativeLayout rly_leftbtn_HorizontalScrollView;
    RelativeLayout rly_rightbtn_HorizontalScrollView;
    /**
     * Tile whose bottom bar is currently shown, kept so the next highlight can hide that bar
     * first.
     */
    private RelativeLayout lly_previous_highlighted;
    /**
     * Built on the first non-empty setData, then re-registered on attach and removed on detach.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Holds the same list object passed to setData; index i here matches child index i of
     * lly_item_horizontalScroll.
     */
    ArrayList<MyPointsMdInfo> mdPointsInfoList;

    private LayoutInflater mInflater;
    Activity activity;
    ProgressDialog progress;
    /**
     * Empty means the task fetches the signed-in user's own details; otherwise it fetches another
     * member's details with UserId and UserTeamId.
     */
    String othermemberInfo = "";
    String UserId = "";
    String UserTeamId = "";

    String gamedayId = "";

    Context context;


    /**
     * Both constructors keep the context for later inflation and colour lookups, then bind the
     * child views through init.
     */
    public CustomHorizontalMatchDays(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public CustomHorizontalMatchDays(Context context) {
        super(context);

        this.context = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        // With attachToRoot true the layout is added as a child of this view, and the returned
        // root is searched for the strip, the scroll view and the arrow containers.
        View view = mInflater.inflate(R.layout.custom_horizontal_matchday, this, true);

        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        photohorizontalscrollview = (HorizontalScrollView) view.findViewById(R.id.photohorizontalscrollview);
        lly_item_horizontalScroll = (LinearLayout) view.findViewById(R.id.lly_inside_hzscroll);
        leftbtn_HorizontalScrollView = (ImageView) view.findViewById(R.id.leftbtn_HorizontalScrollView);
        rightbtn_HorizontalScrollView = (ImageView) view.findViewById(R.id.rightbtn_HorizontalScrollView);
        rly_leftbtn_HorizontalScrollView = (RelativeLayout) view.findViewById(R.id.rly_leftbtn_HorizontalScrollView);
        rly_rightbtn_HorizontalScrollView = (RelativeLayout) view.findViewById(R.id.rly_rightbtn_HorizontalScrollView);
    }


    /**
     * With an empty list nothing changes: earlier tiles, listeners and fields stay as they were.
     */
    public void setData(ArrayList<MyPointsMdInfo> mdpointList, Activity teamCreationActivity, String memberInfo, String UserId, String UserTeamId, String gameDayIdSource) {
        /** Application Preferences */
        GlobalApplication.getInstance().getAppPreferences();
        // Supplies the localised labels looked up below under the keys "rd", "pts", "view" and
        // "points".
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

        if (mdpointList.size() > 0) {
            /** by defualt last game day will be visible **/
            try {
                // A null source selects the last day in the list, e.g. mdValues "1","2","3" give
                // "3"; the catch falls back to the same last day.
                if (gameDayIdSource != null)
                    gamedayId = gameDayIdSource;
                 else
                    gamedayId = mdpointList.get(mdpointList.size() - 1).mdValue;
            } catch (Exception e1) {
                e1.printStackTrace();
                gamedayId = mdpointList.get(mdpointList.size() - 1).mdValue;
            }

            othermemberInfo = memberInfo;
            this.UserId = UserId;
            this.UserTeamId = UserTeamId;

            activity = teamCreationActivity;

            mdPointsInfoList = new ArrayList<>();
            mdPointsInfoList.clear();
            // The freshly created list is replaced by the caller's list itself, so the strip and
            // the caller share one list.
            mdPointsInfoList = mdpointList;

            final int size = mdpointList.size();
            // Clearing first keeps repeated setData calls from stacking a second set of tiles.
            lly_item_horizontalScroll.removeAllViews();
            for (int i = 0; i < size; i++) {
                final MyPointsMdInfo data = mdPointsInfoList.get(i);

                // Inflated without a parent, so the strip gives each tile its own default layout
                // params when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.mypoints_md_info, null);

                final RelativeLayout lly_round_item = (RelativeLayout) view.findViewById(R.id.lly_round_item);
                // The tag carries the day value, which the click handler reads back to find the
                // tile's position and to highlight it.
                lly_round_item.setTag(data.mdValue);

                TextView txt_round = (TextView) view.findViewById(R.id.txt_round);
                TextView txt_round_value = (TextView) view.findViewById(R.id.txt_round_value);
                TextView txt_pts = (TextView) view.findViewById(R.id.txt_pts);
                TextView txt_status = (TextView) view.findViewById(R.id.txt_status);
                View txt_BottomView = view.findViewById(R.id.vw_bottom);
                txt_BottomView.setVisibility(View.INVISIBLE);
                View divider = view.findViewById(R.id.vw_divider);
                // The first tile hides its divider, since i stays below size inside the loop.
                if (i == 0 || i == size) {

                    divider.setVisibility(View.GONE);
                }

                txt_round.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                txt_round_value.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
                txt_pts.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
                txt_status.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

                txt_round.setText(transMap.get("rd"));
                // A points value of "-" marks an unscored day, which shows only its number; e.g.
                // day "4" with "57" points reads " 4 - 57" followed by the pts label.
                if (!data.md_scored_Points.equalsIgnoreCase("-")) {
                    txt_round_value.setText(" " + data.mdValue + " - " + data.md_scored_Points);
                    txt_pts.setText(" " + transMap.get("pts"));
                    txt_status.setText(transMap.get("view") + " \n " + transMap.get("points"));
                } else {
                    txt_round_value.setText(" " + data.mdValue);
                    txt_pts.setText("");
                    txt_status.setText("");
                }

                lly_item_horizontalScroll.addView(view);

                lly_round_item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An unknown tag yields position 0, so the first entry is checked instead.
                        int i = getPositionFromGameDay(v.getTag().toString());
                        MyPointsMdInfo activeInfo = mdPointsInfoList.get(i);
                        if (activeInfo != null) {
                            highlightHorizontalCurrentGameDay(v.getTag().toString());
                            GetUserTeamforGameDay getUserTeamforGameDay = new GetUserTeamforGameDay();
                            // The task receives the day value captured for this tile when the
                            // strip was built.
                            getUserTeamforGameDay.execute(data.mdValue);
                        }
                    }
                });
            }
            // With one or two tiles the inner row is stretched to the scroll view and centred, so
            // the few tiles sit in the middle instead of at the left; FrameLayout params are used
            // because HorizontalScrollView extends FrameLayout.
            if (size < 3) {
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                param.gravity = Gravity.CENTER;
                lly_item_horizontalScroll.setLayoutParams(param);
            }
            // Must follow the loop, because highlighting finds tiles by child index.
            highlightHorizontalCurrentGameDay(gamedayId);
            /** left arrow click listener **/

            rly_leftbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    photohorizontalscrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each press moves by the average tile width, e.g. five tiles 1000px
                            // wide in all move 200px; posting waits until the row has a measured
                            // width.
                            photohorizontalscrollview.scrollTo(photohorizontalscrollview.getScrollX() - (lly_item_horizontalScroll.getWidth() / (size)), 0);
                        }
                    });
                }
            });

            /** Right arrow click listener **/

            rly_rightbtn_HorizontalScrollView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    photohorizontalscrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            photohorizontalscrollview.scrollTo(photohorizontalscrollview.getScrollX() + (lly_item_horizontalScroll.getWidth() / size), 0);
                        }
                    });
                }
            });


            // Removing before adding keeps a repeated setData from registering the same listener
            // twice.
            if (scrollChangedListener == null) {
                scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        showHideScrollBtn();
                    }
                };
            }
            photohorizontalscrollview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            photohorizontalscrollview.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

            // Posted so the first arrow state is computed from measured widths.
            photohorizontalscrollview.post(new Runnable() {
                @Override
                public void run() {
                    showHideScrollBtn();
                }
            });

        }
    }

    /**
     * highlightHorizontalCurrentGameDay
     * <p/>
     * used to highlight current day or last match day or clicked day
     *
     * @param strGameDay
     */
    private void highlightHorizontalCurrentGameDay(String strGameDay) {

        if (lly_previous_highlighted != null) {
            View txt_BottomView = lly_previous_highlighted.findViewById(R.id.vw_bottom);
            txt_BottomView.setVisibility(View.INVISIBLE);
        }
        // The requested day and every mdValue must parse as integers, or this throws; the
        // comparison is numeric, so "03" matches "3".
        final int gameDay = Integer.parseInt(strGameDay);


        // The loop does not stop at a match, so every tile with that day is highlighted and the
        // last one becomes lly_previous_highlighted.
        for (int i = 0; i < mdPointsInfoList.size(); i++) {
            String gameDayId = mdPointsInfoList.get(i).mdValue;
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
                photohorizontalscrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        /** centre the highlighted item in the scroll view **/
                        int hzwidth = photohorizontalscrollview.getMeasuredWidth();
                        // Offset that centres the tile, e.g. viewport 1080 and tile 200 give 440;
                        // a tile whose left edge is at 1200 then scrolls to 760 and appears at
                        // 440–640.
                        int center = (hzwidth - rlylayout.getWidth()) / 2;
                        photohorizontalscrollview.scrollTo((rlylayout.getLeft() - center), rlylayout.getTop());
                    }
                });
                lly_previous_highlighted = rlylayout;
            }
        }


    }

    /**
     * Compares strings case-insensitively, unlike the numeric match in
     * highlightHorizontalCurrentGameDay, and returns the first match or 0 if there is none.
     */
    private int getPositionFromGameDay(String gamedayId) {
        int position = 0;
        String gameDayId = "";
        for (int i = 0; i < mdPointsInfoList.size(); i++) {
            gameDayId = mdPointsInfoList.get(i).mdValue;

            if (gamedayId.equalsIgnoreCase(gameDayId)) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Re-registers on each attach, removing first so the listener is never added twice to the
     * observer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollChangedListener != null) {
            photohorizontalscrollview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            photohorizontalscrollview.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Removes the listener so the observer stops calling back into this view once it is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (scrollChangedListener != null) {
            photohorizontalscrollview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        super.onDetachedFromWindow();
    }

    private void showHideScrollBtn() {
        // Furthest scroll offset, e.g. content 1500px in a 1080px viewport gives 420; content
        // narrower than the viewport makes it negative.
        int maxScrollX = photohorizontalscrollview.getChildAt(0).getMeasuredWidth() - photohorizontalscrollview.getMeasuredWidth();
        int scrollx = photohorizontalscrollview.getScrollX();

        // Both arrows always stay visible; only their alpha and enabled state show whether they
        // can scroll.
        if (photohorizontalscrollview.getScrollX() == 0) {
            rly_leftbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_leftbtn_HorizontalScrollView.setAlpha(0.5f);
            rly_leftbtn_HorizontalScrollView.setEnabled(false);

        } else {
            /** if currently in view not at beigining of scroll **/
            rly_leftbtn_HorizontalScrollView.setAlpha(1f);
            rly_leftbtn_HorizontalScrollView.setEnabled(true);
            rly_leftbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
        }

        // At or past the right end the right arrow is dimmed and disabled.
        if (scrollx == maxScrollX) {
            rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_rightbtn_HorizontalScrollView.setAlpha(0.5f);
            rly_rightbtn_HorizontalScrollView.setEnabled(false);

        } else if (scrollx < maxScrollX) {
            /** If currently in view not at end of scrolling **/
            rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_rightbtn_HorizontalScrollView.setAlpha(1f);
            rly_rightbtn_HorizontalScrollView.setEnabled(true);
        } else {

            rly_rightbtn_HorizontalScrollView.setVisibility(View.VISIBLE);
            rly_rightbtn_HorizontalScrollView.setAlpha(0.5f);
            rly_rightbtn_HorizontalScrollView.setEnabled(false);
        }


    }


    /**
     * onPreExecute shows a blocking progress dialog, doInBackground fetches the day's details as a
     * JSON string, and onPostExecute closes the dialog and passes the parsed squad to the
     * activity; the dialog is stored in the outer progress field, so a later task replaces the
     * reference.
     */
    public class GetUserTeamforGameDay extends AsyncTask<String, Void, String> {
        /**
         * Remembers the requested day so onPostExecute can pass it on with the squad.
         */
        String gamedayid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the activity given to setData.
            progress = new ProgressDialog(activity);
            progress.show();
            progress.setCancelable(false);
            // The custom layout and transparent background are applied after show().
            progress.setContentView(R.layout.custom_progress_bar);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        protected String doInBackground(String... params) {
            /** Application Preferences */
            GlobalApplication.getInstance().getAppPreferences();
            gamedayid = params[0];
            String response = "";
            // Selects the signed-in user's own lookup or another member's lookup, as set up
            // through setData.
            if (othermemberInfo.equalsIgnoreCase("")) {
                response = UserInfoDataAccess.getUserInfoDataAccess().getUserDetails(params[0]);
            } else {
                response = UserInfoDataAccess.getUserInfoDataAccess().getOtherUserDetails(othermemberInfo,
                        params[0], UserId, UserTeamId);
            }
            return response;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                // The dialog is dismissed before parsing, so it closes even when the response
                // cannot be read.
                if (progress != null) {
                    if (progress.isShowing())
                        progress.dismiss();
                }

                // Any parse error, including a response without a "Meta" object, ends in the catch
                // below and only prints a stack trace.
                JSONObject confirmObject = new JSONObject(s);
                if (confirmObject != null) {
                    confirmObject.optString("Data");
                    JSONObject metaObject = confirmObject.optJSONObject("Meta");

                    metaObject.optString("Success");
                    String retVal = metaObject.optString("RetVal");

                    // Only a RetVal of "1" leads to a display; any other value leaves the screen
                    // unchanged.
                    if (retVal.equalsIgnoreCase("1")) {
                        // The whole response string is parsed again, this time into the squad
                        // object.
                        UserSquadInfo userInfo = UserInfoDataAccess.getUserInfoDataAccess().getMyPointsUserSquadInfo(s);
                        // The result is passed on only when the host is one of these two
                        // activities; any other host gets nothing.
                        if (activity instanceof ManageTeamActivity) {
                            ((ManageTeamActivity) activity).showMyPoints(userInfo,gamedayid);
                        }
                        else if (activity instanceof LeaguesPlayerPointsActivity)
                        {
                            ((LeaguesPlayerPointsActivity) activity).showLeaguesMyPoints(userInfo, gamedayid);
                        }

                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
