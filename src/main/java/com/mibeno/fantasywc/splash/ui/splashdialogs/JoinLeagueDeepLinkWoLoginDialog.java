/*
 * Shows a league invite read from a deep link to a user who is not logged in, and offers login or
 * skip. It is built in a chain: newInstance, then setLiseteners and setDeepLinkString, then show.
 * The listener must be set before the view is created, because the error path and all three
 * buttons call it. onCreateView takes the "code" query value from the link, decodes it into the
 * inviter and league names and fills in the message. The wording depends on which activity the
 * listener is, and every button dismisses the dialog before calling the listener.
 */
package com.mibeno.fantasywc.splash.ui.splashdialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.base.BaseDialog;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.GetStartedActivity;
import com.mibeno.fantasywc.splash.ui.SplashActivity;

import java.util.HashMap;

public class JoinLeagueDeepLinkWoLoginDialog extends BaseDialog {
    private static final String TAG = "JoinLeagueDeepLinkWoLoginDialog";
    IJoinLeagueDeepLink iJoinLeagueDeepLink;
    /**
     * Defaults to "", which skips parsing: the texts keep their layout values while the buttons
     * still work.
     */
    String deeplinkString = "";
    /**
     * Read when the dialog object is created, not when its view is built.
     */
    MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();

    public static JoinLeagueDeepLinkWoLoginDialog newInstance() {
        JoinLeagueDeepLinkWoLoginDialog fragment = new JoinLeagueDeepLinkWoLoginDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public JoinLeagueDeepLinkWoLoginDialog setLiseteners(IJoinLeagueDeepLink iJoinLeagueDeepLinkTemp) {

        this.iJoinLeagueDeepLink = iJoinLeagueDeepLinkTemp;

        return this;
    }

    public JoinLeagueDeepLinkWoLoginDialog setDeepLinkString(String linkString) {
        this.deeplinkString = linkString;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_join_league_deeplink_wo_login_popup, container, false);
        TextView txt_do_u_wish = (TextView) view.findViewById(R.id.txt_do_u_wish);
        TextView txt_login = (TextView) view.findViewById(R.id.txt_login);
        TextView tx_skip_invite = (TextView) view.findViewById(R.id.tx_skip_invite);
        Button img_close = (Button) view.findViewById(R.id.img_close);
        txt_do_u_wish.setTypeface(FontTypeSingleton.getInstance(getActivity()).getOpenSanRegular());
        txt_login.setTypeface(FontTypeSingleton.getInstance(getActivity()).getOpenSanRegular());
        tx_skip_invite.setTypeface(FontTypeSingleton.getInstance(getActivity()).getOpenSanRegular());
        try {
            HashMap<String, String> hMap = new HashMap<>();
            if (deeplinkString != null && !deeplinkString.isEmpty()) {
                // contains matches "code" anywhere in the link, not only as a parameter name.
                if (deeplinkString.contains("code")) {
                    if (deeplinkString != null && !deeplinkString.isEmpty()) {
                        // The query is taken after the second '?'. For example,
                        // "app?ref?code=V&src=W" splits into three pieces, piece [2] is
                        // "code=V&src=W", and the loop below stores code=V and src=W. A link with
                        // fewer than two '?' throws here and ends in the catch.
                        String deepLinkParameters = deeplinkString.split("\\?")[2];
                        if (deepLinkParameters != null && !deepLinkParameters.isEmpty()) {
                            String[] deepLinkValues = deepLinkParameters.split("&");
                            for (int i = 0; i < deepLinkValues.length; i++) {
                                String params = deepLinkValues[i];
                                if (params != null && !params.isEmpty()) {
                                    // A parameter without '=' throws at [1] and ends in the catch;
                                    // a repeated key keeps its last value.
                                    String key = params.split("=")[0];
                                    String value = params.split("=")[1];
                                    hMap.put(key, value);
                                }
                            }
                        }
                    }
                }
            }
            String hexdeeplinkData = hMap.get("code");
            if (hexdeeplinkData != null && !hexdeeplinkData.isEmpty()) {
                // The hex "code" decodes to fields separated by "##"
                String deepLinkData = Utils.hexToString(hexdeeplinkData);
                // Fields 0 and 2 are the inviter and league names. Fewer than four fields throws
                // and lands in the catch; this includes trailing empty fields, which split drops,
                // so "u##p##l##" yields only three.
                String userName = deepLinkData.split("##")[0];
                String part1 = deepLinkData.split("##")[1];
                String leagueName = deepLinkData.split("##")[2];
                String part3 = deepLinkData.split("##")[3];
                // The listener's class picks the wording: a login prompt for SplashActivity and a
                // team-creation prompt for GetStartedActivity. Any other listener leaves the
                // layout texts on these two views.
                if (iJoinLeagueDeepLink instanceof SplashActivity) {
                    txt_login.setText(transMap.get("login"));
                    String text = transMap.get("deepLinkInviteTextLogin").replace("{{UserName}}", userName).replace("{{LeagueName}}", leagueName);
                    txt_do_u_wish.setText(text);
                } else if (iJoinLeagueDeepLink instanceof GetStartedActivity) {
                    txt_login.setText(transMap.get("createTeamLeague"));
                    String text = transMap.get("deepLinkInviteTextCreate").replace("{{UserName}}", userName).replace("{{LeagueName}}", leagueName);
                    txt_do_u_wish.setText(text);
                }
                // Set for every decoded invite, whatever the listener type.
                tx_skip_invite.setText(transMap.get("cancel"));
            }
        } catch (Exception e) {
            // Any failure while reading the link closes the dialog and reports the invite as
            // skipped. The view is still built and returned.
            dismissDialog(TAG);
            iJoinLeagueDeepLink.skipLeagueInvite();
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(TAG);
                iJoinLeagueDeepLink.skipLeagueInvite();
            }
        });
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(TAG);
                // Passes on the whole original link, not the parsed parameters.
                iJoinLeagueDeepLink.loginToJoinLeague(deeplinkString);
            }
        });
        tx_skip_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(TAG);
                iJoinLeagueDeepLink.skipLeagueInvite();

            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void setUp(View view) {

    }

    public void show(FragmentManager fragmentManager) {
        // Shows the dialog under TAG, the same tag the click handlers pass to dismissDialog.
        super.show(fragmentManager, TAG);
    }
}
