/*
 * Retrofit declarations for the badge catalogue and for one user's badges, each delivering the
 * response body as an RxJava Observable of String.
 */
package com.mibeno.fantasywc.badges;

import com.mibeno.fantasywc.connectivity.scalar;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BadgeApiInterface {

  @scalar
  @GET("api/badges/list")
  Observable<String> getBadgeList(@Query("optType")String optType);

  /**
   * The user list also sends a Cookie header, the user guid in the path and a buster query value.
   */
  @scalar
  @GET("api/badges/user/{guid}/badges")
  Observable<String> getUserBadgeList(@Header("Cookie") String Cookie,
                                      @Path("guid") String guid,
                                      @Query("optType")String optType,
                                      @Query("buster")String buster);

}
