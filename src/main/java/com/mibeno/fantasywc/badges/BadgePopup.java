/*
 * A dialog that shows one badge's details in a translucent, dimmed window sized to 80% by 70% of
 * the screen, with the badge image, title, description and share control. onCreate runs its steps
 * in a fixed order: window setup and layout, then the font and translation singletons, an
 * analytics popup event, and finally init, setFont, setTrans and setClickListeners. Each of these
 * later steps relies on views or maps set up before it. An achieved badge can be shared once
 * through ImageShare, after which the static IS_SOCIALSHARE_DONE gate stays closed until
 * isSharingEnabled(true) reopens it.
 */
package com.mibeno.fantasywc.badges;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.ImageLoader;
import com.mibeno.fantasywc.Utility.ImageShare;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

/**
 * Pop up dialog which displays badges achievement details.
 */
public class BadgePopup extends Dialog {

  private LinearLayout lly_main;
  private TextView txt_congratulations, txt_unlock_badge, txt_achievement_title, txt_achievement_desc, txt_share;
  private ImageView img_badge, img_share, img_star_line;
  private Button img_close;
  private FontTypeSingleton fontTypeSingleton;
  private Context context;
  private BadgesDataModel badgesDataModel;
  private MyTransMap transMap;
  /**
   * Static, so a single gate is shared by every popup instance and keeps its value after a popup
   * is dismissed; true means a share tap is allowed.
   */
  static boolean IS_SOCIALSHARE_DONE = true;

  /**
   * Only stores the arguments; the views are built in onCreate, which the dialog runs the first
   * time it is shown.
   */
  public BadgePopup(@NonNull final Context context,BadgesDataModel badgesDataModel) {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    // super ensures styling (transparent background, no title) is applied
    this.context = context;
    this.badgesDataModel = badgesDataModel;
 }

  /**
   * Although called on an instance, this writes the static gate, so it also affects any popup
   * opened later.
   */
  public void isSharingEnabled(Boolean isSharingEnabled){
    this.IS_SOCIALSHARE_DONE = isSharingEnabled;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // dimAmount takes effect only with the dim flag set; 0.7 is on a scale from 0 (no dimming) to
    // 1 (fully dark).
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().getAttributes().dimAmount = 0.7f;
    // set the inner content for the dialog
    setContentView(R.layout.dialog_badges_layout);
    // A tap outside the dialog window dismisses it, which also fires any dismiss listener.
    setCanceledOnTouchOutside(true);

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // On a 1080 by 1920 pixel screen this gives 864 wide and 1344 high, with the int cast dropping
    // any fraction.
    int width = (int) (displayMetrics.widthPixels * 0.80); //set width to 80% of screen width
    int height = (int) (displayMetrics.heightPixels * 0.70); //set height to 70% of screen height
    this.getWindow().setLayout(width, height);
    this.getWindow().setGravity(Gravity.CENTER);
    this.getWindow().setTitle("");

    fontTypeSingleton=FontTypeSingleton.getInstance(getContext());

    // Must be set before init, which reads it for the share label.
    transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    /**
     * BADGES TAB  POPUP TRACKING
     */
    AppAnalyticsAdobeViewEvents.INSTANCE.trackBadgesPopUp();

    //initializing the views.
    init();
    //Setting the fonts to the views.
    setFont();
    //Setting the Translations for the views.
    setTrans();
    //Setting the click event listeners to the views.
    setClickListeners();

  }

  /**
   * Allows developers to attach a callback when the dialog is dismissed.
   * Called by system or programmatically.
   *
   * @param listener An implementation of OnDismissListener
   */
  @Override public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
    // Only delegates to Dialog; BadgeListAdapter uses it to clear its reference when the popup
    // closes.
    super.setOnDismissListener(listener);
     }

  /**
   * Initialises the views.
   */
  private void init() {

    // The views are looked up in the layout set by setContentView, so this must run after that
    // call in onCreate.
    img_close = (Button) findViewById(R.id.img_close);
    img_badge = (ImageView) findViewById(R.id.img_badge);
    txt_congratulations = (TextView) findViewById(R.id.txt_congratulations);
    txt_unlock_badge = (TextView) findViewById(R.id.txt_unlock_badge);
    txt_achievement_title = (TextView) findViewById(R.id.txt_achievement_title);
    txt_achievement_desc = (TextView) findViewById(R.id.txt_achievement_desc);
    txt_share = (TextView) findViewById(R.id.txt_share);
    img_star_line = (ImageView) findViewById(R.id.img_star_line);
    img_share = (ImageView) findViewById(R.id.img_share);
    lly_main = (LinearLayout) findViewById(R.id.lly_main);

    // An achieved badge loads the "a" image, shows the congratulations text, star line and
    // unlocked text, and uses the share label. A locked badge loads the "d" image, hides those
    // three and shows the unlock prompt.
    if(badgesDataModel.getIsAchieved()){
        String badgeUrl = GlobalApplication.getInstance().getBadgesImageUrl();
        badgeUrl = badgeUrl.replace("{{size}}", "2x");
        badgeUrl = badgeUrl.replace("{{badgeId}}", (badgesDataModel.getId()) + "a");
      ImageLoader.loadImageWithGlide(badgeUrl, 0, img_badge);

      // Setting the views for achieved.
        img_star_line.setVisibility(View.VISIBLE);
        txt_unlock_badge.setVisibility(View.VISIBLE);
        txt_congratulations.setVisibility(View.VISIBLE);
        lly_main.setBackgroundResource(R.drawable.badges_active_pop_up_bg);
        img_share.setImageResource(R.drawable.share);
        txt_share.setText(transMap.get("badgeShare"));

      // The title gets its text later from setTrans; here only its colour and margins change.
      txt_achievement_title.setTextColor(ContextCompat.getColor(context, R.color.league_black));

      // Margins are given in dp and converted by Utils.dpToPx: 10 left, 5 top, 10 right and none
      // below for an achieved badge.
      setDynamicMargin(txt_achievement_title,10,5,10,0);

    }else{
      String badgeUrl = GlobalApplication.getInstance().getBadgesImageUrl();
      badgeUrl = badgeUrl.replace("{{size}}", "2x");
      badgeUrl = badgeUrl.replace("{{badgeId}}", (badgesDataModel.getId()) + "d");
      ImageLoader.loadImageWithGlide(badgeUrl, 0, img_badge);

     // Setting the views for not achieved.
        img_star_line.setVisibility(View.GONE);
        txt_unlock_badge.setVisibility(View.GONE);
        txt_congratulations.setVisibility(View.GONE);
        img_share.setImageResource(R.drawable.badges_share_active);
        img_share.setColorFilter(context.getResources().getColor(R.color.badges_gary));
        lly_main.setBackgroundResource(R.drawable.badges_deactive_pop_up_bg);
        txt_achievement_title.setTextColor(ContextCompat.getColor(context, R.color.badges_gary));
      txt_share.setText(transMap.get("unlockToShare"));
      // Tints the description's background drawable grey with SRC_ATOP, which keeps its shape but
      // replaces its colour.
      txt_achievement_desc.getBackground().setColorFilter(context.getResources().getColor(R.color.badges_gary), PorterDuff.Mode.SRC_ATOP);
       // A locked badge gets more space around the title: 15 dp above and 10 dp below.
       setDynamicMargin(txt_achievement_title,10,15,10,10);
      }

    }

  /**
   * Sets fonts to the views.
   */
  private void setFont(){
    txt_congratulations.setTypeface(fontTypeSingleton.getDushaRegular());
    txt_unlock_badge.setTypeface(fontTypeSingleton.getOpenSanRegular());
    txt_achievement_title.setTypeface(fontTypeSingleton.getOpenSanSemibold());
    txt_achievement_desc.setTypeface(fontTypeSingleton.getOpenSanRegular());
    txt_share.setTypeface(fontTypeSingleton.getOpenSanRegular());
  }

  /**
   * Sets translations to the views.
   */
  private void setTrans(){
    // setTrans runs after init, so these texts are set even on views that init has hidden; the
    // keys are used exactly as written, and a missing one leaves the text empty.
    txt_congratulations.setText(transMap.get("conratulations"));

    txt_unlock_badge.setText(transMap.get("unlockedBadge"));

    // For badge id 3 the keys are "badgeTitle3" and "badgeDesc3".
    txt_achievement_title.setText(transMap.get("badgeTitle" + badgesDataModel.getId()));
    txt_achievement_desc.setText(transMap.get("badgeDesc" + badgesDataModel.getId()));
  }

  /**
   * Sets click listeners to the views
   */
  private void setClickListeners() {

    img_close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    img_share.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // A tap passes the gate once; a locked badge shares nothing and leaves the gate open.
        if(IS_SOCIALSHARE_DONE) {
          if (badgesDataModel.getIsAchieved()) {
            ImageShare.getInstance().shareBadgesImage(context, badgesDataModel.getId());

            // Closing the gate makes further taps do nothing until isSharingEnabled(true) is
            // called, for instance by BadgeListAdapter.setShareEnabled.
            IS_SOCIALSHARE_DONE = false;
          }

        }
      }
    });

  }

  /**
   * Sets margin to the TextView
   * @param view
   * @param left
   * @param top
   * @param right
   * @param bottom
   */
  private void setDynamicMargin(TextView view, int left,int top, int right, int bottom) {

      // The new LinearLayout params replace whatever the view had, so the view's parent must be a
      // LinearLayout; the width fills the parent and the height wraps the text.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      int leftt = Utils.dpToPx(left, context);
      int topp = Utils.dpToPx(top, context);
      int rightt = Utils.dpToPx(right, context);
      int bottomm = Utils.dpToPx(bottom, context);

      params.setMargins(leftt, topp, rightt, bottomm);
      view.setLayoutParams(params);
      view.setGravity(Gravity.CENTER);

  }

  /**
   * Sharing the text and link using share intent.
   * @param context
   * @param text
   */
  private void shareTextUrl(Context context, String text) {
    // Builds a plain-text send intent wrapped in a chooser titled "Share link!" and starts it from
    // the context passed to the constructor.
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    share.putExtra(Intent.EXTRA_SUBJECT, "Share Via");
    share.putExtra(Intent.EXTRA_TEXT, text);
    context.startActivity(Intent.createChooser(share, "Share link!"));
  }

}
