package com.mibeno.fantasywc.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;

public class FifaBrowserActivity extends AppCompatActivity {

    WebView webView;
    RelativeLayout rly_pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =FifaBrowserActivity.this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(FifaBrowserActivity.this,R.color.addPlayer_notification_bar));
        }

        setContentView(R.layout.activity_fifa_loginbrowser);

        rly_pbar=(RelativeLayout) findViewById(R.id.rly_pbar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new myClient());
        // Kept invisible on a transparent background until onPageFinished reveals it, so the blank
        // frame of the first load is not shown.
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(0x00000000);
        loadUrl();
    }

    private void loadUrl() {
        // Any code other than 1000 or 1001, including the default 0 when the extra is missing,
        // loads nothing.
        int urlCode = getIntent().getIntExtra(LoginConstants.LOGIN_ACTIVITY_CALLBACK_CODE, 0);


        // 1000: login, 1001: logout
        if (urlCode == 1000) {
            String loginurl = LoginConstants.ENV + "/" + LoginConstants.TENANT_ID + "/oauth2/v2.0/authorize?p=" + LoginConstants.SUSI_POLICY
                    + "&client_id=" + LoginConstants.CLIENT_ID + "&nonce=defaultNonce&redirect_uri=" + LoginConstants.API_REDIRECT_URI
                    + "&scope=openid&response_type=id_token&prompt=login&appview=true&campaignId=" + LoginConstants.CAMPAIGN_ID;


            // The address goes through trackWebview, and its return value is what actually loads.
            loginurl = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(loginurl);

            webView.loadUrl(loginurl);
        } else if (urlCode == 1001) {
            String logoutUrl = LoginConstants.ENV + "/" + LoginConstants.TENANT_ID + "/oauth2/v2.0/logout?p=" + LoginConstants.SUSI_POLICY
                    + "&post_logout_redirect_uri=logout://auth?appview=true&campaignId=" + LoginConstants.CAMPAIGN_ID;

            logoutUrl = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(logoutUrl);

            webView.loadUrl(logoutUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Reuses the launching intent, adds a finish extra and returns RESULT_OK, which is a
            // code distinct from the 1000, 1001 and 1002 set by the client.
            Intent intent = getIntent();
            intent.putExtra("finish", "finish");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class myClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            rly_pbar.setVisibility(View.VISIBLE);
        }



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(LoginConstants.LOGIN_REDIRECT_URI)) {

                if (url.contains("id_token")) {
                    // Strips the redirect prefix and keeps the text after the first '=', up to any
                    // next '='. For example, a remainder of #id_token=abc splits into #id_token
                    // and abc, so abc is stored.
                    String token = url.substring(LoginConstants.LOGIN_REDIRECT_URI.length()).split("=")[1];
                    GlobalApplication.getInstance().setFifaUserToken(token);
                    Intent intent = new Intent();
                    setResult(1000, intent);
                    finish();
                } else {
                    //failed.
                    Intent intent = new Intent();
                    setResult(1002, intent);
                    finish();
                }
                // Returning true tells the WebView the app has handled the URL, so the redirect
                // address itself is never loaded.
                return true;
            } else if (url.startsWith("logout://auth")) {
                Intent intent = new Intent();
                setResult(1001, intent);
                finish();
                return true;
            }
            // Other addresses load in this same WebView rather than an external browser, and true
            // is returned because the load was started here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            rly_pbar.setVisibility(View.GONE);
            // Runs after every page, hiding the overlay shown in onPageStarted and keeping the
            // WebView visible from the first finished load onward.
            webView.setVisibility(View.VISIBLE);
        }
    }
}
