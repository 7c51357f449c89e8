/*
 * Declares the two Retrofit GET calls for statistics, a summary and a per-gameday detail; each
 * sends its arguments as query parameters and emits the response as a String through an RxJava
 * Observable.
 */
package com.mibeno.fantasywc.statistics;

import com.mibeno.fantasywc.connectivity.scalar;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatsApiInterface {

    @scalar
    @GET("api/statistics/stats")
    Observable<String> getStatisticsData(@Query("optType") String optType,
                                         @Query("language") String language,
                                         @Query("buster") String buster);

    /**
     * Same parameters as the summary call, plus gamedayId to select which gameday's player details
     * are returned.
     */
    @scalar
    @GET("api/statistics/statsdetail")
    Observable<String> getStatsPlayerListData(@Query("optType") String optType,
                                         @Query("gamedayId") String gamedayId,
                                         @Query("language") String language,
                                         @Query("buster") String buster);


}
