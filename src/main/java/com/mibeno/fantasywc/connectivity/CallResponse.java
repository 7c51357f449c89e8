/*
 * Callback contract for request outcomes: raw string, failure data, or parsed object, each tagged
 * by request type.
 */
package com.mibeno.fantasywc.connectivity;

public interface CallResponse {

    public void onResponse(String strResult, String REQ_TYPE);
    void onFailure(String requestData, String REQ_TYPE);
    void onSuccessRetro(Object responseData, String REQ_TYPE);

}
