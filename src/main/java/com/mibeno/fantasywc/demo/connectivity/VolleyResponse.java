/*
 * Callback contract: one method receives a response tagged with its request type, the other an
 * error tagged with a label.
 */
package com.mibeno.fantasywc.demo.connectivity;

public interface VolleyResponse {
    public void volleyResponse(String requestType, String response);

    public void errorResponse(String tag, String error);
}
