package com.mibeno.fantasywc.standin;

import java.io.IOException;
import java.util.Map;

/** The stand-in server's calls for boosters, live scoring, the auto-lock poll and the share image. */
class LiveRoutes implements StandInServer.Routes {

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        return null;
    }
}
