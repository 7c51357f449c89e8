/*
 * Binds a list of BadgesDataModel items to badge tiles in a RecyclerView, each showing a
 * translated title and an image whose URL is filled in from a template, styled as achieved or
 * locked. Tapping a tile opens a BadgePopup and keeps it in badgePopup until it is dismissed. That
 * stored reference is what lets setShareEnabled reach the popup currently showing.
 */
package com.mibeno.fantasywc.badges;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.ArrayList;

/**
 * Recyclerview Adapter for the badge list.
 * Inflates the list item view and displays the data from the given badge list.
 */
public class BadgeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  /**
   * Held by reference and read directly by getItemCount and onBindViewHolder, so changes made
   * elsewhere need a notify call before they show.
   */
  private ArrayList<BadgesDataModel> arrayList;
  /**
   * Fetched once at construction; as a MyTransMap it returns an empty string rather than null for
   * a missing key.
   */
  private MyTransMap transMap;
  private boolean IS_SOCIALSHARE_DONE = true;
  /**
   * Set to the open popup on a tile tap and cleared when that popup is dismissed; null means no
   * popup is showing.
   */
  BadgePopup badgePopup;

  public BadgeListAdapter(ArrayList<BadgesDataModel> arrayList, Context context) {
    this.context = context;
    this.arrayList = arrayList;
    transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
  }

  /**
   * Does nothing when no popup is open; otherwise passes true to the popup, reopening its share
   * button after a share has closed it.
   */
  public void setShareEnabled(Boolean isShareEnabled){
    if(null != badgePopup){
      IS_SOCIALSHARE_DONE = true;
      badgePopup.isSharingEnabled(IS_SOCIALSHARE_DONE);
    }
  }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.badge_list_item, parent, false);
      RecyclerView.ViewHolder viewHolder = new BadgeListItemViewHolder(view);
      return viewHolder;
    }

    /**
     * Holders are recycled, so both branches set the same four properties (background, title
     * colour, share icon and its tint) and no styling carries over from a previous item.
     */
    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      BadgeListItemViewHolder badgeListItemViewHolder = (BadgeListItemViewHolder) holder;
      final BadgesDataModel badgesDataModel = arrayList.get(position);

      // For a badge with id 7 the key is "badgeTitle7"; a missing translation leaves the title
      // empty.
      badgeListItemViewHolder.txt_badge_name.setText(transMap.get("badgeTitle" + badgesDataModel.getId()));

      if (badgesDataModel.getIsAchieved()) {

        // The template's {{size}} becomes "2x" and {{badgeId}} becomes the id plus "a" for an
        // achieved badge, so id 7 gives "7a" here and "7d" in the locked branch.
        String badgeUrl = GlobalApplication.getInstance().getBadgesImageUrl();
        badgeUrl = badgeUrl.replace("{{size}}", "2x");
        badgeUrl = badgeUrl.replace("{{badgeId}}", (badgesDataModel.getId()) + "a");
        ImageLoader.loadImageWithGlide(badgeUrl, 0, badgeListItemViewHolder.img_badge);

        badgeListItemViewHolder.img_bg.setBackgroundResource(R.drawable.badge_active_bg);
        badgeListItemViewHolder.txt_badge_name.setTextColor(ContextCompat.getColor(context, R.color.statistics_black));
        badgeListItemViewHolder.img_share.setImageResource(R.drawable.badges_share_active);
        badgeListItemViewHolder.img_share.setColorFilter(context.getResources().getColor(R.color.filter_bg));

      } else {

        String badgeUrl = GlobalApplication.getInstance().getBadgesImageUrl();
        badgeUrl = badgeUrl.replace("{{size}}", "2x");
        badgeUrl = badgeUrl.replace("{{badgeId}}", (badgesDataModel.getId()) + "d");
        ImageLoader.loadImageWithGlide(badgeUrl, 0, badgeListItemViewHolder.img_badge);

        badgeListItemViewHolder.img_bg.setBackgroundResource(R.drawable.badge_deactive_bg);
        badgeListItemViewHolder.txt_badge_name.setTextColor(ContextCompat.getColor(context, R.color.badges_gary));
        // Both states use the same share drawable; only the tint set next tells them apart.
        badgeListItemViewHolder.img_share.setImageResource(R.drawable.badges_share_active);
        badgeListItemViewHolder.img_share.setColorFilter(context.getResources().getColor(R.color.badges_gary));

      }

      // The listener captures this position's model, and rebinding the holder replaces the
      // listener, so a tap always opens the item currently shown.
      badgeListItemViewHolder.rly_main.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          badgePopup = new BadgePopup(context, badgesDataModel);
          badgePopup.show();
          badgePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
              // Clearing the field turns setShareEnabled into a no-op once the popup is gone.
              badgePopup= null;
            }
          });
        }
      });

      badgeListItemViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
        }
      });
    }

    @Override public int getItemCount() {
      return arrayList.size();
    }

    /**
     * Looks up the child views once per holder and sets the title font there, so binding only
     * changes content and colours.
     */
    public class BadgeListItemViewHolder extends RecyclerView.ViewHolder {
      private ImageView img_badge, img_bg, img_share;
      private TextView txt_badge_name;
      private RelativeLayout rly_main;

      public BadgeListItemViewHolder(View itemView) {
        super(itemView);
        img_bg = (ImageView) itemView.findViewById(R.id.img_bg);
        img_share = (ImageView) itemView.findViewById(R.id.img_share);
        img_badge = (ImageView) itemView.findViewById(R.id.img_badge);
        txt_badge_name = (TextView) itemView.findViewById(R.id.txt_badge_name);
        rly_main = (RelativeLayout) itemView.findViewById(R.id.rly_main);
        setTypeFace(itemView.getContext());
      }

      private void setTypeFace(Context context) {
        final FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);
        txt_badge_name.setTypeface(fontTypeSingleton.getOpenSanRegular());
      }
    }

}
