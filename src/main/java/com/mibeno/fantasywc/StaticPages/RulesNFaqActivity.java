/*
 * Screen inside the sliding-menu shell that shows either the rules page or the FAQ page in a
 * WebView. onCreate inflates the layout, binds the views in init, reads the "forRules" extra in
 * getDataFromIntent, and only then calls loadWebView, which picks the URL and header title from
 * that flag. The WebViewClient sends one PDF link to an external viewer, falling back to an online
 * viewer, and sends one support mailto link to an email chooser. Back first steps through the
 * WebView history and only then finishes.
 */
package com.mibeno.fantasywc.StaticPages;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

public class RulesNFaqActivity extends CustomSlidingMenuActivity
{
    TextView txt_headerText;
    RelativeLayout rel_menuBtn;
    MyTransMap transMap;
    WebView mWebView;
    ImageView img_masscot;
    RelativeLayout rlyfixt;
    private View container;
    private  boolean isFromInternalLink=false;
    ProgressBar progressBar;
    /**
     * Chooses the page: true loads the rules URL, false the FAQ URL; set by getDataFromIntent
     * before loadWebView reads it.
     */
    private boolean fromRules;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        FrameLayout contentContainer = (FrameLayout)findViewById(R.id.content_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        container = inflater.inflate(R.layout.activity_rules_n_faq, contentContainer, true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        init();
        // Must run before loadWebView, which branches on fromRules.
        getDataFromIntent();
        loadWebView();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void init()
    {
        transMap=(MyTransMap) TranslationsParser.getSingelton().getTranslations();

        txt_headerText=(TextView) container.findViewById(R.id.tv_headertxt);

        mWebView=(WebView) container.findViewById(R.id.txt_body);

        rel_menuBtn=(RelativeLayout) container.findViewById(R.id.rel_menuBtn);

        img_masscot=(ImageView) container.findViewById(R.id.img_masscot);
        rlyfixt=(RelativeLayout)container.findViewById(R.id.rlyfixt);

        progressBar=(ProgressBar)container.findViewById(R.id.progressbar);

        txt_headerText.setTypeface(FontTypeSingleton.getInstance(this).getDushaRegular());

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


    /**
     * Example outcomes: a missing extra gives false, so the FAQ loads. A null intent or any
     * exception gives true, so the rules load.
     */
    private void getDataFromIntent() {
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                fromRules = intent.getBooleanExtra("forRules", false);
            } else {
                fromRules = true;
            }
        } catch (Exception e) {
            fromRules = true;
            e.printStackTrace();
        }
    }

    private void loadWebView() {

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Load errors are ignored here: no toast and no retry; the page simply stays as the
            // WebView shows it.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {

            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = false;
                // Matches the rules PDF only when it is not already going through the online
                // document viewer, so the fallback URL below does not re-enter this branch.
                if(url.contains("McDonaldsFantasyRules.pdf") && !(url.contains("docs.google.com") || url.contains("docs.google"))){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No PDF viewer installed: show the document through the online viewer
                        String pdf_url = "http://docs.google.com/gview?embedded=true&url=" + url;
                        // Returning true stops the WebView from also loading the raw PDF link
                        // after it has been redirected to the viewer.
                        view.loadUrl(pdf_url);
                        return true;
                    }
                }
                // Only this exact support mailto link, compared without regard to case, is handed
                // to an email app; any other mailto falls through with override false.
                if(url.equalsIgnoreCase("mailto:support@fantasy.example")){
                    Uri uri = Uri.parse(url);
                    Uri.Builder builder = uri.buildUpon();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, builder.build());
                    // The chooser lets the user pick among installed email apps, and override is
                    // set so the WebView does not try to open the mailto itself.
                    startActivity(Intent.createChooser(intent, "email to..."));
                    override = true;
                }
                return override;
            }

        });

        // The rules branch loads the template from getHtp and shows the "menufaqTitle" translation
        // as its header. The other branch loads the FAQ template with "menuQuestionTitle".
        if(fromRules) {
            mWebView.loadUrl(getRulesUrl());
            txt_headerText.setText(transMap.get("menufaqTitle").toUpperCase());
        } else {
            mWebView.loadUrl(getFaqUrl());
            txt_headerText.setText(transMap.get("menuQuestionTitle").toUpperCase());
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress below 100 keeps the page hidden behind the bar; at 100 the two swap.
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
        // Pages opened from links inside the WebView are unwound one at a time before the activity
        // closes.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackClick();
        }
    }

    private void onBackClick(){
        finish();
    }

    private String getRulesUrl(){
        String rules = GlobalApplication.getInstance().getHtp();
        // Same construction as the FAQ URL: {{lang}} is replaced by the current language,
        // "&appview=true" is appended, and the result passes through the analytics tracker.
        String url = rules.replace("{{lang}}", GlobalApplication.LANGUAGE) + "&appview=true";
        url = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(url);
        return url;
    }

    private String getFaqUrl(){
        String faq = GlobalApplication.getInstance().getFaq();
        String url = faq.replace("{{lang}}", GlobalApplication.LANGUAGE)+ "&appview=true";
        url = AppAnalyticsAdobeViewEvents.INSTANCE.trackWebview(url);
        return url;
    }
}
