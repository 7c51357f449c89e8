package com.mibeno.fantasywc.standin;

import java.io.IOException;
import java.util.Map;

/** The stand-in server's calls for managing a team round by round (rounds, transfers, substitutions, captain). */
class TeamRoutes implements StandInServer.Routes {

    @Override
    public Object route(StandInServer server, StandInServer.Exchange ex, String method, String api, Map<String, String> q,
                        String body) throws IOException {
        return null;
    }
}
