/*
 * Declares a Retrofit service with one GET call that fetches gamer-card data as an Observable of
 * the raw response string. The caller supplies the cookie header and every query value, including
 * buster, on each call.
 */
package com.mibeno.fantasywc.home;

import android.content.SharedPreferences;

import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.connectivity.scalar;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeApiInterface {

    /**
     * As an interface field this is implicitly public static final, so it is read once, when the
     * interface is initialised.
     */
    SharedPreferences pref = GlobalApplication.getInstance().getAppPreferences();
    /*
    Get gamer card data
     */
    @scalar
    @GET("api/gameplay/user/gamercards")
    Observable<String> getGamerCardData(@Header("Cookie") String cookie,
                                        @Query("optType") String optType,
                                        @Query("socialId") String socialId,
                                        @Query("platformId") String platformId,
                                        @Query("clientId") String clientId,
                                        @Query("buster") String buster);


}
