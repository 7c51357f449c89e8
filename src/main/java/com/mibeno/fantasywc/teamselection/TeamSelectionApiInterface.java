/*
 * Retrofit interface with one GET to api/feed/everyteams that passes language and optType as query
 * parameters and returns the body as an RxJava Observable<String>.
 */
package com.mibeno.fantasywc.teamselection;

import com.mibeno.fantasywc.connectivity.scalar;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeamSelectionApiInterface {

    @scalar
    @GET("api/feed/everyteams")
    Observable<String> getCountryResidenceObservable(@Query("language") String lang, @Query("optType") String optType);

}
