/*
 * Static helpers for an Android fantasy football app: sizing list views to their content,
 * converting between pixel units, formatting dates and countdowns, cleaning up strings, deleting
 * cache folders, showing banner ads, logging the user out, and turning a player's live statistics
 * into rows for a points breakdown. The methods share state through the DataAccessPlayerInfo and
 * PlayerDetailDataAccess singletons, the GlobalApplication preferences, language and server time,
 * and the TranslationsParser translations. getDateFormat depends on convertIntoDeadlineTimeFormat
 * and getTimeinRequiredFormat producing strings in the same pattern, because it parses both of
 * them again with that pattern. Many of the parsing helpers catch their own exceptions and return
 * "", null or an empty object instead of throwing, so callers must check the result.
 */
package com.mibeno.fantasywc.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.DummyActivity;
import com.mibeno.fantasywc.teamselection.PlayerDetailDataAccess;
import com.mibeno.fantasywc.teamselection.PlayerFixturesInfo;
import com.mibeno.fantasywc.teamselection.PlayerLivePointsInfo;
import com.mibeno.fantasywc.teamselection.PlayerLiveStatsNPointsInfo;
import com.mibeno.fantasywc.teamselection.PointsDistributionInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every member is static apart from pxToDp, splitString and timeLeftTillDeadline, so those three
 * are the only ones that need a Utils instance.
 */
public class Utils {

    private static String CLIENT_ID = "YOUR_CLIENT_ID";
    private static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static String CALLBACK_URL = "http://callback.example/";


    /**
     * Sets the ListView's height to the sum of all its rows plus the dividers between them, so the
     * list can sit inside another scrolling container without scrolling itself. It does nothing
     * when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The width spec is built from the list's current width, so this only gives correct
        // heights once the ListView has been laid out; before layout getWidth() returns 0 and
        // every row is measured at zero width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listAdapter.getItemViewType(i);
            // The previous row's view is passed back as convertView, so an adapter that recycles
            // views can measure every row with one view object.
            listItem = listAdapter.getView(i, listItem, listView);
            // Only the first row gets explicit layout params, with the exact width spec and
            // WRAP_CONTENT height; later rows carry those params only when the adapter hands back
            // the same view.
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An exact width with an unspecified height makes each row report its full wrapped
            // height, whatever space the list currently gives it.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            float px = listItem.getMeasuredHeight();
            totalHeight += px;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, so there are count-1 of them: three rows of 40 px with a
        // 2 px divider give 120 + 2*2 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sets the RecyclerView's height to the sum of all its measured item heights, which is the
     * same approach as the ListView version. Each item is built from the adapter rather than read
     * off the screen, and nothing happens when no adapter is set.
     */
    public static void setRecylerViewHeightBasedOnChildren(RecyclerView listView) {
        RecyclerView.Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        float px;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        View listItem = null;
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            // The view type is needed so that createViewHolder inflates the right layout for this
            // position before onBindViewHolder fills it; a new holder is created for every
            // position.
            int itemType = listAdapter.getItemViewType(i);
            // build and bind a view for the item so it can be measured
            RecyclerView.ViewHolder holder = listAdapter.createViewHolder(listView, itemType);
            listAdapter.onBindViewHolder(holder, i);
            listItem = holder.itemView;
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Measured at the list's exact width with an unspecified height, so wrapped text
            // inside the item is counted in full.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            px = listItem.getMeasuredHeight();
            totalHeight += px;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One pixel is added for each gap between items rather than a divider height: three items
        // of 40 px give 120 + (3 - 1) = 122 px.
        params.height = totalHeight + (listAdapter.getItemCount() - 1);
        listView.setLayoutParams(params);
    }


    /**
     * Divides by xdpi/160, the horizontal physical dpi relative to the baseline density, and
     * rounds the result: with an xdpi of 320 the factor is 2, so 100 px becomes 50.
     */
    public int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * String.split treats the splitter as a regular expression, so characters such as "." or "|"
     * must be escaped. A null sentence or an invalid pattern is caught and the method returns
     * null.
     */
    public String[] splitString(String sentence, String splitter) {
        String[] words = null;
        try {
            words = sentence.split(splitter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return words;
    }


    /**
     * Formatting with Locale.US guarantees a '.' decimal separator, which Double.parseDouble
     * needs. At most one fraction digit is kept and a trailing ".0" is dropped: 12.34 formats as
     * "12.3" and returns 12.3, and 5.0 formats as "5" and returns 5.0.
     */
    public static double formatDecimalfigure(Double balance) {
        // customise the decimal format if required

        NumberFormat formatter = DecimalFormat.getNumberInstance(Locale.US);

        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(1);

        return Double.parseDouble(formatter.format(balance));
    }

    /**
     * Divides by scaledDensity, which includes the user's font-size setting: 30 px at a
     * scaledDensity of 1.5 gives 20 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Shows a confirm/cancel dialog whose button labels come from the translation map. Confirming
     * resets the transfer flags and all in-memory squad selection, then restarts the app at
     * DummyActivity in a fresh task.
     */
    public static void showLogoutDialog(final Activity teamCreationActivity, final String Title, final String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                teamCreationActivity);

        alertDialogBuilder.setTitle(Title);

        // The translations object must actually be a MyTransMap, or this cast throws before the
        // dialog is built.
        MyTransMap transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        String confirm = transMap.get("confirm");
        String cancel = transMap.get("cancel");

        // setCancelable(false) stops the back key from dismissing the dialog, so it only closes
        // through one of the two buttons.
        alertDialogBuilder
                .setMessage(Message)
                .setCancelable(false)

                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    // The preferences are written first, the shared squad state is cleared next,
                    // and the activity is restarted last, so the new screen starts from reset
                    // state.
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("isTransferOn", "0");
                        editor.putString("isSubstitution", "0");
                        // commit() writes the preferences synchronously, so both flags are already
                        // stored as "0" before the new activity reads them.
                        editor.commit();

                        //Reset the selected squad state before restarting
                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerArrayList().clear();
                        // The selected-player map must hold lists under the keys "1" to "4"; if
                        // any key is missing, get() returns null and clear() throws inside the
                        // click handler.
                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("1").clear();
                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("2").clear();
                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("3").clear();
                        DataAccessPlayerInfo.getInstance().getG15SelectedPlayerHashMap().get("4").clear();
                        DataAccessPlayerInfo.getInstance().setMatchDayCompositionId("");
                        DataAccessPlayerInfo.getInstance().setCaptainIdwithSkillId("");
                        DataAccessPlayerInfo.getInstance().getGteamPlayingXIArrayList().clear();
                        DataAccessPlayerInfo.getInstance().getgTeamSubsArrayList().clear();
                        DataAccessPlayerInfo.getInstance().setSelected15Popup(true);
                        DataAccessPlayerInfo.getInstance().setStep2Popup(true);
                        DataAccessPlayerInfo.getInstance().setGetUserPopup(true);
                        Intent openplayerListIntent = new Intent(teamCreationActivity, DummyActivity.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK: the existing task
                        // is wiped and DummyActivity becomes its only activity, and finish() then
                        // ends the calling activity as well.
                        openplayerListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        openplayerListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        openplayerListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        teamCreationActivity.startActivity(openplayerListIntent);
                        teamCreationActivity.finish();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only dismisses the dialog and leaves the preferences and squad
                        // state untouched.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();


    }

    /**
     * Delete the cache directories of the app
     */
    public static void clearApplicationData(Context cxt) {
        // The parent of the cache directory is the app's own data directory. Only its "cache" and
        // "code_cache" children are deleted, and everything else in it is left in place.
        File cache = cxt.getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (s.equals("cache") || s.equals("code_cache")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes depth-first because File.delete only removes empty directories. It stops and returns
     * false at the first child that cannot be deleted, leaving the rest of the tree in place. A
     * plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /*
    Function to return formation style based on user's chosen formation
     */
    public static String getFormationStyle(String MatchdayCompositionId) {
        // A non-numeric id falls back to 1, so it yields "3-4-3"; a numeric id outside 1 to 8
        // reaches the default branch and yields "".
        int temp = 1;// for default value if any exception comes
        try {
            temp = Integer.parseInt(MatchdayCompositionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String formationStyle = "";
        // Maps the numeric composition id to a defender-midfielder-forward layout, for example "4"
        // gives "4-4-2" and "7" gives "5-3-2".
        switch (temp) {
            case 1:
                formationStyle = "3-4-3";
                break;
            case 2:
                formationStyle = "3-5-2";
                break;
            case 3:
                formationStyle = "4-3-3";
                break;
            case 4:
                formationStyle = "4-4-2";
                break;
            case 5:
                formationStyle = "4-5-1";
                break;
            case 6:
                formationStyle = "5-2-3";
                break;
            case 7:
                formationStyle = "5-3-2";
                break;
            case 8:
                formationStyle = "5-4-1";
                break;
            default:
                break;
        }

        return formationStyle;
    }

    /**
     * Creates a banner ad view, picks its ad unit by app language, adds it to the container and
     * starts loading it. The listener only logs events.
     */
    public static void setUpAdds(ViewGroup container, Context context) {
        PublisherAdView mPublisherAdView = new PublisherAdView(context);
        // A fixed 300x50 custom size; this is the only size the view is allowed to request.
        AdSize customAdSize = new AdSize(300, 50);
        mPublisherAdView.setAdSizes(customAdSize);

        String currentlanguage = GlobalApplication.getInstance().LANGUAGE;
        // The language code is compared ignoring case, and only "en", "fr", "es", "de" and "ru"
        // assign an ad unit id.
        if (currentlanguage.equalsIgnoreCase("en")) {
            mPublisherAdView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/en");
        } else if (currentlanguage.equalsIgnoreCase("fr")) {
            mPublisherAdView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/fr");

        } else if (currentlanguage.equalsIgnoreCase("es")) {
            mPublisherAdView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/es");

        } else if (currentlanguage.equalsIgnoreCase("de")) {
            mPublisherAdView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/de");

        } else if (currentlanguage.equalsIgnoreCase("ru")) {
            mPublisherAdView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT/ru");
        }


        // The view is added to the container before the request is sent, so the space for the ad
        // is already in the layout while it loads.
        container.addView(mPublisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        mPublisherAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.e("", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }
        });


    }

    /**
     * Reads a whole asset into memory and returns it as a String. IOException from opening the
     * asset propagates to the caller.
     */
    public static String AssetJSONFile(String filename, Context context) throws IOException {
        AssetManager manager = context.getAssets();
        InputStream file = manager.open(filename);
        // The buffer is sized from available(), and the bytes are decoded with the platform's
        // default charset.
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();

        return new String(formArray);
    }


    /**
     * Writes the data to a fixed file name in the app-specific external files directory; any
     * exception is logged rather than thrown.
     */
    public static void writeToFile(String data, Context context) {
        try {
            File path = context.getExternalFilesDir(null);
            File file = new File(path, "my-file-name.txt");
            // FileOutputStream without the append flag truncates the file, so each call replaces
            // what an earlier call wrote.
            FileOutputStream outputStreamWriter = new FileOutputStream(file);

            System.out.println("FilePath:" + context.getFileStreamPath("config.txt"));
            outputStreamWriter.write(data.getBytes());
            outputStreamWriter.close();
        } catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


    /**
     * Converts a 12-hour US-style timestamp to day, full month name and 24-hour time, for example
     * "03/15/2018 07:30:00 PM" becomes "15 March 19:30". Input that fails to parse returns "".
     */
    public static String dateFormatAsPerDeadline(String inputDate) {

        String str = "";
        try {
            // "hh" together with "aa" reads 12-hour clock values with an AM/PM marker, while "HH"
            // in the target writes a 24-hour clock. Locale.US keeps the markers and month names in
            // English.
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            DateFormat targetFormat = new SimpleDateFormat("dd MMMM HH:mm", Locale.US);
            Date date = originalFormat.parse(inputDate);
            str = targetFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    public void timeLeftTillDeadline() {

    }

    /**
     * Holds the parts of a countdown as strings; all four parts stay "" when the countdown could
     * not be computed.
     */
    public static class MyCustomDate {
        public String day = "";
        public String hours = "";
        public String min = "";
        public String sec = "";

    }

    /**
     * Splits the time from toDayDateString to expiryDateString into days, hours, minutes and
     * seconds, each clamped at zero and left-padded to two digits. If either string fails to
     * parse, an object with all parts "" is returned.
     */
    public static MyCustomDate getRemainingTime(String toDayDateString, String expiryDateString) {
        MyCustomDate myCustomDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date toDay = sdf.parse(toDayDateString);

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date dateObj2 = sdf2.parse(expiryDateString);
            // Both strings use the same 12-hour pattern in the default time zone. A positive
            // difference means the expiry is still ahead.
            long diff = dateObj2.getTime() - toDay.getTime();

            long total_secs = diff / 1000;
            // Each unit takes the quotient, and the remainder carries on to the next unit. For
            // 93,909,000 ms the total is 93909 s: 93909/86400 = 1 day, remainder 7509; 7509/3600 =
            // 2 h, remainder 309; 309/60 = 5 min, remainder 9 s.
            long days = total_secs / (24 * 60 * 60);
            total_secs = total_secs % (24 * 60 * 60);
            long hours = total_secs / (60 * 60);
            total_secs = total_secs % (60 * 60);
            long mins = total_secs / 60;
            long secs = total_secs % 60;

            // Java division truncates toward zero, so once the expiry has passed every part is
            // zero or negative, and clamping turns the whole countdown into zeros.
            if (days < 0) {
                days = 0;
            }
            String str_days = days + "";

            if (hours < 0) {
                hours = 0;
            }
            String str_hours = hours + "";

            if (mins < 0) {
                mins = 0;
            }
            String str_mins = mins + "";

            if (secs < 0) {
                secs = 0;
            }
            String str_secs = secs + "";


            str_days = str_days.trim();
            str_hours = str_hours.trim();
            str_mins = str_mins.trim();
            str_secs = str_secs.trim();

            // Single-digit values get a leading zero ("1" becomes "01"); values with three or more
            // digits, such as 120 days, stay as they are.
            if (str_days.length() == 1) {
                str_days = "0" + str_days;
            }

            if (str_hours.length() == 1) {
                str_hours = "0" + str_hours;
            }

            if (str_mins.length() == 1) {
                str_mins = "0" + str_mins;
            }

            if (str_secs.length() == 1) {
                str_secs = "0" + str_secs;
            }

            myCustomDate = new MyCustomDate();
            myCustomDate.day = str_days;
            myCustomDate.hours = str_hours;
            myCustomDate.min = str_mins;
            myCustomDate.sec = str_secs;

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any parse failure ends up here, and the fresh object keeps its "" defaults.
            myCustomDate = new MyCustomDate();
        }

        return myCustomDate;
    }

    /**
     * Parses dateString with the legacy Date(String) constructor, formats it in the CET zone with
     * the given pattern, then normalises lowercase or dotted day-period markers to "AM" or "PM".
     * It returns null, not "", when parsing fails.
     */
    public static String convertIntoDeadlineTimeFormat(String dateString, String format) {
        String parsed = null;
        try {
            Date date = new Date(dateString);
            // No locale is given, so the device default locale decides the wording of the AM/PM
            // marker and of month names; the replacements below normalise the marker variants they
            // check for.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("CET"));
            parsed = sdf.format(date);

            // Only the first matching marker form is replaced. "p.m." is tested before "p.m" so
            // that the trailing dot is consumed, which turns "7:30 p.m." into "7:30 PM" rather
            // than "7:30 PM.".
            if (parsed.contains("p.m.")) {
                parsed = parsed.replace("p.m.", "PM");
            } else if (parsed.contains("p.m")) {
                parsed = parsed.replace("p.m", "PM");
            } else if (parsed.contains("pm")) {
                parsed = parsed.replace("pm", "PM");
            } else if (parsed.contains("a.m.")) {
                parsed = parsed.replace("a.m.", "AM");
            } else if (parsed.contains("a.m")) {
                parsed = parsed.replace("a.m", "AM");
            } else if (parsed.contains("am")) {
                parsed = parsed.replace("am", "AM");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return parsed;
    }

    /**
     * The source pattern is parsed with English names, but the target pattern formats with the
     * device default locale. A parse failure returns "".
     */
    public static String getTimeinRequiredFormat(String inputDate, String source, String target) {

        String str = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat(source, Locale.ENGLISH);
            DateFormat targetFormat = new SimpleDateFormat(target);
            Date date = originalFormat.parse(inputDate);
            str = targetFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * The value is handed straight to Date(long), which counts milliseconds since the epoch, so
     * "1000" means one second past it. A non-numeric string throws NumberFormatException to the
     * caller, and the result is formatted in the device's default zone.
     */
    public static String getConvertedUnixTimeFormat(String timestampAsString, String format) {
        long unixSeconds = Long.parseLong(timestampAsString);
        Date date = new Date(unixSeconds);
        // format of the date
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        String formattedDate = sdf.format(date);

        return formattedDate;

    }


    /**
     * Performs the same countdown split as getRemainingTime, but without two-digit padding. For
     * 93909 s it gives "1", "2", "5", "9".
     */
    public static MyCustomDate getRemainingTime1(String toDayDateString, String expiryDateString) {
        MyCustomDate myCustomDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date toDay = sdf.parse(toDayDateString);

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.ENGLISH);
            Date dateObj2 = sdf2.parse(expiryDateString);
            long diff = dateObj2.getTime() - toDay.getTime();

            long total_secs = diff / 1000;
            long days = total_secs / (24 * 60 * 60);
            total_secs = total_secs % (24 * 60 * 60);
            long hours = total_secs / (60 * 60);
            total_secs = total_secs % (60 * 60);
            long mins = total_secs / 60;
            long secs = total_secs % 60;

            myCustomDate = new MyCustomDate();
            // Days, hours and minutes that are zero or negative become "00", while positive values
            // are left unpadded.
            myCustomDate.day = days <= 0 ? "00" : days + "";
            myCustomDate.hours = hours <= 0 ? "00" : hours + "";
            myCustomDate.min = mins <= 0 ? "00" : mins + "";
            // Seconds are neither clamped nor padded, so "9" stays one digit, and a countdown 30 s
            // past its expiry shows "-30".
            myCustomDate.sec = secs + "";

        } catch (Exception ex) {
            ex.printStackTrace();
            myCustomDate = new MyCustomDate();
        }

        return myCustomDate;
    }

    /**
     * Looks the roster id up in the shared fantasy player map. It returns null for an empty id or
     * an id that is not in the map; searchKey does not affect the result.
     */
    public static PlayerInfo getPlayerInfoFromList(String searchKey, String playerRosterID) {
        PlayerInfo listPlayerInfo = null;
        if (!playerRosterID.equalsIgnoreCase("")) {
            if (DataAccessPlayerInfo.getInstance().getFantasyPlayerMap().get(playerRosterID) != null) {
                listPlayerInfo = (PlayerInfo) DataAccessPlayerInfo.getInstance().getFantasyPlayerMap().get(playerRosterID);
            }
        }
        return listPlayerInfo;
    }

    /**
     * The inverse of pxToDp, using the same xdpi/160 factor: with an xdpi of 320, 50 dp becomes
     * 100 px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Returns the trimmed text, or "-" when it is null, empty or only whitespace, so a blank value
     * can be shown as a dash.
     */
    public static String isStringOkToUseAndRet_dash_if_null_or_blank(String toCheck) {
        String retStr = null;
        if (toCheck != null && !toCheck.trim().isEmpty()) {
            retStr = toCheck.trim();
        } else {
            retStr = "-";
        }
        return retStr;
    }

    /**
     * Same check as the dash variant, but blank input yields "0", which suits numeric fields.
     */
    public static String isStringOkToUseAndRet_zero_if_null_or_blank(String toCheck) {
        String retStr = null;
        if (toCheck != null && !toCheck.trim().isEmpty()) {
            retStr = toCheck.trim();
        } else {
            retStr = "0";
        }
        return retStr;
    }

    /**
     * Beyond null and whitespace-only text, this also rejects the literal "null" in any case, as a
     * service may send that word in place of a missing value.
     */
    public static boolean isStringOkToUse(String toCheck) {
        return (toCheck != null && !toCheck.trim().isEmpty() && !toCheck.equalsIgnoreCase("null"));
    }


    /**
     * Reads the input two hex digits at a time and appends the character code they form: digits 4
     * and 15 give 4*16 + 15 = 79, which is appended as char 79.
     */
    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        char[] hexData = hex.toCharArray();
        // The loop stops at length - 1, so a final unpaired digit in odd-length input is ignored.
        for (int count = 0; count < hexData.length - 1; count += 2) {
            int firstDigit = Character.digit(hexData[count], 16);
            int lastDigit = Character.digit(hexData[count + 1], 16);
            int decimal = firstDigit * 16 + lastDigit;
            sb.append((char) decimal);
        }
        return sb.toString();
    }


    /**
     * Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello". An
     * empty string returns "".
     */
    public static String makeFirstLetterCaps(String str) {
        String upperString = "";
        if (!str.equalsIgnoreCase("")) {
            upperString = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
        }
        return upperString;
    }

    /**
     * NFD splits each accented letter into its base letter and a combining mark, and the regex
     * then removes the marks, so "é" becomes "e".
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    /**
     * The current UTC time as 12 digits at minute precision, so the value changes at most once a
     * minute.
     */
    public static String getDateFormatForBuster() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultdate = new Date(System.currentTimeMillis());
        String dateformat = sdf.format(resultdate);
        return dateformat;
    }

    /**
     * Same as getDateFormatForBuster but with seconds, giving 14 digits that change every second.
     */
    public static String getDateFormatForBusterss() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultdate = new Date(System.currentTimeMillis());
        String dateformat = sdf.format(resultdate);
        return dateformat;
    }

    /**
     * Returns a relative label for a match time: "Today" when it falls on the device's current
     * day, "Yesterday" when it is the day before the server date, and the formatted match time for
     * other past times. It returns "" for later days and on any failure.
     */
    public static String getDateFormat(String currentDate, String format) {
        String servertime = GlobalApplication.getInstance().getServerTime();

        String serverRequiredTime = Utils.convertIntoDeadlineTimeFormat(servertime, format);
        String matchdaytime = Utils.getTimeinRequiredFormat(currentDate, "yyyy-MM-dd'T'HH:mm:ssZ", format);
        // The server time and the match time are both turned into strings of the same pattern and
        // then parsed back with that pattern, so the comparisons below only see the fields the
        // pattern keeps.
        SimpleDateFormat myFormat = new SimpleDateFormat(format);

        try {
            Date date1 = myFormat.parse(serverRequiredTime);
            Date date2 = myFormat.parse(matchdaytime);

            // DateUtils.isToday compares against the device clock, not the server time, so this
            // check runs before any comparison with the server date.
            if (DateUtils.isToday(date2.getTime())) {
                return "Today";
            }
            // A null from convertIntoDeadlineTimeFormat or an unparseable string throws inside the
            // try, and the method then falls through to return "".
            if (date2.before(date1)) {
                // the day before the server date
                Calendar cal_date1 = org.apache.commons.lang3.time.DateUtils.toCalendar(date1);
                // Subtracts one day from the server date and compares year and day-of-year, which
                // also works across a year boundary.
                cal_date1.add(Calendar.DATE, -1);
                Calendar cal_date2 = org.apache.commons.lang3.time.DateUtils.toCalendar(date2);
                if (cal_date1.get(Calendar.YEAR) == cal_date2.get(Calendar.YEAR)
                        && cal_date1.get(Calendar.DAY_OF_YEAR) == cal_date2.get(Calendar.DAY_OF_YEAR)) {
                    matchdaytime = "Yesterday";
                }
                return matchdaytime;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }

    /**
     * Gives the view a filled rectangle background with 8 px rounded corners in the given colour.
     */
    public static void setShapeRectangle(View v, int colour, int stroke) {


        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(8);

        shape.setColor(colour);


        // View.setBackground only exists from API 16; older versions use setBackgroundDrawable,
        // which does the same job.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(shape);
        } else {
            v.setBackgroundDrawable(shape);
        }
    }

    /**
     * Scrolls the ScrollView so that v is at the top, with a smooth animation.
     */
    public static void focusOnView(final ScrollView view, final View v) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the scroll until after pending layout, so getTop() is the
                // laid-out position. getTop() is relative to v's parent, so the scroll lands on v
                // when that parent is the ScrollView's content view.
                view.smoothScrollTo(0, v.getTop());
            }
        });
    }


    /**
     * Builds the points breakdown rows for one player from live match data and returns them under
     * the gameDay key. The map is empty when the list is null, no entry holds the player, or any
     * step throws.
     */
    public static HashMap<String, ArrayList<PointsDistributionInfo>> mapLiveDataPlayerCardWithFixture(String gameDay, ArrayList<PlayerLivePointsInfo> playerLiveDatasList, HashMap<String, String> transMap, String playerId) {
        HashMap<String, ArrayList<PointsDistributionInfo>> livematchPoints = new HashMap<String, ArrayList<PointsDistributionInfo>>();
//        use the last entry of the list that holds live data for this player
        PlayerLivePointsInfo playerLivePointsInfo = null;
        if (playerLiveDatasList != null) {
            try {
                // The whole list is scanned and each match overwrites the previous one, so the
                // last entry that contains the player wins.
                for (int i = 0; i < playerLiveDatasList.size(); i++) {
                    if (playerLiveDatasList.get(i).playerLiveStatsNPointsInfoHashMap.get(playerId) != null) {
                        playerLivePointsInfo = playerLiveDatasList.get(i);
                    }
                }

                if (playerLivePointsInfo != null) {
                    PlayerLiveStatsNPointsInfo.PlayerStatistic playerStatistic;
                    PlayerLiveStatsNPointsInfo.PlayerPoints playerPoints;


                    playerStatistic = playerLivePointsInfo.playerLiveStatsNPointsInfoHashMap.get(playerId).playerStatistic;
                    playerPoints = playerLivePointsInfo.playerLiveStatsNPointsInfoHashMap.get(playerId).playerPoints;

                    ArrayList<PointsDistributionInfo> pointdstbnList = new ArrayList<PointsDistributionInfo>();
                    // The minutes row is added whenever OnField is non-empty, even when it is "0";
                    // every other statistic below is added only when its value is not "0".
                    if (!playerStatistic.OnField.equalsIgnoreCase("")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("minsPlayed");
                        pointsDistributionInfo.value = playerStatistic.OnField;
                        pointsDistributionInfo.points = playerPoints.OnField;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.GoalScored.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("goalScored");
                        pointsDistributionInfo.value = playerStatistic.GoalScored;
                        pointsDistributionInfo.points = playerPoints.GoalScored;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.Assist.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("assists");
                        pointsDistributionInfo.value = playerStatistic.Assist;
                        pointsDistributionInfo.points = playerPoints.Assist;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.CleanSheet.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("cleanSheets");
                        pointsDistributionInfo.value = playerStatistic.CleanSheet;
                        pointsDistributionInfo.points = playerPoints.CleanSheet;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.PenaltyEarned.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("penaltiesEarned");
                        pointsDistributionInfo.value = playerStatistic.PenaltyEarned;
                        pointsDistributionInfo.points = playerPoints.PenaltyEarned;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.PenaltyCon.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("penaltiesConceded");
                        pointsDistributionInfo.value = playerStatistic.PenaltyCon;
                        pointsDistributionInfo.points = playerPoints.PenaltyCon;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.PenaltySave.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("penaltiesSaved");
                        pointsDistributionInfo.value = playerStatistic.PenaltySave;
                        pointsDistributionInfo.points = playerPoints.PenaltySave;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.PenaltyMiss.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("penaltiesMissed");
                        pointsDistributionInfo.value = playerStatistic.PenaltyMiss;
                        pointsDistributionInfo.points = playerPoints.PenaltyMiss;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.GoalsCon.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("goalConceded");
                        pointsDistributionInfo.value = playerStatistic.GoalsCon;
                        pointsDistributionInfo.points = playerPoints.GoalsCon;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.YellowCard.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("yellowCards");
                        pointsDistributionInfo.value = playerStatistic.YellowCard;
                        pointsDistributionInfo.points = playerPoints.YellowCard;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.RedCard.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("redCards");
                        pointsDistributionInfo.value = playerStatistic.RedCard;
                        pointsDistributionInfo.points = playerPoints.RedCard;
                        pointdstbnList.add(pointsDistributionInfo);
                    }

                    if (!playerStatistic.GoalsSaved.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("goalSaved");
                        pointsDistributionInfo.value = playerStatistic.GoalsSaved;
                        pointsDistributionInfo.points = playerPoints.GoalsSaved;
                        pointdstbnList.add(pointsDistributionInfo);

                    }

                    if (!playerStatistic.OwnGoals.equalsIgnoreCase("0")) {
                        PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                        pointsDistributionInfo.statsTitle = transMap.get("ownGoal");
                        pointsDistributionInfo.value = playerStatistic.OwnGoals;
                        pointsDistributionInfo.points = playerPoints.OwnGoals;
                        pointdstbnList.add(pointsDistributionInfo);

                    }
                    // The total row is always added last with an empty value. A player with
                    // OnField "90", one goal and every other statistic "0" gets three rows:
                    // minsPlayed, goalScored and matchPoints.
                    PointsDistributionInfo pointsDistributionInfo = new PointsDistributionInfo();
                    pointsDistributionInfo.statsTitle = transMap.get("matchPoints");
                    pointsDistributionInfo.value = "";
                    pointsDistributionInfo.points = playerPoints.TotalPoints;
                    pointdstbnList.add(pointsDistributionInfo);

                    // A missing translation key leaves that row's title null rather than failing.
                    livematchPoints.put(gameDay, pointdstbnList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return livematchPoints;
    }

    /**
     * Fetches the stored fixture for the game day and, when live data is present, copies the live
     * match id, team names, ids and scores onto it. The object returned by
     * getFixtureDataFromGameDay is modified and returned; no new object is created.
     */
    public static PlayerFixturesInfo.PlayerFixtures getLiveFixturesObjects(String gamedayId, PlayerLivePointsInfo playerLivePointsInfo) {
        PlayerFixturesInfo.PlayerFixtures playerFixtureGameDay = PlayerDetailDataAccess.getInstance().getFixtureDataFromGameDay(gamedayId);
        if (playerLivePointsInfo != null) {
            playerFixtureGameDay.MatchId = playerLivePointsInfo.MatchId;
            playerFixtureGameDay.HomeTeamName = playerLivePointsInfo.hometeamName;
            playerFixtureGameDay.HomeTeamScore = playerLivePointsInfo.hometeamScore;
            playerFixtureGameDay.HomeTeamId = playerLivePointsInfo.hometeamId;
            playerFixtureGameDay.AwayTeamName = playerLivePointsInfo.awayteamName;
            playerFixtureGameDay.AwayTeamScore = playerLivePointsInfo.awayteamScore;
            playerFixtureGameDay.AwayTeamId = playerLivePointsInfo.awayteamId;
        }

        return playerFixtureGameDay;

    }

    /**
     * Applies form URL encoding with UTF-8, where spaces become '+' and reserved characters become
     * percent escapes, so "a b&c" becomes "a+b%26c". It returns "" if the encoding is rejected.
     */
    public static String encodeString(String name) {
        String tempText = "";
        try {
            tempText = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempText;
    }

    /**
     * Maps a handful of known package names to short display labels and returns any other package
     * name unchanged. The check uses contains(), so a package whose name includes a listed one,
     * such as a variant with an added suffix, gets the same label.
     */
    public static String getApplicationNameFromPackage(String packageName) {
        String appName = "";
        if (packageName.contains("com.facebook.katana")) {
            appName = "Facebook";
        } else if (packageName.contains("com.whatsapp")) {
            appName = "Whatsapp";
        } else if (packageName.contains("com.vkontakte.android")) {
            appName = "Vk";
        } else if (packageName.contains("com.twitter.android")) {
            appName = "Twitter";
        } else {
            appName = packageName;
        }
        return appName;
    }

}
