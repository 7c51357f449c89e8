package com.mibeno.fantasywc.common;

/**
 * A singleton that builds service URLs from the application's base URL.
 */
public class CommonDataAccess {


    private static final CommonDataAccess ourInstance = new CommonDataAccess();

    public static CommonDataAccess getInstance() {
        return ourInstance;
    }

    private CommonDataAccess() {
    }

    public String getMaintainenceUrl(){
        // The base URL is read on each call, so the maintenance URL follows any later change to
        // it.
        String serviceBaseUrl = GlobalApplication.getInstance().getServicebaseurl();
        String url=serviceBaseUrl+"/api/live/appmode";
        return url;
    }
}
