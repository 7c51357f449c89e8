/*
 * Builds share links for stats widgets, badges, teams and social leagues and opens the system
 * share chooser for them. The single instance reads the translations, language and two base URLs
 * once, when the class loads. The stats and badge methods turn translated text into a share-meta
 * URL on the service base URL and hand it to shareMyImageUrl. Each share method also prepares a
 * broadcast to ShareReceiver naming its source, delivered through the chooser on API 22 and above;
 * older devices get a pick-activity screen started for a result instead.
 */
package com.mibeno.fantasywc.Utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mibeno.fantasywc.badges.BadgesActivity;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.home.HomeActivity;
import com.mibeno.fantasywc.statistics.StatsActivity;

public class ImageShare {

    /**
     * Created when the class loads, so GlobalApplication and the translations must be ready before
     * ImageShare is first used; the language and base URLs are read only at that moment.
     */
    private static final ImageShare ourInstance = new ImageShare();

    private MyTransMap transMap;
    private String lang;
    private String baseUrl;
    private String seviceBaseUrl;

    /**
     * Widget types accepted by shareStatsImage; each selects translation key statsTitle1 to
     * statsTitle4 and is also placed in the share URL path.
     */
    public static final int MostPickedCaptain = 1;
    public static final int HighestScoredPlayers = 2;
    public static final int MostValuePlayers = 3;
    public static final int MostPickedPlayers = 4;

    /**
     * Request code for the pick-activity screen used below API 22; the calling activity receives
     * its result in onActivityResult.
     */
    public static final int REQUEST_CODE_MY_PICK = 100;

    public static ImageShare getInstance() {
        return ourInstance;
    }

    private ImageShare() {
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
        lang = GlobalApplication.LANGUAGE;
        baseUrl = GlobalApplication.getInstance().getBaseurl();
        seviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
    }

    public void shareStatsImage(Context context, int widgetType) {
        String title = "";
        String desc = "";

        // An unknown widget type matches no case and leaves the title empty; the description is
        // always sent empty.
        switch (widgetType) {
            case MostPickedCaptain:
                title = transMap.get("statsTitle1");
                break;
            case HighestScoredPlayers:
                title = transMap.get("statsTitle2");
                break;
            case MostValuePlayers:
                title = transMap.get("statsTitle3");
                break;
            case MostPickedPlayers:
                title = transMap.get("statsTitle4");
                break;
        }
        title = Utils.encodeString(title);
        // For example, type 2 with language "en" gives seviceBaseUrl +
        // "/api/share/user/2/web/fbwidgetsharemeta?title=" + encoded title +
        // "&description=&language=en&redirectLink=" + the home URL.
        String imgUrl = seviceBaseUrl + "/api/share/user/" + widgetType + "/web/fbwidgetsharemeta?title=" + title
                + "&description=" + desc + "&language=" + lang + "&redirectLink=" + getRedirectUrl();

        shareMyImageUrl(context, imgUrl);
    }

    public void shareBadgesImage(Context context, String badgeId) {
        // Both keys are built from the badge id: id "5" reads badgeTitle5 and badgeDesc5.
        String title = transMap.get("badgeTitle" + badgeId);
        String description = transMap.get("badgeDesc" + badgeId);
        title = Utils.encodeString(title);
        description = Utils.encodeString(description);
        String imgUrl = seviceBaseUrl + "/api/share/user/" + badgeId + "/web/fbbadgesharemeta?title=" + title
                + "&description=" + description + "&language=" + lang + "&redirectLink=" + getRedirectUrl();

        shareMyImageUrl(context, imgUrl);
    }

    public void shareMyImageUrl(final Context context, final String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Share Via");
        share.putExtra(Intent.EXTRA_TEXT, url);

        // The source screen is recorded only for BadgesActivity, StatsActivity and HomeActivity;
        // any other context sends the broadcast without fromActivity.
        Intent receiver = new Intent(context, ShareReceiver.class);
        if (context instanceof BadgesActivity){
            receiver.putExtra("fromActivity", "BadgesActivity");
        } else if (context instanceof StatsActivity){
            receiver.putExtra("fromActivity", "StatsActivity");
        } else if (context instanceof HomeActivity){
            receiver.putExtra("fromActivity", "HomeActivity");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means every share method here reuses the same
        // PendingIntent for ShareReceiver, with the newest extras replacing the old ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 22) {
            // From API 22 the chooser sends the broadcast through this IntentSender after the user
            // picks a target.
            context.startActivity(Intent.createChooser(share,"Share with.....", pendingIntent.getIntentSender()));
        } else {
            // Below API 22 the chooser cannot report the pick, so a pick-activity screen is
            // started for a result instead; this needs the context to be an Activity, or the cast
            // throws.
            Intent intentPick = new Intent();
            intentPick.setAction(Intent.ACTION_PICK_ACTIVITY);
            intentPick.putExtra(Intent.EXTRA_TITLE, "Share with.....");
            intentPick.putExtra(Intent.EXTRA_INTENT, share);
            ((Activity)context).startActivityForResult(intentPick, REQUEST_CODE_MY_PICK);
        }
    }

    public void shareMyTeamAndPointsUrl(final Context context, final String url, String from) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Share Via");
        share.putExtra(Intent.EXTRA_TEXT, url);
        // The "from" value rides on both the share intent and the receiver broadcast.
        share.putExtra("from", from);

        Intent receiver = new Intent(context, ShareReceiver.class);
        // Always labelled ManageTeamActivity, whatever the calling context.
        receiver.putExtra("fromActivity", "ManageTeamActivity");
        receiver.putExtra("from", from);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 22) {
            context.startActivity(Intent.createChooser(share, "Share with.....", pendingIntent.getIntentSender()));
        } else {
            Intent intentPick = new Intent();
            intentPick.setAction(Intent.ACTION_PICK_ACTIVITY);
            intentPick.putExtra(Intent.EXTRA_TITLE, "Share with.....");
            intentPick.putExtra(Intent.EXTRA_INTENT, share);
            ((Activity)context).startActivityForResult(intentPick, REQUEST_CODE_MY_PICK);
        }
    }

    public void shareSocialLeagueUrl(final Context context, final String message, final String subject, final String from) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // The subject and message come from the caller rather than a fixed "Share Via" subject,
        // and the broadcast is always labelled CommonMethodActivity.
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra("from", from);

        Intent receiver = new Intent(context, ShareReceiver.class);
        receiver.putExtra("from", from);
        receiver.putExtra("fromActivity", "CommonMethodActivity");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 22) {
            context.startActivity(Intent.createChooser(shareIntent, "Share with.....", pendingIntent.getIntentSender()));
        } else {
            Intent intentPick = new Intent();
            intentPick.setAction(Intent.ACTION_PICK_ACTIVITY);
            intentPick.putExtra(Intent.EXTRA_TITLE, "Share with.....");
            intentPick.putExtra(Intent.EXTRA_INTENT, shareIntent);
            ((Activity)context).startActivityForResult(intentPick, REQUEST_CODE_MY_PICK);
        }
    }

    public String getRedirectUrl(){
        // For example, language "en" gives baseUrl + "/en/home".
        String url = baseUrl + "/" + lang + "/home";
        return url;
    }
}
