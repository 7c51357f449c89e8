/*
 * Declares Retrofit GET endpoints for live constraints, fixtures, players, menu, translations and
 * teams; each method returns the response body as an Observable<String> and carries the @scalar
 * annotation.
 */
package com.mibeno.fantasywc.splash;

import com.mibeno.fantasywc.connectivity.scalar;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SplashApiInterface {

    @scalar
    @GET("services/api/live/constraints")
    Observable<String> getConfigObservable(@Query("buster") String buster);

    /**
     * Fixtures and the second translations call use the api/feed path, while the other endpoints
     * sit under services/api.
     */
    @scalar
    @GET("api/feed/fixtures")
    Observable<String> getFixturesObservable(@Query("language") String language,
                                             @Query("optType") String type,
                                             @Query("buster") String buster);

    /**
     * Retrofit leaves out a query parameter whose argument is null, so any of these parameters can
     * be skipped by passing null.
     */
    @scalar
    @GET("services/api/feed/players")
    Observable<String> getPlayerInfoObservable(@Query("language") String language,
                                               @Query("gamedayId") String gamedayId,
                                               @Query("optType") String type,
                                               @Query("buster") String buster);

    @scalar
    @GET("services/api/feed/menu")
    Observable<String> getMenuObservable(@Query("language") String language,
                                         @Query("optType") String type);

    @scalar
    @GET("services/api/feed/translations")
    Observable<String> getTranslationObservable(@Query("language") String language,
                                                @Query("platformId") String platformId);

    /**
     * Differs from getTranslationObservable in its path and in the extra optType parameter.
     */
    @scalar
    @GET("api/feed/translations")
    Observable<String> getTranslationFifaObservable(@Query("language") String language,
                                                    @Query("platformId") String platformId,
                                         @Query("optType") String type);


    @scalar
    @GET("services/api/gameplay/teams")
    Observable<String> getTeamApiObservable(@Query("language") String language);

}
