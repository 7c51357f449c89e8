/*
 * Holds process-wide state for the app: preference key names, configuration received from the
 * server (URLs, flags, cache keys, version codes) and the handle to the app's shared preferences.
 * onCreate sets the static singleton, derives LANGUAGE from the device locale, binds the
 * "Fifafantasy" preferences and adds a random suffix to timeCacheKey. getInstance returns null
 * before onCreate, and getDeviceToken and setDeviceToken reach the preferences through that
 * singleton, so they need onCreate to have run first. Most members are plain fields with getters
 * and setters; the exceptions are the three cache-key setters that append a random suffix and
 * setShutDownText, which URL-decodes its input. isAppVersionUpdated compares the installed
 * versionCode with the server's AndroidVersionCode string.
 */
package com.mibeno.fantasywc.common;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDexApplication;

import com.mibeno.fantasywc.SlidingMenu.MenuObject;
import com.mibeno.fantasywc.login.ConstraintsInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Extending MultiDexApplication installs multidex support before onCreate, which older Android
 * versions need when the app's code does not fit in a single dex file.
 */
public class GlobalApplication  extends MultiDexApplication {


    /**
     * Assigned only in onCreate, so it stays null until the platform creates this application and
     * any earlier getInstance() caller receives null.
     */
    private static GlobalApplication singleton;
    /**
     * Cached copy of the last token read or written; getDeviceToken always returns the preferences
     * entry under RegistrationID and then overwrites this field with it.
     */
    private String deviceToken;
    public static final int MAX_CHARACTER_LENGTH = 20;
    /**
     * Characters not allowed in user input: <,>,\,/,|,",'
     */
    public static final String blockCharacterSet = "<>\\/|\"\'";

    /**
     * The strings from here on are key names, not data; RegistrationID, for example, is the
     * preferences key for the device token. Stored data is no longer found if a key's string
     * changes.
     */
    public static final String CLUB_ID = "FavTeamId";
    public static final String FavTeamName = "FavTeamName";

    public static final String USER_NAME = "fifauserName";
    public static final String EOT_FLAG = "activeTour";
    public static final String RegistrationID = "gcm_regid";
    public static final String GAME_DAY_ID = "gamedayId";
    public static final String PHASE_ID = "phaseId";

    public static final String DAILY_GAME_DAY_ID = "dailyGamedayId";
    public static final String DAILY_PHASE_ID = "dailyPhaseId";

    /**
     * Unlike the constants around them, these and several later strings lack final, so any class
     * can reassign them at run time.
     */
    public static String GD_IS_CURRENT = "gdIsCurrent";
    public static String GD_IS_LOCKED = "gdIsLocked";
    public static String MD_IS_CURRENT = "mdIsCurrent";
    public static String MD_IS_LOCKED = "mdIsLocked";

    public static String DAILY_GD_IS_CURRENT = "dailyGDIsCurrent";
    public static String DAILY_GD_IS_LOCKED = "dailyGDIsLocked";

    public static final String Fixtures_Matchday = "FixturesMatchday";
    public static final String USER_TEAM_NAME = "teamName";
    public static final String USER_ID = "user_id";
    public static final String TEAM_NAME = "TeamName";
    public static final String GUID = "GUID";
    public static final String USER_MATCH_DAY = "UserMatchday";
    public static final String IsOldUser = "IsOldUser";
    public static final String FIRST_TIME_USER = "isFirstime";
    public static final String IS_KO_USER = "isKOUser";
    public static final String TEALIUM_MAIN = "tealium_main";
    public static final String MPS_SDK = "MPS_SDK";
    public static final String FIFA_007 = "FIFA_007";
    public static final String FIFA_RAW = "FIFA_RAW";
    public static final String PLAYER_POPUP_RECENT_PERFORMANCES = "2";
    public static final String PLAYER_POPUP_UPCOMING_FIXTURES = "0";

    public static String GK_ID = "1";
    public static String DF_ID = "2";
    public static String MF_ID = "3";
    public static String FW_ID = "4";
    public static int MIN_DF = 3;
    public static int MIN_MD = 2;
    public static int MIN_FW = 1;
    /**
     * Empty until onCreate sets it from the device locale through getLangCode, or to "en" if that
     * throws.
     */
    public static String LANGUAGE = "";
    public static int CAPTAIN_WILDCARD_PRIORITY = 3;
    public static final String CountryName = "CountryName";
    public static final String COUNTRY_ID = "CountryId";
    public static final String COUNTRY_SHORT_CODE = "countryShortCode";
    public static String MAX_PLAYERS_TEAM = "MaxTeamPlayers";
    public static String USER_GAMEDAYS = "userGameDays";
    public static String USER_GAMEDAY_POINTS = "userGameDayPoints";
    public static String TEAM_OBTAINED = "isTeamObtained";
    public static final String USER_EMAIL = "email";
    public static String DEADLINE = "Deadline";
    public static final String LAST_NAME = "lastname";
    public static final String FIRST_NAME = "firstname";
    public static int FANTASY16 = 16;
    public static int DAILY7 = 7;
    public static final String PREF_LOGIN_USERID = "PREF_LOGIN_USERID";
    public static final String PREF_LOGIN_ACCESSTOKEN = "PREF_LOGIN_ACCESSTOKEN";
    public static final String PREF_IDP_USER = "PREF_IDP_USER";
    public static final String PREF_LOGIN_USERMAIL = "PREF_LOGIN_USERMAIL";
    public static final String PLATFORM_ID = "3";
    public static String DAILY_USER_GAMEDAYS = "dailyGameDays";
    public static String DAILY_USER_GAMEDAY_POINTS = "dailyGameDayPoints";
    public static String DAILY_DEADLINE = "dailydeadline";
    public static final String DAILY_TEAM_NAME = "dailyTeamName";
    public static final String LAST_SEASON_TEAM_NAME = "lastSeasonTeamName";
    public static final String DAILY_TEAM_OBTAINED = "dailyTeamObtained";
    public static final String DAILY_COUNTRY_ID = "dailyCountryId";
    public static final String SQUAD_CONFIRMED = "squad_confirmed";
    public static final String MAX_TEAM_VALUE = "MaxTeamValue";
    public static final String BADGE_ID = "BadgeId";

    public static final String IS_SUBS_MODE_ON = "isSubstitution";

    public static final String IS_SUBS_CONFIRM_POPUP = "isSubstitutionPopup";

    public static final String IS_TRANSFER_ON = "isTransferOn";

    /**
     * The public String fields in this class that have no initializer are null until their setter
     * runs or something writes them directly.
     */
    public String appId;
    public String appSecret;
    public String susiPolicy;
    public String env;
    public String tenantId;
    public String campaignId;
    public String redirectUri;
    public String fdcpApi;
    public String prizes;
    public String privacy;
    public String tnc;

    public String getHtp() {
        return htp;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String faq;

    public void setHtp(String htp) {
        this.htp = htp;
    }

    public String htp;

    public String getMps_url_scheme() {
        return mps_url_scheme;
    }

    public void setMps_url_scheme(String mps_url_scheme) {
        this.mps_url_scheme = mps_url_scheme;
    }

    public String mps_url_scheme;

    public String getMps_client_ID() {
        return mps_client_ID;
    }

    public void setMps_client_ID(String mps_client_ID) {
        this.mps_client_ID = mps_client_ID;
    }

    public String getMps_client_Secret() {
        return mps_client_Secret;
    }

    public void setMps_client_Secret(String mps_client_Secret) {
        this.mps_client_Secret = mps_client_Secret;
    }

    public String mps_client_Secret;

    public String mps_client_ID;

    public String getMps_baseUrl() {
        return mps_baseUrl;
    }

    public void setMps_baseUrl(String mps_baseUrl) {
        this.mps_baseUrl = mps_baseUrl;
    }

    public String mps_baseUrl;

    public String getBadgesImageUrl() {
        return badgesImageUrl;
    }

    public void setBadgesImageUrl(String badgesImageUrl) {
        this.badgesImageUrl = badgesImageUrl;
    }

    public String badgesImageUrl;

    public String teamFlagUrl;

    /**
     * Starts as "" so getFifaUserToken returns an empty string rather than null before the first
     * set.
     */
    private String fifaUserToken="";

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
    public String getDeadlineGamerCardCreateTeam() {
        return deadlineGamerCardCreateTeam;
    }

    public void setDeadlineGamerCardCreateTeam(String deadlineGamerCardCreateTeam) {
        this.deadlineGamerCardCreateTeam = deadlineGamerCardCreateTeam;
    }


    public String getGkJerseyImageUrl() {
        return gkJerseyImageUrl;
    }

    public void setGkJerseyImageUrl(String gkJerseyImageUrl) {
        this.gkJerseyImageUrl = gkJerseyImageUrl;
    }

    public String getFormationUrl() {
        return formationUrl;
    }

    public void setFormationUrl(String formationUrl) {
        this.formationUrl = formationUrl;
    }

    public String getMinplayerValue() {
        return MinplayerValue;
    }

    public void setMinplayerValue(String minplayerValue) {
        MinplayerValue = minplayerValue;
    }

    public String MinplayerValue;

    public String getPlayerImageUrl() {
        return playerImageUrl;
    }

    public void setPlayerImageUrl(String playerImageUrl) {
        this.playerImageUrl = playerImageUrl;
    }

    public String playerImageUrl;

    public String getPlayerJersyUrl() {
        return playerJersyUrl;
    }

    public void setPlayerJersyUrl(String playerJersyUrl) {
        this.playerJersyUrl = playerJersyUrl;
    }

    public String playerJersyUrl;



    public String AndroidVersionCode;

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String baseurl;

    public String lockedDateTime;

    /**
     * Maps a game-day key to its locked date-time string and is filled one entry at a time by
     * sethMapRoundWiseLockedDate.
     */
    public HashMap<String,String> hMapRoundWiseLockedDate = new HashMap<>();

    public String servicebaseurl;

    public String playStoreLink;

    public String forceUpdate;

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String deadlineGamerCardCreateTeam;

    public String ServerTime;

    public String getTeamFlagUrl() {
        return teamFlagUrl;
    }

    public void setTeamFlagUrl(String teamFlagUrl) {
        this.teamFlagUrl = teamFlagUrl;
    }

    public String gkJerseyImageUrl;

    public String formationUrl;

    public int menuSelectedSectionIndex = 0;

    public String getInviteMsgUrl() {
        return inviteMsgUrl;
    }

    public void setInviteMsgUrl(String inviteMsgUrl) {
        this.inviteMsgUrl = inviteMsgUrl;
    }

    public String inviteMsgUrl;

    public String getChallengesShareUrl() {
        return challengesShareUrl;
    }

    public void setChallengesShareUrl(String challengesShareUrl) {
        this.challengesShareUrl = challengesShareUrl;
    }

    public String challengesShareUrl;

    public String chatUrl;

    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        this.chatEnable = chatEnable;
    }

    public boolean chatEnable;

    /**
     * Each cache key starts as System.currentTimeMillis() at construction, written in decimal; of
     * these, onCreate later salts only timeCacheKey.
     */
    public String timeCacheKey = ""+System.currentTimeMillis();

    public String timeCacheKeyChallenges = ""+System.currentTimeMillis();

    public String timeCacheKeyFantFixtures = ""+System.currentTimeMillis();

    public String chattimeCacheKey = ""+System.currentTimeMillis();

    public String inAppCacheKey = ""+System.currentTimeMillis();

    public String getTimeCacheKeyChallenges() {
        return timeCacheKeyChallenges;
    }

    /**
     * Stores the value exactly as given, unlike setTimeCacheKey, which appends a random suffix.
     */
    public void setTimeCacheKeyChallenges(String timeCacheKeyChallenges) {
        this.timeCacheKeyChallenges = timeCacheKeyChallenges;
    }

    public String getTimeCacheKeyFantFixtures() {
        return timeCacheKeyFantFixtures;
    }

    public void setTimeCacheKeyFantFixtures(String timeCacheKeyFantFixtures) {
        this.timeCacheKeyFantFixtures = timeCacheKeyFantFixtures;
    }

    public String getTimeCacheKey() {
        return timeCacheKey;
    }

    public void setTimeCacheKey(String timeCacheKey) {
        // nextInt(100000) yields 0..99999, so randomNum ranges from 1 to 100000. The number is
        // concatenated as text, so "k" with 42 becomes "k42", and two calls with the same argument
        // usually give different keys.
        int randomNum = (new Random()).nextInt((100000 - 1) + 1) + 1;
        this.timeCacheKey = timeCacheKey+randomNum;
    }

    /**
     * Obtained when this object is constructed, which is before onCreate calls initFirebase on it.
     */
    private final AppAnalytics appAnalytics = AppAnalytics.getInstance();

    private FirebaseAnalytics mFirebaseAnalytics;

    public String getChattimeCacheKey() {
        return chattimeCacheKey;
    }

    public void setChattimeCacheKey(String chattimeCacheKey) {
        // Same suffix rule as setTimeCacheKey: 1..100000 appended as text.
        int randomNum = (new Random()).nextInt((100000 - 1) + 1) + 1;
        this.chattimeCacheKey = chattimeCacheKey +randomNum;
    }

    public String getInAppCacheKey() {
        return inAppCacheKey;
    }

    public void setInAppCacheKey(String inAppCacheKey) {
        // Same suffix rule as setTimeCacheKey: 1..100000 appended as text.
        int randomNum = (new Random()).nextInt((100000 - 1) + 1) + 1;
        this.inAppCacheKey = inAppCacheKey +randomNum;
    }



    public boolean shutdown;

    public String shutDownText;

    public boolean isShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public String getShutDownText() {
        return shutDownText;
    }

    public void setShutDownText(String shutDownText) {
        // Falls back to the raw argument. If decoding throws, for example on a malformed escape
        // such as a trailing "%", the undecoded text is stored. A successful decode turns both
        // "Back%20soon" and "Back+soon" into "Back soon".
        String shutText = shutDownText;
        try
        {
            shutText = URLDecoder.decode(shutDownText, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.shutDownText = shutText;
    }

    public boolean firebaseTranslationEnabled;

    public boolean isFirebaseTranslationEnabled() {
        return firebaseTranslationEnabled;
    }

    public void setFirebaseTranslationEnabled(boolean firebaseTranslationEnabled) {
        this.firebaseTranslationEnabled = firebaseTranslationEnabled;
    }

    public String getImageCacheSalt() {
        return ImageCacheSalt;
    }

    public void setImageCacheSalt(String imageCacheSalt) {
        ImageCacheSalt = imageCacheSalt;
    }

    public String ImageCacheSalt;

    /* Maps the device language to a supported language code, defaulting to English */
    public String getLangCode(String  code)
    {
        // Any code not matched below, such as "pt", keeps this default. Matching ignores case, so
        // "FR" yields "fr".
        String langCode = "en";
        if(code.equalsIgnoreCase("en"))
        {
            langCode = "en";
        }
        else if(code.equalsIgnoreCase("fr"))
        {
            langCode = "fr";
        }

        else if(code.equalsIgnoreCase("es"))
        {
            langCode = "es";
        }
        else if(code.equalsIgnoreCase("de"))
        {
            langCode = "de";
        }
        else if(code.equalsIgnoreCase("ru"))
        {
            langCode = "ru";
        }

        return langCode;
    }

    /**
     * Returns null until onCreate has assigned the singleton.
     */
    public static GlobalApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        // Runs first so the multidex setup of the parent class happens before any code below
        // touches other classes.
        super.onCreate();

        // Initialise the Firebase Analytics Module.
        appAnalytics.initFirebase(this);

        // Assigned before the preferences are bound; getDeviceToken and setDeviceToken reach the
        // preferences through this singleton.
        singleton = this;
        try
        {
            // getLanguage() gives the locale's language code, which getLangCode narrows to a
            // supported one. If anything here throws, English is used.
            LANGUAGE = getLangCode(Locale.getDefault().getLanguage());
        }catch (Exception e)
        {
            e.printStackTrace();
            LANGUAGE = "en";
        }

        // Mode 0 is Context.MODE_PRIVATE. These preferences back getDeviceToken and
        // setDeviceToken, so they must be bound before either is called.
        setAppPreferences(getSharedPreferences("Fifafantasy", 0));
        int randomNum = (new Random()).nextInt((100000 - 1) + 1) + 1;
        // Salts only timeCacheKey, using the same 1..100000 suffix as setTimeCacheKey; the other
        // cache keys keep their plain millisecond values until their setters run.
        timeCacheKey = timeCacheKey+randomNum;
    }

    /* ==== app preference for saving and taking values =====*/
    public SharedPreferences getAppPreferences() {
        // Null before onCreate binds the preferences.
        return appSharedPreferences;
    }


    public void setAppPreferences(SharedPreferences appPreferences) {
        this.appSharedPreferences = appPreferences;
    }

    private SharedPreferences appSharedPreferences;

    // transfer constraints
    public ConstraintsInfo getConstraintsInfo() {
        return constraintsInfo;
    }

    public void setConstraintsInfo(ConstraintsInfo constraintsInfo) {
        this.constraintsInfo = constraintsInfo;
    }



    // transfer constraints
    public ConstraintsInfo constraintsInfo;


    public String getLockedDateTime() {
        return lockedDateTime;
    }

    public void setLockedDateTime(String lockedDateTime) {
        this.lockedDateTime = lockedDateTime;
    }

    public HashMap<String,String> gethMapRoundWiseLockedDate() {
        return hMapRoundWiseLockedDate;
    }


    public void sethMapRoundWiseLockedDate( String gameDay, String lockedDateTime) {
        // Replaces any existing entry for the same gameDay. The getter returns this same map
        // object, so a caller that changes the returned map changes the stored data.
        this.hMapRoundWiseLockedDate.put(gameDay,lockedDateTime);
    }


    public int userPlayingGame  = 0;

    /**
     * Returns user device token
     * @return deviceToken
     */
    public String getDeviceToken() {
        // Reads through the singleton rather than this object, so onCreate must have run. Returns
        // "" when no token is saved.
        return  deviceToken = GlobalApplication.getInstance().getAppPreferences().getString(RegistrationID,"");
    }

    /**
     * saving user device token
     * @param deviceToken
     */
    public void setDeviceToken(String deviceToken) {
        // commit writes synchronously, so the token is stored before the field updates. Android
        // treats putString with a null value as removal, after which getDeviceToken returns "".
        SharedPreferences apprefs = GlobalApplication.getInstance().getAppPreferences();
        SharedPreferences.Editor  shprefseditor =apprefs.edit();
        shprefseditor.putString(GlobalApplication.RegistrationID, deviceToken);
        shprefseditor.commit();
        this.deviceToken = deviceToken;
    }

    public String getServicebaseurl() {
        return servicebaseurl;
    }

    public void setServicebaseurl(String servicebaseurl) {
        this.servicebaseurl = servicebaseurl;
    }

    public String getPlayStoreLink() { return playStoreLink; }

    public void setPlayStoreLink(String playStoreLink) { this.playStoreLink = playStoreLink; }

    /**
     * stores menu data
     */
    public ArrayList<MenuObject> menuData;

    /**
     * gets the menu object
     * @return MenuObjects
     */
    public ArrayList<MenuObject> getMenuData() {
        return menuData;
    }

    /**
     * sets the menu data
     * @param menuData
     */
    public void setMenuData(ArrayList<MenuObject> menuData) {
        this.menuData = menuData;
    }

    /**
     * checks if the server set version code is greater than user phone version code
     * @return true if a newer version is available
     */
    public boolean isAppVersionUpdated() {
        // These defaults mean that a failure before versionCode is read, such as getPackageInfo
        // throwing, reports an update (1 > 0). If only the parse fails, for example when
        // AndroidVersionCode is null or "abc", latest stays 1 and the result is true only when the
        // installed code is 0. With installed code 15, a server value of "16" gives true and "15"
        // gives false.
        int old_ver_code = 0, latest_ver_code = 1;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            old_ver_code = packageInfo.versionCode;
            latest_ver_code = Integer.parseInt(GlobalApplication.getInstance().getAndroidVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latest_ver_code > old_ver_code;
    }

    public String getAndroidVersionCode() {
        return AndroidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        AndroidVersionCode = androidVersionCode;
    }


    public String getFifaUserToken() {
        return fifaUserToken;
    }

    public void setFifaUserToken(String fifaUserToken) {
        this.fifaUserToken = fifaUserToken;
    }

    /**
     * Returns the preferences key name, not the token itself; getDeviceToken returns the stored
     * value.
     */
    public static String getRegistrationID() {
        return RegistrationID;
    }
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getSusiPolicy() {
        return susiPolicy;
    }

    public void setSusiPolicy(String susiPolicy) {
        this.susiPolicy = susiPolicy;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getFdcpApi() {
        return fdcpApi;
    }

    public void setFdcpApi(String fdcpApi) {
        this.fdcpApi = fdcpApi;
    }

    public String getPrizes() {
        return prizes;
    }

    public void setPrizes(String prizes) {
        this.prizes = prizes;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

}
