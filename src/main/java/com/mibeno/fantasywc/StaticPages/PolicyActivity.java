/*
 * Screen that fetches the policy feed in the background and then shows its headline in the header
 * and its HTML body in a WebView. onCreate sets the layout, wires the views and ad banner in init,
 * and only then starts StaticAsync, because onPostExecute writes into those views on the UI
 * thread. Both the back button and the system back key close the screen.
 */
package com.mibeno.fantasywc.StaticPages;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.HandleJson;
import com.mibeno.fantasywc.Utility.Utils;

import org.json.JSONObject;

public class PolicyActivity extends AppCompatActivity{
    TextView txt_headerText;
    WebView txt_body;
    RelativeLayout rly_back;
    LinearLayout lly_banner;

    StaticAsync staticAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_n_condition);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.addPlayer_notification_bar));
        }

        init();

        // The task must start after init, since onPostExecute uses txt_body and txt_headerText and
        // would fail on unset fields.
        staticAsync=new StaticAsync();
        staticAsync.execute();

    }

    private void init()
    {
        txt_headerText=(TextView)findViewById(R.id.txt_headerText);

        txt_body=(WebView) findViewById(R.id.txt_body);

        rly_back=(RelativeLayout)findViewById(R.id.rly_back);

        lly_banner=(LinearLayout) findViewById(R.id.lly_banner);
        Utils.setUpAdds(lly_banner,this);

        txt_headerText.setTypeface(FontTypeSingleton.getInstance(this).getOpenSanRegular());
        setClicklisteners();
    }

    private void setClicklisteners()
    {
        rly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Back navigation does not walk the WebView history; it always finishes the activity.
     */
    private void onBackClick(){


        finish();

    }

    /**
     * Downloads the feed off the UI thread and renders it in onPostExecute; the result travels
     * through the response field rather than the return value.
     */
    class StaticAsync extends AsyncTask<String,Void,String>
    {
        /**
         * Starts as an empty string so that onPostExecute skips rendering if the fetch never
         * assigned a value.
         */
        String response="";
        String headline="";
        String body="";
        @Override
        protected String doInBackground(String... params) {

            HandleJson handleJson = HandleJson.getInstance().strUrl(StaticDataAccess.getInstance().getPolicyUrl());
            response=handleJson.fetchJSON();


            // The return value is unused; onPostExecute reads the field response instead of its
            // parameter.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try
            {
                // A null or empty response leaves the header and body blank.
                if(response!=null&&response.length()>0) {

                    JSONObject mainJsonObject = new JSONObject(response);
                    if(mainJsonObject!=null)
                    {
                        // The page content sits under "Data", with HTML in "body" and plain text
                        // in "headline"; optString turns a missing key into an empty string.
                        JSONObject dataJsonObject =mainJsonObject.optJSONObject("Data");

                        body =dataJsonObject.optString("body");
                        headline=dataJsonObject.optString("headline");

                        // With a null base URL the body string is rendered directly as UTF-8 HTML,
                        // not fetched from the network.
                        txt_body.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);

                        txt_headerText.setText(headline);


                    }

                }
            } catch (Exception e)
            {
                // Any JSON or view error is only logged, so the screen stays as it was.
                e.printStackTrace();
            }
        }
    }
}
