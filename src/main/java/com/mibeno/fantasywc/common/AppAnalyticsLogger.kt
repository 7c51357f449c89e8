/*
 * Builds Adobe Analytics context data from stored preferences and sends action and state events
 * through the Adobe Mobile SDK. getTrackingMap reads the saved user id and team name from the
 * application's shared preferences to classify the user, returning a map of the shape
 * trackActionAdobe and trackViewAdobe accept.
 */
package com.mibeno.fantasywc.common

import android.content.SharedPreferences

import com.adobe.mobile.Analytics

object AppAnalyticsLogger {
    /**
     * Read once when the object is first used, so GlobalApplication must be initialised before any
     * member here is touched.
     */
    val pref: SharedPreferences = GlobalApplication.getInstance().appPreferences
    fun trackTealiumEvents(key : String,value : String) {
        val data = HashMap<String, String>(1)
        data.put(key, value)
    }

    fun trackGTMScreenEvents(screenName : String) {

    }

    fun trackActionAdobe(str: String, hMapcontextData: HashMap<String, String>){

        Analytics.trackAction(str, hMapcontextData as Map<String, Any>)
    }

    fun trackViewAdobe(str: String, hMapcontextData: HashMap<String, String>){

        Analytics.trackState(str, hMapcontextData as Map<String, Any>)
    }


    fun getTrackingMap() : HashMap<String,String> {


        val hMapTrack: HashMap<String, String> = HashMap()
        hMapTrack.put("appid", "fwc-2018-fantasy-app")
        // userStatus has three outcomes: a non-empty user_id gives complete-logged-in; otherwise a
        // non-empty TeamName gives guest-logged-in, else not-logged-in.
        if (isLoggedIn()) {
            hMapTrack.put("gameUserID", pref.getString("user_id", ""))
            hMapTrack.put("fifaID", pref.getString("user_id", ""))
            hMapTrack.put("userStatus", "complete-logged-in")

        } else {

            hMapTrack.put("gameUserID", "guest")
            hMapTrack.put("fifaID", "guest")

            if (!"".equals(pref.getString("TeamName", ""))) {
                hMapTrack.put("userStatus", "guest-logged-in")
            } else {
                hMapTrack.put("userStatus", "not-logged-in")
            }


        }


        hMapTrack.put("userLanguage", GlobalApplication.LANGUAGE )
        return hMapTrack
    }

    fun isLoggedIn() : Boolean {
        // A missing user_id key defaults to an empty string, so absent and empty ids both count as
        // logged out.
        return !"".equals(pref.getString("user_id", ""))
    }
}
