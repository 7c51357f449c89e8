/*
 * Shows the terms-and-conditions page in a WebView, with a progress bar in its place until loading
 * finishes. onCreate sets the layout and the status bar color, then init binds the views and the
 * back handler, and loadWebView builds the address and starts the load. init must run first
 * because loadWebView uses the bound mWebView and progressBar. Load errors appear as short toasts,
 * and both the header back area and the system back key close the activity.
 */
package com.mibeno.fantasywc.StaticPages;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;

/**
 * TermNCondition Class.
 * Loads the terms and conditions url in a {@link WebView}.
 */

public class TermNCondition extends AppCompatActivity {
    WebView mWebView;
    ProgressBar progressBar;
    RelativeLayout rel_back;
    TextView txt_headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_n_condition);

        // for notification bar color in case of lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
            // status bar color.
            getWindow().setStatusBarColor(ContextCompat.getColor(TermNCondition.this, R.color.addPlayer_notification_bar));
        }

        init();
        loadWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        txt_headerText = (TextView) findViewById(R.id.txt_headerText);
        // The WebView that shows the page is the view with id txt_body in the layout.
        mWebView = (WebView) findViewById(R.id.txt_body);
        rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // set the font of the header
        txt_headerText.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());
        setClicklisteners();
    }

    private void setClicklisteners() {
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    private void loadWebView() {

        // set WebView client
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors reported by either onReceivedError callback end here and are shown as a
                // short toast of the description text; the views are not changed.
                Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

        });

        mWebView.loadUrl(getRulesUrl());

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                progressBar.setProgress(progress);
                // At 100 the page is done, so the bar is hidden and the WebView shown. Any lower
                // value, such as 40, hides the WebView and shows the bar again, so a new
                // navigation brings the bar back.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });
    }

    // handle back pressing
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Both back paths end here, finishing the activity without setting a result.
     */
    private void onBackClick() {
        finish();
    }

    private String getRulesUrl() {

        // The stored terms URL is a template whose "{{lang}}" marker is replaced with the app
        // language, and "&appview=true" is appended, so the template must already carry a query
        // string. For example, ".../terms?lang={{lang}}" with language "en" becomes
        // ".../terms?lang=en&appview=true".
        String url = GlobalApplication.getInstance().getTnc().replace("{{lang}}", GlobalApplication.LANGUAGE) + "&" + "appview=true";
        // The address the WebView loads is whatever trackWebview returns for this URL.
        return AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(url);
    }
}
