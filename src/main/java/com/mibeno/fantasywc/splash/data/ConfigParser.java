/*
 * Turns JSON text from the splash requests into app-wide state held by GlobalApplication and the
 * app SharedPreferences. saveConfigData reads the Data object, copies its config section into
 * GlobalApplication setters, builds a ConstraintsInfo from constraints.Value and hands it to
 * resetConstraintsValue, which stores selected fields in preferences. checkForMaintainanceMode
 * separately inspects a Meta section for an offline flag. The class keeps no state of its own;
 * every result lands in the GlobalApplication singleton or in preferences, so callers read those
 * after a true return.
 */
package com.mibeno.fantasywc.splash.data;

import android.content.SharedPreferences;

import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.login.ConstraintsInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    private ConfigParser(){

    }

    /**
     * Created once when the class is initialised, so getInstance needs no locking and always
     * returns this same object.
     */
    private static final ConfigParser ourInstance = new ConfigParser();

    public static ConfigParser getInstance() {

        return ourInstance;
    }

    /**
     * Returns true once the whole body has run without an exception, and false for null input or
     * any thrown exception. Setters are called as parsing proceeds, so a failure part way leaves
     * earlier values in GlobalApplication; nothing is rolled back.
     */
    public boolean saveConfigData(String jsonString){
        boolean success=false;
        if(jsonString==null){
            success=false;
        }else {
            try {
                JSONObject jsonObject=new JSONObject(jsonString);
                // A missing Data or constraints object makes a later optJSONObject call throw a
                // NullPointerException, which the catch turns into false; the config object itself
                // is optional.
                JSONObject dataObject = jsonObject.optJSONObject("Data");
                JSONObject configData = dataObject.optJSONObject("config");
                if(configData!=null) {
                    // Set to a fixed value whenever config is present, regardless of what the
                    // response contains.
                    GlobalApplication.getInstance().setMinplayerValue("4.0");
                    JSONObject androidResponse = configData.optJSONObject("Android");
                    JSONObject shutDownJson = configData.optJSONObject("shutdownText");
                    JSONObject staticJson = configData.optJSONObject("staticUrl");
                    // Unlike staticUrl, the shutdownText, Android and b2c objects are used without
                    // a null check, so each must be present for parsing to succeed. The shutdown
                    // text is the entry keyed by GlobalApplication's language code for the
                    // device's default language; optString gives an empty string if that key is
                    // absent.
                    GlobalApplication.getInstance().setShutDownText(shutDownJson.optString(GlobalApplication.getInstance().getLangCode(Locale.getDefault().getLanguage())));
                    GlobalApplication.getInstance().setForceUpdate(androidResponse.optString("forceUpdate"));
                    GlobalApplication.getInstance().setAndroidVersionCode(androidResponse.optString("AndroidVersionCode"));
                    GlobalApplication.getInstance().setPlayStoreLink(androidResponse.optString("playStoreLink"));

                    JSONObject b2c = androidResponse.optJSONObject("b2c");
                    GlobalApplication.getInstance().setAppId(b2c.optString("appId"));
                    GlobalApplication.getInstance().setAppSecret(b2c.optString("appSecret"));
                    GlobalApplication.getInstance().setSusiPolicy(b2c.optString("susiPolicy"));
                    GlobalApplication.getInstance().setEnv(b2c.optString("env"));
                    GlobalApplication.getInstance().setTenantId(b2c.optString("tenantId"));
                    GlobalApplication.getInstance().setCampaignId(b2c.optString("campaignId"));
                    GlobalApplication.getInstance().setRedirectUri(b2c.optString("redirectUri"));
                    GlobalApplication.getInstance().setFdcpApi(b2c.optString("fdcpApi"));


                    // Only a case-insensitive "true" enables chat: "TRUE" enables it, while
                    // "false", a missing key (optString returns "") or any other value such as
                    // "yes" disables it.
                    if("true".equalsIgnoreCase(androidResponse.optString("chatEnable"))){

                        GlobalApplication.getInstance().setChatEnable(true);
                    }else if("false".equalsIgnoreCase(androidResponse.optString("chatEnable"))){
                        GlobalApplication.getInstance().setChatEnable(false);
                    }else {
                        GlobalApplication.getInstance().setChatEnable(false);
                    }

                    // optBoolean yields false when the key is missing.
                    GlobalApplication.getInstance().setShutdown(configData.optBoolean("shutdown"));
                    GlobalApplication.getInstance().setFirebaseTranslationEnabled(configData.optBoolean("useFirebase"));
                    GlobalApplication.getInstance().setImageCacheSalt(configData.optString("imageSalt"));
                    // Static page links are optional: without staticUrl these setters are skipped
                    // and the previous values stay in place.
                    if(staticJson != null){
                            GlobalApplication.getInstance().setHtp(staticJson.optString("htp"));
                            GlobalApplication.getInstance().setPrizes(staticJson.optString("prizes"));
                            GlobalApplication.getInstance().setTnc(staticJson.optString("tnc"));
                            GlobalApplication.getInstance().setPrivacy(staticJson.optString("privacy"));
                            GlobalApplication.getInstance().setFaq(staticJson.optString("faq"));
                    }

                    GlobalApplication.getInstance().setBaseurl(configData.optString("baseurl"));
                    // Plain string concatenation with no separator added: baseurl "a/" and
                    // servicebaseurl "b/" give "a/b/", and a missing servicebaseurl leaves just
                    // baseurl. The jersey, goalkeeper jersey and badge paths below are built the
                    // same way, while the team flag, formation and player image URLs are stored as
                    // given.
                    GlobalApplication.getInstance().setServicebaseurl(configData.optString("baseurl") + configData.optString("servicebaseurl"));
                    GlobalApplication.getInstance().setTeamFlagUrl(configData.optString("teamFlagUrl"));
                    GlobalApplication.getInstance().setPlayerJersyUrl(configData.optString("baseurl") + configData.optString("jerseyImageUrl"));
                    GlobalApplication.getInstance().setGkJerseyImageUrl(configData.optString("baseurl") + configData.optString("gkJerseyImageUrl"));
                    GlobalApplication.getInstance().setFormationUrl(configData.optString("formationImageUrl"));
                    GlobalApplication.getInstance().setPlayerImageUrl(configData.optString("playerImageUrl"));
                    GlobalApplication.getInstance().setBadgesImageUrl(configData.optString("baseurl") + configData.optString("badgesImageUrl"));
                }
                JSONObject constraintsData = dataObject.optJSONObject("constraints");
                JSONObject valueData = constraintsData.optJSONObject("Value");
                // When constraints has no Value object, the stored constraints are left unchanged,
                // yet the method still returns true.
                if(valueData !=null) {
                    // Every field is copied as a string with optString, so a missing key becomes
                    // an empty string rather than null.
                    ConstraintsInfo constraintsInfo = new ConstraintsInfo();
                    constraintsInfo.PhaseId = valueData.optString("PhaseId");
                    constraintsInfo.GamedayId = valueData.optString("GamedayId");
                    constraintsInfo.TeamValue = valueData.optString("TeamValue");
                    constraintsInfo.Balance = valueData.optString("Balance");
                    constraintsInfo.MaxTeamValue = valueData.optString("MaxTeamValue");
                    constraintsInfo.GDCompId = valueData.optString("GDCompId");

                    constraintsInfo.MDCompId = valueData.optString("MDCompId");
                    constraintsInfo.SubsPending = valueData.optString("SubsPending");
                    constraintsInfo.SubsAllowed = valueData.optString("SubsAllowed");
                    constraintsInfo.IsSubAccounted = valueData.optString("IsSubAccounted");
                    constraintsInfo.MaxTeamPlayers = valueData.optString("MaxTeamPlayers");
                    constraintsInfo.ISWildcard = valueData.optString("ISWildcard");

                    constraintsInfo.GDPoints = valueData.optString("GDPoints");
                    constraintsInfo.GDRank = valueData.optString("GDRank");
                    constraintsInfo.GDTrend = valueData.optString("GDTrend");
                    constraintsInfo.PHPoints = valueData.optString("PHPoints");
                    constraintsInfo.PHRank = valueData.optString("PHRank");
                    constraintsInfo.PHTrend = valueData.optString("PHTrend");
                    constraintsInfo.GDTrend = valueData.optString("GDTrend");

                    constraintsInfo.OVPoints = valueData.optString("OVPoints");
                    constraintsInfo.OVRank = valueData.optString("OVRank");
                    constraintsInfo.OVTrend = valueData.optString("OVTrend");

                    constraintsInfo.UserTeamPlayerList = valueData.optString("UserTeamPlayerList");
                    constraintsInfo.Deadline = valueData.optString("Deadline");

                    constraintsInfo.DailyGamedayId = valueData.optString("DailyGamedayId");
                    constraintsInfo.DailyPhaseId = valueData.optString("DailyPhaseId");
                    constraintsInfo.DailyIsLocked = valueData.optString("DailyIsLocked");
                    constraintsInfo.DailyIsCurrent = valueData.optString("DailyIsCurrent");
                    constraintsInfo.DailyDeadline = valueData.optString("DailyDeadline");

                    constraintsInfo.ActiveTour = valueData.optString("ActiveTour");
                    constraintsInfo.FixturesMatchday = valueData.optString("FixturesMatchday");
                    constraintsInfo.UserMatchday = valueData.optString("UserMatchday");

                    constraintsInfo.TF_GamedayId = valueData.optString("TF_GamedayId");
                    constraintsInfo.LV_GamedayId = valueData.optString("LV_GamedayId");
                    constraintsInfo.SB_GamedayId = valueData.optString("SB_GamedayId");
                    constraintsInfo.CP_GamedayId = valueData.optString("CP_GamedayId");
                    constraintsInfo.ScenarioCode = valueData.optString("ScenarioCode");
                    // Published to GlobalApplication before resetConstraintsValue persists the
                    // fields that preferences keep.
                    GlobalApplication.getInstance().setConstraintsInfo(constraintsInfo);
                    resetConstraintsValue(constraintsInfo);
                }
                success=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns true only when Meta.Mode.Offline has an "and" value equal to "1", ignoring case;
     * malformed JSON gives false through the JSONException catch. A missing Meta, Mode or Offline
     * object raises a NullPointerException, which is not caught here and reaches the caller.
     */
    public boolean checkForMaintainanceMode( String jsonString)
    {
        boolean maintainanceMode = false;
        try {
            // Read jsonData
            JSONObject jsonObject=new JSONObject(jsonString);
            JSONObject metaObject = jsonObject.optJSONObject("Meta");

            JSONObject modeObject = metaObject.optJSONObject("Mode");

            JSONObject offlineObject = modeObject.optJSONObject("Offline");

            String andr_value = offlineObject.optString("and");
            if (andr_value.equalsIgnoreCase("1"))
                maintainanceMode = true;

        }
        catch (JSONException e){

        }
        return  maintainanceMode;
    }

    /**
     * Copies the deadline into GlobalApplication, then writes ids, limits, tour and matchday
     * values plus both deadlines to the app preferences; a null argument does nothing.
     */
    public void resetConstraintsValue(ConstraintsInfo constraintsInfo){
        if(constraintsInfo!=null){
            GlobalApplication.getInstance().setDeadlineGamerCardCreateTeam(constraintsInfo.Deadline);
            SharedPreferences prefs=GlobalApplication.getInstance().getAppPreferences();
            prefs  = GlobalApplication.getInstance().getAppPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gamedayId", constraintsInfo.GamedayId);
            editor.putString("dailyGamedayId", constraintsInfo.DailyGamedayId);
            editor.putString("phaseId", constraintsInfo.PhaseId);
            editor.putString("dailyPhaseId", constraintsInfo.DailyPhaseId);
            editor.putString("MaxTeamValue", constraintsInfo.MaxTeamValue);
            // Most keys are literal strings, but the player limit and both deadlines use constants
            // read from GlobalApplication, so readers must use those same constants.
            editor.putString(GlobalApplication.getInstance().MAX_PLAYERS_TEAM, constraintsInfo.MaxTeamPlayers);
            editor.putString(GlobalApplication.getInstance().MAX_PLAYERS_TEAM, constraintsInfo.MaxTeamPlayers);

            editor.putString("activeTour", constraintsInfo.ActiveTour);
            editor.putString("FixturesMatchday", constraintsInfo.FixturesMatchday);
            editor.putString("UserMatchday", constraintsInfo.UserMatchday);
            // commit writes synchronously; the editor is then reused so the two deadline entries
            // go out in a second commit, and both commits have completed by the time this method
            // returns.
            editor.commit();
            editor.putString(GlobalApplication.getInstance().DEADLINE,constraintsInfo.Deadline);
            editor.putString(GlobalApplication.getInstance().DAILY_DEADLINE,constraintsInfo.DailyDeadline);
            editor.commit();

        }
    }
}
