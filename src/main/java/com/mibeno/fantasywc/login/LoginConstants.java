/*
 * Holds the request codes, intent extra key and redirect and app values shared by the login and
 * logout screens.
 */
package com.mibeno.fantasywc.login;

import com.mibeno.fantasywc.common.GlobalApplication;

/**
 * Values taken from GlobalApplication are read once, when the class is first loaded, so the
 * application instance must already exist and later changes are not seen.
 */
public final class LoginConstants {

    // Fields
    public final static String CLIENT_ID =  GlobalApplication.getInstance().getAppId();
    public final static String TENANT_ID = GlobalApplication.getInstance().getTenantId();
    /**
     * The login redirect is the app redirect URI with "/#" appended; the API one uses it
     * unchanged.
     */
    public final static String LOGIN_REDIRECT_URI =  GlobalApplication.getInstance().getRedirectUri() + "/#";
    public static final String API_REDIRECT_URI = GlobalApplication.getInstance().getRedirectUri();

    public final static String LOGOUT_REDIRECT_URI = "logout://auth";
    /**
     * Request codes 1000 to 1003 are all different, so results can be told apart.
     */
    public final static int LOGOUT_RESULT_CALLBACK_CODE = 1001;
    public final static String LOGIN_API_CODE = "loginapi";
    public final static String LOGIN_API_ERROR_CODE = "loginfail";
    public final static String LOGOUT_API_CODE = "logoutapi";
    public final static int LOGIN_RESULT_CALLBACK_CODE = 1000;
    public final static int ONBACK_RESULT_CALLBACK_CODE = 1002;

    /**
     * Key of the intent extra that carries one of these codes, as GetStartedActivity sets it.
     */
    public static String LOGIN_ACTIVITY_CALLBACK_CODE = "callback_code";

    public static final String ENV = GlobalApplication.getInstance().getEnv();
    public static final String SUSI_POLICY = GlobalApplication.getInstance().getSusiPolicy();
    public static final String CAMPAIGN_ID = GlobalApplication.getInstance().getCampaignId();

    public final static int ALREADY_LOGGED_IN_WITHOUT_TEAM = 1003;


}
