/*
 * Asks the user to update the app, with a confirm button that opens the store link and, unless the
 * update is forced, a cancel button. setUpdateType keeps the update type in the arguments bundle,
 * and onCreateView reads it back. The view listener comes from setLiseteners or, failing that,
 * from onAttach when the host implements ISplashView. Cancel dismisses the dialog and tells the
 * view through appUpdateDialogDismissed, while confirm leaves the dialog open.
 */
package com.mibeno.fantasywc.splash.ui.splashdialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.base.BaseDialog;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.splash.ui.SplashContract;

public class UpdateDialog extends BaseDialog {

    private static final String TAG = "UpdateDialog";
    private static final String ARG_UPDATE_TYPE = "updateType";
    SplashContract.ISplashView iSplashView;
    String updateType = "";
    /**
     * Read when the dialog object is created; the three texts come from its "updateApp", "cancel"
     * and "confirm" entries.
     */
    MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    /**
     * The empty bundle set here is what lets setUpdateType store the type. A dialog built with the
     * plain constructor has no arguments, so its type would live only in the field.
     */
    public static UpdateDialog newInstance() {
        UpdateDialog fragment = new UpdateDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public UpdateDialog setLiseteners(SplashContract.ISplashView iSplashViewTemp) {
        this.iSplashView = iSplashViewTemp;
        return this;
    }


    /**
     * Stored in a field and in the arguments bundle so it survives recreation. The default ""
     * leaves the cancel option visible.
     */
    public UpdateDialog setUpdateType(String updateTypeTemp) {
        this.updateType = updateTypeTemp;
        if (getArguments() != null) {
            getArguments().putString(ARG_UPDATE_TYPE, updateTypeTemp);
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.force_update_popup, container, false);
        if (getArguments() != null) {
            // The field value is the fallback, so a bundle without the key keeps whatever
            // setUpdateType put in the field.
            updateType = getArguments().getString(ARG_UPDATE_TYPE, updateType);
        }
        TextView tv_app_update_msg = (TextView) view.findViewById(R.id.tv_app_update_msg);
        TextView tv_cancel_btn = (TextView) view.findViewById(R.id.tv_cancel_btn);
        TextView tv_ok_btn = (TextView) view.findViewById(R.id.tv_ok_btn);


        LinearLayout lin_cancel = (LinearLayout) view.findViewById(R.id.lin_cancel);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lin_ok);
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(getActivity());
        tv_app_update_msg.setTypeface(singleton.getOpenSanRegular());
        tv_cancel_btn.setTypeface(singleton.getOpenSanRegular());
        tv_ok_btn.setTypeface(singleton.getOpenSanRegular());

        tv_app_update_msg.setText(transMap.get("updateApp"));
        tv_cancel_btn.setText(transMap.get("cancel"));
        tv_ok_btn.setText(transMap.get("confirm"));
        tv_app_update_msg.setTypeface(singleton.getOpenSanRegular());

        // Update type "1" is a forced update, so it cannot be cancelled
        if (updateType.equalsIgnoreCase("1")) {
            lin_cancel.setVisibility(View.GONE);
        }

        // The link is read from GlobalApplication at click time and opened with ACTION_VIEW; the
        // dialog is not dismissed, so it stays shown.
        tv_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playerstoreLink = GlobalApplication.getInstance().playStoreLink;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playerstoreLink));
                startActivity(browserIntent);
            }
        });
        tv_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(TAG);
                // The null check covers a dialog with no listener set whose host does not
                // implement ISplashView.
                if (iSplashView != null) {
                    iSplashView.appUpdateDialogDismissed();
                }
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed through setLiseteners takes precedence. The host is used only when
        // none was set, as on a recreated instance whose fields start empty.
        if (iSplashView == null && context instanceof SplashContract.ISplashView) {
            iSplashView = (SplashContract.ISplashView) context;
        }
    }

    @Override
    protected void setUp(View view) {

    }

    /**
     * Shows the dialog under TAG, the same tag the cancel handler dismisses.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
