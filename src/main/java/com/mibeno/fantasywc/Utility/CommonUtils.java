package com.mibeno.fantasywc.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;

import java.lang.ref.WeakReference;

/**
 * Helpers shared by the screens: the loading dialog, the mascot (Zabivaka) tip and the screen
 * transitions.
 */
public class CommonUtils {

    /**
     * The tip on screen, if any, so a new tip replaces it instead of stacking.
     */
    private static WeakReference<Dialog> zabivakaDialogRef;

    /**
     * Same progress dialog as GetStartedActivity and LoginFifaActivity build: not cancellable,
     * custom_progress_bar on a transparent window. Hide it with HideLoadingDialog.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_bar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return progressDialog;
    }

    public static void HideLoadingDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the gamer-assistant tip in a small dialog placed under the mascot image (centred when
     * the mascot is not on screen). A tap anywhere closes it; an empty message shows nothing.
     */
    public static void setZabivakaDialog(Context context, String message, ImageView imgMascot) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog previous = zabivakaDialogRef != null ? zabivakaDialogRef.get() : null;
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView txt_tip = new TextView(context);
        int padding = Utils.dpToPx(12, context);
        txt_tip.setPadding(padding, padding, padding, padding);
        txt_tip.setBackgroundColor(Color.WHITE);
        txt_tip.setTextColor(Color.BLACK);
        txt_tip.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
        txt_tip.setText(message);
        txt_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(txt_tip);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (imgMascot != null && imgMascot.isShown() && imgMascot.getWindowToken() != null) {
            int[] location = new int[2];
            imgMascot.getLocationOnScreen(location);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1] + imgMascot.getHeight();
            dialog.getWindow().setAttributes(params);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (zabivakaDialogRef != null && zabivakaDialogRef.get() == dialog) {
                    zabivakaDialogRef = null;
                }
            }
        });
        zabivakaDialogRef = new WeakReference<Dialog>(dialog);
        dialog.show();
    }

    /**
     * Transition into the next screen; call right after startActivity.
     */
    public static void nextActivityAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_from_right, 0);
    }

    /**
     * Transition back to the previous screen; call right after finish / onBackPressed.
     */
    public static void backActivityAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
