/*
 * Callback for a request's result text or error text, each tagged with methodMode.
 */
package com.mibeno.fantasywc.Utility;

public interface VolleyRresponse {
    void volleyResponse(String resultResponse, String methodMode);

    void errorResponse(String error, String methodMode);

}
