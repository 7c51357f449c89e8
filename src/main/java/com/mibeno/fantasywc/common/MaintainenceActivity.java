/*
 * Shows a full-screen notice for either maintenance or a server shutdown. onCreate inflates the
 * layout, tints the status bar on Lollipop and later, binds views and fonts in init, and then lets
 * setDataToView choose the mode from the intent's isShutDown extra. When that extra is true, only
 * the shutdown text stored in GlobalApplication is shown; in every other case (no extras, false,
 * or an exception) three translated maintenance strings are shown. init must run before
 * setDataToView because both display paths use the views it binds.
 */
package com.mibeno.fantasywc.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;

public class MaintainenceActivity extends AppCompatActivity {

    ImageView imageView;
    TextView textview_maintenancetitle;
    TextView textview_maintenancedesc;
    TextView textview_maintenancefooter;
    MyTransMap transMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintainence_layout);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }
        init();
        setDataToView();

    }

    @Override
    public void onBackPressed() {
        finish();
    }
    private void init()
    {
        textview_maintenancetitle = (TextView) findViewById(R.id.textview_maintenancetitle);
        textview_maintenancedesc = (TextView) findViewById(R.id.textview_maintenancedesc);
        textview_maintenancefooter = (TextView) findViewById(R.id.textview_maintenancefooter);
        imageView =  (ImageView) findViewById(R.id.img_star_line);
        FontTypeSingleton singleton = FontTypeSingleton.getInstance(MaintainenceActivity.this);
        textview_maintenancetitle.setTypeface(singleton.getDushaRegular());
        textview_maintenancedesc.setTypeface(singleton.getOpenSanRegular());
        textview_maintenancefooter.setTypeface(singleton.getDushaRegular());


    }

    private void setDataToView()
    {
        try
        {
            if(getIntent().getExtras()!= null)
            {
                // getBoolean returns false when the key is missing, so extras without isShutDown
                // take the translations path.
                Boolean shutDown = getIntent().getExtras().getBoolean("isShutDown");
                if(shutDown)
                {
                    setShutDownText();
                }
                else {
                    transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
                    setTranslations();
                }
            }
            else
            {
                transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
                setTranslations();
            }

        }catch (Exception e)
        {
            // Any exception while reading extras or showing the shutdown text falls back to the
            // maintenance strings.
            transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
            setTranslations();
            e.printStackTrace();
        }

    }

    private void setShutDownText()
    {
        // Hides the title, footer and divider image so the description alone carries the server's
        // text; setTranslations makes them visible again.
        textview_maintenancetitle.setVisibility(View.GONE);
        textview_maintenancefooter.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textview_maintenancedesc.setText(GlobalApplication.getInstance().getShutDownText());
    }

    private void setTranslations()
    {
        textview_maintenancetitle.setVisibility(View.VISIBLE);
        textview_maintenancefooter.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        textview_maintenancetitle.setText(transMap.get("underMaintenance"));
        textview_maintenancedesc.setText(transMap.get("underGoingMaintenance"));
        textview_maintenancefooter.setText(transMap.get("beBackSoon"));

    }
}
