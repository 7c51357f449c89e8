/*
 * Screen inside the sliding-menu shell that shows the prizes page as a web page. onCreate inflates
 * its layout into the parent's content container, then init binds the views and sets the
 * translated header, and loadWebView builds the URL from the app-wide template and language and
 * loads it with JavaScript on. The WebViewClient shows each load error as a toast, and the
 * WebChromeClient swaps between the progress bar and the page as loading moves toward 100. Back
 * always finishes the activity.
 */
package com.mibeno.fantasywc.StaticPages;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

public class PrizesActivity extends CustomSlidingMenuActivity
{
    TextView txt_headerText;
    RelativeLayout rel_menuBtn;
    MyTransMap transMap;
    WebView mWebView;
    ImageView img_masscot;
    RelativeLayout rlyfixt;
    private View container;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // content_container is looked up after super.onCreate, so the parent's layout must already
        // be in place.
        FrameLayout contentContainer = (FrameLayout)findViewById(R.id.content_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the root FrameLayout itself, so later
        // container.findViewById calls search the whole inflated tree.
        container = inflater.inflate(R.layout.activity_prizes, contentContainer, true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        init();

        loadWebView();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void init()
    {
        // Translation lookups below depend on this map being loaded before the screen opens.
        transMap=(MyTransMap) TranslationsParser.getSingelton().getTranslations();


        txt_headerText=(TextView) container.findViewById(R.id.tv_headertxt);

        mWebView=(WebView) container.findViewById(R.id.txt_body);

        rel_menuBtn=(RelativeLayout) container.findViewById(R.id.rel_menuBtn);

        img_masscot=(ImageView) container.findViewById(R.id.img_masscot);
        rlyfixt=(RelativeLayout)container.findViewById(R.id.rlyfixt);

        progressBar=(ProgressBar)container.findViewById(R.id.progressbar);

        // The header text comes from the "menuprizesTitle" translation, shown in upper case.
        txt_headerText.setText(transMap.get("menuprizesTitle").toUpperCase());
        txt_headerText.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());

        // Mascot and fixtures bar come with the shared layout but are hidden on this screen.
        img_masscot.setVisibility(View.GONE);
        rlyfixt.setVisibility(View.GONE);

        setClicklisteners();

    }
    private void setClicklisteners()
    {
        rel_menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenuButton();
            }
        });
    }

    private void loadWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        // The URL is requested before the chrome client is attached, so the progress handler only
        // reacts to callbacks that arrive after this point.
        mWebView.loadUrl(getPrizesUrl());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Example: progress 40 shows the bar and hides the page; progress 100 hides the
                // bar and reveals the page, so a half-loaded page is never visible.
                progressBar.setProgress(progress);
                if(progress==100) {
                    progressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }

            }
        });
    }
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    private void onBackClick(){
        finish();
    }

    /**
     * Example: a template ending in "?lang={{lang}}" with LANGUAGE "en" becomes
     * "?lang=en&appview=true". The "&" assumes the template already has a query string. The string
     * returned by trackWebview is what gets loaded.
     */
    private String getPrizesUrl(){
        String prizes = GlobalApplication.getInstance().getPrizes();
        String url = prizes.replace("{{lang}}", GlobalApplication.LANGUAGE)+ "&appview=true";
        url = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(url);
        return url;
    }
}
