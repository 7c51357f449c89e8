package com.mibeno.fantasywc.teamselection;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.gamerassistant.OnShowAssistMessage;
import com.mibeno.fantasywc.notification.OnUnReadCountAvail;

/**
 * Team management screen that also hosts the formation and captain pickers as full-screen dialogs.
 */
public class ManageTeamActivity extends CustomSlidingMenuActivity implements
        OnUnReadCountAvail, CustomManageTeamRound.OnClickMatchDay,
        OnShowAssistMessage {
    ManageTeamActivity teamCreationActivity;
    SharedPreferences pref;
    /**
     * An empty string means no formation is chosen yet, which the formation cancel button checks.
     * It must never be null, because that check calls equalsIgnoreCase on it.
     */
    String formationType = "";
    MyTransMap transMap;

    public void selectFormationPopup() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The dim amount only has an effect because FLAG_DIM_BEHIND is set above.
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_team_creation_formation_popup);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Full width and 75% of the screen height; for example, a 1920 px tall screen gives 1440
        // px.
        int height = (int) (metrics.heightPixels * 0.75);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");


        TextView txt_ChooseFormationLabel = (TextView) dialog.findViewById(R.id.txt_ChooseFormationLabel);
        txt_ChooseFormationLabel.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        ImageView img_formation_cancel = (ImageView) dialog.findViewById(R.id.img_formation_cancel);

        RecyclerView rv_chooseFormation = (RecyclerView) dialog.findViewById(R.id.rv_chooseFormation);
        ChooseFormationAdapter chooseFormationAdapter = new ChooseFormationAdapter(this, teamCreationActivity, dialog);
        rv_chooseFormation.setAdapter(chooseFormationAdapter);
        rv_chooseFormation.setLayoutManager(new GridLayoutManager(this, 3));
        rv_chooseFormation.setItemAnimator(new DefaultItemAnimator());

        txt_ChooseFormationLabel.setText(transMap.get("selectYourFormation"));

        img_formation_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are read when the button is clicked, so a team saved while the
                // dialog was open is taken into account.
                SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();

                // Closing without a formation and without an existing team leaves the screen
                if (formationType.equalsIgnoreCase("") && (pref.getString("isTeamObtained", "").equalsIgnoreCase("0") || pref.getString("isTeamObtained", "").equalsIgnoreCase(""))) {
                    // The dialog is dismissed before finish() so it does not outlive the
                    // activity's window.
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();

            }
        }
    }

    public void selectCaptainPopup() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.8f;
        dialog.setContentView(R.layout.dialog_pick_captain_popup);
        // Unlike the formation popup, tapping outside does not close this one. The back layout or
        // the back key must be used.
        dialog.setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // 70% of the screen height; for example, 1920 px gives 1344 px.
        int height = (int) (metrics.heightPixels * 0.7);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setTitle("");

        RelativeLayout rly_back_pickCaptain = (RelativeLayout) dialog.findViewById(R.id.rly_back_pickCaptain);
        TextView txt_playing11 = (TextView) dialog.findViewById(R.id.txt_playing11);
        TextView txt_choose_your_captain = (TextView) dialog.findViewById(R.id.txt_choose_your_captain);
        txt_choose_your_captain.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        txt_playing11.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());
        TextView txt_pickCaptainLabel = (TextView) dialog.findViewById(R.id.txt_pickCaptainLabel);
        txt_pickCaptainLabel.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanSemibold());

        txt_choose_your_captain.setText(transMap.get("chooseYourCaptainBefore"));

        // The null check skips a missing translation, which would otherwise fail on replace.
        if (transMap.get("pickCaptain") != null) {
            String captainInfotxt = transMap.get("pickCaptain");
            // The {{BR}} tokens become <br> so Html.fromHtml shows them as line breaks.
            txt_pickCaptainLabel.setText(Html.fromHtml((captainInfotxt.equalsIgnoreCase("") ? "" : captainInfotxt.replace("{{BR}}", "<br>"))));
        }

        ListView lv_pickCaptain = (ListView) dialog.findViewById(R.id.lv_pickCaptain);
        PickCaptainAdapter pickCaptainAdapter = new PickCaptainAdapter(this, teamCreationActivity, dialog);
        lv_pickCaptain.setAdapter(pickCaptainAdapter);
        // This is tracked each time the popup is built, just before it is shown.
        AppAnalyticsAdobeViewEvents.INSTANCE.trackManageTeamCaptainPopUpLanding();
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();

            }
        }
        rly_back_pickCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
