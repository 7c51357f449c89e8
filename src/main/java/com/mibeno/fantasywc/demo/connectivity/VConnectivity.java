package com.mibeno.fantasywc.demo.connectivity;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mibeno.fantasywc.common.GlobalApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley GET for the sign-in service (the fan profile), the same request as
 * HandleJson.getVolleyDataStringObject but answering a VolleyResponse listener and signed with the
 * token the sign-in page gave (GlobalApplication.fifaUserToken).
 */
public class VConnectivity {

    private static final VConnectivity ourInstance = new VConnectivity();

    private RequestQueue requestQueue;

    public static VConnectivity getInstance() {
        return ourInstance;
    }

    private VConnectivity() {
    }

    /**
     * Both callbacks get the body (or the error text) first and the request tag second, the order
     * LoginFifaActivity reads them in.
     */
    public void getVolleyDataStringObject(final Context cxt, final String url, final String responseCode, final VolleyResponse volleyResponse) {

        StringRequest stringReq = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                volleyResponse.volleyResponse(response, responseCode);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Volley Error" + error);
                volleyResponse.errorResponse(String.valueOf(error), responseCode);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String token = GlobalApplication.getInstance().getFifaUserToken();
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };

        stringReq.setTag(responseCode);
        stringReq.setShouldCache(false);
        // 40 s timeout, no retries, as in HandleJson.
        stringReq.setRetryPolicy(new DefaultRetryPolicy((40 * 1000), 0, 1f));
        getRequestQueue(cxt).add(stringReq);
    }

    private synchronized RequestQueue getRequestQueue(Context cxt) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(cxt.getApplicationContext());
        }
        return requestQueue;
    }
}
