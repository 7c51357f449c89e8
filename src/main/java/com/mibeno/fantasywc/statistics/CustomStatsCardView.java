/*
 * Shows one statistics card: a title, a player list fed by CustomStatsCardPlayerAdapter, optional
 * left/right arrows, a share button and links to more statistics. init inflates the layout and
 * wires the statistics link once. setData fills the card for a given title and hides the whole
 * card when there is no data. The title string drives three choices: the value format in the
 * adapter, which player list the view-more link opens, and the widget type passed to image
 * sharing. The arrows and the list share scroll positions through one scroll listener installed by
 * leftRightArrowClickedLogic.
 */
package com.mibeno.fantasywc.statistics;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

public class CustomStatsCardView extends LinearLayout {

    LinearLayout lly_main, lly_share;
    TextView txt_title, txt_view_more, txt_view_statistics;
    RecyclerView rv_horizontal_list;
    ImageView img_left_btn, img_right_btn;
    RelativeLayout rly_view_more, rly_view_statistics;
    MyTransMap transMap;
    /**
     * Allows one share. The first share tap clears it, and later taps do nothing until
     * setShareValueOnResume sets it again.
     */
    boolean IS_SHAREIMAGE_CLICKED = true;
    Context context;
    /**
     * Kept so that a repeated call to leftRightArrowClickedLogic removes the previous listener
     * instead of stacking listeners that each hold their own position arrays.
     */
    private RecyclerView.OnScrollListener arrowScrollListener;

    public CustomStatsCardView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public CustomStatsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void setShareValueOnResume() {
        IS_SHAREIMAGE_CLICKED = true;
    }

    public void showViewStats() {
        rly_view_statistics.setVisibility(VISIBLE);

    }


    /**
     * Inflates the card into this LinearLayout itself (attachToRoot is true), looks up the child
     * views and sets the translated link labels. The statistics link opens StatsActivity, and
     * showViewStats is the only code here that changes its visibility.
     */
    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.stats_custom_card_player, this, true);
        lly_main = v.findViewById(R.id.lly_main);
        txt_title = v.findViewById(R.id.txt_title);
        rv_horizontal_list = v.findViewById(R.id.rv_horizontal_list);
        img_left_btn = v.findViewById(R.id.img_left_btn);
        img_right_btn = v.findViewById(R.id.img_right_btn);
        rly_view_more = v.findViewById(R.id.rly_view_more);
        rly_view_statistics = v.findViewById(R.id.rly_view_statistics);
        txt_view_statistics = v.findViewById(R.id.txt_view_statistics);
        txt_view_more = v.findViewById(R.id.txt_view_more);
        lly_share = v.findViewById(R.id.lly_share);

        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        setTypeFace(context);

        txt_view_statistics.setText(transMap.get("view") + " " + transMap.get("statistics"));
        txt_view_more.setText(transMap.get("viewMore"));

        rly_view_statistics.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StatsActivity.class);
                context.startActivity(intent);
            }
        });


    }

    private void setTypeFace(Context context) {
        txt_title.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
        txt_view_statistics.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
        txt_view_more.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

    }

    /**
     * When the list is null or empty, it only hides lly_main. Otherwise it creates a new adapter
     * on each call, so calling again replaces the rows. The title is handed to the adapter before
     * it is attached, so the value format matches the card.
     */
    public void setData(final ArrayList<CustomStatisticsPlayerData> playerDataArrayList, final String title, boolean isLeftRightArrowVisible, boolean isViewMoreVisible) {
        if (playerDataArrayList != null && playerDataArrayList.size() > 0) {
            lly_main.setVisibility(VISIBLE);
            txt_title.setText(title);
            CustomStatsCardPlayerAdapter playerAdapter = new CustomStatsCardPlayerAdapter(playerDataArrayList, context);
            playerAdapter.setPointsView(title);
            rv_horizontal_list.setAdapter(playerAdapter);

            // When arrows are off, both buttons are hidden and this call installs no scroll
            // listener.
            if (isLeftRightArrowVisible)
                leftRightArrowClickedLogic(playerDataArrayList);
            else {
                img_left_btn.setVisibility(View.GONE);
                img_right_btn.setVisibility(View.GONE);
            }
            // The shared image type comes from getWidgetType(title); for example, the
            // highest-scored title maps to 2.
            lly_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IS_SHAREIMAGE_CLICKED) {
                        ImageShare.getInstance().shareStatsImage(context, getWidgetType(title));
                        IS_SHAREIMAGE_CLICKED = false;
                    }
                }
            });

            // Only two titles lead anywhere. The value-player card opens the list sorted by the
            // value translation, and the highest-scored card by the total-points translation;
            // other titles ignore the tap.
            rly_view_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (title.equalsIgnoreCase(transMap.get("mcValuePlayer"))) {
                        Intent intent = new Intent(context, StatsPlayerListActivity.class);
                        intent.putExtra("sortBy", transMap.get("mcValuePlayer"));
                        context.startActivity(intent);
                    } else if (title.equalsIgnoreCase(transMap.get("highestScoredPLayer"))) {
                        Intent intent = new Intent(context, StatsPlayerListActivity.class);
                        intent.putExtra("sortBy", transMap.get("totalpoints"));
                        context.startActivity(intent);
                    }
                }
            });
            if (isViewMoreVisible)
                rly_view_more.setVisibility(View.VISIBLE);
            else
                rly_view_more.setVisibility(View.GONE);
        } else {
            lly_main.setVisibility(View.GONE);
        }
    }

    /**
     * first_pos and last_pos are one-element arrays so the anonymous listeners can share and
     * update them. Both start at 0 until the first scroll event fills them with completely visible
     * positions.
     */
    public void leftRightArrowClickedLogic(final ArrayList<CustomStatisticsPlayerData> playerDataArrayList) {
        final int[] first_pos = {0};
        final int[] last_pos = {0};
        // left_right button clicked:
        img_left_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At position 0 nothing lies to the left; otherwise the list scrolls one item
                // before the first fully visible one. The arrows are updated here with the old
                // position, and the scroll listener corrects them once the list moves.
                if (first_pos[0] != 0) {
                    rv_horizontal_list.smoothScrollToPosition(first_pos[0] - 1);
                    showHideLeftRightButton(first_pos[0], playerDataArrayList.size(), img_left_btn, img_right_btn);
                }
            }
        });

        img_right_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls to the item after the last fully visible one; before any scroll last_pos
                // is 0, so the first tap goes to position 1.
                if (last_pos[0] < playerDataArrayList.size()) {
                    rv_horizontal_list.smoothScrollToPosition(last_pos[0] + 1);
                    showHideLeftRightButton(last_pos[0], playerDataArrayList.size(), img_left_btn, img_right_btn);
                }
            }
        });
        // track completely visible positions and update the arrows on scroll:
        if (arrowScrollListener != null)
            rv_horizontal_list.removeOnScrollListener(arrowScrollListener);
        // Uses completely visible positions, so a half-shown card at either edge does not count.
        // When the last fully visible item is the final item, that position decides the arrows;
        // otherwise the first fully visible position does. Example with 5 players: last 4 gives
        // showHideLeftRightButton(4, 5), which hides right and shows left; first 0 with last 2
        // hides left.
        arrowScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires that the RecyclerView was given a LinearLayoutManager.
                LinearLayoutManager lManager = (LinearLayoutManager) rv_horizontal_list.getLayoutManager();
                int firstPos = lManager.findFirstCompletelyVisibleItemPosition();
                int lastPos = lManager.findLastCompletelyVisibleItemPosition();

                last_pos[0] = lastPos;
                first_pos[0] = firstPos;

                if (last_pos[0] == playerDataArrayList.size() - 1)
                    showHideLeftRightButton(last_pos[0], playerDataArrayList.size(), img_left_btn, img_right_btn);
                else
                    showHideLeftRightButton(first_pos[0], playerDataArrayList.size(), img_left_btn, img_right_btn);
            }
        };
        rv_horizontal_list.addOnScrollListener(arrowScrollListener);
    }

    /**
     * Sets arrow visibility from one position: 0 hides left, size - 1 hides right, and anything
     * else, including -1, shows both. The size check runs last and overrides the rest, so a
     * single-item list (position 0, size 1) first shows right and then hides both.
     */
    public void showHideLeftRightButton(int position, int size, ImageView left_btn, ImageView right_btn) {
        if (position == 0) {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.VISIBLE);
        } else if (position == size - 1) {
            right_btn.setVisibility(View.GONE);
            left_btn.setVisibility(View.VISIBLE);
        } else {
            left_btn.setVisibility(View.VISIBLE);
            right_btn.setVisibility(View.VISIBLE);
        }
        // if list size = 1 that time hide both left and right button:
        if (size == 1) {
            left_btn.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the translated title to the widget code passed to ImageShare: captain 1, highest scored
     * 2, value player 3, highest picked 4, and 0 for null or any other title. It compares against
     * the same translation keys as the adapter's setPoints, case-insensitively.
     */
    public int getWidgetType(String title) {
        if (title != null) {
            if (title.equalsIgnoreCase(transMap.get("mostPickedCaptain")))
                return 1;
            else if (title.equalsIgnoreCase(transMap.get("highestScoredPLayer")))
                return 2;
            else if (title.equalsIgnoreCase(transMap.get("mcValuePlayer")))
                return 3;
            else if (title.equalsIgnoreCase(transMap.get("highestPickedPlayer")))
                return 4;
            else
                return 0;
        } else
            return 0;
    }
}
